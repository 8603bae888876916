// Stands in for the Newland ME3x SDK's com.newland.mtype.module.common.emv.EmvTransInfo: the card data and outcome of an EMV transaction.
package com.newland.mtype.module.common.emv;

import com.newland.mtype.tlv.TLVPackage;

public class EmvTransInfo {
    public String cardNo;
    public byte[] track2;
    public TLVPackage externalPackage;
    public int executeRslt;
    public byte[] errorcode = new byte[4];
    public byte[] ksn;
    public byte[] onLinePin;
    public byte[] pboc55;
    public byte[] scriptExecuteRslt;

    public String getCardNo() { return cardNo; }
    public byte[] getTrack_2_eqv_data() { return track2; }
    public TLVPackage getExternalPackage() { return externalPackage; }
    public int getExecuteRslt() { return executeRslt; }
    public byte[] getErrorcode() { return errorcode; }
    public byte[] getKsn() { return ksn; }
    public byte[] getOnLinePin() { return onLinePin; }
    public byte[] getPboc_55_DATA() { return pboc55; }
    public byte[] getScriptExecuteRslt() { return scriptExecuteRslt; }
}
