package org.briradex.paisa;

/* One printed receipt line: a label and its value. */
public class PrintDataModel {

    public String label;
    public String value;

    public PrintDataModel(String label, String value) {
        this.label = label;
        this.value = value;
    }
/* one label/value row of a printed receipt */
public class PrintDataModel {
    public String title;
    public String value;

    public PrintDataModel(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
