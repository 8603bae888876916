/*
 * Shares two bank lists, one named as the full data and one as a temporary list, through a single
 * instance. Both lists stay null until their setters run.
 */
package org.briradex.paisa.singleton;

import java.util.ArrayList;

import org.briradex.paisa.apiService.DataModel.GetCommonBankListModel;

/* singleton class for Common Bank List */
public class CommonBankList {
    public ArrayList<GetCommonBankListModel> tempList;
  public   static CommonBankList ourInstance=new CommonBankList();

    public ArrayList<GetCommonBankListModel> bankListData;

    public static CommonBankList getInstance() {

        // The field is set at class load and is not final, so this branch runs only after some
        // code assigns null to the public ourInstance.
        if (ourInstance==null) {
            ourInstance = new CommonBankList();
        }

        return ourInstance;
    }

    public ArrayList<GetCommonBankListModel> getBankListData() {
        return bankListData;
    }

    public ArrayList<GetCommonBankListModel> getTempList() {
        return tempList;
    }

    public void setBankListData(ArrayList<GetCommonBankListModel> bankListData) {
        this.bankListData = bankListData;
    }

    public void setTempList(ArrayList<GetCommonBankListModel> tempList) {
        this.tempList = tempList;
    }
}
