// Stand-in for the Open Measurement SDK's interaction types, not the real SDK.
package d.c.a.a.d.b.a;

public enum InteractionType {
    /**
     * Lacks INVITATION_ACCEPTED.
     */
    CLICK
}
