/*
 * Runs the add-funds screen: it shows the wallet balance from ProfileSingleton, fills the amount
 * field through quick-add buttons, and enables the add button only while the field has text. The
 * add button shows an unavailable message, the issue row opens TransactionIssueActivity, and the
 * settlement row posts the user's code and type to the AEPS backend. onStartTransaction runs a
 * production Paytm payment with a given checksum and order ID. When the response code is "01", it
 * encrypts a summary of the result and posts it to the backend for verification, then returns to
 * MainActivity with a balance refresh flag.
 */
package org.briradex.paisa.addFunds;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.briradex.paisa.MainActivity;
import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.TextToDecrypt;
import org.briradex.paisa.apiService.Body.WalletSettlementDataBody;
import org.briradex.paisa.apiService.DataModel.GetVerifyPaytmTopupModel;
import org.briradex.paisa.apiService.DataModel.GetWalletSettlementDataModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFundsActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher {

    public EditText AmountEditText;
    public Button AddButton1, AddButton2, AddButton3, AddMoneyButton;
    public RelativeLayout parent;
    public TextView BalanceTextView;
    public ConnectivityReceiver receiver;
    public Context context = this;
    public View cross;
    public LinearLayout IssueLayout, WalletSettlementLayout;

    /**
     * Builds a new order ID from a fixed "MHA" start, the current local time as yyyyMMddHHmmss,
     * and 20 random letters or digits. For example, 14 timestamp digits plus the 20 random
     * characters follow the prefix.
     */
    public static String getOrderId() {
        Random random = new Random();
        StringBuilder s = new StringBuilder();
        String ch = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        // the last character of the set is never picked
        for (int i = 0; i < 20; i++)
            s.append(ch.charAt(random.nextInt(ch.length() - 1)));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        StringBuilder sb = new StringBuilder(UiHelper.newBuilder("MHA").append(simpleDateFormat.format(date)).append(s.toString().trim()).toString());

        sb.toString();

        return sb.toString();
    }

    /**
     * Static helpers that let the anonymous callbacks below reach the activity's close animation
     * and its snackbar anchor.
     */
    public static void close(AddFundsActivity context) {
        context.closeActivity();
    }

    public static RelativeLayout getParentLayout(AddFundsActivity context) {
        return context.parent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_funds);
        init();

        // The balance is read once here, so it is not updated while this screen stays open.
        BalanceTextView.setText(UiHelper.newBuilder("₹").append(ProfileSingleton.getInstance().getWalletBalance()).toString());

        AddButton1.setOnClickListener(this);
        AddButton2.setOnClickListener(this);
        AddButton3.setOnClickListener(this);
        AddMoneyButton.setOnClickListener(this);
        AmountEditText.addTextChangedListener(this);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(AddFundsActivity.this);
            }
        });
        IssueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent issueIntent = new Intent(AddFundsActivity.this, TransactionIssueActivity.class);
                startActivity(issueIntent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        // The settlement row is routed through the shared onClick, unlike the cross and issue
        // rows, which have their own listeners.
        WalletSettlementLayout.setOnClickListener(this);
        // Sets the add button's initial state before any typing; after that, onTextChanged keeps
        // it in step.
        isValid();
    }

    private void init() {
        parent = (RelativeLayout) findViewById(R.id.parentLayout);
        AmountEditText = (EditText) findViewById(R.id.AddFundAmountEditText);
        AddButton1 = (Button) findViewById(R.id.AddButton1);
        AddButton2 = (Button) findViewById(R.id.AddButton2);
        AddButton3 = (Button) findViewById(R.id.AddButton3);
        BalanceTextView = (TextView) findViewById(R.id.AFWalletBalance);
        AddMoneyButton = (Button) findViewById(R.id.AddFundButton);
        cross = findViewById(R.id.cross);
        IssueLayout = (LinearLayout) findViewById(R.id.IssueLayout);
        WalletSettlementLayout=(LinearLayout)findViewById(R.id.walletSettlementLayout);
    }

    /**
     * Empty text makes the add button unclickable and bitGreen; any text makes it clickable and
     * blue.
     */
    private void isValid() {
        if (UiHelper.isTextEmpty(AmountEditText)) {
            AddMoneyButton.setClickable(false);
            AddMoneyButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        } else {
            AddMoneyButton.setClickable(true);
            AddMoneyButton.setBackgroundColor(getResources().getColor(R.color.blue));
        }
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    /**
     * finish comes before the close animation so the animation applies to this activity leaving.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    @Override
    public void onClick(View v) {
        // prev stays 0 when the field is empty, so the first quick-add sets the amount to the
        // button's value.
        double prev = 0;
        if (!UiHelper.textEqualsIgnoreCase(AmountEditText, "")) {
            // The field takes digits only and the quick-add buttons write numbers, so the text parses.
            prev = Double.parseDouble(AmountEditText.getText().toString());
        }
        switch (v.getId()) {
            case R.id.AddButton1:
                // The sum is a double, so it is written with a decimal point. For example, "50"
                // plus AddButton2 gives 150.0, and the field then shows "150.0", which parses
                // again on the next press.
                AmountEditText.setText(UiHelper.newBuilder("").append(prev + 50).toString());
                break;
            case R.id.AddButton2:
                AmountEditText.setText(UiHelper.newBuilder("").append(prev + 100).toString());
                break;
            case R.id.AddButton3:
                AmountEditText.setText(UiHelper.newBuilder("").append(prev + 200).toString());
                break;
            case R.id.AddFundButton:
                // Adding money only shows this message; onStartTransaction is not reached from
                // this handler.
                new util().snackBar(parent,"This service is not available right now!",R.color.snackBarColor);
                break;
                case R.id.walletSettlementLayout:
                    // The dialog is created before the request and handed over, so
                    // WalletSettlement is in charge of dismissing it when the call ends.
                    Dialog dialog = UiHelper.createDialog(this);
                    WalletSettlement(dialog);
                    break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        new util().checkSession((Activity) context);
        super.onResume();
        // A receiver is obtained only when none is held. onPause unregisters it and sets it to
        // null, so each resume gets a fresh one.
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(context);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = null;
    }

    public void onStartTransaction(String checksumHash, String orderId) {
        // Uses the production environment, so every transaction started here is a live payment.
        final PaytmPGService service = PaytmPGService.getProductionService();

        Map<String, String> paramMap = new HashMap<String, String>();

        paramMap.put("MID", "YOUR_PAYTM_MERCHANT_ID");
        // The order ID is used here and again in the callback address, so both refer to the same
        // order.
        paramMap.put("ORDER_ID", orderId);
        paramMap.put("CUST_ID", ProfileSingleton.getInstance().getUserId());
        paramMap.put("INDUSTRY_TYPE_ID", "ECommerce");
        paramMap.put("CHANNEL_ID", "WEB");
        // The amount is sent exactly as the field shows it, for example "150.0" after quick-add
        // presses.
        paramMap.put("TXN_AMOUNT", "" + AmountEditText.getText().toString());
        paramMap.put("WEBSITE", "YOUR_PAYTM_WEBSITE");
        paramMap.put("CALLBACK_URL", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId);
        paramMap.put("EMAIL", ProfileSingleton.getInstance().getEmailId());
        paramMap.put("MOBILE_NO", ProfileSingleton.getInstance().getMobileNo());
        // The checksum is supplied by the caller and passed through unchanged; it must match the
        // parameters set above.
        paramMap.put("CHECKSUMHASH", checksumHash);

        PaytmOrder Order = new PaytmOrder(paramMap);

        // No client certificate is given, so only the order parameters configure the service.
        service.initialize(Order, null);

        service.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback() {

            @Override
            public void someUIErrorOccurred(String inErrorMessage) {
                new util().snackBar(getParentLayout(AddFundsActivity.this), "" + inErrorMessage, R.color.snackBarColor);
            }


            @Override
            public void onTransactionResponse(Bundle bundle) {
                // A progress dialog is shown before the result is checked. Every branch below
                // dismisses it, including the catch for a missing field.
                final Dialog dialog = new util().showDialog(AddFundsActivity.this);
                UiHelper.logConcat("Payment Transaction is successful ", bundle);
                TextToDecrypt textToDecrypt = new TextToDecrypt();
                try {
                    // A missing RESPCODE makes getString return null, and the call on it throws.
                    // The outer catch then dismisses the dialog and shows the generic error.
                    if (bundle.getString("RESPCODE").equalsIgnoreCase("01")) {
                        // Joins nine fields with commas in a fixed order: user ID, user code,
                        // STATUS, CHECKSUMHASH, ORDERID, TXNAMOUNT, MID, RESPCODE, RESPMSG.
                        String Response = ProfileSingleton.getInstance().getUserId() + "," + ProfileSingleton.getInstance().getUserCode() + "," + bundle.getString("STATUS") + "," + bundle.getString("CHECKSUMHASH") + "," + bundle.getString("ORDERID") + "," + bundle.getString("TXNAMOUNT") + "," + bundle.getString("MID") + "," + bundle.getString("RESPCODE") + "," + bundle.getString("RESPMSG");

                        // The summary is encrypted before it leaves the device and travels in the
                        // TextToDecrypt body.
                        textToDecrypt.setTextToDecrypt(new util().Encrypt(Response, "ENCRYPTION_KEY_PLACEHOLDER"));

                        RetroClient.getApiService("https://backend.example/MobApi/")
                                .getVerifyPaytmTopup(textToDecrypt)
                                .enqueue(new Callback<GetVerifyPaytmTopupModel>() {
                                    @Override
                                    public void onFailure(Call<GetVerifyPaytmTopupModel> call, Throwable t) {
                                        UiHelper.dismissDialog(dialog).snackBar(getParentLayout(AddFundsActivity.this), "Connection Problem.Please try again later.", R.color.snackBarColor);
                                    }

                                    @Override
                                    public void onResponse(Call<GetVerifyPaytmTopupModel> call, Response<GetVerifyPaytmTopupModel> response) {
                                        // Only HTTP 200 counts as verified. Any other code
                                        // dismisses the dialog and shows a generic message without
                                        // reading the body.
                                        if (response.code() == 200) {
                                            try {
                                                dialog.dismiss();
                                                Intent intent = new Intent(AddFundsActivity.this, MainActivity.class);
                                                // CLEAR_TOP with SINGLE_TOP brings back the running
                                                // MainActivity and clears the screens above it
                                                // instead of stacking a new copy; RefreshBalance
                                                // asks it to reload the wallet.
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                intent.putExtra("RefreshBalance", true);
                                                startActivity(intent);
                                                new util().snackBar(getParentLayout(AddFundsActivity.this), "" + response.body().getResponse(), R.color.lightDarkGreen);
                                            } catch (Exception e) {
                                                dialog.dismiss();
                                                e.printStackTrace();
                                                new util().snackBar(getParentLayout(AddFundsActivity.this), "Server Error.Please try again later", R.color.snackBarColor);
                                            }
                                        } else {
                                            UiHelper.dismissDialog(dialog).snackBar(getParentLayout(AddFundsActivity.this), "Something went wrong.Please try again later.", R.color.snackBarColor);
                                        }
                                    }
                                });
                    } else {
                        // Any response code other than "01" is treated as a failed payment, and
                        // the gateway's own RESPMSG is shown.
                        dialog.dismiss();
                        new util().snackBar(getParentLayout(AddFundsActivity.this), bundle.getString("RESPMSG"), R.color.snackBarColor);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    new util().snackBar(getParentLayout(AddFundsActivity.this), "Something went wrong.Please try again later.", R.color.snackBarColor);
                }

            }


            @Override
            public void networkNotAvailable() {
                new util().snackBar(getParentLayout(AddFundsActivity.this), "Connection Problem.Please try again later.", R.color.snackBarColor);
            }

            @Override
            public void clientAuthenticationFailed(String inErrorMessage) {
                new util().snackBar(getParentLayout(AddFundsActivity.this), "" + inErrorMessage, R.color.snackBarColor);
            }

            @Override
            public void onErrorLoadingWebPage(int iniErrorCode,
                                              String inErrorMessage, String inFailingUrl) {
                new util().snackBar(getParentLayout(AddFundsActivity.this), "" + inErrorMessage, R.color.snackBarColor);
            }


            @Override
            public void onBackPressedCancelTransaction() {
                // Backing out of the payment page only shows a message; nothing is sent to the
                // backend.
                new util().snackBar(getParentLayout(AddFundsActivity.this), "Transaction Cancelled", R.color.snackBarColor);
            }

            @Override
            public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
                String msg = "Payment Transaction Failed " + inErrorMessage;
                // The cancel reason is not shown; the user always sees the fixed failure text.
                new util().snackBar(getParentLayout(AddFundsActivity.this), "Paytm Transaction Failed", R.color.snackBarColor);
            }

        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Rechecked on every edit, so clearing the field disables the add button right away.
        isValid();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void WalletSettlement(final Dialog dialog){
        // The request carries only the user code and user type from ProfileSingleton.
        WalletSettlementDataBody walletSettlementDataBody=new WalletSettlementDataBody();
        walletSettlementDataBody.setUsercode(ProfileSingleton.getInstance().getUserCode());
        walletSettlementDataBody.setUserType(ProfileSingleton.getInstance().getUserType());
        RetroClient.getApiService("https://backend.example/AEPS/")
                .getWalletSettlementDataModel(walletSettlementDataBody)
                .enqueue(new Callback<GetWalletSettlementDataModel>() {
                    @Override
                    public void onFailure(Call<GetWalletSettlementDataModel> call, Throwable t) {
                        // On a network failure the dialog is dismissed here, because the dismissal
                        // at the end of onResponse does not run on this path.
                        UiHelper.dismissDialog(dialog).snackBar(getParentLayout(AddFundsActivity.this), "Connection Problem.Please try again later.", R.color.snackBarColor);
                    }

                    @Override
                    public void onResponse(Call<GetWalletSettlementDataModel> call, Response<GetWalletSettlementDataModel> response) {
                        if (response.code() == 200) {
                            try {
                               // Status codes are compared as strings, ignoring case. A null body
                               // or status code throws and is caught below.
                               if (response.body().getStatuscode().equalsIgnoreCase("001")){
                                   if (response.body().getData()!=null && response.body().getData().size()>0){
                                       int size = response.body().getData().size();
                                   }else {
                                       // Status "001" with a null or empty data list shows this
                                       // notice.
                                       new util().snackBar(getParentLayout(AddFundsActivity.this),
                                               "No Default Data Found!",
                                               R.color.snackBarColor);
                                   }

                               }
                               else if (response.body().getStatuscode().equalsIgnoreCase("002")){
                                   // nothing is shown for this status
                               }
                               else {
                                   // Any status other than "001" or "002" shows the server's
                                   // message text.
                                   new util().snackBar(getParentLayout(AddFundsActivity.this),
                                           response.body().getMessage(),
                                           R.color.snackBarColor);
                               }
                            } catch (Exception e) {
                                // Any exception while reading the body is printed and turned into
                                // a generic message.
                                UiHelper.printError(e).snackBar(getParentLayout(AddFundsActivity.this), "Something went wrong.Please try again later.", R.color.snackBarColor);
                            }
                        } else {
                            new util().snackBar(getParentLayout(AddFundsActivity.this), "Server Error.Please try again later", R.color.snackBarColor);
                        }
                        // Runs after every onResponse branch, including the error paths, so the
                        // dialog opened in onClick is closed once per response.
                        dialog.dismiss();
                    }
                });
    }
}
