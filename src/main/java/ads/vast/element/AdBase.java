/*
 * Holds the state shared by ad elements parsed from an XML node: an id, a click-through URL,
 * tracking events, click-tracking URLs and registry ids. The XML constructor fills only the id and
 * registry ids, and subclasses fill the rest. The getters return the field lists themselves.
 */
package ads.vast.element;

import java.util.ArrayList;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class AdBase implements AdNode {
  protected int adId = -1;
  protected String clickThrough;
  protected ArrayList<XmlEvent> trackings = new ArrayList<XmlEvent>();
  protected ArrayList<String> clickTrackings = new ArrayList<String>();
  protected ArrayList<RegistryId> universalAdIds = new ArrayList<RegistryId>();
  AdBase() {
  }

  public AdBase(Node xml) throws XPathExpressionException {
    try {
      // If the id attribute cannot be read or parsed, the exception is swallowed and adId stays at
      // -1.
      this.adId = Integer.parseInt(XmlUtils.getAttribute(xml, "id"));
    } catch (Exception e) {
    }
    final NodeList universalAdIdNodes = XmlUtils.selectNodes(xml, "./UniversalAdId");
    for (int i = 0; i < universalAdIdNodes.getLength(); i++) {
      universalAdIds.add(new RegistryId(universalAdIdNodes.item(i)));
    }
  }

  public String getClickThrough() {
    return clickThrough;
  }

  public ArrayList<String> getClickTrackings() {
    return clickTrackings;
  }

  public ArrayList<XmlEvent> getTrackings() {
    return trackings;
  }

}
