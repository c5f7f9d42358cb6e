/*
 * Tracks where a view sits on screen and how much of it is visible. findScrollParents collects
 * every ScrollView and ListView above the view plus the screen bounds into visibleRects. It then
 * listens for scroll changes on those scroll views, and each change schedules a delayed check.
 * checkPosition recomputes the offset, the viewable flag and the visible percent against those
 * rectangles. It reports to the viewability listener only while scroll listeners are registered.
 * release drops the scroll views and the target, after which most methods return early.
 */
package com.ixridor.sdk.controllers;

import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.ScrollView;

import com.ixridor.sdk.entities.Point;
import com.ixridor.sdk.entities.ViewCoords;
import com.ixridor.sdk.network.entities.Dimen;

import ad.view.AdUtils;

import java.util.ArrayList;

public class PositionTracker implements ViewTreeObserver.OnScrollChangedListener {

	public interface PositionTarget {

		public View getView();

		public View getResizedView();

		public Dimen getScreenSize();
	}

	public interface OffsetListener {
		public void onOffsetChanged(Point offset);
	}

	public interface ViewabilityListener {

		public void onViewabilityChanged(boolean visible, float visiblePercent);
	}

	PositionTarget target;
	Runnable scrollCheck;
	ViewParent pendingParent;
	private Point offset;
	private Runnable layoutCheck;
	private OffsetListener offsetListener;
	private ViewabilityListener viewabilityListener;
	private ArrayList<ViewCoords> visibleRects;
	private ArrayList<View> scrollViews;
	private Dimen padding = new Dimen(0, 0);
	/**
	 * tracking becomes true only in addScreenRect, so scroll listeners cannot be registered before
	 * findScrollParents has run.
	 */
	private boolean tracking = false, viewable = false;
	private float visiblePercent;
	boolean scrolling = false;

	/**
	 * Fraction of the view's own width or height allowed to lie outside each limiting rectangle in
	 * isWithin.
	 */
	private double threshold = 0.5;

	public PositionTracker(PositionTarget target) {
		if (target == null) {
			throw new IllegalArgumentException("Position controller cannot work without its listener!");
		}

		this.target = target;
		visibleRects = new ArrayList<ViewCoords>();
		scrollViews = new ArrayList<View>();
	}

	private void registerScrollListeners() {
		if (tracking == false) {
			return;
		}

		// scrollViews is null after release, so neither register nor unregister touches views once
		// the tracker is released.
		if (scrollViews != null) {

			for (View v : scrollViews) {
				v.getViewTreeObserver().addOnScrollChangedListener(this);
			}

			scrolling = true;
		}
	}

	private void unregisterScrollListeners() {
		if (scrollViews != null) {

			for (View v : scrollViews) {
				v.getViewTreeObserver().removeOnScrollChangedListener(this);
			}

			scrolling = false;
		}
	}

	private void scheduleLayoutCheck() {
		if (pendingParent != null) {
			return;
		}

		if (target == null) {
			return;
		}

		// An earlier pending check is removed before reposting, so repeated calls leave one check,
		// 100 ms after the last call.
		if (layoutCheck == null) {
			layoutCheck = new ParentAttachTask(this);
		}
		else {
			target.getView().removeCallbacks(layoutCheck);
		}

		target.getView().postDelayed(layoutCheck, 100);
	}

	private boolean isViewable() {
		/*
		 * Viewable means the view lies within every tracked rectangle,
		 * allowing up to half of its size on each side to be outside.
		 */
		if (target == null) {
			return false;
		}
		else if (target.getView() == null || !target.getView().isShown()) {
			return false;
		}

		if (visibleRects.size() == 0) {
			return false;
		}

		// When a resized view is supplied, its coordinates are used instead of the target view's.
		ViewCoords coords = ViewCoords.fromView(target.getResizedView() == null ? target.getView() : target.getResizedView());

		for (ViewCoords rect : visibleRects) {

			if (!isWithin(coords, rect)) {
				return false;
			}
		}

		return true;
	}

	boolean isTopView(View view) {
		if (view == null) {
			return true;
		}

		if (isDecorView(view)) {
			return true;
		}

		ViewParent parent = view.getParent();
		// Reaching a parent that is not a View ends the walk in findScrollParents.
		return ( parent == null || !isViewParent(parent) );
	}

	/*
	 * Returns the smallest percentage of the view that is covered by any of the tracked rectangles
	 * (scrolling parents and the screen).
	 */
	public float getVisiblePercent() {
		if (target == null) {
			return 0.0f;
		}
		else if (target.getView() == null || !target.getView().isShown()) {
			return 0.0f;
		}

		if (visibleRects.size() == 0) {
			return 0.0f;
		}

		ViewCoords coords = ViewCoords.fromView(target.getResizedView() == null ? target.getView() : target.getResizedView());

		// Starts at 100 and keeps the lowest coverage over all rectangles, so the most limiting
		// rectangle decides. For example, 100% visible on screen and 40% inside a scroll view
		// gives 40.
		float res = 100.0f;

		for (ViewCoords rect : visibleRects) {
			float intersectPercent = intersectionPercent(coords, rect);

			if (intersectPercent < res) {

				if (intersectPercent < 0) {
					intersectPercent = 0.0f;
				}

				res = intersectPercent;
			}
		}

		return res;
	}

	public boolean isVisible() {
		return viewable;
	}

	public void pause() {
		unregisterScrollListeners();
	}

	public void resume() {
		scheduleScrollCheck();
		registerScrollListeners();
	}

	public void checkPosition() {
		if (target == null) {
			return;
		}

		scheduleLayoutCheck();
		setOffset(AdUtils.getViewLocation(target.getView()));

		// Viewable and the percent are computed after the offset, from the same current view
		// coordinates.
		viewable = isViewable();
		visiblePercent = getVisiblePercent();

		if (scrolling && viewabilityListener != null) {
			viewabilityListener.onViewabilityChanged(viewable, visiblePercent);
		}

	}

	public void scheduleScrollCheck() {
		// While a scroll task object is held, further calls return at once, so bursts of scroll
		// events do not stack up posts.
		if (scrollCheck != null) {
			return;
		}

		scrollCheck = new ScrollCheckTask(this);

		if (target == null) {
			return;
		}

		if (target.getView() != null) {
			target.getView().postDelayed(scrollCheck, 200);
		}
	}

	@Override
	public void onScrollChanged() {
		scheduleScrollCheck();
	}

	boolean isDecorView(View view) {
		if (view == null) {
			return false;
		}

		String name = view.getClass().getName();
		// Identifies the window's root view by comparing its class name with a fixed internal
		// class name.
		if (name.equals("com.android.internal.policy.impl.PhoneWindow$DecorView")) {
			return true;
		}

		return false;
	}

	private boolean isWithin(ViewCoords coords, ViewCoords bounds) {
		// Example with threshold 0.5: a 200 px wide view may start as far left as 100 px before
		// the rectangle's left edge and still count as within.
		if (coords.getX() < ( bounds.getX() - ( coords.getViewWidth() * threshold ) )) {
			return false;
		}

		if (coords.getY() < ( bounds.getY() - ( coords.getViewHeight() * threshold ) )) {
			return false;
		}

		if (( coords.getX() + coords.getViewWidth() ) > ( ( bounds.getX() + bounds.getViewWidth() ) + ( coords.getViewWidth() * threshold ) )) {
			return false;
		}

		if (( coords.getY() + coords.getViewHeight() ) > ( ( bounds.getY() + bounds.getViewHeight() ) + ( coords.getViewHeight() * threshold ) )) {
			return false;
		}

		return true;
	}

	// Walks up the parents of the view, collecting scroll and list views whose bounds limit
	// the visible area, then adds the screen bounds and starts listening for scrolling.
	void findScrollParents(View target) {
		if (target == null) {
			return;
		}

		View view = target;

		while (!isTopView(view)) {
			ViewParent parent = view.getParent();

			// Each step up moves to the parent view; isTopView stops the loop before a parent that
			// is not a View.
			if (parent instanceof View) {
				view = (View) parent;
			}

			if (view instanceof ScrollView) {

				// ListViews are added without the observer check that ScrollViews get.
				if (view.getViewTreeObserver() != null) {
					scrollViews.add(view);
					visibleRects.add(ViewCoords.fromView(view));
				}
			}

			if (view instanceof ListView) {
				scrollViews.add(view);
				visibleRects.add(ViewCoords.fromView(view));
			}
		}

		// The screen rectangle goes last and sets tracking, which registerScrollListeners
		// requires, so the order of these two calls matters.
		addScreenRect();
		registerScrollListeners();
	}

	public Point getOffset() {
		return offset;
	}

	public void release() {
		unregisterScrollListeners();
		scrollViews = null;

		// release assumes a target is still set; the layout check is cancelled before the target
		// reference is dropped.
		if (target.getView() != null) {
			target.getView().removeCallbacks(layoutCheck);
		}

		target = null;
	}

	boolean isViewParent(ViewParent parent) {
		return ( parent instanceof View );
	}

	void addScreenRect() {
		tracking = true;

		visibleRects.add(( ViewCoords.of(0, 0, target.getScreenSize().width, target.getScreenSize().height) ));
	}

	/**
	 * Calculates how much of the first rectangle's area is covered by the second one.
	 *
	 * @param first  rectangle of the tracked view
	 * @param second rectangle limiting the visible area
	 * @return intersection area * 100 / area of the first rectangle
	 */
	float intersectionPercent(ViewCoords first, ViewCoords second) {
		int secondX1 = second.getX();
		int secondX2 = second.getX() + second.getViewWidth();
		int secondY1 = second.getY();
		int secondY2 = second.getY() + second.getViewHeight();

		int firstX1 = first.getX();
		int firstX2 = first.getX() + first.getViewWidth();
		int firstY1 = first.getY();
		int firstY2 = first.getY() + first.getViewHeight();

		// The overlap on each axis is clamped at zero. Example: a 100x100 view at (0,0) against a
		// 100x100 rectangle at (50,0) overlaps 50x100, which is 5000 of 10000, so the result is
		// 50.
		float commonArea = Math.max(0, Math.min(secondX2, firstX2) - Math.max(secondX1, firstX1)) * Math.max(0, Math.min(secondY2, firstY2) - Math.max(secondY1, firstY1));
		float totalArea = first.getViewWidth() * first.getViewHeight();

		return commonArea / totalArea * 100;
	}

	public void setOffset(Point location) {
		if (location == null) {
			return;
		}

		if (target != null) {
			// Padding is subtracted from the on-screen location. For example, location (300,500)
			// with padding (10,20) gives an offset of (290,480).
			offset = new Point(location.xPos - padding.width, location.yPos - padding.height);

			// Listeners hear about offsets only after at least one scrolling parent was found.
			if (offsetListener != null && scrollViews.size() > 0) {
				offsetListener.onOffsetChanged(offset);
			}
		}
	}

	public void setViewabilityListener(ViewabilityListener listener) {
		this.viewabilityListener = listener;
	}

	public void setOffsetListener(OffsetListener listener) {
		this.offsetListener = listener;
	}

	public void setPadding(Dimen padding) {
		if (padding == null) {
			return;
		}

		// The same padding object is ignored, and a null padding leaves the previous one in place.
		if (this.padding == padding) {
			return;
		}

		this.padding = padding;
	}
}
