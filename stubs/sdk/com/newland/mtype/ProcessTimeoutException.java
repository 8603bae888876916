// Stands in for the Newland ME3x SDK's com.newland.mtype.ProcessTimeoutException: a reader process ran out of time.
package com.newland.mtype;

public class ProcessTimeoutException extends RuntimeException {
    public ProcessTimeoutException(String message) {
        super(message);
    }
}
