/*
 * Pays for the order in the incoming intent through the gateway's pay call as soon as the activity
 * is created. It then opens SuccessTransactionPage with the transaction id, the amount, a status
 * text and the branding kit and warranty extras passed through unchanged. Finally it finishes
 * itself, so back does not return here.
 */
package org.briradex.paisa.Payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.payumoney.core.PayUmoneyGateway;

/* hands the Micro ATM device order to the PayUMoney gateway and shows its outcome on SuccessTransactionPage */
public class PayMentGateWay extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent order = getIntent();
        // The six extras are passed in this order, and the returned flag decides only the status
        // extra.
        boolean paid = PayUmoneyGateway.pay(order.getStringExtra("transactionid"), order.getStringExtra("AMT"), order.getStringExtra("FIRST_NAME"),
                order.getStringExtra("PHONE_NUMBER"), order.getStringExtra("EMAIL_ADDRESS"), order.getStringExtra("udf5"));
        Intent intent = new Intent(this, SuccessTransactionPage.class);
        intent.putExtra("transaction_id", order.getStringExtra("transactionid"));
        intent.putExtra("Amount", order.getStringExtra("AMT"));
        // The status is sent as the string "true" or "false", not as a boolean extra.
        intent.putExtra("status", paid ? "true" : "false");
        intent.putExtra("brandingKit", order.getStringExtra("brandingKit"));
        intent.putExtra("warranty", order.getStringExtra("warranty"));
        startActivity(intent);
        finish();
    }
}
