/*
 * Maps VAST tracking event names to constants, each holding its name as written in the XML, which
 * toString returns and fromValue matches without regard to case. The two public lists split all
 * constants into events sent once per ad and events sent each time they happen, and every constant
 * is in exactly one of them.
 */
package ad.device;

import java.util.Arrays;
import java.util.List;

public enum EventCategory {
    CREATIVE_VIEW("creativeView"),
    LOADED("loaded"),
    START("start"),
    FIRST_QUARTILE("firstQuartile"),
    MIDPOINT("midpoint"),
    THIRD_QUARTILE("thirdQuartile"),
    COMPLETE("complete"),
    PROGRESS("progress"),
    SKIP("skip"),
    CLOSE_LINEAR("closeLinear"),
    CLOSE("close"),
    ACCEPT_INVITATION("acceptInvitation"),
    ACCEPT_INVITATION_LINEAR("acceptInvitationLinear"),
    INTERACTIVE_START("interactiveStart"),
    MUTE("mute"),
    UNMUTE("unmute"),
    PAUSE("pause"),
    RESUME("resume"),
    REWIND("rewind"),
    FULLSCREEN("fullscreen"),
    EXIT_FULLSCREEN("exitFullscreen"),
    EXPAND("expand"),
    COLLAPSE("collapse"),
    PLAYER_EXPAND("playerExpand"),
    PLAYER_COLLAPSE("playerCollapse"),
    AD_EXPAND("adExpand"),
    AD_COLLAPSE("adCollapse"),
    MINIMIZE("minimize"),
    OVERLAY_VIEW_DURATION("overlayViewDuration"),
    OTHER_AD_INTERACTION("otherAdInteraction"),
    TIME_SPENT_VIEWING("timeSpentViewing");

    /**
     * VAST tracking events sent once per ad.
     */
    public static final List<EventCategory> consumable = Arrays.asList(CREATIVE_VIEW, LOADED, START,
            FIRST_QUARTILE, MIDPOINT, THIRD_QUARTILE, COMPLETE, PROGRESS, SKIP, CLOSE_LINEAR, CLOSE,
            ACCEPT_INVITATION, ACCEPT_INVITATION_LINEAR, INTERACTIVE_START);

    /**
     * VAST tracking events sent each time they happen.
     */
    public static final List<EventCategory> nonConsumable = Arrays.asList(MUTE, UNMUTE, PAUSE, RESUME,
            REWIND, FULLSCREEN, EXIT_FULLSCREEN, EXPAND, COLLAPSE, PLAYER_EXPAND, PLAYER_COLLAPSE,
            AD_EXPAND, AD_COLLAPSE, MINIMIZE, OVERLAY_VIEW_DURATION, OTHER_AD_INTERACTION,
            TIME_SPENT_VIEWING);

    /**
     * Get the correct enum item from the the given value string, null when unknown.
     */
    public static EventCategory fromValue(String value) {
        // Scans all constants in declaration order and compares their native names, not the
        // constant names; for example "FIRSTQUARTILE" finds FIRST_QUARTILE, while "FIRST_QUARTILE"
        // finds nothing because of the underscore.
        for (EventCategory category:values()) {
            if (category.toString().equalsIgnoreCase(value)) {
                return category;
            }
        }
        // Also reached for a null argument, since equalsIgnoreCase returns false for null.
        return null;
    }

    /**
     * Native string value.
     */
    private final String value;

    EventCategory(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Gives the native name, so name() and toString() differ, for example EXIT_FULLSCREEN
        // versus "exitFullscreen".
        return value;
    }

}
