/*
 * Holds one biller's id, category, mode and name as public strings, set through the constructor
 * and read through getters.
 */
package org.briradex.paisa.bbps;

public class BillerDataModel {

    public String BillerId;
    public String BillerCategory;
    public String BillerMode;
    public String BillerName;


    /**
     * Arguments run category, mode, id, name, which is not the field order, so callers must pass
     * them in this order.
     */
    public BillerDataModel(String billerCategory, String billerMode, String billerId, String billerName) {
        BillerCategory = billerCategory;
        BillerMode = billerMode;
        BillerId = billerId;
        BillerName = billerName;
    }



    public String getBillerId() {
        return BillerId;
    }

    public String getBillerCategory() {
        return BillerCategory;
    }

    public String getBillerMode() {
        return BillerMode;
    }

    public String getBillername() {
        return BillerName;
    }
}
