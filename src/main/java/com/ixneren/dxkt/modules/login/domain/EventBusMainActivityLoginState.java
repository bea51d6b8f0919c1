package com.ixneren.dxkt.modules.login.domain;

/**
 * EventBus message sent after a sign-in or registration finishes ("500" = signed in), with the
 * login state it leaves behind.
 */
public class EventBusMainActivityLoginState {

    private final String msg;
    private final boolean login;

    public EventBusMainActivityLoginState(String msg, boolean login) {
        this.msg = msg;
        this.login = login;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isLogin() {
        return login;
    }
}
