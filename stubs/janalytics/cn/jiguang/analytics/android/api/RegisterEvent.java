/* Stand-in for JAnalytics (cn.jiguang.analytics.android.api.RegisterEvent), not served by any
 * registry: a registration event (method, success). */
package cn.jiguang.analytics.android.api;

public class RegisterEvent extends Event {
    public RegisterEvent(String registerMethod, boolean registerSuccess) {
        extra.put("register_method", registerMethod);
        extra.put("register_success", String.valueOf(registerSuccess));
    }

    @Override
    public String getType() {
        return "register";
    }
}
