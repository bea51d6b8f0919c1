package com.valtarix.ixneren;

import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;

/**
 * Holds compile-time int constants for resource IDs. Because every field is static final with a
 * literal value, callers compile the number itself into their own code, so a changed value only
 * takes effect in callers that are recompiled. Being constant expressions, the fields can also
 * appear in annotation arguments and switch case labels.
 */
public final class R2 {
  /**
   * IDs of array resources. All 44 values lie between 2131427328 (0x7F0B0000) and 2131427371
   * (0x7F0B002B) with no gaps or repeats, so every ID here shares the upper 16 bits 0x7F0B and
   * differs only in the low entry index. A new entry that breaks this pattern would not fit the
   * others.
   */
  public static final class array {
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

    /**
     * Worked example: 2131427368 is 0x7F0B0028, entry index 40 of this array block.
     */
    @ArrayRes
    public static final int rc_reconnect_interval = 2131427368;

    /**
     * The 26 smssdk_country_group_ fields, a through z, take entry indexes 0 through 25
     * (2131427328 to 2131427353) in letter order. An index can be derived as the letter's offset
     * from 'a', for example 'c' gives 0x7F0B0002. Other arrays also sit in this block, so this
     * only holds while the IDs stay as they are.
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
     * vip_written_major_id_list (entry 0x2A) and vip_written_major_name_list (entry 0x2B) are
     * separate resources with neighbouring IDs. Nothing here ties their lengths or order to each
     * other.
     */
    @ArrayRes
    public static final int vip_written_major_id_list = 2131427370;

    @ArrayRes
    public static final int vip_written_major_name_list = 2131427371;

    @ArrayRes
    public static final int week_string_array = 2131427365;

    @ArrayRes
    public static final int year_view_week_string_array = 2131427366;
  }

  /**
   * IDs of attribute resources. Every value falls between 2130772047 (0x7F01004F) and 2130772991
   * (0x7F0103FF), so all share the upper 16 bits 0x7F01. Fields are listed by name, not by value,
   * so neighbouring lines do not have neighbouring IDs.
   */
  public static final class attr {
    @AttrRes
    public static final int showCircle = 2130772497;

    @AttrRes
    public static final int showDivider = 2130772528;

    @AttrRes
    public static final int showDividerHorizontal = 2130772529;

    @AttrRes
    public static final int showDividerVertical = 2130772530;

    /**
     * showDividers and showDivider are different attributes with different IDs (2130772652 and
     * 2130772528). A one-letter difference in the name selects a different resource.
     */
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

    /**
     * siv_round_radius and the four corner-specific siv_round_radius_ fields are five independent
     * IDs. This class records no precedence between them.
     */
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
     * strokeColor/strokeWidth and stroke_color/stroke_width are four distinct attributes
     * (2130772048, 2130772049, 2130772830, 2130772829). The camel-case and underscore spellings
     * are not aliases and cannot be swapped.
     */
    @AttrRes
    public static final int strokeColor = 2130772048;

    @AttrRes
    public static final int strokeWidth = 2130772049;

    /**
     * Here the color ID is one above the width ID, while strokeColor sits one below strokeWidth.
     * Do not infer one pair's order from the other.
     */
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

    /**
     * tabPadding and its four side-specific variants each have their own ID. By value the sides
     * run Start 2130772879, Top 880, End 881, Bottom 882, which differs from their alphabetical
     * order here.
     */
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

    @AttrRes
    public static final int textInputStyle = 2130772064;

    @AttrRes
    public static final int textSelectColor = 2130772978;

    @AttrRes
    public static final int textStartPadding = 2130772424;

    @AttrRes
    public static final int textUnSelectColor = 2130772979;

    /**
     * theme, type and title are plain field names and shadow nothing in Java. Code that refers to
     * them must qualify them as R2.attr.theme and so on to reach these values.
     */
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

    /**
     * The tl_ prefix groups the attributes of one widget family. Their IDs are not one contiguous
     * run: tl_icon* sit near 2130772465 while the rest start at 2130772066. Do not compute an
     * attribute ID from a neighbour.
     */
    @AttrRes
    public static final int tl_bar_color = 2130772793;

    @AttrRes
    public static final int tl_bar_stroke_color = 2130772794;

    @AttrRes
    public static final int tl_bar_stroke_width = 2130772795;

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

    /**
     * type (2130772094) is unrelated to waveFillType, siv_shape and other fields whose names
     * merely describe a kind of something.
     */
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

    /**
     * week_start_with (2130772386) sits far from the other week_ attributes (2130772333 to
     * 2130772342), so grouping by name does not mean grouping by value.
     */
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

    /**
     * The wheelview_ attributes take 2130772985 to 2130772991, seven consecutive IDs. By value
     * they run gravity, textSize, textColorOut, textColorCenter, dividerColor, dividerWidth,
     * lineSpacingMultiplier.
     */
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

    /**
     * year_view (2130772340) is a separate attribute from the year_view_ family (2130772361 to
     * 2130772375). It must not be read as a prefix shared with them.
     */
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

    /**
     * year_view_scrollable (2130772384) and week_view_scrollable (2130772383) have adjacent IDs
     * although they appear far apart in this list.
     */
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
}
