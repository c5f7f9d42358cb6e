package ad.view;

import android.graphics.Rect;

import com.ixridor.sdk.entities.ClosableExpansionProperties;

public class LayoutUtils {

    /**
     * Offsets and size come from props, measured from the top-left of bannerRect. Unless
     * props.isCloseEnabled() (allow offscreen) is true, the result is moved to fit inside parentRect. If failOnOverflow is set and the rect
     * is larger than parentRect, null is returned instead.
     */
    public static Rect layoutRect(ClosableExpansionProperties props, Rect parentRect, Rect bannerRect, boolean failOnOverflow) {
        int sx = bannerRect.left + props.getScaledWidth();
        int sy = bannerRect.top + props.getScaledHeight();
        Rect targetRect = new Rect(sx, sy, sx + props.getWidth(), sy + props.getHeight());
        if (!props.isCloseEnabled()) {
            if (failOnOverflow && (targetRect.width() > parentRect.width() || targetRect.height() > parentRect.height())) {
                return null;
            } else {
                // Moves the rect fully inside the parent. For example, with a parent spanning
                // 0..100 and a width of 30, a left edge of 90 becomes 70.
                targetRect.offsetTo(
                        LayoutUtils.clamp(parentRect.left, targetRect.left, parentRect.right - targetRect.width()),
                        LayoutUtils.clamp(parentRect.top, targetRect.top, parentRect.bottom - targetRect.height())
                );
            }
        }
        return targetRect;
    }

    /**
     * Expects min <= max. When min > max, the result is min.
     */
    public static int clamp(int min, int value, int max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Moves desiredRect in place and returns that same object.
     */
    public static Rect keepInside(Rect desiredRect, Rect innerRect, Rect bounds) {
        int left = desiredRect.left, top = desiredRect.top;
        if (innerRect.right > bounds.right) {
            left = desiredRect.left - (desiredRect.right - bounds.right);
        }
        if (innerRect.bottom > bounds.bottom) {
            top = desiredRect.top - (desiredRect.bottom - bounds.bottom);
        }
        if (innerRect.left < bounds.left) {
            left = bounds.left;
        }
        if (innerRect.top < bounds.top) {
            top = bounds.top;
        }
        desiredRect.offsetTo(left, top);
        return desiredRect;
    }
}
