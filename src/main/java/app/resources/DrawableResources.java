/*
 * Integer resource ids for the video player's buttons, seek bar and circle icons. Ids given inline
 * are compile-time constants and are copied into calling code when it is compiled. The circle ids
 * assigned in the static block are read from this class at run time.
 */
package app.resources;

public final class DrawableResources {
	/**
	 * Blank finals like this one cannot be used as switch case labels, because their values are
	 * fixed only when the static block runs.
	 */
	public static final int min_pause_circle;
	public static final int min_play_circle;
	public static final int min_repeat_circle;
	public static final int pause_btn2 = 2131165432;
	public static final int min_fullscreen_on_circle;
	public static final int min_fullscreen_off_circle;
	public static final int min_audio_on_circle;
	public static final int min_audio_off_circle;
	public static final int pause_btn = 2131165431;
	public static final int play_btn = 2131165433;
	public static final int play_btn2 = 2131165434;
	public static final int repeat_btn = 2131165436;
	public static final int repeat_btn2 = 2131165437;
	public static final int stop_btn = 2131165444;
	public static final int stop_btn2 = 2131165445;
	public static final int fullscreen_on_btn = 2131165369;
	public static final int fullscreen_off_btn = 2131165367;
	public static final int fullscreen_on_btn2 = 2131165370;
	public static final int fullscreen_off_btn2 = 2131165368;
	public static final int sound_on_btn2 = 2131165443;
	public static final int sound_off_btn2 = 2131165441;
	public static final int sound_on = 2131165442;
	public static final int sound_off = 2131165440;
	public static final int big_play_btn = 2131165272;
	public static final int big_play_btn2 = 2131165273;
	public static final int big_pause_btn = 2131165270;
	public static final int big_pause_btn2 = 2131165271;
	public static final int big_repeat_btn = 2131165274;
	public static final int big_repeat_btn2 = 2131165275;
	public static final int min_seekbar = 2131165418;
	public static final int po_seekbar = 2131165435;
	public static final int seek_bar_indicator = 2131165438;
	public static final int seekbar_thumb = 2131165439;
	/**
	 * The ic_ circle ids differ from the min_ circle ids above, so callers choose between the two
	 * icon sets by which fields they read.
	 */
	public static final int ic_audio_off_circle;
	public static final int ic_audio_on_circle;
	public static final int ic_fullscreen_off_circle;
	public static final int ic_fullscreen_on_circle;
	public static final int ic_pause_circle;
	public static final int ic_play_circle;
	public static final int ic_repeat_circle;
	public static final int common_full_open_on_phone = 2131165307;

	static {
		// Every blank final declared above must be assigned exactly once in this block, or the
		// class does not compile.
		ic_audio_off_circle = 2131165374;
		ic_audio_on_circle = 2131165375;
		ic_fullscreen_off_circle = 2131165384;
		ic_fullscreen_on_circle = 2131165385;
		ic_pause_circle = 2131165390;
		ic_play_circle = 2131165392;
		ic_repeat_circle = 2131165394;
		min_audio_off_circle = 2131165411;
		min_audio_on_circle = 2131165412;
		min_fullscreen_off_circle = 2131165413;
		min_fullscreen_on_circle = 2131165414;
		min_pause_circle = 2131165415;
		min_play_circle = 2131165416;
		min_repeat_circle = 2131165417;
	}
}
