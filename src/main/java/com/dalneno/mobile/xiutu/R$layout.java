/*
 * Maps each layout name to the int ID that Android uses to find that layout in the app's compiled
 * resources. Every ID packs three fields as 0xPPTTEEEE: the package byte 0x7f, the type byte 0x03
 * shared by all layouts here, and a 16-bit entry index. Entries run in name order from 0x0000 with
 * no gaps, so each index is the constant's position in the list. Callers pass these IDs to
 * resource APIs such as setContentView or LayoutInflater.inflate, which resolve them against the
 * packaged resource table.
 */
package com.dalneno.mobile.xiutu;

/**
 * Holds only static final int constants and no methods, and being final it cannot be subclassed.
 * Because the constants are compile-time values, javac copies them into every class that reads
 * them, so a changed value here reaches callers only after they are recompiled.
 */
public final class R$layout {
    /**
     * First entry, index 0x0000. Names sort by character code, so the act_ names come before the
     * activity_ ones: after the shared "act", '_' (0x5F) sorts before 'i' (0x69).
     */
    public static final int act_discover_new = 0x7f030000;
    public static final int act_me_setting_feedback_widget_panda_feedback_reply = 0x7f030001;
    public static final int act_paster_collection = 0x7f030002;
    public static final int act_po_act_list = 0x7f030003;
    public static final int act_po_rank = 0x7f030004;
    public static final int act_po_webview = 0x7f030005;
    public static final int act_preview_zoomable = 0x7f030006;
    public static final int act_tag_edit = 0x7f030007;
    public static final int act_tag_select = 0x7f030008;
    /**
     * The activity_ names fill indexes 0x09 through 0x2b, that is 9 to 43, giving 35 consecutive
     * entries.
     */
    public static final int activity_agreement = 0x7f030009;
    public static final int activity_buddy_add_show = 0x7f03000a;
    public static final int activity_buddy_contacts_layout = 0x7f03000b;
    public static final int activity_buddy_find_show = 0x7f03000c;
    public static final int activity_buddy_follow_header = 0x7f03000d;
    public static final int activity_buddy_follow_show = 0x7f03000e;
    public static final int activity_comment_input = 0x7f03000f;
    public static final int activity_discover_tag_detail = 0x7f030010;
    public static final int activity_discover_tag_detail_title = 0x7f030011;
    public static final int activity_gallery_photo_preview = 0x7f030012;
    public static final int activity_location = 0x7f030013;
    public static final int activity_main = 0x7f030014;
    public static final int activity_me_qr_code = 0x7f030015;
    public static final int activity_me_setting_about = 0x7f030016;
    public static final int activity_me_setting_account_verify = 0x7f030017;
    public static final int activity_me_setting_account_verify_layout_binding_tpos_number = 0x7f030018;
    public static final int activity_me_setting_help_feedback = 0x7f030019;
    public static final int activity_me_setting_layout = 0x7f03001a;
    public static final int activity_me_setting_user_info = 0x7f03001b;
    public static final int activity_me_setting_watermark = 0x7f03001c;
    public static final int activity_me_topic_layout = 0x7f03001d;
    public static final int activity_msg_list = 0x7f03001e;
    public static final int activity_po_crop = 0x7f03001f;
    public static final int activity_po_detail = 0x7f030020;
    public static final int activity_po_paster_choose = 0x7f030021;
    public static final int activity_po_pic_edit = 0x7f030022;
    public static final int activity_po_search_layout = 0x7f030023;
    public static final int activity_po_search_magnify_layout = 0x7f030024;
    public static final int activity_po_send = 0x7f030025;
    public static final int activity_po_send_unlogin = 0x7f030026;
    public static final int activity_po_splash = 0x7f030027;
    public static final int activity_profile_cover = 0x7f030028;
    public static final int activity_tag_po_list = 0x7f030029;
    /**
     * Example of the packing: 0x7f03002a splits into package 0x7f, type 0x03 and entry 0x002a,
     * which is 42, so this is the 43rd layout counting act_discover_new as 0.
     */
    public static final int activity_take_pic = 0x7f03002a;
    public static final int activity_test = 0x7f03002b;
    public static final int baidu_widget_scan_code = 0x7f03002c;
    public static final int baidu_widget_scan_code_backup = 0x7f03002d;
    public static final int baidu_widget_view_common_header_layout = 0x7f03002e;
    public static final int change_password = 0x7f03002f;
    public static final int galley_item = 0x7f030030;
    public static final int login_main = 0x7f030031;
    public static final int login_success = 0x7f030032;
    public static final int paster_main_view = 0x7f030033;
    public static final int paster_popwindow = 0x7f030034;
    public static final int phone_login = 0x7f030035;
    public static final int po_pull_to_refresh_header_vertical = 0x7f030036;
    public static final int pull_to_refresh_header_horizontal = 0x7f030037;
    public static final int pull_to_refresh_header_vertical = 0x7f030038;
    public static final int register_bind = 0x7f030039;
    public static final int search_paster_item = 0x7f03003a;
    public static final int spinner_item_selected = 0x7f03003b;
    /**
     * First of the view_ names, at index 0x3c, which is 60; the 71 entries from here to the end of
     * the class all carry that prefix.
     */
    public static final int view_act_tag = 0x7f03003c;
    public static final int view_buddy_common_listview_item = 0x7f03003d;
    public static final int view_buddy_contacts_listview_item_tip = 0x7f03003e;
    public static final int view_buddy_search = 0x7f03003f;
    public static final int view_comment_input_view = 0x7f030040;
    public static final int view_comment_item_view_withtime = 0x7f030041;
    public static final int view_common_dialog_layout_ex = 0x7f030042;
    public static final int view_common_header_layout = 0x7f030043;
    public static final int view_common_tab_header = 0x7f030044;
    public static final int view_discover_container_choice_listviewhead = 0x7f030045;
    public static final int view_discover_container_listview = 0x7f030046;
    public static final int view_discover_container_listview_tagitem = 0x7f030047;
    public static final int view_discover_empty_view_layout = 0x7f030048;
    public static final int view_discover_featured_card_item_layout = 0x7f030049;
    public static final int view_discover_featured_layout = 0x7f03004a;
    public static final int view_discover_featured_spacial_common_header = 0x7f03004b;
    public static final int view_discover_featured_special_active_imageview = 0x7f03004c;
    public static final int view_discover_featured_special_active_layout = 0x7f03004d;
    public static final int view_discover_featured_special_banner_layout = 0x7f03004e;
    public static final int view_discover_featured_special_first_view_layout = 0x7f03004f;
    public static final int view_discover_other_layout = 0x7f030050;
    public static final int view_discover_other_tab_card = 0x7f030051;
    public static final int view_discover_polistview_item = 0x7f030052;
    public static final int view_discover_tab_card_layout = 0x7f030053;
    /**
     * An index depends only on the name's place in sorted order, so adding or removing a layout
     * that sorts earlier renumbers every entry after it; these IDs are therefore good only for the
     * build they belong to and should not be stored across builds.
     */
    public static final int view_discover_view = 0x7f030054;
    public static final int view_discover_view_tab_item = 0x7f030055;
    public static final int view_discoverlist_listview_item = 0x7f030056;
    public static final int view_feedlist_listview_item = 0x7f030057;
    public static final int view_feedlist_view = 0x7f030058;
    public static final int view_feedpreview_sharemenu_layout = 0x7f030059;
    public static final int view_gallery_photo_preview_lv_item = 0x7f03005a;
    public static final int view_imgandtv_tab_layout = 0x7f03005b;
    public static final int view_loc_item = 0x7f03005c;
    public static final int view_lucky_dialog_layout = 0x7f03005d;
    public static final int view_me_setting_common_tip_dialog = 0x7f03005e;
    public static final int view_me_setting_switch_item = 0x7f03005f;
    public static final int view_me_setting_user_info_city_wheel_dialog = 0x7f030060;
    public static final int view_me_setting_user_info_single_wheel_dialog = 0x7f030061;
    public static final int view_me_topic_create = 0x7f030062;
    public static final int view_message_likeandcomment_list_item = 0x7f030063;
    /**
     * The trailing underscore is part of the identifier, so code must reference it exactly as
     * spelled; it still sorts between its neighbours because "lik" precedes "lis" and "lis"
     * precedes "not".
     */
    public static final int view_message_list_item_ = 0x7f030064;
    public static final int view_message_notice_list_item = 0x7f030065;
    public static final int view_message_view = 0x7f030066;
    public static final int view_paster_category = 0x7f030067;
    public static final int view_paster_category_item = 0x7f030068;
    public static final int view_paster_category_title_bar = 0x7f030069;
    public static final int view_paster_collection = 0x7f03006a;
    public static final int view_paster_recommend = 0x7f03006b;
    public static final int view_po_act_list_item_view = 0x7f03006c;
    public static final int view_po_common_menu_dialog = 0x7f03006d;
    public static final int view_po_common_menu_dialog_menu_item = 0x7f03006e;
    public static final int view_po_detail_page_view = 0x7f03006f;
    public static final int view_po_edit_item_view = 0x7f030070;
    public static final int view_po_edit_preview_layout = 0x7f030071;
    public static final int view_po_edit_rec_view = 0x7f030072;
    public static final int view_po_rank_cover = 0x7f030073;
    public static final int view_po_rank_item_view = 0x7f030074;
    public static final int view_po_share_popup_menu_dialog = 0x7f030075;
    public static final int view_profile_view = 0x7f030076;
    public static final int view_profile_view_listview_headview = 0x7f030077;
    public static final int view_profile_view_listview_item = 0x7f030078;
    public static final int view_qr_code_capture_failed = 0x7f030079;
    public static final int view_report_dialog = 0x7f03007a;
    public static final int view_search_tag_info_list_item = 0x7f03007b;
    public static final int view_search_tag_info_page_view = 0x7f03007c;
    public static final int view_search_user_list_item = 0x7f03007d;
    public static final int view_search_user_page_view = 0x7f03007e;
    public static final int view_smiley_emoji_item = 0x7f03007f;
    public static final int view_smiley_input = 0x7f030080;
    public static final int view_tag_edit_tag_item = 0x7f030081;
    /**
     * Last entry, index 0x0082, which is 130, so the class holds 131 layouts; a new name sorting
     * after this one would take 0x0083, while one sorting earlier shifts every later index up by
     * one.
     */
    public static final int view_unlogin_state_view_simple = 0x7f030082;
}
