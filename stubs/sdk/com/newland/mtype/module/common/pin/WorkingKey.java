// Stands in for the Newland ME3x SDK's com.newland.mtype.module.common.pin.WorkingKey: the index of a key held by the reader.
package com.newland.mtype.module.common.pin;

public class WorkingKey {
    public final int index;

    public WorkingKey(int index) {
        this.index = index;
    }
}
