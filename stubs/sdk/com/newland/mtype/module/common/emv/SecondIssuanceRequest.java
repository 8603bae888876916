// Stands in for the Newland ME3x SDK's com.newland.mtype.module.common.emv.SecondIssuanceRequest: the host's answer handed back to the card.
package com.newland.mtype.module.common.emv;

public class SecondIssuanceRequest {
    public byte[] authorisationCode;
    public byte[] issuerAuthenticationData;
    public String authorisationResponseCode;
    public byte[] issuerScriptTemplate1;
    public byte[] issuerScriptTemplate2;

    public void setAuthorisationCode(byte[] v) { authorisationCode = v; }
    public void setIssuerAuthenticationData(byte[] v) { issuerAuthenticationData = v; }
    public void setAuthorisationResponseCode(String v) { authorisationResponseCode = v; }
    public void setIssuerScriptTemplate1(byte[] v) { issuerScriptTemplate1 = v; }
    public void setIssuerScriptTemplate2(byte[] v) { issuerScriptTemplate2 = v; }
}
