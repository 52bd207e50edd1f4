package com.dalneno.mobile.xiutu;

public final class R {

    public static final class anim {
        public static final int activity_finish_anim_in_left = 0x7f040000;
        public static final int activity_finish_anim_in_up = 0x7f040001;
        public static final int activity_finish_anim_out_left = 0x7f040002;
        public static final int activity_finish_anim_out_up = 0x7f040003;
        /**
         * 启动页SVG动画退出动画
         */
        public static final int activity_po_splash_anim = 0x7f040004;
        public static final int activity_start_anim_in_left = 0x7f040005;
        public static final int activity_start_anim_in_up = 0x7f040006;
        public static final int activity_start_anim_out_left = 0x7f040007;
        public static final int activity_start_anim_out_up = 0x7f040008;
        /**
         * 激活Dialog动画
         */
        public static final int anim_dialog_animation_in = 0x7f040009;
        /**
         * 取消Dialog动画
         */
        public static final int anim_dialog_animation_out = 0x7f04000a;
        /**
         * 动漫预览的menu进入动画
         */
        public static final int anim_feedpreview_menu_enter = 0x7f04000b;
        /**
         * 动漫预览的menu退出动画
         */
        public static final int anim_feedpreview_menu_out = 0x7f04000c;
        /**
         * Following按钮响应动画
         */
        public static final int anim_following = 0x7f04000d;
        /**
         * Fragment切换，左侧离开
         */
        public static final int anim_slide_left_leave = 0x7f04000e;
        public static final int anim_slide_right_enter = 0x7f04000f;
        /**
         * Toast动画
         */
        public static final int anim_toast_in = 0x7f040010;
        public static final int anim_toast_out = 0x7f040011;
        public static final int slide_in_from_bottom = 0x7f040012;
        public static final int slide_in_from_top = 0x7f040013;
        public static final int slide_out_to_bottom = 0x7f040014;
        public static final int slide_out_to_top = 0x7f040015;
    }


    public static final class array {
        public static final int filter_drawable_array = 0x7f0b0005;
        public static final int filter_name_array = 0x7f0b0003;
        public static final int filter_type_array = 0x7f0b0004;
        public static final int po_edit_tab_array = 0x7f0b0002;
        public static final int po_main_tab_array = 0x7f0b0000;
        public static final int po_pic_choose_type = 0x7f0b0001;
        public static final int tag_desired_height_array = 0x7f0b000a;
        public static final int tag_mask_frame_array = 0x7f0b0006;
        public static final int tag_point_icon_margin = 0x7f0b0008;
        public static final int tag_point_icon_radius = 0x7f0b0009;
        public static final int tag_point_y_ratio_array = 0x7f0b0007;
    }


    public static final class attr {
        public static final int ptrAdapterViewBackground = 0x7f010010;
        public static final int ptrAnimationStyle = 0x7f01000c;
        public static final int ptrDrawable = 0x7f010006;
        public static final int ptrDrawableBottom = 0x7f010012;
        public static final int ptrDrawableEnd = 0x7f010008;
        public static final int ptrDrawableStart = 0x7f010007;
        public static final int ptrDrawableTop = 0x7f010011;
        public static final int ptrHeaderBackground = 0x7f010001;
        public static final int ptrHeaderSubTextColor = 0x7f010003;
        public static final int ptrHeaderTextAppearance = 0x7f01000a;
        public static final int ptrHeaderTextColor = 0x7f010002;
        public static final int ptrListViewExtrasEnabled = 0x7f01000e;
        public static final int ptrMode = 0x7f010004;
        public static final int ptrOverScroll = 0x7f010009;
        public static final int ptrRefreshableViewBackground = 0x7f010000;
        public static final int ptrRotateDrawableWhilePulling = 0x7f01000f;
        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01000d;
        public static final int ptrShowIndicator = 0x7f010005;
        public static final int ptrSubHeaderTextAppearance = 0x7f01000b;
        public static final int svg = 0x7f010013;
    }


    public static final class color {
        public static final int act_po_paster_header_view_background = 0x7f080081;
        public static final int act_po_pic_common_background = 0x7f080075;
        public static final int act_po_pic_common_mask_color = 0x7f080076;
        public static final int act_po_pic_common_pre_mask_color = 0x7f080077;
        public static final int act_po_setting_about_app_info_color = 0x7f080071;
        public static final int act_po_setting_about_app_info_divider = 0x7f080072;
        public static final int act_po_setting_about_background = 0x7f08006f;
        public static final int act_po_setting_about_copyright = 0x7f080073;
        public static final int act_po_setting_about_copyright_other = 0x7f080074;
        public static final int act_po_setting_about_header = 0x7f08006e;
        public static final int act_po_setting_about_launcher_name = 0x7f080070;
        public static final int act_po_setting_background = 0x7f080064;
        public static final int act_po_setting_dialog_option_bg = 0x7f080067;
        public static final int act_po_setting_dialog_option_bg_press = 0x7f080068;
        public static final int act_po_setting_list_item_divider = 0x7f08006d;
        public static final int act_po_setting_list_item_normal = 0x7f08006b;
        public static final int act_po_setting_list_item_pressed = 0x7f08006a;
        public static final int act_po_setting_list_item_text = 0x7f08006c;
        public static final int act_po_setting_login_out_background_normal = 0x7f080065;
        public static final int act_po_setting_login_out_background_pressed = 0x7f080066;
        public static final int act_po_setting_user_info_province_line_border = 0x7f080069;
        public static final int act_tag_edit_background = 0x7f08007e;
        public static final int act_tag_edit_type_title = 0x7f08007f;
        public static final int activity_me_qr_code_background = 0x7f080061;
        public static final int activity_me_qr_code_border = 0x7f080062;
        public static final int activity_po_splash_text_color = 0x7f08007b;
        public static final int color_selector_viewpager_tab = 0x7f08008e;
        public static final int color_selector_viewpager_tab_normal = 0x7f080047;
        public static final int color_selector_viewpager_tab_pressed = 0x7f080048;
        public static final int color_share_bottom_btn = 0x7f08008f;
        public static final int color_textview_btn = 0x7f080090;
        public static final int common_background_gray = 0x7f08002e;
        public static final int common_background_oringe = 0x7f08002d;
        public static final int common_dialog_button_normal = 0x7f080023;
        public static final int common_dialog_button_selected = 0x7f080024;
        public static final int common_dialog_r_btn_text_color_selector = 0x7f080091;
        public static final int common_dialog_text_color_selector = 0x7f080092;
        public static final int common_dialog_text_color_selector_ex = 0x7f080093;
        public static final int common_divider_bg = 0x7f080012;
        public static final int common_list_background = 0x7f080019;
        public static final int common_list_item_text_normal = 0x7f08001a;
        public static final int common_list_item_text_pressed = 0x7f08001b;
        public static final int common_little_text_color = 0x7f080031;
        public static final int common_tab_header_tab_normal = 0x7f080030;
        public static final int common_tab_header_tab_selected = 0x7f08002f;
        public static final int common_title_little_text_color = 0x7f080032;
        public static final int dialog_content_color = 0x7f080022;
        public static final int dialog_title_color = 0x7f080021;
        public static final int discover_detail_activity_username = 0x7f08003e;
        public static final int discover_featured_spacial_header_text = 0x7f08003f;
        public static final int discover_item_desc = 0x7f080039;
        public static final int discover_item_follow = 0x7f08003a;
        public static final int discover_item_title = 0x7f080038;
        public static final int discover_item_username = 0x7f08003c;
        public static final int discover_item_vote = 0x7f08003d;
        public static final int discover_label = 0x7f08003b;
        public static final int discover_net_disable_title = 0x7f080035;
        public static final int discover_tab_item_normal = 0x7f080037;
        public static final int discover_tab_item_selected = 0x7f080036;
        public static final int feedlist_background = 0x7f080018;
        public static final int feedlist_topic_color = 0x7f08001e;
        public static final int list_item_half_transparent = 0x7f080016;
        public static final int list_item_pressed = 0x7f080017;
        public static final int login_66white_textcolor_selector = 0x7f080094;
        public static final int login_black_bg = 0x7f080000;
        public static final int login_black_bg_pressed = 0x7f080001;
        public static final int login_black_light_bg = 0x7f080002;
        public static final int login_blue = 0x7f080004;
        public static final int login_blue_pressed = 0x7f080005;
        public static final int login_blue_textcolor_selector = 0x7f080095;
        public static final int login_gray_textcolor_selector = 0x7f080096;
        public static final int login_text_white_light = 0x7f080003;
        public static final int login_white_textcolor_selector = 0x7f080097;
        public static final int lucky_dialog_button_normal = 0x7f080033;
        public static final int lucky_dialog_button_selected = 0x7f080034;
        public static final int myphone_common_text_color = 0x7f08000a;
        public static final int myphone_common_title_color = 0x7f080009;
        public static final int nav_tab_text_normal = 0x7f08001d;
        public static final int nav_tab_text_selected = 0x7f08001c;
        public static final int paster_bg = 0x7f080063;
        public static final int po_content_color = 0x7f080014;
        public static final int po_edit_item_normal = 0x7f080026;
        public static final int po_edit_item_selected = 0x7f080027;
        public static final int po_edit_nav_background = 0x7f080028;
        public static final int po_edit_nav_tab_background = 0x7f080029;
        public static final int po_edit_nav_tab_normal = 0x7f08002b;
        public static final int po_edit_nav_tab_selected = 0x7f08002a;
        public static final int po_edit_page_background = 0x7f080025;
        public static final int po_edit_select_ori_text_color = 0x7f08002c;
        public static final int po_list_divider = 0x7f080015;
        public static final int po_main_color = 0x7f080013;
        public static final int possible_result_points = 0x7f080010;
        public static final int profile_action_label_normal = 0x7f08004a;
        public static final int profile_action_label_select = 0x7f08004b;
        public static final int pull_black_bg = 0x7f080006;
        public static final int pull_to_refresh_head_sub_title_color = 0x7f080020;
        public static final int pull_to_refresh_head_title_color = 0x7f08001f;
        public static final int result_view = 0x7f080011;
        public static final int transparent = 0x7f080007;
        public static final int view_buddy_add_search_background = 0x7f08004e;
        public static final int view_buddy_add_search_edit = 0x7f08004d;
        public static final int view_buddy_add_search_edit_hint = 0x7f08004c;
        public static final int view_buddy_common_listview_item_center_bottom_double = 0x7f080052;
        public static final int view_buddy_common_listview_item_center_bottom_single = 0x7f080053;
        public static final int view_buddy_common_listview_item_center_top = 0x7f080051;
        public static final int view_buddy_common_listview_item_right_followed = 0x7f080055;
        public static final int view_buddy_common_listview_item_right_unfollowed = 0x7f080054;
        public static final int view_buddy_contacts_listview_item_center_bottom_double = 0x7f080057;
        public static final int view_buddy_contacts_listview_item_center_bottom_single = 0x7f080058;
        public static final int view_buddy_contacts_listview_item_center_top = 0x7f080056;
        public static final int view_buddy_contacts_listview_item_divider = 0x7f08005a;
        public static final int view_buddy_contacts_listview_item_right = 0x7f080059;
        public static final int view_buddy_find_background = 0x7f080050;
        public static final int view_buddy_find_background_alpha = 0x7f08004f;
        public static final int view_buddy_follow_listview_background = 0x7f08005b;
        public static final int view_buddy_follow_listview_item_center_bottom_double = 0x7f08005d;
        public static final int view_buddy_follow_listview_item_center_bottom_single = 0x7f08005e;
        public static final int view_buddy_follow_listview_item_center_top = 0x7f08005c;
        public static final int view_buddy_follow_listview_item_divider = 0x7f080060;
        public static final int view_buddy_follow_listview_item_right = 0x7f08005f;
        public static final int view_paster_category_background = 0x7f08008a;
        public static final int view_paster_category_list_divider = 0x7f080089;
        public static final int view_paster_category_title_bar_background = 0x7f080088;
        public static final int view_paster_collection_background = 0x7f08008d;
        public static final int view_paster_popwindow_background = 0x7f08008b;
        public static final int view_paster_recommend_background = 0x7f08008c;
        public static final int view_paster_tab_background = 0x7f080085;
        public static final int view_paster_tab_title_normal = 0x7f080087;
        public static final int view_paster_tab_title_selected = 0x7f080086;
        public static final int view_po_common_menu_dialog_default_background = 0x7f080079;
        public static final int view_po_common_menu_dialog_divider = 0x7f08007a;
        public static final int view_po_common_menu_dialog_text_color = 0x7f080078;
        public static final int view_po_share_popup_text_color = 0x7f080080;
        public static final int view_report_normal_text_color = 0x7f08007d;
        public static final int view_report_title_text_color = 0x7f08007c;
        public static final int view_search_paster_item_divider = 0x7f080084;
        public static final int view_search_paster_item_text = 0x7f080083;
        public static final int view_search_paster_result_background = 0x7f080082;
        public static final int view_search_result_background = 0x7f080049;
        public static final int viewfinder_coner = 0x7f08000e;
        public static final int viewfinder_frame = 0x7f08000b;
        public static final int viewfinder_hint = 0x7f08000d;
        public static final int viewfinder_laser = 0x7f08000c;
        public static final int viewfinder_mask = 0x7f08000f;
        public static final int water_light_bar_assert_nav_screen_dark_color = 0x7f080044;
        public static final int water_light_bar_assert_nav_screen_light_color = 0x7f080041;
        public static final int water_light_bar_assert_point_dark_color = 0x7f080045;
        public static final int water_light_bar_assert_point_light_color = 0x7f080042;
        public static final int water_light_bar_shadow_color = 0x7f080040;
        public static final int water_light_bar_water_drop_dark_color = 0x7f080046;
        public static final int water_light_bar_water_drop_light_color = 0x7f080043;
        public static final int white = 0x7f080008;
    }


    public static final class dimen {
        /**
         * SeekBar底部底图高度
         */
        public static final int act_po_edit_edit_seek_bar = 0x7f0a001e;
        /**
         * TagEdit TabLayout高度
         */
        public static final int act_po_edit_tag_edit_height = 0x7f0a001f;
        public static final int act_po_setting_item_divider = 0x7f0a003d;
        public static final int act_po_setting_item_height = 0x7f0a003c;
        public static final int activity_me_qr_code_user_head_diameter = 0x7f0a0036;
        public static final int common_header_height = 0x7f0a000c;
        public static final int common_nav_tab_height = 0x7f0a0013;
        public static final int common_nav_tab_text_size = 0x7f0a0014;
        public static final int common_tab_header_height = 0x7f0a000e;
        public static final int common_tab_header_tab_height = 0x7f0a0010;
        public static final int common_tab_header_tab_width = 0x7f0a000f;
        public static final int common_user_head_size_big = 0x7f0a0015;
        public static final int common_user_head_size_like = 0x7f0a0017;
        public static final int common_user_head_size_normal = 0x7f0a0016;
        public static final int common_viewpager_tab_selected_textsize = 0x7f0a0012;
        public static final int common_viewpager_tab_textsize = 0x7f0a0011;
        public static final int dialog_bottom_layout_height_40 = 0x7f0a003f;
        public static final int dialog_top_layout_height_40 = 0x7f0a003e;
        public static final int dropDownVerticalOffset = 0x7f0a0022;
        public static final int header_footer_left_right_padding = 0x7f0a0003;
        public static final int header_footer_top_bottom_padding = 0x7f0a0004;
        public static final int hint_text_size = 0x7f0a000d;
        public static final int indicator_corner_radius = 0x7f0a0001;
        public static final int indicator_internal_padding = 0x7f0a0002;
        public static final int indicator_right_padding = 0x7f0a0000;
        public static final int myphone_bottom_content = 0x7f0a0005;
        public static final int myphone_margin_left = 0x7f0a0007;
        public static final int myphone_title_bottom_text_size1 = 0x7f0a000a;
        public static final int myphone_title_text_size = 0x7f0a0006;
        public static final int myphone_top_content = 0x7f0a0008;
        public static final int myphone_top_content1 = 0x7f0a0009;
        /**
         * PoEditView 编辑倍底部高度
         */
        public static final int po_edit_bottom_edit_view_height = 0x7f0a0019;
        public static final int po_edit_bottom_height = 0x7f0a0018;
        /**
         * TabLayout高度
         */
        public static final int po_edit_nav_tab_height = 0x7f0a001c;
        public static final int po_edit_select_ori_text_size = 0x7f0a001d;
        /**
         * 编辑顶部图标
         */
        public static final int po_eidt_item_icon_size = 0x7f0a001b;
        /**
         * 编辑顶部view大小
         */
        public static final int po_eidt_item_size = 0x7f0a001a;
        public static final int text_drawpadding = 0x7f0a000b;
        /**
         * top bar 的高度
         */
        public static final int theme_shop_v6_recomment_new_topbar_height = 0x7f0a0020;
        /**
         * 热点标签图标的margin
         */
        public static final int theme_shop_v6_recomment_taghot_img_margin_8 = 0x7f0a0021;
        public static final int view_buddy_add_search_edit_height = 0x7f0a0024;
        public static final int view_buddy_add_search_height = 0x7f0a0023;
        public static final int view_buddy_add_search_tag_height = 0x7f0a0025;
        public static final int view_buddy_add_search_tag_img_border = 0x7f0a0026;
        public static final int view_buddy_common_listview_item_center_bottom_double_textsize = 0x7f0a0027;
        public static final int view_buddy_common_listview_item_center_bottom_single_textsize = 0x7f0a0028;
        public static final int view_buddy_common_listview_item_center_top_textsize = 0x7f0a0029;
        public static final int view_buddy_common_listview_item_left_image_diameter = 0x7f0a002b;
        public static final int view_buddy_common_listview_item_right_textsize = 0x7f0a002a;
        public static final int view_buddy_contacts_listview_item_center_bottom_double_textsize = 0x7f0a002c;
        public static final int view_buddy_contacts_listview_item_center_bottom_single_textsize = 0x7f0a002d;
        public static final int view_buddy_contacts_listview_item_center_top_textsize = 0x7f0a002e;
        public static final int view_buddy_contacts_listview_item_left_image_diameter = 0x7f0a0030;
        public static final int view_buddy_contacts_listview_item_right_textsize = 0x7f0a002f;
        public static final int view_buddy_follow_listview_item_center_bottom_double_textsize = 0x7f0a0031;
        public static final int view_buddy_follow_listview_item_center_bottom_single_textsize = 0x7f0a0032;
        public static final int view_buddy_follow_listview_item_center_top_textsize = 0x7f0a0033;
        public static final int view_buddy_follow_listview_item_left_image_diameter = 0x7f0a0035;
        public static final int view_buddy_follow_listview_item_right_textsize = 0x7f0a0034;
        public static final int view_discover_featured_spacial_banner_height = 0x7f0a0040;
        public static final int view_discover_view_tab_height = 0x7f0a0038;
        public static final int view_discover_view_tab_item_textsize = 0x7f0a0037;
        public static final int view_discover_view_tab_tag_detail_imgsize = 0x7f0a003b;
        public static final int view_discover_view_tab_userheadimgsize = 0x7f0a003a;
        public static final int view_discover_view_tab_width = 0x7f0a0039;
        public static final int view_discover_view_tag_item_height = 0x7f0a0042;
        public static final int view_discover_view_tag_item_width = 0x7f0a0043;
        public static final int view_discover_view_tag_margins = 0x7f0a0041;
        public static final int view_discover_view_tag_textsize = 0x7f0a0044;
        public static final int view_like_user_head_size = 0x7f0a0056;
        public static final int view_po_pic_horizontal_text_dot_padding = 0x7f0a0053;
        public static final int view_po_pic_horizontal_text_dot_radius = 0x7f0a0054;
        public static final int view_po_pic_horizontal_text_horizontal_padding = 0x7f0a0052;
        public static final int view_po_pic_horizontal_text_horizontal_space = 0x7f0a0051;
        public static final int view_po_pic_horizontal_text_normal_size = 0x7f0a004f;
        public static final int view_po_pic_horizontal_text_selected_size = 0x7f0a0050;
        public static final int view_po_pic_horizontal_text_shadow_width = 0x7f0a0055;
        public static final int water_light_bar_arrest_bizier_top = 0x7f0a0049;
        public static final int water_light_bar_arrest_interval = 0x7f0a0048;
        public static final int water_light_bar_arrest_point_radius = 0x7f0a0047;
        public static final int water_light_bar_arrest_virture_radius = 0x7f0a004a;
        public static final int water_light_bar_max_radius = 0x7f0a0045;
        public static final int water_light_bar_min_radius = 0x7f0a0046;
        public static final int water_light_bar_shadow_assert_radius = 0x7f0a004b;
        public static final int water_light_bar_shadow_dx = 0x7f0a004d;
        public static final int water_light_bar_shadow_dy = 0x7f0a004e;
        public static final int water_light_bar_shadow_water_radius = 0x7f0a004c;
    }

}
