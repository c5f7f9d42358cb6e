/*
 * Touch listener that reports every event as handled, so the layout it is set on consumes all
 * touches that reach it.
 */
package app.ads.activity.controller;

import android.view.MotionEvent;
import android.view.View;

class TouchBlocker implements View.OnTouchListener {
    final BaseAdController controller;

    TouchBlocker(BaseAdController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
