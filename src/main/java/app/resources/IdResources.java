/*
 * Integer view ids for the player overlay controls, the user control area, the progress overlay
 * and the layout containers.
 */
package app.resources;

public final class IdResources {
	/**
	 * Assigned in the static block below, so unlike the inline ids it is not a compile-time
	 * constant and cannot serve as a case label.
	 */
	public static final int user_control_background;
	public static final int player_overlay_button_skip;
	public static final int player_overlay_fullscreen;
	public static final int player_overlay_audio;
	public static final int player_overlay_play;
	public static final int player_overlay_time;
	public static final int player_overlay_seekbar;
	public static final int player_overlay_length;
	public static final int user_control_container = 2131231041;
	public static final int progress_overlay = 2131230950;
	public static final int adjust_width = 2131230789;
	public static final int adjust_height = 2131230788;
	public static final int none = 2131230924;
	public static final int left_container = 2131230906;
	public static final int right_container = 2131230954;
	public static final int item_touch_helper_previous_elevation = 2131230903;

	static {
		// Each player overlay id is set here exactly once; the order differs from the
		// declarations, which Java allows.
		player_overlay_audio = 2131230938;
		player_overlay_button_skip = 2131230939;
		player_overlay_fullscreen = 2131230940;
		player_overlay_length = 2131230941;
		player_overlay_play = 2131230942;
		player_overlay_seekbar = 2131230943;
		player_overlay_time = 2131230944;
		user_control_background = 2131231040;
	}
}
