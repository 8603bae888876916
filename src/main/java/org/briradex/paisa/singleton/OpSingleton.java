package org.briradex.paisa.singleton;

import java.util.ArrayList;
import java.util.List;

import org.briradex.paisa.apiService.DataModel.GetBbpsGetBillersByCategories;
import org.briradex.paisa.apiService.DataModel.GetPrepaidAllOperators;
import org.briradex.paisa.phoneRecharge.ListDataModel;

public class OpSingleton /* singleton class for Prepaid,dth,bbps operator list */ {
    /**
     * Created eagerly and final, so getInstance always returns this object.
     */
    public static final OpSingleton ourInstance = new OpSingleton();

    /**
     * Public instance fields, so any caller can overwrite these values for the whole app.
     */
    public String PlansUserName="plans_user";  /* plans service username */
    public String PlansApiKey="YOUR_PLANS_API_KEY"; /* plans service api key */


    /**
     * prepaidOpList (ListDataModel) and PrepaidOperatorList (Datum) are separate lists. Nothing
     * here copies between them or between a list and its temp twin, so each one must be filled on
     * its own.
     */
    public ArrayList<ListDataModel> prepaidOpList=new ArrayList<>();    /* List for prepaid operator */
    public ArrayList<ListDataModel> tempPrepaidOpList=new ArrayList<>();    /* List for prepaid operator */

    public List<GetPrepaidAllOperators.Datum> PrepaidOperatorList=new ArrayList<>();    /*New List for prepaid operator */
    public List<GetPrepaidAllOperators.Datum> tempPrepaidOperatorList=new ArrayList<>();   /*New List for prepaid operator */

    public List<GetBbpsGetBillersByCategories.Response> bbpsOpList=new ArrayList<>();    /* List for bbps operator types (BBPS) */
    public List<GetBbpsGetBillersByCategories.Response> tempBbpsOpList=new ArrayList<>();    /* List for bbps operator types (BBPS) */


    /**
     * The DTH lists have no accessors and are reached only through these public fields.
     */
    public ArrayList<ListDataModel> dthOperatorList=new ArrayList<>();    /* List for dth operator (DTH) */
    public ArrayList<ListDataModel> tempDthOperatorList=new ArrayList<>();    /* List for dth operator (DTH) */


    public static OpSingleton getInstance() {
        return ourInstance;
    }

    /**
     * add AddPrepaid data in the list model class
     * @param list
     */
    public void addPrepaidDataToList(ListDataModel list){
        // Appends to whichever list setPrepaidData stored last, with no duplicate check.
        prepaidOpList.add(list);}


    /**
     * clear the prepaid operator list
     */
    public void clearAll(){

        // Clears only prepaidOpList, the same as clearPrepaidList; the temp, BBPS and DTH lists
        // keep their entries.
        prepaidOpList.clear();



    }

    public void clearPrepaidList(){

        // This empties the list object itself, so a caller still holding it from getPrepaidList
        // also sees it empty.
        prepaidOpList.clear();
    }

    public List<GetBbpsGetBillersByCategories.Response> getBbpsOpList() {
        return bbpsOpList;
    }

    public ArrayList<ListDataModel> getPrepaidList(){
         return  prepaidOpList;
     }

    public List<GetPrepaidAllOperators.Datum> getPrepaidOperatorList() {
        return PrepaidOperatorList;
    }


    public List<GetBbpsGetBillersByCategories.Response> getTempBbpsOpList() {
        return tempBbpsOpList;
    }

    public ArrayList<ListDataModel> getTempPrepaidOpList() {
        return tempPrepaidOpList;
    }

    public List<GetPrepaidAllOperators.Datum> getTempPrepaidOperatorList() {
        return tempPrepaidOperatorList;
    }

    public void setBbpsOpList(List<GetBbpsGetBillersByCategories.Response> bbpsOpList) {
        this.bbpsOpList = bbpsOpList;
    }

    public void setPrepaidData(ArrayList<ListDataModel> data){

        // Replaces the reference; a list handed out earlier is no longer the one
        // addPrepaidDataToList fills.
        this.prepaidOpList=data;
    }

     public void setPrepaidOperatorList(List<GetPrepaidAllOperators.Datum> prepaidOperatorList) {
        this.PrepaidOperatorList = prepaidOperatorList;
    }

    public void setTempBbpsOpList(List<GetBbpsGetBillersByCategories.Response> tempBbpsOpList) {
        this.tempBbpsOpList = tempBbpsOpList;
    }

    public void setTempPrepaidOpList(ArrayList<ListDataModel> tempPrepaidOpList) {
        this.tempPrepaidOpList = tempPrepaidOpList;
    }

    public void setTempPrepaidOperatorList(List<GetPrepaidAllOperators.Datum> tempPrepaidOperatorList) {
        this.tempPrepaidOperatorList = tempPrepaidOperatorList;
    }
}
