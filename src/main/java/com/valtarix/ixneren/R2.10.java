package com.valtarix.ixneren;
import android.support.annotation.AttrRes;

/**
 * Every field here is static final with a literal value, which makes each one a compile-time
 * constant. That lets it appear where Java requires a constant expression, such as an annotation
 * argument or a switch case label. It also means each number is copied into the classes that use
 * it, so changing a value here does nothing for those classes until they are recompiled.
 */
public final class R2 {
    /**
     * The attribute IDs are listed alphabetically by name, but the numbers do not follow that
     * order. For example, layout_dodgeInsetEdges is 0x7f010201 while the entries around it are
     * near 0x7f010040. An ID therefore cannot be worked out from its neighbours, and each must be
     * kept exactly as written.
     */
    public static final class attr {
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
         * layout_dodgeInsetEdges (0x7f010201) and layout_insetEdge (0x7f010200) sit far from the
         * other layout_ entries in value. Sharing a name prefix says nothing about how close two
         * IDs are.
         */
        @AttrRes
        public static final int layout_dodgeInsetEdges = 0x7f010201;
        @AttrRes
        public static final int layout_editor_absoluteX = 0x7f010041;
        @AttrRes
        public static final int layout_editor_absoluteY = 0x7f010042;
        /**
         * The flex entries hold four consecutive values in a different order from the listing.
         * layout_order is 0x7f010234, layout_flexGrow is 0x7f010235, layout_flexShrink is
         * 0x7f010236 and layout_flexBasisPercent is 0x7f010237.
         */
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
        /**
         * maskColor (0x7f0103f5) and mask_color (0x7f0103e4) are separate attributes with
         * different IDs. A lookup by one never returns a value set through the other, so they must
         * not be swapped.
         */
        @AttrRes
        public static final int maskColor = 0x7f0103f5;
        @AttrRes
        public static final int mask_color = 0x7f0103e4;
        @AttrRes
        public static final int materialButtonStyle = 0x7f01004a;
        @AttrRes
        public static final int materialCardViewStyle = 0x7f01004b;
        /**
         * max (0x7f0102dc), progress_max (0x7f0103bf) and rpb_max_progress (0x7f010312) are three
         * unrelated IDs despite the similar names. Each one only matches its own attribute.
         */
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
        /**
         * menuBackgroundColor (0x7f0103f4) and menu_backgroundColor (0x7f01027d) differ only in
         * spelling but are distinct attributes. Code reading one does not see values given for the
         * other.
         */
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
        /**
         * min_scale is 0x7f010227, one above max_scale at 0x7f010226. The order of the IDs says
         * nothing about which attribute should hold the smaller value.
         */
        @AttrRes
        public static final int min_scale = 0x7f010227;
        /**
         * min_select_range is 0x7f0101a5 and max_select_range is 0x7f0101a6. Both lie next to
         * max_multi_select_size (0x7f0101a4) and select_mode (0x7f0101a3), yet each is a separate
         * attribute.
         */
        @AttrRes
        public static final int min_select_range = 0x7f0101a5;
        /**
         * min_year (0x7f010198) and max_year (0x7f010199) are paired here by ID. The same holds
         * for the _month pair (0x7f01019a and 0x7f01019b) and the _day pair (0x7f01019c and
         * 0x7f01019d). Nothing in these constants enforces that the min value stays below the max
         * value.
         */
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
        /**
         * paddingStart (0x7f0103dc) and paddingEnd (0x7f0103dd) are two consecutive but separate
         * IDs. Each side must be looked up by its own constant.
         */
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
        /**
         * progress (0x7f0101de) and progress_current (0x7f0103be) are distinct IDs. The same
         * applies to rpb_progress (0x7f010313). A value set through one is not visible through the
         * others.
         */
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
        /**
         * ringColor (0x7f01020a) and ringWidth (0x7f01020c) are not adjacent. progressTextSize
         * (0x7f01020b) lies between them, so ID gaps do not group attributes by name.
         */
        @AttrRes
        public static final int ringColor = 0x7f01020a;
        @AttrRes
        public static final int ringWidth = 0x7f01020c;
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
        /**
         * Names starting with set, such as setTextColor or setInterval, are attribute names and
         * not methods. Each is a plain int ID like every other field here and cannot be invoked.
         */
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
        /**
         * The shimmer_ entries run from 0x7f01035f to 0x7f010365 but are listed in name order, not
         * value order. shimmer_color has the lowest value and shimmer_angle comes after
         * shimmer_auto_start.
         */
        @AttrRes
        public static final int shimmer_angle = 0x7f010362;
        @AttrRes
        public static final int shimmer_animation_duration = 0x7f010360;
        @AttrRes
        public static final int shimmer_auto_start = 0x7f010361;
        @AttrRes
        public static final int shimmer_color = 0x7f01035f;
        @AttrRes
        public static final int shimmer_gradient_center_color_width = 0x7f010364;
        @AttrRes
        public static final int shimmer_mask_width = 0x7f010363;
        @AttrRes
        public static final int shimmer_reverse_animation = 0x7f010365;
        /**
         * showAsAction (0x7f0102c3) sits right after numericModifiers (0x7f0102c2) in value,
         * though the two are far apart in the listing.
         */
        @AttrRes
        public static final int showAsAction = 0x7f0102c3;
    }
}
