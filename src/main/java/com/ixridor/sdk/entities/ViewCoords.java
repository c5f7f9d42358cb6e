package com.ixridor.sdk.entities;

import android.view.View;

import com.ixridor.sdk.network.entities.Dimen;

import java.io.Serializable;

/**
 * Represents view coordinates and dimensions.
 */
public class ViewCoords implements Cloneable, Serializable {

    private int posX;

    private int posY;

    private int viewWidth;

    private int viewHeight;

    private ViewCoords(int x, int y, int viewWidth, int viewHeight) {
        this.posX = x;
        this.posY = y;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    /**
     * Creates view coordinates from a view.
     *
     * @param view view.
     * @return coordinates.
     */
    public static ViewCoords fromView(View view) {
        // Coordinates are relative to the window, not the screen. A view that has not been laid
        // out yet reports width and height 0.
        final int[] vPos = new int[2];
        view.getLocationInWindow(vPos);
        return new ViewCoords(vPos[0],
                vPos[1],
                view.getWidth(), view.getHeight()
        );

    }

    /**
     * Creates a view coords object from provided coordinates and dimensions.
     *
     * @param x posX
     * @param y posY
     * @param viewWidth viewWidth
     * @param viewHeight viewHeight
     * @return view coords.
     */
    public static ViewCoords of(int x, int y, int viewWidth, int viewHeight) {
        return new ViewCoords(x, y, viewWidth, viewHeight);
    }

    public static ViewCoords fromPointAndDimen(Point loc, Dimen size) {
        // A null point or size becomes zeros. For example, (null, Dimen(100, 50)) gives x=0, y=0,
        // width=100, height=50.
        if (null == loc) {
            loc = new Point(0, 0);
        }
        if (null == size) {
            size = new Dimen(0, 0);
        }
        return new ViewCoords(loc.xPos,
                loc.yPos,
                size.width, size.height
        );

    }

    @Override
    public Object clone() {
        return new ViewCoords(posX, posY, viewWidth, viewHeight);
    }

    /**
     * Returns view horizontal position
     *
     * @return x
     */
    public int getX() {
        return posX;
    }

    /**
     * Returns view vertical position
     *
     * @return y
     */
    public int getY() {
        return posY;
    }

    /**
     * Returns view width
     *
     * @return width
     */
    public int getViewWidth() {
        return viewWidth;
    }

    /**
     * Returns view height
     *
     * @return height
     */
    public int getViewHeight() {
        return viewHeight;
    }

    @Override
    public String toString() {
        return "ViewCoords{" +
                "x=" + posX +
                ", y=" + posY +
                ", width=" + viewWidth +
                ", height=" + viewHeight +
                '}';
    }
}
