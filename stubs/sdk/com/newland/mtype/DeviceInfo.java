// Stands in for the Newland ME3x SDK's com.newland.mtype.DeviceInfo: the reader's serial number and key state.
package com.newland.mtype;

public class DeviceInfo {
    private final String sn;
    private final boolean dukptLoaded;

    public DeviceInfo(String sn, boolean dukptLoaded) {
        this.sn = sn;
        this.dukptLoaded = dukptLoaded;
    }

    public String getSN() {
        return sn;
    }

    public boolean isDUKPTkeyLoaded() {
        return dukptLoaded;
    }
}
