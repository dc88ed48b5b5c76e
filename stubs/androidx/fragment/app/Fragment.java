// Stand-in for androidx.fragment.app.Fragment, built on the framework Fragment.
package androidx.fragment.app;

import android.app.Activity;

/**
 * Unlike the library class, which does not extend android.app.Fragment and returns a
 * FragmentActivity, this stub is a framework fragment returning a plain Activity.
 */
@SuppressWarnings("deprecation")
public class Fragment extends android.app.Fragment {

    public final Activity requireActivity() {
        Activity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }
}
