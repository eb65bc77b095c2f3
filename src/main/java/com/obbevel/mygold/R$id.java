package com.obbevel.mygold;

/**
 * Holds one int constant per view ID name in the app build, for calls such as findViewById. Each
 * field is static final with a constant initializer, so javac copies the number into every class
 * that reads it rather than reading this field at run time. If a value here changes, classes
 * compiled against the old number keep using it until they are rebuilt, and that number may then
 * name a different view or none. All 450 values form one unbroken run from 2131363915 to
 * 2131364364 with no repeats, so every name maps to its own ID.
 */
public final class R$id {
	/**
	 * Read in hex, each value splits into a package byte, a type byte and a 16-bit entry index.
	 * For example, 2131364187 is 0x7F0A095B: package 0x7F, type 0x0A, entry 0x095B (2395). Every
	 * value in this class shares the 0x7F0A prefix, so they all belong to one resource type. 0x7F
	 * is the package byte Android gives to the app's own resources.
	 */
	public static final int mtrl_calendar_day_selector_frame = 2131364187;
	public static final int mtrl_calendar_days_of_week = 2131364188;
	public static final int mtrl_calendar_frame = 2131364189;
	public static final int mtrl_calendar_main_pane = 2131364190;
	public static final int mtrl_calendar_months = 2131364191;
	public static final int mtrl_calendar_selection_frame = 2131364192;
	public static final int mtrl_calendar_text_input_frame = 2131364193;
	public static final int mtrl_calendar_year_selector_frame = 2131364194;
	public static final int mtrl_card_checked_layer_id = 2131364195;
	public static final int mtrl_child_content_container = 2131364196;
	public static final int mtrl_internal_children_alpha_tag = 2131364197;
	public static final int mtrl_motion_snapshot_view = 2131364198;
	public static final int mtrl_picker_fullscreen = 2131364199;
	public static final int mtrl_picker_header = 2131364200;
	public static final int mtrl_picker_header_selection_text = 2131364201;
	public static final int mtrl_picker_header_title_and_selection = 2131364202;
	public static final int mtrl_picker_header_toggle = 2131364203;
	public static final int mtrl_picker_text_input_date = 2131364204;
	public static final int mtrl_picker_text_input_range_end = 2131364205;
	public static final int mtrl_picker_text_input_range_start = 2131364206;
	public static final int mtrl_picker_title_text = 2131364207;
	public static final int multi_page = 2131364208;
	public static final int multi_page_overlap = 2131364209;
	public static final int multi_page_scale = 2131364210;
	public static final int multiply = 2131364211;
	public static final int music_seek_bar = 2131364212;
	public static final int my = 2131364213;
	public static final int my_gold = 2131364214;
	public static final int my_gold_container = 2131364215;
	public static final int my_money = 2131364216;
	public static final int my_money_container = 2131364217;
	public static final int my_rooms = 2131364218;
	public static final int myprofile = 2131364219;
	public static final int name = 2131364220;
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
	public static final int native_self_adlogo = 2131364232;
	public static final int native_view = 2131364233;
	/**
	 * Names ending in _tag read like keys for View.setTag(int, Object). That method rejects keys
	 * whose top byte is below 0x02. Every value here starts with 0x7F, so any of them passes that
	 * check.
	 */
	public static final int nav_controller_view_tag = 2131364234;
	public static final int nav_host_fragment_container = 2131364235;
	public static final int navigation_buy = 2131364236;
	public static final int navigation_draw = 2131364237;
	public static final int navigation_header_container = 2131364238;
	public static final int navigation_video = 2131364239;
	public static final int nested_withdraw_layout = 2131364240;
	public static final int never = 2131364241;
	public static final int new_message = 2131364242;
	public static final int next_chapter_title = 2131364243;
	public static final int next_one = 2131364244;
	public static final int nickname = 2131364245;
	/**
	 * Within each run, IDs rise in plain character-code order of the names, so digits sort before
	 * capitals and capitals sort before the underscore. nickname1 (2131364246) comes before
	 * nicknameV1 (2131364247) and nicknameV2 (2131364248), and noScroll (2131364249) comes before
	 * no_network_retry_view (2131364250). Because the numbers follow that order, a new name sorted
	 * into the middle can move every later one up by one. Code should therefore refer to these
	 * fields by name, never by the literal number.
	 */
	public static final int nickname1 = 2131364246;
	public static final int nicknameV1 = 2131364247;
	public static final int nicknameV2 = 2131364248;
	public static final int noScroll = 2131364249;
	public static final int no_network_retry_view = 2131364250;
	public static final int no_network_view = 2131364251;
	public static final int none = 2131364252;
	public static final int normal = 2131364253;
	public static final int normal_backend = 2131364254;
	public static final int normal_status = 2131364255;
	public static final int note = 2131364256;
	public static final int note1 = 2131364257;
	public static final int note2 = 2131364258;
	/**
	 * note1, note2, noteContainer and note_box follow the same rule: '1' < '2' < 'C' < '_', which
	 * gives 2131364257 through 2131364260 in that order.
	 */
	public static final int noteContainer = 2131364259;
	public static final int note_box = 2131364260;
	public static final int note_close = 2131364261;
	public static final int note_desc = 2131364262;
	public static final int note_title = 2131364263;
	public static final int notification_background = 2131364264;
	public static final int notification_bar_image = 2131364265;
	public static final int notification_container = 2131364266;
	public static final int notification_large_icon1 = 2131364267;
	public static final int notification_large_icon2 = 2131364268;
	public static final int notification_main_column = 2131364269;
	public static final int notification_main_column_container = 2131364270;
	public static final int notification_text = 2131364271;
	public static final int notification_title = 2131364272;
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
	public static final int nov_item_endpage_category = 2131364291;
	public static final int nov_item_endpage_cover = 2131364292;
	public static final int nov_item_endpage_desc = 2131364293;
	public static final int nov_item_endpage_noimg_author = 2131364294;
	public static final int nov_item_endpage_noimg_category = 2131364295;
	public static final int nov_item_endpage_noimg_content = 2131364296;
	public static final int nov_item_endpage_noimg_title = 2131364297;
	public static final int nov_item_endpage_status = 2131364298;
	public static final int nov_item_endpage_title = 2131364299;
	public static final int nov_item_home_feed_category = 2131364300;
	public static final int nov_item_home_feed_cover = 2131364301;
	public static final int nov_item_home_feed_desc = 2131364302;
	public static final int nov_item_home_feed_noimg_box = 2131364303;
	public static final int nov_item_home_feed_noimg_category = 2131364304;
	public static final int nov_item_home_feed_noimg_content = 2131364305;
	public static final int nov_item_home_feed_noimg_title = 2131364306;
	public static final int nov_item_home_feed_status = 2131364307;
	public static final int nov_item_home_feed_title = 2131364308;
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
	public static final int npb_progress = 2131364319;
	public static final int number = 2131364320;
	public static final int number_box = 2131364321;
	public static final int off = 2131364322;
	public static final int ok = 2131364323;
	public static final int okbt = 2131364324;
	public static final int on = 2131364325;
	public static final int one = 2131364326;
	public static final int openIcon1 = 2131364327;
	public static final int openIcon2 = 2131364328;
	public static final int open_red_packet = 2131364329;
	public static final int open_red_packet2 = 2131364330;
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
	public static final int packet_1 = 2131364343;
	public static final int packet_2 = 2131364344;
	public static final int packet_3 = 2131364345;
	public static final int packet_4 = 2131364346;
	public static final int packet_5 = 2131364347;
	public static final int page_1 = 2131364348;
	public static final int page_2 = 2131364349;
	public static final int page_turning_group = 2131364350;
	public static final int page_turning_mode = 2131364351;
	public static final int page_turning_mode_simulation = 2131364352;
	public static final int page_turning_mode_sliding = 2131364353;
	public static final int page_turning_mode_translation = 2131364354;
	public static final int page_turning_mode_up_down = 2131364355;
	public static final int pager = 2131364356;
	public static final int parallax = 2131364357;
	public static final int parent = 2131364358;
	public static final int parentPanel = 2131364359;
	public static final int parent_block = 2131364360;
	public static final int parent_matrix = 2131364361;
	public static final int password_toggle = 2131364362;
	public static final int peekHeight = 2131364363;
	/**
	 * percent, at 2131364364 (0x7F0A0A0C), is the highest value in the class. The lowest is
	 * ksad_splash_logo_container at 2131363915 (0x7F0A084B). The span from one to the other holds
	 * exactly 450 IDs, which matches the 450 fields, so no number inside it is skipped.
	 */
	public static final int percent = 2131364364;
	/**
	 * The numbers fall back here: this run starts at 2131363915, below every value above it.
	 * Declaration order in a Java class has no effect on the values, so the sequence has to be
	 * read by number, not by position. Sorted by number, this block comes first, the block from
	 * kwad_actionbar_des_text follows it, and the block at the top of the class continues straight
	 * after msg_triangle (2131364186, then 2131364187 for mtrl_calendar_day_selector_frame).
	 */
	public static final int ksad_splash_logo_container = 2131363915;
	public static final int ksad_splash_preload_left_tips = 2131363916;
	public static final int ksad_splash_preload_right_tips = 2131363917;
	public static final int ksad_splash_right_top_root = 2131363918;
	public static final int ksad_splash_root_container = 2131363919;
	public static final int ksad_splash_skip_left_view = 2131363920;
	public static final int ksad_splash_skip_right_view = 2131363921;
	public static final int ksad_splash_slideTouchView = 2131363922;
	public static final int ksad_splash_slideView = 2131363923;
	public static final int ksad_splash_slide_actiontext = 2131363924;
	public static final int ksad_splash_slide_title = 2131363925;
	public static final int ksad_splash_sound = 2131363926;
	public static final int ksad_splash_video_player = 2131363927;
	public static final int ksad_splash_webview_container = 2131363928;
	public static final int ksad_split_land_ad_feed_video = 2131363929;
	public static final int ksad_split_mini_close_btn = 2131363930;
	public static final int ksad_split_texture = 2131363931;
	public static final int ksad_status_tv = 2131363932;
	public static final int ksad_tf_h5_ad_desc = 2131363933;
	public static final int ksad_tf_h5_open_btn = 2131363934;
	public static final int ksad_title = 2131363935;
	public static final int ksad_tk_dialog_container = 2131363936;
	public static final int ksad_tk_root_container = 2131363937;
	public static final int ksad_tk_view = 2131363938;
	public static final int ksad_toast_view = 2131363939;
	public static final int ksad_top_flag_layout = 2131363940;
	public static final int ksad_top_layout = 2131363941;
	public static final int ksad_top_left = 2131363942;
	public static final int ksad_top_toolbar_close_tip = 2131363943;
	public static final int ksad_total_count_down_text = 2131363944;
	public static final int ksad_tube_play_count = 2131363945;
	public static final int ksad_tube_profile_item_enter = 2131363946;
	public static final int ksad_tube_profile_item_enter_icon = 2131363947;
	public static final int ksad_tube_profile_item_root = 2131363948;
	public static final int ksad_tube_profile_item_title = 2131363949;
	public static final int ksad_tube_profile_item_title_bar = 2131363950;
	public static final int ksad_video_app_tail_frame = 2131363951;
	public static final int ksad_video_blur_bg = 2131363952;
	public static final int ksad_video_complete_app_container = 2131363953;
	public static final int ksad_video_complete_app_icon = 2131363954;
	public static final int ksad_video_complete_h5_container = 2131363955;
	public static final int ksad_video_container = 2131363956;
	public static final int ksad_video_control_button = 2131363957;
	public static final int ksad_video_control_container = 2131363958;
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
	public static final int ksad_video_play_bar_app_landscape = 2131363977;
	public static final int ksad_video_play_bar_app_portrait = 2131363978;
	public static final int ksad_video_play_bar_h5 = 2131363979;
	public static final int ksad_video_player = 2131363980;
	public static final int ksad_video_progress = 2131363981;
	public static final int ksad_video_root_container = 2131363982;
	public static final int ksad_video_sound_switch = 2131363983;
	public static final int ksad_video_tail_frame = 2131363984;
	public static final int ksad_video_tail_frame_container = 2131363985;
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
	 * ksad_video_webView and the next field differ only in letter case. Java and resource names
	 * are both case-sensitive, so these are two separate IDs, 2131363998 and 2131363999. Looking
	 * up the wrong one finds a different view, or null from findViewById if that view is not in
	 * the layout.
	 */
	public static final int ksad_video_webView = 2131363998;
	public static final int ksad_video_webview = 2131363999;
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
	 * This run continues straight on from ksad_web_video_seek_bar with no gap (2131364014, then
	 * 2131364015). The split between the two prefixes is only one of naming; the numbering does
	 * not mark it.
	 */
	public static final int kwad_actionbar_des_text = 2131364015;
	public static final int kwad_actionbar_title = 2131364016;
	public static final int label_title = 2131364017;
	public static final int labeled = 2131364018;
	public static final int largeLabel = 2131364019;
	public static final int lastOne = 2131364020;
	public static final int lastPos = 2131364021;
	public static final int layoutRadius = 2131364022;
	public static final int layoutScanImage = 2131364023;
	public static final int layout_aspect_ratio = 2131364024;
	public static final int layout_eye_protection = 2131364025;
	public static final int layout_pop_info = 2131364026;
	public static final int layout_rotate_wheel = 2131364027;
	public static final int layout_scale_wheel = 2131364028;
	public static final int left = 2131364029;
	public static final int left_icon = 2131364030;
	public static final int left_to_right = 2131364031;
	public static final int like = 2131364032;
	public static final int likebox = 2131364033;
	public static final int likelayout = 2131364034;
	public static final int likelb = 2131364035;
	public static final int likerecv = 2131364036;
	public static final int likes = 2131364037;
	public static final int likestate = 2131364038;
	public static final int lin_withdraw_option = 2131364039;
	public static final int lin_withdraw_type_2 = 2131364040;
	public static final int lin_withdraw_type_2_box = 2131364041;
	public static final int lin_withdraw_type_wx = 2131364042;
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
	public static final int linearLayout = 2131364056;
	public static final int linear_layout = 2131364057;
	public static final int list = 2131364058;
	public static final int listMode = 2131364059;
	public static final int list_item = 2131364060;
	public static final int list_menu = 2131364061;
	public static final int live = 2131364062;
	public static final int live_image = 2131364063;
	public static final int live_progress_cancel = 2131364064;
	public static final int live_tag_layout = 2131364065;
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
	public static final int loadImageView = 2131364096;
	public static final int loadImageView2 = 2131364097;
	public static final int load_more_load_complete_view = 2131364098;
	public static final int load_more_load_end_view = 2131364099;
	public static final int load_more_load_fail_view = 2131364100;
	public static final int load_more_loading_view = 2131364101;
	public static final int loading = 2131364102;
	public static final int loading1 = 2131364103;
	public static final int loading_btn_loading = 2131364104;
	public static final int loading_btn_text = 2131364105;
	public static final int loading_progress = 2131364106;
	public static final int loading_text = 2131364107;
	public static final int loading_view = 2131364108;
	public static final int loadview = 2131364109;
	public static final int lock = 2131364110;
	public static final int locked = 2131364111;
	public static final int login = 2131364112;
	public static final int loginDevice = 2131364113;
	public static final int login_entry = 2131364114;
	public static final int login_layout = 2131364115;
	public static final int login_title = 2131364116;
	public static final int logs = 2131364117;
	public static final int lottie_layer_name = 2131364118;
	public static final int lv_box = 2131364119;
	public static final int lv_dislike_custom = 2131364120;
	public static final int lv_text = 2131364121;
	public static final int ly_alipay = 2131364122;
	public static final int ly_body = 2131364123;
	public static final int ly_buy = 2131364124;
	public static final int ly_count_down = 2131364125;
	public static final int ly_one_price = 2131364126;
	public static final int ly_one_price_v2 = 2131364127;
	public static final int ly_package = 2131364128;
	public static final int ly_price = 2131364129;
	public static final int ly_wechat = 2131364130;
	public static final int magical = 2131364131;
	public static final int main = 2131364132;
	public static final int main_bottom_divider = 2131364133;
	public static final int main_bottom_layout = 2131364134;
	public static final int main_bottom_tab_get_money = 2131364135;
	public static final int main_bottom_tab_home = 2131364136;
	public static final int main_bottom_tab_my = 2131364137;
	public static final int main_content = 2131364138;
	public static final int manage_members = 2131364139;
	public static final int margin_view = 2131364140;
	public static final int masked = 2131364141;
	public static final int matrix = 2131364142;
	public static final int media_actions = 2131364143;
	public static final int media_controller_compat_view_tag = 2131364144;
	public static final int member_text = 2131364145;
	public static final int members = 2131364146;
	public static final int menu_crop = 2131364147;
	public static final int menu_dialog_content = 2131364148;
	public static final int menu_layout = 2131364149;
	public static final int menu_loader = 2131364150;
	public static final int menu_nav_bottom_layout = 2131364151;
	public static final int menu_nav_top_layout = 2131364152;
	public static final int menu_ok = 2131364153;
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
	public static final int middle = 2131364164;
	public static final int mini = 2131364165;
	public static final int mobile = 2131364166;
	public static final int mobile_navigation = 2131364167;
	public static final int money = 2131364168;
	public static final int money_ic = 2131364169;
	public static final int money_income_back = 2131364170;
	public static final int money_note = 2131364171;
	public static final int money_tv = 2131364172;
	public static final int monospace = 2131364173;
	public static final int month_grid = 2131364174;
	public static final int month_navigation_bar = 2131364175;
	public static final int month_navigation_fragment_toggle = 2131364176;
	public static final int month_navigation_next = 2131364177;
	public static final int month_navigation_previous = 2131364178;
	public static final int month_title = 2131364179;
	public static final int more = 2131364180;
	public static final int more_box = 2131364181;
	public static final int more_btn = 2131364182;
	public static final int more_button = 2131364183;
	public static final int more_button_layout = 2131364184;
	public static final int more_group = 2131364185;
	/**
	 * msg_triangle is the last field in the file but not the highest number. Its successor by
	 * value, 2131364187, is the first field of the class, so any scan for free or next IDs must
	 * sort by value rather than trust file order.
	 */
	public static final int msg_triangle = 2131364186;
}
