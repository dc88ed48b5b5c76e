// Stand-in for androidx.appcompat.widget.AppCompatRatingBar: a plain framework RatingBar.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Draws as a plain framework RatingBar. The library class also tints its star drawables through
 * AppCompat's helper; this stub does none of that.
 */
public class AppCompatRatingBar extends RatingBar {

    public AppCompatRatingBar(Context context) {
        super(context);
    }

    public AppCompatRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
