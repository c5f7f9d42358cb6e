/*
 * A wrapper ad that also keeps the first VASTAdTagURI text, plus a depth that stays 0 until
 * setDepth is called.
 */
package ads.vast.element;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;

public class WrapperAd extends SortableItem {	
	private int depth = 0;
	private String tagUri;
	
	public WrapperAd(Node node) throws XPathExpressionException {
		super(node);
		tagUri = XmlUtils.selectFirstText(node, "VASTAdTagURI");
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}
	
	public int getDepth() {
		return depth;
	}
			
	public String getTagUri() {
		return tagUri;
	}
}
