/*
 * Collects the first page of an agent registration form (shop details, qualification, population,
 * location type, state, district, pin code, address and birth date) and hands the values on to
 * AgentRegisterSecondActivity. Fixed choices and the state and district lists are picked from one
 * sliding-up bottom panel. Its ListView adapter and title are swapped for each field, and
 * openSliderType records which field the panel is filling, so item clicks and the search box act
 * on the right list. State and district data are read from StateDistrictSingleton after util API
 * calls, and processFinish closes the shared progress dialog when a load ends. Each watched text
 * field reruns isAllInputValid, which lets the Next button work only once every required field is
 * filled. updateBcRegistrationApi posts the same form through Retrofit and opens the next screen
 * only after a success status.
 */
package org.briradex.paisa.aeps;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.VisibleForTesting;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.briradex.paisa.R;
import org.briradex.paisa.ServiceProviderListListener;
import org.briradex.paisa.StateDistrictList.DistrictListAdaptor;
import org.briradex.paisa.StateDistrictList.StateListAdaptor;
import org.briradex.paisa.apiService.Body.AepsUpdateBCBody;
import org.briradex.paisa.apiService.DataModel.GetBcUpdateModel;
import org.briradex.paisa.apiService.DataModel.GetDistrictModel;
import org.briradex.paisa.apiService.DataModel.GetStateListModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.singleton.StateDistrictSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AgentRegisterFirstActivity extends AppCompatActivity implements TextWatcher, ServiceProviderListListener, DatePickerDialog.OnDateSetListener {

    public RelativeLayout ParentLayout, SearchImageLayout, CloseLayout, districtLayout;
    public EditText filterEditText;
    public TextView OperatorTitleTextView, tv_name;
    public SimpleDateFormat simpleDateFormat;
    public Calendar newDate;
    public EditText edit_agent_qualification, edit_agent_shopType, edit_agent_shopOther, edit_agent_population;
    public EditText edit_agent_locationType, edit_agent_block, edit_agent_shopName, edit_agent_state, edit_agent_district, edit_agent_pinCode,edit_agent_shopLocation,edit_agent_cityVillage,edit_agent_Address, edit_agent_dob;
    public Button btn_agent_next;
    public ListView bottomSheetList = null;
    public Context context = this;
    public View cross;
    /**
     * The order of each of these arrays matters: the panel's item click reads the chosen text back
     * by position, as qualification[i], so an entry's index must match its row in the ArrayAdapter
     * built from the same array.
     */
    public String[] qualification = {"SSC", "HSC", "Graduate", "Post Graduate", "Diploma"};
    public String[] shopType = {"Kirana Shop", "Mobile Shop", "Copier Shop", "Internet cafe", "Other"};
    public String[] population = {"0 to 2000", "2000 to 5000", "5000 to 10000", "10000 to 50000", "50000 to 100000", "100000+"};
    public String[] locationType = {"Rural", "Urban","Metro Semi Urban"};
    // 1 qualification, 2 shop type, 3 state, 4 district, 5 population, 6 location type
    public int openSliderType;
    public ArrayAdapter<String> adapter = null;
    public SlidingUpPanelLayout mLayout;
    public RelativeLayout dragView;
    public ImageView iv_close;
    /**
     * True while the panel's filter box is open; the panel listener reads it to decide whether to
     * hide the keyboard and reset the search bar.
     */
    public boolean isSearch = false;
    public boolean isState = false;
    /**
     * Set when the panel is closed by a selection or by the close button, and cleared by the panel
     * listener once the panel reports COLLAPSED or HIDDEN.
     */
    public boolean isClosing = false;
    public TextInputLayout til_agent_district,til_agent_shopOther;
    /**
     * Holds the state rows loaded into stateListAdaptor; item clicks do not read it and look rows
     * up in the singleton's temp list instead.
     */
    public ArrayList<GetStateListModel> stateListData = null;
    public ArrayList<GetDistrictModel> stateWiseDistrict;
    public DistrictListAdaptor districtListAdaptor;
    public StateListAdaptor stateListAdaptor;
    public Bundle bundle;
    public ConnectivityReceiver receiver;
    /**
     * Progress dialog shared between the state and district loads; each API call replaces it, and
     * processFinish or the district load ends it with dismiss.
     */
    public Dialog dialog;
    /**
     * Ids of the chosen state and district, stored as strings; these ids, not the shown names, go
     * into the next screen's extras and into the update request.
     */
    public String stateSelectedId, districtSelectedId;
    public View bottomView;

    @Override
    public void processFinish(boolean output) {
        if (output) {
            if (openSliderType == 3) {
                stateListData = StateDistrictSingleton.ourInstance.getStateList();
                stateListAdaptor = new StateListAdaptor(AgentRegisterFirstActivity.this, context, StateDistrictSingleton.ourInstance.getStateList());
                bottomSheetList.setAdapter(stateListAdaptor);
                dialog.dismiss();
                filterEditText.setText("");
                filterEditText.setVisibility(View.GONE);
                OperatorTitleTextView.setVisibility(View.VISIBLE);
                SearchImageLayout.setVisibility(View.VISIBLE);
                new util().AnchoredLayout(mLayout);
            } else if (openSliderType == 4) {
                dialog.dismiss();
                filterEditText.setText("");
                filterEditText.setVisibility(View.GONE);
                OperatorTitleTextView.setVisibility(View.VISIBLE);
                SearchImageLayout.setVisibility(View.VISIBLE);
            } else {
                dialog.dismiss();
            }
        } else {
            dialog.dismiss();
        }
    }

    public boolean isValid = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before anything below, since every listener set here uses the views it
        // looks up.
        setContentView(R.layout.aeps_agent_register_first);
        init();
        // The district field stays hidden until a state is chosen, because districts are loaded
        // for one state at a time.
        districtLayout.setVisibility(View.GONE);
        SearchImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterEditText.requestFocus();
                // Opening search switches the title bar to the filter box; isSearch is set last so
                // the panel listener treats the next state change as happening during a search.
                new util().commonSearchClick(mLayout, filterEditText, AgentRegisterFirstActivity.this);
                showSearch();
                isSearch = true;
            }
        });
        slidingStateListSetup();
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState
                    newState) {
                // A collapse during search closes the search bar fully, and hideSearch also hides
                // the panel after a short delay; an anchored panel keeps showing and only the
                // search bar is reset through justHide.
                if (isSearch && mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    isSearch = false;
                    new util().hideKeyBoard(filterEditText, AgentRegisterFirstActivity.this);
                    hideSearch();
                }
                if (isSearch && mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    isSearch = false;
                    new util().hideKeyBoard(filterEditText, AgentRegisterFirstActivity.this);
                    justHide();

                }
                if (isClosing && (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED || mLayout.getPanelState() ==
                        SlidingUpPanelLayout.PanelState.HIDDEN)) {
                    isClosing = false;

                }
                // Only a fully expanded panel during search brings the keyboard up for typing in
                // the filter box.
                if (isSearch && mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    new util().showKeyBoard(filterEditText, AgentRegisterFirstActivity.this);
                }
            }
        });

        filterEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering applies only to the state and district lists; the fixed lists are
                // opened through noSearch, which hides the search icon, so they are never
                // filtered.
                if (openSliderType == 3) {
                    stateListAdaptor.getFilter().filter(s);
                } else if (openSliderType == 4) {
                    districtListAdaptor.getFilter().filter(s);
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
        edit_agent_dob.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  // The picker opens on 1 January 1980 by default;
                                                  // Calendar months are zero-based, so JANUARY is 0.
                                                  int startYear = 1980;
                                                  int startMonth = Calendar.JANUARY;
                                                  int startDay = 1;

                                                  showDate(startYear, startMonth, startDay, R.style.NumberPickerStyle);
                                              }
                                          }
        );
        btn_agent_next.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  // Builds the next screen's extras from the trimmed
                                                  // field text. When the shop type reads "Other" in
                                                  // any letter case, the free-text shop field is sent
                                                  // instead; for example "other" with "Tea stall"
                                                  // typed sends "Tea stall". ActivityName, BcId,
                                                  // PhoneNumber and onlyKyc are copied unchanged from
                                                  // this screen's own extras.
                                                  Intent intent1 = new Intent(AgentRegisterFirstActivity.this,
                                                          AgentRegisterSecondActivity.class);
                                                  intent1.putExtra("edit_agent_shopType", ((edit_agent_shopType.getText().toString()
                                                          .trim().equalsIgnoreCase("Other")) ? edit_agent_shopOther : edit_agent_shopType).getText()
                                                          .toString().trim());
                                                  intent1.putExtra("edit_agent_qualification", edit_agent_qualification.getText()
                                                          .toString().trim());
                                                  intent1.putExtra("edit_agent_population", edit_agent_population.getText().toString()
                                                          .trim());
                                                  intent1.putExtra("edit_agent_locationType", edit_agent_locationType.getText()
                                                          .toString().trim());
                                                  intent1.putExtra("edit_agent_block", edit_agent_block.getText().toString().trim());
                                                  intent1.putExtra("edit_agent_shopName", edit_agent_shopName.getText().toString()
                                                          .trim());
                                                  intent1.putExtra("edit_agent_state", stateSelectedId);
                                                  intent1.putExtra("edit_agent_district", districtSelectedId);
                                                  intent1.putExtra("edit_agent_pinCode", edit_agent_pinCode.getText().toString().trim());
                                                  intent1.putExtra("edit_agent_shopLocation", edit_agent_shopLocation.getText().toString()
                                                          .trim());
                                                  intent1.putExtra("edit_agent_Address",edit_agent_Address.getText().toString().trim());
                                                  intent1.putExtra("edit_agent_cityVillage",edit_agent_cityVillage.getText().toString().trim());
                                                  intent1.putExtra("edit_agent_dob", edit_agent_dob.getText().toString().trim());
                                                  intent1.putExtra("ActivityName",bundle.getString("ActivityName"));
                                                  intent1.putExtra("BcId",bundle.getString("BcId"));
                                                  intent1.putExtra("PhoneNumber",bundle.getString("PhoneNumber"));
                                                  intent1.putExtra("onlyKyc",bundle.getBoolean("onlyKyc"));

                                                  startActivity(intent1);
                                                  // The activity finishes after starting the next one,
                                                  // so back from the second screen does not return
                                                  // here.
                                                  finish();
                                              }
                                          }
        );
        // Runs after the Next listener is set because setOnClickListener makes a view clickable
        // again; checking here puts the button into its disabled state for an empty form.
        isAllInputValid();
        new util().SlidePanelUpdate(this, bottomView, bottomSheetList, mLayout);
    }

    /**
     * Hides the panel at start and wires each picker field to fill the shared panel. Fixed-choice
     * fields call noSearch and build an ArrayAdapter from their array. The state field instead
     * shows a progress dialog and starts the state list API with this activity as listener, so the
     * list appears only in processFinish. The district field shows the districts already stored in
     * the singleton by the state selection.
     */
    public void slidingStateListSetup() {
        if (mLayout != null) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }
        edit_agent_qualification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noSearch();
                new util().hideKeyBoard(view, AgentRegisterFirstActivity.this);
                OperatorTitleTextView.setText("Select Qualification");
                adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, qualification);
                bottomSheetList.setAdapter(adapter);
                openSliderType = 1;
                new util().AnchoredLayout(mLayout);
            }
        });

        edit_agent_shopType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noSearch();
                new util().hideKeyBoard(view, AgentRegisterFirstActivity.this);
                OperatorTitleTextView.setText("Select Shop Type");
                adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, shopType);
                bottomSheetList.setAdapter(adapter);
                openSliderType = 2;
                new util().AnchoredLayout(mLayout);
            }
        });

        edit_agent_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new util().hideKeyBoard(view, AgentRegisterFirstActivity.this);
                OperatorTitleTextView.setText("Select State");
                openSliderType = 3;
                dialog = new util().showDialog(AgentRegisterFirstActivity.this);
                new util().getStateListApi(AgentRegisterFirstActivity.this, AgentRegisterFirstActivity.this);
            }
        });

        edit_agent_district.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new util().hideKeyBoard(view, AgentRegisterFirstActivity.this);
                OperatorTitleTextView.setText("Select District");
                openSliderType = 4;
                stateWiseDistrict = StateDistrictSingleton.ourInstance.getDistrictList();
                districtListAdaptor = new DistrictListAdaptor(context, stateWiseDistrict);
                bottomSheetList.setAdapter(districtListAdaptor);
                new util().AnchoredLayout(mLayout);
            }
        });
        edit_agent_population.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noSearch();
                new util().hideKeyBoard(view, AgentRegisterFirstActivity.this);
                OperatorTitleTextView.setText("Select Population");
                adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, population);
                bottomSheetList.setAdapter(adapter);
                openSliderType = 5;
                new util().AnchoredLayout(mLayout);

            }
        });

        edit_agent_locationType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noSearch();
                new util().hideKeyBoard(view, AgentRegisterFirstActivity.this);
                OperatorTitleTextView.setText("Select Location Type");
                adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, locationType);
                bottomSheetList.setAdapter(adapter);
                openSliderType = 6;
                new util().AnchoredLayout(mLayout);
            }
        });
       // Handles a row tap for whichever list openSliderType names. Fixed lists copy the array
       // text into their field. State and district rows are looked up by position in the
       // singleton's temp lists, which must line up with the rows the adapter shows after any
       // filtering. Both return early so the panel is closed with the search bar reset.
       bottomSheetList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {
                UiHelper.setPanelState(mLayout, SlidingUpPanelLayout.PanelState.HIDDEN).hideKeyBoard(view, AgentRegisterFirstActivity.this);
                if (openSliderType == 1) {
                    edit_agent_qualification.setText(qualification[i]);
                } else if (openSliderType == 2) {
                    // Choosing "Other" shows the free-text shop field, and isAllInputValid then
                    // requires it; any other choice hides it so it no longer counts.
                    if (shopType[i].equalsIgnoreCase("Other"))
                    {
                        til_agent_shopOther.setVisibility(View.VISIBLE);
                    }else {
                        til_agent_shopOther.setVisibility(View.GONE);
                    }
                    edit_agent_shopType.setText(shopType[i]);
                } else if (openSliderType == 3) {
                    // Choosing a state stores its id, starts loading its districts, shows the
                    // district field and clears any earlier district text, which makes the form
                    // invalid again until a district is picked.
                    edit_agent_state.setText(StateDistrictSingleton.ourInstance.getTempState().get(i).getStatename());
                    stateSelectedId = StateDistrictSingleton.ourInstance.getTempState().get(i).getStateid() + "";
                    openSliderType = 0;
                    dialog = new util().showDialog(AgentRegisterFirstActivity.this);
                    new util().getStateWiseDistrictApi(StateDistrictSingleton.ourInstance.getTempState().get(i).getStateid(), context, AgentRegisterFirstActivity.this);
                    districtLayout.setVisibility(View.VISIBLE);
                    edit_agent_district.setText("");
                    isClosing = true;
                   UiHelper.setPanelState(mLayout, SlidingUpPanelLayout.PanelState.HIDDEN).hideKeyBoard(filterEditText, AgentRegisterFirstActivity.this);
                    hideSearch();
                    return;
                } else if (openSliderType == 4) {
                    edit_agent_district.setText(StateDistrictSingleton.ourInstance.getTempDistrict().get(i).getDistrictname());
                    districtSelectedId = StateDistrictSingleton.ourInstance.getTempDistrict().get(i).getDistrictid() + "";
                    isClosing = true;
                    UiHelper.setPanelState(mLayout, SlidingUpPanelLayout.PanelState.HIDDEN).hideKeyBoard(filterEditText, AgentRegisterFirstActivity.this);
                    hideSearch();
                    return;
                } else if (openSliderType == 5) {
                    edit_agent_population.setText(population[i]);
                } else if (openSliderType == 6) {
                    edit_agent_locationType.setText(locationType[i]);
                }
            }
        });
        // Tapping the dimmed area outside the panel closes it the same way as the close button,
        // without touching isClosing.
        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.setPanelState(mLayout, SlidingUpPanelLayout.PanelState.HIDDEN).hideKeyBoard(filterEditText, AgentRegisterFirstActivity.this);
                hideSearch();
            }
        });
        CloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isClosing = true;
                UiHelper.setPanelState(mLayout, SlidingUpPanelLayout.PanelState.HIDDEN).hideKeyBoard(filterEditText, AgentRegisterFirstActivity.this);
                hideSearch();
            }
        });
        dragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new util().hideKeyBoard(filterEditText, AgentRegisterFirstActivity.this);
            }
        });

    }


    @VisibleForTesting
    public void showDate(int year, int monthOfYear, int dayOfMonth, int spinnerTheme) {
        newDate = Calendar.getInstance();
        int year1 = newDate.get(Calendar.YEAR);
        int month = newDate.get(Calendar.MONTH);
        int day = newDate.get(Calendar.DAY_OF_MONTH);
        new SpinnerDatePickerDialogBuilder()
                .context(context)
                .callback(this)
                .spinnerTheme(spinnerTheme)
                .defaultDate(year, monthOfYear, dayOfMonth)
                .maxDate(year1, month, day)
                .build()
                .show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        newDate = Calendar.getInstance();
        newDate.set(year, monthOfYear, dayOfMonth);
        edit_agent_dob.setText(simpleDateFormat.format(newDate.getTime()));

    }

    /**
     * Resets the search bar to title and icon and hides the panel 300 ms later on the main
     * thread's Handler; any exception is caught and printed.
     */
    public void hideSearch() {
        try {
            isSearch = false;
            filterEditText.setText("");
            filterEditText.setVisibility(View.GONE);
            OperatorTitleTextView.setVisibility(View.VISIBLE);
            SearchImageLayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                }
            }, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showSearch() {
        OperatorTitleTextView.setVisibility(View.GONE);
        SearchImageLayout.setVisibility(View.GONE);
        filterEditText.setVisibility(View.VISIBLE);
    }

    /**
     * Does the same search-bar reset as hideSearch but leaves the panel where it is; used when the
     * panel settles at its anchor during a search.
     */
    public void justHide()
    {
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
     * Sets the bar for lists without search: title shown, search icon and filter box hidden.
     */
    public void noSearch() {
        OperatorTitleTextView.setVisibility(View.VISIBLE);
        SearchImageLayout.setVisibility(View.GONE);
        filterEditText.setVisibility(View.GONE);
    }

    /**
     * Looks up the views and keeps this screen's intent extras in bundle. Fourteen input fields
     * get this activity as their TextWatcher, so a change in any of them reruns isAllInputValid.
     */
    public void init() {
        ParentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        cross = findViewById(R.id.cross);
        bundle=getIntent().getExtras();
        SearchImageLayout = (RelativeLayout) findViewById(R.id.SearchImageLayout);
        CloseLayout = (RelativeLayout) findViewById(R.id.CrossLayout);
        districtLayout = (RelativeLayout) findViewById(R.id.districtLayout);
        filterEditText = (EditText) findViewById(R.id.filterEditText);
        OperatorTitleTextView = (TextView) findViewById(R.id.OperatorTitleTextView);
        edit_agent_qualification = (EditText) findViewById(R.id.edit_agent_qualification);
        edit_agent_shopType = (EditText) findViewById(R.id.edit_agent_shopType);
        til_agent_shopOther=(TextInputLayout)findViewById(R.id.til_agent_shopOther);
        edit_agent_shopOther=(EditText)findViewById(R.id.edit_agent_shopOther);
        edit_agent_population = (EditText) findViewById(R.id.edit_agent_population);
        edit_agent_locationType = (EditText) findViewById(R.id.edit_agent_locationType);
        edit_agent_shopName = (EditText) findViewById(R.id.edit_agent_shopName);
        edit_agent_block = (EditText) findViewById(R.id.edit_agent_block);
        edit_agent_state = (EditText) findViewById(R.id.edit_agent_state);
        edit_agent_district = (EditText) findViewById(R.id.edit_agent_district);
        edit_agent_pinCode = (EditText) findViewById(R.id.edit_agent_pinCode);
        btn_agent_next = (Button) findViewById(R.id.btn_agent_next);
        bottomSheetList = (ListView) findViewById(R.id.bottomSheetList);
        mLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        dragView = (RelativeLayout) findViewById(R.id.dragView);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        til_agent_district = (TextInputLayout) findViewById(R.id.til_agent_district);
        edit_agent_shopLocation=(EditText)findViewById(R.id.edit_agent_shopLocation);
        edit_agent_cityVillage=(EditText)findViewById(R.id.edit_agent_cityVillage);
        edit_agent_Address=(EditText)findViewById(R.id.edit_agent_Address);
        edit_agent_dob=(EditText)findViewById(R.id.edit_agent_dob);
        bottomView = findViewById(R.id.bottomView);
        edit_agent_qualification.addTextChangedListener(this);
        edit_agent_shopType.addTextChangedListener(this);
        edit_agent_shopOther.addTextChangedListener(this);
        edit_agent_population.addTextChangedListener(this);
        edit_agent_locationType.addTextChangedListener(this);
        edit_agent_block.addTextChangedListener(this);
        edit_agent_shopName.addTextChangedListener(this);
        edit_agent_state.addTextChangedListener(this);
        edit_agent_district.addTextChangedListener(this);
        edit_agent_pinCode.addTextChangedListener(this);
        edit_agent_shopLocation.addTextChangedListener(this);
        edit_agent_cityVillage.addTextChangedListener(this);
        edit_agent_Address.addTextChangedListener(this);
        edit_agent_dob.addTextChangedListener(this);

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        isAllInputValid();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Checks the required fields in a fixed order and stops at the first failure, setting isValid.
     * The free-text shop field counts only while it is visible. The pin code must be exactly 6
     * characters, so "40001" fails. The result drives the button: clickable with the blue
     * background when valid, not clickable with the bitGreen background otherwise.
     */
    private void isAllInputValid() {

        if (UiHelper.isTextEmpty(edit_agent_qualification)) {
            isValid = false;
        } else if (UiHelper.isTextEmpty(edit_agent_shopType)) {
            isValid = false;
        }else if (UiHelper.isTrimmedEmpty(edit_agent_shopLocation)) {
            isValid = false;
        }
        else if (til_agent_shopOther.getVisibility()==View.VISIBLE&&UiHelper.isTextEmpty(edit_agent_shopOther)) {
            isValid = false;
        }
        else if (UiHelper.isTextEmpty(edit_agent_population)) {
            isValid = false;
        } else if (UiHelper.isTextEmpty(edit_agent_locationType)) {
            isValid = false;
        } else if (UiHelper.isTextEmpty(edit_agent_block)) {
            isValid = false;
        } else if (UiHelper.isTextEmpty(edit_agent_shopName)) {
            isValid = false;
        } else if (UiHelper.isTextEmpty(edit_agent_state)) {
            isValid = false;
        } else if (UiHelper.isTextEmpty(edit_agent_district)) {
            isValid = false;
        } else if (UiHelper.getTextLength(edit_agent_pinCode) != 6) {
            isValid = false;
        }else if (UiHelper.isTrimmedEmpty(edit_agent_cityVillage)) {
            isValid = false;
        } else if (UiHelper.isTrimmedEmpty(edit_agent_Address)) {
            isValid = false;
        }
        else if (UiHelper.isTrimmedEmpty(edit_agent_dob)) {
            isValid = false;
        } else {
            isValid = true;
        }
        // Once a sixth pin-code character is typed while that field has focus, the keyboard is
        // hidden.
        if (UiHelper.getTextLength(edit_agent_pinCode) == 6 && edit_agent_pinCode.isFocused()) {
            new util().hideKeyBoard(edit_agent_pinCode, AgentRegisterFirstActivity.this);
        }

        if (isValid) {
            btn_agent_next.setClickable(true);
            btn_agent_next.setBackgroundColor(getResources().getColor(R.color.blue));
        } else {
            btn_agent_next.setClickable(false);
            btn_agent_next.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }
    }

    /**
     * Builds an update request from the form and posts it. State and district are sent as the
     * stored ids, the second phone falls back to an empty string when the profile has none, and
     * the proof and photo fields are sent empty. BcId and the first phone come from this screen's
     * extras. The caller supplies the progress dialog, which is dismissed in every response path.
     */
    public void updateBcRegistrationApi(final Dialog progressDialog) {
        AepsUpdateBCBody body = new AepsUpdateBCBody();
        body.setSaltkey("YOUR_SALT_KEY");
        body.setSecretkey("YOUR_SECRET_KEY");
        body.setShopname(UiHelper.newBuilder("").append(edit_agent_shopName.getText().toString().trim()).toString());
        body.setBlock("" + edit_agent_block.getText().toString().trim());
        body.setPhone2(ProfileSingleton.getInstance().getMobile2() == null ? "" : ProfileSingleton.getInstance().getMobile2());
        body.setIdproof("");
        body.setAddressProof("");
        body.setPhone1(bundle.getString("PhoneNumber"));
        body.setBcId(bundle.getString("BcId"));
        body.setShopphoto("");
        body.setBcPhoto("");
        body.setState("" + stateSelectedId);
        body.setDistrict("" + districtSelectedId);
        body.setPincode("" + edit_agent_pinCode.getText().toString().trim());
        body.setQualification("" + edit_agent_qualification.getText().toString().trim());
        StringBuilder shopTypeBuilder;
        EditText shopTypeField;
        // The shop type text is taken from the free-text field when the type reads "Other" in any
        // letter case, and from the type field otherwise.
        if (edit_agent_shopType.getText().toString().trim().equalsIgnoreCase("Other")) {
            shopTypeBuilder = UiHelper.newBuilder("");
            shopTypeField = edit_agent_shopOther;
        } else {
            shopTypeBuilder = UiHelper.newBuilder("");
            shopTypeField = edit_agent_shopType;
        }
        body.setShopType(shopTypeBuilder.append(shopTypeField.getText().toString().trim()).toString());
        // The shop type set from the fields just above is replaced by the "edit_agent_shopType"
        // intent extra only when those fields give no value. This activity never puts that extra into its own
        // intent; it only sends it onward to AgentRegisterSecondActivity. If the extra is absent,
        // the concatenation produces the text "null".
        if (shopTypeField.getText().toString().trim().isEmpty()) {
            body.setShopType("" + getIntent().getStringExtra("edit_agent_shopType"));
        }
        body.setPopulation("" + edit_agent_population.getText().toString().trim());
        body.setLocationType("" + edit_agent_locationType.getText().toString().trim());
        body.setDob("" + edit_agent_dob.getText().toString().trim());
        body.setBcLoc("" + edit_agent_shopLocation.getText().toString().trim());
        body.setBcMohhalla("" + edit_agent_cityVillage.getText().toString().trim());
        body.setAddress("" + edit_agent_Address.getText().toString().trim());
        RetroClient.getApiService("https://service.example/AEPS/").getBcUpdate(body)
                .enqueue(new Callback<ArrayList<GetBcUpdateModel>>() {
            @Override
            public void onFailure(Call<ArrayList<GetBcUpdateModel>> call, Throwable t) {
                UiHelper.dismissDialog(progressDialog).snackBar(ParentLayout,
                        "Connection Problem.Please try again later.", R.color.snackBarColor);
            }

            @Override
            public void onResponse(Call<ArrayList<GetBcUpdateModel>> call, Response<ArrayList<GetBcUpdateModel>> response) {
                // Only HTTP 200 with a first entry whose status code is "001" counts as success.
                // Success opens the second screen with only the four pass-through extras, because
                // the form itself has been sent to the server. Any other 200 body shows that
                // entry's message.
                if (response.code() == 200) {
                    try {
                        if (!response.body().isEmpty() && response.body() != null
                                && response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {
                            Intent intent = new Intent(AgentRegisterFirstActivity.this, AgentRegisterSecondActivity.class);
                            intent.putExtra("ActivityName", bundle.getString("ActivityName"));
                            intent.putExtra("BcId", bundle.getString("BcId"));
                            intent.putExtra("PhoneNumber", bundle.getString("PhoneNumber"));
                            intent.putExtra("onlyKyc", bundle.getBoolean("onlyKyc"));
                            startActivity(intent);
                            finish();
                        } else {
                            new util().snackBar(ParentLayout, "" + response.body().get(0).getMessage(),
                                    R.color.snackBarColor);
                        }
                    } catch (Exception e) {
                        UiHelper.dismissDialog(progressDialog).snackBar(ParentLayout,
                                "Something went wrong.Please try again later.", R.color.snackBarColor);
                        e.printStackTrace();
                    }
                } else {
                    UiHelper.dismissDialog(progressDialog).snackBar(ParentLayout,
                            "Server Error.Please try again later", R.color.snackBarColor);
                }
                // Covers the 200 paths, which do not dismiss the dialog on their own.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The session check runs on every resume, before the connectivity receiver is prepared.
        new util().checkSession(((Activity) context));
        super.onResume();
        // The receiver is made only when none is held; onPause unregisters it and sets it to null,
        // so each resume gets a fresh one.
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
        receiver = null;
    }

    @Override
    public void onBackPressed() {
        // While the panel is expanded, anchored or being dragged, back only hides the panel;
        // otherwise the screen closes with the custom close animation.
        if (mLayout != null &&
                (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() ==
                        SlidingUpPanelLayout.PanelState.ANCHORED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.DRAGGING)) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        } else {
            super.onBackPressed();
            closeActivity();
        }
    }

    private void closeActivity() {
        finish();
        // The transition override is applied right after finish, which is when it takes effect for
        // the closing activity.
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }
}
