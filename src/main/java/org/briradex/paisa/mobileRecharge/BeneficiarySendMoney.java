/*
 * Sends money to one beneficiary whose name, account, IFSC, bank and id come as intent extras from
 * BeneficiaryList. onCreate fills the labels and the wallet balance, and keeps the send button
 * enabled only while the amount field has text. On click, the amount must be between ₹10 and ₹5000
 * and within the wallet balance. The request is then built as an encrypted comma-joined string and
 * posted through fundTransfer. The reply either shows a message or hands the status code and
 * transfer details to util().ToAfterActivity.
 */
package org.briradex.paisa.mobileRecharge;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.TextToDecrypt;
import org.briradex.paisa.apiService.DataModel.GetDmtFundTransfer;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.BeneficiarySingleton;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BeneficiarySendMoney extends AppCompatActivity {
    public TextView SNameTextView, SAccountNumberTextView, SIfscTextView, SBankNameTextView,bene_wallet_balance;
    public EditText SAmountEditText;
    public RadioButton SNiftRadioButton, SImpsRadioButton;
    public Button SSendMoneyButton;
    public Bundle data;
    public RelativeLayout ParentLayout;
    /**
     * Passed to ToAfterActivity as the transaction label.
     */
    public String TransactionName="Money Transfer";
    public View cross;
    /**
     * Created in onResume and cleared in onPause, as in BeneficiaryList.
     */
    public ConnectivityReceiver receiver;

    public Context context = this;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary_send_money);
        // init must run first: it loads the intent extras into data and finds every view used
        // below.
        init();
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        // getColor(int, Theme) exists only from API 23; older devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            SAmountEditText.setHintTextColor(getResources().getColor(R.color.littleMoreBlack,null));
        }else {
            SAmountEditText.setHintTextColor(getResources().getColor(R.color.littleMoreBlack));
        }

        // These keys match the extras put by BeneficiaryList.toSendMoney.
        SNameTextView.setText(data.getString("BeneficiaryName"));
        SAccountNumberTextView.setText(new util().getAccountNumberFormat(data.getString("BeneficiaryAccountNumber")));
        SIfscTextView.setText(data.getString("BeneficiaryIfsc"));
        SBankNameTextView.setText((data.getString("BankName")));
       // Shows the wallet balance string from ProfileSingleton with a rupee sign in front.
       bene_wallet_balance.setText(UiHelper.newBuilder("₹ ").append(ProfileSingleton.getInstance().getWalletBalance()).toString());

        SAmountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checked on every keystroke, so the button state follows the field.
                isAllInputValid();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        SSendMoneyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Both bounds are inclusive: 10 and 5000 pass, while 9.99 and 5000.01 are
                // rejected. For example, "250" passes if the parsed wallet balance is at least
                // 250.
                double amount=Double.parseDouble(SAmountEditText.getText().toString());
                 if (amount<10){
                      new util().snackBar(ParentLayout, "Amount should be equal to or more than ₹10!", R.color.snackBarColor);
                }else if (amount>5000){
                        new util().snackBar(ParentLayout, "Amount should be equal to or less than ₹5000!", R.color.snackBarColor);
                }else if (Double.parseDouble(ProfileSingleton.getInstance().getWalletBalance())<Double.parseDouble(SAmountEditText.getText().toString())||Double.parseDouble(ProfileSingleton.getInstance().getWalletBalance())<=0){
                new util().snackBar(ParentLayout, "Insufficient balance in wallet!", R.color.snackBarColor);
            }else {
                    TextToDecrypt fundTransfer = new TextToDecrypt();
                    try {
                        // Nine fields joined by commas in this fixed order: user id, remitter
                        // mobile, beneficiary id, user code, amount as typed, mode, account
                        // number, IFSC and a fixed code. The mode is NEFT only when that radio is
                        // checked; otherwise IMPS is sent.
                        fundTransfer.setTextToDecrypt(new util().Encrypt(
                                 ProfileSingleton.getInstance().getUserId()+"" + "," +
                                        BeneficiarySingleton.ourInstance.getMobileNo()+ "," +
                                        data.getString("BeneId") + "," +
                                        ProfileSingleton.getInstance().getUserCode()+ "," +
                                        SAmountEditText.getText().toString()+ "," +
                                        (SNiftRadioButton.isChecked() ? "NEFT" : "IMPS")+ "," +
                                        data.getString("BeneficiaryAccountNumber")+ "," +
                                        data.getString("BeneficiaryIfsc")+ "," +
                                        "MM000001", "ENCRYPTION_KEY_PLACEHOLDER"));
                        fundTransfer(fundTransfer);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });
        // The first call runs with an empty field, so the button starts unclickable and coloured
        // bitGreen.
        isAllInputValid();
    }


    public void init() {
        data = getIntent().getExtras();
        ParentLayout = (RelativeLayout) findViewById(R.id.activity_beneficiary_send_money);
        SNameTextView = (TextView) findViewById(R.id.SNameTextView);
        SAccountNumberTextView = (TextView) findViewById(R.id.SAccountNumberTextView);
        SIfscTextView = (TextView) findViewById(R.id.SIfscTextView);
        SAmountEditText = (EditText) findViewById(R.id.SAmountEditText);
        SNiftRadioButton = (RadioButton) findViewById(R.id.SNiftRadioButton);
        SImpsRadioButton = (RadioButton) findViewById(R.id.SImpsRadioButton);
        SBankNameTextView = (TextView) findViewById(R.id.SBankNameTextView);
        SSendMoneyButton = (Button) findViewById(R.id.SSendMoneyButton);
        bene_wallet_balance=(TextView)findViewById(R.id.bene_wallet_balance);
        cross=findViewById(R.id.cross);
    }


    /**
     * Hides the keyboard once a focused field holds exactly 4 characters, such as "5000". Any
     * non-empty text enables the send button and colours it blue; empty text disables it.
     */
    private void isAllInputValid() {
        if (UiHelper.getTextLength(SAmountEditText) == 4 && SAmountEditText.isFocused()) {
            new util().hideKeyBoard(SAmountEditText, BeneficiarySendMoney.this);
        }

        if (UiHelper.getTextLength(SAmountEditText) > 0 ) {
            SSendMoneyButton.setClickable(true);
            SSendMoneyButton.setBackgroundColor(getResources().getColor(R.color.blue));
        } else {
            SSendMoneyButton.setClickable(false);
            SSendMoneyButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));

        }

    }
    @Override
    public void onPause() {
        super.onPause();

        // The field is cleared after unregistering, so onResume creates a new receiver.
        if (receiver!=null)unregisterReceiver(receiver);
        receiver=null;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The session is checked each time the screen resumes.
        new util().checkSession((Activity) context);
        super.onResume();

        if (receiver==null) {
            receiver = new util().getNoInternetReceiver(context);
        }
    }

    /**
     * Posts the encrypted transfer with a progress dialog open. On HTTP 200, a non-null message is
     * shown as is. Without a message, a null status code shows the status text or a server error.
     * Otherwise the status code, amount, bank, account and returned name go to ToAfterActivity.
     */
    private void fundTransfer(TextToDecrypt body) {
        final Dialog dialog= UiHelper.createDialog(BeneficiarySendMoney.this);
        Call<GetDmtFundTransfer> fundTransferCall = RetroClient.getApiService("https://api.example/DMT/").getDmtFundTransfer(body);
        fundTransferCall.enqueue(new Callback<GetDmtFundTransfer>() {
            @Override
            public void onResponse(Call<GetDmtFundTransfer> fundTransferCall, Response<GetDmtFundTransfer> response) {
                if (response.code() == 200) {
                    try {
                        if (response.body().getMessage() != null) {
                            new util().snackBar(ParentLayout, "" + response.body().getMessage(), R.color.snackBarColor);
                        }else {
                            if (response.body().getStatuscode()==null){
                                dialog.dismiss();
                                new util().snackBar(ParentLayout, response.body().getStatus() != null ? response.body().getStatus() : "Server Error.Please try again later", R.color.snackBarColor);
                            }else {
                                // The bank name and account number come from the intent extras;
                                // the amount and name come from the reply.
                                new util().ToAfterActivity(BeneficiarySendMoney.this,response.body().getStatuscode(),TransactionName,response.body().getData().getAmount(),data.getString("BankName"),data.getString("BeneficiaryAccountNumber"), response.body().getData().getName());
                                dialog.dismiss();
                                new util().snackBar(ParentLayout, response.body().getStatus() != null ? response.body().getStatus() : "NA", R.color.snackBarColor);

                            }

                        }
                    } catch (Exception e) {
                        UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                        e.printStackTrace();
                    }
                } else {
                    UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                }
                // Closes the dialog on every onResponse path, including the message branch, which
                // does not dismiss it itself.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<GetDmtFundTransfer> fundTransferCall, Throwable t) {
                // Network or conversion failures close the dialog and show a connection message.
                UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });
    }

    /**
     * Finishes this screen and replaces the exit animation with close1/close2.
     */
    private void closeActivity() {
        BeneficiarySendMoney.this.finish();
        overridePendingTransition(R.anim.close1,R.anim.close2);
    }

    @Override
    public void onBackPressed() {
        // super handles the back press, and closeActivity then applies the close animation.
        super.onBackPressed();
        closeActivity();
    }
}
