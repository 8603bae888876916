// Stands in for the pnsol mPOS SDK's com.pnsol.sdk.vo.RKI_Checkvo: remote key injection request and answer.
package com.pnsol.sdk.vo;

public class RKI_Checkvo extends BaseVO {
    private String rsaPublicKey, terminalID, digitalEnvelope, responseCode;
    private long userID;

    public String getRsaPublicKey() { return rsaPublicKey; }
    public void setRsaPublicKey(String rsaPublicKey) { this.rsaPublicKey = rsaPublicKey; }
    public String getTerminalID() { return terminalID; }
    public void setTerminalID(String terminalID) { this.terminalID = terminalID; }
    public long getUserID() { return userID; }
    public void setUserID(long userID) { this.userID = userID; }
    public String getDigitalEnvelope() { return digitalEnvelope; }
    public void setDigitalEnvelope(String digitalEnvelope) { this.digitalEnvelope = digitalEnvelope; }
    public String getResponseCode() { return responseCode; }
    public void setResponseCode(String responseCode) { this.responseCode = responseCode; }
}
