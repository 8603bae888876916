// Stands in for the Newland ME3x SDK's com.newland.mtype.module.common.pin.PinInput: the reader's PIN pad and key store.
package com.newland.mtype.module.common.pin;

import com.newland.mtype.Module;
import com.newland.mtype.event.DeviceEventListener;
import java.util.concurrent.TimeUnit;
import pinpad.PinKeyConfig;

public interface PinInput extends Module {
    PublicKey getPublicKey(LoadPKType type, int index);

    LoadDukptResultCode loadDukptKey(byte a, byte b, byte c, byte[] key);

    void startStandardPinInput(WorkingKey key, PinKeyConfig format, AccountInputType type, String account, int maxLength, byte[] padding,
                               boolean enter, String message, long timeout, TimeUnit unit, DeviceEventListener<PinInputEvent> listener);
}
