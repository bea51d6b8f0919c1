package com.ixneren.dxkt.modules.login.domain;

/**
 * Posted on the RxBus when the user signs in (true) or signs out (false); screens that show
 * account-dependent content reload on it.
 */
public class LoginStateEvent {

    private final boolean login;

    public LoginStateEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
