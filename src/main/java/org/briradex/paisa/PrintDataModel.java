package org.briradex.paisa;

/**
 * One label and value line of a printed receipt.
 */
public class PrintDataModel {
    public String label;
    public String value;

    public PrintDataModel(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
