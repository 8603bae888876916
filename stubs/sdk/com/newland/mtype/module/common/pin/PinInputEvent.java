// Stands in for the Newland ME3x SDK's com.newland.mtype.module.common.pin.PinInputEvent: the PIN block the customer entered.
package com.newland.mtype.module.common.pin;

import com.newland.mtype.event.AbstractProcessDeviceEvent;

public class PinInputEvent extends AbstractProcessDeviceEvent {
    private final byte[] pin;
    private final byte[] ksn;

    public PinInputEvent(Exception exception, boolean canceled, byte[] pin, byte[] ksn) {
        super(exception, canceled);
        this.pin = pin;
        this.ksn = ksn;
    }

    public byte[] getEncrypPin() {
        return pin;
    }

    public byte[] getKsn() {
        return ksn;
    }
}
