/*
 * Shows a receipt after a complaint is tracked or registered, laid out by the "ComplaintActivity"
 * and "Type" intent extras, which onCreate reads once into fields. Tracking hides the agent-id row
 * and shows the complaint id and status. Registering, for either the transaction or the service
 * type, shows the agent id from ProfileSingleton and hides the status row. The single button
 * reopens the screen named by the same extras and finishes this one, reading them back through the
 * static getters. onResume checks the session and obtains a connectivity receiver; onPause
 * unregisters it and drops it.
 */
package org.briradex.paisa.bbps.transactionReceipt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.briradex.paisa.R;
import org.briradex.paisa.bbps.complaint.RegisterComplaintActivity;
import org.briradex.paisa.bbps.complaint.StatusComplaintActivity;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.ProfileSingleton;
import org.briradex.paisa.util;

public class ComplaintReceiptActivity extends AppCompatActivity {
    public TextView tv_complaintId;
    public TextView tv_complaintStatus;
    public TextView tv_agentId;
    public TextView tv_receiptHeader;
    public Button btn_complaint;
    public LinearLayout ll_hide_agentId;
    public LinearLayout ll_complaintStatus;
    /**
     * Set in onCreate from intent extras and read again by the button handler, so both decisions
     * use the same values.
     */
    public String ComplaintActivity;
    public String Type;

    public Context context = this;
    public ConnectivityReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complaint_receipt_activity);
        init();

        ComplaintActivity = getIntent().getStringExtra("ComplaintActivity");
        Type = getIntent().getStringExtra("Type");

        // ComplaintActivity is dereferenced directly, so that extra must be present. Type is only
        // read after the first test of an && passes, so a tracking intent may leave Type out.
        if(ComplaintActivity.equalsIgnoreCase("StatusComplaintActivity")){
            tv_receiptHeader.setText("complaint Track Receipt");
            ll_hide_agentId.setVisibility(View.GONE);
            tv_complaintId.setText(getIntent().getStringExtra("ComplaintId"));
            tv_complaintStatus.setText(getIntent().getStringExtra("ComplaintStatus"));
        }else if(ComplaintActivity.equalsIgnoreCase("RegisterComplaintActivity") &&
                Type.equalsIgnoreCase("Transaction")){
            tv_receiptHeader.setText("Transaction Based complaint");
            ll_hide_agentId.setVisibility(View.VISIBLE);
            tv_agentId.setText(ProfileSingleton.getInstance().getBbpsId());
            // The status row is hidden here, yet its text is still set below, so the view holds
            // the value even while it is not shown.
            ll_complaintStatus.setVisibility(View.GONE);
            tv_complaintId.setText(getIntent().getStringExtra("ComplaintId"));
            tv_complaintStatus.setText(getIntent().getStringExtra("ComplaintStatus"));
        }else if(ComplaintActivity.equalsIgnoreCase("RegisterComplaintActivity") &&
                Type.equalsIgnoreCase("Service")){
            tv_receiptHeader.setText("Service Based complaint");
            ll_hide_agentId.setVisibility(View.VISIBLE);
            tv_agentId.setText(ProfileSingleton.getInstance().getBbpsId());
            ll_complaintStatus.setVisibility(View.GONE);
            tv_complaintId.setText(getIntent().getStringExtra("ComplaintId"));
            tv_complaintStatus.setText(getIntent().getStringExtra("ComplaintStatus"));
        }

        btn_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = null;
                // Same routing as onCreate: a tracking receipt reopens StatusComplaintActivity,
                // and a register receipt of either type reopens RegisterComplaintActivity.
                if(ComplaintReceiptActivity.getComplaintActivity(ComplaintReceiptActivity.this).equalsIgnoreCase("StatusComplaintActivity")){
                    send = new Intent(ComplaintReceiptActivity.getActivityContext(ComplaintReceiptActivity.this),StatusComplaintActivity.class);
                }else if(ComplaintReceiptActivity.getComplaintActivity(ComplaintReceiptActivity.this).equalsIgnoreCase("RegisterComplaintActivity") &&
                        (ComplaintReceiptActivity.getType(ComplaintReceiptActivity.this).equalsIgnoreCase("Transaction") || ComplaintReceiptActivity.getType(ComplaintReceiptActivity.this).equalsIgnoreCase("Service"))){
                    send = new Intent(ComplaintReceiptActivity.getActivityContext(ComplaintReceiptActivity.this),RegisterComplaintActivity.class);
                }else{
                    // For any other combination the click does nothing: no activity is started and
                    // this one stays open.
                    return;
                }
                startActivity(send);
                // Finishing after the start removes this receipt from the back stack, so Back from
                // the reopened form skips it.
                finish();
            }
        });
    }

    /**
     * The static getters only read the given instance's fields; the click listener passes
     * ComplaintReceiptActivity.this.
     */
    public static String getComplaintActivity(ComplaintReceiptActivity activity){
        return activity.ComplaintActivity;
    }

    public static String getType(ComplaintReceiptActivity activity){
        return activity.Type;
    }

    public static Context getActivityContext(ComplaintReceiptActivity activity){
        return activity.context;
    }

    public void init(){
        // Sets context to this again; the field initializer has already done so, and views are
        // bound after it.
        context = this;
        tv_complaintId = findViewById(R.id.tv_complaintId);
        tv_complaintStatus = findViewById(R.id.tv_complaintStatus);
        tv_agentId = findViewById(R.id.tv_agentId);
        btn_complaint = findViewById(R.id.btn_complaint);
        ll_hide_agentId = findViewById(R.id.ll_hide_agentId);
        tv_receiptHeader = findViewById(R.id.tv_receiptHeader);
        ll_complaintStatus = findViewById(R.id.ll_complaintStatus);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters only a receiver obtained in onResume, then clears the field so the next
        // resume requests a new one.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        new util().checkSession((Activity) context);
        super.onResume();
        //Register BroadcastReceiver to track network connection changes.
        if (receiver == null) {
            // A non-null receiver is kept, so resuming twice without a pause doesn't overwrite the
            // one onPause unregisters.
            receiver = new util().getNoInternetReceiver(context);
        }
    }
}
