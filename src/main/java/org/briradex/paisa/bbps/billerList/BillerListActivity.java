/*
 * Shows the biller-list layout, checks the session on every resume, obtains a connectivity
 * receiver on resume and unregisters it on pause.
 */
package org.briradex.paisa.bbps.billerList;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import org.briradex.paisa.R;
import org.briradex.paisa.noConnection.ConnectivityReceiver;
import org.briradex.paisa.util;

public class BillerListActivity extends AppCompatActivity {
    public Context context = this;

    public ConnectivityReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biller_list);
    }

    @Override
    public void onPause() {
        // Unregistering and then clearing the field lets onResume build a fresh receiver each time
        // the screen comes back.
        super.onPause();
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
        // The null check stops a resume that was not preceded by a pause from replacing a receiver
        // still held.
        if (receiver == null) {
            receiver = new util().getNoInternetReceiver(context);
        }
    }
}
