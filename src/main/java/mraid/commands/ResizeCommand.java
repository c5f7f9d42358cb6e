/*
 * Reads the resize geometry, close-button position and offscreen flag, and passes them to the
 * MRAID listener. A parsing failure is printed, and the listener is still called with whatever
 * values were read.
 */
package mraid.commands;

import android.text.TextUtils;

import java.util.Map;

import com.ixridor.sdk.containers.ContentLoader;
import com.ixridor.sdk.entities.ClosePosition;

import app.net.errors.InvalidResponseException;

public class ResizeCommand extends CommandBase {

	public ResizeCommand(Map<String, String> params, ContentLoader container) {
		super(params, container);
	}

	/**
	 * Only the seven exact lowercase names match; null or empty input, or anything else such as
	 * Top-Left, throws.
	 */
	private ClosePosition parseClosePosition(String position) throws InvalidResponseException {
		if (TextUtils.isEmpty(position)) {
			throw new InvalidResponseException("Close position empty");
		}

		if (position.equals("top-left")) {
			return ClosePosition.TOP_LEFT;
		} else if (position.equals("top-right")) {
			return ClosePosition.TOP_RIGHT;
		} else if (position.equals("center")) {
			return ClosePosition.CENTER;
		} else if (position.equals("bottom-left")) {
			return ClosePosition.BOTTOM_LEFT;
		} else if (position.equals("bottom-right")) {
			return ClosePosition.BOTTOM_RIGHT;
		} else if (position.equals("top-center")) {
			return ClosePosition.TOP_CENTER;
		} else if (position.equals("bottom-center")) {
			return ClosePosition.BOTTOM_CENTER;
		} else
			throw new InvalidResponseException("Invalid close position: " + position);

	}

	@Override
	public void execute() {
		if (container.getMraidListener() == null) return;
		
		// These defaults stand for every field not reached before a parse failure.
		int width = 0;
		int height = 0;
		int offsetX = 0;
		int offsetY = 0;
		boolean allowOffscreen = true;
		ClosePosition closePosition = ClosePosition.TOP_RIGHT;
		
		// Reading stops at the first failure. If offsetY is missing, width, height and offsetX are
		// kept, while the close position stays TOP_RIGHT and allowOffscreen stays true. A bad
		// customClosePosition likewise leaves allowOffscreen true.
		try {
			width = getInt("width");
			height = getInt("height");
			offsetX = getInt("offsetX");
			offsetY = getInt("offsetY");
			closePosition = parseClosePosition(getString("customClosePosition"));

			allowOffscreen = getBoolean("allowOffscreen");
		} catch (InvalidResponseException e) {
			e.printStackTrace();
		}
		
		container.getMraidListener().setResizeProperties(width, height, offsetX, offsetY, closePosition, allowOffscreen);
	}
}
