/*
 * Shows a beneficiary's details taken from the launching Intent's extras, takes an amount and
 * submits an IMPS transfer to a remote API through Retrofit. onCreate binds the views through
 * init, fills them from the extras and the cached wallet balance, and keeps the send button
 * clickable only while the amount field has text. A tap checks the amount against fixed bounds,
 * the wallet balance and the remaining transfer limit before airtelFundTransfer posts the request.
 * On a success status the receipt activity opens with the response details, and the shared limit
 * and wallet singletons are updated from the response.
 */
package org.briradex.paisa.airtel;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Random;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.AirtelSendMoneyBody;
import org.briradex.paisa.apiService.DataModel.GetAirtelSendMoneyModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.AirtelSingleton;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BeneficiarySendMoney extends AppCompatActivity {

    /**
     * Passed to the receipt screen as the TransactionName extra.
     */
    public String TransactionName = "Money Transfer";

    public Context context = this;
    //Views
    public RelativeLayout ParentLayout;
    public TextView SNameTextView;
    public TextView SAccountNumberTextView;
    public TextView SIfscTextView;
    public TextView SBankNameTextView;
    public EditText SAmountEditText;
    public RadioButton SNiftRadioButton;
    public RadioButton SImpsRadioButton;
    public Button SSendMoneyButton;
    public View cross;
    public TextView bene_wallet_balance;

    /**
     * Extras of the launching Intent, read by onCreate and airtelFundTransfer; a missing key gives
     * null in the view text and in the request body.
     */
    public Bundle data;

    /**
     * Created in onResume when none is held, then unregistered and set back to null in onPause.
     */
    public ConnectivityReceiver receiver;


    /**
     * Must run after setContentView, because findViewById returns null until the layout is set.
     */
    public void init() {
        ParentLayout = findViewById(R.id.activity_beneficiary_send_money);
        SNameTextView = findViewById(R.id.SNameTextView);
        SAccountNumberTextView = findViewById(R.id.SAccountNumberTextView);
        SIfscTextView = findViewById(R.id.SIfscTextView);
        SAmountEditText = findViewById(R.id.SAmountEditText);
        SNiftRadioButton = findViewById(R.id.SNiftRadioButton);
        SImpsRadioButton = findViewById(R.id.SImpsRadioButton);
        SBankNameTextView = findViewById(R.id.SBankNameTextView);
        SSendMoneyButton = findViewById(R.id.SSendMoneyButton);
        bene_wallet_balance = findViewById(R.id.bene_wallet_balance);
        cross = findViewById(R.id.cross);
        data = getIntent().getExtras();

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity by default, and closeActivity then applies the
        // custom close animation.
        super.onBackPressed();
        closeActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airtel_send_money);
        init();
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });

        // The getColor overload that takes a theme exists only from API 23, so older versions use
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SAmountEditText.setHintTextColor(getResources().getColor(R.color.littleMoreBlack, null));
        } else {
            SAmountEditText.setHintTextColor(getResources().getColor(R.color.littleMoreBlack));
        }


        SNameTextView.setText(data.getString("BeneficiaryName"));
        SAccountNumberTextView.setText(new util().getAccountNumberFormat(data.getString("BeneficiaryAccountNumber")));
        SIfscTextView.setText(data.getString("BeneficiaryIfsc"));
        SBankNameTextView.setText(data.getString("BankName"));

        // Shows the cached profile balance with a rupee prefix; it is set once here.
        bene_wallet_balance.setText(UiHelper.newBuilder("₹ ").append(ProfileSingleton.getInstance().getWalletBalance()).toString());


        SAmountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the button state follows the field as the user types.
                isAllInputValid();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        SSendMoneyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Remaining limit is total minus used, e.g. total 25000 and used 24000 give 1000.
                double money = Double.parseDouble(AirtelSingleton.ourInstance.getTotal_limit()) - Double.parseDouble(AirtelSingleton.ourInstance.getUsed_limit());

                // Checks run in order and only the first failing one is reported: minimum 10,
                // maximum 5000, wallet balance, then remaining limit. The field is not empty here
                // because isAllInputValid makes the button unclickable while it is.
                if (Double.parseDouble(SAmountEditText.getText().toString()) < 10) {

                    new util().snackBar(ParentLayout, "Amount should be equal to or more than ₹10!", R.color.snackBarColor);
                } else if (Double.parseDouble(SAmountEditText.getText().toString()) > 5000) {

                    new util().snackBar(ParentLayout, "Amount should be equal to or less than ₹5000!", R.color.snackBarColor);
                } else if (Double.parseDouble(ProfileSingleton.getInstance().getWalletBalance()) < Double.parseDouble(SAmountEditText.getText().toString()) || Double.parseDouble(ProfileSingleton.getInstance().getWalletBalance()) <= 0) {
                    new util().snackBar(ParentLayout, "Insufficient balance in wallet!", R.color.snackBarColor);
                } else if (money < Double.parseDouble(SAmountEditText.getText().toString())) {
                    new util().snackBar(ParentLayout, "You have exceeded your maximum transaction limit", R.color.snackBarColor);
                } else {
                    airtelFundTransfer();
                }
            }
        });
        isAllInputValid();
    }


    /**
     * Builds the request body from the profile singleton, the extras and the typed amount, and
     * posts it asynchronously. The progress dialog stays up until a response or a failure arrives.
     */
    private void airtelFundTransfer()
    {
        final Dialog pd = UiHelper.createDialog(this);
        AirtelSendMoneyBody body = new AirtelSendMoneyBody();
        body.setAgentcode(ProfileSingleton.getInstance().getUserCode());
        body.setAmount(SAmountEditText.getText().toString());
        // The body's bank name field carries the BankId extra, not the BankName shown on screen.
        body.setBankname(data.getString("BankId"));
        body.setBcId(ProfileSingleton.getInstance().getAepsbcid());
        body.setBeneaccno(data.getString("BeneficiaryAccountNumber"));
        body.setBenemobile(data.getString("BeneMobileNo"));
        body.setBenename(data.getString("BeneficiaryName"));
        // A new reference is generated on each call, so every tap sends a different one.
        body.setClientrefno(CustRefNo());
        body.setCustno(AirtelSingleton.ourInstance.getCustmobile());
        body.setIfsc(data.getString("BeneficiaryIfsc"));
        // Mode is fixed here and also passed to the receipt as IMPS.
        body.setMode("IMPS");
        body.setUserid(ProfileSingleton.getInstance().getUserId());
        RetroClient.getApiService("https://api.transfer.example/Airtel/").getAirtelSendMoneyApi(body).enqueue(new Callback<GetAirtelSendMoneyModel>() {
            @Override
            public void onResponse(Call<GetAirtelSendMoneyModel> call, Response<GetAirtelSendMoneyModel> response) {
                // Only HTTP 200 is parsed, and any other code shows a server error. A null body or
                // an empty data list throws inside the try and is reported as a generic error.
                if(response.code()==200){
                    try {
                        // Status 001 means success; any other status, including null, shows the
                        // message from the server.
                        if (response.body().getStatuscode() != null && response.body().getStatuscode().equalsIgnoreCase("001")) {
                            Intent intent = new Intent(BeneficiarySendMoney.this, AirtelReceiptActivity.class);
                            intent.putExtra("TransactionName", TransactionName);
                            intent.putExtra("BankName", data.getString("BankName"));
                            intent.putExtra("BeneficiaryAccountNumber", data.getString("BeneficiaryAccountNumber"));
                            intent.putExtra("BeneficiaryName", data.getString("BeneficiaryName"));
                            intent.putExtra("BeneMobileNo", data.getString("BeneMobileNo"));
                            intent.putExtra("BeneficiaryIfsc", data.getString("BeneficiaryIfsc"));
                            intent.putExtra("fesessionid", response.body().getData().get(0).getFesessionid());
                            intent.putExtra("tranid", response.body().getData().get(0).getTranid());
                            intent.putExtra("rrn", response.body().getData().get(0).getRrn());
                            intent.putExtra("externalrefno", response.body().getData().get(0).getExternalrefno());
                            // Falls back to the typed amount when the response amount is null or
                            // empty.
                            String amt = "";
                            if (response.body().getData().get(0).getAmount() == null || response.body().getData().get(0).getAmount().equals("")) {
                                amt = SAmountEditText.getText().toString();
                            } else {
                                amt = response.body().getData().get(0).getAmount();
                            }
                            intent.putExtra("amount", amt);
                            intent.putExtra("responsetimestamp", response.body().getData().get(0).getResponsetimestamp());
                            intent.putExtra("charges", response.body().getData().get(0).getCharges());
                            intent.putExtra("benename", response.body().getData().get(0).getBenename());
                            intent.putExtra("messagetext", response.body().getData().get(0).getMessagetext());
                            intent.putExtra("code", response.body().getData().get(0).getCode());
                            intent.putExtra("errorcode", response.body().getData().get(0).getErrorcode());
                            intent.putExtra("mahatxnfee", response.body().getData().get(0).getMahatxnfee());

                            intent.putExtra("Mode","IMPS");
                            // Each limit or balance field is applied only if it is present,
                            // non-empty and not the literal text null.
                            if (response.body().getTotatLimit() != null && !response.body().getTotatLimit().equalsIgnoreCase("null") && !TextUtils.isEmpty(response.body().getTotatLimit())) {
                                AirtelSingleton.ourInstance.setTotal_limit("" + response.body().getTotatLimit());
                            }
                            if (response.body().getRemaining_limit() != null && !response.body().getRemaining_limit().equalsIgnoreCase("null") && !TextUtils.isEmpty(response.body().getRemaining_limit())) {
                                // The used limit is total minus remaining, computed with
                                // BigDecimal to avoid binary rounding, and uses the total that may
                                // have just been set above; e.g. total 25000 and remaining 23500
                                // store 1500.
                                AirtelSingleton.ourInstance.setUsed_limit(new BigDecimal(AirtelSingleton.ourInstance.getTotal_limit().trim()).subtract(new BigDecimal(response.body().getRemaining_limit().trim())).toPlainString());
                            }
                            if (response.body().getAvaillimit() != null && !response.body().getAvaillimit().equalsIgnoreCase("null") && !TextUtils.isEmpty(response.body().getAvaillimit())) {
                                // The response's availlimit becomes the new cached wallet balance.
                                ProfileSingleton.getInstance().setWalletBalance(""+response.body().getAvaillimit().trim());
                            }
                            // The receipt opens and this screen finishes, so Back does not return
                            // to the filled form.
                            startActivity(intent);
                            finish();
                        }
                        else if (response.body().getStatuscode() != null && response.body().getStatuscode().equalsIgnoreCase("111")) {
                            new util().snackBar(ParentLayout,response.body().getMessage(),R.color.snackBarColor);
                        }
                        else {
                            new util().snackBar(ParentLayout,response.body().getMessage(),R.color.snackBarColor);
                        }
                    }catch (Exception e){
                        UiHelper.printError(e).snackBar(ParentLayout,"Something went wrong.Please try again later.",R.color.snackBarColor);
                    }
                }else{
                    new util().snackBar(ParentLayout,"Server Error.Please try again later",R.color.snackBarColor);
                }
                // Runs after every outcome of a received response, including the exception path.
                pd.dismiss();
            }

            @Override
            public void onFailure(Call<GetAirtelSendMoneyModel> call, Throwable t) {
                // Network or conversion failures dismiss the dialog and show a connection message.
                UiHelper.dismissDialog(pd).snackBar(ParentLayout,"Connection Problem.Please try again later.",R.color.snackBarColor);
            }
        });

    }

    /**
     * Returns MAH followed by six characters that java.util.Random picks at indices 0 to 54 of
     * ALLOWED_CHARACTERS, e.g. MAHk3Tq7B; uniqueness is not checked.
     */
    private String CustRefNo() {
        StringBuilder custref = new StringBuilder();
        String ALLOWED_CHARACTERS = "abcdefghjkmnopqrstuvwxyzABCEFGHJKMOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        for (int i = 0; i < 6; i++) {
            char c = ALLOWED_CHARACTERS.charAt(random.nextInt(55));
            custref.append(c);
        }

        return UiHelper.newBuilder("MAH").append(custref.toString()).toString();
    }

    private void closeActivity() {
        // overridePendingTransition is called right after finish so that the close animations
        // apply to this exit.
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }


    /**
     * Also called once at the end of onCreate, so the button starts in the state that matches an
     * empty field.
     */
    private void isAllInputValid() {

        // hide the keyboard once four characters have been typed
        if (UiHelper.getTextLength(SAmountEditText) == 4 && SAmountEditText.isFocused()) {
            util util = new util();
            util.hideKeyBoard(SAmountEditText, this);

        }
        // Any text makes the button clickable with a blue background; an empty field makes it
        // unclickable and uses the bitGreen colour.
        if (UiHelper.getTextLength(SAmountEditText) > 0) {

            SSendMoneyButton.setClickable(true);
            SSendMoneyButton.setBackgroundColor(getResources().getColor(R.color.blue));

        } else {

            SSendMoneyButton.setClickable(false);
            SSendMoneyButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));

        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // The session check runs on every resume, before the receiver is set up.
        new util().checkSession((Activity) context);

        super.onResume();
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(context);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The receiver is cleared after unregistering, so the next onResume creates a new one.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = null;
    }
}
