/*
 * Names the view events read from a ViewableImpression element, and fromValue turns an element
 * name back into a constant; all three types are in the once-only list and none are in the
 * repeatable one.
 */
package ad.device;

import java.util.Arrays;
import java.util.List;

/**
 * The children of a VAST ViewableImpression element; the element name is the event name.
 */
public enum ViewEventType {
    VIEWABLE("Viewable"),
    NOT_VIEWABLE("NotViewable"),
    VIEW_UNDETERMINED("ViewUndetermined");

    /**
     * Element names read as events.
     */
    public static final List<ViewEventType> elementTypes = Arrays.asList(VIEWABLE, NOT_VIEWABLE, VIEW_UNDETERMINED);

    /**
     * Each of them is sent once.
     */
    public static final List<ViewEventType> consumableTypes = Arrays.asList(VIEWABLE, NOT_VIEWABLE, VIEW_UNDETERMINED);

    /**
     * Empty, so looking up a repeatable view event never finds one.
     */
    public static final List<ViewEventType> nonConsumableTypes = Arrays.asList();

    /**
     * Get the correct enum item from the the given value string, null when unknown.
     */
    public static ViewEventType fromValue(String value) {
        // Compares case-insensitively; for example "notviewable" gives NOT_VIEWABLE, while null or
        // any other name gives null.
        for (ViewEventType type:values()) {
            if (type.toString().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Native string value.
     */
    private final String value;

    ViewEventType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

}
