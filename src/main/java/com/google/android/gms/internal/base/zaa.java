package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Wraps a binder and stamps each request with the interface token given at construction.
 */
public class zaa implements IInterface {
    public final IBinder zaa;
    public final String zab;

    public zaa(IBinder iBinder, String str) {
        this.zaa = iBinder;
        this.zab = str;
    }

    /**
     * Caller fills this parcel after the token and passes it to a, b or c, which recycle it.
     */
    public final Parcel a() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.zab);
        return obtain;
    }

    /**
     * The caller must recycle the returned reply; the request parcel is always recycled here.
     */
    public final Parcel a(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.zaa.transact(i, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            // The reply never reaches the caller on a runtime failure, so it is recycled before
            // rethrowing.
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return this.zaa;
    }

    /**
     * Both parcels are always recycled, so nothing is returned.
     */
    public final void b(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.zaa.transact(i, parcel, obtain, 0);
            obtain.readException();
        } finally {
            parcel.recycle();
            obtain.recycle();
        }
    }

    public final void c(int i, Parcel parcel) throws RemoteException {
        try {
            // One-way transaction (flag 1), no reply parcel
            this.zaa.transact(i, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }
}
