/*
 * Shows a bitmap decoded from Base64 text that subclasses supply for each screen-density bucket,
 * choosing the bucket from the device's densityDpi. The first decode is cached in cachedBitmap and
 * returned by every later call, and setShowImage either shows that cached bitmap or clears the
 * image.
 */
package app.ui.badge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.widget.ImageButton;

public abstract class DensityImageButton extends ImageButton{

	/**
	 * Filled on the first decodeBitmap call and never cleared here, so a later call with a
	 * different context or density still returns the same bitmap.
	 */
	protected Bitmap cachedBitmap;
	protected Context context;
	
	public DensityImageButton( Context context )
	{
		this( context, null );
	}
	
	public DensityImageButton( Context context, AttributeSet attrs )
	{
		this( context, attrs, 0 );
	}
	
	public DensityImageButton( Context context, AttributeSet attrs, int defStyle )
	{
		super( context, attrs, defStyle );
		this.context = context;
	}

	public abstract String getEncodedLdpi();
	
	public abstract String getEncodedHdpi();
	
	public abstract String getEncodedMdpi();
	
	public abstract String getEncodedXHdpi();
	
	public abstract String getEncodedXXHdpi();
	
	public abstract String getEncodedXXXHdpi();
	
	public abstract String getEncoded560();

	public Bitmap decodeBitmap( Context ctx ){

		if( cachedBitmap == null ) {

			int density = ctx.getResources().getDisplayMetrics().densityDpi;

			byte[] img;

			// Buckets are tested in ascending order of their upper bound, and the first bound not
			// below the density wins: 320 dpi fails the low and high tests and passes the
			// DENSITY_XHIGH test, so the XHdpi string is decoded.
			if( density <= DisplayMetrics.DENSITY_LOW ) {

				img = Base64.decode( getEncodedLdpi(), Base64.DEFAULT );

			} else if( density <= DisplayMetrics.DENSITY_HIGH ){

				img = Base64.decode( getEncodedHdpi(), Base64.DEFAULT );

			} else if( density <= DisplayMetrics.DENSITY_XHIGH ){

				img = Base64.decode( getEncodedXHdpi(), Base64.DEFAULT );

			} else if( density <= DisplayMetrics.DENSITY_XXHIGH ){

				img = Base64.decode( getEncodedXXHdpi(), Base64.DEFAULT );

			} else if( density <= DisplayMetrics.DENSITY_560 ) {

				img = Base64.decode( getEncoded560(), Base64.DEFAULT );

			}else if( density <= DisplayMetrics.DENSITY_XXXHIGH ) {

				img = Base64.decode( getEncodedXXXHdpi(), Base64.DEFAULT );

			} else {

				img = Base64.decode( getEncodedMdpi(), Base64.DEFAULT );
			}

			cachedBitmap = BitmapFactory.decodeByteArray( img, 0, img.length );
		}

		return cachedBitmap;
	}
	
	public void setShowImage( boolean showImage ){
		
		if( showImage ){
			setImageBitmap( decodeBitmap( context ) );
		}else{
			setImageBitmap( null );
		}
	}
}
