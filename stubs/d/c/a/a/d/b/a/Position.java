// Stand-in for the Open Measurement SDK's ad positions, not the real SDK.
package d.c.a.a.d.b.a;

/**
 * Library has more.
 */
public enum Position {
    STANDALONE
}
