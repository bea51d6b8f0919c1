/*
 * When run, reads the dispatcher's listener into a local, calls ResultDispatcher.clearListener and
 * resetState, and then hands the listener a JSON text whose resultCode is 1.
 */
package com.unicom.xiaowo.login.auth;

import com.unicom.xiaowo.login.ResultListener;

import org.json.JSONObject;

/** Delivers a failure to the listener once (on the main thread) and resets the session. */
final class FailureRunnable implements Runnable {
    private final ResultDispatcher dispatcher;
    private final String msg;
    private final String data;

    FailureRunnable(ResultDispatcher dispatcher, String msg, String data) {
        this.dispatcher = dispatcher;
        this.msg = msg;
        this.data = data;
    }

    @Override
    public void run() {
        ResultListener listener = dispatcher.getListener();
        // With no listener the runnable does nothing at all, so resetState is not called either.
        if (listener == null) return;
        ResultDispatcher.clearListener(dispatcher);
        ResultDispatcher.resetState();
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", 1);
            result.put("resultMsg", msg == null ? "" : msg);
            result.put("resultData", data == null ? "" : data);
        } catch (Exception ignored) {
        }
        listener.onResult(result.toString());
    }
}
