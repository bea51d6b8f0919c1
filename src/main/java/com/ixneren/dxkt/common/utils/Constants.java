package com.ixneren.dxkt.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * App-wide settings, storage paths and a little shared screen state.
 * <p>
 * Server addresses and signing secrets are settings, not fixed values: each is read from a Java
 * system property when first used, so a run can point the app at its own backend:
 * <ul>
 * <li>{@code ixneren.baseUrl}: the backend base URL (default {@value #DEFAULT_BASE_URL});</li>
 * <li>{@code ixneren.webUrl}: the site the in-app web pages come from (default: the base URL);</li>
 * <li>{@code ixneren.vipSalt}: the request-signing secret shared with the backend;</li>
 * <li>{@code ixneren.ccLiveSalt.<ccUserId>} (or {@code ixneren.ccLiveSalt}): the API key of a CC
 * live account, used to sign its replay queries;</li>
 * <li>{@code ixneren.trackerUrl} and {@code ixneren.trackerSiteId}: the analytics endpoint.</li>
 * </ul>
 */
public class Constants {

    /**
     * Backend base URL used when no setting is given; the same default as IxnerenApi.HOST, which
     * RetrofitSingleton falls back to for the same "ixneren.baseUrl" setting.
     */
    public static final String DEFAULT_BASE_URL = "https://m.learnsite.example/";

    /** Secret the app signs its backend requests with (see EncryptUtils.generateSign). */
    public static final String VIP_SALT = System.getProperty("ixneren.vipSalt", "ixneren-vip-salt");

    /** Web page of the user's exercise records. */
    public static final String RECORD_URL = getWebUrl() + "tiku/record";
    /** Web page of frequently asked questions / feedback. */
    public static final String FAQUI_URL = getWebUrl() + "help/faq";

    private static final String STORAGE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();

    /** Folder (with trailing separator) that downloaded course files and handouts are saved in. */
    public static final String DOWNFILE_PATH = STORAGE_ROOT + File.separator + "ixneren" + File.separator + "download" + File.separator;
    /** Folder (with trailing separator) that scanned and cropped pictures are saved in. */
    public static final String PICTURE_PATH = STORAGE_ROOT + File.separator + "ixneren" + File.separator + "picture" + File.separator;
    /** Folder of downloaded course videos (the same folder MediaUtil renames finished files in). */
    public static final String VIDEO_DOWNLOAD = STORAGE_ROOT + File.separator + "CCDownload";
    /** Hidden folder (no trailing separator) of downloaded CC live replays. */
    public static final String CC_LIVE_DOWNLOAD_HIDE_PATH = STORAGE_ROOT + File.separator + ".CCLiveDownload";
    /** Folder of downloaded interactive (Gensee) live replays. */
    public static final String ZSHD_LIVE_DOWNLOAD_PATH = STORAGE_ROOT + File.separator + "ZSHDDownload" + File.separator;

    /** Course type of the course being viewed/ordered ("1" video course), shared by the order screens. */
    public static String KCTYPE = "1";
    /** "1" once the user picked an address on the address screen for the pending order, else "0". */
    public static String IS_SELECT_ADDRESS = "0";

    /** The backend base URL, always ending with "/". */
    public static String getBaseUrl() {
        return withSlash(System.getProperty("ixneren.baseUrl", DEFAULT_BASE_URL));
    }

    /** The site the in-app web pages come from, always ending with "/". */
    public static String getWebUrl() {
        String web = System.getProperty("ixneren.webUrl");
        return TextUtils.isEmpty(web) ? getBaseUrl() : withSlash(web);
    }

    /** Analytics (Matomo/Piwik) endpoint. */
    public static String getTrackerUrl() {
        return System.getProperty("ixneren.trackerUrl", getBaseUrl() + "piwik.php");
    }

    /** Analytics site id. */
    public static int getTrackerSiteId() {
        try {
            return Integer.parseInt(System.getProperty("ixneren.trackerSiteId", "1"));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** API key of the given CC live account, used as the salt of its signed queries. */
    public static String getCCLiveSalt(String ccUserId) {
        String salt = ccUserId == null ? null : System.getProperty("ixneren.ccLiveSalt." + ccUserId);
        if (salt == null) {
            salt = System.getProperty("ixneren.ccLiveSalt", "");
        }
        return salt;
    }

    /**
     * Network type: 0 no connection, 1 Wi-Fi (or another unmetered link such as ethernet),
     * 2 mobile data.
     */
    public static int getNetworkType(Context context) {
        if (context == null) {
            return 0;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return 0;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return 2;
        }
        return 1;
    }

    /**
     * Whether an access ending at {@code expireTime} (epoch seconds as text) is over. 0, empty or
     * unreadable values mean the access never ends.
     */
    public static boolean isExpireNew(String expireTime) {
        long expire = parseSeconds(expireTime);
        return expire > 0 && expire < System.currentTimeMillis() / 1000;
    }

    /** Same rule as isExpireNew, for the expiry times kept in BaseActivity.vidExpire. */
    public static boolean isExpire(String expireTime) {
        return isExpireNew(expireTime);
    }

    private static long parseSeconds(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
