/*
 * Plain holder for one biller's id, name and category; id and name come from the constructor,
 * while category stays null until setBillerCategory is called.
 */
package org.briradex.paisa.bbps.bbpsDataModel;

public class BbpsDataModel {
    public String BillerId;
    public String BillerName;
    public String BillerCategory;

    public BbpsDataModel(String billerId, String billerName) {
        BillerId = billerId;
        BillerName = billerName;
    }

    public String getBillerCategory() {
        return BillerCategory;
    }

    public String getBillerId() {
        return BillerId;
    }

    public String getBillerName() {
        return BillerName;
    }

    public void setBillerCategory(String billerCategory) {
        BillerCategory = billerCategory;
    }
}
