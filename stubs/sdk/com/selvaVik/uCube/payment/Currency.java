// Stands in for the uCube SDK's currency (ISO 4217 number, decimals, label).
package com.selvaVik.uCube.payment;

public class Currency {
    private final int code, exponent;
    private final String label;

    public Currency(int code, int exponent, String label) {
        this.code = code;
        this.exponent = exponent;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
