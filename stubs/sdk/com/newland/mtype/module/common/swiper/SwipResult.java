// Stands in for the Newland ME3x SDK's com.newland.mtype.module.common.swiper.SwipResult: the tracks and account of a stripe read.
package com.newland.mtype.module.common.swiper;

public class SwipResult {
    private final SwipResultType type;
    private final byte[] track1;
    private final byte[] track2;
    private final byte[] ksn;
    private final Account account;
    private final String serviceCode;
    private final String validDate;

    public SwipResult(SwipResultType type, byte[] track1, byte[] track2, byte[] ksn, Account account, String serviceCode, String validDate) {
        this.type = type;
        this.track1 = track1;
        this.track2 = track2;
        this.ksn = ksn;
        this.account = account;
        this.serviceCode = serviceCode;
        this.validDate = validDate;
    }

    public SwipResultType getRsltType() { return type; }
    public byte[] getFirstTrackData() { return track1; }
    public byte[] getSecondTrackData() { return track2; }
    public byte[] getKsn() { return ksn; }
    public Account getAccount() { return account; }
    public String getServiceCode() { return serviceCode; }
    public String getValidDate() { return validDate; }
}
