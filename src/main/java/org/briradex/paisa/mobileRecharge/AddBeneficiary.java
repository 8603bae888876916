/*
 * The screen collects a beneficiary's account number, IFSC, holder name and mobile number. It can
 * first verify the account with a remote call that fills in the holder name, then submit the
 * beneficiary with a second call. onCreate wires the listeners and pre-fills the IFSC and bank
 * name from intent extras; each edit to the four watched fields reruns isAllInputValid, which
 * enables or disables the three buttons. Both requests send a comma-joined string passed through
 * util().Encrypt, showing a progress dialog that every callback path closes. A successful add sets
 * RESULT_OK and finishes.
 */
package org.briradex.paisa.mobileRecharge;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.TextToDecrypt;
import org.briradex.paisa.apiService.DataModel.GetDmtAddBeneficiary;
import org.briradex.paisa.apiService.DataModel.VerifyBeneficiary;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.BeneficiarySingleton;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddBeneficiary extends AppCompatActivity implements TextWatcher {

    /**
     * Holds this activity so onResume can cast it for the session check and pass it to the
     * connectivity receiver factory.
     */
    public Context context = this;

    public EditText ABankName, AAcountNumber, AIfsc, AHolderName, AMobileNumber;

    public TextView ABankNameTextView;

    public RelativeLayout ParentLayout;

    public View cross;

    public Button AVerifyAccountButton, BCButton, AGetIfscButton;

    public String accountNumber, ifscCode, body, dataCode;

    public ImageView bankIconImageView;

    /**
     * Created lazily in onResume and dropped in onPause, so each resume starts with a fresh
     * receiver.
     */
    public ConnectivityReceiver receiver;

    public Toolbar toolbar;

    /**
     * Holds the dialog opened by the verify click; the add click keeps its own local dialog
     * instead.
     */
    public Dialog dialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_beneficiary);

        init();

        // Loads the bank logo from the "BankUrl" extra, showing icon_bank until the image arrives.
        Glide.with(this).load(getIntent().getStringExtra("BankUrl")).apply(new RequestOptions().placeholder(R.drawable.icon_bank)).into(bankIconImageView);

        setSupportActionBar(toolbar);

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });

        // getColor(int, Theme) only exists from API 23, so older devices take the single-argument
        // overload below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            ABankName.setHintTextColor(getResources().getColor(R.color.littleMoreBlack, null));
            AAcountNumber.setHintTextColor(getResources().getColor(R.color.littleMoreBlack, null));
            AIfsc.setHintTextColor(getResources().getColor(R.color.littleMoreBlack, null));
            AHolderName.setHintTextColor(getResources().getColor(R.color.littleMoreBlack, null));
            AMobileNumber.setHintTextColor(getResources().getColor(R.color.littleMoreBlack, null));
        } else {

            ABankName.setHintTextColor(getResources().getColor(R.color.littleMoreBlack));
            AAcountNumber.setHintTextColor(getResources().getColor(R.color.littleMoreBlack));
            AIfsc.setHintTextColor(getResources().getColor(R.color.littleMoreBlack));
            AHolderName.setHintTextColor(getResources().getColor(R.color.littleMoreBlack));
            AMobileNumber.setHintTextColor(getResources().getColor(R.color.littleMoreBlack));
        }


        AVerifyAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The verify button becomes clickable from the IFSC length alone, so the account
                // number can still be empty here.
                if (AAcountNumber.getText().toString().length() == 0) {

                    new util().snackBar(ParentLayout, "Please fill account number first!", R.color.snackBarColor);
                } else if (AIfsc.getText().length() == 0) {

                    new util().snackBar(ParentLayout, "Please fill IFSC first!", R.color.snackBarColor);

                } else {


                    dialog = new util().showDialog(AddBeneficiary.this);
                    TextToDecrypt toDecrypt = new TextToDecrypt();

                    try {
                        String needToEncrypt = ProfileSingleton.getInstance().getUserId() + "," + BeneficiarySingleton.ourInstance.getMobileNo() + "," + AAcountNumber.getText().toString() + "," + AIfsc.getText().toString() + "," + ProfileSingleton.getInstance().getUserCode() + " " + "ENCRYPTION_KEY";

                        // Six values are comma-joined in this order: user id, the beneficiary
                        // singleton's mobile number, account number, IFSC, user code, then a fixed
                        // literal.
                        toDecrypt.setTextToDecrypt(new util().Encrypt(ProfileSingleton.getInstance().getUserId() + "," + BeneficiarySingleton.ourInstance.getMobileNo() + "," + AAcountNumber.getText().toString() + "," + AIfsc.getText().toString() + "," + ProfileSingleton.getInstance().getUserCode() + "," + "MM000001", "ENCRYPTION_KEY"));

                        // The request is asynchronous; the dialog stays up until a callback in
                        // verify closes it.
                        verify(toDecrypt, dialog);
                    } catch (Exception e) {

                        // If Encrypt throws, no request is sent and no callback will run, so the
                        // dialog must be closed here or it would stay on screen.
                        dialog.cancel();

                        e.printStackTrace();
                    }


                }
            }
        });

        BCButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The character class matches anything that is not a letter, space or whitespace;
                // with CASE_INSENSITIVE, upper-case letters pass too. For "Ravi Kumar" find()
                // returns false and the request goes out; for "Ravi K." it finds the dot and shows
                // Invalid Name; digits are rejected the same way.
                String citynamePattern = "[^a-z \\s]";

// Create a Pattern object
                Pattern r = Pattern.compile(citynamePattern, Pattern.CASE_INSENSITIVE);

// Now create matcher object.
                Matcher m = r.matcher(AHolderName.getText().toString());

                if (!m.find()) {

                    TextToDecrypt toDecrypt = new TextToDecrypt();

                    Dialog dialog = new util().showDialog(AddBeneficiary.this);

                    try {

                        // The name is trimmed and runs of spaces collapsed, so "  Ravi   Kumar "
                        // is sent as "Ravi Kumar". The order is remitter id, name, mobile, IFSC,
                        // account; IFSC comes before the account number, the reverse of the verify
                        // payload.
                        toDecrypt.setTextToDecrypt(new util().Encrypt(BeneficiarySingleton.ourInstance.getRemitterId() + "," + AHolderName.getText().toString().trim().replaceAll(" +", " ") + "," + AMobileNumber.getText().toString() + "," + AIfsc.getText().toString() + "," + AAcountNumber.getText().toString(), "ENCRYPTION_KEY"));

                        addBeneficiary(toDecrypt, dialog);

                    } catch (Exception e) {

                        dialog.cancel();

                        e.printStackTrace();
                    }
                } else {
                    new util().snackBar(ParentLayout, "Invalid Name!", R.color.snackBarColor);

                }




            }
        });


        // This is set before the text watchers are attached, so it does not trigger onTextChanged;
        // the isAllInputValid call at the end of onCreate covers it.
        AIfsc.setText(getIntent().getStringExtra("BankCode"));


        AGetIfscButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Copies the "BankMasterIfsc" extra into the IFSC field, or clears it when
                // UiHelper reports the extra equals the text "null". Because the watcher is
                // attached by then, this rechecks the buttons.
                AIfsc.setText(UiHelper.intentExtraEquals(AddBeneficiary.this, "BankMasterIfsc", "null") ? "" : getIntent().getStringExtra("BankMasterIfsc"));

            }
        });

        UiHelper.setIntentExtraText(AddBeneficiary.this, "BankName", ABankNameTextView);


        // All four fields share this activity as their watcher; only onTextChanged does any work.
        AAcountNumber.addTextChangedListener(this);
        AIfsc.addTextChangedListener(this);
        AHolderName.addTextChangedListener(this);
        AMobileNumber.addTextChangedListener(this);
        // setOnClickListener makes a view clickable, so this call must come after the listeners
        // are set. Otherwise all three buttons would start enabled regardless of the input.
        isAllInputValid();

    }

    /**
     * Looks up every view; it must run after setContentView and before any field is used in
     * onCreate.
     */
    private void init() {

        toolbar = findViewById(R.id.toolbar);
        ABankName = findViewById(R.id.ABankName);
        AAcountNumber = findViewById(R.id.AAccountNumber);
        AIfsc = findViewById(R.id.AIfsc);
        AHolderName = findViewById(R.id.AHolderName);
        AMobileNumber = findViewById(R.id.AHolderMobile);
        cross = findViewById(R.id.cross);
        AVerifyAccountButton = findViewById(R.id.AVerifyAccount);
        BCButton = findViewById(R.id.BCButton);
        AGetIfscButton = findViewById(R.id.AGetIfscButton);
        ParentLayout = findViewById(R.id.activity_add_beneficiary);
        bankIconImageView = findViewById(R.id.bankIconImageView);
        ABankNameTextView = findViewById(R.id.ABankNameTextView);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // closeActivity adds the custom close transition to the back navigation.
        closeActivity();
    }

    private void closeActivity() {
        finish();
        // Called right after finish so the exit uses these two animations instead of the default.
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Reruns the checks on each keystroke in any of the four watched fields.
        isAllInputValid();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Recomputes which buttons are usable from the current field lengths. cond needs a non-empty
     * account number, IFSC and name, and a mobile number of exactly 10 characters. For example, a
     * 9-digit mobile keeps the add button bitGreen and unclickable even when every other field is
     * filled.
     */
    private void isAllInputValid() {

        boolean cond = UiHelper.getTextLength(AAcountNumber) != 0 && UiHelper.getTextLength(AIfsc) != 0 && UiHelper.getTextLength(AHolderName) != 0 && UiHelper.getTextLength(AMobileNumber) == 10;

        // Hides the keyboard once a focused IFSC field reaches 11 characters.
        if (UiHelper.getTextLength(AIfsc) == 11 && AIfsc.isFocused()) {
            new util().hideKeyBoard(AIfsc, this);
        }


        // Likewise hides the keyboard when the focused mobile field reaches 10 characters.
        if (UiHelper.getTextLength(AMobileNumber) == 10 && AMobileNumber.isFocused()) {
            new util().hideKeyBoard(AIfsc, this);
        }


        // Get IFSC is enabled from 5 account-number characters; at 4 it stays disabled with the
        // faded background.
        if (UiHelper.getTextLength(AAcountNumber) >= 5) {

            AGetIfscButton.setClickable(true);
            AGetIfscButton.setBackground(getResources().getDrawable(R.drawable.round_corner_green));

        } else {

            AGetIfscButton.setClickable(false);
            AGetIfscButton.setBackground(getResources().getDrawable(R.drawable.round_corner_green_disable));
        }


        // Verify depends only on the IFSC being exactly 11 characters, which is why the click
        // handler checks the account number again.
        if (UiHelper.getTextLength(AIfsc) == 11) {
            AVerifyAccountButton.setClickable(true);
            AVerifyAccountButton.setBackground(getResources().getDrawable(R.drawable.round_corner));
        } else {

            AVerifyAccountButton.setClickable(false);
            AVerifyAccountButton.setBackground(getResources().getDrawable(R.drawable.round_corner_disable));
        }

        if (cond) {

            UiHelper.setButtonColor(this, R.color.blue, BCButton);

            BCButton.setClickable(true);


        } else {

            UiHelper.setButtonColor(this, R.color.bitGreen, BCButton);

            BCButton.setClickable(false);
        }


    }





    /**
     * Posts the encrypted body to the verify endpoint; a successful result only fills in the
     * holder name and never finishes the screen.
     */
    private void verify(TextToDecrypt toDecrypt, final Dialog dialog) {

        Call<VerifyBeneficiary> call = RetroClient.getApiService("https://api.service.example/DMT/").verifyBeneficiary(toDecrypt);

        call.enqueue(new Callback<VerifyBeneficiary>() {
            @Override
            public void onResponse(Call<VerifyBeneficiary> call, Response<VerifyBeneficiary> response) {

                if (response.code() == 200) {

                    try {
                        // A non-null message wins over everything else, including a TXN status
                        // code, and is only shown as a snackbar.
                        if (response.body().getMessage() != null) {

                            dialog.cancel();

                            new util().snackBar(ParentLayout, "" + response.body().getMessage(), R.color.snackBarColor);


                        } else if (response.body().getStatuscode() != null && response.body().getStatuscode().equals("TXN")) {

                            // With TXN and data present, the holder name is filled in from
                            // benename. The watcher then reruns isAllInputValid, which may enable
                            // the add button.
                            if (response.body().getData() != null) {
                                dialog.cancel();

                                AHolderName.setText("" + response.body().getData().getBenename());

                            }
                        } else {

                            dialog.cancel();
                            // Shows the server's status text, or a generic error when status is
                            // null.
                            new util().snackBar(ParentLayout, response.body().getStatus() == null ? "Server Error.Please try again later" : response.body().getStatus(), R.color.snackBarColor);
                        }
                        // Closes the dialog for every branch, including TXN with null data, which
                        // does not close it above.
                        dialog.cancel();
                    } catch (Exception e) {

                        // Any exception while reading the response, such as a null body, closes
                        // the dialog without showing a message.
                        dialog.dismiss();

                        e.printStackTrace();
                    }


                } else {
                    // Any HTTP code other than 200 is treated as a generic failure.
                    dialog.cancel();

                    new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                }

            }

            @Override
            public void onFailure(Call<VerifyBeneficiary> call, Throwable t) {

                // Reached on network errors or when the request cannot be made.
                dialog.cancel();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });

    }




    /**
     * Posts the encrypted beneficiary to the add endpoint. Unlike verify, it compares TXN
     * case-insensitively and ignores any message field.
     */
    public void addBeneficiary(TextToDecrypt toDecrypt, final Dialog dialog) {

        Call<GetDmtAddBeneficiary> call = RetroClient.getApiService("https://api.service.example/DMT/").getDmtAddBeneficiary(toDecrypt);

        call.enqueue(new Callback<GetDmtAddBeneficiary>() {
            @Override
            public void onResponse(Call<GetDmtAddBeneficiary> call, Response<GetDmtAddBeneficiary> response) {

                if (response.code() == 200) {

                    try {

                        String statuscode = response.body().getStatuscode();

                        if (statuscode != null) {

                            if (!response.body().getStatuscode().equalsIgnoreCase("TXN")) {

                                dialog.cancel();

                                new util().snackBar(ParentLayout, response.body().getStatus() != null ? response.body().getStatus() : "Server Error.Please try again later", R.color.snackBarColor);


                            } else {

                                // The result is set before finish so the calling activity receives
                                // RESULT_OK.
                                setResult(RESULT_OK);

                                dialog.cancel();
                                finish();
                            }
                        } else {

                            // A 200 response without a status code counts as a server error.
                            dialog.cancel();
                            new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                        }
                    } catch (Exception e) {

                        // An exception while reading the response, such as a null body, closes the
                        // dialog silently.
                        dialog.dismiss();

                        e.printStackTrace();
                    }


                } else {
                    dialog.cancel();

                    new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<GetDmtAddBeneficiary> call, Throwable t) {

                dialog.cancel();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });

    }




    @Override
    public void onResume() {
        super.onResume();

        // Runs the session check on each resume, before the connectivity receiver is set up.
        new util().checkSession((Activity) context);

        super.onResume();
        // Only creates a receiver when none is held; onPause clears the field, so normally one is
        // made per resume.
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
        // Cleared so the next onResume creates a new receiver rather than reusing the one just
        // unregistered.
        receiver = null;
    }

}
