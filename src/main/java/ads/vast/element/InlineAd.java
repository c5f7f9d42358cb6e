/*
 * An inline ad whose parsing is left entirely to the SortableItem constructor.
 */
package ads.vast.element;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;

public class InlineAd extends SortableItem {

	/* InLine tag elements */
	public InlineAd(Node node) throws XPathExpressionException {
		super(node);

	}
}
