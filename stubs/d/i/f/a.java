// Stand-in for the obfuscated androidx.core ContextCompat.
package d.i.f;

import android.content.Context;

public class a {

    public static int d(Context context, int colorRes) {
        return context.getColor(colorRes);
    }
}
