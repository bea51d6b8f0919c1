/*
 * Wraps android.util.Log so that each level prints only when the SDK's log switch is on and the
 * message is non-empty, tagging each line with the caller's class, method and line number.
 */
package com.bokecc.sskt.base.common.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {

    private LogUtil() {
        // Throwing stops any instance from being created, even through reflection.
        throw new UnsupportedOperationException();
    }

    /**
     * 是否输出日志
     *
     * @param msg 输出内容
     * @return 是否输出日志
     */
    private static boolean isLogOut(String msg) {
        // Requires CCInteractSDK.init to have run first, since getInstance returns null before
        // that.
        return CCInteractSDK.getInstance().isLogOut() && !TextUtils.isEmpty(msg);
    }

    /**
     * 生成日志标签：文件：函数（行数）
     *
     * @param tag 标签
     * @return 日志标签
     */
    @SuppressLint("DefaultLocale")
    private static String generateTag(String tag) {
        // Frame 0 is generateTag and frame 1 is the e, i, d or w wrapper, so frame 2 is their
        // caller. A call from any other depth would name the wrong frame.
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String className = caller.getClassName();
        String callerClazzName = className.substring(className.lastIndexOf(".") + 1);
        String methodName = caller.getMethodName();
        tag = (TextUtils.isEmpty(tag) ? "" : (tag + ":")) + String.format("%s.%s(L:%d)", callerClazzName, methodName,
                caller.getLineNumber());
        return tag;
    }

    public static void e(String tag, String msg) {
        if (isLogOut(msg)) {
            Log.e(generateTag(tag), msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isLogOut(msg)) {
            Log.i(generateTag(tag), msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isLogOut(msg)) {
            Log.d(generateTag(tag), msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isLogOut(msg)) {
            Log.w(generateTag(tag), msg);
        }
    }
}
