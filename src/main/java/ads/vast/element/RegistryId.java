/*
 * Reads a registry identifier from a DOM node: the registry name from the idRegistry attribute,
 * and the value from the node's trimmed text, falling back to the idValue attribute when that text
 * is empty. Equality and hashing compare both fields, either of which may be null.
 */
package ads.vast.element;

import java.util.Objects;

import org.w3c.dom.Node;

public class RegistryId implements AdNode {

    private String registryName;
    private String valueId;

    public RegistryId(Node node) {
        this.registryName = XmlUtils.getAttribute(node, "idRegistry");
        this.valueId = XmlUtils.getAttribute(node, "idValue");
        String text = node.getTextContent().trim();
        // Non-empty text wins over the attribute; e.g. idValue="a" with text " b " gives valueId
        // "b".
        if (text.length() > 0) {
            this.valueId = text;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RegistryId that = (RegistryId) o;
        return Objects.equals(registryName, that.registryName) &&
                Objects.equals(valueId, that.valueId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(registryName, valueId);
    }
}
