// Stands in for Google Play services' ResolvableApiException: a failure the user can fix on the
// screen its intent opens (here the system's location settings).
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class ResolvableApiException extends ApiException {
    private final Intent resolution;

    public ResolvableApiException(int statusCode, String message, Intent resolution) {
        super(statusCode, message);
        this.resolution = resolution;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        // Starts the intent directly; the library sends a PendingIntent instead.
        activity.startActivityForResult(resolution, requestCode);
    }
}
