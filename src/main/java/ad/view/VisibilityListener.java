/*
 * Reports once whether a probe view landed on screen: on the first global layout pass it reads the
 * view's screen position, calls the callback, unregisters itself and removes the probe from its
 * parent. Any exception is reported as visible.
 */
package ad.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class VisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final View view;
    final AdUtils.VisibilityCallback callback;
    final ViewGroup parent;

    VisibilityListener(View view, AdUtils.VisibilityCallback callback, ViewGroup parent) {
        this.view = view;
        this.callback = callback;
        this.parent = parent;
    }

    @Override
    public void onGlobalLayout() {
        try {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            boolean visible = false;
            // Either coordinate above 0 counts as visible: (0, 0) gives false, (0, 240) gives
            // true.
            for (int i = 0; i < location.length; i++) {
                if (location[i] > 0) {
                    visible = true;
                }
            }
            if (callback != null) {
                callback.onVisibilityChanged(visible);
            }
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            parent.removeView(view);
        } catch (Exception exc) {
            if (callback != null) {
                callback.onVisibilityChanged(true);
            }
        }
    }
}
