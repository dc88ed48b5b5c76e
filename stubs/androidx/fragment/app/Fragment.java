// Stand-in for the obfuscated androidx.fragment.app.Fragment, built on the framework Fragment.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;

@SuppressWarnings("deprecation")
public class Fragment extends android.app.Fragment {

    @Override
    public void onResume() {
        super.onResume();
        L0();
    }

    public void L0() {
    }

    public final Activity o1() {
        Activity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public final Context r() {
        return getContext();
    }
}
