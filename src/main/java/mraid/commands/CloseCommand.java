/*
 * Asks the container's MRAID listener to close the ad, and does nothing when no listener is set.
 */
package mraid.commands;

import java.util.Map;

import com.ixridor.sdk.containers.ContentLoader;

public class CloseCommand extends CommandBase {

	public CloseCommand(Map<String, String> params, ContentLoader container) {
		super(params, container);
	}

	@Override
	public void execute() {
		if (container.getMraidListener() == null) return;
		container.getMraidListener().close();
	}
}
