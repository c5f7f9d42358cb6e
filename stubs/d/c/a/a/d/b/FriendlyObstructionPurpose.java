// Stand-in for the Open Measurement SDK's friendly obstruction purposes, not the real SDK.
package d.c.a.a.d.b;

public enum FriendlyObstructionPurpose {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}
