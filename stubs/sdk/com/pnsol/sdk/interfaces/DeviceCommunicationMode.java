// Stands in for the pnsol mPOS SDK's com.pnsol.sdk.interfaces.DeviceCommunicationMode (a marker of its constants).
package com.pnsol.sdk.interfaces;

public interface DeviceCommunicationMode {
}
