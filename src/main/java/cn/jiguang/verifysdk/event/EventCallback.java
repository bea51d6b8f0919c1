package cn.jiguang.verifysdk.event;

import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.VerifyListener;

/**
 * Wraps a listener of the public API so the internals can answer it with whatever they know:
 * (code, message), (code, message, detail) or (code, message, detail, operator).
 */
public class EventCallback<T> {
    public enum EventType {
        VERIFYLISTENER, PRELOGINLISTENER, AUTHPAGEEVENTLISTENER
    }

    private final T value;
    private final EventType type;

    public EventCallback(T value, EventType type) {
        this.value = value;
        this.type = type;
    }

    /** The wrapped listener (may be null). */
    public T get() {
        return value;
    }

    public void onResult(int code, String msg) {
        onResult(code, msg, null, null);
    }

    public void onResult(int code, String msg, String detail) {
        onResult(code, msg, detail, detail);
    }

    /** operator: the carrier the result came through, when known. */
    public void onResult(int code, String msg, String detail, String operator) {
        if (value == null) return;
        if (type == EventType.VERIFYLISTENER && value instanceof VerifyListener) {
            ((VerifyListener) value).onResult(code, msg, operator);
        } else if (type == EventType.PRELOGINLISTENER && value instanceof PreLoginListener) {
            ((PreLoginListener) value).onResult(code, msg);
        }
    }
}
