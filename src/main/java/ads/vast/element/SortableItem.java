/*
 * Builds the common part of a VAST Ad from its InLine or Wrapper node: the pod sequence,
 * impression URLs, Linear creatives, companions and verifications. Each item is parsed by its own
 * class from the nodes an XPath query returns. The lists are created empty at declaration, so the
 * no-argument constructor that ErrorAd uses yields an item with no content and a null sequence.
 */
package ads.vast.element;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Content shared by the InLine and Wrapper elements of an Ad, and the sequence of that Ad in its pod.
 */
public class SortableItem {
	private String sequence;
	private ArrayList<String> impressions = new ArrayList<>();
	private ArrayList<LinearCreative> linearCreatives = new ArrayList<>();
	private ArrayList<Companion> companions = new ArrayList<>();
	private ArrayList<Verification> verifications = new ArrayList<>();

	public SortableItem() {
	}

	/**
	 * @param node the InLine or Wrapper element; its parent Ad element holds the sequence.
	 */
	public SortableItem(Node node) throws XPathExpressionException {
		// A Document node has no attributes, so an InLine node with no Ad element above it keeps a
		// null sequence.
		if (node.getParentNode() != null && node.getParentNode().getAttributes() != null) {
			sequence = XmlUtils.getAttribute(node.getParentNode(), "sequence");
		}
		impressions.addAll(Arrays.asList(XmlUtils.selectTexts(node, "Impression", true)));

		// The "./" paths follow only this node's own Creatives children, never creatives of
		// another Ad.
		NodeList nodes = XmlUtils.selectNodes(node, "./Creatives/Creative/Linear");
		for (int i = 0; i < nodes.getLength(); i++) {
			linearCreatives.add(new LinearCreative(nodes.item(i)));
		}
		nodes = XmlUtils.selectNodes(node, "./Creatives/Creative/CompanionAds/Companion");
		for (int i = 0; i < nodes.getLength(); i++) {
			companions.add(new Companion(nodes.item(i)));
		}
		// VAST 4.1 puts AdVerifications in the Ad, VAST 3 in an Extension.
		nodes = XmlUtils.selectNodes(node, ".//AdVerifications/Verification");
		for (int i = 0; i < nodes.getLength(); i++) {
			verifications.add(new Verification(nodes.item(i)));
		}
	}

	public String getSequence() {
		return sequence;
	}

	/**
	 * The getters return the stored lists themselves, so a caller's change alters this item.
	 */
	public List<String> getImpressions() {
		return impressions;
	}

	public List<LinearCreative> getLinearCreatives() {
		return linearCreatives;
	}

	public List<Companion> getCompanions() {
		return companions;
	}

	public List<Verification> getVerifications() {
		return verifications;
	}
}
