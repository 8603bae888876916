// Stands in for the uCube card-reader SDK's log manager: logs to Android's log while enabled
// (the "LogManager.state" preference the app saves).
package com.selvaVik.uCube;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

public class LogManager {
    private static boolean enabled = true;

    public static void initialize(Context context) {
        enabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("LogManager.state", true);
    }

    public static void debug(String tag, String message, Exception e) {
        if (enabled) {
            Log.d(tag, message, e);
        }
    }
}
