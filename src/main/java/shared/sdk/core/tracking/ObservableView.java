/*
 * A FrameLayout that holds one current child, recorded in shown, and swaps it through show(). The
 * new child is added on top and the listener hears onViewShown at once; then play() runs the
 * transition, whose end action removes the previous child and reports it. setEnded(true) runs the
 * reverse transition on the current child once, without removing it. play() serves both paths and
 * picks fade, slide or no animation from animationType. onViewRemoved keeps shown null whenever
 * the current child leaves by any route.
 */
package shared.sdk.core.tracking;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixridor.sdk.network.entities.AnimationType;
import com.ixridor.sdk.network.entities.Dimen;

/**
 * Animated switcher: shows one child at a time with a slide or fade transition, takes the replaced
 * child out, and reports each step of the transitions to its listener.
 */
public class ObservableView extends FrameLayout {

	/**
	 * Transition events. The show transition reports onViewShown when it starts and
	 * onShowTransitionEnd when it ends; a replaced child is reported hidden and removed; the exit
	 * transition started by setEnded(true) ends with onExitTransitionEnd.
	 */
	public interface ChildListener {
		void onViewShown(View shown, View replaced);

		void onViewHidden(View hidden, View replacement);

		void onExitTransitionEnd(View view, View switcher);

		void onShowTransitionEnd(View shown, View replaced);

		void onViewRemoved(View removed);
	}

	/**
	 * Length in milliseconds of every animated transition, as passed to
	 * ViewPropertyAnimator.setDuration.
	 */
	private static final int DURATION = 300;

	protected AnimationType animationType;
	protected Dimen maxSize;
	protected ChildListener listener;
	protected View shown;
	/**
	 * Guards setEnded so that repeated true calls play the exit transition only once, until
	 * setEnded(false) clears the flag.
	 */
	private boolean ended = false;

	public ObservableView(Context context, AnimationType animationType, Dimen maxSize, ChildListener listener) {
		super(context);
		this.animationType = animationType != null ? animationType : AnimationType.NO_ANIMATION;
		this.maxSize = maxSize;
		this.listener = listener;
	}

	public void setAnimationType(AnimationType animationType) {
		this.animationType = animationType;
	}

	/**
	 * Size the slide transition travels over.
	 */
	public void setMaxSize(Dimen maxSize) {
		this.maxSize = maxSize;
	}

	/**
	 * Adds the view as the shown child and plays the show transition; the child shown before is
	 * taken out when the transition ends.
	 */
	public void show(final View view, ViewGroup.LayoutParams params, boolean animate) {
		final View old = shown;
		// A view still attached to another parent must be detached first, because addView throws
		// for a child that already has a parent.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		addView(view, params);
		shown = view;
		if (listener != null) {
			listener.onViewShown(view, old);
		}
		play(view, true, animate, new Runnable() {
			@Override
			public void run() {
				// The old child is removed only if it is a different view still attached here, so
				// re-showing the same view, or a view already taken out, is not reported a second
				// time.
				if (old != null && old != view && old.getParent() == ObservableView.this) {
					removeView(old);
					if (listener != null) {
						listener.onViewHidden(old, view);
						listener.onViewRemoved(old);
					}
				}
				if (listener != null) {
					listener.onShowTransitionEnd(view, old);
				}
			}
		});
	}

	/**
	 * setEnded(true) plays the exit transition of the shown child once, then reports
	 * onExitTransitionEnd.
	 */
	public void setEnded(boolean ended) {
		// A false argument, or true when the flag is already set, only stores the flag and plays
		// nothing.
		if (!ended || this.ended) {
			this.ended = ended;
			return;
		}
		this.ended = true;
		final View view = shown;
		Runnable end = new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onExitTransitionEnd(view, ObservableView.this);
				}
			}
		};
		// With no child shown, the listener still hears onExitTransitionEnd, with a null view.
		if (view == null) {
			end.run();
		} else {
			play(view, false, true, end);
		}
	}

	/**
	 * True while a child is shown and this view is shown on screen.
	 */
	@Override
	public boolean isShown() {
		return shown != null && super.isShown();
	}

	@Override
	public void onViewRemoved(View child) {
		super.onViewRemoved(child);
		// Clears shown when the current child is removed by any path, for example removeAllViews,
		// so isShown never reports a detached child.
		if (child == shown) {
			shown = null;
		}
	}

	private void play(View view, boolean in, boolean animate, final Runnable end) {
		// Cancelling stops a running transition on this view, and an end action registered with
		// withEndAction does not run when its animation is cancelled.
		view.animate().cancel();
		if (!animate || animationType == AnimationType.NO_ANIMATION) {
			// Resetting translation and alpha leaves the view fully visible at rest, even if an
			// earlier transition was cut short.
			view.setTranslationY(0);
			view.setAlpha(1);
			end.run();
			return;
		}
		if (animationType == AnimationType.FADE) {
			view.setTranslationY(0);
			view.setAlpha(in ? 0 : 1);
			view.animate().alpha(in ? 1 : 0);
		} else {
			// The slide distance is maxSize.height when positive, else this view's current height.
			// For example, a height of 250 slides a child in from 250 pixels below and slides it
			// out to the same offset.
			int distance = maxSize != null && maxSize.height > 0 ? maxSize.height : getHeight();
			view.setAlpha(1);
			view.setTranslationY(in ? distance : 0);
			view.animate().translationY(in ? 0 : distance);
		}
		view.animate().setDuration(DURATION).withEndAction(end).start();
	}
}
