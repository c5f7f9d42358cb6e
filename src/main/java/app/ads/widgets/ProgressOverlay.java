/*
 * Builds a full-size RelativeLayout holding one centered indeterminate spinner. setVisible and
 * markLoaded change the background and the spinner independently, so callers combine them as the
 * ad's state changes, and updateLayout restores the full size.
 */
package app.ads.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.resources.IdResources;

/**
 * Layer behind a fullscreen ad: a progress spinner until the ad shows, then a dim background.
 */
public class ProgressOverlay extends RelativeLayout {

    /**
     * Alpha 153 of 255 makes the black about 60 percent opaque.
     */
    private static final int DIM_COLOR = Color.argb(153, 0, 0, 0);

    private final ProgressBar progressBar;

    public ProgressOverlay(Context context) {
        super(context);
        setId(IdResources.progress_overlay);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(progressBar, params);
    }

    /**
     * Shows or hides the dim background.
     */
    public void setVisible(boolean visible) {
        // The view itself stays visible; only its background switches between dim and transparent.
        setBackgroundColor(visible ? DIM_COLOR : Color.TRANSPARENT);
    }

    /**
     * Once the ad is loaded the spinner goes away.
     */
    public void markLoaded(boolean loaded) {
        // Passing false shows the spinner again.
        progressBar.setVisibility(loaded ? GONE : VISIBLE);
    }

    /**
     * Fills the parent again after a rotation.
     */
    public void updateLayout() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // The current params object is reused, and only its width and height are reset to fill the
        // parent.
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        }
    }
}
