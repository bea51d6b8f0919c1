package cn.jiguang.verifysdk.callback;

/** Options of one loginAuth call: timeout (ms), whether the page closes itself, page event listener. */
public class LoginParams {
    private final int timeout;
    private final boolean active;
    private final AuthCallback eventValue;

    public LoginParams(int timeout, boolean active, AuthCallback eventValue) {
        this.timeout = timeout;
        this.active = active;
        this.eventValue = eventValue;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isActive() {
        return active;
    }

    /** The authorization page event listener, or null. */
    public AuthCallback getEventValue() {
        return eventValue;
    }
}
