package com.valtarix.ixneren;

import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

// Holds resource identifier constants.
public final class R2 {
    /**
     * The values follow the Android resource id layout 0xPPTTEEEE: package byte, type byte, then
     * entry index. For example, 2131689473 is 0x7F0F0001: package 0x7F, type 0x0F, entry 1. Every
     * constant in this class shares the 0x7F0F prefix.
     */
    public static final class integer {
        @IntegerRes
        public static final int abc_config_activityDefaultDur = 2131689473;
        @IntegerRes
        public static final int abc_config_activityShortDur = 2131689474;
        @IntegerRes
        public static final int animation_default_duration = 2131689475;
        @IntegerRes
        public static final int app_bar_elevation_anim_duration = 2131689476;
        @IntegerRes
        public static final int bottom_sheet_slide_duration = 2131689477;
        @IntegerRes
        public static final int cancel_button_image_alpha = 2131689478;
        @IntegerRes
        public static final int config_tooltipAnimTime = 2131689479;
        @IntegerRes
        public static final int design_snackbar_text_max_lines = 2131689472;
        @IntegerRes
        public static final int design_tab_indicator_anim_duration_ms = 2131689480;
        @IntegerRes
        public static final int google_play_services_version = 2131689481;
        @IntegerRes
        public static final int hide_password_duration = 2131689482;
        @IntegerRes
        public static final int mtrl_btn_anim_delay_ms = 2131689483;
        @IntegerRes
        public static final int mtrl_btn_anim_duration_ms = 2131689484;
        @IntegerRes
        public static final int mtrl_chip_anim_duration = 2131689485;
        @IntegerRes
        public static final int mtrl_tab_indicator_anim_duration_ms = 2131689486;
        @IntegerRes
        public static final int rc_image_quality = 2131689487;
        @IntegerRes
        public static final int rc_image_size = 2131689488;
        @IntegerRes
        public static final int rc_max_original_image_size = 2131689489;
        @IntegerRes
        public static final int rc_resume_file_transfer_size_each_slice = 2131689490;
        @IntegerRes
        public static final int show_password_duration = 2131689491;
        @IntegerRes
        public static final int status_bar_notification_info_maxnum = 2131689492;
    }

    /**
     * View and item ids all use type 0x11. For example, 2131820544 is 0x7F110000 and 2131823595 is
     * 0x7F110BEB, so every value in this class lies between 0x7F110000 and 0x7F11FFFF.
     */
    public static final class id {
        @IdRes
        public static final int ALT = 2131820785;
        @IdRes
        public static final int BLOCK = 2131820665;
        @IdRes
        public static final int BOTH = 2131820668;
        @IdRes
        public static final int BOTTOM = 2131820663;
        @IdRes
        public static final int BaseQuickAdapter_databinding_support = 2131820544;
        @IdRes
        public static final int BaseQuickAdapter_dragging_support = 2131820545;
        @IdRes
        public static final int BaseQuickAdapter_swiping_support = 2131820546;
        @IdRes
        public static final int BaseQuickAdapter_viewholder_support = 2131820547;
        @IdRes
        public static final int CTRL = 2131820786;
        @IdRes
        public static final int CropImageView = 2131821585;
        @IdRes
        public static final int CropOverlayView = 2131821868;
        @IdRes
        public static final int FUNCTION = 2131820787;
        @IdRes
        public static final int ImageView_image = 2131821867;
        @IdRes
        public static final int LEFT = 2131820734;
        @IdRes
        public static final int META = 2131820788;
        @IdRes
        public static final int NONE = 2131820669;
        @IdRes
        public static final int NORMAL = 2131820666;
        @IdRes
        public static final int RIGHT = 2131820735;
        @IdRes
        public static final int RadioGroup_pay = 2131821024;
        @IdRes
        public static final int SELECT = 2131820670;
        @IdRes
        public static final int SHIFT = 2131820789;
        @IdRes
        public static final int SYM = 2131820790;
        @IdRes
        public static final int TOP = 2131820664;
        @IdRes
        public static final int TRIANGLE = 2131820667;
        @IdRes
        public static final int abl_appbarlayout = 2131822515;
        @IdRes
        public static final int action0 = 2131823055;
        @IdRes
        public static final int action_bar = 2131820864;
        @IdRes
        public static final int action_bar_activity_content = 2131820548;
        @IdRes
        public static final int action_bar_container = 2131820863;
        @IdRes
        public static final int action_bar_root = 2131820859;
        @IdRes
        public static final int action_bar_spinner = 2131820549;
        @IdRes
        public static final int action_bar_subtitle = 2131820829;
        @IdRes
        public static final int action_bar_title = 2131820828;
        @IdRes
        public static final int action_container = 2131823052;
        @IdRes
        public static final int action_context_bar = 2131820865;
        @IdRes
        public static final int action_divider = 2131823059;
        @IdRes
        public static final int action_duration = 2131822911;
        @IdRes
        public static final int action_image = 2131823053;
        @IdRes
        public static final int action_menu_divider = 2131820550;
        @IdRes
        public static final int action_menu_presenter = 2131820551;
        @IdRes
        public static final int action_mode_bar = 2131820861;
        @IdRes
        public static final int action_mode_bar_stub = 2131820860;
        @IdRes
        public static final int action_mode_close_button = 2131820830;
        @IdRes
        public static final int action_name = 2131822910;
        @IdRes
        public static final int action_settings = 2131823595;
        @IdRes
        public static final int action_text = 2131823054;
        @IdRes
        public static final int actionbarLayoutId = 2131822938;
        @IdRes
        public static final int actions = 2131823066;
        @IdRes
        public static final int activity_chooser_view_content = 2131820831;
        @IdRes
        public static final int activity_list = 2131823481;
        @IdRes
        public static final int activity_main_ad_dialog_cancel = 2131821364;
        @IdRes
        public static final int activity_main_ad_dialog_image = 2131821363;
        @IdRes
        public static final int activity_my_learn_rank_header = 2131821398;
        @IdRes
        public static final int activity_my_learn_rank_recycleview = 2131821396;
        @IdRes
        public static final int add = 2131820689;
        @IdRes
        public static final int adjust_height = 2131820780;
        @IdRes
        public static final int adjust_width = 2131820781;
        @IdRes
        public static final int alertTitle = 2131820850;
        @IdRes
        public static final int all = 2131820739;
        @IdRes
        public static final int allexpressionGrid = 2131821812;
        @IdRes
        public static final int alpl_player = 2131822138;
        @IdRes
        public static final int always = 2131820740;
        @IdRes
        public static final int analysis_webview = 2131822143;
        @IdRes
        public static final int answer_radio01 = 2131823439;
        @IdRes
        public static final int answer_radio02 = 2131823440;
        @IdRes
        public static final int answer_radio03 = 2131823441;
        @IdRes
        public static final int answer_radio04 = 2131823442;
        @IdRes
        public static final int answer_radio05 = 2131823443;
        @IdRes
        public static final int answer_radioGroup = 2131823438;
        @IdRes
        public static final int appbar = 2131823509;
        @IdRes
        public static final int appbar_layout = 2131821483;
        @IdRes
        public static final int arrow = 2131822870;
        @IdRes
        public static final int async = 2131820764;
        @IdRes
        public static final int auto = 2131820706;
        @IdRes
        public static final int auto_focus = 2131820552;
        @IdRes
        public static final int back = 2131820912;
        @IdRes
        public static final int backImageView = 2131822456;
        @IdRes
        public static final int backPlayList = 2131822997;
        @IdRes
        public static final int backPlayList_layout = 2131822996;
        @IdRes
        public static final int backdrop = 2131821486;
        @IdRes
        public static final int background = 2131820782;
        @IdRes
        public static final int backplaylist_layout = 2131823490;
        @IdRes
        public static final int bannerContainer = 2131820553;
        @IdRes
        public static final int bannerDefaultImage = 2131820554;
        @IdRes
        public static final int bannerTitle = 2131820555;
        @IdRes
        public static final int bannerViewPager = 2131820556;
        @IdRes
        public static final int banner_body = 2131822935;
        @IdRes
        public static final int banner_content_root = 2131822930;
        @IdRes
        public static final int banner_image = 2131822932;
        @IdRes
        public static final int banner_image_only = 2131822931;
        @IdRes
        public static final int banner_root = 2131822929;
        @IdRes
        public static final int banner_text_container = 2131822933;
        @IdRes
        public static final int banner_title = 2131822934;
        @IdRes
        public static final int bar_back_imageview = 2131820557;
        @IdRes
        public static final int barrier = 2131820656;
        @IdRes
        public static final int baseline = 2131820757;
        @IdRes
        public static final int beginning = 2131820759;
        @IdRes
        public static final int bigContainer = 2131823569;
        @IdRes
        public static final int blank_layer = 2131821757;
        @IdRes
        public static final int blocking = 2131820765;
        @IdRes
        public static final int bold = 2131820824;
        @IdRes
        public static final int book_banner = 2131820933;
        @IdRes
        public static final int both_month_week_view = 2131820714;
        @IdRes
        public static final int bottom = 2131820642;
        @IdRes
        public static final int bottomLinearLayout = 2131823435;
        @IdRes
        public static final int bottomRL = 2131822365;
        @IdRes
        public static final int bottom_line = 2131822653;
        @IdRes
        public static final int bottom_to_top = 2131820820;
        @IdRes
        public static final int box_cancel = 2131821870;
        @IdRes
        public static final int bt_studycenter = 2131822888;
        @IdRes
        public static final int btn = 2131821250;
        @IdRes
        public static final int btnBind = 2131821200;
        @IdRes
        public static final int btnCancel = 2131822535;
        @IdRes
        public static final int btnFollow = 2131821204;
        @IdRes
        public static final int btnFollowLater = 2131821205;
        @IdRes
        public static final int btnLoadMore = 2131822981;
        @IdRes
        public static final int btnNoBind = 2131821201;
        @IdRes
        public static final int btnOk = 2131820948;
        @IdRes
        public static final int btnPlay = 2131822366;
        @IdRes
        public static final int btnSubmit = 2131822537;
        @IdRes
        public static final int btn_address = 2131820906;
        @IdRes
        public static final int btn_answer = 2131821460;
        @IdRes
        public static final int btn_arrow = 2131822021;
        @IdRes
        public static final int btn_back = 2131822044;
        @IdRes
        public static final int btn_back_to_parent = 2131823198;
        @IdRes
        public static final int btn_back_to_parent1 = 2131822362;
        @IdRes
        public static final int btn_cancel = 2131821444;
        @IdRes
        public static final int btn_close_dialog = 2131821043;
        @IdRes
        public static final int btn_connect_service = 2131822979;
        @IdRes
        public static final int btn_continue_watch = 2131821048;
        @IdRes
        public static final int btn_done = 2131821866;
        @IdRes
        public static final int btn_enter = 2131820969;
        @IdRes
        public static final int btn_fill_circle = 2131822024;
    }

    /**
     * String ids use type 0x0A. For example, 2131362027 is 0x7F0A00EB, entry 235. Because the type
     * byte differs from the integer and id classes, a string id can never equal a value there,
     * even when the entry numbers match.
     */
    public static final class string {
        @StringRes
        public static final int ssdk_sms_dialog_smart_title = 2131362027;
        @StringRes
        public static final int ssdk_sms_dialog_system_error = 2131362028;
        @StringRes
        public static final int ssdk_sms_dialog_voice_text = 2131362029;
        @StringRes
        public static final int ssdk_sms_input_code_hint = 2131362030;
        @StringRes
        public static final int ssdk_sms_input_phone_hint = 2131362031;
        @StringRes
        public static final int ssdk_sms_input_voice_code = 2131362032;
        @StringRes
        public static final int ssdk_sms_login = 2131362033;
        @StringRes
        public static final int ssdk_sms_phone = 2131362034;
        @StringRes
        public static final int ssdk_sms_send_again = 2131362035;
        @StringRes
        public static final int ssdk_sms_top_identify_text = 2131362036;
        @StringRes
        public static final int ssdk_sms_top_text = 2131362037;
        @StringRes
        public static final int ssdk_sms_zone = 2131362038;
        @StringRes
        public static final int ssdk_snapchat = 2131362039;
        @StringRes
        public static final int ssdk_sohumicroblog = 2131362040;
        @StringRes
        public static final int ssdk_sohusuishenkan = 2131362041;
        @StringRes
        public static final int ssdk_symbol_ellipsis = 2131362042;
        @StringRes
        public static final int ssdk_telecom = 2131362043;
        @StringRes
        public static final int ssdk_telegram = 2131362044;
        @StringRes
        public static final int ssdk_telegram_client_inavailable = 2131362045;
        @StringRes
        public static final int ssdk_tencentweibo = 2131362046;
        @StringRes
        public static final int ssdk_tiktok = 2131362047;
        @StringRes
        public static final int ssdk_tumblr = 2131362048;
        @StringRes
        public static final int ssdk_twitter = 2131362049;
        @StringRes
        public static final int ssdk_use_login_button = 2131362050;
        @StringRes
        public static final int ssdk_vkontakte = 2131362051;
        @StringRes
        public static final int ssdk_watermelonvideo = 2131362052;
        @StringRes
        public static final int ssdk_website = 2131362053;
        @StringRes
        public static final int ssdk_wechat = 2131362054;
        @StringRes
        public static final int ssdk_wechat_client_inavailable = 2131362055;
        @StringRes
        public static final int ssdk_wechatfavorite = 2131362056;
        @StringRes
        public static final int ssdk_wechatmoments = 2131362057;
        @StringRes
        public static final int ssdk_weibo_oauth_regiseter = 2131362058;
        @StringRes
        public static final int ssdk_weibo_upload_content = 2131362059;
        @StringRes
        public static final int ssdk_wework = 2131362060;
        @StringRes
        public static final int ssdk_whatsapp = 2131362061;
        @StringRes
        public static final int ssdk_whatsapp_client_inavailable = 2131362062;
        @StringRes
        public static final int ssdk_xmaccount = 2131362063;
        @StringRes
        public static final int ssdk_yixin = 2131362064;
        @StringRes
        public static final int ssdk_yixin_client_inavailable = 2131362065;
        @StringRes
        public static final int ssdk_yixinmoments = 2131362066;
        @StringRes
        public static final int ssdk_youdao = 2131362067;
        @StringRes
        public static final int ssdk_youtube = 2131362068;
        @StringRes
        public static final int start_download = 2131362486;
        @StringRes
        public static final int status_bar_notification_info_overflow = 2131361837;
        @StringRes
        public static final int study_note = 2131362487;
        @StringRes
        public static final int study_tools = 2131362488;
        @StringRes
        public static final int subject_english = 2131362489;
        @StringRes
        public static final int subject_synthesize = 2131362490;
        @StringRes
        public static final int submit_evaluate = 2131362491;
        @StringRes
        public static final int subtitle = 2131362492;
        @StringRes
        public static final int sun = 2131362081;
        @StringRes
        public static final int sytsemmesg = 2131362493;
        @StringRes
        public static final int test_report = 2131362494;
        @StringRes
        public static final int text_wd = 2131362495;
        @StringRes
        public static final int thu = 2131362082;
        @StringRes
        public static final int tiku_no_data = 2131362496;
        /**
         * The tip_ fields hold 0x7F0A0105 to 0x7F0A010C, directly after the last ssdk_ value
         * 0x7F0A0104. Sorting by name places them between fields from a much later range.
         */
        @StringRes
        public static final int tip_compress = 2131362069;
        @StringRes
        public static final int tip_compress_failed = 2131362070;
        @StringRes
        public static final int tip_no_camera = 2131362071;
        @StringRes
        public static final int tip_permission_camera = 2131362072;
        @StringRes
        public static final int tip_permission_camera_storage = 2131362073;
        @StringRes
        public static final int tip_permission_storage = 2131362074;
        @StringRes
        public static final int tip_tips = 2131362075;
        @StringRes
        public static final int tip_type_not_image = 2131362076;
        @StringRes
        public static final int tips_not_wifi = 2131362497;
        @StringRes
        public static final int tips_not_wifi_cancel = 2131362498;
        @StringRes
        public static final int tips_not_wifi_confirm = 2131362499;
        @StringRes
        public static final int title_continue_watch = 2131362500;
        @StringRes
        public static final int top_sell = 2131362501;
        @StringRes
        public static final int tue = 2131362083;
        @StringRes
        public static final int tuition = 2131362502;
        @StringRes
        public static final int tv_emptyview_course_center = 2131362503;
        @StringRes
        public static final int tv_neterror_course_center = 2131362504;
        @StringRes
        public static final int update_fail = 2131362505;
        @StringRes
        public static final int user_name = 2131362506;
        @StringRes
        public static final int user_name_could_not_empty = 2131362507;
        @StringRes
        public static final int user_name_need_more = 2131362508;
        @StringRes
        public static final int verify_code_hint = 2131362509;
        @StringRes
        public static final int verify_code_hint2 = 2131362510;
        @StringRes
        public static final int video_loading_faild = 2131362511;
        @StringRes
        public static final int vip_written_add_college_tips = 2131362512;
        @StringRes
        public static final int vip_written_answer_paper_test = 2131362513;
        @StringRes
        public static final int vip_written_chinese = 2131362514;
        @StringRes
        public static final int vip_written_click_date_to_enter_plan = 2131362515;
        @StringRes
        public static final int vip_written_college = 2131362516;
        @StringRes
        public static final int vip_written_complete_on_time = 2131362517;
        @StringRes
        public static final int vip_written_continue_learn_tips = 2131362518;
        @StringRes
        public static final int vip_written_continue_to_test = 2131362519;
        @StringRes
        public static final int vip_written_day_unit = 2131362520;
        @StringRes
        public static final int vip_written_delay_complete = 2131362521;
        @StringRes
        public static final int vip_written_di = 2131362522;
        @StringRes
        public static final int vip_written_done_question_count = 2131362523;
        @StringRes
        public static final int vip_written_english = 2131362524;
        @StringRes
        public static final int vip_written_entrance_test = 2131362525;
        @StringRes
        public static final int vip_written_entrance_test_tips = 2131362526;
        @StringRes
        public static final int vip_written_evaluate_hint = 2131362527;
        @StringRes
        public static final int vip_written_evaluate_score = 2131362528;
        @StringRes
        public static final int vip_written_evaluate_submit = 2131362529;
        @StringRes
        public static final int vip_written_full_time = 2131362530;
        @StringRes
        public static final int vip_written_go_entrance_test_tips = 2131362531;
        @StringRes
        public static final int vip_written_go_evaluate = 2131362532;
        @StringRes
        public static final int vip_written_has_allot_teacher = 2131362533;
        @StringRes
        public static final int vip_written_language = 2131362534;
        @StringRes
        public static final int vip_written_learn_pre = 2131362535;
        @StringRes
        public static final int vip_written_learn_today = 2131362536;
        @StringRes
        public static final int vip_written_live_finished = 2131362537;
        @StringRes
        public static final int vip_written_live_playing = 2131362538;
        @StringRes
        public static final int vip_written_live_time_format = 2131362539;
        @StringRes
        public static final int vip_written_major = 2131362540;
        @StringRes
        public static final int vip_written_my_vip = 2131362541;
        @StringRes
        public static final int vip_written_next_time = 2131362542;
        @StringRes
        public static final int vip_written_no_course_plan = 2131362543;
        @StringRes
        public static final int vip_written_no_homework_plan = 2131362544;
        @StringRes
        public static final int vip_written_no_paper_plan = 2131362545;
        @StringRes
        public static final int vip_written_no_plan_on_this_stage = 2131362546;
        @StringRes
        public static final int vip_written_no_teacher_tips = 2131362547;
        @StringRes
        public static final int vip_written_paper_score = 2131362548;
        @StringRes
        public static final int vip_written_part_time = 2131362549;
        @StringRes
        public static final int vip_written_plan_detail = 2131362550;
        @StringRes
        public static final int vip_written_please_select = 2131362551;
        @StringRes
        public static final int vip_written_please_wait_entrance_test = 2131362552;
        @StringRes
        public static final int vip_written_section_count_and_live_duration_format = 2131362553;
        @StringRes
        public static final int vip_written_section_count_and_play_duration_format = 2131362554;
        @StringRes
        public static final int vip_written_service = 2131362555;
        @StringRes
        public static final int vip_written_service_dx = 2131362556;
        @StringRes
        public static final int vip_written_stage_four = 2131362557;
        @StringRes
        public static final int vip_written_stage_one = 2131362558;
        @StringRes
        public static final int vip_written_stage_three = 2131362559;
        @StringRes
        public static final int vip_written_stage_two = 2131362560;
        @StringRes
        public static final int vip_written_start_study_tips = 2131362561;
        @StringRes
        public static final int vip_written_study_path_pic = 2131362562;
        @StringRes
        public static final int vip_written_study_report = 2131362563;
        @StringRes
        public static final int vip_written_study_type = 2131362564;
        @StringRes
        public static final int vip_written_submit = 2131362565;
        @StringRes
        public static final int vip_written_test_answer_use_time = 2131362566;
        @StringRes
        public static final int vip_written_test_score = 2131362567;
        @StringRes
        public static final int vip_written_uncomplete = 2131362568;
        @StringRes
        public static final int vip_written_unstart = 2131362569;
        @StringRes
        public static final int vote_count = 2131362570;
        @StringRes
        public static final int vote_deadline_tip = 2131362571;
        @StringRes
        public static final int vote_have_commit = 2131362572;
        @StringRes
        public static final int vote_not_exist = 2131362573;
        @StringRes
        public static final int vote_please_dawan = 2131362574;
        @StringRes
        public static final int vote_please_dawan_all = 2131362575;
        @StringRes
        public static final int vote_qiangzhi_tip = 2131362576;
        @StringRes
        public static final int vote_question_fenshu = 2131362577;
        @StringRes
        public static final int vote_total_person_join = 2131362578;
        @StringRes
        public static final int wancheng = 2131362579;
        @StringRes
        public static final int wed = 2131362084;
        @StringRes
        public static final int welfare_ask = 2131362580;
        @StringRes
        public static final int xbk_change_camera = 2131362581;
        @StringRes
        public static final int xbk_change_doc = 2131362582;
        @StringRes
        public static final int xbk_change_video = 2131362583;
        @StringRes
        public static final int xbk_chat_tips = 2131362584;
        @StringRes
        public static final int xbk_close_camera = 2131362585;
        @StringRes
        public static final int xbk_close_mic = 2131362586;
        @StringRes
        public static final int xbk_doc_prepare = 2131362587;
        @StringRes
        public static final int xbk_down_mai = 2131362588;
        @StringRes
        public static final int xbk_living = 2131362589;
        @StringRes
        public static final int xbk_mai_ing = 2131362590;
        @StringRes
        public static final int xbk_mai_queue = 2131362591;
        @StringRes
        public static final int xbk_open_mic = 2131362592;
        @StringRes
        public static final int xbk_up_mai = 2131362593;
        @StringRes
        public static final int xlistview_footer_hint_normal = 2131362594;
        @StringRes
        public static final int xlistview_footer_hint_ready = 2131362595;
        @StringRes
        public static final int xlistview_header_hint_loading = 2131362596;
        @StringRes
        public static final int xlistview_header_hint_normal = 2131362597;
        @StringRes
        public static final int xlistview_header_hint_ready = 2131362598;
        @StringRes
        public static final int xlistview_header_last_time = 2131362599;
        @StringRes
        public static final int yes = 2131362600;
    }
}
