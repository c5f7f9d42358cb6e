// Stand-in for the Open Measurement SDK's player states, not the real SDK.
package d.c.a.a.d.b.a;

/**
 * Library has more.
 */
public enum PlayerState {
    NORMAL,
    FULLSCREEN
}
