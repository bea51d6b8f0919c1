package com.valtarix.ixneren;

import android.support.annotation.DrawableRes;

// This file holds one part of a larger generated resource-ID class. This part contains the
// drawable resource ID constants, from item_home_activity_day_bg through rb_mycourse_ic.
public final class R2 {
	/**
	 * Each resource type gets its own nested static class, so a drawable constant is always
	 * written as R2.drawable.name and can share a simple name with a constant of another type
	 * without clashing. Every field is static final and set from a literal, which makes it a
	 * compile-time constant. That is what lets these values appear in annotation arguments and
	 * switch case labels, where a non-final field would not compile. The same rule means callers
	 * copy the number into their own class files at compile time. If a value here changes, every
	 * dependent class must be recompiled, or it keeps using the old number.
	 */
	public static final class drawable {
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
		/**
		 * Every constant in this class must hold a distinct value. Two names with the same number
		 * would resolve to the same drawable at run time, and no error would report it.
		 */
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
		/**
		 * Digits and letters inside a name such as this one are part of the identifier only; the
		 * constant's value has no relation to them. Renaming the resource renames this field, and
		 * every reference to the old name then fails to compile.
		 */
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
		@DrawableRes
		public static final int loading = 0x7f020334;
		/**
		 * loading_0 through loading_7 happen to sit on consecutive values, 0x7f020335 to
		 * 0x7f02033c. Nothing shown keeps that block contiguous, so frame code should list the
		 * eight constants explicitly rather than compute loading_0 + i. The jump at
		 * notification_template_icon_bg shows that neighbouring names can land far apart.
		 */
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
		 * login1 through login8 currently run from 0x7f020340 to 0x7f020347 with no gaps. As with
		 * the loading frames, that spacing is not a rule to build arithmetic on. Refer to each
		 * constant by name.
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
		@DrawableRes
		public static final int notification_icon_background = 0x7f020390;
		/**
		 * This value and the next, 0x7f0205a2 and 0x7f0205a3, break the ascending run. The
		 * constant before them is 0x7f020390, and notification_tile_bg below resumes at
		 * 0x7f020391. Alphabetical order of names therefore does not imply numeric order. A range
		 * taken from the first and last names of this class would miss these two entries.
		 */
		@DrawableRes
		public static final int notification_template_icon_bg = 0x7f0205a2;
		@DrawableRes
		public static final int notification_template_icon_low_bg = 0x7f0205a3;
		/**
		 * Numbering picks up again from 0x7f020390 plus one, so the two entries above are the only
		 * ones here outside the 0x7f0202c0 to 0x7f0203e5 span.
		 */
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
		 * rb_mycourse_ic ends this part of the class, but its value, 0x7f0203e5, is not the
		 * highest drawable ID listed here. notification_template_icon_low_bg holds 0x7f0205a3.
		 * Code that needs a maximum must scan all values instead of taking the last field.
		 */
		@DrawableRes
		public static final int rb_mycourse_ic = 0x7f0203e5;
	}
}
