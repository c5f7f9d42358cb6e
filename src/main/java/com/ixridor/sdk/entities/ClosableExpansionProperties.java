package com.ixridor.sdk.entities;

import ad.view.AdUtils;

import java.io.Serializable;

/**
 * Adds the close indicator to the expansion size: its size in dp and in pixels, its position and
 * an enabled flag.
 */
public class ClosableExpansionProperties extends BaseExpansionProperties implements Serializable {

    /**
     * holds the position of the close indicator
     */
    private ClosePosition closePosition;

    /**
     * holds the width of the close indicator in dp, before scaling
     */
    private int rawWidth;

    /**
     * holds the height of the close indicator in dp, before scaling
     */
    private int rawHeight;

    /**
     * after scaling holds the width of the close indicator
     */
    private int scaledWidth;

    /**
     * after scaling holds the height of the close indicator
     */
    private int scaledHeight;

    /**
     * indicates whether the close indicator is enabled
     */
    private boolean closeEnabled;

    /**
     * Constructor
     *
     * @param width  width
     * @param height height
     */
    public ClosableExpansionProperties(int width,
                                       int height,
                                       int closeWidth,
                                       int closeHeight,
                                       ClosePosition closePosition,
                                       boolean closeEnabled) {
        // width and height are the expansion size in dp. closeWidth and closeHeight are the
        // indicator size in dp.
        super(width, height);
        this.rawWidth = closeWidth;
        this.rawHeight = closeHeight;
        this.closePosition = closePosition;
        this.closeEnabled = closeEnabled;
        // The pixel sizes are computed once, here. The raw dp values stay as given even if the
        // setters later overwrite the scaled ones.
        setScaledWidth(AdUtils.dpToPx(rawWidth));
        setScaledHeight(AdUtils.dpToPx(rawHeight));

    }

    /**
     * Unlike ExpansionProperties, this does not clamp, so negative values are stored as passed.
     */
    public void setScaledWidth(int scaledWidth) {
        this.scaledWidth = scaledWidth;
    }

    public void setScaledHeight(int scaledHeight) {
        this.scaledHeight = scaledHeight;
    }

    public ClosePosition getClosePosition() {
        return closePosition;
    }

    /**
     * Returns scaled width of the close indicator
     *
     * @return scaled width
     */
    public int getScaledWidth() {
        return scaledWidth;
    }

    /**
     * Returns scaled height of the close indicator
     *
     * @return scaled height
     */
    public int getScaledHeight() {
        return scaledHeight;
    }

    public boolean isCloseEnabled() {
        return closeEnabled;
    }

}
