/*
 * Collects label/value rows, each joined by a ":" separator, plus an optional title, for a
 * receipt-style printout. Either size the arrays up front and fill them in order with addData, or
 * wrap ready-made label and value arrays.
 */
package org.briradex.paisa.singleton;

public class ThermalPrinterDataModel {

    public String[] head;
    public String[] value;
    public String[] separator;
    public String title;
    public int headIndex = 0;
    public int valueIndex = 0;

    /**
     * All three arrays get length size; rows never filled through addData stay null in head and
     * value.
     */
    public ThermalPrinterDataModel(int size, String title){

        head = new String[size];
        separator = new String[size];
        value = new String[size];
        separator = new String[size];
        this.title = title;

        for (int i = 0; i < size; i++)
            separator[i] = ":";
    }

    /**
     * Title stays null, and separator takes head's length, which value is not checked against.
     */
    public ThermalPrinterDataModel(String[] head, String[] value){

        this.head = head;
        this.value = value;
        separator = new String[head.length];

        for (int i = 0; i < head.length; i++)
            separator[i] = ":";
    }

    public String[] getHead() {
        return head;
    }

    public String[] getValue() {
        return value;
    }

    public String[] getSeparator() {
        return separator;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Both indexes advance together, so row n gets the nth label and value; the call after the
     * arrays are full throws ArrayIndexOutOfBoundsException.
     */
    public void addData(String head, String value){
        this.head[headIndex] = head;
        this.value[valueIndex] = value;
        headIndex ++;
        valueIndex ++;
    }

}
