// Stands in for the pnsol mPOS SDK's com.pnsol.sdk.exception.MiuraException: a fault in an SDK class's method.
package com.pnsol.sdk.exception;

public class MiuraException extends Exception {
    public MiuraException(String className, String method, String message) {
        super(className + "." + method + ": " + message);
    }
}
