/*
 * Holds one tracking event read from XML: its name, its trimmed text as the URL, an optional
 * offset, and a single-use flag fixed at construction. The node constructor reads the event
 * attribute and an optional offset attribute. fromNode instead reads a name attribute, accepts
 * only names in EventType.allTypes and returns null otherwise. Every path sets the flag through
 * isConsumableEvent, which checks the name against both EventCategory and EventType sets.
 */
package ads.vast.element;

import ad.device.EventCategory;
import ad.device.EventType;
import ad.log.Logger;
import org.w3c.dom.Node;
import tracking.viewability.BasicTrackingPixel;

public class XmlEvent implements AdNode, BasicTrackingPixel {

    private static final String TAG = "t";

    public XmlEvent(Node node) {
        // The event attribute is required: getNamedItem returns null when it is absent, so this
        // chain then throws NullPointerException.
        this.eventName = node.getAttributes().getNamedItem("event").getNodeValue();

        // offset stays null when the attribute is missing.
        if (node.getAttributes().getNamedItem("offset") != null) {
            this.offset = node.getAttributes().getNamedItem("offset").getNodeValue();
        }

        this.text = node.getTextContent().trim();
        this.consumable = isConsumableEvent(this.eventName);
    }


    /**
     * Returns whether the event is consumable; unknown events are treated as non consumable.
     */
    private boolean isConsumableEvent(String eventName) {
        EventCategory category = EventCategory.fromValue(eventName);
        EventType type = EventType.fromValue(eventName);

        // Either lookup matching a consumable set is enough, and these checks run before the
        // non-consumable ones, so a name in both kinds of set counts as consumable.
        if (EventCategory.consumable.contains(category) || EventType.defaultTypes.contains(type)) {
            return true;
        }

        // Logs only for names that match none of the four sets; known non-consumable names return
        // false without logging.
        if (!EventCategory.nonConsumable.contains(category) && !EventType.noTypes.contains(type)) {
            Logger.getInstance().debugWithTag(TAG, "Event " + eventName + " is neither consumable nor nonconsumable! It has been assumed as non consumable.");
        }
        return false;
    }

    /**
     * Returns whether the event name is one of the special event types.
     */
    private static boolean isSpecialEvent(String eventName) {
        EventType type = EventType.fromValue(eventName);
        return EventType.allTypes.contains(type);
    }

    private String eventName;

    private String text;

    private String offset;

    private boolean consumable;

    public String getOffset() {
        return offset;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    @Override
    public boolean isSingleUse() {
        return consumable;
    }

    static XmlEvent fromNode(Node node) {
        Node nodeName = node.getAttributes().getNamedItem("name");
        if (nodeName != null) {
            String eventName = nodeName.getNodeValue();
            String text = node.getTextContent().trim();
            if (isSpecialEvent(eventName)) {
                // Events built this way never carry an offset.
                return new XmlEvent(eventName, null, text);
            }
        }
        return null;
    }

    public XmlEvent(String eventName, String offset, String text) {
        this.eventName = eventName;
        this.offset = offset;
        this.text = text;
        this.consumable = isConsumableEvent(this.eventName);
    }

    @Override
    public String getUrl() {
        return text;
    }
}
