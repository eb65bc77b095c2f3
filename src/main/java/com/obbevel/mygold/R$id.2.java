package com.obbevel.mygold;

/**
 * Each constant is a view id in the packed 0xPPTTEEEE form. The package byte is 0x7f, the type
 * byte 0x0a is shared by every entry here, and the low 16 bits are the entry index. For example,
 * textStart is 0x7f0a0bf8, which is entry 0x0bf8, or 3064. The class only holds constants, so
 * nothing in it is created or changed at run time.
 */
public final class R$id {
  /**
   * Entries are numbered in name order, each exactly one above the previous, and names compare by
   * character code. Uppercase sorts before underscore, and underscore before lowercase, which is
   * why textWechat precedes text_box. Adding or removing any id renumbers every id that sorts
   * after it. Treat the values as valid for this build only, and never store them in preferences,
   * files or network payloads.
   */
  public static final int textStart = 0x7f0a0bf8;

  /**
   * These are static final int fields with constant initializers, so javac copies the number into
   * every class that reads them, and they can serve as switch case labels. A class compiled
   * against an older copy keeps the older number after this file changes, so all code that
   * references these ids has to be rebuilt together.
   */
  public static final int textTip = 0x7f0a0bf9;

  /**
   * With the top byte at 0x7f, every value is a positive int and never 0 or -1. A check against 0
   * or View.NO_ID therefore tells a real id apart from an unset one.
   */
  public static final int textView = 0x7f0a0bfa;

  public static final int textView2 = 0x7f0a0bfb;

  public static final int textView3 = 0x7f0a0bfc;

  public static final int textView4 = 0x7f0a0bfd;

  public static final int textView5 = 0x7f0a0bfe;

  /**
   * textView through textView6 run from 0x0bfa to 0x0bff. textView6 takes the last value before
   * the low byte wraps, and textWechat continues at 0x0c00.
   */
  public static final int textView6 = 0x7f0a0bff;

  public static final int textWechat = 0x7f0a0c00;

  public static final int textWechatContainer = 0x7f0a0c01;

  public static final int text_box = 0x7f0a0c02;

  public static final int text_edit = 0x7f0a0c03;

  public static final int text_help = 0x7f0a0c04;

  public static final int text_input = 0x7f0a0c05;

  public static final int text_input_end_icon = 0x7f0a0c06;

  public static final int text_input_start_icon = 0x7f0a0c07;

  public static final int text_invite = 0x7f0a0c08;

  public static final int text_invite_code = 0x7f0a0c09;

  public static final int text_rooms = 0x7f0a0c0a;

  public static final int text_size_minus = 0x7f0a0c0b;

  public static final int text_size_name = 0x7f0a0c0c;

  public static final int text_size_plus = 0x7f0a0c0d;

  /**
   * text_tip, 0x7f0a0c0e, is a different id from textTip, 0x7f0a0bf9. A layout that declares one
   * does not answer findViewById for the other, and the lookup returns null.
   */
  public static final int text_tip = 0x7f0a0c0e;

  public static final int text_view_crop = 0x7f0a0c0f;

  public static final int text_view_rotate = 0x7f0a0c10;

  public static final int text_view_scale = 0x7f0a0c11;

  public static final int textinput_counter = 0x7f0a0c12;

  public static final int textinput_error = 0x7f0a0c13;

  public static final int textinput_helper_text = 0x7f0a0c14;

  public static final int textinput_placeholder = 0x7f0a0c15;

  public static final int textinput_prefix_text = 0x7f0a0c16;

  public static final int textinput_suffix_text = 0x7f0a0c17;

  public static final int texts_area = 0x7f0a0c18;

  public static final int texture_view = 0x7f0a0c19;

  public static final int theme_black = 0x7f0a0c1a;

  public static final int theme_blue = 0x7f0a0c1b;

  public static final int theme_green = 0x7f0a0c1c;

  public static final int theme_group = 0x7f0a0c1d;

  public static final int theme_white = 0x7f0a0c1e;

  public static final int theme_yellow = 0x7f0a0c1f;

  public static final int ticket = 0x7f0a0c20;

  public static final int time = 0x7f0a0c21;

  public static final int timeText = 0x7f0a0c22;

  public static final int timer = 0x7f0a0c23;

  public static final int timer_text = 0x7f0a0c24;

  public static final int tip = 0x7f0a0c25;

  public static final int tip_day_gold = 0x7f0a0c26;

  public static final int tip_my_gold = 0x7f0a0c27;

  public static final int tipbox = 0x7f0a0c28;

  public static final int tips = 0x7f0a0c29;

  public static final int title = 0x7f0a0c2a;

  /**
   * title0 to title4 sort before titleDividerNoCustom because digits come before letters in
   * character order. That gives 0x0c2b through 0x0c2f, and then 0x0c30.
   */
  public static final int title0 = 0x7f0a0c2b;

  public static final int title1 = 0x7f0a0c2c;

  public static final int title2 = 0x7f0a0c2d;

  public static final int title3 = 0x7f0a0c2e;

  public static final int title4 = 0x7f0a0c2f;

  public static final int titleDividerNoCustom = 0x7f0a0c30;

  public static final int titleImg = 0x7f0a0c31;

  public static final int title_bar = 0x7f0a0c32;

  public static final int title_bar_line = 0x7f0a0c33;

  public static final int title_bg = 0x7f0a0c34;

  public static final int title_bt = 0x7f0a0c35;

  public static final int title_container = 0x7f0a0c36;

  public static final int title_remind = 0x7f0a0c37;

  public static final int title_split_line = 0x7f0a0c38;

  public static final int title_template = 0x7f0a0c39;

  public static final int today_gold = 0x7f0a0c3a;

  public static final int today_gold_container = 0x7f0a0c3b;

  public static final int today_read = 0x7f0a0c3c;

  public static final int today_read_container = 0x7f0a0c3d;

  /**
   * toolBar, 0x0c3e, and toolbar, 0x0c3f, differ only in case and are separate ids. The uppercase
   * B sorts first, so toolBar gets the lower number.
   */
  public static final int toolBar = 0x7f0a0c3e;

  public static final int toolbar = 0x7f0a0c3f;

  public static final int toolbar_title = 0x7f0a0c40;

  public static final int tools = 0x7f0a0c41;

  public static final int tools_box = 0x7f0a0c42;

  public static final int top = 0x7f0a0c43;

  public static final int topPanel = 0x7f0a0c44;

  public static final int top_advertiser_iv = 0x7f0a0c45;

  public static final int top_advertiser_ll = 0x7f0a0c46;

  public static final int top_advertiser_view = 0x7f0a0c47;

  public static final int top_compliance_iv = 0x7f0a0c48;

  public static final int top_compliance_ll = 0x7f0a0c49;

  public static final int top_compliance_view = 0x7f0a0c4a;

  public static final int top_dsa_iv = 0x7f0a0c4b;

  public static final int top_dsa_ll = 0x7f0a0c4c;

  public static final int top_dsa_view = 0x7f0a0c4d;

  public static final int top_feedback_iv = 0x7f0a0c4e;

  public static final int top_feedback_ll = 0x7f0a0c4f;

  public static final int top_feedback_view = 0x7f0a0c50;

  public static final int top_line = 0x7f0a0c51;

  public static final int top_status_bar = 0x7f0a0c52;

  public static final int top_to_bottom = 0x7f0a0c53;

  public static final int total = 0x7f0a0c54;

  public static final int total_chapters = 0x7f0a0c55;

  public static final int total_income = 0x7f0a0c56;

  public static final int touch_outside = 0x7f0a0c57;

  public static final int touch_up = 0x7f0a0c58;

  public static final int transition_current_scene = 0x7f0a0c59;

  public static final int transition_layout_save = 0x7f0a0c5a;

  public static final int transition_position = 0x7f0a0c5b;

  public static final int transition_scene_layoutid_cache = 0x7f0a0c5c;

  public static final int transition_transform = 0x7f0a0c5d;

  /**
   * Ids with the tt_ and ttdp_ prefixes sit in the same type and the same numbering run as the
   * rest. A new id anywhere earlier in name order shifts these values as well.
   */
  public static final int tt_appdownloader_action = 0x7f0a0c5e;

  public static final int tt_appdownloader_desc = 0x7f0a0c5f;

  public static final int tt_appdownloader_download_progress = 0x7f0a0c60;

  public static final int tt_appdownloader_download_progress_new = 0x7f0a0c61;

  public static final int tt_appdownloader_download_size = 0x7f0a0c62;

  public static final int tt_appdownloader_download_status = 0x7f0a0c63;

  public static final int tt_appdownloader_download_success = 0x7f0a0c64;

  public static final int tt_appdownloader_download_success_size = 0x7f0a0c65;

  public static final int tt_appdownloader_download_success_status = 0x7f0a0c66;

  public static final int tt_appdownloader_download_text = 0x7f0a0c67;

  public static final int tt_appdownloader_icon = 0x7f0a0c68;

  public static final int tt_appdownloader_root = 0x7f0a0c69;

  /**
   * Any id in this class, these three included, can be passed as the key to View.setTag(int,
   * Object). That method throws IllegalArgumentException for keys whose top byte is below 2, and
   * the 0x7f package byte satisfies that.
   */
  public static final int tt_mediation_gdt_developer_view_logo_tag_key = 0x7f0a0c6a;

  public static final int tt_mediation_gdt_developer_view_root_tag_key = 0x7f0a0c6b;

  public static final int tt_mediation_gdt_developer_view_tag_key = 0x7f0a0c6c;

  public static final int ttdp_arrow = 0x7f0a0c6d;

  public static final int ttdp_author2_error = 0x7f0a0c6e;

  public static final int ttdp_author2_footer_status = 0x7f0a0c6f;

  public static final int ttdp_author2_frame = 0x7f0a0c70;

  public static final int ttdp_author2_header_avatar = 0x7f0a0c71;

  public static final int ttdp_author2_header_btn_follow = 0x7f0a0c72;

  public static final int ttdp_author2_header_desc = 0x7f0a0c73;

  public static final int ttdp_author2_header_desc_more = 0x7f0a0c74;

  public static final int ttdp_author2_header_layout = 0x7f0a0c75;

  public static final int ttdp_author2_header_name = 0x7f0a0c76;

  public static final int ttdp_author2_header_tip_fans = 0x7f0a0c77;

  public static final int ttdp_author2_header_tip_follow = 0x7f0a0c78;

  public static final int ttdp_author2_header_tip_like = 0x7f0a0c79;

  public static final int ttdp_author2_header_works = 0x7f0a0c7a;

  public static final int ttdp_author2_hover_close = 0x7f0a0c7b;

  public static final int ttdp_author2_hover_follow = 0x7f0a0c7c;

  public static final int ttdp_author2_hover_layout = 0x7f0a0c7d;

  public static final int ttdp_author2_hover_menu = 0x7f0a0c7e;

  public static final int ttdp_author2_hover_name = 0x7f0a0c7f;

  public static final int ttdp_author2_hover_works = 0x7f0a0c80;

  public static final int ttdp_author2_loading = 0x7f0a0c81;

  public static final int ttdp_author2_recycler = 0x7f0a0c82;

  public static final int ttdp_author2_recycler_mix = 0x7f0a0c83;

  public static final int ttdp_author2_scroller_layout = 0x7f0a0c84;

  public static final int ttdp_author2_title_close = 0x7f0a0c85;

  public static final int ttdp_author2_title_cover = 0x7f0a0c86;

  public static final int ttdp_author2_title_hover = 0x7f0a0c87;

  public static final int ttdp_author2_title_layout = 0x7f0a0c88;

  public static final int ttdp_author2_title_menu = 0x7f0a0c89;

  public static final int ttdp_author_browser = 0x7f0a0c8a;

  public static final int ttdp_author_close = 0x7f0a0c8b;

  public static final int ttdp_author_error_view = 0x7f0a0c8c;

  public static final int ttdp_author_follow_cancel1 = 0x7f0a0c8d;

  public static final int ttdp_author_follow_cancel2 = 0x7f0a0c8e;

  public static final int ttdp_author_follow_name = 0x7f0a0c8f;

  public static final int ttdp_author_follow_no = 0x7f0a0c90;

  public static final int ttdp_back = 0x7f0a0c91;

  public static final int ttdp_back_image_layout = 0x7f0a0c92;

  public static final int ttdp_back_in_title_bar = 0x7f0a0c93;

  public static final int ttdp_background_shake_view = 0x7f0a0c94;

  public static final int ttdp_banner = 0x7f0a0c95;

  public static final int ttdp_banner_content_container = 0x7f0a0c96;

  public static final int ttdp_banner_cover = 0x7f0a0c97;

  public static final int ttdp_banner_empty_view = 0x7f0a0c98;

  public static final int ttdp_banner_layout = 0x7f0a0c99;

  public static final int ttdp_banner_title = 0x7f0a0c9a;

  public static final int ttdp_banner_title_layout = 0x7f0a0c9b;

  public static final int ttdp_banner_up_text = 0x7f0a0c9c;

  public static final int ttdp_block_author_view = 0x7f0a0c9d;

  public static final int ttdp_bottom_banner = 0x7f0a0c9e;

  public static final int ttdp_browser_close = 0x7f0a0c9f;

  public static final int ttdp_browser_error_view = 0x7f0a0ca0;

  public static final int ttdp_browser_web = 0x7f0a0ca1;

  public static final int ttdp_btn_report_commit = 0x7f0a0ca2;

  public static final int ttdp_bubble_text = 0x7f0a0ca3;

  public static final int ttdp_close = 0x7f0a0ca4;

  public static final int ttdp_comment = 0x7f0a0ca5;

  public static final int ttdp_compliance_app_version_tv = 0x7f0a0ca6;

  public static final int ttdp_compliance_develop_name_tv = 0x7f0a0ca7;

  public static final int ttdp_compliance_function_divider = 0x7f0a0ca8;

  public static final int ttdp_compliance_function_tv = 0x7f0a0ca9;

  public static final int ttdp_compliance_info_layout = 0x7f0a0caa;

  public static final int ttdp_compliance_permission_tv = 0x7f0a0cab;

  public static final int ttdp_compliance_privacy_tv = 0x7f0a0cac;

  public static final int ttdp_container = 0x7f0a0cad;

  public static final int ttdp_content_layout = 0x7f0a0cae;

  public static final int ttdp_cps_tab_channel = 0x7f0a0caf;

  public static final int ttdp_cps_vp_content = 0x7f0a0cb0;

  public static final int ttdp_default_iv = 0x7f0a0cb1;

  public static final int ttdp_detail_text_ad1 = 0x7f0a0cb2;

  public static final int ttdp_detail_text_ad2 = 0x7f0a0cb3;

  public static final int ttdp_detail_text_close = 0x7f0a0cb4;

  public static final int ttdp_detail_text_container = 0x7f0a0cb5;

  public static final int ttdp_detail_text_related_view = 0x7f0a0cb6;

  public static final int ttdp_detail_text_scroller_layout = 0x7f0a0cb7;

  public static final int ttdp_detail_text_source = 0x7f0a0cb8;

  public static final int ttdp_detail_text_status = 0x7f0a0cb9;

  public static final int ttdp_detail_text_status_error = 0x7f0a0cba;

  public static final int ttdp_detail_text_status_loading = 0x7f0a0cbb;

  public static final int ttdp_detail_text_title = 0x7f0a0cbc;

  public static final int ttdp_detail_text_web_comment = 0x7f0a0cbd;

  public static final int ttdp_detail_text_web_comment_error = 0x7f0a0cbe;

  public static final int ttdp_detail_text_web_news = 0x7f0a0cbf;

  public static final int ttdp_detail_video_ad1 = 0x7f0a0cc0;

  public static final int ttdp_detail_video_ad2 = 0x7f0a0cc1;

  public static final int ttdp_detail_video_ad_back = 0x7f0a0cc2;

  public static final int ttdp_detail_video_ad_close_btn = 0x7f0a0cc3;

  public static final int ttdp_detail_video_ad_layout = 0x7f0a0cc4;

  public static final int ttdp_detail_video_ad_logo = 0x7f0a0cc5;

  public static final int ttdp_detail_video_ad_title = 0x7f0a0cc6;

  public static final int ttdp_detail_video_avatar = 0x7f0a0cc7;

  public static final int ttdp_detail_video_close = 0x7f0a0cc8;

  public static final int ttdp_detail_video_container = 0x7f0a0cc9;

  public static final int ttdp_detail_video_layout = 0x7f0a0cca;

  public static final int ttdp_detail_video_look_more = 0x7f0a0ccb;

  public static final int ttdp_detail_video_more = 0x7f0a0ccc;

  public static final int ttdp_detail_video_name = 0x7f0a0ccd;

  public static final int ttdp_detail_video_player = 0x7f0a0cce;

  public static final int ttdp_detail_video_ptime = 0x7f0a0ccf;

  public static final int ttdp_detail_video_related_view = 0x7f0a0cd0;

  public static final int ttdp_detail_video_scroller_layout = 0x7f0a0cd1;

  public static final int ttdp_detail_video_title = 0x7f0a0cd2;

  public static final int ttdp_detail_video_web_comment = 0x7f0a0cd3;

  public static final int ttdp_detail_video_web_comment_error = 0x7f0a0cd4;

  public static final int ttdp_dialog_layout = 0x7f0a0cd5;

  public static final int ttdp_dislike_bottom_arrow = 0x7f0a0cd6;

  public static final int ttdp_dislike_content_view = 0x7f0a0cd7;

  public static final int ttdp_dislike_label_recyclerview = 0x7f0a0cd8;

  public static final int ttdp_dislike_main_layout = 0x7f0a0cd9;

  public static final int ttdp_dislike_no_dislike_description = 0x7f0a0cda;

  public static final int ttdp_dislike_no_dislike_icon = 0x7f0a0cdb;

  public static final int ttdp_dislike_no_dislike_item = 0x7f0a0cdc;

  public static final int ttdp_dislike_no_dislike_text = 0x7f0a0cdd;

  public static final int ttdp_dislike_top_arrow = 0x7f0a0cde;

  public static final int ttdp_divider = 0x7f0a0cdf;

  public static final int ttdp_dmt_load_loading = 0x7f0a0ce0;

  public static final int ttdp_dmt_loading_double_loading_view = 0x7f0a0ce1;

  public static final int ttdp_dmt_refresh_loading = 0x7f0a0ce2;

  public static final int ttdp_draw_ad_coupon_amount = 0x7f0a0ce3;

  public static final int ttdp_draw_ad_coupon_expired = 0x7f0a0ce4;

  public static final int ttdp_draw_ad_coupon_rmb = 0x7f0a0ce5;

  public static final int ttdp_draw_ad_coupon_type = 0x7f0a0ce6;

  public static final int ttdp_draw_ad_permission_title = 0x7f0a0ce7;

  public static final int ttdp_draw_box_pager = 0x7f0a0ce8;

  public static final int ttdp_draw_box_title_bar = 0x7f0a0ce9;

  public static final int ttdp_draw_box_title_refresh = 0x7f0a0cea;

  public static final int ttdp_draw_comment_close = 0x7f0a0ceb;

  public static final int ttdp_draw_comment_container = 0x7f0a0cec;

  public static final int ttdp_draw_comment_container_layout = 0x7f0a0ced;

  public static final int ttdp_draw_comment_error_view = 0x7f0a0cee;

  public static final int ttdp_draw_comment_frame = 0x7f0a0cef;

  public static final int ttdp_draw_comment_line = 0x7f0a0cf0;

  public static final int ttdp_draw_comment_out = 0x7f0a0cf1;

  public static final int ttdp_draw_comment_swipeback = 0x7f0a0cf2;

  public static final int ttdp_draw_comment_title = 0x7f0a0cf3;

  public static final int ttdp_draw_comment_web = 0x7f0a0cf4;

  public static final int ttdp_draw_copy_link = 0x7f0a0cf5;

  public static final int ttdp_draw_error_view = 0x7f0a0cf6;

  public static final int ttdp_draw_follow_no_data_stub = 0x7f0a0cf7;

  public static final int ttdp_draw_follow_tip1_btn = 0x7f0a0cf8;

  public static final int ttdp_draw_follow_tip1_btn_text = 0x7f0a0cf9;

  public static final int ttdp_draw_follow_tip1_tip = 0x7f0a0cfa;

  public static final int ttdp_draw_item_ad_avatar = 0x7f0a0cfb;

  public static final int ttdp_draw_item_ad_comm_content_layout = 0x7f0a0cfc;

  public static final int ttdp_draw_item_ad_comm_layout = 0x7f0a0cfd;

  public static final int ttdp_draw_item_ad_comment = 0x7f0a0cfe;

  public static final int ttdp_draw_item_ad_comment_icon = 0x7f0a0cff;

  /**
   * This entry is 0x0cff and the next one is 0x0d00. The step is still exactly one; only the third
   * hex digit carries.
   */
  public static final int ttdp_draw_item_ad_control_layout = 0x7f0a0d00;

  public static final int ttdp_draw_item_ad_enter_live_btn = 0x7f0a0d01;

  public static final int ttdp_draw_item_ad_enter_live_tv = 0x7f0a0d02;

  public static final int ttdp_draw_item_ad_frame = 0x7f0a0d03;

  public static final int ttdp_draw_item_ad_inner_stroke = 0x7f0a0d04;

  public static final int ttdp_draw_item_ad_interstitial = 0x7f0a0d05;

  public static final int ttdp_draw_item_ad_l2 = 0x7f0a0d06;

  public static final int ttdp_draw_item_ad_like = 0x7f0a0d07;

  public static final int ttdp_draw_item_ad_like_button = 0x7f0a0d08;

  public static final int ttdp_draw_item_ad_music_layout = 0x7f0a0d09;

  public static final int ttdp_draw_item_ad_music_name = 0x7f0a0d0a;

  public static final int ttdp_draw_item_ad_music_name_layout = 0x7f0a0d0b;

  public static final int ttdp_draw_item_ad_outer_stroke = 0x7f0a0d0c;

  public static final int ttdp_draw_item_ad_player = 0x7f0a0d0d;

  public static final int ttdp_draw_item_ad_share = 0x7f0a0d0e;

  public static final int ttdp_draw_item_ad_share_icon = 0x7f0a0d0f;

  public static final int ttdp_draw_item_avatar = 0x7f0a0d10;

  public static final int ttdp_draw_item_comment = 0x7f0a0d11;

  public static final int ttdp_draw_item_comment_icon = 0x7f0a0d12;

  public static final int ttdp_draw_item_control_layout = 0x7f0a0d13;

  public static final int ttdp_draw_item_controller = 0x7f0a0d14;

  public static final int ttdp_draw_item_cover = 0x7f0a0d15;

  public static final int ttdp_draw_item_desc = 0x7f0a0d16;

  public static final int ttdp_draw_item_desc_scroll_view = 0x7f0a0d17;

  public static final int ttdp_draw_item_error = 0x7f0a0d18;

  public static final int ttdp_draw_item_expand_text = 0x7f0a0d19;

  public static final int ttdp_draw_item_follow = 0x7f0a0d1a;

  public static final int ttdp_draw_item_follow_succ = 0x7f0a0d1b;

  public static final int ttdp_draw_item_follow_tip1 = 0x7f0a0d1c;

  public static final int ttdp_draw_item_l11 = 0x7f0a0d1d;

  public static final int ttdp_draw_item_l2 = 0x7f0a0d1e;

  public static final int ttdp_draw_item_like = 0x7f0a0d1f;

  public static final int ttdp_draw_item_like_anim_layout = 0x7f0a0d20;

  public static final int ttdp_draw_item_like_button = 0x7f0a0d21;

  public static final int ttdp_draw_item_line_bar = 0x7f0a0d22;

  public static final int ttdp_draw_item_live_frame = 0x7f0a0d23;

  public static final int ttdp_draw_item_music_layout = 0x7f0a0d24;

  public static final int ttdp_draw_item_music_name = 0x7f0a0d25;

  public static final int ttdp_draw_item_music_name_layout = 0x7f0a0d26;

  public static final int ttdp_draw_item_name = 0x7f0a0d27;

  public static final int ttdp_draw_item_play = 0x7f0a0d28;

  public static final int ttdp_draw_item_player = 0x7f0a0d29;

  public static final int ttdp_draw_item_publish_info = 0x7f0a0d2a;

  public static final int ttdp_draw_item_publish_location = 0x7f0a0d2b;

  public static final int ttdp_draw_item_publish_time = 0x7f0a0d2c;

  public static final int ttdp_draw_item_ringtone = 0x7f0a0d2d;

  public static final int ttdp_draw_item_ringtone_icon = 0x7f0a0d2e;

  public static final int ttdp_draw_item_ringtone_title = 0x7f0a0d2f;

  public static final int ttdp_draw_item_seek_layout = 0x7f0a0d30;

  public static final int ttdp_draw_item_share = 0x7f0a0d31;

  public static final int ttdp_draw_item_share_icon = 0x7f0a0d32;

  public static final int ttdp_draw_item_video_ad_big_card1_layout = 0x7f0a0d33;

  public static final int ttdp_draw_item_video_ad_big_card_layout = 0x7f0a0d34;

  public static final int ttdp_draw_item_video_ad_btn = 0x7f0a0d35;

  public static final int ttdp_draw_item_video_ad_btn_layout = 0x7f0a0d36;

  public static final int ttdp_draw_item_video_ad_btn_text_v2 = 0x7f0a0d37;

  public static final int ttdp_draw_item_video_ad_btn_v2 = 0x7f0a0d38;

  public static final int ttdp_draw_item_video_ad_close = 0x7f0a0d39;

  public static final int ttdp_draw_item_video_ad_content = 0x7f0a0d3a;

  public static final int ttdp_draw_item_video_ad_coupon_layout = 0x7f0a0d3b;

  public static final int ttdp_draw_item_video_ad_cover = 0x7f0a0d3c;

  public static final int ttdp_draw_item_video_ad_desc = 0x7f0a0d3d;

  public static final int ttdp_draw_item_video_ad_desc_tv = 0x7f0a0d3e;

  public static final int ttdp_draw_item_video_ad_icon = 0x7f0a0d3f;

  public static final int ttdp_draw_item_video_ad_logo = 0x7f0a0d40;

  public static final int ttdp_draw_item_video_ad_over_layout = 0x7f0a0d41;

  public static final int ttdp_draw_item_video_ad_play = 0x7f0a0d42;

  public static final int ttdp_draw_item_video_ad_retry = 0x7f0a0d43;

  public static final int ttdp_draw_item_video_ad_shake_layout = 0x7f0a0d44;

  public static final int ttdp_draw_item_video_ad_small_card1_layout = 0x7f0a0d45;

  public static final int ttdp_draw_item_video_ad_small_card2_layout = 0x7f0a0d46;

  public static final int ttdp_draw_item_video_ad_small_card_layout = 0x7f0a0d47;

  public static final int ttdp_draw_item_video_ad_source = 0x7f0a0d48;

  public static final int ttdp_draw_item_video_ad_source_layout = 0x7f0a0d49;

  public static final int ttdp_draw_item_video_ad_title = 0x7f0a0d4a;

  public static final int ttdp_draw_linebar_line_below = 0x7f0a0d4b;

  public static final int ttdp_draw_linebar_line_up = 0x7f0a0d4c;

  public static final int ttdp_draw_mix_dialog_title = 0x7f0a0d4d;

  public static final int ttdp_draw_mix_inner_layout = 0x7f0a0d4e;

  public static final int ttdp_draw_mix_inner_title = 0x7f0a0d4f;

  public static final int ttdp_draw_mix_item_layout = 0x7f0a0d50;

  public static final int ttdp_draw_mix_layout = 0x7f0a0d51;

  public static final int ttdp_draw_mix_title = 0x7f0a0d52;

  public static final int ttdp_draw_pager = 0x7f0a0d53;

  public static final int ttdp_draw_play_frame = 0x7f0a0d54;

  public static final int ttdp_draw_refresh = 0x7f0a0d55;

  public static final int ttdp_draw_report_frame = 0x7f0a0d56;

  public static final int ttdp_draw_seekview_seekbar = 0x7f0a0d57;

  public static final int ttdp_draw_seekview_seekcontainer = 0x7f0a0d58;

  public static final int ttdp_draw_seekview_tip_current = 0x7f0a0d59;

  public static final int ttdp_draw_seekview_tip_layout = 0x7f0a0d5a;

  public static final int ttdp_draw_seekview_tip_total = 0x7f0a0d5b;

  public static final int ttdp_draw_title_bar_close = 0x7f0a0d5c;

  public static final int ttdp_draw_title_bar_enter_live_icon = 0x7f0a0d5d;

  public static final int ttdp_draw_title_bar_loading = 0x7f0a0d5e;

  public static final int ttdp_draw_title_bar_tabs = 0x7f0a0d5f;

  public static final int ttdp_draw_title_bar_tabs_layout = 0x7f0a0d60;

  public static final int ttdp_draw_title_bar_top_layout = 0x7f0a0d61;

  public static final int ttdp_draw_title_refresh_content = 0x7f0a0d62;

  public static final int ttdp_draw_title_refresh_loading = 0x7f0a0d63;

  public static final int ttdp_draw_video_ad_shake_layout = 0x7f0a0d64;

  public static final int ttdp_empty_content_hint1 = 0x7f0a0d65;

  public static final int ttdp_empty_content_hint2 = 0x7f0a0d66;

  public static final int ttdp_empty_content_icon = 0x7f0a0d67;

  public static final int ttdp_enter_live_room_tv = 0x7f0a0d68;

  public static final int ttdp_error_btn = 0x7f0a0d69;

  public static final int ttdp_error_tip = 0x7f0a0d6a;

  public static final int ttdp_fav_invalid_layout_bg = 0x7f0a0d6b;

  public static final int ttdp_fav_invalid_layout_cancel = 0x7f0a0d6c;

  public static final int ttdp_fav_invalid_layout_yes = 0x7f0a0d6d;

  public static final int ttdp_favorite_video_recycler_view = 0x7f0a0d6e;

  public static final int ttdp_feed_survey_option_iv = 0x7f0a0d6f;

  public static final int ttdp_feed_survey_option_text = 0x7f0a0d70;

  public static final int ttdp_feed_survey_title = 0x7f0a0d71;

  public static final int ttdp_feed_suvey_option_container = 0x7f0a0d72;

  /**
   * ttdp_finger at 0x0d73 closes the range. 0x0d73 minus 0x0bf8 is 0x17b, which is 379, so the
   * class spans 380 consecutive entries with no gaps and no repeated values.
   */
  public static final int ttdp_finger = 0x7f0a0d73;
}
