/*
 * Holds the two layout ids for the video media overlays, each set once in the static block.
 */
package app.resources;

public final class LayoutResources {
	public static final int min_video_media_overlay;
	public static final int default_video_media_overlay;

	static {
		default_video_media_overlay = 2131427364;
		min_video_media_overlay = 2131427374;
	}
}
