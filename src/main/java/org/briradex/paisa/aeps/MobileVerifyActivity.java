/*
 * Asks the agent for a customer's ten-digit mobile number, adds spaces to it as it is typed, and
 * looks the customer up on the AEPS service before moving on. The "AepsIntent" extra sets the bank
 * branding shown here. It also picks which transaction screen opens when the lookup returns status
 * 001, while status 002 sends the number to customer registration instead. The proceed button
 * reaches CustomersDetailsbyMobile through the static helper methods, and the Retrofit callback
 * does all the navigation. A connectivity receiver is created in onResume and released in onPause.
 */
package org.briradex.paisa.aeps;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import org.briradex.paisa.R;
import org.briradex.paisa.aeps.icici.IciciBalanceInquiryActivity;
import org.briradex.paisa.aeps.icici.IciciCashWithdrawActivity;
import org.briradex.paisa.aeps.kotak.KotakBalanceInquiryActivity;
import org.briradex.paisa.aeps.kotak.KotakCashWithdrawActivity;
import org.briradex.paisa.apiService.Body.AepsCustomersDetailsbyMobileBody;
import org.briradex.paisa.apiService.DataModel.GetCustomersDetailsbyMobileModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.AepsSingleton;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MobileVerifyActivity extends AppCompatActivity {

    public Context context = this;
    public ConnectivityReceiver receiver;
    public Button btn_proceed;
    public EditText edit_mobile_verify;
    public ImageView imageBranding,AepsTypeLogo;
    public RelativeLayout ParentLayout;
    /**
     * The proceed button checks this value, and only "Exist" (any case) lets a lookup start;
     * nothing in this class reassigns it.
     */
    public String status = "Exist";
    /**
     * Holds the "AepsIntent" extra and is used here only for branding; the response handler reads
     * the extra from the intent again for each comparison.
     */
    public String intentData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verify);
        init();
        new util().getCommonBankList();
        intentData= getIntent().getStringExtra("AepsIntent");

        // If the extra is absent, intentData is null and equalsIgnoreCase throws into the catch,
        // so the layout's default logo and colours stay; any value other than the four
        // bank-branded names also keeps the defaults.
        try {
            if (intentData.equalsIgnoreCase("IciciCashWithdrawActivity") || intentData.equalsIgnoreCase("IciciBalanceInquiryActivity")) {
                AepsTypeLogo.setImageResource(R.drawable.icici_logo);
                edit_mobile_verify.setTextColor(getResources().getColor(R.color.iciciColor1));
                btn_proceed.setBackgroundColor(getResources().getColor(R.color.iciciColor1));
            } else if (intentData.equalsIgnoreCase("KotakCashWithdrawActivity") || intentData.equalsIgnoreCase("KotakBalanceInquiryActivity")) {
                AepsTypeLogo.setImageResource(R.drawable.icon_kotak_bank);
                edit_mobile_verify.setTextColor(getResources().getColor(R.color.kotakRed));
                btn_proceed.setBackgroundColor(getResources().getColor(R.color.kotakRed));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // A null domain also throws into the catch and leaves the layout's image; otherwise a
            // case-insensitive match on the one host shown selects the app logo, and any other
            // host gets the alternate icon.
            String domainURL = ProfileSingleton.getInstance().getDomainURLAgent();
            if (domainURL.equalsIgnoreCase("login.portal.example")) {
                imageBranding.setImageResource(R.mipmap.app_logo);
            } else {
                imageBranding.setImageResource(R.drawable.mahagram_icon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        edit_mobile_verify.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Inserts spaces while typing so the number reads as "XXX XXXXX XX".
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is read back from the field and trimmed, so a trailing space inserted
                // earlier does not count toward the length; for example, typing a third digit
                // gives "987", length 3, which is rewritten as "987 ".
                try {
                    String str = getMobileEditText(MobileVerifyActivity.this).getText().toString().trim();
                    // The listener is detached before any setText and attached again afterwards,
                    // because setText would otherwise call this method again from inside itself.
                    getMobileEditText(MobileVerifyActivity.this).removeTextChangedListener(this);
                    // count is zero on a deletion; if the trimmed text then has 5 or 10
                    // characters, one more trailing character is cut, so backspacing "987 65" to
                    // "987 6" leaves "987 ".
                    if (count == 0) {
                        if (str.length() == 5 || str.length() == 10) {
                            getMobileEditText(MobileVerifyActivity.this).setText(str.substring(0, str.length() - 1));
                        }
                    } else {
                        if (str.length() >= 1 && str.length() <= 10) {
                            if (str.length() == 3 || str.length() == 9) {
                                String cardString = str.substring(0, str.length()) + " ";
                                getMobileEditText(MobileVerifyActivity.this).setText(cardString);
                            }
                            // At 4 or 8 trimmed characters a space is put before the last
                            // character, so "9876" without a space becomes "987 6".
                            if (str.length() == 4 || str.length() == 8) {
                                String cardString1 = str.substring(0, str.length() - 1) + " " + str.charAt(str.length() - 1);
                                getMobileEditText(MobileVerifyActivity.this).setText(cardString1);
                            }
                        }
                    }
                    getMobileEditText(MobileVerifyActivity.this).addTextChangedListener(this);
                    // Twelve characters is ten digits plus two spaces; the keyboard is hidden only
                    // at that length and only while the field has focus.
                    if(getMobileEditText(MobileVerifyActivity.this).getText().toString().length() == 12 && getMobileEditText(MobileVerifyActivity.this).isFocused()) {
                        new util().hideKeyBoard(getMobileEditText(MobileVerifyActivity.this),MobileVerifyActivity.this);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void afterTextChanged(Editable s) {
                // Each setText above can move the cursor, so it is pushed to the end after every
                // change to keep new digits going after any inserted space.
                getMobileEditText(MobileVerifyActivity.this).setSelection(getMobileEditText(MobileVerifyActivity.this).getText().toString().length());
            }

        });

        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getStatus(MobileVerifyActivity.this).equalsIgnoreCase("Exist")) {
                    // Spaces are stripped before the check, so "987 6543 210" is tested as
                    // "9876543210"; empty input and any length other than ten show the same
                    // prompt.
                    String MobNumber = getMobileEditText(MobileVerifyActivity.this).getText().toString().replace(" ", "");
                    if (TextUtils.isEmpty(MobNumber)) {
                        new util().snackBar(getParentLayout(MobileVerifyActivity.this), "Please enter customer's 10 digit mobile number!", R.color.snackBarColor);
                    } else if (MobNumber.length() == 10) {
                        requestCustomersDetails(MobileVerifyActivity.this, MobNumber);
                    } else {
                        new util().snackBar(getParentLayout(MobileVerifyActivity.this), "Please enter customer's 10 digit mobile number!", R.color.snackBarColor);
                    }
                }
            }
        });

        // A caller that sets "fromInside" gets the prompt to enter the number as soon as the
        // screen opens.
        if (getIntent().getBooleanExtra("fromInside", false)) {
            new util().snackBar(ParentLayout, "Please Enter Customer Mobile Number!", R.color.snackBarColor);
        }
    }

    /**
     * These static helpers let the anonymous listeners and the Retrofit callback reach this
     * activity's fields and methods; each one just returns the field from, or forwards to, the
     * instance it is given.
     */
    public static EditText getMobileEditText(MobileVerifyActivity activity) {
        return activity.edit_mobile_verify;
    }

    public static String getStatus(MobileVerifyActivity activity) {
        return activity.status;

    }

    public static RelativeLayout getParentLayout(MobileVerifyActivity activity) {
        return activity.ParentLayout;
    }

    public static void requestCustomersDetails(MobileVerifyActivity mobileVerifyActivity, String MobNumber) {
        mobileVerifyActivity.CustomersDetailsbyMobile(MobNumber);
    }

    /**
     * Shows a progress dialog and posts the bc id from ProfileSingleton with the number and key
     * fields. The reply is handled later in the callback; onResponse dismisses the dialog on its
     * last line whatever branch it takes, and onFailure dismisses it through UiHelper.
     */
    private void CustomersDetailsbyMobile(final String MobNumber) {
        final Dialog dialog = new util().showDialog(context);
        AepsCustomersDetailsbyMobileBody aepsCustomersDetailsbyMobileBody = new AepsCustomersDetailsbyMobileBody();
        aepsCustomersDetailsbyMobileBody.setBcId(ProfileSingleton.getInstance().getAepsbcid());
        aepsCustomersDetailsbyMobileBody.setCustno(MobNumber);
        aepsCustomersDetailsbyMobileBody.setSaltkey("SALT_KEY_PLACEHOLDER");
        aepsCustomersDetailsbyMobileBody.setSecretkey("SECRET_KEY_PLACEHOLDER");

        Call<ArrayList<GetCustomersDetailsbyMobileModel>> call = RetroClient.getApiService("https://hybrid.portal.example/AEPS/").getCustomersDetailsbyMobile(aepsCustomersDetailsbyMobileBody);
        call.enqueue(new Callback<ArrayList<GetCustomersDetailsbyMobileModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetCustomersDetailsbyMobileModel>> call, Response<ArrayList<GetCustomersDetailsbyMobileModel>> response) {
                try {

                    // Only an HTTP 200 reply with a non-empty list is read, and only its first
                    // element; any other code, a null body or an empty list gives the same
                    // server-error snackbar.
                    if (response.code() == 200) {

                        if (response.body() != null && !response.body().isEmpty()) {
                            String statusCode = response.body().get(0).getStatusCode();
                            String statusMessage = response.body().get(0).getMessage();
                            String deviceid = response.body().get(0).getDeviceid();
                            // the transaction screens read the BC's registered device from AepsSingleton
                            AepsSingleton.getAepsInstance().setDeviceid(deviceid);
                            String customerName = response.body().get(0).getCustName();

                            // Status 001 opens the screen named by "AepsIntent", matched
                            // case-insensitively against seven class names. It then finishes this
                            // activity, so pressing back from the transaction screen skips the
                            // number entry.
                            if (statusCode.equalsIgnoreCase("001")) {
                                dialog.dismiss();
                                Intent fundIntent = new Intent();
                                if (getIntent().getStringExtra("AepsIntent").equalsIgnoreCase("CashWithdrawActivity")) {
                                    fundIntent = new Intent(getActivityContext(MobileVerifyActivity.this), CashWithdrawActivity.class);
                                } else if (getIntent().getStringExtra("AepsIntent").equalsIgnoreCase("IciciCashWithdrawActivity")) {
                                    fundIntent = new Intent(getActivityContext(MobileVerifyActivity.this), IciciCashWithdrawActivity.class);
                                }else if (getIntent().getStringExtra("AepsIntent").equalsIgnoreCase("KotakCashWithdrawActivity")) {
                                    fundIntent = new Intent(getActivityContext(MobileVerifyActivity.this), KotakCashWithdrawActivity.class);
                                } else if (getIntent().getStringExtra("AepsIntent").equalsIgnoreCase("BalanceInquiryActivity")) {
                                    fundIntent = new Intent(getActivityContext(MobileVerifyActivity.this), BalanceInquiryActivity.class);
                                }else if (getIntent().getStringExtra("AepsIntent").equalsIgnoreCase("IciciBalanceInquiryActivity")) {
                                    fundIntent = new Intent(getActivityContext(MobileVerifyActivity.this), IciciBalanceInquiryActivity.class);
                                }else if (getIntent().getStringExtra("AepsIntent").equalsIgnoreCase("KotakBalanceInquiryActivity")) {
                                    fundIntent = new Intent(getActivityContext(MobileVerifyActivity.this), KotakBalanceInquiryActivity.class);
                                }else if (getIntent().getStringExtra("AepsIntent").equalsIgnoreCase("MiniStatementActivity")) {
                                    fundIntent = new Intent(getActivityContext(MobileVerifyActivity.this), MiniStatementActivity.class);
                                }
                                // The target gets the original "AepsIntent", the customer name,
                                // the unspaced number and the device id, plus capture-option XML.
                                // The two option strings differ only in their format attribute: 1
                                // in "pidData" and 0 in "IciciPidData".
                                fundIntent.putExtra("AepsIntent", getIntent().getStringExtra("AepsIntent"));
                                fundIntent.putExtra("customerName", customerName);
                                fundIntent.putExtra("pidData", "<?xml version=\"1.0\"?> <PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"0\" iCount=\"0\" pCount=\"0\" format=\"1\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\" /> <CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> </PidOptions>");
                                fundIntent.putExtra("IciciPidData", "<?xml version=\"1.0\"?> <PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"0\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\" /> <CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> </PidOptions>");
                                // MiniStatementActivity reads its RD options per vendor
                                fundIntent.putExtra("mantraData", fundIntent.getStringExtra("pidData"));
                                fundIntent.putExtra("morphoData", fundIntent.getStringExtra("pidData"));
                                fundIntent.putExtra("secureGenData", fundIntent.getStringExtra("pidData"));
                                fundIntent.putExtra("tatvikData", fundIntent.getStringExtra("pidData"));
                                fundIntent.putExtra("starTekData", fundIntent.getStringExtra("pidData"));
                                fundIntent.putExtra("edit_mobile_verify", MobNumber);
                                fundIntent.putExtra("deviceid", deviceid);
                                startActivity(fundIntent);
                                finish();
                                // The open animation is applied after startActivity and finish,
                                // once the next screen has been requested.
                                new util().OpenActivityAnimation(MobileVerifyActivity.this);

                            } else if (statusCode.equalsIgnoreCase("002")) {
                                dialog.dismiss();
                                Intent intent = new Intent(getActivityContext(MobileVerifyActivity.this), AepsCustRegistrationActivity.class);
                                intent.putExtra("AepsIntent", getIntent().getStringExtra("AepsIntent"));
                                intent.putExtra("MobileNumber", MobNumber);
                                intent.putExtra("BcId", ProfileSingleton.getInstance().getAepsbcid());
                                intent.putExtra("deviceid", deviceid);
                                startActivity(intent);

                            } else {
                                // Any other status shows the server's own message; the "" + prefix
                                // turns a null message into the text "null" instead of throwing.
                                new util().snackBar(getParentLayout(MobileVerifyActivity.this), "" + statusMessage, R.color.snackBarColor);
                            }
                        }else {
                            new util().snackBar(getParentLayout(MobileVerifyActivity.this),"Server Error.Please try again later",R.color.snackBarColor);
                        }
                    }else {
                        new util().snackBar(getParentLayout(MobileVerifyActivity.this),"Server Error.Please try again later",R.color.snackBarColor);
                    }
                } catch (Exception ex) {
                    // An exception anywhere above, such as a null statusCode on the first element,
                    // lands here with a generic snackbar, and the next line still dismisses the
                    // dialog.
                    UiHelper.printError(ex).snackBar(getParentLayout(MobileVerifyActivity.this),"Something went wrong.Please try again later.",R.color.snackBarColor);
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<GetCustomersDetailsbyMobileModel>> call, Throwable t) {
                UiHelper.dismissDialog(dialog).snackBar(getParentLayout(MobileVerifyActivity.this),"Connection Problem.Please try again later.",R.color.snackBarColor);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The receiver built in onResume is unregistered and the field set to null, so the next
        // resume builds a new one, and a pause with no receiver does nothing.
        if (receiver != null)
            unregisterReceiver(receiver);
        receiver = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }

    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    public static Context getActivityContext(MobileVerifyActivity activity) {
        return activity.context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs util's session check on every resume, before the connectivity receiver is created
        // again.
        new util().checkSession((Activity) context);
        super.onResume();
        if (receiver == null)
            receiver = new util().getNoInternetReceiver(context);
    }

    private void init() {
        btn_proceed = (Button) findViewById(R.id.btn_proceed);
        edit_mobile_verify = (EditText) findViewById(R.id.edit_mobile_verify);
        AepsTypeLogo = findViewById(R.id.AepsTypeLogo);
        imageBranding = findViewById(R.id.imageBranding);
        ParentLayout = (RelativeLayout) findViewById(R.id.ParentLayout);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The field is cleared every time the screen becomes visible, so coming back from
        // registration or another screen always starts with an empty number.
        edit_mobile_verify.setText("");
    }

}
