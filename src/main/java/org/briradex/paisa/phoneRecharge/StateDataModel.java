/*
 * Pairs a state's display name with its code. Both are set once in the constructor and read
 * through getters.
 */
package org.briradex.paisa.phoneRecharge;

public class StateDataModel {
    public String StateName;
    public String StateCode;

    public StateDataModel(String name, String code){
        this.StateName=name;
        this.StateCode=code;
    }

    public String getStateCode() {
        return StateCode;
    }

    public String getStateName() {
        return StateName;
    }
}
