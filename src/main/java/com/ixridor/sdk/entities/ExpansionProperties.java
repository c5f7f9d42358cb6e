/*
 * Expansion size plus closeable and forced flags, built only through create. Its setters clamp a
 * negative pixel size to -1, and equals and hashCode use both flags with both the pixel and the dp
 * sizes.
 */
package com.ixridor.sdk.entities;

import java.io.Serializable;
import java.util.Arrays;

public class ExpansionProperties extends BaseExpansionProperties implements Serializable {

    private boolean closeable;

    /**
     * Only ever holds the default false in this class, yet it still takes part in equals and
     * hashCode.
     */
    private boolean forced;

    private ExpansionProperties(int widthInDp, int heightInDp, boolean closeable) {
        super(widthInDp, heightInDp);
        this.closeable = closeable;
    }

    public static ExpansionProperties create(int widthInDp, int heightInDp, boolean closeable){
        return new ExpansionProperties(widthInDp,heightInDp,closeable);
    }

    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        // Any negative pixel value, for example -3, is stored as -1; zero and positive values stay
        // as given.
        if (getWidth() < 0) {
            super.width = -1;
        }
    }

    @Override
    public void setHeight(int height) {
        super.setHeight(height);
        if (getHeight() < 0) {
            super.height = -1;
        }
    }

    public boolean isCloseable() {
        return closeable;
    }


    public boolean isForced() {
        return forced;
    }

    @Override
    public boolean equals(Object obj) {
        // Any other argument, null included, falls back to the inherited equals.
        if (obj instanceof ExpansionProperties) {
            ExpansionProperties other = (ExpansionProperties) obj;
            if (this.closeable != other.closeable) {
                return false;
            }
            if (this.forced != other.isForced()) {
                return false;
            }
            // Pixel sizes are compared as well as dp sizes, so two objects with equal dp sizes
            // differ if their converted pixel sizes differ.
            if (this.getWidth() != other.getWidth()) {
                return false;
            }
            if (this.getHeight() != other.getHeight()) {
                return false;
            }
            if (this.getWidthInDp() != other.getWidthInDp()) {
                return false;
            }
            if (this.getHeightInDp() != other.getHeightInDp()) {
                return false;
            }
            return true;
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares.
        return Arrays.hashCode(new Object[] { closeable, forced, getWidth(), getHeight(), getWidthInDp(), getHeightInDp() });
    }
}
