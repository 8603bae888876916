/*
 * On each broadcast, asks ConnectivityManager for the active network. When connected, it dismisses
 * the banner it last showed. When not connected and the context is an Activity, it shows an
 * indefinite red snackbar on that activity's content view.
 */
package org.briradex.paisa.noConnection;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;

/* registered by util.getNoInternetReceiver on each screen: shows a banner while there is no connection */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Holds only the latest banner; each disconnect replaces the reference, so a connect dismisses
     * just the most recent one.
     */
    public Snackbar snackbar;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network at all (null) counts as disconnected, just like a network that exists
        // but is not connected.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if (isConnected) {
            if (snackbar != null) {
                snackbar.dismiss();
            }
        } else if (context instanceof Activity) {
            snackbar = Snackbar.make(((Activity) context).findViewById(android.R.id.content), "No Internet Connection!", Snackbar.LENGTH_INDEFINITE);
            snackbar.getView().setBackgroundColor(Color.RED);
            snackbar.show();
        }
    }
}
