/*
 * Immutable-looking style holder filled through a builder. Builder creates one JVerifyUIConfig and
 * writes straight into its private fields, and build() hands back that same object. Any field that
 * is never set keeps its Java default (0, false or null), except privacyTexts, which starts empty,
 * and customViews, which starts as an empty list. Setters do no validation: negative sizes, null
 * texts or null views are stored exactly as given. Calls may come in any order, and a later call
 * to the same setter overwrites the earlier value.
 */
package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Look of the one-click authorization page (navigation bar, number field, login button, privacy
 * line, slogan, privacy page, extra views). Built with {@link Builder} and handed to
 * JVerificationInterface.setCustomUIWithConfig before loginAuth; sizes and offsets are in dp,
 * image paths are drawable names.
 */
public class JVerifyUIConfig {
    /** A view the app adds to the page, whether tapping it closes the page, and its click callback. */
    static final class CustomView {
        /**
         * The view handed to addCustomView; it may be null, since no check is made.
         */
        final View view;
        /**
         * Taken as given from addCustomView; the class itself does nothing with it.
         */
        final boolean finishFlag;
        /**
         * May be null; stored exactly as passed.
         */
        final JVerifyUIClickCallback callback;

        CustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            this.view = view;
            this.finishFlag = finishFlag;
            this.callback = callback;
        }
    }

    /**
     * Navigation bar and status bar of the authorization page. The return button width, height and
     * offsets below are in dp, with 0 when unset.
     */
    private boolean statusBarColorWithNav;
    private boolean statusBarDarkMode;
    private boolean navTransparent;
    /**
     * Drawable name of the return button image, or null when unset.
     */
    private String navReturnImgPath;
    private int navReturnBtnWidth;
    private int navReturnBtnHeight;
    private int navReturnBtnOffsetX;
    private int navReturnBtnOffsetY;
    /**
     * Defaults to false, so the logo stays visible unless the builder sets it.
     */
    private boolean logoHidden;
    /**
     * Number field: color, size, vertical offset in dp and bold flag.
     */
    private int numberColor;
    private int numberSize;
    private int numFieldOffsetY;
    private boolean numberTextBold;
    /**
     * Login button: text, drawable name, offset and size in dp. The strings stay null when unset.
     */
    private String logBtnText;
    private String logBtnImgPath;
    private int logBtnOffsetY;
    private int logBtnWidth;
    private int logBtnHeight;
    /**
     * Privacy line under the button: offset, initial checkbox state, centering, text size,
     * checkbox visibility, title marks and width.
     */
    private int privacyOffsetY;
    /**
     * Defaults to false when setPrivacyState is never called.
     */
    private boolean privacyState;
    private boolean privacyTextCenterGravity;
    private int privacyTextSize;
    private boolean privacyCheckboxHidden;
    private boolean privacyWithBookTitleMark;
    private int privacyTextWidth;
    /**
     * Slogan color, offset in dp and text size.
     */
    private int sloganTextColor;
    private int sloganOffsetY;
    private int sloganTextSize;
    /**
     * Privacy page, the page opened from an agreement link: navigation color, status bar options,
     * title color and return button view.
     */
    private int privacyNavColor;
    private boolean privacyStatusBarColorWithNav;
    private boolean privacyStatusBarDarkMode;
    private int privacyNavTitleTextColor;
    /**
     * An app-supplied View, stored by reference rather than copied.
     */
    private View privacyNavReturnBtn;
    /**
     * One agreement title and URL, set together by setAppPrivacyTwo.
     */
    private String appPrivacyName;
    private String appPrivacyUrl;
    /**
     * Plain-text color and link color, set together by setAppPrivacyColor.
     */
    private int privacyBaseColor;
    private int privacyClauseColor;
    /**
     * Starts as an empty array rather than null. After setPrivacyText it always holds exactly four
     * entries in argument order.
     */
    private String[] privacyTexts = new String[0];
    /**
     * Final list filled in call order. Adding the same view twice keeps two entries.
     */
    private final List<CustomView> customViews = new ArrayList<>();

    /**
     * Private, so Builder is the only way to get an instance.
     */
    private JVerifyUIConfig() {
    }

    /**
     * One builder makes one config. Every setter returns this, so calls can be chained.
     */
    public static class Builder {
        /**
         * Created together with the builder and shared with whatever build() returns.
         */
        private final JVerifyUIConfig config = new JVerifyUIConfig();

        /**
         * Every setter writes one field (two for the paired setters) on config and never copies
         * the object.
         */
        public Builder setStatusBarColorWithNav(boolean statusBarColorWithNav) {
            config.statusBarColorWithNav = statusBarColorWithNav;
            return this;
        }

        public Builder setStatusBarDarkMode(boolean statusBarDarkMode) {
            config.statusBarDarkMode = statusBarDarkMode;
            return this;
        }

        public Builder setNavTransparent(boolean navTransparent) {
            config.navTransparent = navTransparent;
            return this;
        }

        /**
         * Stores the name as given; null or an empty string is not checked here.
         */
        public Builder setNavReturnImgPath(String navReturnImgPath) {
            config.navReturnImgPath = navReturnImgPath;
            return this;
        }

        public Builder setNavReturnBtnWidth(int navReturnBtnWidth) {
            config.navReturnBtnWidth = navReturnBtnWidth;
            return this;
        }

        public Builder setNavReturnBtnHeight(int navReturnBtnHeight) {
            config.navReturnBtnHeight = navReturnBtnHeight;
            return this;
        }

        public Builder setNavReturnBtnOffsetX(int navReturnBtnOffsetX) {
            config.navReturnBtnOffsetX = navReturnBtnOffsetX;
            return this;
        }

        public Builder setNavReturnBtnOffsetY(int navReturnBtnOffsetY) {
            config.navReturnBtnOffsetY = navReturnBtnOffsetY;
            return this;
        }

        public Builder setLogoHidden(boolean logoHidden) {
            config.logoHidden = logoHidden;
            return this;
        }

        /**
         * The int is stored unchanged; no conversion or range check is made.
         */
        public Builder setNumberColor(int numberColor) {
            config.numberColor = numberColor;
            return this;
        }

        public Builder setNumberSize(int numberSize) {
            config.numberSize = numberSize;
            return this;
        }

        public Builder setNumFieldOffsetY(int numFieldOffsetY) {
            config.numFieldOffsetY = numFieldOffsetY;
            return this;
        }

        public Builder setNumberTextBold(boolean numberTextBold) {
            config.numberTextBold = numberTextBold;
            return this;
        }

        public Builder setLogBtnText(String logBtnText) {
            config.logBtnText = logBtnText;
            return this;
        }

        public Builder setLogBtnImgPath(String logBtnImgPath) {
            config.logBtnImgPath = logBtnImgPath;
            return this;
        }

        public Builder setLogBtnOffsetY(int logBtnOffsetY) {
            config.logBtnOffsetY = logBtnOffsetY;
            return this;
        }

        public Builder setLogBtnWidth(int logBtnWidth) {
            config.logBtnWidth = logBtnWidth;
            return this;
        }

        public Builder setLogBtnHeight(int logBtnHeight) {
            config.logBtnHeight = logBtnHeight;
            return this;
        }

        public Builder setPrivacyOffsetY(int privacyOffsetY) {
            config.privacyOffsetY = privacyOffsetY;
            return this;
        }

        /**
         * false leaves the checkbox state at its default.
         */
        public Builder setPrivacyState(boolean privacyState) {
            config.privacyState = privacyState;
            return this;
        }

        public Builder setPrivacyTextCenterGravity(boolean privacyTextCenterGravity) {
            config.privacyTextCenterGravity = privacyTextCenterGravity;
            return this;
        }

        public Builder setPrivacyTextSize(int privacyTextSize) {
            config.privacyTextSize = privacyTextSize;
            return this;
        }

        public Builder setPrivacyCheckboxHidden(boolean privacyCheckboxHidden) {
            config.privacyCheckboxHidden = privacyCheckboxHidden;
            return this;
        }

        public Builder setPrivacyWithBookTitleMark(boolean privacyWithBookTitleMark) {
            config.privacyWithBookTitleMark = privacyWithBookTitleMark;
            return this;
        }

        public Builder setPrivacyTextWidth(int privacyTextWidth) {
            config.privacyTextWidth = privacyTextWidth;
            return this;
        }

        public Builder setSloganTextColor(int sloganTextColor) {
            config.sloganTextColor = sloganTextColor;
            return this;
        }

        public Builder setSloganOffsetY(int sloganOffsetY) {
            config.sloganOffsetY = sloganOffsetY;
            return this;
        }

        public Builder setSloganTextSize(int sloganTextSize) {
            config.sloganTextSize = sloganTextSize;
            return this;
        }

        public Builder setPrivacyNavColor(int privacyNavColor) {
            config.privacyNavColor = privacyNavColor;
            return this;
        }

        public Builder setPrivacyStatusBarColorWithNav(boolean privacyStatusBarColorWithNav) {
            config.privacyStatusBarColorWithNav = privacyStatusBarColorWithNav;
            return this;
        }

        public Builder setPrivacyStatusBarDarkMode(boolean privacyStatusBarDarkMode) {
            config.privacyStatusBarDarkMode = privacyStatusBarDarkMode;
            return this;
        }

        public Builder setPrivacyNavTitleTextColor(int privacyNavTitleTextColor) {
            config.privacyNavTitleTextColor = privacyNavTitleTextColor;
            return this;
        }

        /**
         * Stores the View reference itself, so the app's object ends up inside the config.
         */
        public Builder setPrivacyNavReturnBtn(View privacyNavReturnBtn) {
            config.privacyNavReturnBtn = privacyNavReturnBtn;
            return this;
        }

        /** One app agreement: its title and URL. */
        public Builder setAppPrivacyTwo(String name, String url) {
            // A second call replaces both values; only one name and URL pair is kept.
            config.appPrivacyName = name;
            config.appPrivacyUrl = url;
            return this;
        }

        /** Colors of the plain privacy text and of the agreement links. */
        public Builder setAppPrivacyColor(int baseColor, int clauseColor) {
            // Both colors are replaced at once, even if only one of them differs.
            config.privacyBaseColor = baseColor;
            config.privacyClauseColor = clauseColor;
            return this;
        }

        /** Text pieces placed before, between and after the agreement links. */
        public Builder setPrivacyText(String start, String join1, String join2, String end) {
            // Replaces the whole array. Example: ("A", null, "B", "C") stores four entries with
            // null in the second slot.
            config.privacyTexts = new String[]{start, join1, join2, end};
            return this;
        }

        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            // Appends to the list; earlier views are never replaced or removed.
            config.customViews.add(new CustomView(view, finishFlag, callback));
            return this;
        }

        public JVerifyUIConfig build() {
            // Returns the builder's own instance, not a copy. Setters called after build() still
            // change it, and a second build() returns the same object.
            return config;
        }
    }
}
