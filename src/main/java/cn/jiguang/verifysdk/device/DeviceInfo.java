/*
 * Collects app and device attributes once and turns them into JSON for the extra field of
 * verification-code requests. init reads a stored install uuid, creating one on first run. It also
 * reads the app label, the version, the manifest app key and channel, an MD5 of the signing
 * certificate, build and baseband values, the Android ID and the screen size. toJson writes only
 * the non-empty strings plus three integers. The instance is a lazily created singleton, and init
 * does nothing after its first complete run, so later changes to these values are not picked up.
 */
package cn.jiguang.verifysdk.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.jiguang.verifysdk.util.Hasher;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

    private static final String TAG = "DeviceInfo";

    private String appName;
    private String packageName;
    private String signature;
    private String appKey;
    private String channel;
    private String versionName;
    private String uuid;
    private int versionCode;
    private String sdkVersion;
    private String model;
    private String baseband;
    private String device;
    private String androidId;
    private String netType;
    private int screenWidth;
    private int screenHeight;

    private static DeviceInfo instance;
    private transient boolean initialized;

    private DeviceInfo() {

    }

    /**
     * Creates the shared instance on the first call and returns the same object afterwards.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /**
     * Empty or null input returns "" before any matching is done.
     */
    public static String stripRegex(String ori) {
        if (TextUtils.isEmpty(ori)) {
            return "";
        }
        Pattern p = Pattern.compile("");
        Matcher m = p.matcher(ori);
        return m.replaceAll("");
    }
    
    /**
     * Returns null when the package lookup fails, and init then leaves appName unset.
     */
    private static ApplicationInfo getAppInfo(Context context) {
        ApplicationInfo ai = null;
        try {
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException pnfe) {
            Log.e(TAG, "Unexpected: failed to get current application info", pnfe);
        }
        return ai;
    }

    /**
     * versionName is cut to its first 30 characters. A missing versionName throws inside the try
     * and is only logged, so versionCode keeps the value read and versionName stays null.
     */
    private void loadVersionInfo(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
            versionName = pi.versionName;
            if (versionName.length() > 30) {
                versionName = versionName.substring(0, 30);
            }
        } catch (Exception ex) {
            Log.d(TAG, "NO versionCode or versionName defined in manifest.");
        }
    }

    /**
     * Returns true only when the app key is exactly 24 characters; the key is then lower-cased,
     * and the channel is read and passed through stripRegex. On an empty or wrong-length key the
     * field keeps the value read and the channel is not loaded.
     */
    private  boolean loadMetaData(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                Bundle bundle = ai.metaData;
                if (null != bundle) {
                    appKey = bundle.getString("JPUSH_APPKEY");
                    if (TextUtils.isEmpty(appKey)) {
                        Log.e(TAG, "metadata: ExamplePush appKey - not defined in manifest");
                    } else if (appKey.length() != 24) {
                        Log.e(TAG, "Invalid appKey : " + appKey + ", Please get your Appkey from ExamplePush web console!");
                    } else {
                        appKey = appKey.toLowerCase(Locale.getDefault());
                        channel = bundle.getString("JPUSH_CHANNEL");
                        channel = stripRegex(channel);
                        if (TextUtils.isEmpty(channel)) {
                            Log.d(TAG, "metadata: channel - not defined in manifest");
                        } else {
                            Log.d(TAG, "metadata: channel - " + channel);
                        }
                        return true;
                    }
                } else {
                    Log.d(TAG, "NO meta data defined in manifest.");
                }
            } else {
                Log.d(TAG, "metadata: Can not get metaData from ApplicationInfo");
            }
        } catch (PackageManager.NameNotFoundException pnfe) {
            Log.w(TAG, "Unexpected: failed to get current application info", pnfe);
        }
        return false;
    }

    /**
     * Scans every installed package, with its signatures, to find this app; returns the first
     * signature as a character string, or null if the package is not in the list.
     */
    private String loadSignature(Context context) {
        List<PackageInfo> apps = context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
        Iterator iter = apps.iterator();
        while (iter.hasNext()) {
            PackageInfo packageInfo = (PackageInfo) iter.next();
            if (packageInfo.packageName.equals(context.getPackageName())) {
                return packageInfo.signatures[0].toCharsString();
            }
        }
        return null;
    }

    public void init(Context context) {

        // Stops the collection from running more than once for the singleton.
        if (initialized) {
            return;
        }

        // The uuid is stored in SharedPreferences under SMS_UUID, so it stays the same across
        // launches; the empty-string default makes get return a String.
        Object id = SpUtils.get(context, "SMS_UUID", "");
        String sId = id ==null ? null:id.toString();
        if (TextUtils.isEmpty(sId)) {
            uuid = UUID.randomUUID().toString();
            SpUtils.put(context, "SMS_UUID", uuid);
        } else {
            uuid = sId;
        }



        ApplicationInfo ai = getAppInfo(context);
        if (null != ai) {
            appName = context.getPackageManager().getApplicationLabel(ai).toString();
        }
        loadVersionInfo(context);
        loadMetaData(context);

        // Only the MD5 hash of the signature is kept; when no signature is found the field stays
        // null and toJson leaves it out.
        String unencrypted = loadSignature(context);
        if (!TextUtils.isEmpty(unencrypted)) {
            signature = Hasher.md5(unencrypted);
        }

        this.packageName = context.getPackageName();
        sdkVersion = Build.VERSION.RELEASE + "," + Build.VERSION.SDK_INT;
        model = Build.MODEL;
        // The baseband value is requested with the fallback "baseband".
        this.baseband = SystemPropertyUtil.get(context, "gsm.version.baseband", "baseband");
        device = Build.DEVICE;
        try {
            // Failures reading the Android ID are ignored, and a null or empty result becomes ""
            // so toJson leaves the field out.
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {

        }
        if (TextUtils.isEmpty(androidId)) {
            androidId = "";
        }

        DisplayMetrics dm=context.getResources().getDisplayMetrics();
        if (null != dm) {
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }


        // Set only after every step has run, so an exception partway through leaves init to run
        // again on the next call.
        initialized = true;
    }

    /**
     * Only non-empty strings are written, so an absent value leaves out its key instead of sending
     * null. width, height and versionCode are always written, as 0 if they were never loaded. A
     * JSONException stops adding fields and returns what was added so far.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(appName)) {
                jsonObject.put("appname", appName);
            }
            if (!TextUtils.isEmpty(packageName)) {
                jsonObject.put("pkgname", packageName);
            }
            if (!TextUtils.isEmpty(appKey)) {
                jsonObject.put("appkey", appKey);
            }
            if (!TextUtils.isEmpty(signature)) {
                jsonObject.put("signature", signature);
            }
            if (!TextUtils.isEmpty(sdkVersion)) {
                jsonObject.put("sdkversion", sdkVersion);
            }
            if (!TextUtils.isEmpty(model)) {
                jsonObject.put("model", model);
            }
            if (!TextUtils.isEmpty(baseband)) {
                jsonObject.put("baseband", baseband);
            }
            if (!TextUtils.isEmpty(device)) {
                jsonObject.put("device", device);
            }
            if (!TextUtils.isEmpty(channel)) {
                jsonObject.put("channel", channel);
            }
            if (!TextUtils.isEmpty(androidId)) {
                jsonObject.put("android_id", androidId);
            }

            if (!TextUtils.isEmpty(netType)) {
                jsonObject.put("netType", netType);
            }

            if (!TextUtils.isEmpty(versionName)) {
                jsonObject.put("versionName", versionName);
            }

            if (!TextUtils.isEmpty(uuid)) {
                jsonObject.put("uuid", uuid);
            }

            jsonObject.put("width", screenWidth);
            jsonObject.put("height", screenHeight);
            jsonObject.put("versionCode", versionCode);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return jsonObject;
    }

}
