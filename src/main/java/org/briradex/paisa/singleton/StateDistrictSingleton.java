/*
 * Shares state and district lists, held as GetStateListModel and GetDistrictModel entries, through
 * one instance created when the class loads. The lists start empty; getters return the live list,
 * so a caller's changes are seen by every other user, and setters replace the list reference
 * outright.
 */
package org.briradex.paisa.singleton;

import java.util.ArrayList;

import org.briradex.paisa.apiService.DataModel.GetDistrictModel;
import org.briradex.paisa.apiService.DataModel.GetStateListModel;

public class StateDistrictSingleton {

    /**
     * Final, so unlike ProfileSingleton this instance can never be replaced or cleared.
     */
    public static final StateDistrictSingleton ourInstance = new StateDistrictSingleton();

    public static StateDistrictSingleton getInstance(){
        return ourInstance;
    }

    /**
     * stateList/tempState and districtList/tempDistrict are independent lists; nothing here copies
     * between them.
     */
    public ArrayList<GetStateListModel>stateList = new ArrayList<>();
    public ArrayList<GetDistrictModel>districtList = new ArrayList<>();
    public ArrayList<GetStateListModel> tempState = new ArrayList<>();
    public ArrayList<GetDistrictModel>tempDistrict = new ArrayList<>();

    public ArrayList<GetDistrictModel> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(ArrayList<GetDistrictModel> districtList) {
        this.districtList = districtList;
    }

    public ArrayList<GetStateListModel> getStateList() {
        return stateList;
    }

    public ArrayList<GetDistrictModel> getTempDistrict() {
        return tempDistrict;
    }

    public ArrayList<GetStateListModel> getTempState() {
        return tempState;
    }

    public void setStateList(ArrayList<GetStateListModel> stateList) {
        this.stateList = stateList;
    }

    public void setTempDistrict(ArrayList<GetDistrictModel> tempDistrict) {
        this.tempDistrict = tempDistrict;
    }

    public void setTempState(ArrayList<GetStateListModel> tempState) {
        this.tempState = tempState;
    }

    public static StateDistrictSingleton getOurInstance() {
        return ourInstance;
    }


}
