/*
 * Lets a user register a bill-payment complaint, either transaction based (mobile number,
 * 12-character transaction reference, reason, description) or service based (agent or biller,
 * operator category, biller, mobile number, reason, description), and sends it with Retrofit. Each
 * picker field opens one shared sliding bottom panel whose list adapter is swapped per field. The
 * integer registerComplaint records which picker is open, so the single item-click handler knows
 * which array the tapped position indexes. Every watched text field reruns Validation on each
 * change, which enables or disables the submit button. Choosing an operator category fetches that
 * category's billers, and picking one stores billerId for the service request; a successful reply
 * opens ComplaintReceiptActivity and finishes this screen.
 */
package org.briradex.paisa.bbps.complaint;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.BbpsOperatorBody;
import org.briradex.paisa.apiService.Body.BbpsRegisterServiceComplaintBody;
import org.briradex.paisa.apiService.Body.BbpsRegisterTxnComplaintBody;
import org.briradex.paisa.apiService.DataModel.GetBbpsGetBillersByCategories;
import org.briradex.paisa.apiService.DataModel.GetBbpsRegisterServiceComplaintModel;
import org.briradex.paisa.apiService.DataModel.GetBbpsRegisterTxnComplaintModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.bbps.transactionReceipt.ComplaintReceiptActivity;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.phoneRecharge.ListDataModel;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements TextWatcher itself so one watcher instance can be attached to all twelve input fields
 * in init.
 */
public class RegisterComplaintActivity extends AppCompatActivity implements TextWatcher {

    /**
     * Wrappers for the service flow fields; their visibility, not only their text, decides in
     * Validation whether the matching field is required.
     */
    public TextInputLayout til_service_reason, til_service_complaintDesc, til_service_operators, til_service_agentId;
    /**
     * Visibility of this container gates every transaction-based check in Validation; while it is
     * not VISIBLE those fields are not required.
     */
    public LinearLayout ll_mobileSelect;
    public ConnectivityReceiver receiver;
    public View cross;
    /**
     * The picker fields among these (complaint type, complaint reason, service type, operator
     * category, operators, service reason) are filled from the bottom panel, the rest take typed
     * input, and all are watched by this activity.
     */
    public EditText edit_register_complaintReason, edit_service_reason, edit_service_complaintDesc, edit_register_desc, edit_register_mobileNo, edit_register_transId, edit_service_mobileNo
            , edit_service_operatorWise, edit_service_operators, edit_register_transType, edit_register_serviceType, edit_service_agentId;
    /**
     * ParentLayout anchors every snackbar; OperatorsLayout and ServiceReasonLayout are shown or
     * hidden by the pickers, and their visibility feeds Validation.
     */
    public RelativeLayout ParentLayout, OperatorsLayout, ServiceReasonLayout;
    public Button btn_search;
    /**
     * Set to this at construction and again in init; anonymous callbacks use it for adapters,
     * dialogs and intents, where this would mean the callback object.
     */
    public Context context = this;
    /**
     * cv_transactionType holds the transaction form and cv_service_agentBiller the service form;
     * choosing a complaint type shows one and hides the other.
     */
    public CardView cv_transactionType, cv_service_agentBiller;
    /**
     * onItemClick indexes these arrays by the tapped position, and several entries are also
     * matched with equalsIgnoreCase against literal strings (Transaction Based, Service Based,
     * Agent, Biller and each operator name), so changing an entry means changing those comparisons
     * too.
     */
    public String[] registerType = {"Transaction Based", "Service Based"},
            complaintReason = {"Transaction Successful, account not updated", "Amount deducted, biller account credited but transaction Id not received", "Amount deducted,"
            + " biller account not credited but transaction Id not received", "Amount deducted multiple times", "Double payment updated", "Errorneously paid in wrong account",
            "Other provide details in description"},
            serviceType = {"Agent", "Biller"},
            operatorList = {"Gas Utility", "electricity", "DTH", "LandLine", "Mobile Postpaid",
                    "Broadband Postpaid", "Broadband Prepaid", "Water"},
            serviceReasonAgent = {"Agent not willing to print receipt", "Agent misbehaved", "Agent outlet closed", "Agent denying registration of complaint", "Agent not accepting certain bills", "Agent overcharging"},
            serviceReasonBiller = {"Biller Available. unable to transact", "Multiple failure for same biller", "Denomination not available", "Incorrect bill details displayed", "Incomplete / No details available"};
    /**
     * Set only when a row of OperatorListAdapter is tapped and sent as-is with the service
     * complaint; it stays null until a biller is picked.
     */
    public String billerId;
    /**
     * Single list inside the sliding panel, shared by every picker; its adapter is replaced each
     * time a picker opens.
     */
    public ListView bottomSheetList = null;
    public SlidingUpPanelLayout mLayout;
    public ArrayAdapter<String> adapter = null;
    /**
     * Which picker currently owns the bottom panel: 1 complaint type, 2 agent or biller, 3
     * operator category, 4 billers from the server, 5 agent reasons, 6 biller reasons, 7
     * transaction reasons. It must be set together with the adapter, because onItemClick uses it
     * to choose the array that the position refers to.
     */
    public int registerComplaint;
    public RelativeLayout dragView, CrossLayout;
    public ImageView iv_close;
    public View bottomView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complaint_register_activity);
        // init must run first, because slidingStateListSetup, the listeners below and Validation
        // all use the views it looks up.
        init();
        slidingStateListSetup();
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });
        // The button does nothing while the complaint type field is empty or holds any other text
        // than the two known types; otherwise the matching request is sent with a freshly shown
        // progress dialog, which its callback dismisses.
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edit_register_transType.getText().toString().equalsIgnoreCase("Transaction Based")) {
                    getRegisterTxnComplaintApi(new util().showDialog(context));
                } else if (edit_register_transType.getText().toString().equalsIgnoreCase("Service Based")) {
                    getRegisterStatusComplaintApi(new util().showDialog(context));
                }
            }
        });
        // Runs once so the button starts in the state that matches the empty form; with no type
        // chosen, b stays false and the button starts enabled.
        Validation();
        new util().SlidePanelUpdate(this, bottomView, bottomSheetList, mLayout);
    }

    /**
     * Recomputes from current text and view visibility whether the form may be submitted, and also
     * hides the keyboard once a focused mobile field reaches 10 characters.
     */
    public void Validation() {
        // b is true while a required field is missing or invalid
        boolean b = false;
        // Only fields inside a visible container count. For example, with ll_mobileSelect shown, a
        // mobile number 98765 has length 5, 5 != 10, so b becomes true; an 11-character
        // transaction id or a blank reason or description does the same.
        if (UiHelper.textEqualsIgnoreCase(edit_register_transType, "Transaction Based"))
            b = ll_mobileSelect.getVisibility() == View.VISIBLE && UiHelper.getTextLength(edit_register_mobileNo) != 10 ||
                    ll_mobileSelect.getVisibility() == View.VISIBLE && UiHelper.getTextLength(edit_register_transId) != 12 ||
                    ll_mobileSelect.getVisibility() == View.VISIBLE && UiHelper.isTrimmedEmpty(edit_register_complaintReason) ||
                    ll_mobileSelect.getVisibility() == View.VISIBLE && UiHelper.isTrimmedEmpty(edit_register_desc);
        else if (UiHelper.textEqualsIgnoreCase(edit_register_transType, "Service Based")) {
            // Service checks apply only once the service card is shown. Operators, agent id,
            // reason and description are required only while their layouts are visible, so a
            // Biller complaint never needs an agent id, because that field is GONE.
            if (cv_service_agentBiller.getVisibility() == View.VISIBLE)
                b = UiHelper.isTextEmpty(edit_service_operatorWise) ||
                        OperatorsLayout.getVisibility() == View.VISIBLE && UiHelper.isTextEmpty(edit_service_operators) ||
                        UiHelper.getTextLength(edit_service_mobileNo) != 10 ||
                        UiHelper.isTextEmpty(edit_register_serviceType) ||
                        til_service_agentId.getVisibility() == View.VISIBLE && UiHelper.isTextEmpty(edit_service_agentId) ||
                        ServiceReasonLayout.getVisibility() == View.VISIBLE && UiHelper.isTextEmpty(edit_service_reason) ||
                        til_service_complaintDesc.getVisibility() == View.VISIBLE && UiHelper.isTextEmpty(edit_service_complaintDesc);
        }
        // The keyboard is hidden at exactly 10 characters, so typing ends once the number is
        // complete; this fires on every change while the length stays 10, not only the first time.
        if (UiHelper.textEqualsIgnoreCase(edit_register_transType, "Transaction Based")) {
            if (edit_register_mobileNo.isFocused()) {
                if (UiHelper.getTextLength(edit_register_mobileNo) == 10) {
                    new util().hideKeyBoard(edit_register_mobileNo, this);
                }
            }
        } else if (UiHelper.textEqualsIgnoreCase(edit_register_transType, "Service Based") && cv_service_agentBiller.getVisibility() == View.VISIBLE) {
            if (edit_service_mobileNo.isFocused()) {
                if (UiHelper.getTextLength(edit_service_mobileNo) == 10) {
                    new util().hideKeyBoard(edit_service_mobileNo, this);
                }
            }
        }
        // The button is disabled by making it unclickable as well as recoloring it (blue when
        // valid, bitGreen when not); the color alone would still let a tap submit.
        if (!b) {
            btn_search.setClickable(true);
            btn_search.setBackgroundColor(getResources().getColor(R.color.blue));
        } else {
            btn_search.setClickable(false);
            btn_search.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }
    }

    /**
     * Looks up every view by id and attaches this activity as the text watcher; an id missing from
     * complaint_register_activity would leave a null field that fails at its first use.
     */
    public void init() {
        bottomView = findViewById(R.id.bottomView);
        CrossLayout = findViewById(R.id.CrossLayout);
        ParentLayout = findViewById(R.id.parentLayout);
        context = this;
        cross = findViewById(R.id.cross);
        edit_register_transType = findViewById(R.id.edit_register_transType);
        edit_register_serviceType = findViewById(R.id.edit_register_serviceType);
        btn_search = findViewById(R.id.btn_search);
        bottomSheetList = findViewById(R.id.bottomSheetList);
        mLayout = findViewById(R.id.sliding_layout);
        dragView = findViewById(R.id.dragView);
        iv_close = findViewById(R.id.iv_close);

        ll_mobileSelect = findViewById(R.id.ll_mobileSelect);
        cv_transactionType = findViewById(R.id.cv_transactionType);
        cv_service_agentBiller = findViewById(R.id.cv_service_agentBiller);
        edit_service_operatorWise = findViewById(R.id.edit_service_operatorWise);
        edit_service_reason = findViewById(R.id.edit_service_reason);
        edit_service_complaintDesc = findViewById(R.id.edit_service_complaintDesc);
        edit_service_mobileNo = findViewById(R.id.edit_service_mobileNo);
        til_service_operators = findViewById(R.id.til_service_operators);
        OperatorsLayout = findViewById(R.id.OperatorsLayout);
        edit_service_operators = findViewById(R.id.edit_service_operators);
        edit_register_complaintReason = findViewById(R.id.edit_register_complaintReason);
        edit_register_desc = findViewById(R.id.edit_register_desc);
        edit_register_mobileNo = findViewById(R.id.edit_register_mobileNo);
        edit_register_transId = findViewById(R.id.edit_register_transId);
        til_service_complaintDesc = findViewById(R.id.til_service_complaintDesc);
        til_service_reason = findViewById(R.id.til_service_reason);
        ServiceReasonLayout = findViewById(R.id.ServiceReasonLayout);
        til_service_agentId = findViewById(R.id.til_service_agentId);
        edit_service_agentId = findViewById(R.id.edit_service_agentId);

        // Each of these twelve fields triggers onTextChanged, and through it Validation. This
        // includes the setText calls made when the user switches complaint type or service type.
        edit_register_transType.addTextChangedListener(this);
        edit_register_serviceType.addTextChangedListener(this);
        edit_register_mobileNo.addTextChangedListener(this);
        edit_register_complaintReason.addTextChangedListener(this);
        edit_register_desc.addTextChangedListener(this);
        edit_register_transId.addTextChangedListener(this);
        edit_service_operatorWise.addTextChangedListener(this);
        edit_service_operators.addTextChangedListener(this);
        edit_service_mobileNo.addTextChangedListener(this);
        edit_service_reason.addTextChangedListener(this);
        edit_service_complaintDesc.addTextChangedListener(this);
        edit_service_agentId.addTextChangedListener(this);
    }

    /**
     * Builds the service-based complaint from the service fields and billerId and posts it
     * asynchronously; the caller passes an already shown progress dialog, which every callback
     * path dismisses.
     */
    public void getRegisterStatusComplaintApi(final Dialog dialog) {

        final BbpsRegisterServiceComplaintBody registerServiceComplaintBody = new BbpsRegisterServiceComplaintBody();
        registerServiceComplaintBody.setSecurityKey("YOUR_SECURITY_KEY");
        registerServiceComplaintBody.setRequestby("YOUR_REQUEST_ID");
        registerServiceComplaintBody.setBillerId(billerId);
        registerServiceComplaintBody.setMobileNumber(edit_service_mobileNo.getText().toString());
        registerServiceComplaintBody.setType(edit_register_serviceType.getText().toString());
        // The agent id is trimmed; for a Biller complaint the field was cleared when Biller was
        // picked, so an empty string is sent.
        registerServiceComplaintBody.setAgentId(edit_service_agentId.getText().toString().trim() == null ? "" : edit_service_agentId.getText().toString().trim());
        registerServiceComplaintBody.setReason(edit_service_reason.getText().toString());
        registerServiceComplaintBody.setDescription(edit_service_complaintDesc.getText().toString().trim());

        Call<GetBbpsRegisterServiceComplaintModel> call = RetroClient.getApiService("https://hybrid.billpay.example/BBPSMob/").getBbpsRegisterStatusComplaint(registerServiceComplaintBody);
        call.enqueue(new Callback<GetBbpsRegisterServiceComplaintModel>() {
            @Override
            public void onResponse(Call<GetBbpsRegisterServiceComplaintModel> call, Response<GetBbpsRegisterServiceComplaintModel> response) {
                // Success needs both HTTP 200 and a body whose response code equals 000. Any other
                // code shows the server's message, a non-200 status shows a generic error, and an
                // exception in this block is only printed before the dialog is dismissed below.
                if (response.code() == 200) {
                    try {
                        if (response.body() != null && response.body().getResponseCode().equalsIgnoreCase("000")) {
                            Intent intent = new Intent(context, ComplaintReceiptActivity.class);
                            intent.putExtra("ResponseCode", response.body().getResponseCode());
                            intent.putExtra("ResponseMessage", response.body().getResponseMessage());
                            // Prefixing with an empty string turns each value into text, so a null
                            // complaint id reaches the receipt as the four letters null.
                            intent.putExtra("ComplaintId", "" + response.body().getComplaintId());
                            intent.putExtra("ComplaintStatus", "" + response.body().getComplaintStatus());
                            intent.putExtra("OpenComplaint", "" + response.body().getOpenComplaint());
                            intent.putExtra("ComplaintActivity", "RegisterComplaintActivity");
                            intent.putExtra("Type", "Service");
                            startActivity(intent);
                            // Finishing here removes the form from the back stack, so pressing
                            // back on the receipt does not return to a complaint that was already
                            // submitted.
                            finish();
                        } else {
                            new util().snackBar(ParentLayout, response.body().getResponseMessage(), R.color.snackBarColor);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                }
                // Placed after the try and catch so the dialog closes on success, on a server
                // message, on a non-200 status and after a caught exception alike.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<GetBbpsRegisterServiceComplaintModel> call, Throwable t) {
                // Network or conversion failures land here; the dialog is handed to
                // UiHelper.dismissDialog, and the connection message is shown through the object
                // it returns.
                UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });

    }

    /**
     * Same flow as the service request, but built from the transaction fields with no biller id,
     * and the receipt is tagged Transaction instead of Service.
     */
    public void getRegisterTxnComplaintApi(final Dialog dialog) {
        final BbpsRegisterTxnComplaintBody bbpsTxnComplaintModel = new BbpsRegisterTxnComplaintBody();
        bbpsTxnComplaintModel.setSecurityKey("YOUR_SECURITY_KEY");
        bbpsTxnComplaintModel.setRequestby("YOUR_REQUEST_ID");
        bbpsTxnComplaintModel.setMobileNumber(edit_register_mobileNo.getText().toString());
        // The reference, reason and description are trimmed, while the mobile number is sent as
        // typed; Validation has already held it to 10 characters.
        bbpsTxnComplaintModel.setTransactionRefId(edit_register_transId.getText().toString().trim());
        bbpsTxnComplaintModel.setReason(edit_register_complaintReason.getText().toString().trim());
        bbpsTxnComplaintModel.setDescription(edit_register_desc.getText().toString().trim());

        Call<GetBbpsRegisterTxnComplaintModel> call = RetroClient.getApiService("https://hybrid.billpay.example/BBPSMob/").getBbpsRegisterTxnComplaint(bbpsTxnComplaintModel);
        call.enqueue(new Callback<GetBbpsRegisterTxnComplaintModel>() {
            @Override
            public void onResponse(Call<GetBbpsRegisterTxnComplaintModel> call, Response<GetBbpsRegisterTxnComplaintModel> response) {
                if (response.code() == 200) {
                    try {
                        if (response.body() != null && response.body().getResponseCode().equalsIgnoreCase("000")) {
                            Intent intent = new Intent(context, ComplaintReceiptActivity.class);
                            intent.putExtra("ResponseCode", response.body().getResponseCode());
                            intent.putExtra("ResponseMessage", response.body().getResponseMessage());
                            intent.putExtra("ComplaintId", "" + response.body().getComplaintId());
                            intent.putExtra("ComplaintStatus", "" + response.body().getComplaintStatus());
                            intent.putExtra("OpenComplaint", "" + response.body().getOpenComplaint());
                            intent.putExtra("ComplaintActivity", "RegisterComplaintActivity");
                            intent.putExtra("Type", "Transaction");
                            startActivity(intent);
                            finish();
                        } else {
                            new util().snackBar(ParentLayout, "" + response.body().getResponseMessage(), R.color.snackBarColor);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<GetBbpsRegisterTxnComplaintModel> call, Throwable t) {
                UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);

            }
        });

    }

    /**
     * Back first closes an expanded or anchored picker panel; only when the panel is collapsed,
     * hidden or absent does it leave the screen with the closing animation.
     */
    @Override
    public void onBackPressed() {
        if (mLayout == null || (mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED && mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.ANCHORED)) {
            super.onBackPressed();
            closeActivity();
        } else mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
    }

    /**
     * Wires each picker field to open the shared panel with its own list and mode, and installs
     * the single list handler that writes the chosen entry back. The panel starts hidden, so
     * nothing shows until a picker is tapped.
     */
    public void slidingStateListSetup() {
        if (mLayout != null)
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

        edit_register_transType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                util util = new util();
                util.hideKeyBoard(view, RegisterComplaintActivity.this);
                adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, registerType);
                bottomSheetList.setAdapter(adapter);
                // Mode 1 makes onItemClick index registerType with the tapped position.
                registerComplaint = 1;
                if (mLayout != null) {
                    // The panel is moved from hidden to COLLAPSED and then ANCHORED within the
                    // same click.
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                }
            }
        });

        edit_register_complaintReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                util util = new util();
                util.hideKeyBoard(view, RegisterComplaintActivity.this);
                adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, complaintReason);
                bottomSheetList.setAdapter(adapter);
                registerComplaint = 7;
                if (mLayout != null) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                }
            }
        });

        edit_register_serviceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                util util = new util();
                util.hideKeyBoard(view, RegisterComplaintActivity.this);
                adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, serviceType);
                bottomSheetList.setAdapter(adapter);
                registerComplaint = 2;
                if (mLayout != null) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                }
            }
        });

        edit_service_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                util util = new util();
                util.hideKeyBoard(view, RegisterComplaintActivity.this);
                // The reason list depends on the service type text: Agent opens agent reasons
                // (mode 5), and anything else, including an empty type, opens biller reasons (mode
                // 6).
                if (edit_register_serviceType.getText().toString().equalsIgnoreCase("Agent")) {
                    adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, serviceReasonAgent);
                    bottomSheetList.setAdapter(adapter);
                    registerComplaint = 5;
                } else {
                    adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, serviceReasonBiller);
                    bottomSheetList.setAdapter(adapter);
                    registerComplaint = 6;
                }
                if (mLayout != null) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                }
            }
        });

        edit_service_operatorWise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                util util = new util();
                util.hideKeyBoard(view, RegisterComplaintActivity.this);
                adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, operatorList);
                bottomSheetList.setAdapter(adapter);
                registerComplaint = 3;

                if (mLayout != null) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                }
            }
        });
        // Writes the tapped entry into the field that opened the panel, chosen by
        // registerComplaint, then hides the panel. Mode 4 has no branch here; biller rows set
        // their own click listener in OperatorListAdapter.
        bottomSheetList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (registerComplaint == 1) {
                    edit_register_transType.setText(registerType[position]);
                    // Switching type shows one card, hides the other and clears the other flow's
                    // fields, so text from an abandoned flow is neither validated nor sent; each
                    // setText reruns Validation.
                    if (registerType[position].equalsIgnoreCase("Transaction Based")) {
                        cv_transactionType.setVisibility(View.VISIBLE);
                        cv_service_agentBiller.setVisibility(View.GONE);
                        btn_search.setVisibility(View.VISIBLE);
                        btn_search.setText("Search");
                        ServiceReasonLayout.setVisibility(View.GONE);
                        til_service_complaintDesc.setVisibility(View.GONE);
                        OperatorsLayout.setVisibility(View.GONE);
                        til_service_agentId.setVisibility(View.GONE);
                        edit_service_operatorWise.setText("");
                        edit_service_operators.setText("");
                        edit_service_mobileNo.setText("");
                        edit_register_serviceType.setText("");
                        edit_service_reason.setText("");
                        edit_service_complaintDesc.setText("");
                        edit_service_agentId.setText("");
                    } else if (registerType[position].equalsIgnoreCase("Service Based")) {
                        cv_transactionType.setVisibility(View.GONE);
                        cv_service_agentBiller.setVisibility(View.VISIBLE);
                        edit_register_mobileNo.setText("");
                        edit_register_transId.setText("");
                        edit_register_complaintReason.setText("");
                        edit_register_desc.setText("");
                        btn_search.setVisibility(View.VISIBLE);
                        btn_search.setText("Submit");
                    }
                } else {
                    // Agent and Biller both reset reason and description and show their layouts;
                    // only Agent shows the agent id field, which Validation then requires.
                    if (registerComplaint == 2) {
                        edit_register_serviceType.setText(serviceType[position]);
                        if (serviceType[position].equalsIgnoreCase("Agent")) {
                            til_service_complaintDesc.setVisibility(View.VISIBLE);
                            ServiceReasonLayout.setVisibility(View.VISIBLE);
                            edit_service_complaintDesc.setText("");
                            edit_service_reason.setText("");
                            til_service_agentId.setVisibility(View.VISIBLE);
                            edit_service_agentId.setText("");
                        } else if (serviceType[position].equalsIgnoreCase("Biller")) {
                            til_service_complaintDesc.setVisibility(View.VISIBLE);
                            ServiceReasonLayout.setVisibility(View.VISIBLE);
                            edit_service_complaintDesc.setText("");
                            edit_service_reason.setText("");
                            til_service_agentId.setVisibility(View.GONE);
                            edit_service_agentId.setText("");
                        }

                    } else if (registerComplaint == 3) {
                        // A new category clears any biller name picked before and fetches that
                        // category's billers. The id sent is fixed per name, for example Gas
                        // Utility sends 2 and Water sends 9.
                        edit_service_operatorWise.setText(operatorList[position]);
                        edit_service_operators.setText("");
                        if (operatorList[position].equalsIgnoreCase("Gas Utility")) {
                            getOperatorApi(new util().showDialog(context), 2);
                        } else if (operatorList[position].equalsIgnoreCase("electricity")) {
                            getOperatorApi(new util().showDialog(context), 3);
                        } else if (operatorList[position].equalsIgnoreCase("DTH")) {
                            getOperatorApi(new util().showDialog(context), 4);
                        } else if (operatorList[position].equalsIgnoreCase("LandLine")) {
                            getOperatorApi(new util().showDialog(context), 5);
                        } else if (operatorList[position].equalsIgnoreCase("Mobile Postpaid")) {
                            getOperatorApi(new util().showDialog(context), 6);
                        } else if (operatorList[position].equalsIgnoreCase("Broadband Postpaid")) {
                            getOperatorApi(new util().showDialog(context), 7);
                        } else if (operatorList[position].equalsIgnoreCase("Broadband Prepaid")) {
                            getOperatorApi(new util().showDialog(context), 8);
                        } else if (operatorList[position].equalsIgnoreCase("Water")) {
                            getOperatorApi(new util().showDialog(context), 9);
                        }
                    } else if (registerComplaint == 5) {
                        edit_service_reason.setText(serviceReasonAgent[position]);

                    } else if (registerComplaint == 6) {
                        edit_service_reason.setText(serviceReasonBiller[position]);

                    } else if (registerComplaint == 7) {
                        edit_register_complaintReason.setText(complaintReason[position]);

                    }
                }
                // Runs for every mode, so the panel closes even when the tapped row matched no
                // branch.
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        });

        // Tapping the dimmed area outside the panel hides it, as the cross layout below does.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        });

        CrossLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        });

        dragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Fetches the billers of one category and, on success, reveals the operators field and binds
     * its click to open those billers in the panel. The listener captures this response, so the
     * same list is offered until a later successful fetch replaces the listener.
     */
    public void getOperatorApi(final Dialog dialog, int categoryId) {
        BbpsOperatorBody bbpsOperatorBody = new BbpsOperatorBody();
        bbpsOperatorBody.setRequestby("YOUR_REQUEST_ID");
        bbpsOperatorBody.setSecurityKey("YOUR_SECURITY_KEY");
        bbpsOperatorBody.setCategoryId("" + categoryId);
        Call<GetBbpsGetBillersByCategories> call = RetroClient.getApiService("https://hybrid.billpay.example/BBPSMob/").getBbpsGetBillersByCategories(bbpsOperatorBody);
        call.enqueue(new Callback<GetBbpsGetBillersByCategories>() {
            @Override
            public void onResponse(Call<GetBbpsGetBillersByCategories> call, final Response<GetBbpsGetBillersByCategories> response) {
                if (response.code() == 200) {
                    try {
                        // Success is read from the response code of the first data element. A
                        // missing body or an empty data list throws inside the try and shows the
                        // generic something-went-wrong message instead.
                        if (response.body() != null && response.body().getData().get(0).getResponsecode().equalsIgnoreCase("000")) {
                            OperatorsLayout.setVisibility(View.VISIBLE);
                            edit_service_operators.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    util util = new util();
                                    util.hideKeyBoard(view, RegisterComplaintActivity.this);
                                    RegisterComplaintActivity.OperatorListAdapter adapter = new OperatorListAdapter(RegisterComplaintActivity.this, response.body().getResponse());
                                    bottomSheetList.setAdapter(adapter);
                                    // Mode 4 marks the panel as showing billers, which
                                    // OperatorListAdapter checks before it writes a name into the
                                    // operators field.
                                    registerComplaint = 4;
                                    if (mLayout != null) {
                                        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                                        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                                    }
                                }
                            });

                        } else {
                            new util().snackBar(ParentLayout, "" + response.body().getData().get(0).getResponsemessage(), R.color.snackBarColor);
                        }

                    } catch (Exception ex) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }
                } else {
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                }
                // Reached after every 200 or non-200 path, including the catch, so the progress
                // dialog never stays up after a response.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<GetBbpsGetBillersByCategories> call, Throwable t) {
                UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (receiver != null) unregisterReceiver(receiver);
        receiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        new util().checkSession((Activity) context);
        super.onResume();
        if (receiver == null)
            receiver = new util().getNoInternetReceiver(context);

    }

    /**
     * Finishes with the close1 and close2 animations; the cross button and back, when no panel is
     * open, both call it.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    /**
     * Shows the billers from a server response in the bottom panel. The ArrayAdapter base holds no
     * items, so getCount and getView read the operators list directly.
     */
    public class OperatorListAdapter extends ArrayAdapter<ListDataModel> {
        public Activity mContext;
        public List<GetBbpsGetBillersByCategories.Response> operators;

        public OperatorListAdapter(Activity context, List<GetBbpsGetBillersByCategories.Response> data) {
            // No items are passed to the base adapter; the rows come only from the operators list
            // kept in the field below.
            super(context, 0);
            this.mContext = context;
            this.operators = data;
        }

        @Override
        public int getCount() {
            // Overridden because the base item list is empty; without it the panel would show no
            // rows.
            return operators.size();
        }

        @NonNull
        @Override
        public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Row views are recycled, so the text and the click listener are set again on every
            // call for the current position.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(R.layout.string_list, parent, false);
            }

            ((TextView) convertView.findViewById(R.id.circleNameTextView)).setText(operators.get(position).getBillername());


            // Tapping a row stores its biller id for the service complaint and, while the panel is
            // in mode 4, shows the biller name; the panel hides in either case.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    billerId = operators.get(position).getBillerid();
                    if (registerComplaint == 4) {
                        edit_service_operators.setText(operators.get(position).getBillername());
                    }
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                }
            });


            return convertView;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Validation runs on every change of any watched field; the before and after hooks are left
     * empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Validation();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
