/*
 * Fills a receipt screen from the starting intent's extras, which hold the card reader's answer,
 * and takes the agent's id from the profile. Only the response code "00" gives the success title
 * and icon. Every other code, and a missing one, shows the failed form. The amount line shows the
 * withdrawn amount for a "Cash Withdrawal" request and the balance field for anything else. The
 * close button ends the screen with its closing animation, and the share button passes the scroll
 * view and title bar to ScreenNShare, which turns them into a shared picture.
 */
package org.briradex.paisa.MicroATM;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.briradex.paisa.R;
import org.briradex.paisa.ScreenNShare;
import org.briradex.paisa.singleton.ProfileSingleton;

/* the receipt of a card-reader balance enquiry or withdrawal, from the reader's answer */
public class MicroAtmReceiptActivity extends AppCompatActivity {
    /**
     * Holds the intent's extras, and onCreate reads every receipt field from it. The activity must
     * be started with extras, or the first getString call on this bundle fails.
     */
    public Bundle data;
    public TextView status, microBcId, microCpid, microInvoice, microRrn, microBatch_id, microStanNo, microMid, microPid, microCardNumber, micro_type_txn, microDate, microBalance, micro_remark;
    public ImageView icon_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.micro_atm_txn_receipt);
        data = getIntent().getExtras();
        status = (TextView) findViewById(R.id.status);
        icon_status = (ImageView) findViewById(R.id.icon_status);
        microBcId = (TextView) findViewById(R.id.microBcId);
        microCpid = (TextView) findViewById(R.id.microCpid);
        microInvoice = (TextView) findViewById(R.id.microInvoice);
        microRrn = (TextView) findViewById(R.id.microRrn);
        microBatch_id = (TextView) findViewById(R.id.microBatch_id);
        microStanNo = (TextView) findViewById(R.id.microStanNo);
        microMid = (TextView) findViewById(R.id.microMid);
        microPid = (TextView) findViewById(R.id.microPid);
        microCardNumber = (TextView) findViewById(R.id.microCardNumber);
        micro_type_txn = (TextView) findViewById(R.id.micro_type_txn);
        microDate = (TextView) findViewById(R.id.microDate);
        microBalance = (TextView) findViewById(R.id.microBalance);
        micro_remark = (TextView) findViewById(R.id.micro_remark);

        // The literal comes first, so a missing respCode counts as failed rather than throwing.
        // For example, RequestTxn "Cash Withdrawal" with respCode "00" gives the title "Cash
        // Withdrawal Successful", and any other code gives "Cash Withdrawal Failed".
        boolean success = "00".equals(data.getString("respCode"));
        // The match ignores case, so "cash withdrawal" also counts. Any other request text, or
        // none, is treated as an enquiry when the amount line is chosen.
        boolean withdrawal = "Cash Withdrawal".equalsIgnoreCase(data.getString("RequestTxn"));
        status.setText(data.getString("RequestTxn") + (success ? " Successful" : " Failed"));
        icon_status.setImageResource(success ? R.drawable.hotel_booked_success : R.drawable.icon_failed);
        // The BC id comes from the logged-in profile, not from the reader's answer.
        microBcId.setText(ProfileSingleton.getInstance().getAepsbcid());
        microCpid.setText(data.getString("cpid"));
        microInvoice.setText(data.getString("invoiceNumber"));
        microRrn.setText(data.getString("rrn"));
        microBatch_id.setText(data.getString("batchNo"));
        microStanNo.setText(data.getString("refStan"));
        microMid.setText(data.getString("Mid"));
        // The "Tid" extra is shown in the microPid view.
        microPid.setText(data.getString("Tid"));
        microCardNumber.setText(data.getString("cardno"));
        micro_type_txn.setText(data.getString("RequestTxn"));
        microDate.setText(data.getString("date"));
        // a withdrawal shows the amount paid out, a balance enquiry the account balance
        microBalance.setText("\u20B9" + (withdrawal ? data.getString("cashWithdrawalAmount") : data.getString("ed")));
        micro_remark.setText(data.getString("msg"));

        findViewById(R.id.cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // This call must come right after finish() so that the closing animation replaces
                // the default exit transition.
                overridePendingTransition(R.anim.close1, R.anim.close2);
            }
        });
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar is passed separately so ScreenNShare can hide it while drawing the
                // scroll view's content.
                new ScreenNShare().sendImage((ScrollView) findViewById(R.id.screen), findViewById(R.id.titlebar), MicroAtmReceiptActivity.this);
            }
        });
    }
}
