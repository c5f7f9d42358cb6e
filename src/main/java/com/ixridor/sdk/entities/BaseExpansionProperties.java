/*
 * Holds an expansion size both as the dp values passed in and as pixel values converted through
 * AdUtils.dpToPx. The constructor stores the dp values first and then sets the pixel values
 * through the overridable setters.
 */
package com.ixridor.sdk.entities;

import ad.view.AdUtils;

import java.io.Serializable;

public abstract class BaseExpansionProperties implements Serializable {

    protected int width;
    protected int height;
    protected int widthInDp;
    protected int heightInDp;

    protected BaseExpansionProperties(int width, int height) {
        this.widthInDp = width;
        this.heightInDp = height;
        // Goes through setWidth and setHeight, not the fields, so a subclass override such as
        // clamping applies to the converted value, and runs before the subclass constructor body.
        setWidth(AdUtils.dpToPx(width));
        setHeight(AdUtils.dpToPx(height));
    }

    public int getWidth() {
        return this.width;
    }

    public int getWidthInDp() {
        return this.widthInDp;
    }

    public int getHeight() {
        return this.height;
    }

    public int getHeightInDp() {
        return this.heightInDp;
    }

    @Override
    public String toString() {
        return "BaseExpansionProperties{" +
                "width=" + width +
                ", height=" + height +
                ", widthInDp=" + widthInDp +
                ", heightInDp=" + heightInDp +
                '}';
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
