/*
 * Pairs a display name with a code, both set by the constructor and read back through getters.
 */
package org.briradex.paisa.phoneRecharge.plans;

public class PlansDataModel {
    public String Name;
    public String code;

    public PlansDataModel(String name, String code) {
        this.Name = name;
        this.code = code;
    }

    public String getName() {
        return Name;
    }

    public String getCode() {
        return code;
    }
}
