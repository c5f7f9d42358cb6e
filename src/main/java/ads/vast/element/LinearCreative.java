/*
 * Builds a linear creative from its XML element. It takes the first ClickThrough, Duration and
 * AdParameters texts, every Tracking descendant, every ClickTracking text and the skipoffset
 * attribute. It then gathers media and interactive files that have a non-empty URL and pass
 * validation. selectMediaFile passes that array to MediaFileSelector to choose one.
 */
package ads.vast.element;

import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LinearCreative extends AdBase {
  private String adParameters;
  /**
   * Media files come first and interactive files after them, each group in document order.
   */
  Candidate[] mediaFiles;
  private String duration;
  private String skipOffset;

  LinearCreative() {
  }

  public String getAdParameters() {
    return adParameters;
  }

  public String getDuration() {
    return duration;
  }

  public Candidate selectMediaFile() {
    return new MediaFileSelector(Arrays.asList(mediaFiles)).select();
  }

  public String getSkipOffset() {
    return skipOffset;
  }

  public LinearCreative(Node xml) throws XPathExpressionException {
    // The base constructor reads the id and the UniversalAdId children from the parent node, so
    // those values belong to the enclosing element rather than this one.
    super(xml.getParentNode());
    final String[] clickThroughUrls = XmlUtils.selectDescendantTexts(xml, "ClickThrough");
    if (clickThroughUrls != null && clickThroughUrls.length > 0) {
      this.clickThrough = clickThroughUrls[0];
    }
    final NodeList trackingNodes = XmlUtils.selectNodes(xml, ".//Tracking");
    for (int i = 0; i < trackingNodes.getLength(); i++) {
      trackings.add(new XmlEvent(trackingNodes.item(i)));
    }
    final String[] clickTrackings = XmlUtils.selectDescendantTexts(xml, "ClickTracking");
    if (clickTrackings != null) {
      this.clickTrackings.addAll(Arrays.asList(clickTrackings));
    }
    final String[] durations = XmlUtils.selectDescendantTexts(xml, "Duration");
    if (durations.length > 0) {
      this.duration = durations[0];
    }
    final String[] adParameterTexts = XmlUtils.selectDescendantTexts(xml, "AdParameters");
    if (adParameterTexts.length > 0) {
      this.adParameters = adParameterTexts[0];
    }
    // skipoffset is read directly as an attribute of this element and stays null when it is
    // absent.
    final Node skipOffsetNode = xml.getAttributes().getNamedItem("skipoffset");
    if(skipOffsetNode != null){
      skipOffset = skipOffsetNode.getNodeValue();
    }
    NodeList fileNodes = XmlUtils.selectNodes(xml, "./MediaFiles/MediaFile");
    final ArrayList<Candidate> candidates = new ArrayList<>();
    for (int i = 0; i < fileNodes.getLength(); i++) {
      final Candidate candidate = new Candidate(fileNodes.item(i));
      // A candidate is dropped if its URL is null or empty, or if it fails isValidMediaFile.
      if (candidate.getUrl() != null && candidate.getUrl().length() > 0 && candidate.isValidMediaFile()) {
        candidates.add(candidate);
      }
    }
    fileNodes = XmlUtils.selectNodes(xml,"./MediaFiles/InteractiveCreativeFile");
    for (int i = 0; i < fileNodes.getLength(); i++) {
      final Candidate candidate = new Candidate(fileNodes.item(i));
      if (candidate.getUrl() != null && candidate.getUrl().length() > 0 && candidate.isValidInteractiveFile()) {
        candidates.add(candidate);
      }
    }
    // If no candidates pass, mediaFiles becomes an empty array, not null.
    this.mediaFiles = candidates.toArray(new Candidate[0]);
  }
}
