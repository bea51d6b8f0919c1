// Stand-in for the login session engine of the China Unicom sign-in SDK
// (com.unicom.xiaowo.login.auth.SessionManager), whose operator gateway is not reachable here.
// Continuing a login always ends in failure through the ResultDispatcher.
package com.unicom.xiaowo.login.auth;

import android.content.Context;

final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    static SessionManager getInstance() {
        return INSTANCE;
    }

    void reset() {
    }

    void continueLogin(Context context, String accessCode, String mobile) {
        ResultDispatcher.getInstance().postFailure("operator login unavailable", "");
    }
}
