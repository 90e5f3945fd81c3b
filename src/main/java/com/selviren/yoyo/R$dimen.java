/*
 * Maps 463 names to int constants and does nothing else: the class has public static final fields,
 * no methods and no mutable state, so there is nothing to initialise and no call order to respect.
 * Readers use a value only by its field name. Taken together, the values fill the range 0x7f070000
 * to 0x7f0701ce with no gaps and no repeats: 0x1ce is 462, and 0 through 462 gives 463 values, one
 * per field. Names fall into prefix groups such as abc_, act_, design_, frag_, notification_ and
 * room_. Apart from abc_, design_, notification_ and the two activity_ names, each group holds one
 * consecutive run of values.
 */
package com.selviren.yoyo;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance holds nothing because every member is static. Each field
 * is a static final int set from a literal, which makes it a compile-time constant. Java therefore
 * copies the number into every class that names it, and a changed value here reaches those classes
 * only when they are recompiled as well. The same rule lets these names serve as switch case
 * labels, and because no two values are equal, any of them can share one switch.
 */
public final class R$dimen {
    /**
     * Opens the abc_ group of 72 names, whose values do not follow listing order. This first name
     * holds 0x7f07000c, while abc_alert_dialog_button_bar_height further down holds 0x7f070000,
     * the lowest value in the class. The group takes 17 values from the low span 0x7f070000 to
     * 0x7f07001d and the other 55 from the unbroken run 0x7f07001e to 0x7f070054.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f07000c;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f07000d;
    /**
     * Holds 0x7f070001. With abc_action_bar_progress_bar_size at 0x7f070002 and the two toolbar
     * text sizes at 0x7f070003 and 0x7f070004, these names take low values one to four, though
     * they sit far apart in the listing.
     */
    public static final int abc_action_bar_default_height_material = 0x7f070001;
    public static final int abc_action_bar_default_padding_end_material = 0x7f07000e;
    public static final int abc_action_bar_default_padding_start_material = 0x7f07000f;
    /**
     * Starts the listing-ordered run. From 0x7f07001e here, each later value above 0x7f07001d is
     * one more than the previous such value down the list, skipping only the 30 lines that hold a
     * low-span value. For example, the next name holds 0x7f07001f and
     * abc_action_bar_overflow_padding_end_material holds 0x7f070020.
     */
    public static final int abc_action_bar_elevation_material = 0x7f07001e;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f07001f;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f070020;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f070021;
    public static final int abc_action_bar_progress_bar_size = 0x7f070002;
    public static final int abc_action_bar_stacked_max_height = 0x7f070022;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f070023;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f070024;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f070025;
    public static final int abc_action_button_min_height_material = 0x7f070026;
    public static final int abc_action_button_min_width_material = 0x7f070027;
    public static final int abc_action_button_min_width_overflow_material = 0x7f070028;
    /**
     * Holds 0x7f070000, the lowest value of all, even though this name is not first in the
     * listing.
     */
    public static final int abc_alert_dialog_button_bar_height = 0x7f070000;
    public static final int abc_button_inset_horizontal_material = 0x7f070029;
    public static final int abc_button_inset_vertical_material = 0x7f07002a;
    public static final int abc_button_padding_horizontal_material = 0x7f07002b;
    public static final int abc_button_padding_vertical_material = 0x7f07002c;
    public static final int abc_cascading_menus_min_smallest_width = 0x7f07002d;
    public static final int abc_config_prefDialogWidth = 0x7f070005;
    public static final int abc_control_corner_material = 0x7f07002e;
    public static final int abc_control_inset_material = 0x7f07002f;
    public static final int abc_control_padding_material = 0x7f070030;
    /**
     * The four fixed sizes here and the two min widths just below hold 0x7f070006 through
     * 0x7f07000b. In the listing they are broken by abc_dialog_list_padding_vertical_material,
     * which belongs to the higher run at 0x7f070031. abc_config_prefDialogWidth above holds
     * 0x7f070005.
     */
    public static final int abc_dialog_fixed_height_major = 0x7f070006;
    public static final int abc_dialog_fixed_height_minor = 0x7f070007;
    public static final int abc_dialog_fixed_width_major = 0x7f070008;
    public static final int abc_dialog_fixed_width_minor = 0x7f070009;
    public static final int abc_dialog_list_padding_vertical_material = 0x7f070031;
    public static final int abc_dialog_min_width_major = 0x7f07000a;
    public static final int abc_dialog_min_width_minor = 0x7f07000b;
    public static final int abc_dialog_padding_material = 0x7f070032;
    public static final int abc_dialog_padding_top_material = 0x7f070033;
    /**
     * This pair holds 0x7f070034 and 0x7f070035. The similar names disabled_alpha_material_dark
     * and disabled_alpha_material_light further down hold 0x7f070123 and 0x7f070124, so the two
     * pairs are separate constants with different values.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f070034;
    public static final int abc_disabled_alpha_material_light = 0x7f070035;
    public static final int abc_dropdownitem_icon_width = 0x7f070036;
    public static final int abc_dropdownitem_text_padding_left = 0x7f070037;
    public static final int abc_dropdownitem_text_padding_right = 0x7f070038;
    public static final int abc_edit_text_inset_bottom_material = 0x7f070039;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f07003a;
    public static final int abc_edit_text_inset_top_material = 0x7f07003b;
    public static final int abc_floating_window_z = 0x7f07003c;
    public static final int abc_list_item_padding_horizontal_material = 0x7f07003d;
    public static final int abc_panel_menu_list_width = 0x7f07003e;
    public static final int abc_progress_bar_height_material = 0x7f07003f;
    public static final int abc_search_view_preferred_height = 0x7f070040;
    public static final int abc_search_view_preferred_width = 0x7f070041;
    public static final int abc_seekbar_track_background_height_material = 0x7f070042;
    public static final int abc_seekbar_track_progress_height_material = 0x7f070043;
    public static final int abc_select_dialog_padding_start_material = 0x7f070044;
    /**
     * Holds 0x7f070019, a low-span value, while the names on either side come from the higher run
     * at 0x7f070044 and 0x7f070045. Those two neighbours differ by one because the run skips this
     * line.
     */
    public static final int abc_switch_padding = 0x7f070019;
    public static final int abc_text_size_body_1_material = 0x7f070045;
    public static final int abc_text_size_body_2_material = 0x7f070046;
    public static final int abc_text_size_button_material = 0x7f070047;
    public static final int abc_text_size_caption_material = 0x7f070048;
    public static final int abc_text_size_display_1_material = 0x7f070049;
    public static final int abc_text_size_display_2_material = 0x7f07004a;
    public static final int abc_text_size_display_3_material = 0x7f07004b;
    public static final int abc_text_size_display_4_material = 0x7f07004c;
    public static final int abc_text_size_headline_material = 0x7f07004d;
    public static final int abc_text_size_large_material = 0x7f07004e;
    public static final int abc_text_size_medium_material = 0x7f07004f;
    public static final int abc_text_size_menu_header_material = 0x7f070050;
    public static final int abc_text_size_menu_material = 0x7f070051;
    public static final int abc_text_size_small_material = 0x7f070052;
    public static final int abc_text_size_subhead_material = 0x7f070053;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f070003;
    public static final int abc_text_size_title_material = 0x7f070054;
    public static final int abc_text_size_title_material_toolbar = 0x7f070004;
    /**
     * Opens the act_ group of 159 names, from act_about_app_bottom_margin at 0x7f070055 to
     * act_user_info_popupwindow_time_hint_height at 0x7f0700f3, as one consecutive run in listing
     * order. The count follows from 0xf3 − 0x55 = 158, plus one because the run includes both
     * ends.
     */
    public static final int act_about_app_bottom_margin = 0x7f070055;
    public static final int act_about_app_logo_bottom_margin = 0x7f070056;
    public static final int act_about_app_logo_top_margin = 0x7f070057;
    public static final int act_about_app_textsize = 0x7f070058;
    public static final int act_attention_listview_id_textsize = 0x7f070059;
    public static final int act_attention_listview_status_height = 0x7f07005a;
    public static final int act_attention_listview_status_right_margin = 0x7f07005b;
    public static final int act_attention_listview_status_textsize = 0x7f07005c;
    public static final int act_attention_listview_status_width = 0x7f07005d;
    public static final int act_base_popupwindow_black_bg_bottom_margin = 0x7f07005e;
    public static final int act_base_popupwindow_black_bg_height = 0x7f07005f;
    public static final int act_base_popupwindow_black_bg_img_height = 0x7f070060;
    public static final int act_base_popupwindow_black_bg_textsize = 0x7f070061;
    public static final int act_base_popupwindow_black_bg_top_margin = 0x7f070062;
    public static final int act_base_popupwindow_black_bg_width = 0x7f070063;
    public static final int act_binding_mobile_affirm_btn_top_margin = 0x7f070064;
    public static final int act_binding_mobile_hint_textsize = 0x7f070065;
    public static final int act_binding_mobile_left_margin = 0x7f070066;
    public static final int act_binding_mobile_send_verification_btn_height = 0x7f070067;
    public static final int act_binding_mobile_send_verification_btn_right_margin = 0x7f070068;
    public static final int act_binding_mobile_send_verification_btn_textsize = 0x7f070069;
    public static final int act_binding_mobile_send_verification_btn_width = 0x7f07006a;
    /**
     * The act_exchange_ names span 0x7f07006b to 0x7f070073, nine consecutive values. The first is
     * 0x55 plus 22, its distance from the start of the act_ group.
     */
    public static final int act_exchange_btn_top_margin = 0x7f07006b;
    public static final int act_exchange_edit_text_size = 0x7f07006c;
    public static final int act_exchange_get_num_height = 0x7f07006d;
    public static final int act_exchange_img_right_margin = 0x7f07006e;
    public static final int act_exchange_img_top_margin = 0x7f07006f;
    public static final int act_exchange_item_height = 0x7f070070;
    public static final int act_exchange_item_left_margin = 0x7f070071;
    public static final int act_exchange_line_top_margin = 0x7f070072;
    public static final int act_exchange_password_layout_top_margin = 0x7f070073;
    public static final int act_fans_fans_listview_avatar_height = 0x7f070074;
    public static final int act_fans_fans_listview_avatar_left_margin = 0x7f070075;
    public static final int act_fans_fans_listview_avatar_right_margin = 0x7f070076;
    public static final int act_fans_fans_listview_id_top_margin = 0x7f070077;
    public static final int act_fans_tab_gray_line_height = 0x7f070078;
    public static final int act_feedback_edit_height = 0x7f070079;
    public static final int act_feedback_edit_textsize = 0x7f07007a;
    public static final int act_feedback_margin_left = 0x7f07007b;
    public static final int act_feedback_margin_top = 0x7f07007c;
    public static final int act_feedback_text_textsize = 0x7f07007d;
    public static final int act_find_password_find_alter_content_topmargin = 0x7f07007e;
    public static final int act_find_password_find_moblie_num_left_margin = 0x7f07007f;
    public static final int act_find_password_find_type_bottom_margin = 0x7f070080;
    public static final int act_find_password_find_type_textsize = 0x7f070081;
    public static final int act_find_password_item_height = 0x7f070082;
    public static final int act_find_password_next_right_margin = 0x7f070083;
    public static final int act_find_password_user_name_left_margin = 0x7f070084;
    public static final int act_forget_password_bottom_margin = 0x7f070085;
    public static final int act_forget_password_textsize = 0x7f070086;
    public static final int act_forget_password_top_margin = 0x7f070087;
    public static final int act_prop_prop_listview_height = 0x7f070088;
    public static final int act_prop_prop_listview_img_left_margin = 0x7f070089;
    public static final int act_prop_prop_listview_img_right_margin = 0x7f07008a;
    public static final int act_prop_prop_listview_name_textsize = 0x7f07008b;
    public static final int act_prop_prop_listview_stautus_bottom_margin = 0x7f07008c;
    public static final int act_prop_prop_listview_stautus_textsize = 0x7f07008d;
    public static final int act_prop_prop_listview_stautus_top_margin = 0x7f07008e;
    public static final int act_prop_prop_listview_time_textsize = 0x7f07008f;
    /**
     * The act_recharge_ names take 23 consecutive values, 0x7f070090 to 0x7f0700a6, since 0xa6 −
     * 0x90 = 22 and both ends count.
     */
    public static final int act_recharge_ad_height = 0x7f070090;
    public static final int act_recharge_btn_next_top_margin = 0x7f070091;
    public static final int act_recharge_btn_pay = 0x7f070092;
    public static final int act_recharge_friend_height = 0x7f070093;
    public static final int act_recharge_friend_left_margin = 0x7f070094;
    public static final int act_recharge_friend_top_margin = 0x7f070095;
    public static final int act_recharge_gridview_coin = 0x7f070096;
    public static final int act_recharge_gridview_rmb = 0x7f070097;
    public static final int act_recharge_gridview_spacing = 0x7f070098;
    public static final int act_recharge_info_left_margin = 0x7f070099;
    public static final int act_recharge_info_need_rmb_right_margin = 0x7f07009a;
    public static final int act_recharge_info_need_rmb_textsize = 0x7f07009b;
    public static final int act_recharge_info_pay_select_right_margin = 0x7f07009c;
    public static final int act_recharge_info_pay_type_bottom_margin = 0x7f07009d;
    public static final int act_recharge_info_pay_type_top_margin = 0x7f07009e;
    public static final int act_recharge_success_btn_success_bottom_margin = 0x7f07009f;
    public static final int act_recharge_success_btn_success_top_margin = 0x7f0700a0;
    public static final int act_recharge_success_img_success_top_margin = 0x7f0700a1;
    public static final int act_recharge_tab_height = 0x7f0700a2;
    public static final int act_recharge_tab_textsize = 0x7f0700a3;
    public static final int act_recharge_verification_height = 0x7f0700a4;
    public static final int act_recharge_verification_right_margin = 0x7f0700a5;
    public static final int act_recharge_verification_width = 0x7f0700a6;
    public static final int act_register_btn_register_textsize = 0x7f0700a7;
    public static final int act_register_edit_affirm_password_right_margin = 0x7f0700a8;
    public static final int act_register_edit_moblie_right_margin = 0x7f0700a9;
    public static final int act_register_edit_password_right_margin = 0x7f0700aa;
    public static final int act_register_item_height = 0x7f0700ab;
    public static final int act_register_mobile_num_left_margin = 0x7f0700ac;
    public static final int act_register_mobile_register_textsize = 0x7f0700ad;
    public static final int act_register_other_login_bottom_margin = 0x7f0700ae;
    public static final int act_register_send_verification_height = 0x7f0700af;
    public static final int act_register_send_verification_right_margin = 0x7f0700b0;
    public static final int act_register_send_verification_textsize = 0x7f0700b1;
    public static final int act_register_send_verification_width = 0x7f0700b2;
    /**
     * The act_setting_ names hold 0x7f0700b3 to 0x7f0700b6, four values in listing order, directly
     * after act_register_send_verification_width at 0x7f0700b2.
     */
    public static final int act_setting_item_content_textsize = 0x7f0700b3;
    public static final int act_setting_item_name_left_margin = 0x7f0700b4;
    public static final int act_setting_item_name_textsize = 0x7f0700b5;
    public static final int act_setting_item_right_icon_right_margin = 0x7f0700b6;
    public static final int act_shop_car_girdview_top_margin = 0x7f0700b7;
    public static final int act_shop_car_num_columns_left_margin = 0x7f0700b8;
    public static final int act_shop_car_num_columns_right_margin = 0x7f0700b9;
    public static final int act_shop_catedory_title_bottom_margin = 0x7f0700ba;
    public static final int act_shop_catedory_title_height = 0x7f0700bb;
    public static final int act_shop_catedory_title_left_margin = 0x7f0700bc;
    public static final int act_shop_catedory_title_right_margin = 0x7f0700bd;
    /**
     * The act_shop_info_ names take 28 consecutive values, 0x7f0700be to 0x7f0700d9, because 0xd9
     * − 0xbe = 27.
     */
    public static final int act_shop_info_buy_info_item_height = 0x7f0700be;
    public static final int act_shop_info_buy_info_item_left_margin = 0x7f0700bf;
    public static final int act_shop_info_buy_info_item_num = 0x7f0700c0;
    public static final int act_shop_info_buy_info_item_textsize = 0x7f0700c1;
    public static final int act_shop_info_buy_info_item_top_margin = 0x7f0700c2;
    public static final int act_shop_info_give_btn_height = 0x7f0700c3;
    public static final int act_shop_info_give_btn_left_margin = 0x7f0700c4;
    public static final int act_shop_info_give_btn_right_margin = 0x7f0700c5;
    public static final int act_shop_info_give_btn_textsize = 0x7f0700c6;
    public static final int act_shop_info_gray_line_margin = 0x7f0700c7;
    public static final int act_shop_info_img_bottom_margin = 0x7f0700c8;
    public static final int act_shop_info_img_layout_height = 0x7f0700c9;
    public static final int act_shop_info_img_top_margin = 0x7f0700ca;
    public static final int act_shop_info_item_buy_content_left_margin = 0x7f0700cb;
    public static final int act_shop_info_item_height = 0x7f0700cc;
    public static final int act_shop_info_item_left_margin = 0x7f0700cd;
    public static final int act_shop_info_item_top_line_top_marging = 0x7f0700ce;
    public static final int act_shop_info_popupwindow_friend_content_bottom_margin = 0x7f0700cf;
    public static final int act_shop_info_popupwindow_friend_edit_height = 0x7f0700d0;
    public static final int act_shop_info_popupwindow_friend_edit_width = 0x7f0700d1;
    public static final int act_shop_info_popupwindow_friend_height = 0x7f0700d2;
    public static final int act_shop_info_popupwindow_friend_layout_height = 0x7f0700d3;
    public static final int act_shop_info_popupwindow_friend_layout_left_margin = 0x7f0700d4;
    public static final int act_shop_info_popupwindow_friend_title_bottom_margin = 0x7f0700d5;
    public static final int act_shop_info_popupwindow_friend_title_top_margin = 0x7f0700d6;
    public static final int act_shop_info_popupwindow_height = 0x7f0700d7;
    public static final int act_shop_info_popupwindow_img_height = 0x7f0700d8;
    public static final int act_shop_info_popupwindow_textsize = 0x7f0700d9;
    public static final int act_shop_number_listview_top_margin = 0x7f0700da;
    public static final int act_shop_vip_left_margin = 0x7f0700db;
    public static final int act_shop_vip_margin = 0x7f0700dc;
    public static final int act_update_logo_bottom_margin = 0x7f0700dd;
    public static final int act_update_logo_content_bottom_padding = 0x7f0700de;
    public static final int act_update_logo_content_left_padding = 0x7f0700df;
    public static final int act_update_logo_content_textsize = 0x7f0700e0;
    public static final int act_update_logo_content_top_margin = 0x7f0700e1;
    public static final int act_update_logo_content_top_padding = 0x7f0700e2;
    public static final int act_update_logo_top_margin = 0x7f0700e3;
    public static final int act_update_logo_update_content_listview_height = 0x7f0700e4;
    public static final int act_update_logo_update_content_top_margin = 0x7f0700e5;
    public static final int act_update_logo_update_text_left_margin = 0x7f0700e6;
    /**
     * The act_user_info_ names close the act_ group with 0x7f0700e7 to 0x7f0700f3, thirteen
     * values.
     */
    public static final int act_user_info_item_avatar_heigt = 0x7f0700e7;
    public static final int act_user_info_item_content_textsize = 0x7f0700e8;
    public static final int act_user_info_item_heigt = 0x7f0700e9;
    public static final int act_user_info_popupwindow_cancel_height = 0x7f0700ea;
    public static final int act_user_info_popupwindow_cancel_top_margin = 0x7f0700eb;
    public static final int act_user_info_popupwindow_height = 0x7f0700ec;
    public static final int act_user_info_popupwindow_hint_bottom_text = 0x7f0700ed;
    public static final int act_user_info_popupwindow_hint_height = 0x7f0700ee;
    public static final int act_user_info_popupwindow_hint_top_text = 0x7f0700ef;
    public static final int act_user_info_popupwindow_hint_top_textsize = 0x7f0700f0;
    public static final int act_user_info_popupwindow_hint_width = 0x7f0700f1;
    public static final int act_user_info_popupwindow_margin = 0x7f0700f2;
    public static final int act_user_info_popupwindow_time_hint_height = 0x7f0700f3;
    /**
     * Holds 0x7f07001d, the top of the low span. Its partner activity_vertical_margin on the next
     * line holds 0x7f0700f4, right after the act_ run ends at 0x7f0700f3, so the two margins are
     * not adjacent in value.
     */
    public static final int activity_horizontal_margin = 0x7f07001d;
    public static final int activity_vertical_margin = 0x7f0700f4;
    /**
     * From here through contri_weekstar_title, small groups take consecutive values in listing
     * order. base_title_ holds 0x7f0700f5 to 0x7f0700f7, bottom_nav_height 0x7f0700f8, cardview_
     * 0x7f0700f9 to 0x7f0700fb, chat_face_ 0x7f0700fc and 0x7f0700fd, and contri_ 0x7f0700fe to
     * 0x7f070102.
     */
    public static final int base_title_back_left_margin = 0x7f0700f5;
    public static final int base_title_back_right_margin = 0x7f0700f6;
    public static final int base_title_text_size = 0x7f0700f7;
    public static final int bottom_nav_height = 0x7f0700f8;
    public static final int cardview_compat_inset_shadow = 0x7f0700f9;
    public static final int cardview_default_elevation = 0x7f0700fa;
    public static final int cardview_default_radius = 0x7f0700fb;
    public static final int chat_face_pager_height = 0x7f0700fc;
    public static final int chat_face_pager_landscape_height = 0x7f0700fd;
    public static final int contri_margin_right = 0x7f0700fe;
    public static final int contri_rule_margin_left = 0x7f0700ff;
    public static final int contri_ruletitle_maigin = 0x7f070100;
    public static final int contri_weekstar_explain = 0x7f070101;
    public static final int contri_weekstar_title = 0x7f070102;
    /**
     * Opens the design_ group of 36 names. Eight hold low-span values 0x7f070010 to 0x7f070017:
     * design_navigation_max_width, six of the snackbar names (inline max width, corner radius,
     * extra horizontal spacing, max width, min width and two-line vertical padding) and
     * design_tab_scrollable_min_width. The other 28 take 0x7f070103 to 0x7f07011e in listing
     * order.
     */
    public static final int design_appbar_elevation = 0x7f070103;
    public static final int design_bottom_navigation_active_item_max_width = 0x7f070104;
    public static final int design_bottom_navigation_active_text_size = 0x7f070105;
    public static final int design_bottom_navigation_height = 0x7f070106;
    public static final int design_bottom_navigation_item_max_width = 0x7f070107;
    public static final int design_bottom_navigation_item_min_width = 0x7f070108;
    public static final int design_bottom_navigation_margin = 0x7f070109;
    public static final int design_bottom_navigation_text_size = 0x7f07010a;
    public static final int design_bottom_sheet_modal_elevation = 0x7f07010b;
    public static final int design_bottom_sheet_peek_height_min = 0x7f07010c;
    public static final int design_fab_border_width = 0x7f07010d;
    public static final int design_fab_elevation = 0x7f07010e;
    public static final int design_fab_image_size = 0x7f07010f;
    public static final int design_fab_size_mini = 0x7f070110;
    public static final int design_fab_size_normal = 0x7f070111;
    public static final int design_fab_translation_z_pressed = 0x7f070112;
    public static final int design_navigation_elevation = 0x7f070113;
    public static final int design_navigation_icon_padding = 0x7f070114;
    public static final int design_navigation_icon_size = 0x7f070115;
    /**
     * Holds 0x7f070010, while the names above and below hold 0x7f070115 and 0x7f070116. A value
     * here cannot be found by counting from nearby lines.
     */
    public static final int design_navigation_max_width = 0x7f070010;
    public static final int design_navigation_padding_bottom = 0x7f070116;
    public static final int design_navigation_separator_vertical_padding = 0x7f070117;
    public static final int design_snackbar_action_inline_max_width = 0x7f070011;
    public static final int design_snackbar_background_corner_radius = 0x7f070012;
    public static final int design_snackbar_elevation = 0x7f070118;
    public static final int design_snackbar_extra_spacing_horizontal = 0x7f070013;
    public static final int design_snackbar_max_width = 0x7f070014;
    public static final int design_snackbar_min_width = 0x7f070015;
    public static final int design_snackbar_padding_horizontal = 0x7f070119;
    public static final int design_snackbar_padding_vertical = 0x7f07011a;
    public static final int design_snackbar_padding_vertical_2lines = 0x7f070016;
    public static final int design_snackbar_text_size = 0x7f07011b;
    public static final int design_tab_max_width = 0x7f07011c;
    public static final int design_tab_scrollable_min_width = 0x7f070017;
    public static final int design_tab_text_size = 0x7f07011d;
    public static final int design_tab_text_size_2line = 0x7f07011e;
    /**
     * The dialog_ names hold 0x7f07011f to 0x7f070122. They are separate from the abc_dialog_
     * names, whose values lie between 0x7f070006 and 0x7f070033.
     */
    public static final int dialog_button_height = 0x7f07011f;
    public static final int dialog_corner_radius = 0x7f070120;
    public static final int dialog_height = 0x7f070121;
    public static final int dialog_width = 0x7f070122;
    public static final int disabled_alpha_material_dark = 0x7f070123;
    public static final int disabled_alpha_material_light = 0x7f070124;
    /**
     * Opens the frag_ group of 101 names on the consecutive run 0x7f070125 to 0x7f070189, in
     * listing order (0x189 − 0x125 = 100). Subgroups follow the same pattern: frag_login_ spans
     * 0x7f07012f to 0x7f070141 and frag_rank_ spans 0x7f070152 to 0x7f070173.
     */
    public static final int frag_base_title_height = 0x7f070125;
    public static final int frag_found_item_count_left_margin = 0x7f070126;
    public static final int frag_found_item_height = 0x7f070127;
    public static final int frag_found_item_icon_right_margin = 0x7f070128;
    public static final int frag_found_item_left_margin = 0x7f070129;
    public static final int frag_found_item_red_dot_left_margin = 0x7f07012a;
    public static final int frag_found_line_top_margin = 0x7f07012b;
    /**
     * frag_home_ad_height and frag_home_ad_height_miu are separate constants with adjacent values,
     * 0x7f07012c and 0x7f07012d.
     */
    public static final int frag_home_ad_height = 0x7f07012c;
    public static final int frag_home_ad_height_miu = 0x7f07012d;
    public static final int frag_home_category_title_height = 0x7f07012e;
    public static final int frag_login_btn_login_height = 0x7f07012f;
    public static final int frag_login_btn_login_top_margin = 0x7f070130;
    public static final int frag_login_btn_login_width = 0x7f070131;
    public static final int frag_login_logo_left_margin = 0x7f070132;
    public static final int frag_login_logo_right_margin = 0x7f070133;
    public static final int frag_login_logo_top_margin = 0x7f070134;
    public static final int frag_login_other_login_bottom_margin = 0x7f070135;
    public static final int frag_login_other_login_line_left_margin = 0x7f070136;
    public static final int frag_login_other_login_line_right_margin = 0x7f070137;
    public static final int frag_login_other_login_qq_left_margin = 0x7f070138;
    public static final int frag_login_other_login_qq_right_margin = 0x7f070139;
    public static final int frag_login_other_login_top_margin = 0x7f07013a;
    public static final int frag_login_regist_top_margin = 0x7f07013b;
    public static final int frag_login_user_name_editext_size = 0x7f07013c;
    public static final int frag_login_user_name_height = 0x7f07013d;
    public static final int frag_login_user_name_left_margin = 0x7f07013e;
    public static final int frag_login_user_name_right_margin = 0x7f07013f;
    public static final int frag_login_user_name_top_margin = 0x7f070140;
    public static final int frag_login_user_regist_top_margin = 0x7f070141;
    /**
     * The frag_me_ names hold 0x7f070142 to 0x7f070151, sixteen consecutive values. The first is
     * 0x125 plus 29, its distance from the start of the frag_ group.
     */
    public static final int frag_me_avatar_bg_img_height = 0x7f070142;
    public static final int frag_me_avatar_bg_img_right_margin = 0x7f070143;
    public static final int frag_me_avatar_upgrade_layout_height = 0x7f070144;
    public static final int frag_me_avatar_upgrade_width = 0x7f070145;
    public static final int frag_me_photo_left_margin = 0x7f070146;
    public static final int frag_me_user_address_text_size = 0x7f070147;
    public static final int frag_me_user_avatar_bottom_margin = 0x7f070148;
    public static final int frag_me_user_avatar_height = 0x7f070149;
    public static final int frag_me_user_avatar_top_margin = 0x7f07014a;
    public static final int frag_me_user_coin_bottom_margin = 0x7f07014b;
    public static final int frag_me_user_coin_text_size = 0x7f07014c;
    public static final int frag_me_user_name_text_size = 0x7f07014d;
    public static final int frag_me_user_uaddress_bottom_margin = 0x7f07014e;
    public static final int frag_me_user_uaddress_left_margin = 0x7f07014f;
    public static final int frag_me_user_uaddress_top_margin = 0x7f070150;
    public static final int frag_me_user_upgrade_text_size = 0x7f070151;
    public static final int frag_rank_catedory_title_gift_down_right_margin = 0x7f070152;
    public static final int frag_rank_catedory_title_height = 0x7f070153;
    public static final int frag_rank_catedory_title_right_margin = 0x7f070154;
    public static final int frag_rank_gift_header_first_bottom_margin = 0x7f070155;
    public static final int frag_rank_gift_header_second_bottom_margin = 0x7f070156;
    public static final int frag_rank_gift_header_third_bottom_margin = 0x7f070157;
    public static final int frag_rank_listview_first_header_avatar_height = 0x7f070158;
    public static final int frag_rank_listview_gift_item_avatar_left_margin = 0x7f070159;
    public static final int frag_rank_listview_gift_item_avatar_right_margin = 0x7f07015a;
    public static final int frag_rank_listview_gift_item_grade_right_margin = 0x7f07015b;
    public static final int frag_rank_listview_gift_item_logo_left_margin = 0x7f07015c;
    public static final int frag_rank_listview_gift_item_logo_right_margin = 0x7f07015d;
    public static final int frag_rank_listview_header_avatar_height = 0x7f07015e;
    public static final int frag_rank_listview_header_first_avatar_margin_top = 0x7f07015f;
    public static final int frag_rank_listview_header_gift_margin_bottom = 0x7f070160;
    public static final int frag_rank_listview_header_height = 0x7f070161;
    public static final int frag_rank_listview_header_height_first = 0x7f070162;
    public static final int frag_rank_listview_header_height_second = 0x7f070163;
    public static final int frag_rank_listview_header_height_third = 0x7f070164;
    public static final int frag_rank_listview_header_logo_margin_left = 0x7f070165;
    public static final int frag_rank_listview_header_name_margin_top = 0x7f070166;
    public static final int frag_rank_listview_header_padding_left = 0x7f070167;
    public static final int frag_rank_listview_header_second_avatar_margin_top = 0x7f070168;
    public static final int frag_rank_listview_header_singer_grade_height = 0x7f070169;
    public static final int frag_rank_listview_header_third_avatar_margin_top = 0x7f07016a;
    public static final int frag_rank_listview_header_user_grade_height = 0x7f07016b;
    public static final int frag_rank_listview_item_avatar_right_margin = 0x7f07016c;
    public static final int frag_rank_listview_item_grade_logo_right_margin = 0x7f07016d;
    public static final int frag_rank_listview_item_height = 0x7f07016e;
    public static final int frag_rank_listview_item_rank_num_left_margin = 0x7f07016f;
    public static final int frag_rank_listview_item_rank_num_right_margin = 0x7f070170;
    public static final int frag_rank_listview_popupwindow_height = 0x7f070171;
    public static final int frag_rank_listview_popupwindow_left_margin = 0x7f070172;
    public static final int frag_rank_listview_popupwindow_right_margin = 0x7f070173;
    /**
     * The frag_vip_ names end the frag_ group, taking 22 values from 0x7f070174 to 0x7f070189.
     */
    public static final int frag_vip_buy_text_bottom_margin = 0x7f070174;
    public static final int frag_vip_car_item_minheight = 0x7f070175;
    public static final int frag_vip_car_item_minwidth = 0x7f070176;
    public static final int frag_vip_car_item_name_bottom_margin = 0x7f070177;
    public static final int frag_vip_car_item_name_top_margin = 0x7f070178;
    public static final int frag_vip_car_item_price_text_size = 0x7f070179;
    public static final int frag_vip_car_item_top_margin = 0x7f07017a;
    public static final int frag_vip_num_item_height = 0x7f07017b;
    public static final int frag_vip_num_item_number_left_margin = 0x7f07017c;
    public static final int frag_vip_num_item_number_right_margin = 0x7f07017d;
    public static final int frag_vip_num_item_number_textsize = 0x7f07017e;
    public static final int frag_vip_num_item_red_dot_left_margin = 0x7f07017f;
    public static final int frag_vip_num_item_right_logo_left_margin = 0x7f070180;
    public static final int frag_vip_num_item_right_logo_right_margin = 0x7f070181;
    public static final int frag_vip_privilege_bottom_margin = 0x7f070182;
    public static final int frag_vip_privilege_top_margin = 0x7f070183;
    public static final int frag_vip_text_content_textsize = 0x7f070184;
    public static final int frag_vip_vip_height = 0x7f070185;
    public static final int frag_vip_yellow_vip_buy_text_size = 0x7f070186;
    public static final int frag_vip_yellow_vip_text_bottom_margin = 0x7f070187;
    public static final int frag_vip_yellow_vip_text_top_margin = 0x7f070188;
    public static final int frag_vip_yellow_vip_top_margin = 0x7f070189;
    /**
     * The fs_ names hold 0x7f07018a to 0x7f07018c, continuing right after
     * frag_vip_yellow_vip_top_margin at 0x7f070189. game_image_wid and gray_line_height follow at
     * 0x7f07018d and 0x7f07018e.
     */
    public static final int fs_edit_top = 0x7f07018a;
    public static final int fs_edittext_maigin = 0x7f07018b;
    public static final int fs_recharge = 0x7f07018c;
    public static final int game_image_wid = 0x7f07018d;
    public static final int gray_line_height = 0x7f07018e;
    /**
     * The highlight_ and hint_ alpha names take 0x7f07018f to 0x7f070195, three then four
     * consecutive values in listing order. home_gridview_item_height follows at 0x7f070196.
     */
    public static final int highlight_alpha_material_colored = 0x7f07018f;
    public static final int highlight_alpha_material_dark = 0x7f070190;
    public static final int highlight_alpha_material_light = 0x7f070191;
    public static final int hint_alpha_material_dark = 0x7f070192;
    public static final int hint_alpha_material_light = 0x7f070193;
    public static final int hint_pressed_alpha_material_dark = 0x7f070194;
    public static final int hint_pressed_alpha_material_light = 0x7f070195;
    public static final int home_gridview_item_height = 0x7f070196;
    /**
     * The item_touch_helper_ names hold 0x7f070197 to 0x7f070199 in listing order.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070197;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f070198;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f070199;
    /**
     * Opens the notification_ group of 15 names. Eleven hold 0x7f07019a to 0x7f0701a4 in listing
     * order. Four hold low-span values: notification_right_side_padding_top at 0x7f070018, and
     * notification_content_margin_start, notification_main_column_padding_top and
     * notification_media_narrow_margin at 0x7f07001a to 0x7f07001c.
     */
    public static final int notification_action_icon_size = 0x7f07019a;
    public static final int notification_action_text_size = 0x7f07019b;
    public static final int notification_big_circle_margin = 0x7f07019c;
    /**
     * Holds 0x7f07001a, while the names above and below hold 0x7f07019c and 0x7f07019d, because
     * the run skips this line.
     */
    public static final int notification_content_margin_start = 0x7f07001a;
    public static final int notification_large_icon_height = 0x7f07019d;
    public static final int notification_large_icon_width = 0x7f07019e;
    public static final int notification_main_column_padding_top = 0x7f07001b;
    public static final int notification_media_narrow_margin = 0x7f07001c;
    public static final int notification_right_icon_size = 0x7f07019f;
    public static final int notification_right_side_padding_top = 0x7f070018;
    public static final int notification_small_icon_background_padding = 0x7f0701a0;
    public static final int notification_small_icon_size_as_large = 0x7f0701a1;
    public static final int notification_subtext_size = 0x7f0701a2;
    public static final int notification_top_pad = 0x7f0701a3;
    public static final int notification_top_pad_large_text = 0x7f0701a4;
    /**
     * regist_phone_hgt and report_list_padding_left hold 0x7f0701a5 and 0x7f0701a6, continuing the
     * run after the notification_ group ends at 0x7f0701a4.
     */
    public static final int regist_phone_hgt = 0x7f0701a5;
    public static final int report_list_padding_left = 0x7f0701a6;
    /**
     * Opens the room_ group of 39 names on 0x7f0701a7 to 0x7f0701cd, in listing order. For
     * example, room_gift_ names span 0x7f0701ae to 0x7f0701b7 and room_guard_ names span
     * 0x7f0701b8 to 0x7f0701bc.
     */
    public static final int room_anchor_info_height = 0x7f0701a7;
    public static final int room_audience_item_bottom_part_height = 0x7f0701a8;
    public static final int room_audience_item_identity_width = 0x7f0701a9;
    public static final int room_audience_item_img_height = 0x7f0701aa;
    public static final int room_audience_item_name_text_size = 0x7f0701ab;
    public static final int room_audience_item_top_part_height = 0x7f0701ac;
    public static final int room_full_landscape_gift_num_layout_width = 0x7f0701ad;
    public static final int room_gift_dialog_fixed_height = 0x7f0701ae;
    public static final int room_gift_dialog_height = 0x7f0701af;
    public static final int room_gift_img_height = 0x7f0701b0;
    public static final int room_gift_item_height = 0x7f0701b1;
    public static final int room_gift_name_text_size = 0x7f0701b2;
    public static final int room_gift_num_chooser_item_height = 0x7f0701b3;
    public static final int room_gift_num_chooser_item_text_size = 0x7f0701b4;
    public static final int room_gift_num_chooser_width = 0x7f0701b5;
    public static final int room_gift_price_text_size = 0x7f0701b6;
    public static final int room_gift_size = 0x7f0701b7;
    public static final int room_guard_container_height = 0x7f0701b8;
    public static final int room_guard_head_icon_size = 0x7f0701b9;
    public static final int room_guard_horizontal_spacing = 0x7f0701ba;
    public static final int room_guard_item_width = 0x7f0701bb;
    public static final int room_guard_text_size = 0x7f0701bc;
    public static final int room_half_gift_view_pager_height = 0x7f0701bd;
    public static final int room_indicator_height = 0x7f0701be;
    public static final int room_more_view_height = 0x7f0701bf;
    public static final int room_more_view_item_height = 0x7f0701c0;
    public static final int room_more_view_item_line_width = 0x7f0701c1;
    public static final int room_more_view_listview_width = 0x7f0701c2;
    public static final int room_more_view_width = 0x7f0701c3;
    public static final int room_rank_mask_width = 0x7f0701c4;
    public static final int room_rank_title_height = 0x7f0701c5;
    public static final int room_rank_title_text_size = 0x7f0701c6;
    public static final int room_sofa_container_height = 0x7f0701c7;
    public static final int room_sofa_horizontal_spacing = 0x7f0701c8;
    public static final int room_sofa_item_top_part_height = 0x7f0701c9;
    public static final int room_sofa_item_width = 0x7f0701ca;
    public static final int room_sofa_popup_height = 0x7f0701cb;
    public static final int room_tab_bg_radius = 0x7f0701cc;
    public static final int room_video_height = 0x7f0701cd;
    /**
     * Holds 0x7f0701ce, the highest value in the class and the end of the gap-free range that
     * starts at 0x7f070000. A new constant given a value inside that range would duplicate an
     * existing one and could not share a switch with it.
     */
    public static final int top_nav_height = 0x7f0701ce;
}
