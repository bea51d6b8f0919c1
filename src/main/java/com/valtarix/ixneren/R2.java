package com.valtarix.ixneren;

import android.support.annotation.StringRes;

/**
 * Every field is a static final int set from a literal, so each is a compile-time constant. It can
 * therefore be used in annotation attributes and switch case labels, which a plain non-final field
 * could not. Callers also copy the number into their own class files, so changing a value here has
 * no effect on them until they are recompiled.
 */
public final class R2 {

  /**
   * The nested class is named string in lowercase, so references read R2.string.name. It differs
   * from java.lang.String only by case, and Java names are case-sensitive, so the two never clash.
   * Renaming it would break every reference written that way.
   */
  public static final class string {
    @StringRes public static final int message_permission_tips = 2131362342;
    @StringRes public static final int mini_program = 2131362343;
    /**
     * Entries are sorted by name, not by value, so the numbers are not monotonic. This mobcommon
     * group starts at 2131361868, below the 2131362343 just above it. Nothing may assume that a
     * higher position in the file means a higher id. Nothing may assume that neighbouring names
     * have neighbouring ids either.
     */
    @StringRes public static final int mobcommon_authorize_dialog_accept = 2131361868;
    @StringRes public static final int mobcommon_authorize_dialog_content = 2131361869;
    @StringRes public static final int mobcommon_authorize_dialog_reject = 2131361870;
    @StringRes public static final int mobcommon_authorize_dialog_title = 2131361871;
    /**
     * These msg_ entries sit between mobcommon_ and mobile because of how their names sort. Their
     * values continue the mobcommon run: 2131361872 to 2131361875 follows 2131361871. Their
     * position in the file is set by name only.
     */
    @StringRes public static final int msg_compress_failed = 2131361872;
    @StringRes public static final int msg_crop_canceled = 2131361873;
    @StringRes public static final int msg_crop_failed = 2131361874;
    @StringRes public static final int msg_operation_canceled = 2131361875;
    @StringRes public static final int mobile = 2131362344;
    @StringRes public static final int mobile_hint = 2131362345;
    @StringRes public static final int mobile_net_play_tips = 2131362346;
    @StringRes public static final int mock_analysis = 2131362347;
    @StringRes public static final int mock_do = 2131362348;
    @StringRes public static final int mock_empty = 2131362349;
    @StringRes public static final int modify_succeeded = 2131362350;
    /**
     * The name is kept exactly as it stands. Its value, 2131362079, is far below the 2131362351 of
     * the entry that follows. The entry sat, 2131362080, is one higher than this value.
     */
    @StringRes public static final int mon = 2131362079;
    @StringRes public static final int more = 2131362351;
    @StringRes public static final int msg_look = 2131362352;
    @StringRes public static final int mtrl_chip_close_icon_content_description = 2131362353;
    @StringRes public static final int multi_choice = 2131362354;
    @StringRes public static final int mute_play = 2131362355;
    @StringRes public static final int my_address_empty = 2131362356;
    @StringRes public static final int my_mistake = 2131362357;
    @StringRes public static final int my_order_empty = 2131362358;
    @StringRes public static final int my_paper = 2131362359;
    @StringRes public static final int myself = 2131362360;
    @StringRes public static final int myself_set = 2131362361;
    @StringRes public static final int new_address = 2131362362;
    @StringRes public static final int new_share_dingding = 2131362363;
    @StringRes public static final int new_share_email = 2131362364;
    @StringRes public static final int new_share_qq_friend = 2131362365;
    @StringRes public static final int new_share_qzone = 2131362366;
    @StringRes public static final int new_share_sina_weibo = 2131362367;
    @StringRes public static final int new_share_wechat_friend = 2131362368;
    @StringRes public static final int new_share_wechat_picture = 2131362369;
    @StringRes public static final int news_detail_collect = 2131362370;
    @StringRes public static final int news_detail_coment_bottom = 2131362371;
    @StringRes public static final int news_detail_comment_empty = 2131362372;
    @StringRes public static final int news_detail_comment_et_hint = 2131362373;
    @StringRes public static final int news_detail_comment_get_location = 2131362374;
    @StringRes public static final int news_detail_comment_load_more = 2131362375;
    @StringRes public static final int news_detail_comment_publish = 2131362376;
    @StringRes public static final int news_detail_complaint = 2131362377;
    @StringRes public static final int no = 2131362378;
    @StringRes public static final int no_data = 2131362379;
    @StringRes public static final int no_exercise = 2131362380;
    @StringRes public static final int no_interesting = 2131362381;
    @StringRes public static final int no_net_tips = 2131362382;
    @StringRes public static final int no_url = 2131362383;
    @StringRes public static final int note_submiting = 2131362384;
    @StringRes
    public static final int objectbox_objectBrowserNotificationText = 2131362385;
    @StringRes
    public static final int objectbox_objectBrowserNotificationTitle = 2131362386;
    @StringRes public static final int ok_button = 2131362387;
    @StringRes public static final int online_exam_describe = 2131362388;
    @StringRes public static final int online_exam_in = 2131362389;
    @StringRes public static final int open_study_tools = 2131362390;
    @StringRes
    public static final int password_toggle_content_description = 2131362391;
    @StringRes public static final int path_password_eye = 2131362392;
    @StringRes
    public static final int path_password_eye_mask_strike_through = 2131362393;
    @StringRes public static final int path_password_eye_mask_visible = 2131362394;
    @StringRes public static final int path_password_strike_through = 2131362395;
    @StringRes public static final int pay_result_tip = 2131362396;
    /**
     * The three permission_denied entries, 2131361848 to 2131361850, are lower than the
     * personal_center ids that follow them. They come between pay_result_tip and personal_center
     * only because of how their names sort.
     */
    @StringRes public static final int permission_denied = 2131361848;
    @StringRes public static final int permission_denied_albums = 2131361849;
    @StringRes public static final int permission_denied_images = 2131361850;
    @StringRes public static final int personal_center_about_us = 2131362397;
    @StringRes public static final int personal_center_correct_percent = 2131362398;
    @StringRes
    public static final int personal_center_correct_percent_default_data = 2131362399;
    @StringRes public static final int personal_center_do_exercise_count = 2131362400;
    @StringRes
    public static final int personal_center_do_exercise_count_default_data = 2131362401;
    @StringRes
    public static final int personal_center_do_exercise_count_units = 2131362402;
    @StringRes public static final int personal_center_feedback = 2131362403;
    @StringRes public static final int personal_center_go_on_study = 2131362404;
    @StringRes public static final int personal_center_login = 2131362405;
    @StringRes public static final int personal_center_my_activity = 2131362406;
    @StringRes public static final int personal_center_my_address = 2131362407;
    @StringRes
    public static final int personal_center_my_address_page_title = 2131362408;
    @StringRes public static final int personal_center_my_answer = 2131362409;
    @StringRes public static final int personal_center_my_collect = 2131362410;
    @StringRes public static final int personal_center_my_contract = 2131362411;
    @StringRes public static final int personal_center_my_coupon = 2131362412;
    @StringRes public static final int personal_center_my_download = 2131362413;
    @StringRes public static final int personal_center_my_mistake = 2131362414;
    @StringRes public static final int personal_center_my_note = 2131362415;
    @StringRes public static final int personal_center_my_note_page_title = 2131362416;
    @StringRes public static final int personal_center_my_order = 2131362417;
    @StringRes public static final int personal_center_online_consult = 2131362418;
    @StringRes public static final int personal_center_public_course = 2131362419;
    @StringRes public static final int personal_center_public_exam = 2131362420;
    @StringRes public static final int personal_center_ranking = 2131362421;
    @StringRes
    public static final int personal_center_ranking_default_data = 2131362422;
    @StringRes public static final int personal_center_ranking_units = 2131362423;
    @StringRes public static final int personal_center_setting = 2131362424;
    @StringRes public static final int personal_center_study_time = 2131362425;
    @StringRes
    public static final int personal_center_study_time_default_data = 2131362426;
    @StringRes
    public static final int personal_center_user_info_welcome = 2131362427;
    @StringRes
    public static final int personal_center_user_name_default_data = 2131362428;
    @StringRes public static final int personal_collect_section_count = 2131362429;
    @StringRes public static final int personal_info = 2131362430;
    @StringRes public static final int personal_my_contract = 2131362431;
    @StringRes public static final int personal_my_qa = 2131362432;
    @StringRes public static final int personal_to_sign_contract = 2131362433;
    @StringRes public static final int personal_vip_go = 2131362434;
    @StringRes public static final int personal_vip_go_study = 2131362435;
    @StringRes public static final int personal_vip_tips = 2131362436;
    @StringRes public static final int phone_number = 2131362437;
    /**
     * The pickerview labels occupy a consecutive block, 2131361876 to 2131361883, in the order
     * cancel, day, hours, minutes, month, seconds, submit, year. That is alphabetical order, not
     * the order of any date or time fields. An index into this block therefore does not match a
     * calendar field order.
     */
    @StringRes public static final int pickerview_cancel = 2131361876;
    @StringRes public static final int pickerview_day = 2131361877;
    @StringRes public static final int pickerview_hours = 2131361878;
    @StringRes public static final int pickerview_minutes = 2131361879;
    @StringRes public static final int pickerview_month = 2131361880;
    @StringRes public static final int pickerview_seconds = 2131361881;
    @StringRes public static final int pickerview_submit = 2131361882;
    @StringRes public static final int pickerview_year = 2131361883;
    @StringRes public static final int play = 2131362438;
    /**
     * Here the annotation and the declaration are on separate lines, but it is the same kind of
     * constant as the one-line entries. The split affects layout only.
     */
    @StringRes
    public static final int pull_to_refresh = 2131361884;
    @StringRes public static final int push_heartbeat_timer = 2131362439;
    @StringRes public static final int qr_download_app = 2131362440;
    @StringRes public static final int qr_get_answer = 2131362441;
    @StringRes public static final int query_self_tip = 2131362442;
    @StringRes public static final int question_collect = 2131362443;
    @StringRes public static final int question_consult = 2131362444;
    @StringRes public static final int question_feedback = 2131362445;
    @StringRes public static final int question_share_slogan = 2131362446;
    @StringRes public static final int rc_heartbeat_timer = 2131362447;
    @StringRes public static final int rc_init_failed = 2131361885;
    @StringRes public static final int rc_location_sharing_ended = 2131361886;
    @StringRes
    public static final int rc_media_message_default_save_path = 2131362448;
    @StringRes public static final int rc_notification_channel_name = 2131361887;
    @StringRes public static final int rc_notification_new_msg = 2131361888;
    @StringRes public static final int rc_notification_new_plural_msg = 2131361889;
    @StringRes public static final int rc_notification_ticker_text = 2131361890;
    @StringRes public static final int rc_quit_custom_service = 2131361891;
    @StringRes public static final int recent_live = 2131362449;
    @StringRes public static final int recently = 2131362450;
    @StringRes public static final int recycleview_load_more_end = 2131362451;
    @StringRes public static final int register = 2131362452;
    @StringRes public static final int register_phone = 2131362453;
    @StringRes public static final int register_pwd = 2131362454;
    /**
     * Lowercase names with underscores are valid Java identifiers and are kept unchanged. Every
     * caller refers to the name exactly as written here, so renaming a field breaks those callers
     * at compile time rather than at run time.
     */
    @StringRes
    public static final int release_to_refresh = 2131361892;
    @StringRes public static final int remind_send = 2131362455;
    @StringRes public static final int remove_address = 2131362456;
    @StringRes public static final int remove_address_cancel = 2131362457;
    @StringRes public static final int remove_address_confirm = 2131362458;
    @StringRes public static final int remove_address_tips = 2131362459;
    @StringRes public static final int replay = 2131362460;
    @StringRes public static final int request_tip = 2131362461;
    @StringRes public static final int retry = 2131362462;
    @StringRes public static final int rmb_label = 2131362463;
    @StringRes public static final int sat = 2131362080;
    @StringRes public static final int save_address = 2131362464;
    @StringRes public static final int save_pic_open_wx = 2131362465;
    @StringRes public static final int scan_code = 2131362466;
    @StringRes public static final int school_affiliated = 2131362467;
    @StringRes public static final int school_system = 2131362468;
    @StringRes public static final int school_type = 2131362469;
    @StringRes public static final int score = 2131362470;
    @StringRes public static final int score_line_english = 2131362471;
    @StringRes public static final int score_line_synthesize = 2131362472;
    @StringRes public static final int score_line_total_points = 2131362473;
    @StringRes public static final int score_line_year = 2131362474;
    @StringRes public static final int screensize = 2131362475;
    @StringRes
    public static final int search_hint = 2131362476;
    @StringRes public static final int search_history = 2131362477;
    /**
     * This is the smallest value in the class, at 2131361836, even though it appears near the end
     * alphabetically. A minimum taken from the first or last field would be wrong.
     */
    @StringRes public static final int search_menu_title = 2131361836;
    @StringRes public static final int search_question = 2131362478;
    @StringRes public static final int selected = 2131361851;
    @StringRes public static final int set_default_address = 2131362479;
    @StringRes public static final int share = 2131361893;
    @StringRes public static final int share_email = 2131362480;
    @StringRes public static final int share_question = 2131362481;
    @StringRes public static final int single_choice = 2131362482;
    @StringRes public static final int special_exercise = 2131362483;
    @StringRes public static final int speed = 2131362484;
    @StringRes public static final int ssdk_accountkit = 2131361894;
    @StringRes public static final int ssdk_alipay = 2131361895;
    @StringRes public static final int ssdk_alipay_client_inavailable = 2131361896;
    @StringRes public static final int ssdk_alipaymoments = 2131361897;
    @StringRes public static final int ssdk_bluetooth = 2131361898;
    @StringRes public static final int ssdk_cmcc = 2131361899;
    @StringRes public static final int ssdk_cmcc_auth = 2131361900;
    @StringRes public static final int ssdk_cmcc_exchange_account = 2131361901;
    @StringRes public static final int ssdk_cmcc_get_vercode = 2131361902;
    @StringRes public static final int ssdk_cmcc_loading_text = 2131361903;
    @StringRes public static final int ssdk_cmcc_login_again = 2131361904;
    @StringRes public static final int ssdk_cmcc_login_argree = 2131361905;
    @StringRes public static final int ssdk_cmcc_login_grant = 2131361906;
    @StringRes public static final int ssdk_cmcc_login_one_key = 2131361907;
    @StringRes public static final int ssdk_cmcc_owner_number = 2131361908;
    @StringRes public static final int ssdk_cmcc_phone_number = 2131361909;
    @StringRes public static final int ssdk_cmcc_quick_login = 2131361910;
    @StringRes public static final int ssdk_cmcc_send_again = 2131361911;
    @StringRes public static final int ssdk_cmcc_send_sms_bar = 2131361912;
    @StringRes public static final int ssdk_cmcc_terms_of_service = 2131361913;
    @StringRes public static final int ssdk_cmcc_title_logon = 2131361914;
    @StringRes public static final int ssdk_cmcc_ver_code = 2131361915;
    @StringRes public static final int ssdk_dingding = 2131361916;
    @StringRes public static final int ssdk_dont_keep_activitys_client = 2131361917;
    @StringRes public static final int ssdk_douban = 2131361918;
    @StringRes public static final int ssdk_douyin = 2131361919;
    @StringRes public static final int ssdk_dropbox = 2131361920;
    @StringRes public static final int ssdk_email = 2131361921;
    @StringRes public static final int ssdk_evernote = 2131361922;
    @StringRes public static final int ssdk_facebook = 2131361923;
    @StringRes public static final int ssdk_facebookmessenger = 2131361924;
    /**
     * The spelling "inavailable" in this and the other client_ names is part of the identifier.
     * References must match it letter for letter.
     */
    @StringRes
    public static final int ssdk_facebookmessenger_client_inavailable = 2131361925;
    @StringRes public static final int ssdk_flickr = 2131361926;
    @StringRes public static final int ssdk_foursquare = 2131361927;
    @StringRes public static final int ssdk_gender_female = 2131361928;
    @StringRes public static final int ssdk_gender_male = 2131361929;
    @StringRes public static final int ssdk_google_plus_client_inavailable = 2131361930;
    @StringRes public static final int ssdk_googleplus = 2131361931;
    @StringRes public static final int ssdk_hwaccount = 2131361932;
    @StringRes public static final int ssdk_instagram = 2131361933;
    @StringRes public static final int ssdk_instagram_client_inavailable = 2131361934;
    @StringRes
    public static final int ssdk_instapager_email_or_password_incorrect = 2131361935;
    /**
     * This is the only ssdk_ entry whose value, 2131362485, lies outside the 2131361894 to
     * 2131362026 run used by its neighbours. Code that tests for ssdk_ ids by numeric range would
     * miss it.
     */
    @StringRes public static final int ssdk_instapager_login_html = 2131362485;
    @StringRes public static final int ssdk_instapaper = 2131361936;
    @StringRes public static final int ssdk_instapaper_email = 2131361937;
    @StringRes public static final int ssdk_instapaper_login = 2131361938;
    @StringRes public static final int ssdk_instapaper_logining = 2131361939;
    @StringRes public static final int ssdk_instapaper_pwd = 2131361940;
    @StringRes public static final int ssdk_kaixin = 2131361941;
    @StringRes public static final int ssdk_kakaostory = 2131361942;
    @StringRes
    public static final int ssdk_kakaostory_client_inavailable = 2131361943;
    @StringRes public static final int ssdk_kakaotalk = 2131361944;
    @StringRes
    public static final int ssdk_kakaotalk_client_inavailable = 2131361945;
    @StringRes public static final int ssdk_kuaishou = 2131361946;
    @StringRes public static final int ssdk_laiwang = 2131361947;
    @StringRes
    public static final int ssdk_laiwang_client_inavailable = 2131361948;
    @StringRes public static final int ssdk_laiwangmoments = 2131361949;
    @StringRes public static final int ssdk_line = 2131361950;
    @StringRes public static final int ssdk_line_client_inavailable = 2131361951;
    @StringRes public static final int ssdk_linkedin = 2131361952;
    @StringRes public static final int ssdk_littleredbook = 2131361953;
    @StringRes public static final int ssdk_meipai = 2131361954;
    @StringRes public static final int ssdk_mingdao = 2131361955;
    @StringRes public static final int ssdk_mingdao_share_content = 2131361956;
    @StringRes public static final int ssdk_neteasemicroblog = 2131361957;
    @StringRes public static final int ssdk_oasis = 2131361958;
    @StringRes public static final int ssdk_oks_cancel = 2131361959;
    @StringRes public static final int ssdk_oks_confirm = 2131361960;
    @StringRes public static final int ssdk_oks_contacts = 2131361961;
    @StringRes public static final int ssdk_oks_multi_share = 2131361962;
    @StringRes public static final int ssdk_oks_pull_to_refresh = 2131361963;
    @StringRes public static final int ssdk_oks_refreshing = 2131361964;
    @StringRes public static final int ssdk_oks_release_to_refresh = 2131361965;
    @StringRes public static final int ssdk_oks_share = 2131361966;
    @StringRes public static final int ssdk_oks_share_canceled = 2131361967;
    @StringRes public static final int ssdk_oks_share_completed = 2131361968;
    @StringRes public static final int ssdk_oks_share_failed = 2131361969;
    @StringRes public static final int ssdk_oks_sharing = 2131361970;
    @StringRes public static final int ssdk_pinterest = 2131361971;
    @StringRes
    public static final int ssdk_pinterest_client_inavailable = 2131361972;
    @StringRes public static final int ssdk_plurk = 2131361973;
    @StringRes public static final int ssdk_pocket = 2131361974;
    @StringRes public static final int ssdk_qq = 2131361975;
    @StringRes public static final int ssdk_qq_client_inavailable = 2131361976;
    @StringRes public static final int ssdk_qzone = 2131361977;
    @StringRes public static final int ssdk_reddit = 2131361978;
    @StringRes public static final int ssdk_renren = 2131361979;
    @StringRes public static final int ssdk_share_to_facebook = 2131361980;
    @StringRes public static final int ssdk_share_to_googleplus = 2131361981;
    @StringRes public static final int ssdk_share_to_mingdao = 2131361982;
    @StringRes public static final int ssdk_share_to_qq = 2131361983;
    @StringRes public static final int ssdk_share_to_qzone = 2131361984;
    @StringRes public static final int ssdk_share_to_qzone_default = 2131361985;
    @StringRes public static final int ssdk_share_to_youtube = 2131361986;
    @StringRes public static final int ssdk_shortmessage = 2131361987;
    @StringRes public static final int ssdk_sina_web_close = 2131361988;
    @StringRes public static final int ssdk_sina_web_login_title = 2131361989;
    @StringRes public static final int ssdk_sina_web_net_error = 2131361990;
    @StringRes public static final int ssdk_sina_web_refresh = 2131361991;
    @StringRes public static final int ssdk_sina_web_title = 2131361992;
    @StringRes public static final int ssdk_sinaweibo = 2131361993;
    @StringRes public static final int ssdk_sms_btn_next = 2131361994;
    @StringRes public static final int ssdk_sms_btn_sende_voice = 2131361995;
    @StringRes public static final int ssdk_sms_btn_submit = 2131361996;
    @StringRes public static final int ssdk_sms_china = 2131361997;
    @StringRes public static final int ssdk_sms_choose_country = 2131361998;
    @StringRes public static final int ssdk_sms_code = 2131361999;
    @StringRes public static final int ssdk_sms_country_search = 2131362000;
    @StringRes public static final int ssdk_sms_dialog_btn_back = 2131362001;
    @StringRes public static final int ssdk_sms_dialog_btn_cancel = 2131362002;
    @StringRes public static final int ssdk_sms_dialog_btn_login = 2131362003;
    @StringRes public static final int ssdk_sms_dialog_btn_ok = 2131362004;
    @StringRes public static final int ssdk_sms_dialog_btn_sure = 2131362005;
    @StringRes public static final int ssdk_sms_dialog_btn_wait = 2131362006;
    @StringRes public static final int ssdk_sms_dialog_close_identify_page = 2131362007;
    @StringRes public static final int ssdk_sms_dialog_confirm_des = 2131362008;
    @StringRes public static final int ssdk_sms_dialog_confirm_title = 2131362009;
    @StringRes public static final int ssdk_sms_dialog_error_code = 2131362010;
    @StringRes public static final int ssdk_sms_dialog_error_des = 2131362011;
    /**
     * The numeric suffix belongs to the name and is not derived from the value. For example, _100
     * maps to 2131362012 and _109 maps to 2131362021: ten names with ten consecutive ids. Code
     * that builds one of these ids from an error number must map it explicitly rather than add an
     * offset to the name's suffix.
     */
    @StringRes public static final int ssdk_sms_dialog_error_desc_100 = 2131362012;
    @StringRes public static final int ssdk_sms_dialog_error_desc_101 = 2131362013;
    @StringRes public static final int ssdk_sms_dialog_error_desc_102 = 2131362014;
    @StringRes public static final int ssdk_sms_dialog_error_desc_103 = 2131362015;
    @StringRes public static final int ssdk_sms_dialog_error_desc_104 = 2131362016;
    @StringRes public static final int ssdk_sms_dialog_error_desc_105 = 2131362017;
    @StringRes public static final int ssdk_sms_dialog_error_desc_106 = 2131362018;
    @StringRes public static final int ssdk_sms_dialog_error_desc_107 = 2131362019;
    @StringRes public static final int ssdk_sms_dialog_error_desc_108 = 2131362020;
    @StringRes public static final int ssdk_sms_dialog_error_desc_109 = 2131362021;
    @StringRes public static final int ssdk_sms_dialog_error_title = 2131362022;
    @StringRes public static final int ssdk_sms_dialog_login_success = 2131362023;
    @StringRes public static final int ssdk_sms_dialog_net_error = 2131362024;
    @StringRes public static final int ssdk_sms_dialog_send_success = 2131362025;
    @StringRes public static final int ssdk_sms_dialog_smart_dec = 2131362026;
  }
}
