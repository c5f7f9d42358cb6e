// Stand-in for the Open Measurement SDK's impression types, not the real SDK.
package d.c.a.a.d.b;

/**
 * Library has more.
 */
public enum ImpressionType {
    LOADED,
    BEGIN_TO_RENDER
}
