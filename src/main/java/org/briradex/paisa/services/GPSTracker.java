/*
 * Shows a dialog offering to open the system location settings, built on the context given at
 * construction.
 */
package org.briradex.paisa.services;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/* asks the user to switch location on when no location provider is enabled */
public class GPSTracker {

    /**
     * Must be a context that can show a dialog, such as an Activity; it also launches the settings
     * screen.
     */
    public Context mContext;

    public GPSTracker(Context context) {
        this.mContext = context;
    }

    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("GPS is settings");
        alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system location-source settings; the dialog closes itself after the
                // button click.
                mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // cancel() also runs any cancel listener, and none is set here.
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
}
