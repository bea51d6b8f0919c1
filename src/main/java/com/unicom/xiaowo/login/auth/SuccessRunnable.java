/*
 * Same flow as the failure path but with resultCode 0. The listener is read into a local before
 * clearListener runs, so it can still be called afterwards.
 */
package com.unicom.xiaowo.login.auth;

import com.unicom.xiaowo.login.ResultListener;

import org.json.JSONObject;

/** Delivers a success to the listener once (on the main thread) and resets the session. */
final class SuccessRunnable implements Runnable {
    private final ResultDispatcher dispatcher;
    private final String msg;
    private final String data;

    SuccessRunnable(ResultDispatcher dispatcher, String msg, String data) {
        this.dispatcher = dispatcher;
        this.msg = msg;
        this.data = data;
    }

    @Override
    public void run() {
        ResultListener listener = dispatcher.getListener();
        if (listener == null) return;
        ResultDispatcher.clearListener(dispatcher);
        ResultDispatcher.resetState();
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", 0);
            // A null msg or data becomes an empty string, since putting null into a JSONObject
            // drops the key. For example, a null data gives
            // {"resultCode":0,"resultMsg":"ok","resultData":""}.
            result.put("resultMsg", msg == null ? "" : msg);
            result.put("resultData", data == null ? "" : data);
        } catch (Exception ignored) {
        }
        listener.onResult(result.toString());
    }
}
