/*
 * Plain bean: the name is stored as given, without checks, and is null until set.
 */
package com.galdevia.beautiful_photos.beanClasses;

/**
 * Holds a font style's name.
 */
public class BeanStyleList {

    private String styleName;

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }
}
