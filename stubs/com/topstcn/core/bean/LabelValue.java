// Stands in for the maker's helper library com.topstcn.core (not served): written from its callers.
package com.topstcn.core.bean;

import java.io.Serializable;

public class LabelValue implements Serializable {

    private String label;
    private String value;

    public LabelValue() {
    }

    public LabelValue(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
