/*
 * Shows the outcome of a payment passed in through intent extras, then fetches the payment
 * gateway's record of the transaction to fill in the order number and time. onCreate reads the
 * extras, styles the page for success or failure, and then starts insertDataPayUMoney with a
 * progress dialog. That call waits three seconds, posts the transaction id to a status endpoint
 * and writes the returned fields into the shared TextViews. The action button goes back to the
 * main screen or to the cart depending on the same status extra, and the share icon captures the
 * layout, either directly or after the storage permission result.
 */
package org.briradex.paisa.Payment;

import app.text.helpers.UiHelper;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.briradex.paisa.MainActivity;
import org.briradex.paisa.MicroATM.CartActivity;
import org.briradex.paisa.R;
import org.briradex.paisa.ScreenNShare;
import org.briradex.paisa.apiService.Body.PauUStatusBody;
import org.briradex.paisa.apiService.DataModel.PayUmoneyStatusModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every field is filled in onCreate before insertDataPayUMoney or any click listener can read it.
 */
public class SuccessTransactionPage extends AppCompatActivity {
    public ImageView share;
    public TextView txtStatus, orderPlacedTime;
    public TextView txtMessage;
    public TextView amount;
    /**
     * All five hold raw string extras; status, branding kit and warranty count as set only when
     * they equal the text "true".
     */
    public String transactionId, amountPaid, paymentStatus, brandingKitFlag, warrantyFlag;
    public LinearLayout llTop;
    public CheckBox cbKit, cbWarranty;
    public Button btnok;
    public ConstraintLayout ccMain;
    /**
     * Request code that ties the permission request from the share icon to the case handled in
     * onRequestPermissionsResult.
     */
    public static final int PERMISSION_CODE = 1;
    public TextView txtPayMessage;

    /**
     * The dialog comes from onCreate and is closed on every path that ends in a response or a
     * failure.
     */
    private void insertDataPayUMoney(final Dialog dialog) {
        // The Handler is created on the main thread from onCreate, so the delayed run starts
        // there; the request goes out 3000 ms after the page opens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final PauUStatusBody body = new PauUStatusBody();
                body.setTxnid(transactionId);
                // Only the transaction id is sent; the call is queued asynchronously and ends in
                // one of the two callbacks below.
                Call<PayUmoneyStatusModel> response = RetroClient.getApiService("https://hybrid.service.example/Common/").getPayUStatus(body);
                response.enqueue(new Callback<PayUmoneyStatusModel>() {
                    @Override
                    public void onResponse(Call<PayUmoneyStatusModel> call, Response<PayUmoneyStatusModel> response) {
                        dialog.dismiss();
                        // Any other HTTP code leaves the page as onCreate set it, with only the
                        // dialog closed.
                        if (response.code() == 200) {
                            // A body with an empty status code counts as a bad response and shows
                            // the retry snackbar instead of filling in order details.
                            if (response.body() != null && !response.body().getStatuscode().isEmpty()) {
                                // The local status extra decides whether the texts read as placed
                                // or failed, not the server body; on failure the server's unmapped
                                // status text replaces the message area that onCreate left unset.
                                if (paymentStatus.equals("true")) {
                                    txtStatus.setText("Order Placed # " + response.body().getPayumoneyid());
                                    orderPlacedTime.setText("Order Placed on : " + response.body().getAddedon());
                                } else {
                                    orderPlacedTime.setText("Order Failed on : " + response.body().getAddedon());
                                    txtStatus.setText("Order Failed # " + response.body().getPayumoneyid());
                                    txtMessage.setText("Your order could not be placed due to " + response.body().getUnmapedstatus());
                                }

                            } else {
                                UiHelper.dismissDialog(dialog).snackBar(ccMain, "Something went wrong.Please try again later.", R.color.snackBarColor);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PayUmoneyStatusModel> call, Throwable t) {
                        // Network or parsing failures end here, so the page keeps the texts set in
                        // onCreate.
                        UiHelper.dismissDialog(dialog).snackBar(ccMain, "Connection Problem.Please try again later.", R.color.snackBarColor);
                    }
                });
            }
        }, 3000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_transaction_page);
        // Extras are read once here; the three compared with "true" below must be present for
        // those comparisons to run.
        transactionId = getIntent().getStringExtra("transaction_id");
        amountPaid = getIntent().getStringExtra("Amount");
        paymentStatus = getIntent().getStringExtra("status");
        brandingKitFlag = getIntent().getStringExtra("brandingKit");
        warrantyFlag = getIntent().getStringExtra("warranty");
        txtStatus = (TextView) findViewById(R.id.txtStatus);
        orderPlacedTime = (TextView) findViewById(R.id.orderPlacedTime);
        amount = (TextView) findViewById(R.id.amount);
        txtMessage = (TextView) findViewById(R.id.txtMessage);
        llTop = (LinearLayout) findViewById(R.id.llTop);
        cbKit = (CheckBox) findViewById(R.id.cbKit);
        cbWarranty = (CheckBox) findViewById(R.id.cbWarranty);
        btnok = (Button) findViewById(R.id.btnok);
        ccMain = findViewById(R.id.ccMain);
        share = (ImageView) findViewById(R.id.share);
        txtPayMessage = findViewById(R.id.txtPayMessage);

        amount.setText("₹ " + amountPaid + " /-");
        // The checkboxes only display add-ons chosen earlier, so disabling them keeps the user
        // from toggling them on this page.
        cbKit.setEnabled(false);
        cbWarranty.setEnabled(false);
        if (brandingKitFlag.equals("true")) {
            cbKit.setChecked(true);
        }
        if (warrantyFlag.equals("true")) {
            cbWarranty.setChecked(true);
        }
        // Success gets a "Done" button, a delivery message and one top colour; any other value
        // gets "Retry" and a different colour, with txtMessage left for the server response.
        if (paymentStatus.equals("true")) {
            btnok.setText("Done");
            llTop.setBackgroundColor(Color.parseColor("#008863"));
            txtMessage.setText("Your order will get delivered within 7 to 8 working days to your shipment address provided");
            txtPayMessage.setText("Paid using PayUMoney");
        } else {
            btnok.setText("Retry");
            txtPayMessage.setText("Attempted to pay using PayUMoney");
            llTop.setBackgroundColor(Color.parseColor("#CC4F00"));
        }

        // The dialog is created here and passed in so the network callbacks can dismiss it.
        final Dialog dialog = UiHelper.createDialog(SuccessTransactionPage.this);
        insertDataPayUMoney(dialog);

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // On success the existing main screen is reused and told to refresh its balance
                // through the extra; otherwise the cart opens again so the payment can be retried.
                if (paymentStatus.equals("true")) {
                    intent = new Intent(SuccessTransactionPage.this, MainActivity.class);
                    // bring the existing MainActivity back to the top
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("RefreshBalance",true);
                } else {
                    intent = new Intent(SuccessTransactionPage.this, CartActivity.class);
                }
                startActivity(intent);
                // Finishing removes this page from the back stack, so Back does not return to a
                // shown result.
                finish();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is requested only on API 23 and above, and only when neither storage
                // permission is held; if either one is granted the screenshot is shared at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED
                        && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)) {
                    // Only write permission is requested; the answer arrives in
                    // onRequestPermissionsResult under PERMISSION_CODE.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE);
                } else {
                    new ScreenNShare().sendSimpleImage(ccMain, SuccessTransactionPage.this);
                }
            }
        });
    }

    /**
     * Shares the screenshot if the first requested permission was granted, otherwise shows a
     * denial snackbar; other request codes fall through the switch untouched.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_CODE:
                //If Permission grant then take the screen shot and share it
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    new ScreenNShare().sendSimpleImage(ccMain, this);
                else
                    new util().snackBar(ccMain, "Permission Denied", R.color.snackBarColor);
                break;
        }
    }


}
