/*
 * Shows the outcome of a recharge from values in the launching intent's extras, and offers three
 * actions: close, share a screenshot, or print. onCreate binds the views once and fills them from
 * the bundle. printer() reads the same bundle keys again into label/value rows for
 * PrintAepsFlowReceiptAdapter, so a key renamed in one place must be renamed in both. Leaving by
 * the cross or by Back always goes to MainActivity with a balance refresh request. onResume and
 * onPause pair a session check with a connectivity receiver that exists only while the screen is
 * in front.
 */
package org.briradex.paisa.rechargeNew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.print.PrintManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import org.briradex.paisa.MainActivity;
import org.briradex.paisa.PrintDataModel;
import org.briradex.paisa.R;
import org.briradex.paisa.ScreenNShare;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.singleton.PrintAepsFlowReceiptAdapter;
import org.briradex.paisa.util;

/**
 * Receipt of a prepaid or DTH recharge from PrepaidRechangesActivity. Status code "000" is a
 * success, "001" pending and "002" failed; every value shown comes from the intent extras.
 */
public class AllReceiptActivity extends AppCompatActivity implements View.OnClickListener {

    public Context context = this;
    public Bundle bundle;
    public TextView transactionId, referenceId, operatorId, tv_operator, tv_amount, tv_dateTime, tv_status, StatusText, tv_mobileNo;
    public ImageView StatusImage;
    public ScrollView scrollView;
    public View titlebar;
    /**
     * Non-null only between onResume and onPause; onPause unregisters it and clears the field, so
     * the next resume builds a new one.
     */
    public ConnectivityReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepaid_reciept);
        // The screen must be started with extras, because every later read, printer() included,
        // goes through this bundle with no null check.
        bundle = getIntent().getExtras();
        transactionId = (TextView) findViewById(R.id.transactionId);
        referenceId = (TextView) findViewById(R.id.referenceId);
        operatorId = (TextView) findViewById(R.id.operatorId);
        tv_operator = (TextView) findViewById(R.id.tv_operator);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_dateTime = (TextView) findViewById(R.id.tv_dateTime);
        tv_status = (TextView) findViewById(R.id.tv_status);
        StatusText = (TextView) findViewById(R.id.StatusText);
        tv_mobileNo = (TextView) findViewById(R.id.tv_mobileNo);
        StatusImage = (ImageView) findViewById(R.id.StatusImage);
        scrollView = (ScrollView) findViewById(R.id.screen);
        titlebar = findViewById(R.id.titlebar);
        findViewById(R.id.cross).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.imagePrinter).setOnClickListener(this);

        // Any code other than "000" or "001" takes the failed branch, including a missing key
        // (null). The equals calls are made on the literal, so a null code does not throw.
        String code = bundle.getString("StatusCode");
        if ("000".equals(code)) {
            StatusImage.setImageResource(R.drawable.hotel_booked_success);
            // String concatenation turns a missing TransactionName into the text "null
            // Successful".
            StatusText.setText(bundle.getString("TransactionName") + " Successful");
        } else if ("001".equals(code)) {
            StatusImage.setImageResource(R.drawable.icon_pend);
            StatusText.setText(bundle.getString("TransactionName") + " Pending");
        } else {
            StatusImage.setImageResource(R.drawable.icon_wrong);
            StatusText.setText(bundle.getString("TransactionName") + " Failed");
        }
        transactionId.setText(bundle.getString("TxnId"));
        referenceId.setText(bundle.getString("mahaTxnId"));
        operatorId.setText(bundle.getString("clientId"));
        tv_operator.setText(bundle.getString("OperatorName"));
        tv_mobileNo.setText(bundle.getString("rechargeTo"));
        // Puts the rupee sign (U+20B9) before the raw amount string, so "100" shows as "₹100"; the
        // number itself is not formatted.
        tv_amount.setText("\u20B9" + bundle.getString("Amount"));
        tv_dateTime.setText(bundle.getString("dateTime"));
        tv_status.setText(bundle.getString("message"));
    }

    /**
     * Rows print in this list order. The title comes from StatusText, so this must run after
     * onCreate has set the status line.
     */
    private void printer() {
        ArrayList<PrintDataModel> list = new ArrayList<>();
        list.add(new PrintDataModel("Transaction Id", bundle.getString("TxnId")));
        list.add(new PrintDataModel("Reference Id", bundle.getString("mahaTxnId")));
        list.add(new PrintDataModel("Client Id", bundle.getString("clientId")));
        list.add(new PrintDataModel("Operator Name", bundle.getString("OperatorName")));
        list.add(new PrintDataModel("Recharge To", bundle.getString("rechargeTo")));
        list.add(new PrintDataModel("Date Time", bundle.getString("dateTime")));
        list.add(new PrintDataModel("Amount", "\u20B9" + bundle.getString("Amount")));
        list.add(new PrintDataModel("Status", bundle.getString("message")));
        // The system print dialog takes over from here and calls the adapter back for layout and
        // writing.
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        printManager.print(getString(R.string.app_name) + " Document",
                new PrintAepsFlowReceiptAdapter(this, list, StatusText.getText().toString(), bundle.getString("TransactionName")), null);
    }

    private void toMain() {
        Intent i = new Intent(context, MainActivity.class);
        // CLEAR_TOP removes every activity above an existing MainActivity. SINGLE_TOP makes that
        // instance receive the intent in onNewIntent instead of being recreated, so the
        // RefreshBalance flag reaches the running main screen.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra("RefreshBalance", true);
        startActivity(i);
        // Finishing keeps the receipt out of the back stack, so Back from the main screen does not
        // reopen it.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back skips the screen that launched the receipt and goes to the main screen, the same as
        // the cross button.
        toMain();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cross:
                toMain();
                break;
            case R.id.share:
                // Captures the scroll view's content together with the title bar for sharing.
                new ScreenNShare().sendImage(scrollView, titlebar, this);
                break;
            case R.id.imagePrinter:
                printer();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The session is checked on every return to the foreground, not only at creation.
        new util().checkSession(this);
        // The field is always empty after onPause, so each resume creates a fresh receiver here.
        if (receiver == null)
            receiver = new util().getNoInternetReceiver(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Guarded because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        if (receiver != null)
            unregisterReceiver(receiver);
        receiver = null;
    }
}
