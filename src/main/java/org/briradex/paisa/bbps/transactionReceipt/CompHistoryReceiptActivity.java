/*
 * Shows one read-only detail screen whose six label/value rows are reused for two kinds of record,
 * chosen by the "ManualType" intent extra. onCreate inflates the layout and has init bind every
 * view, so init must run before any setText. It then fills the caption column with fixed texts and
 * the value column with the matching extras. The Done button only finishes the activity. onResume
 * and onPause work as a pair around the receiver field: onResume calls util's checkSession and
 * asks util for a receiver when the field is empty, and onPause unregisters it and clears the
 * field.
 */
package org.briradex.paisa.bbps.transactionReceipt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.briradex.paisa.R;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.util;

public class CompHistoryReceiptActivity extends AppCompatActivity {
    /**
     * Caption views (tview_ prefix) hold the row labels that change with the record type; the tv_
     * views below hold the values, row for row in the same order.
     */
    public TextView tview_history_payDate;
    public TextView tview_history_status;
    public TextView tview_history_rrn;
    public TextView tview_history_amount;
    public TextView tview_history_billerName;
    public TextView tview_history_txnRefId;

    public TextView tv_history_payDate;
    public TextView tv_history_status;
    public TextView tv_history_rrn;
    public TextView tv_history_amount;
    public TextView tv_history_billerName;
    public TextView tv_history_txnRefId;
    public Button btn_done;

    public Context context = this;
    public ConnectivityReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbps_complaint_history_activity);

        init();
        // The extra is compared with equalsIgnoreCase, so "transaction" matches too. The intent
        // must carry ManualType, and a value matching neither branch leaves the layout's own texts
        // in place.
        if(getIntent().getStringExtra("ManualType").equalsIgnoreCase("Transaction")) {
            tview_history_billerName.setText("Biller Name");
            tview_history_txnRefId.setText("Txn Ref Id");
            tview_history_rrn.setText("RRN");
            tview_history_amount.setText("Amount");
            tview_history_payDate.setText("Payment Date");
            tview_history_status.setText("Status");

            tv_history_billerName.setText(getIntent().getStringExtra("BillerName"));
            tv_history_txnRefId.setText(getIntent().getStringExtra("TxnRefId"));
            tv_history_rrn.setText(getIntent().getStringExtra("Rrn"));
            tv_history_amount.setText(getIntent().getStringExtra("Amount"));
            tv_history_payDate.setText(getIntent().getStringExtra("PaymentDate"));
            tv_history_status.setText(getIntent().getStringExtra("Status"));
        }else
        if(getIntent().getStringExtra("ManualType").equalsIgnoreCase("History")){
            // For complaint history the same rows are relabelled: the biller row shows the
            // complaint type, the RRN row the complaint id, the amount row the service reason and
            // the payment-date row the description.
            tview_history_billerName.setText("complaint Type");
            tview_history_txnRefId.setText("Txn Ref Id");
            tview_history_rrn.setText("complaint Id");
            tview_history_amount.setText("Service Reason");
            tview_history_payDate.setText("Description");
            tview_history_status.setText("Status");

            tv_history_billerName.setText(getIntent().getStringExtra("ComplaintType"));
            tv_history_txnRefId.setText(getIntent().getStringExtra("TxnRefId"));
            tv_history_rrn.setText(getIntent().getStringExtra("ComplaintId"));
            tv_history_amount.setText(getIntent().getStringExtra("ServiceReason"));
            tv_history_payDate.setText(getIntent().getStringExtra("Description"));
            tv_history_status.setText(getIntent().getStringExtra("Status"));
        }

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever activity started this screen; no result is sent
                // back.
                finish();
            }
        });
    }

    /**
     * Binds each caption/value pair by id; onCreate calls this right after setContentView, since
     * findViewById finds nothing before the layout is set.
     */
    public void init() {
        tview_history_billerName = findViewById(R.id.tview_history_billerName);
        tv_history_billerName = findViewById(R.id.tv_history_billerName);

        tview_history_txnRefId = findViewById(R.id.tview_history_txnRefId);
        tv_history_txnRefId = findViewById(R.id.tv_history_txnRefId);

        tview_history_rrn = findViewById(R.id.tview_history_rrn);
        tv_history_rrn = findViewById(R.id.tv_history_rrn);

        tview_history_amount = findViewById(R.id.tview_history_amount);
        tv_history_amount = findViewById(R.id.tv_history_amount);

        tview_history_payDate = findViewById(R.id.tview_history_payDate);
        tv_history_payDate = findViewById(R.id.tv_history_payDate);

        tview_history_status = findViewById(R.id.tview_history_status);
        tv_history_status = findViewById(R.id.tv_history_status);
        btn_done = findViewById(R.id.btn_done);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check keeps a pause with no receiver from calling unregisterReceiver; clearing
        // the field afterwards lets the next onResume request a fresh one.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // context is this activity, so the cast to Activity always holds.
        new util().checkSession((Activity) context);
        super.onResume();
        //Register BroadcastReceiver to track network connection changes.
        if (receiver == null) {
            // Only an empty field gets a new receiver, so repeated resumes without a pause don't
            // replace the one onPause will unregister.
            receiver = new util().getNoInternetReceiver(context);
        }
    }
}
