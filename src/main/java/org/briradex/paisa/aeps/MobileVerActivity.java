/*
 * Collects a ten-digit customer mobile number, asks the AEPS service whether that customer is
 * known for the logged-in BC, and sends the user on to a transaction screen or to customer
 * registration. The "AepsIntent" extra chosen by the caller drives both which business card is
 * shown and which screen the lookup opens. Typing reruns validation, which enables the proceed
 * button, and a click starts the lookup. Both network calls are Retrofit enqueues that show a
 * progress dialog and dismiss it in their callbacks. Their results are written into AepsSingleton
 * for the following screens.
 */
package org.briradex.paisa.aeps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.briradex.paisa.R;
import org.briradex.paisa.aeps.icici.IciciBalanceInquiryActivity;
import org.briradex.paisa.aeps.icici.IciciCashWithdrawActivity;
import org.briradex.paisa.aeps.kotak.KotakBalanceInquiryActivity;
import org.briradex.paisa.aeps.kotak.KotakCashWithdrawActivity;
import org.briradex.paisa.apiService.Body.AepsCustomersDetailsbyMobileBody;
import org.briradex.paisa.apiService.Body.AepsIciciBalanceBody;
import org.briradex.paisa.apiService.DataModel.GetCustomersDetailsbyMobileModel;
import org.briradex.paisa.apiService.DataModel.GetIciciBalanceDataModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.AepsSingleton;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MobileVerActivity extends AppCompatActivity
{
    public RelativeLayout ParentLayout;
    public EditText edit_mobile_verify;
    public Button btn_proceed;
    public View cross;
    /**
     * Obtained in onResume and released in onPause, so null means this screen currently holds no
     * receiver.
     */
    public ConnectivityReceiver receiver;
    /**
     * The proceed handler runs the lookup only while this matches "Exist" ignoring case, which is
     * its starting value.
     */
    public String status="Exist";
    /**
     * The activity itself, used as the Context for intents, dialogs and the receiver, and cast
     * back to Activity for the session check.
     */
    public Context context = this;
    /**
     * A copy of "AepsIntent" taken in onCreate; the other methods reread the extra from
     * getIntent() rather than using this field.
     */
    public String intentData;
    /**
     * icici_business receives the amount for either bank pair, and totalBusinessText holds the
     * card title set in setAepsCardUi.
     */
    public TextView icici_business, totalBusinessText;
    public CardView balanceCardView;

    /**
     * The superclass call finishes the activity, and closeActivity then applies the same close
     * transition the cross button uses.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
      closeActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeps_mobile_ver_activity);
        // Callers must supply this extra, because setAepsCardUi and the lookup call
        // equalsIgnoreCase on it directly.
        intentData=getIntent().getStringExtra("AepsIntent");
        // Starts loading the shared bank list through util before the views are bound.
        new util().getCommonBankList();
        ParentLayout=findViewById(R.id.parentLayout);
        edit_mobile_verify=findViewById(R.id.edit_mobile_verify);
        btn_proceed=findViewById(R.id.btn_proceed);
        cross=findViewById(R.id.cross);
        icici_business=findViewById(R.id.icici_business);
        totalBusinessText= findViewById(R.id.totalBusinessText);
        balanceCardView= findViewById(R.id.balanceCardView);

        cross.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                closeActivity();
            }
        });

        // Every keystroke reruns validation, so the button state always follows the current length
        // of the field.
        edit_mobile_verify.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                validation();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btn_proceed.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (status.equalsIgnoreCase("Exist"))
                {
                 CustomersDetailsbyMobile();
                }
            }
        });
        // Runs once at start, so the button begins disabled for the empty field.
        validation();

        // Callers that pass "fromInside" as true also get a prompt asking for the customer number.
        if(getIntent().getBooleanExtra("fromInside",false))
        {
            new util().snackBar(ParentLayout, "Please Enter Customer Mobile Number!", R.color.snackBarColor);
        }

        setAepsCardUi();



    }

    /**
     * Example: "KotakBalanceInquiryActivity" shows the card titled "Kotak Business" and starts the
     * fetch, while "CashWithdrawActivity" hides the card and makes no request. Both bank pairs use
     * the same fetch method, which picks the amount to show by checking the extra again.
     */
    private void setAepsCardUi()
    {
        if (getIntent().getStringExtra("AepsIntent").equalsIgnoreCase("IciciCashWithdrawActivity") ||
                getIntent().getStringExtra("AepsIntent").equalsIgnoreCase("IciciBalanceInquiryActivity"))
        {
            balanceCardView.setVisibility(View.VISIBLE);
            totalBusinessText.setText("ICICI Business");
            // The dialog returned by showDialog is handed to the fetch, whose callbacks dismiss
            // it.
            getTotalIciciBusiness(new util().showDialog(context));
        } else if (getIntent().getStringExtra("AepsIntent").equalsIgnoreCase("KotakCashWithdrawActivity")
                || getIntent().getStringExtra("AepsIntent").equalsIgnoreCase("KotakBalanceInquiryActivity"))
        {
            balanceCardView.setVisibility(View.VISIBLE);
            totalBusinessText.setText("Kotak Business");
            getTotalIciciBusiness(new util().showDialog(context));
        } else
        {
            balanceCardView.setVisibility(View.GONE);
        }
    }


    /**
     * Sends the BC id from ProfileSingleton and the trimmed number, then reads only the first
     * element of the returned list. Status "001" means a known customer and opens the transaction
     * screen, "002" opens registration, and any other status shows the server's message.
     */
    private void CustomersDetailsbyMobile()
    {
        final Dialog dialog = new util().showDialog(MobileVerActivity.this);
        AepsCustomersDetailsbyMobileBody body = new AepsCustomersDetailsbyMobileBody();
        body.setBcId(ProfileSingleton.getInstance().getAepsbcid());
        body.setCustno(edit_mobile_verify.getText().toString().trim());
        body.setSaltkey("YOUR_SALT_KEY");
        body.setSecretkey("YOUR_SECRET_KEY");
        Call<ArrayList<GetCustomersDetailsbyMobileModel>> call = RetroClient. getApiService("https://service.example/AEPS/").getCustomersDetailsbyMobile(body);
        call.enqueue(new Callback<ArrayList<GetCustomersDetailsbyMobileModel>>()
        {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<ArrayList<GetCustomersDetailsbyMobileModel>> call, @NonNull Response<ArrayList<GetCustomersDetailsbyMobileModel>> response)
            {
                try
                {
                    // Only HTTP 200 is inspected. Other codes and a null or empty list give the
                    // same "Server Error" snackbar.
                    if(response.code()==200)
                    {
                     if(response.body()!=null && !response.body().isEmpty())
                     {
                         // the transaction screens read the BC's registered device from AepsSingleton
                         AepsSingleton.getAepsInstance().setDeviceid(response.body().get(0).getDeviceid());
                         if(response.body().get(0).getStatusCode().equalsIgnoreCase("001"))
                         {
                             dialog.dismiss();
                             // Six accepted values each pick a target screen, and each comparison
                             // ignores case.
                             Intent intent =new Intent();
                             if(getIntent().getStringExtra("AepsIntent").equalsIgnoreCase("CashWithdrawActivity"))
                             {
                                 intent = new Intent(context, CashWithdrawActivity.class);
                             }
                             else if(getIntent().getStringExtra("AepsIntent").equalsIgnoreCase("IciciCashWithdrawActivity"))
                             {
                                 intent = new Intent(context, IciciCashWithdrawActivity.class);
                             }
                             else if(getIntent().getStringExtra("AepsIntent").equalsIgnoreCase("KotakCashWithdrawActivity"))
                             {
                                 intent = new Intent(context, KotakCashWithdrawActivity.class);
                             }
                             else if(getIntent().getStringExtra("AepsIntent").equalsIgnoreCase("BalanceInquiryActivity"))
                             {
                                 intent = new Intent(context, BalanceInquiryActivity.class);
                             }
                             else if(getIntent().getStringExtra("AepsIntent").equalsIgnoreCase("IciciBalanceInquiryActivity"))
                             {
                                  intent = new Intent(context, IciciBalanceInquiryActivity.class);
                             }
                             else if(getIntent().getStringExtra("AepsIntent").equalsIgnoreCase("KotakBalanceInquiryActivity"))
                             {
                                 intent = new Intent(context, KotakBalanceInquiryActivity.class);
                             }
                             // Forwards the original extra so the next screen knows its flow,
                             // together with the customer name, number and device id from this
                             // response.
                             intent.putExtra("AepsIntent",getIntent().getStringExtra("AepsIntent"));
                             intent.putExtra("customerName",response.body().get(0).getCustName());
                             // Two PID option strings that differ only in their format attribute,
                             // 1 here and 0 in the next line, are put under separate keys for the
                             // next screen to choose from.
                             intent.putExtra("pidData","<?xml version=\"1.0\"?> <PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"0\" iCount=\"0\" pCount=\"0\" format=\"1\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\" /> <CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> </PidOptions>");
                             intent.putExtra("IciciPidData","<?xml version=\"1.0\"?> <PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"0\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\" /> <CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> </PidOptions>");
                             intent.putExtra("edit_mobile_verify",edit_mobile_verify.getText().toString().trim());
                             intent.putExtra("deviceid",response.body().get(0).getDeviceid());
                             startActivity(intent);
                             // Finishing removes this screen from the back stack, so going back
                             // from the transaction screen does not return here.
                             finish();
                             new util().OpenActivityAnimation(MobileVerActivity.this);
                         }
                         else if(response.body().get(0).getStatusCode().equalsIgnoreCase("002"))
                         {
                             // Registration gets the number and BC id. This screen is not
                             // finished, so coming back lands here again, and onStart then clears
                             // the field.
                             dialog.dismiss();
                             Intent intent = new Intent(context, AepsCustRegistrationActivity.class);
                             intent.putExtra("AepsIntent",getIntent().getStringExtra("AepsIntent"));
                             intent.putExtra("MobileNumber",edit_mobile_verify.getText().toString().trim());
                             intent.putExtra("BcId",ProfileSingleton.getInstance().getAepsbcid());
                             intent.putExtra("deviceid",response.body().get(0).getDeviceid());
                             startActivity(intent);
                         }
                         else
                         {
                             new util().snackBar(ParentLayout, ""+response.body().get(0).getMessage(), R.color.snackBarColor);
                         }
                     }
                     else
                     {
                         new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                     }
                    }
                    else
                    {
                        new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                }
                // This final dismiss covers the branches that do not dismiss earlier.
                dialog.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<GetCustomersDetailsbyMobileModel>> call, @NonNull Throwable t)
            {
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });
    }

    /**
     * overridePendingTransition is called after finish so that the close animation applies to this
     * exit.
     */
    private void closeActivity()
    {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    private void TrackEvent(String eventname)
    {
    }

    /**
     * Proceed is enabled only when the trimmed text is exactly 10 characters long. For example, 9
     * or 11 digits disable it, and the keyboard is hidden as soon as the tenth digit makes the
     * length valid. setClickable(false) only blocks clicks, and the background colour shows which
     * state applies.
     */
    private void validation()
    {
        int len = edit_mobile_verify.getText().toString().trim().length();
        boolean mobile_verify = len == 10;
        if (mobile_verify)
        {
            new util().hideKeyBoard(edit_mobile_verify, this);
            btn_proceed.setClickable(true);
            btn_proceed.setBackgroundColor(getResources().getColor(R.color.blue));
        }
        else
        {
            btn_proceed.setClickable(false);
            btn_proceed.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }
    }

    /**
     * Sends the BC id. On status "000" it stores the min and max limits in AepsSingleton and shows
     * the pipe2 amount for the first bank pair or the pipe3 amount for the second. The value is
     * appended as text after "₹", so a returned 1500 shows "₹1500".
     */
    private void getTotalIciciBusiness(final Dialog dialog) {
        AepsIciciBalanceBody body = new AepsIciciBalanceBody();
        body.setBcid(ProfileSingleton.getInstance().getAepsbcid());
        Call<GetIciciBalanceDataModel> call = RetroClient.getApiService("https://service.example/AEPS/").getIciciTotalBusiness(body);
        call.enqueue(new Callback<GetIciciBalanceDataModel>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<GetIciciBalanceDataModel> call, @NonNull Response<GetIciciBalanceDataModel> response) {
                try {
                    if (response.code() == 200) {
                        // The default shown when the status is missing or is not "000".
                        String amt = "₹0.00";
                        // A null body throws here and is reported by the catch block as "Something
                        // went wrong".
                        if (response.body().getStatusCode() != null && response.body().getStatusCode().equalsIgnoreCase("000"))
                        {
                           // the cash withdrawal screens check the amount against these gateway limits
                           AepsSingleton.getAepsInstance().setMinLimit(response.body().getMinLimit());
                           AepsSingleton.getAepsInstance().setMaxLimit(response.body().getMaxLimit());
                           if(getIntent().getStringExtra("AepsIntent").equalsIgnoreCase("IciciCashWithdrawActivity")
                                   || getIntent().getStringExtra("AepsIntent").equalsIgnoreCase("IciciBalanceInquiryActivity"))
                           {
                               amt =  "₹" + response.body().getPipe2TxnAmt()+"";
                               icici_business.setText(amt);
                           }
                           else if (getIntent().getStringExtra("AepsIntent").equalsIgnoreCase("KotakCashWithdrawActivity")
                                    || getIntent().getStringExtra("AepsIntent").equalsIgnoreCase("KotakBalanceInquiryActivity"))
                           {
                               amt =  "₹" + response.body().getPipe3TxnAmt()+"";
                               icici_business.setText(amt);
                           }
                        }
                        else
                        {
                            icici_business.setText(amt);
                        }
                    } else {
                        // Any code other than 200 leaves the amount text unchanged and shows a
                        // snackbar.
                        new util().snackBar(ParentLayout, "Server Error.Please try again later",
                                R.color.snackBarColor);
                    }
                } catch (Exception ex) {
                    new util().snackBar(ParentLayout, "Something went wrong.Please try again later.",
                            R.color.snackBarColor);
                }
                // Dismissed on every path of onResponse, including after an exception has been
                // caught.
                dialog.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<GetIciciBalanceDataModel> call, @NonNull Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.",
                        R.color.snackBarColor);
            }
        });
    }

    /**
     * Releases whatever receiver onResume obtained and clears the field, so the next resume
     * obtains a new one.
     */
    @Override
    public void onPause() {

        super.onPause();
        if (receiver!=null)
        {
            unregisterReceiver(receiver);
        }
        receiver=null;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The session is checked again every time the screen comes to the front.
        new util().checkSession((Activity)context);
        super.onResume();
        if (receiver==null)
        {
           receiver=new util().getNoInternetReceiver(context);
        }

    }

    /**
     * Clears the number each time the screen becomes visible, for example on return from
     * registration. The text watcher then reruns validation and disables proceed.
     */
    @Override
    public void onStart() {
        super.onStart();
        edit_mobile_verify.setText("");
     }
}
