// Stand-in for the Open Measurement SDK's event owners, not the real SDK.
package d.c.a.a.d.b;

public enum Owner {
    NATIVE,
    JAVASCRIPT,
    NONE
}
