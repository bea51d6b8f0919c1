/*
 * Stand-in for the app's own backend (see Server): sign-in, sign-out, user info and the password
 * and IM token checks. Answers with the envelopes the app's beans read: {flag, msg, data} on the
 * port/ paths, {state, info, data} for port/ucenter/get_user_info, {status, message, data} on v2/.
 */
package ixneren.backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class AccountApi {

    private AccountApi() {
    }

    static void register(Server server) {
        Store store = server.store();

        // IxnerenApi.login: loginname (phone, name or e-mail) and password, plus device fields.
        server.route("port/passport/login", req -> {
            Store.User user = store.userByLoginName(req.param("loginname").trim());
            if (user == null) {
                return flag(0, "该账号未注册", null);
            }
            if (!user.password.equals(req.param("password"))) {
                return flag(0, "用户名或密码错误", null);
            }
            Store.Session session = store.signIn(user, req.param("device_code"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("user", loginUser(user));
            data.put("token", session.token);
            data.put("sess_id", session.sessId);
            return flag(1, "登录成功", data);
        });

        // IxnerenApi.logout: ends the sessions of the device (device_code, software_code).
        server.route("port/passport/logout", req -> {
            String device = req.param("device_code");
            if (device.isEmpty()) {
                return flag(0, "缺少设备信息", null);
            }
            store.signOutDevice(device);
            return flag(1, "退出成功", null);
        });

        // IxnerenApi.getUserInfo -> UserInfo {flag, data{discount_num, unread_message_count, user}}.
        server.route("port/ucenter/get_user_info2", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            if (user == null) {
                return flag(0, "用户不存在", null);
            }
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("uid", String.valueOf(user.uid));
            u.put("uname", user.uname);
            u.put("headimg", user.headimg);
            u.put("email", user.email);
            u.put("phone", user.phone);
            u.put("rank", user.rank);
            u.put("password", Store.passwordDigest(user.password));
            u.put("day_number", user.day_number);
            u.put("study_time", String.valueOf(user.study_time));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("discount_num", String.valueOf(user.discount_num));
            data.put("unread_message_count", user.unread_message_count);
            data.put("user", u);
            return flag(1, "", data);
        });

        // IxnerenApi.getUserInfoNew -> UserInfoBean {state, info, data{...}}.
        server.route("port/ucenter/get_user_info", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            Map<String, Object> body = new LinkedHashMap<>();
            if (user == null) {
                body.put("state", 0);
                body.put("info", "用户不存在");
                body.put("data", null);
                return body;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("uid", String.valueOf(user.uid));
            data.put("uname", user.uname);
            data.put("headimg", user.headimg);
            data.put("email", user.email);
            data.put("phone", user.phone);
            data.put("profession", user.profession);
            data.put("weixin_openid", user.weixin_openid);
            data.put("weixin_unionid", user.weixin_unionid);
            data.put("weixin_authlogin_id", user.weixin_authlogin_id);
            data.put("intention_college", user.intention_college);
            data.put("professional", user.professional);
            body.put("state", 1);
            body.put("info", "");
            body.put("data", data);
            return body;
        });

        // IxnerenApi.checkPWD: password is the digest handed out at login; flag 2 when it no
        // longer matches the account's current password.
        server.route("port/ucenter/check_change_pwd", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            if (user == null) {
                return flag(0, "用户不存在", null);
            }
            boolean same = Store.passwordDigest(user.password).equals(req.param("password"));
            return same ? flag(1, "密码未修改", null) : flag(2, "密码已修改，请重新登录", null);
        });

        // IxnerenApi.getRongYunToken: the IM token of uid.
        server.route("v2/rong_cloud/token", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            Map<String, Object> body = new LinkedHashMap<>();
            if (user == null) {
                body.put("status", false);
                body.put("message", "用户不存在");
                body.put("data", null);
                return body;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", store.imToken(user.uid));
            body.put("status", true);
            body.put("message", "");
            body.put("data", data);
            return body;
        });
    }

    /** The user record of a login answer, as read into the app's User bean. */
    private static Map<String, Object> loginUser(Store.User user) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("uid", user.uid);
        u.put("uname", user.uname);
        u.put("phone", user.phone);
        u.put("email", user.email);
        u.put("headimg", user.headimg);
        u.put("day_number", user.day_number);
        u.put("rank", user.rank);
        u.put("study_time", user.study_time);
        u.put("password", Store.passwordDigest(user.password));
        u.put("professional", user.professional);
        u.put("profession", user.profession);
        u.put("intention_college", user.intention_college);
        return u;
    }

    static Map<String, Object> flag(int flag, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("flag", flag);
        body.put("msg", msg);
        if (data != null) {
            body.put("data", data);
        }
        return body;
    }
}
