/*
 * Static helpers for reading DOM nodes: XPath selection of nodes and their trimmed texts,
 * attribute reads with fallbacks, and writing a node out as an XML string. selectFirstText goes
 * through selectDescendantTexts into selectTexts, which builds a relative expression and calls
 * selectNodes. One XPath and one Transformer are shared by every caller. The two methods that use
 * them, selectNodes and nodeToString, are synchronized on the class, so one thread at a time
 * touches each.
 */
package ads.vast.element;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlUtils {

    private final static XPath xpath = XPathFactory.newInstance().newXPath();

    private static Transformer transformer;

    static {
        try {
            // If creation fails, only the stack trace is printed and transformer stays null;
            // nodeToString then catches the resulting exception and returns an empty string.
            transformer = TransformerFactory.newInstance().newTransformer();
        } catch (TransformerConfigurationException tce) {
            tce.printStackTrace();
        }
    }

    public synchronized static NodeList selectNodes(Node element, String xpathExpr) throws XPathExpressionException {
        XPathExpression expr = xpath.compile(xpathExpr);
        return (NodeList) expr.evaluate(element, XPathConstants.NODESET);
    }

    public static String[] selectTexts(
            Node element,
            String xpathExpr,
            boolean onlyFirstLevelChildren
    ) throws XPathExpressionException {
        // For a simple name, "./" matches direct children of element and ".//" any descendant;
        // e.g. "Tracking" with false becomes ".//Tracking".
        NodeList nodes =
                selectNodes(element, (onlyFirstLevelChildren ? "./" : ".//") + xpathExpr);
        int len = nodes.getLength();
        String[] result = new String[len];
        for (int i = 0; i < len; i++) {
            result[i] = nodes.item(i).getTextContent().trim();
        }
        return result;
    }

    public static String selectFirstText(Node element, String xpathExpr)
            throws XPathExpressionException {
        String[] result = selectDescendantTexts(element, xpathExpr);
        // No match gives null rather than an empty string.
        return result != null && result.length > 0 ? result[0] : null;
    }

    public static String[] selectDescendantTexts(Node element, String xpathExpr)
            throws XPathExpressionException {
        return selectTexts(element, xpathExpr, false);
    }

    public static float getFloatAttribute(Node element, String attrName,
                                          float fallback) {
        String val = getAttribute(element, attrName);
        if (val != null) {
            try {
                // e.g. "1.5" gives 1.5f, while "abc" or a missing attribute gives fallback.
                return Float.parseFloat(val);
            } catch (NumberFormatException e) {
                // return fallback
            }
        }
        return fallback;
    }

    public static boolean getBooleanAttribute(Node element, String attrName,
                                              boolean fallback) {
        String val = getAttribute(element, attrName);
        if (val != null) {
            try {
                // Once the attribute is present the fallback is never used: parseBoolean gives
                // true only for "true" in any letter case and false for anything else.
                return Boolean.parseBoolean(val);
            } catch (NumberFormatException e) {
                // return fallback
            }
        }
        return fallback;
    }

    public synchronized static String nodeToString(Node element) {
        StringWriter writer = new StringWriter();
        try {
            // Leaves out the XML declaration, so the output is just the node's markup.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.transform(new DOMSource(element), new StreamResult(writer));
        } catch (Throwable e) {
            // Any failure prints this line and returns whatever the writer holds so far, possibly
            // an empty string.
            System.out.println("nodeToString Transformer Exception");
        }
        return writer.toString();
    }

    public static String getAttribute(Node element, String attrName) {
        NamedNodeMap attrs = element.getAttributes();
        Node attr = attrs.getNamedItem(attrName);
        // A missing attribute yields null, which the typed readers above treat as the cue to
        // return their fallback.
        return attr != null ? attr.getNodeValue() : null;
    }
}
