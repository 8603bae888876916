// Stands in for Google Play services' SettingsClient: the location settings pass when Android's
// LocationManager has the GPS or network provider enabled; otherwise the user is sent to the
// system location settings.
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Task<LocationSettingsResponse> task = new Task<>();
        // Ignores the request; Play services checks what its location requests need.
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            task.setResult(new LocationSettingsResponse());
        } else {
            task.setException(new ResolvableApiException(LocationSettingsStatusCodes.RESOLUTION_REQUIRED,
                    "Location is turned off", new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
        }
        return task;
    }
}
