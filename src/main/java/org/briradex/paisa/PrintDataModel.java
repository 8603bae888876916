package org.briradex.paisa;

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
