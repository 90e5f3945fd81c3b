/*
 * Public string constants used as identifiers elsewhere in the app; the class has no methods or
 * state. Many values begin with call_server_method_ followed by get_ or post_ and an action, while
 * others, such as rob_sofa_update or force_hide_keyboard, are bare names. Since each is a
 * compile-time constant, its value is copied into the classes that use it when they are compiled,
 * so changing a value means rebuilding those classes too.
 */
package com.selviren.yoyo.utils;

public class ServerMethodNames {

	public static final String GET_BINDING = "call_server_method_get_binding";
	public static final String GET_BINDING_VERCODE = "call_server_method_get_binding_vercode";
	public static final String GET_FIND_CHANGE_PASSWORD = "call_server_method_get_find_change_password";
	/**
	 * This value and the next two contain a hyphen (get-token, edit-avatar, crop-avatar) where the
	 * others use underscores; any text comparison must reproduce the hyphen exactly.
	 */
	public static final String POST_GET_TOKEN = "call_server_method_post_get-token";
	public static final String POST_EDIT_AVATAR = "call_server_method_post_edit-avatar";
	public static final String GET_CROP_AVATAR = "call_server_method_get_crop-avatar";
	public static final String POST_SAVE_USER_INFO = "call_server_method_post_save_user_info";
	public static final String POST_SET_HIDE = "call_server_method_post_set_hide";
	public static final String GET_ROOM_INFO = "call_server_method_get_room_info";
	public static final String REFRESH_ROOM_INFO = "call_server_method_refresh_room_info";
	public static final String BUY_GUARD = "call_server_method_buy_guard";
	public static final String ROB_SOFA = "call_server_method_rob_sofa";
	/**
	 * This value carries no call_server_method_ prefix, unlike ROB_SOFA just above, so the two
	 * strings share no common start.
	 */
	public static final String ROB_SOFA_UPDATE = "rob_sofa_update";
	public static final String GET_ROOM_USER_LIST = "call_server_method_get_room_user_list";
	public static final String POST_ROOM_DISALLOW_CHAT = "call_server_method_post_room_disallow_chat";
	public static final String POST_ROOM_ALLOW_CHAT = "call_server_method_post_room_allow_chat";
	public static final String POST_ROOM_KICK = "call_server_method_post_room_kick";
	/**
	 * The seven values from here to SHOW_ONE_GIFT_ANIM carry no call_server_method_ prefix.
	 */
	public static final String GET_CHAT_MESSAGE_FROM_SERVER = "get_chat_message_from_server";
	public static final String GET_PRIVATE_CHAT_MESSAGE_FROM_SERVER = "get_private_chat_message_from_server";
	public static final String UPDATE_PRIVATE_CHAT_MSG_OK = "update_private_chat_msg_ok";
	public static final String SELF_KICK_ROOM = "self_kick_room";
	public static final String DUP_LOGIN_ROOM = "dup_login_room";
	public static final String UPDATE_SINGER_LIVE_STATUS = "update_singer_live_status";
	public static final String SHOW_ONE_GIFT_ANIM = "show_one_gift_anim";
	public static final String ROB_RED_PACKET = "call_server_method_rob_red_packet";
	/**
	 * GET_ROOM_SONG_LIST and GET_ROOM_SONGS further down hold different strings, room_song_list
	 * versus room_songs, so one cannot stand in for the other.
	 */
	public static final String GET_ROOM_SONG_LIST = "call_server_method_get_room_song_list";
	public static final String CONFIG_APP_START = "call_server_method_config_app_start";
	public static final String ROOM_CHARGE = "call_server_method_room_charge";
	/**
	 * room_type_changed and limit_room_enter_suc_ok are bare names without the shared prefix.
	 */
	public static final String ROOM_TYPE_CHANGED = "room_type_changed";
	public static final String LIMIT_ROOM_ENTER_SUC_OK = "limit_room_enter_suc_ok";
	/**
	 * The live start and stop values come in plain and crop forms (user_start_live,
	 * user_crop_start_live, crop_live), each a separate string.
	 */
	public static final String POST_USER_START_LIVE = "call_server_method_post_user_start_live";
	public static final String POST_USER_CROP_START_LIVE = "call_server_method_post_user_crop_start_live";
	public static final String POST_USER_STOP_LIVE = "call_server_method_post_user_stop_live";
	public static final String POST_CROP_LIVE = "call_server_method_post_crop_live";
	public static final String POST_KICK_ROOM = "call_server_method_post_kick_room";
	public static final String POST_CARD_USERINFO = "call_server_method_post_card_userinfo";
	public static final String POST_SETTING_MANAGER = "call_server_method_post_setting_manager";
	public static final String POST_UNSETTING_MANAGER = "call_server_method_post_unsetting_manager";
	public static final String POST_SINGLER_SETTING_TITLE = "call_server_method_post_singler_setting_title";
	public static final String GET_ROOM_SONGS = "call_server_method_get_room_songs";
	/**
	 * POST_ROOM_ALREADY_SONGS and POST_ROOM_BUYSONG differ from POST_ROOM_ALREADY_SONG_LIST and
	 * POST_ROOM_BUY_SONG below only in their endings (songs versus song_list, buysong versus
	 * buy_song), so all four values are distinct.
	 */
	public static final String POST_ROOM_ALREADY_SONGS = "call_server_method_post_room_already_songs";
	public static final String POST_ROOM_BUYSONG = "call_server_method_post_room_buysong";
	public static final String GET_ROOM_SINGLER_SONGS = "call_server_method_get_room_singler_songs";
	/**
	 * These four values differ only in the final word: add, del, refuse, argeen.
	 */
	public static final String GET_ROOM_SINGLER_ADD_SONG = "call_server_method_get_room_singler_add_song";
	public static final String GET_ROOM_SINGLER_DEL_SONG = "call_server_method_get_room_singler_del_song";
	public static final String GET_ROOM_SINGLER_REFUSE_SONG = "call_server_method_get_room_singler_refuse_song";
	public static final String GET_ROOM_SINGLER_ARGEEN_SONG = "call_server_method_get_room_singler_argeen_song";
	public static final String POST_ROOM_FLY_SCREEN = "call_server_method_post_room_fly_screen";
	/**
	 * The five values from here to FORCE_HIDE_KEYBOARD are bare names without the
	 * call_server_method_ prefix.
	 */
	public static final String SHOW_USER_INFO_CARD = "show_user_info_card";
	public static final String UPDATE_FOLLOW_SINGER_STATUS = "update_follow_singer_status";
	public static final String ROOM_FULL_SCREEN_CHAT_VIEW_VISIBILITY = "room_full_screen_chat_view_visibility";
	public static final String ROOM_CHAT_SEND_MSG_OK = "room_chat_send_msg_ok";
	public static final String FORCE_HIDE_KEYBOARD = "force_hide_keyboard";
	
	

	public static final String POST_ROOM_ALREADY_SONG_LIST = "call_server_method_post_room_already_song_list";
	public static final String POST_ROOM_BUY_SONG = "call_server_method_post_room_buy_song";
	public static final String POST_ROOM_FOLLOW = "call_server_method_post_room_follow";
	/**
	 * room_follow_start is bare, while UPDATE_ROOM_FOLLOW below is prefixed and differs from
	 * POST_ROOM_FOLLOW only in update versus post.
	 */
	public static final String ROOM_FOLLOW_START = "room_follow_start";
	
	/**
	 * HIGH_LIGHT1 and HIGH_LIGHT2 differ only in the trailing digit.
	 */
	public static final String POST_ROOM_HIGH_LIGHT1 = "call_server_method_post_room_high_light1";
	public static final String POST_ROOM_HIGH_LIGHT2 = "call_server_method_post_room_high_light2";
	public static final String POST_ROOM_SEND_GIFT = "call_server_method_post_room_send_gift";
	public static final String POST_ROOM_REPORT = "call_server_method_post_room_report";

	public static final String UPDATE_ROOM_FOLLOW = "call_server_method_update_room_follow";
	
	public static final String GET_BAG_LIST = "call_server_method_get_bag_list";
	public static final String USE_BAG_PROP = "call_server_method_use_bag_prop";
	
	public static final String GET_RECHARGE_SUBMIT = "call_server_mothod_get_recharge_submit";
	public static final String GET_RECHARGE_CHECK = "call_server_method_get_recharge_check";
	
	/**
	 * The car and tool list values use a hyphen in car-list and tool-list, while the buy values
	 * next to them use underscores.
	 */
	public static final String POST_SHOP_CAR_LIST = "call_server_method_post_shop_car-list";
	public static final String POST_BUY_CAR = "call_server_method_post_buy_car";//购买座驾
	public static final String POST_ISMOUNT = "call_server_method_post_ismount";//使用座驾切换状态
	
	public static final String POST_SHOP_TOOL_LIST = "call_server_method_post_shop_tool-list";
	public static final String SHOP_BUY_TOOL = "call_server_method_shop_buy_tool";
	public static final String GET_SHOP_NICEID_LIST = "call_server_method_get_shop_niceid_list";
	public static final String SHOP_BUY_NICEID = "call_server_method_shop_buy_niceid";
	/**
	 * buy_vip_suc_ok is bare and is a different string from POST_BUY_VIP further down.
	 */
	public static final String BUY_VIP_SUC_OK = "buy_vip_suc_ok";
	public static final String GET_USER_PROP = "call_server_method_get_user_prop";
	public static final String USER_NICE_ID = "call_server_method_user_nice_id";
	public static final String USER_MOUNT = "call_server_method_user_mount";
	
	/**
	 * POST_USER_REGIST and USER_REGISTER further down are different strings, post_user_regist
	 * versus user_register.
	 */
	public static final String POST_USER_REGIST = "call_server_method_post_user_regist";
	
	public static final String ROOM_CHECK_PWD = "call_server_method_room_check_pwd";
	
	public static final String HOME_INDEX = "call_server_method_home_index";
	
	/**
	 * The member, join and exit values here are separate from the family index, search and detail
	 * values further down, which share call_server_method_post_family_ or post_search_family.
	 */
	public static final String POST_FANILY_MEMBER = "call_server_method_post_fanily_member";
	public static final String POST_FAMILY_JOIN = "call_server_method_post_family_join";
	public static final String POST_FAMILY_EXIT = "call_server_method_post_family_exit";
	
	/**
	 * Every value from here to RESET_PASS_MAIL is a bare name without the call_server_method_
	 * prefix.
	 */
	public static final String CHAT_CLOSE_AUDIENCE = "chat_close_audience";
	
	public static final String HIDE_BOTTOM_FRAG = "hide_bottom_frag";
	public static final String SHOW_BOTTOM_FRAG = "show_bottom_frag";
	/**
	 * validate_mobile is a prefix of validate_mobile_code, so a startsWith match instead of
	 * equality would not tell the two apart.
	 */
	public static final String VALIDATE_MOBILE_CODE = "validate_mobile_code";
	public static final String VALIDATE_MOBILE = "validate_mobile";
	public static final String UPDATE_OWNED_LIGHT_NUM = "update_owned_light_num";
	public static final String ROOM_SWITCH_VIDEO_FULL_SCREEN = "room_switch_video_full_screen";
	public static final String UPDATE_GIFT = "update_gift";
	public static final String NETWORK_TYPE_CHANGED = "network_type_changed";
	
	public static final String GAME_LIST = "game_list";
	
	//绑定手机、修改绑定手机、注册获取验证码
	public static final String REGIST_IDENTIFY_CODE = "regist_identify_code";
	public static final String USER_SEND_MOBILE_CODE = "user_send_mobile_code";
	public static final String USER_BIND_MOBILE = "user_bind_mobile";
	public static final String CHANGE_BIND_PHONE = "change_bind_phone";
	public static final String CHANGE_PHONE = "change_phone";
	public static final String UPDATE_PHONE_NUM = "update_phone_num";
	
	public static final String FIND_PASS_PHONE_CODE = "find_pass_phone_code";
	public static final String FIND_PASS_MAIL_CODE = "find_pass_mail_code";
	public static final String RESET_PASS_MAIL = "reset_pass_mail";
	
	/**
	 * The four cover values share call_server_method_post_cover_ and differ only in the last word:
	 * list, upload, del, make.
	 */
	public static final String POST_COVER_LIST = "call_server_method_post_cover_list";
	public static final String POST_COVER_UPLOAD = "call_server_method_post_cover_upload";
	public static final String POST_COVER_DEL = "call_server_method_post_cover_del";
	public static final String POST_COVER_MAKE = "call_server_method_post_cover_make";
	
	/**
	 * The three guide task values share call_server_method_post_guide_task_; guide_task_finished
	 * and clear_test_data below are bare.
	 */
	public static final String POST_GUIDE_TASK_LIST = "call_server_method_post_guide_task_list";
	public static final String POST_GUIDE_TASK_AWARD = "call_server_method_post_guide_task_award";
	public static final String POST_GUIDE_TASK_SHARE = "call_server_method_post_guide_task_share";
	public static final String GUIDE_TASK_FINISHED = "guide_task_finished";
	public static final String CLEAR_TEST_DATA = "clear_test_data";
	
	//家族
	public static final String POST_FAMILY_INDEX = "call_server_method_post_family_index";
	public static final String POST_SEARCH_FAMILY = "call_server_method_post_search_family";
	public static final String POST_FAMILY_DETAIL = "call_server_method_post_family_detail";
	
	
	/**
	 * Every value in this last block starts with call_server_method_; several echo earlier ones
	 * with different strings, e.g. POST_REPORT versus POST_ROOM_REPORT, or GET_SEND_VERCODE versus
	 * GET_BINDING_VERCODE.
	 */
	public static final String FOLLOW_LIST = "call_server_method_follow_list";
	public static final String GET_USER_GUARD = "call_server_method_get_user_guard";
	public static final String GET_USER_HISTORY = "call_server_method_get_user_history";
	public static final String SEARCH = "call_server_method_search";
	public static final String SEARCH_RECOMMEND = "call_server_method_search_recommend";
	public static final String RANK = "call_server_method_rank";
	public static final String USER_LOGIN = "call_server_method_user_login";
	public static final String USER_OAUTH_LOGIN = "call_server_method_user_oauth_login";
	/**
	 * LOGIN_OK and LOGOUT_OK use the same prefix as the request values around them, so the prefix
	 * alone does not separate them.
	 */
	public static final String LOGIN_OK = "call_server_method_login_ok";
	public static final String LOGOUT_OK = "call_server_method_logout_ok";
	public static final String USER_REGISTER = "call_server_method_user_register";
	public static final String GET_USER_SEND_SMS = "call_server_method_get_user_send_sms";
	public static final String REFRESH_USER_INFO = "call_server_method_refresh_user_info";
	public static final String GET_USER_FANS = "call_server_method_get_user_fans";
	public static final String GET_USER_MY_GUARD = "call_server_method_get_user_my_guard";
	public static final String POST_USER_EXCHANGE = "call_server_method_post_user_exchange";
	public static final String POST_USER_EXCHANGE_PASSWORD = "call_server_method_post_user_exchange_password";
	public static final String POST_CHECK_USER = "call_server_method_post_check_user";
	public static final String POST_BUY_VIP = "call_server_method_post_buy_vip";
	public static final String POST_REPORT = "call_server_method_post_report";
	/**
	 * Both of these differ from GET_FIND_CHANGE_PASSWORD near the top, whose value is
	 * get_find_change_password.
	 */
	public static final String GET_CHANGE_PASSWORD = "call_server_method_get_change_password";
	public static final String GET_FIND_PASSWORD = "call_server_method_get_find_password";
	public static final String GET_SEND_VERCODE = "call_server_method_get_send_vercode";
	public static final String GET_CHECK_CODE = "call_server_method_get_check_code";
	
	
}
