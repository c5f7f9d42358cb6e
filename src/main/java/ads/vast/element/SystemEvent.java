/*
 * Builds view tracking pixels from two sources and returns null from either factory when the name
 * does not qualify. fromNode takes a DOM node whose name is a ViewEventType element type.
 * fromEvent takes an XmlEvent whose name is an EventType view type. Each instance keeps an event
 * name and a URL, and classify computes its single-use flag once, in the private constructor that
 * both factories share.
 */
package ads.vast.element;

import ad.device.EventType;
import ad.device.ViewEventType;
import ad.log.Logger;
import org.w3c.dom.Node;
import tracking.viewability.TrackingPixel;

public class SystemEvent implements TrackingPixel {
    private static final String TAG = "v";
    private String eventName;
    private String text;
    private boolean consumable;

    private SystemEvent(String eventName, String text) {
        this.eventName = eventName;
        this.text = text;
        this.consumable = classify(eventName);
    }

    static SystemEvent fromNode(Node node) {
        String eventName = node.getNodeName();
        ViewEventType type = ViewEventType.fromValue(eventName);
        if (ViewEventType.elementTypes.contains(type)) {
            // The node's trimmed text becomes the URL returned by getUrl.
            String text = node.getTextContent().trim();
            return new SystemEvent(eventName, text);
        }
        return null;
    }

    @Override
    public boolean isSingleUse() {
        return consumable;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    static SystemEvent fromEvent(XmlEvent xmlEvent) {
        EventType type = EventType.fromValue(xmlEvent.getEventName());
        if (EventType.viewTypes.contains(type)) {
            // Whatever the source event's name, the pixel is renamed to the VIEWABLE type and
            // keeps the XmlEvent's URL.
            return new SystemEvent(ViewEventType.VIEWABLE.toString(), xmlEvent.getUrl());
        }
        return null;
    }

    /**
     * Returns whether the event is consumable; unknown events are treated as non consumable.
     */
    private boolean classify(String eventName) {
        ViewEventType type = ViewEventType.fromValue(eventName);

        // The consumable set is checked first, so a type listed in both sets counts as consumable.
        if (ViewEventType.consumableTypes.contains(type)) {
            return true;
        } else if (ViewEventType.nonConsumableTypes.contains(type)) {
            return false;
        }
        // Reached for any type in neither set, which covers a type that fromValue could not match
        // to a listed one.
        Logger.getInstance().debugWithTag(TAG, "Event " + eventName + " is neither consumable nor nonconsumable! It has been assumed as non consumable.");
        return false;
    }

    @Override
    public String getUrl() {
        return text;
    }
}
