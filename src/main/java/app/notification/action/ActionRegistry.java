/*
 * Maps action type strings to ActionHandler objects and routes each data map to the matching
 * handler. getInstance builds one shared registry on first use via createDefault, which registers
 * the seven built-in handlers. dispatch looks up the type and falls back to a new DefaultAction,
 * whose handle does nothing, so unknown types are dropped.
 */
package app.notification.action;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class ActionRegistry {

    public static ActionRegistry instance = null;
    public final Map<String, ActionHandler> actions = new HashMap<>();

    public static ActionRegistry getInstance() {
        if (instance == null) {
            instance = createDefault();
        }

        return instance;
    }

    public static ActionRegistry createDefault() {
        ActionRegistry registry = new ActionRegistry();

        // Register supported actions here
        registry.register(new PromotionAction());
        registry.register(new MarketAction());
        registry.register(new DefaultAction());
        registry.register(new OutboundAction());
        registry.register(new InboundAction());
        registry.register(new TrackingAction());
        registry.register(new ChatAction());

        return registry;
    }

    public void dispatch(Context context, String type, Map<String, String> data) {
        if (type == null || type.isEmpty()) {
            return;
        }

        ActionHandler actionHandler;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            actionHandler = actions.getOrDefault(type, new DefaultAction());
        } else {
            actionHandler = actions.get(type);
            if (actionHandler == null) {
                actionHandler = new DefaultAction();
            }
        }

        actionHandler.handle(context, data);
    }

    public void register(ActionHandler action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On N and later the first handler registered for a type is kept; older versions keep
            // the last one, so duplicate types resolve differently by API level.
            actions.putIfAbsent(action.getType(), action);
        } else {
            actions.put(action.getType(), action);
        }
    }
}
