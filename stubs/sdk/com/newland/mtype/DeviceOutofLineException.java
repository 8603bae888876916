// Stands in for the Newland ME3x SDK's com.newland.mtype.DeviceOutofLineException: the reader is not reachable.
package com.newland.mtype;

public class DeviceOutofLineException extends RuntimeException {
    public DeviceOutofLineException(String message) {
        super(message);
    }
}
