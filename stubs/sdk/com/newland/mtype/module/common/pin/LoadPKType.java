// Stands in for the Newland ME3x SDK's com.newland.mtype.module.common.pin.LoadPKType: the kind of public key asked for.
package com.newland.mtype.module.common.pin;

public enum LoadPKType {
    NOKEY_TYPE
}
