/*
 * Runs in-app purchase offers with the Play Billing library: it loads plan prices, decides when to
 * show a full-screen upgrade dialog, runs the purchase, records conversions and schedules reminder
 * work for non-premium users. One shared instance holds the billing client, the loaded SkuDetails
 * by SKU, the pending PlanCallback, the last Activity and a settings JSON cached from Firebase
 * Remote Config. initBilling must run first; once the connection is set up, SKU details and
 * existing purchases are queried, and the details response may offer the discount plan. A shown
 * dialog binds remote texts and prices and pushes back the next prompt time in SharedPreferences.
 * Its upgrade button launches the billing flow, whose result returns through onPurchasesUpdated to
 * processPurchases, acknowledgement and handleConversion.
 */
package app.upgrade.reminder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.tuvi.congiap2016.phongthuy.BaseActivity;
import com.tuvi.congiap2016.phongthuy.R;
import com.tuvi.congiap2016.phongthuy.notification.DataMessagingService;

import e.g.a.a.dialog.ErrorLogger;
import app.shared.lib.core.tracking.ActivityTracker;
import app.util.AppUtils;
import app.util.AnalyticsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * All billing listener roles point to this one instance, so the result of every billing call lands
 * in the shared fields below.
 */
public class UpgradeManager implements SkuDetailsResponseListener, BillingClientStateListener,
        PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    /**
     * Built once in initBilling and null before that; queryPurchases and launchBillingFlow use it
     * directly, so initBilling must run first.
     */
    public BillingClient billingClient = null;
    /**
     * Set from the dialog's source key, such as "random" or "notification", not from the plan ID;
     * handleConversion adds it to the conversion event name.
     */
    public String selectedPlan = null;
    /**
     * Held from launchBillingFlow until processPurchases answers it and clears it.
     */
    public PlanCallback callback = null;
    /**
     * The last Activity given to initBilling or launchBillingFlow. It is used to offer the
     * discount once SKU details load, and for conversions of purchases that are already
     * acknowledged.
     */
    public Activity activity = null;
    /**
     * Application context from initBilling, used when the asynchronous acknowledge result arrives.
     */
    public Context appContext = null;
    /**
     * Null until the first OK SKU details response, and empty if that response had no list; the
     * dialog and purchase paths check it for the plan first.
     */
    public Map<String, SkuDetails> skuDetailsMap;
    /**
     * Parsed from the first non-empty "<plan>_setting" value; once set, it answers every later
     * lookup, whatever plan is passed.
     */
    public JSONObject remoteSettings;
    public FirebaseRemoteConfig remoteConfig;
    @SuppressLint("StaticFieldLeak")
    public static UpgradeManager instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized UpgradeManager getInstance() {
        if (instance == null) {
            instance = new UpgradeManager();
        }
        return instance;
    }

    /**
     * Starts the purchase, then closes the dialog; the purchase outcome reaches the callback later
     * through onPurchasesUpdated.
     */
    private void onUpgradeClicked(final Activity activity, final String selectedPlan,
                                  final PlanCallback callback, final Dialog dialog, final String key, final View v) {
        launchBillingFlow(activity, selectedPlan, callback);
        dialog.cancel();
        logEvent(activity, "upgrade_click_" + key);
    }

    /**
     * Declining reports null, the same value that other non-purchase outcomes give.
     */
    private void onCancelClicked(final Dialog dialog, final PlanCallback callback, final Activity activity,
                                 final String key, final View v) {
        dialog.cancel();
        if (callback != null) {
            callback.onResult(null);
        }
        logEvent(activity, "upgrade_cancel_" + key);
    }

    /**
     * Shows the bound dialog, then in this order pushes back the next prompt time, stores the
     * source key as the selected plan and logs a view event. The key ends each event name, e.g.
     * "upgrade_view_random".
     */
    private void showUpgradeDialog(final Activity activity, final String selectedPlan,
                                   long timeWindow, final PlanCallback callback, final String key,
                                   Task<Boolean> result) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_upgrade_plan);

        bindUpgradeDialog(activity, dialog, selectedPlan, timeWindow);

        Window window = dialog.getWindow();
        // Throws NullPointerException if the dialog has no window.
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With cancel off, the back key and outside touches do not close it, so only the two
        // buttons end the dialog.
        dialog.setCancelable(false);

        TextView okButton = dialog.findViewById(R.id.btn_upgrade_ok);
        okButton.setOnClickListener(v -> onUpgradeClicked(activity, selectedPlan, callback, dialog, key, v));

        TextView cancelButton = dialog.findViewById(R.id.btn_upgrade_cancel);
        cancelButton.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        cancelButton.setOnClickListener(v -> onCancelClicked(dialog, callback, activity, key, v));

        dialog.show();

        // Runs on each display, so each shown dialog doubles the wait before isTimeToShowUpgrade
        // allows the next one.
        updateUpgradeTimer(activity);
        setSelectedPlan(key);
        logEvent(activity, "upgrade_view_" +
                key);
    }

    public final void logEvent(Context context, final String view) {
        if (context != null) {
            AnalyticsHelper.getInstance(context.getApplicationContext()).logSimpleEvent(view);
        }
    }

    /**
     * With no purchases the callback gets null. Otherwise it gets the SKU of each purchase, in
     * list order, at once and before any acknowledgement completes, so the list does not show
     * whether acknowledgement later succeeds.
     */
    public final void processPurchases(List<Purchase> purchases) {
        if (purchases == null || purchases.size() <= 0) {
            if (callback != null) {
                callback.onResult(null);
            }
        } else {
            List<String> plans = new ArrayList<>();

            for (Purchase purchase : purchases) {
                plans.add(purchase.getSku());
                // Unacknowledged purchases are acknowledged first. Their conversion is logged
                // later in onAcknowledgePurchaseResponse, once the acknowledge result is OK. Purchases already
                // acknowledged count as a conversion right away.
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams.Builder params = AcknowledgePurchaseParams.newBuilder();
                    params.setPurchaseToken(purchase.getPurchaseToken());
                    AcknowledgePurchaseParams acknowledgePurchaseParams = params.build();

                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
                } else {
                    // Uses the stored activity; if it is null, handleConversion does nothing.
                    handleConversion(activity, true);
                }
            }

            if (callback != null) {
                callback.onResult(plans);
            }
        }

        // Cleared on both branches so a later update or purchase query does not call an old caller
        // again.
        callback = null;
    }

    /**
     * Reads in-app purchases synchronously and passes them to processPurchases, treating a missing
     * result or list as no purchases; any stored callback is answered and cleared.
     */
    public void queryPurchases() {
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (purchasesResult == null) {
            processPurchases(null);
        } else {
            if (purchasesResult.getPurchasesList() == null) {
                processPurchases(null);
            } else {
                processPurchases(purchasesResult.getPurchasesList());
            }
        }
    }

    /**
     * Asks only for the two fixed SKUs, so a remote-config discount ID other than "discount_plan"
     * is never in skuDetailsMap and showDiscountPlan returns early for it. Results arrive in
     * onSkuDetailsResponse.
     */
    public void querySkuDetails() {
        List<String> skuList = new ArrayList<>();
        skuList.add("default_plan");
        skuList.add("discount_plan");
        SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
        skuDetailsParams.setType(BillingClient.SkuType.INAPP);
        skuDetailsParams.setSkusList(skuList);

        SkuDetailsParams skuDetails = skuDetailsParams.build();
        billingClient.querySkuDetailsAsync(skuDetails, this);
    }

    public void setSelectedPlan(final String plan) {
        selectedPlan = plan;
    }

    /**
     * Worked numbers: with nothing stored the window is 12 hours, so the next prompt is due in 12
     * hours and 24 is stored; the next call uses 24 and stores 48.
     */
    public final void updateUpgradeTimer(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PROFILE", Context.MODE_PRIVATE);
        long timeWindow = pref.getLong("UPGRADE_TIMERANGE", DateUtils.DAY_IN_MILLIS / 2L);
        // The wait before the next prompt doubles each time the dialog is shown
        pref.edit().putLong("UPGRADE_NEXT", new Date().getTime() + (timeWindow))
                .putLong("UPGRADE_TIMERANGE", timeWindow * 2L).apply();
    }


    /**
     * Returns false and changes nothing when upgrades are suppressed. Otherwise non-premium users
     * get a saved reminder and scheduled work, and then reminders are marked suppressed for every
     * user, premium or not, before it returns true.
     */
    public boolean handlePushReminder(Context context, final Map<String, String> data) {
        if (isSuppressed(context)) {
            return false;
        }

        // "reason" wins, and an absent or empty one falls back to "title"; if that is null too,
        // ReminderScheduler receives an empty reason.
        String msg = data.get("reason");

        if (msg == null || msg.isEmpty()) {
            msg = data.get("title");
        }

        if (!isPremium(context)) {
            int day = parseIntOrDefault(data.get("day"), 1);
            // "3" gives 259,200,000 ms and "2.5" gives 2 days; the int-times-long product is
            // computed in long.
            long timeWindow = day * DateUtils.DAY_IN_MILLIS;
            AppUtils.saveReminder(context, getDiscountPlanId(), timeWindow, msg);
            ReminderScheduler.scheduleReminders(context, msg, timeWindow);
        }

        AppUtils.setRemindersSuppressed(context, true);

        return true;
    }

    /**
     * Acts only for a purchase with a non-null context that AppUtils.wasConversionTracked reports
     * as untracked. The Activity step is skipped for the application context that
     * onAcknowledgePurchaseResponse passes.
     */
    public final void handleConversion(final Context ctx, final boolean bPurchased) {
        if (bPurchased && ctx != null && !AppUtils.wasConversionTracked(ctx, bPurchased)) {
            if (ctx instanceof Activity) {
                ActivityTracker.getInstance().markUpgradeShown((Activity) ctx);
            }

            String message = "upgrade_conv_" + this.getSelectedPlan();
            this.logEvent(ctx, message);
            DataMessagingService.dismissNotifications(ctx);
        }
    }

    /**
     * Both shortcuts target the discount plan ID from remote config; they differ only in taking
     * days or milliseconds.
     */
    public boolean scheduleReminderDays(Context context, int days, String title) {
        return scheduleReminderForPlan(context, getDiscountPlanId(), days, title);
    }

    public boolean scheduleReminderMillis(Context context, long timeWindow, String title) {
        return scheduleReminderWithDelay(context, getDiscountPlanId(), timeWindow, title);
    }

    public boolean scheduleReminderForPlan(Context context, String plan, int days, String title) {
        long timeWindow = days * DateUtils.DAY_IN_MILLIS;

        return scheduleReminderWithDelay(context, plan, timeWindow, title);
    }

    /**
     * Premium users get no schedule and false. Otherwise the reminder is saved, marked as
     * scheduled and handed to ReminderScheduler, and the method returns true.
     */
    public boolean scheduleReminderWithDelay(Context context, String plan, long timeWindow, String title) {
        if (!isPremium(context)) {
            AppUtils.saveReminder(context, plan, timeWindow, title);
            AppUtils.markReminderScheduled(context);
            ReminderScheduler.scheduleReminders(context, title, timeWindow);

            return true;
        }

        return false;
    }

    /**
     * Goes on only when SKU details include the discount ID and AppUtils allows the dialog, and it
     * still faces the timing check, with source "notification"; the plan shown is whatever
     * showPlan selects.
     */
    public void showDiscountPlan(final Activity activity, final PlanCallback callback) {
        if (skuDetailsMap == null || !skuDetailsMap.containsKey(getDiscountPlanId()) || !AppUtils.canShowPlanDialog(activity)) {
            return;
        }

        showPlanIfDue(activity, callback, "notification");
    }

    /**
     * Chooses the plan from the stored window through AppUtils, passing the default plan ID, and
     * reuses that window as the dialog's countdown length.
     */
    public void showPlan(final Activity activity, final String type, final PlanCallback callback) {
        long wnd = AppUtils.getPlanWindow(activity);
        final String plan = AppUtils.selectPlanForWindow(activity, getDefaultPlan(), wnd);
        showPlanDialog(activity, type, plan, wnd, callback);
    }

    /**
     * Reports null and shows nothing when the plan is empty, upgrades are suppressed or the plan's
     * SKU details are missing. Otherwise the dialog opens in the asynchronous requestPlanDetails
     * callback, possibly after this returns.
     */
    public void showPlanDialog(final Activity activity, final String type, final String plan,
                               long wnd, final PlanCallback callback) {
        if (plan == null || plan.isEmpty() || isSuppressed(activity)) {
            if (callback != null) {
                callback.onResult(null);
            }

            return;
        }

        if (skuDetailsMap == null || !skuDetailsMap.containsKey(plan)) {
            if (callback != null) {
                callback.onResult(null);
            }

            return;
        }

        AppUtils.requestPlanDetails(result -> showUpgradeDialog(activity, plan, wnd, callback, type, result));
    }

    public void showRandomPlan(final Activity activity, PlanCallback callback) {
        showPlanIfDue(activity, callback, "random");
    }

    /**
     * A prompt that is not due still answers the callback with null.
     */
    public void showPlanIfDue(Activity activity, PlanCallback callback, String source) {
        if (isTimeToShowUpgrade(activity)) {
            showPlan(activity, source, callback);
        } else {
            if (callback != null) {
                callback.onResult(null);
            }
        }
    }

    /**
     * Parses as a double, then truncates toward zero: "2.9" gives 2, "-1.5" gives -1, "1e3" gives
     * 1000 and "NaN" gives 0. Values out of int range clamp to Integer.MAX_VALUE or MIN_VALUE, and
     * unparseable text gives the default.
     */
    public final int parseIntOrDefault(String value, int defaultValue) {
        if (value == null || value.isEmpty()) {
            return defaultValue;
        } else {
            double d;

            try {
                d = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }

            return (int) d;
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();

        // On any code other than OK the callback is neither called nor cleared. It stays for the
        // next update.
        switch (responseCode) {
            case BillingResponseCode.OK:
                processPurchases(purchases);
                break;
            case BillingResponseCode.USER_CANCELED:
                break;
            case BillingResponseCode.DEVELOPER_ERROR:
                ErrorLogger.logError(new Exception("Billing Developer Error"));
                break;
        }
    }

    /**
     * A failed acknowledgement logs no conversion.
     */
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (this.appContext != null && billingResult.getResponseCode() == BillingResponseCode.OK) {
            handleConversion(this.appContext, true);
        }
    }

    /**
     * On OK, SKU details are requested before existing purchases are read; any other result does
     * nothing.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();

        if (responseCode == BillingResponseCode.OK) {
            querySkuDetails();
            queryPurchases();
        }
    }

    /**
     * Nothing reconnects here; initBilling starts a new connection when it next finds the client
     * not ready.
     */
    @Override
    public void onBillingServiceDisconnected() {
        // Do nothing
    }

    /**
     * Error codes leave skuDetailsMap as it was, possibly null. On OK the list is indexed by SKU,
     * with a repeated SKU keeping its last entry, and replaces the whole map; then the discount
     * offer is tried on the held Activity with no callback.
     */
    @Override
    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
        if (result == null) {
            return;
        }

        int responseCode = result.getResponseCode();

        switch (responseCode) {
            case BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingResponseCode.DEVELOPER_ERROR:
            case BillingResponseCode.ERROR:
                break;
            case BillingResponseCode.OK:
                if (skuDetailsList == null) {
                    // Unlike null, an empty map marks details as loaded, yet every plan lookup
                    // misses.
                    skuDetailsMap = Collections.emptyMap();
                    break;
                }

                Map<String, SkuDetails> detailsBySku = new HashMap<>();

                for (SkuDetails skuDetails : skuDetailsList) {
                    detailsBySku.put(skuDetails.getSku(), skuDetails);
                }

                skuDetailsMap = detailsBySku;

                if (activity != null) {
                    showDiscountPlan(activity, null);
                }

                break;
            case BillingResponseCode.USER_CANCELED:
            default:
                break;
        }
    }

    /**
     * Returns the launch's immediate response code; the purchase is reported later through
     * onPurchasesUpdated.
     */
    public int launchBillingFlow(final Activity activity,
                                 final String plan, final PlanCallback callback) {
        if (!billingClient.isReady() || skuDetailsMap == null || !skuDetailsMap.containsKey(plan)) {
            if (callback != null) {
                callback.onResult(null);
            }
        }

        // Stored so the purchase update, which arrives via onPurchasesUpdated, can reach the caller and the
        // Activity.
        this.callback = callback;
        this.activity = activity;

        BillingFlowParams.Builder params = BillingFlowParams.newBuilder();
        params.setSkuDetails(getSkuDetails(plan));
        BillingFlowParams billingParams = params.build();
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingParams);

        return billingResult.getResponseCode();
    }

    public String getDefaultPlan() {
        return "default_plan";
    }

    /**
     * Reads the default Remote Config instance directly, not the one cached by getRemoteConfig,
     * and falls back to "discount_plan" when the value is empty.
     */
    public String getDiscountPlanId() {
        String planId;

        planId = FirebaseRemoteConfig.getInstance().getString("discount_plan");

        return planId.isEmpty() ? "discount_plan" : planId;
    }

    public String getSelectedPlan() {
        return selectedPlan;
    }

    /**
     * Formatted price text from the loaded details, or null when the plan has none.
     */
    public String getPrice(final String plan) {
        SkuDetails skuDetails = getSkuDetails(plan);

        if (skuDetails != null) {
            return skuDetails.getPrice();
        }

        return null;
    }

    public FirebaseRemoteConfig getRemoteConfig() {
        if (remoteConfig == null) {
            remoteConfig = AppUtils.loadRemoteConfig();
        }

        return remoteConfig;
    }

    public final String getSetting(final String plan, final String key) {
        return getSettingOrDefault(plan, key, "");
    }

    /**
     * Example: for "discount_plan", the first call parses the remote value "discount_plan_setting"
     * as JSON and caches it. A missing key gives defValue. An empty remote value gives defValue
     * without caching, so the next call tries again. Malformed JSON, or any other exception, is
     * logged and gives defValue.
     */
    public final String getSettingOrDefault(final String plan, final String key, final String defValue) {
        try {
            if (remoteSettings != null) {
                return remoteSettings.optString(key, defValue);
            }

            FirebaseRemoteConfig remoteConfig = getRemoteConfig();
            String configKey = plan + "_setting";

            String remoteSetting = remoteConfig.getString(configKey);

            if (!remoteSetting.isEmpty()) {
                remoteSettings = new JSONObject(remoteSetting);

                return remoteSettings.optString(key, defValue);
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }

        return defValue;
    }

    public SkuDetails getSkuDetails(final String plan) {
        SkuDetails skuDetails = null;

        if (skuDetailsMap != null && skuDetailsMap.containsKey(plan)) {
            skuDetails = skuDetailsMap.get(plan);
        }

        return skuDetails;
    }

    /**
     * The client is built once with pending purchases enabled, and later calls only reconnect when
     * it is not ready; the Activity and application context are refreshed on each call.
     */
    public void initBilling(final BaseActivity activity) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();

        if (billingClient == null) {
            BillingClient.Builder builder = BillingClient.newBuilder(activity);
            builder.setListener(this);
            builder.enablePendingPurchases();
            billingClient = builder.build();
        }

        if (!billingClient.isReady()) {
            billingClient.startConnection(this);
        }
    }

    /**
     * Gets the purchased SKUs after a successful purchase result, or null when there is no
     * purchase, the user declines or no prompt is shown.
     */
    public interface PlanCallback {
        void onResult(List<String> plans);
    }

    /**
     * Any plan other than the default counts as a discount and gets the struck-through default
     * price and a countdown. Each remote text replaces the layout's own text only when it is
     * non-empty.
     */
    public final void bindUpgradeDialog(final Context context,
                                        final Dialog dialog, final String plan, final long wnd) {
        boolean isDiscount = !getDefaultPlan().equals(plan);

        String title = AppUtils.getPlanTitle(context);
        // For a discount, a title stored by AppUtils takes priority over the remote "title"
        // setting.
        if (isDiscount && title != null && !title.isEmpty()) {
            ((TextView) dialog.findViewById(R.id.plan_title)).setText(title);
        } else {
            title = getSetting(plan, "title");
            if (!title.isEmpty()) {
                ((TextView) dialog.findViewById(R.id.plan_title)).setText(title);
            }
        }

        String description = getSetting(plan, "description");
        if (!description.isEmpty()) {
            // Turns literal backslash-n and backslash-t sequences from the JSON into real newline
            // and tab characters.
            description = description.replace("\\n", "\n").replace("\\t", "\t");
            ((TextView) dialog.findViewById(R.id.plan_description)).setText(description);
        }

        String pricePeriod = getSetting(plan, "price_period");
        if (!pricePeriod.isEmpty()) {
            ((TextView) dialog.findViewById(R.id.plan_price_period)).setText(pricePeriod);
        }

        String imageUrl = getSetting(plan, "image");
        if (!imageUrl.isEmpty()) {
            ImageView view = dialog.findViewById(R.id.plan_image);
            RequestCreator request = Picasso.get().load(imageUrl);

            request.resizeDimen(R.dimen.banner_width, R.dimen.banner_height);
            request.centerCrop();
            request.into(view);
        }

        String priceDesc = getSetting(plan, "price_desc");
        if (!priceDesc.isEmpty()) {
            ((TextView) dialog.findViewById(R.id.price_desc)).setText(priceDesc);
        }

        String countdownDesc = getSetting(plan, "countdown_desc");
        if (!countdownDesc.isEmpty()) {
            ((TextView) dialog.findViewById(R.id.discount_countdown_label)).setText(countdownDesc);
        }

        String upgradeBtn = getSetting(plan, "upgrade_btn");
        if (!upgradeBtn.isEmpty()) {
            ((TextView) dialog.findViewById(R.id.btn_upgrade_ok)).setText(upgradeBtn);
        }

        String cancelBtn = getSetting(plan, "cancel_btn");
        if (!cancelBtn.isEmpty()) {
            ((TextView) dialog.findViewById(R.id.btn_upgrade_cancel)).setText(cancelBtn);
        }


        if (!isDiscount) {
            dialog.findViewById(R.id.plan_price_compare).setVisibility(View.GONE);
            dialog.findViewById(R.id.plan_countdown).setVisibility(View.GONE);
        } else {
            TextView priceComp = dialog.findViewById(R.id.plan_price_compare);
            final String defaultPrice = getPrice(getDefaultPlan());
            // Without a default price, only the comparison is hidden and the countdown row keeps
            // its layout visibility.
            if (defaultPrice != null && !defaultPrice.isEmpty()) {
                SpannableStringBuilder builder = new SpannableStringBuilder(defaultPrice);
                builder.setSpan(
                        new StrikethroughSpan(), 0, defaultPrice.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                priceComp.setText(builder);
                priceComp.setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.plan_countdown).setVisibility(View.VISIBLE);

                final TextView countdownTimerView = dialog.findViewById(R.id.plan_countdown_timer);

                new CountDownTimer(wnd, 1000) {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Hours do not wrap at 24: 3,723,000 ms shows 01:02:03 and 90,000,000 ms
                        // shows 25:00:00.
                        String hmsTime = String.format(Locale.getDefault(), "%02d:%02d:%02d",
                                TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                                        - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                        countdownTimerView.setText(hmsTime);
                    }

                    @Override
                    public void onFinish() {
                        countdownTimerView.setText(context.getString(R.string.zero_count_down));
                    }
                }.start();
            } else {
                priceComp.setVisibility(View.GONE);
                ErrorLogger.logError(new Exception("Throw can not get compare at price"));
            }
        }

        TextView priceText = dialog.findViewById(R.id.plan_price);
        String price = getPrice(plan);
        // Without a price for this plan, the whole price block is hidden.
        if (price != null && !price.isEmpty()) {
            priceText.setText(price);
        } else {
            dialog.findViewById(R.id.plan_price_layout).setVisibility(View.GONE);
        }
    }

    public boolean isSuppressed(final Context context) {
        return AppUtils.isUpgradeSuppressed(context);
    }

    public boolean isPremium(final Context context) {
        return AppUtils.isPremiumUser(context);
    }

    /**
     * The first call stores a due time 12 hours ahead and returns false; after that it returns
     * true only once the current time is past the stored time.
     */
    public final boolean isTimeToShowUpgrade(final Context context) {
        SharedPreferences pref = context.getSharedPreferences("PROFILE", Context.MODE_PRIVATE);
        long next = pref.getLong("UPGRADE_NEXT", 0);
        long now = new Date().getTime();

        if (next > 0) {
            return next < now;
        }

        pref.edit().putLong("UPGRADE_NEXT", now + DateUtils.DAY_IN_MILLIS / 2L).apply();

        return false;
    }
}
