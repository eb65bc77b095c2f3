package com.obbevel.mygold;

/**
 * Holds the view id constants for this package. Each value follows the Android resource id layout
 * 0xPPTTEEEE: PP = 0x7f is the package byte, TT = 0x0a is the type byte shared by every entry
 * here, and EEEE is the entry index. The entries are numbered one after another in name order.
 * Adding or removing a name therefore shifts the number of every later name. Code should refer to
 * these fields by name and should never store or compare the raw integers across builds.
 */
public final class R$id {
    /**
     * Worked example: 0x7f0a0f0e splits into package 0x7f, type 0x0a and entry 0x0f0e, which is
     * 3854. Every later field is exactly one more than the field above it.
     */
    public static final int tv_item_title_1 = 0x7f0a0f0e;
    public static final int tv_item_unit = 0x7f0a0f0f;
    public static final int tv_jump = 0x7f0a0f10;
    public static final int tv_ld_income = 0x7f0a0f11;
    public static final int tv_leaderboard_sub_title = 0x7f0a0f12;
    public static final int tv_leaderboard_title = 0x7f0a0f13;
    public static final int tv_left = 0x7f0a0f14;
    public static final int tv_left_class = 0x7f0a0f15;
    public static final int tv_left_time = 0x7f0a0f16;
    public static final int tv_like_bg = 0x7f0a0f17;
    public static final int tv_likecount = 0x7f0a0f18;
    public static final int tv_line = 0x7f0a0f19;
    public static final int tv_link_alipay_withdraw_act = 0x7f0a0f1a;
    public static final int tv_listitem_ad_title = 0x7f0a0f1b;
    public static final int tv_loading_bg = 0x7f0a0f1c;
    public static final int tv_loading_text = 0x7f0a0f1d;
    public static final int tv_lock = 0x7f0a0f1e;
    public static final int tv_login = 0x7f0a0f1f;
    public static final int tv_look_ad = 0x7f0a0f20;
    public static final int tv_many_drama = 0x7f0a0f21;
    public static final int tv_media_tag = 0x7f0a0f22;
    public static final int tv_message = 0x7f0a0f23;
    public static final int tv_money = 0x7f0a0f24;
    /**
     * tv_money_1 to tv_money_5 are consecutive now (0x...25 to 0x...29), but only because nothing
     * else sorts between them. A name such as tv_money_10 would sort between tv_money_1 and
     * tv_money_2 and break any arithmetic like tv_money_1 + i. Look each one up by name instead.
     */
    public static final int tv_money_1 = 0x7f0a0f25;
    public static final int tv_money_2 = 0x7f0a0f26;
    public static final int tv_money_3 = 0x7f0a0f27;
    public static final int tv_money_4 = 0x7f0a0f28;
    public static final int tv_money_5 = 0x7f0a0f29;
    public static final int tv_money_income_record = 0x7f0a0f2a;
    public static final int tv_money_income_withdraw = 0x7f0a0f2b;
    public static final int tv_money_num = 0x7f0a0f2c;
    public static final int tv_money_number = 0x7f0a0f2d;
    public static final int tv_money_title = 0x7f0a0f2e;
    public static final int tv_money_unit = 0x7f0a0f2f;
    public static final int tv_money_unit_1 = 0x7f0a0f30;
    public static final int tv_money_unit_2 = 0x7f0a0f31;
    public static final int tv_money_unit_3 = 0x7f0a0f32;
    public static final int tv_money_unit_4 = 0x7f0a0f33;
    public static final int tv_money_unit_5 = 0x7f0a0f34;
    public static final int tv_more = 0x7f0a0f35;
    public static final int tv_more_2 = 0x7f0a0f36;
    public static final int tv_more_pay_way = 0x7f0a0f37;
    public static final int tv_more_way = 0x7f0a0f38;
    public static final int tv_msg = 0x7f0a0f39;
    public static final int tv_multiple_num = 0x7f0a0f3a;
    public static final int tv_my_gold_num = 0x7f0a0f3b;
    public static final int tv_my_invite_coe = 0x7f0a0f3c;
    public static final int tv_name = 0x7f0a0f3d;
    public static final int tv_next = 0x7f0a0f3e;
    public static final int tv_nickname = 0x7f0a0f3f;
    public static final int tv_not_open_title_1 = 0x7f0a0f40;
    public static final int tv_not_open_title_2 = 0x7f0a0f41;
    public static final int tv_notice = 0x7f0a0f42;
    public static final int tv_notification_bt = 0x7f0a0f43;
    public static final int tv_notification_decs = 0x7f0a0f44;
    public static final int tv_notification_num = 0x7f0a0f45;
    public static final int tv_notification_task_bt = 0x7f0a0f46;
    public static final int tv_notification_task_decs = 0x7f0a0f47;
    public static final int tv_notification_task_title = 0x7f0a0f48;
    public static final int tv_notification_title = 0x7f0a0f49;
    public static final int tv_num = 0x7f0a0f4a;
    public static final int tv_old_price = 0x7f0a0f4b;
    public static final int tv_open_nonage = 0x7f0a0f4c;
    public static final int tv_open_tips = 0x7f0a0f4d;
    public static final int tv_open_title_1 = 0x7f0a0f4e;
    public static final int tv_order_id = 0x7f0a0f4f;
    public static final int tv_page_title = 0x7f0a0f50;
    public static final int tv_pager_indicator = 0x7f0a0f51;
    public static final int tv_pay = 0x7f0a0f52;
    public static final int tv_pay_status = 0x7f0a0f53;
    public static final int tv_permission_description = 0x7f0a0f54;
    public static final int tv_permission_title = 0x7f0a0f55;
    public static final int tv_play_num = 0x7f0a0f56;
    public static final int tv_policy = 0x7f0a0f57;
    public static final int tv_pop_tips = 0x7f0a0f58;
    public static final int tv_power = 0x7f0a0f59;
    public static final int tv_price = 0x7f0a0f5a;
    public static final int tv_price_desc = 0x7f0a0f5b;
    public static final int tv_price_discount = 0x7f0a0f5c;
    public static final int tv_progress_tips = 0x7f0a0f5d;
    public static final int tv_progress_withdraw = 0x7f0a0f5e;
    public static final int tv_progress_withdraw_item = 0x7f0a0f5f;
    public static final int tv_progress_withdraw_yuanbao_item = 0x7f0a0f60;
    public static final int tv_prompt = 0x7f0a0f61;
    public static final int tv_question = 0x7f0a0f62;
    public static final int tv_recruit_count = 0x7f0a0f63;
    public static final int tv_recruit_invite_description = 0x7f0a0f64;
    public static final int tv_recruit_money = 0x7f0a0f65;
    public static final int tv_recruit_withdraw_count_hint = 0x7f0a0f66;
    public static final int tv_red_desc = 0x7f0a0f67;
    public static final int tv_renew_tips = 0x7f0a0f68;
    public static final int tv_reply = 0x7f0a0f69;
    public static final int tv_report = 0x7f0a0f6a;
    public static final int tv_result = 0x7f0a0f6b;
    public static final int tv_reward_money = 0x7f0a0f6c;
    public static final int tv_reward_money_unit = 0x7f0a0f6d;
    public static final int tv_right = 0x7f0a0f6e;
    public static final int tv_right_class = 0x7f0a0f6f;
    public static final int tv_right_label = 0x7f0a0f70;
    public static final int tv_rule = 0x7f0a0f71;
    public static final int tv_save = 0x7f0a0f72;
    public static final int tv_search = 0x7f0a0f73;
    public static final int tv_seek_bg = 0x7f0a0f74;
    public static final int tv_select = 0x7f0a0f75;
    public static final int tv_select_tag = 0x7f0a0f76;
    public static final int tv_selected = 0x7f0a0f77;
    public static final int tv_selected_price = 0x7f0a0f78;
    public static final int tv_selected_price_desc = 0x7f0a0f79;
    public static final int tv_service_protocol = 0x7f0a0f7a;
    public static final int tv_setting_auto_read = 0x7f0a0f7b;
    /**
     * The suffixes are part of the name only. tv_shape_1 and tv_shape_3 are adjacent values
     * (0x...7c, 0x...7d) even though no tv_shape_2 exists, so a suffix number says nothing about
     * the id value.
     */
    public static final int tv_shape_1 = 0x7f0a0f7c;
    public static final int tv_shape_3 = 0x7f0a0f7d;
    public static final int tv_shortcut_settings = 0x7f0a0f7e;
    public static final int tv_shortcut_settings_more_info = 0x7f0a0f7f;
    public static final int tv_sign_bt = 0x7f0a0f80;
    public static final int tv_sign_desc = 0x7f0a0f81;
    public static final int tv_sign_rules = 0x7f0a0f82;
    public static final int tv_sign_tips = 0x7f0a0f83;
    public static final int tv_sign_title = 0x7f0a0f84;
    public static final int tv_start_search = 0x7f0a0f85;
    public static final int tv_status = 0x7f0a0f86;
    public static final int tv_step_1 = 0x7f0a0f87;
    public static final int tv_step_2 = 0x7f0a0f88;
    public static final int tv_subscript = 0x7f0a0f89;
    public static final int tv_subtitle_1 = 0x7f0a0f8a;
    public static final int tv_subtitle_2 = 0x7f0a0f8b;
    public static final int tv_subtitle_3 = 0x7f0a0f8c;
    public static final int tv_suggest = 0x7f0a0f8d;
    public static final int tv_sure = 0x7f0a0f8e;
    public static final int tv_tab_name = 0x7f0a0f8f;
    public static final int tv_tag = 0x7f0a0f90;
    public static final int tv_task_desc = 0x7f0a0f91;
    public static final int tv_task_title = 0x7f0a0f92;
    public static final int tv_text = 0x7f0a0f93;
    public static final int tv_time = 0x7f0a0f94;
    public static final int tv_time_hour = 0x7f0a0f95;
    public static final int tv_time_minute = 0x7f0a0f96;
    public static final int tv_time_second = 0x7f0a0f97;
    public static final int tv_time_tag_1 = 0x7f0a0f98;
    public static final int tv_time_tag_2 = 0x7f0a0f99;
    public static final int tv_timed_lose = 0x7f0a0f9a;
    public static final int tv_tip_one = 0x7f0a0f9b;
    public static final int tv_tip_two = 0x7f0a0f9c;
    public static final int tv_tips = 0x7f0a0f9d;
    public static final int tv_tips_1 = 0x7f0a0f9e;
    public static final int tv_tips_2 = 0x7f0a0f9f;
    public static final int tv_tips_detail = 0x7f0a0fa0;
    public static final int tv_tips_title = 0x7f0a0fa1;
    public static final int tv_title = 0x7f0a0fa2;
    public static final int tv_title_1 = 0x7f0a0fa3;
    public static final int tv_title_2 = 0x7f0a0fa4;
    public static final int tv_title_bottom = 0x7f0a0fa5;
    public static final int tv_title_bottom_desc = 0x7f0a0fa6;
    public static final int tv_title_desc = 0x7f0a0fa7;
    public static final int tv_title_top = 0x7f0a0fa8;
    public static final int tv_toast_desc = 0x7f0a0fa9;
    public static final int tv_toast_desc_2 = 0x7f0a0faa;
    public static final int tv_toast_title = 0x7f0a0fab;
    public static final int tv_toast_title_2 = 0x7f0a0fac;
    public static final int tv_tomorrow_coin = 0x7f0a0fad;
    public static final int tv_tonickname = 0x7f0a0fae;
    public static final int tv_top = 0x7f0a0faf;
    public static final int tv_top_bg = 0x7f0a0fb0;
    public static final int tv_total_duration = 0x7f0a0fb1;
    public static final int tv_total_price = 0x7f0a0fb2;
    public static final int tv_touch = 0x7f0a0fb3;
    public static final int tv_two_get_money = 0x7f0a0fb4;
    public static final int tv_uid = 0x7f0a0fb5;
    public static final int tv_ulpay = 0x7f0a0fb6;
    public static final int tv_unit = 0x7f0a0fb7;
    public static final int tv_update_info = 0x7f0a0fb8;
    public static final int tv_user_cash = 0x7f0a0fb9;
    public static final int tv_user_coin = 0x7f0a0fba;
    public static final int tv_user_id = 0x7f0a0fbb;
    public static final int tv_user_money = 0x7f0a0fbc;
    public static final int tv_v3_money = 0x7f0a0fbd;
    public static final int tv_v3_sign_money = 0x7f0a0fbe;
    public static final int tv_vip_desc = 0x7f0a0fbf;
    public static final int tv_warn = 0x7f0a0fc0;
    public static final int tv_white_1 = 0x7f0a0fc1;
    public static final int tv_white_2 = 0x7f0a0fc2;
    public static final int tv_white_bg = 0x7f0a0fc3;
    public static final int tv_withdraw = 0x7f0a0fc4;
    public static final int tv_withdraw_2_name = 0x7f0a0fc5;
    public static final int tv_withdraw_accept_account = 0x7f0a0fc6;
    public static final int tv_withdraw_accept_account_name = 0x7f0a0fc7;
    public static final int tv_withdraw_accept_hint = 0x7f0a0fc8;
    public static final int tv_withdraw_accept_money = 0x7f0a0fc9;
    public static final int tv_withdraw_act_red_point = 0x7f0a0fca;
    public static final int tv_withdraw_all_money = 0x7f0a0fcb;
    public static final int tv_withdraw_bt = 0x7f0a0fcc;
    public static final int tv_withdraw_data_retry = 0x7f0a0fcd;
    public static final int tv_withdraw_doing_action = 0x7f0a0fce;
    public static final int tv_withdraw_help_input = 0x7f0a0fcf;
    public static final int tv_withdraw_hint = 0x7f0a0fd0;
    public static final int tv_withdraw_hint_msg = 0x7f0a0fd1;
    public static final int tv_withdraw_hint_title = 0x7f0a0fd2;
    public static final int tv_withdraw_info = 0x7f0a0fd3;
    public static final int tv_withdraw_money = 0x7f0a0fd4;
    public static final int tv_withdraw_option_desc = 0x7f0a0fd5;
    public static final int tv_withdraw_option_money = 0x7f0a0fd6;
    public static final int tv_withdraw_option_unit = 0x7f0a0fd7;
    public static final int tv_withdraw_progress_hint = 0x7f0a0fd8;
    public static final int tv_withdraw_record = 0x7f0a0fd9;
    public static final int tv_withdraw_tips = 0x7f0a0fda;
    public static final int tv_withdraw_title = 0x7f0a0fdb;
    public static final int tv_withdraw_type = 0x7f0a0fdc;
    public static final int tv_withdraw_type_detail = 0x7f0a0fdd;
    public static final int tv_withdraw_wx_name = 0x7f0a0fde;
    public static final int tv_withdraw_yuanbao_hint_msg = 0x7f0a0fdf;
    public static final int tv_withdraw_yuanbao_hint_title = 0x7f0a0fe0;
    public static final int tv_wx_bg = 0x7f0a0fe1;
    public static final int tv_wx_login_desc = 0x7f0a0fe2;
    public static final int tv_wx_login_title = 0x7f0a0fe3;
    public static final int tv_x2 = 0x7f0a0fe4;
    public static final int tv_yuanbao = 0x7f0a0fe5;
    public static final int tv_yuanbao_bt = 0x7f0a0fe6;
    public static final int tv_yuanbao_desc = 0x7f0a0fe7;
    public static final int tv_yuanbao_money = 0x7f0a0fe8;
    public static final int tv_yuanbao_num = 0x7f0a0fe9;
    public static final int tv_yuanbao_tips = 0x7f0a0fea;
    public static final int tv_yuanbao_title = 0x7f0a0feb;
    public static final int tv_yuanbao_unit = 0x7f0a0fec;
    public static final int tv_yuanbao_withdraw = 0x7f0a0fed;
    /**
     * The order is by character code, not by word. '_' (0x5F) sorts before 'd' (0x64), so every
     * tv_... name comes before tvday1, and tvday1 follows tv_yuanbao_withdraw directly.
     */
    public static final int tvday1 = 0x7f0a0fee;
    public static final int tvday1gold = 0x7f0a0fef;
    public static final int tvday1step = 0x7f0a0ff0;
    public static final int tvday2 = 0x7f0a0ff1;
    public static final int tvday2gold = 0x7f0a0ff2;
    public static final int tvday2step = 0x7f0a0ff3;
    public static final int tvday3 = 0x7f0a0ff4;
    public static final int tvday3gold = 0x7f0a0ff5;
    public static final int tvday3step = 0x7f0a0ff6;
    public static final int tvday4 = 0x7f0a0ff7;
    public static final int tvday4gold = 0x7f0a0ff8;
    public static final int tvday4step = 0x7f0a0ff9;
    public static final int tvday5 = 0x7f0a0ffa;
    public static final int tvday5gold = 0x7f0a0ffb;
    public static final int tvday5step = 0x7f0a0ffc;
    public static final int tvday6 = 0x7f0a0ffd;
    public static final int tvday6gold = 0x7f0a0ffe;
    public static final int tvday6step = 0x7f0a0fff;
    /**
     * The entry index runs straight from 0x0fff to 0x1000 with no gap or reset. Code must not
     * assume that the low three hex digits, or any byte of the value, stay the same within a group
     * of related names.
     */
    public static final int tvday7 = 0x7f0a1000;
    public static final int tvday7gold = 0x7f0a1001;
    public static final int tvday7step = 0x7f0a1002;
    public static final int tvimg1 = 0x7f0a1003;
    public static final int tvimg2 = 0x7f0a1004;
    public static final int tvimg3 = 0x7f0a1005;
    public static final int tvimg4 = 0x7f0a1006;
    public static final int tvimg5 = 0x7f0a1007;
    public static final int tvimg6 = 0x7f0a1008;
    public static final int tvimg7 = 0x7f0a1009;
    public static final int tvimg8 = 0x7f0a100a;
    public static final int tvimg9 = 0x7f0a100b;
    public static final int twist_click_area = 0x7f0a100c;
    /**
     * Uppercase letters sort before lowercase ones ('C' is 0x43, 'c' is 0x63), so txCount comes
     * before txcomment. Renaming a field only by changing its case can still move its value.
     */
    public static final int txCount = 0x7f0a100d;
    public static final int txcomment = 0x7f0a100e;
    public static final int txdislike = 0x7f0a100f;
    public static final int txfollowed = 0x7f0a1010;
    public static final int txfollowers = 0x7f0a1011;
    public static final int txlike = 0x7f0a1012;
    public static final int txlikes = 0x7f0a1013;
    public static final int txt_dialog_tip = 0x7f0a1014;
    public static final int txt_dialog_title = 0x7f0a1015;
    public static final int txt_info = 0x7f0a1016;
    public static final int txt_input = 0x7f0a1017;
    public static final int txt_label = 0x7f0a1018;
    public static final int txt_message = 0x7f0a1019;
    public static final int txt_pop_content = 0x7f0a101a;
    public static final int txt_title = 0x7f0a101b;
    public static final int type = 0x7f0a101c;
    public static final int type_box = 0x7f0a101d;
    public static final int type_text = 0x7f0a101e;
    public static final int types = 0x7f0a101f;
    public static final int ucrop = 0x7f0a1020;
    public static final int ucrop_frame = 0x7f0a1021;
    public static final int ucrop_multiple = 0x7f0a1022;
    public static final int ucrop_photobox = 0x7f0a1023;
    /**
     * Short generic names such as uid, type, unit and view share one flat namespace with every
     * other id in this class. Two layouts that use the same name get the same integer, so a lookup
     * by that id only finds the first match in the view tree it searches.
     */
    public static final int uid = 0x7f0a1024;
    public static final int unFollow = 0x7f0a1025;
    public static final int unchecked = 0x7f0a1026;
    public static final int uniform = 0x7f0a1027;
    public static final int union = 0x7f0a1028;
    public static final int unit = 0x7f0a1029;
    public static final int unlabeled = 0x7f0a102a;
    public static final int unlike = 0x7f0a102b;
    public static final int unread_flag = 0x7f0a102c;
    public static final int unselected_name = 0x7f0a102d;
    public static final int up = 0x7f0a102e;
    public static final int update_desc = 0x7f0a102f;
    public static final int update_desc_enbale = 0x7f0a1030;
    public static final int update_desc_title = 0x7f0a1031;
    public static final int update_image = 0x7f0a1032;
    public static final int update_name = 0x7f0a1033;
    public static final int update_type = 0x7f0a1034;
    public static final int update_type_enable = 0x7f0a1035;
    public static final int upload_picture = 0x7f0a1036;
    public static final int upush_notification1 = 0x7f0a1037;
    public static final int upush_notification2 = 0x7f0a1038;
    public static final int useLogo = 0x7f0a1039;
    public static final int used = 0x7f0a103a;
    public static final int userId = 0x7f0a103b;
    public static final int userIdV1 = 0x7f0a103c;
    public static final int user_flag = 0x7f0a103d;
    public static final int user_policy = 0x7f0a103e;
    public static final int user_policy_btn = 0x7f0a103f;
    public static final int userdesc = 0x7f0a1040;
    public static final int username = 0x7f0a1041;
    public static final int version = 0x7f0a1042;
    public static final int vertical = 0x7f0a1043;
    public static final int vertical_icon = 0x7f0a1044;
    public static final int video = 0x7f0a1045;
    public static final int videoInfo = 0x7f0a1046;
    public static final int videoMainView = 0x7f0a1047;
    public static final int videoTime = 0x7f0a1048;
    public static final int videoView = 0x7f0a1049;
    public static final int video_area = 0x7f0a104a;
    public static final int video_container = 0x7f0a104b;
    public static final int video_cover = 0x7f0a104c;
    public static final int video_decoder_gl_surface_view = 0x7f0a104d;
    public static final int video_line = 0x7f0a104e;
    public static final int video_view = 0x7f0a104f;
    public static final int videorecylervidew = 0x7f0a1050;
    public static final int videos = 0x7f0a1051;
    public static final int view = 0x7f0a1052;
    public static final int view4 = 0x7f0a1053;
    public static final int viewBorder = 0x7f0a1054;
    public static final int view_1 = 0x7f0a1055;
    public static final int view_2 = 0x7f0a1056;
    public static final int view_accept_line_bottom = 0x7f0a1057;
    public static final int view_accept_line_top = 0x7f0a1058;
    public static final int view_back = 0x7f0a1059;
    public static final int view_base_line = 0x7f0a105a;
    public static final int view_bg = 0x7f0a105b;
    public static final int view_cancel = 0x7f0a105c;
    public static final int view_checkbox = 0x7f0a105d;
    public static final int view_checkbox_2 = 0x7f0a105e;
    public static final int view_current_select = 0x7f0a105f;
    public static final int view_divider = 0x7f0a1060;
    public static final int view_line = 0x7f0a1061;
    public static final int view_line_1 = 0x7f0a1062;
    public static final int view_line_2 = 0x7f0a1063;
    public static final int view_line_bottom = 0x7f0a1064;
    public static final int view_line_top = 0x7f0a1065;
    public static final int view_more = 0x7f0a1066;
    public static final int view_offset_helper = 0x7f0a1067;
    public static final int view_overlay = 0x7f0a1068;
    public static final int view_scratch_bg = 0x7f0a1069;
    public static final int view_status = 0x7f0a106a;
    public static final int view_status_bar = 0x7f0a106b;
    public static final int view_stub_action_bar = 0x7f0a106c;
    public static final int view_stub_action_bar_landscape = 0x7f0a106d;
    public static final int view_tips_bg = 0x7f0a106e;
    public static final int view_top_bg = 0x7f0a106f;
    public static final int view_touch = 0x7f0a1070;
    /**
     * These three ids are used as view tag keys, not as layout children. Keep their names exactly
     * as they are, because lookups use these fields.
     */
    public static final int view_tree_lifecycle_owner = 0x7f0a1071;
    public static final int view_tree_saved_state_registry_owner = 0x7f0a1072;
    public static final int view_tree_view_model_store_owner = 0x7f0a1073;
    public static final int view_withdraw_bg = 0x7f0a1074;
    public static final int viewpager = 0x7f0a1075;
    public static final int vip_status = 0x7f0a1076;
    /**
     * visible, vertical, wrap and wrap_content are ordinary ids like the rest. Their int values
     * have no relation to the View visibility flags or layout parameter constants with similar
     * names, so do not pass one where the other is expected.
     */
    public static final int visible = 0x7f0a1077;
    public static final int visible_removing_fragment_view_tag = 0x7f0a1078;
    public static final int voice_input = 0x7f0a1079;
    public static final int voice_playing = 0x7f0a107a;
    public static final int vp_main = 0x7f0a107b;
    public static final int vv_divider = 0x7f0a107c;
    public static final int vw_new_scratch_balance_top_guideline = 0x7f0a107d;
    public static final int vw_new_scratch_bonus_game_bottom_guideline = 0x7f0a107e;
    public static final int vw_new_scratch_bonus_game_top_guideline = 0x7f0a107f;
    public static final int vw_new_scratch_game_bottom_guideline = 0x7f0a1080;
    public static final int vw_new_scratch_game_left_guideline = 0x7f0a1081;
    public static final int vw_new_scratch_game_right_guideline = 0x7f0a1082;
    public static final int vw_scratch_bonus = 0x7f0a1083;
    public static final int vw_scratch_bonus_amount = 0x7f0a1084;
    public static final int vw_scratch_bonus_bg = 0x7f0a1085;
    public static final int vw_scratch_bonus_border_bg = 0x7f0a1086;
    public static final int vw_scratch_bonus_container = 0x7f0a1087;
    public static final int vw_scratch_bonus_icon_chips = 0x7f0a1088;
    public static final int vw_scratch_bonus_scratchable_container = 0x7f0a1089;
    public static final int vw_scratch_bonus_title = 0x7f0a108a;
    public static final int vw_scratch_bonus_tutorial = 0x7f0a108b;
    public static final int vw_scratch_bonus_tutorial_finger = 0x7f0a108c;
    public static final int vw_scratch_bonus_unit = 0x7f0a108d;
    public static final int vw_scratch_bonus_win_container = 0x7f0a108e;
    public static final int vw_scratch_game_bg = 0x7f0a108f;
    public static final int vw_scratch_game_bonus_mask = 0x7f0a1090;
    public static final int vw_scratch_game_cells = 0x7f0a1091;
    public static final int vw_scratch_game_cells_1_1 = 0x7f0a1092;
    public static final int vw_scratch_game_cells_1_2 = 0x7f0a1093;
    public static final int vw_scratch_game_cells_1_3 = 0x7f0a1094;
    public static final int vw_scratch_game_cells_2_1 = 0x7f0a1095;
    public static final int vw_scratch_game_cells_2_2 = 0x7f0a1096;
    public static final int vw_scratch_game_cells_2_3 = 0x7f0a1097;
    public static final int vw_scratch_game_container = 0x7f0a1098;
    public static final int vw_scratch_game_scratchable_container = 0x7f0a1099;
    public static final int vw_scratch_game_scratchable_name = 0x7f0a109a;
    public static final int vw_scratch_game_tutorial = 0x7f0a109b;
    public static final int vw_scratch_game_tutorial_finger = 0x7f0a109c;
    public static final int vw_scratch_title_container = 0x7f0a109d;
    public static final int vw_scratch_win_bg = 0x7f0a109e;
    public static final int vw_scratch_win_bonus_bg = 0x7f0a109f;
    public static final int vw_scratch_win_icon = 0x7f0a10a0;
    public static final int vw_scratch_win_match_title = 0x7f0a10a1;
    public static final int vw_scratch_win_symbols_title = 0x7f0a10a2;
    public static final int walk_bg_png = 0x7f0a10a3;
    public static final int watch_video = 0x7f0a10a4;
    public static final int watch_video_layout = 0x7f0a10a5;
    public static final int webView = 0x7f0a10a6;
    public static final int webView1 = 0x7f0a10a7;
    public static final int webView2 = 0x7f0a10a8;
    public static final int web_item = 0x7f0a10a9;
    public static final int webviewFragment = 0x7f0a10aa;
    public static final int wheelSurfView = 0x7f0a10ab;
    public static final int when_playing = 0x7f0a10ac;
    public static final int why_this_ad_btn = 0x7f0a10ad;
    public static final int why_this_ad_line = 0x7f0a10ae;
    public static final int why_this_ad_right_arrow = 0x7f0a10af;
    public static final int why_this_ad_tv = 0x7f0a10b0;
    public static final int widget41_copy = 0x7f0a10b1;
    public static final int widget49 = 0x7f0a10b2;
    public static final int widget55 = 0x7f0a10b3;
    public static final int window_image_content = 0x7f0a10b4;
    public static final int window_image_progress = 0x7f0a10b5;
    public static final int withDrawLayout = 0x7f0a10b6;
    public static final int withDrawText = 0x7f0a10b7;
    public static final int withText = 0x7f0a10b8;
    public static final int withdraw = 0x7f0a10b9;
    public static final int withdrawTimer = 0x7f0a10ba;
    public static final int withdrawView = 0x7f0a10bb;
    public static final int withdraw_accept_back = 0x7f0a10bc;
    public static final int withdraw_box = 0x7f0a10bd;
    public static final int withdraw_btn = 0x7f0a10be;
    public static final int withdraw_finger = 0x7f0a10bf;
    public static final int withdraw_item_amount = 0x7f0a10c0;
    public static final int withdraw_item_desc = 0x7f0a10c1;
    public static final int withdraw_item_note = 0x7f0a10c2;
    public static final int withdraw_item_selected = 0x7f0a10c3;
    public static final int withdraw_menu_list = 0x7f0a10c4;
    public static final int withdraw_menu_ok = 0x7f0a10c5;
    public static final int withdraw_text = 0x7f0a10c6;
    public static final int withdrawbt = 0x7f0a10c7;
    public static final int withinBounds = 0x7f0a10c8;
    public static final int world_title = 0x7f0a10c9;
    public static final int worm = 0x7f0a10ca;
    public static final int wrap = 0x7f0a10cb;
    public static final int wrap_content = 0x7f0a10cc;
    public static final int wrap_reverse = 0x7f0a10cd;
    public static final int wrapper_controls = 0x7f0a10ce;
    public static final int wrapper_reset_rotate = 0x7f0a10cf;
    public static final int wrapper_rotate_by_angle = 0x7f0a10d0;
    public static final int wrapper_states = 0x7f0a10d1;
    public static final int xpopup_divider = 0x7f0a10d2;
    public static final int xpopup_divider1 = 0x7f0a10d3;
    public static final int xpopup_divider2 = 0x7f0a10d4;
    public static final int zero_corner_chip = 0x7f0a10d5;
    public static final int zoom = 0x7f0a10d6;

    /**
     * The private constructor keeps the class from being instantiated. It is only a holder for
     * constants.
     */
    private R$id() {
    }
}
