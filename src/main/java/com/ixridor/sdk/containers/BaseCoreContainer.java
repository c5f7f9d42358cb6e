/*
 * Base Android view for ad containers: a RelativeLayout that starts hidden and delegates ad
 * settings such as size, tags, price, custom data and supported sizes to an AdSizeController.
 * Screen, maximum and full-screen sizes are computed lazily and cached. reset clears these caches
 * and refills them together with the status bar height. The controller and unique id survive view
 * state saving through the nested SavedState parcel. trackImpression sends a GET to a
 * WebContainer's impression URL, with result listeners that report back to this container.
 */
package com.ixridor.sdk.containers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixridor.sdk.network.entities.Dimen;

import app.network.util.AdLog;
import app.network.util.MarkupDetector;
import app.net.request.Request;
import net.rentarex.TextLoadRequest;
import ad.view.AdSize;
import ad.view.AdUtils;

import java.util.HashMap;

public abstract class BaseCoreContainer extends RelativeLayout implements Container
{
	public com.ixridor.sdk.controllers.AdSizeController adController;
	/**
	 * Static, so every container shares it; each new container overwrites it with its own
	 * context's display density, and it stays 1f until the first one is built.
	 */
	public static float density = 1f;

	protected Dimen screenSize;
	protected Dimen maxSize;
	protected Dimen fullScreenSize;

	protected com.ixridor.sdk.controllers.OrientationController orientationController;
	protected String uniqueId;
	public boolean statusBarAware = true;
	/**
	 * -1 means "not read yet": initStatusBarHeight reads only in that case, and reset sets it back
	 * to -1 to force a fresh read.
	 */
	public int statusBarHeight = -1;
	private boolean destroyed = false;

	public BaseCoreContainer( Context context )
	{
		super( context );
		init();
	}

	private void init()
	{
		setVisibility( GONE );
		adController = new com.ixridor.sdk.controllers.AdSizeController();

		// adController is created before this point, so the getters and setters work as soon as
		// construction ends.
		density = getContext().getResources().getDisplayMetrics().density;
		initStatusBarHeight();
	}

	public void destroy()
	{
		destroyed = true;
	}

	public boolean isAdReady()
	{
		return adController.isAdReady();
	}

	public boolean isDestroyed()
	{
		return destroyed;
	}

	public void generateUniqueId()
	{
		// The id is created once; repeated calls keep the first value.
		if ( uniqueId == null )
			uniqueId = AdUtils.containerKey( this );
	}

	protected void initStatusBarHeight()
	{
		if ( statusBarHeight == -1 )
		{
			// Registers the status bar probe and also reads the height at once, so a value is set
			// without waiting for the probe.
			AdUtils.waitForVisibility( getContext(), new StatusBarVisibilityListener( this ) );
			statusBarHeight = AdUtils.getStatusBarHeight( getContext() );
		}
	}

	public void reset()
	{
		// The caches are cleared and statusBarHeight is reset first, because the getters below
		// only compute when a field is null and getMaxSize reads statusBarHeight.
		screenSize = null;
		maxSize = null;
		fullScreenSize = null;
		statusBarAware = true;
		statusBarHeight = -1;
		initStatusBarHeight();
		getScreenSize();
		getFullScreenSize();
		getMaxSize();
	}

	// ///////////////////// AD CONTROLLER //////////////////////

	public AdSize getAdSize()
	{
		return adController.getAdSize();
	}

	public AdSize[] getAdSupportedSizes()
	{
		return adController.getBanners();
	}

	public String getAdTag()
	{
		return adController.getLabel();
	}

	public HashMap< String, String > getCustomData()
	{
		return adController.getExtras();
	}

	public int getFallbackMasterTagId()
	{
		return adController.getFallbackMasterTagId();
	}

	@Override
	public Dimen getFullScreenSize()
	{
		if ( fullScreenSize == null )
			fullScreenSize = MarkupDetector.getFullScreenSize( getContext() );
		return fullScreenSize;
	}

	public int getMasterTagId()
	{
		return adController.getMasterTagId();
	}

	@Override
	public Dimen getMaxSize()
	{
		if ( maxSize == null )
		{
			Dimen screenSize = getScreenSize();
			// For example, a 1080x1920 screen with a 63 px status bar gives 1080x1857, or
			// 1080x1920 when statusBarAware is false.
			maxSize = new Dimen( screenSize.width, screenSize.height - ( statusBarAware ? statusBarHeight : 0 ) );
		}
		return maxSize;
	}

	public double getPrice()
	{
		return adController.getPrice();
	}

	public Rect getRootViewRectInScreen()
	{
		View rootView = getRootView();
		int[] locations = new int[2];
		rootView.getLocationOnScreen( locations );
		// For example, a 1080x1845 root at screen position (0, 75) gives Rect(0, 75, 1080, 1920).
		return new Rect( locations[0], locations[1], locations[0] + rootView.getWidth(), locations[1] + rootView.getHeight() );
	}

	public Rect getRootViewRectInWindow()
	{
		View rootView = getRootView();
		int[] locations = new int[2];
		rootView.getLocationInWindow( locations );
		return new Rect( locations[0], locations[1], locations[0] + rootView.getWidth(), locations[1] + rootView.getHeight() );
	}

	public Dimen getScreenSize()
	{
		if ( screenSize == null )
			screenSize = AdUtils.getUsableScreenSize( getContext() );
		return screenSize;
	}

	public String getUniqueId()
	{
		return uniqueId;
	}

	public Rect getViewRect()
	{
		int[] locations = new int[2];
		getLocationInWindow( locations );
		// Uses window coordinates and this view's own size, not the root view's.
		return new Rect( locations[0], locations[1], locations[0] + getWidth(), locations[1] + getHeight() );
	}

	// ///////////////////// LIFECYCLE METHODS //////////////////////
	@Override
	protected void onRestoreInstanceState( Parcelable state )
	{
		// Assumes the state came from onSaveInstanceState; any other Parcelable type throws
		// ClassCastException here.
		SavedState savedState = ( SavedState ) state;
		adController = savedState.controllerState;
		uniqueId = savedState.uniqueIdState;
		// savedState.getSuperState() can be null when the saved super state was EMPTY_STATE.
		super.onRestoreInstanceState( savedState.getSuperState() );
	}

	@Override
	protected Parcelable onSaveInstanceState()
	{
		Parcelable parcelable = super.onSaveInstanceState();
		SavedState ss = new SavedState( parcelable );
		ss.controllerState = adController;
		ss.uniqueIdState = uniqueId;
		return ss;
	}

	public void onAttached()
	{
		// nothing to do
	}

	public void setAdSize( AdSize adSize )
	{
		adController.setAdSize( adSize );
	}

	public void setAdTag( String tag )
	{
		adController.setLabel( tag );
	}

	public void setCustomData( HashMap< String, String > customData )
	{
		adController.setExtras( customData );
	}

	public void setDebugMode( boolean enabled )
	{
		adController.setDebugMode( enabled );
	}

	public void setEnabledAdditionalDimensions( boolean enabled )
	{
		adController.setAdditionalDimensionsEnabled( enabled );
	}

	public void setFallbackMasterTagId( int fallbackMasterTagId )
	{
		adController.setFallbackMasterTagId( fallbackMasterTagId );
	}

	public void setMasterTagId( int masterTagId )
	{
		adController.setMasterTagId( masterTagId );
	}

	protected void setOrientation( int orientation )
	{
		Context context = getContext();

		try
		{
			// The context must be an Activity; otherwise the error is only logged and the
			// orientation stays unchanged.
			Activity activity = ( Activity ) context;
			activity.setRequestedOrientation( orientation );
		}
		catch ( ClassCastException e )
		{
			AdLog.logError( "Can't modify orientation" );
		}
	}

	public void setPrice( double price )
	{
		adController.setPrice( price );
	}

	public void setSupportedSizes( AdSize... supportedSizes )
	{
		adController.setBanners( supportedSizes );
	}

	public void trackImpression( final WebContainer container )
	{
		// With no container or no impression URL, nothing is sent and no listener is called.
		if ( container == null )
			return;
		if ( container.getImpressionUrl() == null )
			return;
		// Success goes to ImpressionLoadedListener with this container and the WebContainer;
		// failure goes to ImpressionFailedListener.
		final TextLoadRequest request = new TextLoadRequest( Request.HttpMethod.GET, container.getImpressionUrl() );
		request.setSuccessListener( new ImpressionLoadedListener( this, container ) );
		request.setErrorListener( new ImpressionFailedListener( this ) );
		request.execute();
	}

	public static class SavedState implements Parcelable
	{
		/**
		 * Sentinel that stands for "no super state" inside a parcel; the constructor taking a
		 * Parcelable maps it back to null.
		 */
		public final static SavedState EMPTY_STATE = new SavedState() {};

		Parcelable superState;
		private com.ixridor.sdk.controllers.AdSizeController controllerState;
		private String uniqueIdState;

		SavedState()
		{
			superState = null;
		}

		public SavedState( Parcel in )
		{
			superState = in.readParcelable( RelativeLayout.class.getClassLoader() );
			// a missing super state is kept as EMPTY_STATE
			superState = superState == null ? EMPTY_STATE : superState;
			// Each optional field is preceded by a 1/0 flag. This read order (super state,
			// controller, id) must match writeToParcel exactly, or later reads get the wrong data.
			if ( in.readInt() == 1 )
			{
				controllerState = ( com.ixridor.sdk.controllers.AdSizeController ) in.readSerializable();
			}
			if ( in.readInt() == 1 )
			{
				uniqueIdState = in.readString();
			}
		}

		SavedState( Parcelable superState )
		{
			// Turns the sentinel back into null so EMPTY_STATE is never stored as a real super
			// state.
			this.superState = superState == EMPTY_STATE ? null : superState;
		}

		@Override
		public int describeContents()
		{
			return 0;
		}

		public Parcelable getSuperState()
		{
			return superState;
		}

		@Override
		public void writeToParcel( Parcel out, int flags )
		{
			out.writeParcelable( superState, flags );
			// The flag is written even when the field is null, so the reader always finds an int
			// at this position.
			out.writeInt( controllerState != null ? 1 : 0 );
			if ( controllerState != null )
				out.writeSerializable( controllerState );
			out.writeInt( uniqueIdState == null ? 0 : 1 );
			if ( uniqueIdState != null )
				out.writeString( uniqueIdState );
		}

		/**
		 * Parcelable requires this static CREATOR to rebuild SavedState objects from a Parcel.
		 */
		public static final Parcelable.Creator< SavedState > CREATOR = new BaseCoreSavedStateCreator();
	}

	/**
	 * Each subclass supplies the layout parameters for its inner view.
	 */
	protected abstract ViewGroup.LayoutParams getInnerViewLayoutParams();
}
