/*
 * Close button that returns one embedded image string for every density getter of
 * DensityImageButton, so the same image is used whatever the screen density. initialize sets the
 * view's look, and FIT_CENTER scaling then fits that image to the button's size.
 */
package app.ui.badge;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

/**
 * The close button of the ad containers: a plain placeholder close image (a white cross on a dark
 * circle, 24 px), the same for every density.
 */
public class EmbeddedIconView extends DensityImageButton {

	/**
	 * Every density getter below returns this one constant, so changing the image here changes it
	 * everywhere.
	 */
	private static final String CLOSE_IMAGE = "iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAYAAADgdz34AAAAbUlEQVR42mNgGEhgY2PzjBhMU8NJtoRUg0myiFLDCVpCUwuoZThWS3Ap+g8F5MoTbQE2Q/DJEW0BLoOIMZxoC9ANJNZwkizAZglJET3gFtA0iGgayTRPplTLaDQvKoZHaUqXCocuVSbdKn1qAQDxnwmGLw70lgAAAABJRU5ErkJggg==";

	public EmbeddedIconView( Context context )
	{
		super( context );
	}

	/**
	 * A transparent background, so only the image shows, scaled into the button.
	 */
	public void initialize( Context context )
	{
		// Sets the context field inherited from DensityImageButton.
		this.context = context;
		setBackgroundColor( Color.TRANSPARENT );
		setScaleType( ImageView.ScaleType.FIT_CENTER );
	}

	@Override
	public String getEncodedLdpi() { return CLOSE_IMAGE; }

	@Override
	public String getEncodedHdpi() { return CLOSE_IMAGE; }

	@Override
	public String getEncodedMdpi() { return CLOSE_IMAGE; }

	@Override
	public String getEncodedXHdpi() { return CLOSE_IMAGE; }

	@Override
	public String getEncodedXXHdpi() { return CLOSE_IMAGE; }

	@Override
	public String getEncodedXXXHdpi() { return CLOSE_IMAGE; }

	@Override
	public String getEncoded560() { return CLOSE_IMAGE; }
}
