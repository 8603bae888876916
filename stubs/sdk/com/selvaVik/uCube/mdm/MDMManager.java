// Stands in for the uCube SDK's device-management (MDM) client. The MDM server can't be reached,
// so it only keeps the server address the app saved; it makes no network call.
package com.selvaVik.uCube.mdm;

import android.content.Context;
import android.preference.PreferenceManager;

public class MDMManager {
    public static final MDMManager INSTANCE = new MDMManager();
    private String serverUrl;

    public void initialize(Context context) {
        serverUrl = PreferenceManager.getDefaultSharedPreferences(context).getString("MDM.serverUrl", null);
    }
}
