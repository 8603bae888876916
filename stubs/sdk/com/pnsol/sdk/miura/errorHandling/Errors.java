// Stands in for the pnsol mPOS SDK's com.pnsol.sdk.miura.errorHandling.Errors: an error with its cause.
package com.pnsol.sdk.miura.errorHandling;

public class Errors {
    private Object cause;
    private String message;

    public Object getCause() { return cause; }
    public Errors getError() { return this; }
    public String getMessage() { return message; }
}
