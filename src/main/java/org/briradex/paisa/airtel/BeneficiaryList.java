/*
 * Shows the customer's profile header and the beneficiary list held in the shared singleton, and
 * keeps that singleton in step with the server. On creation it displays the cached list. A swipe
 * refresh, or a successful return from the add-beneficiary flow, calls reset, which fetches
 * customer details and beneficiaries again, rewrites the singleton and rebuilds the adapter. A
 * successful return from the OTP screen started by BeneficiaryAdapter updates the tapped
 * beneficiary's status in place and goes straight to the send-money screen. Both the back press
 * and the cross view close the screen through closeActivity, so the closing animation is always
 * applied.
 */
package org.briradex.paisa.airtel;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.AirtelVerifyCustomerBody;
import org.briradex.paisa.apiService.DataModel.GetAirtelBeneDetailsModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.AirtelSingleton;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BeneficiaryList extends AppCompatActivity {
    public TextView ProfileNameTextView;
    public TextView MobileNumberTextView;
    public TextView KycStatusTextView;
    public TextView UsedLimitTextView;
    public TextView TotalLimitTextView;
    public TextView addBeneficiaryButton;
    public View ParentLayout;
    public View cross;

    public RelativeLayout NoDataFoundView;
    public BeneficiaryAdapter beneficiaryAdapter;

    public ListView beneficiaryListView;

    /**
     * Request code for BankListActivity. RESULT_OK reloads the whole list with a blocking dialog.
     */
    public static final int ADD_BENE_CODE = 1;

    /**
     * Also used by BeneficiaryAdapter, which starts the OTP screen on this Activity. It must
     * differ from ADD_BENE_CODE so that onActivityResult can route each result.
     */
    public static final int BENE_OTP = 21;
    /**
     * Set at construction so the anonymous callbacks and the helper methods have an explicit
     * Context.
     */
    public Context context = this;

    public ConnectivityReceiver receiver;
    public SwipeRefreshLayout beneRefreshLayout;

    /**
     * Must run after setContentView, since every findViewById here needs the inflated layout.
     */
    private void init() {
        ParentLayout = findViewById(R.id.activity_beneficiary_list);
        ProfileNameTextView = findViewById(R.id.bProfileNameTextView);
        MobileNumberTextView = findViewById(R.id.bMobileNumberTextView);
        KycStatusTextView = findViewById(R.id.bKycStatusTextView);
        UsedLimitTextView = findViewById(R.id.bUsedLimitTextView);
        TotalLimitTextView = findViewById(R.id.bTotalLimitTextView);

        beneficiaryListView = findViewById(R.id.beneficiaryListView);

        addBeneficiaryButton = findViewById(R.id.addBeneficiaryButton);
        NoDataFoundView = findViewById(R.id.no_result_found);
        cross = findViewById(R.id.cross);
        beneRefreshLayout= findViewById(R.id.beneRefreshLayout);
        // The header is filled only here from the singleton's current values; reset later updates
        // the singleton but does not touch these views.
        MobileNumberTextView.setText(AirtelSingleton.ourInstance.getCustmobile());
        // A null first or last name is shown as "null" by the string concatenation.
        ProfileNameTextView.setText(AirtelSingleton.ourInstance.getCustFirstName() + " " + AirtelSingleton.ourInstance.getCustLastName());
        UsedLimitTextView.setText(AirtelSingleton.ourInstance.getUsed_limit());
        TotalLimitTextView.setText(AirtelSingleton.ourInstance.getTotal_limit());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airtel_beneficiary_list);
        init();
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        // A null list and an empty list both show the no-result view and leave beneficiaryAdapter
        // null, which is why reset checks it before notifying.
        if (AirtelSingleton.ourInstance.getBeneficiaryData() != null && AirtelSingleton.ourInstance.getBeneficiaryData().size() > 0) {
            NoDataFoundView.setVisibility(View.GONE);
            beneficiaryListView.setVisibility(View.VISIBLE);

            // The adapter wraps the singleton's own list, so changing an element's status shows
            // after notifyDataSetChanged.
            beneficiaryAdapter = new BeneficiaryAdapter(this, AirtelSingleton.ourInstance.getBeneficiaryData());
            beneficiaryListView.setAdapter(beneficiaryAdapter);

        } else {
            NoDataFoundView.setVisibility(View.VISIBLE);
            beneficiaryListView.setVisibility(View.GONE);
        }
        addBeneficiaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent addBeneficiary =
                        new Intent(BeneficiaryList.this, BankListActivity.class);
                startActivityForResult(addBeneficiary, ADD_BENE_CODE);
                // Called right after startActivityForResult so the slide animations apply to this
                // transition.
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        beneRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes false because the swipe layout already shows its own spinner; dialogStop
                // then clears that spinner.
                reset(false);
            }
        });
    }

    private void closeActivity() {
        finish();
        // Must follow finish to replace the default exit animation.
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored.
        switch (requestCode) {
            case ADD_BENE_CODE:
                if (resultCode == RESULT_OK) {
                    reset(true);
                }
                break;
            case BENE_OTP:
                if (resultCode == RESULT_OK) {
                    // The OTP screen must return the row index as a decimal string under
                    // "position", and that index must still be valid in the singleton list; a
                    // missing extra makes parseInt throw.
                    int pos = Integer.parseInt(data.getStringExtra("position"));
                    // Appending "" stores the text "null" if no status is returned.
                    AirtelSingleton.ourInstance.getBeneficiaryData().get(pos).setStatus(data.getStringExtra("status") + "");
                    GetAirtelBeneDetailsModel.Datum beneficiary = AirtelSingleton.ourInstance.
                            getBeneficiaryData().get(pos);
                    // BankId comes from the result intent, not from the stored beneficiary as in
                    // the adapter's direct path, and toSendMoney trims it.
                    toSendMoney(beneficiary.getBenename(),
                            beneficiary.getBeneaccno(),
                            beneficiary.getIfsc(),
                            beneficiary.getBankname(),
                            beneficiary.getId(),
                            beneficiary.getBenemobile(),
                            data.getStringExtra("BankId"));
                    // Redraws the rows so the updated status gets the active colours and icon.
                    beneficiaryAdapter.notifyDataSetChanged();

                }
                break;
        }
    }

    private void toSendMoney(String benname, String accno, String ifsc, String bankname, String id,String benemobile, String bankId) {
        Intent i = new Intent(context, BeneficiarySendMoney.class);
        i.putExtra("BeneficiaryName", benname);
        i.putExtra("BeneficiaryAccountNumber", accno);
        i.putExtra("BeneficiaryIfsc", ifsc);
        i.putExtra("BankName", bankname);
        i.putExtra("BeneId", id);
        i.putExtra("BeneMobileNo", benemobile);
        // Keeps the part before the first literal dot: "12.0" becomes "12", and a value without a
        // dot is passed unchanged. A null bankId would throw here.
        i.putExtra("BankId", bankId.split("\\.")[0]);
        context.startActivity(i);
    }

    /**
     * show=true blocks the screen with a dialog, and show=false relies on the swipe spinner. Both
     * outcomes of the call end in dialogStop with the same flag.
     */
    private void reset(boolean show) {
        final Dialog dialog = dialogStart(show);

        // Identifies the customer by mobile number, together with the profile's bc id and agent
        // code.
        final AirtelVerifyCustomerBody body = new AirtelVerifyCustomerBody();
        body.setCustno(AirtelSingleton.ourInstance.getCustmobile());
        body.setBc_id(ProfileSingleton.getInstance().getAepsbcid());
        body.setAgentCode(ProfileSingleton.getInstance().getUserCode());

        Call<GetAirtelBeneDetailsModel> call = RetroClient.getApiService("https://hybrid.service.example/Airtel/").getAirtelBeneDetailsModel(body);
        call.enqueue(new Callback<GetAirtelBeneDetailsModel>() {
            @Override
            public void onResponse(Call<GetAirtelBeneDetailsModel> call, Response<GetAirtelBeneDetailsModel> response) {
                if (response.code() == 200) {
                    try {
                        // Only a non-null status code equal to "001" (any case) updates state; any
                        // other code shows the server's message.
                        if (response.body().getStatuscode() != null && response.body().getStatuscode().equalsIgnoreCase("001")) {
                            // Each value has "" appended, so a null field is stored as the text
                            // "null".
                            AirtelSingleton.ourInstance.setCustFirstName(response.body().getCustfirstname()+"");
                            AirtelSingleton.ourInstance.setCustLastName(response.body().getCustlastname()+"");
                            AirtelSingleton.ourInstance.setDOB(response.body().getDob()+"");
                            AirtelSingleton.ourInstance.setPincode(response.body().getPincode()+"");
                            AirtelSingleton.ourInstance.setAddress(response.body().getAddress()+"");
                            AirtelSingleton.ourInstance.setTotal_limit(response.body().getTotalLimit()+"");
                            AirtelSingleton.ourInstance.setUsed_limit(response.body().getUsedLimit()+"");
                            AirtelSingleton.ourInstance.setCustmobile(response.body().getCustmobile()+"");
                            // Replaces the list reference, so the adapter is rebuilt below,
                            // because an older adapter would still wrap the previous list.
                            AirtelSingleton.ourInstance.setBeneficiaryData(response.body().getData());

                            if (AirtelSingleton.ourInstance.getBeneficiaryData() != null &&
                                    AirtelSingleton.ourInstance.getBeneficiaryData().size() > 0) {

                                NoDataFoundView.setVisibility(View.GONE);
                                beneficiaryListView.setVisibility(View.VISIBLE);
                                beneficiaryAdapter = new BeneficiaryAdapter(BeneficiaryList.this, AirtelSingleton.ourInstance.getBeneficiaryData());
                                beneficiaryListView.setAdapter(beneficiaryAdapter);

                            } else {
                                NoDataFoundView.setVisibility(View.VISIBLE);
                                beneficiaryListView.setVisibility(View.GONE);
                            }
                            // no adapter exists yet when the list has never had entries
                            if (beneficiaryAdapter != null) {
                                beneficiaryAdapter.notifyDataSetChanged();
                            }


                        } else {
                            new util().snackBar(ParentLayout, response.body().getMessage(), R.color.snackBarColor);
                        }
                    } catch (Exception e) {
                        // Covers a null body, among other failures, and still falls through to
                        // dialogStop.
                        UiHelper.printError(e).snackBar(ParentLayout, "Something went wrong.Please try again later.", R.color.snackBarColor);
                    }
                } else {
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);
                }
                dialogStop(dialog, show);
            }

            @Override
            public void onFailure(Call<GetAirtelBeneDetailsModel> call, Throwable t) {
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);
                dialogStop(dialog, show);
            }
        });

    }

    /**
     * Returns null when show is false, and dialogStop uses the same flag to decide what to stop.
     */
    private Dialog dialogStart(boolean show) {
        return show ? UiHelper.createDialog(this) : null;
    }

    /**
     * With show true and a dialog, it dismisses the dialog; in every other case it only stops the
     * swipe spinner, which does nothing if the spinner is not running.
     */
    private void dialogStop(Dialog dialog, boolean show) {
        if (show && dialog != null) {
            dialog.dismiss();
        } else {
            beneRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The session is checked on every resume, including when returning from the
        // add-beneficiary and OTP screens.
        new util().checkSession(((Activity)context));
        super.onResume();
        // register connection status receiver
        if (receiver == null) {
            // Created only when none is held; onPause clears the field, so each resume obtains a
            // new one.
            receiver = new util().getNoInternetReceiver(context);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The field is set to null even when it was already null, which keeps onResume's null
        // check consistent.
        if (receiver != null)
            unregisterReceiver(receiver);
        receiver = null;
    }
}
