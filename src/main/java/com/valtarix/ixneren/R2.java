/*
 * Maps resource names to the int ids that the Android resource system uses, grouped into nested
 * classes by resource kind. There are no methods, no mutable state and no required call order. A
 * caller writes a reference such as R2.string.retry and passes the int to a platform method such
 * as getString, findViewById, setImageResource or getDimensionPixelSize, which looks up the real
 * value at run time. Each field carries the support annotation for its kind, so Android lint can
 * flag an id of one kind passed where another kind is expected. The same name can appear in
 * several nested classes with unrelated values, so the nested class, not the name alone, selects
 * the resource.
 */
package com.valtarix.ixneren;

import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

/**
 * Every field is a static final int set from a literal, so each is a compile-time constant. It can
 * therefore be used in annotation attributes and switch case labels, which a plain non-final field
 * could not. Callers also copy the number into their own class files, so changing a value here has
 * no effect on them until they are recompiled.
 */
// Holds resource identifier constants.
/**
 * Every field here is a static final int set from a literal, so each one is a compile-time
 * constant. That is what lets these ids appear where Java demands a constant, such as annotation
 * element values and switch case labels; a field assigned at run time could not be used there.
 */
// Resource-constant class: view-ID constants and drawable-ID constants,
// each marked with its resource annotation.
/**
 * Mirrors drawable resource ids as compile-time constants. Being static final ints, every value is
 * copied into the callers' bytecode when they compile, so changing one here has no effect on
 * already compiled classes until they are rebuilt. Each value must equal the id the resource build
 * assigns to the same name. A mismatch makes a lookup load a different image or fail with
 * Resources.NotFoundException.
 */
// This file holds one part of a larger generated resource-ID class. This part contains the
// drawable resource ID constants, from item_home_activity_day_bg through rb_mycourse_ic.
public final class R2 {

  /**
   * Holds the ids of string resources. Each int is a key, not text: Context.getString or
   * Resources.getString turns it into the localized text, and TextView.setText(int) accepts it
   * directly. Printing the field itself, for example with String.valueOf(R2.string.retry), gives
   * the digits 2131362462, not the word. The values here lie between 0x7f0a002c and 0x7f0a0328, so
   * they all share the upper half 0x7f0a. That upper half differs from the one used by every other
   * nested class in R2.
   */
  public static final class string {
    /**
     * 2131362342 is 0x7f0a0226. From here most values climb by one per name in name order, up to
     * yes at 0x7f0a0328. A second, lower run of values is interleaved with it in the declarations.
     * Declaration order has no effect on any field's value, because each value is its own literal,
     * so an entry can sit anywhere in the class without changing the others.
     */
    @StringRes public static final int message_permission_tips = 2131362342;
    @StringRes public static final int mini_program = 2131362343;
    /**
     * 2131361868 is 0x7f0a004c, far below mini_program just above. From here to tip_type_not_image
     * at 2131362076, the lower run follows name order. It passes through the msg_*, pickerview_*,
     * pull_to_refresh, rc_* and ssdk_* entries, even though their declarations are spread among
     * higher-run names.
     */
    @StringRes public static final int mobcommon_authorize_dialog_accept = 2131361868;
    @StringRes public static final int mobcommon_authorize_dialog_content = 2131361869;
    @StringRes public static final int mobcommon_authorize_dialog_reject = 2131361870;
    @StringRes public static final int mobcommon_authorize_dialog_title = 2131361871;
    /**
     * msg_compress_failed through msg_operation_canceled take 2131361872 to 2131361875, directly
     * after the four mobcommon_* values. mobile and the mock_* entries are declared after them
     * with much higher values, so a name's place in this list says nothing about its numeric
     * neighbours.
     */
    @StringRes public static final int msg_compress_failed = 2131361872;
    @StringRes public static final int msg_crop_canceled = 2131361873;
    @StringRes public static final int msg_crop_failed = 2131361874;
    @StringRes public static final int msg_operation_canceled = 2131361875;
    /**
     * 2131362344 (0x7f0a0228) continues the higher run where mini_program (2131362343) left it.
     */
    @StringRes public static final int mobile = 2131362344;
    @StringRes public static final int mobile_hint = 2131362345;
    @StringRes public static final int mobile_net_play_tips = 2131362346;
    @StringRes public static final int mock_analysis = 2131362347;
    @StringRes public static final int mock_do = 2131362348;
    @StringRes public static final int mock_empty = 2131362349;
    @StringRes public static final int modify_succeeded = 2131362350;
    /**
     * mon, sat, sun, thu, tue and wed take the consecutive values 2131362079 to 2131362084
     * (0x7f0a011f to 0x7f0a0124) in alphabetical order, not weekday order. For example, mon + 1
     * equals sat, not tue. Mapping a day number to one of these strings therefore needs a switch
     * or an array of the named constants, not an offset from mon.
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
    /**
     * The seven new_share_* entries hold 2131362363 to 2131362369 in name order. The ssdk_*
     * entries with similar endings, such as ssdk_qq or ssdk_wechat, are different resources with
     * values in the lower run near 2131361975 and 2131362054.
     */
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
    /**
     * no (2131362378) and yes (2131362600) are ids of two unrelated string resources, and neither
     * value is a boolean. yes, last by name, has the highest string value in this class
     * (0x7f0a0328).
     */
    @StringRes public static final int no = 2131362378;
    @StringRes public static final int no_data = 2131362379;
    @StringRes public static final int no_exercise = 2131362380;
    @StringRes public static final int no_interesting = 2131362381;
    @StringRes public static final int no_net_tips = 2131362382;
    @StringRes public static final int no_url = 2131362383;
    @StringRes public static final int note_submiting = 2131362384;
    /**
     * The annotation on its own line still belongs to the field below. Java treats this split
     * declaration exactly like the one-line form used elsewhere, so reformatting either way
     * changes nothing.
     */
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
    /**
     * path_password_eye and its three variants take 2131362392 to 2131362395, directly after
     * password_toggle_content_description at 2131362391, so this group keeps name order within the
     * higher run.
     */
    @StringRes public static final int path_password_eye = 2131362392;
    @StringRes
    public static final int path_password_eye_mask_strike_through = 2131362393;
    @StringRes public static final int path_password_eye_mask_visible = 2131362394;
    @StringRes public static final int path_password_strike_through = 2131362395;
    @StringRes public static final int pay_result_tip = 2131362396;
    /**
     * permission_denied, permission_denied_albums and permission_denied_images hold 2131361848 to
     * 2131361850. selected, declared much later, holds 2131361851. These four sit together
     * numerically in the lower run, while pay_result_tip (2131362396) and personal_center_about_us
     * (2131362397) around them follow on from each other in the higher run.
     */
    @StringRes public static final int permission_denied = 2131361848;
    @StringRes public static final int permission_denied_albums = 2131361849;
    @StringRes public static final int permission_denied_images = 2131361850;
    @StringRes public static final int personal_center_about_us = 2131362397;
    /**
     * personal_center_about_us through personal_center_user_name_default_data fill the unbroken
     * range 2131362397 to 2131362428, one per name in name order, which is 32 values. Each
     * *_default_data, *_units and *_page_title entry is a separate resource with its own literal
     * id. None of them is computed from its base entry.
     */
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
     * pickerview_cancel through pickerview_year take the eight consecutive lower-run values
     * 2131361876 to 2131361883 in name order: cancel, day, hours, minutes, month, seconds, submit,
     * year. Their numeric order therefore does not follow any order of time units.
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
     * pull_to_refresh here (2131361884) and release_to_refresh (2131361892) are string ids.
     * R2.id.pull_to_refresh_text and R2.string.ssdk_oks_pull_to_refresh are distinct resources
     * with their own values, so a shared prefix does not tell which class or run a name belongs
     * to.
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
    /**
     * rc_heartbeat_timer (2131362447) and rc_media_message_default_save_path (2131362448) are in
     * the higher run. rc_init_failed and the other rc_* entries around them are in the lower run
     * near 2131361885, so entries sharing a prefix need not be numerically close.
     */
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
    /**
     * sat is 2131362080, one above mon, in the alphabetical weekday run described at mon.
     */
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
     * search_menu_title (2131361836, 0x7f0a002c) is the lowest string value in this class.
     * status_bar_notification_info_overflow, declared far below, holds the next value, 2131361837.
     */
    @StringRes public static final int search_menu_title = 2131361836;
    @StringRes public static final int search_question = 2131362478;
    /**
     * selected (2131361851) continues the permission_denied_* values rather than sitting near its
     * name-order neighbours set_default_address (2131362479) and share (2131361893).
     */
    @StringRes public static final int selected = 2131361851;
    @StringRes public static final int set_default_address = 2131362479;
    /**
     * share (2131361893) is in the lower run, one below ssdk_accountkit. share_email and
     * share_question just after it are in the higher run at 2131362480 and 2131362481.
     */
    @StringRes public static final int share = 2131361893;
    @StringRes public static final int share_email = 2131362480;
    @StringRes public static final int share_question = 2131362481;
    @StringRes public static final int single_choice = 2131362482;
    @StringRes public static final int special_exercise = 2131362483;
    @StringRes public static final int speed = 2131362484;
    /**
     * From here the ssdk_* values climb by one per entry in name order through ssdk_youtube at
     * 2131362068. The one exception is ssdk_instapager_login_html, which is in the higher run. If
     * a hand edit gave one ssdk value to a second ssdk name, both names would resolve to one
     * resource. A switch listing both would then fail to compile with a duplicate case label.
     */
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
     * This entry sits at 2131362485, between speed (2131362484) and start_download (2131362486) in
     * the higher run. It is not beside ssdk_instapaper (2131361936) in the lower run, so scanning
     * the ssdk numeric range would miss it.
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
    /**
     * The twelve ssdk_oks_* entries take 2131361959 to 2131361970 in name order.
     * ssdk_oks_pull_to_refresh, ssdk_oks_refreshing and ssdk_oks_release_to_refresh are distinct
     * from the plain pull_to_refresh and release_to_refresh strings, so swapping one for the other
     * changes which text is shown.
     */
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
     * ssdk_sms_dialog_error_desc_100 to _109 hold 2131362012 to 2131362021. Among these values the
     * suffix minus 100 equals the offset from _100: error_desc_105 is 2131362012 + 5 = 2131362017.
     * Nothing in this class ties a suffix to a value, though. Mapping a number to one of these
     * through the named constants keeps working if the values move.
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
        /**
         * From here the fields are indented one level deeper and split over two lines. Indentation
         * has no meaning in Java, so these are ordinary members of the string class like those
         * above.
         */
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
        /**
         * ssdk_youtube (2131362068) ends the ssdk_* run. tip_compress, declared later, continues
         * the same lower run at 2131362069.
         */
        @StringRes
        public static final int ssdk_youtube = 2131362068;
        /**
         * start_download (2131362486) follows ssdk_instapager_login_html (2131362485) numerically,
         * so the higher run is ordered by name across different prefixes.
         */
        @StringRes
        public static final int start_download = 2131362486;
        /**
         * status_bar_notification_info_overflow is 2131361837, one above search_menu_title. It is
         * not near study_note (2131362487), which is declared after it.
         */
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
        /**
         * sun is 2131362081 (0x7f0a0121), between sat and thu in the alphabetical weekday run.
         */
        @StringRes
        public static final int sun = 2131362081;
        @StringRes
        public static final int sytsemmesg = 2131362493;
        @StringRes
        public static final int test_report = 2131362494;
        @StringRes
        public static final int text_wd = 2131362495;
        /**
         * thu is 2131362082, in the weekday run. tiku_no_data just below it is in the higher run
         * at 2131362496.
         */
        @StringRes
        public static final int thu = 2131362082;
        @StringRes
        public static final int tiku_no_data = 2131362496;
        /**
         * tip_compress through tip_type_not_image hold 2131362069 to 2131362076, the end of the
         * name-ordered lower run. tips_not_wifi just after them takes 2131362497 in the higher
         * run, so tip_ and tips_ differ by one letter but land in different runs.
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
        /**
         * tue is 2131362083, between thu and wed. tuition right after it is 2131362502 in the
         * higher run.
         */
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
        /**
         * The vip_written_* entries fill the unbroken range 2131362512 to 2131362569, one per name
         * in name order, which is 58 values. Because the range is unbroken, adding a name in this
         * group without changing the others needs a value outside 2131362512 to 2131362569.
         */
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
        /**
         * stage_four, stage_one, stage_three and stage_two take 2131362557 to 2131362560 in
         * alphabetical order. A stage number cannot be turned into one of these by arithmetic:
         * stage_one + 1 is stage_three, and stage_four is the smallest of the four. A lookup table
         * or switch over the named constants does this mapping.
         */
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
        /**
         * wed (2131362084, 0x7f0a0124) closes the weekday run that starts at mon.
         */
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
        /**
         * The xlistview_footer_* and xlistview_header_* strings take 2131362594 to 2131362599. The
         * view ids with the same prefixes in R2.id have unrelated values, such as 2131823581. A
         * string id passed to findViewById matches none of the ids declared in R2.id.
         */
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
        /**
         * yes has 2131362600 (0x7f0a0328), the highest string value declared in this class.
         */
        @StringRes
        public static final int yes = 2131362600;
  }

    /**
     * Holds ids of integer resources. The int is the resource's id, not its number.
     * Resources.getInteger(R2.integer.animation_default_duration) returns the configured value.
     * Using the constant itself as milliseconds would mean 2131689475 ms, about 24.7 days. The
     * values here lie between 0x7f0f0000 and 0x7f0f0014.
     */
    public static final class integer {
        /**
         * abc_config_activityDefaultDur and abc_config_activityShortDur are 2131689473 and
         * 2131689474. From there the values climb by one per name in name order through
         * status_bar_notification_info_maxnum. The exception is design_snackbar_text_max_lines,
         * which takes the value below all of them.
         */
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
        /**
         * design_snackbar_text_max_lines is 2131689472 (0x7f0f0000), below every other value in
         * this class, although it is declared in the middle.
         */
        @IntegerRes
        public static final int design_snackbar_text_max_lines = 2131689472;
        @IntegerRes
        public static final int design_tab_indicator_anim_duration_ms = 2131689480;
        /**
         * google_play_services_version is the id of an integer resource (2131689481, 0x7f0f0009),
         * not a version number. Comparing this field with an installed version would compare
         * against the id. The number has to be read through Resources.getInteger first.
         */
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
        /**
         * rc_image_quality through rc_resume_file_transfer_size_each_slice take 2131689487 to
         * 2131689490. A size or quality read from them comes from Resources.getInteger at run
         * time, and the constants give no hint of the actual numbers.
         */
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
        /**
         * status_bar_notification_info_maxnum is 2131689492 (0x7f0f0014), the highest value in
         * this class.
         */
        @IntegerRes
        public static final int status_bar_notification_info_maxnum = 2131689492;
    }

    /**
     * Holds view ids. findViewById, View.setId, RadioGroup.check and similar calls take these
     * ints, and findViewById returns null when no view in the searched tree has the id.
     * Declarations follow character-code order: upper-case names such as ALT and
     * BaseQuickAdapter_* come before lower-case ones, and RIGHT comes before RadioGroup_pay
     * because I (73) sorts before a (97). The values lie in 0x7f110000 to 0x7f110beb.
     */
    public static final class id {
        /**
         * ALT, CTRL, FUNCTION, META, SHIFT and SYM take the consecutive values 2131820785 to
         * 2131820790 (0x7f1100f1 to 0x7f1100f6) in name order. They are view ids, not bit flags,
         * so combining them with | produces no meaningful id.
         */
        @IdRes
        public static final int ALT = 2131820785;
        /**
         * BLOCK, NORMAL, TRIANGLE, BOTH, NONE and SELECT take 2131820665 to 2131820670 in that
         * order, which is not name order. BOTTOM and TOP just before them hold 2131820663 and
         * 2131820664. Within this class, numeric order cannot be used to infer names or groupings.
         */
        @IdRes
        public static final int BLOCK = 2131820665;
        @IdRes
        public static final int BOTH = 2131820668;
        @IdRes
        public static final int BOTTOM = 2131820663;
        /**
         * BaseQuickAdapter_databinding_support through BaseQuickAdapter_viewholder_support hold
         * 2131820544 to 2131820547 (0x7f110000 to 0x7f110003), the lowest view ids here. If one of
         * these is used as a View.setTag(int, Object) key, it passes that method's check, which
         * rejects keys whose top byte is below 2. The top byte here is 0x7f.
         */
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
        /**
         * CropImageView (2131821585) sorts after CTRL because T (84) comes before r (114) in
         * character codes. CropOverlayView holds 2131821868, so the two are not numerically
         * adjacent.
         */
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
        /**
         * RadioGroup_pay is 2131821024, and the five rbtn_*_Pay ids follow it directly at
         * 2131821025 to 2131821029. Their numeric order is zhifubao, wechat, cmbc, yinlian,
         * android, not name order. All are compile-time constants, so a switch on
         * RadioGroup.getCheckedRadioButtonId() can use them as case labels. That method returns -1
         * when nothing is checked, and no id here has that value.
         */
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
        /**
         * abl_appbarlayout (2131822515) is the first lower-case name. It comes after every
         * upper-case one because lower-case letters have higher character codes.
         */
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
        /**
         * action_settings is 2131823595 (0x7f110beb), the largest view id in this class. The
         * action_* ids are scattered between 2131820548 and this value, so their shared prefix
         * implies no numeric grouping.
         */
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
        /**
         * answer_radio01 through answer_radio05 take 2131823439 to 2131823443, directly after
         * answer_radioGroup (2131823438). answer_radioGroup is declared below them only because 0
         * (48) sorts before G (71).
         */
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
        /**
         * R2.id.back (2131820912) and R2.drawable.back (2130837610) share a name but not a value.
         * setImageResource(R2.id.back) compiles, since both are int, but lint flags it because the
         * parameter expects a drawable id. No drawable resource has the id value.
         */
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
        /**
         * bannerContainer, bannerDefaultImage, bannerTitle and bannerViewPager hold 2131820553 to
         * 2131820556. That is inside a low, name-ordered run that starts with BaseQuickAdapter_*
         * at 2131820544 and includes action_bar_activity_content (2131820548) and auto_focus
         * (2131820552). banner_body and the other banner_* ids sit near 2131822930 instead.
         */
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
        /**
         * bottom (2131820642) and BOTTOM (2131820663) are different fields, because Java names are
         * case-sensitive, and their values differ. The same holds for right and RIGHT (2131820645
         * and 2131820735).
         */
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
        /**
         * playGlDocView (2131821331) and the play* and player* ids after it keep name order in the
         * declarations. Their values jump, for example to 2131823396 for playerContainer, so
         * nothing can be computed from their order.
         */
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
         * play_radio01 and play_radio02 are 2131823365 and 2131823366, directly after
         * play_radioGroup (2131823364), which is declared below them. This is the same pattern as
         * answer_radioGroup and its radio ids.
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

        @IdRes
        public static final int progress = 2131821322;

        @IdRes
        public static final int progressBar = 2131822641;

        @IdRes
        public static final int progress_bar_album_select = 2131820908;

        @IdRes
        public static final int progress_bar_image_select = 2131821266;

        /**
         * progress_circular, progress_horizontal, quit, restart_preview and return_scan_result
         * hold 2131820598 to 2131820602 in name order. They are in the same low range as up
         * (2131820637) and zkvideo_fullscreen_id (2131820641), far below progress_bar_album_select
         * (2131820908).
         */
        @IdRes
        public static final int progress_circular = 2131820598;

        @IdRes
        public static final int progress_horizontal = 2131820599;

        @IdRes
        public static final int progressbar = 2131822663;

        @IdRes
        public static final int progressbar_bottom = 2131823350;

        /**
         * pull_to_load_progress, pull_to_load_image and pull_to_load_text are 2131823187,
         * 2131823188 and 2131823189: progress, then image, then text, which is not name order.
         * pull_to_refresh_progress, _image, _text and _updated_at follow the same pattern at
         * 2131823040 to 2131823043.
         */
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
         * The push_notification_* ids span 2131823147 to 2131823177, with push_root_view at
         * 2131823144 and v21 at 2131823145 just below. Their values do not follow their names:
         * push_notification_style_default is 2131823147, while push_notification_banner_icon is
         * 2131823155. Only the named field identifies a given view.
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

        /**
         * R2.id.qs_close (2131821695) and R2.drawable.qs_close (0x7f0203ce) are distinct, and the
         * same is true of qs_select_nav. Passing the id where a drawable id is expected compiles
         * but resolves no drawable.
         */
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

        /**
         * radioBt_mainPage (2131821369), radioBt_courseCenter (2131821370), radioBt_studycenter
         * (2131821371) and radioBt_mine (2131821372) are consecutive in that order. The
         * declarations list them as courseCenter, mainPage, mine, studycenter, so neither order
         * can stand in for the other.
         */
        @IdRes
        public static final int radioBt_courseCenter = 2131821370;

        @IdRes
        public static final int radioBt_mainPage = 2131821369;

        @IdRes
        public static final int radioBt_mine = 2131821372;

        @IdRes
        public static final int radioBt_studycenter = 2131821371;

        /**
         * radioGroup1 is 2131821362, five below rg_main_activity (2131821367). The radioBt_*
         * values start two above rg_main_activity, not after radioGroup1.
         */
        @IdRes
        public static final int radioGroup1 = 2131821362;

        @IdRes
        public static final int radio_group = 2131821473;

        @IdRes
        public static final int range_mode = 2131820724;

        @IdRes
        public static final int ratingbar = 2131821227;

        /**
         * rb_3cb86d, rb_3d97ff, rb_ec5252 and rb_fcde30 are declared in name order but numbered
         * 2131821850, 2131821849, 2131821847 and 2131821848. All four come directly after rg_color
         * (2131821846).
         */
        @IdRes
        public static final int rb_3cb86d = 2131821850;

        @IdRes
        public static final int rb_3d97ff = 2131821849;

        /**
         * rb_double_0 is 2131821782 and rb_double_1 is 2131821785, each one above
         * rl_qs_double_select_0 (2131821781) and rl_qs_double_select_1 (2131821784), with
         * rg_qs_double at 2131821780. The step between _0 and _1 is three, so rb_double_0 + 1 is
         * not rb_double_1.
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
         * rb_multi_0 to rb_multi_5 take 2131821699, 2131821702 and so on up to 2131821714, a step
         * of three, each one above the matching rl_qs_single_select_N. So rb_multi_N equals
         * rb_multi_0 + 3N for these values, but nothing here guarantees that relation. An array of
         * the six named constants keeps an index lookup right if the spacing changes.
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

        /**
         * rbtn_special_exercise (2131821474), rbtn_intelligent_exercise (2131821475),
         * rbtn_coiling_exercise (2131821476) and rbtn_my_tiku (2131821477) follow radio_group
         * (2131821473) in that numeric order. Their declarations follow name order instead.
         */
        @IdRes
        public static final int rbtn_coiling_exercise = 2131821476;

        @IdRes
        public static final int rbtn_intelligent_exercise = 2131821475;

        /**
         * rbtn_this_year (2131822960) and rbtn_last_year (2131822961) follow rgroup_time
         * (2131822959). this_year has the lower value of the two, although last_year is declared
         * first.
         */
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

        /**
         * R2.id.replay (2131823341) and R2.string.replay (2131362460) are unrelated values.
         * setText(R2.id.replay) compiles but lint flags it, and no string resource has that id.
         */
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

        /**
         * retry (2131823344) sits three above replay (2131823341), with restart_or_pause at
         * 2131823345 and position at 2131823346 nearby. R2.string.retry is a different value,
         * 2131362462.
         */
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

        /**
         * rg_qs_double (2131821780) and rg_qs_multi (2131821697) each sit one below the first id
         * of their interleaved rl_qs_*_select and rb_* groups: rl_qs_double_select_0 at 2131821781
         * and rl_qs_single_select_0 at 2131821698.
         */
        @IdRes
        public static final int rg_qs_double = 2131821780;

        @IdRes
        public static final int rg_qs_multi = 2131821697;

        @IdRes
        public static final int rgroup_time = 2131822959;

        /**
         * right (2131820645) sits in the low range near bottom (2131820642), far from right_answer
         * (2131823448) and the other right_* ids declared after it.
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
         * rl_qs_double_select_0 and _1 are 2131821781 and 2131821784, interleaved with rb_double_0
         * and rb_double_1, which are each one above them.
         */
        @IdRes
        public static final int rl_qs_double_select_0 = 2131821781;

        @IdRes
        public static final int rl_qs_double_select_1 = 2131821784;

        /**
         * rl_qs_mulit_select_0 to _5 take 2131821717 to 2131821732 in steps of three, starting
         * three above rb_multi_5 (2131821714).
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
         * rl_qs_single_select_0 to _5 take 2131821698 to 2131821713 in steps of three, each one
         * below the matching rb_multi_N. rl_qs_single_select_0 is one above rg_qs_multi
         * (2131821697).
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

        /**
         * rl_record is 2131823036, one above rl_my_collection (2131823035) and three above
         * rl_my_examination (2131823033). rl_rank just above it is 2131822783, so the rl_* names
         * carry no numeric grouping.
         */
        @IdRes
        public static final int rl_record = 2131823036;
    @IdRes
    public static final int tv_urge_answer = 2131822805,
        tv_usable_range = 2131823103,
        tv_use_condition = 2131822684,
        tv_use_coupon = 2131821057,
        tv_use_time = 2131820915,
        tv_user_do_title = 2131823124,
        tv_user_name = 2131821319,
        tv_user_privacy_content = 2131821976,
        tv_user_protocol = 2131821499,
        tv_user_result = 2131821789,
        tv_validity = 2131822763,
        tv_ver_login = 2131822136,
        tv_ver_space = 2131822664,
        tv_versionName = 2131823374,
        tv_version_name = 2131822452,
        tv_videoTitle = 2131822575,
        tv_video_count = 2131822077,
        tv_video_duration = 2131822368,
        tv_video_no_play_tip = 2131821678,
        tv_video_time = 2131822089,
        tv_video_title = 2131822363,
        tv_vip_header = 2131822327,
        tv_vprice = 2131821862,
        tv_wait_time = 2131822905,
        tv_watch_count = 2131823292,
        tv_watch_num = 2131822863,
        tv_welcome = 2131822415,
        tv_win_tips = 2131821683,
        tv_winner_name = 2131821690,
        tv_words = 2131822861,
        tv_written_examination = 2131822269,
        tv_x = 2131822974,
        tv_yunshanfu_unionpay_discounts = 2131821037,
        tv_zan_num = 2131822840,
        tv_zhifubao = 2131823391,
        tv_zhongguorenmin1 = 2131823270,
        tv_zhongguorenmin2 = 2131823271,
        tv_zhongshandaxue1 = 2131823283,
        tv_zhongshandaxue2 = 2131823284,
        tv_zhuhuikaoshi1 = 2131822099,
        tv_zhuhuikaoshi2 = 2131822100,
        tv_zing = 2131823331,
        txtAContent = 2131822502,
        txtATag = 2131822501,
        txtAUser = 2131822503,
        txtAime = 2131822504,
        txtQContent = 2131822497,
        txtQTag = 2131822496,
        txtQTime = 2131822499,
        txtQUser = 2131822498,
        underline = 2131820819,
        uniform = 2131820695,
        union_layout = 2131823394,
        unlabeled = 2131820709,
        up = 2131820637,
        update_cancel = 2131821900,
        update_sure = 2131821899,
        update_title = 2131821898,
        url = 2131820800,
        useLogo = 2131820681,
        user_answer = 2131823449,
        user_pop_list = 2131823123,
        v21 = 2131823145,
        vertical = 2131820795,
        videoIdText = 2131822998,
        video_cache_data = 2131823370,
        video_cache_item = 2131823369,
        video_source_audio = 2131821694,
        video_source_index_0 = 2131821691,
        video_source_index_1 = 2131821692,
        video_source_index_2 = 2131821693,
        video_title = 2131823491,
        viewPager_start = 2131821552,
        view_alpha = 2131822495,
        view_empty = 2131822923,
        view_expandable_contentLayout = 2131823505,
        view_expandable_headerlayout = 2131823504,
        view_lecture_main_layout = 2131821602,
        view_line = 2131821564,
        view_line2 = 2131823545,
        view_line_bottom = 2131822058,
        view_line_download_more = 2131822054,
        view_line_one = 2131823311,
        view_line_three = 2131823316,
        view_line_top = 2131822052,
        view_line_two = 2131823315,
        view_mask = 2131821517,
        view_name = 2131820886,
        view_offset_helper = 2131820638,
        view_shadow = 2131823516,
        view_split_line = 2131821571,
        view_tile_main_layout = 2131821603,
        view_toast_txt_prompt = 2131823503,
        view_type = 2131822913,
        view_vertical_bar = 2131822820,
        viewfinder_content = 2131821516,
        viewpageexpressionlinear = 2131821826,
        viewpager = 2131821178,
        visible = 2131820796,
        volumeLayout = 2131822371,
        volumeSeekBar = 2131822372,
        vote_count_tv = 2131823563,
        vote_progress_bar_multi = 2131822989,
        vote_progress_bar_single = 2131822990,
        vote_qiangzhi_tv = 2131823564,
        vote_receive_answe_item_ly = 2131822993,
        vote_receive_answe_rb = 2131822984,
        vote_receive_answer_cb = 2131822985,
        vote_receive_answer_count_tv = 2131822988,
        vote_receive_answer_iv = 2131822987,
        vote_receive_answer_question_total = 2131822994,
        vote_receive_answer_tv = 2131822986,
        vote_receive_question_name = 2131822992,
        vote_receive_wd_item_edt = 2131822991,
        vote_receiver_choice_ly = 2131822983,
        vote_receiver_close_iv = 2131823565,
        vote_receiver_commit_btn = 2131823567,
        vote_receiver_lv = 2131823566,
        vp_album = 2131822630,
        vp_book_content = 2131820938,
        vp_content = 2131822730,
        vp_coupon = 2131820934,
        vp_course = 2131821253,
        vp_detial_buy = 2131823416,
        vp_detial_download = 2131821185,
        vp_home_content = 2131822401,
        vp_icon = 2131822712,
        vp_live = 2131822405,
        vp_mainpage = 2131822304,
        vp_month = 2131821882,
        vp_news = 2131822396,
        vp_note = 2131821403,
        vp_order = 2131821412,
        vp_page = 2131821325,
        vp_search_content = 2131822467,
        vp_special_content = 2131822471,
        vp_view_pager = 2131822524,
        vp_week = 2131821883,
        vpi_voice = 2131821158,
        vptab = 2131821183,
        webview = 2131820639,
        webview_Test_ID = 2131820640,
        webview_progressbar = 2131820883,
        webview_webintro = 2131822487,
        weixin_layout = 2131823389,
        wide = 2131820813,
        withText = 2131820793,
        wrap = 2131820653,
        wrap_content = 2131820696,
        wrap_reverse = 2131820751,
        write_view = 2131822172,
        wrong_right_icon = 2131823445,
        wrong_summary_progressBar = 2131821747,
        wvPopwin = 2131822937,
        wv_anim = 2131822065,
        wv_exercise = 2131822137,
        wv_handouts = 2131822184,
        wv_imchat = 2131821268,
        wv_liveBroadcast = 2131822968,
        wv_video_introduction = 2131822219,
        wv_web_view = 2131820900,
        xlistview_footer_content = 2131823579,
        xlistview_footer_hint_textview = 2131823581,
        xlistview_footer_progressbar = 2131823580,
        xlistview_header_arrow = 2131823586,
        xlistview_header_content = 2131823582,
        xlistview_header_hint_textview = 2131823584,
        xlistview_header_progressbar = 2131823587,
        xlistview_header_text = 2131823583,
        xlistview_header_time = 2131823585,
        year = 2131823116,
        zhifubao_layout = 2131823388,
        zkvideo_fullscreen_id = 2131820641;
    }

  /**
   * Holds drawable ids. ImageView.setImageResource, View.setBackgroundResource,
   * ContextCompat.getDrawable and similar calls take them and load the image at run time. The
   * values lie in 0x7f020000 to 0x7f0205ab. A drawable id here never equals a view id or string
   * id, because those use other upper halves (0x7f11 and 0x7f0a).
   */
  public static final class drawable {
    @DrawableRes
    public static final int ab_ink_redo = 2130837504,
        ab_ink_undo = 2130837505,
        abc_ab_share_pack_mtrl_alpha = 2130837506,
        abc_action_bar_item_background_material = 2130837507,
        abc_btn_borderless_material = 2130837508,
        abc_btn_check_material = 2130837509,
        abc_btn_check_to_on_mtrl_000 = 2130837510,
        abc_btn_check_to_on_mtrl_015 = 2130837511,
        abc_btn_colored_material = 2130837512,
        abc_btn_default_mtrl_shape = 2130837513,
        abc_btn_radio_material = 2130837514,
        abc_btn_radio_to_on_mtrl_000 = 2130837515,
        abc_btn_radio_to_on_mtrl_015 = 2130837516,
        abc_btn_switch_to_on_mtrl_00001 = 2130837517,
        abc_btn_switch_to_on_mtrl_00012 = 2130837518,
        abc_cab_background_internal_bg = 2130837519,
        abc_cab_background_top_material = 2130837520,
        abc_cab_background_top_mtrl_alpha = 2130837521,
        abc_control_background_material = 2130837522,
        abc_dialog_material_background = 2130837523,
        abc_edit_text_material = 2130837524,
        abc_ic_ab_back_material = 2130837525,
        abc_ic_arrow_drop_right_black_24dp = 2130837526,
        abc_ic_clear_material = 2130837527,
        abc_ic_commit_search_api_mtrl_alpha = 2130837528,
        abc_ic_go_search_api_material = 2130837529,
        abc_ic_menu_copy_mtrl_am_alpha = 2130837530,
        abc_ic_menu_cut_mtrl_alpha = 2130837531,
        abc_ic_menu_overflow_material = 2130837532,
        abc_ic_menu_paste_mtrl_am_alpha = 2130837533,
        abc_ic_menu_selectall_mtrl_alpha = 2130837534,
        abc_ic_menu_share_mtrl_alpha = 2130837535,
        abc_ic_search_api_material = 2130837536,
        abc_ic_star_black_16dp = 2130837537,
        abc_ic_star_black_36dp = 2130837538,
        abc_ic_star_black_48dp = 2130837539,
        abc_ic_star_half_black_16dp = 2130837540,
        abc_ic_star_half_black_36dp = 2130837541,
        abc_ic_star_half_black_48dp = 2130837542,
        abc_ic_voice_search_api_material = 2130837543,
        abc_item_background_holo_dark = 2130837544,
        abc_item_background_holo_light = 2130837545,
        abc_list_divider_material = 2130837546,
        abc_list_divider_mtrl_alpha = 2130837547,
        abc_list_focused_holo = 2130837548,
        abc_list_longpressed_holo = 2130837549,
        abc_list_pressed_holo_dark = 2130837550,
        abc_list_pressed_holo_light = 2130837551,
        abc_list_selector_background_transition_holo_dark = 2130837552,
        abc_list_selector_background_transition_holo_light = 2130837553,
        abc_list_selector_disabled_holo_dark = 2130837554,
        abc_list_selector_disabled_holo_light = 2130837555,
        abc_list_selector_holo_dark = 2130837556,
        abc_list_selector_holo_light = 2130837557,
        abc_menu_hardkey_panel_mtrl_mult = 2130837558,
        abc_popup_background_mtrl_mult = 2130837559,
        abc_ratingbar_indicator_material = 2130837560,
        abc_ratingbar_material = 2130837561,
        abc_ratingbar_small_material = 2130837562,
        abc_scrubber_control_off_mtrl_alpha = 2130837563,
        abc_scrubber_control_to_pressed_mtrl_000 = 2130837564,
        abc_scrubber_control_to_pressed_mtrl_005 = 2130837565,
        abc_scrubber_primary_mtrl_alpha = 2130837566,
        abc_scrubber_track_mtrl_alpha = 2130837567,
        abc_seekbar_thumb_material = 2130837568,
        abc_seekbar_tick_mark_material = 2130837569,
        abc_seekbar_track_material = 2130837570,
        abc_spinner_mtrl_am_alpha = 2130837571,
        abc_spinner_textfield_background_material = 2130837572,
        abc_switch_thumb_material = 2130837573,
        abc_switch_track_mtrl_alpha = 2130837574,
        abc_tab_indicator_material = 2130837575,
        abc_tab_indicator_mtrl_alpha = 2130837576,
        abc_text_cursor_material = 2130837577,
        abc_text_select_handle_left_mtrl_dark = 2130837578,
        abc_text_select_handle_left_mtrl_light = 2130837579,
        abc_text_select_handle_middle_mtrl_dark = 2130837580,
        abc_text_select_handle_middle_mtrl_light = 2130837581,
        abc_text_select_handle_right_mtrl_dark = 2130837582,
        abc_text_select_handle_right_mtrl_light = 2130837583,
        abc_textfield_activated_mtrl_alpha = 2130837584,
        abc_textfield_default_mtrl_alpha = 2130837585,
        abc_textfield_search_activated_mtrl_alpha = 2130837586,
        abc_textfield_search_default_mtrl_alpha = 2130837587,
        abc_textfield_search_material = 2130837588,
        abc_vector_test = 2130837589,
        activity_about_title_label = 2130837590,
        activity_detail_join_bg = 2130837591,
        activity_study_ranking_bg = 2130837592,
        activity_toast_style_bg = 2130837593,
        ad_default = 2130837594,
        ad_selectable_background = 2130837595,
        adapter_line_copy = 2130837596,
        again_search_question_bg = 2130837597,
        alipay_icon = 2130837598,
        answer_card_mark_icon = 2130837599,
        answer_submit = 2130837600,
        app_update_close = 2130837601,
        app_update_new = 2130837602,
        array = 2130837603,
        arrow = 2130837604,
        arrow_d = 2130837605,
        article_flowlayout_tag_bg = 2130837606,
        article_tag_bg = 2130837607,
        avd_hide_password = 2130837608,
        avd_hide_password_1 = 2130838950,
        avd_hide_password_2 = 2130838951,
        avd_hide_password_3 = 2130838952,
        avd_show_password = 2130837609,
        avd_show_password_1 = 2130838953,
        avd_show_password_2 = 2130838954,
        avd_show_password_3 = 2130838955,
        back = 2130837610,
        back1 = 2130837611,
        back11 = 2130837612,
        back_huikuang = 2130837613,
        back_ico01 = 2130837614,
        back_ico02 = 2130837615,
        back_select = 2130837616,
        backed11 = 2130837617,
        bg_chat_num_layout = 2130837618,
        bg_chat_user_role = 2130837619,
        bg_coupon_right_part_with_shadow9 = 2130837620,
        bg_guide_one = 2130837621,
        bg_guide_three = 2130837622,
        bg_guide_two = 2130837623,
        bg_intelligent_exercise = 2130837624,
        bg_item_new = 2130837625,
        bg_login = 2130837626,
        bg_lottery_nowin = 2130837627,
        bg_lottery_start = 2130837628;
        /**
         * From here the drawable ids are written in hexadecimal. 0x7f020197 is the same int as the
         * decimal 2130837911 (2130837504 + 407), so the two styles mix freely, and a hex value
         * compares equal to its decimal spelling.
         */
        @DrawableRes
        public static final int doodle_ic_hollow_rect=0x7f020197;
        @DrawableRes
        public static final int doodle_ic_line=0x7f020198;
        @DrawableRes
        public static final int doodle_ic_mosaic=0x7f020199;
        @DrawableRes
        public static final int doodle_ic_move=0x7f02019a;
        @DrawableRes
        public static final int doodle_ic_pen=0x7f02019b;
        @DrawableRes
        public static final int doodle_ic_text=0x7f02019c;
        @DrawableRes
        public static final int doodle_ic_texture=0x7f02019d;
        @DrawableRes
        public static final int doodle_ic_undo=0x7f02019e;
        @DrawableRes
        public static final int doodle_ic_undo_white=0x7f02019f;
        @DrawableRes
        public static final int doodle_ic_zoomer=0x7f0201a0;
        @DrawableRes
        public static final int doodle_imageselector_image_selected=0x7f0201a1;
        @DrawableRes
        public static final int doodle_imageselector_loading=0x7f0201a2;
        @DrawableRes
        public static final int doodle_rotate=0x7f0201a3;
        @DrawableRes
        public static final int doodle_seekbar_bg=0x7f0201a4;
        @DrawableRes
        public static final int doodle_shader1=0x7f0201a5;
        @DrawableRes
        public static final int doodle_shader2=0x7f0201a6;
        @DrawableRes
        public static final int doodle_shader3=0x7f0201a7;
        @DrawableRes
        public static final int doodle_shader4=0x7f0201a8;
        @DrawableRes
        public static final int doodle_shader5=0x7f0201a9;
        @DrawableRes
        public static final int doodle_shape_circle_normal=0x7f0201aa;
        @DrawableRes
        public static final int doodle_shape_circle_pressed=0x7f0201ab;
        @DrawableRes
        public static final int doodle_shape_rect_pressed_black=0x7f0201ac;
        @DrawableRes
        public static final int doodle_shape_rect_stroke_normal=0x7f0201ad;
        @DrawableRes
        public static final int doodle_shape_rect_stroke_pressed=0x7f0201ae;
        @DrawableRes
        public static final int doodle_thumb_normal=0x7f0201af;
        @DrawableRes
        public static final int doodle_thumb_pressed=0x7f0201b0;
        @DrawableRes
        public static final int doodle_thumb_seekbarr=0x7f0201b1;
        @DrawableRes
        public static final int dot_green=0x7f0201b2;
        @DrawableRes
        public static final int dotted_line=0x7f0201b3;
        @DrawableRes
        public static final int down_arrow=0x7f0201b4;
        @DrawableRes
        public static final int download11=0x7f0201b5;
        @DrawableRes
        public static final int download_count_bg=0x7f0201b6;
        @DrawableRes
        public static final int download_fail=0x7f0201b7;
        @DrawableRes
        public static final int download_home_downloading_bottom_bg=0x7f0201b8;
        @DrawableRes
        public static final int download_home_downloading_icon=0x7f0201b9;
        @DrawableRes
        public static final int download_home_downloading_top_bg=0x7f0201ba;
        @DrawableRes
        public static final int download_ic_downloading=0x7f0201bb;
        @DrawableRes
        public static final int download_ic_empty_view=0x7f0201bc;
        @DrawableRes
        public static final int download_ic_more=0x7f0201bd;
        @DrawableRes
        public static final int download_ic_my_download=0x7f0201be;
        @DrawableRes
        public static final int download_ic_play=0x7f0201bf;
        @DrawableRes
        public static final int download_ic_right_arrow=0x7f0201c0;
        @DrawableRes
        public static final int download_icon_checkbox_cannot_download=0x7f0201c1;
        @DrawableRes
        public static final int download_icon_checkbox_checked=0x7f0201c2;
        @DrawableRes
        public static final int download_icon_checkbox_checked_red=0x7f0201c3;
        @DrawableRes
        public static final int download_icon_checkbox_continue_download=0x7f0201c4;
        @DrawableRes
        public static final int download_icon_checkbox_downloaded=0x7f0201c5;
        @DrawableRes
        public static final int download_icon_checkbox_nocheck=0x7f0201c6;
        @DrawableRes
        public static final int download_icon_checkbox_nocheck_44=0x7f0201c7;
        @DrawableRes
        public static final int download_progress_fail_bg=0x7f0201c8;
        @DrawableRes
        public static final int download_progress_finish_bg=0x7f0201c9;
        @DrawableRes
        public static final int download_progress_ing_bg=0x7f0201ca;
        @DrawableRes
        public static final int download_progress_pause_bg=0x7f0201cb;
        @DrawableRes
        public static final int downloadchoice_circlebg=0x7f0201cc;
        /**
         * ixneren_ico_05 (0x7f0201cd) sits numerically between downloadchoice_circlebg
         * (0x7f0201cc) and drawable_shadow_whole (0x7f0201ce), although its name would sort
         * elsewhere. Here the values follow the neighbouring declarations even where the names do
         * not.
         */
        @DrawableRes
        public static final int ixneren_ico_05=0x7f0201cd;
        @DrawableRes
        public static final int drawable_shadow_whole=0x7f0201ce;
        @DrawableRes
        public static final int duxue_wechat_icon=0x7f0201cf;
        @DrawableRes
        public static final int edit=0x7f0201d0;
        @DrawableRes
        public static final int edit_sharp=0x7f0201d1;
        @DrawableRes
        public static final int edittext_line_bg=0x7f0201d2;
        @DrawableRes
        public static final int edt_chat_content=0x7f0201d3;
        /**
         * em2_01 to em2_20 run from 0x7f0201d4 to 0x7f0201e7 (0x1d4 + 19 = 0x1e7), with em2_del
         * right after at 0x7f0201e8. For these values em2_NN equals em2_01 + NN − 1, but an array
         * of the named constants keeps working if any value moves.
         */
        @DrawableRes
        public static final int em2_01=0x7f0201d4;
        @DrawableRes
        public static final int em2_02=0x7f0201d5;
        @DrawableRes
        public static final int em2_03=0x7f0201d6;
        @DrawableRes
        public static final int em2_04=0x7f0201d7;
        @DrawableRes
        public static final int em2_05=0x7f0201d8;
        @DrawableRes
        public static final int em2_06=0x7f0201d9;
        @DrawableRes
        public static final int em2_07=0x7f0201da;
        @DrawableRes
        public static final int em2_08=0x7f0201db;
        @DrawableRes
        public static final int em2_09=0x7f0201dc;
        @DrawableRes
        public static final int em2_10=0x7f0201dd;
        @DrawableRes
        public static final int em2_11=0x7f0201de;
        @DrawableRes
        public static final int em2_12=0x7f0201df;
        @DrawableRes
        public static final int em2_13=0x7f0201e0;
        @DrawableRes
        public static final int em2_14=0x7f0201e1;
        @DrawableRes
        public static final int em2_15=0x7f0201e2;
        @DrawableRes
        public static final int em2_16=0x7f0201e3;
        @DrawableRes
        public static final int em2_17=0x7f0201e4;
        @DrawableRes
        public static final int em2_18=0x7f0201e5;
        @DrawableRes
        public static final int em2_19=0x7f0201e6;
        @DrawableRes
        public static final int em2_20=0x7f0201e7;
        @DrawableRes
        public static final int em2_del=0x7f0201e8;
        @DrawableRes
        public static final int emotion_bz=0x7f0201e9;
        @DrawableRes
        public static final int emotion_fd=0x7f0201ea;
        @DrawableRes
        public static final int emotion_gg=0x7f0201eb;
        @DrawableRes
        public static final int emotion_gz=0x7f0201ec;
        @DrawableRes
        public static final int emotion_hx=0x7f0201ed;
        @DrawableRes
        public static final int emotion_jk=0x7f0201ee;
        @DrawableRes
        public static final int emotion_jy=0x7f0201ef;
        @DrawableRes
        public static final int emotion_kb=0x7f0201f0;
        @DrawableRes
        public static final int emotion_kl=0x7f0201f1;
        @DrawableRes
        public static final int emotion_ll=0x7f0201f2;
        @DrawableRes
        public static final int emotion_qd=0x7f0201f3;
        @DrawableRes
        public static final int emotion_qh=0x7f0201f4;
        @DrawableRes
        public static final int emotion_qq=0x7f0201f5;
        @DrawableRes
        public static final int emotion_rb=0x7f0201f6;
        @DrawableRes
        public static final int emotion_se=0x7f0201f7;
        @DrawableRes
        public static final int emotion_tx=0x7f0201f8;
        @DrawableRes
        public static final int emotion_xu=0x7f0201f9;
        @DrawableRes
        public static final int emotion_yun=0x7f0201fa;
        @DrawableRes
        public static final int empty_ic_no_comment=0x7f0201fb;
        @DrawableRes
        public static final int empty_ic_no_data=0x7f0201fc;
        @DrawableRes
        public static final int error=0x7f0201fd;
        @DrawableRes
        public static final int error_num=0x7f0201fe;
        @DrawableRes
        public static final int et_comment_bg=0x7f0201ff;
        @DrawableRes
        public static final int et_contact_information_bg=0x7f020200;
        @DrawableRes
        public static final int et_danmu_bg=0x7f020201;
        @DrawableRes
        public static final int et_note_bg=0x7f020202;
        @DrawableRes
        public static final int et_put_question_bg=0x7f020203;
        @DrawableRes
        public static final int evaluate_stars=0x7f020204;
        @DrawableRes
        public static final int evaluate_stars_small=0x7f020205;
        @DrawableRes
        public static final int exam_count_down_bg=0x7f020206;
        @DrawableRes
        public static final int exam_count_down_bg_2=0x7f020207;
        @DrawableRes
        public static final int exam_paper_action_green_bg=0x7f020208;
        @DrawableRes
        public static final int exam_paper_action_green_bg_test=0x7f020209;
        @DrawableRes
        public static final int exam_paper_action_red_bg=0x7f02020a;
        @DrawableRes
        public static final int exam_paper_action_yellow_bg=0x7f02020b;
        @DrawableRes
        public static final int exercise_options_item_mistake=0x7f02020c;
        @DrawableRes
        public static final int exercise_options_item_normal=0x7f02020d;
        @DrawableRes
        public static final int exercise_options_item_right=0x7f02020e;
        @DrawableRes
        public static final int expansion_contents_close_icon=0x7f02020f;
        @DrawableRes
        public static final int expansion_contents_open_icon=0x7f020210;
        @DrawableRes
        public static final int eyes=0x7f020211;
        @DrawableRes
        public static final int fab_add=0x7f020212;
        @DrawableRes
        public static final int fast_auth_login_bg=0x7f020213;
        @DrawableRes
        public static final int fast_scroll_bar_dark=0x7f020214;
        @DrawableRes
        public static final int fast_scroll_bar_light=0x7f020215;
        @DrawableRes
        public static final int feedback_remove_img=0x7f020216;
        @DrawableRes
        public static final int filter_cannot_selected_bg=0x7f020217;
        @DrawableRes
        public static final int filter_noselected_bg=0x7f020218;
        @DrawableRes
        public static final int filter_selected_bg=0x7f020219;
        @DrawableRes
        public static final int floating_view_bg=0x7f02021a;
        @DrawableRes
        public static final int free_get_course_bg=0x7f02021b;
        @DrawableRes
        public static final int free_get_course_jump_wx=0x7f02021c;
        @DrawableRes
        public static final int free_get_course_one=0x7f02021d;
        @DrawableRes
        public static final int free_get_course_two=0x7f02021e;
        @DrawableRes
        public static final int full_screen_icon=0x7f02021f;
        @DrawableRes
        public static final int fullscreen_left_volume=0x7f020220;
        @DrawableRes
        public static final int get_more_list_view_progressbar=0x7f020221;
        @DrawableRes
        public static final int goicon=0x7f020222;
        @DrawableRes
        public static final int goods_num_add_black=0x7f020223;
        @DrawableRes
        public static final int goods_num_add_gray=0x7f020224;
        @DrawableRes
        public static final int goods_num_subtract_black=0x7f020225;
        @DrawableRes
        public static final int goods_num_subtract_gray=0x7f020226;
        @DrawableRes
        public static final int gray_bg_corner=0x7f020227;
        @DrawableRes
        public static final int gray_radius=0x7f020228;
        @DrawableRes
        public static final int green_circle=0x7f020229;
        @DrawableRes
        public static final int group_buy_dialog_bg=0x7f02022a;
        @DrawableRes
        public static final int group_buy_process_bg=0x7f02022b;
        @DrawableRes
        public static final int group_buy_time_bg=0x7f02022c;
        @DrawableRes
        public static final int group_buy_tips_bg=0x7f02022d;
        @DrawableRes
        public static final int guide_next_bg=0x7f02022e;
        @DrawableRes
        public static final int h_line=0x7f02022f;
        @DrawableRes
        public static final int head_view_host=0x7f020230;
        @DrawableRes
        public static final int head_view_publisher=0x7f020231;
        @DrawableRes
        public static final int head_view_student=0x7f020232;
        @DrawableRes
        public static final int head_view_teacher=0x7f020233;
        @DrawableRes
        public static final int hidden_pwd=0x7f020234;
        @DrawableRes
        public static final int home_banner_indicator_selected=0x7f020235;
        @DrawableRes
        public static final int home_banner_indicator_unselected=0x7f020236;
        @DrawableRes
        public static final int home_continue_study_btn=0x7f020237;
        @DrawableRes
        public static final int home_course_live_prompt_play_bg=0x7f020238;
        @DrawableRes
        public static final int home_icon_more_indicator_bg=0x7f020239;
        @DrawableRes
        public static final int home_icon_more_indicator_selected_bg=0x7f02023a;
        @DrawableRes
        public static final int home_message_new_point=0x7f02023b;
        @DrawableRes
        public static final int home_question_btn_bg=0x7f02023c;
        @DrawableRes
        public static final int home_recent_live_count_down_bg=0x7f02023d;
        @DrawableRes
        public static final int home_recent_live_count_down_label_bg=0x7f02023e;
        @DrawableRes
        public static final int home_search_bg=0x7f02023f;
        @DrawableRes
        public static final int home_study_prompt_close=0x7f020240;
        @DrawableRes
        public static final int home_study_prompt_play=0x7f020241;
        @DrawableRes
        public static final int hot_search_flowlayout_tag_bg=0x7f020242;
        @DrawableRes
        public static final int ic_app_check_update=0x7f020243;
        @DrawableRes
        public static final int ic_arrow_back=0x7f020244;
        @DrawableRes
        public static final int ic_back_white=0x7f020245;
        @DrawableRes
        public static final int ic_dialog_dismiss=0x7f020246;
        @DrawableRes
        public static final int ic_done_white=0x7f020247;
        @DrawableRes
        public static final int ic_format_bold_white_24dp=0x7f020248;
        @DrawableRes
        public static final int ic_format_check_box_filled_white_24dp=0x7f020249;
        @DrawableRes
        public static final int ic_format_check_box_unfilled_white_24dp=0x7f02024a;
        @DrawableRes
        public static final int ic_format_code_block=0x7f02024b;
        @DrawableRes
        public static final int ic_format_code_inline=0x7f02024c;
        @DrawableRes
        public static final int ic_format_header_1=0x7f02024d;
        @DrawableRes
        public static final int ic_format_header_2=0x7f02024e;
        @DrawableRes
        public static final int ic_format_header_3=0x7f02024f;
        @DrawableRes
        public static final int ic_format_header_4=0x7f020250;
        @DrawableRes
        public static final int ic_format_header_5=0x7f020251;
        @DrawableRes
        public static final int ic_format_header_6=0x7f020252;
        @DrawableRes
        public static final int ic_format_horizontal_line_white_24dp=0x7f020253;
        @DrawableRes
        public static final int ic_format_image_white_24dp=0x7f020254;
        @DrawableRes
        public static final int ic_format_indent_decrease_white_24dp=0x7f020255;
        @DrawableRes
        public static final int ic_format_indent_increase_white_24dp=0x7f020256;
        @DrawableRes
        public static final int ic_format_italic_white_24dp=0x7f020257;
        @DrawableRes
        public static final int ic_format_link_white_24dp=0x7f020258;
        @DrawableRes
        public static final int ic_format_list_bulleted_white_24dp=0x7f020259;
        @DrawableRes
        public static final int ic_format_list_numbered_white_24dp=0x7f02025a;
        @DrawableRes
        public static final int ic_format_mark_white_24dp=0x7f02025b;
        @DrawableRes
        public static final int ic_format_mathjax_white_24dp=0x7f02025c;
        @DrawableRes
        public static final int ic_format_quote_white_24dp=0x7f02025d;
        @DrawableRes
        public static final int ic_format_strikethrough_white_24dp=0x7f02025e;
        @DrawableRes
        public static final int ic_format_subscript=0x7f02025f;
        @DrawableRes
        public static final int ic_format_superscript=0x7f020260;
        @DrawableRes
        public static final int ic_format_table_white_24dp=0x7f020261;
        @DrawableRes
        public static final int ic_mtrl_chip_checked_black=0x7f020262;
        @DrawableRes
        public static final int ic_mtrl_chip_checked_circle=0x7f020263;
        @DrawableRes
        public static final int ic_mtrl_chip_close_circle=0x7f020264;
        @DrawableRes
        public static final int ic_pulltorefresh_arrow=0x7f020265;
        @DrawableRes
        public static final int ic_richpush_actionbar_back=0x7f020266;
        @DrawableRes
        public static final int ic_richpush_actionbar_divider=0x7f020267;
        @DrawableRes
        public static final int ic_welfare_gift=0x7f020268;
        @DrawableRes
        public static final int icon_arrow_calendar_left=0x7f020269;
        @DrawableRes
        public static final int icon_arrow_calendar_right=0x7f02026a;
        @DrawableRes
        public static final int icon_back=0x7f02026b;
        @DrawableRes
        public static final int icon_buy_course=0x7f02026c;
        @DrawableRes
        public static final int icon_buy_course_close=0x7f02026d;
        @DrawableRes
        public static final int icon_chat_edit=0x7f02026e;
        @DrawableRes
        public static final int icon_chat_like=0x7f02026f;
        @DrawableRes
        public static final int icon_checkbox_activitynote_no=0x7f020270;
        @DrawableRes
        public static final int icon_checkbox_activitynote_yes=0x7f020271;
        @DrawableRes
        public static final int icon_close=0x7f020272;
        @DrawableRes
        public static final int icon_close_with_circle=0x7f020273;
        @DrawableRes
        public static final int icon_close_with_circle_white=0x7f020274;
        @DrawableRes
        public static final int icon_cmbc_pay=0x7f020275;
        @DrawableRes
        public static final int icon_commit_right=0x7f020276;
        @DrawableRes
        public static final int icon_commit_wrong=0x7f020277;
        @DrawableRes
        public static final int icon_consult=0x7f020278;
        @DrawableRes
        public static final int icon_coupon_deduction_with_shadow9=0x7f020279;
        @DrawableRes
        public static final int icon_coupon_disabled_with_shadow9=0x7f02027a;
        @DrawableRes
        public static final int icon_coupon_discount_with_shadow9=0x7f02027b;
        @DrawableRes
        public static final int icon_coupon_expired=0x7f02027c;
        @DrawableRes
        public static final int icon_coupon_full_cut_with_shadow9=0x7f02027d;
        @DrawableRes
        public static final int icon_coupon_used=0x7f02027e;
        @DrawableRes
        public static final int icon_delete66=0x7f02027f;
        @DrawableRes
        public static final int icon_delete_text=0x7f020280;
        @DrawableRes
        public static final int icon_download=0x7f020281;
        @DrawableRes
        public static final int icon_downloadfinish=0x7f020282;
        @DrawableRes
        public static final int icon_downloading=0x7f020283;
        @DrawableRes
        public static final int icon_downloadpause=0x7f020284;
        @DrawableRes
        public static final int icon_emoji_close=0x7f020285;
        @DrawableRes
        public static final int icon_exercise_collect=0x7f020286;
        @DrawableRes
        public static final int icon_firstplay=0x7f020287;
        @DrawableRes
        public static final int icon_help=0x7f020288;
        @DrawableRes
        public static final int icon_home_study_play=0x7f020289;
        @DrawableRes
        public static final int icon_infodownload=0x7f02028a;
        @DrawableRes
        public static final int icon_infofavor_checked=0x7f02028b;
        @DrawableRes
        public static final int icon_infofavor_uncheck=0x7f02028c;
        @DrawableRes
        public static final int icon_infonote=0x7f02028d;
        @DrawableRes
        public static final int icon_inforeturn=0x7f02028e;
        @DrawableRes
        public static final int icon_infoshare=0x7f02028f;
        @DrawableRes
        public static final int icon_infotogether=0x7f020290;
        @DrawableRes
        public static final int icon_itemdownload=0x7f020291;
        @DrawableRes
        public static final int icon_itemdownload_finish=0x7f020292;
        @DrawableRes
        public static final int icon_itemdownload_notallow=0x7f020293;
        @DrawableRes
        public static final int icon_itemdurantion=0x7f020294;
        @DrawableRes
        public static final int icon_itemlook=0x7f020295;
        @DrawableRes
        public static final int icon_itemsyncdata=0x7f020296;
        @DrawableRes
        public static final int icon_itemwrite=0x7f020297;
        @DrawableRes
        public static final int icon_knowledge_point=0x7f020298;
        @DrawableRes
        public static final int icon_live_helper=0x7f020299;
        @DrawableRes
        public static final int icon_live_recommend_course=0x7f02029a;
        @DrawableRes
        public static final int icon_lottery_close=0x7f02029b;
        @DrawableRes
        public static final int icon_lottery_gift=0x7f02029c;
        @DrawableRes
        public static final int icon_mainpage_study_jie=0x7f02029d;
        @DrawableRes
        public static final int icon_mainpage_study_time=0x7f02029e;
        @DrawableRes
        public static final int icon_make_note=0x7f02029f;
        @DrawableRes
        public static final int icon_msg_mainpage=0x7f0202a0;
        @DrawableRes
        public static final int icon_my_paper_score=0x7f0202a1;
        @DrawableRes
        public static final int icon_my_paper_use_time=0x7f0202a2;
        @DrawableRes
        public static final int icon_my_ranking=0x7f0202a3;
        @DrawableRes
        public static final int icon_my_study_score=0x7f0202a4;
        @DrawableRes
        public static final int icon_pause=0x7f0202a5;
        @DrawableRes
        public static final int icon_pdf=0x7f0202a6;
        @DrawableRes
        public static final int icon_phone=0x7f0202a7;
        @DrawableRes
        public static final int icon_pingbig=0x7f0202a8;
        @DrawableRes
        public static final int icon_pingsmall=0x7f0202a9;
        @DrawableRes
        public static final int icon_play=0x7f0202aa;
        @DrawableRes
        public static final int icon_play_ing=0x7f0202ab;
        @DrawableRes
        public static final int icon_play_no=0x7f0202ac;
        @DrawableRes
        public static final int icon_play_yes=0x7f0202ad;
        @DrawableRes
        public static final int icon_print=0x7f0202ae;
        @DrawableRes
        public static final int icon_right_jiantou=0x7f0202af;
        @DrawableRes
        public static final int icon_teacher_default_header=0x7f0202b0;
        @DrawableRes
        public static final int icon_tiku_doing=0x7f0202b1;
        @DrawableRes
        public static final int icon_tiku_question_mark=0x7f0202b2;
        @DrawableRes
        public static final int icon_time=0x7f0202b3;
        @DrawableRes
        public static final int icon_title_back=0x7f0202b4;
        @DrawableRes
        public static final int icon_trace_event_info=0x7f0202b5;
        @DrawableRes
        public static final int icon_triangle_down=0x7f0202b6;
        @DrawableRes
        public static final int icon_triangle_up=0x7f0202b7;
        @DrawableRes
        public static final int icon_video_player_download=0x7f0202b8;
        @DrawableRes
        public static final int icon_video_player_downloaded=0x7f0202b9;
        @DrawableRes
        public static final int icon_winner_name=0x7f0202ba;
        @DrawableRes
        public static final int icon_zhujiao_default_header=0x7f0202bb;
        @DrawableRes
        public static final int image_placeholder=0x7f0202bc;
        @DrawableRes
        public static final int input_vertical_line=0x7f0202bd;
        @DrawableRes
        public static final int into_live=0x7f0202be;
        @DrawableRes
        public static final int item_course_file_bg=0x7f0202bf;
		/**
		 * The tab-indented entries from here continue the same drawable class and sequence.
		 * 0x7f0202c0 (2130838208) is one above item_course_file_bg (0x7f0202bf).
		 */
		@DrawableRes
		public static final int item_home_activity_day_bg = 0x7f0202c0;
		@DrawableRes
		public static final int item_home_activity_join_bg_normal = 0x7f0202c1;
		@DrawableRes
		public static final int item_home_activity_join_bg_selected = 0x7f0202c2;
		@DrawableRes
		public static final int item_home_activity_month_bg = 0x7f0202c3;
		@DrawableRes
		public static final int item_home_course_bg = 0x7f0202c4;
		@DrawableRes
		public static final int item_home_course_classify_label_bg = 0x7f0202c5;
		@DrawableRes
		public static final int item_home_course_teacher_headimg_bg = 0x7f0202c6;
		@DrawableRes
		public static final int item_home_discounts_bg_red = 0x7f0202c7;
		@DrawableRes
		public static final int item_home_discounts_bg_yellow = 0x7f0202c8;
		@DrawableRes
		public static final int item_home_live_more_living_bg = 0x7f0202c9;
		@DrawableRes
		public static final int item_home_live_state_bg_applied = 0x7f0202ca;
		@DrawableRes
		public static final int item_home_live_state_bg_living = 0x7f0202cb;
		@DrawableRes
		public static final int item_home_live_state_bg_order = 0x7f0202cc;
		@DrawableRes
		public static final int item_home_news_label_bg = 0x7f0202cd;
		@DrawableRes
		public static final int item_home_personal_course_classify_label_bg = 0x7f0202ce;
		@DrawableRes
		public static final int item_home_personal_course_title_bg = 0x7f0202cf;
		@DrawableRes
		public static final int item_home_personal_go_complete_bg = 0x7f0202d0;
		@DrawableRes
		public static final int item_home_personal_note_course_bg = 0x7f0202d1;
		@DrawableRes
		public static final int item_home_personal_note_label_bg = 0x7f0202d2;
		@DrawableRes
		public static final int item_home_personal_school_label_bg = 0x7f0202d3;
		@DrawableRes
		public static final int item_home_recent_live_more_time_bg = 0x7f0202d4;
		@DrawableRes
		public static final int item_home_tools_label_bg = 0x7f0202d5;
		@DrawableRes
		public static final int item_home_tools_open_bg = 0x7f0202d6;
		@DrawableRes
		public static final int item_message_look_bg = 0x7f0202d7;
		@DrawableRes
		public static final int item_my_order_bg = 0x7f0202d8;
		@DrawableRes
		public static final int item_project_classify_normal_bg = 0x7f0202d9;
		@DrawableRes
		public static final int item_project_classify_selected_bg = 0x7f0202da;
		@DrawableRes
		public static final int item_public_welfare_mock_info_bg = 0x7f0202db;
		@DrawableRes
		public static final int item_question_answercode_e = 0x7f0202dc;
		@DrawableRes
		public static final int item_question_answercode_n = 0x7f0202dd;
		@DrawableRes
		public static final int item_question_answercode_s = 0x7f0202de;
		@DrawableRes
		public static final int item_question_answercode_s_e = 0x7f0202df;
		@DrawableRes
		public static final int item_search_news_label_bg = 0x7f0202e0;
		@DrawableRes
		public static final int item_search_tab_bg = 0x7f0202e1;
		@DrawableRes
		public static final int item_select_home_project_bg = 0x7f0202e2;
		@DrawableRes
		public static final int item_select_professional_bg = 0x7f0202e3;
		@DrawableRes
		public static final int item_select_project_bg_normal = 0x7f0202e4;
		@DrawableRes
		public static final int item_select_project_bg_selected = 0x7f0202e5;
		@DrawableRes
		public static final int item_study_note_course_bg = 0x7f0202e6;
		@DrawableRes
		public static final int item_welfare_get_bg = 0x7f0202e7;
		@DrawableRes
		public static final int item_welfare_look_bg = 0x7f0202e8;
		@DrawableRes
		public static final int item_welfare_no_get_bg = 0x7f0202e9;
		@DrawableRes
		public static final int iv_avatar = 0x7f0202ea;
		@DrawableRes
		public static final int iv_close = 0x7f0202eb;
		@DrawableRes
		public static final int j_verify_back_icon = 0x7f0202ec;
		@DrawableRes
		public static final int j_verify_login_btn = 0x7f0202ed;
		@DrawableRes
		public static final int j_verify_login_btn_pressed = 0x7f0202ee;
		@DrawableRes
		public static final int join_group_big_bg = 0x7f0202ef;
		@DrawableRes
		public static final int jpush_ic_action_cancle = 0x7f0202f0;
		@DrawableRes
		public static final int jpush_ic_action_close = 0x7f0202f1;
		@DrawableRes
		public static final int jpush_ic_action_close2 = 0x7f0202f2;
		@DrawableRes
		public static final int jpush_ic_richpush_actionbar_back = 0x7f0202f3;
		@DrawableRes
		public static final int jpush_ic_richpush_actionbar_divider = 0x7f0202f4;
		@DrawableRes
		public static final int jpush_richpush_btn_selector = 0x7f0202f5;
		@DrawableRes
		public static final int jpush_richpush_progressbar = 0x7f0202f6;
		@DrawableRes
		public static final int jverify_dialog_bg = 0x7f0202f7;
		@DrawableRes
		public static final int learning_process_2017 = 0x7f0202f8;
		@DrawableRes
		public static final int learning_process_2018 = 0x7f0202f9;
		@DrawableRes
		public static final int learning_process_quan_bg = 0x7f0202fa;
		@DrawableRes
		public static final int learning_process_textcolor_2018 = 0x7f0202fb;
		@DrawableRes
		public static final int learntogether_progress_horizontal = 0x7f0202fc;
		@DrawableRes
		public static final int left_arrow = 0x7f0202fd;
		@DrawableRes
		public static final int left_icon = 0x7f0202fe;
		@DrawableRes
		public static final int left_icon_with_backbg = 0x7f0202ff;
		@DrawableRes
		public static final int leftaction = 0x7f020300;
		@DrawableRes
		public static final int light_star = 0x7f020301;
		@DrawableRes
		public static final int line = 0x7f020302;
		@DrawableRes
		public static final int line_circle_color_1cb877 = 0x7f020303;
		@DrawableRes
		public static final int line_color_1db978_corner2 = 0x7f020304;
		@DrawableRes
		public static final int line_color_333333_corner15 = 0x7f020305;
		@DrawableRes
		public static final int line_color_333333_corner18 = 0x7f020306;
		@DrawableRes
		public static final int line_color_666666_corner2 = 0x7f020307;
		@DrawableRes
		public static final int line_color_969696_corner14 = 0x7f020308;
		@DrawableRes
		public static final int line_color_969696_corner15 = 0x7f020309;
		@DrawableRes
		public static final int line_color_e6e6e6_corner4 = 0x7f02030a;
		@DrawableRes
		public static final int line_color_efefef_corner6 = 0x7f02030b;
		@DrawableRes
		public static final int line_color_efefef_corner8 = 0x7f02030c;
		@DrawableRes
		public static final int line_color_f1f1f1_corner4 = 0x7f02030d;
		@DrawableRes
		public static final int line_color_theme_corner19 = 0x7f02030e;
		@DrawableRes
		public static final int line_color_theme_corner21 = 0x7f02030f;
		@DrawableRes
		public static final int line_heng01 = 0x7f020310;
		@DrawableRes
		public static final int line_heng_ico = 0x7f020311;
		@DrawableRes
		public static final int line_makeviewblue = 0x7f020312;
		@DrawableRes
		public static final int list_image_default = 0x7f020313;
		@DrawableRes
		public static final int little_circle = 0x7f020314;
		@DrawableRes
		public static final int live_catalog_play_anim_bg = 0x7f020315;
		@DrawableRes
		public static final int live_chat_et_bg = 0x7f020316;
		@DrawableRes
		public static final int live_emoticon = 0x7f020317;
		@DrawableRes
		public static final int live_emoticon_selected = 0x7f020318;
		@DrawableRes
		public static final int live_full = 0x7f020319;
		@DrawableRes
		public static final int live_full_screen_icon = 0x7f02031a;
		@DrawableRes
		public static final int live_icon_barrage_off = 0x7f02031b;
		@DrawableRes
		public static final int live_icon_barrage_on = 0x7f02031c;
		@DrawableRes
		public static final int live_icon_change_screen = 0x7f02031d;
		@DrawableRes
		public static final int live_icon_change_to_doc = 0x7f02031e;
		@DrawableRes
		public static final int live_icon_change_to_video = 0x7f02031f;
		@DrawableRes
		public static final int live_icon_chat_num_one = 0x7f020320;
		@DrawableRes
		public static final int live_icon_chat_num_six = 0x7f020321;
		@DrawableRes
		public static final int live_icon_chat_num_two = 0x7f020322;
		@DrawableRes
		public static final int live_icon_collect_big = 0x7f020323;
		@DrawableRes
		public static final int live_icon_collect_small = 0x7f020324;
		@DrawableRes
		public static final int live_icon_collected_big = 0x7f020325;
		@DrawableRes
		public static final int live_icon_collected_small = 0x7f020326;
		@DrawableRes
		public static final int live_icon_feedback_small = 0x7f020327;
		@DrawableRes
		public static final int live_icon_full_screen = 0x7f020328;
		@DrawableRes
		public static final int live_icon_has_new_message = 0x7f020329;
		@DrawableRes
		public static final int live_icon_like_heart = 0x7f02032a;
		@DrawableRes
		public static final int live_icon_more = 0x7f02032b;
		@DrawableRes
		public static final int live_icon_net = 0x7f02032c;
		@DrawableRes
		public static final int live_icon_net_big = 0x7f02032d;
		@DrawableRes
		public static final int live_icon_share_small = 0x7f02032e;
		@DrawableRes
		public static final int live_icon_show_video_doc = 0x7f02032f;
		@DrawableRes
		public static final int live_play_pause = 0x7f020330;
		@DrawableRes
		public static final int live_speed_bg = 0x7f020331;
		@DrawableRes
		public static final int live_vote_et_bg = 0x7f020332;
		@DrawableRes
		public static final int ll_comment_container_bg = 0x7f020333;
		/**
		 * loading (0x7f020334) is followed by loading_0 to loading_7 at 0x7f020335 to 0x7f02033c,
		 * then loading_bg, loading_progressbar and loading_x60 at 0x7f02033d to 0x7f02033f. For
		 * these values loading_N equals loading_0 + N, a spacing that only the literals provide.
		 */
		@DrawableRes
		public static final int loading = 0x7f020334;
		@DrawableRes
		public static final int loading_0 = 0x7f020335;
		@DrawableRes
		public static final int loading_1 = 0x7f020336;
		@DrawableRes
		public static final int loading_2 = 0x7f020337;
		@DrawableRes
		public static final int loading_3 = 0x7f020338;
		@DrawableRes
		public static final int loading_4 = 0x7f020339;
		@DrawableRes
		public static final int loading_5 = 0x7f02033a;
		@DrawableRes
		public static final int loading_6 = 0x7f02033b;
		@DrawableRes
		public static final int loading_7 = 0x7f02033c;
		@DrawableRes
		public static final int loading_bg = 0x7f02033d;
		@DrawableRes
		public static final int loading_progressbar = 0x7f02033e;
		@DrawableRes
		public static final int loading_x60 = 0x7f02033f;
		/**
		 * login1 to login8 take 0x7f020340 to 0x7f020347. login_anim is a separate drawable one
		 * above login8, at 0x7f020348. It is a single id, not a range covering the eight.
		 */
		@DrawableRes
		public static final int login1 = 0x7f020340;
		@DrawableRes
		public static final int login2 = 0x7f020341;
		@DrawableRes
		public static final int login3 = 0x7f020342;
		@DrawableRes
		public static final int login4 = 0x7f020343;
		@DrawableRes
		public static final int login5 = 0x7f020344;
		@DrawableRes
		public static final int login6 = 0x7f020345;
		@DrawableRes
		public static final int login7 = 0x7f020346;
		@DrawableRes
		public static final int login8 = 0x7f020347;
		@DrawableRes
		public static final int login_anim = 0x7f020348;
		@DrawableRes
		public static final int login_password_icon = 0x7f020349;
		@DrawableRes
		public static final int login_phone_icon = 0x7f02034a;
		@DrawableRes
		public static final int lottery_close = 0x7f02034b;
		@DrawableRes
		public static final int lottery_loading_gif = 0x7f02034c;
		@DrawableRes
		public static final int lottery_nav = 0x7f02034d;
		@DrawableRes
		public static final int lottery_win_bg = 0x7f02034e;
		@DrawableRes
		public static final int main_background = 0x7f02034f;
		@DrawableRes
		public static final int main_bottom_01 = 0x7f020350;
		@DrawableRes
		public static final int main_bottom_02 = 0x7f020351;
		@DrawableRes
		public static final int main_bottom_03 = 0x7f020352;
		@DrawableRes
		public static final int main_bottom_back01 = 0x7f020353;
		@DrawableRes
		public static final int main_bottom_back02 = 0x7f020354;
		@DrawableRes
		public static final int main_bottom_back03 = 0x7f020355;
		@DrawableRes
		public static final int main_bottom_item_bg = 0x7f020356;
		@DrawableRes
		public static final int main_top_back = 0x7f020357;
		@DrawableRes
		public static final int media_play_download_btn_bg = 0x7f020358;
		@DrawableRes
		public static final int media_play_more_button_bg = 0x7f020359;
		@DrawableRes
		public static final int menu_comment_back = 0x7f02035a;
		@DrawableRes
		public static final int menu_exercise_back = 0x7f02035b;
		@DrawableRes
		public static final int message_center_go_open_bg = 0x7f02035c;
		@DrawableRes
		public static final int message_ico = 0x7f02035d;
		@DrawableRes
		public static final int message_unread_label_bg = 0x7f02035e;
		@DrawableRes
		public static final int mobcommon_authorize_bottom_left_round_btn = 0x7f02035f;
		@DrawableRes
		public static final int mobcommon_authorize_bottom_right_round_btn = 0x7f020360;
		@DrawableRes
		public static final int mobcommon_authorize_dialog_bg = 0x7f020361;
		@DrawableRes
		public static final int mock_do_bg = 0x7f020362;
		@DrawableRes
		public static final int mock_enlist_bg = 0x7f020363;
		@DrawableRes
		public static final int mock_no_enlist_bg = 0x7f020364;
		@DrawableRes
		public static final int moke_do_subject_bg = 0x7f020365;
		@DrawableRes
		public static final int mtrl_snackbar_background = 0x7f020366;
		@DrawableRes
		public static final int mtrl_tabs_default_indicator = 0x7f020367;
		@DrawableRes
		public static final int my_address_toast_bg = 0x7f020368;
		@DrawableRes
		public static final int my_control_background_material = 0x7f020369;
		@DrawableRes
		public static final int my_order_btn_black_bg = 0x7f02036a;
		@DrawableRes
		public static final int my_order_btn_red_bg = 0x7f02036b;
		@DrawableRes
		public static final int my_order_go_shop_btn_bg = 0x7f02036c;
		@DrawableRes
		public static final int my_qa_subject = 0x7f02036d;
		@DrawableRes
		public static final int mystudy_live_being = 0x7f02036e;
		@DrawableRes
		public static final int mystudy_live_end = 0x7f02036f;
		@DrawableRes
		public static final int navigation_empty_icon = 0x7f020370;
		@DrawableRes
		public static final int new_banner_default = 0x7f020371;
		@DrawableRes
		public static final int new_book_default = 0x7f020372;
		@DrawableRes
		public static final int new_course_list_teacher_headimg_default = 0x7f020373;
		@DrawableRes
		public static final int new_home_live_more_teacher_headimg_default = 0x7f020374;
		@DrawableRes
		public static final int new_news_album_default = 0x7f020375;
		@DrawableRes
		public static final int new_news_default = 0x7f020376;
		@DrawableRes
		public static final int new_teachers_teacher_headimg_default_circle = 0x7f020377;
		@DrawableRes
		public static final int new_teachers_teacher_headimg_default_rectangle = 0x7f020378;
		@DrawableRes
		public static final int news_comment_bottom_bg = 0x7f020379;
		@DrawableRes
		public static final int news_detail_comment_et_bg = 0x7f02037a;
		@DrawableRes
		public static final int news_detail_comment_location_bg = 0x7f02037b;
		@DrawableRes
		public static final int news_detail_comment_publish_have_content_bg = 0x7f02037c;
		@DrawableRes
		public static final int news_detail_comment_publish_no_content_bg = 0x7f02037d;
		@DrawableRes
		public static final int news_detail_module_label = 0x7f02037e;
		@DrawableRes
		public static final int news_detail_tag_bg = 0x7f02037f;
		@DrawableRes
		public static final int news_detail_top_shadow_bg = 0x7f020380;
		@DrawableRes
		public static final int news_ic_checked = 0x7f020381;
		@DrawableRes
		public static final int no_banner = 0x7f020382;
		@DrawableRes
		public static final int no_books = 0x7f020383;
		@DrawableRes
		public static final int nodata_default = 0x7f020384;
		@DrawableRes
		public static final int non_red_package = 0x7f020385;
		@DrawableRes
		public static final int note = 0x7f020386;
		@DrawableRes
		public static final int note11 = 0x7f020387;
		@DrawableRes
		public static final int noteactivity_bg = 0x7f020388;
		@DrawableRes
		public static final int notification_action_background = 0x7f020389;
		@DrawableRes
		public static final int notification_bg = 0x7f02038a;
		@DrawableRes
		public static final int notification_bg_low = 0x7f02038b;
		@DrawableRes
		public static final int notification_bg_low_normal = 0x7f02038c;
		@DrawableRes
		public static final int notification_bg_low_pressed = 0x7f02038d;
		@DrawableRes
		public static final int notification_bg_normal = 0x7f02038e;
		@DrawableRes
		public static final int notification_bg_normal_pressed = 0x7f02038f;
		/**
		 * notification_icon_background is 0x7f020390. The two notification_template_* entries
		 * below it jump to 0x7f0205a2 and 0x7f0205a3, in the same high block as the avd_*_N
		 * drawables, and notification_tile_bg resumes the sequence at 0x7f020391.
		 */
		@DrawableRes
		public static final int notification_icon_background = 0x7f020390;
		@DrawableRes
		public static final int notification_template_icon_bg = 0x7f0205a2;
		@DrawableRes
		public static final int notification_template_icon_low_bg = 0x7f0205a3;
		@DrawableRes
		public static final int notification_tile_bg = 0x7f020391;
		@DrawableRes
		public static final int notify_panel_notification_icon_bg = 0x7f020392;
		@DrawableRes
		public static final int notvideo_top_btn_bg = 0x7f020393;
		@DrawableRes
		public static final int notvideo_top_btn_bg_gray = 0x7f020394;
		@DrawableRes
		public static final int notvideo_top_buy_now_bg = 0x7f020395;
		@DrawableRes
		public static final int objectbox_notification = 0x7f020396;
		@DrawableRes
		public static final int objectbox_stop = 0x7f020397;
		@DrawableRes
		public static final int only_buy_bg = 0x7f020398;
		@DrawableRes
		public static final int open_icon = 0x7f020399;
		@DrawableRes
		public static final int order_course_evaluate_score = 0x7f02039a;
		@DrawableRes
		public static final int passdate_d = 0x7f02039b;
		@DrawableRes
		public static final int passuse_d = 0x7f02039c;
		@DrawableRes
		public static final int pchosen = 0x7f02039d;
		@DrawableRes
		public static final int person_backgroud = 0x7f02039e;
		@DrawableRes
		public static final int personal_center_go_on_study_bg = 0x7f02039f;
		@DrawableRes
		public static final int personal_center_item_selector = 0x7f0203a0;
		@DrawableRes
		public static final int personal_center_login_bg = 0x7f0203a1;
		@DrawableRes
		public static final int personal_center_vip_go_bg = 0x7f0203a2;
		@DrawableRes
		public static final int personal_center_vip_shadow_bg = 0x7f0203a3;
		@DrawableRes
		public static final int personal_ic_my_collect_news_nocheck = 0x7f0203a4;
		@DrawableRes
		public static final int personal_ic_mycollect_news_checked = 0x7f0203a5;
		@DrawableRes
		public static final int personal_icon_contract_green = 0x7f0203a6;
		@DrawableRes
		public static final int personal_icon_contract_signed = 0x7f0203a7;
		@DrawableRes
		public static final int personal_shape_to_sign_contract = 0x7f0203a8;
		@DrawableRes
		public static final int photo_bg_circle = 0x7f0203a9;
		@DrawableRes
		public static final int pic_search_question_toast_style_bg = 0x7f0203aa;
		@DrawableRes
		public static final int plan_state_complete = 0x7f0203ab;
		@DrawableRes
		public static final int plan_state_delay = 0x7f0203ac;
		@DrawableRes
		public static final int plan_state_no_complete = 0x7f0203ad;
		@DrawableRes
		public static final int plan_state_no_start = 0x7f0203ae;
		/**
		 * R2.drawable.play (0x7f0203af) and R2.string.play (2131362438) share a name.
		 * setImageResource takes this one, and setText takes the string one.
		 */
		@DrawableRes
		public static final int play = 0x7f0203af;
		@DrawableRes
		public static final int play01 = 0x7f0203b0;
		@DrawableRes
		public static final int play_end_button_bg = 0x7f0203b1;
		@DrawableRes
		public static final int play_gesture_forward = 0x7f0203b2;
		@DrawableRes
		public static final int play_gesture_rewind = 0x7f0203b3;
		@DrawableRes
		public static final int play_look_again = 0x7f0203b4;
		@DrawableRes
		public static final int playblue_u = 0x7f0203b5;
		@DrawableRes
		public static final int playgreen_u = 0x7f0203b6;
		@DrawableRes
		public static final int playorange_u = 0x7f0203b7;
		@DrawableRes
		public static final int pop_right_bg = 0x7f0203b8;
		@DrawableRes
		public static final int popdown = 0x7f0203b9;
		@DrawableRes
		public static final int popup = 0x7f0203ba;
		@DrawableRes
		public static final int practice_logo = 0x7f0203bb;
		@DrawableRes
		public static final int practice_right = 0x7f0203bc;
		@DrawableRes
		public static final int practice_wrong = 0x7f0203bd;
		@DrawableRes
		public static final int prize_cup = 0x7f0203be;
		/**
		 * R2.drawable.progressbar (0x7f0203bf) differs from R2.id.progressbar (2131822663).
		 * ProgressBar.setProgressDrawable takes a Drawable, not an id, so this id would have to be
		 * loaded through ContextCompat.getDrawable or Resources.getDrawable first.
		 */
		@DrawableRes
		public static final int progressbar = 0x7f0203bf;
		@DrawableRes
		public static final int progressbar_player_circle = 0x7f0203c0;
		@DrawableRes
		public static final int project_page_live_item_liveing_bg = 0x7f0203c1;
		@DrawableRes
		public static final int project_page_live_item_no_begin_bg = 0x7f0203c2;
		@DrawableRes
		public static final int project_page_live_item_no_buy_bg = 0x7f0203c3;
		@DrawableRes
		public static final int pull_to_refresh_arrow = 0x7f0203c4;
		@DrawableRes
		public static final int purple_circle = 0x7f0203c5;
		@DrawableRes
		public static final int push_chat_emoji = 0x7f0203c6;
		@DrawableRes
		public static final int put_qa_subject_bg = 0x7f0203c7;
		@DrawableRes
		public static final int qa_details_bg = 0x7f0203c8;
		@DrawableRes
		public static final int qq_icon = 0x7f0203c9;
		@DrawableRes
		public static final int qs_choose_label = 0x7f0203ca;
		@DrawableRes
		public static final int qs_choose_right_sign = 0x7f0203cb;
		@DrawableRes
		public static final int qs_choose_sign = 0x7f0203cc;
		@DrawableRes
		public static final int qs_choose_wrong_sign = 0x7f0203cd;
		@DrawableRes
		public static final int qs_close = 0x7f0203ce;
		@DrawableRes
		public static final int qs_pic_option_right_0 = 0x7f0203cf;
		@DrawableRes
		public static final int qs_pic_option_right_1 = 0x7f0203d0;
		@DrawableRes
		public static final int qs_pic_option_wrong_0 = 0x7f0203d1;
		@DrawableRes
		public static final int qs_pic_option_wrong_1 = 0x7f0203d2;
		@DrawableRes
		public static final int qs_select_nav = 0x7f0203d3;
		@DrawableRes
		public static final int qs_statistical_nav = 0x7f0203d4;
		@DrawableRes
		public static final int question_label_bg = 0x7f0203d5;
		@DrawableRes
		public static final int question_mark = 0x7f0203d6;
		@DrawableRes
		public static final int question_menu_bg = 0x7f0203d7;
		@DrawableRes
		public static final int questionnaire_checkbox = 0x7f0203d8;
		@DrawableRes
		public static final int questionnaire_checkbox_selected = 0x7f0203d9;
		@DrawableRes
		public static final int questionnaire_radio = 0x7f0203da;
		@DrawableRes
		public static final int questionnaire_radio_selected = 0x7f0203db;
		@DrawableRes
		public static final int radio_checked = 0x7f0203dc;
		@DrawableRes
		public static final int radio_checked_gray = 0x7f0203dd;
		@DrawableRes
		public static final int radio_unchecked = 0x7f0203de;
		@DrawableRes
		public static final int radio_unchecked_gray = 0x7f0203df;
		@DrawableRes
		public static final int radiobutton_paystyle_select = 0x7f0203e0;
		@DrawableRes
		public static final int rate_of_progress = 0x7f0203e1;
		@DrawableRes
		public static final int rb_coursecenter_ic = 0x7f0203e2;
		@DrawableRes
		public static final int rb_mainpage_ic = 0x7f0203e3;
		@DrawableRes
		public static final int rb_mine_ic = 0x7f0203e4;
		/**
		 * rb_mycourse_ic is 0x7f0203e5, decimal 2130838501 (2130837504 + 997). It ends the
		 * tab-indented run that began at 0x7f0202c0.
		 */
		@DrawableRes
		public static final int rb_mycourse_ic = 0x7f0203e5;
  }

    /**
     * Holds dimension ids, read with Resources.getDimension (a float), getDimensionPixelOffset (a
     * truncated int) or getDimensionPixelSize (a rounded int, at least one pixel for a non-zero
     * size). The constant itself is not a size: using R2.dimen.view_10dp directly as pixels would
     * mean 2131492871 pixels. The values lie in 0x7f0c0000 to 0x7f0c0408.
     */
    public static final class dimen {
        /**
         * base_dpi is 2131493614 (0x7f0c02ee), one above base9dp (2131493613), because in
         * character order _ (95) comes after 9 (57). It is declared first but has the highest
         * value of the base* entries.
         */
        @DimenRes
        public static final int base_dpi = 2131493614;
        @DimenRes
        public static final int base441dp = 2131493272;
        @DimenRes
        public static final int base442dp = 2131493273;
        @DimenRes
        public static final int base443dp = 2131493274;
        @DimenRes
        public static final int base444dp = 2131493275;
        @DimenRes
        public static final int base445dp = 2131493276;
        @DimenRes
        public static final int base446dp = 2131493277;
        @DimenRes
        public static final int base447dp = 2131493278;
        @DimenRes
        public static final int base448dp = 2131493279;
        @DimenRes
        public static final int base449dp = 2131493280;
        /**
         * base44dp (2131493281) comes right after base449dp (2131493280) because names compare
         * character by character and 9 (57) sorts before d (100). base450dp then continues at
         * 2131493282. The numeric order of these ids says nothing about the dimensions they
         * resolve to.
         */
        @DimenRes
        public static final int base44dp = 2131493281;
        @DimenRes
        public static final int base450dp = 2131493282;
        @DimenRes
        public static final int base451dp = 2131493283;
        @DimenRes
        public static final int base452dp = 2131493284;
        @DimenRes
        public static final int base453dp = 2131493285;
        @DimenRes
        public static final int base454dp = 2131493286;
        @DimenRes
        public static final int base455dp = 2131493287;
        @DimenRes
        public static final int base456dp = 2131493288;
        @DimenRes
        public static final int base457dp = 2131493289;
        @DimenRes
        public static final int base458dp = 2131493290;
        @DimenRes
        public static final int base459dp = 2131493291;
        @DimenRes
        public static final int base45dp = 2131493292;
        @DimenRes
        public static final int base460dp = 2131493293;
        @DimenRes
        public static final int base461dp = 2131493294;
        @DimenRes
        public static final int base462dp = 2131493295;
        @DimenRes
        public static final int base463dp = 2131493296;
        @DimenRes
        public static final int base464dp = 2131493297;
        @DimenRes
        public static final int base465dp = 2131493298;
        @DimenRes
        public static final int base466dp = 2131493299;
        @DimenRes
        public static final int base467dp = 2131493300;
        @DimenRes
        public static final int base468dp = 2131493301;
        @DimenRes
        public static final int base469dp = 2131493302;
        @DimenRes
        public static final int base46dp = 2131493303;
        @DimenRes
        public static final int base470dp = 2131493304;
        @DimenRes
        public static final int base471dp = 2131493305;
        @DimenRes
        public static final int base472dp = 2131493306;
        @DimenRes
        public static final int base473dp = 2131493307;
        @DimenRes
        public static final int base474dp = 2131493308;
        @DimenRes
        public static final int base475dp = 2131493309;
        @DimenRes
        public static final int base476dp = 2131493310;
        @DimenRes
        public static final int base477dp = 2131493311;
        @DimenRes
        public static final int base478dp = 2131493312;
        @DimenRes
        public static final int base479dp = 2131493313;
        @DimenRes
        public static final int base47dp = 2131493314;
        @DimenRes
        public static final int base480dp = 2131493315;
        @DimenRes
        public static final int base481dp = 2131493316;
        @DimenRes
        public static final int base482dp = 2131493317;
        @DimenRes
        public static final int base483dp = 2131493318;
        @DimenRes
        public static final int base484dp = 2131493319;
        @DimenRes
        public static final int base485dp = 2131493320;
        @DimenRes
        public static final int base486dp = 2131493321;
        @DimenRes
        public static final int base487dp = 2131493322;
        @DimenRes
        public static final int base488dp = 2131493323;
        @DimenRes
        public static final int base489dp = 2131493324;
        @DimenRes
        public static final int base48dp = 2131493325;
        @DimenRes
        public static final int base490dp = 2131493326;
        @DimenRes
        public static final int base491dp = 2131493327;
        @DimenRes
        public static final int base492dp = 2131493328;
        @DimenRes
        public static final int base493dp = 2131493329;
        @DimenRes
        public static final int base494dp = 2131493330;
        @DimenRes
        public static final int base495dp = 2131493331;
        @DimenRes
        public static final int base496dp = 2131493332;
        @DimenRes
        public static final int base497dp = 2131493333;
        @DimenRes
        public static final int base498dp = 2131493334;
        @DimenRes
        public static final int base499dp = 2131493335;
        @DimenRes
        public static final int base49dp = 2131493336;
        /**
         * base4dp (2131493337) falls between base49dp and base500dp for the same character-order
         * reason. base5dp (2131493448) likewise falls between base59dp and base600dp.
         */
        @DimenRes
        public static final int base4dp = 2131493337;
        @DimenRes
        public static final int base500dp = 2131493338;
        @DimenRes
        public static final int base501dp = 2131493339;
        @DimenRes
        public static final int base502dp = 2131493340;
        @DimenRes
        public static final int base503dp = 2131493341;
        @DimenRes
        public static final int base504dp = 2131493342;
        @DimenRes
        public static final int base505dp = 2131493343;
        @DimenRes
        public static final int base506dp = 2131493344;
        @DimenRes
        public static final int base507dp = 2131493345;
        @DimenRes
        public static final int base508dp = 2131493346;
        @DimenRes
        public static final int base509dp = 2131493347;
        @DimenRes
        public static final int base50dp = 2131493348;
        @DimenRes
        public static final int base510dp = 2131493349;
        @DimenRes
        public static final int base511dp = 2131493350;
        @DimenRes
        public static final int base512dp = 2131493351;
        @DimenRes
        public static final int base513dp = 2131493352;
        @DimenRes
        public static final int base514dp = 2131493353;
        @DimenRes
        public static final int base515dp = 2131493354;
        @DimenRes
        public static final int base516dp = 2131493355;
        @DimenRes
        public static final int base517dp = 2131493356;
        @DimenRes
        public static final int base518dp = 2131493357;
        @DimenRes
        public static final int base519dp = 2131493358;
        @DimenRes
        public static final int base51dp = 2131493359;
        @DimenRes
        public static final int base520dp = 2131493360;
        @DimenRes
        public static final int base521dp = 2131493361;
        @DimenRes
        public static final int base522dp = 2131493362;
        @DimenRes
        public static final int base523dp = 2131493363;
        @DimenRes
        public static final int base524dp = 2131493364;
        @DimenRes
        public static final int base525dp = 2131493365;
        @DimenRes
        public static final int base526dp = 2131493366;
        @DimenRes
        public static final int base527dp = 2131493367;
        @DimenRes
        public static final int base528dp = 2131493368;
        @DimenRes
        public static final int base529dp = 2131493369;
        @DimenRes
        public static final int base52dp = 2131493370;
        @DimenRes
        public static final int base530dp = 2131493371;
        @DimenRes
        public static final int base531dp = 2131493372;
        @DimenRes
        public static final int base532dp = 2131493373;
        @DimenRes
        public static final int base533dp = 2131493374;
        @DimenRes
        public static final int base534dp = 2131493375;
        @DimenRes
        public static final int base535dp = 2131493376;
        @DimenRes
        public static final int base536dp = 2131493377;
        @DimenRes
        public static final int base537dp = 2131493378;
        @DimenRes
        public static final int base538dp = 2131493379;
        @DimenRes
        public static final int base539dp = 2131493380;
        @DimenRes
        public static final int base53dp = 2131493381;
        @DimenRes
        public static final int base540dp = 2131493382;
        @DimenRes
        public static final int base541dp = 2131493383;
        @DimenRes
        public static final int base542dp = 2131493384;
        @DimenRes
        public static final int base543dp = 2131493385;
        @DimenRes
        public static final int base544dp = 2131493386;
        @DimenRes
        public static final int base545dp = 2131493387;
        @DimenRes
        public static final int base546dp = 2131493388;
        @DimenRes
        public static final int base547dp = 2131493389;
        @DimenRes
        public static final int base548dp = 2131493390;
        @DimenRes
        public static final int base549dp = 2131493391;
        @DimenRes
        public static final int base54dp = 2131493392;
        @DimenRes
        public static final int base550dp = 2131493393;
        @DimenRes
        public static final int base551dp = 2131493394;
        @DimenRes
        public static final int base552dp = 2131493395;
        @DimenRes
        public static final int base553dp = 2131493396;
        @DimenRes
        public static final int base554dp = 2131493397;
        @DimenRes
        public static final int base555dp = 2131493398;
        @DimenRes
        public static final int base556dp = 2131493399;
        @DimenRes
        public static final int base557dp = 2131493400;
        @DimenRes
        public static final int base558dp = 2131493401;
        @DimenRes
        public static final int base559dp = 2131493402;
        @DimenRes
        public static final int base55dp = 2131493403;
        @DimenRes
        public static final int base560dp = 2131493404;
        @DimenRes
        public static final int base561dp = 2131493405;
        @DimenRes
        public static final int base562dp = 2131493406;
        @DimenRes
        public static final int base563dp = 2131493407;
        @DimenRes
        public static final int base564dp = 2131493408;
        @DimenRes
        public static final int base565dp = 2131493409;
        @DimenRes
        public static final int base566dp = 2131493410;
        @DimenRes
        public static final int base567dp = 2131493411;
        @DimenRes
        public static final int base568dp = 2131493412;
        @DimenRes
        public static final int base569dp = 2131493413;
        @DimenRes
        public static final int base56dp = 2131493414;
        @DimenRes
        public static final int base570dp = 2131493415;
        @DimenRes
        public static final int base571dp = 2131493416;
        @DimenRes
        public static final int base572dp = 2131493417;
        @DimenRes
        public static final int base573dp = 2131493418;
        @DimenRes
        public static final int base574dp = 2131493419;
        @DimenRes
        public static final int base575dp = 2131493420;
        @DimenRes
        public static final int base576dp = 2131493421;
        @DimenRes
        public static final int base577dp = 2131493422;
        @DimenRes
        public static final int base578dp = 2131493423;
        @DimenRes
        public static final int base579dp = 2131493424;
        @DimenRes
        public static final int base57dp = 2131493425;
        @DimenRes
        public static final int base580dp = 2131493426;
        @DimenRes
        public static final int base581dp = 2131493427;
        @DimenRes
        public static final int base582dp = 2131493428;
        @DimenRes
        public static final int base583dp = 2131493429;
        @DimenRes
        public static final int base584dp = 2131493430;
        @DimenRes
        public static final int base585dp = 2131493431;
        @DimenRes
        public static final int base586dp = 2131493432;
        @DimenRes
        public static final int base587dp = 2131493433;
        @DimenRes
        public static final int base588dp = 2131493434;
        @DimenRes
        public static final int base589dp = 2131493435;
        @DimenRes
        public static final int base58dp = 2131493436;
        @DimenRes
        public static final int base590dp = 2131493437;
        @DimenRes
        public static final int base591dp = 2131493438;
        @DimenRes
        public static final int base592dp = 2131493439;
        @DimenRes
        public static final int base593dp = 2131493440;
        @DimenRes
        public static final int base594dp = 2131493441;
        @DimenRes
        public static final int base595dp = 2131493442;
        @DimenRes
        public static final int base596dp = 2131493443;
        @DimenRes
        public static final int base597dp = 2131493444;
        @DimenRes
        public static final int base598dp = 2131493445;
        @DimenRes
        public static final int base599dp = 2131493446;
        @DimenRes
        public static final int base59dp = 2131493447;
        @DimenRes
        public static final int base5dp = 2131493448;
        @DimenRes
        public static final int base600dp = 2131493449;
        @DimenRes
        public static final int base601dp = 2131493450;
        @DimenRes
        public static final int base602dp = 2131493451;
        @DimenRes
        public static final int base603dp = 2131493452;
        @DimenRes
        public static final int base604dp = 2131493453;
        @DimenRes
        public static final int base605dp = 2131493454;
        @DimenRes
        public static final int base606dp = 2131493455;
        @DimenRes
        public static final int base607dp = 2131493456;
        @DimenRes
        public static final int base608dp = 2131493457;
        @DimenRes
        public static final int base609dp = 2131493458;
        @DimenRes
        public static final int base60dp = 2131493459;
        @DimenRes
        public static final int base610dp = 2131493460;
        @DimenRes
        public static final int base611dp = 2131493461;
        @DimenRes
        public static final int base612dp = 2131493462;
        @DimenRes
        public static final int base613dp = 2131493463;
        @DimenRes
        public static final int base614dp = 2131493464;
        @DimenRes
        public static final int base615dp = 2131493465;
        @DimenRes
        public static final int base616dp = 2131493466;
        @DimenRes
        public static final int base617dp = 2131493467;
        @DimenRes
        public static final int base618dp = 2131493468;
        @DimenRes
        public static final int base619dp = 2131493469;
        @DimenRes
        public static final int base61dp = 2131493470;
        @DimenRes
        public static final int base620dp = 2131493471;
        @DimenRes
        public static final int base621dp = 2131493472;
        @DimenRes
        public static final int base622dp = 2131493473;
        @DimenRes
        public static final int base623dp = 2131493474;
        @DimenRes
        public static final int base624dp = 2131493475;
        @DimenRes
        public static final int base625dp = 2131493476;
        @DimenRes
        public static final int base626dp = 2131493477;
        @DimenRes
        public static final int base627dp = 2131493478;
        @DimenRes
        public static final int base628dp = 2131493479;
        @DimenRes
        public static final int base629dp = 2131493480;
        @DimenRes
        public static final int base62dp = 2131493481;
        @DimenRes
        public static final int base630dp = 2131493482;
        @DimenRes
        public static final int base631dp = 2131493483;
        @DimenRes
        public static final int base632dp = 2131493484;
        @DimenRes
        public static final int base633dp = 2131493485;
        @DimenRes
        public static final int base634dp = 2131493486;
        @DimenRes
        public static final int base635dp = 2131493487;
        @DimenRes
        public static final int base636dp = 2131493488;
        @DimenRes
        public static final int base637dp = 2131493489;
        @DimenRes
        public static final int base638dp = 2131493490;
        @DimenRes
        public static final int base639dp = 2131493491;
        @DimenRes
        public static final int base63dp = 2131493492;
        @DimenRes
        public static final int base640dp = 2131493493;
        @DimenRes
        public static final int base641dp = 2131493494;
        @DimenRes
        public static final int base642dp = 2131493495;
        @DimenRes
        public static final int base643dp = 2131493496;
        @DimenRes
        public static final int base644dp = 2131493497;
        @DimenRes
        public static final int base645dp = 2131493498;
        @DimenRes
        public static final int base646dp = 2131493499;
        @DimenRes
        public static final int base647dp = 2131493500;
        @DimenRes
        public static final int base648dp = 2131493501;
        @DimenRes
        public static final int base649dp = 2131493502;
        @DimenRes
        public static final int base64dp = 2131493503;
        @DimenRes
        public static final int base650dp = 2131493504;
        @DimenRes
        public static final int base651dp = 2131493505;
        @DimenRes
        public static final int base652dp = 2131493506;
        @DimenRes
        public static final int base653dp = 2131493507;
        @DimenRes
        public static final int base654dp = 2131493508;
        @DimenRes
        public static final int base655dp = 2131493509;
        @DimenRes
        public static final int base656dp = 2131493510;
        @DimenRes
        public static final int base657dp = 2131493511;
        @DimenRes
        public static final int base658dp = 2131493512;
        @DimenRes
        public static final int base659dp = 2131493513;
        @DimenRes
        public static final int base65dp = 2131493514;
        @DimenRes
        public static final int base660dp = 2131493515;
        @DimenRes
        public static final int base661dp = 2131493516;
        @DimenRes
        public static final int base662dp = 2131493517;
        @DimenRes
        public static final int base663dp = 2131493518;
        @DimenRes
        public static final int base664dp = 2131493519;
        @DimenRes
        public static final int base665dp = 2131493520;
        @DimenRes
        public static final int base666dp = 2131493521;
        @DimenRes
        public static final int base667dp = 2131493522;
        @DimenRes
        public static final int base668dp = 2131493523;
        @DimenRes
        public static final int base669dp = 2131493524;
        @DimenRes
        public static final int base66dp = 2131493525;
        @DimenRes
        public static final int base670dp = 2131493526;
        @DimenRes
        public static final int base671dp = 2131493527;
        @DimenRes
        public static final int base672dp = 2131493528;
        @DimenRes
        public static final int base673dp = 2131493529;
        @DimenRes
        public static final int base674dp = 2131493530;
        @DimenRes
        public static final int base675dp = 2131493531;
        @DimenRes
        public static final int base676dp = 2131493532;
        @DimenRes
        public static final int base677dp = 2131493533;
        @DimenRes
        public static final int base678dp = 2131493534;
        @DimenRes
        public static final int base679dp = 2131493535;
        @DimenRes
        public static final int base67dp = 2131493536;
        @DimenRes
        public static final int base680dp = 2131493537;
        @DimenRes
        public static final int base681dp = 2131493538;
        @DimenRes
        public static final int base682dp = 2131493539;
        @DimenRes
        public static final int base683dp = 2131493540;
        @DimenRes
        public static final int base684dp = 2131493541;
        @DimenRes
        public static final int base685dp = 2131493542;
        @DimenRes
        public static final int base686dp = 2131493543;
        @DimenRes
        public static final int base687dp = 2131493544;
        @DimenRes
        public static final int base688dp = 2131493545;
        @DimenRes
        public static final int base689dp = 2131493546;
        @DimenRes
        public static final int base68dp = 2131493547;
        @DimenRes
        public static final int base690dp = 2131493548;
        @DimenRes
        public static final int base691dp = 2131493549;
        @DimenRes
        public static final int base692dp = 2131493550;
        @DimenRes
        public static final int base693dp = 2131493551;
        @DimenRes
        public static final int base694dp = 2131493552;
        @DimenRes
        public static final int base695dp = 2131493553;
        @DimenRes
        public static final int base696dp = 2131493554;
        @DimenRes
        public static final int base697dp = 2131493555;
        @DimenRes
        public static final int base698dp = 2131493556;
        @DimenRes
        public static final int base699dp = 2131493557;
        @DimenRes
        public static final int base69dp = 2131493558;
        @DimenRes
        public static final int base6dp = 2131493559;
        @DimenRes
        public static final int base700dp = 2131493560;
        @DimenRes
        public static final int base701dp = 2131493561;
        @DimenRes
        public static final int base702dp = 2131493562;
        @DimenRes
        public static final int base703dp = 2131493563;
        @DimenRes
        public static final int base704dp = 2131493564;
        @DimenRes
        public static final int base705dp = 2131493565;
        @DimenRes
        public static final int base706dp = 2131493566;
        @DimenRes
        public static final int base707dp = 2131493567;
        @DimenRes
        public static final int base708dp = 2131493568;
        @DimenRes
        public static final int base709dp = 2131493569;
        @DimenRes
        public static final int base70dp = 2131493570;
        @DimenRes
        public static final int base710dp = 2131493571;
        @DimenRes
        public static final int base711dp = 2131493572;
        @DimenRes
        public static final int base712dp = 2131493573;
        @DimenRes
        public static final int base713dp = 2131493574;
        @DimenRes
        public static final int base714dp = 2131493575;
        @DimenRes
        public static final int base715dp = 2131493576;
        @DimenRes
        public static final int base716dp = 2131493577;
        @DimenRes
        public static final int base717dp = 2131493578;
        @DimenRes
        public static final int base718dp = 2131493579;
        @DimenRes
        public static final int base719dp = 2131493580;
        @DimenRes
        public static final int base71dp = 2131493581;
        @DimenRes
        public static final int base720dp = 2131493582;
        @DimenRes
        public static final int base72dp = 2131493583;
        @DimenRes
        public static final int base73dp = 2131493584;
        @DimenRes
        public static final int base74dp = 2131493585;
        @DimenRes
        public static final int base75dp = 2131493586;
        @DimenRes
        public static final int base76dp = 2131493587;
        @DimenRes
        public static final int base77dp = 2131493588;
        @DimenRes
        public static final int base78dp = 2131493589;
        @DimenRes
        public static final int base79dp = 2131493590;
        @DimenRes
        public static final int base7dp = 2131493591;
        @DimenRes
        public static final int base80dp = 2131493592;
        @DimenRes
        public static final int base81dp = 2131493593;
        @DimenRes
        public static final int base82dp = 2131493594;
        @DimenRes
        public static final int base83dp = 2131493595;
        @DimenRes
        public static final int base84dp = 2131493596;
        @DimenRes
        public static final int base85dp = 2131493597;
        @DimenRes
        public static final int base86dp = 2131493598;
        @DimenRes
        public static final int base87dp = 2131493599;
        @DimenRes
        public static final int base88dp = 2131493600;
        @DimenRes
        public static final int base89dp = 2131493601;
        @DimenRes
        public static final int base8dp = 2131493602;
        @DimenRes
        public static final int base90dp = 2131493603;
        @DimenRes
        public static final int base91dp = 2131493604;
        @DimenRes
        public static final int base92dp = 2131493605;
        @DimenRes
        public static final int base93dp = 2131493606;
        @DimenRes
        public static final int base94dp = 2131493607;
        @DimenRes
        public static final int base95dp = 2131493608;
        @DimenRes
        public static final int base96dp = 2131493609;
        @DimenRes
        public static final int base97dp = 2131493610;
        @DimenRes
        public static final int base98dp = 2131493611;
        @DimenRes
        public static final int base99dp = 2131493612;
        @DimenRes
        public static final int base9dp = 2131493613;
        /**
         * The card_* entries are out of declaration order. card_height_rank, declared further
         * down, is 2131493631, just below card_margin_leftright (2131493632).
         * card_view_personal_height is 2131493636, between card_radius_rank (2131493635) and
         * card_view_personal_margintop (2131493637).
         */
        @DimenRes
        public static final int card_margin_leftright = 2131493632;
        @DimenRes
        public static final int card_margin_top_rank = 2131493633;
        @DimenRes
        public static final int card_margin_topbottom = 2131493634;
        @DimenRes
        public static final int card_radius_rank = 2131493635;
        @DimenRes
        public static final int card_view_personal_margintop = 2131493637;
        @DimenRes
        public static final int card_view_personal_radius = 2131493638;
        @DimenRes
        public static final int cardview_compat_inset_shadow = 2131493704;
        @DimenRes
        public static final int cardview_default_elevation = 2131493705;
        @DimenRes
        public static final int cardview_default_radius = 2131493706;
        @DimenRes
        public static final int chat_bottom_left_width = 2131493707;
        @DimenRes
        public static final int chat_bottom_padding = 2131493708;
        @DimenRes
        public static final int chat_editview_context = 2131493709;
        @DimenRes
        public static final int chat_editview_context_left = 2131493710;
        @DimenRes
        public static final int chat_listview_content_top = 2131493711;
        @DimenRes
        public static final int chat_listview_context = 2131493712;
        @DimenRes
        public static final int chat_listview_context_bottom = 2131493713;
        @DimenRes
        public static final int chat_listview_context_left = 2131493714;
        /**
         * bottom_btn_length (2131493702) and bottom_btn_text_size (2131493703) sit just below
         * cardview_compat_inset_shadow (2131493704) numerically, although they are declared after
         * the chat_* entries.
         */
        @DimenRes
        public static final int bottom_btn_length = 2131493702;
        @DimenRes
        public static final int bottom_btn_text_size = 2131493703;
        @DimenRes
        public static final int card_height_rank = 2131493631;
        @DimenRes
        public static final int card_view_personal_height = 2131493636;
    /**
     * The hex value 0x7f0c0353 is 2131493715 (2131492864 + 851), one above
     * chat_listview_context_left (2131493714), which is declared just before in decimal. The
     * decimal and hex parts of this class therefore form one continuous sequence.
     */
    @DimenRes
    public static final int chat_listview_name=0x7f0c0353;
    @DimenRes
    public static final int chat_listview_name_left=0x7f0c0354;
    @DimenRes
    public static final int chat_listview_time=0x7f0c0355;
    @DimenRes
    public static final int chat_listview_time_right=0x7f0c0356;
    @DimenRes
    public static final int chat_padding_top=0x7f0c0357;
    @DimenRes
    public static final int chat_select_name_size=0x7f0c0358;
    @DimenRes
    public static final int chat_select_person_left=0x7f0c0359;
    @DimenRes
    public static final int chat_select_self=0x7f0c035a;
    @DimenRes
    public static final int chat_select_self_width=0x7f0c035b;
    @DimenRes
    public static final int chat_sendbutton_right=0x7f0c035c;
    @DimenRes
    public static final int compat_button_inset_horizontal_material=0x7f0c035d;
    @DimenRes
    public static final int compat_button_inset_vertical_material=0x7f0c035e;
    @DimenRes
    public static final int compat_button_padding_horizontal_material=0x7f0c035f;
    @DimenRes
    public static final int compat_button_padding_vertical_material=0x7f0c0360;
    @DimenRes
    public static final int compat_control_corner_material=0x7f0c0361;
    @DimenRes
    public static final int compat_notification_large_icon_max_height=0x7f0c0362;
    @DimenRes
    public static final int compat_notification_large_icon_max_width=0x7f0c0363;
    @DimenRes
    public static final int convenientbanner_margin=0x7f0c0364;
    /**
     * crop__bar_height is 0x7f0c0015, near the bottom of the class with the text_*sp and view_*dp
     * entries (0x7f0c0000 to 0x7f0c0010). Its neighbours by name are near 0x7f0c0364.
     */
    @DimenRes
    public static final int crop__bar_height=0x7f0c0015;
    @DimenRes
    public static final int def_height=0x7f0c0365;
    @DimenRes
    public static final int design_appbar_elevation=0x7f0c0366;
    @DimenRes
    public static final int design_bottom_navigation_active_item_max_width=0x7f0c0367;
    @DimenRes
    public static final int design_bottom_navigation_active_item_min_width=0x7f0c0368;
    @DimenRes
    public static final int design_bottom_navigation_active_text_size=0x7f0c0369;
    @DimenRes
    public static final int design_bottom_navigation_elevation=0x7f0c036a;
    @DimenRes
    public static final int design_bottom_navigation_height=0x7f0c036b;
    @DimenRes
    public static final int design_bottom_navigation_icon_size=0x7f0c036c;
    @DimenRes
    public static final int design_bottom_navigation_item_max_width=0x7f0c036d;
    @DimenRes
    public static final int design_bottom_navigation_item_min_width=0x7f0c036e;
    @DimenRes
    public static final int design_bottom_navigation_margin=0x7f0c036f;
    @DimenRes
    public static final int design_bottom_navigation_shadow_height=0x7f0c0370;
    @DimenRes
    public static final int design_bottom_navigation_text_size=0x7f0c0371;
    @DimenRes
    public static final int design_bottom_sheet_modal_elevation=0x7f0c0372;
    @DimenRes
    public static final int design_bottom_sheet_peek_height_min=0x7f0c0373;
    @DimenRes
    public static final int design_fab_border_width=0x7f0c0374;
    @DimenRes
    public static final int design_fab_elevation=0x7f0c0375;
    @DimenRes
    public static final int design_fab_image_size=0x7f0c0376;
    @DimenRes
    public static final int design_fab_size_mini=0x7f0c0377;
    @DimenRes
    public static final int design_fab_size_normal=0x7f0c0378;
    @DimenRes
    public static final int design_fab_translation_z_hovered_focused=0x7f0c0379;
    @DimenRes
    public static final int design_fab_translation_z_pressed=0x7f0c037a;
    @DimenRes
    public static final int design_navigation_elevation=0x7f0c037b;
    @DimenRes
    public static final int design_navigation_icon_padding=0x7f0c037c;
    @DimenRes
    public static final int design_navigation_icon_size=0x7f0c037d;
    @DimenRes
    public static final int design_navigation_item_horizontal_padding=0x7f0c037e;
    @DimenRes
    public static final int design_navigation_item_icon_padding=0x7f0c037f;
    /**
     * design_navigation_max_width is 0x7f0c02f4, far below the design_navigation_* ids around it
     * (0x7f0c037f and 0x7f0c0380). The design_snackbar_* entries likewise alternate between
     * 0x7f0c02f5 to 0x7f0c02fa and 0x7f0c0382 to 0x7f0c0385.
     */
    @DimenRes
    public static final int design_navigation_max_width=0x7f0c02f4;
    @DimenRes
    public static final int design_navigation_padding_bottom=0x7f0c0380;
    @DimenRes
    public static final int design_navigation_separator_vertical_padding=0x7f0c0381;
    @DimenRes
    public static final int design_snackbar_action_inline_max_width=0x7f0c02f5;
    @DimenRes
    public static final int design_snackbar_background_corner_radius=0x7f0c02f6;
    @DimenRes
    public static final int design_snackbar_elevation=0x7f0c0382;
    @DimenRes
    public static final int design_snackbar_extra_spacing_horizontal=0x7f0c02f7;
    @DimenRes
    public static final int design_snackbar_max_width=0x7f0c02f8;
    @DimenRes
    public static final int design_snackbar_min_width=0x7f0c02f9;
    @DimenRes
    public static final int design_snackbar_padding_horizontal=0x7f0c0383;
    @DimenRes
    public static final int design_snackbar_padding_vertical=0x7f0c0384;
    @DimenRes
    public static final int design_snackbar_padding_vertical_2lines=0x7f0c02fa;
    @DimenRes
    public static final int design_snackbar_text_size=0x7f0c0385;
    @DimenRes
    public static final int design_tab_max_width=0x7f0c0386;
    @DimenRes
    public static final int design_tab_scrollable_min_width=0x7f0c02fb;
    @DimenRes
    public static final int design_tab_text_size=0x7f0c0387;
    @DimenRes
    public static final int design_tab_text_size_2line=0x7f0c0388;
    @DimenRes
    public static final int design_textinput_caption_translate_y=0x7f0c0389;
    @DimenRes
    public static final int disabled_alpha_material_dark=0x7f0c038a;
    @DimenRes
    public static final int disabled_alpha_material_light=0x7f0c038b;
    @DimenRes
    public static final int doodle_btn_pen_size=0x7f0c038c;
    @DimenRes
    public static final int doodle_btn_shape_size=0x7f0c038d;
    @DimenRes
    public static final int doodle_margin=0x7f0c038e;
    @DimenRes
    public static final int doodle_title_bar_height=0x7f0c038f;
    /**
     * dp_10, dp_4 and dp_40 take 0x7f0c0390 to 0x7f0c0392 in character order, so dp_4 sits between
     * dp_10 and dp_40. The ids give no clue to the resolved sizes, which come only from
     * getDimension or its pixel variants.
     */
    @DimenRes
    public static final int dp_10=0x7f0c0390;
    @DimenRes
    public static final int dp_4=0x7f0c0391;
    @DimenRes
    public static final int dp_40=0x7f0c0392;
    @DimenRes
    public static final int fab_size_mini=0x7f0c0393;
    @DimenRes
    public static final int fab_size_normal=0x7f0c0394;
    @DimenRes
    public static final int fastscroll_default_thickness=0x7f0c0395;
    @DimenRes
    public static final int fastscroll_margin=0x7f0c0396;
    @DimenRes
    public static final int fastscroll_minimum_range=0x7f0c0397;
    @DimenRes
    public static final int highlight_alpha_material_colored=0x7f0c0398;
    @DimenRes
    public static final int highlight_alpha_material_dark=0x7f0c0399;
    @DimenRes
    public static final int highlight_alpha_material_light=0x7f0c039a;
    @DimenRes
    public static final int hint_alpha_material_dark=0x7f0c039b;
    @DimenRes
    public static final int hint_alpha_material_light=0x7f0c039c;
    @DimenRes
    public static final int hint_pressed_alpha_material_dark=0x7f0c039d;
    @DimenRes
    public static final int hint_pressed_alpha_material_light=0x7f0c039e;
    @DimenRes
    public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f0c039f;
    @DimenRes
    public static final int item_touch_helper_swipe_escape_max_velocity=0x7f0c03a0;
    @DimenRes
    public static final int item_touch_helper_swipe_escape_velocity=0x7f0c03a1;
    @DimenRes
    public static final int jz_start_button_w_h_fullscreen=0x7f0c03a2;
    @DimenRes
    public static final int jz_start_button_w_h_normal=0x7f0c03a3;
    @DimenRes
    public static final int labels_text_size=0x7f0c03a4;
    @DimenRes
    public static final int mtrl_bottomappbar_fabOffsetEndMode=0x7f0c03a5;
    @DimenRes
    public static final int mtrl_bottomappbar_fab_cradle_margin=0x7f0c03a6;
    @DimenRes
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius=0x7f0c03a7;
    @DimenRes
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset=0x7f0c03a8;
    @DimenRes
    public static final int mtrl_bottomappbar_height=0x7f0c03a9;
    @DimenRes
    public static final int mtrl_btn_corner_radius=0x7f0c03aa;
    @DimenRes
    public static final int mtrl_btn_dialog_btn_min_width=0x7f0c03ab;
    @DimenRes
    public static final int mtrl_btn_disabled_elevation=0x7f0c03ac;
    @DimenRes
    public static final int mtrl_btn_disabled_z=0x7f0c03ad;
    @DimenRes
    public static final int mtrl_btn_elevation=0x7f0c03ae;
    @DimenRes
    public static final int mtrl_btn_focused_z=0x7f0c03af;
    @DimenRes
    public static final int mtrl_btn_hovered_z=0x7f0c03b0;
    @DimenRes
    public static final int mtrl_btn_icon_btn_padding_left=0x7f0c03b1;
    @DimenRes
    public static final int mtrl_btn_icon_padding=0x7f0c03b2;
    @DimenRes
    public static final int mtrl_btn_inset=0x7f0c03b3;
    @DimenRes
    public static final int mtrl_btn_letter_spacing=0x7f0c03b4;
    @DimenRes
    public static final int mtrl_btn_padding_bottom=0x7f0c03b5;
    @DimenRes
    public static final int mtrl_btn_padding_left=0x7f0c03b6;
    @DimenRes
    public static final int mtrl_btn_padding_right=0x7f0c03b7;
    @DimenRes
    public static final int mtrl_btn_padding_top=0x7f0c03b8;
    @DimenRes
    public static final int mtrl_btn_pressed_z=0x7f0c03b9;
    @DimenRes
    public static final int mtrl_btn_stroke_size=0x7f0c03ba;
    @DimenRes
    public static final int mtrl_btn_text_btn_icon_padding=0x7f0c03bb;
    @DimenRes
    public static final int mtrl_btn_text_btn_padding_left=0x7f0c03bc;
    @DimenRes
    public static final int mtrl_btn_text_btn_padding_right=0x7f0c03bd;
    @DimenRes
    public static final int mtrl_btn_text_size=0x7f0c03be;
    @DimenRes
    public static final int mtrl_btn_z=0x7f0c03bf;
    @DimenRes
    public static final int mtrl_card_elevation=0x7f0c03c0;
    @DimenRes
    public static final int mtrl_card_spacing=0x7f0c03c1;
    @DimenRes
    public static final int mtrl_chip_pressed_translation_z=0x7f0c03c2;
    @DimenRes
    public static final int mtrl_chip_text_size=0x7f0c03c3;
    @DimenRes
    public static final int mtrl_fab_elevation=0x7f0c03c4;
    @DimenRes
    public static final int mtrl_fab_translation_z_hovered_focused=0x7f0c03c5;
    @DimenRes
    public static final int mtrl_fab_translation_z_pressed=0x7f0c03c6;
    @DimenRes
    public static final int mtrl_navigation_elevation=0x7f0c03c7;
    @DimenRes
    public static final int mtrl_navigation_item_horizontal_padding=0x7f0c03c8;
    @DimenRes
    public static final int mtrl_navigation_item_icon_padding=0x7f0c03c9;
    @DimenRes
    public static final int mtrl_snackbar_background_corner_radius=0x7f0c03ca;
    @DimenRes
    public static final int mtrl_snackbar_margin=0x7f0c03cb;
    @DimenRes
    public static final int mtrl_textinput_box_bottom_offset=0x7f0c03cc;
    @DimenRes
    public static final int mtrl_textinput_box_corner_radius_medium=0x7f0c03cd;
    @DimenRes
    public static final int mtrl_textinput_box_corner_radius_small=0x7f0c03ce;
    @DimenRes
    public static final int mtrl_textinput_box_label_cutout_padding=0x7f0c03cf;
    @DimenRes
    public static final int mtrl_textinput_box_padding_end=0x7f0c03d0;
    @DimenRes
    public static final int mtrl_textinput_box_stroke_width_default=0x7f0c03d1;
    @DimenRes
    public static final int mtrl_textinput_box_stroke_width_focused=0x7f0c03d2;
    @DimenRes
    public static final int mtrl_textinput_outline_box_expanded_padding=0x7f0c03d3;
    @DimenRes
    public static final int mtrl_toolbar_default_height=0x7f0c03d4;
    @DimenRes
    public static final int notification_action_icon_size=0x7f0c03d5;
    @DimenRes
    public static final int notification_action_text_size=0x7f0c03d6;
    @DimenRes
    public static final int notification_big_circle_margin=0x7f0c03d7;
    @DimenRes
    public static final int notification_content_margin_start=0x7f0c0307;
    @DimenRes
    public static final int notification_large_icon_height=0x7f0c03d8;
    @DimenRes
    public static final int notification_large_icon_width=0x7f0c03d9;
    @DimenRes
    public static final int notification_main_column_padding_top=0x7f0c0308;
    @DimenRes
    public static final int notification_media_narrow_margin=0x7f0c0309;
    @DimenRes
    public static final int notification_right_icon_size=0x7f0c03da;
    @DimenRes
    public static final int notification_right_side_padding_top=0x7f0c02fd;
    @DimenRes
    public static final int notification_small_icon_background_padding=0x7f0c03db;
    @DimenRes
    public static final int notification_small_icon_size_as_large=0x7f0c03dc;
    @DimenRes
    public static final int notification_subtext_size=0x7f0c03dd;
    @DimenRes
    public static final int notification_top_pad=0x7f0c03de;
    @DimenRes
    public static final int notification_top_pad_large_text=0x7f0c03df;
    @DimenRes
    public static final int pickerview_textsize=0x7f0c03e0;
    @DimenRes
    public static final int pickerview_topbar_btn_textsize=0x7f0c03e1;
    @DimenRes
    public static final int pickerview_topbar_height=0x7f0c03e2;
    @DimenRes
    public static final int pickerview_topbar_padding=0x7f0c03e3;
    @DimenRes
    public static final int pickerview_topbar_title_textsize=0x7f0c03e4;
    @DimenRes
    public static final int pop_list_do_text=0x7f0c03e5;
    @DimenRes
    public static final int pop_list_item_height=0x7f0c03e6;
    @DimenRes
    public static final int pop_list_pop_height=0x7f0c03e7;
    @DimenRes
    public static final int pop_list_pop_width=0x7f0c03e8;
    @DimenRes
    public static final int popmenu_height=0x7f0c03e9;
    @DimenRes
    public static final int popmenu_speed_height=0x7f0c03ea;
    @DimenRes
    public static final int popmenu_width=0x7f0c03eb;
    @DimenRes
    public static final int popmenu_yoff=0x7f0c03ec;
    @DimenRes
    public static final int sp_14=0x7f0c03ed;
    @DimenRes
    public static final int subtitle_corner_radius=0x7f0c03ee;
    @DimenRes
    public static final int subtitle_outline_width=0x7f0c03ef;
    @DimenRes
    public static final int subtitle_shadow_offset=0x7f0c03f0;
    @DimenRes
    public static final int subtitle_shadow_radius=0x7f0c03f1;
    /**
     * text_10sp is 0x7f0c0000, the lowest dimen value here, and text_12sp to text_20sp follow at
     * 0x7f0c0001 to 0x7f0c0005. A value read with getDimension is already in pixels.
     * TextView.setTextSize(float) takes sp, so a pixel value goes with
     * setTextSize(TypedValue.COMPLEX_UNIT_PX, size) instead.
     */
    @DimenRes
    public static final int text_10sp=0x7f0c0000;
    @DimenRes
    public static final int text_12sp=0x7f0c0001;
    @DimenRes
    public static final int text_14sp=0x7f0c0002;
    @DimenRes
    public static final int text_16sp=0x7f0c0003;
    @DimenRes
    public static final int text_18sp=0x7f0c0004;
    @DimenRes
    public static final int text_20sp=0x7f0c0005;
    @DimenRes
    public static final int tooltip_corner_radius=0x7f0c03f2;
    @DimenRes
    public static final int tooltip_horizontal_padding=0x7f0c03f3;
    @DimenRes
    public static final int tooltip_margin=0x7f0c03f4;
    @DimenRes
    public static final int tooltip_precise_anchor_extra_offset=0x7f0c03f5;
    @DimenRes
    public static final int tooltip_precise_anchor_threshold=0x7f0c03f6;
    @DimenRes
    public static final int tooltip_vertical_padding=0x7f0c03f7;
    @DimenRes
    public static final int tooltip_y_offset_non_touch=0x7f0c03f8;
    @DimenRes
    public static final int tooltip_y_offset_touch=0x7f0c03f9;
    /**
     * view_100dp to view_8dp run from 0x7f0c0006 to 0x7f0c0010 in character order: view_100dp,
     * view_10dp, view_150dp, view_1dp, view_20dp, view_24dp, view_2dp, view_40dp, view_4dp,
     * view_6dp, view_8dp. So view_8dp has a higher id than view_100dp, and comparing ids compares
     * positions, not sizes.
     */
    @DimenRes
    public static final int view_100dp=0x7f0c0006;
    @DimenRes
    public static final int view_10dp=0x7f0c0007;
    @DimenRes
    public static final int view_150dp=0x7f0c0008;
    @DimenRes
    public static final int view_1dp=0x7f0c0009;
    @DimenRes
    public static final int view_20dp=0x7f0c000a;
    @DimenRes
    public static final int view_24dp=0x7f0c000b;
    @DimenRes
    public static final int view_2dp=0x7f0c000c;
    @DimenRes
    public static final int view_40dp=0x7f0c000d;
    @DimenRes
    public static final int view_4dp=0x7f0c000e;
    @DimenRes
    public static final int view_6dp=0x7f0c000f;
    @DimenRes
    public static final int view_8dp=0x7f0c0010;
    @DimenRes
    public static final int vote_answer_item_ver=0x7f0c03fa;
    @DimenRes
    public static final int vote_answer_tv=0x7f0c03fb;
    @DimenRes
    public static final int vote_bottom_btn_margin_top=0x7f0c03fc;
    @DimenRes
    public static final int vote_bottom_btn_padding=0x7f0c03fd;
    @DimenRes
    public static final int vote_lv_ver=0x7f0c03fe;
    @DimenRes
    public static final int vote_margin_hor=0x7f0c03ff;
    @DimenRes
    public static final int vote_question_bottom=0x7f0c0400;
    @DimenRes
    public static final int vote_question_top=0x7f0c0401;
    @DimenRes
    public static final int vote_question_tv=0x7f0c0402;
    @DimenRes
    public static final int vote_receive_margin_ver=0x7f0c0403;
    @DimenRes
    public static final int vote_receive_total_join=0x7f0c0404;
    @DimenRes
    public static final int vote_select_lenght=0x7f0c0405;
    @DimenRes
    public static final int vote_select_size_tv=0x7f0c0406;
    @DimenRes
    public static final int vote_select_top_ver=0x7f0c0407;
    /**
     * vote_top_ver is 0x7f0c0408 (2131493896), the highest dimen value in this class.
     */
    @DimenRes
    public static final int vote_top_ver=0x7f0c0408;
    }

  public static final class color {
    /**
     * IXNEREN_NORMAL_COLOR2 (0x7f100002) is among the lowest color ids. Its upper-case name sorts
     * before the abc_* names in character order.
     */
    @ColorRes
    public static final int IXNEREN_NORMAL_COLOR2=0x7f100002;
    /**
     * The abc_* colors alternate between two blocks. This one is 0x7f100214, and
     * abc_primary_text_material_light reaches 0x7f10021e. abc_input_method_navigation_guard drops
     * back to 0x7f100003, and abc_search_url_text_normal to 0x7f100004.
     */
    @ColorRes
    public static final int abc_background_cache_hint_selector_material_dark=0x7f100214;
    @ColorRes
    public static final int abc_background_cache_hint_selector_material_light=0x7f100215;
    @ColorRes
    public static final int abc_btn_colored_borderless_text_material=0x7f100216;
    @ColorRes
    public static final int abc_btn_colored_text_material=0x7f100217;
    @ColorRes
    public static final int abc_color_highlight_material=0x7f100218;
    @ColorRes
    public static final int abc_hint_foreground_material_dark=0x7f100219;
    @ColorRes
    public static final int abc_hint_foreground_material_light=0x7f10021a;
    @ColorRes
    public static final int abc_input_method_navigation_guard=0x7f100003;
    @ColorRes
    public static final int abc_primary_text_disable_only_material_dark=0x7f10021b;
    @ColorRes
    public static final int abc_primary_text_disable_only_material_light=0x7f10021c;
    @ColorRes
    public static final int abc_primary_text_material_dark=0x7f10021d;
    @ColorRes
    public static final int abc_primary_text_material_light=0x7f10021e;
    @ColorRes
    public static final int abc_search_url_text=0x7f10021f;
    @ColorRes
    public static final int abc_search_url_text_normal=0x7f100004;
    @ColorRes
    public static final int abc_search_url_text_pressed=0x7f100005;
    @ColorRes
    public static final int abc_search_url_text_selected=0x7f100006;
    @ColorRes
    public static final int abc_secondary_text_material_dark=0x7f100220;
    @ColorRes
    public static final int abc_secondary_text_material_light=0x7f100221;
    @ColorRes
    public static final int abc_tint_btn_checkable=0x7f100222;
    @ColorRes
    public static final int abc_tint_default=0x7f100223;
    @ColorRes
    public static final int abc_tint_edittext=0x7f100224;
    @ColorRes
    public static final int abc_tint_seek_thumb=0x7f100225;
    @ColorRes
    public static final int abc_tint_spinner=0x7f100226;
    @ColorRes
    public static final int abc_tint_switch_track=0x7f100227;
    @ColorRes
    public static final int accent_material_dark=0x7f100007;
    @ColorRes
    public static final int accent_material_light=0x7f100008;
    @ColorRes
    public static final int aliceblue=0x7f100009;
    @ColorRes
    public static final int antiquewhite=0x7f10000a;
    @ColorRes
    public static final int aqua=0x7f10000b;
    @ColorRes
    public static final int aquamarine=0x7f10000c;
    @ColorRes
    public static final int azure=0x7f10000d;
    @ColorRes
    public static final int background_floating_material_dark=0x7f10000e;
    @ColorRes
    public static final int background_floating_material_light=0x7f10000f;
    @ColorRes
    public static final int background_material_dark=0x7f100010;
    @ColorRes
    public static final int background_material_light=0x7f100011;
    @ColorRes
    public static final int beige=0x7f100012;
    @ColorRes
    public static final int being_live_color=0x7f100013;
    @ColorRes
    public static final int bg1=0x7f100014;
    @ColorRes
    public static final int bg_color=0x7f100015;
    @ColorRes
    public static final int bisque=0x7f100016;
    @ColorRes
    public static final int black=0x7f100017;
    @ColorRes
    public static final int black02=0x7f100018;
    @ColorRes
    public static final int black03=0x7f100019;
    @ColorRes
    public static final int blanchedalmond=0x7f10001a;
    @ColorRes
    public static final int blank=0x7f10001b;
    @ColorRes
    public static final int blue=0x7f10001c;
    @ColorRes
    public static final int blue_tran=0x7f10001d;
    @ColorRes
    public static final int blueviolet=0x7f10001e;
    @ColorRes
    public static final int bright_foreground_disabled_material_dark=0x7f10001f;
    @ColorRes
    public static final int bright_foreground_disabled_material_light=0x7f100020;
    @ColorRes
    public static final int bright_foreground_inverse_material_dark=0x7f100021;
    @ColorRes
    public static final int bright_foreground_inverse_material_light=0x7f100022;
    @ColorRes
    public static final int bright_foreground_material_dark=0x7f100023;
    @ColorRes
    public static final int bright_foreground_material_light=0x7f100024;
    @ColorRes
    public static final int brown=0x7f100025;
    @ColorRes
    public static final int browser_activity_bg=0x7f100026;
    @ColorRes
    public static final int btn_selected=0x7f100027;
    @ColorRes
    public static final int btn_stroke=0x7f100028;
    @ColorRes
    public static final int burlywood=0x7f100029;
    @ColorRes
    public static final int button_material_dark=0x7f10002a;
    @ColorRes
    public static final int button_material_light=0x7f10002b;
    @ColorRes
    public static final int cadetblue=0x7f10002c;
    @ColorRes
    public static final int cardview_dark_background=0x7f10002d;
    @ColorRes
    public static final int cardview_light_background=0x7f10002e;
    @ColorRes
    public static final int cardview_shadow_end_color=0x7f10002f;
    @ColorRes
    public static final int cardview_shadow_start_color=0x7f100030;
    @ColorRes
    public static final int cc_black=0x7f100031;
    /**
     * cc_color_1AFFFFFF through cc_color_FF5B42 hold 0x7f100032 to 0x7f10003b in character order.
     * The color each one resolves to comes only from getColor on its id.
     */
    @ColorRes
    public static final int cc_color_1AFFFFFF=0x7f100032;
    @ColorRes
    public static final int cc_color_1CB877=0x7f100033;
    @ColorRes
    public static final int cc_color_1E2022=0x7f100034;
    @ColorRes
    public static final int cc_color_333333=0x7f100035;
    @ColorRes
    public static final int cc_color_66000000=0x7f100036;
    @ColorRes
    public static final int cc_color_666666=0x7f100037;
    @ColorRes
    public static final int cc_color_99000000=0x7f100038;
    @ColorRes
    public static final int cc_color_D6D6D6=0x7f100039;
    @ColorRes
    public static final int cc_color_F2F5F7=0x7f10003a;
    @ColorRes
    public static final int cc_color_FF5B42=0x7f10003b;
		/**
		 * From here the color ids are written in decimal. 2131755388 is 0x7f10017c, continuing the
		 * lower block. material_grey_600 to material_grey_900, declared at the end of the class,
		 * are 2131755384 to 2131755387, directly below this one.
		 */
		@ColorRes
		public static final int mediumaquamarine=2131755388;
		@ColorRes
		public static final int mediumblue=2131755389;
		@ColorRes
		public static final int mediumorchid=2131755390;
		@ColorRes
		public static final int mediumpurple=2131755391;
		@ColorRes
		public static final int mediumseagreen=2131755392;
		@ColorRes
		public static final int mediumslateblue=2131755393;
		@ColorRes
		public static final int mediumspringgreen=2131755394;
		@ColorRes
		public static final int mediumturquoise=2131755395;
		@ColorRes
		public static final int mediumvioletred=2131755396;
		@ColorRes
		public static final int midnightblue=2131755397;
		@ColorRes
		public static final int mintcream=2131755398;
		@ColorRes
		public static final int mistyrose=2131755399;
		@ColorRes
		public static final int moccasin=2131755400;
		/**
		 * mtrl_bottom_nav_colored_item_tint and mtrl_bottom_nav_item_tint are 2131755569 and
		 * 2131755570 (0x7f100231 and 0x7f100232), in the upper block. mtrl_btn_bg_color_disabled
		 * just after them drops back to 2131755401.
		 */
		@ColorRes
		public static final int mtrl_bottom_nav_colored_item_tint=2131755569;
		@ColorRes
		public static final int mtrl_bottom_nav_item_tint=2131755570;
		@ColorRes
		public static final int mtrl_btn_bg_color_disabled=2131755401;
		@ColorRes
		public static final int mtrl_btn_bg_color_selector=2131755571;
		@ColorRes
		public static final int mtrl_btn_ripple_color=2131755572;
		@ColorRes
		public static final int mtrl_btn_stroke_color_selector=2131755573;
		@ColorRes
		public static final int mtrl_btn_text_btn_ripple_color=2131755574;
		@ColorRes
		public static final int mtrl_btn_text_color_disabled=2131755402;
		@ColorRes
		public static final int mtrl_btn_text_color_selector=2131755575;
		@ColorRes
		public static final int mtrl_btn_transparent_bg_color=2131755403;
		@ColorRes
		public static final int mtrl_chip_background_color=2131755576;
		@ColorRes
		public static final int mtrl_chip_close_icon_tint=2131755577;
		@ColorRes
		public static final int mtrl_chip_ripple_color=2131755578;
		@ColorRes
		public static final int mtrl_chip_text_color=2131755579;
		@ColorRes
		public static final int mtrl_fab_ripple_color=2131755580;
		@ColorRes
		public static final int mtrl_scrim_color=2131755404;
		@ColorRes
		public static final int mtrl_tabs_colored_ripple_color=2131755581;
		@ColorRes
		public static final int mtrl_tabs_icon_color_selector=2131755582;
		@ColorRes
		public static final int mtrl_tabs_icon_color_selector_colored=2131755583;
		@ColorRes
		public static final int mtrl_tabs_legacy_text_color_selector=2131755584;
		@ColorRes
		public static final int mtrl_tabs_ripple_color=2131755585;
		@ColorRes
		public static final int mtrl_text_btn_text_color_selector=2131755586;
		@ColorRes
		public static final int mtrl_textinput_default_box_stroke_color=2131755405;
		@ColorRes
		public static final int mtrl_textinput_disabled_color=2131755406;
		@ColorRes
		public static final int mtrl_textinput_filled_box_default_background_color=2131755407;
		@ColorRes
		public static final int mtrl_textinput_hovered_box_stroke_color=2131755408;
		@ColorRes
		public static final int multiple_image_select_accent=2131755409;
		@ColorRes
		public static final int multiple_image_select_albumTextBackground=2131755410;
		@ColorRes
		public static final int multiple_image_select_buttonText=2131755411;
		@ColorRes
		public static final int multiple_image_select_divider=2131755412;
		@ColorRes
		public static final int multiple_image_select_imageSelectBackground=2131755413;
		@ColorRes
		public static final int multiple_image_select_primary=2131755414;
		@ColorRes
		public static final int multiple_image_select_primaryDark=2131755415;
		@ColorRes
		public static final int multiple_image_select_primaryLight=2131755416;
		@ColorRes
		public static final int multiple_image_select_primaryText=2131755417;
		@ColorRes
		public static final int multiple_image_select_secondaryText=2131755418;
		@ColorRes
		public static final int multiple_image_select_toolbarPrimaryText=2131755419;
		@ColorRes
		public static final int mulu_bg_color2=2131755420;
		@ColorRes
		public static final int my_accent=2131755421;
		@ColorRes
		public static final int my_color_highlight_material=2131755587;
		@ColorRes
		public static final int my_primary=2131755422;
		@ColorRes
		public static final int my_primary_dark=2131755423;
		@ColorRes
		public static final int my_primary_text=2131755424;
		@ColorRes
		public static final int my_secondary_text=2131755425;
		@ColorRes
		public static final int mytitlecolor=2131755426;
		@ColorRes
		public static final int navajowhite=2131755427;
		@ColorRes
		public static final int navpage=2131755428;
		@ColorRes
		public static final int navy=2131755429;
		@ColorRes
		public static final int notification_icon_bg_color=2131755430;
		@ColorRes
		public static final int notification_material_background_media_default_color=2131755431;
		@ColorRes
		public static final int oldlace=2131755432;
		@ColorRes
		public static final int olive=2131755433;
		@ColorRes
		public static final int olivedrab=2131755434;
		@ColorRes
		public static final int orange=2131755435;
		@ColorRes
		public static final int orangered=2131755436;
		@ColorRes
		public static final int orchid=2131755437;
		@ColorRes
		public static final int palegoldenrod=2131755438;
		@ColorRes
		public static final int palegreen=2131755439;
		@ColorRes
		public static final int paleturquoise=2131755440;
		@ColorRes
		public static final int palevioletred=2131755441;
		@ColorRes
		public static final int papayawhip=2131755442;
		@ColorRes
		public static final int peachpuff=2131755443;
		@ColorRes
		public static final int peru=2131755444;
		@ColorRes
		public static final int pickerview_bgColor_default=2131755445;
		@ColorRes
		public static final int pickerview_bgColor_overlay=2131755446;
		@ColorRes
		public static final int pickerview_bg_topbar=2131755447;
		@ColorRes
		public static final int pickerview_timebtn_nor=2131755448;
		@ColorRes
		public static final int pickerview_timebtn_pre=2131755449;
		@ColorRes
		public static final int pickerview_topbar_title=2131755450;
		@ColorRes
		public static final int pickerview_wheelview_textcolor_center=2131755451;
		@ColorRes
		public static final int pickerview_wheelview_textcolor_divider=2131755452;
		@ColorRes
		public static final int pickerview_wheelview_textcolor_out=2131755453;
		@ColorRes
		public static final int pink=2131755454;
		@ColorRes
		public static final int plum=2131755455;
		@ColorRes
		public static final int pop_list_do_line_bg=2131755456;
		@ColorRes
		public static final int pop_list_do_text=2131755457;
		@ColorRes
		public static final int powderblue=2131755458;
		@ColorRes
		public static final int primary_dark_material_dark=2131755459;
		@ColorRes
		public static final int primary_dark_material_light=2131755460;
		@ColorRes
		public static final int primary_material_dark=2131755461;
		@ColorRes
		public static final int primary_material_light=2131755462;
		@ColorRes
		public static final int primary_text_default_material_dark=2131755463;
		@ColorRes
		public static final int primary_text_default_material_light=2131755464;
		@ColorRes
		public static final int primary_text_disabled_material_dark=2131755465;
		@ColorRes
		public static final int primary_text_disabled_material_light=2131755466;
		@ColorRes
		public static final int purple=2131755467;
		@ColorRes
		public static final int qa_item_content=2131755468;
		@ColorRes
		public static final int qa_name_lit_red=2131755469;
		/**
		 * rb_mainpage_text and rb_mainpage_text_vip are 2131755588 and 2131755589, in the upper
		 * block. rb_text_check, declared at the end, is 2131755470, in the lower one.
		 */
		@ColorRes
		public static final int rb_mainpage_text=2131755588;
		@ColorRes
		public static final int rb_mainpage_text_vip=2131755589;
		@ColorRes
		public static final int red=2131755471;
		@ColorRes
		public static final int red_color=2131755472;
		@ColorRes
		public static final int result_point_color=2131755473;
		@ColorRes
		public static final int result_view=2131755474;
		@ColorRes
		public static final int ripple_material_dark=2131755475;
		@ColorRes
		public static final int ripple_material_light=2131755476;
		@ColorRes
		public static final int rosybrown=2131755477;
		@ColorRes
		public static final int royalblue=2131755478;
		@ColorRes
		public static final int saddlebrown=2131755479;
		@ColorRes
		public static final int salmon=2131755480;
		@ColorRes
		public static final int sandybrown=2131755481;
		@ColorRes
		public static final int seagreen=2131755482;
		@ColorRes
		public static final int seashell=2131755483;
		@ColorRes
		public static final int secondary_text_default_material_dark=2131755484;
		@ColorRes
		public static final int secondary_text_default_material_light=2131755485;
		@ColorRes
		public static final int secondary_text_disabled_material_dark=2131755486;
		@ColorRes
		public static final int secondary_text_disabled_material_light=2131755487;
		@ColorRes
		public static final int shimmer_color=2131755488;
		@ColorRes
		public static final int sienna=2131755489;
		@ColorRes
		public static final int silver=2131755490;
		@ColorRes
		public static final int skyblue=2131755491;
		@ColorRes
		public static final int slateblue=2131755492;
		@ColorRes
		public static final int slategray=2131755493;
		@ColorRes
		public static final int slategrey=2131755494;
		@ColorRes
		public static final int snow=2131755495;
		@ColorRes
		public static final int springgreen=2131755496;
		@ColorRes
		public static final int statusbar=2131755497;
		@ColorRes
		public static final int statusbar_color=2131755498;
		@ColorRes
		public static final int steelblue=2131755499;
		@ColorRes
		public static final int switch_thumb_disabled_material_dark=2131755500;
		@ColorRes
		public static final int switch_thumb_disabled_material_light=2131755501;
		@ColorRes
		public static final int switch_thumb_material_dark=2131755590;
		@ColorRes
		public static final int switch_thumb_material_light=2131755591;
		@ColorRes
		public static final int switch_thumb_normal_material_dark=2131755502;
		@ColorRes
		public static final int switch_thumb_normal_material_light=2131755503;
		@ColorRes
		public static final int tan=2131755504;
		@ColorRes
		public static final int target_school_text_color=2131755505;
		@ColorRes
		public static final int teal=2131755506;
		/**
		 * R2.color.theme (2131755507) and R2.attr.theme (2130772958) are unrelated. The color id
		 * goes to getColor, while the attr id is looked up through a theme or a TypedArray.
		 */
		@ColorRes
		public static final int theme=2131755507;
		@ColorRes
		public static final int theme_30=2131755508;
		@ColorRes
		public static final int theme_80=2131755509;
		@ColorRes
		public static final int thistle=2131755510;
		@ColorRes
		public static final int tomato=2131755511;
		@ColorRes
		public static final int tooltip_background_dark=2131755512;
		@ColorRes
		public static final int tooltip_background_light=2131755513;
		@ColorRes
		public static final int trans=2131755514;
		@ColorRes
		public static final int transparent=2131755515;
		@ColorRes
		public static final int transparent_10_black=2131755516;
		@ColorRes
		public static final int transparent_20_white=2131755517;
		@ColorRes
		public static final int transparent_40_black=2131755518;
		@ColorRes
		public static final int transparent_60_black=2131755519;
		@ColorRes
		public static final int transparent_70_black=2131755520;
		@ColorRes
		public static final int transparent_80_black=2131755521;
		@ColorRes
		public static final int transparent_black=2131755522;
		@ColorRes
		public static final int turquoise=2131755523;
		@ColorRes
		public static final int tv_col1=2131755524;
		@ColorRes
		public static final int tv_col2=2131755525;
		@ColorRes
		public static final int tv_col3=2131755526;
		@ColorRes
		public static final int umeng_socialize_text_time=2131755527;
		@ColorRes
		public static final int viewfinder_frame=2131755528;
		@ColorRes
		public static final int viewfinder_mask=2131755529;
		@ColorRes
		public static final int violet=2131755530;
		@ColorRes
		public static final int vote_answer_tv=2131755531;
		@ColorRes
		public static final int vote_count_tv=2131755532;
		@ColorRes
		public static final int vote_lv_divide=2131755533;
		@ColorRes
		public static final int vote_receive_total_join=2131755534;
		@ColorRes
		public static final int vote_select_tv=2131755535;
		@ColorRes
		public static final int wheat=2131755536;
		@ColorRes
		public static final int white=2131755537;
		@ColorRes
		public static final int whitesmoke=2131755538;
		@ColorRes
		public static final int write_color_selector=2131755592;
		@ColorRes
		public static final int yellow=2131755539;
		/**
		 * material_grey_600 to material_grey_900 (2131755384 to 2131755387) are declared at the
		 * end but come directly before mediumaquamarine (2131755388) numerically, since material
		 * sorts before medium. Their position in the declarations has no effect on their values.
		 */
		@ColorRes
		public static final int material_grey_600=2131755384;
		@ColorRes
		public static final int material_grey_800=2131755385;
		@ColorRes
		public static final int material_grey_850=2131755386;
		@ColorRes
		public static final int material_grey_900=2131755387;
		/**
		 * notification_action_color_filter is 2131755009 (0x7f100001), the lowest color id in this
		 * class.
		 */
		@ColorRes
		public static final int notification_action_color_filter=2131755009;
		/**
		 * rb_text_check is 2131755470, between qa_name_lit_red (2131755469) and red (2131755471).
		 */
		@ColorRes
		public static final int rb_text_check=2131755470;
  }

	/**
	 * Holds attribute ids. They name attributes rather than values.
	 * Theme.resolveAttribute(R2.attr.actionBarSize, typedValue, true), or a TypedArray from
	 * obtainStyledAttributes, gives what the current theme or layout sets for that attribute, so
	 * the result depends on the theme in use. The values lie in 0x7f010000 to 0x7f010403.
	 */
	public static final class attr {
		/**
		 * actionBarDivider is 2130772177 (0x7f0100d1). The action* attrs are declared in name
		 * order, but their values are not: actionBarTabStyle is 2130772166, below
		 * actionBarDivider, and actionLayout jumps to 2130772676.
		 */
		@AttrRes
		public static final int actionBarDivider=2130772177;
		@AttrRes
		public static final int actionBarItemBackground=2130772178;
		@AttrRes
		public static final int actionBarPopupTheme=2130772171;
		@AttrRes
		public static final int actionBarSize=2130772176;
		@AttrRes
		public static final int actionBarSplitStyle=2130772173;
		@AttrRes
		public static final int actionBarStyle=2130772172;
		@AttrRes
		public static final int actionBarTabBarStyle=2130772167;
		@AttrRes
		public static final int actionBarTabStyle=2130772166;
		@AttrRes
		public static final int actionBarTabTextStyle=2130772168;
		@AttrRes
		public static final int actionBarTheme=2130772174;
		@AttrRes
		public static final int actionBarWidgetTheme=2130772175;
		@AttrRes
		public static final int actionButtonStyle=2130772205;
		@AttrRes
		public static final int actionDropDownStyle=2130772201;
		@AttrRes
		public static final int actionLayout=2130772676;
		@AttrRes
		public static final int actionMenuTextAppearance=2130772179;
		@AttrRes
		public static final int actionMenuTextColor=2130772180;
		@AttrRes
		public static final int actionModeBackground=2130772183;
		@AttrRes
		public static final int actionModeCloseButtonStyle=2130772182;
		@AttrRes
		public static final int actionModeCloseDrawable=2130772185;
		@AttrRes
		public static final int actionModeCopyDrawable=2130772187;
		@AttrRes
		public static final int actionModeCutDrawable=2130772186;
		@AttrRes
		public static final int actionModeFindDrawable=2130772191;
		@AttrRes
		public static final int actionModePasteDrawable=2130772188;
		@AttrRes
		public static final int actionModePopupWindowStyle=2130772193;
		@AttrRes
		public static final int actionModeSelectAllDrawable=2130772189;
		@AttrRes
		public static final int actionModeShareDrawable=2130772190;
		@AttrRes
		public static final int actionModeSplitBackground=2130772184;
		@AttrRes
		public static final int actionModeStyle=2130772181;
		@AttrRes
		public static final int actionModeWebSearchDrawable=2130772192;
		@AttrRes
		public static final int actionOverflowButtonStyle=2130772169;
		@AttrRes
		public static final int actionOverflowMenuStyle=2130772170;
		@AttrRes
		public static final int actionProviderClass=2130772678;
		@AttrRes
		public static final int actionViewClass=2130772677;
		@AttrRes
		public static final int activityChooserViewStyle=2130772213;
		@AttrRes
		public static final int alertDialogButtonGroupStyle=2130772250;
		@AttrRes
		public static final int alertDialogCenterButtons=2130772251;
		@AttrRes
		public static final int alertDialogStyle=2130772249;
		@AttrRes
		public static final int alertDialogTheme=2130772252;
		@AttrRes
		public static final int align=2130772131;
		@AttrRes
		public static final int alignContent=2130772524;
		@AttrRes
		public static final int alignItems=2130772523;
		@AttrRes
		public static final int allowShortcuts=2130772637;
		@AttrRes
		public static final int allowStacking=2130772326;
		@AttrRes
		public static final int alpha=2130772464;
		@AttrRes
		public static final int alphabeticModifiers=2130772673;
		@AttrRes
		public static final int angle=2130772320;
		@AttrRes
		public static final int animation_open=2130772517;
		@AttrRes
		public static final int arrowCenter=2130772324;
		@AttrRes
		public static final int arrowHeadLength=2130772508;
		@AttrRes
		public static final int arrowHeight=2130772321;
		@AttrRes
		public static final int arrowLocation=2130772325;
		@AttrRes
		public static final int arrowPosition=2130772322;
		@AttrRes
		public static final int arrowShaftLength=2130772509;
		@AttrRes
		public static final int arrowWidth=2130772319;
		@AttrRes
		public static final int aspectRatioX=2130772501;
		@AttrRes
		public static final int aspectRatioY=2130772502;
		@AttrRes
		public static final int autoCompleteTextViewStyle=2130772257;
		@AttrRes
		public static final int autoSizeMaxTextSize=2130772151;
		@AttrRes
		public static final int autoSizeMinTextSize=2130772150;
		@AttrRes
		public static final int autoSizePresetSizes=2130772149;
		@AttrRes
		public static final int autoSizeStepGranularity=2130772148;
		@AttrRes
		public static final int autoSizeTextType=2130772147;
		@AttrRes
		public static final int autoTurningTime=2130772473;
		@AttrRes
		public static final int backColor=2130772442;
		@AttrRes
		public static final int backWidth=2130772440;
		/**
		 * R2.attr.background (2130772103) differs from R2.id.background (2131820782). Because
		 * names repeat across the nested classes, the class prefix is what picks the kind of
		 * resource.
		 */
		@AttrRes
		public static final int background=2130772103;
		@AttrRes
		public static final int backgroundSplit=2130772105;
		@AttrRes
		public static final int backgroundStacked=2130772104;
		@AttrRes
		public static final int backgroundTint=2130772959;
		@AttrRes
		public static final int backgroundTintMode=2130772960;
		@AttrRes
		public static final int background_color=2130772313;
		@AttrRes
		public static final int banner_default_image=2130772292;
		@AttrRes
		public static final int banner_layout=2130772291;
		@AttrRes
		public static final int barLength=2130772510;
		/**
		 * barrierAllowsGoneWidgets is 2130771968 (0x7f010000), the lowest attr id.
		 * barrierDirection, borderRadius and bottomAppBarStyle to bottomSheetStyle continue at
		 * 0x7f010001 to 0x7f010006. More entries of this low block appear in name order further
		 * down, such as layout_constraintRight_toRightOf at 0x7f010034 and type at 0x7f01007e.
		 */
		@AttrRes
		public static final int barrierAllowsGoneWidgets=2130771968;
		@AttrRes
		public static final int barrierDirection=2130771969;
		@AttrRes
		public static final int behavior_autoHide=2130772569;
		@AttrRes
		public static final int behavior_fitToContents=2130772312;
		@AttrRes
		public static final int behavior_hideable=2130772310;
		@AttrRes
		public static final int behavior_overlapTop=2130772772;
		@AttrRes
		public static final int behavior_peekHeight=2130772309;
		@AttrRes
		public static final int behavior_skipCollapsed=2130772311;
		@AttrRes
		public static final int borderRadius=2130771970;
		@AttrRes
		public static final int borderWidth=2130772566;
		@AttrRes
		public static final int borderlessButtonStyle=2130772210;
		@AttrRes
		public static final int bottomAppBarStyle=2130771971;
		@AttrRes
		public static final int bottomNavigationStyle=2130771972;
		@AttrRes
		public static final int bottomSheetDialogTheme=2130771973;
		@AttrRes
		public static final int bottomSheetStyle=2130771974;
		@AttrRes
		public static final int boxBackgroundColor=2130772921;
		@AttrRes
		public static final int boxBackgroundMode=2130772914;
		@AttrRes
		public static final int boxCollapsedPaddingTop=2130772915;
		@AttrRes
		public static final int boxCornerRadiusBottomEnd=2130772919;
		@AttrRes
		public static final int boxCornerRadiusBottomStart=2130772918;
		@AttrRes
		public static final int boxCornerRadiusTopEnd=2130772917;
		@AttrRes
		public static final int boxCornerRadiusTopStart=2130772916;
		@AttrRes
		public static final int boxStrokeColor=2130772920;
		@AttrRes
		public static final int boxStrokeWidth=2130772922;
		@AttrRes
		public static final int bubbleColor=2130772323;
		@AttrRes
		public static final int buttonBarButtonStyle=2130772207;
		@AttrRes
		public static final int buttonBarNegativeButtonStyle=2130772255;
		@AttrRes
		public static final int buttonBarNeutralButtonStyle=2130772256;
		@AttrRes
		public static final int buttonBarPositiveButtonStyle=2130772254;
		@AttrRes
		public static final int buttonBarStyle=2130772206;
		@AttrRes
		public static final int buttonGravity=2130772941;
		@AttrRes
		public static final int buttonIconDimen=2130772130;
		@AttrRes
		public static final int buttonPanelSideLayout=2130772124;
		@AttrRes
		public static final int buttonSize=2130772838;
		@AttrRes
		public static final int buttonStyle=2130772258;
		@AttrRes
		public static final int buttonStyleSmall=2130772259;
		@AttrRes
		public static final int buttonTint=2130772470;
		@AttrRes
		public static final int buttonTintMode=2130772471;
		@AttrRes
		public static final int calendar_content_view_id=2130772331;
		@AttrRes
		public static final int calendar_height=2130772346;
		@AttrRes
		public static final int calendar_match_parent=2130772347;
		@AttrRes
		public static final int calendar_padding=2130772332;
		@AttrRes
		public static final int calendar_show_mode=2130772330;
		@AttrRes
		public static final int canLoop=2130772472;
		@AttrRes
		public static final int cardBackgroundColor=2130772392;
		@AttrRes
		public static final int cardCornerRadius=2130772393;
		@AttrRes
		public static final int cardElevation=2130772394;
		@AttrRes
		public static final int cardMaxElevation=2130772395;
        /**
         * The hex attr values start here. 0x7f010034 is 2130772020 (2130771968 + 52), part of the
         * low block that begins with barrierAllowsGoneWidgets. layout_constraintWidth_percent
         * reaches 0x7f010040, and layout_editor_absoluteX and layout_editor_absoluteY continue at
         * 0x7f010041 and 0x7f010042.
         */
        @AttrRes
        public static final int layout_constraintRight_toRightOf = 0x7f010034;
        @AttrRes
        public static final int layout_constraintStart_toEndOf = 0x7f010035;
        @AttrRes
        public static final int layout_constraintStart_toStartOf = 0x7f010036;
        @AttrRes
        public static final int layout_constraintTop_creator = 0x7f010037;
        @AttrRes
        public static final int layout_constraintTop_toBottomOf = 0x7f010038;
        @AttrRes
        public static final int layout_constraintTop_toTopOf = 0x7f010039;
        @AttrRes
        public static final int layout_constraintVertical_bias = 0x7f01003a;
        @AttrRes
        public static final int layout_constraintVertical_chainStyle = 0x7f01003b;
        @AttrRes
        public static final int layout_constraintVertical_weight = 0x7f01003c;
        @AttrRes
        public static final int layout_constraintWidth_default = 0x7f01003d;
        @AttrRes
        public static final int layout_constraintWidth_max = 0x7f01003e;
        @AttrRes
        public static final int layout_constraintWidth_min = 0x7f01003f;
        @AttrRes
        public static final int layout_constraintWidth_percent = 0x7f010040;
        /**
         * layout_dodgeInsetEdges (0x7f010201) breaks away from the low block. The
         * layout_goneMargin* entries after it return to 0x7f010043 to 0x7f010048.
         */
        @AttrRes
        public static final int layout_dodgeInsetEdges = 0x7f010201;
        @AttrRes
        public static final int layout_editor_absoluteX = 0x7f010041;
        @AttrRes
        public static final int layout_editor_absoluteY = 0x7f010042;
        @AttrRes
        public static final int layout_flexBasisPercent = 0x7f010237;
        @AttrRes
        public static final int layout_flexGrow = 0x7f010235;
        @AttrRes
        public static final int layout_flexShrink = 0x7f010236;
        @AttrRes
        public static final int layout_goneMarginBottom = 0x7f010043;
        @AttrRes
        public static final int layout_goneMarginEnd = 0x7f010044;
        @AttrRes
        public static final int layout_goneMarginLeft = 0x7f010045;
        @AttrRes
        public static final int layout_goneMarginRight = 0x7f010046;
        @AttrRes
        public static final int layout_goneMarginStart = 0x7f010047;
        @AttrRes
        public static final int layout_goneMarginTop = 0x7f010048;
        @AttrRes
        public static final int layout_gravity = 0x7f010284;
        @AttrRes
        public static final int layout_insetEdge = 0x7f010200;
        @AttrRes
        public static final int layout_keyline = 0x7f0101fe;
        @AttrRes
        public static final int layout_maxHeight = 0x7f01023c;
        @AttrRes
        public static final int layout_maxWidth = 0x7f01023b;
        @AttrRes
        public static final int layout_minHeight = 0x7f01023a;
        @AttrRes
        public static final int layout_minWidth = 0x7f010239;
        @AttrRes
        public static final int layout_optimizationLevel = 0x7f010049;
        @AttrRes
        public static final int layout_order = 0x7f010234;
        @AttrRes
        public static final int layout_scrollFlags = 0x7f0100aa;
        @AttrRes
        public static final int layout_scrollInterpolator = 0x7f0100ab;
        @AttrRes
        public static final int layout_wrapBefore = 0x7f01023d;
        @AttrRes
        public static final int liftOnScroll = 0x7f0100a5;
        @AttrRes
        public static final int lineHeight = 0x7f0100b9;
        @AttrRes
        public static final int lineSpacing = 0x7f010282;
        @AttrRes
        public static final int listChoiceBackgroundIndicator = 0x7f01010e;
        @AttrRes
        public static final int listDividerAlertDialog = 0x7f0100e7;
        @AttrRes
        public static final int listItemLayout = 0x7f0100a0;
        @AttrRes
        public static final int listLayout = 0x7f01009d;
        @AttrRes
        public static final int listMenuViewStyle = 0x7f01012e;
        @AttrRes
        public static final int listPopupWindowStyle = 0x7f010107;
        @AttrRes
        public static final int listPreferredItemHeight = 0x7f010101;
        @AttrRes
        public static final int listPreferredItemHeightLarge = 0x7f010103;
        @AttrRes
        public static final int listPreferredItemHeightSmall = 0x7f010102;
        @AttrRes
        public static final int listPreferredItemPaddingLeft = 0x7f010104;
        @AttrRes
        public static final int listPreferredItemPaddingRight = 0x7f010105;
        @AttrRes
        public static final int loading_color = 0x7f01030b;
        @AttrRes
        public static final int loading_speed = 0x7f01030d;
        @AttrRes
        public static final int loading_width = 0x7f01030a;
        @AttrRes
        public static final int logo = 0x7f010085;
        @AttrRes
        public static final int logoDescription = 0x7f0103d2;
        @AttrRes
        public static final int loopCount = 0x7f010296;
        @AttrRes
        public static final int lunar_text_size = 0x7f010179;
        @AttrRes
        public static final int maskColor = 0x7f0103f5;
        @AttrRes
        public static final int mask_color = 0x7f0103e4;
        /**
         * materialButtonStyle (0x7f01004a) and materialCardViewStyle (0x7f01004b) belong to the
         * low block, continuing after layout_optimizationLevel (0x7f010049).
         */
        @AttrRes
        public static final int materialButtonStyle = 0x7f01004a;
        @AttrRes
        public static final int materialCardViewStyle = 0x7f01004b;
        @AttrRes
        public static final int max = 0x7f0102dc;
        @AttrRes
        public static final int maxActionInlineWidth = 0x7f01036b;
        @AttrRes
        public static final int maxButtonHeight = 0x7f0103cc;
        @AttrRes
        public static final int maxImageSize = 0x7f010258;
        @AttrRes
        public static final int maxLine = 0x7f010233;
        @AttrRes
        public static final int max_multi_select_size = 0x7f0101a4;
        @AttrRes
        public static final int max_scale = 0x7f010226;
        @AttrRes
        public static final int max_select_range = 0x7f0101a6;
        @AttrRes
        public static final int max_year = 0x7f010199;
        @AttrRes
        public static final int max_year_day = 0x7f01019d;
        @AttrRes
        public static final int max_year_month = 0x7f01019b;
        @AttrRes
        public static final int measureWithLargestChild = 0x7f0102ab;
        @AttrRes
        public static final int menu = 0x7f0102d2;
        @AttrRes
        public static final int menuBackgroundColor = 0x7f0103f4;
        @AttrRes
        public static final int menuSelectedIcon = 0x7f0103f7;
        @AttrRes
        public static final int menuTextSize = 0x7f0103f6;
        @AttrRes
        public static final int menuUnSelectedIcon = 0x7f0103f8;
        @AttrRes
        public static final int menu_animationDelayPerItem = 0x7f01026d;
        @AttrRes
        public static final int menu_backgroundColor = 0x7f01027d;
        @AttrRes
        public static final int menu_buttonSpacing = 0x7f01025b;
        @AttrRes
        public static final int menu_buttonToggleAnimation = 0x7f01026e;
        @AttrRes
        public static final int menu_colorNormal = 0x7f010279;
        @AttrRes
        public static final int menu_colorPressed = 0x7f01027a;
        @AttrRes
        public static final int menu_colorRipple = 0x7f01027b;
        @AttrRes
        public static final int menu_fab_hide_animation = 0x7f010280;
        @AttrRes
        public static final int menu_fab_label = 0x7f01027e;
        @AttrRes
        public static final int menu_fab_show_animation = 0x7f01027f;
        @AttrRes
        public static final int menu_fab_size = 0x7f010272;
        @AttrRes
        public static final int menu_icon = 0x7f01026c;
        @AttrRes
        public static final int menu_labels_colorNormal = 0x7f010268;
        @AttrRes
        public static final int menu_labels_colorPressed = 0x7f010269;
        @AttrRes
        public static final int menu_labels_colorRipple = 0x7f01026a;
        @AttrRes
        public static final int menu_labels_cornerRadius = 0x7f010266;
        @AttrRes
        public static final int menu_labels_customFont = 0x7f010274;
        @AttrRes
        public static final int menu_labels_ellipsize = 0x7f010270;
        @AttrRes
        public static final int menu_labels_hideAnimation = 0x7f01025e;
        @AttrRes
        public static final int menu_labels_margin = 0x7f01025c;
        @AttrRes
        public static final int menu_labels_maxLines = 0x7f010271;
        @AttrRes
        public static final int menu_labels_padding = 0x7f010263;
        @AttrRes
        public static final int menu_labels_paddingBottom = 0x7f010262;
        @AttrRes
        public static final int menu_labels_paddingLeft = 0x7f010260;
        @AttrRes
        public static final int menu_labels_paddingRight = 0x7f010261;
        @AttrRes
        public static final int menu_labels_paddingTop = 0x7f01025f;
        @AttrRes
        public static final int menu_labels_position = 0x7f01026b;
        @AttrRes
        public static final int menu_labels_showAnimation = 0x7f01025d;
        @AttrRes
        public static final int menu_labels_showShadow = 0x7f010267;
        @AttrRes
        public static final int menu_labels_singleLine = 0x7f01026f;
        @AttrRes
        public static final int menu_labels_style = 0x7f010273;
        @AttrRes
        public static final int menu_labels_textColor = 0x7f010264;
        @AttrRes
        public static final int menu_labels_textSize = 0x7f010265;
        @AttrRes
        public static final int menu_openDirection = 0x7f01027c;
        @AttrRes
        public static final int menu_shadowColor = 0x7f010275;
        @AttrRes
        public static final int menu_shadowRadius = 0x7f010276;
        @AttrRes
        public static final int menu_shadowXOffset = 0x7f010277;
        @AttrRes
        public static final int menu_shadowYOffset = 0x7f010278;
        @AttrRes
        public static final int menu_showShadow = 0x7f01025a;
        @AttrRes
        public static final int min_scale = 0x7f010227;
        @AttrRes
        public static final int min_select_range = 0x7f0101a5;
        @AttrRes
        public static final int min_year = 0x7f010198;
        @AttrRes
        public static final int min_year_day = 0x7f01019c;
        @AttrRes
        public static final int min_year_month = 0x7f01019a;
        @AttrRes
        public static final int miv_is_ignore_alpha = 0x7f0102ba;
        @AttrRes
        public static final int miv_is_show_mask_on_click = 0x7f0102b8;
        @AttrRes
        public static final int miv_mask_color = 0x7f0102b9;
        @AttrRes
        public static final int miv_mask_level = 0x7f0102b7;
        @AttrRes
        public static final int miv_pressed_alpha = 0x7f0102bb;
        @AttrRes
        public static final int month_view = 0x7f010172;
        @AttrRes
        public static final int month_view_auto_select_day = 0x7f0101a7;
        @AttrRes
        public static final int month_view_scrollable = 0x7f01019e;
        @AttrRes
        public static final int month_view_show_mode = 0x7f0101a1;
        @AttrRes
        public static final int mtv_text_color_disable = 0x7f010318;
        @AttrRes
        public static final int mtv_text_color_pressed = 0x7f010317;
        @AttrRes
        public static final int multiChoiceItemLayout = 0x7f01009e;
        @AttrRes
        public static final int mv_backgroundColor = 0x7f0102cc;
        @AttrRes
        public static final int mv_cornerRadius = 0x7f0102cd;
        @AttrRes
        public static final int mv_isRadiusHalfHeight = 0x7f0102d0;
        @AttrRes
        public static final int mv_isWidthHeightEqual = 0x7f0102d1;
        @AttrRes
        public static final int mv_strokeColor = 0x7f0102cf;
        @AttrRes
        public static final int mv_strokeWidth = 0x7f0102ce;
        @AttrRes
        public static final int navigationContentDescription = 0x7f0103d1;
        @AttrRes
        public static final int navigationIcon = 0x7f0103d0;
        @AttrRes
        public static final int navigationMode = 0x7f01007f;
        @AttrRes
        public static final int navigationViewStyle = 0x7f01004c;
        @AttrRes
        public static final int noIndex = 0x7f010333;
        @AttrRes
        public static final int numberProgressBarStyle = 0x7f0103bd;
        @AttrRes
        public static final int numericModifiers = 0x7f0102c2;
        @AttrRes
        public static final int offset = 0x7f01015e;
        @AttrRes
        public static final int orientation = 0x7f0102db;
        @AttrRes
        public static final int other_month_lunar_text_color = 0x7f010188;
        @AttrRes
        public static final int other_month_text_color = 0x7f010186;
        @AttrRes
        public static final int outerColor = 0x7f010372;
        @AttrRes
        public static final int overlapAnchor = 0x7f0102f5;
        @AttrRes
        public static final int paddingBottomNoButtons = 0x7f0102ff;
        @AttrRes
        public static final int paddingEnd = 0x7f0103dd;
        @AttrRes
        public static final int paddingStart = 0x7f0103dc;
        @AttrRes
        public static final int paddingTopNoTitle = 0x7f010300;
        @AttrRes
        public static final int panelBackground = 0x7f01010b;
        @AttrRes
        public static final int panelMenuListTheme = 0x7f01010d;
        @AttrRes
        public static final int panelMenuListWidth = 0x7f01010c;
        @AttrRes
        public static final int paramName = 0x7f010223;
        @AttrRes
        public static final int paramValue = 0x7f010224;
        @AttrRes
        public static final int passwordToggleContentDescription = 0x7f0103af;
        @AttrRes
        public static final int passwordToggleDrawable = 0x7f0103ae;
        @AttrRes
        public static final int passwordToggleEnabled = 0x7f0103ad;
        @AttrRes
        public static final int passwordToggleTint = 0x7f0103b0;
        @AttrRes
        public static final int passwordToggleTintMode = 0x7f0103b1;
        @AttrRes
        public static final int perAccountTemplate = 0x7f010209;
        @AttrRes
        public static final int percent = 0x7f0102f1;
        @AttrRes
        public static final int pointer_color = 0x7f010400;
        @AttrRes
        public static final int pointer_num = 0x7f010401;
        @AttrRes
        public static final int pointer_speed = 0x7f010403;
        @AttrRes
        public static final int pointer_width = 0x7f010402;
        @AttrRes
        public static final int popupMenuStyle = 0x7f0100f8;
        @AttrRes
        public static final int popupTheme = 0x7f010098;
        @AttrRes
        public static final int popupWindowStyle = 0x7f0100f9;
        @AttrRes
        public static final int preserveIconSpacing = 0x7f0102ca;
        @AttrRes
        public static final int pressedTranslationZ = 0x7f010255;
        @AttrRes
        public static final int progColor = 0x7f0101db;
        @AttrRes
        public static final int progFirstColor = 0x7f0101dd;
        @AttrRes
        public static final int progStartColor = 0x7f0101dc;
        @AttrRes
        public static final int progWidth = 0x7f0101d9;
        @AttrRes
        public static final int progress = 0x7f0101de;
        @AttrRes
        public static final int progressBarPadding = 0x7f01008e;
        @AttrRes
        public static final int progressBarStyle = 0x7f01008c;
        @AttrRes
        public static final int progressTextColor = 0x7f01020d;
        @AttrRes
        public static final int progressTextSize = 0x7f01020b;
        @AttrRes
        public static final int progress_current = 0x7f0103be;
        @AttrRes
        public static final int progress_max = 0x7f0103bf;
        @AttrRes
        public static final int progress_reached_bar_height = 0x7f0102df;
        @AttrRes
        public static final int progress_reached_color = 0x7f0102de;
        @AttrRes
        public static final int progress_round_color = 0x7f0103c0;
        @AttrRes
        public static final int progress_round_height = 0x7f0103c3;
        @AttrRes
        public static final int progress_round_radius = 0x7f0103c1;
        @AttrRes
        public static final int progress_round_width = 0x7f0103c2;
        @AttrRes
        public static final int progress_text_color = 0x7f0102e2;
        @AttrRes
        public static final int progress_text_offset = 0x7f0102e3;
        @AttrRes
        public static final int progress_text_size = 0x7f0102e1;
        @AttrRes
        public static final int progress_text_visibility = 0x7f0102e4;
        @AttrRes
        public static final int progress_unreached_bar_height = 0x7f0102e0;
        @AttrRes
        public static final int progress_unreached_color = 0x7f0102dd;
        @AttrRes
        public static final int punctuationConvert = 0x7f010167;
        @AttrRes
        public static final int queryBackground = 0x7f01032f;
        @AttrRes
        public static final int queryHint = 0x7f010327;
        @AttrRes
        public static final int radioButtonStyle = 0x7f010127;
        @AttrRes
        public static final int radius = 0x7f01015c;
        @AttrRes
        public static final int ratingBarStyle = 0x7f010128;
        @AttrRes
        public static final int ratingBarStyleIndicator = 0x7f010129;
        @AttrRes
        public static final int ratingBarStyleSmall = 0x7f01012a;
        @AttrRes
        public static final int rect_bottom_radius = 0x7f0102b2;
        @AttrRes
        public static final int rect_color = 0x7f0102b3;
        @AttrRes
        public static final int rect_num = 0x7f0102af;
        @AttrRes
        public static final int rect_padding = 0x7f0102ae;
        @AttrRes
        public static final int rect_top_radius = 0x7f0102b1;
        @AttrRes
        public static final int rect_width = 0x7f0102b0;
        @AttrRes
        public static final int result_color = 0x7f0103e6;
        @AttrRes
        public static final int result_point_color = 0x7f0103e5;
        @AttrRes
        public static final int reverseLayout = 0x7f010303;
        @AttrRes
        public static final int ringColor = 0x7f01020a;
        @AttrRes
        public static final int ringWidth = 0x7f01020c;
        /**
         * rippleColor (0x7f01004d) and scrimBackground (0x7f01004e) continue the low block after
         * navigationViewStyle (0x7f01004c).
         */
        @AttrRes
        public static final int rippleColor = 0x7f01004d;
        @AttrRes
        public static final int riv_height = 0x7f0102fe;
        @AttrRes
        public static final int riv_height_to_width_ratio = 0x7f0102fb;
        @AttrRes
        public static final int riv_is_height_fix_drawable_size_ratio = 0x7f0102f8;
        @AttrRes
        public static final int riv_is_width_fix_drawable_size_ratio = 0x7f0102f7;
        @AttrRes
        public static final int riv_max_height_when_height_fix_drawable = 0x7f0102fa;
        @AttrRes
        public static final int riv_max_width_when_width_fix_drawable = 0x7f0102f9;
        @AttrRes
        public static final int riv_width = 0x7f0102fd;
        @AttrRes
        public static final int riv_width_to_height_ratio = 0x7f0102fc;
        @AttrRes
        public static final int round_radius = 0x7f01035c;
        @AttrRes
        public static final int rpb_background = 0x7f01030e;
        @AttrRes
        public static final int rpb_background_width = 0x7f01030f;
        @AttrRes
        public static final int rpb_color = 0x7f010310;
        @AttrRes
        public static final int rpb_max_progress = 0x7f010312;
        @AttrRes
        public static final int rpb_progress = 0x7f010313;
        @AttrRes
        public static final int rpb_width = 0x7f010311;
        @AttrRes
        public static final int sb_handlerColor = 0x7f01031a;
        @AttrRes
        public static final int sb_horizontal = 0x7f01031d;
        @AttrRes
        public static final int sb_indicatorColor = 0x7f01031b;
        @AttrRes
        public static final int sb_indicatorTextColor = 0x7f01031c;
        @AttrRes
        public static final int schemaOrgProperty = 0x7f010337;
        @AttrRes
        public static final int schemaOrgType = 0x7f010206;
        @AttrRes
        public static final int scheme_lunar_text_color = 0x7f01017e;
        @AttrRes
        public static final int scheme_month_text_color = 0x7f01017d;
        @AttrRes
        public static final int scheme_text = 0x7f010177;
        @AttrRes
        public static final int scheme_text_color = 0x7f01017c;
        @AttrRes
        public static final int scheme_theme_color = 0x7f01017f;
        @AttrRes
        public static final int scopeUris = 0x7f010368;
        @AttrRes
        public static final int scrimAnimationDuration = 0x7f0101ea;
        @AttrRes
        public static final int scrimBackground = 0x7f01004e;
        @AttrRes
        public static final int scrimVisibleHeightTrigger = 0x7f0101e9;
        @AttrRes
        public static final int scroll_time = 0x7f010138;
        @AttrRes
        public static final int searchEnabled = 0x7f010297;
        @AttrRes
        public static final int searchHintIcon = 0x7f01032b;
        @AttrRes
        public static final int searchIcon = 0x7f01032a;
        @AttrRes
        public static final int searchLabel = 0x7f010298;
        @AttrRes
        public static final int searchViewStyle = 0x7f010100;
        @AttrRes
        public static final int sectionContent = 0x7f01029f;
        @AttrRes
        public static final int sectionFormat = 0x7f010332;
        @AttrRes
        public static final int sectionId = 0x7f010331;
        @AttrRes
        public static final int sectionType = 0x7f01029e;
        @AttrRes
        public static final int sectionWeight = 0x7f010334;
        @AttrRes
        public static final int seekBarStyle = 0x7f01012b;
        @AttrRes
        public static final int sel_background = 0x7f010352;
        @AttrRes
        public static final int sel_background_border_color = 0x7f010345;
        @AttrRes
        public static final int sel_background_border_disable = 0x7f010349;
        @AttrRes
        public static final int sel_background_border_pressed = 0x7f010347;
        @AttrRes
        public static final int sel_background_border_selected = 0x7f010348;
        @AttrRes
        public static final int sel_background_border_width = 0x7f010346;
        @AttrRes
        public static final int sel_background_corner_bottomLeft = 0x7f010343;
        @AttrRes
        public static final int sel_background_corner_bottomRight = 0x7f010344;
        @AttrRes
        public static final int sel_background_corner_topLeft = 0x7f010341;
        @AttrRes
        public static final int sel_background_corner_topRight = 0x7f010342;
        @AttrRes
        public static final int sel_background_corners = 0x7f010340;
        @AttrRes
        public static final int sel_background_disable = 0x7f01033e;
        @AttrRes
        public static final int sel_background_pressed = 0x7f01033c;
        @AttrRes
        public static final int sel_background_ripple = 0x7f01034a;
        @AttrRes
        public static final int sel_background_ripple_mask = 0x7f01034b;
        @AttrRes
        public static final int sel_background_ripple_mask_corner_bottomLeft = 0x7f010350;
        @AttrRes
        public static final int sel_background_ripple_mask_corner_bottomRight = 0x7f010351;
        @AttrRes
        public static final int sel_background_ripple_mask_corner_topLeft = 0x7f01034e;
        @AttrRes
        public static final int sel_background_ripple_mask_corner_topRight = 0x7f01034f;
        @AttrRes
        public static final int sel_background_ripple_mask_corners = 0x7f01034d;
        @AttrRes
        public static final int sel_background_ripple_mask_shape = 0x7f01034c;
        @AttrRes
        public static final int sel_background_selected = 0x7f01033d;
        @AttrRes
        public static final int sel_background_shape = 0x7f01033f;
        @AttrRes
        public static final int select_mode = 0x7f0101a3;
        @AttrRes
        public static final int selectableItemBackground = 0x7f0100f0;
        @AttrRes
        public static final int selectableItemBackgroundBorderless = 0x7f0100f1;
        @AttrRes
        public static final int selected_lunar_text_color = 0x7f010182;
        @AttrRes
        public static final int selected_text_color = 0x7f010181;
        @AttrRes
        public static final int selected_theme_color = 0x7f010180;
        @AttrRes
        public static final int semanticallySearchable = 0x7f010207;
        @AttrRes
        public static final int setAnimDuration = 0x7f010399;
        @AttrRes
        public static final int setDirection = 0x7f01039f;
        @AttrRes
        public static final int setFlags = 0x7f01039d;
        @AttrRes
        public static final int setGravity = 0x7f01039e;
        @AttrRes
        public static final int setInterval = 0x7f010398;
        @AttrRes
        public static final int setSingleLine = 0x7f01039c;
        @AttrRes
        public static final int setTextColor = 0x7f01039b;
        @AttrRes
        public static final int setTextSize = 0x7f01039a;
        @AttrRes
        public static final int setTypeface = 0x7f0103a0;
        @AttrRes
        public static final int settingsDescription = 0x7f010299;
        @AttrRes
        public static final int shadow_color = 0x7f01015a;
        @AttrRes
        public static final int shadow_position = 0x7f01030c;
        @AttrRes
        public static final int shadow_size = 0x7f01015b;
        @AttrRes
        public static final int shape_mode = 0x7f01035b;
        @AttrRes
        public static final int shimmer_angle = 0x7f010362;
        @AttrRes
        public static final int shimmer_animation_duration = 0x7f010360;
        @AttrRes
        public static final int shimmer_auto_start = 0x7f010361;
        /**
         * R2.attr.shimmer_color (0x7f01035f) and R2.color.shimmer_color (2131755488) share a name.
         * A TypedArray query needs the attr id, and getColor needs the color id.
         */
        @AttrRes
        public static final int shimmer_color = 0x7f01035f;
        @AttrRes
        public static final int shimmer_gradient_center_color_width = 0x7f010364;
        @AttrRes
        public static final int shimmer_mask_width = 0x7f010363;
        @AttrRes
        public static final int shimmer_reverse_animation = 0x7f010365;
        @AttrRes
        public static final int showAsAction = 0x7f0102c3;
    /**
     * Decimal attr ids resume here, and 2130772497 is 0x7f010211. showMotionSpec below
     * (2130772047, 0x7f01004f) is part of the low block, while the other show* values are not.
     */
    @AttrRes
    public static final int showCircle = 2130772497;

    @AttrRes
    public static final int showDivider = 2130772528;

    @AttrRes
    public static final int showDividerHorizontal = 2130772529;

    @AttrRes
    public static final int showDividerVertical = 2130772530;

    @AttrRes
    public static final int showDividers = 2130772652;

    @AttrRes
    public static final int showHandles = 2130772498;

    @AttrRes
    public static final int showMotionSpec = 2130772047;

    @AttrRes
    public static final int showText = 2130772862;

    @AttrRes
    public static final int showThirds = 2130772496;

    @AttrRes
    public static final int showTitle = 2130772129;

    @AttrRes
    public static final int singleChoiceItemLayout = 2130772127;

    @AttrRes
    public static final int singleLine = 2130772432;

    @AttrRes
    public static final int singleSelection = 2130772433;

    @AttrRes
    public static final int siv_border_color = 2130772826;

    @AttrRes
    public static final int siv_border_size = 2130772825;

    @AttrRes
    public static final int siv_round_radius = 2130772820;

    @AttrRes
    public static final int siv_round_radius_leftBottom = 2130772822;

    @AttrRes
    public static final int siv_round_radius_leftTop = 2130772821;

    @AttrRes
    public static final int siv_round_radius_rightBottom = 2130772824;

    @AttrRes
    public static final int siv_round_radius_rightTop = 2130772823;

    @AttrRes
    public static final int siv_shape = 2130772819;

    @AttrRes
    public static final int skinDepth = 2130772720;

    @AttrRes
    public static final int skinEndColor = 2130772719;

    @AttrRes
    public static final int skinInvalidColor = 2130772716;

    @AttrRes
    public static final int skinStartColor = 2130772718;

    @AttrRes
    public static final int slideColor = 2130772277;

    @AttrRes
    public static final int snackbarButtonStyle = 2130772842;

    @AttrRes
    public static final int snackbarStyle = 2130772841;

    @AttrRes
    public static final int sourceClass = 2130772646;

    @AttrRes
    public static final int spanCount = 2130772738;

    @AttrRes
    public static final int spinBars = 2130772505;

    @AttrRes
    public static final int spinnerDropDownItemStyle = 2130772203;

    @AttrRes
    public static final int spinnerStyle = 2130772268;

    @AttrRes
    public static final int splitTrack = 2130772861;

    @AttrRes
    public static final int spv_alignment = 2130772849;

    @AttrRes
    public static final int spv_center_item_background = 2130772766;

    @AttrRes
    public static final int spv_center_item_position = 2130772768;

    @AttrRes
    public static final int spv_disallow_intercept_touch = 2130772770;

    @AttrRes
    public static final int spv_draw_bitmap_height = 2130772296;

    @AttrRes
    public static final int spv_draw_bitmap_mode = 2130772294;

    @AttrRes
    public static final int spv_draw_bitmap_width = 2130772295;

    @AttrRes
    public static final int spv_end_color = 2130772847;

    @AttrRes
    public static final int spv_is_circulation = 2130772769;

    @AttrRes
    public static final int spv_max_line_width = 2130772848;

    @AttrRes
    public static final int spv_max_scale = 2130772298;

    @AttrRes
    public static final int spv_max_text_size = 2130772845;

    @AttrRes
    public static final int spv_min_scale = 2130772297;

    @AttrRes
    public static final int spv_min_text_size = 2130772844;

    @AttrRes
    public static final int spv_orientation = 2130772771;

    @AttrRes
    public static final int spv_start_color = 2130772846;

    @AttrRes
    public static final int spv_visible_item_count = 2130772767;

    @AttrRes
    public static final int srcCompat = 2130772140;

    @AttrRes
    public static final int stackFromEnd = 2130772740;

    @AttrRes
    public static final int state_above_anchor = 2130772726;

    @AttrRes
    public static final int state_collapsed = 2130772134;

    @AttrRes
    public static final int state_collapsible = 2130772135;

    @AttrRes
    public static final int state_liftable = 2130772137;

    @AttrRes
    public static final int state_lifted = 2130772136;

    @AttrRes
    public static final int statusBarBackground = 2130772475;

    @AttrRes
    public static final int statusBarScrim = 2130772455;

    /**
     * strokeColor (2130772048) and strokeWidth (2130772049) are 0x7f010050 and 0x7f010051, in the
     * low block. stroke_color and stroke_width, written with underscores, are separate attrs at
     * 2130772830 and 2130772829.
     */
    @AttrRes
    public static final int strokeColor = 2130772048;

    @AttrRes
    public static final int strokeWidth = 2130772049;

    @AttrRes
    public static final int stroke_color = 2130772830;

    @AttrRes
    public static final int stroke_width = 2130772829;

    @AttrRes
    public static final int stv_text_color_disable = 2130772758;

    @AttrRes
    public static final int stv_text_color_pressed = 2130772757;

    @AttrRes
    public static final int stv_text_color_selected = 2130772756;

    @AttrRes
    public static final int subMenuArrow = 2130772683;

    @AttrRes
    public static final int submitBackground = 2130772784;

    @AttrRes
    public static final int subsectionSeparator = 2130772790;

    /**
     * R2.attr.subtitle (2130772097) and R2.string.subtitle (2131362492) are separate resources.
     * subtitleTextStyle (2130772099) sits two above this attr.
     */
    @AttrRes
    public static final int subtitle = 2130772097;

    @AttrRes
    public static final int subtitleTextAppearance = 2130772933;

    @AttrRes
    public static final int subtitleTextColor = 2130772948;

    @AttrRes
    public static final int subtitleTextStyle = 2130772099;

    @AttrRes
    public static final int suggestionRowLayout = 2130772782;

    @AttrRes
    public static final int switchMinWidth = 2130772859;

    @AttrRes
    public static final int switchPadding = 2130772860;

    @AttrRes
    public static final int switchStyle = 2130772269;

    @AttrRes
    public static final int switchTextAppearance = 2130772858;

    @AttrRes
    public static final int tabBackground = 2130772866;

    @AttrRes
    public static final int tabContentStart = 2130772865;

    @AttrRes
    public static final int tabGravity = 2130772872;

    @AttrRes
    public static final int tabIconTint = 2130772884;

    @AttrRes
    public static final int tabIconTintMode = 2130772885;

    @AttrRes
    public static final int tabIndicator = 2130772867;

    @AttrRes
    public static final int tabIndicatorAnimationDuration = 2130772869;

    @AttrRes
    public static final int tabIndicatorColor = 2130772863;

    @AttrRes
    public static final int tabIndicatorFullWidth = 2130772870;

    @AttrRes
    public static final int tabIndicatorGravity = 2130772868;

    @AttrRes
    public static final int tabIndicatorHeight = 2130772864;

    @AttrRes
    public static final int tabInlineLabel = 2130772873;

    @AttrRes
    public static final int tabMaxWidth = 2130772875;

    @AttrRes
    public static final int tabMinWidth = 2130772874;

    @AttrRes
    public static final int tabMode = 2130772871;

    @AttrRes
    public static final int tabPadding = 2130772883;

    @AttrRes
    public static final int tabPaddingBottom = 2130772882;

    @AttrRes
    public static final int tabPaddingEnd = 2130772881;

    @AttrRes
    public static final int tabPaddingStart = 2130772879;

    @AttrRes
    public static final int tabPaddingTop = 2130772880;

    @AttrRes
    public static final int tabRippleColor = 2130772886;

    @AttrRes
    public static final int tabSelectedTextColor = 2130772878;

    /**
     * tabStyle is 2130772050 (0x7f010052), in the low block. The other tab* attrs lie between
     * 2130772863 and 2130772887.
     */
    @AttrRes
    public static final int tabStyle = 2130772050;

    @AttrRes
    public static final int tabTextAppearance = 2130772876;

    @AttrRes
    public static final int tabTextColor = 2130772877;

    @AttrRes
    public static final int tabUnboundedRipple = 2130772887;

    @AttrRes
    public static final int textAllCaps = 2130772146;

    /**
     * textAppearanceBody1 through textAppearanceSubtitle2 run from 2130772051 to 2130772063
     * (0x7f010053 to 0x7f01005f) in name order. Entries such as textAppearanceLargePopupMenu and
     * textAppearanceListItem* lie between 2130772194 and 2130772234.
     */
    @AttrRes
    public static final int textAppearanceBody1 = 2130772051;

    @AttrRes
    public static final int textAppearanceBody2 = 2130772052;

    @AttrRes
    public static final int textAppearanceButton = 2130772053;

    @AttrRes
    public static final int textAppearanceCaption = 2130772054;

    @AttrRes
    public static final int textAppearanceHeadline1 = 2130772055;

    @AttrRes
    public static final int textAppearanceHeadline2 = 2130772056;

    @AttrRes
    public static final int textAppearanceHeadline3 = 2130772057;

    @AttrRes
    public static final int textAppearanceHeadline4 = 2130772058;

    @AttrRes
    public static final int textAppearanceHeadline5 = 2130772059;

    @AttrRes
    public static final int textAppearanceHeadline6 = 2130772060;

    @AttrRes
    public static final int textAppearanceLargePopupMenu = 2130772194;

    @AttrRes
    public static final int textAppearanceListItem = 2130772232;

    @AttrRes
    public static final int textAppearanceListItemSecondary = 2130772233;

    @AttrRes
    public static final int textAppearanceListItemSmall = 2130772234;

    @AttrRes
    public static final int textAppearanceOverline = 2130772061;

    @AttrRes
    public static final int textAppearancePopupMenuHeader = 2130772196;

    @AttrRes
    public static final int textAppearanceSearchResultSubtitle = 2130772222;

    @AttrRes
    public static final int textAppearanceSearchResultTitle = 2130772221;

    @AttrRes
    public static final int textAppearanceSmallPopupMenu = 2130772195;

    @AttrRes
    public static final int textAppearanceSubtitle1 = 2130772062;

    @AttrRes
    public static final int textAppearanceSubtitle2 = 2130772063;

    @AttrRes
    public static final int textColorAlertDialogListItem = 2130772253;

    @AttrRes
    public static final int textColorSearchUrl = 2130772223;

    @AttrRes
    public static final int textEndPadding = 2130772425;

    /**
     * textInputStyle (0x7f010060) and title (0x7f010061) follow the low textAppearance* entries,
     * and the tl_* entries below continue from 0x7f010062.
     */
    @AttrRes
    public static final int textInputStyle = 2130772064;

    @AttrRes
    public static final int textSelectColor = 2130772978;

    @AttrRes
    public static final int textStartPadding = 2130772424;

    @AttrRes
    public static final int textUnSelectColor = 2130772979;

    @AttrRes
    public static final int theme = 2130772958;

    @AttrRes
    public static final int thickness = 2130772511;

    @AttrRes
    public static final int thumbTextPadding = 2130772857;

    @AttrRes
    public static final int thumbTint = 2130772852;

    @AttrRes
    public static final int thumbTintMode = 2130772853;

    @AttrRes
    public static final int tickMark = 2130772143;

    @AttrRes
    public static final int tickMarkTint = 2130772144;

    @AttrRes
    public static final int tickMarkTintMode = 2130772145;

    @AttrRes
    public static final int tint = 2130772141;

    @AttrRes
    public static final int tintMode = 2130772142;

    @AttrRes
    public static final int title = 2130772065;

    @AttrRes
    public static final int titleEnabled = 2130772461;

    @AttrRes
    public static final int titleMargin = 2130772934;

    @AttrRes
    public static final int titleMarginBottom = 2130772938;

    @AttrRes
    public static final int titleMarginEnd = 2130772936;

    @AttrRes
    public static final int titleMarginStart = 2130772935;

    @AttrRes
    public static final int titleMarginTop = 2130772937;

    @AttrRes
    public static final int titleMargins = 2130772939;

    @AttrRes
    public static final int titleTextAppearance = 2130772932;

    @AttrRes
    public static final int titleTextColor = 2130772947;

    @AttrRes
    public static final int titleTextStyle = 2130772098;

    @AttrRes
    public static final int title_background = 2130772282;

    @AttrRes
    public static final int title_height = 2130772285;

    @AttrRes
    public static final int title_textcolor = 2130772283;

    @AttrRes
    public static final int title_textsize = 2130772284;

    @AttrRes
    public static final int tl_bar_color = 2130772793;

    @AttrRes
    public static final int tl_bar_stroke_color = 2130772794;

    @AttrRes
    public static final int tl_bar_stroke_width = 2130772795;

    /**
     * tl_divider_color through tl_underline_height run from 2130772066 to 2130772093 (0x7f010062
     * to 0x7f01007d) in character order. The tl_icon* attrs sit between 2130772465 and 2130772469,
     * and the tl_bar_* attrs near 2130772793. type, at 2130772094 (0x7f01007e), follows
     * tl_underline_height.
     */
    @AttrRes
    public static final int tl_divider_color = 2130772066;

    @AttrRes
    public static final int tl_divider_padding = 2130772067;

    @AttrRes
    public static final int tl_divider_width = 2130772068;

    @AttrRes
    public static final int tl_iconGravity = 2130772468;

    @AttrRes
    public static final int tl_iconHeight = 2130772466;

    @AttrRes
    public static final int tl_iconMargin = 2130772469;

    @AttrRes
    public static final int tl_iconVisible = 2130772467;

    @AttrRes
    public static final int tl_iconWidth = 2130772465;

    @AttrRes
    public static final int tl_indicator_anim_duration = 2130772069;

    @AttrRes
    public static final int tl_indicator_anim_enable = 2130772070;

    @AttrRes
    public static final int tl_indicator_bounce_enable = 2130772071;

    @AttrRes
    public static final int tl_indicator_color = 2130772072;

    @AttrRes
    public static final int tl_indicator_corner_radius = 2130772073;

    @AttrRes
    public static final int tl_indicator_gravity = 2130772074;

    @AttrRes
    public static final int tl_indicator_height = 2130772075;

    @AttrRes
    public static final int tl_indicator_margin_bottom = 2130772076;

    @AttrRes
    public static final int tl_indicator_margin_left = 2130772077;

    @AttrRes
    public static final int tl_indicator_margin_right = 2130772078;

    @AttrRes
    public static final int tl_indicator_margin_top = 2130772079;

    @AttrRes
    public static final int tl_indicator_style = 2130772080;

    @AttrRes
    public static final int tl_indicator_width = 2130772081;

    @AttrRes
    public static final int tl_indicator_width_equal_title = 2130772082;

    @AttrRes
    public static final int tl_tab_padding = 2130772083;

    @AttrRes
    public static final int tl_tab_space_equal = 2130772084;

    @AttrRes
    public static final int tl_tab_width = 2130772085;

    @AttrRes
    public static final int tl_textAllCaps = 2130772086;

    @AttrRes
    public static final int tl_textBold = 2130772087;

    @AttrRes
    public static final int tl_textSelectColor = 2130772088;

    @AttrRes
    public static final int tl_textUnselectColor = 2130772089;

    @AttrRes
    public static final int tl_textsize = 2130772090;

    @AttrRes
    public static final int tl_underline_color = 2130772091;

    @AttrRes
    public static final int tl_underline_gravity = 2130772092;

    @AttrRes
    public static final int tl_underline_height = 2130772093;

    @AttrRes
    public static final int toAddressesSection = 2130772650;

    @AttrRes
    public static final int toolbarId = 2130772456;

    @AttrRes
    public static final int toolbarNavigationButtonStyle = 2130772215;

    @AttrRes
    public static final int toolbarStyle = 2130772214;

    @AttrRes
    public static final int tooltipForegroundColor = 2130772272;

    @AttrRes
    public static final int tooltipFrameBackground = 2130772271;

    @AttrRes
    public static final int tooltipText = 2130772680;

    @AttrRes
    public static final int track = 2130772854;

    @AttrRes
    public static final int trackTint = 2130772855;

    @AttrRes
    public static final int trackTintMode = 2130772856;

    @AttrRes
    public static final int trimmable = 2130772485;

    @AttrRes
    public static final int trueColor = 2130772275;

    @AttrRes
    public static final int ttcIndex = 2130772623;

    @AttrRes
    public static final int type = 2130772094;

    @AttrRes
    public static final int underlineColor = 2130772976;

    @AttrRes
    public static final int useCompatPadding = 2130772567;

    @AttrRes
    public static final int userInputSection = 2130772648;

    @AttrRes
    public static final int userInputTag = 2130772647;

    @AttrRes
    public static final int userInputValue = 2130772649;

    @AttrRes
    public static final int viewInflaterClass = 2130772274;

    @AttrRes
    public static final int voiceIcon = 2130772780;

    @AttrRes
    public static final int vp_content_height = 2130772710;

    @AttrRes
    public static final int vp_content_padding_bottom = 2130772714;

    @AttrRes
    public static final int vp_content_padding_left = 2130772711;

    @AttrRes
    public static final int vp_content_padding_right = 2130772713;

    @AttrRes
    public static final int vp_content_padding_top = 2130772712;

    @AttrRes
    public static final int vp_content_width = 2130772709;

    @AttrRes
    public static final int waveAmplitude = 2130772971;

    @AttrRes
    public static final int waveColor = 2130772970;

    @AttrRes
    public static final int waveFillType = 2130772975;

    @AttrRes
    public static final int waveSpeed = 2130772972;

    @AttrRes
    public static final int waveStart = 2130772974;

    @AttrRes
    public static final int waveStartPeriod = 2130772973;

    @AttrRes
    public static final int week_background = 2130772333;

    @AttrRes
    public static final int week_bar_height = 2130772341;

    @AttrRes
    public static final int week_bar_view = 2130772342;

    @AttrRes
    public static final int week_line_background = 2130772334;

    @AttrRes
    public static final int week_line_margin = 2130772337;

    @AttrRes
    public static final int week_start_with = 2130772386;

    @AttrRes
    public static final int week_text_color = 2130772335;

    @AttrRes
    public static final int week_text_size = 2130772336;

    @AttrRes
    public static final int week_view = 2130772339;

    @AttrRes
    public static final int week_view_scrollable = 2130772383;

    @AttrRes
    public static final int wheelview_dividerColor = 2130772989;

    @AttrRes
    public static final int wheelview_dividerWidth = 2130772990;

    @AttrRes
    public static final int wheelview_gravity = 2130772985;

    @AttrRes
    public static final int wheelview_lineSpacingMultiplier = 2130772991;

    @AttrRes
    public static final int wheelview_textColorCenter = 2130772988;

    @AttrRes
    public static final int wheelview_textColorOut = 2130772987;

    @AttrRes
    public static final int wheelview_textSize = 2130772986;

    @AttrRes
    public static final int windowActionBar = 2130772156;

    @AttrRes
    public static final int windowActionBarOverlay = 2130772158;

    @AttrRes
    public static final int windowActionModeOverlay = 2130772159;

    @AttrRes
    public static final int windowFixedHeightMajor = 2130772163;

    @AttrRes
    public static final int windowFixedHeightMinor = 2130772161;

    @AttrRes
    public static final int windowFixedWidthMajor = 2130772160;

    @AttrRes
    public static final int windowFixedWidthMinor = 2130772162;

    @AttrRes
    public static final int windowMinWidthMajor = 2130772164;

    @AttrRes
    public static final int windowMinWidthMinor = 2130772165;

    @AttrRes
    public static final int windowNoTitle = 2130772157;

    @AttrRes
    public static final int year_view = 2130772340;

    @AttrRes
    public static final int year_view_background = 2130772368;

    @AttrRes
    public static final int year_view_current_day_text_color = 2130772364;

    @AttrRes
    public static final int year_view_day_text_color = 2130772365;

    @AttrRes
    public static final int year_view_day_text_size = 2130772362;

    @AttrRes
    public static final int year_view_month_height = 2130772369;

    @AttrRes
    public static final int year_view_month_margin_bottom = 2130772375;

    @AttrRes
    public static final int year_view_month_margin_top = 2130772374;

    @AttrRes
    public static final int year_view_month_text_color = 2130772363;

    @AttrRes
    public static final int year_view_month_text_size = 2130772361;

    @AttrRes
    public static final int year_view_padding = 2130772373;

    @AttrRes
    public static final int year_view_scheme_color = 2130772367;

    @AttrRes
    public static final int year_view_scrollable = 2130772384;

    @AttrRes
    public static final int year_view_select_text_color = 2130772366;

    @AttrRes
    public static final int year_view_week_height = 2130772370;

    @AttrRes
    public static final int year_view_week_text_color = 2130772372;

    @AttrRes
    public static final int year_view_week_text_size = 2130772371;
	}

	/**
	 * Holds boolean resource ids, read with Resources.getBoolean. The constants are ints, so using
	 * one as an if condition does not compile, and comparing it with 0 or 1 tests the id rather
	 * than the setting. The values run from 2131623936 to 2131623942 (0x7f0e0000 to 0x7f0e0006) in
	 * name order.
	 */
	public static final class bool {
		@BoolRes
		public static final int abc_action_bar_embed_tabs=2131623936;
		@BoolRes
		public static final int abc_allow_stacked_button_bar=2131623937;
		@BoolRes
		public static final int abc_config_actionMenuItemAllCaps=2131623938;
		@BoolRes
		public static final int mtrl_btn_textappearance_all_caps=2131623939;
		@BoolRes
		public static final int rc_extension_history=2131623940;
		@BoolRes
		public static final int rc_q_storage_mode_enable=2131623941;
		@BoolRes
		public static final int rc_typing_status=2131623942;
	}

  /**
   * Holds array resource ids, read with Resources.getStringArray, getIntArray or obtainTypedArray,
   * depending on what the array holds. A TypedArray from obtainTypedArray has to be recycled after
   * use. The values run from 2131427328 (0x7f0b0000) to 2131427371 (0x7f0b002b).
   */
  public static final class array {
    /**
     * branch_integer_array is 2131427354 (0x7f0b001a), right after smssdk_country_group_z. From
     * here through year_view_week_string_array (2131427366) the values follow name order.
     * chinese_week_string_array, rc_reconnect_interval, speeds and the two vip_written_major_*
     * arrays form a second name-ordered run at 2131427367 to 2131427371.
     */
    @ArrayRes
    public static final int branch_integer_array = 2131427354;

    @ArrayRes
    public static final int branch_string_array = 2131427355;

    @ArrayRes
    public static final int chinese_week_string_array = 2131427367;

    @ArrayRes
    public static final int lunar_first_of_month = 2131427356;

    @ArrayRes
    public static final int lunar_str = 2131427357;

    @ArrayRes
    public static final int month_string_array = 2131427358;

    @ArrayRes
    public static final int rc_reconnect_interval = 2131427368;

    /**
     * smssdk_country_group_a to smssdk_country_group_z take the 26 consecutive values 2131427328
     * to 2131427353 (0x7f0b0000 to 0x7f0b0019). So group_a + 25 equals group_z for these values,
     * but a table of the 26 named constants does not depend on that spacing.
     */
    @ArrayRes
    public static final int smssdk_country_group_a = 2131427328;

    @ArrayRes
    public static final int smssdk_country_group_b = 2131427329;

    @ArrayRes
    public static final int smssdk_country_group_c = 2131427330;

    @ArrayRes
    public static final int smssdk_country_group_d = 2131427331;

    @ArrayRes
    public static final int smssdk_country_group_e = 2131427332;

    @ArrayRes
    public static final int smssdk_country_group_f = 2131427333;

    @ArrayRes
    public static final int smssdk_country_group_g = 2131427334;

    @ArrayRes
    public static final int smssdk_country_group_h = 2131427335;

    @ArrayRes
    public static final int smssdk_country_group_i = 2131427336;

    @ArrayRes
    public static final int smssdk_country_group_j = 2131427337;

    @ArrayRes
    public static final int smssdk_country_group_k = 2131427338;

    @ArrayRes
    public static final int smssdk_country_group_l = 2131427339;

    @ArrayRes
    public static final int smssdk_country_group_m = 2131427340;

    @ArrayRes
    public static final int smssdk_country_group_n = 2131427341;

    @ArrayRes
    public static final int smssdk_country_group_o = 2131427342;

    @ArrayRes
    public static final int smssdk_country_group_p = 2131427343;

    @ArrayRes
    public static final int smssdk_country_group_q = 2131427344;

    @ArrayRes
    public static final int smssdk_country_group_r = 2131427345;

    @ArrayRes
    public static final int smssdk_country_group_s = 2131427346;

    @ArrayRes
    public static final int smssdk_country_group_t = 2131427347;

    @ArrayRes
    public static final int smssdk_country_group_u = 2131427348;

    @ArrayRes
    public static final int smssdk_country_group_v = 2131427349;

    @ArrayRes
    public static final int smssdk_country_group_w = 2131427350;

    @ArrayRes
    public static final int smssdk_country_group_x = 2131427351;

    @ArrayRes
    public static final int smssdk_country_group_y = 2131427352;

    @ArrayRes
    public static final int smssdk_country_group_z = 2131427353;

    @ArrayRes
    public static final int solar_festival = 2131427359;

    @ArrayRes
    public static final int solar_term = 2131427360;

    @ArrayRes
    public static final int special_festivals = 2131427361;

    @ArrayRes
    public static final int speeds = 2131427369;

    @ArrayRes
    public static final int tradition_festival = 2131427362;

    @ArrayRes
    public static final int trunk_integer_array = 2131427363;

    @ArrayRes
    public static final int trunk_string_array = 2131427364;

    /**
     * vip_written_major_id_list (2131427370) and vip_written_major_name_list (2131427371) are two
     * separate arrays. Nothing in these ids links their lengths or element order, so any pairing
     * by index depends on the arrays' contents.
     */
    @ArrayRes
    public static final int vip_written_major_id_list = 2131427370;

    @ArrayRes
    public static final int vip_written_major_name_list = 2131427371;

    @ArrayRes
    public static final int week_string_array = 2131427365;

    /**
     * year_view_week_string_array is 2131427366 and ends the first name-ordered run. Its numeric
     * neighbours are week_string_array (2131427365) and chinese_week_string_array (2131427367).
     */
    @ArrayRes
    public static final int year_view_week_string_array = 2131427366;
  }
}
