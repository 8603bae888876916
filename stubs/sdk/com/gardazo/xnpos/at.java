// Stands in for the xnpos card-reader SDK's obfuscated logger com.gardazo.xnpos.at.
package com.gardazo.xnpos;

import android.util.Log;

public class at {

    public static void aj(String message) {
        Log.d("xnpos", message);
    }
}
