/*
 * Integer resource ids for video dimensions; the two assigned in the static block are not
 * compile-time constants, so callers read them at run time.
 */
package app.resources;

public final class DimenResources {
	public static final int min_video_container_size;
	public static final int video_container_size;
	public static final int video_element_margin = 2131099825;
	public static final int video_button_size = 2131099823;
	public static final int video_text_size = 2131099826;
	public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099774;

	static {
		min_video_container_size = 2131099795;
		video_container_size = 2131099824;
	}
}
