package com.valtarix.ixneren;
import android.support.annotation.IdRes;

/**
 * Every field here is a static final int set from a literal, so each one is a compile-time
 * constant. That is what lets these ids appear where Java demands a constant, such as annotation
 * element values and switch case labels; a field assigned at run time could not be used there.
 */
public final class R2 {

    /**
     * The lowercase nested class name is kept so call sites read as R2.id.someName. Renaming it,
     * or any field below, breaks every reference at compile time. The stored numbers are what code
     * compares at run time.
     */
    public static final class id {

        @IdRes
        public static final int playGlDocView = 2131821331;

        @IdRes
        public static final int playNextTextView = 2131821539;

        @IdRes
        public static final int playScreenSizeBtn = 2131823002;

        @IdRes
        public static final int playerBottomLayout = 2131823001;

        @IdRes
        public static final int playerContainer = 2131823396;

        @IdRes
        public static final int playerSurfaceView = 2131822455;

        @IdRes
        public static final int playerTextureView = 2131822357;

        @IdRes
        public static final int playerTopLayout = 2131822995;

        @IdRes
        public static final int player_Fast_forward_and_rewind = 2131821359;

        @IdRes
        public static final int play_complete = 2131822380;

        @IdRes
        public static final int play_next = 2131821535;

        /**
         * These two ids sit next to play_radioGroup. Code that switches on a checked radio id has
         * to list exactly these constants, so adding a third button means adding another constant
         * here as well.
         */
        @IdRes
        public static final int play_radio01 = 2131823365;

        @IdRes
        public static final int play_radio02 = 2131823366;

        @IdRes
        public static final int play_radioGroup = 2131823364;

        @IdRes
        public static final int popLayoutId = 2131822936;

        @IdRes
        public static final int portrait_live_bottom = 2131821674;

        @IdRes
        public static final int position = 2131823346;

        @IdRes
        public static final int positiveButton = 2131821963;

        @IdRes
        public static final int practice_answer_desc = 2131821740;

        @IdRes
        public static final int practice_people_num = 2131821739;

        @IdRes
        public static final int practice_result_desc = 2131821745;

        @IdRes
        public static final int practice_result_emoji = 2131821744;

        @IdRes
        public static final int practiceing_desc = 2131821737;

        @IdRes
        public static final int practiceing_over_desc = 2131821738;

        @IdRes
        public static final int previousTextView = 2131822261;

        @IdRes
        public static final int prize_viewer_name = 2131821753;

        @IdRes
        public static final int process_image = 2131823488;

        @IdRes
        public static final int process_image_text = 2131823489;

        /**
         * The ids progress, progressBar and progressbar differ only in letter case and
         * underscores. They are separate constants with different values, so choosing the wrong
         * one compiles cleanly but refers to a different view.
         */
        @IdRes
        public static final int progress = 2131821322;

        @IdRes
        public static final int progressBar = 2131822641;

        /**
         * The ids progress_bar_album_select and progress_bar_image_select have similar names but
         * different values. Each lookup must use the one that matches its own layout.
         */
        @IdRes
        public static final int progress_bar_album_select = 2131820908;

        @IdRes
        public static final int progress_bar_image_select = 2131821266;

        @IdRes
        public static final int progress_circular = 2131820598;

        @IdRes
        public static final int progress_horizontal = 2131820599;

        @IdRes
        public static final int progressbar = 2131822663;

        @IdRes
        public static final int progressbar_bottom = 2131823350;

        @IdRes
        public static final int pull_to_load_image = 2131823188;

        @IdRes
        public static final int pull_to_load_progress = 2131823187;

        @IdRes
        public static final int pull_to_load_text = 2131823189;

        @IdRes
        public static final int pull_to_refresh_image = 2131823041;

        @IdRes
        public static final int pull_to_refresh_progress = 2131823040;

        @IdRes
        public static final int pull_to_refresh_text = 2131823042;

        @IdRes
        public static final int pull_to_refresh_updated_at = 2131823043;

        /**
         * The push_notification_* constants are one flat list with no nesting. The prefix is the
         * only grouping, and field order has no effect on the values or on lookup.
         */
        @IdRes
        public static final int push_notification_banner_icon = 2131823155;

        @IdRes
        public static final int push_notification_banner_img = 2131823170;

        @IdRes
        public static final int push_notification_banner_layout = 2131823169;

        @IdRes
        public static final int push_notification_big_icon = 2131823149;

        @IdRes
        public static final int push_notification_content = 2131823158;

        @IdRes
        public static final int push_notification_content_one_line = 2131823159;

        @IdRes
        public static final int push_notification_date = 2131823153;

        @IdRes
        public static final int push_notification_dot = 2131823152;

        @IdRes
        public static final int push_notification_fb_content = 2131823173;

        @IdRes
        public static final int push_notification_fb_content_no_like1 = 2131823174;

        @IdRes
        public static final int push_notification_fb_content_no_like2 = 2131823175;

        @IdRes
        public static final int push_notification_fb_content_no_like3 = 2131823176;

        @IdRes
        public static final int push_notification_fb_content_no_like4 = 2131823177;

        @IdRes
        public static final int push_notification_for_bottom_margin = 2131823154;

        @IdRes
        public static final int push_notification_header_expand = 2131823172;

        @IdRes
        public static final int push_notification_header_neg_fb = 2131823171;

        @IdRes
        public static final int push_notification_layout_lefttop = 2131823148;

        @IdRes
        public static final int push_notification_layout_time = 2131823163;

        @IdRes
        public static final int push_notification_main_layout = 2131823156;

        @IdRes
        public static final int push_notification_null = 2131823166;

        @IdRes
        public static final int push_notification_small_icon = 2131823150;

        /**
         * The style_1 ids duplicate the names of the default ones with an extra segment, for
         * example push_notification_style_1_title beside push_notification_title. They hold
         * different numbers, so code handling both styles must use the matching set for each.
         */
        @IdRes
        public static final int push_notification_style_1 = 2131823160;

        @IdRes
        public static final int push_notification_style_1_banner_icon = 2131823168;

        @IdRes
        public static final int push_notification_style_1_big_icon = 2131823161;

        @IdRes
        public static final int push_notification_style_1_content = 2131823167;

        @IdRes
        public static final int push_notification_style_1_date = 2131823165;

        @IdRes
        public static final int push_notification_style_1_main_layout = 2131823162;

        @IdRes
        public static final int push_notification_style_1_title = 2131823164;

        @IdRes
        public static final int push_notification_style_default = 2131823147;

        @IdRes
        public static final int push_notification_sub_title = 2131823157;

        @IdRes
        public static final int push_notification_title = 2131823151;

        @IdRes
        public static final int push_root_view = 2131823144;

        @IdRes
        public static final int qs_close = 2131821695;

        @IdRes
        public static final int qs_line = 2131821647;

        @IdRes
        public static final int qs_select_layout = 2131821649;

        @IdRes
        public static final int qs_select_nav = 2131821651;

        @IdRes
        public static final int qs_summary_count = 2131821749;

        @IdRes
        public static final int qs_summary_layout = 2131821787;

        @IdRes
        public static final int qs_summary_list = 2131821790;

        @IdRes
        public static final int qs_summary_nav = 2131821791;

        @IdRes
        public static final int qs_summary_order = 2131821746;

        @IdRes
        public static final int qs_summary_progressBar = 2131821754;

        @IdRes
        public static final int qs_vote_people_number = 2131821788;

        @IdRes
        public static final int question_tips_dot = 2131821375;

        @IdRes
        public static final int questionnaire_list = 2131821762;

        @IdRes
        public static final int questionnaire_title = 2131821756;

        @IdRes
        public static final int quick_buy = 2131823429;

        @IdRes
        public static final int quit = 2131820600;

        @IdRes
        public static final int radio = 2131820858;

        @IdRes
        public static final int radioBt_courseCenter = 2131821370;

        @IdRes
        public static final int radioBt_mainPage = 2131821369;

        @IdRes
        public static final int radioBt_mine = 2131821372;

        @IdRes
        public static final int radioBt_studycenter = 2131821371;

        @IdRes
        public static final int radioGroup1 = 2131821362;

        @IdRes
        public static final int radio_group = 2131821473;

        @IdRes
        public static final int range_mode = 2131820724;

        @IdRes
        public static final int ratingbar = 2131821227;

        /**
         * Names such as rb_3cb86d stay exactly as they are written. The constant is known by that
         * name only, and nothing in this class connects it to any other value.
         */
        @IdRes
        public static final int rb_3cb86d = 2131821850;

        @IdRes
        public static final int rb_3d97ff = 2131821849;

        /**
         * The ids rb_double_0 and rb_double_1 belong with rg_qs_double further down. The numeric
         * suffix is part of the name only; nothing here computes an id from an index.
         */
        @IdRes
        public static final int rb_double_0 = 2131821782;

        @IdRes
        public static final int rb_double_1 = 2131821785;

        @IdRes
        public static final int rb_ec5252 = 2131821847;

        @IdRes
        public static final int rb_fcde30 = 2131821848;

        /**
         * The rb_multi_0 to rb_multi_5 ids are separate literals. Code that needs the nth one must
         * map the index to the constant explicitly, for example with an array or a switch. Adding
         * rb_multi_6 needs a new constant here and a matching entry in that mapping.
         */
        @IdRes
        public static final int rb_multi_0 = 2131821699;

        @IdRes
        public static final int rb_multi_1 = 2131821702;

        @IdRes
        public static final int rb_multi_2 = 2131821705;

        @IdRes
        public static final int rb_multi_3 = 2131821708;

        @IdRes
        public static final int rb_multi_4 = 2131821711;

        @IdRes
        public static final int rb_multi_5 = 2131821714;

        @IdRes
        public static final int rb_ratingbar = 2131823308;

        @IdRes
        public static final int rb_ratingbar_only_progress = 2131823519;

        @IdRes
        public static final int rbtn_android_Pay = 2131821029;

        @IdRes
        public static final int rbtn_cmbc_Pay = 2131821027;

        @IdRes
        public static final int rbtn_coiling_exercise = 2131821476;

        @IdRes
        public static final int rbtn_intelligent_exercise = 2131821475;

        @IdRes
        public static final int rbtn_last_year = 2131822961;

        @IdRes
        public static final int rbtn_my_tiku = 2131821477;

        @IdRes
        public static final int rbtn_special_exercise = 2131821474;

        @IdRes
        public static final int rbtn_this_year = 2131822960;

        @IdRes
        public static final int rbtn_wechat_Pay = 2131821026;

        @IdRes
        public static final int rbtn_yinlian_Pay = 2131821028;

        @IdRes
        public static final int rbtn_zhifubao_Pay = 2131821025;

        @IdRes
        public static final int receive_code = 2131823351;

        @IdRes
        public static final int rect = 2131820809;

        /**
         * The recycleview_*, recycler and recycler_view ids are all distinct. A lookup with the
         * wrong one compiles but finds a different view, or none.
         */
        @IdRes
        public static final int recycleview = 2131820918;

        @IdRes
        public static final int recycleview_calendar = 2131821405;

        @IdRes
        public static final int recycleview_chat = 2131822486;

        @IdRes
        public static final int recycleview_course = 2131821406;

        @IdRes
        public static final int recycleview_default = 2131822324;

        @IdRes
        public static final int recycleview_feliter = 2131822341;

        @IdRes
        public static final int recycleview_good_package = 2131822314;

        @IdRes
        public static final int recycleview_icon = 2131822305;

        @IdRes
        public static final int recycleview_live = 2131822249;

        @IdRes
        public static final int recycleview_result = 2131822144;

        @IdRes
        public static final int recycleview_sort = 2131822342;

        /**
         * The ids recycler and recycler_view are separate constants despite their close names.
         * Neither one stands for the other.
         */
        @IdRes
        public static final int recycler = 2131820944;

        @IdRes
        public static final int recycler_view = 2131823222;

        @IdRes
        public static final int recyclerview_article_list = 2131822320;

        @IdRes
        public static final int refreshPlayLinearLayout = 2131822378;

        @IdRes
        public static final int refreshPlayTextView = 2131822379;

        @IdRes
        public static final int refreshing = 2131823142;

        @IdRes
        public static final int relAnswer = 2131822500;

        @IdRes
        public static final int replay = 2131823341;

        @IdRes
        public static final int replay_current_time = 2131821627;

        @IdRes
        public static final int replay_current_time_landscape = 2131821632;

        @IdRes
        public static final int replay_doc_view = 2131821328;

        @IdRes
        public static final int replay_duration = 2131821629;

        @IdRes
        public static final int replay_duration_landscape = 2131821633;

        @IdRes
        public static final int replay_line = 2131821347;

        @IdRes
        public static final int replay_play_icon = 2131821626;

        @IdRes
        public static final int replay_play_icon_landscape = 2131821631;

        @IdRes
        public static final int replay_progressbar = 2131821628;

        @IdRes
        public static final int replay_progressbar_landscape = 2131821630;

        @IdRes
        public static final int replay_room_layout = 2131821360;

        @IdRes
        public static final int replay_speed_landscape = 2131821634;

        @IdRes
        public static final int restart_or_pause = 2131823345;

        @IdRes
        public static final int restart_preview = 2131820601;

        @IdRes
        public static final int result_layout = 2131821743;

        @IdRes
        public static final int retry = 2131823344;

        @IdRes
        public static final int return_scan_result = 2131820602;

        @IdRes
        public static final int rfc822 = 2131820799;

        @IdRes
        public static final int rg_color = 2131821846;

        @IdRes
        public static final int rg_main_activity = 2131821367;

        @IdRes
        public static final int rg_qs_double = 2131821780;

        @IdRes
        public static final int rg_qs_multi = 2131821697;

        @IdRes
        public static final int rgroup_time = 2131822959;

        /**
         * The ids right, right_side and right_icon are unrelated constants. A shared prefix
         * implies no nesting or ordering among them.
         */
        @IdRes
        public static final int right = 2131820645;

        @IdRes
        public static final int right_answer = 2131823448;

        @IdRes
        public static final int right_answer_introduce = 2131823450;

        @IdRes
        public static final int right_answer_layout = 2131823444;

        @IdRes
        public static final int right_icon = 2131823068;

        @IdRes
        public static final int right_info = 2131823447;

        @IdRes
        public static final int right_side = 2131823062;

        @IdRes
        public static final int right_summary_progressBar = 2131821748;

        @IdRes
        public static final int right_to_left = 2131820822;

        @IdRes
        public static final int ring = 2131820810;

        @IdRes
        public static final int rl = 2131823486;

        @IdRes
        public static final int rlRichpushTitleBar = 2131822939;

        @IdRes
        public static final int rl_about_us = 2131822450;

        @IdRes
        public static final int rl_address_info = 2131820988;

        @IdRes
        public static final int rl_add_address = 2131820987;

        @IdRes
        public static final int rl_alipay = 2131823312;

        @IdRes
        public static final int rl_androidpay_union_icon = 2131821038;

        @IdRes
        public static final int rl_answer = 2131822464;

        @IdRes
        public static final int rl_area = 2131821208;

        @IdRes
        public static final int rl_article_list = 2131822316;

        @IdRes
        public static final int rl_bbs = 2131822224;

        @IdRes
        public static final int rl_bg = 2131822571;

        @IdRes
        public static final int rl_bind = 2131821803;

        @IdRes
        public static final int rl_book = 2131823468;

        @IdRes
        public static final int rl_bottom = 2131820972;

        @IdRes
        public static final int rl_bottom_layout = 2131821280;

        @IdRes
        public static final int rl_bottom_portrait = 2131821281;

        @IdRes
        public static final int rl_bought_title = 2131823410;

        @IdRes
        public static final int rl_buy_all = 2131823128;

        /**
         * Field order here is only how the file is laid out. Moving a declaration changes neither
         * its value nor any caller.
         */
        @IdRes
        public static final int rl_cancel = 2131823134;

        @IdRes
        public static final int rl_calendar_header = 2131823216;

        @IdRes
        public static final int rl_chat_layout = 2131822533;

        @IdRes
        public static final int rl_check_update = 2131822453;

        @IdRes
        public static final int rl_cmbc_pay_right_icon = 2131821033;

        @IdRes
        public static final int rl_collect = 2131821164;

        @IdRes
        public static final int rl_collection = 2131823465;

        @IdRes
        public static final int rl_comment_empty = 2131823049;

        @IdRes
        public static final int rl_content = 2131823076;

        @IdRes
        public static final int rl_count_time = 2131821952;

        @IdRes
        public static final int rl_coupon_info = 2131823098;

        @IdRes
        public static final int rl_coupon_left_info = 2131823106;

        @IdRes
        public static final int rl_course_class_hour = 2131822199;

        @IdRes
        public static final int rl_course_collect = 2131822436;

        @IdRes
        public static final int rl_course_expiry = 2131822202;

        @IdRes
        public static final int rl_course_filter = 2131822337;

        @IdRes
        public static final int rl_course_info = 2131821662;

        @IdRes
        public static final int rl_course_sort = 2131822334;

        @IdRes
        public static final int rl_course_type = 2131822867;

        @IdRes
        public static final int rl_dancixian = 2131822231;

        @IdRes
        public static final int rl_date = 2131822689;

        @IdRes
        public static final int rl_definition_container = 2131823007;

        @IdRes
        public static final int rl_dialog_group_buy_container = 2131821929;

        @IdRes
        public static final int rl_discount_coupon = 2131820994;

        @IdRes
        public static final int rl_doc_container = 2131823575;

        @IdRes
        public static final int rl_download = 2131822516;

        @IdRes
        public static final int rl_download_manage = 2131821079;

        @IdRes
        public static final int rl_downloading = 2131822064;

        @IdRes
        public static final int rl_drag = 2131822174;

        @IdRes
        public static final int rl_economic_law = 2131822545;

        @IdRes
        public static final int rl_edit_text_top = 2131821137;

        @IdRes
        public static final int rl_email = 2131821800;

        @IdRes
        public static final int rl_empty = 2131822383;

        @IdRes
        public static final int rl_empty_status = 2131821390;

        @IdRes
        public static final int rl_english = 2131822542;

        @IdRes
        public static final int rl_entrance_exam = 2131822233;

        @IdRes
        public static final int rl_evaluate = 2131823371;

        @IdRes
        public static final int rl_feedback = 2131822446;

        @IdRes
        public static final int rl_free_one = 2131821256;

        @IdRes
        public static final int rl_free_two = 2131821259;

        @IdRes
        public static final int rl_goods_info = 2131820976;

        @IdRes
        public static final int rl_icon = 2131822583;

        @IdRes
        public static final int rl_image = 2131822848;

        @IdRes
        public static final int rl_img = 2131821485;

        @IdRes
        public static final int rl_img1 = 2131821113;

        @IdRes
        public static final int rl_img2 = 2131821116;

        @IdRes
        public static final int rl_img3 = 2131821119;

        @IdRes
        public static final int rl_imgs = 2131822636;

        @IdRes
        public static final int rl_information_display = 2131822209;

        @IdRes
        public static final int rl_junior_account = 2131822544;

        @IdRes
        public static final int rl_landscape_live_bottom_layout = 2131821342;

        @IdRes
        public static final int rl_latest_study = 2131822428;

        @IdRes
        public static final int rl_learn_project = 2131821804;

        @IdRes
        public static final int rl_live_bottom_layout = 2131821336;

        @IdRes
        public static final int rl_live_end = 2131821275;

        @IdRes
        public static final int rl_live_recommend_course = 2131821619;

        @IdRes
        public static final int rl_live_state = 2131822732;

        @IdRes
        public static final int rl_live_type = 2131822864;

        @IdRes
        public static final int rl_living = 2131822737;

        @IdRes
        public static final int rl_logic = 2131822541;

        @IdRes
        public static final int rl_lottery_nav = 2131821679;

        @IdRes
        public static final int rl_main = 2131821365;

        @IdRes
        public static final int rl_mainpageTop = 2131822303;

        @IdRes
        public static final int rl_major = 2131821806;

        @IdRes
        public static final int rl_mark = 2131822158;

        @IdRes
        public static final int rl_math = 2131822540;

        @IdRes
        public static final int rl_media_play_more = 2131823206;

        @IdRes
        public static final int rl_menu_bg = 2131821179;

        @IdRes
        public static final int rl_message = 2131822391;

        @IdRes
        public static final int rl_message_consult = 2131823133;

        @IdRes
        public static final int rl_message_permission = 2131821379;

        @IdRes
        public static final int rl_my_activity = 2131822438;

        @IdRes
        public static final int rl_my_answer = 2131822432;

        @IdRes
        public static final int rl_my_collection = 2131823035;

        @IdRes
        public static final int rl_my_contract = 2131822442;

        @IdRes
        public static final int rl_my_coupon = 2131822440;

        @IdRes
        public static final int rl_my_error = 2131823034;

        @IdRes
        public static final int rl_my_examination = 2131823033;

        @IdRes
        public static final int rl_my_note = 2131822434;

        @IdRes
        public static final int rl_my_ranking = 2131821566;

        @IdRes
        public static final int rl_mycoupon = 2131823463;

        @IdRes
        public static final int rl_myqa = 2131823474;

        @IdRes
        public static final int rl_mystudy_more = 2131822273;

        @IdRes
        public static final int rl_name = 2131821666;

        @IdRes
        public static final int rl_name_time = 2131822767;

        @IdRes
        public static final int rl_new_info = 2131822632;

        @IdRes
        public static final int rl_news = 2131823097;

        @IdRes
        public static final int rl_news_detail_bottom = 2131821159;

        @IdRes
        public static final int rl_news_detail_top = 2131821156;

        @IdRes
        public static final int rl_nickname = 2131821795;

        @IdRes
        public static final int rl_no_evaluate = 2131822510;

        @IdRes
        public static final int rl_no_live = 2131821604;

        @IdRes
        public static final int rl_non_red = 2131821054;

        @IdRes
        public static final int rl_normal_chat_info = 2131821665;

        @IdRes
        public static final int rl_one_buy = 2131823127;

        @IdRes
        public static final int rl_online_consult = 2131822448;

        @IdRes
        public static final int rl_open_notification = 2131823479;

        @IdRes
        public static final int rl_order = 2131823471;

        @IdRes
        public static final int rl_panel = 2131821127;

        @IdRes
        public static final int rl_path_pic = 2131823507;

        @IdRes
        public static final int rl_pay_method = 2131821000;

        @IdRes
        public static final int rl_pc_live_top_layout = 2131821326;

        @IdRes
        public static final int rl_pc_portrait_layout = 2131821672;

        @IdRes
        public static final int rl_pdf_view = 2131822351;

        @IdRes
        public static final int rl_phone = 2131821797;

        @IdRes
        public static final int rl_phone_consult = 2131823132;

        @IdRes
        public static final int rl_photo = 2131821507;

        @IdRes
        public static final int rl_pickCity = 2131821215;

        @IdRes
        public static final int rl_play = 2131822701;

        @IdRes
        public static final int rl_play_anim = 2131822585;

        @IdRes
        public static final int rl_popup_bg = 2131822176;

        @IdRes
        public static final int rl_popuwindow = 2131822340;

        @IdRes
        public static final int rl_portrait_live_bottom_layout = 2131821337;

        @IdRes
        public static final int rl_portrait_live_top_layout = 2131821622;

        @IdRes
        public static final int rl_professional = 2131821425;

        @IdRes
        public static final int rl_push_chat_focus_layout = 2131821292;

        @IdRes
        public static final int rl_push_chat_no_focus_layout = 2131821288;

        @IdRes
        public static final int rl_qq = 2131820925;

        /**
         * The rl_qs_double_select_* ids pair by suffix with rb_double_*. Keep the two sets the
         * same length when adding choices, or the caller's index mapping will fall out of step.
         */
        @IdRes
        public static final int rl_qs_double_select_0 = 2131821781;

        @IdRes
        public static final int rl_qs_double_select_1 = 2131821784;

        /**
         * The name segment is spelled mulit in these six names, while the matching radio ids use
         * multi. References must use each spelling as written, or they will not compile.
         */
        @IdRes
        public static final int rl_qs_mulit_select_0 = 2131821717;

        @IdRes
        public static final int rl_qs_mulit_select_1 = 2131821720;

        @IdRes
        public static final int rl_qs_mulit_select_2 = 2131821723;

        @IdRes
        public static final int rl_qs_mulit_select_3 = 2131821726;

        @IdRes
        public static final int rl_qs_mulit_select_4 = 2131821729;

        @IdRes
        public static final int rl_qs_mulit_select_5 = 2131821732;

        /**
         * The rl_qs_single_select_0 to 5 ids run alongside rb_multi_0 to 5 with the same suffixes.
         * Any code pairing them by index depends on both sets keeping six entries.
         */
        @IdRes
        public static final int rl_qs_single_select_0 = 2131821698;

        @IdRes
        public static final int rl_qs_single_select_1 = 2131821701;

        @IdRes
        public static final int rl_qs_single_select_2 = 2131821704;

        @IdRes
        public static final int rl_qs_single_select_3 = 2131821707;

        @IdRes
        public static final int rl_qs_single_select_4 = 2131821710;

        @IdRes
        public static final int rl_qs_single_select_5 = 2131821713;

        @IdRes
        public static final int rl_questions_bank = 2131822243;

        @IdRes
        public static final int rl_questions_info = 2131822872;

        @IdRes
        public static final int rl_rank = 2131822783;

        @IdRes
        public static final int rl_record = 2131823036;

    }
}
