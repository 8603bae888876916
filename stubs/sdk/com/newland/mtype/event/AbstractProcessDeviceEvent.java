// Stands in for the Newland ME3x SDK's com.newland.mtype.event.AbstractProcessDeviceEvent: the outcome
// of one reader process (success, user cancel or failure with its exception).
package com.newland.mtype.event;

public abstract class AbstractProcessDeviceEvent implements DeviceEvent {
    private final Exception exception;
    private final boolean canceled;

    protected AbstractProcessDeviceEvent(Exception exception, boolean canceled) {
        this.exception = exception;
        this.canceled = canceled;
    }

    public boolean isSuccess() {
        return exception == null && !canceled;
    }

    public boolean isFailed() {
        return exception != null;
    }

    public boolean isUserCanceled() {
        return canceled;
    }

    public Exception getException() {
        return exception;
    }
}
