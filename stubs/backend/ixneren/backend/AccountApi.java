/*
 * Stand-in for the app's own backend (see Server): sign-in, sign-out, user info and the password
 * and IM token checks. Answers with the envelopes the app's beans read: {flag, msg, data} on the
 * port/ paths, {state, info, data} for port/ucenter/get_user_info, {status, message, data} on v2/.
 * Also registration, SMS codes (sent codes are kept in Store, see Store.lastCode), code login,
 * password reset, third-party logins and bindings (seeded from account.json; bound to the user's
 * account, to the account a first third-party login made, or linked to an existing account), the
 * study project and profession grids (account.json) and the PC login QR code. Calls that name no
 * uid find the user by the "token" header the app adds for a signed-in user.
 */
package ixneren.backend;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountApi {

    private AccountApi() {
    }

    /**
     * account.json: third-party bindings by uid (platform name -> open id), the study projects of
     * the 4-column grid (ChooseProjectBean) and the professions of the 2-column grid
     * (ProfessionalBean.Data).
     */
    private static final class Data {
        Map<String, Map<String, String>> bindings = new LinkedHashMap<>();
        List<Map<String, Object>> projects = new ArrayList<>();
        List<Map<String, Object>> professions = new ArrayList<>();
    }

    static void register(Server server) {
        Store store = server.store();
        Data seed = Store.readData("account.json", new TypeToken<Data>() {
        }.getType());
        for (Map.Entry<String, Map<String, String>> e : seed.bindings.entrySet()) {
            Store.User user = store.user(Integer.parseInt(e.getKey()));
            if (user != null) {
                user.bindings.putAll(e.getValue());
            }
        }

        // IxnerenApi.getVerifyCode (registration) and getSharesdkVerify (a phone for a new third-party
        // account): a code for a phone not yet registered, kept for registration or for the binding; flag
        // -2 when it is. The code is handed back as data.verify, which the app compares with what the
        // user types.
        for (String[] route : new String[][] {{"port/passport/get_reg_verify", "reg"}, {"port/passport/get_user_verify", "bind"}}) {
            server.route(route[0], req -> {
                String phone = req.param("phone");
                if (!isPhone(phone)) {
                    return flag(0, "请输入正确的手机号", null);
                }
                if (store.userByLoginName(phone) != null) {
                    return flag(-2, "该手机号已注册", null);
                }
                return sentCode(store.issueCode(route[1], phone));
            });
        }

        // IxnerenApi.registration: phone, password and the code sent for registration.
        server.route("port/passport/reg", req -> {
            String phone = req.param("phone");
            String password = req.param("password");
            if (store.userByLoginName(phone) != null) {
                return flag(-2, "该手机号已注册", null);
            }
            if (password.length() < 6 || password.length() > 16) {
                return flag(0, "请输入6-16位密码", null);
            }
            if (!store.useCode("reg", phone, req.param("verify"))) {
                return flag(0, "验证码错误", null);
            }
            store.addUser(phone, password);
            return flag(1, "注册成功", null);
        });

        // IxnerenApi.getfastLoginVerfication: a login code for any valid phone.
        server.route("port/passport_new/get_fast_login_verify", req -> {
            String phone = req.param("phone");
            if (!isPhone(phone)) {
                return flag(0, "请输入正确的手机号", null);
            }
            return sentCode(store.issueCode("fast", phone));
        });

        // IxnerenApi.fastLogin: phone and login code; flag 1 signs the account in, flag 2 when the
        // phone had no account and one was made for it.
        server.route("port/passport_new/fast_re_login", req -> {
            String phone = req.param("phone");
            if (!store.useCode("fast", phone, req.param("verify"))) {
                return flag(0, "验证码错误", null);
            }
            Store.User user = store.userByLoginName(phone);
            int result = 1;
            if (user == null) {
                user = store.addUser(phone, "");
                result = 2;
            }
            return flag(result, "登录成功", signedIn(store, user, ""));
        });

        // IxnerenApi.getForgetVerifcode: a code to reset the password of a registered phone.
        server.route("port/passport/get_findpwd_verify", req -> {
            String phone = req.param("phone");
            if (store.userByLoginName(phone) == null) {
                return flag(0, "该手机号未注册", null);
            }
            return sentCode(store.issueCode("findpwd", phone));
        });

        // IxnerenApi.changeForgetPwd: phone, newpwd and the reset code.
        server.route("port/passport/get_findpwd_pwdreset", req -> {
            String phone = req.param("phone");
            String password = req.param("newpwd");
            Store.User user = store.userByLoginName(phone);
            if (user == null) {
                return flag(0, "该手机号未注册", null);
            }
            if (password.length() < 6 || password.length() > 16) {
                return flag(0, "请输入6-16位密码", null);
            }
            if (!store.useCode("findpwd", phone, req.param("verify"))) {
                return flag(0, "验证码错误", null);
            }
            synchronized (store) {
                user.password = password;
            }
            return flag(1, "密码修改成功", null);
        });

        // IxnerenApi.getBindInfo -> BindInfoBean: the linked platforms of uid and its name/avatar.
        server.route("port/passport/get_user_binding_info", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            if (user == null) {
                return flag(0, "用户不存在", null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            synchronized (store) {
                data.put("QQ", nonNull(user.bindings.get("QQ")));
                data.put("sinaWeibo", nonNull(user.bindings.get("SinaWeibo")));
                data.put("wechat", nonNull(user.bindings.get("Wechat")));
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("uname", user.uname);
            info.put("headimg", user.headimg);
            data.put("userinfo", info);
            return flag(1, "", data);
        });

        // IxnerenApi.unBindInfo: uid and the platform name (Wechat, QQ, SinaWeibo) to unlink.
        server.route("port/passport/get_user_Unbundling", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            if (user == null) {
                return flag(0, "用户不存在", null);
            }
            synchronized (store) {
                if (user.bindings.remove(req.param("type")) == null) {
                    return flag(0, "未绑定该账号", null);
                }
            }
            return flag(1, "解绑成功", null);
        });

        // IxnerenApi.bindOrUpdata: links (or replaces) the platform thirdparty (Wechat, QQ,
        // SinaWeibo) of uid with its openid; a WeChat link also fills the weixin fields that
        // getUserInfoNew reads.
        server.route("port/passport/thirdparty_binding", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            String platform = req.param("thirdparty");
            String openId = req.param("openid");
            if (user == null) {
                return flag(0, "用户不存在", null);
            }
            if (openId.isEmpty()) {
                return flag(0, "第三方账号不存在", null);
            }
            synchronized (store) {
                user.bindings.put(platform, openId);
                if ("Wechat".equals(platform)) {
                    user.weixin_openid = openId;
                    user.weixin_unionid = req.param("unionid");
                }
            }
            return flag(1, "绑定成功", null);
        });

        // IxnerenApi.submitWeChatInfo (AccountLoginFragment, after a ShareSDK sign-in): flag 2
        // signs in the account the openid of the platform thirdparty is bound to; a new openid
        // gets an account of its own, bound to it and with no phone yet, and flag 3 with its uid
        // (the app then binds a phone to it, get_user_bind type 1).
        server.route("port/passport/thirdparty_login", req -> {
            String platform = req.param("thirdparty");
            String openId = req.param("openid");
            if (openId.isEmpty()) {
                return flag(0, "第三方账号不存在", null);
            }
            Store.User user = store.userByBinding(platform, openId);
            if (user != null) {
                return flag(2, "登录成功", signedIn(store, user, req.param("device_code")));
            }
            user = store.addUser("", "");
            synchronized (store) {
                user.bindings.put(platform, openId);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("uid", user.uid);
            return flag(3, "请绑定手机号", data);
        });

        // IxnerenApi.bindPhone, type 1 (RegisterPwdActivity, after a first third-party login):
        // the phone not yet registered, with the code get_user_verify sent it, and the password
        // become the login of the third-party account uid, which is signed in. Type 2
        // (RelatingOldAccountActivity): links the third-party login kept on uid (the account its
        // first sign-in made) for the platform app_type (Wechat, QQ, SinaWeibo) to the existing
        // account of phone (phone, name or e-mail) and password, and signs that account in.
        server.route("port/passport/get_user_bind", req -> {
            String platform = req.param("app_type");
            Store.User third = store.user(req.intParam("uid", 0));
            if ("1".equals(req.param("type"))) {
                String phone = req.param("phone");
                if (third == null || !third.bindings.containsKey(platform)) {
                    return flag(0, "第三方账号不存在", null);
                }
                if (store.userByLoginName(phone) != null) {
                    return flag(-2, "该手机号已注册", null);
                }
                if (!store.useCode("bind", phone, req.param("verify"))) {
                    return flag(0, "验证码错误", null);
                }
                synchronized (store) {
                    third.phone = phone;
                    third.password = req.param("password");
                }
                return flag(1, "绑定成功", signedIn(store, third, req.param("device_code")));
            }
            if (!"2".equals(req.param("type"))) {
                return flag(0, "不支持的绑定方式", null);
            }
            Store.User user = store.userByLoginName(req.param("phone"));
            if (user == null || user.password.isEmpty() || !user.password.equals(req.param("password"))) {
                return flag(0, "账号或密码错误", null);
            }
            synchronized (store) {
                String openId = third == null ? null : third.bindings.get(platform);
                if (openId == null) {
                    return flag(0, "第三方账号不存在", null);
                }
                if (user.bindings.containsKey(platform)) {
                    return flag(0, "该账号已绑定其他第三方账号", null);
                }
                third.bindings.remove(platform);
                user.bindings.put(platform, openId);
            }
            return flag(1, "关联成功", signedIn(store, user, req.param("device_code")));
        });

        // IxnerenApi.get_professional_info -> [ChooseProjectBean]: the projects of the grid (the
        // chosen one is saved through editUserInfo, served by PersonalApi).
        server.route("port/ucenter/get_professional_set_info", req -> seed.projects);

        // IxnerenApi.getProfessionalData -> ProfessionalBean: the professions of the grid.
        server.route("v2/personal/professional_set_info", req -> status(true, "", seed.professions));

        // IxnerenApi.saveUserProfessional -> SaveUserProfessionalBean: the signed-in user's
        // profession; data true when it is one of the grid's.
        server.route("v2/personal/set_user_professional", req -> {
            Store.User user = store.userByToken(req.headers.get("token"));
            if (user == null) {
                return status(false, "请先登录", false);
            }
            String profession = req.param("profession");
            for (Map<String, Object> p : seed.professions) {
                if (profession.equals(String.valueOf(p.get("profession")))) {
                    synchronized (store) {
                        user.profession = profession;
                    }
                    return status(true, "保存成功", true);
                }
            }
            return status(false, "专业不存在", false);
        });

        // IxnerenApi.loginQRcode -> QRcodeLoginResultBean: the signed-in phone user confirms the
        // PC login ticket of the scanned QR code.
        server.route("v2/account/scan_app_login_qrcode", req -> {
            Store.User user = store.userByToken(req.headers.get("token"));
            if (user == null) {
                return status(false, "请先登录", null);
            }
            if (!store.confirmLoginTicket(req.param("ticket"), user)) {
                return status(false, "二维码已失效，请刷新后重试", null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("code", "1");
            data.put("uid", String.valueOf(user.uid));
            return status(true, "电脑端登录成功", data);
        });

        // IxnerenApi.setUserMAjor: the study project (professional) of uid.
        server.route("port/ucenter/set_user_professional", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            String professional = req.param("professional");
            if (user == null) {
                return flag(0, "用户不存在", null);
            }
            if (professional.isEmpty()) {
                return flag(0, "请选择项目", null);
            }
            synchronized (store) {
                user.professional = professional;
            }
            return flag(1, "修改成功", null);
        });

        // IxnerenApi.login: loginname (phone, name or e-mail) and password, plus device fields.
        server.route("port/passport/login", req -> {
            Store.User user = store.userByLoginName(req.param("loginname").trim());
            if (user == null) {
                return flag(0, "该账号未注册", null);
            }
            if (user.password.isEmpty() || !user.password.equals(req.param("password"))) {
                return flag(0, "用户名或密码错误", null);
            }
            return flag(1, "登录成功", signedIn(store, user, req.param("device_code")));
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
            u.put("rank", String.valueOf(OrderApi.studyPlace(OrderApi.studyRanking(user), user)));
            u.put("password", Store.passwordDigest(user.password));
            u.put("day_number", user.day_number);
            u.put("study_time", String.valueOf(user.study_time));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("discount_num", String.valueOf(PersonalApi.usableCouponCount(server, user)));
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

    /** The data of a login answer: a new session of the user. */
    private static Map<String, Object> signedIn(Store store, Store.User user, String deviceCode) {
        Store.Session session = store.signIn(user, deviceCode);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", loginUser(user));
        data.put("token", session.token);
        data.put("sess_id", session.sessId);
        return data;
    }

    /** The answer to a code request: the code sent, as data.verify. */
    private static Map<String, Object> sentCode(String code) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("verify", code);
        return flag(1, "验证码已发送", data);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    private static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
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
        u.put("rank", String.valueOf(OrderApi.studyPlace(OrderApi.studyRanking(user), user)));
        u.put("study_time", user.study_time);
        u.put("password", Store.passwordDigest(user.password));
        u.put("professional", user.professional);
        u.put("profession", user.profession);
        u.put("intention_college", user.intention_college);
        u.put("ctime", user.ctime);
        u.put("location", user.location);
        return u;
    }

    private static Map<String, Object> status(boolean status, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", status);
        body.put("message", message);
        body.put("data", data);
        return body;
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
