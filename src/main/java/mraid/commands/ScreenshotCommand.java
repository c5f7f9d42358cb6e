/*
 * MRAID command that asks the container's MRAID listener for a screenshot; params are only passed
 * to the base class.
 */
package mraid.commands;

import java.util.Map;

import com.ixridor.sdk.containers.ContentLoader;

public class ScreenshotCommand extends CommandBase {

    public ScreenshotCommand(Map<String, String> params, ContentLoader container) {
        super(params, container);
    }

    @Override
    public void execute() {
    	// Does nothing when no MRAID listener is attached.
    	if (container.getMraidListener() == null) return;
    	container.getMraidListener().getScreenshot();
    }
}
