/* Stand-in for JAnalytics (cn.jiguang.analytics.android.api.LoginEvent), not served by any
 * registry: a login event (method, success). */
package cn.jiguang.analytics.android.api;

public class LoginEvent extends Event {
    public LoginEvent(String loginMethod, boolean loginSuccess) {
        extra.put("login_method", loginMethod);
        extra.put("login_success", String.valueOf(loginSuccess));
    }

    @Override
    public String getType() {
        return "login";
    }
}
