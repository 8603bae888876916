package org.briradex.paisa;

/**
 * One printed receipt row: its label and its value.
 */
public class PrintDataModel {
    public String head;
    public String value;

    public PrintDataModel(String head, String value) {
        this.head = head;
        this.value = value;
    }
}
