// Stands in for the Newland ME3x SDK's com.newland.mtype.module.common.emv.PBOCEncryConfig: which EMV tags the reader encrypts and under which key.
package com.newland.mtype.module.common.emv;

public class PBOCEncryConfig {
    public String cipherTag;
    public String plainTag;
    public String encryptAlgorithm;
    public int keyIndex;

    public void setCipherTag(String v) { cipherTag = v; }
    public void setPlainTag(String v) { plainTag = v; }
    public void setEncryptAlgorithm(String v) { encryptAlgorithm = v; }
    public void setKeyIndex(int v) { keyIndex = v; }
}
