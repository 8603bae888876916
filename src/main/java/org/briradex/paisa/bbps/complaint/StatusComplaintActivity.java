/*
 * Screen for checking a bill-payment complaint's status: the user picks a complaint type
 * ("Transaction" or "Service") from a sliding bottom panel and types a complaint ID. Every text
 * change re-runs Validation, which tints the check button and makes it clickable only for a
 * complete form. A tap on the button shows a dialog and sends the type and ID through Retrofit. A
 * reply with response code "000" opens ComplaintReceiptActivity and finishes this screen; any
 * other outcome shows a snackbar on ParentLayout.
 */
package org.briradex.paisa.bbps.complaint;

import app.text.helpers.UiHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.briradex.paisa.R;
import org.briradex.paisa.apiService.Body.BbpsComplaintStatusById;
import org.briradex.paisa.apiService.DataModel.GetBbpsComplaintStatusByIdModel;
import org.briradex.paisa.apiService.RetroClient;
import org.briradex.paisa.bbps.transactionReceipt.ComplaintReceiptActivity;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("deprecation")
public class StatusComplaintActivity extends AppCompatActivity implements TextWatcher {
    public View cross;
    public EditText edit_complaintType, edit_complaintId;
    public Button btn_checkStatus;
    public ListView bottomSheetList = null;
    /**
     * Entries for the bottom-panel list; a row's position indexes this array, so the type field
     * receives exactly these strings.
     */
    public String[] statusType = {"Transaction", "Service"};
    public RelativeLayout ParentLayout;
    /**
     * Set here as the activity itself and set again in onCreate; the API callback and onResume use
     * it as the Context.
     */
    public Context context = this;
    public ConnectivityReceiver receiver;
    public SlidingUpPanelLayout mLayout;

    public LinearLayout dragView;
    public ImageView iv_close;

    @Override
    public void onBackPressed() {
        // Back first closes an expanded or anchored panel, so the user stays on this screen while
        // choosing a type.
        if (mLayout != null &&
                (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED ||
                        mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        } else {
            // super.onBackPressed already finishes the activity; closeActivity runs after it to
            // apply the custom close animation.
            super.onBackPressed();
            closeActivity();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complaint_status_activity);
        ParentLayout = findViewById(R.id.parentLayout);
        context = this;
        cross = findViewById(R.id.cross);
        edit_complaintType = findViewById(R.id.edit_complaintType);
        edit_complaintId = findViewById(R.id.edit_complaintId);
        btn_checkStatus = findViewById(R.id.btn_checkStatus);
        bottomSheetList = findViewById(R.id.bottomSheetList);
        mLayout = findViewById(R.id.sliding_layout);
        dragView = findViewById(R.id.dragView);
        iv_close = findViewById(R.id.iv_close);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        // Both fields share this activity as their watcher, so editing either one re-checks the
        // whole form.
        edit_complaintType.addTextChangedListener(this);
        edit_complaintId.addTextChangedListener(this);

        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, statusType);
        bottomSheetList.setAdapter(adapter);
        slidingStateListSetup();
        btn_checkStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created here and handed to the request; every callback path
                // dismisses it.
                complaintStatusByIdApi(new util().showDialog(context));
            }
        });
        // Sets the initial button state, since no text change has fired yet at this point.
        Validation();

    }

    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }


    /**
     * Enables the button only when UiHelper finds the type field not equal to "" (ignoring case)
     * and the trimmed-or-raw ID text has exactly 15 characters; e.g. a 14-character ID leaves it
     * disabled and tinted bitGreen. Only clickability and background colour change.
     */
    public void Validation() {


        boolean status = (!UiHelper.textEqualsIgnoreCase(edit_complaintType,
                "")) && UiHelper.getTextLength(edit_complaintId) == 15;

        if (status) {
            btn_checkStatus.setClickable(true);
            btn_checkStatus.setBackgroundColor(getResources().getColor(R.color.blue));
        } else {
            btn_checkStatus.setClickable(false);
            btn_checkStatus.setBackgroundColor(getResources().getColor(R.color.bitGreen));

        }


    }


    public void complaintStatusByIdApi(final Dialog dialog) {

        BbpsComplaintStatusById statusById = new BbpsComplaintStatusById();
        statusById.setRequestby("YOUR_REQUEST_BY_ID");
        statusById.setSecurityKey("YOUR_SECURITY_KEY");
        // The type is sent untrimmed because it is normally filled from the list; the typed ID is
        // trimmed.
        statusById.setComplaintType(edit_complaintType.getText().toString());
        statusById.setComplaintId(edit_complaintId.getText().toString().trim());

        Call<GetBbpsComplaintStatusByIdModel> complaintStatusByIdModelCall = RetroClient.getApiService("https://api.service.example/BBPSMob/").getBbpsComplaintStatusById(statusById);

        complaintStatusByIdModelCall.enqueue((new Callback<GetBbpsComplaintStatusByIdModel>() {
            @Override
            public void onResponse(Call<GetBbpsComplaintStatusByIdModel> call, Response<GetBbpsComplaintStatusByIdModel> response) {
                // Any HTTP status other than 200 gets the generic server-error snackbar, whatever
                // the body says.
                if (response.code() == 200) {
                    try {
                        // A 200 reply with a null body shows nothing and only dismisses the
                        // dialog.
                        if (response.body() != null) {
                            if (response.body().getResponseCode().equalsIgnoreCase("000")) {
                                Intent intent = new Intent(context, ComplaintReceiptActivity.class);
                                intent.putExtra("ResponseCode", response.body().getResponseCode());
                                intent.putExtra("ResponseMessage", response.body().getResponseMessage());
                                intent.putExtra("ComplaintId", response.body().getComplaintId());
                                intent.putExtra("ComplaintStatus", response.body().getComplaintStatus());
                                intent.putExtra("ComplaintActivity", "StatusComplaintActivity");
                                startActivity(intent);
                                // Finishing removes this screen, so back from the receipt does not
                                // return to the filled form.
                                finish();

                            } else {
                                // The + "" turns a null message into the text "null" instead of
                                // throwing.
                                new util().snackBar(ParentLayout, response.body().getResponseMessage() + "", R.color.snackBarColor);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", R.color.snackBarColor);

                }
                // Placed after the try/catch so the dialog closes on every onResponse path.
                dialog.dismiss();

            }

            @Override
            public void onFailure(Call<GetBbpsComplaintStatusByIdModel> call, Throwable t) {
                // Network or conversion failures dismiss the dialog and show a connection
                // snackbar.
                UiHelper.dismissDialog(dialog).snackBar(ParentLayout, "Connection Problem.Please try again later.", R.color.snackBarColor);

            }
        }));
    }


    @Override
    public void onPause() {
        super.onPause();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // Cleared so onResume obtains a fresh receiver after each pause.
        receiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        new util().checkSession((Activity) context);
        super.onResume();
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(context);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }



    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every keystroke in either field, keeping the button state in step with the
        // input.
        Validation();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void slidingStateListSetup() {
        if (mLayout != null) {
            // The panel starts hidden; it appears only after a tap on the type field.
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }

        edit_complaintType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so it does not cover the list.
                new util().hideKeyBoard(v, StatusComplaintActivity.this);

                if (mLayout != null) {
                    // From HIDDEN the panel is set to COLLAPSED and then to ANCHORED.
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                }
            }
        });

        bottomSheetList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copying the chosen entry into the field fires the text watcher, so Validation
                // runs again.
                edit_complaintType.setText(statusType[position]);
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

            }
        });

        mLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        });

        // A click listener makes the panel view clickable, so taps on it are consumed there and do
        // not reach views behind it.
        dragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
