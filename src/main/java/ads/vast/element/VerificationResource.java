/*
 * Holds a verification script's kind and its trimmed URL text.
 */
package ads.vast.element;

import org.w3c.dom.Node;

/**
 * A JavaScriptResource or ExecutableResource of a Verification.
 */
public class VerificationResource implements AdNode {

	public enum ResourceType {
		JAVASCRIPT,
		EXECUTABLE
	}

	private ResourceType type;
	private String url;

	public VerificationResource(Node node) {
		// Any element name other than JavaScriptResource becomes EXECUTABLE.
		type = "JavaScriptResource".equals(node.getNodeName()) ? ResourceType.JAVASCRIPT : ResourceType.EXECUTABLE;
		url = node.getTextContent().trim();
	}

	public ResourceType getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}
}
