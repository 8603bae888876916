/*
 * Shows a one-screen receipt filled entirely from the launching intent's String extras, then
 * offers two exits: sharing an image of the scroll view together with its title bar, or returning
 * to MainActivity. The close button and Back both go through toMain, which asks MainActivity to
 * refresh the balance.
 */
package org.briradex.paisa.mPos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.briradex.paisa.MainActivity;
import org.briradex.paisa.R;
import org.briradex.paisa.ScreenNShare;

/**
 * Receipt of an mPOS card sale or Cash@POS, from the extras MPosDeviceSelectionActivity puts after
 * the server accepted the update; status "00" is the host's approval.
 */
public class MPosReceiptTxnActivity extends AppCompatActivity implements View.OnClickListener {

    public Bundle bundle;
    public Context context = this;
    public ScrollView scrollView;
    public View titlebar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpos_receipt_txn);
        // Requires extras: when the activity is started without any, bundle is null and the first
        // getString call throws.
        bundle = getIntent().getExtras();
        scrollView = (ScrollView) findViewById(R.id.screen);
        titlebar = findViewById(R.id.titlebar);
        ImageView statusImage = (ImageView) findViewById(R.id.StatusImage);
        // Only an exact "00" shows the success image; "05" or "" shows the failure image, and a
        // missing "Status" extra makes equals throw NullPointerException.
        statusImage.setImageResource(bundle.getString("Status").equals("00") ? R.drawable.hotel_booked_success : R.drawable.icon_failed);
        ((TextView) findViewById(R.id.StatusText)).setText(bundle.getString("message"));
        ((TextView) findViewById(R.id.tv_amount)).setText("\u20B9" + bundle.getString("Amount"));
        ((TextView) findViewById(R.id.tv_cardHolderName)).setText(bundle.getString("cardHolderName"));
        ((TextView) findViewById(R.id.tv_cardNumber)).setText(bundle.getString("CardNumber") + " " + bundle.getString("cardBrandType"));
        ((TextView) findViewById(R.id.tv_rrn)).setText(bundle.getString("RRN"));
        ((TextView) findViewById(R.id.transactionId)).setText(bundle.getString("TransactionId"));
        ((TextView) findViewById(R.id.tv_mrn)).setText(bundle.getString("MRN"));
        ((TextView) findViewById(R.id.tv_invoiceNo)).setText(bundle.getString("InvoiceNo"));
        ((TextView) findViewById(R.id.tv_merchantId)).setText(bundle.getString("MerchantId") + " / " + bundle.getString("BankMerchantId"));
        ((TextView) findViewById(R.id.tv_terminalId)).setText(bundle.getString("BankTerminalId"));
        ((TextView) findViewById(R.id.tv_dateTime)).setText(bundle.getString("dateTime"));
        ((TextView) findViewById(R.id.tv_status)).setText(bundle.getString("Status"));
        // Both buttons share onClick, which treats any view other than share as a request to
        // close.
        findViewById(R.id.cross).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and removes the screens
     * above it, instead of stacking a new instance; RefreshBalance=true is passed along.
     */
    private void toMain() {
        Intent i = new Intent(context, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra("RefreshBalance", true);
        startActivity(i);
        // finish() removes the receipt even when there was no MainActivity below it for CLEAR_TOP
        // to clear.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back leads to the main screen, not to the screen that started the receipt.
        toMain();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share) {
            // The title bar is passed together with the scroll view so the shared image includes
            // the header.
            new ScreenNShare().sendImage(scrollView, titlebar, this);
        } else {
            toMain();
        }
    }
}
