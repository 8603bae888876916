// Stands in for the uCube card-reader SDK's task callback (the SDK is not in the tree).
package com.selvaVik.uCube;

public interface ITaskMonitor {
    void handleEvent(TaskEvent event, Object... data);
}
