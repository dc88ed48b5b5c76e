/*
 * Full-width untitled dialog with an exit button and a cancel button. Exit dismisses and sends the
 * user to the home screen; cancel only dismisses. For two seconds after show(), back behaves like
 * exit, and after that like cancel, because show() posts a delayed task that clears
 * allowHomeOnBack.
 */
package e.g.a.a.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tuvi.congiap2016.phongthuy.BaseActivity;
import com.tuvi.congiap2016.phongthuy.R;

import app.shared.lib.core.tracking.ActivityTracker;

public class ExitAdDialog extends Dialog {
    public final BaseActivity activity;
    public boolean allowHomeOnBack = true;

    public ExitAdDialog(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Runs from onCreate, so requestWindowFeature comes before setContentView, which Android
     * requires. The lookups below depend on dialog_native_ad containing btn_exit and btn_cancel.
     */
    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_native_ad);

        ActivityTracker.getInstance().attachDialog(activity, this);

        TextView btnExit = (TextView) findViewById(R.id.btn_exit);
        TextView btnCancel = (TextView) findViewById(R.id.btn_cancel);
        btnExit.setOnClickListener(this::onExitClick);
        btnCancel.setOnClickListener(this::onCancelClick);
    }

    private void onExitClick(View view) {
        dismiss();
        goHome();
    }

    private void onCancelClick(View view) {
        dismiss();
    }


    private void disableHomeOnBack() {
        this.allowHomeOnBack = false;
    }


    /**
     * Starts the launcher in a new task; the hosting activity is not finished here and stays in
     * its own task.
     */
    public void goHome() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(startMain);
    }

    @Override
    public void onBackPressed() {
        if (allowHomeOnBack) {
            dismiss();
            goHome();
        } else {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show(), once the window exists, so the dialog spans the screen width and
        // wraps its content height.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // During the first two seconds, back also leaves to the home screen.
        new Handler().postDelayed(this::disableHomeOnBack, 2000);
    }
}
