/*
 * Shows the UPI ID a collect request was sent to, then asks the UPI gateway once for the status of
 * the merchant transaction named by the mhtxnid extra. The Retrofit callback decides where the
 * user goes. A success code of 0 builds an intent from the returned transaction plus the extras
 * this screen was launched with, opens UpiReceiptActivity and finishes. Every other outcome shows
 * a message dialog through util. Back is blocked while the request is pending, and a connectivity
 * receiver is held only between onResume and onPause.
 */
package org.briradex.paisa.addFunds.upi;

import app.text.helpers.UiHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.UpiTransactionStatusBody;
import org.briradex.paisa.apiService.DataModel.TransactionStatusModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpiConfirmationActivity extends AppCompatActivity {
    /**
     * Holds the activity itself so contextOf can hand it to code such as the anonymous Retrofit
     * callback below, where this would refer to the callback.
     */
    public Context context = this;
    public static Context contextOf(UpiConfirmationActivity upiConfirmationActivity)
    {
        return upiConfirmationActivity.context;
    }
    public TextView receiverUpiId,txnStatusAgain;
    public RelativeLayout parent;
    public ConnectivityReceiver receiver;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upi_confirmation);
        receiverUpiId = findViewById(R.id.receiverUpiId);
        txnStatusAgain = findViewById(R.id.txnStatusAgain);
        parent = findViewById(R.id.parent);
        // The text is built from the receiverupid extra of the launching intent, and the same
        // extra is passed on to the receipt screen later.
        receiverUpiId.setText(UiHelper.newBuilder("Request send to ").append(getIntent().getStringExtra("receiverupid")).toString());
        // The status query is sent only once, on creation; onBackPressed keeps the user here until
        // its callback opens the receipt or shows a dialog.
        getTransactionStatusById();

    }
    /* calling getTransactionStatusById api to again get txn status */
    private void getTransactionStatusById()
    {
        final UpiTransactionStatusBody upiTransactionStatusBody = new UpiTransactionStatusBody();
        upiTransactionStatusBody.setUserid("1");
        // The request carries a fixed user id and the mhtxnid extra; appending an empty string
        // turns a missing extra into the text null rather than a null field.
        upiTransactionStatusBody.setMhtxnid(getIntent().getStringExtra("mhtxnid")+"");
        // enqueue runs the call in the background, and on Android Retrofit delivers onResponse or
        // onFailure on the main thread, so the UI work inside them is allowed.
        RetroClient.getApiService("https://uat.upi-gateway.example/UPI/").getTransactionStatusModel(upiTransactionStatusBody).enqueue(new Callback<TransactionStatusModel>() {
            @Override
            public void onResponse(Call<TransactionStatusModel> call, Response<TransactionStatusModel> response) {
                // Only HTTP 200 is read; any other status, including other 2xx codes, goes to the
                // server-error dialog.
                if (response.code()==200)
                {
                    // Any exception while reading the body, such as a null body or a null
                    // transaction object, is caught below and becomes the generic error dialog.
                    try
                    {
                        // A success value of exactly 0 is the only case that leads to the receipt;
                        // null or any other value shows the no-response dialog.
                        if (response.body().getSuccess()!=null && response.body().getSuccess()==0)
                        {
                            Intent intent = new Intent(contextOf(UpiConfirmationActivity.this),UpiReceiptActivity.class);
                            // Fields from the returned transaction are put first, then extras
                            // copied from the launching intent.
                            intent.putExtra("rc",response.body().getTransaction().getRc());
                            intent.putExtra("responsemessage",response.body().getTransaction().getReason());
                            intent.putExtra("collect_txnid",response.body().getTransaction().getSeqNo());
                            intent.putExtra("amount",response.body().getTransaction().getAmount());
                            intent.putExtra("mhtxnid",response.body().getTransaction().getOriMerTxnId());
                            intent.putExtra("mid",response.body().getTransaction().getMid());
                            intent.putExtra("channel_code",response.body().getTransaction().getChannelCode());
                            intent.putExtra("rrn",response.body().getTransaction().getRRN());
                            intent.putExtra("status",response.body().getTransaction().getStatus());
                            intent.putExtra("receiverupid",getIntent().getStringExtra("receiverupid"));
                            // collect_txnid was already set from the transaction's sequence
                            // number; this put uses the same key, so the receipt receives the
                            // launching intent's value.
                            intent.putExtra("collect_txnid",getIntent().getStringExtra("collect_txnid"));
                            intent.putExtra("id",getIntent().getStringExtra("id"));
                            intent.putExtra("senderupid",getIntent().getStringExtra("senderupid"));
                            intent.putExtra("userid",getIntent().getStringExtra("userid"));
                            intent.putExtra("txndate",getIntent().getStringExtra("txndate"));
                            intent.putExtra("remarks",getIntent().getStringExtra("remarks"));
                            intent.putExtra("responsecode",getIntent().getStringExtra("responsecode"));
                            intent.putExtra("validate_txnid",getIntent().getStringExtra("validate_txnid"));
                            startActivity(intent);
                            // Finishing removes this screen, so going back from the receipt does
                            // not return here.
                            finish();
                        }
                        else
                            new util().commonDialogWithFinish("Message","No response from server, please try later!",false,UpiConfirmationActivity.this);
                        // Runs after either branch; in the success path it sets the transition for
                        // the startActivity and finish just called.
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    catch (Exception e) {
                        UiHelper.printError(e).commonDialogWithFinish("Message", "Something went wrong.Please try again later.", false, UpiConfirmationActivity.this);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }
                else {
                    new util().commonDialogWithFinish("Message", "Server Error.Please try again later", false, UpiConfirmationActivity.this);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }

            @Override
            public void onFailure(Call<TransactionStatusModel> call, Throwable t) {
                // Network-level failures such as no connection or a timeout arrive here instead of
                // in onResponse.
                new util().commonDialogWithFinish("Message", "Connection Problem.Please try again later.", false, UpiConfirmationActivity.this);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Back is swallowed and only shows a snackbar, so the user cannot leave while the status
        // request is outstanding.
        new util().snackBar(parent, "Getting txn details from server...", R.color.lightDarkGreen);
    }

    @Override
    public void onResume() {
        super.onResume();
        super.onResume();
        // onPause unregisters the receiver and sets the field to null, so each onResume obtains a
        // new one instead of reusing an unregistered instance.
        if (receiver == null)
            receiver = new util().getNoInternetReceiver(context);
    }
    @Override
    public void onPause() {
        super.onPause();
        if (receiver!=null)
            unregisterReceiver(receiver);
        receiver = null;
    }
}
