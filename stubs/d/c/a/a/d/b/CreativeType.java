// Stand-in for the Open Measurement SDK's creative types, not the real SDK.
package d.c.a.a.d.b;

/**
 * Lacks AUDIO, DEFINED_BY_JAVASCRIPT.
 */
public enum CreativeType {
    HTML_DISPLAY,
    NATIVE_DISPLAY,
    VIDEO
}
