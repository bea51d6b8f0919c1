package com.valtarix.ixneren;

import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;

/**
 * Holds resource IDs as compile-time int constants, one nested class per resource type. Because
 * each field is static final with a literal value, javac copies the number into every class that
 * reads it. Change a value here and every referencing class must be recompiled, or it keeps the
 * old number. The constant form also lets these names appear in annotation arguments and switch
 * case labels, which a non-constant field could not.
 */
public final class R2 {

/**
 * Dimension resource IDs. Every value in this class starts with 0x7f0c and differs only in the low
 * 16 bits. In the platform's ID layout that means one package byte (0x7f), one type byte (0x0c)
 * and a 16-bit entry index. No two constants in this class share a value.
 */
public static final class dimen {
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
     * Fields are listed by name, not by value. This one sits between 0x7f0c0364 and 0x7f0c0365 but
     * holds 0x7f0c0015. Never derive one ID from another by adding an offset, and never assume
     * neighbouring lines hold neighbouring numbers.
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
     * This one and several others in this class (0x02f4 to 0x02fb, 0x02fd, 0x0307 to 0x0309) fall
     * below the 0x0353 run the other entries mostly follow. A range check such as "id >=
     * 0x7f0c0353" would therefore miss real dimension IDs declared here.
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
     * The name ends in a number, but the field holds only an ID, not a length. Before using it as
     * a size, resolve it through Resources, for example getDimensionPixelSize or getDimension.
     * Passing the raw int to a size parameter would apply a value near two billion. The same holds
     * for sp_14, the text_*sp entries and the view_*dp entries below.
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
     * text_10sp through text_20sp hold entry indices 0x0000 to 0x0005, and view_100dp through
     * view_8dp continue with 0x0006 to 0x0010. Their index order follows name order within that
     * group, not the size order the names suggest: view_100dp gets 0x0006 while view_10dp gets
     * 0x0007.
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
     * Here name order puts view_100dp before view_10dp and view_150dp before view_1dp. Code that
     * loops over these constants, or picks one by position, gets them in that order rather than by
     * size.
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
    @DimenRes
    public static final int vote_top_ver=0x7f0c0408;
  }

  /**
   * Color resource IDs, all sharing the 0x7f10 prefix. Like the dimensions, each value is an ID
   * and must be resolved, for example with ContextCompat.getColor or Resources.getColor, before it
   * can be used as an ARGB int. Passing the raw int where a color is expected would draw whatever
   * 0x7f10.... happens to mean as ARGB, not the declared color.
   */
  public static final class color {
    /**
     * The upper-case name is used as it stands. Renaming it here without renaming the resource it
     * mirrors would break every reference that uses the current name.
     */
    @ColorRes
    public static final int IXNEREN_NORMAL_COLOR2=0x7f100002;
    /**
     * Entries in this class come from two index runs: 0x0002 to 0x003b, and 0x0214 to 0x0227. This
     * one opens the higher run, while abc_input_method_navigation_guard a few lines down returns
     * to 0x0003. As with the dimensions, a value's position in the file says nothing about its
     * number.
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
    /**
     * The named-color entries from here on, such as aliceblue and aqua, are still resource IDs.
     * Their display value lives in the resource they point to, not in this file. Comparing one of
     * these ints with an ARGB literal always fails.
     */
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
     * The digits in this name are part of an identifier only. The field's value is 0x7f100032,
     * which is neither 0x1AFFFFFF nor derived from it. Resolve the resource to get the color, and
     * do not parse the name. The same applies to every cc_color_* entry in this class.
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
  }

}
