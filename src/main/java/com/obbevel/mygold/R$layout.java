/*
 * Maps each layout name listed here to the int ID that Android APIs taking a layout resource
 * accept, such as Activity.setContentView or LayoutInflater.inflate. The class holds no state and
 * runs no code: every field is a static final int with a constant initializer, so javac copies the
 * number into each class that reads it, and a changed value reaches only callers that are compiled
 * again. All 1242 values share the high half 0x7f0d, and their low 16 bits count up one at a time
 * from 0x0000 to 0x04d9 in name order. The final modifier and private constructor leave the static
 * fields as the only way to use the class.
 */
package com.obbevel.mygold;

import androidx.annotation.LayoutRes;

/**
 * Final and without instance members, so it cannot be subclassed and serves only as a namespace.
 * Java allows the dollar sign in an identifier, so code names these fields as R$layout followed by
 * the field name.
 */
public final class R$layout {

  /**
   * Each value has three parts. The top byte 0x7f is the package byte Android gives an app's own
   * resources. The next byte, 0x0d, is the same for every constant in this class. The low 16 bits
   * are the entry index, which is 0 here. An underscore-led name sorts ahead of all abc_ names
   * because '_' (0x5F) comes before 'a' (0x61) in character order.
   */
  @LayoutRes public static final int _xpopup_adapter_text = 0x7f0d0000;

  /**
   * When one name is a strict prefix of another, the shorter name sorts first. So
   * _xpopup_adapter_text takes index 0 and this longer name takes index 1. The same rule puts
   * activity_withdraw (0x6d) ahead of activity_withdraw_accept (0x6e).
   */
  @LayoutRes public static final int _xpopup_adapter_text_match = 0x7f0d0001;

  /**
   * The two attach entries are compared at the first character where they differ: in
   * "_xpopup_attach_i..." against "_xpopup_attach_p...", 'i' sorts before 'p'. That is why
   * impl_list gets index 2 and popup_view gets index 3.
   */
  @LayoutRes public static final int _xpopup_attach_impl_list = 0x7f0d0002;

  @LayoutRes public static final int _xpopup_attach_popup_view = 0x7f0d0003;

  @LayoutRes public static final int _xpopup_bottom_impl_list = 0x7f0d0004;

  @LayoutRes public static final int _xpopup_bottom_popup_view = 0x7f0d0005;

  /**
   * The bubble entry lands at index 6, after both bottom entries (4 and 5), because "bo" sorts
   * before "bu". Being first in its family does not mean a lower index.
   */
  @LayoutRes public static final int _xpopup_bubble_attach_popup_view = 0x7f0d0006;

  @LayoutRes public static final int _xpopup_center_impl_confirm = 0x7f0d0007;

  @LayoutRes public static final int _xpopup_center_impl_list = 0x7f0d0008;

  @LayoutRes public static final int _xpopup_center_impl_loading = 0x7f0d0009;

  @LayoutRes public static final int _xpopup_center_popup_view = 0x7f0d000a;

  @LayoutRes public static final int _xpopup_divider = 0x7f0d000b;

  @LayoutRes public static final int _xpopup_drawer_popup_view = 0x7f0d000c;

  @LayoutRes public static final int _xpopup_fullscreen_popup_view = 0x7f0d000d;

  @LayoutRes public static final int _xpopup_image_viewer_popup_view = 0x7f0d000e;

  @LayoutRes public static final int _xpopup_partshadow_popup_view = 0x7f0d000f;

  /**
   * This is the last underscore-led constant, at index 0x10, so the block runs from 0x00 to 0x10
   * and holds 17 constants. The next name alphabetically, abc_action_bar_title_item, takes 0x11.
   */
  @LayoutRes public static final int _xpopup_position_popup_view = 0x7f0d0010;

  /**
   * The abc_ block spans indices 0x11 to 0x2c, which is 28 constants. In decimal this first one is
   * 2131558417: 0x7f0d0000 is 2131558400, and adding the index 17 gives 2131558417.
   */
  @LayoutRes public static final int abc_action_bar_title_item = 0x7f0d0011;

  @LayoutRes public static final int abc_action_bar_up_container = 0x7f0d0012;

  @LayoutRes public static final int abc_action_menu_item_layout = 0x7f0d0013;

  @LayoutRes public static final int abc_action_menu_layout = 0x7f0d0014;

  @LayoutRes public static final int abc_action_mode_bar = 0x7f0d0015;

  @LayoutRes public static final int abc_action_mode_close_item_material = 0x7f0d0016;

  @LayoutRes public static final int abc_activity_chooser_view = 0x7f0d0017;

  @LayoutRes public static final int abc_activity_chooser_view_list_item = 0x7f0d0018;

  /**
   * Three abc_alert_dialog_ names follow one another by their next letter: button_bar_material
   * ('b', 0x19), material ('m', 0x1a), then title_material ('t', 0x1b). A new name between two of
   * these would push every later index up by one.
   */
  @LayoutRes public static final int abc_alert_dialog_button_bar_material = 0x7f0d0019;

  @LayoutRes public static final int abc_alert_dialog_material = 0x7f0d001a;

  @LayoutRes public static final int abc_alert_dialog_title_material = 0x7f0d001b;

  @LayoutRes public static final int abc_cascading_menu_item_layout = 0x7f0d001c;

  @LayoutRes public static final int abc_dialog_title_material = 0x7f0d001d;

  @LayoutRes public static final int abc_expanded_menu_layout = 0x7f0d001e;

  @LayoutRes public static final int abc_list_menu_item_checkbox = 0x7f0d001f;

  @LayoutRes public static final int abc_list_menu_item_icon = 0x7f0d0020;

  @LayoutRes public static final int abc_list_menu_item_layout = 0x7f0d0021;

  @LayoutRes public static final int abc_list_menu_item_radio = 0x7f0d0022;

  @LayoutRes public static final int abc_popup_menu_header_item_layout = 0x7f0d0023;

  @LayoutRes public static final int abc_popup_menu_item_layout = 0x7f0d0024;

  @LayoutRes public static final int abc_screen_content_include = 0x7f0d0025;

  /**
   * abc_screen_simple is a strict prefix of the overlay name below it, so it takes 0x26 and the
   * longer name takes 0x27. abc_screen_toolbar follows at 0x28, since 's' in "simple" sorts before
   * 't' in "toolbar".
   */
  @LayoutRes public static final int abc_screen_simple = 0x7f0d0026;

  @LayoutRes public static final int abc_screen_simple_overlay_action_mode = 0x7f0d0027;

  @LayoutRes public static final int abc_screen_toolbar = 0x7f0d0028;

  @LayoutRes public static final int abc_search_dropdown_item_icons_2line = 0x7f0d0029;

  @LayoutRes public static final int abc_search_view = 0x7f0d002a;

  @LayoutRes public static final int abc_select_dialog_material = 0x7f0d002b;

  /**
   * abc_tooltip closes the abc_ block at 0x2c. The first activity_ name follows at 0x2d because
   * "ac" sorts after "ab".
   */
  @LayoutRes public static final int abc_tooltip = 0x7f0d002c;

  /**
   * activity_ names fill indices 0x2d through 0x73, a run of 71 constants. To find any entry's
   * position in the table, subtract 0x7f0d0000 from its value. Here that leaves 0x2d, or 45, so
   * this is the 46th constant.
   */
  @LayoutRes public static final int activity_article_web = 0x7f0d002d;

  @LayoutRes public static final int activity_attention_tt = 0x7f0d002e;

  @LayoutRes public static final int activity_badge = 0x7f0d002f;

  /**
   * activity_buy_2 follows activity_badge because their second word differs at 'a' against 'u'.
   * The digit suffix plays no part in that comparison.
   */
  @LayoutRes public static final int activity_buy_2 = 0x7f0d0030;

  @LayoutRes public static final int activity_chat_gold_log = 0x7f0d0031;

  @LayoutRes public static final int activity_chat_profile = 0x7f0d0032;

  @LayoutRes public static final int activity_chat_room = 0x7f0d0033;

  @LayoutRes public static final int activity_choose_txt = 0x7f0d0034;

  @LayoutRes public static final int activity_create_room = 0x7f0d0035;

  @LayoutRes public static final int activity_drama_history = 0x7f0d0036;

  @LayoutRes public static final int activity_drama_search = 0x7f0d0037;

  @LayoutRes public static final int activity_follows = 0x7f0d0038;

  @LayoutRes public static final int activity_friend_info = 0x7f0d0039;

  @LayoutRes public static final int activity_fudai_pop = 0x7f0d003a;

  @LayoutRes public static final int activity_game_center = 0x7f0d003b;

  @LayoutRes public static final int activity_get_red = 0x7f0d003c;

  @LayoutRes public static final int activity_gold_log = 0x7f0d003d;

  @LayoutRes public static final int activity_guaguaka = 0x7f0d003e;

  @LayoutRes public static final int activity_help = 0x7f0d003f;

  @LayoutRes public static final int activity_id_card = 0x7f0d0040;

  @LayoutRes public static final int activity_immediately_withdraw_log = 0x7f0d0041;

  @LayoutRes public static final int activity_invite = 0x7f0d0042;

  @LayoutRes public static final int activity_jd_helper = 0x7f0d0043;

  @LayoutRes public static final int activity_live_page = 0x7f0d0044;

  @LayoutRes public static final int activity_long_video_fullscreen = 0x7f0d0045;

  /**
   * activity_main sits at index 0x46, which is 70, or 2131558470 in decimal. Its _v2 sibling below
   * gets the next number, 0x47 (2131558471). Nothing in this class links the two beyond sorting
   * next to each other.
   */
  @LayoutRes public static final int activity_main = 0x7f0d0046;

  /**
   * The suffix _v2 makes this name longer than activity_main, which is a strict prefix of it, so
   * it sorts right after. The two values are separate constants and agree only in their upper
   * half.
   */
  @LayoutRes public static final int activity_main_v2 = 0x7f0d0047;

  @LayoutRes public static final int activity_message = 0x7f0d0048;

  @LayoutRes public static final int activity_mobile_login = 0x7f0d0049;

  @LayoutRes public static final int activity_my_order = 0x7f0d004a;

  @LayoutRes public static final int activity_nonage = 0x7f0d004b;

  @LayoutRes public static final int activity_nonage_set_password = 0x7f0d004c;

  @LayoutRes public static final int activity_post = 0x7f0d004d;

  @LayoutRes public static final int activity_privacy_config = 0x7f0d004e;

  @LayoutRes public static final int activity_pushin = 0x7f0d004f;

  @LayoutRes public static final int activity_redpacket = 0x7f0d0050;

  @LayoutRes public static final int activity_reward_video = 0x7f0d0051;

  @LayoutRes public static final int activity_ronglaing_drama_player = 0x7f0d0052;

  @LayoutRes public static final int activity_room_desc = 0x7f0d0053;

  @LayoutRes public static final int activity_room_members = 0x7f0d0054;

  @LayoutRes public static final int activity_room_setting = 0x7f0d0055;

  @LayoutRes public static final int activity_room_typies = 0x7f0d0056;

  @LayoutRes public static final int activity_score_exchange = 0x7f0d0057;

  @LayoutRes public static final int activity_search = 0x7f0d0058;

  @LayoutRes public static final int activity_search_rooms = 0x7f0d0059;

  @LayoutRes public static final int activity_search_task_web = 0x7f0d005a;

  @LayoutRes public static final int activity_search_tasks = 0x7f0d005b;

  @LayoutRes public static final int activity_select_tag = 0x7f0d005c;

  @LayoutRes public static final int activity_send_packet = 0x7f0d005d;

  @LayoutRes public static final int activity_simulate = 0x7f0d005e;

  @LayoutRes public static final int activity_small_video = 0x7f0d005f;

  /**
   * activity_splash and activity_splash_v2 take consecutive indices 0x60 and 0x61 by the same
   * prefix rule as the main pair. Code may pass either one to the same inflation call, because
   * both are plain layout IDs.
   */
  @LayoutRes public static final int activity_splash = 0x7f0d0060;

  @LayoutRes public static final int activity_splash_v2 = 0x7f0d0061;

  @LayoutRes public static final int activity_taobao_web = 0x7f0d0062;

  @LayoutRes public static final int activity_test = 0x7f0d0063;

  @LayoutRes public static final int activity_ttdrama_player = 0x7f0d0064;

  @LayoutRes public static final int activity_ttvideo = 0x7f0d0065;

  @LayoutRes public static final int activity_upload_video = 0x7f0d0066;

  @LayoutRes public static final int activity_user_videos = 0x7f0d0067;

  @LayoutRes public static final int activity_walk = 0x7f0d0068;

  @LayoutRes public static final int activity_wallet = 0x7f0d0069;

  /**
   * activity_web_gold (0x6a) comes before activity_webview_plus (0x6b) even though "gold" sorts
   * after "view". The names first differ at the character after "web", and '_' (0x5F) sorts below
   * 'v' (0x76).
   */
  @LayoutRes public static final int activity_web_gold = 0x7f0d006a;

  @LayoutRes public static final int activity_webview_plus = 0x7f0d006b;

  @LayoutRes public static final int activity_wechat_mp_helper = 0x7f0d006c;

  /**
   * Six activity_withdraw names sit next to each other, 0x6d to 0x72: the bare name, then _accept,
   * _all, _demo, _new and _record in letter order. A variant added to this group would shift every
   * later index in the whole table.
   */
  @LayoutRes public static final int activity_withdraw = 0x7f0d006d;

  @LayoutRes public static final int activity_withdraw_accept = 0x7f0d006e;

  @LayoutRes public static final int activity_withdraw_all = 0x7f0d006f;

  @LayoutRes public static final int activity_withdraw_demo = 0x7f0d0070;

  @LayoutRes public static final int activity_withdraw_new = 0x7f0d0071;

  @LayoutRes public static final int activity_withdraw_record = 0x7f0d0072;

  /**
   * activity_wx_login is the last activity_ entry, at 0x73, because 'x' sorts after the 'i' of the
   * withdraw names. 0x73 minus 0x2d plus one gives the block's 71 constants.
   */
  @LayoutRes public static final int activity_wx_login = 0x7f0d0073;

  /**
   * applog_activity_simulate does not fall inside the activity_ block, because "ap" sorts after
   * "ac". Its index 0x74 is therefore far from activity_simulate at 0x5e, even though the two
   * names share their last word.
   */
  @LayoutRes public static final int applog_activity_simulate = 0x7f0d0074;

  @LayoutRes public static final int baidu_mobads_notification_layout = 0x7f0d0075;

  @LayoutRes public static final int body_my_profile = 0x7f0d0076;

  /**
   * Four bottom_menu_ constants, 0x77 to 0x7a, differ only in their last word. The same four
   * suffixes recur on dialog_share_ (0x133 to 0x136) and item_bottom_menu_ (0x20f to 0x212).
   * notification_ has three of them and item_share_ has three.
   */
  @LayoutRes public static final int bottom_menu_ios = 0x7f0d0077;

  @LayoutRes public static final int bottom_menu_kongzue = 0x7f0d0078;

  @LayoutRes public static final int bottom_menu_material = 0x7f0d0079;

  @LayoutRes public static final int bottom_menu_miui = 0x7f0d007a;

  @LayoutRes public static final int browser = 0x7f0d007b;

  /**
   * The brvah_ entry sorts after both bottom_menu_ and browser, because "br" sorts after "bo", and
   * within "br" 'v' sorts after 'o'.
   */
  @LayoutRes public static final int brvah_quick_view_load_more = 0x7f0d007c;

  @LayoutRes public static final int bvp_layout = 0x7f0d007d;

  @LayoutRes public static final int chat_comments_header = 0x7f0d007e;

  @LayoutRes public static final int chat_comments_view = 0x7f0d007f;

  @LayoutRes public static final int chat_message_ad2 = 0x7f0d0080;

  @LayoutRes public static final int chat_money_log_end = 0x7f0d0081;

  @LayoutRes public static final int chat_money_log_item = 0x7f0d0082;

  @LayoutRes public static final int chat_withdraw = 0x7f0d0083;

  /**
   * cj_pay_ names fill 0x84 through 0xbe, 59 constants. Four of them wrap the declaration onto a
   * second line because the name is long. That changes only the layout of the source, not the run
   * of values.
   */
  @LayoutRes public static final int cj_pay_action_chooser_layout = 0x7f0d0084;

  @LayoutRes public static final int cj_pay_activity_choose_media = 0x7f0d0085;

  @LayoutRes public static final int cj_pay_activity_h5_normal_layout = 0x7f0d0086;

  @LayoutRes public static final int cj_pay_activity_integrated_counter_layout = 0x7f0d0087;

  @LayoutRes public static final int cj_pay_activity_outer_authorize_layout = 0x7f0d0088;

  @LayoutRes public static final int cj_pay_activity_outer_counter = 0x7f0d0089;

  @LayoutRes public static final int cj_pay_base_logger_activity = 0x7f0d008a;

  @LayoutRes public static final int cj_pay_base_logger_titlebar_layout = 0x7f0d008b;

  @LayoutRes public static final int cj_pay_combine_pay_limited_dialog = 0x7f0d008c;

  @LayoutRes public static final int cj_pay_common_protocol_layout = 0x7f0d008d;

  @LayoutRes public static final int cj_pay_credit_pay_voucher_item = 0x7f0d008e;

  @LayoutRes public static final int cj_pay_custom_circle_checkbox_layout = 0x7f0d008f;

  @LayoutRes public static final int cj_pay_custom_square_checkbox_layout = 0x7f0d0090;

  @LayoutRes public static final int cj_pay_dy_brand_loading_view_layout = 0x7f0d0091;

  @LayoutRes public static final int cj_pay_fragment_integrated_complete_layout = 0x7f0d0092;

  @LayoutRes public static final int cj_pay_fragment_integrated_confirm_layout = 0x7f0d0093;

  @LayoutRes public static final int cj_pay_fragment_integrated_dialog_complete_layout = 0x7f0d0094;

  /**
   * The annotation stands on its own line and the field sits on the next. The value 0x95 still
   * follows 0x94 from the line above, so the wrap leaves no gap in the numbering.
   */
  @LayoutRes
  public static final int cj_pay_fragment_integrated_full_screen_complete_layout = 0x7f0d0095;

  @LayoutRes
  public static final int cj_pay_fragment_integrated_half_screen_complete_layout = 0x7f0d0096;

  @LayoutRes public static final int cj_pay_fragment_integrated_method_layout = 0x7f0d0097;

  @LayoutRes public static final int cj_pay_fragment_integrated_method_style = 0x7f0d0098;

  @LayoutRes public static final int cj_pay_item_agreement_layout = 0x7f0d0099;

  @LayoutRes public static final int cj_pay_item_confirm_group_type_layout = 0x7f0d009a;

  @LayoutRes public static final int cj_pay_item_confirm_single_type_layout = 0x7f0d009b;

  @LayoutRes public static final int cj_pay_item_confirm_single_type_two_layout = 0x7f0d009c;

  @LayoutRes public static final int cj_pay_item_coupon_and_payment_layout = 0x7f0d009d;

  @LayoutRes public static final int cj_pay_item_keep_dialog_layout = 0x7f0d009e;

  @LayoutRes public static final int cj_pay_item_method_normal_layout = 0x7f0d009f;

  @LayoutRes public static final int cj_pay_item_method_ticket_tip_header_layout = 0x7f0d00a0;

  @LayoutRes public static final int cj_pay_item_tips_dialog_layout = 0x7f0d00a1;

  @LayoutRes public static final int cj_pay_loading_dialog = 0x7f0d00a2;

  @LayoutRes public static final int cj_pay_mvp_base_activity = 0x7f0d00a3;

  @LayoutRes public static final int cj_pay_view_card_insufficient_tip_header_layout = 0x7f0d00a4;

  /**
   * The plain dialog layout and its _en_ variant differ at "dialog" against "en": 'd' sorts before
   * 'e', which gives 0xa5 and then 0xa6. The dy_standard pair at 0xa8 and 0xa9 follows the same
   * pattern.
   */
  @LayoutRes public static final int cj_pay_view_common_dialog_layout = 0x7f0d00a5;

  @LayoutRes public static final int cj_pay_view_common_en_dialog_layout = 0x7f0d00a6;

  @LayoutRes public static final int cj_pay_view_common_titlebar_layout = 0x7f0d00a7;

  @LayoutRes public static final int cj_pay_view_dy_standard_dialog_layout = 0x7f0d00a8;

  @LayoutRes public static final int cj_pay_view_dy_standard_en_dialog_layout = 0x7f0d00a9;

  @LayoutRes public static final int cj_pay_view_fingerprint_icon_layout = 0x7f0d00aa;

  @LayoutRes public static final int cj_pay_view_half_screen_loading_layout = 0x7f0d00ab;

  @LayoutRes public static final int cj_pay_view_insurance_tips = 0x7f0d00ac;

  /**
   * This is one of the longest names in the table. It sorts at 0xad, just ahead of the
   * insufficient variant at 0xae, because "income" sorts before "insufficient" ('c' against 's').
   */
  @LayoutRes
  public static final int cj_pay_view_integrated_card_income_fail_tip_header_layout = 0x7f0d00ad;

  @LayoutRes
  public static final int cj_pay_view_integrated_card_insufficient_tip_header_layout = 0x7f0d00ae;

  @LayoutRes public static final int cj_pay_view_integrated_confirm_normal = 0x7f0d00af;

  @LayoutRes public static final int cj_pay_view_integrated_half_screen_loading_layout = 0x7f0d00b0;

  @LayoutRes public static final int cj_pay_view_integrated_titlebar_layout = 0x7f0d00b1;

  @LayoutRes public static final int cj_pay_view_keep_dialog_layout = 0x7f0d00b2;

  /**
   * cj_pay_view_keyboard is a strict prefix of the noise_reduction name, so it takes 0xb3 and that
   * name takes 0xb4. The titlebar pair at 0xbc and 0xbd is ordered the same way.
   */
  @LayoutRes public static final int cj_pay_view_keyboard = 0x7f0d00b3;

  @LayoutRes public static final int cj_pay_view_keyboard_noise_reduction = 0x7f0d00b4;

  @LayoutRes public static final int cj_pay_view_loading_button = 0x7f0d00b5;

  @LayoutRes public static final int cj_pay_view_loading_layout = 0x7f0d00b6;

  @LayoutRes public static final int cj_pay_view_network_error_layout = 0x7f0d00b7;

  @LayoutRes public static final int cj_pay_view_quickbind_titlebar_layout = 0x7f0d00b8;

  @LayoutRes public static final int cj_pay_view_standard_titlebar_layout = 0x7f0d00b9;

  @LayoutRes public static final int cj_pay_view_text_loading_layout = 0x7f0d00ba;

  @LayoutRes public static final int cj_pay_view_tips_dialog_layout = 0x7f0d00bb;

  @LayoutRes public static final int cj_pay_view_titlebar_layout = 0x7f0d00bc;

  @LayoutRes public static final int cj_pay_view_titlebar_noise_reduction_layout = 0x7f0d00bd;

  /**
   * This is the last cj_pay_ entry, at 0xbe. Checking it against the first one: 0xbe minus 0x84 is
   * 58, plus one gives 59 constants.
   */
  @LayoutRes public static final int cj_pay_view_toast_with_up_arrow_layout = 0x7f0d00be;

  /**
   * Four content_ names, 0xbf to 0xc2, share their second word with activity_ entries: gold_log
   * (0x3d), help (0x3f), wallet (0x69) and withdraw (0x6d). In this class they are independent
   * numbers.
   */
  @LayoutRes public static final int content_gold_log = 0x7f0d00bf;

  @LayoutRes public static final int content_help = 0x7f0d00c0;

  @LayoutRes public static final int content_wallet = 0x7f0d00c1;

  @LayoutRes public static final int content_withdraw = 0x7f0d00c2;

  @LayoutRes public static final int cpu = 0x7f0d00c3;

  @LayoutRes public static final int custom_dialog = 0x7f0d00c4;

  @LayoutRes public static final int danmaku_view = 0x7f0d00c5;

  /**
   * ddlist_item_search_room sorts between danmaku_view and the design_ block because its second
   * letter 'd' comes after 'a' and before 'e'.
   */
  @LayoutRes public static final int ddlist_item_search_room = 0x7f0d00c6;

  /**
   * design_ names run from 0xc7 to 0xd5, 15 constants. Their index rises from
   * design_bottom_navigation_item through the navigation_ group to design_text_input_start_icon.
   */
  @LayoutRes public static final int design_bottom_navigation_item = 0x7f0d00c7;

  @LayoutRes public static final int design_bottom_sheet_dialog = 0x7f0d00c8;

  @LayoutRes public static final int design_layout_snackbar = 0x7f0d00c9;

  @LayoutRes public static final int design_layout_snackbar_include = 0x7f0d00ca;

  @LayoutRes public static final int design_layout_tab_icon = 0x7f0d00cb;

  @LayoutRes public static final int design_layout_tab_text = 0x7f0d00cc;

  @LayoutRes public static final int design_menu_item_action_area = 0x7f0d00cd;

  @LayoutRes public static final int design_navigation_item = 0x7f0d00ce;

  @LayoutRes public static final int design_navigation_item_header = 0x7f0d00cf;

  @LayoutRes public static final int design_navigation_item_separator = 0x7f0d00d0;

  @LayoutRes public static final int design_navigation_item_subheader = 0x7f0d00d1;

  @LayoutRes public static final int design_navigation_menu = 0x7f0d00d2;

  @LayoutRes public static final int design_navigation_menu_item = 0x7f0d00d3;

  /**
   * In the text_input pair, end_icon (0xd4) sorts before start_icon (0xd5) because 'e' sorts
   * before 's'. The order follows the spelling alone, not the meaning of the words.
   */
  @LayoutRes public static final int design_text_input_end_icon = 0x7f0d00d4;

  @LayoutRes public static final int design_text_input_start_icon = 0x7f0d00d5;

  /**
   * dialog_ names fill 0xd6 through 0x14f, 122 constants. That is close to a tenth of the 1242 in
   * the table. This first one is 2131558614 in decimal, which is 2131558400 plus 214.
   */
  @LayoutRes public static final int dialog_again_real_name = 0x7f0d00d6;

  @LayoutRes public static final int dialog_answer_day_task = 0x7f0d00d7;

  @LayoutRes public static final int dialog_at_once_invite = 0x7f0d00d8;

  @LayoutRes public static final int dialog_bind_invitecode = 0x7f0d00d9;

  @LayoutRes public static final int dialog_bind_phone = 0x7f0d00da;

  @LayoutRes public static final int dialog_buy = 0x7f0d00db;

  @LayoutRes public static final int dialog_buy_discount = 0x7f0d00dc;

  @LayoutRes public static final int dialog_buy_retain = 0x7f0d00dd;

  @LayoutRes public static final int dialog_cancel_login = 0x7f0d00de;

  @LayoutRes public static final int dialog_change_wx = 0x7f0d00df;

  @LayoutRes public static final int dialog_chat_sign_res = 0x7f0d00e0;

  /**
   * dialog_chat_withdraw, _v2 and _v3 take 0xe1, 0xe2 and 0xe3. The bare name is a prefix of both
   * others, and "v2" sorts before "v3" because '2' is 0x32 and '3' is 0x33.
   */
  @LayoutRes public static final int dialog_chat_withdraw = 0x7f0d00e1;

  @LayoutRes public static final int dialog_chat_withdraw_v2 = 0x7f0d00e2;

  @LayoutRes public static final int dialog_chat_withdraw_v3 = 0x7f0d00e3;

  @LayoutRes public static final int dialog_class_information = 0x7f0d00e4;

  @LayoutRes public static final int dialog_comment = 0x7f0d00e5;

  @LayoutRes public static final int dialog_common = 0x7f0d00e6;

  @LayoutRes public static final int dialog_custom = 0x7f0d00e7;

  @LayoutRes public static final int dialog_drama_list = 0x7f0d00e8;

  @LayoutRes public static final int dialog_fail_reward = 0x7f0d00e9;

  @LayoutRes public static final int dialog_fudai = 0x7f0d00ea;

  @LayoutRes public static final int dialog_full_screen = 0x7f0d00eb;

  @LayoutRes public static final int dialog_get_more_gold = 0x7f0d00ec;

  @LayoutRes public static final int dialog_give_up_real_name = 0x7f0d00ed;

  @LayoutRes public static final int dialog_gold_toast = 0x7f0d00ee;

  @LayoutRes public static final int dialog_gongmao_real_name = 0x7f0d00ef;

  @LayoutRes public static final int dialog_home_invite = 0x7f0d00f0;

  /**
   * The _2 variant of dialog_home_limite_buy lands on 0xf2, directly after the base at 0xf1. Any
   * later _3 would come next and shift dialog_huawei and everything after it up by one.
   */
  @LayoutRes public static final int dialog_home_limite_buy = 0x7f0d00f1;

  @LayoutRes public static final int dialog_home_limite_buy_2 = 0x7f0d00f2;

  @LayoutRes public static final int dialog_huawei_market_helper = 0x7f0d00f3;

  @LayoutRes public static final int dialog_input_invite_code = 0x7f0d00f4;

  @LayoutRes public static final int dialog_input_text_msg = 0x7f0d00f5;

  @LayoutRes public static final int dialog_invite_doubled = 0x7f0d00f6;

  @LayoutRes public static final int dialog_invite_get_money = 0x7f0d00f7;

  @LayoutRes public static final int dialog_invite_income_breakdown = 0x7f0d00f8;

  @LayoutRes public static final int dialog_invite_reward = 0x7f0d00f9;

  @LayoutRes public static final int dialog_invite_withdraw = 0x7f0d00fa;

  @LayoutRes public static final int dialog_jiugongge = 0x7f0d00fb;

  @LayoutRes public static final int dialog_jump_up_class = 0x7f0d00fc;

  @LayoutRes public static final int dialog_keling_res = 0x7f0d00fd;

  /**
   * dialog_leve_up (0xfe), dialog_leve_up2 (0xff) and dialog_level_up (0x100) show both sorting
   * rules. The prefix goes before its extension, and "leve_" sorts before "level" because '_' is
   * 0x5F and 'l' is 0x6C.
   */
  @LayoutRes public static final int dialog_leve_up = 0x7f0d00fe;

  @LayoutRes public static final int dialog_leve_up2 = 0x7f0d00ff;

  /**
   * The step from 0xff to 0x100 carries into the second byte of the 16-bit entry index. The type
   * byte 0x0d stays the same, so the value 0x7f0d0100 still belongs to this table.
   */
  @LayoutRes public static final int dialog_level_up = 0x7f0d0100;

  @LayoutRes public static final int dialog_login = 0x7f0d0101;

  @LayoutRes public static final int dialog_login_again = 0x7f0d0102;

  @LayoutRes public static final int dialog_look_ad_complete = 0x7f0d0103;

  @LayoutRes public static final int dialog_market_tip = 0x7f0d0104;

  @LayoutRes public static final int dialog_message = 0x7f0d0105;

  @LayoutRes public static final int dialog_message_custom = 0x7f0d0106;

  @LayoutRes public static final int dialog_my_money = 0x7f0d0107;

  @LayoutRes public static final int dialog_new_login_ok = 0x7f0d0108;

  @LayoutRes public static final int dialog_new_login_res = 0x7f0d0109;

  /**
   * dialog_new_person_6 (0x10a) sorts ahead of dialog_new_person_get_money_success (0x10b). The
   * digit '6' is 0x36, which is below every lowercase letter.
   */
  @LayoutRes public static final int dialog_new_person_6 = 0x7f0d010a;

  @LayoutRes public static final int dialog_new_person_get_money_success = 0x7f0d010b;

  @LayoutRes public static final int dialog_new_person_red = 0x7f0d010c;

  @LayoutRes public static final int dialog_new_person_red_2_gold = 0x7f0d010d;

  @LayoutRes public static final int dialog_new_person_red_2_money = 0x7f0d010e;

  @LayoutRes public static final int dialog_new_person_red_3 = 0x7f0d010f;

  /**
   * The red-packet dialogs fill 0x10c to 0x110: red, red_2_gold, red_2_money, red_3 and
   * red_five_day. "red_2_" comes before "red_3" and "red_five" because digits sort below letters,
   * and '2' sorts below '3'.
   */
  @LayoutRes public static final int dialog_new_person_red_five_day = 0x7f0d0110;

  @LayoutRes public static final int dialog_no_add_calendar = 0x7f0d0111;

  @LayoutRes public static final int dialog_oppo_market_helper = 0x7f0d0112;

  @LayoutRes public static final int dialog_pay_bind = 0x7f0d0113;

  @LayoutRes public static final int dialog_pay_success = 0x7f0d0114;

  @LayoutRes public static final int dialog_permission = 0x7f0d0115;

  @LayoutRes public static final int dialog_permission_guide = 0x7f0d0116;

  @LayoutRes public static final int dialog_permisson_tip = 0x7f0d0117;

  @LayoutRes public static final int dialog_play_voice = 0x7f0d0118;

  @LayoutRes public static final int dialog_power = 0x7f0d0119;

  @LayoutRes public static final int dialog_privacy = 0x7f0d011a;

  @LayoutRes public static final int dialog_quick_withdraw_success = 0x7f0d011b;

  @LayoutRes public static final int dialog_reader_view = 0x7f0d011c;

  @LayoutRes public static final int dialog_real_name = 0x7f0d011d;

  @LayoutRes public static final int dialog_real_name_success = 0x7f0d011e;

  @LayoutRes public static final int dialog_real_name_warrant = 0x7f0d011f;

  @LayoutRes public static final int dialog_red_bonus_unlogin_new = 0x7f0d0120;

  @LayoutRes public static final int dialog_renew = 0x7f0d0121;

  @LayoutRes public static final int dialog_require_notify = 0x7f0d0122;

  @LayoutRes public static final int dialog_resurrection_succes = 0x7f0d0123;

  @LayoutRes public static final int dialog_reward_confirm = 0x7f0d0124;

  @LayoutRes public static final int dialog_reward_got_black = 0x7f0d0125;

  @LayoutRes public static final int dialog_reward_got_white = 0x7f0d0126;

  @LayoutRes public static final int dialog_reward_install = 0x7f0d0127;

  @LayoutRes public static final int dialog_rewarded_video = 0x7f0d0128;

  @LayoutRes public static final int dialog_rule = 0x7f0d0129;

  @LayoutRes public static final int dialog_score_exchange = 0x7f0d012a;

  @LayoutRes public static final int dialog_scratcher_stop_exit = 0x7f0d012b;

  @LayoutRes public static final int dialog_scratcher_win = 0x7f0d012c;

  @LayoutRes public static final int dialog_scroll_multiple_num = 0x7f0d012d;

  @LayoutRes public static final int dialog_search_drama_remove = 0x7f0d012e;

  /**
   * dialog_select has only two suffixed variants (0x130 and 0x131), while dialog_share_ has all
   * four. dialog_select_sex then sorts last at 0x132 because 's' follows 'm'.
   */
  @LayoutRes public static final int dialog_select = 0x7f0d012f;

  @LayoutRes public static final int dialog_select_ios = 0x7f0d0130;

  @LayoutRes public static final int dialog_select_miui = 0x7f0d0131;

  @LayoutRes public static final int dialog_select_sex = 0x7f0d0132;

  /**
   * The four dialog_share_ names run from 0x133 to 0x136. Their order matches the four
   * bottom_menu_ names at 0x77 to 0x7a, so moving between the two sets adds 0xbc to each value.
   */
  @LayoutRes public static final int dialog_share_ios = 0x7f0d0133;

  @LayoutRes public static final int dialog_share_kongzue = 0x7f0d0134;

  @LayoutRes public static final int dialog_share_material = 0x7f0d0135;

  @LayoutRes public static final int dialog_share_miui = 0x7f0d0136;

  /**
   * dialog_sign_in (0x137) and dialog_sign_in_ad_reward (0x138) come first. Then _not, _rules and
   * _success (0x139 to 0x13b) follow by letter, and dialog_signv3 comes last at 0x13c, since
   * "sign_" sorts before "signv".
   */
  @LayoutRes public static final int dialog_sign_in = 0x7f0d0137;

  @LayoutRes public static final int dialog_sign_in_ad_reward = 0x7f0d0138;

  @LayoutRes public static final int dialog_sign_not = 0x7f0d0139;

  @LayoutRes public static final int dialog_sign_rules = 0x7f0d013a;

  @LayoutRes public static final int dialog_sign_success = 0x7f0d013b;

  @LayoutRes public static final int dialog_signv3 = 0x7f0d013c;

  @LayoutRes public static final int dialog_tasks = 0x7f0d013d;

  @LayoutRes public static final int dialog_test_ad = 0x7f0d013e;

  @LayoutRes public static final int dialog_tianjiang_red = 0x7f0d013f;

  @LayoutRes public static final int dialog_turntable = 0x7f0d0140;

  @LayoutRes public static final int dialog_unlock_buy_vip = 0x7f0d0141;

  @LayoutRes public static final int dialog_unlock_drama = 0x7f0d0142;

  @LayoutRes public static final int dialog_unlock_drama_2 = 0x7f0d0143;

  @LayoutRes public static final int dialog_update = 0x7f0d0144;

  @LayoutRes public static final int dialog_video_grand_total = 0x7f0d0145;

  @LayoutRes public static final int dialog_video_home_progress = 0x7f0d0146;

  @LayoutRes public static final int dialog_wait = 0x7f0d0147;

  @LayoutRes public static final int dialog_welcome_scratcher_flow = 0x7f0d0148;

  @LayoutRes public static final int dialog_withdraw = 0x7f0d0149;

  @LayoutRes public static final int dialog_withdraw_complete_reward = 0x7f0d014a;

  @LayoutRes public static final int dialog_withdraw_new = 0x7f0d014b;

  @LayoutRes public static final int dialog_withdraw_packet = 0x7f0d014c;

  @LayoutRes public static final int dialog_withdraw_success = 0x7f0d014d;

  @LayoutRes public static final int dialog_withdraw_tips = 0x7f0d014e;

  /**
   * dialog_yuyin_wx_withdraw closes the dialog_ block at 0x14f, which is 335. Subtracting the
   * first index, 214, and adding one gives the 122 count.
   */
  @LayoutRes public static final int dialog_yuyin_wx_withdraw = 0x7f0d014f;

  /**
   * djx_ names fill 0x150 through 0x189, 58 constants. They sort after the dialog_ names because
   * "dj" sorts after "di".
   */
  @LayoutRes public static final int djx_act_drama_play = 0x7f0d0150;

  @LayoutRes public static final int djx_act_draw_play = 0x7f0d0151;

  @LayoutRes public static final int djx_act_fragment_container = 0x7f0d0152;

  @LayoutRes public static final int djx_activity_privacy_setting = 0x7f0d0153;

  @LayoutRes public static final int djx_activity_report = 0x7f0d0154;

  @LayoutRes public static final int djx_dialog_privacy = 0x7f0d0155;

  @LayoutRes public static final int djx_drama_card_layout = 0x7f0d0156;

  @LayoutRes public static final int djx_drama_dialog_item_view = 0x7f0d0157;

  @LayoutRes public static final int djx_drama_list_dialog_layout = 0x7f0d0158;

  @LayoutRes public static final int djx_drama_reward_dialog_layout = 0x7f0d0159;

  @LayoutRes public static final int djx_draw_ad_permission_dialog_layout = 0x7f0d015a;

  @LayoutRes public static final int djx_draw_share_layout = 0x7f0d015b;

  @LayoutRes public static final int djx_frag_basic_recycler_view = 0x7f0d015c;

  @LayoutRes public static final int djx_frag_drama_detail = 0x7f0d015d;

  @LayoutRes public static final int djx_frag_drama_home = 0x7f0d015e;

  @LayoutRes public static final int djx_frag_draw = 0x7f0d015f;

  @LayoutRes public static final int djx_frag_draw_box = 0x7f0d0160;

  @LayoutRes public static final int djx_frag_report = 0x7f0d0161;

  @LayoutRes public static final int djx_fragment_guide = 0x7f0d0162;

  /**
   * Six djx_icd_draw_item_video_ad_ names take 0x163 to 0x168. The same six suffixes appear under
   * ttdp_icd_ at 0x432 to 0x437, exactly 0x2cf (719) positions later. That distance holds only
   * while no name is added between the two groups.
   */
  @LayoutRes public static final int djx_icd_draw_item_video_ad_big_card = 0x7f0d0163;

  @LayoutRes public static final int djx_icd_draw_item_video_ad_big_card1 = 0x7f0d0164;

  @LayoutRes public static final int djx_icd_draw_item_video_ad_coupon = 0x7f0d0165;

  @LayoutRes public static final int djx_icd_draw_item_video_ad_small_card = 0x7f0d0166;

  @LayoutRes public static final int djx_icd_draw_item_video_ad_small_card1 = 0x7f0d0167;

  @LayoutRes public static final int djx_icd_draw_item_video_ad_small_card2 = 0x7f0d0168;

  @LayoutRes public static final int djx_item_drama_detail_draw_ad = 0x7f0d0169;

  @LayoutRes public static final int djx_item_drama_history = 0x7f0d016a;

  @LayoutRes public static final int djx_item_drama_holder = 0x7f0d016b;

  @LayoutRes public static final int djx_item_drama_horizontal_card = 0x7f0d016c;

  @LayoutRes public static final int djx_item_drama_vertical_card = 0x7f0d016d;

  @LayoutRes public static final int djx_item_draw_video = 0x7f0d016e;

  @LayoutRes public static final int djx_item_draw_video_ad = 0x7f0d016f;

  @LayoutRes public static final int djx_item_draw_video_ad_over_layout = 0x7f0d0170;

  @LayoutRes public static final int djx_item_empty_content = 0x7f0d0171;

  @LayoutRes public static final int djx_item_report_list = 0x7f0d0172;

  @LayoutRes public static final int djx_item_share_dialog = 0x7f0d0173;

  @LayoutRes public static final int djx_layout_default_footer = 0x7f0d0174;

  @LayoutRes public static final int djx_layout_dmt_loading = 0x7f0d0175;

  @LayoutRes public static final int djx_layout_history_drama = 0x7f0d0176;

  @LayoutRes public static final int djx_layout_hot_drama = 0x7f0d0177;

  /**
   * djx_view_controller_layout and its "2" variant take consecutive slots, 0x178 and 0x179.
   * Because "layout" is a prefix of "layout2", the digit needs no separator to sort after it.
   */
  @LayoutRes public static final int djx_view_controller_layout = 0x7f0d0178;

  @LayoutRes public static final int djx_view_controller_layout2 = 0x7f0d0179;

  @LayoutRes public static final int djx_view_dmt_load = 0x7f0d017a;

  @LayoutRes public static final int djx_view_dmt_refresh = 0x7f0d017b;

  @LayoutRes public static final int djx_view_draw_ad_comm_layout = 0x7f0d017c;

  @LayoutRes public static final int djx_view_draw_guide = 0x7f0d017d;

  @LayoutRes public static final int djx_view_draw_line_bar = 0x7f0d017e;

  @LayoutRes public static final int djx_view_draw_seek = 0x7f0d017f;

  @LayoutRes public static final int djx_view_draw_title_bar = 0x7f0d0180;

  @LayoutRes public static final int djx_view_draw_title_refresh = 0x7f0d0181;

  @LayoutRes public static final int djx_view_error = 0x7f0d0182;

  @LayoutRes public static final int djx_view_like_layout = 0x7f0d0183;

  @LayoutRes public static final int djx_view_loadmore = 0x7f0d0184;

  @LayoutRes public static final int djx_view_music_layout = 0x7f0d0185;

  @LayoutRes public static final int djx_view_refresh = 0x7f0d0186;

  @LayoutRes public static final int djx_view_refresh_empty = 0x7f0d0187;

  @LayoutRes public static final int djx_view_toast = 0x7f0d0188;

  /**
   * djx_view_toast_draw is the last djx_ entry at 0x189. dlg_dislike_custom follows at 0x18a
   * because "dl" sorts after "dj".
   */
  @LayoutRes public static final int djx_view_toast_draw = 0x7f0d0189;

  @LayoutRes public static final int dlg_dislike_custom = 0x7f0d018a;

  @LayoutRes public static final int drama_draw_ad = 0x7f0d018b;

  @LayoutRes public static final int drama_history_item = 0x7f0d018c;

  @LayoutRes public static final int drama_history_item2 = 0x7f0d018d;

  /**
   * drama_item, drama_item2 and drama_item3 take 0x18e, 0x18f and 0x190. The bare name sorts first
   * as a strict prefix, and the digits keep their numeric order only because each is a single
   * character.
   */
  @LayoutRes public static final int drama_item = 0x7f0d018e;

  @LayoutRes public static final int drama_item2 = 0x7f0d018f;

  @LayoutRes public static final int drama_item3 = 0x7f0d0190;

  @LayoutRes public static final int drama_list = 0x7f0d0191;

  @LayoutRes public static final int drama_list_tablayout = 0x7f0d0192;

  /**
   * drama_search_item (0x193) and drama_series_item (0x194) agree up to "drama_se" and then differ
   * at 'a' against 'r'.
   */
  @LayoutRes public static final int drama_search_item = 0x7f0d0193;

  @LayoutRes public static final int drama_series_item = 0x7f0d0194;

  @LayoutRes public static final int drama_type = 0x7f0d0195;

  @LayoutRes public static final int drama_type_selected = 0x7f0d0196;

  @LayoutRes public static final int duoduo_chat_profile_header = 0x7f0d0197;

  @LayoutRes public static final int editprofile = 0x7f0d0198;

  /**
   * exo_ names run from 0x199 to 0x1a3, 11 constants. The styled_ group follows the two plain
   * player names because 's' sorts after 'p'.
   */
  @LayoutRes public static final int exo_list_divider = 0x7f0d0199;

  @LayoutRes public static final int exo_player_control_view = 0x7f0d019a;

  @LayoutRes public static final int exo_player_view = 0x7f0d019b;

  @LayoutRes public static final int exo_styled_player_control_ffwd_button = 0x7f0d019c;

  @LayoutRes public static final int exo_styled_player_control_rewind_button = 0x7f0d019d;

  @LayoutRes public static final int exo_styled_player_control_view = 0x7f0d019e;

  @LayoutRes public static final int exo_styled_player_view = 0x7f0d019f;

  @LayoutRes public static final int exo_styled_settings_list = 0x7f0d01a0;

  @LayoutRes public static final int exo_styled_settings_list_item = 0x7f0d01a1;

  @LayoutRes public static final int exo_styled_sub_settings_list_item = 0x7f0d01a2;

  @LayoutRes public static final int exo_track_selection_dialog = 0x7f0d01a3;

  @LayoutRes public static final int faq_item = 0x7f0d01a4;

  @LayoutRes public static final int final_book_page = 0x7f0d01a5;

  @LayoutRes public static final int find_fragment = 0x7f0d01a6;

  /**
   * fragment_ names fill 0x1a7 through 0x1d1, 43 constants. fragment_buy sits at index 423, which
   * is 2131558823 in decimal.
   */
  @LayoutRes public static final int fragment_buy = 0x7f0d01a7;

  @LayoutRes public static final int fragment_buy_vip = 0x7f0d01a8;

  @LayoutRes public static final int fragment_chat_home = 0x7f0d01a9;

  @LayoutRes public static final int fragment_chat_home_header = 0x7f0d01aa;

  @LayoutRes public static final int fragment_chat_main = 0x7f0d01ab;

  @LayoutRes public static final int fragment_chat_main_header = 0x7f0d01ac;

  @LayoutRes public static final int fragment_chat_room = 0x7f0d01ad;

  @LayoutRes public static final int fragment_contacts = 0x7f0d01ae;

  @LayoutRes public static final int fragment_drama_history = 0x7f0d01af;

  @LayoutRes public static final int fragment_draw = 0x7f0d01b0;

  @LayoutRes public static final int fragment_follows = 0x7f0d01b1;

  @LayoutRes public static final int fragment_game_center = 0x7f0d01b2;

  @LayoutRes public static final int fragment_guaguaka = 0x7f0d01b3;

  @LayoutRes public static final int fragment_ks_drama = 0x7f0d01b4;

  @LayoutRes public static final int fragment_ksfeed = 0x7f0d01b5;

  @LayoutRes public static final int fragment_kshot = 0x7f0d01b6;

  @LayoutRes public static final int fragment_ksvideo = 0x7f0d01b7;

  @LayoutRes public static final int fragment_long_video = 0x7f0d01b8;

  @LayoutRes public static final int fragment_message = 0x7f0d01b9;

  @LayoutRes public static final int fragment_my = 0x7f0d01ba;

  @LayoutRes public static final int fragment_my_2 = 0x7f0d01bb;

  @LayoutRes public static final int fragment_profile = 0x7f0d01bc;

  @LayoutRes public static final int fragment_rl_drama_recommend = 0x7f0d01bd;

  @LayoutRes public static final int fragment_sign = 0x7f0d01be;

  /**
   * Eight fragment_tt_drama names cover 0x1bf to 0x1c6. The header_v4 and header_v5 entries (0x1c2
   * and 0x1c3) sort ahead of _v3 because 'h' sorts before 'v'. The version digits therefore do not
   * line up across the header and plain groups.
   */
  @LayoutRes public static final int fragment_tt_drama = 0x7f0d01bf;

  @LayoutRes public static final int fragment_tt_drama_feed = 0x7f0d01c0;

  @LayoutRes public static final int fragment_tt_drama_header = 0x7f0d01c1;

  @LayoutRes public static final int fragment_tt_drama_header_v4 = 0x7f0d01c2;

  @LayoutRes public static final int fragment_tt_drama_header_v5 = 0x7f0d01c3;

  @LayoutRes public static final int fragment_tt_drama_v3 = 0x7f0d01c4;

  @LayoutRes public static final int fragment_tt_drama_v4 = 0x7f0d01c5;

  @LayoutRes public static final int fragment_tt_drama_v5 = 0x7f0d01c6;

  @LayoutRes public static final int fragment_ttlive = 0x7f0d01c7;

  @LayoutRes public static final int fragment_ttnews = 0x7f0d01c8;

  @LayoutRes public static final int fragment_ttvideo = 0x7f0d01c9;

  @LayoutRes public static final int fragment_video = 0x7f0d01ca;

  @LayoutRes public static final int fragment_video_answer = 0x7f0d01cb;

  @LayoutRes public static final int fragment_web = 0x7f0d01cc;

  @LayoutRes public static final int fragment_withdraw = 0x7f0d01cd;

  @LayoutRes public static final int fragment_withdraw_2 = 0x7f0d01ce;

  @LayoutRes public static final int fragment_withdraw_v3 = 0x7f0d01cf;

  @LayoutRes public static final int fragment_x5_web = 0x7f0d01d0;

  @LayoutRes public static final int fragment_ym_novel = 0x7f0d01d1;

  /**
   * fragmnet_novel (0x1d2) sorts after fragment_ym_novel. At the sixth letter its 'n' is above the
   * 'e' of "fragment", so it sits outside the fragment_ block.
   */
  @LayoutRes public static final int fragmnet_novel = 0x7f0d01d2;

  @LayoutRes public static final int front_ad_chapter = 0x7f0d01d3;

  /**
   * ggk_ad at 0x1d4 is a strict prefix of ggk_ad_card at 0x1d5, the same pattern as other base and
   * extended pairs.
   */
  @LayoutRes public static final int ggk_ad = 0x7f0d01d4;

  @LayoutRes public static final int ggk_ad_card = 0x7f0d01d5;

  @LayoutRes public static final int gold_log_item = 0x7f0d01d6;

  @LayoutRes public static final int gold_toast = 0x7f0d01d7;

  @LayoutRes public static final int head_my_profile = 0x7f0d01d8;

  @LayoutRes public static final int head_view_withdraw_record = 0x7f0d01d9;

  /**
   * hiad_ names fill 0x1da through 0x208, 47 constants. The run crosses 0x1ff to 0x200 between
   * hiad_view_banner_ad and hiad_view_image_ad, another carry within the 16-bit index.
   */
  @LayoutRes public static final int hiad_activity_compliance = 0x7f0d01da;

  @LayoutRes public static final int hiad_activity_feedback = 0x7f0d01db;

  @LayoutRes public static final int hiad_ad_label_source = 0x7f0d01dc;

  @LayoutRes public static final int hiad_ad_label_source_with_click = 0x7f0d01dd;

  @LayoutRes public static final int hiad_advertiser_info_dialog = 0x7f0d01de;

  @LayoutRes public static final int hiad_ar_view = 0x7f0d01df;

  @LayoutRes public static final int hiad_choices_feedback = 0x7f0d01e0;

  @LayoutRes public static final int hiad_choices_item = 0x7f0d01e1;

  @LayoutRes public static final int hiad_choices_whythisad = 0x7f0d01e2;

  @LayoutRes public static final int hiad_choices_whythisad_root = 0x7f0d01e3;

  @LayoutRes public static final int hiad_choices_wrapper = 0x7f0d01e4;

  @LayoutRes public static final int hiad_compliance_choice_view = 0x7f0d01e5;

  @LayoutRes public static final int hiad_domestic_dsa_view = 0x7f0d01e6;

  @LayoutRes public static final int hiad_feedback_unlike_label_item = 0x7f0d01e7;

  @LayoutRes public static final int hiad_feedback_view = 0x7f0d01e8;

  @LayoutRes public static final int hiad_feedback_viewstub = 0x7f0d01e9;

  /**
   * Five hiad_layout_splash_ names fill 0x1ea to 0x1ee. Each _click name follows its base name as
   * a strict extension: swipe, then swipe_click, then twist, then twist_click.
   */
  @LayoutRes public static final int hiad_layout_splash_pro = 0x7f0d01ea;

  @LayoutRes public static final int hiad_layout_splash_swipe = 0x7f0d01eb;

  @LayoutRes public static final int hiad_layout_splash_swipe_click = 0x7f0d01ec;

  @LayoutRes public static final int hiad_layout_splash_twist = 0x7f0d01ed;

  @LayoutRes public static final int hiad_layout_splash_twist_click = 0x7f0d01ee;

  @LayoutRes public static final int hiad_loading_dialog_content = 0x7f0d01ef;

  @LayoutRes public static final int hiad_native_pure_video_view = 0x7f0d01f0;

  @LayoutRes public static final int hiad_native_video_control_panel = 0x7f0d01f1;

  @LayoutRes public static final int hiad_native_video_view = 0x7f0d01f2;

  @LayoutRes public static final int hiad_open_app_dialog = 0x7f0d01f3;

  @LayoutRes public static final int hiad_permission_dialog_child_item = 0x7f0d01f4;

  @LayoutRes public static final int hiad_permission_dialog_cotent = 0x7f0d01f5;

  @LayoutRes public static final int hiad_permission_dialog_parent_item = 0x7f0d01f6;

  @LayoutRes public static final int hiad_placement_pure_video_view = 0x7f0d01f7;

  @LayoutRes public static final int hiad_splash_ad_source = 0x7f0d01f8;

  @LayoutRes public static final int hiad_splash_ad_source_with_click = 0x7f0d01f9;

  @LayoutRes public static final int hiad_splash_linked_video_view = 0x7f0d01fa;

  @LayoutRes public static final int hiad_surfaceview_video = 0x7f0d01fb;

  @LayoutRes public static final int hiad_transparency_dialog = 0x7f0d01fc;

  @LayoutRes public static final int hiad_transparency_dialog_splash = 0x7f0d01fd;

  @LayoutRes public static final int hiad_view_adchoice_root = 0x7f0d01fe;

  @LayoutRes public static final int hiad_view_banner_ad = 0x7f0d01ff;

  @LayoutRes public static final int hiad_view_image_ad = 0x7f0d0200;

  @LayoutRes public static final int hiad_view_skip_button = 0x7f0d0201;

  @LayoutRes public static final int hiad_view_splash_ad = 0x7f0d0202;

  @LayoutRes public static final int hiad_view_stub_logo = 0x7f0d0203;

  @LayoutRes public static final int hiad_view_tv_splash_ad = 0x7f0d0204;

  @LayoutRes public static final int hiad_view_tv_splash_ad_elderly = 0x7f0d0205;

  @LayoutRes public static final int hiad_view_video = 0x7f0d0206;

  @LayoutRes public static final int hiad_window_image_layout = 0x7f0d0207;

  @LayoutRes public static final int hiad_wls_view = 0x7f0d0208;

  /**
   * home_screen_actionbar sorts after every hiad_ name because "ho" sorts after "hi". It sits
   * alone at 0x209, before immediately_withdraw_log_item at 0x20a.
   */
  @LayoutRes public static final int home_screen_actionbar = 0x7f0d0209;

  @LayoutRes public static final int immediately_withdraw_log_item = 0x7f0d020a;

  @LayoutRes public static final int include_dialog_new_person = 0x7f0d020b;

  /**
   * item_ names fill 0x20c through 0x25d, 82 constants. This is the third-largest prefix group
   * after ttdp_ and ksad_.
   */
  @LayoutRes public static final int item_answer_view = 0x7f0d020c;

  @LayoutRes public static final int item_atends = 0x7f0d020d;

  @LayoutRes public static final int item_banner_drama = 0x7f0d020e;

  /**
   * The four item_bottom_menu_ names at 0x20f to 0x212 use the same suffixes, in the same order,
   * as bottom_menu_ at 0x77 to 0x7a, with a fixed gap of 0x198 (408).
   */
  @LayoutRes public static final int item_bottom_menu_ios = 0x7f0d020f;

  @LayoutRes public static final int item_bottom_menu_kongzue = 0x7f0d0210;

  @LayoutRes public static final int item_bottom_menu_material = 0x7f0d0211;

  @LayoutRes public static final int item_bottom_menu_miui = 0x7f0d0212;

  @LayoutRes public static final int item_button = 0x7f0d0213;

  /**
   * The item_buy_ names alternate between a base name and its _item extension (comment, content,
   * contrast, price). That puts each _item layout directly after the base at the next index.
   * contrast also has a _head name, between the base and _item.
   */
  @LayoutRes public static final int item_buy_comment = 0x7f0d0214;

  @LayoutRes public static final int item_buy_comment_item = 0x7f0d0215;

  @LayoutRes public static final int item_buy_content = 0x7f0d0216;

  @LayoutRes public static final int item_buy_content_item = 0x7f0d0217;

  @LayoutRes public static final int item_buy_contrast = 0x7f0d0218;

  @LayoutRes public static final int item_buy_contrast_head = 0x7f0d0219;

  @LayoutRes public static final int item_buy_contrast_item = 0x7f0d021a;

  @LayoutRes public static final int item_buy_price = 0x7f0d021b;

  @LayoutRes public static final int item_buy_price_item = 0x7f0d021c;

  @LayoutRes public static final int item_buy_userinfo = 0x7f0d021d;

  @LayoutRes public static final int item_chat_profile_header = 0x7f0d021e;

  @LayoutRes public static final int item_comment = 0x7f0d021f;

  @LayoutRes public static final int item_comment_child = 0x7f0d0220;

  @LayoutRes public static final int item_comment_new_more = 0x7f0d0221;

  @LayoutRes public static final int item_comment_tag = 0x7f0d0222;

  @LayoutRes public static final int item_daily_task = 0x7f0d0223;

  @LayoutRes public static final int item_disableclickframelayout = 0x7f0d0224;

  @LayoutRes public static final int item_drama_history_v5 = 0x7f0d0225;

  @LayoutRes public static final int item_drama_hot_v5 = 0x7f0d0226;

  @LayoutRes public static final int item_drama_leaderboard = 0x7f0d0227;

  /**
   * item_drama_like_3 (0x228) sorts ahead of item_drama_like_one (0x229) and item_drama_like_two
   * (0x22a), because '3' (0x33) sorts below 'o' and 't'.
   */
  @LayoutRes public static final int item_drama_like_3 = 0x7f0d0228;

  @LayoutRes public static final int item_drama_like_one = 0x7f0d0229;

  @LayoutRes public static final int item_drama_like_two = 0x7f0d022a;

  @LayoutRes public static final int item_drama_list = 0x7f0d022b;

  @LayoutRes public static final int item_drama_single_type = 0x7f0d022c;

  @LayoutRes public static final int item_drama_title_v5 = 0x7f0d022d;

  @LayoutRes public static final int item_drama_v5 = 0x7f0d022e;

  @LayoutRes public static final int item_drama_video = 0x7f0d022f;

  @LayoutRes public static final int item_drama_video_card_api = 0x7f0d0230;

  @LayoutRes public static final int item_drama_video_card_tt = 0x7f0d0231;

  @LayoutRes public static final int item_draw_native_video = 0x7f0d0232;

  @LayoutRes public static final int item_draw_video = 0x7f0d0233;

  @LayoutRes public static final int item_game_fragment = 0x7f0d0234;

  @LayoutRes public static final int item_history_story = 0x7f0d0235;

  @LayoutRes public static final int item_home_invite_dialog_banner = 0x7f0d0236;

  @LayoutRes public static final int item_home_limit = 0x7f0d0237;

  @LayoutRes public static final int item_income_breakdown = 0x7f0d0238;

  @LayoutRes public static final int item_income_breakdown_invite = 0x7f0d0239;

  @LayoutRes public static final int item_ks_normal = 0x7f0d023a;

  @LayoutRes public static final int item_liandui = 0x7f0d023b;

  @LayoutRes public static final int item_like = 0x7f0d023c;

  /**
   * item_lucky_cneter and item_lucky_normal are kept by their spelling as given. 'c' sorts before
   * 'n', which puts them at 0x23d and 0x23e.
   */
  @LayoutRes public static final int item_lucky_cneter = 0x7f0d023d;

  @LayoutRes public static final int item_lucky_normal = 0x7f0d023e;

  @LayoutRes public static final int item_message = 0x7f0d023f;

  /**
   * Six item_money_withdraw_ names, 0x240 to 0x245, sort as ok_option, ok_option_big,
   * ok_option_big_selected, ok_option_selected, option and option_v3. The "ok_" group comes first
   * because 'k' sorts before 'p'.
   */
  @LayoutRes public static final int item_money_withdraw_ok_option = 0x7f0d0240;

  @LayoutRes public static final int item_money_withdraw_ok_option_big = 0x7f0d0241;

  @LayoutRes public static final int item_money_withdraw_ok_option_big_selected = 0x7f0d0242;

  @LayoutRes public static final int item_money_withdraw_ok_option_selected = 0x7f0d0243;

  @LayoutRes public static final int item_money_withdraw_option = 0x7f0d0244;

  @LayoutRes public static final int item_money_withdraw_option_v3 = 0x7f0d0245;

  @LayoutRes public static final int item_my_activity = 0x7f0d0246;

  @LayoutRes public static final int item_new_person_get_gold = 0x7f0d0247;

  @LayoutRes public static final int item_notification_pop_default = 0x7f0d0248;

  @LayoutRes public static final int item_notification_pop_fudai = 0x7f0d0249;

  @LayoutRes public static final int item_notification_pop_normal = 0x7f0d024a;

  @LayoutRes public static final int item_profile_header = 0x7f0d024b;

  @LayoutRes public static final int item_request_permission = 0x7f0d024c;

  @LayoutRes public static final int item_rl_recommend = 0x7f0d024d;

  @LayoutRes public static final int item_rl_recommend_video = 0x7f0d024e;

  @LayoutRes public static final int item_search_story = 0x7f0d024f;

  @LayoutRes public static final int item_search_suggest = 0x7f0d0250;

  @LayoutRes public static final int item_search_word = 0x7f0d0251;

  /**
   * item_share_ has three of the four suffixes found on dialog_share_ and bottom_menu_, at 0x252
   * to 0x254. Its set is not complete like the others.
   */
  @LayoutRes public static final int item_share_ios = 0x7f0d0252;

  @LayoutRes public static final int item_share_kongzue = 0x7f0d0253;

  @LayoutRes public static final int item_share_material = 0x7f0d0254;

  /**
   * The item_sign_ok_option names (0x255 to 0x257) repeat the money-withdraw pattern except for
   * big_selected. Index 0x256 is _big, and _selected follows at 0x257.
   */
  @LayoutRes public static final int item_sign_ok_option = 0x7f0d0255;

  @LayoutRes public static final int item_sign_ok_option_big = 0x7f0d0256;

  @LayoutRes public static final int item_sign_ok_option_selected = 0x7f0d0257;

  @LayoutRes public static final int item_sign_task = 0x7f0d0258;

  @LayoutRes public static final int item_vip_profile_header = 0x7f0d0259;

  @LayoutRes public static final int item_withdraw_2 = 0x7f0d025a;

  @LayoutRes public static final int item_withdraw_balance = 0x7f0d025b;

  @LayoutRes public static final int item_withdraw_record = 0x7f0d025c;

  @LayoutRes public static final int item_withdraw_top_task = 0x7f0d025d;

  /**
   * itme_renew_time_node comes after the whole item_ block because "ite" sorts before "itm". Its
   * index 0x25e follows item_withdraw_top_task at 0x25d.
   */
  @LayoutRes public static final int itme_renew_time_node = 0x7f0d025e;

  /**
   * ksad_ names fill 0x25f through 0x2f8, 154 constants, the second-largest group. The first is
   * 2131559007 in decimal, 2131558400 plus 607.
   */
  @LayoutRes public static final int ksad_activity_ad_land_page = 0x7f0d025f;

  @LayoutRes public static final int ksad_activity_ad_video_webview = 0x7f0d0260;

  @LayoutRes public static final int ksad_activity_ad_webview = 0x7f0d0261;

  @LayoutRes public static final int ksad_activity_apk_info_landscape = 0x7f0d0262;

  @LayoutRes public static final int ksad_activity_feed_download = 0x7f0d0263;

  @LayoutRes public static final int ksad_activity_fullscreen_native = 0x7f0d0264;

  @LayoutRes public static final int ksad_activity_fullscreen_tk = 0x7f0d0265;

  @LayoutRes public static final int ksad_activity_fullscreen_video_legacy = 0x7f0d0266;

  @LayoutRes public static final int ksad_activity_land_page_horizontal = 0x7f0d0267;

  @LayoutRes public static final int ksad_activity_landpage = 0x7f0d0268;

  @LayoutRes public static final int ksad_activity_playable = 0x7f0d0269;

  @LayoutRes public static final int ksad_activity_preview_topbar = 0x7f0d026a;

  @LayoutRes public static final int ksad_activity_reward_neo = 0x7f0d026b;

  @LayoutRes public static final int ksad_activity_reward_neo_native = 0x7f0d026c;

  @LayoutRes public static final int ksad_activity_reward_preview = 0x7f0d026d;

  @LayoutRes public static final int ksad_activity_reward_video_legacy = 0x7f0d026e;

  @LayoutRes public static final int ksad_activity_simple_ad_webview = 0x7f0d026f;

  @LayoutRes public static final int ksad_activity_title_bar = 0x7f0d0270;

  @LayoutRes public static final int ksad_ad_land_page_native = 0x7f0d0271;

  @LayoutRes public static final int ksad_ad_landingpage_layout = 0x7f0d0272;

  @LayoutRes public static final int ksad_ad_web_card_layout = 0x7f0d0273;

  @LayoutRes public static final int ksad_app_score = 0x7f0d0274;

  @LayoutRes public static final int ksad_author_icon = 0x7f0d0275;

  @LayoutRes public static final int ksad_auto_close = 0x7f0d0276;

  @LayoutRes public static final int ksad_card_tips = 0x7f0d0277;

  @LayoutRes public static final int ksad_common_app_card = 0x7f0d0278;

  @LayoutRes public static final int ksad_common_app_card_land = 0x7f0d0279;

  @LayoutRes public static final int ksad_content_alliance_toast = 0x7f0d027a;

  @LayoutRes public static final int ksad_content_alliance_toast_2 = 0x7f0d027b;

  @LayoutRes public static final int ksad_content_alliance_toast_light = 0x7f0d027c;

  @LayoutRes public static final int ksad_datail_webview_container = 0x7f0d027d;

  @LayoutRes public static final int ksad_detail_webview = 0x7f0d027e;

  @LayoutRes public static final int ksad_download_dialog_layout = 0x7f0d027f;

  @LayoutRes public static final int ksad_download_progress_bar = 0x7f0d0280;

  @LayoutRes public static final int ksad_download_progress_layout = 0x7f0d0281;

  @LayoutRes public static final int ksad_draw_card_app = 0x7f0d0282;

  @LayoutRes public static final int ksad_draw_card_h5 = 0x7f0d0283;

  @LayoutRes public static final int ksad_draw_download_bar = 0x7f0d0284;

  @LayoutRes public static final int ksad_draw_layout = 0x7f0d0285;

  @LayoutRes public static final int ksad_draw_video_tailframe = 0x7f0d0286;

  @LayoutRes public static final int ksad_endcard_close_view = 0x7f0d0287;

  @LayoutRes public static final int ksad_feed_app_download = 0x7f0d0288;

  @LayoutRes public static final int ksad_feed_label_dislike = 0x7f0d0289;

  @LayoutRes public static final int ksad_feed_open_h5 = 0x7f0d028a;

  @LayoutRes public static final int ksad_feed_shake = 0x7f0d028b;

  /**
   * Eight ksad_feed_text_ names fill 0x28c to 0x293, ordered by the word after "text_": above,
   * below, immerse, left, right. Within "above", group_image sorts before image, and image sorts
   * before video.
   */
  @LayoutRes public static final int ksad_feed_text_above_group_image = 0x7f0d028c;

  @LayoutRes public static final int ksad_feed_text_above_image = 0x7f0d028d;

  @LayoutRes public static final int ksad_feed_text_above_video = 0x7f0d028e;

  @LayoutRes public static final int ksad_feed_text_below_image = 0x7f0d028f;

  @LayoutRes public static final int ksad_feed_text_below_video = 0x7f0d0290;

  @LayoutRes public static final int ksad_feed_text_immerse_image = 0x7f0d0291;

  @LayoutRes public static final int ksad_feed_text_left_image = 0x7f0d0292;

  @LayoutRes public static final int ksad_feed_text_right_image = 0x7f0d0293;

  @LayoutRes public static final int ksad_feed_tkview = 0x7f0d0294;

  @LayoutRes public static final int ksad_feed_video = 0x7f0d0295;

  @LayoutRes public static final int ksad_feed_video_palyer_controller = 0x7f0d0296;

  @LayoutRes public static final int ksad_feed_webview = 0x7f0d0297;

  @LayoutRes public static final int ksad_fullscreen_detail_top_toolbar = 0x7f0d0298;

  @LayoutRes public static final int ksad_fullscreen_end_top_toolbar = 0x7f0d0299;

  @LayoutRes public static final int ksad_hand_slide = 0x7f0d029a;

  @LayoutRes public static final int ksad_image_player_sweep = 0x7f0d029b;

  @LayoutRes public static final int ksad_install_dialog = 0x7f0d029c;

  @LayoutRes public static final int ksad_install_tips = 0x7f0d029d;

  @LayoutRes public static final int ksad_install_tips_bottom = 0x7f0d029e;

  @LayoutRes public static final int ksad_interstitial = 0x7f0d029f;

  @LayoutRes public static final int ksad_interstitial_aggregate_manual_tips = 0x7f0d02a0;

  @LayoutRes public static final int ksad_interstitial_download = 0x7f0d02a1;

  @LayoutRes public static final int ksad_interstitial_exit_intercept_dialog = 0x7f0d02a2;

  @LayoutRes public static final int ksad_interstitial_left_slide_to_next = 0x7f0d02a3;

  @LayoutRes public static final int ksad_interstitial_multi_ad = 0x7f0d02a4;

  @LayoutRes public static final int ksad_interstitial_native = 0x7f0d02a5;

  @LayoutRes public static final int ksad_interstitial_native_above = 0x7f0d02a6;

  @LayoutRes public static final int ksad_interstitial_native_element = 0x7f0d02a7;

  @LayoutRes public static final int ksad_interstitial_right_slide_to_return = 0x7f0d02a8;

  @LayoutRes public static final int ksad_interstitial_toast_layout = 0x7f0d02a9;

  @LayoutRes public static final int ksad_layout_splash_slideview = 0x7f0d02aa;

  @LayoutRes public static final int ksad_live_origin_dialog = 0x7f0d02ab;

  @LayoutRes public static final int ksad_live_subscribe_card = 0x7f0d02ac;

  @LayoutRes public static final int ksad_live_subscribe_dialog = 0x7f0d02ad;

  @LayoutRes public static final int ksad_live_subscribe_end_dialog = 0x7f0d02ae;

  @LayoutRes public static final int ksad_logo_layout = 0x7f0d02af;

  @LayoutRes public static final int ksad_native_live_layout = 0x7f0d02b0;

  @LayoutRes public static final int ksad_native_video_layout = 0x7f0d02b1;

  @LayoutRes public static final int ksad_no_title_common_dialog_content_layout = 0x7f0d02b2;

  @LayoutRes public static final int ksad_notification_download_completed = 0x7f0d02b3;

  @LayoutRes public static final int ksad_notification_download_progress_with_control = 0x7f0d02b4;

  /**
   * The value sits on a continuation line because the name is long. It remains 0x2b5, directly
   * after the with_control name at 0x2b4, since "with_" sorts before "witho".
   */
  @LayoutRes public static final int ksad_notification_download_progress_without_control =
      0x7f0d02b5;

  @LayoutRes public static final int ksad_play_card_default_info = 0x7f0d02b6;

  @LayoutRes public static final int ksad_playable_end_info = 0x7f0d02b7;

  @LayoutRes public static final int ksad_playable_pre_tips = 0x7f0d02b8;

  @LayoutRes public static final int ksad_promote_ad_click = 0x7f0d02b9;

  @LayoutRes public static final int ksad_push_ad_container = 0x7f0d02ba;

  @LayoutRes public static final int ksad_reward_actionbar_live_shop = 0x7f0d02bb;

  @LayoutRes public static final int ksad_reward_actionbar_origin_live_base = 0x7f0d02bc;

  @LayoutRes public static final int ksad_reward_apk_info_card = 0x7f0d02bd;

  @LayoutRes public static final int ksad_reward_apk_info_card_native = 0x7f0d02be;

  @LayoutRes public static final int ksad_reward_apk_info_card_tag_item = 0x7f0d02bf;

  @LayoutRes public static final int ksad_reward_apk_info_card_tag_white_item = 0x7f0d02c0;

  @LayoutRes public static final int ksad_reward_coupon_dialog = 0x7f0d02c1;

  @LayoutRes public static final int ksad_reward_detail_top_toolbar = 0x7f0d02c2;

  @LayoutRes public static final int ksad_reward_end_top_toolbar = 0x7f0d02c3;

  @LayoutRes public static final int ksad_reward_jinniu_dialog = 0x7f0d02c4;

  @LayoutRes public static final int ksad_reward_jinniu_end = 0x7f0d02c5;

  @LayoutRes public static final int ksad_reward_live_end_page = 0x7f0d02c6;

  @LayoutRes public static final int ksad_reward_live_end_page_landscape = 0x7f0d02c7;

  @LayoutRes public static final int ksad_reward_order_card = 0x7f0d02c8;

  @LayoutRes public static final int ksad_reward_order_card_coupon = 0x7f0d02c9;

  @LayoutRes public static final int ksad_reward_order_dialog = 0x7f0d02ca;

  @LayoutRes public static final int ksad_reward_order_end_dialog = 0x7f0d02cb;

  @LayoutRes public static final int ksad_reward_order_jinniu = 0x7f0d02cc;

  @LayoutRes public static final int ksad_reward_playend_native = 0x7f0d02cd;

  @LayoutRes public static final int ksad_reward_task_dialog_dash = 0x7f0d02ce;

  @LayoutRes public static final int ksad_reward_task_launch_app_dialog = 0x7f0d02cf;

  /**
   * ksad_reward_task_step_item_checked (0x2d0) sorts before its unchecked pair (0x2d1) because 'c'
   * sorts before 'u'. The pair is ordered by spelling, not by state.
   */
  @LayoutRes public static final int ksad_reward_task_step_item_checked = 0x7f0d02d0;

  @LayoutRes public static final int ksad_reward_task_step_item_unchecked = 0x7f0d02d1;

  @LayoutRes public static final int ksad_reward_time_close_dialog = 0x7f0d02d2;

  @LayoutRes public static final int ksad_reward_video_area = 0x7f0d02d3;

  @LayoutRes public static final int ksad_seconed_confirm_dialog_layout = 0x7f0d02d4;

  @LayoutRes public static final int ksad_shake_center = 0x7f0d02d5;

  @LayoutRes public static final int ksad_shake_tips_title = 0x7f0d02d6;

  @LayoutRes public static final int ksad_skip_view = 0x7f0d02d7;

  @LayoutRes public static final int ksad_splash_action_native = 0x7f0d02d8;

  @LayoutRes public static final int ksad_splash_bottom_view = 0x7f0d02d9;

  @LayoutRes public static final int ksad_splash_end_card_area = 0x7f0d02da;

  @LayoutRes public static final int ksad_splash_end_card_area_land = 0x7f0d02db;

  @LayoutRes public static final int ksad_splash_end_card_native = 0x7f0d02dc;

  @LayoutRes public static final int ksad_splash_rotate_layout = 0x7f0d02dd;

  @LayoutRes public static final int ksad_splash_screen_layout = 0x7f0d02de;

  @LayoutRes public static final int ksad_splash_shake_layout = 0x7f0d02df;

  @LayoutRes public static final int ksad_splash_slidelayout = 0x7f0d02e0;

  @LayoutRes public static final int ksad_split_land_page = 0x7f0d02e1;

  @LayoutRes public static final int ksad_split_mini_video = 0x7f0d02e2;

  @LayoutRes public static final int ksad_tk_page = 0x7f0d02e3;

  @LayoutRes public static final int ksad_toast_corner = 0x7f0d02e4;

  @LayoutRes public static final int ksad_video_action_bar_landscape_layout = 0x7f0d02e5;

  @LayoutRes public static final int ksad_video_action_bar_portrait_layout = 0x7f0d02e6;

  @LayoutRes public static final int ksad_video_actionbar_app_landscape = 0x7f0d02e7;

  @LayoutRes public static final int ksad_video_actionbar_app_portrait = 0x7f0d02e8;

  @LayoutRes public static final int ksad_video_actionbar_h5 = 0x7f0d02e9;

  @LayoutRes public static final int ksad_video_close_dialog = 0x7f0d02ea;

  @LayoutRes public static final int ksad_video_close_extend_dialog = 0x7f0d02eb;

  @LayoutRes public static final int ksad_video_play_bar_app_portrait_for_live = 0x7f0d02ec;

  /**
   * Ten ksad_video_tf_ names fill 0x2ed to 0x2f6. They cover bar_app, bar_h5 and view, each with
   * landscape and portrait forms. Inside each form, horizontal sorts before vertical.
   */
  @LayoutRes public static final int ksad_video_tf_bar_app_landscape = 0x7f0d02ed;

  @LayoutRes public static final int ksad_video_tf_bar_app_portrait_horizontal = 0x7f0d02ee;

  @LayoutRes public static final int ksad_video_tf_bar_app_portrait_vertical = 0x7f0d02ef;

  @LayoutRes public static final int ksad_video_tf_bar_h5_landscape = 0x7f0d02f0;

  @LayoutRes public static final int ksad_video_tf_bar_h5_portrait_horizontal = 0x7f0d02f1;

  @LayoutRes public static final int ksad_video_tf_bar_h5_portrait_vertical = 0x7f0d02f2;

  @LayoutRes public static final int ksad_video_tf_view_landscape_horizontal = 0x7f0d02f3;

  @LayoutRes public static final int ksad_video_tf_view_landscape_vertical = 0x7f0d02f4;

  @LayoutRes public static final int ksad_video_tf_view_portrait_horizontal = 0x7f0d02f5;

  @LayoutRes public static final int ksad_video_tf_view_portrait_vertical = 0x7f0d02f6;

  @LayoutRes public static final int ksad_video_tk_dialog_layout = 0x7f0d02f7;

  /**
   * ksad_web_exit_intercept_content_layout ends the ksad_ block at 0x2f8. 0x2f8 minus 0x25f is
   * 153, plus one gives the 154 count.
   */
  @LayoutRes public static final int ksad_web_exit_intercept_content_layout = 0x7f0d02f8;

  /**
   * layout_ names fill 0x2f9 to 0x302, 10 constants. layout_main_bottom_view and its _v2 take
   * 0x2fa and 0x2fb by the prefix rule.
   */
  @LayoutRes public static final int layout_book_end_scroll_horizontal = 0x7f0d02f9;

  @LayoutRes public static final int layout_main_bottom_view = 0x7f0d02fa;

  @LayoutRes public static final int layout_main_bottom_view_v2 = 0x7f0d02fb;

  @LayoutRes public static final int layout_normal_pop = 0x7f0d02fc;

  @LayoutRes public static final int layout_normal_pop_single = 0x7f0d02fd;

  @LayoutRes public static final int layout_rv_item = 0x7f0d02fe;

  @LayoutRes public static final int layout_setting_foot = 0x7f0d02ff;

  @LayoutRes public static final int layout_setting_head = 0x7f0d0300;

  @LayoutRes public static final int layout_video_top = 0x7f0d0301;

  @LayoutRes public static final int layout_welfare_tab_head = 0x7f0d0302;

  /**
   * Four list_badge_ names (0x303 to 0x306) are ordered bottom, footer, header, items. This is
   * alphabetical and does not reflect where each appears on screen.
   */
  @LayoutRes public static final int list_badge_bottom = 0x7f0d0303;

  @LayoutRes public static final int list_badge_footer = 0x7f0d0304;

  @LayoutRes public static final int list_badge_header = 0x7f0d0305;

  @LayoutRes public static final int list_badge_items = 0x7f0d0306;

  /**
   * list_item_ names fill 0x307 through 0x343, 61 constants. Within them, the list_item_chat_
   * names run up to 0x319.
   */
  @LayoutRes public static final int list_item_chat_emoji_item = 0x7f0d0307;

  @LayoutRes public static final int list_item_chat_enter = 0x7f0d0308;

  @LayoutRes public static final int list_item_chat_message_action = 0x7f0d0309;

  @LayoutRes public static final int list_item_chat_message_ad = 0x7f0d030a;

  @LayoutRes public static final int list_item_chat_message_image = 0x7f0d030b;

  @LayoutRes public static final int list_item_chat_message_normal = 0x7f0d030c;

  @LayoutRes public static final int list_item_chat_message_normal_v2 = 0x7f0d030d;

  @LayoutRes public static final int list_item_chat_message_notify = 0x7f0d030e;

  /**
   * The redpacket trio takes 0x30f, 0x310 and 0x311: the base, then _opened, then _openedv2. The
   * v2 name extends "opened" with no underscore, so it still follows as a strict prefix extension.
   */
  @LayoutRes public static final int list_item_chat_message_redpacket = 0x7f0d030f;

  @LayoutRes public static final int list_item_chat_message_redpacket_opened = 0x7f0d0310;

  @LayoutRes public static final int list_item_chat_message_redpacket_openedv2 = 0x7f0d0311;

  @LayoutRes public static final int list_item_chat_message_sign = 0x7f0d0312;

  @LayoutRes public static final int list_item_chat_message_sign_disable = 0x7f0d0313;

  @LayoutRes public static final int list_item_chat_message_ttvideo = 0x7f0d0314;

  @LayoutRes public static final int list_item_chat_message_video = 0x7f0d0315;

  @LayoutRes public static final int list_item_chat_message_voice = 0x7f0d0316;

  @LayoutRes public static final int list_item_chat_room_tool = 0x7f0d0317;

  @LayoutRes public static final int list_item_chat_shanhu_contaner = 0x7f0d0318;

  @LayoutRes public static final int list_item_chat_task = 0x7f0d0319;

  @LayoutRes public static final int list_item_comment_message_normal = 0x7f0d031a;

  @LayoutRes public static final int list_item_comment_message_voice = 0x7f0d031b;

  @LayoutRes public static final int list_item_duoduo_image = 0x7f0d031c;

  @LayoutRes public static final int list_item_empty = 0x7f0d031d;

  @LayoutRes public static final int list_item_follow_video = 0x7f0d031e;

  @LayoutRes public static final int list_item_follows = 0x7f0d031f;

  @LayoutRes public static final int list_item_footer = 0x7f0d0320;

  @LayoutRes public static final int list_item_friend = 0x7f0d0321;

  @LayoutRes public static final int list_item_good = 0x7f0d0322;

  @LayoutRes public static final int list_item_guaguaka_header = 0x7f0d0323;

  @LayoutRes public static final int list_item_guaguaka_item = 0x7f0d0324;

  @LayoutRes public static final int list_item_guaguaka_winner = 0x7f0d0325;

  @LayoutRes public static final int list_item_guaguaka_winners = 0x7f0d0326;

  @LayoutRes public static final int list_item_long_video = 0x7f0d0327;

  @LayoutRes public static final int list_item_long_video_header_item = 0x7f0d0328;

  @LayoutRes public static final int list_item_member = 0x7f0d0329;

  @LayoutRes public static final int list_item_post = 0x7f0d032a;

  @LayoutRes public static final int list_item_profile_video = 0x7f0d032b;

  @LayoutRes public static final int list_item_redpacket_recode = 0x7f0d032c;

  @LayoutRes public static final int list_item_room_types = 0x7f0d032d;

  @LayoutRes public static final int list_item_room_types_header = 0x7f0d032e;

  @LayoutRes public static final int list_item_search_room = 0x7f0d032f;

  @LayoutRes public static final int list_item_search_video = 0x7f0d0330;

  @LayoutRes public static final int list_item_select_tag = 0x7f0d0331;

  @LayoutRes public static final int list_item_task_atends = 0x7f0d0332;

  @LayoutRes public static final int list_item_task_footer = 0x7f0d0333;

  @LayoutRes public static final int list_item_task_game_center_footer = 0x7f0d0334;

  @LayoutRes public static final int list_item_task_header = 0x7f0d0335;

  @LayoutRes public static final int list_item_task_invite = 0x7f0d0336;

  @LayoutRes public static final int list_item_task_minigames = 0x7f0d0337;

  @LayoutRes public static final int list_item_task_moneygames = 0x7f0d0338;

  /**
   * list_item_task_normal (0x339) is followed by _0, _1 and _new (0x33a to 0x33c). The digits '0'
   * and '1' sort below 'n', so the numbered variants sit between the base and _new.
   */
  @LayoutRes public static final int list_item_task_normal = 0x7f0d0339;

  @LayoutRes public static final int list_item_task_normal_0 = 0x7f0d033a;

  @LayoutRes public static final int list_item_task_normal_1 = 0x7f0d033b;

  @LayoutRes public static final int list_item_task_normal_new = 0x7f0d033c;

  @LayoutRes public static final int list_item_task_qq_banner_ad = 0x7f0d033d;

  @LayoutRes public static final int list_item_task_shanhu = 0x7f0d033e;

  @LayoutRes public static final int list_item_task_signin = 0x7f0d033f;

  @LayoutRes public static final int list_item_task_sub_task = 0x7f0d0340;

  @LayoutRes public static final int list_item_task_tasks = 0x7f0d0341;

  @LayoutRes public static final int list_item_task_withdraw = 0x7f0d0342;

  @LayoutRes public static final int list_item_withdraw_v3_bottom = 0x7f0d0343;

  /**
   * list_message_item (0x344) sorts before listitem_ad_download_btn_layout (0x345) because, after
   * "list", '_' sorts below 'i'.
   */
  @LayoutRes public static final int list_message_item = 0x7f0d0344;

  @LayoutRes public static final int listitem_ad_download_btn_layout = 0x7f0d0345;

  @LayoutRes public static final int listitem_ad_title_creative_btn_layout = 0x7f0d0346;

  @LayoutRes public static final int live_init_progress_dialog = 0x7f0d0347;

  /**
   * loading (0x348) sorts before login (0x349) at the third letter, 'a' against 'g'. Each of these
   * single-word names is a constant like the rest.
   */
  @LayoutRes public static final int loading = 0x7f0d0348;

  @LayoutRes public static final int login = 0x7f0d0349;

  @LayoutRes public static final int middle_ad_reader = 0x7f0d034a;

  @LayoutRes public static final int mobads_cutom_notification_layout = 0x7f0d034b;

  @LayoutRes public static final int moveable_view_timer = 0x7f0d034c;

  /**
   * mtrl_ names fill 0x34d through 0x368, 28 constants. The calendar and picker groups sit inside
   * the block in letter order.
   */
  @LayoutRes public static final int mtrl_alert_dialog = 0x7f0d034d;

  @LayoutRes public static final int mtrl_alert_dialog_actions = 0x7f0d034e;

  @LayoutRes public static final int mtrl_alert_dialog_title = 0x7f0d034f;

  @LayoutRes public static final int mtrl_alert_select_dialog_item = 0x7f0d0350;

  @LayoutRes public static final int mtrl_alert_select_dialog_multichoice = 0x7f0d0351;

  @LayoutRes public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0d0352;

  @LayoutRes public static final int mtrl_calendar_day = 0x7f0d0353;

  @LayoutRes public static final int mtrl_calendar_day_of_week = 0x7f0d0354;

  @LayoutRes public static final int mtrl_calendar_days_of_week = 0x7f0d0355;

  @LayoutRes public static final int mtrl_calendar_horizontal = 0x7f0d0356;

  @LayoutRes public static final int mtrl_calendar_month = 0x7f0d0357;

  @LayoutRes public static final int mtrl_calendar_month_labeled = 0x7f0d0358;

  @LayoutRes public static final int mtrl_calendar_month_navigation = 0x7f0d0359;

  @LayoutRes public static final int mtrl_calendar_months = 0x7f0d035a;

  @LayoutRes public static final int mtrl_calendar_vertical = 0x7f0d035b;

  @LayoutRes public static final int mtrl_calendar_year = 0x7f0d035c;

  @LayoutRes public static final int mtrl_layout_snackbar = 0x7f0d035d;

  @LayoutRes public static final int mtrl_layout_snackbar_include = 0x7f0d035e;

  @LayoutRes public static final int mtrl_picker_actions = 0x7f0d035f;

  @LayoutRes public static final int mtrl_picker_dialog = 0x7f0d0360;

  @LayoutRes public static final int mtrl_picker_fullscreen = 0x7f0d0361;

  @LayoutRes public static final int mtrl_picker_header_dialog = 0x7f0d0362;

  @LayoutRes public static final int mtrl_picker_header_fullscreen = 0x7f0d0363;

  @LayoutRes public static final int mtrl_picker_header_selection_text = 0x7f0d0364;

  @LayoutRes public static final int mtrl_picker_header_title_text = 0x7f0d0365;

  @LayoutRes public static final int mtrl_picker_header_toggle = 0x7f0d0366;

  @LayoutRes public static final int mtrl_picker_text_input_date = 0x7f0d0367;

  @LayoutRes public static final int mtrl_picker_text_input_date_range = 0x7f0d0368;

  /**
   * native_ad (0x369) is a prefix of native_ad_chat (0x36a) and native_ad_item (0x36b). The two
   * extensions order as 'c' before 'i'.
   */
  @LayoutRes public static final int native_ad = 0x7f0d0369;

  @LayoutRes public static final int native_ad_chat = 0x7f0d036a;

  @LayoutRes public static final int native_ad_item = 0x7f0d036b;

  /**
   * notification_ names fill 0x36c through 0x37d, 18 constants. The three short-suffix names at
   * 0x36e to 0x370 come between the action names and the template_ group.
   */
  @LayoutRes public static final int notification_action = 0x7f0d036c;

  @LayoutRes public static final int notification_action_tombstone = 0x7f0d036d;

  @LayoutRes public static final int notification_ios = 0x7f0d036e;

  @LayoutRes public static final int notification_kongzue = 0x7f0d036f;

  @LayoutRes public static final int notification_material = 0x7f0d0370;

  @LayoutRes public static final int notification_media_action = 0x7f0d0371;

  @LayoutRes public static final int notification_media_cancel_action = 0x7f0d0372;

  /**
   * notification_template_big_media has three extensions (0x374 to 0x376): _custom, _narrow and
   * _narrow_custom. _narrow sorts first among its own pair because it is a strict prefix.
   */
  @LayoutRes public static final int notification_template_big_media = 0x7f0d0373;

  @LayoutRes public static final int notification_template_big_media_custom = 0x7f0d0374;

  @LayoutRes public static final int notification_template_big_media_narrow = 0x7f0d0375;

  @LayoutRes public static final int notification_template_big_media_narrow_custom = 0x7f0d0376;

  @LayoutRes public static final int notification_template_custom_big = 0x7f0d0377;

  @LayoutRes public static final int notification_template_icon_group = 0x7f0d0378;

  @LayoutRes public static final int notification_template_lines_media = 0x7f0d0379;

  @LayoutRes public static final int notification_template_media = 0x7f0d037a;

  @LayoutRes public static final int notification_template_media_custom = 0x7f0d037b;

  @LayoutRes public static final int notification_template_part_chronometer = 0x7f0d037c;

  @LayoutRes public static final int notification_template_part_time = 0x7f0d037d;

  @LayoutRes public static final int notify_banner_ad_view = 0x7f0d037e;

  /**
   * notify_message, notify_message2 and notify_message3 (0x37f to 0x381) follow the whole
   * notification_ block because "notifi" sorts before "notify".
   */
  @LayoutRes public static final int notify_message = 0x7f0d037f;

  @LayoutRes public static final int notify_message2 = 0x7f0d0380;

  @LayoutRes public static final int notify_message3 = 0x7f0d0381;

  /**
   * nov_ names fill 0x382 to 0x38b, 10 constants. novel_lock_view follows at 0x38c because, after
   * "nov", '_' sorts below 'e'.
   */
  @LayoutRes public static final int nov_activity_end_page = 0x7f0d0382;

  @LayoutRes public static final int nov_category_view = 0x7f0d0383;

  @LayoutRes public static final int nov_endpage_item = 0x7f0d0384;

  @LayoutRes public static final int nov_endpage_item_noimg = 0x7f0d0385;

  @LayoutRes public static final int nov_frag_home = 0x7f0d0386;

  @LayoutRes public static final int nov_home_item_feed = 0x7f0d0387;

  @LayoutRes public static final int nov_home_item_feed_noimg = 0x7f0d0388;

  @LayoutRes public static final int nov_home_item_recommend = 0x7f0d0389;

  @LayoutRes public static final int nov_home_item_recommend_no_img = 0x7f0d038a;

  @LayoutRes public static final int nov_reader_activity = 0x7f0d038b;

  @LayoutRes public static final int novel_lock_view = 0x7f0d038c;

  /**
   * opos_mob_layout_download_manager (0x38d) and opos_mob_layout_reward_title (0x38e) come before
   * opos_mobad_layout_reward_title (0x38f). "mob_" sorts before "moba" because '_' is 0x5F and 'a'
   * is 0x61.
   */
  @LayoutRes public static final int opos_mob_layout_download_manager = 0x7f0d038d;

  @LayoutRes public static final int opos_mob_layout_reward_title = 0x7f0d038e;

  @LayoutRes public static final int opos_mobad_layout_reward_title = 0x7f0d038f;

  /**
   * order_item (0x390) and order_item_empty (0x391) follow the prefix rule. pager_navigator_layout
   * and its no_scroll variant come next at 0x392 and 0x393.
   */
  @LayoutRes public static final int order_item = 0x7f0d0390;

  @LayoutRes public static final int order_item_empty = 0x7f0d0391;

  @LayoutRes public static final int pager_navigator_layout = 0x7f0d0392;

  @LayoutRes public static final int pager_navigator_layout_no_scroll = 0x7f0d0393;

  @LayoutRes public static final int permission_tpis = 0x7f0d0394;

  @LayoutRes public static final int popup_audio_wi_vo = 0x7f0d0395;

  @LayoutRes public static final int popup_view_like = 0x7f0d0396;

  /**
   * ps_ names fill 0x397 through 0x3ac, 22 constants. The grid group's four item names (audio,
   * camera, image, video) take 0x3a2 to 0x3a5.
   */
  @LayoutRes public static final int ps_activity_container = 0x7f0d0397;

  @LayoutRes public static final int ps_album_folder_item = 0x7f0d0398;

  @LayoutRes public static final int ps_alert_dialog = 0x7f0d0399;

  @LayoutRes public static final int ps_bottom_nav_bar = 0x7f0d039a;

  @LayoutRes public static final int ps_common_dialog = 0x7f0d039b;

  @LayoutRes public static final int ps_complete_selected_layout = 0x7f0d039c;

  @LayoutRes public static final int ps_custom_preview_image = 0x7f0d039d;

  @LayoutRes public static final int ps_dialog_camera_selected = 0x7f0d039e;

  @LayoutRes public static final int ps_empty = 0x7f0d039f;

  @LayoutRes public static final int ps_fragment_preview = 0x7f0d03a0;

  @LayoutRes public static final int ps_fragment_selector = 0x7f0d03a1;

  @LayoutRes public static final int ps_item_grid_audio = 0x7f0d03a2;

  @LayoutRes public static final int ps_item_grid_camera = 0x7f0d03a3;

  @LayoutRes public static final int ps_item_grid_image = 0x7f0d03a4;

  @LayoutRes public static final int ps_item_grid_video = 0x7f0d03a5;

  @LayoutRes public static final int ps_preview_audio = 0x7f0d03a6;

  @LayoutRes public static final int ps_preview_gallery_item = 0x7f0d03a7;

  @LayoutRes public static final int ps_preview_image = 0x7f0d03a8;

  @LayoutRes public static final int ps_preview_video = 0x7f0d03a9;

  @LayoutRes public static final int ps_remind_dialog = 0x7f0d03aa;

  @LayoutRes public static final int ps_title_bar = 0x7f0d03ab;

  @LayoutRes public static final int ps_window_folder = 0x7f0d03ac;

  @LayoutRes public static final int qtt_float_ad_double_check = 0x7f0d03ad;

  /**
   * Seven reader_lib_ names fill 0x3ae to 0x3b4. reader_lock_cover follows at 0x3b5 because
   * "reader_li" sorts before "reader_lo".
   */
  @LayoutRes public static final int reader_lib_default_convenient_reader = 0x7f0d03ae;

  @LayoutRes public static final int reader_lib_default_drawer_title = 0x7f0d03af;

  @LayoutRes public static final int reader_lib_layout_catalog_item = 0x7f0d03b0;

  @LayoutRes public static final int reader_lib_menu_dialog_content = 0x7f0d03b1;

  @LayoutRes public static final int reader_lib_menu_nav_bottom = 0x7f0d03b2;

  @LayoutRes public static final int reader_lib_menu_nav_top = 0x7f0d03b3;

  @LayoutRes public static final int reader_lib_setting_auto_read = 0x7f0d03b4;

  @LayoutRes public static final int reader_lock_cover = 0x7f0d03b5;

  /**
   * red_packet (0x3b6) sorts before redpacket_new (0x3b7) because, after "red", '_' sorts below
   * 'p'. redpacket_new_test and redpacket_res follow at 0x3b8 and 0x3b9.
   */
  @LayoutRes public static final int red_packet = 0x7f0d03b6;

  @LayoutRes public static final int redpacket_new = 0x7f0d03b7;

  @LayoutRes public static final int redpacket_new_test = 0x7f0d03b8;

  @LayoutRes public static final int redpacket_res = 0x7f0d03b9;

  @LayoutRes public static final int reward_main_cover_view = 0x7f0d03ba;

  @LayoutRes public static final int reward_toast = 0x7f0d03bb;

  @LayoutRes public static final int reward_video_toast = 0x7f0d03bc;

  @LayoutRes public static final int rewarded_video_flag = 0x7f0d03bd;

  @LayoutRes public static final int search_view = 0x7f0d03be;

  @LayoutRes public static final int select_dialog_item_material = 0x7f0d03bf;

  @LayoutRes public static final int select_dialog_multichoice_material = 0x7f0d03c0;

  @LayoutRes public static final int select_dialog_singlechoice_material = 0x7f0d03c1;

  @LayoutRes public static final int share_withwechat_dlg = 0x7f0d03c2;

  @LayoutRes public static final int short_video_ad = 0x7f0d03c3;

  /**
   * sig_ names fill 0x3c4 through 0x3d3, 16 constants. sign_in_ok then follows at 0x3d4, because
   * "sig_" sorts before "sign".
   */
  @LayoutRes public static final int sig_ad_app_info_layout = 0x7f0d03c4;

  @LayoutRes public static final int sig_ad_app_info_small_layout = 0x7f0d03c5;

  @LayoutRes public static final int sig_ad_privacy_layout = 0x7f0d03c6;

  @LayoutRes public static final int sig_ad_privacy_new_layout = 0x7f0d03c7;

  @LayoutRes public static final int sig_app_info_layout = 0x7f0d03c8;

  @LayoutRes public static final int sig_app_layout = 0x7f0d03c9;

  @LayoutRes public static final int sig_dislike_layout = 0x7f0d03ca;

  @LayoutRes public static final int sig_download_notification_layout = 0x7f0d03cb;

  @LayoutRes public static final int sig_new_interstitial_endcard_layout = 0x7f0d03cc;

  @LayoutRes public static final int sig_new_interstitial_full_layout = 0x7f0d03cd;

  @LayoutRes public static final int sig_new_interstitial_header_layout = 0x7f0d03ce;

  @LayoutRes public static final int sig_new_interstitial_layout = 0x7f0d03cf;

  @LayoutRes public static final int sig_new_interstitial_small_layout = 0x7f0d03d0;

  @LayoutRes public static final int sig_shake_view_layout = 0x7f0d03d1;

  @LayoutRes public static final int sig_splash_layout = 0x7f0d03d2;

  @LayoutRes public static final int sig_video_player_layout = 0x7f0d03d3;

  @LayoutRes public static final int sign_in_ok = 0x7f0d03d4;

  @LayoutRes public static final int sign_withdraw_select_dlg = 0x7f0d03d5;

  @LayoutRes public static final int sign_withdraw_select_item = 0x7f0d03d6;

  @LayoutRes public static final int signv3_item = 0x7f0d03d7;

  @LayoutRes public static final int splash_privacy_dialog = 0x7f0d03d8;

  /**
   * srl_classics_footer (0x3d9) sorts before srl_classics_header (0x3da), 'f' before 'h'. This is
   * the same spelling-only order as the list_badge_ names.
   */
  @LayoutRes public static final int srl_classics_footer = 0x7f0d03d9;

  @LayoutRes public static final int srl_classics_header = 0x7f0d03da;

  @LayoutRes public static final int suggest_item = 0x7f0d03db;

  @LayoutRes public static final int support_simple_spinner_dropdown_item = 0x7f0d03dc;

  @LayoutRes public static final int tablayout_xml = 0x7f0d03dd;

  @LayoutRes public static final int task_gold_card = 0x7f0d03de;

  @LayoutRes public static final int task_login_layout = 0x7f0d03df;

  @LayoutRes public static final int task_profile_info_layout = 0x7f0d03e0;

  /**
   * test_ names fill 0x3e1 to 0x3e9, nine constants. The four test_toolbar names follow the prefix
   * rule: the base, then custom_background, elevation and surface.
   */
  @LayoutRes public static final int test_action_chip = 0x7f0d03e1;

  @LayoutRes public static final int test_chip_zero_corner_radius = 0x7f0d03e2;

  @LayoutRes public static final int test_design_checkbox = 0x7f0d03e3;

  @LayoutRes public static final int test_design_radiobutton = 0x7f0d03e4;

  @LayoutRes public static final int test_reflow_chipgroup = 0x7f0d03e5;

  @LayoutRes public static final int test_toolbar = 0x7f0d03e6;

  @LayoutRes public static final int test_toolbar_custom_background = 0x7f0d03e7;

  @LayoutRes public static final int test_toolbar_elevation = 0x7f0d03e8;

  @LayoutRes public static final int test_toolbar_surface = 0x7f0d03e9;

  @LayoutRes public static final int text_edit_float_fragment = 0x7f0d03ea;

  /**
   * Five text_view_ names (0x3eb to 0x3ef) end with without_line_height. "with_" sorts before
   * "witho" because '_' is 0x5F and 'o' is 0x6F.
   */
  @LayoutRes public static final int text_view_with_line_height_from_appearance = 0x7f0d03eb;

  @LayoutRes public static final int text_view_with_line_height_from_layout = 0x7f0d03ec;

  @LayoutRes public static final int text_view_with_line_height_from_style = 0x7f0d03ed;

  @LayoutRes public static final int text_view_with_theme_line_height = 0x7f0d03ee;

  @LayoutRes public static final int text_view_without_line_height = 0x7f0d03ef;

  /**
   * toast_ names fill 0x3f0 to 0x3f6. toast_get_money is a prefix of toast_get_money_yuanbao
   * (0x3f1), and toast_view comes before toast_view_2 (0x3f6).
   */
  @LayoutRes public static final int toast_get_money = 0x7f0d03f0;

  @LayoutRes public static final int toast_get_money_yuanbao = 0x7f0d03f1;

  @LayoutRes public static final int toast_get_power = 0x7f0d03f2;

  @LayoutRes public static final int toast_get_yuanbao = 0x7f0d03f3;

  @LayoutRes public static final int toast_get_yuanbao_yuanbao = 0x7f0d03f4;

  @LayoutRes public static final int toast_view = 0x7f0d03f5;

  @LayoutRes public static final int toast_view_2 = 0x7f0d03f6;

  /**
   * tt_appdownloader_notification_layout (0x3f7) sorts ahead of the ttdownloader_ and ttdp_ blocks
   * because, after "tt", '_' sorts below 'd'.
   */
  @LayoutRes public static final int tt_appdownloader_notification_layout = 0x7f0d03f7;

  @LayoutRes public static final int ttdownloader_activity_app_detail_info = 0x7f0d03f8;

  @LayoutRes public static final int ttdownloader_activity_app_privacy_policy = 0x7f0d03f9;

  @LayoutRes public static final int ttdownloader_dialog_appinfo = 0x7f0d03fa;

  @LayoutRes public static final int ttdownloader_dialog_select_operation = 0x7f0d03fb;

  @LayoutRes public static final int ttdownloader_item_permission = 0x7f0d03fc;

  /**
   * ttdp_ names fill 0x3fd through 0x498. That is 156 constants, the largest block, about an
   * eighth of the table. The first is 2131559421 in decimal, 2131558400 plus 1021.
   */
  @LayoutRes public static final int ttdp_act_author = 0x7f0d03fd;

  @LayoutRes public static final int ttdp_act_author2 = 0x7f0d03fe;

  @LayoutRes public static final int ttdp_act_browser = 0x7f0d03ff;

  @LayoutRes public static final int ttdp_act_draw_play = 0x7f0d0400;

  @LayoutRes public static final int ttdp_act_fragment_container = 0x7f0d0401;

  @LayoutRes public static final int ttdp_act_news_detail = 0x7f0d0402;

  @LayoutRes public static final int ttdp_act_search = 0x7f0d0403;

  @LayoutRes public static final int ttdp_activity_privacy_setting = 0x7f0d0404;

  @LayoutRes public static final int ttdp_activity_report = 0x7f0d0405;

  @LayoutRes public static final int ttdp_author_block_dialog_layout = 0x7f0d0406;

  @LayoutRes public static final int ttdp_author_mix_item_view = 0x7f0d0407;

  @LayoutRes public static final int ttdp_banner = 0x7f0d0408;

  @LayoutRes public static final int ttdp_banner_view = 0x7f0d0409;

  @LayoutRes public static final int ttdp_bubble_view = 0x7f0d040a;

  @LayoutRes public static final int ttdp_comment_input_view = 0x7f0d040b;

  @LayoutRes public static final int ttdp_comment_view = 0x7f0d040c;

  @LayoutRes public static final int ttdp_cps_frag_one_tab = 0x7f0d040d;

  @LayoutRes public static final int ttdp_cps_frag_tabs = 0x7f0d040e;

  @LayoutRes public static final int ttdp_delete_commemt_confirm_layout = 0x7f0d040f;

  @LayoutRes public static final int ttdp_delete_commemt_confirm_layout2 = 0x7f0d0410;

  @LayoutRes public static final int ttdp_dialog_privacy = 0x7f0d0411;

  @LayoutRes public static final int ttdp_dislike_dialog_index_layout = 0x7f0d0412;

  @LayoutRes public static final int ttdp_dislike_dialog_index_layout_xl_font = 0x7f0d0413;

  @LayoutRes public static final int ttdp_dislike_dialog_layout = 0x7f0d0414;

  @LayoutRes public static final int ttdp_dislike_label = 0x7f0d0415;

  @LayoutRes public static final int ttdp_dlg_author_follow_layout = 0x7f0d0416;

  @LayoutRes public static final int ttdp_draw_ad_permission_dialog_layout = 0x7f0d0417;

  @LayoutRes public static final int ttdp_draw_follow_succ_layout = 0x7f0d0418;

  @LayoutRes public static final int ttdp_draw_mix_dialog_footer_item_view = 0x7f0d0419;

  @LayoutRes public static final int ttdp_draw_mix_dialog_item_view = 0x7f0d041a;

  @LayoutRes public static final int ttdp_draw_mix_dialog_layout = 0x7f0d041b;

  @LayoutRes public static final int ttdp_draw_share_layout = 0x7f0d041c;

  @LayoutRes public static final int ttdp_fav_invalid_layout = 0x7f0d041d;

  @LayoutRes public static final int ttdp_feed_survey_option_view = 0x7f0d041e;

  @LayoutRes public static final int ttdp_feed_survey_view = 0x7f0d041f;

  @LayoutRes public static final int ttdp_frag_author2 = 0x7f0d0420;

  @LayoutRes public static final int ttdp_frag_basic_recycler_view = 0x7f0d0421;

  @LayoutRes public static final int ttdp_frag_detail_text = 0x7f0d0422;

  @LayoutRes public static final int ttdp_frag_detail_video = 0x7f0d0423;

  @LayoutRes public static final int ttdp_frag_draw = 0x7f0d0424;

  @LayoutRes public static final int ttdp_frag_draw_box = 0x7f0d0425;

  @LayoutRes public static final int ttdp_frag_draw_comment = 0x7f0d0426;

  @LayoutRes public static final int ttdp_frag_draw_comment2 = 0x7f0d0427;

  @LayoutRes public static final int ttdp_frag_grid = 0x7f0d0428;

  @LayoutRes public static final int ttdp_frag_home_page = 0x7f0d0429;

  @LayoutRes public static final int ttdp_frag_live_card = 0x7f0d042a;

  @LayoutRes public static final int ttdp_frag_report = 0x7f0d042b;

  @LayoutRes public static final int ttdp_fragment_guide = 0x7f0d042c;

  @LayoutRes public static final int ttdp_guide_view_for_follow_step1 = 0x7f0d042d;

  @LayoutRes public static final int ttdp_guide_view_for_follow_step2 = 0x7f0d042e;

  @LayoutRes public static final int ttdp_guide_view_for_follow_step3 = 0x7f0d042f;

  @LayoutRes public static final int ttdp_icd_author2_header = 0x7f0d0430;

  @LayoutRes public static final int ttdp_icd_draw_item_ringtone_title = 0x7f0d0431;

  /**
   * These six ttdp_icd_draw_item_video_ad_ names use the same suffixes as the djx_icd_ group at
   * 0x163 to 0x168. Each value here is that group's value plus 0x2cf.
   */
  @LayoutRes public static final int ttdp_icd_draw_item_video_ad_big_card = 0x7f0d0432;

  @LayoutRes public static final int ttdp_icd_draw_item_video_ad_big_card1 = 0x7f0d0433;

  @LayoutRes public static final int ttdp_icd_draw_item_video_ad_coupon = 0x7f0d0434;

  @LayoutRes public static final int ttdp_icd_draw_item_video_ad_small_card = 0x7f0d0435;

  @LayoutRes public static final int ttdp_icd_draw_item_video_ad_small_card1 = 0x7f0d0436;

  @LayoutRes public static final int ttdp_icd_draw_item_video_ad_small_card2 = 0x7f0d0437;

  @LayoutRes public static final int ttdp_icd_item_draw_video_ad_shake_layout = 0x7f0d0438;

  @LayoutRes public static final int ttdp_item_author2_video = 0x7f0d0439;

  @LayoutRes public static final int ttdp_item_author_block_view = 0x7f0d043a;

  @LayoutRes public static final int ttdp_item_draw_video = 0x7f0d043b;

  @LayoutRes public static final int ttdp_item_draw_video_ad = 0x7f0d043c;

  @LayoutRes public static final int ttdp_item_draw_video_ad_native = 0x7f0d043d;

  @LayoutRes public static final int ttdp_item_draw_video_ad_over_layout = 0x7f0d043e;

  @LayoutRes public static final int ttdp_item_draw_video_live = 0x7f0d043f;

  @LayoutRes public static final int ttdp_item_empty_content = 0x7f0d0440;

  @LayoutRes public static final int ttdp_item_favaorite_video = 0x7f0d0441;

  @LayoutRes public static final int ttdp_item_focus = 0x7f0d0442;

  @LayoutRes public static final int ttdp_item_grid_ad = 0x7f0d0443;

  @LayoutRes public static final int ttdp_item_grid_ad_card = 0x7f0d0444;

  @LayoutRes public static final int ttdp_item_grid_product_card = 0x7f0d0445;

  @LayoutRes public static final int ttdp_item_grid_video = 0x7f0d0446;

  @LayoutRes public static final int ttdp_item_grid_video_card = 0x7f0d0447;

  @LayoutRes public static final int ttdp_item_live_card = 0x7f0d0448;

  @LayoutRes public static final int ttdp_item_live_card_ad = 0x7f0d0449;

  @LayoutRes public static final int ttdp_item_live_follow_list = 0x7f0d044a;

  @LayoutRes public static final int ttdp_item_news_ad = 0x7f0d044b;

  @LayoutRes public static final int ttdp_item_news_ad_mix = 0x7f0d044c;

  /**
   * The ttdp_item_news_ names come mostly in base and _xl_font pairs, for example big_image at
   * 0x44d and big_image_xl_font at 0x44e. The prefix rule keeps each _xl_font variant directly
   * after its base.
   */
  @LayoutRes public static final int ttdp_item_news_big_image = 0x7f0d044d;

  @LayoutRes public static final int ttdp_item_news_big_image_xl_font = 0x7f0d044e;

  @LayoutRes public static final int ttdp_item_news_no_image = 0x7f0d044f;

  @LayoutRes public static final int ttdp_item_news_no_image_xl_font = 0x7f0d0450;

  @LayoutRes public static final int ttdp_item_news_related_ad = 0x7f0d0451;

  @LayoutRes public static final int ttdp_item_news_related_image = 0x7f0d0452;

  @LayoutRes public static final int ttdp_item_news_related_image_xl_font = 0x7f0d0453;

  @LayoutRes public static final int ttdp_item_news_related_video = 0x7f0d0454;

  @LayoutRes public static final int ttdp_item_news_related_video_xl_font = 0x7f0d0455;

  @LayoutRes public static final int ttdp_item_news_small_image = 0x7f0d0456;

  @LayoutRes public static final int ttdp_item_news_small_image_xl_font = 0x7f0d0457;

  @LayoutRes public static final int ttdp_item_news_small_video = 0x7f0d0458;

  @LayoutRes public static final int ttdp_item_news_small_video_xl_font = 0x7f0d0459;

  @LayoutRes public static final int ttdp_item_news_three_image = 0x7f0d045a;

  @LayoutRes public static final int ttdp_item_news_three_image_xl_font = 0x7f0d045b;

  @LayoutRes public static final int ttdp_item_news_video = 0x7f0d045c;

  @LayoutRes public static final int ttdp_item_news_video_xl_font = 0x7f0d045d;

  @LayoutRes public static final int ttdp_item_report_list = 0x7f0d045e;

  @LayoutRes public static final int ttdp_item_search_word = 0x7f0d045f;

  @LayoutRes public static final int ttdp_item_share_dialog = 0x7f0d0460;

  @LayoutRes public static final int ttdp_item_video_card_ad = 0x7f0d0461;

  @LayoutRes public static final int ttdp_layer_bottom = 0x7f0d0462;

  @LayoutRes public static final int ttdp_layer_bottom_progress = 0x7f0d0463;

  @LayoutRes public static final int ttdp_layer_error = 0x7f0d0464;

  @LayoutRes public static final int ttdp_layer_fullscreen_title = 0x7f0d0465;

  @LayoutRes public static final int ttdp_layout_default_footer = 0x7f0d0466;

  @LayoutRes public static final int ttdp_layout_dislike_label_dialog = 0x7f0d0467;

  @LayoutRes public static final int ttdp_layout_dmt_loading = 0x7f0d0468;

  @LayoutRes public static final int ttdp_layout_grid_loading = 0x7f0d0469;

  @LayoutRes public static final int ttdp_layout_grid_loading_card = 0x7f0d046a;

  @LayoutRes public static final int ttdp_layout_like_guide_view = 0x7f0d046b;

  @LayoutRes public static final int ttdp_news_banner_item = 0x7f0d046c;

  @LayoutRes public static final int ttdp_news_comment_icon_view = 0x7f0d046d;

  @LayoutRes public static final int ttdp_news_detail_like_layout = 0x7f0d046e;

  @LayoutRes public static final int ttdp_news_error_view = 0x7f0d046f;

  @LayoutRes public static final int ttdp_news_frag_one_tab = 0x7f0d0470;

  @LayoutRes public static final int ttdp_news_frag_tabs = 0x7f0d0471;

  @LayoutRes public static final int ttdp_news_item_banner = 0x7f0d0472;

  @LayoutRes public static final int ttdp_news_item_stick_view = 0x7f0d0473;

  @LayoutRes public static final int ttdp_news_item_video_card = 0x7f0d0474;

  @LayoutRes public static final int ttdp_news_loadmore_view = 0x7f0d0475;

  @LayoutRes public static final int ttdp_news_refresh_view2 = 0x7f0d0476;

  @LayoutRes public static final int ttdp_news_status_view = 0x7f0d0477;

  @LayoutRes public static final int ttdp_push_view = 0x7f0d0478;

  @LayoutRes public static final int ttdp_report_dialog_link_guide = 0x7f0d0479;

  @LayoutRes public static final int ttdp_text_chain_item = 0x7f0d047a;

  @LayoutRes public static final int ttdp_text_chain_view = 0x7f0d047b;

  @LayoutRes public static final int ttdp_video_card_empty_item = 0x7f0d047c;

  @LayoutRes public static final int ttdp_video_card_item = 0x7f0d047d;

  @LayoutRes public static final int ttdp_video_card_item_footer = 0x7f0d047e;

  @LayoutRes public static final int ttdp_video_card_item_header = 0x7f0d047f;

  @LayoutRes public static final int ttdp_video_card_view = 0x7f0d0480;

  @LayoutRes public static final int ttdp_video_card_view_xl_font = 0x7f0d0481;

  @LayoutRes public static final int ttdp_video_single_card_news_view = 0x7f0d0482;

  @LayoutRes public static final int ttdp_video_single_card_view = 0x7f0d0483;

  @LayoutRes public static final int ttdp_view_author_follow = 0x7f0d0484;

  @LayoutRes public static final int ttdp_view_author_hover = 0x7f0d0485;

  @LayoutRes public static final int ttdp_view_controller_layout = 0x7f0d0486;

  @LayoutRes public static final int ttdp_view_dmt_load = 0x7f0d0487;

  @LayoutRes public static final int ttdp_view_dmt_refresh = 0x7f0d0488;

  @LayoutRes public static final int ttdp_view_draw_ad_comm_layout = 0x7f0d0489;

  @LayoutRes public static final int ttdp_view_draw_follow_no_data = 0x7f0d048a;

  @LayoutRes public static final int ttdp_view_draw_follow_tip1 = 0x7f0d048b;

  @LayoutRes public static final int ttdp_view_draw_guide = 0x7f0d048c;

  @LayoutRes public static final int ttdp_view_draw_line_bar = 0x7f0d048d;

  @LayoutRes public static final int ttdp_view_draw_seek = 0x7f0d048e;

  @LayoutRes public static final int ttdp_view_draw_title_bar = 0x7f0d048f;

  @LayoutRes public static final int ttdp_view_draw_title_refresh = 0x7f0d0490;

  @LayoutRes public static final int ttdp_view_error = 0x7f0d0491;

  @LayoutRes public static final int ttdp_view_like_layout = 0x7f0d0492;

  @LayoutRes public static final int ttdp_view_loadmore = 0x7f0d0493;

  @LayoutRes public static final int ttdp_view_music_layout = 0x7f0d0494;

  @LayoutRes public static final int ttdp_view_refresh = 0x7f0d0495;

  @LayoutRes public static final int ttdp_view_refresh_empty = 0x7f0d0496;

  @LayoutRes public static final int ttdp_view_toast = 0x7f0d0497;

  /**
   * ttdp_view_toast_draw ends the ttdp_ block at 0x498. 0x498 minus 0x3fd is 155, plus one gives
   * the 156 count.
   */
  @LayoutRes public static final int ttdp_view_toast_draw = 0x7f0d0498;

  /**
   * ucrop_ names fill 0x499 to 0x4a1, nine constants. The two upush_ names after them sort by
   * "bar_" against "noti", giving 0x4a2 and 0x4a3.
   */
  @LayoutRes public static final int ucrop_activity_multiple = 0x7f0d0499;

  @LayoutRes public static final int ucrop_activity_photobox = 0x7f0d049a;

  @LayoutRes public static final int ucrop_aspect_ratio = 0x7f0d049b;

  @LayoutRes public static final int ucrop_controls = 0x7f0d049c;

  @LayoutRes public static final int ucrop_fragment_photobox = 0x7f0d049d;

  @LayoutRes public static final int ucrop_gallery_adapter_item = 0x7f0d049e;

  @LayoutRes public static final int ucrop_layout_rotate_wheel = 0x7f0d049f;

  @LayoutRes public static final int ucrop_layout_scale_wheel = 0x7f0d04a0;

  @LayoutRes public static final int ucrop_view = 0x7f0d04a1;

  @LayoutRes public static final int upush_bar_image_notification = 0x7f0d04a2;

  @LayoutRes public static final int upush_notification = 0x7f0d04a3;

  @LayoutRes public static final int user_item_empty = 0x7f0d04a4;

  /**
   * view_ names fill 0x4a5 through 0x4ce, 42 constants. view_answer_notice is the prefix of three
   * toast_ variants at 0x4a6 to 0x4a8.
   */
  @LayoutRes public static final int view_answer_notice = 0x7f0d04a5;

  @LayoutRes public static final int view_answer_notice_toast_fail = 0x7f0d04a6;

  @LayoutRes public static final int view_answer_notice_toast_normal = 0x7f0d04a7;

  @LayoutRes public static final int view_answer_notice_toast_up = 0x7f0d04a8;

  @LayoutRes public static final int view_answer_success_animate = 0x7f0d04a9;

  @LayoutRes public static final int view_buy_guide_floating_window = 0x7f0d04aa;

  @LayoutRes public static final int view_countdown = 0x7f0d04ab;

  @LayoutRes public static final int view_empty_withdraw_record = 0x7f0d04ac;

  @LayoutRes public static final int view_good_video = 0x7f0d04ad;

  @LayoutRes public static final int view_history_status = 0x7f0d04ae;

  @LayoutRes public static final int view_long_video_ad = 0x7f0d04af;

  @LayoutRes public static final int view_long_video_fullscreen = 0x7f0d04b0;

  @LayoutRes public static final int view_long_video_pre_ad = 0x7f0d04b1;

  @LayoutRes public static final int view_nitification_live_long_time = 0x7f0d04b2;

  @LayoutRes public static final int view_nitification_lucky_bag = 0x7f0d04b3;

  @LayoutRes public static final int view_nitification_task = 0x7f0d04b4;

  @LayoutRes public static final int view_post_list_ad = 0x7f0d04b5;

  @LayoutRes public static final int view_push_sham = 0x7f0d04b6;

  @LayoutRes public static final int view_read_timer_web = 0x7f0d04b7;

  @LayoutRes public static final int view_reward_toast = 0x7f0d04b8;

  @LayoutRes public static final int view_scratch_game = 0x7f0d04b9;

  @LayoutRes public static final int view_scratch_game_bonus = 0x7f0d04ba;

  @LayoutRes public static final int view_scratch_game_guidline = 0x7f0d04bb;

  @LayoutRes public static final int view_seach_status = 0x7f0d04bc;

  @LayoutRes public static final int view_shanhu_ad = 0x7f0d04bd;

  @LayoutRes public static final int view_shanhu_ad_qtt_pullalive = 0x7f0d04be;

  @LayoutRes public static final int view_shanhu_ad_small = 0x7f0d04bf;

  @LayoutRes public static final int view_sign_head = 0x7f0d04c0;

  @LayoutRes public static final int view_simple_barrage = 0x7f0d04c1;

  /**
   * Four view_state_ names at 0x4c2 to 0x4c5 sort as empty, error, loading, no_network. empty
   * sorts before error at the second letter, 'm' against 'r'.
   */
  @LayoutRes public static final int view_state_empty = 0x7f0d04c2;

  @LayoutRes public static final int view_state_error = 0x7f0d04c3;

  @LayoutRes public static final int view_state_loading = 0x7f0d04c4;

  @LayoutRes public static final int view_state_no_network = 0x7f0d04c5;

  @LayoutRes public static final int view_timer = 0x7f0d04c6;

  @LayoutRes public static final int view_toast_doble = 0x7f0d04c7;

  @LayoutRes public static final int view_video = 0x7f0d04c8;

  @LayoutRes public static final int view_video_answer = 0x7f0d04c9;

  @LayoutRes public static final int view_video_drama = 0x7f0d04ca;

  @LayoutRes public static final int view_video_main_ad = 0x7f0d04cb;

  @LayoutRes public static final int view_video_main_video_header = 0x7f0d04cc;

  @LayoutRes public static final int view_withdraw_foot = 0x7f0d04cd;

  @LayoutRes public static final int view_withdraw_head = 0x7f0d04ce;

  @LayoutRes public static final int voice_play_ad = 0x7f0d04cf;

  /**
   * welcome (0x4d0) comes before welfare_head_layout (0x4d1) and welfare_head_layout2 (0x4d2)
   * because "welc" sorts below "welf".
   */
  @LayoutRes public static final int welcome = 0x7f0d04d0;

  @LayoutRes public static final int welfare_head_layout = 0x7f0d04d1;

  @LayoutRes public static final int welfare_head_layout2 = 0x7f0d04d2;

  /**
   * withdraw_ names fill the last seven slots, 0x4d3 to 0x4d9. withdraw_menu and
   * withdraw_menu_item take 0x4d5 and 0x4d6 by the prefix rule.
   */
  @LayoutRes public static final int withdraw_demo_item = 0x7f0d04d3;

  @LayoutRes public static final int withdraw_info_dlg = 0x7f0d04d4;

  @LayoutRes public static final int withdraw_menu = 0x7f0d04d5;

  @LayoutRes public static final int withdraw_menu_item = 0x7f0d04d6;

  @LayoutRes public static final int withdraw_ok = 0x7f0d04d7;

  @LayoutRes public static final int withdraw_progress_dlg = 0x7f0d04d8;

  /**
   * This is the final constant, at index 0x4d9 (1241), so the table holds 1242 entries. In decimal
   * it is 2131559641. That is still positive, because the top byte 0x7f keeps the sign bit clear,
   * and it is far below the 0xffff index limit.
   */
  @LayoutRes public static final int withdraw_select = 0x7f0d04d9;

  /**
   * The only constructor is private and empty, so no code outside this class can create an
   * instance. Every use goes through the static constants.
   */
  private R$layout() {}
}
