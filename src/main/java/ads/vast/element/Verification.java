/*
 * Reads one Verification element into its vendor attribute, parameter text, script resources and
 * tracking events. Child nodes are handed to VerificationResource and XmlEvent to parse. Nothing
 * changes the values after construction.
 */
package ads.vast.element;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One Verification element of AdVerifications: the vendor, its scripts, parameters and tracking.
 */
public class Verification implements AdNode {
	private String vendor;
	private String parameters;
	private ArrayList<VerificationResource> resources = new ArrayList<>();
	private ArrayList<XmlEvent> trackingEvents = new ArrayList<>();

	public Verification(Node node) throws XPathExpressionException {
		vendor = XmlUtils.getAttribute(node, "vendor");
		parameters = XmlUtils.selectFirstText(node, "VerificationParameters");
		// An XPath union yields nodes in document order, so JavaScript and executable resources
		// keep their order from the XML.
		NodeList nodes = XmlUtils.selectNodes(node, "./JavaScriptResource | ./ExecutableResource");
		for (int i = 0; i < nodes.getLength(); i++) {
			resources.add(new VerificationResource(nodes.item(i)));
		}
		nodes = XmlUtils.selectNodes(node, "./TrackingEvents/Tracking");
		for (int i = 0; i < nodes.getLength(); i++) {
			trackingEvents.add(new XmlEvent(nodes.item(i)));
		}
	}

	public String getVendor() {
		return vendor;
	}

	public String getParameters() {
		return parameters;
	}

	public List<VerificationResource> getResources() {
		return resources;
	}

	/**
	 * Like the other getters, this returns the stored list rather than a copy.
	 */
	public List<XmlEvent> getTrackingEvents() {
		return trackingEvents;
	}
}
