/*
 * Holds one Android view-ID table: named int constants with no logic, read by other code by name.
 * The values fall in three runs of consecutive numbers, all sharing the high half 0x7f0a. In value
 * order, the run written second comes first (0x7f0a084b to 0x7f0a095a). Next comes the run written
 * first (0x7f0a095b to 0x7f0a0a0c), and last the run written in hex (0x7f0a0bf8 to 0x7f0a10d6).
 * Read in value order, the names also ascend by character code, and no two fields share a value.
 */
package com.obbevel.mygold;

/**
 * Final class whose only members are public static final int fields set by literals, plus a
 * private constructor. Each field is therefore a compile-time constant: javac copies its value
 * into every class that names it, and reading it does not run this class's initializer. If a value
 * here changes, every class that uses it must be recompiled, or it keeps the old number. These
 * fields may also appear as case labels in a switch.
 */
public final class R$id {
	/**
	 * Decimal literal for 0x7f0a095b: 0x7f0a0000 is 2131361792, and 2131364187 minus that is 2395,
	 * which is 0x95b. This is one above msg_triangle, the last field of the next run, so the two
	 * decimal runs meet with no gap between them.
	 */
	public static final int mtrl_calendar_day_selector_frame = 2131364187;
	public static final int mtrl_calendar_days_of_week = 2131364188;
	public static final int mtrl_calendar_frame = 2131364189;
	public static final int mtrl_calendar_main_pane = 2131364190;
	public static final int mtrl_calendar_months = 2131364191;
	public static final int mtrl_calendar_selection_frame = 2131364192;
	public static final int mtrl_calendar_text_input_frame = 2131364193;
	/**
	 * Last of the eight mtrl_calendar_ fields: 2131364194 is 0x7f0a0962. The count of a
	 * consecutive block is the value difference plus one, so 0x962 minus 0x95b is 7, and 7 plus 1
	 * gives 8.
	 */
	public static final int mtrl_calendar_year_selector_frame = 2131364194;
	/**
	 * mtrl_card sorts after mtrl_calendar because, at the first differing character, 'r' (114) is
	 * above 'l' (108). The trailing _id in this name is part of the identifier only; the field is
	 * a plain int like every other.
	 */
	public static final int mtrl_card_checked_layer_id = 2131364195;
	public static final int mtrl_child_content_container = 2131364196;
	public static final int mtrl_internal_children_alpha_tag = 2131364197;
	public static final int mtrl_motion_snapshot_view = 2131364198;
	/**
	 * The nine mtrl_picker_ fields run from 2131364199 (0x7f0a0967) to 2131364207 (0x7f0a096f).
	 * Inside the group, header_title_and_selection sorts before header_toggle because 'i' comes
	 * before 'o'.
	 */
	public static final int mtrl_picker_fullscreen = 2131364199;
	public static final int mtrl_picker_header = 2131364200;
	public static final int mtrl_picker_header_selection_text = 2131364201;
	public static final int mtrl_picker_header_title_and_selection = 2131364202;
	public static final int mtrl_picker_header_toggle = 2131364203;
	public static final int mtrl_picker_text_input_date = 2131364204;
	public static final int mtrl_picker_text_input_range_end = 2131364205;
	public static final int mtrl_picker_text_input_range_start = 2131364206;
	public static final int mtrl_picker_title_text = 2131364207;
	/**
	 * multi_page is 0x7f0a0970 (2416 above the 0x7f0a0000 base). Its longer forms,
	 * multi_page_overlap and multi_page_scale, follow it because a name sorts directly after any
	 * name that is its prefix.
	 */
	public static final int multi_page = 2131364208;
	public static final int multi_page_overlap = 2131364209;
	public static final int multi_page_scale = 2131364210;
	/**
	 * multiply comes after every multi_page_ field because the underscore (95) sorts below 'p'
	 * (112) at the sixth character. Moving a name to another position would not change the int it
	 * holds.
	 */
	public static final int multiply = 2131364211;
	public static final int music_seek_bar = 2131364212;
	/**
	 * The bare name my is 2131364213 (0x7f0a0975) and sorts first among the my names; my_gold,
	 * my_gold_container, my_money and my_money_container take the next four values, 0x976 to
	 * 0x979.
	 */
	public static final int my = 2131364213;
	public static final int my_gold = 2131364214;
	public static final int my_gold_container = 2131364215;
	public static final int my_money = 2131364216;
	public static final int my_money_container = 2131364217;
	public static final int my_rooms = 2131364218;
	/**
	 * myprofile (0x7f0a097b) follows my_rooms because, after the shared "my", the underscore (95)
	 * sorts below 'p' (112). Uppercase letters (65 to 90) would sort below both.
	 */
	public static final int myprofile = 2131364219;
	/**
	 * name holds 2131364220 (0x7f0a097c). Short ordinary words are legal field names here; they do
	 * not clash with java.lang types or with fields in other classes, because each one is reached
	 * as a member of this class.
	 */
	public static final int name = 2131364220;
	/**
	 * The native_ad_ fields start at 0x7f0a097d. native_ad_content_image_area and
	 * native_ad_content_image_area_area are separate constants, 2131364222 and 2131364223. Code
	 * that builds names by string concatenation must match each name exactly.
	 */
	public static final int native_ad_close = 2131364221;
	public static final int native_ad_content_image_area = 2131364222;
	public static final int native_ad_content_image_area_area = 2131364223;
	public static final int native_ad_desc = 2131364224;
	public static final int native_ad_from = 2131364225;
	public static final int native_ad_image = 2131364226;
	public static final int native_ad_image_box = 2131364227;
	public static final int native_ad_install_btn = 2131364228;
	public static final int native_ad_logo = 2131364229;
	public static final int native_ad_logo_box = 2131364230;
	public static final int native_ad_title = 2131364231;
	/**
	 * native_self_adlogo (0x7f0a0988) follows native_ad_title because, at the eighth character,
	 * 'a' sorts below 's'. native_view comes right after at 0x989, since "native_v" beats
	 * "native_s".
	 */
	public static final int native_self_adlogo = 2131364232;
	public static final int native_view = 2131364233;
	/**
	 * nav_controller_view_tag (0x7f0a098a) sorts after the native_ fields because "nav" is greater
	 * than "nat" ('v' 118 against 't' 116). Despite the _tag ending it is an int ID, the same in
	 * kind as its neighbours.
	 */
	public static final int nav_controller_view_tag = 2131364234;
	public static final int nav_host_fragment_container = 2131364235;
	/**
	 * The navigation_ fields take 0x7f0a098c to 0x7f0a098f (buy, draw, header_container, video).
	 * nested_withdraw_layout follows at 0x990 because 'e' sorts above 'a' at the second character.
	 */
	public static final int navigation_buy = 2131364236;
	public static final int navigation_draw = 2131364237;
	public static final int navigation_header_container = 2131364238;
	public static final int navigation_video = 2131364239;
	public static final int nested_withdraw_layout = 2131364240;
	public static final int never = 2131364241;
	public static final int new_message = 2131364242;
	public static final int next_chapter_title = 2131364243;
	public static final int next_one = 2131364244;
	/**
	 * nickname, nickname1, nicknameV1 and nicknameV2 hold 2131364245 to 2131364248 (0x995 to
	 * 0x998). The digit '1' (49) sorts below 'V' (86), which places nickname1 before nicknameV1.
	 */
	public static final int nickname = 2131364245;
	public static final int nickname1 = 2131364246;
	public static final int nicknameV1 = 2131364247;
	public static final int nicknameV2 = 2131364248;
	/**
	 * noScroll (0x7f0a0999) precedes no_network_retry_view because 'S' (83) sorts below '_' (95).
	 * Uppercase letters in a name therefore move it ahead of underscore siblings.
	 */
	public static final int noScroll = 2131364249;
	public static final int no_network_retry_view = 2131364250;
	public static final int no_network_view = 2131364251;
	/**
	 * none, normal, normal_backend and normal_status hold 0x99c to 0x99f. These are constants like
	 * the rest; any meaning comes from where other code passes them, not from this class.
	 */
	public static final int none = 2131364252;
	public static final int normal = 2131364253;
	public static final int normal_backend = 2131364254;
	public static final int normal_status = 2131364255;
	/**
	 * note group: note at 2131364256 (0x7f0a09a0), then note1 and note2. noteContainer is 0x9a3
	 * because 'C' (67) sorts above '2' (50) but below '_' (95). The note_ fields follow, up to
	 * note_title at 0x9a7.
	 */
	public static final int note = 2131364256;
	public static final int note1 = 2131364257;
	public static final int note2 = 2131364258;
	public static final int noteContainer = 2131364259;
	public static final int note_box = 2131364260;
	public static final int note_close = 2131364261;
	public static final int note_desc = 2131364262;
	public static final int note_title = 2131364263;
	/**
	 * The nine notification_ fields cover 2131364264 to 2131364272 (0x9a8 to 0x9b0).
	 * notification_main_column and notification_main_column_container differ by one, since the
	 * shorter name is a prefix of the longer.
	 */
	public static final int notification_background = 2131364264;
	public static final int notification_bar_image = 2131364265;
	public static final int notification_container = 2131364266;
	public static final int notification_large_icon1 = 2131364267;
	public static final int notification_large_icon2 = 2131364268;
	public static final int notification_main_column = 2131364269;
	public static final int notification_main_column_container = 2131364270;
	public static final int notification_text = 2131364271;
	public static final int notification_title = 2131364272;
	/**
	 * The nov_ fields span 0x7f0a09b1 to 0x7f0a09dd, which is 45 values (0x2c plus one).
	 * nov_category_tv_name opens the group because 'c' sorts below 'e', 'h' and 'i'.
	 */
	public static final int nov_category_tv_name = 2131364273;
	public static final int nov_end_page_icd_title = 2131364274;
	public static final int nov_end_page_line_1 = 2131364275;
	public static final int nov_end_page_line_2 = 2131364276;
	public static final int nov_end_page_line_3 = 2131364277;
	public static final int nov_end_page_recycler = 2131364278;
	public static final int nov_end_page_tip_1 = 2131364279;
	public static final int nov_end_page_tip_2 = 2131364280;
	public static final int nov_end_page_top_layout = 2131364281;
	public static final int nov_home_error_view = 2131364282;
	public static final int nov_home_footer_status = 2131364283;
	public static final int nov_home_loading_view = 2131364284;
	public static final int nov_home_recycler_feed = 2131364285;
	public static final int nov_home_recycler_recommend = 2131364286;
	public static final int nov_home_refresh_layout = 2131364287;
	public static final int nov_home_scroller_layout = 2131364288;
	public static final int nov_home_tabs_layout = 2131364289;
	public static final int nov_home_top_offset = 2131364290;
	/**
	 * nov_item_endpage_ holds nine values from 0x9c3 (2131364291). The noimg_ variants fall
	 * between desc and status because 'n' sorts between 'd' and 's'.
	 */
	public static final int nov_item_endpage_category = 2131364291;
	public static final int nov_item_endpage_cover = 2131364292;
	public static final int nov_item_endpage_desc = 2131364293;
	public static final int nov_item_endpage_noimg_author = 2131364294;
	public static final int nov_item_endpage_noimg_category = 2131364295;
	public static final int nov_item_endpage_noimg_content = 2131364296;
	public static final int nov_item_endpage_noimg_title = 2131364297;
	public static final int nov_item_endpage_status = 2131364298;
	public static final int nov_item_endpage_title = 2131364299;
	/**
	 * nov_item_home_feed_ holds nine values from 2131364300 (0x9cc). It precedes home_rec_ because
	 * 'f' sorts below 'r'.
	 */
	public static final int nov_item_home_feed_category = 2131364300;
	public static final int nov_item_home_feed_cover = 2131364301;
	public static final int nov_item_home_feed_desc = 2131364302;
	public static final int nov_item_home_feed_noimg_box = 2131364303;
	public static final int nov_item_home_feed_noimg_category = 2131364304;
	public static final int nov_item_home_feed_noimg_content = 2131364305;
	public static final int nov_item_home_feed_noimg_title = 2131364306;
	public static final int nov_item_home_feed_status = 2131364307;
	public static final int nov_item_home_feed_title = 2131364308;
	/**
	 * nov_item_home_rec_ holds the last nine nov_ values, 2131364309 (0x9d5) to 2131364317
	 * (0x9dd). After it comes nowrap at 0x9de.
	 */
	public static final int nov_item_home_rec_category = 2131364309;
	public static final int nov_item_home_rec_cover = 2131364310;
	public static final int nov_item_home_rec_noimg_category = 2131364311;
	public static final int nov_item_home_rec_noimg_content = 2131364312;
	public static final int nov_item_home_rec_noimg_rank = 2131364313;
	public static final int nov_item_home_rec_noimg_title = 2131364314;
	public static final int nov_item_home_rec_rank = 2131364315;
	public static final int nov_item_home_rec_status = 2131364316;
	public static final int nov_item_home_rec_title = 2131364317;
	public static final int nowrap = 2131364318;
	/**
	 * npb_progress (0x7f0a09df) sorts after nowrap because 'p' (112) is above 'o' (111) at the
	 * second character. The number fields follow at 0x9e0 and 0x9e1.
	 */
	public static final int npb_progress = 2131364319;
	public static final int number = 2131364320;
	public static final int number_box = 2131364321;
	/**
	 * off, ok, okbt, on and one hold 2131364322 to 2131364326 (0x9e2 to 0x9e6). Each is its own
	 * value, so none of them can stand in for another in a switch or map key.
	 */
	public static final int off = 2131364322;
	public static final int ok = 2131364323;
	public static final int okbt = 2131364324;
	public static final int on = 2131364325;
	public static final int one = 2131364326;
	/**
	 * openIcon1 and openIcon2 (0x9e7, 0x9e8) come before open_red_packet because 'I' (73) sorts
	 * below '_' (95).
	 */
	public static final int openIcon1 = 2131364327;
	public static final int openIcon2 = 2131364328;
	public static final int open_red_packet = 2131364329;
	public static final int open_red_packet2 = 2131364330;
	/**
	 * The seven opos_mob_ fields run from 2131364331 (0x9eb) to 2131364337 (0x9f1). They follow
	 * open_ because "opo" beats "ope" at the third character.
	 */
	public static final int opos_mob_btn_video_close = 2131364331;
	public static final int opos_mob_btn_video_sound = 2131364332;
	public static final int opos_mob_txt_video_count = 2131364333;
	public static final int opos_mob_txt_video_left_split = 2131364334;
	public static final int opos_mob_txt_video_right_split = 2131364335;
	public static final int opos_mob_video_btn_vip = 2131364336;
	public static final int opos_mob_video_title_left = 2131364337;
	public static final int orders = 2131364338;
	public static final int ori_price = 2131364339;
	public static final int outer = 2131364340;
	public static final int outline = 2131364341;
	public static final int packed = 2131364342;
	/**
	 * packet_1 to packet_5 are consecutive, 2131364343 to 2131364347 (0x9f7 to 0x9fb). packet_n
	 * therefore equals packet_1 plus (n minus 1), but only while no name is ever inserted between
	 * them.
	 */
	public static final int packet_1 = 2131364343;
	public static final int packet_2 = 2131364344;
	public static final int packet_3 = 2131364345;
	public static final int packet_4 = 2131364346;
	public static final int packet_5 = 2131364347;
	/**
	 * page_1 and page_2 are 0x9fc and 0x9fd; page_turning_group follows at 0x9fe, since '_' sorts
	 * after '1' and '2' but before 't'.
	 */
	public static final int page_1 = 2131364348;
	public static final int page_2 = 2131364349;
	public static final int page_turning_group = 2131364350;
	/**
	 * page_turning_mode is 2131364351 (0x7f0a09ff); the next field, 2131364352, is 0x7f0a0a00. The
	 * low byte wraps from 0xff to 0x00 and carries into the next digit, which shows the decimal
	 * and hex forms moving together.
	 */
	public static final int page_turning_mode = 2131364351;
	public static final int page_turning_mode_simulation = 2131364352;
	public static final int page_turning_mode_sliding = 2131364353;
	public static final int page_turning_mode_translation = 2131364354;
	public static final int page_turning_mode_up_down = 2131364355;
	public static final int pager = 2131364356;
	public static final int parallax = 2131364357;
	/**
	 * parent (0x7f0a0a06), parentPanel, parent_block and parent_matrix are consecutive. 'P' (80)
	 * sorts below '_' (95), so parentPanel comes before parent_block.
	 */
	public static final int parent = 2131364358;
	public static final int parentPanel = 2131364359;
	public static final int parent_block = 2131364360;
	public static final int parent_matrix = 2131364361;
	public static final int password_toggle = 2131364362;
	public static final int peekHeight = 2131364363;
	/**
	 * percent, 2131364364 (0x7f0a0a0c), is the highest value in this run. No field in the class
	 * holds a value from 0x7f0a0a0d to 0x7f0a0bf7, so a number in that interval matches no name
	 * here.
	 */
	public static final int percent = 2131364364;
	/**
	 * ksad_splash_logo_container, 2131363915 (0x7f0a084b), is the lowest value in the class.
	 * 2131363915 minus 2131361792 is 2123, which is 0x84b. This run is written after the mtrl_
	 * run, yet its values all lie below it.
	 */
	public static final int ksad_splash_logo_container = 2131363915;
	public static final int ksad_splash_preload_left_tips = 2131363916;
	public static final int ksad_splash_preload_right_tips = 2131363917;
	public static final int ksad_splash_right_top_root = 2131363918;
	public static final int ksad_splash_root_container = 2131363919;
	public static final int ksad_splash_skip_left_view = 2131363920;
	public static final int ksad_splash_skip_right_view = 2131363921;
	/**
	 * ksad_splash_slideTouchView (0x852) precedes ksad_splash_slideView (0x853) because 'T' (84)
	 * sorts below 'V' (86). ksad_splash_slide_actiontext comes after both, because '_' is above
	 * every uppercase letter.
	 */
	public static final int ksad_splash_slideTouchView = 2131363922;
	public static final int ksad_splash_slideView = 2131363923;
	public static final int ksad_splash_slide_actiontext = 2131363924;
	public static final int ksad_splash_slide_title = 2131363925;
	public static final int ksad_splash_sound = 2131363926;
	public static final int ksad_splash_video_player = 2131363927;
	public static final int ksad_splash_webview_container = 2131363928;
	/**
	 * The three ksad_split_ fields start at 2131363929 (0x859). They follow ksad_splash_ because
	 * "spli" is greater than "spla".
	 */
	public static final int ksad_split_land_ad_feed_video = 2131363929;
	public static final int ksad_split_mini_close_btn = 2131363930;
	public static final int ksad_split_texture = 2131363931;
	/**
	 * ksad_status_tv is 0x85c (2131363932). The ksad_tf_, ksad_title and ksad_tk_ fields after it
	 * fill 0x85d to 0x862, ordered by their second letters f, i and k.
	 */
	public static final int ksad_status_tv = 2131363932;
	public static final int ksad_tf_h5_ad_desc = 2131363933;
	public static final int ksad_tf_h5_open_btn = 2131363934;
	public static final int ksad_title = 2131363935;
	public static final int ksad_tk_dialog_container = 2131363936;
	public static final int ksad_tk_root_container = 2131363937;
	public static final int ksad_tk_view = 2131363938;
	public static final int ksad_toast_view = 2131363939;
	/**
	 * ksad_top_flag_layout (0x864) follows ksad_toast_view because "top" beats "toa".
	 * ksad_total_count_down_text (0x868) comes after the ksad_top_ fields because "tot" beats
	 * "top".
	 */
	public static final int ksad_top_flag_layout = 2131363940;
	public static final int ksad_top_layout = 2131363941;
	public static final int ksad_top_left = 2131363942;
	public static final int ksad_top_toolbar_close_tip = 2131363943;
	public static final int ksad_total_count_down_text = 2131363944;
	/**
	 * The six ksad_tube_ fields run 2131363945 (0x869) to 2131363950 (0x86e).
	 * ksad_tube_profile_item_title_bar follows ksad_tube_profile_item_title because the shorter
	 * name is its prefix.
	 */
	public static final int ksad_tube_play_count = 2131363945;
	public static final int ksad_tube_profile_item_enter = 2131363946;
	public static final int ksad_tube_profile_item_enter_icon = 2131363947;
	public static final int ksad_tube_profile_item_root = 2131363948;
	public static final int ksad_tube_profile_item_title = 2131363949;
	public static final int ksad_tube_profile_item_title_bar = 2131363950;
	/**
	 * ksad_video_ is the largest group in this run: 49 values, 0x86f (2131363951) to 0x89f
	 * (2131363999). Its sub-groups keep the character order, for example app_, blur_, complete_,
	 * container and control_.
	 */
	public static final int ksad_video_app_tail_frame = 2131363951;
	public static final int ksad_video_blur_bg = 2131363952;
	public static final int ksad_video_complete_app_container = 2131363953;
	public static final int ksad_video_complete_app_icon = 2131363954;
	public static final int ksad_video_complete_h5_container = 2131363955;
	public static final int ksad_video_container = 2131363956;
	public static final int ksad_video_control_button = 2131363957;
	public static final int ksad_video_control_container = 2131363958;
	/**
	 * ksad_video_control_fullscreen is 2131363959 (0x877). Its _container and _title forms follow
	 * it directly, because a name with an appended suffix sorts right after its prefix unless
	 * another name lies between.
	 */
	public static final int ksad_video_control_fullscreen = 2131363959;
	public static final int ksad_video_control_fullscreen_container = 2131363960;
	public static final int ksad_video_control_fullscreen_title = 2131363961;
	public static final int ksad_video_control_play_button = 2131363962;
	public static final int ksad_video_control_play_duration = 2131363963;
	public static final int ksad_video_control_play_status = 2131363964;
	public static final int ksad_video_control_play_total = 2131363965;
	public static final int ksad_video_count_down = 2131363966;
	public static final int ksad_video_cover = 2131363967;
	public static final int ksad_video_cover_image = 2131363968;
	public static final int ksad_video_error_container = 2131363969;
	public static final int ksad_video_fail_tip = 2131363970;
	public static final int ksad_video_first_frame = 2131363971;
	public static final int ksad_video_first_frame_container = 2131363972;
	public static final int ksad_video_h5_tail_frame = 2131363973;
	public static final int ksad_video_immerse_text = 2131363974;
	public static final int ksad_video_immerse_text_container = 2131363975;
	public static final int ksad_video_network_unavailable = 2131363976;
	/**
	 * ksad_video_play_bar_app_landscape and _portrait (0x88d, 0x88e) come before
	 * ksad_video_play_bar_h5 because 'a' (97) sorts below 'h' (104).
	 */
	public static final int ksad_video_play_bar_app_landscape = 2131363977;
	public static final int ksad_video_play_bar_app_portrait = 2131363978;
	public static final int ksad_video_play_bar_h5 = 2131363979;
	public static final int ksad_video_player = 2131363980;
	public static final int ksad_video_progress = 2131363981;
	public static final int ksad_video_root_container = 2131363982;
	public static final int ksad_video_sound_switch = 2131363983;
	public static final int ksad_video_tail_frame = 2131363984;
	public static final int ksad_video_tail_frame_container = 2131363985;
	/**
	 * ksad_video_text_below is 0x892; the four text_below_action_ fields follow, and
	 * ksad_video_tf_logo at 0x897 sorts after them since "tf" beats "te".
	 */
	public static final int ksad_video_text_below = 2131363986;
	public static final int ksad_video_text_below_action_bar = 2131363987;
	public static final int ksad_video_text_below_action_icon = 2131363988;
	public static final int ksad_video_text_below_action_icon_layout = 2131363989;
	public static final int ksad_video_text_below_action_title = 2131363990;
	public static final int ksad_video_tf_logo = 2131363991;
	public static final int ksad_video_thumb_container = 2131363992;
	public static final int ksad_video_thumb_image = 2131363993;
	public static final int ksad_video_thumb_img = 2131363994;
	public static final int ksad_video_thumb_left = 2131363995;
	public static final int ksad_video_thumb_mid = 2131363996;
	public static final int ksad_video_thumb_right = 2131363997;
	/**
	 * ksad_video_webView (2131363998, 0x89e) and ksad_video_webview (2131363999, 0x89f) are two
	 * distinct fields whose names differ only in case. Java identifiers are case-sensitive, so a
	 * one-letter case change in a reference selects the other value and still compiles.
	 */
	public static final int ksad_video_webView = 2131363998;
	public static final int ksad_video_webview = 2131363999;
	/**
	 * The ksad_web_ fields start at 2131364000 (0x8a0) and follow ksad_video_ because 'w' (119)
	 * sorts above 'v' (118). There are fifteen of them, up to ksad_web_video_seek_bar at 0x8ae.
	 */
	public static final int ksad_web_bottom_card_webView = 2131364000;
	public static final int ksad_web_card_container = 2131364001;
	public static final int ksad_web_card_frame = 2131364002;
	public static final int ksad_web_card_webView = 2131364003;
	public static final int ksad_web_default_bottom_card_webView = 2131364004;
	public static final int ksad_web_download_container = 2131364005;
	public static final int ksad_web_download_progress = 2131364006;
	public static final int ksad_web_exit_intercept_negative_btn = 2131364007;
	public static final int ksad_web_exit_intercept_positive_btn = 2131364008;
	public static final int ksad_web_reward_task_layout = 2131364009;
	public static final int ksad_web_reward_task_text = 2131364010;
	public static final int ksad_web_tip_bar = 2131364011;
	public static final int ksad_web_tip_bar_textview = 2131364012;
	public static final int ksad_web_tip_close_btn = 2131364013;
	public static final int ksad_web_video_seek_bar = 2131364014;
	/**
	 * kwad_actionbar_des_text (0x8af) follows every ksad_ field, since "kw" beats "ks".
	 * kwad_actionbar_title takes the next value, 0x8b0.
	 */
	public static final int kwad_actionbar_des_text = 2131364015;
	public static final int kwad_actionbar_title = 2131364016;
	/**
	 * label_title (0x8b1) comes before labeled (0x8b2) because '_' (95) sorts below 'e' (101) at
	 * the sixth character, although label is the shared prefix.
	 */
	public static final int label_title = 2131364017;
	public static final int labeled = 2131364018;
	public static final int largeLabel = 2131364019;
	public static final int lastOne = 2131364020;
	public static final int lastPos = 2131364021;
	/**
	 * layoutRadius (2131364022, 0x8b6) and layoutScanImage precede layout_aspect_ratio because
	 * uppercase 'R' and 'S' sort below '_'. The layout_ fields then run to layout_scale_wheel at
	 * 0x8bc.
	 */
	public static final int layoutRadius = 2131364022;
	public static final int layoutScanImage = 2131364023;
	public static final int layout_aspect_ratio = 2131364024;
	public static final int layout_eye_protection = 2131364025;
	public static final int layout_pop_info = 2131364026;
	public static final int layout_rotate_wheel = 2131364027;
	public static final int layout_scale_wheel = 2131364028;
	/**
	 * left is 2131364029 (0x8bd); left_icon and left_to_right follow at 0x8be and 0x8bf. Field
	 * names that are ordinary words carry no behaviour of their own.
	 */
	public static final int left = 2131364029;
	public static final int left_icon = 2131364030;
	public static final int left_to_right = 2131364031;
	/**
	 * like (0x8c0) and its extended names likebox, likelayout, likelb, likerecv, likes and
	 * likestate run to 0x8c6. likes comes just before likestate because it is that name's prefix.
	 */
	public static final int like = 2131364032;
	public static final int likebox = 2131364033;
	public static final int likelayout = 2131364034;
	public static final int likelb = 2131364035;
	public static final int likerecv = 2131364036;
	public static final int likes = 2131364037;
	public static final int likestate = 2131364038;
	/**
	 * The lin_withdraw_ fields (0x8c7 to 0x8ca) sort before line because at the fourth character
	 * '_' (95) is below 'e' (101). lin_withdraw_type_2_box comes before lin_withdraw_type_wx since
	 * '2' is below 'w'.
	 */
	public static final int lin_withdraw_option = 2131364039;
	public static final int lin_withdraw_type_2 = 2131364040;
	public static final int lin_withdraw_type_2_box = 2131364041;
	public static final int lin_withdraw_type_wx = 2131364042;
	/**
	 * line is 2131364043 (0x8cb); line1 to line5 fill 0x8cc to 0x8d0, and line_1 is 2131364049
	 * (0x8d1). line1 and line_1 are different fields with different values, a frequent source of
	 * mix-ups.
	 */
	public static final int line = 2131364043;
	public static final int line1 = 2131364044;
	public static final int line2 = 2131364045;
	public static final int line3 = 2131364046;
	public static final int line4 = 2131364047;
	public static final int line5 = 2131364048;
	public static final int line_1 = 2131364049;
	public static final int line_2 = 2131364050;
	public static final int line_3 = 2131364051;
	public static final int line_bottom = 2131364052;
	public static final int line_eye_protection = 2131364053;
	public static final int line_more_settings = 2131364054;
	public static final int line_top = 2131364055;
	/**
	 * linearLayout (2131364056) and linear_layout (2131364057) are separate IDs. Only the
	 * underscore and case differ, so a misspelt reference compiles and quietly uses the wrong view
	 * ID.
	 */
	public static final int linearLayout = 2131364056;
	public static final int linear_layout = 2131364057;
	/**
	 * list, listMode, list_item and list_menu hold 0x8da to 0x8dd; 'M' (77) sorts below '_', which
	 * places listMode second.
	 */
	public static final int list = 2131364058;
	public static final int listMode = 2131364059;
	public static final int list_item = 2131364060;
	public static final int list_menu = 2131364061;
	public static final int live = 2131364062;
	public static final int live_image = 2131364063;
	public static final int live_progress_cancel = 2131364064;
	public static final int live_tag_layout = 2131364065;
	/**
	 * The thirty ll_ fields run from 2131364066 (0x8e2) to ll_yuanbao, 2131364095 (0x8ff). ll_1
	 * and ll_2 lead, because digits (48 to 57) sort below all letters.
	 */
	public static final int ll_1 = 2131364066;
	public static final int ll_2 = 2131364067;
	public static final int ll_back = 2131364068;
	public static final int ll_balance = 2131364069;
	public static final int ll_barrage = 2131364070;
	public static final int ll_bonus = 2131364071;
	public static final int ll_bottom_root = 2131364072;
	public static final int ll_center_root = 2131364073;
	public static final int ll_coin = 2131364074;
	public static final int ll_container = 2131364075;
	public static final int ll_content = 2131364076;
	public static final int ll_content_container = 2131364077;
	public static final int ll_count_box = 2131364078;
	public static final int ll_description_parent = 2131364079;
	public static final int ll_download = 2131364080;
	public static final int ll_drama_title = 2131364081;
	public static final int ll_dy_loading = 2131364082;
	public static final int ll_hot = 2131364083;
	public static final int ll_money = 2131364084;
	public static final int ll_money_sign3 = 2131364085;
	public static final int ll_more = 2131364086;
	public static final int ll_pay = 2131364087;
	public static final int ll_play_menu = 2131364088;
	public static final int ll_play_num = 2131364089;
	public static final int ll_red_bg = 2131364090;
	public static final int ll_root = 2131364091;
	public static final int ll_tag = 2131364092;
	public static final int ll_user_info = 2131364093;
	public static final int ll_withdraw = 2131364094;
	public static final int ll_yuanbao = 2131364095;
	/**
	 * loadImageView is 2131364096, exactly 0x7f0a0900. The step from ll_yuanbao at 0x8ff carries
	 * through two hex digits, yet in decimal the step is still one.
	 */
	public static final int loadImageView = 2131364096;
	public static final int loadImageView2 = 2131364097;
	public static final int load_more_load_complete_view = 2131364098;
	public static final int load_more_load_end_view = 2131364099;
	public static final int load_more_load_fail_view = 2131364100;
	public static final int load_more_loading_view = 2131364101;
	/**
	 * loading (0x906) follows the load_more_ fields because, after "load", '_' (95) sorts below
	 * 'i' (105). loading1 and the loading_ names follow it in turn.
	 */
	public static final int loading = 2131364102;
	public static final int loading1 = 2131364103;
	public static final int loading_btn_loading = 2131364104;
	public static final int loading_btn_text = 2131364105;
	public static final int loading_progress = 2131364106;
	public static final int loading_text = 2131364107;
	public static final int loading_view = 2131364108;
	/**
	 * loadview (0x90d) sorts after loading_view because 'v' is above 'i' at the fifth character.
	 * It is a different field from loading_view.
	 */
	public static final int loadview = 2131364109;
	public static final int lock = 2131364110;
	public static final int locked = 2131364111;
	/**
	 * login is 2131364112 (0x910); loginDevice, login_entry, login_layout and login_title follow,
	 * and logs comes after all of them, because "logs" beats "logi".
	 */
	public static final int login = 2131364112;
	public static final int loginDevice = 2131364113;
	public static final int login_entry = 2131364114;
	public static final int login_layout = 2131364115;
	public static final int login_title = 2131364116;
	public static final int logs = 2131364117;
	/**
	 * lottie_layer_name (0x916) sorts after logs because "lot" beats "log". The lv_ fields follow
	 * at 0x917 to 0x919, since 'v' sorts above 'o'.
	 */
	public static final int lottie_layer_name = 2131364118;
	public static final int lv_box = 2131364119;
	public static final int lv_dislike_custom = 2131364120;
	public static final int lv_text = 2131364121;
	/**
	 * The nine ly_ fields cover 2131364122 (0x91a) to 2131364130 (0x922). ly_one_price_v2 follows
	 * ly_one_price directly because the shorter name is its prefix.
	 */
	public static final int ly_alipay = 2131364122;
	public static final int ly_body = 2131364123;
	public static final int ly_buy = 2131364124;
	public static final int ly_count_down = 2131364125;
	public static final int ly_one_price = 2131364126;
	public static final int ly_one_price_v2 = 2131364127;
	public static final int ly_package = 2131364128;
	public static final int ly_price = 2131364129;
	public static final int ly_wechat = 2131364130;
	/**
	 * magical (2131364131, 0x923) opens the m names of this run. main and the main_bottom_ fields
	 * follow, and main_content at 0x92a comes after main_bottom_tab_my, because 'c' sorts above
	 * 'b'.
	 */
	public static final int magical = 2131364131;
	public static final int main = 2131364132;
	public static final int main_bottom_divider = 2131364133;
	public static final int main_bottom_layout = 2131364134;
	/**
	 * main_bottom_tab_get_money, main_bottom_tab_home and main_bottom_tab_my are 0x927, 0x928 and
	 * 0x929. Their order follows the letters g, h and m, not any order of tabs.
	 */
	public static final int main_bottom_tab_get_money = 2131364135;
	public static final int main_bottom_tab_home = 2131364136;
	public static final int main_bottom_tab_my = 2131364137;
	public static final int main_content = 2131364138;
	public static final int manage_members = 2131364139;
	public static final int margin_view = 2131364140;
	public static final int masked = 2131364141;
	public static final int matrix = 2131364142;
	/**
	 * media_actions and media_controller_compat_view_tag (0x92f, 0x930) precede member_text
	 * because "med" sorts below "mem".
	 */
	public static final int media_actions = 2131364143;
	public static final int media_controller_compat_view_tag = 2131364144;
	public static final int member_text = 2131364145;
	public static final int members = 2131364146;
	/**
	 * The seven menu_ fields run from 2131364147 (0x933) to menu_ok at 0x939.
	 * menu_nav_bottom_layout precedes menu_nav_top_layout because 'b' is below 't'.
	 */
	public static final int menu_crop = 2131364147;
	public static final int menu_dialog_content = 2131364148;
	public static final int menu_layout = 2131364149;
	public static final int menu_loader = 2131364150;
	public static final int menu_nav_bottom_layout = 2131364151;
	public static final int menu_nav_top_layout = 2131364152;
	public static final int menu_ok = 2131364153;
	/**
	 * message (0x93a) leads messageImg, message_box, message_tv, messagelayout, messagelist and
	 * messages. 'I' sorts below '_', which in turn sorts below the lowercase 'l' and 's', and that
	 * fixes this order.
	 */
	public static final int message = 2131364154;
	public static final int messageImg = 2131364155;
	public static final int message_box = 2131364156;
	public static final int message_tv = 2131364157;
	public static final int messagelayout = 2131364158;
	public static final int messagelist = 2131364159;
	public static final int messages = 2131364160;
	public static final int method = 2131364161;
	public static final int microphone = 2131364162;
	public static final int microphone_img = 2131364163;
	/**
	 * middle (0x944) precedes mini (0x945) because "mid" sorts below "min". The mobile fields
	 * follow, as 'o' is above 'i'.
	 */
	public static final int middle = 2131364164;
	public static final int mini = 2131364165;
	public static final int mobile = 2131364166;
	public static final int mobile_navigation = 2131364167;
	/**
	 * money is 2131364168 (0x948); money_ic, money_income_back, money_note and money_tv follow.
	 * monospace comes after them at 0x94d because "mono" beats "mone".
	 */
	public static final int money = 2131364168;
	public static final int money_ic = 2131364169;
	public static final int money_income_back = 2131364170;
	public static final int money_note = 2131364171;
	public static final int money_tv = 2131364172;
	public static final int monospace = 2131364173;
	/**
	 * The six month_ fields run 0x94e to 0x953 and sort after monospace because "mont" beats
	 * "mono". month_navigation_next precedes month_navigation_previous because 'n' is below 'p'.
	 */
	public static final int month_grid = 2131364174;
	public static final int month_navigation_bar = 2131364175;
	public static final int month_navigation_fragment_toggle = 2131364176;
	public static final int month_navigation_next = 2131364177;
	public static final int month_navigation_previous = 2131364178;
	public static final int month_title = 2131364179;
	/**
	 * The more group runs 0x954 to 0x959. more_button and more_button_layout keep prefix order;
	 * more_group comes last because 'g' is above 'b'.
	 */
	public static final int more = 2131364180;
	public static final int more_box = 2131364181;
	public static final int more_btn = 2131364182;
	public static final int more_button = 2131364183;
	public static final int more_button_layout = 2131364184;
	public static final int more_group = 2131364185;
	/**
	 * msg_triangle, 2131364186 (0x95a), ends this run. The mtrl_ run written first starts at
	 * 2131364187, so together the two decimal runs form one unbroken span from 0x84b to 0xa0c.
	 */
	public static final int msg_triangle = 2131364186;

  /**
   * The hex run begins at 0x7f0a0bf8, which is 2131364856 in decimal (0x7f0a0000 plus 3064). Hex
   * and decimal literals give the same int type; the leading byte 0x7f keeps the top bit clear, so
   * every value stays positive.
   */
  public static final int textStart = 0x7f0a0bf8;

  public static final int textTip = 0x7f0a0bf9;

  public static final int textView = 0x7f0a0bfa;

  public static final int textView2 = 0x7f0a0bfb;

  public static final int textView3 = 0x7f0a0bfc;

  public static final int textView4 = 0x7f0a0bfd;

  public static final int textView5 = 0x7f0a0bfe;

  /**
   * textView6 is 0x7f0a0bff; textWechat, two lines down, is 0x7f0a0c00 (2131364864). The textView
   * to textView6 fields are consecutive, so textViewN is textView plus (N minus 1) for N from 2 to
   * 6.
   */
  public static final int textView6 = 0x7f0a0bff;

  public static final int textWechat = 0x7f0a0c00;

  public static final int textWechatContainer = 0x7f0a0c01;

  /**
   * text_box (0xc02) follows textWechatContainer because 'W' (87) sorts below '_' (95). The text_
   * names with underscores then take 0xc02 to 0xc11.
   */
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

  public static final int text_tip = 0x7f0a0c0e;

  public static final int text_view_crop = 0x7f0a0c0f;

  public static final int text_view_rotate = 0x7f0a0c10;

  public static final int text_view_scale = 0x7f0a0c11;

  /**
   * The six textinput_ fields (0xc12 to 0xc17) follow text_view_scale because, after "text", '_'
   * sorts below 'i'. texts_area and texture_view come next, in that order, since 's' is below 'u'.
   */
  public static final int textinput_counter = 0x7f0a0c12;

  public static final int textinput_error = 0x7f0a0c13;

  public static final int textinput_helper_text = 0x7f0a0c14;

  public static final int textinput_placeholder = 0x7f0a0c15;

  public static final int textinput_prefix_text = 0x7f0a0c16;

  public static final int textinput_suffix_text = 0x7f0a0c17;

  public static final int texts_area = 0x7f0a0c18;

  public static final int texture_view = 0x7f0a0c19;

  /**
   * The theme_ fields are 0xc1a to 0xc1f (2131364890 to 2131364895): black, blue, green, group,
   * white, yellow. Their order comes from the letters of their names; the values carry no other
   * meaning.
   */
  public static final int theme_black = 0x7f0a0c1a;

  public static final int theme_blue = 0x7f0a0c1b;

  public static final int theme_green = 0x7f0a0c1c;

  public static final int theme_group = 0x7f0a0c1d;

  public static final int theme_white = 0x7f0a0c1e;

  public static final int theme_yellow = 0x7f0a0c1f;

  /**
   * ticket, time, timeText, timer and timer_text hold 0xc20 to 0xc24. timeText comes before timer
   * because 'T' (84) sorts below 'r' (114).
   */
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

  /**
   * title is 0x7f0a0c2a (2131364906); title0 to title4 are 0xc2b to 0xc2f. titleDividerNoCustom
   * and titleImg follow, and the title_ names after that, because digits sort below uppercase
   * letters and uppercase below '_'.
   */
  public static final int title = 0x7f0a0c2a;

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

  /**
   * today_gold, today_gold_container, today_read and today_read_container take 0xc3a to 0xc3d,
   * with each _container directly after its prefix.
   */
  public static final int today_gold = 0x7f0a0c3a;

  public static final int today_gold_container = 0x7f0a0c3b;

  public static final int today_read = 0x7f0a0c3c;

  public static final int today_read_container = 0x7f0a0c3d;

  /**
   * toolBar (0xc3e, 2131364926) and toolbar (0xc3f, 2131364927) differ only in case and hold
   * different values. 'B' (66) sorts below 'b' (98), which puts toolBar first.
   */
  public static final int toolBar = 0x7f0a0c3e;

  public static final int toolbar = 0x7f0a0c3f;

  public static final int toolbar_title = 0x7f0a0c40;

  public static final int tools = 0x7f0a0c41;

  public static final int tools_box = 0x7f0a0c42;

  /**
   * top is 0xc43; topPanel precedes the top_ fields because 'P' sorts below '_'. top_status_bar at
   * 0xc52 and top_to_bottom at 0xc53 close the group.
   */
  public static final int top = 0x7f0a0c43;

  public static final int topPanel = 0x7f0a0c44;

  /**
   * The top_ fields from 0xc45 to 0xc50 come in four sets of three (iv, ll, view) for advertiser,
   * compliance, dsa and feedback. Inside each set the letters i, l and v fix the order.
   */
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

  /**
   * total (0xc54), total_chapters and total_income are consecutive, and touch_outside and touch_up
   * follow because "tou" beats "tot".
   */
  public static final int total = 0x7f0a0c54;

  public static final int total_chapters = 0x7f0a0c55;

  public static final int total_income = 0x7f0a0c56;

  public static final int touch_outside = 0x7f0a0c57;

  public static final int touch_up = 0x7f0a0c58;

  /**
   * The five transition_ fields hold 0xc59 to 0xc5d. transition_scene_layoutid_cache comes before
   * transition_transform because 's' is below 't'.
   */
  public static final int transition_current_scene = 0x7f0a0c59;

  public static final int transition_layout_save = 0x7f0a0c5a;

  public static final int transition_position = 0x7f0a0c5b;

  public static final int transition_scene_layoutid_cache = 0x7f0a0c5c;

  public static final int transition_transform = 0x7f0a0c5d;

  /**
   * The twelve tt_appdownloader_ fields run from 0x7f0a0c5e (2131364958) to 0x7f0a0c69. They sort
   * before every ttdp_ name because, after "tt", '_' (95) sorts below 'd' (100).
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
   * The three tt_mediation_ fields are 0xc6a to 0xc6c and follow tt_appdownloader_ because 'm' is
   * above 'a'.
   */
  public static final int tt_mediation_gdt_developer_view_logo_tag_key = 0x7f0a0c6a;

  public static final int tt_mediation_gdt_developer_view_root_tag_key = 0x7f0a0c6b;

  public static final int tt_mediation_gdt_developer_view_tag_key = 0x7f0a0c6c;

  /**
   * ttdp_arrow, 0x7f0a0c6d (2131364973), starts the largest group in the class: 490 ttdp_ fields
   * up to ttdp_word_layout at 0xe56 (0xe56 minus 0xc6d is 489, plus one).
   */
  public static final int ttdp_arrow = 0x7f0a0c6d;

  /**
   * The 28 ttdp_author2_ fields (0xc6e to 0xc89) come before ttdp_author_browser (0xc8a) because
   * '2' (50) sorts below '_' (95).
   */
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

  /**
   * ttdp_back, ttdp_back_image_layout and ttdp_back_in_title_bar are 0xc91 to 0xc93.
   * ttdp_back_image_layout sorts before ttdp_back_in_title_bar because "im" is below "in".
   */
  public static final int ttdp_back = 0x7f0a0c91;

  public static final int ttdp_back_image_layout = 0x7f0a0c92;

  public static final int ttdp_back_in_title_bar = 0x7f0a0c93;

  public static final int ttdp_background_shake_view = 0x7f0a0c94;

  /**
   * The ttdp_banner fields take 0xc95 to 0xc9c; ttdp_banner_title and ttdp_banner_title_layout sit
   * next to each other because of prefix order.
   */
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

  /**
   * The seven ttdp_compliance_ fields run from 0xca6 (2131364998) to 0xcac. They follow
   * ttdp_comment because "comp" beats "comm".
   */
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

  /**
   * The ttdp_detail_text_ fields span 0xcb2 to 0xcbf. The _status, _status_error and
   * _status_loading forms are three separate consecutive values.
   */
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

  /**
   * The ttdp_detail_video_ fields span 0xcc0 to 0xcd4 and follow ttdp_detail_text_ because 'v'
   * sorts above 't'.
   */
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

  /**
   * The nine ttdp_dislike_ fields run 0xcd6 to 0xcde; the four ttdp_dislike_no_dislike_ forms sit
   * between main_layout and top_arrow because 'n' lies between 'm' and 't'.
   */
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

  /**
   * The four ttdp_draw_ad_coupon_ fields are 0xce3 to 0xce6, followed by
   * ttdp_draw_ad_permission_title at 0xce7.
   */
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

  /**
   * ttdp_draw_item_ad_ starts at 0xcfb with ttdp_draw_item_ad_avatar, and its comment fields
   * follow because 'c' sorts above 'a'.
   */
  public static final int ttdp_draw_item_ad_avatar = 0x7f0a0cfb;

  public static final int ttdp_draw_item_ad_comm_content_layout = 0x7f0a0cfc;

  public static final int ttdp_draw_item_ad_comm_layout = 0x7f0a0cfd;

  public static final int ttdp_draw_item_ad_comment = 0x7f0a0cfe;

  public static final int ttdp_draw_item_ad_comment_icon = 0x7f0a0cff;

  /**
   * ttdp_draw_item_ad_control_layout is 0x7f0a0d00 (2131365120); the field before it is 0xcff. The
   * carry into the third hex digit does not break the one-step run.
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

  /**
   * ttdp_draw_item_avatar (0xd10) follows ttdp_draw_item_ad_share_icon because, after
   * "ttdp_draw_item_a", 'd' sorts below 'v'.
   */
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

  /**
   * The ttdp_draw_item_video_ad_ fields span 0xd33 to 0xd4a. big_card1_layout comes before
   * big_card_layout because '1' sorts below '_'.
   */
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

  /**
   * ttdp_draw_linebar_line_below and ttdp_draw_linebar_line_up are 0xd4b and 0xd4c; they follow
   * every ttdp_draw_item_ field because 'l' is above 'i'.
   */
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

  /**
   * The three ttdp_empty_content_ fields are 0xd65 to 0xd67. hint1 and hint2 come before icon
   * because digits sort below letters.
   */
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

  public static final int ttdp_finger = 0x7f0a0d73;

  /**
   * ttdp_follow_no_data_go is 0x7f0a0d74 (2131365236). The next field, in a denser layout, is
   * 0xd75, so the run continues without a gap across the change in spacing.
   */
  public static final int ttdp_follow_no_data_go = 0x7f0a0d74;
	public static final int ttdp_follow_step1_content = 0x7f0a0d75;
	public static final int ttdp_footer_status = 0x7f0a0d76;
	public static final int ttdp_footer_text = 0x7f0a0d77;
	public static final int ttdp_fragment_container = 0x7f0a0d78;
	public static final int ttdp_gesture_effect = 0x7f0a0d79;
	public static final int ttdp_got_it = 0x7f0a0d7a;
	public static final int ttdp_grid_error_view = 0x7f0a0d7b;
	/**
	 * The ttdp_grid_item_ fields run 0xd7c to 0xd8a. ttdp_grid_item_price and
	 * ttdp_grid_item_price_ll are consecutive, and ttdp_grid_item_sales follows because 's' is
	 * above 'p'.
	 */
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
	/**
	 * The seven ttdp_layer_bottom_ fields (0xda1 to 0xda7) come before the ttdp_layer_error_
	 * fields because 'b' sorts below 'e'.
	 */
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
	/**
	 * The ttdp_live_ fields span 0xdb2 to 0xdbc. ttdp_live_card_rv follows
	 * ttdp_live_card_refresh_layout because "rv" beats "re".
	 */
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
	/**
	 * ttdp_news_big_image is 0x7f0a0dc3 (2131365315). The ttdp_news_ group runs to
	 * ttdp_news_vp_content at 0xdee, 44 values in total.
	 */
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
	/**
	 * ttdp_news_three_image1 to ttdp_news_three_image3 are 0xde7 to 0xde9. They sort after
	 * ttdp_news_tab_channel because 'h' is above 'a' at the second letter of "three".
	 */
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
	public static final int ttdp_refresh_layout = 0x7f0a0dff;
	/**
	 * The thirteen ttdp_report_ fields span 0xe00 to 0xe0c. ttdp_report_original_link_layout comes
	 * directly after ttdp_report_original_link because of prefix order.
	 */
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
	/**
	 * The ttdp_video_card_ fields run 0xe33 to 0xe3c; ttdp_video_card_title_layout precedes
	 * ttdp_video_card_title_tv because 'l' sorts below 't'.
	 */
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
	/**
	 * The eleven ttdp_video_single_card_ fields span 0xe40 to 0xe4a. The five news_ variants sit
	 * between iv and play because 'n' lies between 'i' and 'p'.
	 */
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
	 * ttlive (0xe57) and ttlive_image (0xe58) follow every ttdp_ field because 'l' sorts above 'd'
	 * at the third character.
	 */
	public static final int ttlive = 0x7f0a0e57;
	public static final int ttlive_image = 0x7f0a0e58;
	/**
	 * ttpd_author2_draw_mix_layout is 0xe59, spelled ttpd and not ttdp, so it sorts after ttlive;
	 * it is not part of the ttdp_ block.
	 */
	public static final int ttpd_author2_draw_mix_layout = 0x7f0a0e59;
	/**
	 * tv is 0x7f0a0e5a (2131365466). tvCamera and the other camel-case tv names come next, then
	 * the tv_ names, because uppercase letters sort below '_'.
	 */
	public static final int tv = 0x7f0a0e5a;
	public static final int tvCamera = 0x7f0a0e5b;
	public static final int tvCheck = 0x7f0a0e5c;
	public static final int tvContent = 0x7f0a0e5d;
	public static final int tvNumber = 0x7f0a0e5e;
	public static final int tvShowAmount = 0x7f0a0e5f;
	public static final int tvTitle = 0x7f0a0e60;
	/**
	 * tv_1_1 and tv_1_2 (0xe61, 0xe62) sort before tv_1_day because digits come before letters.
	 * tv_2_day then follows at 0xe66.
	 */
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
	/**
	 * tv_account (0xe6c) comes after tv_5_day because every letter sorts above every digit;
	 * tv_account_name follows directly.
	 */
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
	/**
	 * tv_bt (0xe96), tv_bt_1 and tv_bt_2, then tv_bt_bg and the other tv_bt_ letter forms up to
	 * tv_bt_text at 0xe9e: digit suffixes lead, letter suffixes follow.
	 */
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
	public static final int tv_desc1 = 0x7f0a0eba;
	public static final int tv_desc2 = 0x7f0a0ebb;
	public static final int tv_desc_1 = 0x7f0a0ebc;
	public static final int tv_desc_2 = 0x7f0a0ebd;
	/**
	 * The tv_dialog_ fields span 0xebe to 0xece. tv_dialog_title and tv_dialog_title_2 are
	 * consecutive, and tv_dialog_top_title follows because 'o' is above 'i'.
	 */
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
	/**
	 * tv_gold is 0xee6. tv_gold_double, _got, _tips, _to_money and _unit follow in letter order
	 * and end at 0xeeb.
	 */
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
	/**
	 * The tv_item_ fields start at tv_item (0xef9). tv_item_close and tv_item_close_2 are
	 * consecutive, and tv_item_time precedes tv_item_time_1 by prefix order.
	 */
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

    /**
     * tv_item_title_1 is 0x7f0a0f0e (2131365646), one above tv_item_title at 0xf0d. The change in
     * indentation on this line has no effect on the values.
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
    /**
     * tv_money is 0xf24, and tv_money_1 to tv_money_5 are 0xf25 to 0xf29, so tv_money_n equals
     * tv_money plus n for n from 1 to 5.
     */
    public static final int tv_money = 0x7f0a0f24;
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
    /**
     * tv_money_unit_1 to tv_money_unit_5 are 0xf30 to 0xf34, following tv_money_unit at 0xf2f.
     * Only the position in the name order ties each number to its suffix.
     */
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
    public static final int tv_shape_1 = 0x7f0a0f7c;
    public static final int tv_shape_3 = 0x7f0a0f7d;
    public static final int tv_shortcut_settings = 0x7f0a0f7e;
    public static final int tv_shortcut_settings_more_info = 0x7f0a0f7f;
    /**
     * The five tv_sign_ fields run 0xf80 to 0xf84 (bt, desc, rules, tips, title). tv_start_search
     * follows because "st" beats "si".
     */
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
    /**
     * tv_time (0xf94), tv_time_hour, tv_time_minute and tv_time_second, then tv_time_tag_1 and
     * tv_time_tag_2: the letters h, m, s and t fix this order.
     */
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
    /**
     * tv_withdraw is 0xfc4 (2131365828). Its extended names, which run to
     * tv_withdraw_yuanbao_hint_title, take 0xfc5 to 0xfe0 in letter order; tv_withdraw_2_name is
     * first because '2' sorts below every letter.
     */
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
    /**
     * The nine tv_yuanbao fields run 0xfe5 to 0xfed. They end the tv_ names, and tvday1 follows
     * because '_' (95) sorts below 'd' (100).
     */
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
     * tvday1, tvday1gold and tvday1step are 0xfee to 0xff0. Each day takes three values, so tvdayN
     * equals 0xfee plus 3 times (N minus 1); for N equal to 7 that gives 0xfee plus 18, which is
     * 0x1000.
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
     * tvday7 is 0x7f0a1000, 2131365888 in decimal. It is the first value whose low half needs four
     * hex digits; the values after it keep that width.
     */
    public static final int tvday7 = 0x7f0a1000;
    public static final int tvday7gold = 0x7f0a1001;
    public static final int tvday7step = 0x7f0a1002;
    /**
     * tvimg1 to tvimg9 are 0x1003 to 0x100b, so tvimgN is 0x1002 plus N. A name such as tvimg10
     * would sort between tvimg1 and tvimg2, because a digit string sorts by character and not by
     * number.
     */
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
     * txCount (0x100d) precedes txcomment (0x100e) because 'C' (67) sorts below 'c' (99). The two
     * names differ in case as well as spelling.
     */
    public static final int txCount = 0x7f0a100d;
    public static final int txcomment = 0x7f0a100e;
    public static final int txdislike = 0x7f0a100f;
    public static final int txfollowed = 0x7f0a1010;
    public static final int txfollowers = 0x7f0a1011;
    public static final int txlike = 0x7f0a1012;
    public static final int txlikes = 0x7f0a1013;
    /**
     * The eight txt_ fields span 0x1014 to 0x101b and follow txlikes because 't' sorts above 'l'
     * at the third character.
     */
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
    /**
     * ucrop is 0x7f0a1020 (2131365920). ucrop_frame, ucrop_multiple and ucrop_photobox follow as
     * the next three values.
     */
    public static final int ucrop = 0x7f0a1020;
    public static final int ucrop_frame = 0x7f0a1021;
    public static final int ucrop_multiple = 0x7f0a1022;
    public static final int ucrop_photobox = 0x7f0a1023;
    public static final int uid = 0x7f0a1024;
    /**
     * unFollow (0x1025) comes before unchecked (0x1026) because 'F' (70) sorts below 'c' (99). The
     * un names then run in letter order up to unselected_name at 0x102d.
     */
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
    /**
     * useLogo (0x1039) precedes used because 'L' (76) sorts below 'd' (100). userId and userIdV1
     * come before user_flag because 'I' sorts below '_'.
     */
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
    /**
     * video is 0x1045. videoInfo, videoMainView, videoTime and videoView take 0x1046 to 0x1049,
     * the video_ names follow, and videorecylervidew (0x1050) sorts after video_view because 'r'
     * is above '_'.
     */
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
    /**
     * video_view (0x104f) and videoView (0x1049) are separate IDs six apart. Their names differ by
     * an underscore and one letter's case, so the wrong one compiles without complaint.
     */
    public static final int video_view = 0x7f0a104f;
    public static final int videorecylervidew = 0x7f0a1050;
    public static final int videos = 0x7f0a1051;
    /**
     * view is 0x1052 (2131365970). view4 and viewBorder come before view_1, because '4' and 'B'
     * both sort below '_'; viewpager (0x1075) follows every view_ field because 'p' is above '_'.
     */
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
     * view_tree_lifecycle_owner, view_tree_saved_state_registry_owner and
     * view_tree_view_model_store_owner are 0x1071 to 0x1073. Like all fields here, they are plain
     * ints and are not tied to any object.
     */
    public static final int view_tree_lifecycle_owner = 0x7f0a1071;
    public static final int view_tree_saved_state_registry_owner = 0x7f0a1072;
    public static final int view_tree_view_model_store_owner = 0x7f0a1073;
    public static final int view_withdraw_bg = 0x7f0a1074;
    public static final int viewpager = 0x7f0a1075;
    public static final int vip_status = 0x7f0a1076;
    public static final int visible = 0x7f0a1077;
    public static final int visible_removing_fragment_view_tag = 0x7f0a1078;
    public static final int voice_input = 0x7f0a1079;
    public static final int voice_playing = 0x7f0a107a;
    public static final int vp_main = 0x7f0a107b;
    public static final int vv_divider = 0x7f0a107c;
    /**
     * The six vw_new_scratch_ fields (0x107d to 0x1082) come before every vw_scratch_ field
     * because 'n' sorts below 's'.
     */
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
    /**
     * vw_scratch_game_cells is 0x1091, and cells_1_1 to cells_2_3 are 0x1092 to 0x1097. The grid
     * position (row r, column c, each starting at 1) maps to 0x1091 plus 3 times (r minus 1) plus
     * c, so cells_2_3 is 0x1091 plus 6.
     */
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
    /**
     * webView (0x10a6, 2131366054), webView1 and webView2 are consecutive; web_item follows
     * because 'V' sorts below '_', and webviewFragment follows that because lowercase 'v' sorts
     * above '_'.
     */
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
    /**
     * widget41_copy, widget49 and widget55 are 0x10b1 to 0x10b3. They sort character by character:
     * '1' is below '9' at the seventh position, and '4' is below '5' at the sixth.
     */
    public static final int widget41_copy = 0x7f0a10b1;
    public static final int widget49 = 0x7f0a10b2;
    public static final int widget55 = 0x7f0a10b3;
    public static final int window_image_content = 0x7f0a10b4;
    public static final int window_image_progress = 0x7f0a10b5;
    /**
     * withDrawLayout, withDrawText and withText (0x10b6 to 0x10b8) come before withdraw because
     * uppercase letters sort below lowercase 'd'.
     */
    public static final int withDrawLayout = 0x7f0a10b6;
    public static final int withDrawText = 0x7f0a10b7;
    public static final int withText = 0x7f0a10b8;
    public static final int withdraw = 0x7f0a10b9;
    public static final int withdrawTimer = 0x7f0a10ba;
    public static final int withdrawView = 0x7f0a10bb;
    /**
     * The withdraw_ fields span 0x10bc to 0x10c6; withdrawbt (0x10c7) follows them because '_'
     * sorts below 'b', and withinBounds comes next because "withi" beats "withd".
     */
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
    /**
     * wrap (0x10cb), wrap_content and wrap_reverse come before wrapper_controls because '_' (95)
     * sorts below 'p' (112) at the fifth character.
     */
    public static final int wrap = 0x7f0a10cb;
    public static final int wrap_content = 0x7f0a10cc;
    public static final int wrap_reverse = 0x7f0a10cd;
    public static final int wrapper_controls = 0x7f0a10ce;
    public static final int wrapper_reset_rotate = 0x7f0a10cf;
    public static final int wrapper_rotate_by_angle = 0x7f0a10d0;
    public static final int wrapper_states = 0x7f0a10d1;
    /**
     * xpopup_divider, xpopup_divider1 and xpopup_divider2 are 0x10d2 to 0x10d4; the bare name
     * comes first because it is a prefix of the other two.
     */
    public static final int xpopup_divider = 0x7f0a10d2;
    public static final int xpopup_divider1 = 0x7f0a10d3;
    public static final int xpopup_divider2 = 0x7f0a10d4;
    public static final int zero_corner_chip = 0x7f0a10d5;
    /**
     * zoom is the highest value in the class, 0x7f0a10d6 or 2131366102. That is 16117545 below
     * Integer.MAX_VALUE, so every field is a positive int, and sorting or comparing these IDs
     * never meets a sign change.
     */
    public static final int zoom = 0x7f0a10d6;

    /**
     * Private and empty, so no code outside the class can create an instance. Because the class is
     * also final, the static fields are its only use.
     */
    private R$id() {
    }
}
