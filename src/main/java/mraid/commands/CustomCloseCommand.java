/*
 * Forwards the ad's custom-close choice to the MRAID listener, and is skipped when no listener is
 * set.
 */
package mraid.commands;

import java.util.Map;

import com.ixridor.sdk.containers.ContentLoader;

public class CustomCloseCommand extends CommandBase {

    public CustomCloseCommand(Map<String, String> params, ContentLoader container) {
        super(params, container);
    }

    @Override
    public void execute() {
    	if (container.getMraidListener() == null) return;
        // A missing or non-true value turns custom close off.
        boolean shouldUseCustomClose = getBoolean("shouldUseCustomClose");
    	container.getMraidListener().setUseCustomClose(shouldUseCustomClose);
    }
}
