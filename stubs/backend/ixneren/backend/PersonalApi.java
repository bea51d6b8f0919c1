/*
 * Stand-in for the app's own backend (see Server): the personal centre. Regions and each user's
 * study figures, latest study, addresses, coupons, the colleges and the seeded collected sections
 * come from personal.json beside this file and are kept here per user while the server runs; the
 * orders are OrderApi's (see OrderApi.orders()). The personal centre's v1/ calls name no user of
 * their own: the user is the one whose login token the app sends in the "token" header. Answers
 * use the {status, message, data} envelope of the v1/ paths ({flag, msg, data} on port/). Profile
 * edits (edit_user_info, avatar, phone, college) go to the account in Store. The collected
 * courses, news and questions, the older Q&A screens, reviews and my activities are answered from
 * the course part's, discovery's and home's own state, through their endpoints (see ask()); the
 * questions done on the card and the board add the sheets handed in to the question bank (see studied()).
 * The addresses and coupons kept here are the one store of them: the order screen's address and
 * coupon routes, order creation and the book page's and welfare's received coupons read and change
 * them too (see hasAddress(), usableCoupons(), useCoupon(), receiveCoupon()).
 */
package ixneren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PersonalApi {

    /** Each server's personal.json state, for the other parts' address and coupon routes. */
    private static final Map<Server, Data> STATE =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    private PersonalApi() {
    }

    /** What personal.json holds. */
    private static final class Data {
        JsonArray regions = new JsonArray();
        JsonArray professions = new JsonArray();
        /** The target colleges to choose from: {id, name}. */
        JsonArray colleges = new JsonArray();
        /** Other learners on the study ranking: {uid, uname, headimg, study_count}. */
        JsonArray ranking_board = new JsonArray();
        Map<String, UserData> users = new LinkedHashMap<>();
        /** Coupons given by a code that anyone may type at checkout; the first user to use one keeps it. */
        List<Coupon> coupon_codes = new ArrayList<>();
    }

    /** The personal-centre state of one user. */
    private static final class UserData {
        JsonObject study = new JsonObject();
        JsonArray latest_study = new JsonArray();
        List<Address> addresses = new ArrayList<>();
        List<Coupon> coupons = new ArrayList<>();
        /** Ids of the sections the user collected, put into the players' collect set at the start. */
        List<String> course_collects = new ArrayList<>();
        JsonArray contracts = new JsonArray();
        /** Study records {title, study_time (seconds), days_ago}; dated when the server starts. */
        List<StudyRecord> study_records = new ArrayList<>();
        List<Map<String, String>> feedbacks = new ArrayList<>();
    }

    /** A shipping address; the region names are looked up from the ids when it is answered. */
    private static final class Address {
        String address_id;
        String consignee = "";
        String email = "";
        String province_id = "";
        String city_id = "";
        String area_id = "";
        String address = "";
        String zipcode = "";
        String mobile = "";
        String is_default = "2";
        String ctime = "";
        String utime = "";
    }

    private static final class StudyRecord {
        String title;
        String study_time;
        int days_ago;
        long create_time;
    }

    private static final class Coupon {
        int id;
        int type;
        String type_name;
        /** What it applies to, as the legacy coupon screen reads it: 0 all, 1 courses, 2 goods, 3 packages. */
        String application_type;
        String discount;
        String min_expense;
        String title;
        long expire_time;
        boolean used;
        String code = "";
    }

    static void register(Server server) {
        Store store = server.store();
        Data data = Store.readData("personal.json", Data.class);
        STATE.put(server, data);
        Map<Integer, String> vipTokens = new LinkedHashMap<>();
        int[] nextAddressId = {1000};
        List<Map<String, String>> anonymousFeedbacks = new ArrayList<>();
        long started = System.currentTimeMillis() / 1000;
        for (UserData u : data.users.values()) {
            for (StudyRecord r : u.study_records) r.create_time = started - r.days_ago * 86400L;
            u.study_records.sort((a, b) -> Long.compare(b.create_time, a.create_time));
        }
        CourseApi.Data courses = Store.readData("course.json", CourseApi.Data.class);
        // The seeded collected sections go into the players' collect set (CourseApi), which the
        // collection list reads.
        try {
            for (Map.Entry<String, UserData> e : data.users.entrySet()) {
                for (String section : e.getValue().course_collects) {
                    Map<String, String> params = new LinkedHashMap<>();
                    params.put("uid", e.getKey());
                    params.put("item_type", "2");
                    params.put("item_id", section);
                    ask(server, "port/video/set_favorite", params);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("seeded collections not stored", e);
        }

        // IxnerenApi.getVipToken (uid) -> VipTokenBean {data{token}, msg}: made on first request.
        server.route("v1/vip_student/token", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            if (user == null) {
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("msg", "用户不存在");
                body.put("data", null);
                return body;
            }
            String token;
            synchronized (vipTokens) {
                token = vipTokens.get(user.uid);
                if (token == null) {
                    token = Store.passwordDigest("vip-" + user.uid + "-" + System.nanoTime());
                    vipTokens.put(user.uid, token);
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("token", token);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("msg", "");
            body.put("data", d);
            return body;
        });

        // IxnerenApi.getUserStudyInfo -> UserStudyInfoBean: the profile card and study figures (see
        // studied()), its study_count_rank the user's place on v2/personal/study_count_ranking's board.
        server.route("v1/personal/user_study_duration_etc", req -> {
            Store.User user = signedIn(store, req);
            if (user == null) return status(false, "请先登录", null);
            JsonObject d = studied(server, data, user);
            d.addProperty("uid", String.valueOf(user.uid));
            d.addProperty("uname", user.uname);
            d.addProperty("phone", user.phone);
            d.addProperty("headimg", user.headimg);
            d.addProperty("study_time", String.valueOf(user.study_time));
            synchronized (data) {
                d.addProperty("study_count_rank", countRank(data, user, d, new ArrayList<>()).get("rank").getAsInt());
            }
            return status(true, "", d);
        });

        // IxnerenApi.editUserInfo -> VipBaseBean {status, message}: the signed-in user's nickname
        // (uname, 1-30 GBK bytes), profession (study project) and/or professional (major), written
        // to the account itself so that get_user_info, which the app re-reads on every visit,
        // answers them from then on.
        server.route("v1/personal/edit_user_info", req -> {
            Store.User user = signedIn(store, req);
            if (user == null) return status(false, "请先登录", null);
            boolean uname = req.params.containsKey("uname");
            boolean profession = req.params.containsKey("profession");
            boolean professional = req.params.containsKey("professional");
            if (!uname && !profession && !professional) return status(false, "没有要修改的信息", null);
            String name = req.param("uname").trim();
            int bytes = name.getBytes("GBK").length;
            if (uname && (bytes == 0 || bytes > 30)) return status(false, "请输入1-30字符", null);
            synchronized (store) {
                if (uname) user.uname = name;
                if (profession) user.profession = req.param("profession");
                if (professional) user.professional = req.param("professional");
            }
            return status(true, "修改成功", null);
        });

        // IxnerenApi.updateUserInfo (uid, uname and/or email) -> {flag, msg}: written to the
        // account; an e-mail must look like one and not be another account's login name.
        server.route("port/ucenter/set_info", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            if (user == null) return AccountApi.flag(0, "用户不存在", null);
            boolean uname = req.params.containsKey("uname");
            boolean email = req.params.containsKey("email");
            if (!uname && !email) return AccountApi.flag(0, "没有要修改的信息", null);
            String name = req.param("uname").trim();
            String mail = req.param("email").trim();
            if (uname && name.isEmpty()) return AccountApi.flag(0, "昵称不能为空", null);
            if (email && !mail.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) return AccountApi.flag(0, "请输入正确的邮箱格式", null);
            synchronized (store) {
                Store.User owner = email ? store.userByLoginName(mail) : null;
                if (owner != null && owner != user) return AccountApi.flag(0, "该邮箱已被使用", null);
                if (uname) user.uname = name;
                if (email) user.email = mail;
            }
            return AccountApi.flag(1, "修改成功", null);
        });

        // IxnerenApi.changePwd (uid, oldpassword, newpassword) -> {flag, msg}: the old password
        // must be the account's; the new one 6-16 characters.
        server.route("port/passport/change_pwd", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            if (user == null) return AccountApi.flag(0, "用户不存在", null);
            String next = req.param("newpassword");
            synchronized (store) {
                if (!user.password.equals(req.param("oldpassword"))) return AccountApi.flag(0, "原密码错误", null);
                if (next.length() < 6 || next.length() > 16) return AccountApi.flag(0, "新密码长度应为6-16位", null);
                user.password = next;
            }
            return AccountApi.flag(1, "密码修改成功", null);
        });

        // IxnerenApi.upHeader (multipart: the picture as "headimg", uid) -> {flag, msg, data: its
        // URL}: the account's avatar (headimg) from now on, served back at files/headimg?id=.
        List<byte[]> avatars = new ArrayList<>();
        server.route("port/ucenter/modify_headimg", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            byte[] picture = req.files.get("headimg");
            if (user == null) return AccountApi.flag(0, "用户不存在", null);
            if (picture == null || picture.length == 0) return AccountApi.flag(0, "请选择图片", null);
            String url;
            synchronized (avatars) {
                avatars.add(picture);
                url = server.baseUrl() + "files/headimg?id=" + avatars.size();
            }
            synchronized (store) {
                user.headimg = url;
            }
            return AccountApi.flag(1, "头像修改成功", url);
        });
        server.route("files/headimg", req -> {
            int id = req.intParam("id", 0);
            synchronized (avatars) {
                return id >= 1 && id <= avatars.size() ? avatars.get(id - 1) : AccountApi.flag(0, "图片不存在", null);
            }
        });

        // IxnerenApi.changePhone (uid, phone, type, code) -> {flag, msg}: type "0" sends a code to
        // a phone no other account uses, type "1" makes the phone the account's with that code.
        server.route("port/passport/change_mobile", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            String phone = req.param("phone").trim();
            if (user == null) return AccountApi.flag(0, "用户不存在", null);
            if (!phone.matches("1\\d{10}")) return AccountApi.flag(0, "请输入正确的手机号", null);
            Store.User owner = store.userByLoginName(phone);
            if (owner != null) return AccountApi.flag(0, owner == user ? "与当前手机号相同" : "该手机号已被使用", null);
            if ("0".equals(req.param("type"))) {
                store.issueCode("mobile", phone);
                return AccountApi.flag(1, "验证码已发送", null);
            }
            if (!store.useCode("mobile", phone, req.param("code"))) return AccountApi.flag(0, "验证码错误", null);
            synchronized (store) {
                user.phone = phone;
            }
            return AccountApi.flag(1, "手机号修改成功", null);
        });

        // IxnerenApi.getCollegeList -> CollegeListBean {status, data{count, items[{id, name}]}}.
        server.route("v1/personal/college_list", req -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("count", data.colleges.size());
            d.put("items", data.colleges);
            return status(true, "", d);
        });

        // IxnerenApi.setUserCollege (uid, intention_college) -> {flag, msg}: the account's target
        // college, which get_user_info answers from then on.
        server.route("port/ucenter/set_user_intention_college", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            String college = req.param("intention_college").trim();
            if (user == null) return AccountApi.flag(0, "用户不存在", null);
            if (college.isEmpty()) return AccountApi.flag(0, "目标院校不能为空", null);
            synchronized (store) {
                user.intention_college = college;
            }
            return AccountApi.flag(1, "修改成功", null);
        });

        // IxnerenApi.sendAppFeedback (feedback, feedbacktype, device_info, attach_ids, phone,
        // email): kept per user; empty feedback is refused.
        server.route("v1/personal/add_feedback", req -> {
            Store.User user = signedIn(store, req);
            if (req.param("feedback").trim().isEmpty()) return status(false, "请描述具体的反馈内容", null);
            Map<String, String> fb = new LinkedHashMap<>();
            for (String k : new String[]{"feedback", "feedbacktype", "device_info", "attach_ids", "phone", "email"}) {
                fb.put(k, req.param(k));
            }
            fb.put("ctime", now());
            synchronized (data) {
                if (user != null) {
                    of(data, user).feedbacks.add(fb);
                } else {
                    anonymousFeedbacks.add(fb);
                }
            }
            return status(true, "反馈成功", null);
        });

        // IxnerenApi.getLatestStudyData -> LatestStudyBean: the course studied last (HomeApi.studied), if any.
        server.route("v1/personal/my_latest_study", req -> {
            Store.User user = signedIn(store, req);
            if (user == null) return status(false, "请先登录", null);
            List<Map<String, Object>> latest = new ArrayList<>();
            for (HomeApi.Progress p : HomeApi.studied(server, user.uid).values()) {
                latest.add(HomeApi.studyRow(p));
                break;
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("data", latest);
            d.put("is_recent_study", latest.size() > 0 ? 1 : 0);
            d.put("is_recommend", 0);
            d.put("total_count", latest.size());
            return status(true, "", d);
        });

        // IxnerenApi.getProfessionList -> ProfessionListBean {data: [{profession, professionals}]}.
        server.route("v1/personal/profession_list", req -> status(true, "", data.professions));

        // IxnerenApi.getStudyRankingData -> StudyRankingBean: the board by questions done (the
        // user's own count among the other learners), top 10, and the user's place with its
        // change since the last place kept (ranking -1 down, 0 same, 1 up).
        server.route("v2/personal/study_count_ranking", req -> {
            Store.User user = signedIn(store, req);
            if (user == null) return status(false, "请先登录", null);
            List<JsonObject> board = new ArrayList<>();
            JsonObject me;
            synchronized (data) {
                UserData mine = of(data, user);
                me = countRank(data, user, studied(server, data, user), board);
                int rank = me.get("rank").getAsInt();
                int last = mine.study.has("last_rank") ? mine.study.get("last_rank").getAsInt() : rank;
                me.addProperty("rank_change", Math.abs(last - rank));
                me.addProperty("ranking", Integer.signum(last - rank));
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("rank_top", new ArrayList<>(board.subList(0, Math.min(10, board.size()))));
            d.put("user", me);
            return status(true, "", d);
        });

        // IxnerenApi.getMyContractList (phone, pageNum/pagesize) -> MyContractListBean: the
        // contracts of the user, asked for by the user's own phone.
        server.route("v1/personal/contract_list", req -> {
            Store.User user = signedIn(store, req);
            if (user == null) return status(false, "请先登录", null);
            if (!req.param("phone").equals(user.phone)) return status(false, "手机号与账号不符", null);
            List<Object> all = new ArrayList<>();
            synchronized (data) {
                for (JsonElement e : of(data, user).contracts) all.add(e);
            }
            return status(true, "", page(all, req));
        });

        // IxnerenApi.getLearnProcessStudy (uid, page, pagesize, starttime, endtime) ->
        // LearningProcessBean {flag, data{recent_study, total_count}}: the user's study records,
        // newest first, within the given times (seconds) when sent.
        server.route("port/ucenter/get_recent_study_records", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            if (user == null) return AccountApi.flag(0, "用户不存在", null);
            long start = parseLong(req.param("starttime"), Long.MIN_VALUE);
            long end = parseLong(req.param("endtime"), Long.MAX_VALUE);
            List<Object> all = new ArrayList<>();
            synchronized (data) {
                for (StudyRecord r : of(data, user).study_records) {
                    if (r.create_time < start || r.create_time > end) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("title", r.title);
                    m.put("study_time", r.study_time);
                    m.put("create_time", String.valueOf(r.create_time));
                    all.add(m);
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("recent_study", StartApi.page(all, req.intParam("page", 1), req.intParam("pagesize", 10)));
            d.put("total_count", all.size());
            return AccountApi.flag(1, "", d);
        });

        // IxnerenApi.getLearnProcessYear (year, uid) -> YearLearnProcessBean: study seconds per
        // month (date "1".."12") for a past year, per day of the last 7 days (date "MM-dd") for
        // the current year; my_study_time is the year's total, defeat_percent the share of the
        // ranking board with fewer questions done (see studied()).
        server.route("port/ucenter/get_study_rank_by_year", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            if (user == null) return AccountApi.flag(0, "用户不存在", null);
            int year = req.intParam("year", 0);
            java.time.ZoneId zone = java.time.ZoneId.of("Asia/Shanghai");
            java.time.LocalDate today = java.time.LocalDate.now(zone);
            List<Map<String, Object>> graph = new ArrayList<>();
            long total = 0;
            double defeat;
            synchronized (data) {
                UserData mine = of(data, user);
                long[] buckets = new long[year == today.getYear() ? 7 : 12];
                for (StudyRecord r : mine.study_records) {
                    java.time.LocalDate day = java.time.Instant.ofEpochSecond(r.create_time).atZone(zone).toLocalDate();
                    if (day.getYear() != year) continue;
                    long secs = parseLong(r.study_time, 0);
                    total += secs;
                    if (buckets.length == 12) {
                        buckets[day.getMonthValue() - 1] += secs;
                    } else {
                        long back = java.time.temporal.ChronoUnit.DAYS.between(day, today);
                        if (back >= 0 && back < 7) buckets[6 - (int) back] += secs;
                    }
                }
                for (int i = 0; i < buckets.length; i++) {
                    Map<String, Object> point = new LinkedHashMap<>();
                    point.put("total_study", String.valueOf(buckets[i]));
                    point.put("date", buckets.length == 12 ? String.valueOf(i + 1)
                            : today.minusDays(6 - i).format(java.time.format.DateTimeFormatter.ofPattern("MM-dd")));
                    graph.add(point);
                }
                int mineCount = studied(server, data, user).get("total_study_question_count").getAsInt();
                int fewer = 0;
                for (JsonElement e : data.ranking_board) {
                    if (e.getAsJsonObject().get("study_count").getAsInt() < mineCount) fewer++;
                }
                defeat = data.ranking_board.size() == 0 ? 0 : 100.0 * fewer / data.ranking_board.size();
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("graph_data", graph);
            d.put("defeat_percent", defeat);
            d.put("my_study_time", String.valueOf(total));
            return AccountApi.flag(1, "", d);
        });

        // IxnerenApi.getAreaList -> AreaListBean: the province / city / area tree.
        server.route("v1/personal/area_list", req -> status(true, "", data.regions));

        // IxnerenApi.getMyReceivingAddressList -> MyAddressListBean, paged by pageNum/pagesize.
        server.route("v1/personal/my_receiving_address_list", req -> {
            Store.User user = signedIn(store, req);
            if (user == null) return status(false, "请先登录", null);
            List<Object> all = new ArrayList<>();
            synchronized (data) {
                for (Address a : of(data, user).addresses) all.add(answer(data, user, a));
            }
            return status(true, "", page(all, req));
        });

        // IxnerenApi.editAddress: id "0" adds an address, another id changes that address of the
        // user; region ids must name an area of a city of the province. is_default "1" makes it
        // the only default. data: the saved address.
        server.route("v1/personal/edit_user_receiving_address", req -> {
            Store.User user = signedIn(store, req);
            if (user == null) return status(false, "请先登录", null);
            String consignee = req.param("consignee").trim();
            String mobile = req.param("mobile").trim();
            String address = req.param("address").trim();
            if (consignee.isEmpty() || !mobile.matches("1\\d{10}")) return status(false, "收货人或手机号有误", null);
            if (address.length() < 5 || address.length() > 120) return status(false, "详细地址长度需要在5-120个字符之间", null);
            if (regionNames(data, req.param("province"), req.param("city"), req.param("area")) == null) {
                return status(false, "请选择所在地区", null);
            }
            synchronized (data) {
                List<Address> list = of(data, user).addresses;
                String id = req.param("id");
                Address a = null;
                if (id.isEmpty() || id.equals("0")) {
                    a = new Address();
                    a.address_id = String.valueOf(++nextAddressId[0]);
                    a.ctime = now();
                    list.add(a);
                } else {
                    for (Address x : list) if (x.address_id.equals(id)) a = x;
                    if (a == null) return status(false, "地址不存在", null);
                }
                a.consignee = consignee;
                a.mobile = mobile;
                a.address = address;
                a.province_id = req.param("province");
                a.city_id = req.param("city");
                a.area_id = req.param("area");
                a.zipcode = req.param("zipcode");
                a.utime = now();
                a.is_default = "1".equals(req.param("is_default")) ? "1" : "2";
                if (a.is_default.equals("1")) {
                    for (Address x : list) if (x != a) x.is_default = "2";
                }
                return status(true, "保存成功", answer(data, user, a));
            }
        });

        // IxnerenApi.removeAddress (id): data true when the user's address was removed.
        server.route("v1/personal/del_user_receiving_address", req -> {
            Store.User user = signedIn(store, req);
            if (user == null) return status(false, "请先登录", false);
            synchronized (data) {
                boolean removed = of(data, user).addresses.removeIf(a -> a.address_id.equals(req.param("id")));
                return status(removed, removed ? "删除成功" : "地址不存在", removed);
            }
        });

        // IxnerenApi.getMyCouponList (type 1 usable, 2 used, 3 expired; pageNum/pagesize) ->
        // MyCouponListBean.
        server.route("v1/personal/my_coupon_list", req -> {
            Store.User user = signedIn(store, req);
            if (user == null) return status(false, "请先登录", null);
            int type = req.intParam("type", 1);
            long now = System.currentTimeMillis() / 1000;
            List<Object> all = new ArrayList<>();
            synchronized (data) {
                for (Coupon c : of(data, user).coupons) {
                    int state = c.used ? 2 : (c.expire_time < now ? 3 : 1);
                    if (state != type) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", c.id);
                    m.put("type", c.type);
                    m.put("type_name", c.type_name);
                    m.put("discount", c.discount);
                    m.put("min_expense", c.min_expense);
                    m.put("title", c.title);
                    m.put("expire_time", c.expire_time);
                    all.add(m);
                }
            }
            return status(true, "", page(all, req));
        });

        // IxnerenApi.getCollectCourseList -> MyCollectCourseListBean: the courses of course.json
        // with the sections the user collected, as the players' collect set (is_favorite2,
        // item_type 2) holds them, each section placed and marked bought as the course's
        // catalogue (get_video_zhanglist2) answers it. uctime is until when a course is on sale
        // (the list greys out one past it): a year after the server's start.
        server.route("v1/personal/my_course_collect_list", req -> {
            Store.User user = signedIn(store, req);
            if (user == null) return status(false, "请先登录", null);
            List<Object> all = new ArrayList<>();
            for (CourseApi.Course c : courses.courses) {
                Map<String, String> params = new LinkedHashMap<>();
                params.put("vid", c.id);
                params.put("uid", String.valueOf(user.uid));
                params.put("item_type", "2");
                JsonArray dir = ask(server, "port/video2/get_video_zhanglist2", params).getAsJsonObject("data").getAsJsonArray("dir");
                List<Object> jies = new ArrayList<>();
                boolean bought = CourseApi.bought(server, courses, user.uid, c);
                int count = 0;
                for (int i = 0; i < dir.size(); i++) {
                    JsonArray sections = dir.get(i).getAsJsonObject().getAsJsonArray("jielist");
                    for (int j = 0; j < sections.size(); j++) {
                        JsonObject s = sections.get(j).getAsJsonObject();
                        count++;
                        params.put("kid", str(s, "id"));
                        if (!ask(server, "port/video/is_favorite2", params).get("data").getAsBoolean()) continue;
                        Map<String, Object> zhang = new LinkedHashMap<>();
                        zhang.put("order", String.valueOf(i + 1));
                        zhang.put("id", str(dir.get(i).getAsJsonObject(), "id"));
                        Map<String, Object> jie = new LinkedHashMap<>();
                        jie.put("id", str(s, "id"));
                        jie.put("video_id", str(s, "video_id"));
                        jie.put("video_title", str(s, "video_title"));
                        jie.put("duration", str(s, "duration"));
                        jie.put("order", String.valueOf(j + 1));
                        jie.put("zhang", zhang);
                        jie.put("is_study", 0);
                        jie.put("is_buy", "1".equals(str(s, "isBuy")) || "1".equals(str(s, "isfree")) ? 1 : 0);
                        jie.put("teacher_names", str(s, "teacher_name"));
                        jie.put("live_platform", (int) parseLong(str(s, "live_platform"), 0));
                        for (String k : new String[]{"broadcast_time", "broadcast_endtime", "live_playback_url"}) {
                            if (s.has(k) && !s.get(k).isJsonNull()) jie.put(k, s.get(k).getAsString());
                        }
                        jies.add(jie);
                    }
                }
                if (jies.isEmpty()) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.id);
                m.put("video_title", c.title);
                m.put("cover_big_id", c.middle_img);
                m.put("duration", c.duration);
                m.put("kctype", Integer.parseInt(c.kctype));
                m.put("jie_count", count);
                m.put("is_buy", bought ? 1 : 0);
                m.put("isfree", 0);
                m.put("expire_time", 0);
                m.put("expire_type", 0);
                m.put("uctime", started + 365L * 86400);
                m.put("show_tag_name", "");
                m.put("jies", jies);
                all.add(m);
            }
            return status(true, "", page(all, req));
        });

        // IxnerenApi.getMyOrderList (type 1 all, else the order state 2..7) -> OrderInfoBean. A
        // good's is_comment is whether the user reviewed it (the reviews of port/video/get_course_comments).
        server.route("v1/personal/my_order_list", req -> {
            Store.User user = signedIn(store, req);
            if (user == null) return status(false, "请先登录", null);
            String type = req.param("type");
            List<Object> all = new ArrayList<>();
            for (OrderApi.Order order : OrderApi.orders(server, user.uid)) {
                JsonObject o = info(order, courses);
                if (type.isEmpty() || type.equals("1") || type.equals(o.get("recharge_type").getAsString())) {
                    all.add(o);
                }
            }
            for (Object o : all) {
                for (JsonElement g : ((JsonObject) o).getAsJsonArray("videodata")) {
                    Map<String, String> params = new LinkedHashMap<>();
                    params.put("kid", str(g.getAsJsonObject(), "video_id"));
                    params.put("uid", String.valueOf(user.uid));
                    JsonObject reviews = ask(server, "port/video/get_course_comments", params);
                    g.getAsJsonObject().addProperty("is_comment", reviews.getAsJsonArray("data").size() > 0 ? 1 : 0);
                }
            }
            return status(true, "", page(all, req));
        });

        // IxnerenApi.cancelOrder (id): only an unpaid order (state 2) of the user can be cancelled.
        server.route("v1/personal/del_order", req -> {
            Store.User user = signedIn(store, req);
            if (user == null) return status(false, "请先登录", null);
            return OrderApi.cancel(server, user.uid, req.param("id")) ? status(true, "取消成功", null) : status(false, "订单不能取消", null);
        });

        // IxnerenApi.remindSend (id): only an order waiting for shipping (state 4); counted.
        server.route("v1/personal/order_remind_shipment", req -> {
            Store.User user = signedIn(store, req);
            if (user == null) return status(false, "请先登录", null);
            OrderApi.Order o = order(server, user, req.param("id"));
            if (o == null || !"4".equals(state(o))) {
                return status(false, "该订单无需提醒发货", null);
            }
            if (o.reminded++ > 0) return status(false, "已提醒过卖家发货，请耐心等待", null);
            return status(true, "已提醒卖家尽快发货", null);
        });

        // IxnerenApi.confirmReceive (id): a shipped order (state 5) becomes completed (6).
        server.route("v1/personal/order_confirm_receipt", req -> {
            Store.User user = signedIn(store, req);
            if (user == null) return status(false, "请先登录", null);
            OrderApi.Order o = order(server, user, req.param("id"));
            if (o == null || !"5".equals(state(o))) {
                return status(false, "订单不能确认收货", null);
            }
            o.received = true;
            return status(true, "确认收货成功", null);
        });

        // IxnerenApi.getExpressInfo (id) -> ExpressInfoDialog.ExpressInfo: the parcel's traces.
        server.route("v1/personal/order_express_delivery_process", req -> {
            Store.User user = signedIn(store, req);
            if (user == null) return status(false, "请先登录", null);
            OrderApi.Order o = order(server, user, req.param("id"));
            if (o == null || o.express == null) return status(false, "暂无轨迹信息", null);
            Map<String, Object> e = new LinkedHashMap<>(o.express);
            e.put("OrderCode", o.id);
            e.put("State", o.received ? 3 : 2);
            return status(true, "", e);
        });

        DiscoveryApi.Data discovery = Store.readData("discovery.json", DiscoveryApi.Data.class);
        registerCollectedNews(server, store, discovery);
        registerMyActivities(server);
        registerLegacy(server, store, data, courses, nextAddressId);
        registerLegacyQa(server, courses, discovery);
        registerStudyCard(server, store, data);

        // IxnerenApi.getQAFavorite (uid, PB_page, pagesize) -> CourseQAListBean {data: [...]}: the
        // legacy collection's Q&A tab, the questions the user collected as discovery keeps them
        // (its v1/qa/collects_list), with their askers from its v1/qa/detail.
        server.route("port/video/get_favorite", req -> {
            if (store.user(req.intParam("uid", 0)) == null) return AccountApi.flag(0, "用户不存在", null);
            Map<String, String> params = new LinkedHashMap<>();
            params.put("uid", req.param("uid"));
            params.put("pageNum", String.valueOf(Math.max(1, req.intParam("PB_page", 1))));
            params.put("pagesize", String.valueOf(Math.max(1, req.intParam("pagesize", 10))));
            JsonObject collected = ask(server, "v1/qa/collects_list", params);
            List<Object> items = new ArrayList<>();
            if (collected != null && collected.get("data").isJsonObject()) {
                for (JsonElement e : collected.getAsJsonObject("data").getAsJsonArray("data")) {
                    JsonObject q = e.getAsJsonObject().getAsJsonObject("wenda");
                    Map<String, String> one = new LinkedHashMap<>();
                    one.put("id", q.get("id").getAsString());
                    one.put("uid", req.param("uid"));
                    JsonObject detail = ask(server, "v1/qa/detail", one).getAsJsonObject("data");
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", q.get("id").getAsString());
                    m.put("uid", detail.get("tiwen_uid").getAsString());
                    m.put("user_name", detail.get("tiwen_name").getAsString());
                    m.put("user_headimg", detail.get("tiwen_headimg").getAsString());
                    m.put("qst_title", q.get("title").getAsString());
                    m.put("qst_description", q.get("content").getAsString());
                    m.put("qst_comment_count", String.valueOf(q.get("answer_count").getAsInt()));
                    m.put("qst_help_count", q.get("collect_count").getAsString());
                    m.put("is_help", 0);
                    m.put("qst_comments", new ArrayList<>());
                    m.put("ctime", q.get("ctime").getAsString());
                    m.put("oid", q.get("section_id").getAsString());
                    m.put("qst_source", "");
                    items.add(m);
                }
            }
            return AccountApi.flag(1, "", items);
        });
    }

    /**
     * The collected news of the personal centre. The collections themselves are discovery's
     * (v1/knowledge/set_collect, kept by DiscoveryApi): the articles of discovery.json are asked
     * for one by one through its get_article_basic_info, and a removal is its set_collect again.
     * Each collection gets an id here when it is first listed, newer collections higher ids.
     */
    private static void registerCollectedNews(Server server, Store store, DiscoveryApi.Data news) {
        Map<String, Integer> collectionIds = new LinkedHashMap<>();
        int[] nextCollectionId = {5000};

        // IxnerenApi.getMyCollectNewsList -> MyCollectNewsListBean {data{data: [{collection_id,
        // article}]}}: the user's collected articles, the newest collection first.
        server.route("v1/knowledge/get_article_collect_list", req -> {
            Store.User user = signedIn(store, req);
            if (user == null) return status(false, "请先登录", null);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("data", collectedNews(server, news, collectionIds, nextCollectionId, user));
            return status(true, "", d);
        });

        // IxnerenApi.getCollectionKnowledges (uid) -> KnowledgeRepository {flag, data: [{article{
        // article_id, title, description}}]}: the legacy collection's knowledge tab, the same
        // collected articles.
        server.route("port/ucenter/get_user_collect_knowledges", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            if (user == null) return AccountApi.flag(0, "用户不存在", null);
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> item : collectedNews(server, news, collectionIds, nextCollectionId, user)) {
                @SuppressWarnings("unchecked")
                Map<String, Object> a = (Map<String, Object>) item.get("article");
                Map<String, Object> article = new LinkedHashMap<>();
                article.put("article_id", a.get("article_id"));
                article.put("title", a.get("article_title"));
                article.put("description", a.get("article_subtitle"));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("article", article);
                items.add(m);
            }
            return AccountApi.flag(1, "", items);
        });

        // IxnerenApi.removeCollectNews (is_all, collection_ids) -> RemoveCollectNewsBean: is_all
        // "1" removes every collected article of the user, else those of the comma-separated
        // collection ids; data is the number removed.
        server.route("v1/knowledge/remove_collected_articles", req -> {
            Store.User user = signedIn(store, req);
            if (user == null) return status(false, "请先登录", 0);
            List<String> ids = java.util.Arrays.asList(req.param("collection_ids").split(","));
            boolean all = "1".equals(req.param("is_all"));
            int removed = 0;
            synchronized (collectionIds) {
                for (DiscoveryApi.Article a : news.articles) {
                    Integer id = collectionIds.get(user.uid + "/" + a.article_id);
                    if (id == null || !(all || ids.contains(String.valueOf(id)))) continue;
                    if (collectedArticle(server, user, a.article_id) == null) continue;
                    Map<String, String> params = new LinkedHashMap<>();
                    params.put("article_id", a.article_id);
                    params.put("uid", String.valueOf(user.uid));
                    if (ask(server, "v1/knowledge/set_collect", params).get("status").getAsBoolean()) {
                        collectionIds.remove(user.uid + "/" + a.article_id);
                        removed++;
                    }
                }
            }
            return status(removed > 0, removed > 0 ? "删除成功" : "收藏不存在", removed);
        });
    }

    /** The user's collected articles as {collection_id, article}, the newest collection first. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> collectedNews(Server server, DiscoveryApi.Data news,
            Map<String, Integer> collectionIds, int[] nextCollectionId, Store.User user) throws Exception {
        List<Map<String, Object>> items = new ArrayList<>();
        synchronized (collectionIds) {
            List<Object[]> found = new ArrayList<>();
            for (DiscoveryApi.Article a : news.articles) {
                JsonObject info = collectedArticle(server, user, a.article_id);
                String key = user.uid + "/" + a.article_id;
                if (info == null) {
                    collectionIds.remove(key);
                    continue;
                }
                Integer id = collectionIds.get(key);
                if (id == null) collectionIds.put(key, id = ++nextCollectionId[0]);
                Map<String, Object> article = new LinkedHashMap<>();
                article.put("article_id", a.article_id);
                article.put("article_subtitle", a.article_subtitle);
                article.put("article_title", a.article_title);
                article.put("big_ids", a.big_ids);
                article.put("big_img", a.big_img);
                article.put("catid", a.catid);
                article.put("content_imgs", a.content_imgs);
                article.put("ctime", a.ctime);
                article.put("hits", info.get("hits").getAsString());
                article.put("tag_name", a.tag_name);
                article.put("utime", a.utime);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("collection_id", String.valueOf(id));
                item.put("article", article);
                found.add(new Object[]{id, item});
            }
            found.sort((x, y) -> (Integer) y[0] - (Integer) x[0]);
            for (Object[] f : found) items.add((Map<String, Object>) f[1]);
        }
        return items;
    }

    /** Discovery's answer on the article for the user, or null when the user has not collected it. */
    private static JsonObject collectedArticle(Server server, Store.User user, String articleId) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("article_id", articleId);
        params.put("uid", String.valueOf(user.uid));
        JsonObject answer = ask(server, "v1/knowledge/get_article_basic_info", params);
        if (answer == null || !answer.get("data").isJsonObject()) return null;
        JsonObject info = answer.getAsJsonObject("data");
        return info.get("is_collect").getAsInt() == 1 ? info : null;
    }

    /**
     * IxnerenApi.getMyActivityListData (type "all", phone) -> MyActivityListBean {status, data{data,
     * total, totalPage}}: the activities of home.json that the phone signed up for, as HomeApi
     * keeps the sign-ups and answers them in its v1/activity/detail (is_singup).
     */
    private static void registerMyActivities(Server server) {
        HomeApi.Data home = Store.readData("home.json", HomeApi.Data.class);
        server.route("v1/activity/user_activity", req -> {
            String phone = req.param("phone").trim();
            if (phone.isEmpty()) return HomeApi.code(0, null);
            List<Object> mine = new ArrayList<>();
            for (Map<String, Object> a : home.activities) {
                Map<String, String> params = new LinkedHashMap<>();
                params.put("activity_id", String.valueOf(HomeApi.number(a.get("id"))));
                params.put("phone", phone);
                JsonObject answer = ask(server, "v1/activity/detail", params);
                if (answer == null || !answer.get("data").isJsonObject()) continue;
                JsonObject detail = answer.getAsJsonObject("data");
                if (detail.get("is_singup").getAsInt() != 1) continue;
                detail.addProperty("id", params.get("activity_id"));
                if (!detail.has("contacts")) detail.addProperty("contacts", "");
                mine.add(detail);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("data", mine);
            d.put("total", String.valueOf(mine.size()));
            d.put("totalPage", 1);
            return HomeApi.code(1, d);
        });
    }

    /**
     * The legacy personal centre's coupons and books, and its address screens (SelectAddressActivity,
     * AddressActivity, EditAddressActicity, UpdataAddressActivity and the province / city / county
     * pickers), on the same per-user coupons, orders and addresses as the v1/ paths. The user is
     * named by uid; answers use {flag, msg, data}.
     */
    private static void registerLegacy(Server server, Store store, Data data, CourseApi.Data courses, int[] nextAddressId) {
        // IxnerenApi.getMyCoupon (uid, status 0 unused, 1 used, 2 expired) -> {flag, data:
        // [MyUnuseCoupon.DataBean]}.
        server.route("port/Ucenter/get_discount", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            if (user == null) return AccountApi.flag(0, "用户不存在", null);
            long now = System.currentTimeMillis() / 1000;
            List<Object> found = new ArrayList<>();
            synchronized (data) {
                for (Coupon c : of(data, user).coupons) {
                    int state = c.used ? 1 : (c.expire_time < now ? 2 : 0);
                    if (state != req.intParam("status", 0)) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("type", String.valueOf(c.type));
                    m.put("discount", c.discount);
                    m.put("min_expense", c.min_expense);
                    m.put("application_type", c.application_type);
                    m.put("expire_time", String.valueOf(c.expire_time));
                    found.add(m);
                }
            }
            return AccountApi.flag(1, "", found);
        });

        // IxnerenApi.getMyBooks (uid) -> BooksBean {flag, data[{title, express_name, express_no,
        // status_text}]}: the books of the user's paid book orders (type 2) and their delivery.
        server.route("port/book/getExpressList", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            if (user == null) return AccountApi.flag(0, "用户不存在", null);
            List<Object> books = new ArrayList<>();
            for (OrderApi.Order order : OrderApi.orders(server, user.uid)) {
                JsonObject o = info(order, courses);
                int shipped = java.util.Arrays.asList("4", "5", "6").indexOf(str(o, "recharge_type"));
                if (!"2".equals(str(o, "type")) || shipped < 0) continue;
                for (JsonElement g : o.getAsJsonArray("videodata")) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("title", str(g.getAsJsonObject(), "video_title"));
                    m.put("express_name", str(o, "express_name"));
                    m.put("express_no", str(o, "delivery_number"));
                    m.put("status_text", new String[]{"待发货", "待收货", "已签收"}[shipped]);
                    books.add(m);
                }
            }
            return AccountApi.flag(1, "", books);
        });

        // IxnerenApi.getAddressData (uid) -> AddressBean, and the order screen's getAddress (uid) ->
        // PayAddressBean: {flag, data[{address_id, consignee, mobile, province_name, city_name,
        // area_name, address, is_default}]}.
        Server.Handler addresses = req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            if (user == null) return AccountApi.flag(0, "用户不存在", null);
            List<Object> list = new ArrayList<>();
            synchronized (data) {
                for (Address a : of(data, user).addresses) {
                    Map<String, Object> m = answer(data, user, a);
                    m.put("province_name", m.get("province"));
                    m.put("city_name", m.get("city"));
                    m.put("area_name", m.get("area"));
                    list.add(m);
                }
            }
            return AccountApi.flag(1, "", list);
        };
        server.route("port/address/receive_area", addresses);
        server.route("port/address/getAddress", addresses);

        // IxnerenApi.getProvince, getCityData (provinceID), getCountiesData (cityID) -> {flag,
        // data[{area_id, title}]}: one level of the region tree.
        server.route("port/address/get_provinces", req -> AccountApi.flag(1, "", data.regions));
        server.route("port/address/get_cities", req -> AccountApi.flag(1, "", below(data.regions, req.param("provinceID"), "citys")));
        server.route("port/address/get_counties", req -> {
            for (JsonElement p : data.regions) {
                JsonArray areas = below(p.getAsJsonObject().getAsJsonArray("citys"), req.param("cityID"), "areas");
                if (areas.size() > 0) return AccountApi.flag(1, "", areas);
            }
            return AccountApi.flag(1, "", new JsonArray());
        });

        // IxnerenApi.saveAddressData (uid, consignee, address_id, mobile, province, city, area,
        // address, is_default) -> {flag, msg, data: address_id}: without address_id a new address,
        // else that address of the user changed. The region comes as ids, or as the names the
        // edit screen was given when it is left as it was; is_default "1" makes it the only default.
        server.route("port/address/saveaddress", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            if (user == null) return AccountApi.flag(0, "用户不存在", null);
            String consignee = req.param("consignee").trim();
            String mobile = req.param("mobile").trim();
            String address = req.param("address").trim();
            String[] region = regionIds(data, req.param("province"), req.param("city"), req.param("area"));
            if (consignee.isEmpty() || !mobile.matches("1\\d{10}")) return AccountApi.flag(0, "收货人或手机号有误", null);
            if (address.length() < 5 || address.length() > 120) return AccountApi.flag(0, "详细地址长度需要在5-120个字符之间", null);
            if (region == null) return AccountApi.flag(0, "请选择所在地区", null);
            synchronized (data) {
                List<Address> list = of(data, user).addresses;
                String id = req.param("address_id");
                Address a = null;
                if (id.isEmpty()) {
                    a = new Address();
                    a.address_id = String.valueOf(++nextAddressId[0]);
                    a.ctime = now();
                    list.add(a);
                } else {
                    for (Address x : list) if (x.address_id.equals(id)) a = x;
                    if (a == null) return AccountApi.flag(0, "地址不存在", null);
                }
                a.consignee = consignee;
                a.mobile = mobile;
                a.address = address;
                a.province_id = region[0];
                a.city_id = region[1];
                a.area_id = region[2];
                a.utime = now();
                if (req.params.containsKey("is_default")) a.is_default = "1".equals(req.param("is_default")) ? "1" : "2";
                if (a.is_default.equals("1")) {
                    for (Address x : list) if (x != a) x.is_default = "2";
                }
                return AccountApi.flag(1, "保存成功", a.address_id);
            }
        });

        // IxnerenApi.deleteAddress (uid, id) -> {flag, msg}.
        server.route("port/address/address_del", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            if (user == null) return AccountApi.flag(0, "用户不存在", null);
            synchronized (data) {
                boolean removed = of(data, user).addresses.removeIf(a -> a.address_id.equals(req.param("id")));
                return AccountApi.flag(removed ? 1 : 0, removed ? "删除成功" : "地址不存在", null);
            }
        });
    }

    /**
     * The older Q&A screens (CourseQADetailsActivity, QADetailsSecondActivity,
     * CoursePutQuestionActivity, the like buttons of their lists) on discovery's Q&A (its v1/qa/
     * paths): the questions, their answers and the answers' comments and likes.
     */
    private static void registerLegacyQa(Server server, CourseApi.Data courses, DiscoveryApi.Data discovery) {
        // The sections questions are asked on: those of discovery.json's questions and the courses'.
        List<String> sections = new ArrayList<>();
        for (DiscoveryApi.Question q : discovery.questions) {
            if (!sections.contains(q.section_id)) sections.add(q.section_id);
        }
        for (CourseApi.Course c : courses.courses) {
            for (CourseApi.Chapter ch : c.chapters) {
                for (CourseApi.Section s : ch.sections) {
                    if (!sections.contains(s.id)) sections.add(s.id);
                }
            }
        }

        // IxnerenApi.getCourseQAData (id, help_uid, PB_page, pagesize) -> CourseQAListBean {flag,
        // data[the post]}: the question id with a page of its answers, or the answer id with a page
        // of its comments; is_help is whether help_uid liked an answer.
        server.route("port/video/get_QA_list", req -> {
            String id = req.param("id");
            JsonObject q = qaDetail(server, sections, id, req.param("help_uid"));
            if (q == null) return AccountApi.flag(0, "问题不存在", new ArrayList<>());
            JsonObject answer = null;
            for (JsonElement a : q.getAsJsonArray("answer_infos")) {
                if (str(a.getAsJsonObject(), "id").equals(id)) answer = a.getAsJsonObject();
            }
            Map<String, Object> post = answer == null ? qaPost(q, "tiwen") : qaPost(answer, "answer");
            List<Object> replies = new ArrayList<>();
            for (JsonElement r : answer == null ? q.getAsJsonArray("answer_infos") : answer.getAsJsonArray("comments")) {
                JsonObject reply = r.getAsJsonObject();
                Map<String, Object> m = qaPost(reply, answer == null ? "answer" : "comment");
                Map<String, Object> latest = null;
                JsonArray comments = reply.has("comments") ? reply.getAsJsonArray("comments") : new JsonArray();
                if (comments.size() > 0) {
                    JsonObject c = comments.get(comments.size() - 1).getAsJsonObject();
                    latest = new LinkedHashMap<>();
                    latest.put("user_name", str(c, "comment_name"));
                    latest.put("qst_description", str(c, "content"));
                }
                m.put("qst_comments", latest);
                replies.add(m);
            }
            post.put("qst_comment_count", String.valueOf(replies.size()));
            post.put("oid", str(q, "section_id"));
            post.put("qst_source", "");
            post.put("qst_comments", StartApi.page(replies, req.intParam("PB_page", 1), req.intParam("pagesize", 10)));
            List<Object> one = new ArrayList<>();
            one.add(post);
            return AccountApi.flag(1, "", one);
        });

        // IxnerenApi.addCourseQAData (section_id, type, title, content, parent_id, uid) -> {flag,
        // info}: type 1 asks a question on section_id; type 2 replies to parent_id, an answer to a
        // question or a comment on an answer.
        server.route("port/video/add_QA", req -> {
            Map<String, String> params = new LinkedHashMap<>(req.params);
            JsonObject added = ask(server, "v1/qa/add_wenda", params);
            if ("2".equals(req.param("type")) && "问题不存在".equals(str(added, "message"))) {
                params.put("type", "1");   // parent_id is an answer: discovery's comment on it
                added = ask(server, "v1/qa/add_wenda", params);
            }
            Map<String, Object> body = AccountApi.flag(added.get("status").getAsBoolean() ? 1 : 0, str(added, "message"), null);
            body.put("info", str(added, "message"));
            return body;
        });

        // IxnerenApi.setQAHelp (uid, question_id: an answer, type 1 like, 2 take back) -> {flag, msg}.
        server.route("port/video/operation_question_help", req -> {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("uid", req.param("uid"));
            params.put("id", req.param("question_id"));
            JsonObject zan = ask(server, "v1/qa/set_zan", params);
            if (!zan.get("status").getAsBoolean()) return AccountApi.flag(0, str(zan, "message"), null);
            boolean like = "1".equals(req.param("type"));
            if (zan.get("data").getAsInt() != (like ? 1 : 0)) {
                ask(server, "v1/qa/set_zan", params);   // it was so already: toggled back
                return AccountApi.flag(0, like ? "已点赞" : "未点赞", null);
            }
            return AccountApi.flag(1, str(zan, "message"), null);
        });
    }

    /** Discovery's detail (v1/qa/detail, for uid) of the question id, or of the question holding the answer id; null when neither. */
    private static JsonObject qaDetail(Server server, List<String> sections, String id, String uid) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("id", id);
        params.put("uid", uid);
        JsonObject detail = ask(server, "v1/qa/detail", params);
        if (detail != null && detail.get("data") instanceof JsonObject) return detail.getAsJsonObject("data");
        for (String section : sections) {
            Map<String, String> list = new LinkedHashMap<>();
            list.put("section_id", section);
            list.put("pagesize", "1000");
            for (JsonElement q : ask(server, "v1/qa/list", list).getAsJsonObject("data").getAsJsonArray("data")) {
                params.put("id", str(q.getAsJsonObject(), "id"));
                JsonObject question = ask(server, "v1/qa/detail", params).getAsJsonObject("data");
                for (JsonElement a : question.getAsJsonArray("answer_infos")) {
                    if (str(a.getAsJsonObject(), "id").equals(id)) return question;
                }
            }
        }
        return null;
    }

    /** A post of discovery's Q&A as the older screens read it; who names its author's fields (tiwen, answer, comment). */
    private static Map<String, Object> qaPost(JsonObject p, String who) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", str(p, "id"));
        m.put("uid", str(p, who + "_uid"));
        m.put("user_name", str(p, who + "_name"));
        m.put("user_headimg", str(p, who + "_headimg"));
        m.put("qst_title", str(p, "title"));
        m.put("qst_description", str(p, "content"));
        m.put("qst_comment_count", String.valueOf(parseLong(str(p, "comment_count"), 0)));
        m.put("qst_help_count", String.valueOf(parseLong(str(p, "zan_count"), 0)));
        m.put("is_help", "1".equals(str(p, "answer_zan_state")) ? 1 : 0);
        m.put("ctime", str(p, "ctime"));
        return m;
    }

    /**
     * IxnerenApi.getStudyCenterInfo (port/ucenter/{part}, uid): the study card of a learner of the
     * study-time ranking (KuXuanDemoActivity), {flag, data} ({flag, count} for get_user_course),
     * from the learner's stored study data. The ranking's learners without an account have none
     * but the questions they did on the study ranking board.
     */
    private static void registerStudyCard(Server server, Store store, Data data) {
        // beikao / mokao: 1 when the learner took part in the free classroom / mock exam; user_ctime: since when.
        server.route("port/ucenter/test_apply", req -> {
            JsonObject study = studyOf(store, data, req);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("beikao", study.has("beikao") ? study.get("beikao").getAsInt() : 0);
            d.put("mokao", study.has("mokao") ? study.get("mokao").getAsInt() : 0);
            d.put("user_ctime", study.has("ctime") ? study.get("ctime").getAsString() : now());
            return AccountApi.flag(1, "", d);
        });

        // Hours studied, to a tenth.
        server.route("port/ucenter/study_time", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            return AccountApi.flag(1, "", String.valueOf((user == null ? 0 : user.study_time) / 360 / 10.0));
        });

        // Per cent of the sections learned of the courses studied last.
        server.route("port/ucenter/study_evolve", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            int learned = 0;
            int total = 0;
            synchronized (data) {
                for (JsonElement e : user == null ? new JsonArray() : of(data, user).latest_study) {
                    learned += e.getAsJsonObject().get("learned_jie_count").getAsInt();
                    total += e.getAsJsonObject().get("total_jie_count").getAsInt();
                }
            }
            return AccountApi.flag(1, "", String.valueOf(total == 0 ? 0 : learned * 100 / total));
        });

        // Questions done, with the sheets handed in (see studied()).
        server.route("port/ucenter/test_questions_number", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            JsonObject study = user == null ? new JsonObject() : studied(server, data, user);
            int count = study.has("total_study_question_count") ? study.get("total_study_question_count").getAsInt() : 0;
            for (JsonElement e : data.ranking_board) {
                if (str(e.getAsJsonObject(), "uid").equals(req.param("uid"))) count = e.getAsJsonObject().get("study_count").getAsInt();
            }
            return AccountApi.flag(1, "", String.valueOf(count));
        });

        // The learner's courses, as the study centre lists them (port/ucenter/get_myvideo_list_all22).
        server.route("port/ucenter/get_user_course", req -> {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("uid", req.param("uid"));
            JsonObject courses = ask(server, "port/ucenter/get_myvideo_list_all22", params);
            Map<String, Object> body = AccountApi.flag(1, "", null);
            body.put("count", courses != null && courses.has("total_count") ? courses.get("total_count").getAsInt() : 0);
            return body;
        });
    }

    /** The stored study figures of the account uid; none when uid has no account. */
    private static JsonObject studyOf(Store store, Data data, Server.Request req) {
        Store.User user = store.user(req.intParam("uid", 0));
        return user == null ? new JsonObject() : of(data, user).study;
    }

    /** The key list (citys or areas) of the region of level whose area_id is id; empty when none. */
    private static JsonArray below(JsonArray level, String id, String key) {
        for (JsonElement e : level) {
            if (str(e.getAsJsonObject(), "area_id").equals(id)) return e.getAsJsonObject().getAsJsonArray(key);
        }
        return new JsonArray();
    }

    /** Province, city and area ids of the regions given by id or by title, or null when they don't nest. */
    private static String[] regionIds(Data data, String province, String city, String area) {
        for (JsonElement p : data.regions) {
            if (!names(p.getAsJsonObject(), province)) continue;
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("citys")) {
                if (!names(c.getAsJsonObject(), city)) continue;
                for (JsonElement a : c.getAsJsonObject().getAsJsonArray("areas")) {
                    if (names(a.getAsJsonObject(), area)) {
                        return new String[]{str(p.getAsJsonObject(), "area_id"), str(c.getAsJsonObject(), "area_id"),
                                str(a.getAsJsonObject(), "area_id")};
                    }
                }
            }
        }
        return null;
    }

    private static boolean names(JsonObject region, String idOrTitle) {
        return str(region, "area_id").equals(idOrTitle) || str(region, "title").equals(idOrTitle);
    }

    /** The field as text, "" when it is absent or null. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** What another part's endpoint answers to the fields, as JSON; null when no part serves the path. */
    static JsonObject ask(Server server, String path, Map<String, String> params) throws Exception {
        Server.Handler handler = server.handler(path);
        if (handler == null) return null;
        Object answer = handler.handle(new Server.Request("GET", path, params, new LinkedHashMap<>()));
        return new com.google.gson.Gson().toJsonTree(answer).getAsJsonObject();
    }

    /** The user of the login token in the "token" header, or null. */
    static Store.User signedIn(Store store, Server.Request req) {
        String token = req.headers.get("token");
        return token == null ? null : store.userByToken(token);
    }

    /** Whether the user has the address of the id (an order's shipping address). */
    static boolean hasAddress(Server server, Store.User user, String id) {
        Data data = STATE.get(server);
        synchronized (data) {
            return of(data, user).addresses.stream().anyMatch(a -> a.address_id.equals(id));
        }
    }

    /** How many of the user's coupons are usable (unused, not expired). */
    static int usableCouponCount(Server server, Store.User user) {
        Data data = STATE.get(server);
        long now = System.currentTimeMillis() / 1000;
        synchronized (data) {
            return (int) of(data, user).coupons.stream().filter(c -> !c.used && c.expire_time >= now).count();
        }
    }

    /**
     * The user's coupons {id, code, discount} that fit an order of the amount whose goods are of the
     * kind (application_type 1 courses, 2 books, 3 packages), or with a code the code's coupon.
     */
    static List<Map<String, Object>> usableCoupons(Server server, Store.User user, BigDecimal total, String kind, String code) {
        Data data = STATE.get(server);
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (data) {
            for (Coupon c : code.isEmpty() ? of(data, user).coupons : data.coupon_codes) {
                if ((code.isEmpty() || code.equals(c.code)) && usable(c, total, kind)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", String.valueOf(c.id));
                    m.put("code", c.code);
                    m.put("discount", c.discount);
                    list.add(m);
                }
            }
        }
        return list;
    }

    /**
     * Marks the user's coupon of the id (or the coupon of the code, which becomes the user's) used
     * for an order of the amount and kind: its discount, or null when there is no such coupon that fits.
     */
    static String useCoupon(Server server, Store.User user, String idOrCode, BigDecimal total, String kind) {
        Data data = STATE.get(server);
        synchronized (data) {
            List<Coupon> mine = of(data, user).coupons;
            for (List<Coupon> list : java.util.Arrays.asList(mine, data.coupon_codes)) {
                for (Coupon c : list) {
                    if ((String.valueOf(c.id).equals(idOrCode) || (!c.code.isEmpty() && c.code.equals(idOrCode))) && usable(c, total, kind)) {
                        c.used = true;
                        if (list != mine) {
                            data.coupon_codes.remove(c);
                            mine.add(c);
                        }
                        return c.discount;
                    }
                }
            }
        }
        return null;
    }

    /** Gives the user the coupon {id, type, type_name, application_type, discount, min_expense, title, expire_time}; false when the user has it already. */
    static boolean receiveCoupon(Server server, Store.User user, Map<String, Object> coupon) {
        Data data = STATE.get(server);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        Coupon c = gson.fromJson(gson.toJsonTree(coupon), Coupon.class);
        synchronized (data) {
            List<Coupon> mine = of(data, user).coupons;
            if (mine.stream().anyMatch(x -> x.id == c.id)) return false;
            mine.add(c);
            return true;
        }
    }

    private static boolean usable(Coupon c, BigDecimal total, String kind) {
        return !c.used && c.expire_time >= System.currentTimeMillis() / 1000
                && total.compareTo(new BigDecimal(c.min_expense)) >= 0
                && ("0".equals(c.application_type) || c.application_type.equals(kind));
    }

    /**
     * The user's study figures, with the questions of the sheets handed in to the question bank
     * (as its port/service/get_study_info counts them) added to the seeded count and accuracy.
     */
    private static JsonObject studied(Server server, Data data, Store.User user) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", String.valueOf(user.uid));
        JsonObject done = ask(server, "port/service/get_study_info", params).getAsJsonObject("data");
        JsonObject study = of(data, user).study.deepCopy();
        int count = study.has("total_study_question_count") ? study.get("total_study_question_count").getAsInt() : 0;
        long right = study.has("questions_accuracy") ? Math.round(count * Double.parseDouble(str(study, "questions_accuracy").replace("%", "")) / 100) : 0;
        count += done.get("total_study_question_count").getAsInt();
        right += done.get("total_correct_count").getAsInt();
        study.addProperty("total_study_question_count", count);
        if (count > 0) study.addProperty("questions_accuracy", Math.round(100.0 * right / count) + "%");
        return study;
    }

    /**
     * The user's entry on the board by questions done (its own count, from study as studied() gives it,
     * among the other learners), with its place as rank; board gets every entry, most first, each with its rank.
     */
    private static JsonObject countRank(Data data, Store.User user, JsonObject study, List<JsonObject> board) {
        for (JsonElement e : data.ranking_board) board.add(e.getAsJsonObject().deepCopy());
        JsonObject me = new JsonObject();
        me.addProperty("uid", String.valueOf(user.uid));
        me.addProperty("uname", user.uname);
        me.addProperty("headimg", user.headimg);
        me.addProperty("study_count", study.get("total_study_question_count").getAsInt());
        board.add(me);
        board.sort((a, b) -> b.get("study_count").getAsInt() - a.get("study_count").getAsInt());
        for (int i = 0; i < board.size(); i++) board.get(i).addProperty("rank", i + 1);
        return me;
    }

    private static UserData of(Data data, Store.User user) {
        synchronized (data) {
            UserData mine = data.users.get(String.valueOf(user.uid));
            if (mine == null) {
                mine = new UserData();
                data.users.put(String.valueOf(user.uid), mine);
            }
            return mine;
        }
    }

    private static OrderApi.Order order(Server server, Store.User user, String id) {
        for (OrderApi.Order o : OrderApi.orders(server, user.uid)) {
            if (o.id.equals(id)) return o;
        }
        return null;
    }

    /** The state of the order as OrderInfoBean's recharge_type: 2 unpaid, 4 to ship, 5 shipped, 6 done. */
    private static String state(OrderApi.Order o) {
        return !o.paid ? "2" : o.addressId == null || o.received ? "6" : o.express == null ? "4" : "5";
    }

    /** The order as OrderInfoBean reads it, with its goods as course.json tells them. */
    private static JsonObject info(OrderApi.Order o, CourseApi.Data courses) {
        boolean books = false;
        List<Map<String, Object>> goods = new ArrayList<>();
        for (OrderApi.Goods g : o.goods) {
            boolean section = "section".equals(g.kind);
            CourseApi.Course c = CourseApi.course(courses, section ? g.course : g.id);
            books |= "book".equals(g.kind);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("video_id", g.id);
            m.put("video_title", g.title);
            m.put("price", g.price);
            m.put("picture_url", c == null ? "" : c.middle_img);
            m.put("course_id", c == null ? null : c.id);
            m.put("order_expire_time", "0");
            m.put("is_section", section ? 1 : 0);
            m.put("kctype", "book".equals(g.kind) ? "3" : c == null ? "" : c.kctype);
            if ("book".equals(g.kind)) m.put("book_number", String.valueOf(o.number));   // copies ordered, shown "X<n>"
            m.put("expire_time", "0");
            m.put("expire_type", "1");
            if ("album".equals(g.kind)) {
                Map<String, Object> album = new LinkedHashMap<>();
                album.put("id", g.id);
                album.put("expire_time", "0");
                album.put("expire_type", "1");
                m.put("album", album);
            }
            goods.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.id);
        m.put("uid", String.valueOf(o.uid));
        m.put("type", books ? "2" : "1");
        m.put("money", o.money.toPlainString());
        m.put("code", o.id);
        m.put("recharge_type", state(o));
        m.put("address_id", o.addressId);
        m.put("delivery_number", o.express == null ? null : o.express.get("LogisticCode"));
        m.put("is_group", 0);
        m.put("is_refund", "0");
        m.put("express_name", o.express == null ? null : o.express.get("Shipper"));
        m.put("express_state", o.received ? "3" : o.express == null ? "0" : "2");
        m.put("oprice", o.total.setScale(2, java.math.BigDecimal.ROUND_HALF_UP).toPlainString());
        m.put("ctime", String.valueOf(o.ctime));
        m.put("status", o.paid ? "1" : "0");
        m.put("pay_type", o.payType);
        m.put("stime", o.paid ? String.valueOf(o.ctime) : "0");
        m.put("group_recharge_id", "");
        m.put("group_state", "");
        m.put("videodata", goods);
        return new com.google.gson.Gson().toJsonTree(m).getAsJsonObject();
    }

    /** Province, city and area titles of the ids, or null when they don't nest. */
    private static String[] regionNames(Data data, String provinceId, String cityId, String areaId) {
        for (JsonElement p : data.regions) {
            JsonObject province = p.getAsJsonObject();
            if (!province.get("area_id").getAsString().equals(provinceId)) continue;
            for (JsonElement c : province.getAsJsonArray("citys")) {
                JsonObject city = c.getAsJsonObject();
                if (!city.get("area_id").getAsString().equals(cityId)) continue;
                for (JsonElement a : city.getAsJsonArray("areas")) {
                    JsonObject area = a.getAsJsonObject();
                    if (area.get("area_id").getAsString().equals(areaId)) {
                        return new String[]{province.get("title").getAsString(), city.get("title").getAsString(),
                                area.get("title").getAsString()};
                    }
                }
            }
        }
        return null;
    }

    private static Map<String, Object> answer(Data data, Store.User user, Address a) {
        String[] names = regionNames(data, a.province_id, a.city_id, a.area_id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("address_id", a.address_id);
        m.put("uid", String.valueOf(user.uid));
        m.put("consignee", a.consignee);
        m.put("email", a.email);
        m.put("province", names == null ? "" : names[0]);
        m.put("city", names == null ? "" : names[1]);
        m.put("area", names == null ? "" : names[2]);
        m.put("address", a.address);
        m.put("zipcode", a.zipcode);
        m.put("mobile", a.mobile);
        m.put("is_default", a.is_default);
        m.put("ctime", a.ctime);
        m.put("utime", a.utime);
        m.put("province_id", a.province_id);
        m.put("city_id", a.city_id);
        m.put("area_id", a.area_id);
        return m;
    }

    /** The page asked for by pageNum and pagesize (10 when absent): {total_count, data}. */
    private static Map<String, Object> page(List<Object> all, Server.Request req) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("total_count", all.size());
        d.put("data", StartApi.page(all, req.intParam("pageNum", 1), req.intParam("pagesize", 10)));
        return d;
    }

    private static long parseLong(String s, long fallback) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    static Map<String, Object> status(boolean status, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", status);
        body.put("message", message);
        body.put("data", data);
        return body;
    }
}
