// Stands in for the pnsol mPOS SDK's com.pnsol.sdk.exception.DeviceException: a phone or reader fault,
// its message an ErrorCodeEnum name.
package com.pnsol.sdk.exception;

public class DeviceException extends Exception {
    public DeviceException(String message) {
        super(message);
    }
}
