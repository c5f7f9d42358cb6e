/*
 * Passes the ad's orientation properties to the MRAID listener once the forced orientation is
 * recognised.
 */
package mraid.commands;

import java.util.Map;

import com.ixridor.sdk.containers.ContentLoader;
import com.ixridor.sdk.network.entities.Orientation;

import app.bridge.command.CommandFactory.CommandType;

public class OrientationCommand extends CommandBase {

	public OrientationCommand(Map<String, String> params, ContentLoader container) {
		super(params, container);
	}

	@Override
	public void execute() {
		if (container.getMraidListener() == null) return;
		boolean allowOrientationChange = getBoolean("allowOrientationChange");
		Orientation forceOrientation = Orientation.fromName(getString("forceOrientation"));
        // When fromName yields UNKNOWN, an error event fires and the listener is not called, so
        // allowOrientationChange is dropped as well.
        if (forceOrientation == Orientation.UNKNOWN) {
			container.fireErrorEvent(CommandType.ORIENTATION_PROPERTIES, "Undefined orientation");
			return;
		}
		container.getMraidListener().setOrientationProperties(allowOrientationChange, forceOrientation);
	}
}
