/*
 * Holds one photo product's cost, photo size, minimum order, shipping price and tax as strings,
 * plus a TypedArray of grid images, with plain getters and setters.
 */
package com.galdevia.beautiful_photos.beanClasses;

import android.content.res.TypedArray;

public class BeanSquare {

    private String cost;
    private String photoSize;
    private String minorder;
    /**
     * The TypedArray is kept as passed in. The bean never recycles it, so recycling is left to
     * whoever obtained it.
     */
    private TypedArray gridImage;
    private String shippingPrice;
    private String tax;


    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getShippingPrice() {
        return shippingPrice;
    }

    public void setShippingPrice(String shippingPrice) {
        this.shippingPrice = shippingPrice;
    }

    public TypedArray getGridImage() {
        return gridImage;
    }

    public void setGridImage(TypedArray gridImage) {
        this.gridImage = gridImage;
    }

    /**
     * The getter is spelled getMinOrder and the setter setMinorder, but both use the same minorder
     * field.
     */
    public String getMinOrder() {
        return minorder;
    }

    public void setMinorder(String minorder) {
        this.minorder = minorder;
    }

    public String getPhotoSize() {
        return photoSize;
    }

    public void setPhotoSize(String photoSize) {
        this.photoSize = photoSize;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }
}
