// Stand-in for the ad slots of a screen: ads are not rebuilt here, so it only keeps which views
// and dialogs were attached as ad slots, and stops once the user has upgraded.
package app.shared.lib.core.tracking;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class ActivityTracker {

    /**
     * Public so that tests can clear it; getInstance builds a new tracker whenever it is null.
     */
    public static ActivityTracker instance;
    /**
     * Weak keys let a view or dialog be collected once nothing else holds it, so this set never
     * keeps a closed screen alive.
     */
    public final Set<Object> adSlots = Collections.newSetFromMap(new WeakHashMap<>());
    public boolean upgraded = false;

    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public void attachView(Activity activity, View view) {
        attach(view);
    }

    public void attachDialog(Activity activity, Dialog dialog) {
        attach(dialog);
    }

    private void attach(Object slot) {
        // Once upgraded is set, attach keeps nothing, and no method here clears that flag again.
        if (!upgraded) {
            adSlots.add(slot);
        }
    }

    /**
     * After an upgrade no screen shows ads: the slots are let go and no new one is kept.
     */
    public void markUpgradeShown(Activity activity) {
        upgraded = true;
        adSlots.clear();
    }
}
