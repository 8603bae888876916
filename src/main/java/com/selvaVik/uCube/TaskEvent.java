/*
 * Events a task reports to its monitor: progress, cancellation, success or failure.
 */
package com.selvaVik.uCube;

public enum TaskEvent {
    PROGRESS,
    CANCELLED,
    SUCCESS,
    FAILED
}
