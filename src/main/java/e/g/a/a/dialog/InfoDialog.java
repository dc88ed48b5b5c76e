/*
 * Non-cancelable info dialog, shown at most once per local day, whose title and body come from the
 * hosting BaseActivity. show() asks shouldShowToday, which records the day before the dialog
 * appears. Both buttons share onClick. Online, a tap dismisses the dialog. Offline, the body shows
 * a connect-to-internet message, the follow button is relabelled, and a tap goes to the activity's
 * back handling.
 */
package e.g.a.a.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import app.util.AppHelper;

import com.tuvi.congiap2016.phongthuy.BaseActivity;
import com.tuvi.congiap2016.phongthuy.R;

import java.util.Calendar;
import java.util.Date;

public class InfoDialog extends Dialog implements View.OnClickListener{
    private static final String DIALOG_FIRST_DAY_KEY = "DIALOG_FIRST_DAY_KEY";
    public final BaseActivity activity;

    public InfoDialog(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Returns midnight of the current day in the default time zone, as epoch milliseconds. Any two
     * calls on the same local day return the same value, which makes it usable as a day stamp.
     */
    public static long todayStartMillis() {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date());
        today.set(Calendar.HOUR_OF_DAY,0);
        today.set(Calendar.MINUTE,0);
        today.set(Calendar.SECOND,0);
        today.set(Calendar.MILLISECOND,0);
        return today.getTime().getTime();
    }

    /**
     * Returns true at most once per day and remembers the day it did.
     */
    public final boolean shouldShowToday() {
        SharedPreferences prefs = activity.getSharedPreferences("DIALOG", Context.MODE_PRIVATE);
        long firstDay = prefs.getLong(DIALOG_FIRST_DAY_KEY, 0);
        long now = todayStartMillis();
        // The default of 0 makes the very first call return true. Example: stored value is
        // yesterday's midnight and now is today's midnight, so now is larger; it is stored and
        // true is returned. A second call the same day compares equal and returns false. If the
        // clock moves back a day, now is smaller and nothing shows until that stored day is
        // passed.
        if(now > firstDay){
            prefs.edit().putLong(DIALOG_FIRST_DAY_KEY, now).apply();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (AppHelper.isNetworkAvailable(activity)){
            dismiss();
        } else {
            activity.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_info);
        setCancelable(false);
        TextView btnFollow = (TextView) findViewById(R.id.bt_follow);
        btnFollow.setOnClickListener(this);

        ImageButton btnClose = (ImageButton) findViewById(R.id.bt_close);
        btnClose.setOnClickListener(this);
        TextView title = (TextView)findViewById(R.id.info_title);
        title.setText(activity.getInfoTitle());

        if (AppHelper.isNetworkAvailable(activity)){
            TextView content = (TextView) findViewById(R.id.info_content);
            content.setText(activity.getInfoContent());
        } else {
            TextView content = (TextView) findViewById(R.id.info_content);
            content.setText(R.string.need_connect_internet);
            btnFollow.setText(R.string.exit_app);
        }
    }

    @Override
    public void show() {
        if (shouldShowToday()) {
            super.show();
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
