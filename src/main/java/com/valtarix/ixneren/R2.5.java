package com.valtarix.ixneren;

import android.support.annotation.DrawableRes;

/**
 * Mirrors drawable resource ids as compile-time constants. Being static final ints, every value is
 * copied into the callers' bytecode when they compile, so changing one here has no effect on
 * already compiled classes until they are rebuilt. Each value must equal the id the resource build
 * assigns to the same name. A mismatch makes a lookup load a different image or fail with
 * Resources.NotFoundException.
 */
public final class R2 {
    /**
     * Field names are the drawable file names as they stand and must not be renamed on their own,
     * since the name is the only link to the resource. Ids run in alphabetical order of name, one
     * apart. Adding or removing a drawable that sorts before an entry shifts every later value, so
     * the whole table has to be regenerated together, never edited line by line.
     */
    public static final class drawable {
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
        /**
         * The digits are part of the file name, so the constant keeps them exactly.
         */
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
         * This em2 run is a numbered series from 01 to 20, ending in em2_del. Being consecutive,
         * em2_01 + n - 1 equals em2_n only while no drawable is added or removed between them. For
         * example, em2_01 (0x7f0201d4) + 19 gives em2_20 (0x7f0201e7). Code that computes ids this
         * way breaks as soon as the series gains a gap.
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
        /**
         * The emotion_ entries keep their short suffixes as they stand. Their order, and so their
         * ids, follow the alphabetical order of those suffixes, not any order the images are shown
         * in.
         */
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
        /**
         * Names with a size suffix such as _24dp and those without one are separate resources with
         * separate ids. Each must be kept under its exact name.
         */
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
        /**
         * This is the highest id listed here, 0x7f0202bf. A drawable added after it in sorted
         * order takes the next index, 0x02c0, and leaves every earlier value unchanged.
         */
        @DrawableRes
        public static final int item_course_file_bg=0x7f0202bf;
    }
}
