/*
 * Holds one eagerly created shared instance that keeps a separate biller list for each category:
 * mobile, landline, gas, broadband, water, DTH and electricity. Every list starts empty and is
 * public. Code can replace a whole list through its setter, or read and change it in place through
 * its getter or field. getInstance always returns the same object.
 */
package org.briradex.paisa.bbps;

import java.util.ArrayList;

public class BbpsSingleton {

    public static final BbpsSingleton ourInstance = new BbpsSingleton();


    public ArrayList<BillerDataModel> getMobileBillerList() {
        return MobileBillerList;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show through the getter, as with the other setters.
     */
    public void setMobileBillerList(ArrayList<BillerDataModel> mobileBillerList) {
        MobileBillerList = mobileBillerList;
    }

    public ArrayList<BillerDataModel> getLandlineBillerList() {
        return LandlineBillerList;
    }

    public void setLandlineBillerList(ArrayList<BillerDataModel> landlineBillerList) {
        LandlineBillerList = landlineBillerList;
    }

    public ArrayList<BillerDataModel> getGasBillerList() {
        return GasBillerList;
    }

    public void setGasBillerList(ArrayList<BillerDataModel> gasBillerList) {
        GasBillerList = gasBillerList;
    }

    public ArrayList<BillerDataModel> getBroadbandBillerList() {
        return BroadbandBillerList;
    }

    public void setBroadbandBillerList(ArrayList<BillerDataModel> broadbandBillerList) {
        BroadbandBillerList = broadbandBillerList;
    }

    public ArrayList<BillerDataModel> getWaterBillerList() {
        return WaterBillerList;
    }

    public void setWaterBillerList(ArrayList<BillerDataModel> waterBillerList) {
        WaterBillerList = waterBillerList;
    }

    public ArrayList<BillerDataModel> getDthBillerList() {
        return DthBillerList;
    }

    public void setDthBillerList(ArrayList<BillerDataModel> dthBillerList) {
        DthBillerList = dthBillerList;
    }

    public ArrayList<BillerDataModel> getElectricityBillerList() {
        return ElectricityBillerList;
    }

    public void setElectricityBillerList(ArrayList<BillerDataModel> electricityBillerList) {
        ElectricityBillerList = electricityBillerList;
    }

    /**
     * Initialised to empty lists so each getter returns a non-null list until a setter stores
     * something else.
     */
    public ArrayList<BillerDataModel> MobileBillerList = new ArrayList<>();
    public ArrayList<BillerDataModel> LandlineBillerList = new ArrayList<>();
    public ArrayList<BillerDataModel> GasBillerList = new ArrayList<>();
    public ArrayList<BillerDataModel> BroadbandBillerList = new ArrayList<>();
    public ArrayList<BillerDataModel> WaterBillerList = new ArrayList<>();
    public ArrayList<BillerDataModel> DthBillerList = new ArrayList<>();
    public ArrayList<BillerDataModel> ElectricityBillerList = new ArrayList<>();




    public static BbpsSingleton getInstance() {
        return ourInstance;
    }

}
