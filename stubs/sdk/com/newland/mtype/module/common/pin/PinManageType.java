// Stands in for the Newland ME3x SDK's com.newland.mtype.module.common.pin.PinManageType: the PIN key management scheme.
package com.newland.mtype.module.common.pin;

public enum PinManageType {
    DUKPT
}
