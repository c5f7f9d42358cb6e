/*
 * Captures a view once into a fixed-size ARGB_8888 bitmap at construction and keeps it as static
 * content, so initView and refresh do nothing and destroy releases the bitmap.
 */
package com.ixridor.sdk.containers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.ixridor.sdk.network.entities.Dimen;

/**
 * Holds a bitmap snapshot of a view. It has no live content, so refresh does nothing.
 */
public class ScreenshotContainer extends BaseContainerView {
    private Bitmap screenshot;

    public ScreenshotContainer(Context context, View view, Dimen size) {
        super(context);
        setBackgroundColor(Color.RED);
        screenshot = captureView(view, size.width, size.height);
    }

    @Override
    protected void initView() {
    }

    @Override
    public void refresh(int... properties) {
        //not implemented
    }

    public Bitmap getScreenshot() {
        return screenshot;
    }

    public static Bitmap captureView(View view, int width, int height) {
        Bitmap screenshot = null;

        // A null view or a zero width or height yields null, so getScreenshot can return null; for
        // example, a size of 0x250 captures nothing.
        if ((view == null || width == 0 || height == 0))
            return screenshot;

        screenshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);

        // The view is laid out at its layout-params size before drawing, so it must have layout
        // params set.
        view.layout(0, 0, view.getLayoutParams().width, view.getLayoutParams().height);
        view.draw(canvas);

        return screenshot;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The bitmap is recycled and then the field is cleared, so getScreenshot never hands out a
        // recycled bitmap.
        if (screenshot != null)
            screenshot.recycle();

        screenshot = null;
    }
}
