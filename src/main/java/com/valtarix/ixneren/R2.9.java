package com.valtarix.ixneren;

import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;

/**
 * Each field is a static final int set from a literal, so it is a compile-time constant. It can be
 * used in annotation arguments and switch labels. Java copies such constants into every class that
 * reads them. After any value here changes, those classes must be recompiled or they keep the old
 * number.
 */
public final class R2 {
	/**
	 * Attribute resource IDs. Every value here starts with 0x7F01, so all entries share one
	 * package byte and one type byte. Only the low 16 bits tell the entries apart.
	 */
	public static final class attr {
		/**
		 * 2130772177 is 0x7F0100D1: package 0x7F, type 0x01, entry 0xD1 (209). Declaration order
		 * is alphabetical, not by ID. A neighbouring name can have a lower or higher entry number.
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
		 * 2130771968 is 0x7F010000, entry 0, the lowest attribute ID in this class. Every other
		 * attr value is this base plus its entry index. For example, borderRadius at 2130771970 is
		 * entry 2.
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
		/**
		 * borderRadius (entry 2) sits between barrierDirection (entry 1) and bottomAppBarStyle
		 * (entry 3) by ID. In the listing it sits far from both, so ID adjacency cannot be
		 * inferred from position.
		 */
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
	}
	/**
	 * Boolean resource IDs, type byte 0x0E. The seven entries run 0x7F0E0000 to 0x7F0E0006 with no
	 * gaps, in the same order as the names.
	 */
	public static final class bool {
		/**
		 * 2131623936 is 0x7F0E0000, entry 0 of the bool type. Each following field adds one.
		 */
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
	 * Color resource IDs, type byte 0x10, base 0x7F100000 (2131755008). Names run alphabetically,
	 * but entry numbers fall in more than one range. The last few fields are out of alphabetical
	 * order entirely. Nothing may rely on order or on the IDs being contiguous.
	 */
	public static final class color {
		/**
		 * 2131755388 is 0x7F10017C, entry 380. The plain named colors that follow step up by one
		 * per name, from 380 to 539.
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
		 * This entry jumps to 2131755569 (0x7F100231, entry 561), well above the 380–539 run
		 * around it. Several other names in this class also sit in the 561–592 range, so
		 * alphabetical neighbours are not numeric neighbours.
		 */
		@ColorRes
		public static final int mtrl_bottom_nav_colored_item_tint=2131755569;
		@ColorRes
		public static final int mtrl_bottom_nav_item_tint=2131755570;
		/**
		 * Back in the lower run: 2131755401 is entry 393. It follows moccasin (entry 392) by ID
		 * even though a higher-numbered name precedes it in the listing.
		 */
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
		 * rb_mainpage_text and rb_mainpage_text_vip use entries 580 and 581 of the higher range.
		 * rb_text_check, declared at the bottom, uses entry 462 in the lower run.
		 */
		@ColorRes
		public static final int rb_mainpage_text=2131755588;
		@ColorRes
		public static final int rb_mainpage_text_vip=2131755589;
		/**
		 * red is entry 463. Entry 462 between qa_name_lit_red (461) and red belongs to
		 * rb_text_check, declared at the end of this class.
		 */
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
		/**
		 * trans and transparent are separate names with separate IDs (506 and 507). They point at
		 * two distinct resources even if their colour values happen to match.
		 */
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
		/**
		 * write_color_selector is entry 584, the highest color ID listed here, despite sitting
		 * near the end alphabetically among low-numbered names.
		 */
		@ColorRes
		public static final int write_color_selector=2131755592;
		@ColorRes
		public static final int yellow=2131755539;
		/**
		 * The material_grey fields are declared after yellow, out of alphabetical order. They take
		 * entries 376–379, just below mediumaquamarine's 380.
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
		 * 2131755009 is 0x7F100001, entry 1, the lowest color ID here. It shares the 0x7F10 prefix
		 * with the other colors, so it resolves through the same color type.
		 */
		@ColorRes
		public static final int notification_action_color_filter=2131755009;
		/**
		 * 2131755470 is entry 462, between qa_name_lit_red and red by ID. Moving this declaration
		 * changes nothing at runtime, because lookups go by the constant's value, not by where it
		 * is declared.
		 */
		@ColorRes
		public static final int rb_text_check=2131755470;
	}
}
