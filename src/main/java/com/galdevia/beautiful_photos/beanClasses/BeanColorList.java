/*
 * Holds one color's code and name as plain strings, set and read through getters and setters with
 * no checks.
 */
package com.galdevia.beautiful_photos.beanClasses;

public class BeanColorList {

    private String mColorCode;
    private String mColorName;

    public String getmColorCode() {
        return mColorCode;
    }

    public void setmColorCode(String mColorCode) {
        this.mColorCode = mColorCode;
    }

    public String getmColorName() {
        return mColorName;
    }

    public void setmColorName(String mColorName) {
        this.mColorName = mColorName;
    }
}
