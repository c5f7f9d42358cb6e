// Stand-in for the mediation host's ad size (play-services-ads, not served here; not the real
// one): the width and height in dp that the host asks the banner adapter for.
package com.google.android.gms.ads;

public final class AdSize {

    private final int width;
    private final int height;

    /**
     * Unchecked here; the library rejects most negative sizes.
     */
    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
