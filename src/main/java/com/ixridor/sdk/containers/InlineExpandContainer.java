/*
 * Shows MRAID web content in an expanded inline state, sized and positioned from expansion
 * properties carried in the args bundle. The constructor reads the bundle and computes
 * expandedSize and currentPosition against the screen size. It then builds the ObservableView
 * transition view, wires the MRAID controller hooks, adds a close button and attaches the shared
 * web content. When content loads it gets that geometry and is refreshed, and presentContent
 * centers it in containerLayout beneath the close button before showing the transition.
 * onContentShown recomputes the geometry and pushes it again, and a viewability request made in
 * generateUniqueId is cancelled in onAttached.
 */
package com.ixridor.sdk.containers;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import mraid.bridge.MraidBridge;
import app.bridge.command.ResizeParamsBuilder;
import mraid.listeners.MraidStateListener;
import app.net.errors.InvalidResponseException;
import app.network.util.AdLog;
import ad.view.ContainerHolder;
import shared.sdk.core.tracking.ObservableView;
import com.ixridor.sdk.controllers.CloseController;
import com.ixridor.sdk.controllers.DelayedPoster;
import com.ixridor.sdk.controllers.MraidController;
import com.ixridor.sdk.entities.ExpansionProperties;
import com.ixridor.sdk.entities.Point;
import com.ixridor.sdk.entities.ViewCoords;
import com.ixridor.sdk.network.entities.AdPlacement;
import com.ixridor.sdk.network.entities.AnimationType;
import com.ixridor.sdk.network.entities.ContainerState;
import com.ixridor.sdk.network.entities.Dimen;
import com.ixridor.sdk.network.entities.PartMode;

/**
 * Inline ad content shown expanded inside a slide transition view. The size and position come
 * from the expansion properties passed in the args bundle.
 */
public class InlineExpandContainer extends BaseMediaContainer<WebContainer>
        implements DelayedPoster.ViewProvider, CloseController.CloseListener {

    protected CloseController closeController;
    /**
     * Kept after construction so onContentShown can recompute the geometry against the current
     * screen size.
     */
    private final ExpansionProperties expandProperties;
    /**
     * Set only by applyExpandProperties; if it never runs with properties, both stay null and
     * getInnerViewLayoutParams falls back to match-parent.
     */
    private Point currentPosition;
    private Dimen expandedSize;
    /**
     * TWO_PART changes how content is refreshed on load and whether hide clears the content's
     * visible state.
     */
    private PartMode expandType;


    /**
     * Each wrapper holds this container and is handed to the transition view or the MRAID
     * controller.
     */
    private ObservableView.ChildListener transitionListener = new ContainerViewListener(this);
    private MraidController.CloseListener closeListener = new CloseButtonListener(this);
    private MraidController.OrientationHost orientationHost = new OrientationHost(this);
    private MraidController.ViewHolder viewProvider = new ExpandViewProvider(this);


    public InlineExpandContainer(Context context, PartMode expandType, MraidStateListener eventListener, Bundle args) {
        super(context, eventListener);

        // The bundle must carry expansion properties, because the constructor later reads
        // isCloseable from them without a null check.
        expandProperties = (ExpansionProperties) args.getSerializable("EXTRA_EXPAND_PROPERTIES");
        this.expandType = expandType;

        ViewCoords defaultPosition = (ViewCoords) args.getSerializable("OUTPUT_DEFAULT_POS");
        if (defaultPosition != null) {
            contentView.setDefaultPosition(defaultPosition);
        }

        // This entry must be present, since its Dimen is dereferenced directly for the height.
        statusBarHeight = ((Dimen) args.getSerializable("INPUT_STATUS_BAR_HEIGHT")).height;
        statusBarAware = args.getBoolean("OUTPUT_STATUS_BAR_VISIBILITY");

        // This runs before the transition view and the close button are built, so expandedSize
        // and currentPosition are set before any content callback reads them.
        applyExpandProperties(expandProperties);

        // An animation type value that maps to nothing falls back to SLIDE. The transition view is
        // sized by getMaxSize, which is the cached screen size.
        observableView = new ObservableView(getContext(), AnimationType.fromValueOr(args.getInt("OUTPUT_ANIMATION_TYPE"), AnimationType.SLIDE), getMaxSize(), transitionListener);
        addView(observableView, containerParams);

        mraidController.setOrientationHost(orientationHost);
        mraidController.setCloseListener(closeListener);
        mraidController.setViewHost(viewProvider);

        closeController = new CloseController(this);
        // The close button is added before any content, which is why presentContent later brings
        // it back to the front.
        containerLayout.addView(closeController.getCloseButton(), closeController.createDefaultParams());
        closeController.setVisible(true);
        closeController.setHideImage(expandProperties.isCloseable());

        // Viewability counts only when the whole ad area is visible, a threshold of 100 percent.
        viewabilityController.setEnabled(true);
        viewabilityController.setViewablePercentage(100.0F);
        attachContent(contentView);
    }

    @Override
    public void generateUniqueId() {
        super.generateUniqueId();
        // The viewability posting is requested only while the container has not ended; onAttached
        // cancels the same request.
        if (!isEnded())
            viewabilityPoster.request(viewabilityController);
    }


    @Override
    public void onContentLoaded(BaseContainerView content) {
        // Uses the geometry computed in the constructor, while the web view itself is set to fill
        // its container.
        content.setCurrentPosition(currentPosition);
        content.setSize(expandedSize);
        ((WebContainer) content).getWebView().setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Non-two-part content is refreshed with the default feature set plus current size;
        // two-part content gets a plain refresh.
        if (expandType != PartMode.TWO_PART) {
            content.refresh(MraidBridge.withDefaultFeatures(MraidBridge.PROP_CURRENT_SIZE));
        } else
            content.refresh();
    }


    @Override
    protected void presentContent(BaseContainerView content, boolean animate) {
        super.presentContent(content, animate);

        // Content is added after the close button, so bringChildToFront is needed to keep the
        // button drawn above it.
        containerLayout.addView(content, getInnerViewLayoutParams());
        containerLayout.bringChildToFront(closeController.getCloseButton());

        // Software layering applies only on API 19 and 20, that is from KitKat up to but not
        // including Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            containerLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        observableView.show(containerLayout, containerParams, true);
    }

    @Override
    protected ViewGroup.LayoutParams getInnerViewLayoutParams() {
        // Example: an expandedSize of 300x250 gives a 300x250 box centered in containerLayout;
        // without a computed size the content fills the parent.
        if (expandedSize != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(expandedSize.width, expandedSize.height);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            return params;
        } else
            return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onContentShown(WebContainer content) {
        // After reset(), the geometry is recomputed from the current screen size, the four screen,
        // max, position and size properties are pushed, and the transition view's max size is
        // updated.
        reset();
        applyExpandProperties(expandProperties);
        content.setLayoutParams(getInnerViewLayoutParams());
        content.setCurrentPosition(currentPosition);
        content.setSize(expandedSize);
        content.getWebView().setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        content.refresh(MraidBridge.PROP_SCREEN_SIZE, MraidBridge.PROP_MAX_SIZE, MraidBridge.PROP_CURRENT_POSITION,
                MraidBridge.PROP_CURRENT_SIZE);

        observableView.setMaxSize(getMaxSize());
    }

    @Override
    public ContainerState getState() {
        return ContainerState.EXPANDED;
    }

    @Override
    public Dimen getMaxSize() {
        // Computed on the first call and cached; later calls return the cached value for as long
        // as maxSize stays non-null.
        if (maxSize == null)
            maxSize = getScreenSize();

        return maxSize;
    }

    @Override
    public AdPlacement getPlacementType() {
        return AdPlacement.INLINE;
    }

    @Override
    public void onAttached() {
        super.onAttached();
        viewabilityPoster.cancelRequest(viewabilityController);
    }

    @Override
    public void setVisible(boolean visible) {
        //nothing
    }

    @Override
    public void onCloseClick() {
        // Once the container has ended, further clicks do nothing.
        if (!isEnded())
            markEnded(true);
    }

    @Override
    public View getView() {
        return this;
    }


    @Override
    protected WebContainer createContentView(Context context) {
        // Only base fields are set at this point: the subclass fields are not initialized yet.
        WebContainer content = (WebContainer) ((ContainerHolder.ContainerProvider) context.getApplicationContext()).getContainerHolder().getContainer();
        // The cast above requires the application context to implement
        // ContainerHolder.ContainerProvider; these listeners route load, parameter and MRAID
        // events from the shared content back to this container.
        content.setLoaderListener(loadListener);
        content.setParamListener(this);
        content.setMraidListener(mraidController);
        return content;
    }

    public void hide() {
        // Two-part content is marked not visible before it is detached; other modes are only
        // removed.
        if (expandType == PartMode.TWO_PART) {
            contentView.setVisibleState(false);
        }
        containerLayout.removeView(contentView);
    }


    private void applyExpandProperties(ExpansionProperties expandProperties) {
        // With no properties, expandedSize and currentPosition keep their previous values.
        if (expandProperties == null)
            return;

        // The desired size comes from the properties' width and height; the result bundle carries
        // OUTPUT_EXPANDED_SIZE and OUTPUT_CUR_POS.
        Bundle bundle = calculateExpandParams(getScreenSize(), new Dimen(expandProperties.getWidth(), expandProperties.getHeight()));

        expandedSize = (Dimen) bundle.getSerializable("OUTPUT_EXPANDED_SIZE");
        currentPosition = (Point) bundle.getSerializable("OUTPUT_CUR_POS");
    }

    public static Bundle calculateExpandParams(Dimen screenSize, Dimen desirableSize) {
        // The expanded size is calculated before the current position in the chain, and an
        // InvalidResponseException is logged and turned into a null return.
        try {
            return ResizeParamsBuilder.create()
                    .withDimen("INPUT_SCREEN_SIZE", screenSize)
                    .withDimen("INPUT_RESIZE_DIMEN", desirableSize)
                    .calculateExpandedSize()
                    .calculateCurrentPosition()
                    .getBundle();
        } catch (InvalidResponseException e) {
            AdLog.logError("Error calculating expand parameters. " + e.getMessage());
            return null;
        }
    }
}
