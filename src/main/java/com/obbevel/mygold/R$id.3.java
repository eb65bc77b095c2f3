package com.obbevel.mygold;

/**
 * Each field names one view id as an int, for lookups like findViewById. A value here must match
 * the id the app's packaged resources give that view. If it doesn't, a lookup finds a different
 * view or returns null. Every field is a static final int set from a literal, so it is a
 * compile-time constant. Java copies the number into each class that reads it, which means an
 * edited value reaches a caller only once that caller is recompiled. Being constants, the fields
 * are also legal as switch case labels.
 */
public final class R$id {
  /**
   * Values rise by exactly one per field, in name order: 0x7f0a0d74 here, then 0x7f0a0d75, and so
   * on up to 0x7f0a0f0d at the end. Inserting a name mid-list moves every later name to a new
   * number. Any copy of these numbers kept outside this class, such as a stored or sent id, stops
   * matching after such a change.
   */
  public static final int ttdp_follow_no_data_go = 0x7f0a0d74;
	public static final int ttdp_follow_step1_content = 0x7f0a0d75;
	public static final int ttdp_footer_status = 0x7f0a0d76;
	public static final int ttdp_footer_text = 0x7f0a0d77;
	public static final int ttdp_fragment_container = 0x7f0a0d78;
	public static final int ttdp_gesture_effect = 0x7f0a0d79;
	public static final int ttdp_got_it = 0x7f0a0d7a;
	public static final int ttdp_grid_error_view = 0x7f0a0d7b;
	public static final int ttdp_grid_item_ad_frame = 0x7f0a0d7c;
	public static final int ttdp_grid_item_anchor_view = 0x7f0a0d7d;
	public static final int ttdp_grid_item_author = 0x7f0a0d7e;
	public static final int ttdp_grid_item_author_layout = 0x7f0a0d7f;
	public static final int ttdp_grid_item_avatar = 0x7f0a0d80;
	public static final int ttdp_grid_item_close = 0x7f0a0d81;
	public static final int ttdp_grid_item_coupon = 0x7f0a0d82;
	public static final int ttdp_grid_item_cover = 0x7f0a0d83;
	public static final int ttdp_grid_item_desc = 0x7f0a0d84;
	public static final int ttdp_grid_item_layout = 0x7f0a0d85;
	public static final int ttdp_grid_item_like = 0x7f0a0d86;
	public static final int ttdp_grid_item_like_icon = 0x7f0a0d87;
	public static final int ttdp_grid_item_price = 0x7f0a0d88;
	public static final int ttdp_grid_item_price_ll = 0x7f0a0d89;
	public static final int ttdp_grid_item_sales = 0x7f0a0d8a;
	public static final int ttdp_grid_layout = 0x7f0a0d8b;
	public static final int ttdp_grid_loading_view = 0x7f0a0d8c;
	public static final int ttdp_grid_progress = 0x7f0a0d8d;
	public static final int ttdp_grid_recycler_view = 0x7f0a0d8e;
	public static final int ttdp_grid_refresh = 0x7f0a0d8f;
	public static final int ttdp_header_layout = 0x7f0a0d90;
	public static final int ttdp_home_page_title = 0x7f0a0d91;
	public static final int ttdp_icon = 0x7f0a0d92;
	public static final int ttdp_icon_pen = 0x7f0a0d93;
	public static final int ttdp_id_dpplayer_view_host = 0x7f0a0d94;
	public static final int ttdp_id_draw_video_music = 0x7f0a0d95;
	public static final int ttdp_id_guide_line = 0x7f0a0d96;
	public static final int ttdp_id_guide_link_image_view = 0x7f0a0d97;
	public static final int ttdp_id_tt_player__media_source = 0x7f0a0d98;
	public static final int ttdp_indicator_layout = 0x7f0a0d99;
	public static final int ttdp_input_hint = 0x7f0a0d9a;
	public static final int ttdp_item_author2_cover = 0x7f0a0d9b;
	public static final int ttdp_item_author2_like = 0x7f0a0d9c;
	public static final int ttdp_item_dislike = 0x7f0a0d9d;
	public static final int ttdp_item_radio_btn = 0x7f0a0d9e;
	public static final int ttdp_iv_icon = 0x7f0a0d9f;
	public static final int ttdp_iv_live_circle = 0x7f0a0da0;
	public static final int ttdp_layer_bottom_container = 0x7f0a0da1;
	public static final int ttdp_layer_bottom_current = 0x7f0a0da2;
	public static final int ttdp_layer_bottom_fullscreen = 0x7f0a0da3;
	public static final int ttdp_layer_bottom_pg = 0x7f0a0da4;
	public static final int ttdp_layer_bottom_play_btn = 0x7f0a0da5;
	public static final int ttdp_layer_bottom_seekbar = 0x7f0a0da6;
	public static final int ttdp_layer_bottom_total = 0x7f0a0da7;
	public static final int ttdp_layer_error_error = 0x7f0a0da8;
	public static final int ttdp_layer_error_replay_btn = 0x7f0a0da9;
	public static final int ttdp_layer_error_replay_layout = 0x7f0a0daa;
	public static final int ttdp_layer_error_replay_tip = 0x7f0a0dab;
	public static final int ttdp_layer_fullscreen_title_back = 0x7f0a0dac;
	public static final int ttdp_layer_fullscreen_title_title = 0x7f0a0dad;
	public static final int ttdp_layout_report_commit = 0x7f0a0dae;
	public static final int ttdp_like_btn_icon = 0x7f0a0daf;
	public static final int ttdp_like_btn_line = 0x7f0a0db0;
	public static final int ttdp_like_count = 0x7f0a0db1;
	public static final int ttdp_live_card_item_ad_card = 0x7f0a0db2;
	public static final int ttdp_live_card_item_frame = 0x7f0a0db3;
	public static final int ttdp_live_card_refresh_layout = 0x7f0a0db4;
	public static final int ttdp_live_card_rv = 0x7f0a0db5;
	public static final int ttdp_live_error_toast_layout = 0x7f0a0db6;
	public static final int ttdp_live_error_toast_text = 0x7f0a0db7;
	public static final int ttdp_live_error_view = 0x7f0a0db8;
	public static final int ttdp_live_follow_list_frame = 0x7f0a0db9;
	public static final int ttdp_live_loading_layout = 0x7f0a0dba;
	public static final int ttdp_live_loading_view = 0x7f0a0dbb;
	public static final int ttdp_live_tag = 0x7f0a0dbc;
	public static final int ttdp_ll_channel = 0x7f0a0dbd;
	public static final int ttdp_ll_report_original_link = 0x7f0a0dbe;
	public static final int ttdp_load_more_text = 0x7f0a0dbf;
	public static final int ttdp_loading_layout = 0x7f0a0dc0;
	public static final int ttdp_loading_view = 0x7f0a0dc1;
	public static final int ttdp_network_error_hint = 0x7f0a0dc2;
	public static final int ttdp_news_big_image = 0x7f0a0dc3;
	public static final int ttdp_news_bottom_divide_line = 0x7f0a0dc4;
	public static final int ttdp_news_bottom_layout = 0x7f0a0dc5;
	public static final int ttdp_news_comment_count = 0x7f0a0dc6;
	public static final int ttdp_news_comment_scroll_layout = 0x7f0a0dc7;
	public static final int ttdp_news_comment_text = 0x7f0a0dc8;
	public static final int ttdp_news_detail_close = 0x7f0a0dc9;
	public static final int ttdp_news_detail_frame = 0x7f0a0dca;
	public static final int ttdp_news_detail_like_img = 0x7f0a0dcb;
	public static final int ttdp_news_detail_like_text = 0x7f0a0dcc;
	public static final int ttdp_news_detail_more = 0x7f0a0dcd;
	public static final int ttdp_news_detail_status_view = 0x7f0a0dce;
	public static final int ttdp_news_dislike_close = 0x7f0a0dcf;
	public static final int ttdp_news_error_iv = 0x7f0a0dd0;
	public static final int ttdp_news_error_layout = 0x7f0a0dd1;
	public static final int ttdp_news_error_toast_layout = 0x7f0a0dd2;
	public static final int ttdp_news_error_toast_text = 0x7f0a0dd3;
	public static final int ttdp_news_error_tv = 0x7f0a0dd4;
	public static final int ttdp_news_error_view = 0x7f0a0dd5;
	public static final int ttdp_news_full_ad_button_text = 0x7f0a0dd6;
	public static final int ttdp_news_item_ad_frame = 0x7f0a0dd7;
	public static final int ttdp_news_item_ad_frame_mix = 0x7f0a0dd8;
	public static final int ttdp_news_item_dislike = 0x7f0a0dd9;
	public static final int ttdp_news_item_view_layout = 0x7f0a0dda;
	public static final int ttdp_news_ll_source = 0x7f0a0ddb;
	public static final int ttdp_news_ll_three_img = 0x7f0a0ddc;
	public static final int ttdp_news_loading_view = 0x7f0a0ddd;
	public static final int ttdp_news_refresh_frame = 0x7f0a0dde;
	public static final int ttdp_news_refresh_layout = 0x7f0a0ddf;
	public static final int ttdp_news_refresh_view = 0x7f0a0de0;
	public static final int ttdp_news_related_item_ad_frame = 0x7f0a0de1;
	public static final int ttdp_news_rv = 0x7f0a0de2;
	public static final int ttdp_news_small_image = 0x7f0a0de3;
	public static final int ttdp_news_source = 0x7f0a0de4;
	public static final int ttdp_news_stick = 0x7f0a0de5;
	public static final int ttdp_news_tab_channel = 0x7f0a0de6;
	public static final int ttdp_news_three_image1 = 0x7f0a0de7;
	public static final int ttdp_news_three_image2 = 0x7f0a0de8;
	public static final int ttdp_news_three_image3 = 0x7f0a0de9;
	public static final int ttdp_news_title = 0x7f0a0dea;
	public static final int ttdp_news_tv_video_duration = 0x7f0a0deb;
	public static final int ttdp_news_video_image = 0x7f0a0dec;
	public static final int ttdp_news_video_layout = 0x7f0a0ded;
	public static final int ttdp_news_vp_content = 0x7f0a0dee;
	public static final int ttdp_next_step = 0x7f0a0def;
	public static final int ttdp_outside = 0x7f0a0df0;
	public static final int ttdp_pager_sliding_tab = 0x7f0a0df1;
	public static final int ttdp_permission_sv = 0x7f0a0df2;
	public static final int ttdp_permission_title_layout = 0x7f0a0df3;
	public static final int ttdp_permission_tv = 0x7f0a0df4;
	public static final int ttdp_profile_like = 0x7f0a0df5;
	public static final int ttdp_push_cover = 0x7f0a0df6;
	public static final int ttdp_push_layout = 0x7f0a0df7;
	public static final int ttdp_push_title = 0x7f0a0df8;
	public static final int ttdp_push_watch_text = 0x7f0a0df9;
	public static final int ttdp_question_container = 0x7f0a0dfa;
	public static final int ttdp_rbottom_progress = 0x7f0a0dfb;
	public static final int ttdp_recycler_view = 0x7f0a0dfc;
	public static final int ttdp_refresh_empty_content = 0x7f0a0dfd;
	public static final int ttdp_refresh_empty_height = 0x7f0a0dfe;
	/**
	 * The count carries over the hex boundary with no gap. This field is 0x7f0a0dff and the next
	 * one is 0x7f0a0e00, still one apart.
	 */
	public static final int ttdp_refresh_layout = 0x7f0a0dff;
	public static final int ttdp_report_complain_des = 0x7f0a0e00;
	public static final int ttdp_report_des_count = 0x7f0a0e01;
	public static final int ttdp_report_how_to_get_link = 0x7f0a0e02;
	public static final int ttdp_report_limit_sum = 0x7f0a0e03;
	public static final int ttdp_report_link_guide_btn_known = 0x7f0a0e04;
	public static final int ttdp_report_list = 0x7f0a0e05;
	public static final int ttdp_report_original_link = 0x7f0a0e06;
	public static final int ttdp_report_original_link_layout = 0x7f0a0e07;
	public static final int ttdp_report_reporter_mail_edit = 0x7f0a0e08;
	public static final int ttdp_report_reporter_name_edit = 0x7f0a0e09;
	public static final int ttdp_report_reporter_phone_edit = 0x7f0a0e0a;
	public static final int ttdp_report_reporter_profile = 0x7f0a0e0b;
	public static final int ttdp_report_scroll_container = 0x7f0a0e0c;
	public static final int ttdp_rheader_container = 0x7f0a0e0d;
	public static final int ttdp_rheader_image = 0x7f0a0e0e;
	public static final int ttdp_rheader_second = 0x7f0a0e0f;
	public static final int ttdp_rl_dislike_container = 0x7f0a0e10;
	public static final int ttdp_root_view = 0x7f0a0e11;
	public static final int ttdp_scroll_layout = 0x7f0a0e12;
	public static final int ttdp_scroller_layout = 0x7f0a0e13;
	public static final int ttdp_search_word = 0x7f0a0e14;
	public static final int ttdp_shake_hint = 0x7f0a0e15;
	public static final int ttdp_shake_icon_text = 0x7f0a0e16;
	public static final int ttdp_shake_shake_icon = 0x7f0a0e17;
	public static final int ttdp_share_layout_cancel1 = 0x7f0a0e18;
	public static final int ttdp_share_layout_cancel2 = 0x7f0a0e19;
	public static final int ttdp_step_skip = 0x7f0a0e1a;
	public static final int ttdp_survey_container = 0x7f0a0e1b;
	public static final int ttdp_switch_personalized_recommendation = 0x7f0a0e1c;
	public static final int ttdp_tabs_loading_view = 0x7f0a0e1d;
	public static final int ttdp_text_chain_item_count = 0x7f0a0e1e;
	public static final int ttdp_text_chain_item_text = 0x7f0a0e1f;
	public static final int ttdp_title = 0x7f0a0e20;
	public static final int ttdp_title_layout = 0x7f0a0e21;
	public static final int ttdp_toast_tip = 0x7f0a0e22;
	public static final int ttdp_top_banner = 0x7f0a0e23;
	public static final int ttdp_tv_cancel = 0x7f0a0e24;
	public static final int ttdp_tv_comment_count = 0x7f0a0e25;
	public static final int ttdp_tv_desc = 0x7f0a0e26;
	public static final int ttdp_tv_report_star = 0x7f0a0e27;
	public static final int ttdp_tv_report_title = 0x7f0a0e28;
	public static final int ttdp_tv_settle = 0x7f0a0e29;
	public static final int ttdp_tv_share_dialog_title = 0x7f0a0e2a;
	public static final int ttdp_tv_title = 0x7f0a0e2b;
	public static final int ttdp_tv_title_personalized_recommendation = 0x7f0a0e2c;
	public static final int ttdp_user_avatar = 0x7f0a0e2d;
	public static final int ttdp_user_follow_text = 0x7f0a0e2e;
	public static final int ttdp_user_home_page_title_bar = 0x7f0a0e2f;
	public static final int ttdp_user_home_page_view_pager = 0x7f0a0e30;
	public static final int ttdp_user_name = 0x7f0a0e31;
	public static final int ttdp_user_nickname = 0x7f0a0e32;
	public static final int ttdp_video_card_dislike = 0x7f0a0e33;
	public static final int ttdp_video_card_footer_load_view = 0x7f0a0e34;
	public static final int ttdp_video_card_footer_text = 0x7f0a0e35;
	public static final int ttdp_video_card_item_ad_frame = 0x7f0a0e36;
	public static final int ttdp_video_card_item_iv = 0x7f0a0e37;
	public static final int ttdp_video_card_item_tv = 0x7f0a0e38;
	public static final int ttdp_video_card_layout = 0x7f0a0e39;
	public static final int ttdp_video_card_rv = 0x7f0a0e3a;
	public static final int ttdp_video_card_title_layout = 0x7f0a0e3b;
	public static final int ttdp_video_card_title_tv = 0x7f0a0e3c;
	public static final int ttdp_video_cover = 0x7f0a0e3d;
	public static final int ttdp_video_duration = 0x7f0a0e3e;
	public static final int ttdp_video_like_count = 0x7f0a0e3f;
	public static final int ttdp_video_single_card_content_container = 0x7f0a0e40;
	public static final int ttdp_video_single_card_empty_view = 0x7f0a0e41;
	public static final int ttdp_video_single_card_iv = 0x7f0a0e42;
	public static final int ttdp_video_single_card_news_cover = 0x7f0a0e43;
	public static final int ttdp_video_single_card_news_duration = 0x7f0a0e44;
	public static final int ttdp_video_single_card_news_other = 0x7f0a0e45;
	public static final int ttdp_video_single_card_news_play = 0x7f0a0e46;
	public static final int ttdp_video_single_card_news_title = 0x7f0a0e47;
	public static final int ttdp_video_single_card_play = 0x7f0a0e48;
	public static final int ttdp_video_single_card_tv = 0x7f0a0e49;
	public static final int ttdp_video_single_card_tv_bg = 0x7f0a0e4a;
	public static final int ttdp_video_title = 0x7f0a0e4b;
	public static final int ttdp_view_author_follow_key = 0x7f0a0e4c;
	public static final int ttdp_view_author_follow_value = 0x7f0a0e4d;
	public static final int ttdp_view_cancel1 = 0x7f0a0e4e;
	public static final int ttdp_view_draw_guide_hand = 0x7f0a0e4f;
	public static final int ttdp_view_flipper = 0x7f0a0e50;
	public static final int ttdp_view_music_layout_box = 0x7f0a0e51;
	public static final int ttdp_view_music_layout_icon = 0x7f0a0e52;
	public static final int ttdp_view_music_layout_note = 0x7f0a0e53;
	public static final int ttdp_view_pager = 0x7f0a0e54;
	public static final int ttdp_watch_video = 0x7f0a0e55;
	public static final int ttdp_word_layout = 0x7f0a0e56;
	/**
	 * The ttdp_ run ends just above. Names after it sort by plain character order, not by a shared
	 * prefix.
	 */
	public static final int ttlive = 0x7f0a0e57;
	public static final int ttlive_image = 0x7f0a0e58;
	/**
	 * This name starts with ttpd, not ttdp. It sorts after ttlive, so scanning for the ttdp_
	 * prefix misses it.
	 */
	public static final int ttpd_author2_draw_mix_layout = 0x7f0a0e59;
	/**
	 * The bare name tv is its own id (0x7f0a0e5a). It is separate from every tv-prefixed name
	 * below.
	 */
	public static final int tv = 0x7f0a0e5a;
	/**
	 * The camel-case names sort before tv_1_1 because uppercase letters (C is 0x43) come before
	 * the underscore (0x5f) in character order. The numbering follows that order, not a
	 * case-insensitive one.
	 */
	public static final int tvCamera = 0x7f0a0e5b;
	public static final int tvCheck = 0x7f0a0e5c;
	public static final int tvContent = 0x7f0a0e5d;
	public static final int tvNumber = 0x7f0a0e5e;
	public static final int tvShowAmount = 0x7f0a0e5f;
	/**
	 * tvTitle (0x7f0a0e60), ttdp_title, ttdp_tv_title and tv_item_title are four different ids. A
	 * view declared under one of them is not found by looking up another.
	 */
	public static final int tvTitle = 0x7f0a0e60;
	public static final int tv_1_1 = 0x7f0a0e61;
	public static final int tv_1_2 = 0x7f0a0e62;
	public static final int tv_1_day = 0x7f0a0e63;
	public static final int tv_1_desc = 0x7f0a0e64;
	public static final int tv_1_title = 0x7f0a0e65;
	public static final int tv_2_day = 0x7f0a0e66;
	public static final int tv_2_desc = 0x7f0a0e67;
	public static final int tv_2_title = 0x7f0a0e68;
	public static final int tv_3_day = 0x7f0a0e69;
	public static final int tv_4_day = 0x7f0a0e6a;
	public static final int tv_5_day = 0x7f0a0e6b;
	public static final int tv_account = 0x7f0a0e6c;
	public static final int tv_account_name = 0x7f0a0e6d;
	public static final int tv_activity_5 = 0x7f0a0e6e;
	public static final int tv_activity_day = 0x7f0a0e6f;
	public static final int tv_activity_hour = 0x7f0a0e70;
	public static final int tv_activity_minute = 0x7f0a0e71;
	public static final int tv_activity_second = 0x7f0a0e72;
	public static final int tv_ad_bt = 0x7f0a0e73;
	public static final int tv_ad_look = 0x7f0a0e74;
	public static final int tv_answer = 0x7f0a0e75;
	public static final int tv_answer_num = 0x7f0a0e76;
	public static final int tv_answer_progress_detail = 0x7f0a0e77;
	public static final int tv_answer_progress_tips = 0x7f0a0e78;
	public static final int tv_app_detail = 0x7f0a0e79;
	public static final int tv_app_developer = 0x7f0a0e7a;
	public static final int tv_app_name = 0x7f0a0e7b;
	public static final int tv_app_privacy = 0x7f0a0e7c;
	public static final int tv_app_version = 0x7f0a0e7d;
	public static final int tv_at_once_invite = 0x7f0a0e7e;
	public static final int tv_audio_name = 0x7f0a0e7f;
	public static final int tv_baidu_reward = 0x7f0a0e80;
	public static final int tv_balance_tips = 0x7f0a0e81;
	public static final int tv_banner_item_desc = 0x7f0a0e82;
	public static final int tv_banner_item_name = 0x7f0a0e83;
	public static final int tv_barrage = 0x7f0a0e84;
	public static final int tv_bg = 0x7f0a0e85;
	public static final int tv_bg_1 = 0x7f0a0e86;
	public static final int tv_bg_2 = 0x7f0a0e87;
	public static final int tv_bg_3 = 0x7f0a0e88;
	public static final int tv_big_withdraw_description = 0x7f0a0e89;
	public static final int tv_bind = 0x7f0a0e8a;
	public static final int tv_bind_invite = 0x7f0a0e8b;
	public static final int tv_bind_phone = 0x7f0a0e8c;
	public static final int tv_border = 0x7f0a0e8d;
	public static final int tv_bottom = 0x7f0a0e8e;
	public static final int tv_bottom_1 = 0x7f0a0e8f;
	public static final int tv_bottom_2 = 0x7f0a0e90;
	public static final int tv_bottom_3 = 0x7f0a0e91;
	public static final int tv_bottom_bg = 0x7f0a0e92;
	public static final int tv_bottom_left = 0x7f0a0e93;
	public static final int tv_bottom_right = 0x7f0a0e94;
	public static final int tv_bottom_title = 0x7f0a0e95;
	public static final int tv_bt = 0x7f0a0e96;
	public static final int tv_bt_1 = 0x7f0a0e97;
	public static final int tv_bt_2 = 0x7f0a0e98;
	public static final int tv_bt_bg = 0x7f0a0e99;
	public static final int tv_bt_bottom = 0x7f0a0e9a;
	public static final int tv_bt_day_task = 0x7f0a0e9b;
	public static final int tv_bt_day_task_progress = 0x7f0a0e9c;
	public static final int tv_bt_desc = 0x7f0a0e9d;
	public static final int tv_bt_text = 0x7f0a0e9e;
	public static final int tv_button = 0x7f0a0e9f;
	public static final int tv_calendar = 0x7f0a0ea0;
	/**
	 * tv_cancel (0x7f0a0ea1) is a different id from ttdp_tv_cancel (0x7f0a0e24). Use the one that
	 * matches the layout that declares the view.
	 */
	public static final int tv_cancel = 0x7f0a0ea1;
	public static final int tv_cash = 0x7f0a0ea2;
	public static final int tv_cash_title = 0x7f0a0ea3;
	public static final int tv_cash_withdraw = 0x7f0a0ea4;
	public static final int tv_center = 0x7f0a0ea5;
	public static final int tv_center_bg = 0x7f0a0ea6;
	public static final int tv_checkbox = 0x7f0a0ea7;
	public static final int tv_checkbox_left = 0x7f0a0ea8;
	public static final int tv_close = 0x7f0a0ea9;
	public static final int tv_close_btn = 0x7f0a0eaa;
	public static final int tv_coin = 0x7f0a0eab;
	public static final int tv_coin_number = 0x7f0a0eac;
	public static final int tv_collect = 0x7f0a0ead;
	public static final int tv_confirm = 0x7f0a0eae;
	public static final int tv_content = 0x7f0a0eaf;
	public static final int tv_copy_invite = 0x7f0a0eb0;
	public static final int tv_correct_num = 0x7f0a0eb1;
	public static final int tv_count_down = 0x7f0a0eb2;
	public static final int tv_cover_border = 0x7f0a0eb3;
	public static final int tv_current_data_time = 0x7f0a0eb4;
	public static final int tv_current_time = 0x7f0a0eb5;
	public static final int tv_data_empty = 0x7f0a0eb6;
	public static final int tv_date = 0x7f0a0eb7;
	public static final int tv_delete = 0x7f0a0eb8;
	public static final int tv_desc = 0x7f0a0eb9;
	/**
	 * tv_desc1 (0x7f0a0eba) and tv_desc_1 (0x7f0a0ebc) differ only by the underscore but are
	 * separate ids. The same holds for tv_desc2 and tv_desc_2.
	 */
	public static final int tv_desc1 = 0x7f0a0eba;
	public static final int tv_desc2 = 0x7f0a0ebb;
	public static final int tv_desc_1 = 0x7f0a0ebc;
	public static final int tv_desc_2 = 0x7f0a0ebd;
	public static final int tv_dialog_bg = 0x7f0a0ebe;
	public static final int tv_dialog_bt = 0x7f0a0ebf;
	public static final int tv_dialog_cancel = 0x7f0a0ec0;
	public static final int tv_dialog_class = 0x7f0a0ec1;
	public static final int tv_dialog_close = 0x7f0a0ec2;
	public static final int tv_dialog_desc = 0x7f0a0ec3;
	public static final int tv_dialog_get_money_1 = 0x7f0a0ec4;
	public static final int tv_dialog_get_money_name = 0x7f0a0ec5;
	public static final int tv_dialog_money = 0x7f0a0ec6;
	public static final int tv_dialog_num = 0x7f0a0ec7;
	public static final int tv_dialog_tips = 0x7f0a0ec8;
	public static final int tv_dialog_title = 0x7f0a0ec9;
	public static final int tv_dialog_title_2 = 0x7f0a0eca;
	public static final int tv_dialog_top_title = 0x7f0a0ecb;
	public static final int tv_dialog_unit = 0x7f0a0ecc;
	public static final int tv_dialog_withdraw = 0x7f0a0ecd;
	public static final int tv_dialog_yuanbao = 0x7f0a0ece;
	public static final int tv_discount_title = 0x7f0a0ecf;
	public static final int tv_discount_title_2 = 0x7f0a0ed0;
	public static final int tv_drama_num = 0x7f0a0ed1;
	public static final int tv_duration = 0x7f0a0ed2;
	public static final int tv_empty = 0x7f0a0ed3;
	public static final int tv_error_message = 0x7f0a0ed4;
	/**
	 * tv_error_message (0x7f0a0ed4) and tv_error_msg (0x7f0a0ed5) are separate ids one apart.
	 * Swapping them compiles without error but targets the other view.
	 */
	public static final int tv_error_msg = 0x7f0a0ed5;
	public static final int tv_error_subtitle = 0x7f0a0ed6;
	public static final int tv_error_tips = 0x7f0a0ed7;
	public static final int tv_error_title = 0x7f0a0ed8;
	public static final int tv_error_try = 0x7f0a0ed9;
	public static final int tv_explain = 0x7f0a0eda;
	public static final int tv_export = 0x7f0a0edb;
	public static final int tv_eye_protection = 0x7f0a0edc;
	public static final int tv_folder_name = 0x7f0a0edd;
	public static final int tv_followers = 0x7f0a0ede;
	public static final int tv_fudai = 0x7f0a0edf;
	public static final int tv_get_1 = 0x7f0a0ee0;
	public static final int tv_get_code = 0x7f0a0ee1;
	public static final int tv_get_how_money = 0x7f0a0ee2;
	public static final int tv_get_money = 0x7f0a0ee3;
	public static final int tv_get_money_unit = 0x7f0a0ee4;
	public static final int tv_give_up = 0x7f0a0ee5;
	public static final int tv_gold = 0x7f0a0ee6;
	public static final int tv_gold_double = 0x7f0a0ee7;
	public static final int tv_gold_got = 0x7f0a0ee8;
	public static final int tv_gold_tips = 0x7f0a0ee9;
	public static final int tv_gold_to_money = 0x7f0a0eea;
	public static final int tv_gold_unit = 0x7f0a0eeb;
	public static final int tv_goto_login = 0x7f0a0eec;
	public static final int tv_grade = 0x7f0a0eed;
	public static final int tv_guide = 0x7f0a0eee;
	public static final int tv_has_bind = 0x7f0a0eef;
	public static final int tv_has_real_name = 0x7f0a0ef0;
	public static final int tv_hot_num = 0x7f0a0ef1;
	public static final int tv_how_money = 0x7f0a0ef2;
	public static final int tv_ic_describe = 0x7f0a0ef3;
	public static final int tv_income_breakdown = 0x7f0a0ef4;
	public static final int tv_invite_money = 0x7f0a0ef5;
	public static final int tv_invite_number = 0x7f0a0ef6;
	public static final int tv_invite_skill = 0x7f0a0ef7;
	public static final int tv_invite_tips = 0x7f0a0ef8;
	public static final int tv_item = 0x7f0a0ef9;
	public static final int tv_item_bt = 0x7f0a0efa;
	public static final int tv_item_close = 0x7f0a0efb;
	public static final int tv_item_close_2 = 0x7f0a0efc;
	public static final int tv_item_desc = 0x7f0a0efd;
	public static final int tv_item_illustrate = 0x7f0a0efe;
	public static final int tv_item_illustrate_detail = 0x7f0a0eff;
	public static final int tv_item_invite = 0x7f0a0f00;
	public static final int tv_item_invite_time = 0x7f0a0f01;
	public static final int tv_item_money = 0x7f0a0f02;
	public static final int tv_item_multiple = 0x7f0a0f03;
	public static final int tv_item_name = 0x7f0a0f04;
	public static final int tv_item_progress = 0x7f0a0f05;
	public static final int tv_item_progress_desc = 0x7f0a0f06;
	public static final int tv_item_reward = 0x7f0a0f07;
	public static final int tv_item_status = 0x7f0a0f08;
	public static final int tv_item_tag = 0x7f0a0f09;
	public static final int tv_item_time = 0x7f0a0f0a;
	public static final int tv_item_time_1 = 0x7f0a0f0b;
	public static final int tv_item_tips = 0x7f0a0f0c;
	public static final int tv_item_title = 0x7f0a0f0d;
  }
