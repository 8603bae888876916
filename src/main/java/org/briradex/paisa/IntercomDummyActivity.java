/*
 * Opens the Intercom messenger only when IntercomConn reports a login, then finishes immediately
 * either way.
 */
package org.briradex.paisa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import io.intercom.android.sdk.Intercom;

public class IntercomDummyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercom_dummy);
        if(IntercomConn.getInstance().isLogin()){
            Intercom.client().displayMessenger();
        }
        finish();
    }

    /**
     * Left empty, so intents delivered to an existing instance are ignored.
     */
    @Override
    public void onNewIntent(Intent intent) {

    }
}
