/*
 * Collects an agent's shop address, state, district and business type. It posts them as a BBPS
 * agent on-boarding request, together with profile details from ProfileSingleton and the latitude
 * and longitude held by AepsSingleton. A single sliding-up panel with one list serves three
 * pickers, and openSliderType records which one is open, which decides how filter text and list
 * taps are handled. The state list arrives through processFinish, and picking a state starts a
 * district fetch, shows the district field and clears it. Every form field uses this activity as
 * its text watcher, so each edit re-runs validate, which gates the submit button. An approved
 * response stores the agent id and hands on to the screen named by the launching intent.
 */
package org.briradex.paisa.bbps.agentOnBoard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Random;

import org.briradex.paisa.R;
import org.briradex.paisa.ServiceProviderListListener;
import org.briradex.paisa.StateDistrictList.DistrictListAdaptor;
import org.briradex.paisa.StateDistrictList.StateListAdaptor;
import org.briradex.paisa.apiService.Body.BbpsOnBoardBody;
import org.briradex.paisa.apiService.DataModel.GetBbpsAgentOnBoard;
import org.briradex.paisa.apiService.DataModel.GetDistrictModel;
import org.briradex.paisa.apiService.DataModel.GetStateListModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.bbps.operatorActivity.AllOperatorList;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.phoneRecharge.PhoneRechargeActivity;
import org.briradex.paisa.singleton.AepsSingleton;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.singleton.StateDistrictSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Response;

public class BbpsOnBoardingForm1 extends AppCompatActivity implements TextWatcher, ServiceProviderListListener {

    /**
     * Activity reference passed to adaptors, dialogs, intents and util helpers; onResume casts it
     * back to Activity for the session check.
     */
    public Context context = BbpsOnBoardingForm1.this;
    public EditText address1EditText, districtEditText, contactPersonNameEditText, agentShopNameEditText,
            address2EditText, pincodeEditText, businessTypeEditText, stateEditText, otherBusinessTypeEditText;
    public Button submitButton;
    public TextInputLayout otherBusinessTextInputLayout, districtTextInputLayout;
    /**
     * Ids are kept as strings built from the numeric state and district ids with + "", and are
     * sent as the request's state and district values.
     */
    public String stateSelectedId, districtSelectedId;
    /**
     * Shared loading dialog: it is set just before each state or district fetch and dismissed in
     * processFinish, while submitForm gets a separate dialog of its own.
     */
    public Dialog dialog;
    public Bundle bundle;
    public ArrayAdapter<String> adapter = null;
    public EditText filterEditText;
    public ArrayList<GetStateListModel> stateListData = null;
    public StateListAdaptor stateListAdaptor;
    public ArrayList<GetDistrictModel> stateWiseDistrict;
    public DistrictListAdaptor districtListAdaptor;
    /**
     * isSearch is true while the filter box is open; panel state changes read it to close or keep
     * the search UI. isClosing is set when a pick or the close button hides the panel, and is
     * cleared once the panel settles collapsed or hidden.
     */
    public boolean isSearch = false, isClosing = false;
    public ListView bottomSheetList = null;
    public RelativeLayout SearchImageLayout, DistrictLayout, CloseLayout;
    public SlidingUpPanelLayout mLayout;
    /**
     * openSliderType holds one of these three values, or 0 after a state pick; the processFinish
     * switch and the filter watcher use the literals 3 and 4, so changing these values means
     * changing those cases too.
     */
    public int BusinessSliderType = 2, StateSlideType = 3, DistrictSlideType = 4, openSliderType;
    /**
     * List positions in the shop-type picker index this array directly, and choosing the "Other"
     * entry reveals the free-text business field.
     */
    public String[] shopType = {"Kirana Shop", "Mobile Shop", "Copier Shop", "Internet cafe", "Other"};
    public TextView OperatorTitleTextView;
    public RelativeLayout dragView, ParentLayout;
    public View bottomView, cross;

    @Override
    public void processFinish(boolean output) {
        // A false result, or a slider type other than 3 or 4, only closes the loading dialog.
        if (output) {
            switch (openSliderType) {
                // State list fetched after a tap on the state field: the list is bound to the
                // panel, the search UI is reset to its title-and-icon state, and the panel is
                // anchored open.
                case 3:
                    stateListData = StateDistrictSingleton.ourInstance.getStateList();
                    stateListAdaptor = new StateListAdaptor(this, context, StateDistrictSingleton.ourInstance.getStateList());
                    bottomSheetList.setAdapter(stateListAdaptor);
                    dialog.dismiss();
                    filterEditText.setText("");
                    filterEditText.setVisibility(View.GONE);
                    OperatorTitleTextView.setVisibility(View.VISIBLE);
                    SearchImageLayout.setVisibility(View.VISIBLE);
                    new util().AnchoredLayout(mLayout);
                    break;
                // District picks never start a fetch, and a state pick sets openSliderType to 0
                // before fetching districts, so a district result reported here falls to the
                // default branch.
                case 4:
                    dialog.dismiss();
                    filterEditText.setText("");
                    filterEditText.setVisibility(View.GONE);
                    OperatorTitleTextView.setVisibility(View.VISIBLE);
                    SearchImageLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    dialog.dismiss();
                    break;
            }
        } else {
            dialog.dismiss();
        }
    }

    // Agent id: "BBPS" followed by six random digits
    private String BbpsRNo() {
        StringBuilder builder = new StringBuilder();
        char ch;
        Random random = new Random();
        String digits = "0123456789";
        for (int i = 0; i < 6; i++) {
            // Each of the six characters is chosen by a Random index into the digit string, and
            // the string is prefixed with "BBPS"; a fresh id is made on each submit.
            ch = digits.charAt(random.nextInt(digits.length() - 1));
            builder.append(ch);
        }
        return "BBPS" + builder.toString();
    }

    /**
     * Reads the current field values at tap time; dialog1 is the progress dialog opened by the
     * submit click, and it is dismissed on every response and failure path.
     */
    private void submitForm(final Dialog dialog1) {
        BbpsOnBoardBody bbpsOnBoardBody = new BbpsOnBoardBody();
        bbpsOnBoardBody.setName(ProfileSingleton.getInstance().getUserName());
        bbpsOnBoardBody.setEmail(ProfileSingleton.getInstance().getEmailId());
        bbpsOnBoardBody.setMobileNumber(ProfileSingleton.getInstance().getMobileNo());
        bbpsOnBoardBody.setAddress1(address1EditText.getText().toString());
        bbpsOnBoardBody.setDistrict(districtSelectedId);
        bbpsOnBoardBody.setContactperson(contactPersonNameEditText.getText().toString());
        bbpsOnBoardBody.setAgentshopname(agentShopNameEditText.getText().toString());
        bbpsOnBoardBody.setAddress2(address2EditText.getText().toString());
        bbpsOnBoardBody.setPincode(pincodeEditText.getText().toString());
        bbpsOnBoardBody.setState(stateSelectedId);
        // When "Other" was picked, the typed business type is sent instead of the word "Other";
        // the match ignores case.
        Boolean isOtherType = businessTypeEditText.getText().toString().equalsIgnoreCase("other");
        bbpsOnBoardBody.setBusinesstype(isOtherType ? otherBusinessTypeEditText.getText().toString() : businessTypeEditText.getText().toString());
        bbpsOnBoardBody.setLatitude(AepsSingleton.getAepsInstance().getLatitude());
        bbpsOnBoardBody.setLongitude(AepsSingleton.getAepsInstance().getLongitude());
        bbpsOnBoardBody.setRequestby(ProfileSingleton.getInstance().getUserCode());
        // The id is kept in the request body so that an approval can store that same value.
        bbpsOnBoardBody.setAgentId(BbpsRNo());
        retrofit2.Call<ArrayList<GetBbpsAgentOnBoard>> callRequest = RetroClient.getApiService("https://api.service.example/BBPSMob/").getBbpsAgentOnBoard(bbpsOnBoardBody);
        callRequest.enqueue(new retrofit2.Callback<ArrayList<GetBbpsAgentOnBoard>>() {
            @Override
            public void onResponse(final Call<ArrayList<GetBbpsAgentOnBoard>> call, final Response<ArrayList<GetBbpsAgentOnBoard>> response) {
                // Anything but HTTP 200 shows a server-error snackbar; only the first element of
                // the body list is examined.
                int code = response.code();
                if (code == 200) {
                    try {
                        ArrayList<GetBbpsAgentOnBoard> getBbpsAgentOnBoards = response.body();
                        // "P" opens the pending dialog, which closes this screen when dismissed;
                        // "A" is approval; any other status shows the server's own message.
                        if (getBbpsAgentOnBoards.get(0).getStatus().equalsIgnoreCase("P")) {
                            displayNoService("Pending!", ProfileSingleton.getInstance().getUsercodewithname() + ", " + "Your Bbps Status Is Pending For Final Approval!");
                        } else if (getBbpsAgentOnBoards.get(0).getStatus().equalsIgnoreCase("A")) {
                            // approved with the agent id it applied with, which the bill screens send
                            ProfileSingleton.getInstance().setBbpsId(bbpsOnBoardBody.getAgentId());
                            // The launching screen passes "ActivityName", and it decides where an
                            // approved agent continues.
                            String strName = bundle.getString("ActivityName");
                            if ("Postpaid".equalsIgnoreCase(strName)) {
                                Intent intent = new Intent(context, PhoneRechargeActivity.class);
                                intent.putExtra("Mobile", "Postpaid");
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                finish();
                            } else if ("Other".equalsIgnoreCase(strName)) {
                                Intent intent = new Intent(context, AllOperatorList.class);
                                intent.putExtra("categoryId", bundle.getString("categoryId"));
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                finish();
                            } else {
                                new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                            }
                        } else {
                            new util().snackBar(ParentLayout, getBbpsAgentOnBoards.get(0).getMessage(), R.color.snackBarColor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }
                } else {
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                }
                // Runs after each branch of a response, including after a new screen has been
                // started.
                dialog1.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<GetBbpsAgentOnBoard>> call, Throwable t) {
                // Network or conversion failures dismiss the progress dialog first, then report a
                // connection problem.
                dialog1.dismiss();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
            }
        });
    }

    /**
     * Finishes first and then applies the closing animation pair; used by the cross icon and after
     * the default back handling.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    /**
     * s becomes the title and time the body text of a full-screen dialog.
     */
    private void displayNoService(String s, String time) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black);
        View view = LayoutInflater.from(context).inflate(R.layout.aeps_server_pending, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transpD);
        dialog.setContentView(view);
        TextView titleTextView = view.findViewById(R.id.flash_title);
        TextView timeTextView = view.findViewById(R.id.flash_text_1);
        titleTextView.setText(s);
        timeTextView.setText(time);
        ImageView closeImageView = view.findViewById(R.id.flashCloseImageView);
        RelativeLayout closeLayout = view.findViewById(R.id.flashCloseLayout);
        // The dialog cannot be cancelled, so the close layout is the only way out, and it also
        // finishes the activity.
        dialog.setCancelable(false);
        dialog.show();
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
    }

    private void init() {
        // Extras may hold ActivityName and categoryId, which are read only after an approval.
        bundle = getIntent().getExtras();
        DistrictLayout = (RelativeLayout) findViewById(R.id.DistrictLayout);
        filterEditText = (EditText) findViewById(R.id.filterEditText);
        OperatorTitleTextView = (TextView) findViewById(R.id.OperatorTitleTextView);
        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        bottomSheetList = (ListView) findViewById(R.id.bottomSheetList);
        dragView = (RelativeLayout) findViewById(R.id.dragView);
        SearchImageLayout = (RelativeLayout) findViewById(R.id.SearchImageLayout);
        CloseLayout = (RelativeLayout) findViewById(R.id.CrossLayout);
        districtTextInputLayout = (TextInputLayout) findViewById(R.id.districtTextInputLayout);
        otherBusinessTextInputLayout = (TextInputLayout) findViewById(R.id.otherBusinessTypeTextInputLayout);
        address1EditText = (EditText) findViewById(R.id.address1EditText);
        districtEditText = (EditText) findViewById(R.id.districtEditText);
        contactPersonNameEditText = (EditText) findViewById(R.id.contactPersonNameEditText);
        agentShopNameEditText = (EditText) findViewById(R.id.agentShopNameEditText);
        address2EditText = (EditText) findViewById(R.id.address2EditText);
        pincodeEditText = (EditText) findViewById(R.id.pincodeEditText);
        businessTypeEditText = (EditText) findViewById(R.id.businessTypeEditText);
        stateEditText = (EditText) findViewById(R.id.stateEditText);
        otherBusinessTypeEditText = (EditText) findViewById(R.id.otherBusinessTypeEditText);
        submitButton = (Button) findViewById(R.id.submitButton);
        bottomView = findViewById(R.id.bottomView);
        ParentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        cross = findViewById(R.id.cross);
    }

    // Enables the submit button only when every required field is filled
    private void validate() {
        boolean pass = true;
        // A field fails when empty, the pincode fails unless it has exactly 6 characters, and the
        // other-business field counts only while its layout is visible.
        if (address1EditText.getText().toString().equals("") || districtEditText.getText().toString().equals("") ||
                contactPersonNameEditText.getText().toString().equals("") || agentShopNameEditText.getText().toString().equals("") ||
                address2EditText.getText().toString().equals("") || pincodeEditText.getText().length() != 6 ||
                businessTypeEditText.getText().toString().equals("") || stateEditText.getText().toString().equals("") || (otherBusinessTextInputLayout.getVisibility() == View.VISIBLE
                && otherBusinessTypeEditText.getText().toString().equals(""))) {
            pass = false;
        }
        // Reaching 6 pincode characters while typing there closes the keyboard, because no more
        // input is needed.
        if (pincodeEditText.getText().toString().length() == 6 && pincodeEditText.isFocused()) {
            new util().hideKeyBoard(pincodeEditText, this);
        }
        if (pass) {
            submitButton.setClickable(true);
            submitButton.setBackgroundColor(getResources().getColor(R.color.blue));
        } else {
            // A failing form leaves the button unclickable and green; a passing one makes it
            // clickable and blue.
            submitButton.setClickable(false);
            submitButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }
    }

    /**
     * Resets the search UI and hides the panel after a 300 ms delay posted on this thread's
     * Handler.
     */
    public void hideSearch() {
        isSearch = false;
        filterEditText.setText("");
        filterEditText.setVisibility(View.GONE);
        OperatorTitleTextView.setVisibility(View.VISIBLE);
        SearchImageLayout.setVisibility(View.VISIBLE);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        };
        new Handler().postDelayed(runnable, 300);
    }

    /**
     * Swaps the title and search icon for the filter box; the caller sets isSearch.
     */
    public void showSearch() {
        OperatorTitleTextView.setVisibility(View.GONE);
        SearchImageLayout.setVisibility(View.GONE);
        filterEditText.setVisibility(View.VISIBLE);
    }

    /**
     * Created in onResume by util and dropped in onPause.
     */
    public ConnectivityReceiver receiver;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shared by all nine form fields, so any change to any field re-checks the whole form.
        validate();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters only when a receiver exists, then nulls it so that onResume builds a new
        // one.
        if (receiver != null)
            unregisterReceiver(receiver);
        receiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the util session check each time the screen comes back to the foreground.
        new util().checkSession((Activity) context);
        super.onResume();
        if (receiver == null)
            receiver = new util().getNoInternetReceiver(context);
    }

    /**
     * Same reset as hideSearch but leaves the panel where it is; exceptions are only printed.
     */
    public void justHide() {
        try {
            isSearch = false;
            filterEditText.setText("");
            filterEditText.setVisibility(View.GONE);
            OperatorTitleTextView.setVisibility(View.VISIBLE);
            SearchImageLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for the shop-type list, which has no filter: the title stays visible and both the
     * search icon and filter box are hidden.
     */
    public void noSearch() {
        OperatorTitleTextView.setVisibility(View.VISIBLE);
        SearchImageLayout.setVisibility(View.GONE);
        filterEditText.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open, anchored or dragging panel; only when the panel is closed
        // does it leave the screen.
        if (mLayout != null && (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED
                || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.DRAGGING)) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        } else {
            super.onBackPressed();
            closeActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbps_on_boarding_form1);
        // init must run first, since every listener below is attached to a view found there.
        init();
        SearchImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterEditText.requestFocus();
                // Focus is requested before the util search helper runs, then the filter box is
                // shown and search is marked active.
                new util().commonSearchClick(mLayout, filterEditText, BbpsOnBoardingForm1.this);
                showSearch();
                isSearch = true;
            }
        });
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // If the panel is collapsed during a search, the search is closed and the panel is
                // hidden; if it is anchored, the search UI is reset but the panel stays up.
                if (isSearch && mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    isSearch = false;
                    new util().hideKeyBoard(filterEditText, BbpsOnBoardingForm1.this);
                    hideSearch();
                }
                if (isSearch && mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    isSearch = false;
                    new util().hideKeyBoard(filterEditText, BbpsOnBoardingForm1.this);
                    justHide();
                }
                if (isClosing && (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN)) {
                    isClosing = false;
                }
                // While still searching, an expanded panel brings the keyboard up for the filter
                // box.
                if (isSearch && mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    new util().showKeyBoard(filterEditText, BbpsOnBoardingForm1.this);
                }
            }
        });
        filterEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the state and district lists are filtered; for the shop-type list, or after
                // a state pick (type 0), typing does nothing.
                switch (openSliderType) {
                    case 3:
                        stateListAdaptor.getFilter().filter(s);
                        break;
                    case 4:
                        districtListAdaptor.getFilter().filter(s);
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        // This activity's onTextChanged is the shared watcher that calls validate.
        address1EditText.addTextChangedListener(this);
        districtEditText.addTextChangedListener(this);
        contactPersonNameEditText.addTextChangedListener(this);
        agentShopNameEditText.addTextChangedListener(this);
        address2EditText.addTextChangedListener(this);
        pincodeEditText.addTextChangedListener(this);
        businessTypeEditText.addTextChangedListener(this);
        stateEditText.addTextChangedListener(this);
        otherBusinessTypeEditText.addTextChangedListener(this);
        // A tap on the faded area behind the panel hides it and closes the search and keyboard.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                new util().hideKeyBoard(filterEditText, BbpsOnBoardingForm1.this);
                hideSearch();
            }
        });
        // The close button marks closing before hiding, so the state listener can clear isClosing
        // once the panel settles.
        CloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClosing = true;
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                new util().hideKeyBoard(filterEditText, BbpsOnBoardingForm1.this);
                hideSearch();
            }
        });

        dragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new util().hideKeyBoard(filterEditText, BbpsOnBoardingForm1.this);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // util.showDialog's dialog is passed in so that submitForm's callbacks can dismiss
                // it.
                submitForm(new util().showDialog(BbpsOnBoardingForm1.this));
            }
        });
        businessTypeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noSearch();
                new util().hideKeyBoard(view, BbpsOnBoardingForm1.this);
                OperatorTitleTextView.setText("Select Shop Type");
                adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, shopType);
                bottomSheetList.setAdapter(adapter);
                // Set before the panel opens so that list taps are handled as shop-type picks.
                openSliderType = BusinessSliderType;
                new util().AnchoredLayout(mLayout);
            }
        });
        stateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new util().hideKeyBoard(v, BbpsOnBoardingForm1.this);
                OperatorTitleTextView.setText("Select State");
                // The slider type must be set before the fetch, so that processFinish takes its
                // state branch when the result returns.
                openSliderType = StateSlideType;
                dialog = new util().showDialog(BbpsOnBoardingForm1.this);
                new util().getStateListApi(BbpsOnBoardingForm1.this, BbpsOnBoardingForm1.this);
            }
        });
        districtEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchImageLayout.setVisibility(View.VISIBLE);
                new util().hideKeyBoard(v, BbpsOnBoardingForm1.this);
                OperatorTitleTextView.setText("Select District");
                openSliderType = DistrictSlideType;
                // The district list is read from StateDistrictSingleton on each tap, so it
                // reflects the last state picked.
                stateWiseDistrict = StateDistrictSingleton.ourInstance.getDistrictList();
                districtListAdaptor = new DistrictListAdaptor(context, stateWiseDistrict);
                bottomSheetList.setAdapter(districtListAdaptor);
                new util().AnchoredLayout(mLayout);
            }
        });
        bottomSheetList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The panel is hidden for every tap, including taps that are ignored after a state
                // pick.
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                new util().hideKeyBoard(view, BbpsOnBoardingForm1.this);
                if (openSliderType == BusinessSliderType) {
                    // Visibility of the other-business field follows the pick, and validate
                    // requires that field only while it is visible.
                    if (shopType[position].equalsIgnoreCase("Other")) {
                        otherBusinessTextInputLayout.setVisibility(View.VISIBLE);
                    } else {
                        otherBusinessTextInputLayout.setVisibility(View.GONE);
                    }
                    businessTypeEditText.setText(shopType[position]);
                } else if (openSliderType == StateSlideType) {
                    // Positions are resolved against the singleton's getTempState() list, not
                    // stateListData.
                    stateEditText.setText(StateDistrictSingleton.ourInstance.getTempState().get(position).getStatename());
                    stateSelectedId = StateDistrictSingleton.ourInstance.getTempState().get(position).getStateid() + "";
                    // Resetting to 0 ignores further list taps until another picker sets a type,
                    // and it sends the district fetch result to processFinish's default branch.
                    openSliderType = 0;
                    dialog = new util().showDialog(BbpsOnBoardingForm1.this);
                    new util().getStateWiseDistrictApi(StateDistrictSingleton.ourInstance.getTempState().get(position).getStateid(), context, BbpsOnBoardingForm1.this);
                    // The district field is revealed and cleared, so the form fails validation
                    // until a district for the new state is picked; districtSelectedId keeps its
                    // old value until then.
                    DistrictLayout.setVisibility(View.VISIBLE);
                    districtEditText.setText("");
                } else if (openSliderType == DistrictSlideType) {
                    // District positions are likewise resolved against getTempDistrict().
                    districtEditText.setText(StateDistrictSingleton.ourInstance.getTempDistrict().get(position).getDistrictname());
                    districtSelectedId = StateDistrictSingleton.ourInstance.getTempDistrict().get(position).getDistrictid() + "";
                } else {
                    return;
                }
                // The three handled picks end here by hiding the panel, the keyboard and the
                // search UI.
                isClosing = true;
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                new util().hideKeyBoard(filterEditText, BbpsOnBoardingForm1.this);
                hideSearch();
            }
        });
        // setOnClickListener makes a view clickable, so this final validate, which runs after the
        // submit listener is attached, is what leaves the button unclickable while the form is
        // incomplete.
        validate();
        // The util panel setup receives the bottom view, the list and the panel once all listeners
        // are in place.
        new util().SlidePanelUpdate(this, bottomView, bottomSheetList, mLayout);
    }
}
