/*
 * Integer identifier constants grouped by name prefix, their values rising with declaration order
 * from 0x7f07007b to 0x7f0700f6 with no value repeated. All but two are compile-time constants
 * that the compiler copies into each class that reads them. ic_fullscreen and ic_fullscreen_exit
 * are blank finals set in the static block, so callers read them from this class at run time.
 */
package app.res;

public final class DrawableIds {
  /**
   * These nineteen common_ fields take 0x7f07007b through 0x7f07008d without gaps, one value per
   * field in declaration order.
   */
  public static final int common_full_open_on_phone = 0x7f07007b;

  public static final int common_google_signin_btn_icon_dark = 0x7f07007c;

  public static final int common_google_signin_btn_icon_dark_focused = 0x7f07007d;

  public static final int common_google_signin_btn_icon_dark_normal = 0x7f07007e;

  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f07007f;

  public static final int common_google_signin_btn_icon_disabled = 0x7f070080;

  public static final int common_google_signin_btn_icon_light = 0x7f070081;

  public static final int common_google_signin_btn_icon_light_focused = 0x7f070082;

  public static final int common_google_signin_btn_icon_light_normal = 0x7f070083;

  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f070084;

  public static final int common_google_signin_btn_text_dark = 0x7f070085;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f070086;

  public static final int common_google_signin_btn_text_dark_normal = 0x7f070087;

  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f070088;

  public static final int common_google_signin_btn_text_disabled = 0x7f070089;

  public static final int common_google_signin_btn_text_light = 0x7f07008a;

  public static final int common_google_signin_btn_text_light_focused = 0x7f07008b;

  public static final int common_google_signin_btn_text_light_normal = 0x7f07008c;

  public static final int common_google_signin_btn_text_light_normal_background = 0x7f07008d;

  /**
   * The exo_ block starts at 0x7f070090, skipping 0x7f07008e and 0x7f07008f, then rises by one per
   * field across its thirty-nine entries up to 0x7f0700b6.
   */
  public static final int exo_controls_fastforward = 0x7f070090;

  public static final int exo_controls_fullscreen_enter = 0x7f070091;

  public static final int exo_controls_fullscreen_exit = 0x7f070092;

  public static final int exo_controls_next = 0x7f070093;

  public static final int exo_controls_pause = 0x7f070094;

  public static final int exo_controls_play = 0x7f070095;

  public static final int exo_controls_previous = 0x7f070096;

  public static final int exo_controls_repeat_all = 0x7f070097;

  public static final int exo_controls_repeat_off = 0x7f070098;

  public static final int exo_controls_repeat_one = 0x7f070099;

  public static final int exo_controls_rewind = 0x7f07009a;

  public static final int exo_controls_shuffle_off = 0x7f07009b;

  public static final int exo_controls_shuffle_on = 0x7f07009c;

  public static final int exo_controls_vr = 0x7f07009d;

  public static final int exo_edit_mode_logo = 0x7f07009e;

  public static final int exo_icon_circular_play = 0x7f07009f;

  public static final int exo_icon_fastforward = 0x7f0700a0;

  public static final int exo_icon_fullscreen_enter = 0x7f0700a1;

  public static final int exo_icon_fullscreen_exit = 0x7f0700a2;

  public static final int exo_icon_next = 0x7f0700a3;

  public static final int exo_icon_pause = 0x7f0700a4;

  public static final int exo_icon_play = 0x7f0700a5;

  public static final int exo_icon_previous = 0x7f0700a6;

  public static final int exo_icon_repeat_all = 0x7f0700a7;

  public static final int exo_icon_repeat_off = 0x7f0700a8;

  public static final int exo_icon_repeat_one = 0x7f0700a9;

  public static final int exo_icon_rewind = 0x7f0700aa;

  public static final int exo_icon_shuffle_off = 0x7f0700ab;

  public static final int exo_icon_shuffle_on = 0x7f0700ac;

  public static final int exo_icon_stop = 0x7f0700ad;

  public static final int exo_icon_vr = 0x7f0700ae;

  public static final int exo_notification_fastforward = 0x7f0700af;

  public static final int exo_notification_next = 0x7f0700b0;

  public static final int exo_notification_pause = 0x7f0700b1;

  public static final int exo_notification_play = 0x7f0700b2;

  public static final int exo_notification_previous = 0x7f0700b3;

  public static final int exo_notification_rewind = 0x7f0700b4;

  public static final int exo_notification_small_icon = 0x7f0700b5;

  public static final int exo_notification_stop = 0x7f0700b6;

  /**
   * These two take 0x7f0700bb and 0x7f0700bc, after a gap following 0x7f0700b6.
   */
  public static final int googleg_disabled_color_18 = 0x7f0700bb;

  public static final int googleg_standard_color_18 = 0x7f0700bc;

  /**
   * A blank final with no initializer: Java requires the static block to assign it exactly once.
   * Because it is not a constant expression, callers load it at run time, and it cannot serve as a
   * switch case label.
   */
  public static final int ic_fullscreen;

  public static final int ic_fullscreen_exit;

  /**
   * The twelve notification_ and notify_ fields run from 0x7f0700eb to 0x7f0700f6, one value each.
   */
  public static final int notification_action_background = 0x7f0700eb;

  public static final int notification_bg = 0x7f0700ec;

  public static final int notification_bg_low = 0x7f0700ed;

  public static final int notification_bg_low_normal = 0x7f0700ee;

  public static final int notification_bg_low_pressed = 0x7f0700ef;

  public static final int notification_bg_normal = 0x7f0700f0;

  public static final int notification_bg_normal_pressed = 0x7f0700f1;

  public static final int notification_icon_background = 0x7f0700f2;

  public static final int notification_template_icon_bg = 0x7f0700f3;

  public static final int notification_template_icon_low_bg = 0x7f0700f4;

  public static final int notification_tile_bg = 0x7f0700f5;

  public static final int notify_panel_notification_icon_bg = 0x7f0700f6;

  // Assigned here, so these values are not compile-time constants
  static {
    // 0x7f0700c6 and 0x7f0700c7 lie between googleg_standard_color_18 and
    // notification_action_background, so values still rise in declaration order. Editing them here
    // reaches callers without recompiling them, unlike the constants above, whose values are fixed
    // into callers at compile time.
    ic_fullscreen = 0x7f0700c6;
    ic_fullscreen_exit = 0x7f0700c7;
  }
}
