/*
 * Produces a string that identifies the active SIM, or a default supplied by the caller. On API 22
 * and above it tries three sources: the icc_id from the telephony siminfo provider for the current
 * subscription, the subscriber id read through reflection, and the SIM slot index.
 * AppSigner.isProviderFirst() chooses the order; below API 22 only the subscriber id is tried.
 * Each source signals failure by returning the default, and that is how the chains decide to move
 * on to the next source.
 */
package cn.jiguang.verifysdk.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class PreferenceUtils {
    /**
     * Uses "-1" as the default, so callers get "-1" when no source yields a value.
     */
    public static String getIdentifier(Context context) {
        return getIdentifierOrDefault(context, "-1");
    }

    public static String getIdentifierOrDefault(Context context, String defaultValue) {
        String identifier;
        if (Build.VERSION.SDK_INT >= 22) {
            identifier = getSimId(context, defaultValue);
        } else {
            identifier = getSimIdLegacy(context, defaultValue);

        }
        Logger2.info("SimInfoFetcher", "[getIdentifier] identifier = " + identifier);
        // An empty result from any source is also turned into the default.
        if (TextUtils.isEmpty(identifier)) {
            return defaultValue;
        }
        return identifier;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    public static String getActiveSimIdApi22(Context context, String defaultValue) {
        String iccid = null;
        Integer subId = AppSigner.getSubscriptionId(context, false);
        Cursor cursor = null;
        try {
            if (subId == null) {
                return defaultValue;
            }
            // A null or -1 subscription id returns the default before the provider is queried.
            if (INVALID_SUBSCRIPTION_ID == subId) {
                return defaultValue;
            }
            Uri siminfoContentUri = Uri.parse("content://telephony/siminfo");
            cursor = context.getContentResolver().query(siminfoContentUri, new String[]{"icc_id"},  // 要查询的列名
                    "sim_id=?",  // WHERE子句
                    new String[]{String.valueOf(subId)},  // WHERE参数
                    null);  // 排序
            if (cursor != null) {
                // If several rows match, each one overwrites iccid, so the last row's icc_id is
                // returned.
                while (cursor.moveToNext()) {
                    iccid = cursor.getString(cursor.getColumnIndex("icc_id"));
                    Logger2.info("SimInfoFetcher", "[getActiveSimIDAPI22] iccid = " + iccid + " slot id = " + subId);
                }
            }
        } catch (Throwable t) {
            // Any throwable from the lookup or query is only logged and leaves iccid null, which
            // becomes the default below.
            Logger2.warn("SimInfoFetcher", "getActiveSimIDAPI22 . warn . " + t.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (TextUtils.isEmpty(iccid)) {
            return defaultValue;
        }
        return iccid;
    }

    private static final int INVALID_SUBSCRIPTION_ID = -1;

    public static String getActiveSimIdUnderApi22(Context context, String defaultValue) {
        String subscriberId = null;
        try {
            TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSubscriberId is called through reflection, so a missing method and an exception
            // thrown by the call both end in the catch and yield the default.
            subscriberId = (String) TelephonyManager.class.getMethod("getSubscriberId").invoke(tManager);
            Logger2.info("SimInfoFetcher", "[getActiveSimIDUnderAPI22] getSubscriberId ->" + subscriberId);
        } catch (Throwable t) {
            Logger2.warn("SimInfoFetcher", "getActiveSimIDUnderAPI22 . warn . " + t.getMessage());
        }
        if (TextUtils.isEmpty(subscriberId)) {
            return defaultValue;
        }
        return subscriberId;
    }

    private static String getSimId(Context context, String defaultValue) {
        if (!AppSigner.isProviderFirst()) {
            return getSimIdSlotFirst(context, defaultValue);
        }
        return getSimIdQueryFirst(context, defaultValue);
    }

    private static String getSimIdQueryFirst(Context context, String defaultValue) {
        String simNumberFromSubsciber = getSimIdFromProvider(context, defaultValue);
        // Failure is detected by equality with defaultValue, so a source whose real value equals
        // the default counts as failed and the next source is tried.
        if (simNumberFromSubsciber != null && !simNumberFromSubsciber.equals(defaultValue)) {
            return simNumberFromSubsciber;
        }
        String iccid = getActiveSimIdUnderApi22(context, defaultValue);
        if (iccid != null && !iccid.equals(defaultValue)) {
            return iccid;
        }

        // Last source in the provider-first order; its result, default included, is returned as it
        // is.
        return getSimIdFromSlot(context, defaultValue);
    }

    private static String getSimIdSlotFirst(Context context, String defaultValue) {
        // Slot-first order: slot index, then provider icc_id, then subscriber id.
        String simNumberFromSlot = getSimIdFromSlot(context, defaultValue);
        if (simNumberFromSlot != null && !simNumberFromSlot.equals(defaultValue)) {
            return simNumberFromSlot;
        }
        String simNumberFromSubsciber = getSimIdFromProvider(context, defaultValue);
        if (simNumberFromSubsciber != null && !simNumberFromSubsciber.equals(defaultValue)) {
            return simNumberFromSubsciber;
        }
        return getActiveSimIdUnderApi22(context, defaultValue);
    }

    /**
     * 获取sim卡id
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private static String getSimIdFromProvider(Context context, String defaultValue) {
        return getActiveSimIdApi22(context, defaultValue);
    }


    private static String getSimIdFromSlot(Context context, String defaultValue) {
        Integer subId = AppSigner.getSubscriptionId(context, false);
        int slotId = AppSigner.getSlotIndex(context, subId);
        // A valid slot is returned as its decimal text, e.g. slot 0 gives "0"; any negative index
        // gives the default.
        if (slotId >= 0) {
            return String.valueOf(slotId);
        }
        return defaultValue;
    }

    private static String getSimIdLegacy(Context context, String defaultValue) {
        return getActiveSimIdUnderApi22(context, defaultValue);
    }
}
