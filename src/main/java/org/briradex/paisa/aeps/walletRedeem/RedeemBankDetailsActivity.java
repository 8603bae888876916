/*
 * Collects bank account details for wallet redemption and sends them to a remote service. The bank
 * name and icon come from the launching intent's extras, and the user fills in the IFSC code,
 * account number and holder name and picks an account type. Each text edit re-runs validate, which
 * enables the submit button only once all four fields are filled. Submit checks the holder name,
 * then posts the details asynchronously while a progress dialog shows. A success code opens a
 * result dialog whose button returns to WalletRedeemActivity.
 */
package org.briradex.paisa.aeps.walletRedeem;

import app.text.helpers.UiHelper;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.regex.Pattern;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.AepsWalletBankBody;
import org.briradex.paisa.apiService.DataModel.GetAepsWalletBankModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemBankDetailsActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener {

    /**
     * Account-type codes stored in accountType and sent to the service as its string form, so "1"
     * for saving and "2" for current.
     */
    public static int SAVING = 1;
    public static int CURRENT = 2;
    public EditText AccountHolderEditText;
    public EditText AccountNumberEditText;
    /**
     * Stays 0 until a radio button is checked, so a submit with no type chosen sends "0".
     */
    public int accountType;
    public ImageView bankIconImageView;
    public EditText BankNameEditText;
    public View cross;
    public EditText IfscCodeEditText;
    public RadioGroup radioGroup;
    public RadioButton currentRadioButton;

    public RadioButton savingRadioButton;
    public RelativeLayout ParentLayout;
    /**
     * Captured when the instance is constructed and used later for Glide, the session check and
     * the connectivity receiver.
     */
    public Context context = RedeemBankDetailsActivity.this;
    public ConnectivityReceiver receiver;
    public Bundle bundle;

    public Button SubmitButton;

    private void init() {

        // Read first because the Glide load and the bank name below both read from these extras.
        bundle = getIntent().getExtras();

        ParentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        cross = findViewById(R.id.cross);
        BankNameEditText = (EditText) findViewById(R.id.BankNameEditText);
        IfscCodeEditText = (EditText) findViewById(R.id.IfscCodeEditText);
        AccountNumberEditText = (EditText) findViewById(R.id.AccountNumberEditText);
        AccountHolderEditText = (EditText) findViewById(R.id.AccountHolderEditText);
        bankIconImageView = (ImageView) findViewById(R.id.bankIconImageView);

        radioGroup = (RadioGroup) findViewById(R.id.accountTypeRadioGroup);
        SubmitButton = (Button) findViewById(R.id.SubmitButton);
        savingRadioButton = (RadioButton) findViewById(R.id.savingAccount);
        currentRadioButton = (RadioButton) findViewById(R.id.currentAccount);

        // Shows the icon at the "BankUrl" extra, with the bank drawable displayed until it loads
        // or if it fails.
        Glide.with(context)
                .load(bundle.getString("BankUrl"))
                .apply(new RequestOptions().placeholder(R.drawable.icon_bank))
                .into(bankIconImageView);

        // The bank name comes only from the "BankName" extra and is read-only; its text is set
        // before the listener is attached, so this setText does not trigger validate.
        BankNameEditText.setEnabled(false);
        BankNameEditText.setText(bundle.getString("BankName"));

        // Every edit to any of the four fields calls onTextChanged, which re-runs validate.
        BankNameEditText.addTextChangedListener(this);
        IfscCodeEditText.addTextChangedListener(this);
        AccountNumberEditText.addTextChangedListener(this);
        AccountHolderEditText.addTextChangedListener(this);

        cross.setOnClickListener(this);
        SubmitButton.setOnClickListener(this);
    }

    /**
     * Called only from the submit click with the progress dialog already showing; each callback
     * path is meant to close that dialog.
     */
    private void redeemBankDetailsApi(final Dialog dialog) {


        AepsWalletBankBody aepsWalletBankBody = new AepsWalletBankBody();
        // All text fields are trimmed, so stray spaces around a value are not sent.
        aepsWalletBankBody.setAccname(AccountHolderEditText.getText().toString().trim());
        aepsWalletBankBody.setAccno(AccountNumberEditText.getText().toString().trim());
        // Concatenating with an empty string turns the int code into text, for example CURRENT
        // becomes "2".
        aepsWalletBankBody.setAcctype(accountType + "");
        aepsWalletBankBody.setBankname(BankNameEditText.getText().toString().trim());
        aepsWalletBankBody.setIfsc(IfscCodeEditText.getText().toString().trim());
        aepsWalletBankBody.setUsercode(ProfileSingleton.getInstance().getAepsbcid());

        Call<GetAepsWalletBankModel> call = RetroClient.getApiService("https://api.wallet-service.example/AEPS/").getAepsWalletBankUpdateApi(aepsWalletBankBody);
        // The call runs in the background; Retrofit on Android delivers onResponse and onFailure
        // on the main thread, so views can be touched there.
        call.enqueue(new Callback<GetAepsWalletBankModel>() {
            @Override
            public void onResponse(Call<GetAepsWalletBankModel> call, Response<GetAepsWalletBankModel> response) {

                // Any HTTP code other than 200 skips the body and shows the generic server error.
                if (response.code() == 200) {
                    try {

                        // Only a status code of "000" counts as success; any other code shows the
                        // message the service returned. A null body throws here and is caught
                        // below.
                        if (response.body().getStatuscode().equalsIgnoreCase("000")) {

                            commonMessageDialog("Success", "Your account details added successfully.", true, RedeemBankDetailsActivity.this);

                        } else {

                            new util().snackBar(ParentLayout, response.body().getMessage() + "", R.color.snackBarColor);
                        }

                    } catch (Exception o) {
                        UiHelper.printError(o).snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }
                } else {
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                }
                // Reached after the success, service-error, exception and non-200 branches, so the
                // progress dialog closes in each of them.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<GetAepsWalletBankModel> call, Throwable t) {
                // The transport failure path hands the progress dialog to UiHelper.dismissDialog
                // and shows a connection message on the result.
                UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });

    }


    /**
     * Builds a non-cancelable result dialog with a title, message and an icon chosen by status;
     * when status is true its button returns to the redeem screen.
     */
    private void commonMessageDialog(String title, String msg, final boolean status , Context c) {

        final Dialog dialog = new Dialog(c, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);


        // Back and outside taps cannot close it, so the button below is the only way out.
        dialog.setCancelable(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);


        final LayoutInflater inflater = LayoutInflater.from(c);
        View mCustomView = inflater.inflate(R.layout.change_pass_dialog2, null);

        dialog.setContentView(mCustomView);

        // custom dialog
        TextView tv_success_message = (TextView) UiHelper.setBackgroundAndFind(0, dialog.getWindow(), dialog, R.id.tv_success_message);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView btn_verify = (TextView) dialog.findViewById(R.id.btn_verify);
        ImageView iv_statusImage = (ImageView) dialog.findViewById(R.id.iv_statusImage);

        tv_title.setText(title);
        tv_success_message.setText(msg);

        iv_statusImage.setImageResource(status ? R.drawable.hotel_booked_success : R.drawable.icon_wrong);
        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the dialog closes and the wallet redeem screen is opened with the
                // same "AepsRedeemType" extra this screen received.
                if (status) {
                    dialog.dismiss();
                    Intent intent = new Intent(RedeemBankDetailsActivity.this, WalletRedeemActivity.class);
                    intent.putExtra("AepsRedeemType", getIntent().getStringExtra("AepsRedeemType"));
                    // If WalletRedeemActivity is already in the task, CLEAR_TOP closes the
                    // activities above it, including this one, and SINGLE_TOP reuses that instance
                    // instead of creating a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    dialog.dismiss();
                }
            }
        });



        dialog.show();

        // The flip animation targets the inflated content view and starts after show.
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(c, R.animator.flip_anim);
        set.setTarget(mCustomView);
        set.start();

    }


    /**
     * Enables submit only when none of the four fields is empty; otherwise the button is made
     * unclickable and recolored so taps do nothing.
     */
    private void validate() {

        boolean validateEdit = !UiHelper.isTextEmpty(BankNameEditText) && !UiHelper.isTextEmpty(IfscCodeEditText) && !UiHelper.isTextEmpty(AccountNumberEditText) && !UiHelper.isTextEmpty(AccountHolderEditText);
        if (validateEdit) {
            SubmitButton.setClickable(true);
            SubmitButton.setBackgroundColor(getResources().getColor(R.color.blue));
        } else {
            SubmitButton.setClickable(false);
            SubmitButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }
    }

    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        validate();
    }

    public void afterTextChanged(Editable s) {
    }

    public void onBackPressed() {
        closeActivity();
    }

    /**
     * Submit is reachable only when validate has made the button clickable; the cross and back
     * both close with the custom exit animation.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.SubmitButton :

                // Any character other than a letter or whitespace makes find() succeed. For
                // example "ab cd" has no match and is submitted, while "a.b" matches on the dot
                // and is rejected.
                Pattern p = Pattern.compile("[^a-z \\s]", Pattern.CASE_INSENSITIVE);

                if (!p.matcher(AccountHolderEditText.getText().toString()).find()) {
                    try {
                        // The progress dialog from showDialog is passed into the API call so its
                        // callbacks can close it.
                        redeemBankDetailsApi(new util().showDialog(RedeemBankDetailsActivity.this));
                    } catch (Exception o) {
                        UiHelper.printError(o).snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }
                } else {
                    new util().snackBar(ParentLayout, "Invalid name format!", R.color.snackBarColor);
                }
                break;
            case R.id.cross :
                closeActivity();
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_settlement);

        init();

        // Keeps accountType in step with the checked button; other ids leave it unchanged.
        radioGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.savingAccount :
                                accountType = SAVING;
                                return;
                            case R.id.currentAccount :
                                accountType = CURRENT;
                                return;
                            default :
                                return;
                        }
                    }
                });
        // Must follow init, because setOnClickListener makes the submit button clickable; this
        // call turns it off again while the fields are empty.
        validate();
    }

    public void onPause() {
        super.onPause();
        // Unregistering on pause and clearing the field makes onResume create a fresh receiver on
        // every return to the screen.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = null;
    }

    public void onResume() {
        super.onResume();
        // The session is checked on every resume before the connectivity receiver is set up.
        new util().checkSession((Activity) context);
        super.onResume();
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(context);
        }
    }
}
