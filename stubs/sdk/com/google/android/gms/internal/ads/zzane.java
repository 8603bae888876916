// Stands in for the Google Mobile Ads SDK's internal logger com.google.android.gms.internal.ads.zzane.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class zzane {

    public static void zzb(String message, Throwable tr) {
        Log.e("Ads", message, tr);
    }
}
