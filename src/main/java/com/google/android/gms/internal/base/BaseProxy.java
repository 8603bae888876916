/*
 * Wraps a remote IBinder for proxy calls. A caller gets a parcel already carrying the interface
 * descriptor from obtainAndWriteInterfaceToken, writes its arguments and passes it to one of the
 * three transact methods, each of which recycles that parcel in a finally block. The two-way
 * methods call readException, which throws any exception the remote side wrote into the reply.
 * Only transactAndReadException returns its reply, and the caller must then read and recycle it.
 */
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public BaseProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    /**
     * Caller fills this parcel after the token and passes it to transactAndReadException,
     * transactAndReadExceptionReturnVoid or transactOneway, which recycle it.
     */
    public final Parcel obtainAndWriteInterfaceToken() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    /**
     * On success the reply is returned already past its exception header, so the caller reads
     * results next. On a RuntimeException, including one thrown by readException, the reply is
     * recycled before the exception is rethrown.
     */
    public final Parcel transactAndReadException(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, parcel, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            // Runs on every path, so the caller must not use the request parcel after this call.
            parcel.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    /**
     * Both parcels are recycled on every path, so neither can be reused after the call.
     */
    public final void transactAndReadExceptionReturnVoid(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, parcel, reply, 0);
            reply.readException();
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }

    public final void transactOneway(int code, Parcel parcel) throws RemoteException {
        try {
            // One-way transaction, no reply parcel
            this.remote.transact(code, parcel, null, IBinder.FLAG_ONEWAY);
        } finally {
            parcel.recycle();
        }
    }
}
