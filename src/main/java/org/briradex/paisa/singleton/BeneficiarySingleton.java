/*
 * Holds one shared remitter record: its limits and KYC status, a selected beneficiary id and the
 * remitter's beneficiary list. The instance is final and built at class load, so getInstance
 * always returns the same object. Fields are public and can be set directly or through the
 * setters, and no method here clears them.
 */
package org.briradex.paisa.singleton;

import java.util.ArrayList;
import java.util.List;

import org.briradex.paisa.apiService.DataModel.GetDmtRemitterDetails;

/* singleton class for Beneficiary List */
public final class BeneficiarySingleton {
    public static final BeneficiarySingleton ourInstance = new BeneficiarySingleton();
    /**
     * TotalLimit and UsedLimit are separate from limit and totalConsumed below. No code here keeps
     * the two pairs in step, and all four start null.
     */
    public String TotalLimit;
    public String UsedLimit;
    public String remitterId = null;
    public String name = null;
    public String limit = null;
    public String totalConsumed = null;
    public String beneficiaryId = null;
    public String KycStatus = null;
    public String mobileNo = null;


    /**
     * Starts as an empty list. getBeneficiaryList and setBeneficiaryList read and replace this
     * field despite the different name.
     */
    public List<GetDmtRemitterDetails.Item> beneficiaryData = new ArrayList<>();

    public static BeneficiarySingleton getInstance() {
        return ourInstance;
    }

    //getter method
    public String getBeneficiaryId() {
        return beneficiaryId;
    }

    public List<GetDmtRemitterDetails.Item> getBeneficiaryList() {
        return beneficiaryData;
    }

    public String getKycStatus() {
        return KycStatus;
    }

    public String getLimit() {
        return limit;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getName() {
        return name;
    }

    public String getRemitterId() {
        return remitterId;
    }

    public String getTotalConsumed() {
        return totalConsumed;
    }

    public String getTotalLimit() {
        return TotalLimit;
    }


    public String getUsedLimit() {
        return UsedLimit;
    }

    // setter method

    public void setBeneficiaryId(String beneficiaryId) {
        this.beneficiaryId = beneficiaryId;
    }


    public void setBeneficiaryList(List<GetDmtRemitterDetails.Item> beneficiaryData) {
        // Keeps the caller's list itself, so later edits to that list show through
        // getBeneficiaryList. A null argument makes the getter return null.
        this.beneficiaryData = beneficiaryData;
    }

    public void setKycStatus(String kycStatus) {
        KycStatus = kycStatus;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemitterId(String remitterId) {
        this.remitterId = remitterId;
    }

    public void setTotalConsumed(String totalConsumed) {
        this.totalConsumed = totalConsumed;
    }

    public void setTotalLimit(String totalLimit) {
        TotalLimit = totalLimit;
    }

    public void setUsedLimit(String usedLimit) {
        UsedLimit = usedLimit;
    }
}
