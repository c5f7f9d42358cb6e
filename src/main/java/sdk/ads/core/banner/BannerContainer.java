/*
 * Wraps the animated switcher for a banner slot. It exposes the current child only when that child
 * is a BaseContainerView, and it makes the slot visible before each new container is shown.
 */
package sdk.ads.core.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.ixridor.sdk.containers.BaseContainerView;
import com.ixridor.sdk.network.entities.AnimationType;
import com.ixridor.sdk.network.entities.Dimen;

import shared.sdk.core.tracking.ObservableView;

/**
 * Banner area of an inline ad: the switcher that swaps the shown ad container for a new one.
 */
public class BannerContainer extends ObservableView {

	public BannerContainer(Context context, AnimationType animationType, Dimen maxSize, ChildListener listener) {
		super(context, animationType, maxSize, listener);
	}

	/**
	 * The container shown now, or null.
	 */
	public BaseContainerView getShown() {
		return shown instanceof BaseContainerView ? (BaseContainerView) shown : null;
	}

	public void showInnerView(BaseContainerView view, FrameLayout.LayoutParams params, boolean animate) {
		// Un-collapsing first means a container shown after collapse(true) is visible, since
		// show() itself never changes this view's visibility.
		collapse(false);
		show(view, params, animate);
	}

	/**
	 * collapse(true) hides the banner area, collapse(false) shows it again.
	 */
	public void collapse(boolean collapsed) {
		setVisibility(collapsed ? GONE : VISIBLE);
	}
}
