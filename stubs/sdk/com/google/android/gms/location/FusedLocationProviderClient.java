// Stands in for Google Play services' FusedLocationProviderClient, answering from Android's
// LocationManager: GPS and network for high accuracy, else network alone. A request first reports
// availability and the newest last known fix, then every fix the providers deliver.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    // The fused provider is one service for the whole process, so registrations outlive clients.
    private static final Map<LocationCallback, LocationListener> LISTENERS = new HashMap<>();
    private final LocationManager lm;

    FusedLocationProviderClient(Context context) {
        lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        final String[] providers = request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER};
        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(new LocationResult(location));
            }

            @Override
            public void onProviderEnabled(String provider) {
                callback.onLocationAvailability(new LocationAvailability(true));
            }

            @Override
            public void onProviderDisabled(String provider) {
                callback.onLocationAvailability(new LocationAvailability(anyEnabled(providers)));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };
        // A null looper falls back to the main looper here, whereas Play services delivers the
        // callbacks on the calling thread's looper.
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        Location newest = null;
        for (String provider : providers) {
            lm.requestLocationUpdates(provider, request.interval, 0f, listener, looper);
            Location last = lm.getLastKnownLocation(provider);
            if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                newest = last;
            }
        }
        LISTENERS.put(callback, listener);
        final Location lastKnown = newest;
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                if (LISTENERS.get(callback) != listener) {
                    return;
                }
                callback.onLocationAvailability(new LocationAvailability(anyEnabled(providers)));
                if (lastKnown != null) {
                    callback.onLocationResult(new LocationResult(lastKnown));
                }
            }
        });
        return done();
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = LISTENERS.remove(callback);
        if (listener != null) {
            lm.removeUpdates(listener);
        }
        return done();
    }

    private boolean anyEnabled(String[] providers) {
        for (String provider : providers) {
            if (lm.isProviderEnabled(provider)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each task comes back already successful here, whereas Play services completes it later, once
     * the fused provider answers.
     */
    private static Task<Void> done() {
        Task<Void> task = new Task<>();
        task.setResult(null);
        return task;
    }
}
