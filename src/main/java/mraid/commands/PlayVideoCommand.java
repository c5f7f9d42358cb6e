/*
 * Checks the video uri in the request and asks the MRAID listener to play it.
 */
package mraid.commands;

import java.util.Map;

import com.ixridor.sdk.containers.ContentLoader;

import app.bridge.command.CommandFactory.CommandType;

public class PlayVideoCommand extends CommandBase {

	public PlayVideoCommand(Map<String, String> params, ContentLoader container) {
		super(params, container);
	}

	@Override
	public void execute() {
		if (container.getMraidListener() == null) return;
		// A missing key and a present but null or empty value fire different error messages; only
		// a non-empty uri reaches the listener.
		if (!params.containsKey("uri")) {
			container.fireErrorEvent(CommandType.PLAY_VIDEO, "Play video function requires video uri to work.");
			return;
		}

		String uri = params.get("uri");
		if (uri == null || uri.length() == 0) {
			container.fireErrorEvent(CommandType.PLAY_VIDEO, "Play video function requires a valid video uri.");
			return;
		}
		container.getMraidListener().playVideo(uri);
	}
}
