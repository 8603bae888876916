// Stands in for the Newland ME3x SDK's com.newland.mtype.event.DeviceEvent: an event from the reader.
package com.newland.mtype.event;

public interface DeviceEvent {
}
