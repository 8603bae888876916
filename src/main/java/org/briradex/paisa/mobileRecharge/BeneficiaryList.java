/*
 * Shows the remitter's profile (name, mobile, KYC status, used and total limit) and their saved
 * beneficiaries, all read from BeneficiarySingleton. onCreate finds the views through init, fills
 * the header through setData, then shows either the beneficiary list or the empty-result layout.
 * Adding a beneficiary opens BankListActivity for a result; an OK result makes reset encrypt the
 * remitter mobile and apiCall fetch the remitter details again, and login writes the new list back
 * into the singleton and rebuilds the adapter. A BENE_OTP result marks one beneficiary with status
 * "1" and opens BeneficiarySendMoney for it.
 */
package org.briradex.paisa.mobileRecharge;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.TextToDecrypt;
import org.briradex.paisa.apiService.DataModel.GetDmtRemitterDetails;
import org.briradex.paisa.apiService.DataModel.GetDmtRemitterDetailsSingle;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.BeneficiarySingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BeneficiaryList extends AppCompatActivity {
    public Toolbar toolbar;
    public RelativeLayout noResultLayout;
    public ListView beneficiaryListView;
    public TextView profileNameTextView, mobileNumberTextView, kycStatusTextView, usedLimitTextView, totalLimitTextView,addBeneficiaryButton;
    public BeneficiaryAdapter beneficiaryAdapter;
    public String beneficiaryName, beneficiaryMobile, kycStatusText, usedLimitText, totalLimitText;
    public View ParentLayout;
    /**
     * Request code checked in onActivityResult; its OK result must carry a "position" string extra
     * that indexes the singleton's beneficiary list.
     */
    public static final int BENE_OTP = 23;
    /**
     * Set when the object is built, before onCreate, so onResume can cast it to Activity for the
     * session check and pass it to the receiver helper.
     */
    public Context context = this;
    /**
     * Assigned in onCreate after setData; it is passed to every BeneficiaryAdapter and used for
     * the slide transition in toSendMoney.
     */
    public Activity activity;

    public View crossView;
    /**
     * Request code for BankListActivity; an OK result for it triggers reset, which reloads the
     * list from the server.
     */
    public static final int ADD_BENE_CODE=1;
    /**
     * Created in onResume and released in onPause, so it is null whenever the activity is paused.
     */
    public ConnectivityReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary_list);
        // init must come first: the toolbar, the listeners and setData all use the fields it
        // fills.
        init();
        setSupportActionBar(toolbar);
        crossView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        setData();
        // Set before the adapter below is built, because the adapter receives this field.
        activity = this;

        // The list already in the singleton decides which view shows: an empty list hides the
        // ListView and shows the no-result layout.
        if (BeneficiarySingleton.ourInstance.getBeneficiaryList().size() <= 0) {
            noResultLayout.setVisibility(View.VISIBLE);
            beneficiaryListView.setVisibility(View.GONE);

        } else {
            noResultLayout.setVisibility(View.GONE);
            beneficiaryListView.setVisibility(View.VISIBLE);
            beneficiaryAdapter = new BeneficiaryAdapter(this, BeneficiarySingleton.ourInstance.getBeneficiaryList(), activity);
            beneficiaryListView.setAdapter(beneficiaryAdapter);

        }
        addBeneficiaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(BeneficiaryList.this, BankListActivity.class);
                // The result comes back to onActivityResult under ADD_BENE_CODE.
                startActivityForResult(i, ADD_BENE_CODE);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }
        });
    }



    @Override
    public void onPause() {
        super.onPause();

        // Clearing the field lets onResume create a fresh receiver on the next resume.
        if (receiver!=null)unregisterReceiver(receiver);
        receiver=null;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The session is checked on every resume, not only on the first start.
        new util().checkSession((Activity) context);
        super.onResume();

        // A receiver is created only when onPause has cleared the field, so at most one is held at
        // a time.
        if (receiver==null) {
            receiver = new util().getNoInternetReceiver(context);
        }
    }

    /**
     * Encrypts the remitter mobile from the singleton and sends it through apiCall; if encryption
     * throws, the error is printed and no request is sent.
     */
    private void reset() {
        TextToDecrypt dmtRemitterDetails = new TextToDecrypt();
        try {
            dmtRemitterDetails.setTextToDecrypt(new util().Encrypt(BeneficiarySingleton.ourInstance.getMobileNo(), "ENCRYPTION_KEY_PLACEHOLDER"));
            apiCall(dmtRemitterDetails);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Copies the strings read by setData into the header views; the KYC view is changed only when
     * the status is "0", and any other value leaves its layout text.
     */
    private void fillTextBox() {
        profileNameTextView.setText(beneficiaryName);
        mobileNumberTextView.setText(beneficiaryMobile);
        totalLimitTextView.setText(totalLimitText);
        usedLimitTextView.setText(usedLimitText);


        if (kycStatusText.equalsIgnoreCase("0")) {
            kycStatusTextView.setText("Min KYC");

        }

    }

    /**
     * Fetches the remitter details with a progress dialog open. Every path through both callbacks
     * closes the dialog: success, caught error, non-200 code, the fallback request and other
     * failures.
     */
    private void apiCall(final TextToDecrypt beneficiaryDetailBody) {
        final Dialog dialog = UiHelper.createDialog(BeneficiaryList.this);
        final Call<GetDmtRemitterDetails> resetResponseCall1 = RetroClient.getApiService("https://api.example/DMT/").getDmtRemitterDetailsModelData(beneficiaryDetailBody);
        resetResponseCall1.enqueue(new Callback<GetDmtRemitterDetails>() {
            @Override
            public void onResponse(Call<GetDmtRemitterDetails> remitterDetailCall, Response<GetDmtRemitterDetails> response) {
                // Only HTTP 200 is handed to login; any other code shows a server-error snackbar.
                if (response.code() == 200) {
                    try {
                        // The list model goes in the first argument, which tells login to read the
                        // beneficiary list from it.
                        login(response.body(), null);
                        dialog.cancel();
                    } catch (Exception e) {
                        UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                        e.printStackTrace();
                    }

                } else {
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                    dialog.cancel();

                }

            }

            @Override
            public void onFailure(Call<GetDmtRemitterDetails> remitterDetailCall, Throwable t) {
                // a response that doesn't parse as a list is retried with the single-beneficiary model
                if (t.getClass().equals(JsonSyntaxException.class)) {

                    // Sends the same encrypted body again, to the endpoint that returns one
                    // beneficiary instead of a list.
                    Call<GetDmtRemitterDetailsSingle> resetResponseCall2 = RetroClient.getApiService("https://api.example/DMT/").getDmtRemitterDetailSingle(beneficiaryDetailBody);


                    resetResponseCall2.enqueue(new Callback<GetDmtRemitterDetailsSingle>() {
                        @Override
                        public void onResponse(Call<GetDmtRemitterDetailsSingle> remitterDetailCall, Response<GetDmtRemitterDetailsSingle> response) {
                            if (response.code() == 200) {
                                try {
                                    // A null first argument makes login read the status and the
                                    // single item from the second model.
                                    login(null, response.body());
                                    dialog.cancel();
                                } catch (Exception e) {
                                    UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                                    e.printStackTrace();
                                }

                            } else {
                                new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                                dialog.cancel();
                            }
                        }

                        @Override
                        public void onFailure(Call<GetDmtRemitterDetailsSingle> remitterDetailCall, Throwable t) {
                            dialog.cancel();
                            new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                        }
                    });
                } else {
                    // Other failures only close the dialog; no message is shown.
                    dialog.cancel();

                }

            }
        });

    }

    /**
     * Reads name, mobile, KYC status and both limits from the singleton, then shows them. An
     * exception while reading or filling is printed, and views not reached yet keep their layout
     * text.
     */
    private void setData() {
        try {

            beneficiaryName = BeneficiarySingleton.ourInstance.getName();
            beneficiaryMobile = BeneficiarySingleton.ourInstance.getMobileNo();
            kycStatusText = BeneficiarySingleton.ourInstance.getKycStatus();
            totalLimitText = BeneficiarySingleton.ourInstance.getTotalLimit();
            usedLimitText = BeneficiarySingleton.ourInstance.getUsedLimit();
            fillTextBox();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BENE_OTP) {

            if (resultCode == RESULT_OK) {
                // The position arrives as text, so "2" selects the third beneficiary in the
                // singleton list.
                int position = Integer.parseInt(data.getStringExtra("position"));
                // Status "1" is written into the shared list item itself, so the adapter, which
                // holds the same list, shows the change after notifyDataSetChanged.
                BeneficiarySingleton.ourInstance.getBeneficiaryList().get(position).setStatus("1");

                GetDmtRemitterDetails.Item item=BeneficiarySingleton.ourInstance.getBeneficiaryList().get(position);
                // The send-money screen opens right after the status change, using the same item's
                // details.
                toSendMoney(item.getName(),item.getAccount(),item.getIfsc(),item.getBank(),item.getId());
                beneficiaryAdapter.notifyDataSetChanged();
            }

        }
        if (requestCode == ADD_BENE_CODE) {

            if (resultCode == RESULT_OK) {
                // Reloads the beneficiary list so the one just added appears.
                reset();
            }

        }
    }


    /**
     * Binds the layout views to the fields that the listeners, setData and login use later.
     */
    private void init() {
        ParentLayout = findViewById(R.id.activity_beneficiary_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        profileNameTextView = (TextView) findViewById(R.id.bProfileNameTextView);
        mobileNumberTextView = (TextView) findViewById(R.id.bMobileNumberTextView);
        kycStatusTextView = (TextView) findViewById(R.id.bKycStatusTextView);
        usedLimitTextView = (TextView) findViewById(R.id.bUsedLimitTextView);
        totalLimitTextView = (TextView) findViewById(R.id.bTotalLimitTextView);

        beneficiaryListView = (ListView) findViewById(R.id.beneficiaryListView);
        addBeneficiaryButton=(TextView)findViewById(R.id.addBeneficiaryButton);
        noResultLayout=(RelativeLayout)findViewById(R.id.no_result_found);
        crossView=findViewById(R.id.cross);
        List<GetDmtRemitterDetails.Item> beneficiaryList = new ArrayList<>();
        Bundle data;
        data = getIntent().getExtras();


    }



    /**
     * Starts BeneficiarySendMoney with five string extras; that activity reads these exact keys
     * back from its intent bundle.
     */
    private void toSendMoney( String name,String AccountNumber, String ifsc, String bankName,String beneId) {
        Intent i = new Intent(BeneficiaryList.this, BeneficiarySendMoney.class);
        i.putExtra("BeneficiaryName", name);
        i.putExtra("BeneficiaryAccountNumber", AccountNumber);
        i.putExtra("BeneficiaryIfsc", ifsc);
        i.putExtra("BankName", bankName);
        i.putExtra("BeneId", beneId);
        startActivity(i);
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
    /**
     * Finishes this screen and replaces the exit animation with close1/close2.
     */
    private void closeActivity() {
        BeneficiaryList.this.finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    @Override
    public void onBackPressed() {
        // super handles the back press, and closeActivity then applies the close animation.
        super.onBackPressed();
        closeActivity();
    }

    /**
     * Applies a remitter-details reply from either model; the status code comes from whichever
     * argument is non-null. A code of "TXN" replaces the singleton list and redraws the screen.
     * Any other code shows the reply's status text in a snackbar.
     */
    private void login(GetDmtRemitterDetails response, GetDmtRemitterDetailsSingle responseSingle) {
        try {
            String error;
            String message;
            // A null list model means the call came from the single-beneficiary fallback.
            if (response==null){
                error=responseSingle.getStatuscode();
                message=responseSingle.getStatus();
            }else {
                error=response.getStatuscode();
                message=response.getStatus();
            }

            if (error.equals("TXN")) {
                if (response!=null) {
                    // A missing beneficiary block becomes an empty list, so the size check below
                    // shows the no-result layout.
                    if (response.getData().getBeneficiary() == null) {
                        BeneficiarySingleton.ourInstance.setBeneficiaryList(new ArrayList<GetDmtRemitterDetails.Item>());
                    } else {
                        BeneficiarySingleton.ourInstance.setBeneficiaryList(response.getData().getBeneficiary().getItem());
                    }
                }else {
                    // Converts the one returned item into a list Item. Each field is joined with
                    // "" to get a String, so a null value is stored as the text "null".
                    List<GetDmtRemitterDetails.Item> list = new ArrayList<>();
                        GetDmtRemitterDetails.Item item = new GetDmtRemitterDetails.Item();
                        item.setAccount(responseSingle.getData().getBeneficiary().getItem().getAccount()+"");
                        item.setBank(responseSingle.getData().getBeneficiary().getItem().getBank()+"");
                        item.setId(responseSingle.getData().getBeneficiary().getItem().getId()+"");
                        item.setIfsc(responseSingle.getData().getBeneficiary().getItem().getIfsc()+"");
                        item.setImps(responseSingle.getData().getBeneficiary().getItem().getImps()+"");
                        item.setLastSuccessDate(responseSingle.getData().getBeneficiary().getItem().getLastSuccessDate()+"");
                        item.setLastSuccessImps(responseSingle.getData().getBeneficiary().getItem().getLastSuccessImps()+"");
                        item.setLastSuccessName(responseSingle.getData().getBeneficiary().getItem().getLastSuccessName()+"");
                        item.setMobile(responseSingle.getData().getBeneficiary().getItem().getMobile()+"");
                        item.setName(responseSingle.getData().getBeneficiary().getItem().getName()+"");
                        item.setStatus(responseSingle.getData().getBeneficiary().getItem().getStatus()+"");
                        list.add(item);
                    BeneficiarySingleton.ourInstance.setBeneficiaryList(list);
                }

                // Same empty-or-list choice as onCreate, now made against the list just stored.
                if (BeneficiarySingleton.ourInstance.getBeneficiaryList().size() <= 0) {
                    noResultLayout.setVisibility(View.VISIBLE);
                    beneficiaryListView.setVisibility(View.GONE);

                } else {
                    noResultLayout.setVisibility(View.GONE);
                    beneficiaryListView.setVisibility(View.VISIBLE);
                    // The adapter is rebuilt, not refreshed, because the singleton now holds a
                    // different list object; runOnUiThread runs the block at once when already on
                    // the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            beneficiaryAdapter = new BeneficiaryAdapter(BeneficiaryList.this, BeneficiarySingleton.ourInstance.getBeneficiaryList(), activity);
                            beneficiaryListView.setAdapter(beneficiaryAdapter);
                        }
                    });


                }

            } else {
                // Joining with "" turns a null status into the text "null" instead of throwing.
                new util().snackBar(ParentLayout, "" + message, R.color.snackBarColor);

            }
        } catch (Exception e) {
            // Any parse error, such as a missing data block, is printed here, so the caller's
            // catch does not see it.
            e.printStackTrace();
        }


    }

}
