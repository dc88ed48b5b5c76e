/*
 * Fallback for "default" and for any unregistered type; handle ignores the data and shows nothing.
 */
package app.notification.action;

import android.content.Context;

import java.util.Map;

public class DefaultAction extends ActionHandler {

    @Override
    public String getType() {
        return "default";
    }

    @Override
    public void handle(Context context, Map<String, String> data) {

    }
}
