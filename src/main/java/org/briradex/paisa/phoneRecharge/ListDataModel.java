/*
 * A plain holder for one operator entry, filled by one of three constructors that each set a
 * different group of fields. The first sets id, value, recharge type, Url and OperatorName. The
 * second sets OpUrl, OpName, OpCode, Content and JoloOpCode. The third sets a bitmap logo, OpName,
 * OpCode and JoloOpCode. The getters read these fields directly, so a getter whose field the
 * chosen constructor skipped returns null until a setter fills it.
 */
package org.briradex.paisa.phoneRecharge;

import android.content.Context;
import android.graphics.Bitmap;

public class ListDataModel {
    public Context mContext;
    /**
     * Set by the first constructor and by setOperatorName, but no getter returns it;
     * getOperatorName returns OpName instead.
     */
    public String OperatorName;
    public String OperatorId;
    public String OperatorVal;
    public String RechargeType;
    /**
     * Kept apart from OpUrl: the first constructor fills Url, while getOpUrl and setOperatorUrl
     * use OpUrl.
     */
    public String Url;
    public Bitmap OpLogo;
    public String OpCode;
    public String OpUrl;
    public String OpName;
    public String JoloOpCode;
    public String Content;

    public ListDataModel(Context mContext, String operatorId, String operatorName, String operatorVal, String rechargeType, String url) {
        this.mContext = mContext;
        OperatorId = operatorId;
        OperatorName = operatorName;
        OperatorVal = operatorVal;
        RechargeType = rechargeType;
        Url = url;
    }

    public ListDataModel(String OpUrl, String OpName, String OpCode, String Content, String JoloOpCode) {
        this.OpUrl = OpUrl;
        this.OpName = OpName;
        this.OpCode = OpCode;
        this.Content = Content;
        this.JoloOpCode = JoloOpCode;
    }


    public ListDataModel(Bitmap opLogo, String opName, String opCode, String JoloOpCode) {
        OpLogo = opLogo;
        this.OpName = opName;
        this.OpCode = opCode;
        this.JoloOpCode = JoloOpCode;

    }

    public String getContent() {
        return Content;
    }

    public String getJoloOpCode() {
        return JoloOpCode;
    }

    public String getOpCode() {
        return OpCode;
    }

    public String getOpUrl() {
        return OpUrl;
    }

    public String getOperatorId() {
        return OperatorId;
    }

    public Bitmap getOperatorLogo() {
        return OpLogo;
    }

    /**
     * Returns OpName, so for items built with the first constructor this is null until
     * setOperatorName is called. ListAdapter both filters on and displays this value.
     */
    public String getOperatorName() {
        return OpName;
    }

    public String getOperatorVal() {
        return OperatorVal;
    }

    public String getRechargeType() {
        return RechargeType;
    }

    public void setOperatorId(String operatorId) {
        OperatorId = operatorId;
    }

    public void setOperatorLogo(Bitmap opLogo) {
        OpLogo = opLogo;
    }

    /**
     * Writes both name fields so that OperatorName and OpName stay equal.
     */
    public void setOperatorName(String operatorName) {
        OperatorName = operatorName;
        OpName = operatorName;
    }

    public void setOperatorUrl(String url) {
        OpUrl = url;
    }

    public void setOperatorVal(String operatorVal) {
        OperatorVal = operatorVal;
    }

    public void setRechargeType(String rechargeType) {
        RechargeType = rechargeType;
    }
}
