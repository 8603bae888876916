/*
 * A process-wide cache holding one plan list per tab, plus the operator and circle codes those
 * lists were fetched for. Tab fragments read their list to decide whether to fetch, and they store
 * a response through the matching setter. PlansActivity compares and updates the last codes and
 * calls clearAllList.
 */
package org.briradex.paisa.phoneRecharge.plans;

import java.util.ArrayList;

import org.briradex.paisa.apiService.DataModel.GetPlansModel;

public class tempFragData {

    /**
     * Created eagerly when the class loads; getInstance returns this one object, so every caller
     * shares the same lists and codes.
     */
    public static final tempFragData ourInstance = new tempFragData();

    public ArrayList<GetPlansModel> FullTalkTimeList = new ArrayList<>();
    public ArrayList<GetPlansModel> _2GList = new ArrayList<>();
    public ArrayList<GetPlansModel> _3GList = new ArrayList<>();
    public ArrayList<GetPlansModel> SmsList = new ArrayList<>();
    public ArrayList<GetPlansModel> StdList = new ArrayList<>();
    public ArrayList<GetPlansModel> otherList = new ArrayList<>();
    public ArrayList<GetPlansModel> InternationalList = new ArrayList<>();

    /**
     * These start as empty strings rather than null, so the equalsIgnoreCase calls in
     * PlansActivity can run on the first launch.
     */
    public String lastCircleCode="";
    public String lastOpCode="";

    public static tempFragData getInstance() {
        return ourInstance;
    }

    /**
     * Empties each list in place rather than replacing it, so a list previously handed to a setter
     * is itself emptied.
     */
    public void clearAllList(){
        FullTalkTimeList.clear();
        _2GList.clear();
        _3GList.clear();
        StdList.clear();
        SmsList.clear();
        otherList.clear();
        InternationalList.clear();
    }

    public String getLastCircleCode() {
        return lastCircleCode;
    }

    public String getLastOpCode() {
        return lastOpCode;
    }

    public void setLastCircleCode(String lastCircleCode) {
        this.lastCircleCode = lastCircleCode;
    }

    public void setLastOpCode(String lastOpCode) {
        this.lastOpCode = lastOpCode;
    }

    public ArrayList<GetPlansModel> get_2GList() {
        return _2GList;
    }

    public ArrayList<GetPlansModel> get_3GList() {
        return _3GList;
    }

    public ArrayList<GetPlansModel> getFullTalkTimeList() {
        return FullTalkTimeList;
    }

    public ArrayList<GetPlansModel> getInternationalList() {
        return InternationalList;
    }

    public ArrayList<GetPlansModel> getOtherList() {
        return otherList;
    }

    public ArrayList<GetPlansModel> getSmsList() {
        return SmsList;
    }

    public ArrayList<GetPlansModel> getStdList() {
        return StdList;
    }

    public void set_2GList(final ArrayList<GetPlansModel> _2GList) {
        this._2GList = _2GList;
    }

    public void set_3GList(final ArrayList<GetPlansModel> _3GList) {
        this._3GList = _3GList;
    }

    public void setFullTalkTimeList(final ArrayList<GetPlansModel> FullTalkTimeList) {
        this.FullTalkTimeList = FullTalkTimeList;
    }

    public void setInternationalList(final ArrayList<GetPlansModel> InternationalList) {
        this.InternationalList = InternationalList;
    }

    public void setOtherList(final ArrayList<GetPlansModel> otherList) {
        this.otherList = otherList;
    }

    public void setSmsList(final ArrayList<GetPlansModel> SmsList) {
        this.SmsList = SmsList;
    }

    /**
     * Replaces the list reference without copying, so the cache holds the caller's own list and
     * later clears act on it.
     */
    public void setStdList(final ArrayList<GetPlansModel> StdList) {
        this.StdList = StdList;
    }



}
