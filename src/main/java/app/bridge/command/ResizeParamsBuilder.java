package app.bridge.command;

import android.os.Bundle;

import com.ixridor.sdk.entities.Point;
import com.ixridor.sdk.entities.ViewCoords;
import com.ixridor.sdk.network.entities.Dimen;

import app.net.errors.InvalidResponseException;

/**
 * Adds resize calculations on top of ExtrasBuilder. The with* methods return this subclass type so
 * the calculations can be chained after them.
 */
public class ResizeParamsBuilder extends ExtrasBuilder {

    public static ResizeParamsBuilder create() {
        return new ResizeParamsBuilder();
    }

    public ResizeParamsBuilder withInt(String key, int value) throws InvalidResponseException {
        super.putInt(key, value);
        return this;
    }

    /**
     * Calculates the centered position of the resized view and adds it as "OUTPUT_CUR_POS" with value type of
     * {@link Point}. Screen size ("INPUT_SCREEN_SIZE") and resize dimension ("INPUT_RESIZE_DIMEN") must be added
     * before calling this method. The resize dimension is clamped to the screen size.
     * @return builder instance
     */
    public ResizeParamsBuilder calculateCurrentPosition() throws InvalidResponseException {
        Bundle bundle = super.getBundle();
        if (bundle == null) {
            throw new InvalidResponseException("Use start() to start building extra parameters");
        }

        Dimen screenSize = (Dimen)bundle.getSerializable("INPUT_SCREEN_SIZE");
        if (screenSize == null) {
            throw new InvalidResponseException("Can't calculate current position. Screen size is missing");
        }

        Dimen resizeDimen = (Dimen)bundle.getSerializable("INPUT_RESIZE_DIMEN");
        if (resizeDimen == null) {
            throw new InvalidResponseException("Can't calculate current position. Resized dimension is missing");
        }

        // The size is clamped to the screen first, then negatives are raised to 0, so the result
        // lies between 0 and the screen size.
        if (resizeDimen.width > screenSize.width) {
            resizeDimen.width = screenSize.width;
        }
        if (resizeDimen.height > screenSize.height) {
            resizeDimen.height = screenSize.height;
        }

        if (resizeDimen.width <= 0) {
            resizeDimen.width = 0;
        }
        if (resizeDimen.height <= 0) {
            resizeDimen.height = 0;
        }

        // When isEmpty() reports true, the origin is used instead of a centered point.
        if (resizeDimen.isEmpty()) {
            return this.withPoint("OUTPUT_CUR_POS", new Point(0, 0));
        } else {
            // Integer division centers the view. For example, screen 1080x1920 and resize 301x250
            // give (540-150, 960-125) = (390, 835).
            Point center = new Point(screenSize.width / 2 - resizeDimen.width / 2,
                    (screenSize.height / 2 - resizeDimen.height / 2));

            return this.withPoint("OUTPUT_CUR_POS", center);
        }
    }

    /**
     * Calculates the expanded size and adds it as "OUTPUT_EXPANDED_SIZE" with value type of {@link Dimen}.
     * Screen size ("INPUT_SCREEN_SIZE") and resize dimension ("INPUT_RESIZE_DIMEN") must be added before calling
     * this method. Resize values that are not positive or exceed the screen size are replaced by the screen size.
     * @return builder instance
     * @see #calculateCurrentPosition()
     */
    public ResizeParamsBuilder calculateExpandedSize() throws InvalidResponseException {
        Bundle bundle = super.getBundle();
        if (bundle == null) {
            throw new InvalidResponseException("Use start() to start building extra parameters");
        }

        Dimen screenSize = (Dimen)bundle.getSerializable("INPUT_SCREEN_SIZE");
        if (screenSize == null) {
            throw new InvalidResponseException("Can't calculate size. Screen size is missing");
        }

        Dimen resizeDimen = (Dimen)bundle.getSerializable("INPUT_RESIZE_DIMEN");
        if (resizeDimen == null) {
            throw new InvalidResponseException("Can't calculate size. Resize dimension is missing");
        }

        Dimen expandedSize = new Dimen(resizeDimen);

        // A zero, negative or oversized side takes the full screen side. For example, screen
        // 1080x1920 and resize 0x250 give 1080x250.
        if (resizeDimen.width <= 0 || resizeDimen.width > screenSize.width) {
            expandedSize.width = screenSize.width;
        }

        if (resizeDimen.height <= 0 || resizeDimen.height > screenSize.height) {
            expandedSize.height = screenSize.height;
        }

        return this.withDimen("OUTPUT_EXPANDED_SIZE", expandedSize);
    }

    /**
     * Calculates whether the status bar fits next to the expanded content and adds the result as
     * "OUTPUT_STATUS_BAR_VISIBILITY" with value type of boolean. Screen size ("INPUT_SCREEN_SIZE"), the calculated
     * expanded size ("OUTPUT_EXPANDED_SIZE") and status bar height ("INPUT_STATUS_BAR_HEIGHT") must be added before
     * calling this method.
     * @return builder instance
     * @see #calculateCurrentPosition()
     * @see #calculateExpandedSize()
     */
    public ResizeParamsBuilder calculateStatusBarVisibility() throws InvalidResponseException {
        Bundle bundle = super.getBundle();
        if (bundle == null) {
            throw new InvalidResponseException("Use start() to start building extra parameters");
        }

        Dimen screenSize = (Dimen)bundle.getSerializable("INPUT_SCREEN_SIZE");
        if (screenSize == null) {
            throw new InvalidResponseException("Can't calculate status bar visibility. Screen size is missing");
        }

        // Must run after calculateExpandedSize, which stores this key.
        Dimen expandedSize = (Dimen)bundle.getSerializable("OUTPUT_EXPANDED_SIZE");
        if (expandedSize == null) {
            throw new InvalidResponseException("Can't calculate status bar visibility. Calculated expand size is " +
                    "missing. Run calculateAndAddSize() first!");
        }

        Dimen statusBarHeight = (Dimen)bundle.getSerializable("INPUT_STATUS_BAR_HEIGHT");
        if (statusBarHeight == null) {
            throw new InvalidResponseException("Can't calculate status bar visibility. Status bar height is missing");
        }

        // This is the height left over beside the expanded content. For example, screen 1920 and
        // expanded 250 leave 1670, which fits a 75 status bar, so the result is true. A
        // full-height expansion leaves 0, so it is false.
        int screenHeightNoStatusBar = screenSize.height - expandedSize.height;
        return this.withBoolean("OUTPUT_STATUS_BAR_VISIBILITY",
                (screenHeightNoStatusBar >= statusBarHeight.height));
    }

    public ResizeParamsBuilder withBoolean(String key, boolean value) throws InvalidResponseException {
        super.putBoolean(key, value);
        return this;
    }

    public ResizeParamsBuilder withPoint(String key, Point value) throws InvalidResponseException {
        super.putPoint(key, value);
        return this;
    }

    public ResizeParamsBuilder withDimen(String key, Dimen value) throws InvalidResponseException {
        super.putDimen(key, value);
        return this;
    }

    public ResizeParamsBuilder withSerializable(String key, ViewCoords value) throws InvalidResponseException {
        super.putSerializable(key, value);
        return this;
    }
}
