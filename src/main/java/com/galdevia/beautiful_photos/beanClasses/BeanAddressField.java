package com.galdevia.beautiful_photos.beanClasses;

/**
 * One address form field: its label and the value entered; its string form is the value.
 */
public class BeanAddressField {

    public String label;
    public String value;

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

    @Override
    public String toString() {
        return value;
    }
}
