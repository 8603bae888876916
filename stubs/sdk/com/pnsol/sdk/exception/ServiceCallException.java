// Stands in for the pnsol mPOS SDK's com.pnsol.sdk.exception.ServiceCallException: a payment host call failed.
package com.pnsol.sdk.exception;

public class ServiceCallException extends Exception {
    public ServiceCallException(String message) {
        super(message);
    }
}
