/*
 * Reads the expand URL, size and custom-close flag, and asks the MRAID listener to expand.
 */
package mraid.commands;

import java.util.Map;

import com.ixridor.sdk.containers.ContentLoader;
import com.ixridor.sdk.entities.ExpansionProperties;

import app.net.errors.InvalidResponseException;

public class ExpandCommand extends CommandBase {

	public ExpandCommand(Map<String, String> params, ContentLoader container) {
		super(params, container);
	}

	@Override
	public void execute() {
		if (container.getMraidListener() == null) return;
		String url = getString("url");
		float width = -1;
		float height = -1;
		// If width fails, height keeps -1 as well; if only height fails, the parsed width is kept.
		try {
			width = getFloat("width");
			height = getFloat("height");
		} catch (InvalidResponseException e) {
			// missing or invalid sizes are passed on as read so far
		}
		boolean useCustomClose = getBoolean("useCustomClose");
		// The casts drop fractions, so 320.7 becomes 320.
		container.getMraidListener().expand(url, ExpansionProperties.create((int)width, (int)height, useCustomClose));
	}
}
