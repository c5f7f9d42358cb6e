/*
 * Holds a width and height in dp that callers read, change or copy into a Dimen. Pixel sizes are
 * computed on every call from the context's display density and never cached, so after a setter
 * call the pixel getters reflect the new value.
 */
package ad.view;

import android.content.Context;

import app.network.util.MarkupDetector;
import com.ixridor.sdk.network.entities.Dimen;

import java.io.Serializable;

/**
 * Ad size stored in density-independent pixels. The pixel getters convert it using the density of
 * the given context, so their results differ between devices.
 */
public class AdSize implements Serializable {

    /**
     * Stores the values as given, in dp, with no range check.
     */
    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static enum SizeAxis {
        UNDEFINED(-1),
        WIDTH(0),
        HEIGHT(1);
        private int value;

        private SizeAxis(int value) {
            this.value = value;
        }
    }

    private int width; // DP
    private int height; // DP

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Copies the dp values as they are; no density conversion is applied.
     */
    public Dimen toDimen() {
        return new Dimen(width, height);
    }

    @Override
    public String toString() {
        return "AdSize{" +
                "width=" + width +
                ", height=" + height +
                '}';
    }

    /**
     * Uses the display density of the context passed in, so the same size gives more pixels on
     * denser screens.
     */
    public int getHeightInPixels(Context context) {
        return MarkupDetector.toPixels(height, context.getResources().getDisplayMetrics().density);
    }

    /**
     * Same conversion as getHeightInPixels, applied to the width.
     */
    public int getWidthInPixels(Context context) {
        return MarkupDetector.toPixels(width, context.getResources().getDisplayMetrics().density);
    }
    /**
     * Like the constructor, accepts any int, including zero or negative values.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
