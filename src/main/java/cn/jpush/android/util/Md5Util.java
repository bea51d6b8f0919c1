/*
 * Small helpers over MessageDigest and PackageManager: an MD5 hex digest of a UTF-8 string,
 * lookups in the app's own package for a provider or a requested permission, and a check for
 * another package. Each method catches its own failures and answers with an empty string, null or
 * false rather than throwing.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Hashing and package queries of the JPush SDK. */
public final class Md5Util {
    private Md5Util() {
    }

    /** Lower-case hex MD5 of text; "" on failure. */
    public static String md5(String text) {
        if (text == null) return "";
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // Masking with 0xff turns the signed byte into 0..255 and %02x pads it to two digits,
            // so byte 0x0a appends "0a" and the 16-byte digest gives 32 characters.
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The app's FileProvider (a provider whose class name ends in FileProvider), or null. */
    public static ProviderInfo getFileProviderInfo(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
            if (pi.providers == null) return null;
            for (ProviderInfo p : pi.providers) {
                // The first provider in the order PackageManager lists them whose class name ends
                // in FileProvider is returned; a subclass named such as MyFileProvider also
                // matches.
                if (p.name != null && p.name.endsWith("FileProvider")) return p;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || packageName == null) return false;
        try {
            // Flags 0 fetch only basic info; reaching the next line means the package is known.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the app declares permission in its manifest. */
    public static boolean hasPermission(Context context, String permission) {
        if (context == null) return false;
        try {
            // Only the manifest's requested permissions are checked, not whether a runtime
            // permission was granted.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (pi.requestedPermissions == null) return false;
            for (String p : pi.requestedPermissions) {
                if (p.equals(permission)) return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
