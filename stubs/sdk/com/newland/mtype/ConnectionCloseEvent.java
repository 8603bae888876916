// Stands in for the Newland ME3x SDK's com.newland.mtype.ConnectionCloseEvent: the reader's link closed.
package com.newland.mtype;

import com.newland.mtype.event.AbstractProcessDeviceEvent;

public class ConnectionCloseEvent extends AbstractProcessDeviceEvent {
    public ConnectionCloseEvent(Exception exception) {
        super(exception, false);
    }
}
