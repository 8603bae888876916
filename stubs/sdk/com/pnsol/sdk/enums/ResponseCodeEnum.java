// Stands in for the pnsol mPOS SDK's com.pnsol.sdk.enums.ResponseCodeEnum: the payment host's answer
// codes (ISO 8583 field 39), each named "R" + code, with its text as the enum's string form.
package com.pnsol.sdk.enums;

public enum ResponseCodeEnum {
    R00("00", "Approved"), R01("01", "Refer to card issuer"), R03("03", "Invalid merchant"), R04("04", "Pick up card"),
    R05("05", "Do not honour"), R12("12", "Invalid transaction"), R13("13", "Invalid amount"), R14("14", "Invalid card number"),
    R30("30", "Format error"), R41("41", "Lost card"), R43("43", "Stolen card"), R51("51", "Insufficient funds"),
    R54("54", "Expired card"), R55("55", "Incorrect PIN"), R57("57", "Transaction not permitted to cardholder"),
    R58("58", "Transaction not permitted to terminal"), R61("61", "Exceeds withdrawal amount limit"), R62("62", "Restricted card"),
    R65("65", "Exceeds withdrawal frequency limit"), R75("75", "Allowable number of PIN tries exceeded"),
    R91("91", "Issuer or switch inoperative"), R96("96", "System malfunction");

    private final String code;
    private final String text;

    ResponseCodeEnum(String code, String text) {
        this.code = code;
        this.text = text;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return text;
    }
}
