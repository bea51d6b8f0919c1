/*
 * Collects app and device facts by querying Android system services through short static calls,
 * most of which catch failures and return a fallback such as "", null, 0, -1, false or a default
 * from the caller. All telephony lookups share one private helper. Newer or hidden telephony and
 * subscription APIs are reached by reflection, so the class also loads and runs on older Android
 * versions. getSubscriptionId and getSlotIndex work as a pair: the id from the first is the input
 * of the second. No state is kept between calls.
 */
package cn.jiguang.verifysdk.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * App and device facts the verification needs: signature, process, SIM and operator, network
 * type and state.
 */
public final class AppSigner {
    private AppSigner() {
    }

    /** MD5 of the app's first signing certificate, "" when unknown. */
    @SuppressLint("PackageManagerGetSignatures")
    public static String getAppSign(Context context) {
        try {
            // GET_SIGNATURES fills the signatures array, and only its first entry is hashed; an
            // empty array or any failure gives "".
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] sigs = pi.signatures;
            if (sigs == null || sigs.length == 0) return "";
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            byte[] d = md.digest(sigs[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            // Masking with 0xff and "%02x" gives two lowercase hex digits per byte, for example
            // byte -1 becomes "ff", so the 16-byte digest yields 32 characters.
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Throwable t) {
            return "";
        }
    }

    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns null when the service or its process list is missing; otherwise the loop looks
        // for the entry whose pid matches this process, and returns null if none does.
        if (am == null || am.getRunningAppProcesses() == null) return null;
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) return info.processName;
        }
        return null;
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** "CM" (China Mobile), "CU" (China Unicom), "CT" (China Telecom) from the SIM operator, else null. */
    public static String getNetOperator(Context context) {
        try {
            // getSimOperator gives the MCC+MNC string. A code that is not in the table, including
            // an empty one, falls to default and gives null, as does a failed telephony lookup.
            String op = telephony(context).getSimOperator();
            if (op == null) return null;
            switch (op) {
                case "46000":
                case "46002":
                case "46004":
                case "46007":
                case "46008":
                    return "CM";
                case "46001":
                case "46006":
                case "46009":
                    return "CU";
                case "46003":
                case "46005":
                case "46011":
                    return "CT";
                default:
                    return null;
            }
        } catch (Throwable t) {
            return null;
        }
    }

    /** SIM operator code (MCC+MNC), or defaultValue. */
    public static String getSimIdentifier(Context context, String defaultValue) {
        try {
            String op = telephony(context).getSimOperator();
            // An empty operator string counts as missing, so defaultValue is returned for it too.
            return op == null || op.isEmpty() ? defaultValue : op;
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    public static boolean hasSimCard(Context context) {
        try {
            // Only SIM_STATE_READY counts; an absent, locked or unknown SIM answers false.
            return telephony(context).getSimState() == TelephonyManager.SIM_STATE_READY;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean isAirplaneModeOn(Context context) {
        // Unlike the telephony calls this has no try, so a failure reaching the settings provider
        // propagates. When the setting is unset, the default 0 reads as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * Whether mobile data is switched on. When the state cannot be read, answers
     * defaultWhenUnknown.
     */
    public static boolean isMobileDataEnabled(Context context, boolean defaultWhenUnknown) {
        try {
            TelephonyManager tm = telephony(context);
            // API 26 and above use the public isDataEnabled. Older versions call the hidden
            // getDataEnabled by reflection; a missing method, denied access or null result ends in
            // the catch and answers defaultWhenUnknown.
            if (Build.VERSION.SDK_INT >= 26) {
                return tm.isDataEnabled();
            }
            Method m = TelephonyManager.class.getMethod("getDataEnabled");
            return (Boolean) m.invoke(tm);
        } catch (Throwable t) {
            return defaultWhenUnknown;
        }
    }

    public static boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Needs the active network to be connected and of Wi-Fi type, so a Wi-Fi link that is
            // not the active network answers false.
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean isNetworkReachable(Context context) {
        // Delegates to NetworkUtil, so any connected active network counts, not only a cellular
        // one.
        return NetworkUtil.isConnected(context);
    }

    /** Cellular generation of the data network: 2, 3, 4 (5 counts as 4), or 0 when unknown. */
    @SuppressLint("MissingPermission")
    public static int getNetworkType(Context context) {
        int type;
        try {
            // A failed telephony lookup answers 0 before the mapping below runs.
            type = telephony(context).getNetworkType();
        } catch (Throwable t) {
            return 0;
        }
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // The literal 20 is used for NR; for example, both LTE and NR map to 4.
            case 20: // NR
                return 4;
            // Any other value, including NETWORK_TYPE_UNKNOWN, maps to 0.
            default:
                return 0;
        }
    }

    /** Subscription id of the default data SIM; null below Android 5.1 or when unknown. */
    public static Integer getSubscriptionId(Context context, boolean voice) {
        // API 22 is Android 5.1. voice true reads the default voice subscription and false reads
        // the default data subscription, both by reflection.
        if (Build.VERSION.SDK_INT < 22) return null;
        try {
            Method m = SubscriptionManager.class.getMethod(voice ? "getDefaultVoiceSubscriptionId" : "getDefaultDataSubscriptionId");
            // Returns whatever id the platform reports, which can be an invalid id rather than
            // null; a missing method or failed call gives null.
            return (Integer) m.invoke(null);
        } catch (Throwable t) {
            return null;
        }
    }

    /** SIM slot of the subscription, or -1. */
    public static int getSlotIndex(Context context, Integer subId) {
        // A null subId or an API below 22 returns -1 without reflection; if getSlotIndex does not
        // exist on the running version, the exception is caught and -1 is returned.
        if (subId == null || Build.VERSION.SDK_INT < 22) return -1;
        try {
            Method m = SubscriptionManager.class.getMethod("getSlotIndex", int.class);
            return (Integer) m.invoke(null, subId);
        } catch (Throwable t) {
            return -1;
        }
    }

    /** Whether the SIM id is read from the telephony provider (Android 5.1+) before the slot. */
    public static boolean isProviderFirst() {
        // A pure version check; it does not depend on any device state.
        return Build.VERSION.SDK_INT >= 22;
    }
}
