package com.galdevia.beautiful_photos.beanClasses;

/**
 * Holds one saved address as a plain string.
 */
public class BeanAddress {

    private String value;

    public void setValue(String value) {
        this.value = value;
    }
}
