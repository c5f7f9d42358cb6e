/*
 * Offers three entry points that all funnel into run, passing a target array of width, height, x
 * and y plus flags for which parts change. run captures the view's current values once. It then
 * either applies the target at once or lets a 300 ms ValueAnimator drive apply, which interpolates
 * between captured and target values on each frame. current and apply make the same choice between
 * margins and translation, so a position is read and written through one mechanism.
 */
package app.ads.core.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Moves and sizes a view inside its parent by animating its layout params: the margins give the
 * position (or the translation, when translate is set), width and height the size.
 */
public class ContainerAnimator {

    private static final long DURATION = 300;

    /**
     * The target order is width, height, x, y, matching the indexes that current and apply use.
     */
    public static void animateBounds(int width, int height, int x, int y, View view, boolean translate, boolean animate, Animator.AnimatorListener listener) {
        run(view, new int[]{width, height, x, y}, true, true, translate, animate, listener);
    }

    public static void animatePosition(int x, int y, View view, boolean translate, boolean animate, Animator.AnimatorListener listener) {
        // size is false, so apply never reads the two zero entries.
        run(view, new int[]{0, 0, x, y}, false, true, translate, animate, listener);
    }

    public static void animateSize(int width, int height, View view, boolean translate, boolean animate) {
        run(view, new int[]{width, height, 0, 0}, true, false, translate, animate, null);
    }

    private static void run(final View view, final int[] to, final boolean size, final boolean position, final boolean translate,
                            boolean animate, Animator.AnimatorListener listener) {
        // Without a view or layout params nothing happens, and the listener is never called.
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        // Captured once before animating, so every frame interpolates from the state at the time
        // of the call, not from the previous frame.
        final int[] from = current(view, translate);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                apply(view, from, to, animation.getAnimatedFraction(), size, position, translate);
            }
        });
        // Without animation the listener still sees start and end around one apply at fraction 1,
        // and the animator it is handed never runs.
        if (!animate) {
            if (listener != null) {
                listener.onAnimationStart(animator);
            }
            apply(view, from, to, 1f, size, position, translate);
            if (listener != null) {
                listener.onAnimationEnd(animator);
            }
            return;
        }
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    private static int[] current(View view, boolean translate) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int x = (int) view.getTranslationX();
        int y = (int) view.getTranslationY();
        // Margins are read only when not translating and the params support them. Otherwise
        // translation is used, the same rule apply follows when writing.
        if (!translate && params instanceof ViewGroup.MarginLayoutParams) {
            x = ((ViewGroup.MarginLayoutParams) params).leftMargin;
            y = ((ViewGroup.MarginLayoutParams) params).topMargin;
        }
        // A negative width is MATCH_PARENT or WRAP_CONTENT, so the measured size is used instead;
        // a MATCH_PARENT view measured at 1080 wide animates from 1080.
        int width = params.width >= 0 ? params.width : view.getWidth();
        int height = params.height >= 0 ? params.height : view.getHeight();
        return new int[]{width, height, x, y};
    }

    private static void apply(View view, int[] from, int[] to, float fraction, boolean size, boolean position, boolean translate) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (size) {
            // Interpolates linearly at the given fraction: a width going from 100 to 300 at 0.5
            // gives 200. The int cast drops any fraction.
            params.width = (int) (from[0] + (to[0] - from[0]) * fraction);
            params.height = (int) (from[1] + (to[1] - from[1]) * fraction);
        }
        if (position) {
            int x = (int) (from[2] + (to[2] - from[2]) * fraction);
            int y = (int) (from[3] + (to[3] - from[3]) * fraction);
            if (!translate && params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).leftMargin = x;
                ((ViewGroup.MarginLayoutParams) params).topMargin = y;
            } else {
                view.setTranslationX(x);
                view.setTranslationY(y);
            }
        }
        // Setting the params again requests a new layout, so the size and margin changes show on
        // this frame.
        view.setLayoutParams(params);
    }
}
