// Stands in for the Newland ME3x SDK's com.newland.mtype.module.common.pin.AccountInputType: how the account enters the PIN block.
package com.newland.mtype.module.common.pin;

public enum AccountInputType {
    USE_ACCT_HASH
}
