/*
 * Base task: execute records a monitor and then runs start, and dispatchEvent forwards events to
 * that monitor.
 */
package com.selvaVik.uCube;

public abstract class AbstractTask implements ITask {
    public ITaskMonitor taskMonitor;

    public abstract void start();

    public void dispatchEvent(TaskEvent taskEvent, Object... objArr) {
        ITaskMonitor iTaskMonitor = this.taskMonitor;
        if (iTaskMonitor != null) {
            iTaskMonitor.handleEvent(taskEvent, objArr);
        }
    }

    @Override
    public final void execute(ITaskMonitor iTaskMonitor) {
        // Set before start so that events dispatched during start reach this monitor.
        this.taskMonitor = iTaskMonitor;
        start();
    }
}
