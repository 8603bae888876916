/*
 * Task base class holding a public failedTask reference, returned by getFailedTask.
 */
package com.selvaVik.uCube;

public abstract class AbstractService extends AbstractTask {
    public ITask failedTask;

    public ITask getFailedTask() {
        return failedTask;
    }
}
