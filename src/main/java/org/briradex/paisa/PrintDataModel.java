package org.briradex.paisa;

/* one label / value row of a printed receipt */
public class PrintDataModel {
    public String label, value;

    public PrintDataModel(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
