/*
 * Defines the base for analytics log nodes. Each subclass supplies a type string and an optional
 * JSON payload. Two nodes are equal when their types match and their payloads are both null or
 * print to the same JSON text.
 */
package analytics.nodes;

import java.util.Arrays;

import org.json.JSONObject;

public abstract class LogNode {

    public abstract String getType();
    public abstract JSONObject getPayload();

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LogNode)) {
            return false;
        }
        LogNode lNode = (LogNode) obj;

        return getType().equals(lNode.getType()) &&  ((getPayload() == null ? (lNode.getPayload() == null) : (lNode.getPayload() != null && getPayload().toString().equals(lNode.getPayload().toString()))));
    }

    @Override
    public int hashCode() {
        // Hashes the payload's text rather than the JSONObject, so the hash agrees with equals.
        return Arrays.hashCode(new Object[]{getType(), getPayload() == null ? null : getPayload().toString()});
    }
}
