/*
 * Checks the base Binder proxy over a local Binder: EchoBinder checks the interface token, doubles
 * the int it is sent and records the transaction code and flags. A two-way call must put the token
 * first, carry its code with flags 0 and return a reply positioned past the exception header. A
 * one-way call must carry FLAG_ONEWAY.
 */
package com.google.android.gms.internal.base;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseProxyTest {

    private static final String TOKEN = "com.example.IService";

    // Checks the token, answers the sent number doubled and records code and flags
    private static class EchoBinder extends Binder {
        int code;
        int flags;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            this.code = code;
            this.flags = flags;
            // enforceInterface reads the token and fails the call if it is not TOKEN, so the int
            // below is read only after a matching token.
            data.enforceInterface(TOKEN);
            int value = data.readInt();
            if (reply != null) {
                reply.writeNoException();
                reply.writeInt(value * 2);
            }
            return true;
        }
    }

    @Test
    public void callsCarryTheTokenAndTheirCode() throws Exception {
        EchoBinder binder = new EchoBinder();
        BaseProxy proxy = new BaseProxy(binder, TOKEN);

        Parcel data = proxy.obtainAndWriteInterfaceToken();
        data.writeInt(21);
        // With 21 sent, the reply's first int after the exception header is 42.
        Parcel reply = proxy.transactAndReadException(7, data);
        assertEquals(42, reply.readInt());
        reply.recycle();
        assertEquals(7, binder.code);
        assertEquals(0, binder.flags);

        // one-way: no reply, FLAG_ONEWAY
        data = proxy.obtainAndWriteInterfaceToken();
        data.writeInt(1);
        proxy.transactOneway(9, data);
        assertEquals(9, binder.code);
        assertEquals(Binder.FLAG_ONEWAY, binder.flags);
    }
}
