/*
 * Opens the home screen with its two fragments, then starts the background schedule, billing and
 * an upgrade offer, and shows the info dialog; back goes through the feedback and exit dialogs
 * first.
 */
package com.tuvi.congiap2016.phongthuy;

import android.os.Bundle;

import app.scheduler.WorkScheduler;
import app.upgrade.reminder.UpgradeManager;
import e.g.a.a.dialog.DialogUtils;
import e.g.a.a.dialog.InfoDialog;
import e.g.a.a.home.AppsFragment;
import e.g.a.a.home.HomeFragment;

/**
 * The launcher: the zodiac grid above the related apps.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the fragments by itself, so adding them
        // again would stack duplicates.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.home_container, new HomeFragment())
                    .add(R.id.apps_container, new AppsFragment())
                    .commit();
        }

        WorkScheduler.schedule(this);
        UpgradeManager.getInstance().initBilling(this);
        UpgradeManager.getInstance().showRandomPlan(this, null);
        new InfoDialog(this).show();
    }

    /**
     * Finishes only when neither the feedback prompt nor the exit dialog was shown.
     */
    @Override
    public void onBackPressed() {
        if (!DialogUtils.showFeedbackOrExitAd(this, getString(R.string.feedback_summary))) {
            super.onBackPressed();
        }
    }
}
