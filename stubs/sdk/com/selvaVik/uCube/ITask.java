// Stands in for the uCube card-reader SDK's task interface (the SDK is not in the tree).
package com.selvaVik.uCube;

public interface ITask {
    void execute(ITaskMonitor monitor);
}
