/*
 * Maps each drawable resource name to a fixed int identifier: 671 public static final int fields
 * whose values start at 2130837504 and rise by exactly one per field to 2130838174, so other code
 * names a drawable through a field here instead of writing the number itself.
 */
package com.dalneno.mobile.xiutu;

/**
 * Final, with no declared constructor, so Java supplies a public no-argument one, yet there is no
 * instance state and every member is static; the class acts only as a namespace for constants.
 * Java accepts the dollar sign in a class name, and this name equals the binary name that a nested
 * class drawable inside a class R would compile to, so the two could not both exist in this
 * package without their class files colliding.
 */
public final class R$drawable {
    /**
     * The first value, 2130837504, is 0x7F020000 in hexadecimal. Each later field adds one, so
     * subtracting 2130837504 from any value gives that field's zero-based position in this list;
     * here the result is 0. Across the whole class the top four hex digits stay 7F02 while only
     * the low four change.
     */
    public static final int act_po_setting_user_info_wheel_bg = 2130837504;
    /**
     * Each field is static, final and set from a constant expression, so Java treats it as a
     * compile-time constant and copies the number into every class that reads it. Changing
     * 2130837505 here without recompiling those readers leaves them holding the old number, which
     * then no longer matches this field.
     */
    public static final int act_po_setting_user_info_wheel_val = 2130837505;
    /**
     * Compile-time constants may serve as case labels in a switch. Because the values are
     * consecutive, no two fields share one, so a switch listing several of these fields as cases
     * never fails with a duplicate label. Position check: 2130837506 minus 2130837504 is 2.
     */
    public static final int activity_po_splash_bg1 = 2130837506;
    public static final int activity_po_splash_btn = 2130837507;
    /**
     * The type is plain int, not a drawable object, so the compiler accepts this value anywhere an
     * int fits, such as a size, count or color argument; nothing here guards against such a
     * mix-up, and only the variable or parameter name tells a reader the int is an identifier.
     */
    public static final int anim_carrot = 2130837508;
    public static final int anim_carrot_edge = 2130837509;
    public static final int anim_like = 2130837510;
    public static final int anim_like_rabbit = 2130837511;
    public static final int anim_rabbit_hand = 2130837512;
    /**
     * Worked offset: 2130837513 minus 2130837504 is 9, hex 0x7F020009, making this the tenth
     * field. The neighbouring banner_item_selected and banner_item_unselected hold offsets 10 and
     * 11, because their names sort right after app_choose_top_background_new.
     */
    public static final int app_choose_top_background_new = 2130837513;
    public static final int banner_item_selected = 2130837514;
    public static final int banner_item_unselected = 2130837515;
    public static final int blue_click_black_btn_selector = 2130837516;
    public static final int check_readme_selector = 2130837517;
    public static final int color_et_cursor = 2130837518;
    public static final int common_dialog_item_selector = 2130837519;
    /**
     * The fields are public, so besides direct reads they can be found by name through reflection,
     * for example R$drawable.class.getField with this exact name and then getInt(null). That
     * lookup is case-sensitive and throws NoSuchFieldException for any name not declared here, so
     * renaming a field breaks such string lookups without any compile error.
     */
    public static final int common_header_background_orange = 2130837520;
    public static final int common_icon_share = 2130837521;
    public static final int common_list_item_selector = 2130837522;
    public static final int common_list_item_transparent_selector = 2130837523;
    public static final int common_more_btn = 2130837524;
    /**
     * default_ptr_flip and default_ptr_rotate hold 2130837525 and 2130837526, offsets 21 and 22;
     * 'f' sorts before 'r', and in this list the earlier name gets the smaller number.
     */
    public static final int default_ptr_flip = 2130837525;
    public static final int default_ptr_rotate = 2130837526;
    public static final int focused_application_background = 2130837527;
    public static final int frame_viewpager_tab_popup_bg = 2130837528;
    /**
     * Offset 25, hex 0x7F020019. Names starting ic_ begin here and run through ic_user_selected,
     * with values 2130837529 through 2130837916, 388 fields in one contiguous block.
     */
    public static final int ic_act_po_act_list_item_bg = 2130837529;
    public static final int ic_act_shadow_left = 2130837530;
    public static final int ic_buddy_add_contacts = 2130837531;
    public static final int ic_buddy_add_header_close = 2130837532;
    public static final int ic_buddy_add_header_search = 2130837533;
    public static final int ic_buddy_add_into = 2130837534;
    public static final int ic_buddy_add_qq = 2130837535;
    public static final int ic_buddy_add_wechat = 2130837536;
    public static final int ic_buddy_contacts_invite = 2130837537;
    public static final int ic_buddy_contacts_invite_normal = 2130837538;
    public static final int ic_buddy_contacts_invite_pressed = 2130837539;
    public static final int ic_camera_crop_height = 2130837540;
    public static final int ic_camera_crop_width = 2130837541;
    public static final int ic_circle_mask_80 = 2130837542;
    public static final int ic_close_blue = 2130837543;
    public static final int ic_close_white = 2130837544;
    public static final int ic_comment_item_background = 2130837545;
    /**
     * The three-m prefix ic_commmon sorts ahead of ic_common, because names compare character by
     * character and the first difference is 'm' against 'o'; so these eight fields, values
     * 2130837546 to 2130837553, come before ic_common_back_btn.
     */
    public static final int ic_commmon_focus = 2130837546;
    public static final int ic_commmon_header_addpeople = 2130837547;
    public static final int ic_commmon_header_addpeople_normal = 2130837548;
    public static final int ic_commmon_header_addpeople_pressed = 2130837549;
    public static final int ic_commmon_header_setting_normal = 2130837550;
    public static final int ic_commmon_header_setting_pressed = 2130837551;
    public static final int ic_commmon_header_settings = 2130837552;
    public static final int ic_commmon_po_shadow = 2130837553;
    /**
     * Offset 50, hex 0x7F020032. ic_common_back_btn and its normal and pressed variants sit next
     * to each other only because their names share a prefix; nothing in the code links them, so
     * code must not compute a variant's id by adding 1 or 2 to this one.
     */
    public static final int ic_common_back_btn = 2130837554;
    public static final int ic_common_back_btn_normal = 2130837555;
    public static final int ic_common_back_btn_pressed = 2130837556;
    public static final int ic_common_close = 2130837557;
    public static final int ic_common_close_normal = 2130837558;
    public static final int ic_common_close_selected = 2130837559;
    public static final int ic_common_comment_input_background = 2130837560;
    public static final int ic_common_comment_input_hint = 2130837561;
    public static final int ic_common_dialog_background = 2130837562;
    public static final int ic_common_dialog_button_selector = 2130837563;
    public static final int ic_common_header_more_normal = 2130837564;
    public static final int ic_common_header_more_selected = 2130837565;
    public static final int ic_common_header_trash = 2130837566;
    public static final int ic_common_header_trash_normal = 2130837567;
    public static final int ic_common_header_trash_selected = 2130837568;
    public static final int ic_common_list_item_text_selector = 2130837569;
    public static final int ic_common_nav_tab_background = 2130837570;
    public static final int ic_common_no_pic_background = 2130837571;
    public static final int ic_common_po_edit_nav_background = 2130837572;
    public static final int ic_common_preview_view_topic_background = 2130837573;
    public static final int ic_common_qrcode = 2130837574;
    public static final int ic_common_return = 2130837575;
    public static final int ic_common_return_normal = 2130837576;
    public static final int ic_common_return_selected = 2130837577;
    /**
     * Offset 74, hex 0x7F02004A. Code holding 2130837578 as a literal depends on this exact value,
     * whereas code that refers to ic_common_share stays in step with whatever number this field
     * carries.
     */
    public static final int ic_common_share = 2130837578;
    public static final int ic_common_share_normal = 2130837579;
    public static final int ic_common_share_selected = 2130837580;
    public static final int ic_common_switch_bottom = 2130837581;
    public static final int ic_common_switch_btn_pressed = 2130837582;
    public static final int ic_common_switch_btn_unpressed = 2130837583;
    public static final int ic_common_switch_frame = 2130837584;
    public static final int ic_common_title_repeat_bg = 2130837585;
    public static final int ic_common_view_profile_me_background = 2130837586;
    /**
     * The double underscore in ic_discover_detail_activity__po_bg places it before
     * ic_discover_detail_activity_po: after the shared prefix, '_' (code 95) is compared with 'p'
     * (code 112) and is smaller. Its value, 2130837587, is therefore one below that of the next
     * field.
     */
    public static final int ic_discover_detail_activity__po_bg = 2130837587;
    public static final int ic_discover_detail_activity_po = 2130837588;
    public static final int ic_discover_detail_activity_po_normal = 2130837589;
    public static final int ic_discover_detail_activity_po_selected = 2130837590;
    public static final int ic_discover_mall = 2130837591;
    public static final int ic_discover_mall_normal = 2130837592;
    public static final int ic_discover_mall_selected = 2130837593;
    public static final int ic_discover_new = 2130837594;
    public static final int ic_discover_new_normal = 2130837595;
    public static final int ic_discover_new_select = 2130837596;
    public static final int ic_discover_tab_bottom_selected = 2130837597;
    public static final int ic_discover_tab_normal = 2130837598;
    /**
     * Offset 95, hex 0x7F02005F. Sorting decides the order among the ic_discover_tab names:
     * bottom_selected, normal, text_bg and top_selected follow 'b', 'n', 'te' and 'to', so values
     * 2130837597 to 2130837600 go in that order and selected and normal variants are not kept
     * adjacent.
     */
    public static final int ic_discover_tab_text_bg = 2130837599;
    public static final int ic_discover_tab_top_selected = 2130837600;
    public static final int ic_discover_tag_bg = 2130837601;
    public static final int ic_discover_title_switch_left = 2130837602;
    public static final int ic_discover_title_switch_right = 2130837603;
    public static final int ic_discover_votebg = 2130837604;
    /**
     * ic_error_follow_list_null comes before ic_error_followed_list_null because, after follow,
     * '_' (95) is smaller than 'e' (101). The two differ by one in value, 2130837605 and
     * 2130837606, and passing one where the other is meant compiles without complaint since both
     * are int.
     */
    public static final int ic_error_follow_list_null = 2130837605;
    public static final int ic_error_followed_list_null = 2130837606;
    public static final int ic_error_network_broken = 2130837607;
    public static final int ic_error_no_comment = 2130837608;
    public static final int ic_error_no_likes = 2130837609;
    public static final int ic_error_nothing = 2130837610;
    /**
     * Offset 107, hex 0x7F02006B. ic_feed_card_comment_bg sorts before ic_feed_comment_counts,
     * further down, because 'a' in card precedes 'o' in comment; shared words in the middle of a
     * name do not group fields together.
     */
    public static final int ic_feed_card_comment_bg = 2130837611;
    public static final int ic_feed_card_comment_normal = 2130837612;
    public static final int ic_feed_card_comment_pressed = 2130837613;
    public static final int ic_feed_card_copypaster_bg = 2130837614;
    public static final int ic_feed_card_following = 2130837615;
    public static final int ic_feed_card_like = 2130837616;
    public static final int ic_feed_card_like_bg = 2130837617;
    public static final int ic_feed_card_like_normal = 2130837618;
    public static final int ic_feed_card_like_pressed = 2130837619;
    public static final int ic_feed_card_more_bg = 2130837620;
    public static final int ic_feed_card_more_normal = 2130837621;
    public static final int ic_feed_card_more_pressed = 2130837622;
    public static final int ic_feed_card_unlike = 2130837623;
    /**
     * A name that is a prefix of a longer one sorts first, so ic_feed_card_unlike at 2130837623
     * precedes ic_feed_card_unlike_gray at 2130837624; the same rule places
     * ic_gallery_photo_arrow_down just before its down1 sibling.
     */
    public static final int ic_feed_card_unlike_gray = 2130837624;
    public static final int ic_feed_comment_counts = 2130837625;
    public static final int ic_feed_fun_comment_normal = 2130837626;
    public static final int ic_feed_fun_comment_selected = 2130837627;
    public static final int ic_feed_fun_copy_paster_normal = 2130837628;
    public static final int ic_feed_fun_copy_paster_selected = 2130837629;
    public static final int ic_feed_fun_like_normal = 2130837630;
    public static final int ic_feed_fun_like_selected = 2130837631;
    public static final int ic_feed_fun_more_normal = 2130837632;
    public static final int ic_feed_fun_more_selected = 2130837633;
    public static final int ic_feed_fun_more_white = 2130837634;
    public static final int ic_feedlist_addfriends_normal = 2130837635;
    public static final int ic_feedlist_addfriends_pressed = 2130837636;
    public static final int ic_feedlist_card_background = 2130837637;
    public static final int ic_feedlist_search = 2130837638;
    public static final int ic_feedlist_search_normal = 2130837639;
    public static final int ic_feedlist_search_pressed = 2130837640;
    public static final int ic_feedpreview_menu_normal = 2130837641;
    public static final int ic_feedpreview_menu_pressed = 2130837642;
    /**
     * ic_female follows all the ic_feed names because their third letters decide: 'e' in feed
     * against 'm' in female. Value 2130837643, offset 139.
     */
    public static final int ic_female = 2130837643;
    /**
     * Offset 140, hex 0x7F02008C. The fourteen ic_filter_preview_ fields run from 2130837644 to
     * 2130837657; default sorts among the short suffixes by its first letter, between cx and flx,
     * rather than standing first.
     */
    public static final int ic_filter_preview_cw = 2130837644;
    public static final int ic_filter_preview_cx = 2130837645;
    public static final int ic_filter_preview_default = 2130837646;
    public static final int ic_filter_preview_flx = 2130837647;
    public static final int ic_filter_preview_jf = 2130837648;
    public static final int ic_filter_preview_lw = 2130837649;
    public static final int ic_filter_preview_mp = 2130837650;
    public static final int ic_filter_preview_ms = 2130837651;
    public static final int ic_filter_preview_my = 2130837652;
    public static final int ic_filter_preview_nn = 2130837653;
    public static final int ic_filter_preview_sy = 2130837654;
    public static final int ic_filter_preview_tn = 2130837655;
    public static final int ic_filter_preview_wq = 2130837656;
    public static final int ic_filter_preview_xy = 2130837657;
    public static final int ic_followed_hint = 2130837658;
    public static final int ic_gallery_photo_arrow_down = 2130837659;
    public static final int ic_gallery_photo_arrow_down1 = 2130837660;
    public static final int ic_gallery_photo_arrow_up = 2130837661;
    public static final int ic_gallery_photo_arrow_up1 = 2130837662;
    public static final int ic_gallery_photo_return = 2130837663;
    public static final int ic_gallery_photo_to_take = 2130837664;
    public static final int ic_gallery_photo_to_take_normal = 2130837665;
    public static final int ic_gallery_photo_to_take_pressed = 2130837666;
    /**
     * Offset 163, hex 0x7F0200A3. ic_launcher is an ordinary field like the rest; its value
     * follows the same one-step sequence and carries no special number.
     */
    public static final int ic_launcher = 2130837667;
    public static final int ic_login_po = 2130837668;
    public static final int ic_login_qq = 2130837669;
    public static final int ic_login_weibo = 2130837670;
    public static final int ic_login_weixin = 2130837671;
    public static final int ic_lucky_dialog_bunny_lottery = 2130837672;
    public static final int ic_male = 2130837673;
    public static final int ic_mask = 2130837674;
    /**
     * ic_me_qrcode_imageview_bounds_shape follows ic_mask because 'a' precedes 'e' in the fifth
     * character, while ic_message_comment comes only after every ic_me_ field, since '_' (95) is
     * smaller than 's' (115).
     */
    public static final int ic_me_qrcode_imageview_bounds_shape = 2130837675;
    public static final int ic_me_qrcode_layout_bounds_shape = 2130837676;
    public static final int ic_me_setting_about = 2130837677;
    public static final int ic_me_setting_about_app_info_border = 2130837678;
    public static final int ic_me_setting_about_launcher_icon = 2130837679;
    public static final int ic_me_setting_account_verify = 2130837680;
    public static final int ic_me_setting_cache_clear = 2130837681;
    public static final int ic_me_setting_common_dialog_cancel_selector = 2130837682;
    public static final int ic_me_setting_common_dialog_tip_content_background = 2130837683;
    public static final int ic_me_setting_common_dialog_tip_option_cancel_bg = 2130837684;
    public static final int ic_me_setting_common_dialog_tip_option_cancel_bg_pressed = 2130837685;
    public static final int ic_me_setting_common_list_item_selector = 2130837686;
    public static final int ic_me_setting_help_feedback = 2130837687;
    public static final int ic_me_setting_login_out_background = 2130837688;
    public static final int ic_me_setting_mask = 2130837689;
    public static final int ic_me_setting_modify_password_edit_background = 2130837690;
    public static final int ic_me_setting_user_info = 2130837691;
    public static final int ic_me_setting_version_updates = 2130837692;
    public static final int ic_me_topic_create_no_data_img = 2130837693;
    public static final int ic_me_topic_create_selected = 2130837694;
    public static final int ic_me_topic_follow_no_data_img = 2130837695;
    public static final int ic_me_view_unlogin_state = 2130837696;
    /**
     * Values 2130837697 to 2130837705 cover the nine ic_message_ fields;
     * ic_message_view_unlogin_state closes that block because 'v' is the largest leading letter
     * among their suffixes.
     */
    public static final int ic_message_comment = 2130837697;
    public static final int ic_message_focus = 2130837698;
    public static final int ic_message_like = 2130837699;
    public static final int ic_message_sys_notice = 2130837700;
    public static final int ic_message_tagbg_left_normal = 2130837701;
    public static final int ic_message_tagbg_left_selected = 2130837702;
    public static final int ic_message_tagbg_right_normal = 2130837703;
    public static final int ic_message_tagbg_right_selected = 2130837704;
    public static final int ic_message_view_unlogin_state = 2130837705;
    public static final int ic_myapp = 2130837706;
    public static final int ic_nav_tab_discover_normal = 2130837707;
    public static final int ic_nav_tab_discover_selected = 2130837708;
    public static final int ic_nav_tab_feedlist_normal = 2130837709;
    public static final int ic_nav_tab_feedlist_selected = 2130837710;
    public static final int ic_nav_tab_me_normal = 2130837711;
    public static final int ic_nav_tab_me_selected = 2130837712;
    public static final int ic_nav_tab_message_normal = 2130837713;
    public static final int ic_nav_tab_message_selected = 2130837714;
    /**
     * ic_new_flag, offset 211 and value 2130837715, follows the ic_nav_tab_ block because 'a'
     * precedes 'e', and precedes the ic_paster_ block because 'n' precedes 'p'.
     */
    public static final int ic_new_flag = 2130837715;
    public static final int ic_paster_category_title_marker = 2130837716;
    public static final int ic_paster_collection_into = 2130837717;
    public static final int ic_paster_collection_title_bg = 2130837718;
    public static final int ic_paster_item_background = 2130837719;
    public static final int ic_paster_page_white_point = 2130837720;
    public static final int ic_paster_page_yellow_point = 2130837721;
    public static final int ic_paster_popwindow_close = 2130837722;
    public static final int ic_paster_popwindow_close_normal = 2130837723;
    public static final int ic_paster_popwindow_close_selected = 2130837724;
    public static final int ic_paster_recommend_hot = 2130837725;
    public static final int ic_paster_recommend_icon = 2130837726;
    public static final int ic_paster_recommend_new = 2130837727;
    public static final int ic_permision_private = 2130837728;
    public static final int ic_pic_load_null_big = 2130837729;
    public static final int ic_pic_load_null_small = 2130837730;
    /**
     * Offset 227, hex 0x7F0200E3. Names beginning ic_po_ start here with ic_po_btn and continue to
     * ic_po_webview_progress_bar at 2130837822, 92 consecutive fields.
     */
    public static final int ic_po_btn = 2130837731;
    public static final int ic_po_camera = 2130837732;
    public static final int ic_po_camera_normal = 2130837733;
    public static final int ic_po_camera_selected = 2130837734;
    public static final int ic_po_discover_featured_spacial_active_more = 2130837735;
    public static final int ic_po_edit_active_tag_mark = 2130837736;
    public static final int ic_po_edit_bubble = 2130837737;
    public static final int ic_po_edit_crop = 2130837738;
    public static final int ic_po_edit_crop_selected = 2130837739;
    public static final int ic_po_edit_filter = 2130837740;
    public static final int ic_po_edit_filter_selected = 2130837741;
    public static final int ic_po_edit_flag = 2130837742;
    public static final int ic_po_edit_item_background = 2130837743;
    public static final int ic_po_edit_item_background_normal = 2130837744;
    public static final int ic_po_edit_item_background_selected = 2130837745;
    public static final int ic_po_edit_item_choose_background = 2130837746;
    public static final int ic_po_edit_item_paster_shop = 2130837747;
    public static final int ic_po_edit_label = 2130837748;
    public static final int ic_po_edit_label_selected = 2130837749;
    public static final int ic_po_edit_label_type_loc = 2130837750;
    public static final int ic_po_edit_label_type_other = 2130837751;
    public static final int ic_po_edit_label_type_people = 2130837752;
    public static final int ic_po_edit_paster = 2130837753;
    public static final int ic_po_edit_paster_selected = 2130837754;
    public static final int ic_po_edit_seek_bar_front = 2130837755;
    public static final int ic_po_edit_seek_bar_primary = 2130837756;
    public static final int ic_po_edit_seek_bar_progress_drawable = 2130837757;
    public static final int ic_po_edit_seek_bar_thumb = 2130837758;
    /**
     * Offset 255, hex 0x7F0200FF, the largest offset that fits in two hex digits; the next field
     * moves to 0x7F020100. The carry changes only digits inside the low half, so the leading 7F02
     * stays the same.
     */
    public static final int ic_po_edit_selected_background = 2130837759;
    public static final int ic_po_edit_subtitle = 2130837760;
    public static final int ic_po_edit_tag_background_0 = 2130837761;
    public static final int ic_po_edit_tag_background_1 = 2130837762;
    public static final int ic_po_edit_tag_hint = 2130837763;
    public static final int ic_po_edit_tag_type_pepole = 2130837764;
    public static final int ic_po_edit_tag_type_place = 2130837765;
    public static final int ic_po_edit_tag_type_word = 2130837766;
    public static final int ic_po_edit_to_select_ori_photo = 2130837767;
    public static final int ic_po_edit_to_select_ori_photo_normal = 2130837768;
    public static final int ic_po_edit_to_select_ori_photo_pressed = 2130837769;
    public static final int ic_po_edit_view_delete = 2130837770;
    public static final int ic_po_edit_view_move = 2130837771;
    public static final int ic_po_edit_view_zoom = 2130837772;
    public static final int ic_po_error = 2130837773;
    /**
     * ic_po_galleray_normal and ic_po_galleray_selected precede ic_po_gallery because at the
     * seventh letter of that word 'a' beats 'y'; names are taken exactly as spelled, so each
     * spelling is its own field with its own value.
     */
    public static final int ic_po_galleray_normal = 2130837774;
    public static final int ic_po_galleray_selected = 2130837775;
    public static final int ic_po_gallery = 2130837776;
    public static final int ic_po_in_edit_control = 2130837777;
    public static final int ic_po_in_edit_del = 2130837778;
    public static final int ic_po_in_edit_eidter = 2130837779;
    public static final int ic_po_in_edit_symmetry = 2130837780;
    public static final int ic_po_loadding_page_xiutu = 2130837781;
    public static final int ic_po_loadding_page_xiutu_embellish = 2130837782;
    public static final int ic_po_pic_camera_reverse = 2130837783;
    public static final int ic_po_pic_close = 2130837784;
    public static final int ic_po_pic_dot = 2130837785;
    public static final int ic_po_pic_flash_auto = 2130837786;
    public static final int ic_po_pic_flash_close = 2130837787;
    public static final int ic_po_pic_flash_open = 2130837788;
    public static final int ic_po_pic_shutter = 2130837789;
    public static final int ic_po_pic_shutter_normal = 2130837790;
    public static final int ic_po_pic_shutter_pressed = 2130837791;
    public static final int ic_po_pic_size_1_1 = 2130837792;
    public static final int ic_po_pic_size_3_4 = 2130837793;
    public static final int ic_po_pic_size_full = 2130837794;
    public static final int ic_po_pic_text_baffle = 2130837795;
    /**
     * The five ic_po_pull_to_refresh_ball_ fields hold 2130837796 through 2130837800, offsets 292
     * to 296; digits '0' to '3' sort before 'c', so the comb entry comes last. Code that steps
     * from ball_0 by adding one relies on this exact order and count, not on any rule of the
     * language.
     */
    public static final int ic_po_pull_to_refresh_ball_0 = 2130837796;
    public static final int ic_po_pull_to_refresh_ball_1 = 2130837797;
    public static final int ic_po_pull_to_refresh_ball_2 = 2130837798;
    public static final int ic_po_pull_to_refresh_ball_3 = 2130837799;
    public static final int ic_po_pull_to_refresh_ball_comb = 2130837800;
    public static final int ic_po_rank_item_bg = 2130837801;
    public static final int ic_po_rank_king_square = 2130837802;
    public static final int ic_po_rank_top = 2130837803;
    public static final int ic_po_search_qr_code_icon = 2130837804;
    public static final int ic_po_send_act_tag_pointer_bg = 2130837805;
    public static final int ic_po_send_next = 2130837806;
    public static final int ic_po_send_permission_private = 2130837807;
    public static final int ic_po_send_permission_public = 2130837808;
    public static final int ic_po_send_radio_button = 2130837809;
    public static final int ic_po_send_radio_check = 2130837810;
    public static final int ic_po_send_radio_uncheck = 2130837811;
    public static final int ic_po_send_remain_count_bg = 2130837812;
    public static final int ic_po_send_share_pyq = 2130837813;
    public static final int ic_po_send_share_pyq_normal = 2130837814;
    public static final int ic_po_send_share_pyq_selected = 2130837815;
    public static final int ic_po_send_share_qzone_normal = 2130837816;
    public static final int ic_po_send_share_qzone_selected = 2130837817;
    public static final int ic_po_send_share_weibo_normal = 2130837818;
    public static final int ic_po_send_share_weibo_selected = 2130837819;
    public static final int ic_po_send_tag_bg = 2130837820;
    public static final int ic_po_send_tag_del = 2130837821;
    /**
     * Offset 318, hex 0x7F02013E, the last of the ic_po_ block; ic_report_ad at 2130837823 follows
     * immediately, as there is no gap between prefix groups anywhere in the class.
     */
    public static final int ic_po_webview_progress_bar = 2130837822;
    public static final int ic_report_ad = 2130837823;
    public static final int ic_report_ad_pressed = 2130837824;
    public static final int ic_report_ad_selector = 2130837825;
    public static final int ic_report_cheat = 2130837826;
    public static final int ic_report_cheat_pressed = 2130837827;
    public static final int ic_report_cheat_selector = 2130837828;
    public static final int ic_report_content = 2130837829;
    public static final int ic_report_content_normal = 2130837830;
    public static final int ic_report_content_pressed = 2130837831;
    public static final int ic_report_del = 2130837832;
    public static final int ic_report_del_normal = 2130837833;
    public static final int ic_report_del_pressed = 2130837834;
    public static final int ic_report_other = 2130837835;
    public static final int ic_report_other_pressed = 2130837836;
    public static final int ic_report_other_selector = 2130837837;
    public static final int ic_report_sex = 2130837838;
    public static final int ic_report_sex_pressed = 2130837839;
    public static final int ic_report_sex_selector = 2130837840;
    public static final int ic_report_words = 2130837841;
    public static final int ic_report_words_pressed = 2130837842;
    public static final int ic_report_words_selector = 2130837843;
    /**
     * Offset 340, hex 0x7F020154. In the ic_report_ block just above, suffix order decides
     * adjacency: for ad, cheat, other, sex and words the plain name, _pressed and _selector take
     * three consecutive values, while content and del use plain, _normal and _pressed.
     */
    public static final int ic_save_picture = 2130837844;
    public static final int ic_save_picture_normal = 2130837845;
    public static final int ic_save_picture_pressed = 2130837846;
    public static final int ic_scan_header_close = 2130837847;
    /**
     * ic_shadow2 sits before ic_share_bg because 'd' precedes 'r' at the fourth letter of shadow
     * and share; its value is 2130837848, offset 344.
     */
    public static final int ic_shadow2 = 2130837848;
    public static final int ic_share_bg = 2130837849;
    public static final int ic_share_bottom_btn = 2130837850;
    public static final int ic_share_bottom_btn_normal = 2130837851;
    public static final int ic_share_bottom_btn_pressed = 2130837852;
    public static final int ic_share_btn_bg = 2130837853;
    public static final int ic_share_btn_bg_nomal = 2130837854;
    public static final int ic_share_btn_bg_pressed = 2130837855;
    public static final int ic_share_qq = 2130837856;
    public static final int ic_share_qq_normal = 2130837857;
    public static final int ic_share_qq_selected = 2130837858;
    public static final int ic_share_qzone = 2130837859;
    public static final int ic_share_qzone_normal = 2130837860;
    public static final int ic_share_qzone_selected = 2130837861;
    public static final int ic_share_savepic_watermark_icon = 2130837862;
    public static final int ic_share_unlogin = 2130837863;
    public static final int ic_share_wechat = 2130837864;
    public static final int ic_share_wechat_normal = 2130837865;
    public static final int ic_share_wechat_selected = 2130837866;
    public static final int ic_share_wechat_zone = 2130837867;
    public static final int ic_share_wechat_zone_normal = 2130837868;
    public static final int ic_share_wechat_zone_selected = 2130837869;
    public static final int ic_share_weibo = 2130837870;
    public static final int ic_share_weibo_normal = 2130837871;
    public static final int ic_share_weibo_selected = 2130837872;
    public static final int ic_smiley_btn_del = 2130837873;
    public static final int ic_smiley_btn_keyboard = 2130837874;
    public static final int ic_smiley_btn_smiler = 2130837875;
    public static final int ic_smiley_d1 = 2130837876;
    public static final int ic_smiley_d2 = 2130837877;
    public static final int ic_smiley_emoji = 2130837878;
    public static final int ic_smiley_input_bar_bg = 2130837879;
    public static final int ic_smiley_input_tool_bg = 2130837880;
    public static final int ic_smiley_word = 2130837881;
    /**
     * Offset 378, hex 0x7F02017A. Like every field here it is public, static and final, so no code
     * can reassign it; an assignment to it anywhere fails to compile.
     */
    public static final int ic_splash_logo = 2130837882;
    public static final int ic_start_nick_bg = 2130837883;
    public static final int ic_tag_detail_cover_mask = 2130837884;
    public static final int ic_tag_edit_tag_checked = 2130837885;
    public static final int ic_tag_select_history_bg = 2130837886;
    public static final int ic_topic = 2130837887;
    public static final int ic_topic_followed = 2130837888;
    public static final int ic_topic_identity = 2130837889;
    public static final int ic_topic_label = 2130837890;
    public static final int ic_topic_loading_detault = 2130837891;
    public static final int ic_topic_normal = 2130837892;
    public static final int ic_topic_po_list_follow_background = 2130837893;
    public static final int ic_topic_po_list_follow_normal = 2130837894;
    public static final int ic_topic_po_list_follow_pressed = 2130837895;
    public static final int ic_topic_po_list_follow_selected = 2130837896;
    public static final int ic_topic_selected = 2130837897;
    public static final int ic_topic_unfollowed = 2130837898;
    public static final int ic_uncollected = 2130837899;
    public static final int ic_unfollow_hint = 2130837900;
    public static final int ic_upgrade = 2130837901;
    public static final int ic_user = 2130837902;
    /**
     * Offset 399, hex 0x7F02018F. ic_user_head_default and ic_user_head_more differ only after
     * head_, where 'd' precedes 'm', which puts default at 2130837903 and more at 2130837904.
     */
    public static final int ic_user_head_default = 2130837903;
    public static final int ic_user_head_more = 2130837904;
    public static final int ic_user_head_v_flag = 2130837905;
    public static final int ic_user_name_v_flag = 2130837906;
    public static final int ic_user_normal = 2130837907;
    public static final int ic_user_profile_btn_white = 2130837908;
    public static final int ic_user_profile_follow_normal_white = 2130837909;
    public static final int ic_user_profile_follow_selected_white = 2130837910;
    public static final int ic_user_profile_followed = 2130837911;
    public static final int ic_user_profile_report = 2130837912;
    public static final int ic_user_profile_report_normal = 2130837913;
    public static final int ic_user_profile_report_selected = 2130837914;
    public static final int ic_user_profile_unfollowed = 2130837915;
    public static final int ic_user_selected = 2130837916;
    /**
     * icon_shop_search, 2130837917, comes after every ic_ name because after ic the characters '_'
     * (95) and 'o' (111) are compared and the underscore is smaller; this field therefore follows
     * the whole block of 388 ic_ fields.
     */
    public static final int icon_shop_search = 2130837917;
    /**
     * Digits inside a name, as in in_blackboard_1024, are simply part of the identifier and carry
     * no value the code reads; a Java identifier may contain digits but may not start with one.
     * Offset 414, hex 0x7F02019E.
     */
    public static final int in_blackboard_1024 = 2130837918;
    public static final int in_button_rotation_normal = 2130837919;
    public static final int in_button_rotation_pressed = 2130837920;
    public static final int in_cancel_normal = 2130837921;
    public static final int in_cancel_pressed = 2130837922;
    public static final int in_cancel_selector = 2130837923;
    public static final int in_confirm_normal = 2130837924;
    public static final int in_confirm_pressed = 2130837925;
    public static final int in_confirm_selector = 2130837926;
    /**
     * The five in_edit_ selectors sort by the words in their names, four, nine, one, sixteen,
     * three, so their values 2130837927 to 2130837931 follow alphabetical, not numeric, order; the
     * in_icon_crop_ pairs below follow the same word order with _h before _n.
     */
    public static final int in_edit_four_three_selector = 2130837927;
    public static final int in_edit_nine_sixteen_selector = 2130837928;
    public static final int in_edit_one_one_selector = 2130837929;
    public static final int in_edit_sixteen_nine_selector = 2130837930;
    public static final int in_edit_three_four_selector = 2130837931;
    public static final int in_hudson_background = 2130837932;
    public static final int in_hudson_map = 2130837933;
    public static final int in_icon_crop_four_three_h = 2130837934;
    public static final int in_icon_crop_four_three_n = 2130837935;
    public static final int in_icon_crop_nine_sixteen_h = 2130837936;
    public static final int in_icon_crop_nine_sixteen_n = 2130837937;
    public static final int in_icon_crop_one_one_h = 2130837938;
    public static final int in_icon_crop_one_one_n = 2130837939;
    public static final int in_icon_crop_sixteen_nine_h = 2130837940;
    public static final int in_icon_crop_sixteen_nine_n = 2130837941;
    public static final int in_icon_crop_three_four_h = 2130837942;
    public static final int in_icon_crop_three_four_n = 2130837943;
    public static final int in_liunian_map = 2130837944;
    public static final int in_overlay_map = 2130837945;
    public static final int in_rotation_image_selector = 2130837946;
    /**
     * indicator_arrow follows the in_ names because '_' (95) is smaller than 'd' (100) at the
     * third character; its value is 2130837947, offset 443, hex 0x7F0201BB.
     */
    public static final int indicator_arrow = 2130837947;
    public static final int indicator_bg_bottom = 2130837948;
    public static final int indicator_bg_top = 2130837949;
    /**
     * The login_ fields from here to login_weixin_selector, 2130837950 to 2130837982, are 33 in
     * number; four more login_ fields appear after water_light_bar_vir_screen_add_img, outside
     * this block, so a prefix does not map to a single range of values.
     */
    public static final int login_back_selector = 2130837950;
    public static final int login_blue_bg_selector = 2130837951;
    public static final int login_check_readme = 2130837952;
    public static final int login_check_readme_new = 2130837953;
    public static final int login_check_readme_pressed = 2130837954;
    public static final int login_edit_text_bg = 2130837955;
    public static final int login_header_back_normal = 2130837956;
    public static final int login_header_back_pressed = 2130837957;
    public static final int login_or = 2130837958;
    public static final int login_qq = 2130837959;
    public static final int login_qq_mini = 2130837960;
    public static final int login_qq_normal = 2130837961;
    public static final int login_qq_pressed = 2130837962;
    public static final int login_qq_selector = 2130837963;
    public static final int login_send_checkcode = 2130837964;
    public static final int login_send_checkcode_normal = 2130837965;
    public static final int login_send_checkcode_pressed = 2130837966;
    public static final int login_send_checkcode_selector = 2130837967;
    public static final int login_send_checkcode_unable = 2130837968;
    public static final int login_submit_normal = 2130837969;
    public static final int login_submit_pressed = 2130837970;
    public static final int login_submit_selector = 2130837971;
    public static final int login_text = 2130837972;
    public static final int login_weibo = 2130837973;
    public static final int login_weibo_mini = 2130837974;
    public static final int login_weibo_normal = 2130837975;
    public static final int login_weibo_pressed = 2130837976;
    public static final int login_weibo_selector = 2130837977;
    public static final int login_weixin = 2130837978;
    public static final int login_weixin_mini = 2130837979;
    public static final int login_weixin_normal = 2130837980;
    public static final int login_weixin_pressed = 2130837981;
    public static final int login_weixin_selector = 2130837982;
    /**
     * Offset 479, hex 0x7F0201DF; logo, logo_mini and logo_word hold 2130837983 to 2130837985, and
     * lookup_amatorka follows at 2130837986 since 'g' precedes 'o'.
     */
    public static final int logo = 2130837983;
    public static final int logo_mini = 2130837984;
    public static final int logo_word = 2130837985;
    public static final int lookup_amatorka = 2130837986;
    public static final int lookup_miss_etikate = 2130837987;
    /**
     * The eleven myphone_ fields here run from 2130837988 to 2130837998; a twelfth,
     * myphone_bg_color, appears among the trailing fields at 2130838167.
     */
    public static final int myphone_back_btn_white_bg = 2130837988;
    public static final int myphone_back_btn_white_bg_press = 2130837989;
    public static final int myphone_back_btn_white_selector = 2130837990;
    public static final int myphone_blue_btn_press_bg = 2130837991;
    public static final int myphone_click_item_blue = 2130837992;
    public static final int myphone_common_btn_press_bg = 2130837993;
    public static final int myphone_common_tab_more = 2130837994;
    public static final int myphone_common_top_bg1 = 2130837995;
    public static final int myphone_reflesh_icon = 2130837996;
    public static final int myphone_tv_press_blue = 2130837997;
    public static final int myphone_wp_apply = 2130837998;
    /**
     * Offset 495, hex 0x7F0201EF. The suffix after ndemoji_ is part of the name, not a number the
     * code reads, and the letter prefix is what lets a digit-led suffix appear at all. The
     * ndemoji_ block holds 119 fields, 2130837999 through 2130838117.
     */
    public static final int ndemoji_1f198 = 2130837999;
    public static final int ndemoji_1f31b = 2130838000;
    public static final int ndemoji_1f31e = 2130838001;
    public static final int ndemoji_1f344 = 2130838002;
    public static final int ndemoji_1f347 = 2130838003;
    public static final int ndemoji_1f34c = 2130838004;
    public static final int ndemoji_1f351 = 2130838005;
    public static final int ndemoji_1f352 = 2130838006;
    public static final int ndemoji_1f355 = 2130838007;
    public static final int ndemoji_1f356 = 2130838008;
    public static final int ndemoji_1f364 = 2130838009;
    public static final int ndemoji_1f36b = 2130838010;
    public static final int ndemoji_1f36d = 2130838011;
    public static final int ndemoji_1f379 = 2130838012;
    public static final int ndemoji_1f3ae = 2130838013;
    public static final int ndemoji_1f41e = 2130838014;
    public static final int ndemoji_1f425 = 2130838015;
    /**
     * Offset 512, hex 0x7F020200; the third hex digit rolls from 1 to 2 here, again without
     * touching the leading 7F02, and the four low hex digits can count to 0xFFFF, far beyond the
     * 670 reached in this class.
     */
    public static final int ndemoji_1f48c = 2130838016;
    public static final int ndemoji_1f4af = 2130838017;
    public static final int ndemoji_1f600 = 2130838018;
    public static final int ndemoji_1f605 = 2130838019;
    public static final int ndemoji_1f60e = 2130838020;
    public static final int ndemoji_1f615 = 2130838021;
    public static final int ndemoji_1f61f = 2130838022;
    public static final int ndemoji_1f624 = 2130838023;
    public static final int ndemoji_1f62b = 2130838024;
    public static final int ndemoji_1f634 = 2130838025;
    public static final int ndemoji_1f635 = 2130838026;
    public static final int ndemoji_1f636 = 2130838027;
    public static final int ndemoji_1f639 = 2130838028;
    public static final int ndemoji_1f63a = 2130838029;
    public static final int ndemoji_1f63b = 2130838030;
    public static final int ndemoji_1f63c = 2130838031;
    public static final int ndemoji_1f63d = 2130838032;
    public static final int ndemoji_1f63e = 2130838033;
    public static final int ndemoji_1f63f = 2130838034;
    public static final int ndemoji_1f640 = 2130838035;
    public static final int ndemoji_1f648 = 2130838036;
    public static final int ndemoji_1f649 = 2130838037;
    public static final int ndemoji_1f64a = 2130838038;
    public static final int ndemoji_1f686 = 2130838039;
    /**
     * ndemoji_231b comes after ndemoji_1f686 because suffixes compare as characters, '2' after
     * '1', not as numbers; the same rule puts 2744 next and then every e-suffix, because digits
     * (codes 48 to 57) sort before lowercase letters (97 and up).
     */
    public static final int ndemoji_231b = 2130838040;
    public static final int ndemoji_2744 = 2130838041;
    public static final int ndemoji_e00d = 2130838042;
    public static final int ndemoji_e00e = 2130838043;
    public static final int ndemoji_e00f = 2130838044;
    public static final int ndemoji_e010 = 2130838045;
    public static final int ndemoji_e011 = 2130838046;
    public static final int ndemoji_e018 = 2130838047;
    public static final int ndemoji_e01d = 2130838048;
    public static final int ndemoji_e022 = 2130838049;
    public static final int ndemoji_e023 = 2130838050;
    public static final int ndemoji_e032 = 2130838051;
    public static final int ndemoji_e033 = 2130838052;
    public static final int ndemoji_e040 = 2130838053;
    public static final int ndemoji_e041 = 2130838054;
    public static final int ndemoji_e042 = 2130838055;
    public static final int ndemoji_e045 = 2130838056;
    public static final int ndemoji_e048 = 2130838057;
    public static final int ndemoji_e04b = 2130838058;
    public static final int ndemoji_e052 = 2130838059;
    public static final int ndemoji_e056 = 2130838060;
    public static final int ndemoji_e058 = 2130838061;
    public static final int ndemoji_e059 = 2130838062;
    public static final int ndemoji_e05a = 2130838063;
    /**
     * Offset 560, hex 0x7F020230. Within the e-suffixes, e05a at 2130838063 precedes e105 at
     * 2130838064, because at the second character '0' is smaller than '1'.
     */
    public static final int ndemoji_e105 = 2130838064;
    public static final int ndemoji_e106 = 2130838065;
    public static final int ndemoji_e107 = 2130838066;
    public static final int ndemoji_e108 = 2130838067;
    public static final int ndemoji_e109 = 2130838068;
    public static final int ndemoji_e10b = 2130838069;
    public static final int ndemoji_e112 = 2130838070;
    public static final int ndemoji_e11b = 2130838071;
    public static final int ndemoji_e11c = 2130838072;
    public static final int ndemoji_e120 = 2130838073;
    public static final int ndemoji_e12f = 2130838074;
    public static final int ndemoji_e136 = 2130838075;
    public static final int ndemoji_e13b = 2130838076;
    public static final int ndemoji_e13d = 2130838077;
    public static final int ndemoji_e13f = 2130838078;
    public static final int ndemoji_e14c = 2130838079;
    public static final int ndemoji_e155 = 2130838080;
    public static final int ndemoji_e159 = 2130838081;
    public static final int ndemoji_e207 = 2130838082;
    public static final int ndemoji_e30c = 2130838083;
    public static final int ndemoji_e311 = 2130838084;
    public static final int ndemoji_e312 = 2130838085;
    public static final int ndemoji_e322 = 2130838086;
    public static final int ndemoji_e334 = 2130838087;
    public static final int ndemoji_e33a = 2130838088;
    public static final int ndemoji_e33b = 2130838089;
    public static final int ndemoji_e340 = 2130838090;
    public static final int ndemoji_e345 = 2130838091;
    public static final int ndemoji_e347 = 2130838092;
    public static final int ndemoji_e348 = 2130838093;
    public static final int ndemoji_e34b = 2130838094;
    public static final int ndemoji_e402 = 2130838095;
    public static final int ndemoji_e403 = 2130838096;
    public static final int ndemoji_e404 = 2130838097;
    public static final int ndemoji_e407 = 2130838098;
    /**
     * Offset 595, hex 0x7F020253. The class holds only scalar constants, so any table of these ids
     * that a caller needs, for instance to choose among the ndemoji_ fields, has to list each
     * field by name itself.
     */
    public static final int ndemoji_e408 = 2130838099;
    public static final int ndemoji_e40c = 2130838100;
    public static final int ndemoji_e40d = 2130838101;
    public static final int ndemoji_e40e = 2130838102;
    public static final int ndemoji_e40f = 2130838103;
    public static final int ndemoji_e411 = 2130838104;
    public static final int ndemoji_e412 = 2130838105;
    public static final int ndemoji_e414 = 2130838106;
    public static final int ndemoji_e417 = 2130838107;
    public static final int ndemoji_e419 = 2130838108;
    public static final int ndemoji_e41c = 2130838109;
    public static final int ndemoji_e41d = 2130838110;
    public static final int ndemoji_e41f = 2130838111;
    public static final int ndemoji_e420 = 2130838112;
    public static final int ndemoji_e421 = 2130838113;
    public static final int ndemoji_e42a = 2130838114;
    public static final int ndemoji_e42d = 2130838115;
    public static final int ndemoji_e42e = 2130838116;
    public static final int ndemoji_e531 = 2130838117;
    /**
     * Offset 614, hex 0x7F020266. paster_category_item_bg, paster_item_bg and paster_preview_bg
     * sit apart from the ic_paster_ fields higher up, since names starting ic_ and names starting
     * paster_ sort into different blocks.
     */
    public static final int paster_category_item_bg = 2130838118;
    public static final int paster_item_bg = 2130838119;
    public static final int paster_preview_bg = 2130838120;
    public static final int po_cornerdark = 2130838121;
    public static final int po_ctcircle1 = 2130838122;
    public static final int po_editor_rotation = 2130838123;
    public static final int pressed_application_background = 2130838124;
    public static final int red_point = 2130838125;
    public static final int search_bg = 2130838126;
    public static final int search_clear_btn = 2130838127;
    public static final int search_input_background = 2130838128;
    public static final int search_search_btn_bg = 2130838129;
    public static final int search_search_btn_normal = 2130838130;
    public static final int search_search_btn_pressed = 2130838131;
    public static final int search_top_bg = 2130838132;
    public static final int shortcut_selector = 2130838133;
    public static final int spinner_item_bg = 2130838134;
    public static final int spinner_item_selected = 2130838135;
    public static final int spinner_item_selected_left = 2130838136;
    /**
     * t_autumnu_background opens the nine t_ fields, 2130838137 to 2130838145, which all precede
     * tab_bottom because '_' (95) is smaller than 'a' (97) after the t. Offset 633, hex
     * 0x7F020279.
     */
    public static final int t_autumnu_background = 2130838137;
    public static final int t_autumnu_map = 2130838138;
    public static final int t_blackboard = 2130838139;
    public static final int t_lw = 2130838140;
    public static final int t_momnet = 2130838141;
    public static final int t_monsoon_map = 2130838142;
    public static final int t_overlay_map = 2130838143;
    public static final int t_summer = 2130838144;
    public static final int t_whisper = 2130838145;
    public static final int tab_bottom = 2130838146;
    public static final int tab_scroll_tip = 2130838147;
    public static final int tab_selected_bg = 2130838148;
    /**
     * Offset 645, hex 0x7F020285. Underscores are the only separators in these names because Java
     * allows neither hyphens nor dots inside a field name, so theme_shop_v6_grid_item_line is a
     * single identifier.
     */
    public static final int theme_shop_v6_grid_item_line = 2130838149;
    public static final int theme_shop_v6_tagtip_more = 2130838150;
    public static final int view_buddy_add_search_edit_background = 2130838151;
    public static final int view_buddy_add_tag_background = 2130838152;
    public static final int view_discover_featured_active_subtitle_background = 2130838153;
    public static final int view_discover_featured_spacial_common_header_separation_line_left = 2130838154;
    public static final int view_discover_featured_spacial_common_header_separation_line_right = 2130838155;
    public static final int view_me_topic_create_to_create_background = 2130838156;
    public static final int view_po_common_menu_dialog_item_background = 2130838157;
    public static final int view_po_common_menu_dialog_item_bg_pressed = 2130838158;
    public static final int view_po_common_menu_dialog_item_bg_selector = 2130838159;
    public static final int water_light_bar_assert_img = 2130838160;
    public static final int water_light_bar_assert_img_dark = 2130838161;
    /**
     * Offset 658, hex 0x7F020292. Up to this field every name sorts after the one before it; the
     * next field, login_black_drawable, breaks that order while its value 2130838163 still
     * continues the sequence by one.
     */
    public static final int water_light_bar_vir_screen_add_img = 2130838162;
    /**
     * The twelve fields from here to the end do not continue the alphabetical order, for instance
     * common_image_loading_default_background comes after spinner_item_middle_bg, so for these a
     * value cannot be predicted from where the name would sort; only the field itself gives the
     * number.
     */
    public static final int login_black_drawable = 2130838163;
    public static final int login_black_light_drawable = 2130838164;
    public static final int login_blue_bg = 2130838165;
    public static final int login_blue_bg_pressed = 2130838166;
    /**
     * myphone_bg_color, offset 663 and hex 0x7F020297, is not next to the other myphone_ fields:
     * it is 169 values above myphone_wp_apply at 2130837998.
     */
    public static final int myphone_bg_color = 2130838167;
    public static final int spinner_item_middle_bg = 2130838168;
    /**
     * Offset 665, hex 0x7F020299. The common_ fields are split: common_dialog_item_selector to
     * common_more_btn hold 2130837519 to 2130837524, while this one and
     * common_image_loading_photo_gallery_background hold 2130838169 and 2130838170.
     */
    public static final int common_image_loading_default_background = 2130838169;
    public static final int common_image_loading_photo_gallery_background = 2130838170;
    /**
     * po_entrance_button_selected and po_rank_list_divider, 2130838171 and 2130838172, are
     * likewise far from po_cornerdark, po_ctcircle1 and po_editor_rotation at 2130838121 to
     * 2130838123.
     */
    public static final int po_entrance_button_selected = 2130838171;
    public static final int po_rank_list_divider = 2130838172;
    public static final int comment_item_view_background_normal = 2130838173;
    /**
     * The last and largest value, 2130838174, is offset 670 and hex 0x7F02029E, so the 671 values
     * fill 2130837504 through 2130838174 with no gap, and a lookup array indexed by value minus
     * 2130837504 needs length 671. It lies 16645473 below Integer.MAX_VALUE, 2147483647, so every
     * value is a positive int and none equals 0.
     */
    public static final int comment_item_view_background_selected = 2130838174;
}
