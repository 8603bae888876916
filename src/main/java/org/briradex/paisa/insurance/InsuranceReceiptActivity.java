/*
 * Shows the receipt for a completed insurance purchase from the extras of the launching intent,
 * and lets the user print, share or leave it. onCreate stores the extras in bundle, binds views
 * through init and fills each TextView from a bundle key, so every field depends on the caller
 * supplying those keys. printer rebuilds the same values as label and value pairs for the system
 * print service. shareImage sends a capture of the scroll view and title bar, asking for storage
 * permission first on Android 6.0 and later and finishing in onRequestPermissionsResult. Leaving
 * by the cross or by back always starts MainActivity and finishes this screen.
 */
package org.briradex.paisa.insurance;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import org.briradex.paisa.MainActivity;
import org.briradex.paisa.PrintDataModel;
import org.briradex.paisa.R;
import org.briradex.paisa.ScreenNShare;
import org.briradex.paisa.afterTransaction.MyInterpolator;
import org.briradex.paisa.singleton.PrintAepsFlowReceiptAdapter;
import org.briradex.paisa.util;

public class InsuranceReceiptActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The activity itself, passed wherever a Context is needed, including to ScreenNShare and the
     * print adapter.
     */
    public Context context = this;
    public LinearLayout parentLayout, StatusLayout;
    public TextView txnStatusMessage, insurance_date, insurance_mahaRrn, insurance_rrn, insurance_agentCode, insurance_agentNo, insurance_policyNo, insurance_startPD, insurance_endPD, insurance_txnAmount, insurer_number, insurer_name,insurance_url, insurance_message;
    public View cross;
    public ImageView share;
    public Button btn_printer;
    public View titlebar;
    public ScrollView scrollView;
    /**
     * Extras of the launching intent, read in onCreate; printer reads the same keys later, so the
     * intent must carry them.
     */
    public Bundle bundle;
    /**
     * Request code sent with the storage permission request and matched in
     * onRequestPermissionsResult.
     */
    public final int PERMISSION_CODE = 1;

    /**
     * Starts MainActivity with fromReceipt set to true instead of returning to the previous
     * screen, then finishes this one with the close animations.
     */
    private void closeActivity() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("fromReceipt", true);
        // FORWARD_RESULT passes any result target of this activity on to MainActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    private void init() {
        parentLayout = findViewById(R.id.parentLayout);
        StatusLayout = findViewById(R.id.StatusLayout);
        cross = findViewById(R.id.cross);
        share = findViewById(R.id.share);
        btn_printer = findViewById(R.id.btn_printer);
        titlebar = findViewById(R.id.titlebar);
        scrollView = findViewById(R.id.screen);
        txnStatusMessage = findViewById(R.id.txnStatusMessage);
        insurance_date = findViewById(R.id.insurance_date);
        insurance_mahaRrn = findViewById(R.id.insurance_mahaRrn);
        insurance_rrn = findViewById(R.id.insurance_rrn);
        insurance_agentCode = findViewById(R.id.insurance_agentCode);
        insurance_agentNo = findViewById(R.id.insurance_agentNo);
        insurance_policyNo = findViewById(R.id.insurance_policyNo);
        insurance_startPD = findViewById(R.id.insurance_startPD);
        insurance_endPD = findViewById(R.id.insurance_endPD);
        insurance_txnAmount = findViewById(R.id.insurance_txnAmount);
        insurer_number = findViewById(R.id.insurer_number);
        insurer_name = findViewById(R.id.insurer_name);
        insurance_url = findViewById(R.id.insurance_url);
        insurance_message = findViewById(R.id.insurance_message);


        // All three clickable views share this activity's onClick, which dispatches by view id.
        cross.setOnClickListener(this);
        share.setOnClickListener(this);
        btn_printer.setOnClickListener(this);
    }

    /**
     * Prints the receipt through PrintManager, which needs API 19 (KitKat); older devices get a
     * snackbar instead.
     */
    private void printer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            PrintManager printManager = (PrintManager) getSystemService(PRINT_SERVICE);
            String jobName = getString(R.string.app_name) + " Document";
            PrintDataModel printDataModel;
            ArrayList<PrintDataModel> list = new ArrayList<>();
            // Each entry pairs a printed label with the bundle value under the same key the screen
            // uses; a missing key gives a null value.
            String value = bundle.getString("mhreferid");
            printDataModel = new PrintDataModel("Acmepay RRN", value);
            list.add(printDataModel);
            value = bundle.getString("RRN");
            printDataModel = new PrintDataModel("RRN", value);
            list.add(printDataModel);
            value = bundle.getString("agentCode");
            printDataModel = new PrintDataModel("Agent Code", value);
            list.add(printDataModel);
            value = bundle.getString("agentPhoneNo");
            printDataModel = new PrintDataModel("Agent Mobile No.", value);
            list.add(printDataModel);
            value = bundle.getString("policyNo");
            printDataModel = new PrintDataModel("Policy Number", value);
            list.add(printDataModel);
            value = bundle.getString("startDate");
            printDataModel = new PrintDataModel("Start Policy Date", value);
            list.add(printDataModel);
            value = bundle.getString("endDate");
            printDataModel = new PrintDataModel("End Policy Date", value);
            list.add(printDataModel);

            // The amount gets the rupee sign prefix, matching the on-screen amount text.
            value = "\u20B9" + bundle.getString("txnAmount");
            printDataModel = new PrintDataModel("Txn Amount", value);
            list.add(printDataModel);
            value = bundle.getString("insurerNumber");
            printDataModel = new PrintDataModel("Insurer Number", value);
            list.add(printDataModel);
            value = bundle.getString("insurerName");
            printDataModel = new PrintDataModel("Insurer Name", value);
            list.add(printDataModel);
            value = bundle.getString("date");
            printDataModel = new PrintDataModel("Booking Date", value);
            list.add(printDataModel);
            value = bundle.getString("url");
            printDataModel = new PrintDataModel("URL", value);
            list.add(printDataModel);

            // The adapter receives the list in this order with the same heading shown in
            // txnStatusMessage. The null attributes argument leaves print settings to the system.
            printManager.print(jobName, new PrintAepsFlowReceiptAdapter(context, list, "Insurance Done Successfully", ""), null);

        } else {
            new util().snackBar(parentLayout, "Sorry, your device does not support this feature", R.color.snackBarColor);
        }


    }

    /**
     * On Android 6.0 and later, write permission is requested only when both write and read are
     * missing. If either is already granted, for example read granted and write denied, the
     * capture is shared at once.
     */
    private void shareImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermissions(permission, PERMISSION_CODE);
            } else {
                new ScreenNShare().sendImage(scrollView, titlebar, context);
            }
        } else {
            new ScreenNShare().sendImage(scrollView, titlebar, context);
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back always goes through closeActivity to MainActivity rather
        // than to the previous activity.
        closeActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cross: {
                closeActivity();
                break;
            }
            case R.id.btn_printer: {
                printer();
                break;
            }
            case R.id.share: {
                shareImage();
                break;
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insurance_receipt_activity);
        // Read before init and the setText calls below. With no extras, getExtras returns null and
        // every getString call here throws.
        bundle = getIntent().getExtras();
        init();
        txnStatusMessage.setText("Insurance Done Successfully");
        insurance_date.setText(bundle.getString("date"));
        insurance_mahaRrn.setText(bundle.getString("mhreferid"));
        insurance_rrn.setText(bundle.getString("RRN"));
        insurance_agentCode.setText(bundle.getString("agentCode"));
        insurance_agentNo.setText(bundle.getString("agentPhoneNo"));
        insurance_policyNo.setText(bundle.getString("policyNo"));
        insurance_startPD.setText(bundle.getString("startDate"));
        insurance_endPD.setText(bundle.getString("endDate"));
        insurance_txnAmount.setText("\u20B9" + bundle.getString("txnAmount"));
        insurer_number.setText(bundle.getString("insurerNumber"));
        insurer_name.setText(bundle.getString("insurerName"));
        // LinkMovementMethod makes links in the HTML-rendered URL text respond to taps; fromHtml
        // turns its markup into spans.
        insurance_url.setMovementMethod(LinkMovementMethod.getInstance());
        insurance_url.setText(Html.fromHtml(bundle.getString("url")));

        // The bounce animation on the status block uses MyInterpolator, built from these amplitude
        // and frequency values, in place of the animation's own interpolator.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        double amplitude = 0.2;
        double frequency = 20;
        MyInterpolator interpolator = new MyInterpolator(amplitude, frequency);
        animation.setInterpolator(interpolator);
        StatusLayout.startAnimation(animation);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_CODE: {
                // The results array may be empty when the request is interrupted. Only the first
                // entry is checked because a single permission was requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new ScreenNShare().sendImage(scrollView, titlebar, context);
                } else {
                    new util().snackBar(parentLayout, "Permission Denied", R.color.snackBarColor);

                }
                return;
            }

        }
    }
}
