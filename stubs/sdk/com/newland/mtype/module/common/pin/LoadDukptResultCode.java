// Stands in for the Newland ME3x SDK's com.newland.mtype.module.common.pin.LoadDukptResultCode: the outcome of a DUKPT key load.
package com.newland.mtype.module.common.pin;

public enum LoadDukptResultCode {
    SUCCESS, FAILED
}
