/*
 * Maps names to int ids through public static final fields of one final class that has no instance
 * state. Most fields take a hex literal, which makes each a constant variable whose number is
 * copied into any class that reads it when that class is compiled. The 24 fields declared without
 * a value are assigned in the static initializer at the end, so their numbers are read from this
 * class at run time, once it has initialized. Every value begins with 0x7f09, so the top byte
 * stays below 0x80 and each int is positive. Fields are listed in name order, and that order does
 * not match the order of their values.
 */
package com.dalneno.mobile.xiutu;

/**
 * Holds only static fields, so callers read each id through the class name. A read of a literal
 * field does not start class initialization, because the Java language resolves constant variables
 * where they are used. A read of one of the blank fields does start it, and that runs the static
 * block below.
 */
public final class R$id {
	/**
	 * Because this literal is a constant variable, editing it changes only classes recompiled
	 * afterwards; any class left unbuilt keeps the old number. In decimal, 0x7f090158 is
	 * 2131296600: 0x7f090000 is 2131296256, plus 0x158, which is 344. That decimal form is what a
	 * log of the int shows.
	 */
	public static final int accept_text = 0x7f090158;
	/**
	 * Value order does not follow the alphabetical listing. act_comment_input is 0x7f090049, while
	 * act_comment_input_layout, listed after it, is 0x7f090048. No code may assume that a later
	 * field holds a larger id or that neighbouring fields differ by one.
	 */
	public static final int act_comment_input = 0x7f090049;
	public static final int act_comment_input_layout = 0x7f090048;
	/**
	 * Ids related by name can sit far apart in the listing. 0x7f090055, the value between this
	 * field's 0x7f090054 and the next field's 0x7f090056, belongs to
	 * activity_discover_tag_detail_tagtxt much further down.
	 */
	public static final int act_disc_tag_detail_title_img = 0x7f090054;
	public static final int act_disc_tag_detail_title_participate_desc = 0x7f090056;
	/**
	 * These three ids are consecutive: header 0x7f090015, gridview 0x7f090016, loading 0x7f090017.
	 * The listing still puts gridview first, so match a run-time id against the literal, not
	 * against the field's position.
	 */
	public static final int act_discover_new_gridview = 0x7f090016;
	public static final int act_discover_new_header = 0x7f090015;
	public static final int act_discover_new_loading = 0x7f090017;
	/**
	 * The left and right header ids are 0x7f09004c and 0x7f09004e, with title_switch at 0x7f09004d
	 * between them and title_name at 0x7f09004f. A range test from left to right would therefore
	 * also accept title_switch.
	 */
	public static final int act_discover_tag_detail_header_left = 0x7f09004c;
	public static final int act_discover_tag_detail_header_right = 0x7f09004e;
	/**
	 * The identifier is spelled hoizontal and must be used exactly so. Renaming it means changing
	 * every reference in the same edit, or those references no longer compile.
	 */
	public static final int act_discover_tag_detail_hoizontal_layout = 0x7f090058;
	public static final int act_discover_tag_detail_po_users = 0x7f09005a;
	public static final int act_discover_tag_detail_rank_list_img = 0x7f090059;
	public static final int act_discover_tag_detail_title_name = 0x7f09004f;
	public static final int act_discover_tag_detail_title_switch = 0x7f09004d;
	/**
	 * The act_loc_ ids run from 0x7f09005f (header) to 0x7f090064 (empty). act_loca_input_layout,
	 * a few lines down, has a different prefix, yet its 0x7f090060 sits inside that run, so a
	 * search by the prefix act_loc_ misses it.
	 */
	public static final int act_loc_add = 0x7f090061;
	public static final int act_loc_empty = 0x7f090064;
	public static final int act_loc_header = 0x7f09005f;
	public static final int act_loc_input = 0x7f090062;
	public static final int act_loc_listview = 0x7f090063;
	public static final int act_loca_input_layout = 0x7f090060;
	/**
	 * The act_main_ fields are consecutive from act_main_tab at 0x7f090065 to
	 * act_main_input_layout at 0x7f090068, in an order unrelated to their alphabetical listing.
	 */
	public static final int act_main_container = 0x7f090066;
	public static final int act_main_input_layout = 0x7f090068;
	public static final int act_main_po_common_page_return_animation = 0x7f090067;
	public static final int act_main_tab = 0x7f090065;
	/**
	 * The act_me_setting ids come from two separate runs: 0x7f090019 to 0x7f09001a here, and
	 * 0x7f09008f to 0x7f090091 for the help_feedback fields. The shared prefix says nothing about
	 * how close the values are.
	 */
	public static final int act_me_setting_feedback_tv_showtip = 0x7f09001a;
	public static final int act_me_setting_feedback_wv_reply = 0x7f090019;
	public static final int act_me_setting_help_feedback_commit = 0x7f090091;
	public static final int act_me_setting_help_feedback_contact = 0x7f090090;
	public static final int act_me_setting_help_feedback_content = 0x7f09008f;
	public static final int act_paster_collection_header = 0x7f09001b;
	public static final int act_paster_collection_pull_refresh_grid = 0x7f09001c;
	/**
	 * Shares its suffix with act_main_po_common_page_return_animation (0x7f090067) but is a
	 * separate id, 0x7f09013e. A lookup under one name will not find a view declared under the
	 * other.
	 */
	public static final int act_paster_po_common_page_return_animation = 0x7f09013e;
	/**
	 * The paster shop values span 0x7f090135 to 0x7f09013e. That run is interleaved with
	 * act_po_paster_root (0x7f090135) and view_paster_main_view, view_paster_pagertab and
	 * view_paster_pager (0x7f09013a to 0x7f09013c), which sit elsewhere in the alphabetical list.
	 */
	public static final int act_paster_shop_cancel = 0x7f090138;
	public static final int act_paster_shop_header = 0x7f090136;
	public static final int act_paster_shop_search_input = 0x7f090139;
	public static final int act_paster_shop_search_result = 0x7f09013d;
	public static final int act_paster_shop_searcher_header = 0x7f090137;
	public static final int act_po_act_list_header = 0x7f09001d;
	public static final int act_po_act_list_listview = 0x7f09001e;
	public static final int act_po_act_list_loading_view = 0x7f09001f;
	/**
	 * The crop fields fill one unbroken run from 0x7f0900c4 (top_layer) to 0x7f0900cd
	 * (content_pannel). The five ratio entries take 0x7f0900c7 to 0x7f0900cb in the order
	 * nine_sixteen, three_four, one_one, four_three, sixteen_nine, which is not the order they are
	 * listed in.
	 */
	public static final int act_po_crop_bottom_pannel = 0x7f0900c6;
	public static final int act_po_crop_content_pannel = 0x7f0900cd;
	public static final int act_po_crop_four_three = 0x7f0900ca;
	public static final int act_po_crop_header = 0x7f0900c5;
	public static final int act_po_crop_nine_sixteen = 0x7f0900c7;
	public static final int act_po_crop_one_one = 0x7f0900c9;
	public static final int act_po_crop_rotation_image = 0x7f0900cc;
	public static final int act_po_crop_sixteen_nine = 0x7f0900cb;
	public static final int act_po_crop_three_four = 0x7f0900c8;
	public static final int act_po_crop_top_layer = 0x7f0900c4;
	/**
	 * The detail fields run root 0x7f0900ce, header 0x7f0900cf, viewpager 0x7f0900d0, input_layout
	 * 0x7f0900d1. This is the reverse of how the alphabetical listing places root and header.
	 */
	public static final int act_po_detail_header = 0x7f0900cf;
	public static final int act_po_detail_input_layout = 0x7f0900d1;
	public static final int act_po_detail_root = 0x7f0900ce;
	public static final int act_po_detail_viewpager = 0x7f0900d0;
	/**
	 * The eighteen act_po_edit_ fields fill 0x7f0900d4 to 0x7f0900e5 with no gap: root_layout is
	 * lowest and rec_view highest. The label entries people, loc and other are 0x7f0900e2,
	 * 0x7f0900e3 and 0x7f0900e4.
	 */
	public static final int act_po_edit_content_layout = 0x7f0900db;
	public static final int act_po_edit_edit_seek_bar = 0x7f0900dc;
	public static final int act_po_edit_edit_view = 0x7f0900da;
	public static final int act_po_edit_header = 0x7f0900d5;
	public static final int act_po_edit_hori_scroll_view = 0x7f0900dd;
	public static final int act_po_edit_label_layout = 0x7f0900e1;
	public static final int act_po_edit_label_loc = 0x7f0900e3;
	public static final int act_po_edit_label_other = 0x7f0900e4;
	public static final int act_po_edit_label_people = 0x7f0900e2;
	public static final int act_po_edit_nav_tab = 0x7f0900de;
	public static final int act_po_edit_next_step = 0x7f0900d7;
	public static final int act_po_edit_preview_view = 0x7f0900d9;
	public static final int act_po_edit_progressbar = 0x7f0900d8;
	public static final int act_po_edit_rec_view = 0x7f0900e5;
	public static final int act_po_edit_return = 0x7f0900d6;
	public static final int act_po_edit_root_layout = 0x7f0900d4;
	public static final int act_po_edit_tag_comment_input = 0x7f0900e0;
	public static final int act_po_edit_tag_edit_view = 0x7f0900df;
	public static final int act_po_paster_choose_gridview = 0x7f0900d3;
	public static final int act_po_paster_choose_header = 0x7f0900d2;
	public static final int act_po_paster_root = 0x7f090135;
	public static final int act_po_rank_header = 0x7f090021;
	public static final int act_po_rank_listview = 0x7f090020;
	public static final int act_po_rank_loading_view = 0x7f090022;
	/**
	 * act_po_search_layout at 0x7f0900e6 is followed in value by generically named fields listed
	 * elsewhere. These are edit_layout 0x7f0900e7, cancel_tv, search_et, clear_input_img,
	 * search_result_layout, the three tab layouts and viewpager at 0x7f0900ef, before
	 * magify_image_show at 0x7f0900f0.
	 */
	public static final int act_po_search_layout = 0x7f0900e6;
	public static final int act_po_search_magify_image_show = 0x7f0900f0;
	public static final int act_po_search_magify_to_edit = 0x7f0900f1;
	/**
	 * The send fields run from header 0x7f0900f2 to unlogin_to_login 0x7f090107. The name cotent
	 * is spelled as it stands and must be referenced that way.
	 */
	public static final int act_po_send_cotent_layout = 0x7f0900f5;
	public static final int act_po_send_extra_layout = 0x7f0900fd;
	public static final int act_po_send_header = 0x7f0900f2;
	public static final int act_po_send_header_left = 0x7f0900f3;
	public static final int act_po_send_header_right = 0x7f0900f4;
	public static final int act_po_send_input = 0x7f0900f6;
	public static final int act_po_send_input_layout = 0x7f090104;
	/**
	 * Each checkbox/text pair runs in a different order. save_gallery_checkbox 0x7f0900fe comes
	 * before save_gallery_text 0x7f0900ff, while permission_text 0x7f090100 comes before
	 * permission_checkbox 0x7f090101, so no fixed offset links a checkbox to its text.
	 */
	public static final int act_po_send_permission_checkbox = 0x7f090101;
	public static final int act_po_send_permission_text = 0x7f090100;
	public static final int act_po_send_save_gallery_checkbox = 0x7f0900fe;
	public static final int act_po_send_save_gallery_text = 0x7f0900ff;
	public static final int act_po_send_select_tag = 0x7f0900fa;
	public static final int act_po_send_share_layout = 0x7f090102;
	public static final int act_po_send_share_pyq = 0x7f090103;
	public static final int act_po_send_splilit_line = 0x7f0900f9;
	public static final int act_po_send_tag_layout = 0x7f0900fb;
	public static final int act_po_send_tag_listview = 0x7f0900fc;
	/**
	 * act_po_send_input (0x7f0900f6) and act_po_send_input_layout (0x7f090104) are fourteen apart,
	 * not neighbours, despite the shared name.
	 */
	public static final int act_po_send_text_remain_count = 0x7f0900f8;
	public static final int act_po_send_thumbnail = 0x7f0900f7;
	public static final int act_po_send_unlogin_header = 0x7f090105;
	public static final int act_po_send_unlogin_share_tip = 0x7f090106;
	public static final int act_po_send_unlogin_to_login = 0x7f090107;
	public static final int act_po_setting_about_app_info_layout = 0x7f090075;
	public static final int act_po_setting_about_app_info_version_name = 0x7f090074;
	public static final int act_po_setting_about_launcher_icon = 0x7f090072;
	public static final int act_po_setting_about_launcher_name = 0x7f090073;
	public static final int act_po_setting_about_layout = 0x7f090071;
	public static final int act_po_setting_about_qq = 0x7f090077;
	public static final int act_po_setting_about_wechat = 0x7f090078;
	public static final int act_po_setting_about_weibo = 0x7f090079;
	/**
	 * Each account-verify row takes four consecutive ids in the order layout, icon, into, title.
	 * modify_password uses 0x7f09007b to 0x7f09007e and binding_telephone uses 0x7f09007f to
	 * 0x7f090082, even though the listing sorts them icon, into, layout, title.
	 */
	public static final int act_po_setting_account_verify_icon_binding_telephone = 0x7f090080;
	public static final int act_po_setting_account_verify_icon_modify_password = 0x7f09007c;
	public static final int act_po_setting_account_verify_into_binding_telephone = 0x7f090081;
	public static final int act_po_setting_account_verify_into_modify_password = 0x7f09007d;
	public static final int act_po_setting_account_verify_layout_binding_telephone = 0x7f09007f;
	public static final int act_po_setting_account_verify_layout_modify_password = 0x7f09007b;
	public static final int act_po_setting_account_verify_title_binding_telephone = 0x7f090082;
	public static final int act_po_setting_account_verify_title_modify_password = 0x7f09007e;
	public static final int act_po_setting_copyright_layout = 0x7f090076;
	public static final int act_po_setting_copyright_ua = 0x7f09007a;
	/**
	 * Settings rows follow the same layout, icon, into, title step of four, for example privacy at
	 * 0x7f09008b to 0x7f09008e and watermark at 0x7f090093 to 0x7f090096. The cache row has no
	 * into field and puts title_cache_value at 0x7f090099 before title_cache at 0x7f09009a.
	 */
	public static final int act_po_setting_icon_about = 0x7f0900a0;
	public static final int act_po_setting_icon_account_verify = 0x7f090084;
	public static final int act_po_setting_icon_cache = 0x7f090098;
	public static final int act_po_setting_icon_privacy = 0x7f09008c;
	public static final int act_po_setting_icon_user_info = 0x7f090088;
	public static final int act_po_setting_icon_version_updates = 0x7f09009c;
	public static final int act_po_setting_icon_watermark = 0x7f090094;
	public static final int act_po_setting_into_about = 0x7f0900a1;
	public static final int act_po_setting_into_account_verify = 0x7f090085;
	public static final int act_po_setting_into_privacy = 0x7f09008d;
	public static final int act_po_setting_into_user_info = 0x7f090089;
	public static final int act_po_setting_into_version_updates = 0x7f09009d;
	public static final int act_po_setting_into_watermark = 0x7f090095;
	/**
	 * act_po_setting_layout, at 0x7f090092, sits between the help_feedback commit id 0x7f090091
	 * and the watermark layout id 0x7f090093.
	 */
	public static final int act_po_setting_layout = 0x7f090092;
	public static final int act_po_setting_layout_about = 0x7f09009f;
	public static final int act_po_setting_layout_account_verify = 0x7f090083;
	public static final int act_po_setting_layout_cache = 0x7f090097;
	public static final int act_po_setting_layout_privacy = 0x7f09008b;
	public static final int act_po_setting_layout_user_info = 0x7f090087;
	/**
	 * Each user-info row is split across two prefixes. Its container is an
	 * act_po_setting_layout_user_info_ field, while its icon, into and value fields use
	 * activity_me_setting_user_info_. For nickname they run 0x7f0900a9, 0x7f0900aa, 0x7f0900ab,
	 * 0x7f0900ac.
	 */
	public static final int act_po_setting_layout_user_info_card = 0x7f0900b5;
	public static final int act_po_setting_layout_user_info_district = 0x7f0900b1;
	public static final int act_po_setting_layout_user_info_gender = 0x7f0900ad;
	public static final int act_po_setting_layout_user_info_modify_head_icon = 0x7f0900a5;
	public static final int act_po_setting_layout_user_info_nickname = 0x7f0900a9;
	public static final int act_po_setting_layout_user_info_signature = 0x7f0900b9;
	public static final int act_po_setting_layout_version_updates = 0x7f09009b;
	public static final int act_po_setting_layout_watermark = 0x7f090093;
	public static final int act_po_setting_login_out = 0x7f0900a3;
	public static final int act_po_setting_title_about = 0x7f0900a2;
	public static final int act_po_setting_title_account_verify = 0x7f090086;
	public static final int act_po_setting_title_cache = 0x7f09009a;
	public static final int act_po_setting_title_cache_value = 0x7f090099;
	public static final int act_po_setting_title_privacy = 0x7f09008e;
	public static final int act_po_setting_title_user_info = 0x7f09008a;
	public static final int act_po_setting_title_version_updates = 0x7f09009e;
	public static final int act_po_setting_title_watermark = 0x7f090096;
	/**
	 * The webview header, webview, progress bar and preview zoom image are consecutive, 0x7f090023
	 * to 0x7f090026.
	 */
	public static final int act_po_webview = 0x7f090024;
	public static final int act_po_webview_header = 0x7f090023;
	public static final int act_po_webview_progress_bar = 0x7f090025;
	public static final int act_preview_zoom_image = 0x7f090026;
	/**
	 * The cover fields run 0x7f09010a to 0x7f090112 and interleave with the
	 * view_profile_background_ fields: each take_pic or gallery entry is followed by its icon,
	 * into and title ids.
	 */
	public static final int act_profile_cover_gallery = 0x7f09010e;
	public static final int act_profile_cover_gridview = 0x7f090112;
	public static final int act_profile_cover_take_picture = 0x7f09010a;
	/**
	 * The tag edit and tag select fields are 0x7f090027 to 0x7f09002d. The following values,
	 * 0x7f09002e to 0x7f090031, belong to top_panel, top_pannel_back, top_pannel_other and
	 * webView.
	 */
	public static final int act_tag_edit_category_tag_layout = 0x7f09002a;
	public static final int act_tag_edit_handpick_tag = 0x7f090028;
	public static final int act_tag_edit_handpick_tag_checked_img = 0x7f090029;
	public static final int act_tag_edit_header_layout = 0x7f090027;
	public static final int act_tag_edit_topic_tag_layout = 0x7f09002b;
	public static final int act_tag_po_list_header = 0x7f090113;
	public static final int act_tag_po_list_pull_refresh_grid = 0x7f090114;
	public static final int act_tag_select_header = 0x7f09002c;
	public static final int act_tag_select_listview = 0x7f09002d;
	/**
	 * act_take_pic_options_layout (0x7f090117) and act_take_pic_option_layout (0x7f090119) differ
	 * by one letter. They are separate ids with act_take_pic_effect_horizontal_wheel between them,
	 * so using the wrong name still compiles but refers to another id.
	 */
	public static final int act_take_pic_effect_horizontal_wheel = 0x7f090118;
	public static final int act_take_pic_option_layout = 0x7f090119;
	public static final int act_take_pic_options_layout = 0x7f090117;
	/**
	 * After search at 0x7f090033, each add entry takes a triple of item, icon, icon_next: scan
	 * 0x7f090034 to 0x7f090036, contacts to 0x7f090039, wechat to 0x7f09003c, qq to 0x7f09003f.
	 */
	public static final int activity_buddy_add_contacts = 0x7f090037;
	public static final int activity_buddy_add_contacts_icon = 0x7f090038;
	public static final int activity_buddy_add_contacts_icon_next = 0x7f090039;
	public static final int activity_buddy_add_header_layout = 0x7f090032;
	public static final int activity_buddy_add_qq = 0x7f09003d;
	public static final int activity_buddy_add_qq_icon = 0x7f09003e;
	public static final int activity_buddy_add_qq_icon_next = 0x7f09003f;
	public static final int activity_buddy_add_scan = 0x7f090034;
	public static final int activity_buddy_add_scan_icon = 0x7f090035;
	public static final int activity_buddy_add_scan_icon_next = 0x7f090036;
	public static final int activity_buddy_add_search = 0x7f090033;
	public static final int activity_buddy_add_wechat = 0x7f09003a;
	public static final int activity_buddy_add_wechat_icon = 0x7f09003b;
	public static final int activity_buddy_add_wechat_icon_next = 0x7f09003c;
	/**
	 * The contacts, find and follow fields run 0x7f090040 to 0x7f090047. The bare field text, at
	 * 0x7f090045, falls inside this run.
	 */
	public static final int activity_buddy_contacts_header_layout = 0x7f090040;
	public static final int activity_buddy_contacts_list = 0x7f090041;
	public static final int activity_buddy_find_search = 0x7f090043;
	public static final int activity_buddy_find_search_result = 0x7f090044;
	public static final int activity_buddy_follow_header_layout = 0x7f090046;
	public static final int activity_buddy_follow_search_result = 0x7f090047;
	/**
	 * The tag-detail fields under both the act_ and activity_ prefixes fill 0x7f09004a to
	 * 0x7f09005a as one run, so neither prefix alone lists the whole set.
	 */
	public static final int activity_discover_tag_detail_des = 0x7f090057;
	public static final int activity_discover_tag_detail_discover_other_view = 0x7f09004a;
	public static final int activity_discover_tag_detail_error_view = 0x7f090051;
	public static final int activity_discover_tag_detail_header = 0x7f09004b;
	public static final int activity_discover_tag_detail_loading_view = 0x7f090052;
	public static final int activity_discover_tag_detail_poselectedimg = 0x7f090050;
	public static final int activity_discover_tag_detail_tagtxt = 0x7f090055;
	public static final int activity_discover_tag_detail_title = 0x7f090053;
	public static final int activity_gallery_photo_preview_animation_view = 0x7f09005e;
	public static final int activity_gallery_photo_preview_gv = 0x7f09005c;
	public static final int activity_gallery_photo_preview_header_layout = 0x7f09005b;
	public static final int activity_gallery_photo_preview_lv = 0x7f09005d;
	/**
	 * The qr code fields run from the header at 0x7f090069 to scan_info at 0x7f090070; crop_layout
	 * is 0x7f09006a.
	 */
	public static final int activity_me_qr_code_crop_layout = 0x7f09006a;
	public static final int activity_me_qr_code_gender_and_local = 0x7f09006d;
	public static final int activity_me_qr_code_img = 0x7f09006f;
	public static final int activity_me_qr_code_nickname = 0x7f09006c;
	public static final int activity_me_qr_code_scan_info = 0x7f090070;
	public static final int activity_me_qr_code_signature = 0x7f09006e;
	public static final int activity_me_qr_code_user_head = 0x7f09006b;
	public static final int activity_me_qrcode_header_layout = 0x7f090069;
	public static final int activity_me_setting_user_info_card = 0x7f0900b8;
	public static final int activity_me_setting_user_info_district = 0x7f0900b4;
	public static final int activity_me_setting_user_info_gender = 0x7f0900b0;
	public static final int activity_me_setting_user_info_icon_card = 0x7f0900b6;
	public static final int activity_me_setting_user_info_icon_district = 0x7f0900b2;
	public static final int activity_me_setting_user_info_icon_gender = 0x7f0900ae;
	public static final int activity_me_setting_user_info_icon_modify_head_icon = 0x7f0900a6;
	public static final int activity_me_setting_user_info_icon_nickname = 0x7f0900aa;
	public static final int activity_me_setting_user_info_icon_signature = 0x7f0900ba;
	public static final int activity_me_setting_user_info_input_layout = 0x7f0900bd;
	public static final int activity_me_setting_user_info_into_card = 0x7f0900b7;
	public static final int activity_me_setting_user_info_into_district = 0x7f0900b3;
	public static final int activity_me_setting_user_info_into_gender = 0x7f0900af;
	public static final int activity_me_setting_user_info_into_modify_head_icon = 0x7f0900a7;
	public static final int activity_me_setting_user_info_into_nickname = 0x7f0900ab;
	public static final int activity_me_setting_user_info_into_signature = 0x7f0900bb;
	public static final int activity_me_setting_user_info_modify_head_icon = 0x7f0900a8;
	public static final int activity_me_setting_user_info_nickname = 0x7f0900ac;
	public static final int activity_me_setting_user_info_signature = 0x7f0900bc;
	/**
	 * The watermark header and switchbutton are 0x7f0900be and 0x7f0900bf. The topic tab header
	 * and viewpager follow at 0x7f0900c0 and 0x7f0900c1.
	 */
	public static final int activity_me_setting_watermark_header_layout = 0x7f0900be;
	public static final int activity_me_setting_watermark_switchbutton = 0x7f0900bf;
	public static final int activity_me_topic_tab_header = 0x7f0900c0;
	public static final int activity_me_topic_viewpager = 0x7f0900c1;
	public static final int activity_po_setting_header_layout = 0x7f090018;
	public static final int activity_po_setting_root_layout = 0x7f0900a4;
	public static final int activity_po_splash_bg = 0x7f090108;
	public static final int activity_po_take_pic_animation_mask = 0x7f09011d;
	public static final int activity_po_take_pic_mask_view = 0x7f090116;
	public static final int activity_po_take_pic_surface_view = 0x7f090115;
	public static final int activity_profile_cover_header_layout = 0x7f090109;
	public static final int activity_scan_header_layout = 0x7f09011f;
	public static final int activity_take_pic_action = 0x7f09011c;
	public static final int activity_take_pic_flash = 0x7f09011b;
	public static final int activity_take_pic_switch = 0x7f09011a;
	/**
	 * Its camelCase name stands apart, but 0x7f0901b2 falls between
	 * view_discover_other_tab_card_preview (0x7f0901b1) and
	 * view_discover_other_tab_card_name_layout (0x7f0901b3).
	 */
	public static final int animateViewLike = 0x7f0901b2;
	/**
	 * Declared without an initializer, so it is a blank final that the static block must assign
	 * exactly once; the Java compiler rejects the class if that assignment is missing or repeated.
	 * Because it is not a constant variable, it cannot serve as a switch case label, while a
	 * literal field such as both can.
	 */
	public static final int bind_phone_number;
	/**
	 * disabled, pullFromStart, pullFromEnd, both, manualOnly, pullDownFromTop, pullUpFromBottom,
	 * rotate, flip, gridview, webview, scrollview and waterfall hold 0x7f090000 up to 0x7f09000c
	 * in that order. disabled is the smallest value here.
	 */
	public static final int both = 0x7f090003;
	public static final int bottom_layout = 0x7f09012f;
	/**
	 * A blank final set to 0x7f090131 in the static block. It is distinct from cancel_btn and
	 * cancel_tv, and a switch cannot case on it.
	 */
	public static final int cancel;
	public static final int cancel_btn = 0x7f0901e8;
	/**
	 * cancel_tv is 0x7f0900e8 and cancel_btn is 0x7f0901e8. They differ only in the third hex
	 * digit from the right, a gap of 256, which is easy to misread.
	 */
	public static final int cancel_tv = 0x7f0900e8;
	public static final int center_layout = 0x7f0901de;
	public static final int check_readme = 0x7f09012d;
	public static final int clear_input_img = 0x7f0900ea;
	/**
	 * Values 0x7f09000d to 0x7f090014 belong to common_key_of_position, the tag_item_ and
	 * po_paster_shop_second_level_item_ fields, and feed_card_view_feed_ids. If one is passed as
	 * the key of View.setTag(int, Object), the platform rejects keys whose top byte is below 2;
	 * here that byte is 0x7f.
	 */
	public static final int common_key_of_position = 0x7f09000f;
	public static final int del_content = 0x7f0901e7;
	public static final int desc = 0x7f09021d;
	public static final int disabled = 0x7f090000;
	public static final int edit_layout = 0x7f0900e7;
	public static final int extra = 0x7f0901e4;
	public static final int feed_card_view_feed_ids = 0x7f090014;
	public static final int fl_inner = 0x7f09014d;
	public static final int flip = 0x7f090008;
	/**
	 * Blank final set to 0x7f09014a. orImageView (0x7f09014b) and lgoin_weibo (0x7f09014c) follow
	 * it directly in value.
	 */
	public static final int forget_password;
	public static final int gridview = 0x7f090009;
	public static final int icon1 = 0x7f090217;
	public static final int icon2 = 0x7f09021b;
	/**
	 * The input fields are assigned in the static block: phone number 0x7f090147 and password
	 * 0x7f090148 are adjacent, while old and new password are 0x7f090123 and 0x7f090124.
	 */
	public static final int input_check_code;
	public static final int input_new_password;
	public static final int input_old_password;
	public static final int input_password;
	public static final int input_phone_number;
	public static final int item_icon = 0x7f09021f;
	public static final int item_text = 0x7f09027c;
	public static final int ivThumail = 0x7f09015a;
	public static final int iv_img = 0x7f090126;
	/**
	 * layout1, icon1 and title1 are 0x7f090216, 0x7f090217 and 0x7f090219, with redPoint at
	 * 0x7f090218 between them. layout2, icon2 and title2 are 0x7f09021a to 0x7f09021c, so the two
	 * sets are not spaced by a fixed offset.
	 */
	public static final int layout1 = 0x7f090216;
	public static final int layout2 = 0x7f09021a;
	/**
	 * lgoin_weibo (0x7f09014c) and login_weibo (0x7f09012b) are both blank finals with different
	 * values. Each identifier must be used exactly as spelled, and choosing the other one refers
	 * to a different id.
	 */
	public static final int lgoin_weibo;
	public static final int listview = 0x7f09027e;
	/**
	 * login_agree is a literal (0x7f09012c), but its neighbours login_qq, login_weixin and
	 * login_weibo (0x7f090129 to 0x7f09012b) are blank finals. Only login_agree and login_text can
	 * appear as switch case labels.
	 */
	public static final int login_agree = 0x7f09012c;
	public static final int login_phone_number;
	public static final int login_qq;
	public static final int login_text = 0x7f090128;
	public static final int login_weibo;
	public static final int login_weixin;
	public static final int manualOnly = 0x7f090004;
	public static final int mid_layout = 0x7f090127;
	public static final int orImageView;
	public static final int paster_popwindow_apply = 0x7f090144;
	public static final int paster_popwindow_author = 0x7f090143;
	public static final int paster_popwindow_close = 0x7f090145;
	public static final int paster_popwindow_collect = 0x7f090141;
	public static final int paster_popwindow_content = 0x7f09013f;
	public static final int paster_popwindow_example_pic = 0x7f090142;
	public static final int paster_popwindow_name = 0x7f090140;
	public static final int po_paster_shop_second_level_item_id = 0x7f09000d;
	public static final int po_paster_shop_second_level_item_index = 0x7f09000e;
	public static final int preview_view = 0x7f090120;
	/**
	 * pullFromStart, pullFromEnd, pullDownFromTop and pullUpFromBottom are 0x7f090001, 0x7f090002,
	 * 0x7f090005 and 0x7f090006. both (3) and manualOnly (4) sit between them.
	 */
	public static final int pullDownFromTop = 0x7f090005;
	public static final int pullFromEnd = 0x7f090002;
	public static final int pullFromStart = 0x7f090001;
	public static final int pullUpFromBottom = 0x7f090006;
	/**
	 * fl_inner (0x7f09014d) comes directly before these pull_to_refresh ids. The text id
	 * 0x7f090150 precedes sub_text 0x7f090151, the reverse of the listing.
	 */
	public static final int pull_to_refresh_image = 0x7f09014e;
	public static final int pull_to_refresh_progress = 0x7f09014f;
	public static final int pull_to_refresh_sub_text = 0x7f090151;
	public static final int pull_to_refresh_text = 0x7f090150;
	/**
	 * This plain sharing set runs weixin_good_friends 0x7f0901df, weixin_circle_friends, qq_qzone,
	 * qq_good_friends, sina_weibo, extra 0x7f0901e4. The same order, with different values, recurs
	 * in the view_po_share_popup_menu_dialog_ fields.
	 */
	public static final int qq_good_friends = 0x7f0901e2;
	public static final int qq_qzone = 0x7f0901e1;
	public static final int redPoint = 0x7f090218;
	public static final int report_content = 0x7f0901e6;
	public static final int rotate = 0x7f090007;
	public static final int save_picture = 0x7f0901e5;
	public static final int scrollview = 0x7f09000b;
	public static final int search_et = 0x7f0900e9;
	public static final int search_result_layout = 0x7f0900eb;
	/**
	 * send_check_code_hint (0x7f090154) is one below send_check_code (0x7f090155), and
	 * input_check_code is 0x7f090156. All three are blank finals.
	 */
	public static final int send_check_code;
	public static final int send_check_code_hint;
	public static final int shadow_left = 0x7f090272;
	public static final int shadow_right = 0x7f090274;
	public static final int sina_weibo = 0x7f0901e3;
	public static final int starNickName = 0x7f09026b;
	/**
	 * submit_login (0x7f090149) sits beside the login inputs, and submit_new_password (0x7f090125)
	 * follows old and new password at 0x7f090123 and 0x7f090124.
	 */
	public static final int submit_login;
	public static final int submit_new_password;
	public static final int tab_img = 0x7f0901ed;
	public static final int tab_tv = 0x7f0901ee;
	public static final int tag_info_tab_layout = 0x7f0900ee;
	public static final int tag_item_checked = 0x7f090010;
	public static final int tag_item_checked_img = 0x7f090011;
	public static final int tag_item_id = 0x7f090013;
	public static final int tag_item_type = 0x7f090012;
	public static final int text = 0x7f090045;
	public static final int time = 0x7f09021e;
	public static final int title1 = 0x7f090219;
	public static final int title2 = 0x7f09021c;
	public static final int tmpContainer = 0x7f090159;
	public static final int top = 0x7f09011e;
	public static final int top_layout = 0x7f0901dd;
	public static final int top_panel = 0x7f09002e;
	/**
	 * The top_pannel group mixes kinds. top_pannel_logout, top_pannel_other and top_pannel_title
	 * are literal constants, while back, login, register and skip are blank finals, so only the
	 * first three may appear as case labels.
	 */
	public static final int top_pannel_back;
	public static final int top_pannel_login;
	public static final int top_pannel_logout = 0x7f090133;
	public static final int top_pannel_other = 0x7f090030;
	public static final int top_pannel_register;
	public static final int top_pannel_skip;
	public static final int top_pannel_title = 0x7f090132;
	public static final int topic_page = 0x7f09027d;
	public static final int tvDesc = 0x7f09015b;
	public static final int txtResult = 0x7f090122;
	/**
	 * user_agreement (0x7f09012e) and user_agreement_container (0x7f090157) are far apart despite
	 * their names, and both are blank finals.
	 */
	public static final int user_agreement;
	public static final int user_agreement_container;
	public static final int user_name_extra_text = 0x7f090222;
	public static final int user_name_text = 0x7f090221;
	public static final int user_tab_layout = 0x7f0900ed;
	/**
	 * The act tag name and delete ids are 0x7f09015c and 0x7f09015d. Just below them sit
	 * accept_text, tmpContainer, ivThumail and tvDesc at 0x7f090158 to 0x7f09015b.
	 */
	public static final int view_act_tag_del = 0x7f09015d;
	public static final int view_act_tag_name = 0x7f09015c;
	public static final int view_ad = 0x7f090279;
	/**
	 * The buddy search, search_cancel and search_edit ids are 0x7f090166 to 0x7f090168. The common
	 * item fields are 0x7f09015e to 0x7f090162 and the contacts tip fields 0x7f090163 to
	 * 0x7f090165.
	 */
	public static final int view_buddy_add_search = 0x7f090166;
	public static final int view_buddy_add_search_cancel = 0x7f090167;
	public static final int view_buddy_add_search_edit = 0x7f090168;
	public static final int view_buddy_common_listview_item_center_bottom_textview = 0x7f090162;
	public static final int view_buddy_common_listview_item_center_top_textview = 0x7f090161;
	public static final int view_buddy_common_listview_item_layout = 0x7f09015e;
	public static final int view_buddy_common_listview_item_left_image = 0x7f09015f;
	public static final int view_buddy_common_listview_item_right_textview = 0x7f090160;
	public static final int view_buddy_contacts_item_tip_layout = 0x7f090163;
	public static final int view_buddy_contacts_item_tip_left = 0x7f090164;
	public static final int view_buddy_contacts_item_tip_right = 0x7f090165;
	public static final int view_buddy_find_layout = 0x7f090042;
	public static final int view_cheat = 0x7f09027a;
	/**
	 * The comment item fields run header 0x7f09016b, layout, time, user_name, content 0x7f09016f.
	 * Just below them, the popup input action and view are 0x7f090169 and 0x7f09016a.
	 */
	public static final int view_comment_item_view_comment_content = 0x7f09016f;
	public static final int view_comment_item_view_comment_time = 0x7f09016d;
	public static final int view_comment_item_view_comment_user_name = 0x7f09016e;
	public static final int view_comment_item_view_header = 0x7f09016b;
	public static final int view_comment_item_view_layout = 0x7f09016c;
	/**
	 * The common dialog fields fill 0x7f090170 (layout) to 0x7f090177 (right_button), with
	 * top_title at 0x7f090171 ahead of the content ids.
	 */
	public static final int view_common_dialog_bottom_layout = 0x7f090175;
	public static final int view_common_dialog_content = 0x7f090173;
	public static final int view_common_dialog_content_layout = 0x7f090172;
	public static final int view_common_dialog_custom_view_layout = 0x7f090174;
	public static final int view_common_dialog_layout = 0x7f090170;
	public static final int view_common_dialog_left_button = 0x7f090176;
	public static final int view_common_dialog_right_button = 0x7f090177;
	public static final int view_common_dialog_top_title = 0x7f090171;
	public static final int view_common_tab_header_left = 0x7f090178;
	public static final int view_common_tab_header_right = 0x7f090179;
	public static final int view_discover_container_choice_listview = 0x7f090182;
	/**
	 * The choice tags alternate layout and textview: tag0 0x7f09017a/0x7f09017b through tag3
	 * 0x7f090180/0x7f090181. The listview follows at 0x7f090182.
	 */
	public static final int view_discover_container_choice_tag0_layout = 0x7f09017a;
	public static final int view_discover_container_choice_tag0_textview = 0x7f09017b;
	public static final int view_discover_container_choice_tag1_layout = 0x7f09017c;
	public static final int view_discover_container_choice_tag1_textview = 0x7f09017d;
	public static final int view_discover_container_choice_tag2_layout = 0x7f09017e;
	public static final int view_discover_container_choice_tag2_textview = 0x7f09017f;
	public static final int view_discover_container_choice_tag3_layout = 0x7f090180;
	public static final int view_discover_container_choice_tag3_textview = 0x7f090181;
	public static final int view_discover_container_listview_tagitem_layout = 0x7f090184;
	/**
	 * The right-side item ids repeat the left-side order nine higher. For example, left_headimg
	 * 0x7f090189 plus 9 gives right_headimg 0x7f090192, and leftitem 0x7f090185 plus 9 gives
	 * rightitem 0x7f09018e. That spacing holds only for these literals.
	 */
	public static final int view_discover_container_listview_tagitem_left_bottom = 0x7f090187;
	public static final int view_discover_container_listview_tagitem_left_headimg = 0x7f090189;
	public static final int view_discover_container_listview_tagitem_left_preimg = 0x7f090186;
	public static final int view_discover_container_listview_tagitem_left_user_layout = 0x7f090188;
	public static final int view_discover_container_listview_tagitem_left_username = 0x7f09018a;
	public static final int view_discover_container_listview_tagitem_left_vote_img = 0x7f09018c;
	public static final int view_discover_container_listview_tagitem_left_vote_layout = 0x7f09018b;
	public static final int view_discover_container_listview_tagitem_left_vote_txt = 0x7f09018d;
	public static final int view_discover_container_listview_tagitem_leftitem = 0x7f090185;
	public static final int view_discover_container_listview_tagitem_right_bottom = 0x7f090190;
	public static final int view_discover_container_listview_tagitem_right_headimg = 0x7f090192;
	public static final int view_discover_container_listview_tagitem_right_preimg = 0x7f09018f;
	public static final int view_discover_container_listview_tagitem_right_user_layout = 0x7f090191;
	public static final int view_discover_container_listview_tagitem_right_username = 0x7f090193;
	public static final int view_discover_container_listview_tagitem_right_vote_img = 0x7f090195;
	public static final int view_discover_container_listview_tagitem_right_vote_layout = 0x7f090194;
	public static final int view_discover_container_listview_tagitem_right_vote_txt = 0x7f090196;
	public static final int view_discover_container_listview_tagitem_rightitem = 0x7f09018e;
	public static final int view_discover_empty_view = 0x7f090197;
	public static final int view_discover_featured_tab_card_layout = 0x7f090198;
	public static final int view_discover_featured_tab_card_left = 0x7f090199;
	public static final int view_discover_featured_tab_card_right = 0x7f09019a;
	/**
	 * featured_spacial, featured_special and feature_special are different spellings and therefore
	 * different identifiers. Their values still form one run from 0x7f09019c to 0x7f0901a8.
	 */
	public static final int view_discover_feature_special_entrance_layout = 0x7f0901a5;
	public static final int view_discover_feature_special_entrance_mall = 0x7f0901a6;
	public static final int view_discover_feature_special_entrance_new = 0x7f0901a7;
	public static final int view_discover_featured_spacial_active = 0x7f0901a8;
	public static final int view_discover_featured_spacial_active_content = 0x7f0901a0;
	public static final int view_discover_featured_spacial_active_title = 0x7f09019f;
	public static final int view_discover_featured_spacial_banner = 0x7f0901a4;
	public static final int view_discover_featured_spacial_banner_light_bar = 0x7f0901a2;
	public static final int view_discover_featured_spacial_banner_view = 0x7f0901a1;
	public static final int view_discover_featured_spacial_common_header_title = 0x7f09019c;
	public static final int view_discover_featured_special_active_cover = 0x7f09019d;
	public static final int view_discover_featured_special_active_subtitle = 0x7f09019e;
	public static final int view_discover_featured_special_first_view = 0x7f0901a3;
	public static final int view_discover_header = 0x7f090183;
	public static final int view_discover_other_tab_card_circle_head = 0x7f0901b7;
	public static final int view_discover_other_tab_card_layout = 0x7f0901a9;
	public static final int view_discover_other_tab_card_name_layout = 0x7f0901b3;
	public static final int view_discover_other_tab_card_praise = 0x7f0901b5;
	public static final int view_discover_other_tab_card_praise_cnt = 0x7f0901b6;
	public static final int view_discover_other_tab_card_praise_layout = 0x7f0901b4;
	public static final int view_discover_other_tab_card_preview = 0x7f0901b1;
	public static final int view_discover_other_tab_card_username = 0x7f0901b8;
	public static final int view_discover_pull_to_refresh_view = 0x7f09019b;
	public static final int view_discover_root_view = 0x7f0901b9;
	/**
	 * The tab item fields run layout 0x7f0901ba, frameLayout, top_imageView, bottom_imageView,
	 * textView 0x7f0901be.
	 */
	public static final int view_discover_view_tab_item_bottom_imageView = 0x7f0901bd;
	public static final int view_discover_view_tab_item_frameLayout = 0x7f0901bb;
	public static final int view_discover_view_tab_item_layout = 0x7f0901ba;
	public static final int view_discover_view_tab_item_textView = 0x7f0901be;
	public static final int view_discover_view_tab_item_top_imageView = 0x7f0901bc;
	public static final int view_discoverlist_listview_item_follow = 0x7f0901ab;
	public static final int view_discoverlist_listview_item_icon_1 = 0x7f0901ae;
	public static final int view_discoverlist_listview_item_icon_2 = 0x7f0901af;
	public static final int view_discoverlist_listview_item_icon_3 = 0x7f0901b0;
	public static final int view_discoverlist_listview_item_preview = 0x7f0901ad;
	public static final int view_discoverlist_listview_item_topic_desc = 0x7f0901ac;
	public static final int view_discoverlist_listview_item_topic_name = 0x7f0901aa;
	public static final int view_emoji_item_iv_face = 0x7f09027f;
	public static final int view_feedlist_listview = 0x7f0901dc;
	/**
	 * The twenty-six feedlist item fields fill 0x7f0901bf (nickname_time_layout) to 0x7f0901d8
	 * (comment_more). root_view, view_header and spilit_line follow at 0x7f0901d9 to 0x7f0901db,
	 * and listview is 0x7f0901dc.
	 */
	public static final int view_feedlist_listview_item_activity_tag = 0x7f0901cf;
	public static final int view_feedlist_listview_item_anim_clicklike = 0x7f0901c9;
	public static final int view_feedlist_listview_item_anim_sendpo = 0x7f0901c8;
	public static final int view_feedlist_listview_item_comment_btn = 0x7f0901d4;
	public static final int view_feedlist_listview_item_comment_list_view = 0x7f0901d7;
	public static final int view_feedlist_listview_item_comment_more = 0x7f0901d8;
	public static final int view_feedlist_listview_item_content = 0x7f0901ce;
	public static final int view_feedlist_listview_item_copy_paster = 0x7f0901d2;
	public static final int view_feedlist_listview_item_error_view = 0x7f0901ca;
	public static final int view_feedlist_listview_item_follow = 0x7f0901c4;
	public static final int view_feedlist_listview_item_follow_bg = 0x7f0901c3;
	public static final int view_feedlist_listview_item_follow_imageview = 0x7f0901c5;
	public static final int view_feedlist_listview_item_fun_layout = 0x7f0901d1;
	public static final int view_feedlist_listview_item_head = 0x7f0901c0;
	public static final int view_feedlist_listview_item_like_anim_bottom_image = 0x7f0901cc;
	public static final int view_feedlist_listview_item_like_anim_content_image = 0x7f0901cd;
	public static final int view_feedlist_listview_item_like_btn = 0x7f0901d3;
	public static final int view_feedlist_listview_item_like_comment_summary = 0x7f0901d0;
	public static final int view_feedlist_listview_item_like_count = 0x7f0901cb;
	public static final int view_feedlist_listview_item_more_btn = 0x7f0901d5;
	public static final int view_feedlist_listview_item_nickname = 0x7f0901c1;
	public static final int view_feedlist_listview_item_nickname_time_layout = 0x7f0901bf;
	public static final int view_feedlist_listview_item_preview = 0x7f0901c7;
	public static final int view_feedlist_listview_item_preview_layout = 0x7f0901c6;
	public static final int view_feedlist_listview_item_time = 0x7f0901c2;
	public static final int view_feedlist_listview_item_userhead_horizontal_view = 0x7f0901d6;
	public static final int view_feedlist_root_view = 0x7f0901d9;
	public static final int view_feedlist_view_header = 0x7f0901da;
	public static final int view_feedlist_view_spilit_line = 0x7f0901db;
	/**
	 * The preview item ids are iv 0x7f0901e9, right_layout, title, number 0x7f0901ec. cancel_btn,
	 * the id just below them at 0x7f0901e8, is listed far away.
	 */
	public static final int view_gallery_photo_preview_lv_item_iv = 0x7f0901e9;
	public static final int view_gallery_photo_preview_lv_item_number = 0x7f0901ec;
	public static final int view_gallery_photo_preview_lv_item_title = 0x7f0901eb;
	public static final int view_gallery_photo_preview_right_layout = 0x7f0901ea;
	/**
	 * The lucky dialog fields are consecutive from layout 0x7f0901ef to close_btn 0x7f0901f4, with
	 * the icon at 0x7f0901f0.
	 */
	public static final int view_lucky_dialog_layout = 0x7f0901ef;
	public static final int view_lucky_dialog_layout_close_btn = 0x7f0901f4;
	public static final int view_lucky_dialog_layout_content_text = 0x7f0901f1;
	public static final int view_lucky_dialog_layout_icon = 0x7f0901f0;
	public static final int view_lucky_dialog_layout_left_btn = 0x7f0901f2;
	public static final int view_lucky_dialog_layout_right_btn = 0x7f0901f3;
	public static final int view_me_root_view = 0x7f09025e;
	/**
	 * The tip dialog runs icon, title, content, confirm, cancel at 0x7f0901f5 to 0x7f0901f9. The
	 * switch item's right id 0x7f0901fa is below its left id 0x7f0901fb.
	 */
	public static final int view_me_setting_common_dialog_tip_content = 0x7f0901f7;
	public static final int view_me_setting_common_dialog_tip_icon = 0x7f0901f5;
	public static final int view_me_setting_common_dialog_tip_option_cancel = 0x7f0901f9;
	public static final int view_me_setting_common_dialog_tip_option_confirm = 0x7f0901f8;
	public static final int view_me_setting_common_dialog_tip_title = 0x7f0901f6;
	public static final int view_me_setting_switch_item_left = 0x7f0901fb;
	public static final int view_me_setting_switch_item_right = 0x7f0901fa;
	/**
	 * Each wheel picker orders layout, cancel, wheel, confirm: city at 0x7f0901fc to 0x7f0901ff,
	 * single at 0x7f090202 to 0x7f090205. wheel_province and wheel_city (0x7f090200, 0x7f090201)
	 * are separate from wheel_view_city.
	 */
	public static final int view_me_setting_user_info_wheel_city = 0x7f090201;
	public static final int view_me_setting_user_info_wheel_province = 0x7f090200;
	public static final int view_me_setting_user_info_wheel_view_city = 0x7f0901fe;
	public static final int view_me_setting_user_info_wheel_view_city_cancel = 0x7f0901fd;
	public static final int view_me_setting_user_info_wheel_view_city_confirm = 0x7f0901ff;
	public static final int view_me_setting_user_info_wheel_view_city_layout = 0x7f0901fc;
	public static final int view_me_setting_user_info_wheel_view_single = 0x7f090204;
	public static final int view_me_setting_user_info_wheel_view_single_cancel = 0x7f090203;
	public static final int view_me_setting_user_info_wheel_view_single_confirm = 0x7f090205;
	public static final int view_me_setting_user_info_wheel_view_single_layout = 0x7f090202;
	public static final int view_me_topic_create_listview = 0x7f090206;
	public static final int view_me_topic_create_no_data = 0x7f090207;
	/**
	 * The tip numbers do not follow the values. tip1 is 0x7f09020a while tip2 is 0x7f090209, so an
	 * id cannot be computed from the digit in the name.
	 */
	public static final int view_me_topic_create_no_data_tip0 = 0x7f090208;
	public static final int view_me_topic_create_no_data_tip1 = 0x7f09020a;
	public static final int view_me_topic_create_no_data_tip2 = 0x7f090209;
	public static final int view_me_topic_create_no_data_tip3 = 0x7f09020b;
	public static final int view_me_topic_create_no_data_tip4 = 0x7f09020c;
	public static final int view_me_topic_create_no_data_tip5 = 0x7f09020d;
	public static final int view_me_topic_create_to_create = 0x7f09020e;
	public static final int view_message_header = 0x7f0900c2;
	public static final int view_message_listview = 0x7f0900c3;
	public static final int view_message_root_view = 0x7f090223;
	public static final int view_message_unlogin_view = 0x7f090224;
	/**
	 * The likeandcomment item fields run header 0x7f09020f to time 0x7f090215. The notice
	 * extra_layout is 0x7f090220, and user_name_text and user_name_extra_text follow at 0x7f090221
	 * and 0x7f090222.
	 */
	public static final int view_msg_likeandcomment_list_item_content = 0x7f090214;
	public static final int view_msg_likeandcomment_list_item_extra_layout = 0x7f090211;
	public static final int view_msg_likeandcomment_list_item_header = 0x7f09020f;
	public static final int view_msg_likeandcomment_list_item_subject = 0x7f090210;
	public static final int view_msg_likeandcomment_list_item_time = 0x7f090215;
	public static final int view_msg_likeandcomment_list_item_username = 0x7f090212;
	public static final int view_msg_likeandcomment_list_item_username_extra = 0x7f090213;
	public static final int view_msg_notice_list_item_extra_layout = 0x7f090220;
	public static final int view_other = 0x7f09027b;
	/**
	 * The paster category and collection fields fill 0x7f090225 to 0x7f090233. The name lsitview
	 * is spelled as it stands and must be referenced that way.
	 */
	public static final int view_paster_category_item_points = 0x7f090229;
	public static final int view_paster_category_item_title = 0x7f090227;
	public static final int view_paster_category_item_viewpager = 0x7f090228;
	public static final int view_paster_category_list_lsitview = 0x7f090226;
	public static final int view_paster_category_list_title_bar = 0x7f090225;
	public static final int view_paster_category_title_bg = 0x7f09022a;
	public static final int view_paster_category_title_layout = 0x7f09022c;
	public static final int view_paster_category_title_scrollview = 0x7f09022b;
	public static final int view_paster_collection_hot = 0x7f090233;
	public static final int view_paster_collection_into = 0x7f09022e;
	public static final int view_paster_collection_layout = 0x7f090232;
	public static final int view_paster_collection_new = 0x7f090231;
	public static final int view_paster_collection_title = 0x7f09022d;
	public static final int view_paster_collection_viewpager = 0x7f09022f;
	public static final int view_paster_main_view = 0x7f09013a;
	public static final int view_paster_pager = 0x7f09013c;
	public static final int view_paster_pagertab = 0x7f09013b;
	public static final int view_paster_recommend_banner = 0x7f090230;
	/**
	 * The act list image ids img, img2 and img3 are 0x7f090239 to 0x7f09023b. No img1 field
	 * exists, so the first image uses the unsuffixed name.
	 */
	public static final int view_po_act_list_detail_btn = 0x7f090237;
	public static final int view_po_act_list_item_act_name = 0x7f090236;
	public static final int view_po_act_list_item_icon = 0x7f090235;
	public static final int view_po_act_list_item_img = 0x7f090239;
	public static final int view_po_act_list_item_img2 = 0x7f09023a;
	public static final int view_po_act_list_item_img3 = 0x7f09023b;
	public static final int view_po_act_list_item_info_layout = 0x7f090234;
	public static final int view_po_act_list_po_layout = 0x7f090238;
	/**
	 * The menu dialog ids run cancel 0x7f09023c, item_layout, temp, item, divider 0x7f090240, an
	 * order that differs from the listing.
	 */
	public static final int view_po_common_menu_dialog_cancel = 0x7f09023c;
	public static final int view_po_common_menu_dialog_menu_item = 0x7f09023f;
	public static final int view_po_common_menu_dialog_menu_item_divider = 0x7f090240;
	public static final int view_po_common_menu_dialog_menu_item_layout = 0x7f09023d;
	public static final int view_po_common_menu_dialog_menu_temp = 0x7f09023e;
	public static final int view_po_detail_page_cardView = 0x7f090242;
	public static final int view_po_detail_page_scrollView = 0x7f090241;
	public static final int view_po_edit_item_image_view = 0x7f090243;
	public static final int view_po_edit_item_mark_view = 0x7f090245;
	public static final int view_po_edit_item_title = 0x7f090244;
	public static final int view_po_edit_preview_edit_area = 0x7f090246;
	public static final int view_po_edit_preview_gpuimageview = 0x7f090247;
	public static final int view_po_edit_preview_scene_render = 0x7f090248;
	public static final int view_po_edit_rec_paster_list = 0x7f09024a;
	public static final int view_po_edit_to_select_ori_photo = 0x7f090249;
	/**
	 * view_por_rank_headview_login_likecount, listed later with the prefix view_por_, holds
	 * 0x7f09024f, between login_user_head and login_user_name. A search for view_po_rank_ will not
	 * show it.
	 */
	public static final int view_po_rank_headview_cover_img = 0x7f09024b;
	public static final int view_po_rank_headview_divider_line = 0x7f09024c;
	public static final int view_po_rank_headview_login_user_head = 0x7f09024e;
	public static final int view_po_rank_headview_login_user_layout = 0x7f09024d;
	public static final int view_po_rank_headview_login_user_name = 0x7f090250;
	public static final int view_po_rank_headview_top_icon = 0x7f090252;
	public static final int view_po_rank_headview_top_user_head = 0x7f090251;
	public static final int view_po_rank_itemview_likecount = 0x7f090255;
	public static final int view_po_rank_itemview_rank = 0x7f090253;
	public static final int view_po_rank_itemview_user_head = 0x7f090254;
	public static final int view_po_rank_itemview_user_name = 0x7f090256;
	/**
	 * The popup sharing set is cancel 0x7f090257, weixin_good_friends 0x7f090258 through
	 * sina_weibo 0x7f09025c, then extra 0x7f09025d.
	 */
	public static final int view_po_share_popup_menu_dialog_cancel = 0x7f090257;
	public static final int view_po_share_popup_menu_dialog_extra = 0x7f09025d;
	public static final int view_po_share_popup_menu_dialog_qq_good_friends = 0x7f09025b;
	public static final int view_po_share_popup_menu_dialog_qq_qzone = 0x7f09025a;
	public static final int view_po_share_popup_menu_dialog_sina_weibo = 0x7f09025c;
	public static final int view_po_share_popup_menu_dialog_weixin_circle_friends = 0x7f090259;
	public static final int view_po_share_popup_menu_dialog_weixin_good_friends = 0x7f090258;
	public static final int view_popup_input_comment_action = 0x7f090169;
	public static final int view_popup_input_view = 0x7f09016a;
	public static final int view_por_rank_headview_login_likecount = 0x7f09024f;
	public static final int view_profile_background_icon_gallery = 0x7f09010f;
	public static final int view_profile_background_icon_take_pic = 0x7f09010b;
	public static final int view_profile_background_into_gallery = 0x7f090110;
	public static final int view_profile_background_into_take_pic = 0x7f09010c;
	public static final int view_profile_background_title_gallery = 0x7f090111;
	/**
	 * tack_pic is spelled as it stands, so it differs from icon_take_pic and into_take_pic in its
	 * suffix even though its value 0x7f09010d follows theirs.
	 */
	public static final int view_profile_background_title_tack_pic = 0x7f09010d;
	public static final int view_profile_view = 0x7f09025f;
	public static final int view_profile_view_addpeople = 0x7f090261;
	/**
	 * follow_action (0x7f09026f) and followed_action (0x7f090270) differ only by the letters ed
	 * and are adjacent ids. follow_user (0x7f09026c) is a third, separate field.
	 */
	public static final int view_profile_view_follow_action = 0x7f09026f;
	public static final int view_profile_view_follow_user = 0x7f09026c;
	public static final int view_profile_view_followed_action = 0x7f090270;
	public static final int view_profile_view_header = 0x7f090260;
	public static final int view_profile_view_header_background = 0x7f090265;
	public static final int view_profile_view_header_layout = 0x7f090266;
	public static final int view_profile_view_intro = 0x7f09026a;
	/**
	 * The list item left and right ids are 0x7f090273 and 0x7f090275, with shadow_right at
	 * 0x7f090274 between them and shadow_left at 0x7f090272 just before.
	 */
	public static final int view_profile_view_listview_item_left = 0x7f090273;
	public static final int view_profile_view_listview_item_right = 0x7f090275;
	public static final int view_profile_view_po_action = 0x7f09026e;
	public static final int view_profile_view_relation_layout = 0x7f09026d;
	public static final int view_profile_view_settings = 0x7f090263;
	public static final int view_profile_view_sex_loc = 0x7f090269;
	public static final int view_profile_view_title = 0x7f090262;
	public static final int view_profile_view_unlogin_view = 0x7f090264;
	public static final int view_profile_view_user_head = 0x7f090267;
	public static final int view_profile_view_user_v_tag = 0x7f090268;
	public static final int view_qr_code_capture_failed_layout = 0x7f090276;
	public static final int view_remind = 0x7f090271;
	public static final int view_sex = 0x7f090277;
	public static final int view_smiley_input = 0x7f090280;
	/**
	 * divider1 and divider2 are 0x7f09028c and 0x7f09028e, with btn_action at 0x7f09028d between
	 * them. rg_category_bar, at 0x7f09028f, is the highest smiley id.
	 */
	public static final int view_smiley_input_btn_action = 0x7f09028d;
	public static final int view_smiley_input_btn_smiler = 0x7f090283;
	public static final int view_smiley_input_btn_smiler_left = 0x7f090282;
	public static final int view_smiley_input_divider1 = 0x7f09028c;
	public static final int view_smiley_input_divider2 = 0x7f09028e;
	public static final int view_smiley_input_et_comment = 0x7f090284;
	public static final int view_smiley_input_icon = 0x7f090285;
	public static final int view_smiley_input_iv_pointimage = 0x7f090289;
	public static final int view_smiley_input_ll_smileychoose = 0x7f090286;
	public static final int view_smiley_input_rg_category_bar = 0x7f09028f;
	public static final int view_smiley_input_rl_categorychoose = 0x7f09028a;
	public static final int view_smiley_input_rl_input = 0x7f090281;
	public static final int view_smiley_input_rl_smileyboard = 0x7f090287;
	public static final int view_smiley_input_tv_yanword = 0x7f09028b;
	public static final int view_smiley_input_vp_emojicontains = 0x7f090288;
	public static final int view_tag_edit_item_checked_img = 0x7f090291;
	public static final int view_tag_edit_item_divider = 0x7f090292;
	public static final int view_tag_edit_item_text = 0x7f090290;
	/**
	 * At 0x7f090294 this is the largest value in the class, and the desc field is one below at
	 * 0x7f090293.
	 */
	public static final int view_unlogin_state_view_simple_button = 0x7f090294;
	public static final int view_unlogin_state_view_simple_desc = 0x7f090293;
	public static final int view_words = 0x7f090278;
	/**
	 * viewfinder_view (0x7f090121) sits between preview_view (0x7f090120) and txtResult
	 * (0x7f090122). activity_scan_header_layout is one below, at 0x7f09011f.
	 */
	public static final int viewfinder_view = 0x7f090121;
	public static final int viewpager = 0x7f0900ef;
	public static final int viewpager_tab_layout = 0x7f0900ec;
	public static final int waterfall = 0x7f09000c;
	/**
	 * webView (0x7f090031) and webview (0x7f09000a) differ only in letter case. Java identifiers
	 * are case-sensitive, so they are two fields with two ids.
	 */
	public static final int webView = 0x7f090031;
	public static final int webview = 0x7f09000a;
	/**
	 * weixin_circle_friends (0x7f0901e0) is one above weixin_good_friends (0x7f0901df), the
	 * reverse of the listing.
	 */
	public static final int weixin_circle_friends = 0x7f0901e0;
	public static final int weixin_good_friends = 0x7f0901df;

	static {
		// Runs once, when the class is first initialized, and assigns the 24 blank fields. Until
		// it finishes, code reading one of them during that same initialization would see the int
		// default 0. The order of assignments does not matter, because none reads another.
		bind_phone_number = 0x7f090134;
		cancel = 0x7f090131;
		forget_password = 0x7f09014a;
		input_check_code = 0x7f090156;
		// input_old_password, input_new_password and submit_new_password take the consecutive
		// values 0x7f090123, 0x7f090124 and 0x7f090125.
		input_new_password = 0x7f090124;
		input_old_password = 0x7f090123;
		input_password = 0x7f090148;
		input_phone_number = 0x7f090147;
		// Assigned here as 0x7f09014c, separate from login_weibo's 0x7f09012b three lines below.
		lgoin_weibo = 0x7f09014c;
		login_phone_number = 0x7f090130;
		login_qq = 0x7f090129;
		login_weibo = 0x7f09012b;
		login_weixin = 0x7f09012a;
		orImageView = 0x7f09014b;
		send_check_code = 0x7f090155;
		send_check_code_hint = 0x7f090154;
		submit_login = 0x7f090149;
		submit_new_password = 0x7f090125;
		// top_pannel_back (0x7f09002f) lies between top_panel (0x7f09002e) and top_pannel_other
		// (0x7f090030). panel and pannel are different spellings.
		top_pannel_back = 0x7f09002f;
		top_pannel_login = 0x7f090152;
		top_pannel_register = 0x7f090146;
		top_pannel_skip = 0x7f090153;
		user_agreement = 0x7f09012e;
		user_agreement_container = 0x7f090157;
	}

	/**
	 * Public and empty. No field is instance-level, so a new instance exposes nothing that the
	 * class name does not already reach.
	 */
	public R$id() {
	}
}
