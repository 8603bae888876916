// Stands in for the pnsol mPOS SDK's com.pnsol.sdk.vo.SwipePinAndSchemeVO: asks the host whether a swiped card needs a PIN.
package com.pnsol.sdk.vo;

public class SwipePinAndSchemeVO extends BaseVO {
    private String maskedPan, serviceCode, terminalId;
    private boolean pinFlag;

    public String getMaskedPan() { return maskedPan; }
    public void setMaskedPan(String maskedPan) { this.maskedPan = maskedPan; }
    public String getServiceCode() { return serviceCode; }
    public void setServiceCode(String serviceCode) { this.serviceCode = serviceCode; }
    public String getTerminalId() { return terminalId; }
    public void setTerminalId(String terminalId) { this.terminalId = terminalId; }
    public boolean isPinFlag() { return pinFlag; }
    public void setPinFlag(boolean pinFlag) { this.pinFlag = pinFlag; }
}
