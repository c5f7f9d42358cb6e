/*
 * Routes an open request from the ad to the MRAID listener, sending tel: and sms: links to
 * openSpecialUrl and every other URL to openUrl.
 */
package mraid.commands;

import java.util.Map;

import com.ixridor.sdk.containers.ContentLoader;

import app.bridge.command.CommandFactory.CommandType;

public class OpenCommand extends CommandBase {

    public OpenCommand(Map<String, String> params, ContentLoader container) {
        super(params, container);
    }

    private boolean isTelOrSms(String url) {
        // The prefix match is case-sensitive, so TEL:123 goes to openUrl.
        return url.startsWith("tel:") || url.startsWith("sms:");
    }

    @Override
    public void execute() {
    	if (container.getMraidListener() == null) return;
        String url = getString("url");
        if (url == null) {
            container.fireErrorEvent(CommandType.OPEN, "Url can not be null.");
            return;
        }

        if (!isTelOrSms(url)) {
        	container.getMraidListener().openUrl(url);
        } else {
        	container.getMraidListener().openSpecialUrl(url);
        }
    }
}
