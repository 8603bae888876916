// Stands in for the Newland ME3x SDK's com.newland.mtype.DeviceRTException: a reader error with its code.
package com.newland.mtype;

public class DeviceRTException extends RuntimeException {
    public final int code;

    public DeviceRTException(int code, String message) {
        this(code, message, null);
    }

    public DeviceRTException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
