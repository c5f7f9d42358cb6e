/*
 * Turns a command name sent over the bridge into a new command object built with the given
 * parameters and content loader. The static create() forwards to the shared instance, so code that
 * replaces that instance with a subclass changes which commands get built. A name that matches no
 * CommandType, including null, resolves to UNSPECIFIED, and the factory returns null for it.
 * Callers must therefore handle a null result.
 */
package app.bridge.command;

import com.ixridor.sdk.containers.ContentLoader;

import mraid.commands.CalendarCommand;
import mraid.commands.CloseCommand;
import mraid.commands.CommandBase;
import mraid.commands.CustomCloseCommand;
import mraid.commands.ExpandCommand;
import mraid.commands.OpenCommand;
import mraid.commands.OrientationCommand;
import mraid.commands.PlayVideoCommand;
import mraid.commands.ResizeCommand;
import mraid.commands.ScreenshotCommand;
import mraid.commands.StorePictureCommand;

import java.util.Map;

public class CommandFactory {

    /**
     * Protected and not final, so a subclass or code in the same package can swap in a different
     * factory.
     */
    protected static CommandFactory instance = new CommandFactory();

    public static CommandBase create(String command, Map<String, String> params, ContentLoader contentLoader) {
        return instance.createCommand(command, params, contentLoader);
    }

    protected CommandBase createCommand(String command, Map<String, String> params, ContentLoader contentLoader) {

        CommandType commandType = CommandType.fromName(command);
        // UNSPECIFIED has no case here, so it falls through to the null return below.
        switch (commandType) {
            case CLOSE:
                return new CloseCommand(params, contentLoader);

            case OPEN:
                return new OpenCommand(params, contentLoader);

            case ORIENTATION_PROPERTIES:
                return new OrientationCommand(params, contentLoader);

            case CUSTOM_CLOSE:
                return new CustomCloseCommand(params, contentLoader);

            case EXPAND:
                return new ExpandCommand(params, contentLoader);

            case PLAY_VIDEO:
                return new PlayVideoCommand(params, contentLoader);

            case STORE_PICTURE:
                return new StorePictureCommand(params, contentLoader);

            case CALENDAR_EVENT:
                return new CalendarCommand(params, contentLoader);

            // "getScreenshot" builds a ScreenshotCommand.
            case GET_SCREENSHOT:
                return new ScreenshotCommand(params, contentLoader);

            case RESIZE:
                return new ResizeCommand(params, contentLoader);
        }

        return null;
    }

    public enum CommandType {
        CLOSE("close"),
        EXPAND("expand"),
        OPEN("open"),
        RESIZE("resize"),
        ORIENTATION_PROPERTIES("orientationProperties"),
        CUSTOM_CLOSE("useCustomClose"),
        PLAY_VIDEO("playVideo"),
        STORE_PICTURE("storePicture"),
        CALENDAR_EVENT("createCalendarEvent"),
        GET_SCREENSHOT("getScreenshot"),
        UNSPECIFIED("");

        private String value;

        CommandType(final String value) {
            this.value = value;
        }

        /**
         * Scans the values in declaration order and compares names exactly, with case. A null name
         * matches nothing and returns UNSPECIFIED, and so does an empty name, through
         * UNSPECIFIED's own "" value.
         */
        private static CommandType fromName(String name) {

            for (CommandType commandType : CommandType.values()) {
                if (commandType.getValue().equals(name)) {
                    return commandType;
                }
            }

            return UNSPECIFIED;
        }

        public String getValue() {
            return value;
        }
    }
}
