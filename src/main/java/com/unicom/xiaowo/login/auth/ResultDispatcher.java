/*
 * Process-wide singleton that holds one ResultListener and forwards success and failure results to
 * the main thread by posting runnables to a main-looper Handler, so worker threads can report
 * directly. The request tasks read getListener to skip callbacks once the listener has been
 * cleared. resetState puts the session and the three SdkConfig states back to 0.
 */
package com.unicom.xiaowo.login.auth;

import android.os.Handler;
import android.os.Looper;

import com.unicom.xiaowo.login.ResultListener;
import com.unicom.xiaowo.login.util.SdkConfig;

/**
 * sdk回调管理类
 */
public class ResultDispatcher {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ResultDispatcher instance;
    private Handler handler = new Handler(Looper.getMainLooper());
    ResultListener listener = null;

    public static ResultDispatcher getInstance() {
        if (instance == null) {
            synchronized (ResultDispatcher.class) {
                if (instance == null) {
                    instance = new ResultDispatcher();
                }
            }
        }
        return instance;
    }

    private ResultDispatcher() {
    }

    // 清除回调监听
    static ResultListener clearListener(ResultDispatcher dispatcher) {
        dispatcher.listener = null;
        return null;
    }

    // 重置会话及配置状态
    static void resetState() {
        SessionManager.getInstance().reset();
        SdkConfig.setPrecheckState(0);
        SdkConfig.setLoginState(0);
        SdkConfig.setAuthState(0);
    }

    public final void setListener(ResultListener l) {
        listener = l;
    }

    /**
     * An error is a failure with empty data.
     */
    public final void postError(String msg) {
        postFailure(msg, "");
    }

    /**
     * 操作成功时调用 切换到主线程中回调
     *
     * @param msg  消息标记
     * @param data 返回的数据
     */
    public final void postSuccess(String msg, String data) {
        handler.post(new SuccessRunnable(this, msg, data));
    }

    /**
     * 操作失败时调用 切换到主线程中回调
     *
     * @param msg  消息标记
     * @param data 返回的数据
     */
    public final void postFailure(String msg, String data) {
        handler.post(new FailureRunnable(this, msg, data));
    }

    public final ResultListener getListener() {
        return listener;
    }
}
