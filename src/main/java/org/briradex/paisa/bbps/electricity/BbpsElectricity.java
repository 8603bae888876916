/*
 * Shows a form for paying an electricity bill through BBPS and adapts its second and third fields
 * to the selected biller. onCreate calls init to bind the views and read the extras, then
 * createUI, which uses the BillerId extra to relabel the account field and the extra field and to
 * show or hide the extra field through setVisibility. All three fields share this activity as
 * TextWatcher, so each edit reruns isAllValid, which enables the button only for a complete form.
 * On click, BillerMode "2" pays directly and "1" fetches the bill, with the account and extra
 * field joined as "account|extra". onResume and onPause get and release a connectivity receiver.
 */
package org.briradex.paisa.bbps.electricity;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import org.briradex.paisa.R;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.util;

public class BbpsElectricity extends AppCompatActivity implements TextWatcher {

    public EditText MobileNumberEditText,KNumberEditText,AmountEditText;
    public TextInputLayout KNumberInputLayout,AmountInputLayout;
    public Button FetchDetailButton;
    public View cross;
    /**
     * Visible is 0, the value of View.VISIBLE, so the two fields pass straight into
     * View.setVisibility.
     */
    public int Visible=0,Gone=View.GONE;
    /**
     * Holds the activity itself, because the initializer runs during construction; onResume casts
     * it to Activity.
     */
    public  Context context = this;
    public RelativeLayout ParentLayout;
    public ConnectivityReceiver receiver;
    public Bundle bundle;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbps_electricity);

        // init must run first, because it sets bundle, which createUI reads on the next line.
        init();
        // getExtras returns null without extras, and a null BillerId makes the switch in createUI
        // throw, so both the extras and BillerId are required.
        createUI(bundle.getString("BillerId"));

        // Each edit in any field reruns isAllValid through onTextChanged.
        KNumberEditText.addTextChangedListener(this);
        MobileNumberEditText.addTextChangedListener(this);
        AmountEditText.addTextChangedListener(this);


        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });

        FetchDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if("2".equalsIgnoreCase(bundle.getString("BillerMode"))){
                    // In mode "2" the text of the third field goes in as the amount, even for
                    // billers that relabel that field.
                    new util().payBill((Activity) BbpsElectricity.this,"",AmountEditText.getText().toString()
                            ,bundle.getString("BillerId")
                            ,MobileNumberEditText.getText().toString().trim()
                            ,KNumberEditText.getText().toString().trim()
                            , UiHelper.appendIntentExtra(BbpsElectricity.this,"billerCategory",new StringBuilder(),""));
                }
                else if("1".equalsIgnoreCase(bundle.getString("BillerMode"))){
                    // In mode "1" the account number and third field travel as one string:
                    // "1234567890" and "123" give "1234567890|123"; with the third field hidden
                    // and empty it becomes "1234567890|".
                    new util().bbpsFetchBill((Activity) BbpsElectricity.this,bundle.getString("BillerName")
                    ,bundle.getString("BillerId")
                    ,MobileNumberEditText.getText().toString().trim()
                    ,UiHelper.newBuilder("").append(KNumberEditText.getText().toString().trim()).append("|").append(AmountEditText.getText().toString().trim()).toString()
                    ,getIntent().getStringExtra("operatorLogo")
                    ,UiHelper.appendIntentExtra(BbpsElectricity.this,"billerCategory",new StringBuilder(),""));
                }
                else {
                    // Covers a missing BillerMode and any value other than "1" or "2".
                    new util().snackBar(ParentLayout,"Something went wrong.Please try again later.",R.color.snackBarColor);
                }
            }
        });

        // setOnClickListener made the button clickable, so this call disables it again until the
        // form is complete.
        isAllValid();
    }

    private void init() {
        MobileNumberEditText = (EditText) findViewById(R.id.MobileNumberEditText);
        KNumberEditText = (EditText) findViewById(R.id.KNumberEditText);
        AmountEditText = (EditText) findViewById(R.id.AmountEditText);
        KNumberInputLayout = (TextInputLayout) findViewById(R.id.KNumberInputLayout);
        AmountInputLayout = (TextInputLayout) findViewById(R.id.AmountInputLayout);
        FetchDetailButton = (Button) findViewById(R.id.BEFetchButton);
        cross = findViewById(R.id.cross);
        // Assigned before createUI runs; the click handler reads it later.
        bundle=getIntent().getExtras();
        ParentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed has already finished the activity; this call swaps in the closing
        // animation.
        overridePendingTransition(R.anim.close1,R.anim.close2);
        this.finish();
    }

    private void closeActivity(){
        this.finish();
        // The transition override applies only right after finish, so this order matters.
        overridePendingTransition(R.anim.close1,R.anim.close2);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //code here if one filed changes
        isAllValid();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void createUI(String BillerId) {
        // Each case sets the account-field hint and, where needed, the third field's hint and
        // visibility; every case keeps the account field visible. An unlisted id changes nothing,
        // and the layout defaults stay.
        switch (BillerId){
            case "UPCL00000UTT01":
            case "DNHPDCL0DNH001":
            {
                setVisibility("Service Connection Number","",Visible,Gone);
                break;
            }
            case "MVVL00000MUZ01":
            case "SNDL00000NAG01":
            {
                setVisibility("Consumer No","",Visible,Gone);
                break;
            }
            case "MPDC00000MEG01":
            case "TSEC00000TRI01":
            case "APDCL0000ASM01":{
                setVisibility("Consumer ID","",Visible,Gone);
                break;
            }
            case "JUSC00000JAM01":
            case "CSPDCL000CHH01":{
                setVisibility("Business Partner Number","",Visible,Gone);
                break;
            }
            case "BSESRAJPLDEL01":
            case "BSESYAMPLDEL01":
            case "TATAPWR00DEL01":
            case "NBPDCL000BHI01":
            case "SBPDCL000BHI01":{
                setVisibility("CA Number","",Visible,Gone);
                break;
            }
            case "IPCL00000BIH01":
            case "IPCL00000WBL02":
            case "NPCL00000NOI01":
            case "RELI00000MUM01":
            case "NESCO0000ODI01":
            case "SOUTHCO00ODI01":
            case "UPPCL0000UTP01":
            case "TATAPWR00MUM01":
            case "BEST00000MUM01":
            case "WESCO0000ODI01":
            case "GESCOM000KAR01":
            case "TNEB00000TND01":
            case "UPPCL0000UTP02":
            {
                setVisibility("Consumer Number","",Visible,Gone);
                break;
            }
            case "CESC00000KOL01":
            {
                setVisibility("Customer ID (Not Consumer No)","",Visible,Gone);
                break;
            }
            case "BESCOM000KAR01":
            {
                setVisibility("Customer ID / Account ID","",Visible,Gone);
                break;
            }
            case "MPPK00000MAP01":
            {
                setVisibility("Customer Number","",Visible,Gone);
                break;
            }
            case "AVVNL0000RAJ01":{
                setVisibility("K Number","",Visible,Gone);
                break;
            }
            case "KEDLOB000KTA01":
            case "BESLOB000BRT01":
            case "BKESL0000BKR01":
            case "TPADL0000AJM01":
            case "JDVVNL000RAJ01":
            {
                setVisibility("K Number","",Visible,Gone);
                break;
            }
            case "JVVNL0000RAJ01":{
                // This biller shows the third field as a customer mobile number, so isAllValid
                // then requires it to be non-empty.
                setVisibility("K Number","Customer Mobile Number",Visible,Visible);
                break;
            }
            case "DDED00000DAD01":
            case "PSPCL0000PUN01":{
                setVisibility("Account Number","",Visible,Gone);
                break;
            }

            case "UHBVN0000HAR01":
                {
                setVisibility("Account Number","Mobile Number",Visible,Visible);
                break;
            }
            case "DHBVN0000HAR01":
                {
                // The hint "Mobile Number" is set but the field is hidden, so isAllValid ignores
                // it and the fetch string ends with an empty part.
                setVisibility("Account Number","Mobile Number",Visible,Gone);
                break;
            }
            case "MAHA00000MAH01":
            {
                // The third field carries BU here, not an amount, yet it still fills the second
                // half of the pipe-joined string.
                setVisibility("Consumer No","BU",Visible,Visible);
                break;
            }
            case "TORR00000AGR01":
            case "TORR00000AHM02":
            case "TORR00000BHW03":
            case "TORR00000SUR04":
            {
                setVisibility("Service Number","City",Visible,Visible);
                break;
            }
            case "DGVCL0000GUJ01":
            case "MGVCL0000GUJ01":
            case "PGVCL0000GUJ01":
            case "UGVCL0000GUJ01":
            {
                setVisibility("Consumer Number","Quick Pay Amount",Visible,Visible);
                // Only the button label changes; the click still follows BillerMode, not this
                // label.
                FetchDetailButton.setText("Quick Pay");
                break;
            }

            case "EPDCLOB00ANP01":
            case "SPDCLOB00ANP01":
            {
                setVisibility("Service Number","",Visible,Gone);
                break;
            }
            case "JBVNL0000JHA01":
            {
                setVisibility("Consumer Number","Subdivision Code",Visible,Visible);
                break;
            }
        }
    }

    /**
     * Changes the hints on the two TextInputLayouts but the visibility of the two EditTexts, so
     * isAllValid reads visibility from AmountEditText.
     */
    private void setVisibility(String K,String Amount,int kVisibility,int amountVisibility){
        KNumberInputLayout.setHint(K);
        AmountInputLayout.setHint(Amount);
        KNumberEditText.setVisibility(kVisibility);
        AmountEditText.setVisibility(amountVisibility);
    }

    private void isAllValid() {
        boolean isValid=true;
        // Needs exactly 10 characters of mobile number and at least 7 in the account field; a
        // 6-character account fails and a 7-character one passes. The third field counts only
        // while it is visible, so a hidden third field never blocks the button.
        if(UiHelper.getTextLength(MobileNumberEditText)!=10 || UiHelper.getTextLength(KNumberEditText)<= 6 || (AmountEditText.getVisibility()== View.VISIBLE && UiHelper.getTextLength(AmountEditText)<= 0)){
            isValid = false;
        }

        //Hide the keyboard if length is 10
        if (UiHelper.getTextLength(MobileNumberEditText)==10 && MobileNumberEditText.isFocused()){
            util Util = new util();
            Util.hideKeyBoard(MobileNumberEditText,BbpsElectricity.this);
        }

        if (isValid){
            FetchDetailButton.setClickable(true);
            FetchDetailButton.setBackgroundColor(getResources().getColor(R.color.blue));
        }
        else {
            FetchDetailButton.setClickable(false);
            FetchDetailButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        new util().checkSession((Activity) context);
        super.onResume();
        if(receiver == null){
            receiver = new util().getNoInternetReceiver(context);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Guards against a pause that comes before any receiver was obtained.
        if(receiver!=null){
            unregisterReceiver(receiver);
        }
        // Clearing the field lets the next onResume obtain a fresh receiver rather than reuse the
        // one just unregistered.
        receiver = null;
    }

}
