/*
 * Builds a companion creative from a DOM node. The inherited base gets the node's parent, while
 * this constructor reads the companion's own attributes, descendant tracking events, click URLs,
 * ad parameters and resource texts into fields. Only the creative type and static resource have
 * getters here.
 */
package ads.vast.element;

import java.util.Arrays;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Companion extends AdBase{
	/**
	 * The size fields stay -1 when an attribute is missing or not an integer, because the parse
	 * failures below are swallowed.
	 */
	private int width = -1;
	private int height = -1;
	private int assetWidth = -1;
	private int assetHeight = -1;

	private String companionId;
	private String adSlotId;
	private String creativeType;
	private String staticResource;
	private String htmlResource;
	private String iframeResource;
	private String adParameters;


	public Companion(Node node) throws XPathExpressionException {
		// The superclass receives the parent of the companion node, not the node itself.
		super(node.getParentNode());
		companionId = XmlUtils.getAttribute(node, "id");
		adSlotId = XmlUtils.getAttribute(node, "adSlotID");

		// The path .//Tracking matches at any depth, and each match becomes an XmlEvent in the
		// inherited trackings list.
		NodeList events = XmlUtils.selectNodes(node, ".//Tracking");
		for (int i = 0; i < events.getLength(); ++i) {
			trackings.add(new XmlEvent(events.item(i)));
		}

		try {
			// Integer.parseInt throws on null or on text such as "300px", so width keeps -1.
			width = Integer.parseInt(XmlUtils.getAttribute(node, "width"));
		} catch(Exception e) {}
		try {
			height = Integer.parseInt(XmlUtils.getAttribute(node, "height"));
		} catch(Exception e) {}
		try {
			assetWidth = Integer.parseInt(XmlUtils.getAttribute(node, "assetWidth"));
		} catch(Exception e) {}
		try {
			assetHeight = Integer.parseInt(XmlUtils.getAttribute(node, "assetHeight"));
		} catch(Exception e) {}
		
		
		// When several CompanionClickThrough texts exist, only the first is kept.
		String[] texts = XmlUtils.selectDescendantTexts(node, "CompanionClickThrough");
		if(texts.length > 0) 
			clickThrough = texts[0];

		clickTrackings.addAll(Arrays.asList(XmlUtils.selectDescendantTexts(node, "CompanionClickTracking")));
		
		texts = XmlUtils.selectDescendantTexts(node, "AdParameters");
		if(texts.length > 0) 
			adParameters = texts[0];



		XPath xpath = XPathFactory.newInstance().newXPath();
		// The creative type comes from the first StaticResource only, so HTML and iframe resources
		// never set it.
		NodeList resources = (NodeList)xpath.compile(".//StaticResource").evaluate(node, XPathConstants.NODESET);
		if(resources.getLength() > 0) {
			staticResource = resources.item(0).getTextContent().trim();
			creativeType = XmlUtils.getAttribute(resources.item(0), "creativeType");
		}

		resources = (NodeList)xpath.compile(".//HTMLResource").evaluate(node, XPathConstants.NODESET);			
		if (resources.getLength() > 0) 
			htmlResource = resources.item(0).getTextContent().trim();
		
		resources = (NodeList)xpath.compile(".//IframeResource").evaluate(node, XPathConstants.NODESET);			
		if (resources.getLength() > 0) 
			iframeResource = resources.item(0).getTextContent().trim();
	}

	public String getCreativeType() {
		return creativeType;
	}

	public String getStaticResource() {
		return staticResource;
	}

	
	
}
