/*
 * Gives fixed int identifiers to named entries, grouped by prefixes such as
 * common_google_play_services_, exo_, fallback_menu_item_ and sas_. Most fields get their value
 * inline, so they are constant expressions that javac copies into any class that reads them. The
 * seven sas_transparencyreport_ fields are blank finals filled by the static initializer, so reads
 * of them go through this class and first trigger its initialization. No field changes after class
 * initialization.
 */
package app.res;

/**
 * Holds only static fields, and nothing in the class uses an instance.
 */
public final class ResourceIds {
    /**
     * Values rise with declaration order and no two are equal, but they are not contiguous:
     * app_name is 2131558441 while the next field is 2131558467, a step of 26.
     */
    public static final int app_name=2131558441;
    public static final int common_google_play_services_enable_button=2131558467;
    public static final int common_google_play_services_enable_text=2131558468;
    public static final int common_google_play_services_enable_title=2131558469;
    public static final int common_google_play_services_install_button=2131558470;
    public static final int common_google_play_services_install_text=2131558471;
    public static final int common_google_play_services_install_title=2131558472;
    public static final int common_google_play_services_notification_channel_name=2131558473;
    public static final int common_google_play_services_notification_ticker=2131558474;
    public static final int common_google_play_services_unknown_issue=2131558475;
    public static final int common_google_play_services_unsupported_text=2131558476;
    public static final int common_google_play_services_update_button=2131558477;
    public static final int common_google_play_services_update_text=2131558478;
    public static final int common_google_play_services_update_title=2131558479;
    public static final int common_google_play_services_updating_text=2131558480;
    public static final int common_google_play_services_wear_update_text=2131558481;
    public static final int common_open_on_phone=2131558482;
    public static final int common_signin_button_text=2131558483;
    public static final int common_signin_button_text_long=2131558484;
    public static final int copy_toast_msg=2131558485;
    /**
     * copy_toast_msg ends one run at 2131558485 and the exo_ group starts at 2131558490, leaving
     * four numbers unused between them.
     */
    public static final int exo_controls_fastforward_description=2131558490;
    public static final int exo_controls_fullscreen_description=2131558491;
    public static final int exo_controls_hide=2131558492;
    public static final int exo_controls_next_description=2131558493;
    public static final int exo_controls_pause_description=2131558494;
    public static final int exo_controls_play_description=2131558495;
    public static final int exo_controls_previous_description=2131558496;
    public static final int exo_controls_repeat_all_description=2131558497;
    public static final int exo_controls_repeat_off_description=2131558498;
    public static final int exo_controls_repeat_one_description=2131558499;
    public static final int exo_controls_rewind_description=2131558500;
    public static final int exo_controls_show=2131558501;
    public static final int exo_controls_shuffle_off_description=2131558502;
    public static final int exo_controls_shuffle_on_description=2131558503;
    public static final int exo_controls_stop_description=2131558504;
    public static final int exo_controls_vr_description=2131558505;
    public static final int exo_download_completed=2131558506;
    public static final int exo_download_description=2131558507;
    public static final int exo_download_downloading=2131558508;
    public static final int exo_download_failed=2131558509;
    public static final int exo_download_notification_channel_name=2131558510;
    public static final int exo_download_removing=2131558511;
    public static final int exo_item_list=2131558512;
    public static final int exo_track_bitrate=2131558513;
    public static final int exo_track_mono=2131558514;
    public static final int exo_track_resolution=2131558515;
    public static final int exo_track_role_alternate=2131558516;
    public static final int exo_track_role_closed_captions=2131558517;
    public static final int exo_track_role_commentary=2131558518;
    public static final int exo_track_role_supplementary=2131558519;
    public static final int exo_track_selection_auto=2131558520;
    public static final int exo_track_selection_none=2131558521;
    public static final int exo_track_selection_title_audio=2131558522;
    public static final int exo_track_selection_title_text=2131558523;
    public static final int exo_track_selection_title_video=2131558524;
    public static final int exo_track_stereo=2131558525;
    public static final int exo_track_surround=2131558526;
    public static final int exo_track_surround_5_point_1=2131558527;
    public static final int exo_track_surround_7_point_1=2131558528;
    public static final int exo_track_unknown=2131558529;
    public static final int fallback_menu_item_copy_link=2131558533;
    public static final int fallback_menu_item_open_in_browser=2131558534;
    public static final int fallback_menu_item_share_link=2131558535;
    /**
     * The sas_ group jumps from 2131558535 to 2131558588. After its inline values end at
     * 2131558596, it continues at 2131558597 in the static initializer, so the numbering stays
     * unbroken across the two ways of assignment.
     */
    public static final int sas_native_video_close_button_label=2131558588;
    public static final int sas_native_video_download_button_label=2131558589;
    public static final int sas_native_video_more_info_button_label=2131558590;
    public static final int sas_native_video_replay_button_label=2131558591;
    public static final int sas_native_video_watch_button_label=2131558592;
    public static final int sas_preview_refresh_label=2131558593;
    public static final int sas_preview_stop_label=2131558594;
    public static final int sas_preview_tab_default_label=2131558595;
    public static final int sas_preview_tab_ko_label=2131558596;
    /**
     * Declared without a value, these blank finals must each be assigned exactly once in the
     * static block below, or the class fails to compile. Because they are not constant
     * expressions, they cannot serve as switch case labels, and changing them only needs this
     * class rebuilt, not its callers.
     */
    public static final int sas_transparencyreport_dialog_cannot_send_report_email;
    public static final int sas_transparencyreport_dialog_report_button_cancel;
    public static final int sas_transparencyreport_dialog_report_button_send;
    public static final int sas_transparencyreport_dialog_report_message;
    public static final int sas_transparencyreport_dialog_report_title;
    public static final int sas_transparencyreport_mail_body;
    public static final int sas_transparencyreport_mail_title;
    /**
     * The last id, 2131558612, comes after the static-initializer values that end at 2131558603,
     * leaving eight unused numbers between them.
     */
    public static final int status_bar_notification_info_overflow=2131558612;

    // Assigned at class initialization, so these ids are not compile-time constants
    static {
        // The order of assignments here does not matter to readers, since no other class sees
        // these fields until this whole block has finished.
        sas_transparencyreport_dialog_cannot_send_report_email=2131558597;
        sas_transparencyreport_dialog_report_button_cancel=2131558598;
        sas_transparencyreport_dialog_report_button_send=2131558599;
        sas_transparencyreport_dialog_report_message=2131558600;
        sas_transparencyreport_dialog_report_title=2131558601;
        sas_transparencyreport_mail_body=2131558602;
        // mail_title takes 2131558603, the highest value set in this block and one above
        // mail_body.
        sas_transparencyreport_mail_title=2131558603;
    }
}
