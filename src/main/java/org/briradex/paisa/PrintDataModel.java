package org.briradex.paisa;

/* One printed receipt line: a label and its value. */
public class PrintDataModel {

    public String label;
    public String value;

    /**
     * Either part may be null; the print adapter then prints "null".
     */
    public PrintDataModel(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
