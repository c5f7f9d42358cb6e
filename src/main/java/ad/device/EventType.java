package ad.device;

import java.util.Arrays;
import java.util.List;

public enum EventType {
    /**
     * Viewcount.
     */
    VIEWCOUNT("viewcount");

    /**
     * All available event types.
     */
    public static final List<EventType> allTypes = Arrays.asList(VIEWCOUNT);

    /**
     * No event types.
     */
    public static final List<EventType> noTypes = Arrays.asList();

    /**
     * SDK default event types.
     */
    public static final List<EventType> defaultTypes = Arrays.asList(VIEWCOUNT);

    /**
     * Event types for views.
     */
    public static final List<EventType> viewTypes = Arrays.asList(VIEWCOUNT);


    /**
     * Get the correct enum item from the the given value string.
     */
    public static EventType fromValue(String value) {
        // Compares against the native value ("viewcount"), not the constant name, ignoring case;
        // null or unknown input returns null.
        for (EventType type:values()) {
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


    /**
     * Constructor.
     */
    EventType(String value) {
        this.value = value;
    }


    /**
     * Override to string.
     */
    @Override
    public String toString() {
        return value;
    }

}
