// Stands in for the uCube SDK's authorisation request: what the app says about the transaction.
package com.selvaVik.uCube.rest;

public class RequestParams {
    String requestcode, amt, tipamt, remark, imei, imsi, username, mid, srno, password, companyid;

    public void setRequestcode(String requestcode) {
        this.requestcode = requestcode;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setTipamt(String tipamt) {
        this.tipamt = tipamt;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getRequestcode() {
        return requestcode;
    }

    public String getMid() {
        return mid;
    }

    public String getSrno() {
        return srno;
    }
}
