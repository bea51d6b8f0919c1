package com.ixneren.dxkt.modules.login.domain;

/**
 * EventBus message sent by the quick-login screens: "500" after a successful sign-in, "400"
 * when the user leaves without signing in.
 */
public class EventBusInstantLoginState {

    private final String msg;

    public EventBusInstantLoginState(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
