package com.ixneren.dxkt.modules.im;

import android.text.TextUtils;
import android.util.Log;

import com.ixneren.dxkt.common.utils.EncryptUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.personal.domain.User;

import java.util.HashMap;

import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.RongIMClient;

/**
 * RongCloud IM session of the signed-in user: fetches the user's IM token from the app's server,
 * keeps it in SharedPreferenceUtil, connects RongIMClient with it, and joins/leaves the chat rooms
 * of live classes.
 */
public class IMManager {

    private static final String TAG = "IMManager";

    private static volatile IMManager sInstance;

    public static IMManager getInstance() {
        if (sInstance == null) {
            synchronized (IMManager.class) {
                if (sInstance == null) {
                    sInstance = new IMManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Called after each sign-in: asks the server for the signed-in user's IM token, stores it and
     * connects with it. Returns the token stored before this call ("" when none); with no signed-in
     * user nothing is asked.
     */
    public String getRongYunToken() {
        String stored = SharedPreferenceUtil.getInstance().getRongYunToken();
        User user = SharedPreferenceUtil.getInstance().getUser();
        if (user == null || user.getUid() <= 0) {
            return stored;
        }
        HashMap<String, String> params = new HashMap<>();
        String time = String.valueOf(System.currentTimeMillis());
        params.put("uid", String.valueOf(user.getUid()));
        params.put("hash", EncryptUtils.generateSign(params, time, "YOUR_SIGN_KEY"));
        params.put("time", time);
        RetrofitSingleton.getInstance().getsApiService()
                .getRongYunToken(params)
                .subscribeOn(Schedulers.io())
                .subscribe(bean -> {
                    if (bean != null && bean.getData() != null
                            && !TextUtils.isEmpty(bean.getData().getToken())) {
                        String token = bean.getData().getToken();
                        SharedPreferenceUtil.getInstance().setRongYunToken(token);
                        connect(token);
                    }
                }, throwable -> Log.e(TAG, "IM token request failed", throwable));
        return stored;
    }

    private void connect(String token) {
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                // The stored token is no longer valid; the next sign-in fetches a new one.
                SharedPreferenceUtil.getInstance().setRongYunToken(null);
            }

            @Override
            public void onSuccess(String userId) {
                Log.d(TAG, "IM connected as " + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "IM connect failed: " + errorCode);
            }
        });
    }

    /** Joins a live chat room; its earlier messages are loaded by the caller from the app server. */
    public void joinChatRoom(String chatRoomId) {
        if (TextUtils.isEmpty(chatRoomId)) {
            return;
        }
        RongIMClient.getInstance().joinChatRoom(chatRoomId, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "joined chat room " + chatRoomId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "join chat room " + chatRoomId + " failed: " + errorCode);
            }
        });
    }

    public void quitChatRoom(String chatRoomId) {
        if (TextUtils.isEmpty(chatRoomId)) {
            return;
        }
        RongIMClient.getInstance().quitChatRoom(chatRoomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "left chat room " + chatRoomId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "quit chat room " + chatRoomId + " failed: " + errorCode);
            }
        });
    }
}
