/*
 * A three-button satisfaction prompt and the follow-up review form it can open. Very likely and
 * not likely both set the FEEDBACK_APP flag that DialogUtils checks, so the prompt is not offered
 * again. Very likely then opens the rating flow, and not likely opens a non-cancelable review
 * form. Neutral logs its event only the first time and sends the user home. The review form posts
 * text, rating and device details as JSON through the shared RequestManager queue. It then leaves
 * for the home screen without waiting for the reply.
 */
package e.g.a.a.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRatingBar;

import app.util.AnalyticsHelper;
import app.util.AppUtils;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.tuvi.congiap2016.phongthuy.R;

import org.json.JSONException;
import org.json.JSONObject;

public class NpsDialog extends Dialog {
    public final Context context;

    public String summary;

    /**
     * The summary is shown as the review form's description and sent in the feedback body.
     */
    public NpsDialog(Context context, String summary, boolean isNps) {
        super(context);
        this.context = context;
        this.summary = summary;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_net_promoter);

        TextView btnVeryLikely = (TextView) findViewById(R.id.very_likely);
        TextView btnNotLikely = (TextView) findViewById(R.id.not_likely);
        TextView btnNeutral = (TextView) findViewById(R.id.neutral);

        btnVeryLikely.setOnClickListener(this::onVeryLikelyClick);
        btnNotLikely.setOnClickListener(this::onNotLikelyClick);
        btnNeutral.setOnClickListener(this::onNeutralClick);
    }

    private void onVeryLikelyClick(View view) {
        // apply() updates the in-memory preference at once and writes to disk later, so a
        // following DialogUtils check already sees the flag.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("FEEDBACK_APP", true).apply();
        AnalyticsHelper.getInstance(context.getApplicationContext()).logSimpleEvent("nps_positive");
        AppUtils.rateApp(context);
        AppUtils.showMessage(context, context.getString(R.string.thank_for_rate));
        dismiss();
    }

    private void onNotLikelyClick(View view) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("FEEDBACK_APP", true).apply();
        AnalyticsHelper.getInstance(context.getApplicationContext()).logSimpleEvent("nps_negative");
        // The review form is a separate Dialog on the same context, so it stays up after this
        // prompt is dismissed on the next line.
        showReviewDialog();
        dismiss();
    }

    private void onNeutralClick(View view) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The nps_neutral flag limits the analytics event to the first neutral answer. Later
        // neutral answers just dismiss and go home.
        if (!prefs.getBoolean("nps_neutral", false)) {
            AnalyticsHelper.getInstance(context.getApplicationContext()).logSimpleEvent("nps_neutral");
            prefs.edit().putBoolean("nps_neutral", true).apply();
        }
        dismiss();
        goHome();
    }

    public void goHome() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startMain);
    }

    public void showReviewDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_review);
        // Back and outside taps are ignored, so the form closes only through cancel or a submit
        // with text.
        dialog.setCancelable(false);
        // These params are copied from the window now but applied only after dialog.show() below,
        // where they set the window to wrap its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        final EditText review = (EditText) dialog.findViewById(R.id.et_post);
        final AppCompatRatingBar ratingBar = (AppCompatRatingBar) dialog.findViewById(R.id.rating_bar);
        TextView tvDescription = (TextView) dialog.findViewById(R.id.feedback_description);
        tvDescription.setText(summary);
        dialog.findViewById(R.id.bt_cancel).setOnClickListener((v) -> onCancelReviewClick(dialog, v));
        dialog.findViewById(R.id.bt_submit).setOnClickListener((v) -> {
            sendFeedback(review, ratingBar, dialog, v);
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    private void sendFeedback(EditText review, AppCompatRatingBar ratingBar, Dialog dialog, View view) {
        String inputDescription = review.getText().toString().trim();
        // Text that is only whitespace trims to empty and counts as no text: a toast is shown and
        // the form stays open.
        if (inputDescription.isEmpty()) {
            Toast.makeText(context, context.getString(R.string.validate_desc), Toast.LENGTH_LONG).show();

        } else {
            try {
                sendFeedbackToServer(inputDescription, ratingBar);

            } catch (Exception e) {
                ErrorLogger.logError(e);
            }

            Toast.makeText(context, context.getString(R.string.feedback_thankyou), Toast.LENGTH_LONG).show();
            dialog.dismiss();
            goHome();
        }
    }

    private void sendFeedbackToServer(String inputDescription, AppCompatRatingBar ratingBar) throws JSONException {
        JSONObject body = new JSONObject();
        // putOpt does nothing for a null value, so a null summary or user id leaves that key out
        // instead of failing.
        body.putOpt("email", "anonymous@mail.example");
        body.putOpt("username", "Anonymous");
        body.putOpt("user_id", AppUtils.getUserId(context));
        body.putOpt("app", context.getPackageName());
        body.putOpt("rating", ratingBar.getRating());
        body.putOpt("summary", summary);
        body.putOpt("description", inputDescription);
        body.putOpt("version_name", AppUtils.getVersionName(context));
        body.putOpt("version_code", AppUtils.getVersionCode(context));
        body.putOpt("device", Build.MODEL);
        body.putOpt("device_sdk", Build.VERSION.SDK_INT);

        // The server's response is not used.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://api.feedback.example/feedback/send", body,
                (response) -> response.toString(),
                ErrorLogger::logError);
        // The request runs asynchronously on the queue, so this method returns before any response
        // arrives.
        RequestManager.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Cancelling the review also leaves for the home screen, just like submitting.
     */
    private void onCancelReviewClick(Dialog dialog, View view) {
        dialog.dismiss();
        goHome();
    }

}
