/*
 * Holds the SDK's single instance. init builds it once: it stores the context weakly and keeps the
 * log flag, then initialises ApplicationData and then the HTTP helper. Later init calls leave the
 * first settings in place and only print a RepeatInitException. getInstance returns null until
 * init has run, and LogUtil reads isLogOut through it.
 */
package com.bokecc.sskt.base.common.util;

import android.content.Context;

import com.bokecc.common.application.ApplicationData;
import com.bokecc.sskt.base.BuildConstants;
import com.bokecc.sskt.base.common.exception.RepeatInitException;
import com.bokecc.sskt.base.common.network.OkhttpNet.OKHttpUtil;

import java.lang.ref.WeakReference;

/**
 * 互动SDK入口类。包括初始化、日志开关、及资源回收。
 */
public class CCInteractSDK {
    private static CCInteractSDK instance; //外部调用必须通过getInstance，单例模式
    private WeakReference<Context> mReference; //弱引用
    private boolean isLogOut; //日志开关

    /**
     * @param context   上下文
     * @param isLogOut  是否输出日志
     * @param isNetTest 是否进行网络监测
     */
    private CCInteractSDK(Context context, boolean isLogOut, boolean isNetTest) {
        // Weak, so the context can be garbage-collected and getContext can then return null.
        mReference = new WeakReference<Context>(context);
        this.isLogOut = isLogOut;
        ApplicationData.getInstance().init(context, BuildConstants.SDK_TAG, isNetTest);
        OKHttpUtil.init();
    }

    /**
     * 初始化（包含是否输出日志）
     *
     * @param context  上下文
     * @param isLogOut 是否输出日志
     */
    public static void init(Context context, boolean isLogOut) {
        init(context, isLogOut, true);
    }

    /**
     * 初始化（包含是否输出日志和是否进行网络进行监测）
     *
     * @param context   上下文
     * @param isLogOut  是否输出日志
     * @param isNetTest 是否进行网络监测
     */
    public static void init(Context context, boolean isLogOut, boolean isNetTest) {
        // Double-checked: the outer test skips the lock once the instance exists, and the inner
        // one stops two racing threads from both constructing it.
        if (null == instance) {
            synchronized (CCInteractSDK.class) {
                if (null == instance) {
                    instance = new CCInteractSDK(context, isLogOut, isNetTest);
                } else {
                    try {
                        // Thrown and caught at once, so the caller sees only a printed stack trace
                        // and never an exception.
                        throw new RepeatInitException("多次调用init()进行初始化操作");
                    } catch (RepeatInitException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            try {
                throw new RepeatInitException("多次调用init()进行初始化操作");
            } catch (RepeatInitException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取CCInteractSDK实例
     *
     * @return CCInteractSDK实例，未初始化时为null
     */
    public static CCInteractSDK getInstance() {
        return instance;
    }

    /**
     * 获取CCInteractSDK上下文
     *
     * @return CCInteractSDK实例上下文
     */
    public Context getContext() {
        if (null == mReference) {
            return null;
        }
        return mReference.get();
    }

    /**
     * 日志是否可以输出
     *
     * @return 是否输出SDK日志
     */
    public boolean isLogOut() {
        return isLogOut;
    }

    /**
     * SDK使用完毕后，应调用此方法进行资源清理
     */
    public void onTerminate() {
        // The static instance is not cleared here, so a later init still counts as a repeat.
        ApplicationData.getInstance().onTerminate();
    }
}
