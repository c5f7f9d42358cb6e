/*
 * Builds an object property named defaultPosition or currentPosition. Its x, y, width and height
 * entries are pixel values converted with the screen density.
 */
package app.device.capability;

import android.content.res.Resources;

import com.ixridor.sdk.entities.Point;
import com.ixridor.sdk.network.entities.Dimen;
import com.ixridor.sdk.network.mraid.properties.ObjectProperty;

import app.network.util.MarkupDetector;

/**
 * A position and size sent to the page in density independent pixels, for example
 * currentPosition:{x:0, y:50, width:320, height:50}.
 */
public class PositionProperty extends ObjectProperty {

	public enum PositionKind {
		DEFAULT_POSITION, CURRENT_POSITION
	}

	private PositionProperty(String name, Point position, Dimen dimen) {
		super(name, null);
		// The density comes from the system display metrics, not from an app context.
		float density = Resources.getSystem().getDisplayMetrics().density;
		putInt("x", MarkupDetector.scaleToDensity(position.xPos, density));
		putInt("y", MarkupDetector.scaleToDensity(position.yPos, density));
		// With a null dimen only x and y are sent.
		if (dimen != null) {
			putInt("width", MarkupDetector.scaleToDensity(dimen.width, density));
			putInt("height", MarkupDetector.scaleToDensity(dimen.height, density));
		}
	}

	/**
	 * The point and dimen are in pixels.
	 */
	public static PositionProperty create(PositionKind kind, Point position, Dimen dimen) {
		// Any kind other than DEFAULT_POSITION, null included, gives currentPosition.
		return new PositionProperty(kind == PositionKind.DEFAULT_POSITION ? "defaultPosition" : "currentPosition",
				position, dimen);
	}
}
