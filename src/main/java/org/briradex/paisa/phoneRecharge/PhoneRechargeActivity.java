/*
 * Drives a mobile recharge screen in one of two modes, chosen by the "Mobile" intent extra.
 * Prepaid mode charges the wallet through an encrypted request; postpaid mode hands off to
 * fetch-bill or quick-pay helpers. Operators come from the OpSingleton caches, which are filled
 * from the network when empty, and are listed in a sliding-up panel whose item clicks set opCode,
 * BillerId and JoloOpCode. Every edit to the phone number, amount or operator label reruns
 * isValidAllInput, which refreshes the contact name and makes the pay button clickable only when
 * the form is complete. Contact picking runs through ACTION_PICK, a READ_CONTACTS permission check
 * and a cursor query that keeps the last ten digits.
 */
package org.briradex.paisa.phoneRecharge;

import app.text.helpers.UiHelper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.briradex.paisa.R;
import org.briradex.paisa.ServiceProviderListListener;
import org.briradex.paisa.apiService.Body.BbpsOperatorBody;
import org.briradex.paisa.apiService.Body.TextToDecrypt;
import org.briradex.paisa.apiService.DataModel.GetBbpsGetBillersByCategories;
import org.briradex.paisa.apiService.DataModel.GetPaymentModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.OpSingleton;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements TextWatcher so the activity itself watches three input fields, and
 * ServiceProviderListListener so the prepaid operator loader can report back through
 * processFinish.
 */
public class PhoneRechargeActivity extends AppCompatActivity implements TextWatcher, ServiceProviderListListener {

    public EditText filterEditText,contactNumberEditText;
    public ListView bottomSheetList;
    public GestureDetector mDetector;
    /**
     * Connectivity receiver obtained in onResume when none is held and unregistered and dropped in
     * onPause, so each resume after a pause creates a fresh one.
     */
    public ConnectivityReceiver receiver;
    /**
     * Prepaid operator adapter; it stays null in postpaid mode, which is why the filter watcher
     * checks it before filtering.
     */
    public ListAdapter adapter=null;
    public ImageView iv_contacts;
    public LinearLayout ll_operator;
    /**
     * Contact URI returned by the picker; getContact queries it together with contactID.
     */
    public Uri contactData;
    public TextView contact_name;
    /**
     * JoloOpCode is the prepaid code passed to CircleListActivity for plan lookup, and a postpaid
     * pick sets it to null. BillerId is set only by a postpaid pick and is sent with the
     * fetch-bill and quick-pay calls.
     */
    public String JoloOpCode,BillerId;


    /**
     * PERMISSION_CONTACT_CODE tags the startup permission request. REQUEST_CODE_PICK_CONTACTS tags
     * both the contact picker result and the permission request made after a contact is chosen.
     * onActivityResult separately uses 1 for the plans screen.
     */
    public static final int PERMISSION_CONTACT_CODE = 1,REQUEST_CODE_PICK_CONTACTS = 1000;
    public SlidingUpPanelLayout mLayout;
    /**
     * True in postpaid mode; decides which temp list the panel item click reads from and whether
     * intoList does anything.
     */
    public boolean isPostpaid;
    public RadioGroup radioGroup;
    public TextView tv_operator;
    public RelativeLayout ParentLayout;
    public boolean isFromPBook=false;
    public EditText RechargeAmount;
    /**
     * Operator chosen in the panel: the prepaid op code, or for postpaid the biller id. It is the
     * third field of the prepaid encrypted payload.
     */
    public String opCode;
    public String imgLink,bodyCode;
    public CardView AmountCardView;
    public Button PRPayButton;
    public String PhoneNumber;
    public TextView PWalletBalanceTextView,OperatorTitleTextView,RNameInitialTextView;
    public RadioButton PrepaidRadio,PostpaidRadio;
    public View cross,bottomView;
    public Button PRPlans;
    public Spinner Operators;
    /**
     * Postpaid biller adapter; it stays null until the cache or bbpsPostpaid creates it.
     */
    public BbpsPostpaidListAdapter bbpsAdapter;
    /**
     * Sent as the TransactionName extra to the receipt screen.
     */
    public String TransactionName="Mobile Recharge";
    public RelativeLayout SearchImageLayout,CloseLayout,dragView;
    /**
     * Progress dialog shown while the prepaid operator list loads in the background; processFinish
     * dismisses it.
     */
    public Dialog dialog;
    /**
     * Last path segment of the picked contact URI, used as the _ID filter in getContact.
     */
    public String contactID;
    /**
     * Refers to this activity, so anonymous callbacks can start intents and check the session with
     * it.
     */
    public Context context = this;
    /**
     * isSearch marks that the panel is in search mode, so the panel listener can hide the keyboard
     * and filter box when the panel settles. isClosing is raised before a hide triggered by the
     * code and cleared once the panel reports collapsed or hidden.
     */
    public boolean isSearch=false,isClosing=false;

    public PhoneRechargeActivity() {
        // touch listener is built but never attached
        new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return mDetector.onTouchEvent(event);
            }
        };
    }

    /**
     * Order matters here: init must bind every view before permission, the mode setup or any
     * listener touches them, because all those fields start out null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_recharge);
        init();
        permission();

        // The "Mobile" intent extra picks the mode. "Postpaid" uses the cached biller list or
        // fetches it; any other value falls back to prepaid. The extra must be present.
        if (UiHelper.intentExtraEquals(PhoneRechargeActivity.this,"Mobile","Postpaid")){
            showPostpaid();
            // A non-empty cached biller list is reused directly; only an empty or null cache
            // triggers the network load in bbpsPostpaid.
            if (OpSingleton.ourInstance.getBbpsOpList()!=null&&OpSingleton.ourInstance.getBbpsOpList().size()>0) {
                bbpsAdapter = new BbpsPostpaidListAdapter(this, OpSingleton.ourInstance.getBbpsOpList());
                bottomSheetList.setAdapter(bbpsAdapter);
            }
            else {
                bbpsPostpaid();
            }
        }
        else {
            showPrepaid();
            // Prepaid mode follows the same rule: the cached operator list is reused when it has
            // entries.
            if (OpSingleton.ourInstance.getPrepaidList()!=null&&!OpSingleton.ourInstance.getPrepaidList().isEmpty()) {
                adapter = new ListAdapter(this, OpSingleton.ourInstance.getPrepaidList());
                bottomSheetList.setAdapter(adapter);
            }
            else {
                // With no cached list, a progress dialog is shown and the adapter is bound to
                // whatever the cache holds now. getServiceProvider loads operators with this
                // activity as listener, and processFinish then notifies the adapter on success and
                // dismisses this dialog.
                dialog= UiHelper.createDialog(PhoneRechargeActivity.this);
                adapter = new ListAdapter(this, OpSingleton.ourInstance.getPrepaidList());
                bottomSheetList.setAdapter(adapter);
                util getData=new util();
                getData.getServiceProvider(this, this);
            }
        }




        // Opens search: it focuses the filter box, lets the helper adjust the panel, swaps the
        // title for the filter field and sets isSearch so later panel state changes can end search
        // mode.
        SearchImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterEditText.requestFocus();
                new util().commonSearchClick(mLayout,filterEditText,PhoneRechargeActivity.this);
                showSearch();
                isSearch=true;
            }
        });






        // Reacts to panel state while searching. Collapsing ends search and hides the panel again
        // through hideSearch. Anchoring ends search but leaves the panel where it is through
        // justHide. Expanding opens the keyboard. This is the only place isClosing is reset.
        SlidingUpPanelLayout.PanelSlideListener clickFalse1=new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float v) {
            }

            @Override
            public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                if (isSearch&&mLayout.getPanelState()==SlidingUpPanelLayout.PanelState.COLLAPSED){
                    isSearch=false;
                    new util().hideKeyBoard(filterEditText,PhoneRechargeActivity.this);
                    hideSearch();
                }
                if (isSearch&&mLayout.getPanelState()==SlidingUpPanelLayout.PanelState.ANCHORED){
                    isSearch=false;
                    new util().hideKeyBoard(filterEditText,PhoneRechargeActivity.this);
                    justHide();
                }
                if (isClosing && (mLayout.getPanelState()==SlidingUpPanelLayout.PanelState.COLLAPSED||mLayout.getPanelState()==SlidingUpPanelLayout.PanelState.HIDDEN)){
                    isClosing=false;
                }

                // Reached with isSearch still true only when neither earlier branch matched, so
                // the keyboard opens just for the expanded panel.
                if (isSearch&&mLayout.getPanelState()==SlidingUpPanelLayout.PanelState.EXPANDED){
                    new util().showKeyBoard(filterEditText,PhoneRechargeActivity.this);
                }
            }
        };

        mLayout.addPanelSlideListener(clickFalse1);

        // The panel starts hidden and opens only when the operator row is tapped.
        if (mLayout!=null) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);}

        // Position i is read from the temp lists, so they must be in the same order as the list
        // the adapter currently shows. A postpaid pick stores the biller id in both opCode and
        // BillerId, clears JoloOpCode and lets setGUI choose Fetch Bill or Quick Pay from the
        // biller mode.
        bottomSheetList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (isPostpaid){
                    opCode=OpSingleton.ourInstance.getTempBbpsOpList().get(i).getBillerid();
                    BillerId=OpSingleton.ourInstance.getTempBbpsOpList().get(i).getBillerid();
                    JoloOpCode=null;
                    tv_operator.setText(OpSingleton.ourInstance.getTempBbpsOpList().get(i).getBillername());
                    setGUI(OpSingleton.ourInstance.getTempBbpsOpList().get(i).getBillermode());
                } else {
                    opCode = OpSingleton.ourInstance.getTempPrepaidOpList().get(i).getOpCode();
                    String opCodeText = opCode+"";
                    JoloOpCode=OpSingleton.ourInstance.getTempPrepaidOpList().get(i).getJoloOpCode();
                    imgLink=OpSingleton.ourInstance.getTempPrepaidOpList().get(i).getOpUrl();
                    // Line breaks in operator names are removed before display. Setting this label
                    // also fires the activity's text watcher.
                    tv_operator.setText(OpSingleton.ourInstance.getTempPrepaidOpList().get(i).getOperatorName().replace("\n", ""));
                }
                // Rechecks the form now that an operator is chosen, so the placeholder check in
                // isValidAllInput passes.
                isValidAllInput();
                if (JoloOpCode!=null&&JoloOpCode.equalsIgnoreCase("null"))
                {
                }
                else
                {
                }
                // isClosing is raised before hiding, so the panel listener clears it when the
                // panel reports hidden.
                isClosing=true;
                UiHelper.setPanelState(mLayout, SlidingUpPanelLayout.PanelState.HIDDEN).
                        hideKeyBoard(filterEditText,PhoneRechargeActivity.this);
                // Resets the filter and posts a second hide 300 ms later.
                hideSearch();
                String op=opCode+" "+BillerId;
            }
        });

        // Tapping the dimmed area outside the panel hides it, dismisses the keyboard and leaves
        // search mode.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiHelper.setPanelState(mLayout, SlidingUpPanelLayout.PanelState.HIDDEN).
                        hideKeyBoard(filterEditText,PhoneRechargeActivity.this);
                hideSearch();
            }
        });


        // The close icon does the same as a fade tap, but first raises isClosing.
        CloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isClosing=true;
                UiHelper.setPanelState(mLayout, SlidingUpPanelLayout.PanelState.HIDDEN).
                        hideKeyBoard(filterEditText,PhoneRechargeActivity.this);
                hideSearch();
            }
        });

        dragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new util().hideKeyBoard(filterEditText, PhoneRechargeActivity.this);
            }
        });

        dragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });

        // Opens the contact picker over phone entries; the result returns to onActivityResult
        // under REQUEST_CODE_PICK_CONTACTS.
        iv_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(intent, REQUEST_CODE_PICK_CONTACTS);
            }
        });



        // Both branches key off the "Mobile" intent extra rather than isPostpaid, so an extra that
        // is neither Prepaid nor Postpaid makes this click do nothing.
        PRPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UiHelper.intentExtraEquals(PhoneRechargeActivity.this,"Mobile","Prepaid")){
                    // The amount must be at least 1 and no more than the wallet balance held by
                    // ProfileSingleton. For example, an amount of 250 against a balance of 200
                    // stops at the insufficient-balance message.
                    if (Double.parseDouble(RechargeAmount.getText().toString())<1) {
                        util u=new util();
                        u.snackBar(ParentLayout,"Amount cannot be below than ₹1!",R.color.snackBarColor);

                    } else if (Double.parseDouble(ProfileSingleton.getInstance().getWalletBalance())<Double.parseDouble(RechargeAmount.getText().toString())){
                        util u=new util();
                        u.snackBar(ParentLayout,"Insufficient balance in wallet!",R.color.snackBarColor);

                    }
                    else {
                        // The payload joins user id, amount, opCode, user code and phone number,
                        // each followed by a comma, and encrypts it before prepaidRecharge posts
                        // it. An encryption error is printed and no request is sent.
                        TextToDecrypt txt = new TextToDecrypt();
                        try {
                            txt.setTextToDecrypt(new util().Encrypt(ProfileSingleton.getInstance().getUserId() + "," + RechargeAmount.getText().toString() + "," + opCode + "," + ProfileSingleton.getInstance().getUserCode() + "," + contactNumberEditText.getText().toString() + ",", "YOUR_ENCRYPTION_KEY"));
                            prepaidRecharge(txt);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                else if (UiHelper.intentExtraEquals(PhoneRechargeActivity.this,"Mobile","Postpaid")){
                    // The postpaid action follows the button label set by setGUI. Quick Pay sends
                    // the amount with BillerId and the operator name joined by a comma. Fetch Bill
                    // passes the operator, biller id, number and the operatorLogo extra to the
                    // bill-fetch helper. Any other label, such as the initial Bill Pay, shows an
                    // error.
                    if (PRPayButton.getText().toString().equalsIgnoreCase("Quick Pay")){
                        util pay=new util();
                        pay.payBill(PhoneRechargeActivity.this,"",RechargeAmount.getText().toString(),BillerId+","+tv_operator.getText().toString().trim(),contactNumberEditText.getText().toString().trim(),contactNumberEditText.getText().toString().trim(),"Mobile");
                    }
                    else if (PRPayButton.getText().toString().equalsIgnoreCase("Fetch Bill")) {
                        util pay=new util();
                        pay.bbpsFetchBill(PhoneRechargeActivity.this,tv_operator.getText().toString().trim(),BillerId,contactNumberEditText.getText().toString().trim(),""+contactNumberEditText.getText().toString(),getIntent().getStringExtra("operatorLogo"),"Mobile");
                    } else {
                        util u=new util();
                        u.snackBar(ParentLayout,"Something went wrong.Please try again later.",R.color.snackBarColor);
                    }
                }
            }
        });

        // The activity's own onTextChanged reruns validation whenever the number, the amount or
        // the operator label changes.
        contactNumberEditText.addTextChangedListener(this);
        RechargeAmount.addTextChangedListener(this);
        tv_operator.addTextChangedListener(this);

        // Plans need a chosen operator, which is tested by a case-insensitive comparison with the
        // placeholder that showPrepaid and showPostpaid set. CircleListActivity returns an amount
        // under request code 1.
        PRPlans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tv_operator.getText().toString().equalsIgnoreCase("select operator")){
                    new util().snackBar(ParentLayout,"Please Select Operator First!",R.color.snackBarColor);
                }
                else {
                    startActivityForResult(new Intent(PhoneRechargeActivity.this, CircleListActivity.class).putExtra("OperatorCode", JoloOpCode), 1);
                }
            }
        });

        // Opens the operator panel to its anchored position with search closed and the filter
        // cleared, so the whole list shows.
        ll_operator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new util().hideKeyBoard(view,PhoneRechargeActivity.this);
                filterEditText.setText("");
                filterEditText.setVisibility(View.GONE);
                OperatorTitleTextView.setVisibility(View.VISIBLE);
                SearchImageLayout.setVisibility(View.VISIBLE);
                new util().AnchoredLayout(mLayout);
            }
        });

        // Filters the current mode's adapter on each keystroke; the null checks skip filtering
        // while that mode has no adapter yet.
        filterEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (UiHelper.intentExtraEquals(PhoneRechargeActivity.this,"Mobile","Prepaid")&&adapter!=null){
                    adapter.getFilter().filter(s);
                }

                else if (UiHelper.intentExtraEquals(PhoneRechargeActivity.this,"Mobile","Postpaid")&&bbpsAdapter!=null){
                    bbpsAdapter.getFilter().filter(s);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The first validation leaves the pay button unclickable until the form is complete.
        isValidAllInput();
        util setter_u=new util();
        setter_u.SlidePanelUpdate(this,bottomView,bottomSheetList,mLayout);

    }





    /**
     * In prepaid mode, takes the first cached operator as the default choice. Any exception,
     * including one from a null list or a null JoloOpCode, is caught and printed.
     */
    private void intoList(){
        try {

            if (!isPostpaid) {
                if (OpSingleton.ourInstance.getPrepaidList().size()>0){
                    JoloOpCode=OpSingleton.ourInstance.getPrepaidList().get(0).getJoloOpCode();
                    opCode=OpSingleton.ourInstance.getPrepaidList().get(0).getOpCode();
                }
                if (JoloOpCode.equalsIgnoreCase("null")){

                }
            }

        }
        catch (Exception e){e.printStackTrace();}
    }


    /**
     * Reads the picked contact only once READ_CONTACTS is granted. Otherwise it asks for the
     * permission under REQUEST_CODE_PICK_CONTACTS, and onRequestPermissionsResult calls getContact
     * after a grant. Both branches of the rationale check make the same request.
     */
    private void retrieveContactNumber() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_CONTACTS)) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_CONTACTS},
                        REQUEST_CODE_PICK_CONTACTS);

            } else {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_CONTACTS},
                        REQUEST_CODE_PICK_CONTACTS);
                // REQUEST_CODE_PICK_CONTACTS is an
                // app-defined int constant. The callback method gets the
                // result of the request.
            }
        } else {
            // Permission has already been granted
            getContact();
        }
    }

    /**
     * Looks up a contact name for the typed number and shows it with its initials; an empty name
     * shows the rupee sign in place of initials. Appending "" guarantees a non-null string before
     * the comparison.
     */
    private void Name() {
        String name=new util().getContactName(contactNumberEditText.getText().toString(),this);
        name=name+"";
        contact_name.setText(name);
        if (!name.equalsIgnoreCase(""))
            setInitial(name);
        else
            RNameInitialTextView.setText("₹");
    }

    /**
     * Uses the upper-cased first letters of the first two whitespace-separated words: "alpha beta
     * gamma" gives "AB" and "alpha" gives "A".
     */
    private void setInitial(String name) {
        String contactNameArray[]=name.split("\\s+");
        if (contactNameArray.length>=2)
            RNameInitialTextView.setText(contactNameArray[0].toUpperCase().charAt(0)+""+contactNameArray[1].toUpperCase().charAt(0));
        else if (contactNameArray.length==1){
            RNameInitialTextView.setText(contactNameArray[0].toUpperCase().charAt(0)+"");
        }
    }

    /**
     * Biller mode "1" hides the amount card and labels the button Fetch Bill; mode "2" shows the
     * card with Quick Pay; any other mode leaves the screen as it is. The label matters, because
     * isValidAllInput skips the amount check only for Fetch Bill and the pay click dispatches on
     * it.
     */
    private void setGUI(String billerMode) {
        if (billerMode.equalsIgnoreCase("1")) {
            AmountCardView.setVisibility(View.GONE);
            PRPayButton.setText("Fetch Bill");
        } else if (billerMode.equalsIgnoreCase("2")) {
            AmountCardView.setVisibility(View.VISIBLE);
            PRPayButton.setText("Quick Pay");
        }
    }

    /**
     * Resets the operator label to the placeholder that isValidAllInput and the plans button treat
     * as no operator chosen, and sets the mode flag that the item click reads.
     */
    private void showPostpaid() {
        isPostpaid=true;
        tv_operator.setText("Select Operator");
        PRPayButton.setText("Bill Pay");
    }

    /**
     * Also used as the fallback whenever the postpaid biller load fails.
     */
    private void showPrepaid() {
        isPostpaid=false;
        tv_operator.setText("Select Operator");
        PRPayButton.setText("Recharge");
    }



    /**
     * On API 23 and above, a missing READ_CONTACTS grant triggers a request under
     * PERMISSION_CONTACT_CODE, and validation waits for the result callback; otherwise validation
     * runs at once.
     */
    private void permission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS)!= PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, PERMISSION_CONTACT_CODE);
                return;
            }
            else {
                isValidAllInput();
            }
        }
        else {
            isValidAllInput();
        }
    }

    /**
     * Binds every view used elsewhere and shows the wallet balance prefixed with the rupee sign.
     */
    private void init() {
        isPostpaid=false;
        OperatorTitleTextView=findViewById(R.id.OperatorTitleTextView);
        ParentLayout=findViewById(R.id.parentLayout);
        radioGroup= findViewById(R.id.PRRadioGroup);
        tv_operator=findViewById(R.id.tv_operator);
        PRPayButton=findViewById(R.id.PRPayButton);
        iv_contacts=findViewById(R.id.iv_contacts);
        RechargeAmount=findViewById(R.id.PRAmount);
        contactNumberEditText=findViewById(R.id.PRContactNumber);
        PWalletBalanceTextView=findViewById(R.id.PRWalletBalance);
        contact_name=(TextView)findViewById(R.id.contact_name);
        RNameInitialTextView=findViewById(R.id.RNameInitial);
        cross = findViewById(R.id.cross);
        PRPlans=findViewById(R.id.PRPlans);
        bottomSheetList=(ListView)findViewById(R.id.bottomSheetList);
        mLayout= (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        ll_operator=findViewById(R.id.ll_operator);
        PrepaidRadio=findViewById(R.id.PRPrepaidRadioButton);
        PostpaidRadio=findViewById(R.id.PRPostpaidRadioButton);
        AmountCardView=findViewById(R.id.amountCardView);
        bottomView=findViewById(R.id.bottomView);
        filterEditText = (EditText) findViewById(R.id.filterEditText);
        SearchImageLayout=findViewById(R.id.SearchImageLayout);
        CloseLayout=findViewById(R.id.CrossLayout);
        dragView=findViewById(R.id.dragView);
        PWalletBalanceTextView.setText(UiHelper.newBuilder("₹").append(ProfileSingleton.getInstance().getWalletBalance()).toString());
    }

    /**
     * Refreshes the contact name only when contacts can be read. The form then counts as valid
     * only when the number has exactly 10 characters, an operator is chosen and, unless the button
     * reads Fetch Bill, the amount is not empty. For example, a 10-digit number with an operator
     * and an empty amount stays invalid under Quick Pay but is valid under Fetch Bill. Validity
     * sets both clickability and colour.
     */
    private void isValidAllInput(){
        if (Build.VERSION.SDK_INT < 23 || checkSelfPermission(android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)
        Name();

        boolean isValid=true;

        if (UiHelper.getTextLength(contactNumberEditText) !=10||
                (!PRPayButton.getText().toString().trim().equalsIgnoreCase("Fetch Bill")&&UiHelper.getTextLength(RechargeAmount)<=0) ||

                UiHelper.viewTextEquals(tv_operator,"select operator")){
            isValid=false;
        }
        // Typing the tenth character of the focused number field hides the keyboard.
        if (UiHelper.getTextLength(contactNumberEditText) ==10&&contactNumberEditText.isFocused()) {
            new util().hideKeyBoard(contactNumberEditText,this);
        }
        if (UiHelper.getTextLength(RechargeAmount) ==5&&contactNumberEditText.isFocused()) {
            new util().hideKeyBoard(RechargeAmount,this);
        }

        if (isValid){
            PRPayButton.setClickable(true);
            PRPayButton.setBackgroundColor(getResources().getColor(R.color.blue));
        }
        else {
            PRPayButton.setClickable(false);
            PRPayButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }
    }


    @Override
    public void beforeTextChanged(CharSequence editable, int i, int i1, int i2) {

    }

    /**
     * Shared by the number, amount and operator-label fields, so any of them changing revalidates
     * the whole form.
     */
    @Override
    public void onTextChanged(CharSequence editable, int i, int i1, int i2) {
        isValidAllInput();

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }



    /**
     * Shows the title alone, with neither the search icon nor the filter box.
     */
    public void noSearch(){
        OperatorTitleTextView.setVisibility(View.VISIBLE);
        SearchImageLayout.setVisibility(View.GONE);
        filterEditText.setVisibility(View.GONE);
    }

    public void showSearch(){
        OperatorTitleTextView.setVisibility(View.GONE);
        SearchImageLayout.setVisibility(View.GONE);
        filterEditText.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves search mode and clears the filter, which through the filter watcher restores the full
     * list. It then posts the panel hide 300 ms later on a Handler bound to the current thread's
     * looper. Exceptions are printed and swallowed.
     */
    public void hideSearch(){
        try {
            isSearch=false;
            filterEditText.setText("");
            filterEditText.setVisibility(View.GONE);
            OperatorTitleTextView.setVisibility(View.VISIBLE);
            SearchImageLayout.setVisibility(View.VISIBLE);
            final Runnable r = new Runnable() {
                public void run() {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                }
            };
            new Handler().postDelayed(r,300);
        }
        catch (Exception e){e.printStackTrace();}
    }

    /**
     * Does the same reset as hideSearch without touching the panel state; the panel listener uses
     * it when the panel settles anchored.
     */
    public void justHide(){
        try {
            isSearch=false;
            filterEditText.setText("");
            filterEditText.setVisibility(View.GONE);
            OperatorTitleTextView.setVisibility(View.VISIBLE);
            SearchImageLayout.setVisibility(View.VISIBLE);
        }
        catch (Exception e){e.printStackTrace();}
    }

    /**
     * Checks the session on every resume and creates a connectivity receiver only when none is
     * held.
     */
    @Override
    public void onResume() {
        super.onResume();
        new util().checkSession((Activity) context);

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
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1,R.anim.close2);
    }

    /**
     * Back first hides an anchored, expanded or dragging panel; only when the panel is hidden or
     * collapsed does it leave the screen with the closing animation.
     */
    @Override
    public void onBackPressed() {
        if (mLayout!=null&&(mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED||mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED||mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.DRAGGING)) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        } else {
            super.onBackPressed();
            closeActivity();
        }
    }




    /**
     * Queries the picked contact URI for the row whose _ID equals contactID. Exactly one row must
     * match, otherwise the number field is left unchanged. The cursor is closed afterwards
     * whenever one was returned.
     */
    public void getContact() {
        Cursor cursor = getContentResolver().query(contactData, null, ContactsContract.CommonDataKinds.Phone._ID + "=?", new String[]{contactID}, null);
        int numberColumnIndex = cursor != null ? cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER) : 0;
        if (cursor != null && cursor.getCount() == 1 && cursor.moveToFirst()) {
            PhoneNumber = cursor.getString(numberColumnIndex);
            String number="", countryCode="";
            String name=new util().getContactName(PhoneNumber, this);
            name=name+"";

            // Every character that is not a digit is removed before trimming the number to its last ten
            // characters. For example, "+91 98765 43210" becomes "919876543210" and then
            // "9876543210". A number shorter than ten characters leaves the field empty.
            PhoneNumber = PhoneNumber.replaceAll("[^0-9]", "");

            // keep only the last 10 digits
            if (PhoneNumber.length() >= 10) {
                for (int i = PhoneNumber.length() - 10; i < PhoneNumber.length(); i++)
                    countryCode = countryCode + "" + PhoneNumber.charAt(i);
                number = countryCode;
            }

            // Setting the text fires the watcher, which revalidates and refreshes the shown
            // contact name.
            contactNumberEditText.setText(number + "");
        }
        if (cursor != null)
            cursor.close();
    }

    /**
     * A picker result stores the contact URI and its id, then goes through the permission check
     * before reading. A plans-screen result under code 1 copies its Amount extra into the amount
     * field, which revalidates the form.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PICK_CONTACTS:
                if (requestCode == REQUEST_CODE_PICK_CONTACTS && resultCode == Activity.RESULT_OK) {
                    UiHelper.newBuilder("Response: ").append(data.toString()).toString();
                    contactData = data.getData();
                    contactID=contactData.getLastPathSegment();
                    retrieveContactNumber();
                }
                break;
            case 1:
                if (resultCode==RESULT_OK){
                    data.getStringExtra("Amount");
                    RechargeAmount.setText(UiHelper.newBuilder("").append(data.getStringExtra("Amount")).toString());
                }
                break;
        }


    }

    /**
     * A grant for the startup request only revalidates, which also fills in the contact name; a
     * grant for the post-pick request reads the contact. A denial shows a snackbar in both cases.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_CONTACT_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isValidAllInput();
                } else {
                    new util().snackBar(ParentLayout, "Permission Denied", R.color.snackBarColor);
                }
                break;
            case REQUEST_CODE_PICK_CONTACTS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                        getContact();
                    }
                } else {
                    new util().snackBar(ParentLayout, "Permission Denied", R.color.snackBarColor);
                }
                break;
        }
    }



    /**
     * Posts the encrypted payload with a progress dialog showing. A complete response opens
     * PrepaidReceiptActivity with the transaction details and finishes this screen; any result
     * code not matched below is reported as Failed.
     */
    private void prepaidRecharge(TextToDecrypt x) {
        final Dialog dialog= UiHelper.createDialog(PhoneRechargeActivity.this);
        Call<GetPaymentModel> call= RetroClient.getApiService("https://api.example/MobApi/").getInstMobilePrepaid(x);
        call.enqueue(new Callback<GetPaymentModel>() {
            @Override
            public void onResponse(Call<GetPaymentModel> call, Response<GetPaymentModel> response) {
                if(response.code()==200){
                    try {
                        // A null body or an empty result code shows Data not found. A null result
                        // code throws inside the try and ends in the generic message. A body whose
                        // status is null shows the server's message.
                        if (response.body()!=null&&!response.body().getResCode().isEmpty()) {
                            if (response.body()!=null&&response.body().getResCode()!=null && response.body().getStatus()!=null){
                                String getStatus="";
                                if (response.body().getResCode()!=null)
                                    getStatus=response.body().getResCode();
                                switch (getStatus){
                                    //success
                                    case "TXN":
                                        getStatus="Success";
                                        break;
                                    //failed
                                    case "ERR":
                                        getStatus="Failed";
                                        break;
                                    //pending
                                    case "PUS":
                                        getStatus="Pending";
                                        break;
                                    default:
                                        getStatus="Failed";
                                }

                                Intent intent = new Intent(context, PrepaidReceiptActivity.class);
                                intent.putExtra("TransactionName", TransactionName);
                                intent.putExtra("TransactionId", response.body().getTxnid()!=null?response.body().getTxnid():"");
                                intent.putExtra("ReferenceId", response.body().getIpayId()!=null?response.body().getIpayId():"");
                                intent.putExtra("OperatorId", response.body().getOprId()!=null?response.body().getOprId():"");
                                intent.putExtra("Amt", response.body().getTransAmt()!=null?response.body().getTransAmt():"");
                                intent.putExtra("MobileNumber", response.body().getAccountNo()!=null?response.body().getAccountNo():"");
                                intent.putExtra("Status", getStatus);
                                intent.putExtra("Date", response.body().getDatetime());
                                intent.putExtra("OperatorName", tv_operator.getText().toString());
                                startActivity(intent);
                                // Finishing removes this screen from the back stack, so leaving
                                // the receipt does not return to the filled-in form.
                                finish();
                                new util().OpenActivityAnimation(PhoneRechargeActivity.this);
                            }
                            else
                            {
                                util u = new util();
                                u.snackBar(ParentLayout, "" + response.body().getResMsg(), R.color.snackBarColor);
                            }
                        }else
                        {
                            util u = new util();
                            u.snackBar(ParentLayout, "Data not found!", R.color.snackBarColor);
                        }

                    }
                    catch (Exception e){
                            util u = new util();
                            u.snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }
                }else
                {
                        util u = new util();
                        u.snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                }
                // Dismissed on every path except a network failure, which dismisses through the
                // helper in onFailure.
                dialog.dismiss();
            }
            @Override
            public void onFailure(Call<GetPaymentModel> call, Throwable t) {
                UiHelper.dismissDialog(dialog).snackBar(ParentLayout,
                        "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });
    }



    /**
     * Loads postpaid billers with fixed requester credentials and category "6". On success it
     * stores the response as both the full and the temp list in OpSingleton, so later visits use
     * the cache, and gives the panel a new adapter. A rejected response, an exception or a network
     * failure switches the screen to prepaid mode.
     */
    private void bbpsPostpaid (){
        final Dialog dialog= UiHelper.createDialog(PhoneRechargeActivity.this);
        BbpsOperatorBody bd=new BbpsOperatorBody();
        bd.setRequestby("YOUR_REQUESTER_ID");
        bd.setSecurityKey("YOUR_SECURITY_KEY");
        bd.setCategoryId("6");
        Call<GetBbpsGetBillersByCategories> call=RetroClient.getApiService("https://api.example/BBPSMob/").getBbpsGetBillersByCategories(bd);
        call.enqueue(new Callback<GetBbpsGetBillersByCategories>() {
            @Override
            public void onResponse(Call<GetBbpsGetBillersByCategories> call, Response<GetBbpsGetBillersByCategories> response) {
                if (response.code()==200){
                    try {
                        // Success needs the first data entry's response code to equal "000" and a
                        // non-empty biller list; a null body or an empty data array throws and
                        // lands in the catch.
                        if (response.body().getData().get(0).getResponsecode().equalsIgnoreCase("000")&&response.body().getResponse()!=null&&!response.body().getResponse().isEmpty()){
                            OpSingleton.ourInstance.setBbpsOpList(response.body().getResponse());
                            OpSingleton.ourInstance.setTempBbpsOpList(response.body().getResponse());
                            bbpsAdapter = new BbpsPostpaidListAdapter(PhoneRechargeActivity.this, OpSingleton.ourInstance.getBbpsOpList());
                            bottomSheetList.setAdapter(bbpsAdapter);
                            showPostpaid();
                        }
                        else {
                            showPrepaid();
                            util u=new util();
                            u.snackBar(ParentLayout,response.body().getData().get(0).getResponsemessage(), R.color.snackBarColor);
                        }
                    }
                    catch (Exception e){
                        showPrepaid();
                        util u=new util();
                        u.snackBar(ParentLayout,"Something went wrong.Please try again later.", R.color.snackBarColor);
                        e.printStackTrace();
                    }
                }
                // A non-200 code only dismisses the dialog, with no message, and leaves postpaid
                // mode in place.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<GetBbpsGetBillersByCategories> call, Throwable t) {
                UiHelper.dismissDialog(dialog).snackBar(ParentLayout,
                        "Connection Problem.Please try again later.", R.color.snackBarColor);
                showPrepaid();
            }
        });
    }

    /**
     * Called by the prepaid operator loader started in onCreate. A successful load refreshes the
     * panel list, and the progress dialog is dismissed either way.
     */
    @Override
    public void processFinish(boolean success) {
        if(success)
            adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
