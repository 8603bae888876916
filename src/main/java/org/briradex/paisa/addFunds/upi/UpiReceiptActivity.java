/*
 * Shows the outcome of a UPI transaction using only extras from the launching intent: the amount,
 * the payer's UPI ID and RRN, and an underlined transaction ID. A single onClick dispatches three
 * views by id. The cross closes the screen with an animation, the ID copies to the clipboard, and
 * share sends an image of the receipt layout through ScreenNShare. On API 23 and above, share
 * first checks storage permission and may request it. The permission answer arrives in
 * onRequestPermissionsResult under PERMISSION_CODE.
 */
package org.briradex.paisa.addFunds.upi;

import app.text.helpers.UiHelper;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.briradex.paisa.R;
import org.briradex.paisa.ScreenNShare;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.util;

public class UpiReceiptActivity extends AppCompatActivity implements View.OnClickListener {
    public ConnectivityReceiver receiver;
    public Context context = this;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    public final int PERMISSION_CODE = 1;
    public View cross;
    public ImageView ShareImage,image;
    public TextView tv_txnStatus1,tv_txnStatus2,tv_txnAmount,allTxnDetails,txnIdCopy;
    public RelativeLayout parentLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upi_receipt);
        init();
        // The amount extra is shown after a rupee sign, exactly as the confirmation screen passed
        // it.
        tv_txnAmount.setText(UiHelper.newBuilder("₹").append(getIntent().getStringExtra("amount")).toString());
        // The sentence ends at "Txn ID :"; the copy action later reads the id from the txnIdCopy
        // view.
        allTxnDetails.setText(UiHelper.newBuilder("Using ").append(getIntent().getStringExtra("receiverupid")).append(" with\n RRN : ").append(getIntent().getStringExtra("rrn")).append(" and Txn ID :").toString());
        UiHelper.setIntentExtraText(this,"collect_txnid",txnIdCopy);
        // OR-ing the flag adds an underline while keeping the view's existing paint flags.
        txnIdCopy.setPaintFlags(txnIdCopy.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
        // This activity is the listener for all three views; onClick tells them apart by view id.
        cross.setOnClickListener(this);
        ShareImage.setOnClickListener(this);
        txnIdCopy.setOnClickListener(this);
    }

    private void init()
    {
        tv_txnStatus1 = findViewById(R.id.tv_txnStatus1);
        tv_txnAmount = findViewById(R.id.tv_txnAmount);
        tv_txnStatus2 = findViewById(R.id.tv_txnStatus2);
        allTxnDetails = findViewById(R.id.allTxnDetails);
        txnIdCopy = findViewById(R.id.txnIdCopy);
        cross = findViewById(R.id.cross);
        image = findViewById(R.id.image);
        ShareImage = findViewById(R.id.share);
        parentLayout = findViewById(R.id.parentLayout);

    }

    @Override
    public void onBackPressed() {
        finish();
        // The close1/close2 pair animates this exit; the cross button routes through here too.
        overridePendingTransition(R.anim.close1,R.anim.close2);
    }

    @Override
    public void onResume() {
        super.onResume();
        super.onResume();
        // Same receiver lifecycle as the confirmation screen: obtained on resume if absent,
        // unregistered and cleared on pause.
        if (receiver == null)
            receiver = new util().getNoInternetReceiver(context);
    }
    @Override
    public void onPause() {
        super.onPause();
        if (receiver!=null)
            unregisterReceiver(receiver);
        receiver = null;
    }
    @Override
    public void onRequestPermissionsResult(int requestcode, @NonNull String[] permission, @NonNull int[] grantResult) {
        super.onRequestPermissionsResult(requestcode, permission, grantResult);
        if (requestcode == PERMISSION_CODE) {
            // Android passes empty result arrays when the permission dialog is cancelled, so the
            // length check sends that case to the denial snackbar.
            if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED)
            { }
            else
                new util().snackBar(parentLayout,"Permission Denied", R.color.snackBarColor);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.cross:
                onBackPressed();
                break;
            case R.id.txnIdCopy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever txnIdCopy currently shows as plain text with the label Txn ID.
                clipboard.setPrimaryClip(ClipData.newPlainText("Txn ID", txnIdCopy.getText().toString()));
                new util().snackBar(parentLayout, "Txn ID copied", R.color.darkGreen);
                break;
            case R.id.share:

                // Below API 23 permissions are granted at install, so the screen is shared directly.
                if (Build.VERSION.SDK_INT >= 23)
                {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    {
                        // Only the write permission is requested; the answer comes back
                        // asynchronously to onRequestPermissionsResult with PERMISSION_CODE.
                        String[] Permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        requestPermissions(Permission,PERMISSION_CODE);
                    }
                    else
                        sendScreen();
                }
                else
                    sendScreen();

                break;
        }

    }

    private void sendScreen()
    {
        // Shares parentLayout, the receipt's root layout, with this activity as context.
        new ScreenNShare().sendSimpleImage(parentLayout, this);
    }
}
