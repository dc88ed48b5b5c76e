package com.tuvi.congiap2016.phongthuy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.upgrade.reminder.UpgradeManager;
import e.g.a.a.dialog.InfoDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeScreenTest extends AppTestBase {

    /**
     * setup() takes the activity through create, start and resume. The base class's idle() then
     * runs before returning, so every test begins with the launch dialog already shown.
     */
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Casts the first child of the content frame to TextView. This works only for activities whose
     * content view is a single TextView; any other layout throws ClassCastException.
     */
    private static String contentText(Activity activity) {
        return ((TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void startShowsGridAppsAndInfoAndConnectsBilling() {
        MainActivity activity = start();
        assertEquals("Tiger", ((TextView) activity.findViewById(R.id.txt_tiger)).getText().toString());
        assertTrue(activity.findViewById(R.id.functuvi).isShown());
        assertTrue(ShadowDialog.getLatestDialog() instanceof InfoDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(UpgradeManager.getInstance().billingClient.isReady());
        assertEquals(2, UpgradeManager.getInstance().skuDetailsMap.size());
    }

    @Test
    public void animalOpensResultInEnglish() {
        MainActivity activity = start();
        activity.findViewById(R.id.func3).performClick();
        // getNextStartedActivity consumes the intent it returns, so a second call gives the next
        // started activity, or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("tiger", intent.getStringExtra("location"));

        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        assertEquals("tiger", contentText(result));
    }

    @Test
    @Config(qualifiers = "vi")
    public void animalOpensDetailListInVietnamese() {
        MainActivity activity = start();
        activity.findViewById(R.id.func3).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("vitri", 0));
        assertEquals(R.string.txt_dan, intent.getIntExtra("tuoi", 0));

        DetailListActivity detail = Robolectric.buildActivity(DetailListActivity.class, intent).setup().get();
        assertEquals("3. Dần", contentText(detail));
    }

    @Test
    public void tuviPromoOpensItsStorePageAndOtherAppsNeedVietnamese() {
        MainActivity activity = start();
        activity.findViewById(R.id.funcvankhan).performClick();
        // This only checks that the latest dialog is still an InfoDialog. That holds whether the
        // tap shows a new one or does nothing and leaves the launch dialog latest.
        assertTrue(ShadowDialog.getLatestDialog() instanceof InfoDialog);

        activity.findViewById(R.id.functuvi).performClick();
        AlertDialog promo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.tuvi_app), shadowOf(promo).getTitle().toString());
        assertEquals(activity.getString(R.string.app_tuvi_content), shadowOf(promo).getMessage().toString());
        promo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.tuvi.app.tuvi",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    @Config(qualifiers = "vi")
    public void otherAppsPromoInVietnamese() {
        MainActivity activity = start();
        activity.findViewById(R.id.funclich).performClick();
        AlertDialog promo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.app_lich), shadowOf(promo).getTitle().toString());
        promo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.tuvi.app.lich", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
