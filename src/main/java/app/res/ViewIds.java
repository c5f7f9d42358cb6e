/*
 * Integer identifier constants whose values rise with declaration order from 0x7f080009 to
 * 0x7f080147, with no value repeated. Every value here begins 0x7f08, while every value in
 * DrawableIds begins 0x7f07, so the two classes share no value. Most fields are compile-time
 * constants copied into callers when those are compiled. The thirteen sas_ fields are blank finals
 * set in the static block, so callers read them from this class at run time and cannot use them as
 * switch case labels.
 */
package app.res;

public final class ViewIds {
  /**
   * The thirty-three accessibility_ fields take 0x7f080009 through 0x7f080029 without gaps. Values
   * follow the text order of the names, not the number in the suffix:
   * accessibility_custom_action_10 is 0x7f08000c, while accessibility_custom_action_2 is
   * 0x7f080016.
   */
  public static final int accessibility_action_clickable_span = 0x7f080009;

  public static final int accessibility_custom_action_0 = 0x7f08000a;

  public static final int accessibility_custom_action_1 = 0x7f08000b;

  public static final int accessibility_custom_action_10 = 0x7f08000c;

  public static final int accessibility_custom_action_11 = 0x7f08000d;

  public static final int accessibility_custom_action_12 = 0x7f08000e;

  public static final int accessibility_custom_action_13 = 0x7f08000f;

  public static final int accessibility_custom_action_14 = 0x7f080010;

  public static final int accessibility_custom_action_15 = 0x7f080011;

  public static final int accessibility_custom_action_16 = 0x7f080012;

  public static final int accessibility_custom_action_17 = 0x7f080013;

  public static final int accessibility_custom_action_18 = 0x7f080014;

  public static final int accessibility_custom_action_19 = 0x7f080015;

  public static final int accessibility_custom_action_2 = 0x7f080016;

  public static final int accessibility_custom_action_20 = 0x7f080017;

  public static final int accessibility_custom_action_21 = 0x7f080018;

  public static final int accessibility_custom_action_22 = 0x7f080019;

  public static final int accessibility_custom_action_23 = 0x7f08001a;

  public static final int accessibility_custom_action_24 = 0x7f08001b;

  public static final int accessibility_custom_action_25 = 0x7f08001c;

  public static final int accessibility_custom_action_26 = 0x7f08001d;

  public static final int accessibility_custom_action_27 = 0x7f08001e;

  public static final int accessibility_custom_action_28 = 0x7f08001f;

  public static final int accessibility_custom_action_29 = 0x7f080020;

  public static final int accessibility_custom_action_3 = 0x7f080021;

  public static final int accessibility_custom_action_30 = 0x7f080022;

  public static final int accessibility_custom_action_31 = 0x7f080023;

  public static final int accessibility_custom_action_4 = 0x7f080024;

  public static final int accessibility_custom_action_5 = 0x7f080025;

  public static final int accessibility_custom_action_6 = 0x7f080026;

  public static final int accessibility_custom_action_7 = 0x7f080027;

  public static final int accessibility_custom_action_8 = 0x7f080028;

  public static final int accessibility_custom_action_9 = 0x7f080029;

  /**
   * From here values keep rising but with gaps; e.g. action0 is 0x7f08002a and action_container is
   * 0x7f080032, and no field holds a value in between.
   */
  public static final int action0 = 0x7f08002a;

  public static final int action_container = 0x7f080032;

  public static final int action_divider = 0x7f080034;

  public static final int action_image = 0x7f080035;

  public static final int action_text = 0x7f08003b;

  public static final int actions = 0x7f08003c;

  public static final int adjust_height = 0x7f080044;

  public static final int adjust_width = 0x7f080045;

  public static final int always = 0x7f080049;

  public static final int async = 0x7f08004b;

  public static final int auto = 0x7f08004c;

  public static final int blocking = 0x7f080050;

  public static final int bottom = 0x7f080051;

  public static final int browser_actions_header_text = 0x7f080055;

  public static final int browser_actions_menu_item_icon = 0x7f080056;

  public static final int browser_actions_menu_item_text = 0x7f080057;

  public static final int browser_actions_menu_items = 0x7f080058;

  public static final int browser_actions_menu_view = 0x7f080059;

  public static final int cancel_action = 0x7f08005c;

  public static final int chronometer = 0x7f080066;

  public static final int dark = 0x7f080079;

  public static final int dialog_button = 0x7f08007c;

  /**
   * end, end_padder and the twenty-four exo_ fields form one run with no gaps, from 0x7f080081 to
   * 0x7f08009a.
   */
  public static final int end = 0x7f080081;

  public static final int end_padder = 0x7f080082;

  public static final int exo_ad_overlay = 0x7f080083;

  public static final int exo_artwork = 0x7f080084;

  public static final int exo_buffering = 0x7f080085;

  public static final int exo_content_frame = 0x7f080086;

  public static final int exo_controller = 0x7f080087;

  public static final int exo_controller_placeholder = 0x7f080088;

  public static final int exo_duration = 0x7f080089;

  public static final int exo_error_message = 0x7f08008a;

  public static final int exo_ffwd = 0x7f08008b;

  public static final int exo_next = 0x7f08008c;

  public static final int exo_overlay = 0x7f08008d;

  public static final int exo_pause = 0x7f08008e;

  public static final int exo_play = 0x7f08008f;

  public static final int exo_position = 0x7f080090;

  public static final int exo_prev = 0x7f080091;

  public static final int exo_progress = 0x7f080092;

  public static final int exo_progress_placeholder = 0x7f080093;

  public static final int exo_repeat_toggle = 0x7f080094;

  public static final int exo_rew = 0x7f080095;

  public static final int exo_shuffle = 0x7f080096;

  public static final int exo_shutter = 0x7f080097;

  public static final int exo_subtitles = 0x7f080098;

  public static final int exo_track_selection_view = 0x7f080099;

  public static final int exo_vr = 0x7f08009a;

  public static final int fill = 0x7f08009f;

  public static final int fit = 0x7f0800a2;

  public static final int fixed_height = 0x7f0800a3;

  public static final int fixed_width = 0x7f0800a4;

  public static final int forever = 0x7f0800a5;

  public static final int icon = 0x7f0800af;

  public static final int icon_group = 0x7f0800b0;

  public static final int icon_only = 0x7f0800b1;

  public static final int info = 0x7f0800b4;

  public static final int italic = 0x7f0800b6;

  public static final int left = 0x7f0800b9;

  public static final int light = 0x7f0800bb;

  /**
   * line1 and line3 hold adjacent values, 0x7f0800bc and 0x7f0800bd.
   */
  public static final int line1 = 0x7f0800bc;

  public static final int line3 = 0x7f0800bd;

  public static final int media_actions = 0x7f0800c2;

  public static final int never = 0x7f0800c9;

  public static final int none = 0x7f0800cc;

  public static final int normal = 0x7f0800cd;

  public static final int notification_background = 0x7f0800ce;

  public static final int notification_main_column = 0x7f0800cf;

  public static final int notification_main_column_container = 0x7f0800d0;

  /**
   * right, right_icon and right_side end at 0x7f0800ec, the value just below the first one
   * assigned in the static block.
   */
  public static final int right = 0x7f0800e9;

  public static final int right_icon = 0x7f0800eb;

  public static final int right_side = 0x7f0800ec;

  /**
   * A blank final with no initializer: Java requires the static block to assign it exactly once,
   * and leaving it unassigned fails compilation.
   */
  public static final int sas_adview_webview;

  public static final int sas_close_button;

  public static final int sas_native_video_background_image_view;

  public static final int sas_native_video_call_to_action_button;

  public static final int sas_native_video_close_button;

  public static final int sas_native_video_fullscreen_button_container;

  public static final int sas_native_video_info_button;

  public static final int sas_native_video_mute_button;

  public static final int sas_native_video_play_pause_button;

  public static final int sas_native_video_replay_button;

  public static final int sas_native_video_view;

  public static final int sas_parallax_container;

  public static final int sas_rewarded_video_endcard_webview;

  /**
   * Compile-time constants resume at 0x7f080110, above the 0x7f0800ed to 0x7f0800f9 range taken by
   * the sas_ fields.
   */
  public static final int spherical_gl_surface_view = 0x7f080110;

  public static final int standard = 0x7f080115;

  public static final int start = 0x7f080116;

  public static final int status_bar_latest_event_content = 0x7f080117;

  public static final int surface_view = 0x7f08011d;

  /**
   * The eight tag_ fields run without gaps from 0x7f08011f to 0x7f080126, and text and text2
   * continue the run to 0x7f080128.
   */
  public static final int tag_accessibility_actions = 0x7f08011f;

  public static final int tag_accessibility_clickable_spans = 0x7f080120;

  public static final int tag_accessibility_heading = 0x7f080121;

  public static final int tag_accessibility_pane_title = 0x7f080122;

  public static final int tag_screen_reader_focusable = 0x7f080123;

  public static final int tag_transition_group = 0x7f080124;

  public static final int tag_unhandled_key_event_manager = 0x7f080125;

  public static final int tag_unhandled_key_listeners = 0x7f080126;

  public static final int text = 0x7f080127;

  public static final int text2 = 0x7f080128;

  public static final int texture_view = 0x7f08012c;

  public static final int time = 0x7f08012d;

  public static final int title = 0x7f080131;

  public static final int top = 0x7f080138;

  public static final int video_decoder_gl_surface_view = 0x7f080142;

  public static final int when_playing = 0x7f080143;

  public static final int wide = 0x7f080144;

  /**
   * zoom holds the largest value in the class, 0x7f080147.
   */
  public static final int zoom = 0x7f080147;

  // Assigned here, so these values are not compile-time constants
  static {
    // Thirteen values from 0x7f0800ed to 0x7f0800f9, one per sas_ field in declaration order.
    // Because callers read them at run time, editing them here reaches those callers without
    // recompiling them.
    sas_adview_webview = 0x7f0800ed;
    sas_close_button = 0x7f0800ee;
    sas_native_video_background_image_view = 0x7f0800ef;
    sas_native_video_call_to_action_button = 0x7f0800f0;
    sas_native_video_close_button = 0x7f0800f1;
    sas_native_video_fullscreen_button_container = 0x7f0800f2;
    sas_native_video_info_button = 0x7f0800f3;
    sas_native_video_mute_button = 0x7f0800f4;
    sas_native_video_play_pause_button = 0x7f0800f5;
    sas_native_video_replay_button = 0x7f0800f6;
    sas_native_video_view = 0x7f0800f7;
    sas_parallax_container = 0x7f0800f8;
    sas_rewarded_video_endcard_webview = 0x7f0800f9;
  }
}
