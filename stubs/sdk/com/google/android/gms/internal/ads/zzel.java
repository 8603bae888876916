// Stands in for the Google Mobile Ads SDK's internal parcel helper zzel.
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.Parcel;

public class zzel {

    public static void zza(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
