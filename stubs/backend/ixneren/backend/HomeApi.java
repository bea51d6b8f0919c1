/*
 * Stand-in for the app's own backend (see Server): the home and study-centre tabs, activities, the message centre and app updates.
 * Data from home.json (the projects' pages from seed.json's catalog); sign-ups, pins, read messages, removed "为你定制"
 * cards and APK downloads are kept per server start.
 */
package ixneren.backend;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeApi {

    /** Path of the newest APK on this server (IxnerenApi.appUpdate hands out its full URL). */
    static final String APK_PATH = "port/version/apk/IxneRen.apk";

    /** live.json's courses, for the bought ones among the user's courses (boughtLives, boughtO2Os), the lessons studied (studied) and OrderApi's goods. */
    static final LiveApi.Data LIVES = Store.readData("live.json", LiveApi.Data.class);
    /** course.json's courses, for the sections studied (studied). */
    private static final CourseApi.Data COURSES = Store.readData("course.json", CourseApi.Data.class);
    /** What the users studied before the server started (home.json's study_records), for studied(). */
    static final List<LiveApi.StudySession> STUDY_RECORDS = Store.<Data>readData("home.json", Data.class).study_records;

    /** What home.json holds. */
    static final class Data {
        /** The newest app version: {is_promote, versionCode, versionName, msg}; address is made here. */
        Map<String, Object> app_version = new LinkedHashMap<>();
        /** The bytes served as the newest APK. */
        String apk_content = "";
        /** Message categories: {type, item_type, title, image, content}; ctime and unread_count are made here. */
        List<Map<String, Object>> message_classify = new ArrayList<>();
        /** Messages: {typeid, title, content, course_id, video_type, ctime, headimg, note_img}. */
        List<Map<String, Object>> messages = new ArrayList<>();
        /** Activities: {id, title, content, address, contacts, telephone, start_time, end_time, college_id, cat_id, ...}. */
        List<Map<String, Object>> activities = new ArrayList<>();
        /** The live lessons of each user's courses, by uid: items of MyLiveCalendarBean (a live.json lesson as current_section: its times, LiveApi). */
        Map<String, List<Map<String, Object>>> live_calendar = new LinkedHashMap<>();
        /** The home study prompt of each user, by uid: {livings}; its last_study is the video studied last (studied). */
        Map<String, Map<String, Object>> study_prompt = new LinkedHashMap<>();
        /** What the users studied before the server started, oldest first: records as the players report them (studied). */
        List<LiveApi.StudySession> study_records = new ArrayList<>();
        /**
         * The courses each user has, by uid: items of ItemMyBuyBean plus their kind (type_name), their progress from the
         * study records (studied); the other courses bought join them (boughtCourses).
         */
        Map<String, List<Map<String, Object>>> my_courses = new LinkedHashMap<>();
        /** The courses the legacy course search finds: {id, kctype, video_title}. */
        List<Map<String, Object>> search_videos = new ArrayList<>();
        /** The legacy home's rolling headlines: {article_title, url}. */
        List<Map<String, Object>> roll_knowledge = new ArrayList<>();
        /** The exam day the legacy home counts down to (seconds). */
        long exam_time;
        /** The question bank in figures for users who have not practised: question_count, paper_count, course_time, examination_place. */
        Map<String, Object> question_bank = new LinkedHashMap<>();
        /** Each user's practice today, by uid: total_study_question_count, total_correct_count, total_study_time (s). */
        Map<String, Map<String, Object>> question_records = new LinkedHashMap<>();
        /** The coming big lives of the legacy home: items of RecentLiveBean (broadcast_time in seconds). */
        List<Map<String, Object>> recent_lives = new ArrayList<>();
        /** The course ids of each legacy home course category (the category field of v1/courses/index). */
        Map<String, List<String>> category_courses = new LinkedHashMap<>();
        /**
         * The "为你定制" cards of each user, by uid: {custom_type, items}; an item has its customized_id, an
         * activity item (type 8) only the activity's id.
         */
        Map<String, List<Map<String, Object>>> custom_made = new LinkedHashMap<>();
    }

    /** What course.json (CourseApi's data) holds that the legacy home lists: the courses and the seeded purchases. */
    static final class Courses {
        List<Map<String, Object>> courses = new ArrayList<>();
        Map<String, List<String>> bought = new LinkedHashMap<>();
    }

    /** One sign-up for an activity. */
    static final class SignUp {
        final String activityId, uid, phone, name, english, zonghe, total;

        SignUp(Server.Request req) {
            activityId = req.param("activity_id");
            uid = req.param("uid");
            phone = req.param("phone").trim();
            name = req.param("name");
            english = req.param("english");
            zonghe = req.param("zonghe");
            total = req.param("total");
        }
    }

    private HomeApi() {
    }

    static void register(Server server) {
        Store store = server.store();
        Data data = Store.readData("home.json", new TypeToken<Data>() { }.getType());

        // IxnerenApi.appUpdate (raw JsonObject): {flag, msg, data{is_promote, versionCode, versionName, address, msg}}.
        server.route("port/version/get_new_version", req -> {
            Map<String, Object> version = new LinkedHashMap<>(data.app_version);
            version.put("address", server.baseUrl() + APK_PATH);
            return flag(1, "", version);
        });

        // The APK itself, fetched by a plain OkHttp GET (downFile).
        server.route(APK_PATH, req -> {
            return data.apk_content;
        });

        // Messages, newest first; those handed out by message_list count as read, for the user who asked (token).
        List<Map<String, Object>> messages = new ArrayList<>(data.messages);
        messages.sort((a, b) -> Long.compare(number(b.get("ctime")), number(a.get("ctime"))));
        Map<Integer, Set<Map<String, Object>>> readBy = new LinkedHashMap<>();
        java.util.function.Function<String, Set<Map<String, Object>>> readOf = token -> {
            Store.User user = store.userByToken(token);
            return readBy.computeIfAbsent(user == null ? 0 : user.uid, uid -> Collections.newSetFromMap(new IdentityHashMap<>()));
        };

        // IxnerenApi.getMessageClassify -> MessageClassifyBean: categories with the newest time and unread count of their messages.
        server.route("v2/personal/message", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (readBy) {
                Set<Map<String, Object>> read = readOf.apply(req.headers.get("token"));
                for (Map<String, Object> c : data.message_classify) {
                    Map<String, Object> item = new LinkedHashMap<>(c);
                    long ctime = 0;
                    int unread = 0;
                    for (Map<String, Object> m : messages) {
                        if (number(m.get("typeid")) == number(c.get("type"))) {
                            ctime = Math.max(ctime, number(m.get("ctime")));
                            if (!read.contains(m)) unread++;
                        }
                    }
                    item.put("ctime", String.valueOf(ctime));
                    item.put("unread_count", String.valueOf(unread));
                    list.add(item);
                }
            }
            return StartApi.status(true, "", list);
        });

        // IxnerenApi.getMessageList -> MessageListBean: page (from 1) of pagesize messages of typeid.
        server.route("v2/personal/message_list", req -> {
            List<Map<String, Object>> ofType = new ArrayList<>();
            for (Map<String, Object> m : messages) {
                if (String.valueOf(number(m.get("typeid"))).equals(req.param("typeid"))) ofType.add(m);
            }
            List<Map<String, Object>> pageItems = new ArrayList<>();
            synchronized (readBy) {
                Set<Map<String, Object>> read = readOf.apply(req.headers.get("token"));
                for (Map<String, Object> m : StartApi.page(ofType, req.intParam("page", 1), req.intParam("pagesize", 10))) {
                    read.add(m);
                    Map<String, Object> item = new LinkedHashMap<>(m);
                    item.remove("typeid");
                    item.put("ctime", String.valueOf(number(m.get("ctime"))));
                    item.put("item_time", number(m.get("ctime")));
                    item.putIfAbsent("headimg", "");
                    item.putIfAbsent("note_img", "");
                    pageItems.add(item);
                }
            }
            return StartApi.status(true, "", pageItems);
        });

        // IxnerenApi.getMessageCount: data.count, the messages message_list has not handed out yet; none for a visitor.
        server.route("v2/message/count", req -> {
            int unread = 0;
            if (store.userByToken(req.headers.get("token")) != null) {
                synchronized (readBy) {
                    Set<Map<String, Object>> read = readOf.apply(req.headers.get("token"));
                    for (Map<String, Object> m : messages) {
                        if (!read.contains(m)) unread++;
                    }
                }
            }
            Map<String, Object> count = new LinkedHashMap<>();
            count.put("count", unread);
            return StartApi.status(true, "", count);
        });

        // IxnerenApi.getVipToken -> VipTokenBean {msg, data{token}}: the token of the study-service pages for uid,
        // made on first request and kept while the server runs.
        Map<Integer, String> vipTokens = new LinkedHashMap<>();
        server.route("v1/vip_student/token", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            Map<String, Object> body = new LinkedHashMap<>();
            if (user == null) {
                body.put("msg", "用户不存在");
                body.put("data", null);
                return body;
            }
            Map<String, Object> token = new LinkedHashMap<>();
            synchronized (vipTokens) {
                token.put("token", vipTokens.computeIfAbsent(user.uid, uid -> UUID.randomUUID().toString().replace("-", "")));
            }
            body.put("msg", "");
            body.put("data", token);
            return body;
        });

        // The study centre: each user's pinned course ids, last pinned first.
        Map<Integer, List<String>> pins = new LinkedHashMap<>();
        // The user's courses: home.json's rows, then the other courses bought (boughtCourses, boughtLives, boughtO2Os), with what the user studied.
        CourseApi.Data courseData = Store.readData("course.json", CourseApi.Data.class);
        java.util.function.IntFunction<List<Map<String, Object>>> myCourses = uid -> {
            List<Map<String, Object>> rows = new ArrayList<>(data.my_courses.getOrDefault(String.valueOf(uid), new ArrayList<>()));
            for (CourseApi.Course c : boughtCourses(server, courseData, uid, rows)) {
                rows.add(studyRow(c.id, c.kctype, c.title, c.middle_img, sections(c), c.teachers));
            }
            for (LiveApi.Course c : boughtLives(server, uid, rows)) rows.add(liveRow(server, c));
            for (LiveApi.O2OCourse c : boughtO2Os(server, uid, rows)) rows.add(o2oRow(c, null));
            Map<String, Progress> studied = studied(server, uid);
            rows.replaceAll(row -> progressed(row, studied.get(String.valueOf(row.get("id")))));
            return rows;
        };

        // IxnerenApi.getMyCourseListNew -> MyBuyCourseBean: the signed-in user's courses as types ("全部" and
        // each kind), each split into 全部 / 学习中 / 已学完; pinned courses first (is_zhiding 1).
        server.route("v1/personal/my_course_list", req -> {
            Store.User user = store.userByToken(req.headers.get("token"));
            if (user == null) {
                return StartApi.status(false, "请先登录", null);
            }
            List<Map<String, Object>> courses = new ArrayList<>();
            synchronized (pins) {
                List<String> pinned = pins.getOrDefault(user.uid, new ArrayList<>());
                for (Map<String, Object> c : LiveApi.timed(server, myCourses.apply(user.uid))) {
                    Map<String, Object> item = new LinkedHashMap<>(c);
                    item.put("is_zhiding", pinned.contains(String.valueOf(c.get("id"))) ? 1 : 0);
                    courses.add(item);
                }
                courses.sort((a, b) -> Integer.compare(rank(pinned, a), rank(pinned, b)));
            }
            List<String> kinds = new ArrayList<>();
            kinds.add("全部");
            for (Map<String, Object> c : courses) {
                if (!kinds.contains(String.valueOf(c.get("type_name")))) kinds.add(String.valueOf(c.get("type_name")));
            }
            List<Map<String, Object>> types = new ArrayList<>();
            for (String kind : kinds) {
                List<Map<String, Object>> all = new ArrayList<>(), learning = new ArrayList<>(), done = new ArrayList<>();
                for (Map<String, Object> c : courses) {
                    if (!kind.equals("全部") && !kind.equals(c.get("type_name"))) continue;
                    all.add(c);
                    (number(c.get("learned_jie_count")) >= number(c.get("total_jie_count")) ? done : learning).add(c);
                }
                List<Map<String, Object>> childs = new ArrayList<>();
                childs.add(child("全部", all));
                childs.add(child("学习中", learning));
                childs.add(child("已学完", done));
                Map<String, Object> type = new LinkedHashMap<>();
                type.put("type_name", kind);
                type.put("childs", childs);
                types.add(type);
            }
            return StartApi.status(true, "", courses.isEmpty() ? new ArrayList<>() : types);
        });

        // IxnerenApi.studyCenterSetCourseTop -> StudyCenterSetTopBean {status, massage, data{success}}: type 1 pins
        // course id of the signed-in user, type 2 unpins it.
        server.route("v2/personal/sort_course", req -> {
            Store.User user = store.userByToken(req.headers.get("token"));
            Map<String, Object> body = new LinkedHashMap<>();
            Map<String, Object> success = new LinkedHashMap<>();
            success.put("success", 0);
            body.put("data", success);
            body.put("status", false);
            if (user == null) {
                body.put("massage", "请先登录");
                return body;
            }
            boolean owned = false;
            for (Map<String, Object> c : myCourses.apply(user.uid)) {
                owned |= String.valueOf(c.get("id")).equals(req.param("id"));
            }
            if (!owned || !(req.param("type").equals("1") || req.param("type").equals("2"))) {
                body.put("massage", owned ? "参数错误" : "课程不存在");
                return body;
            }
            synchronized (pins) {
                List<String> pinned = pins.computeIfAbsent(user.uid, k -> new ArrayList<>());
                pinned.remove(req.param("id"));
                if (req.param("type").equals("1")) pinned.add(0, req.param("id"));
            }
            success.put("success", 1);
            body.put("status", true);
            body.put("massage", "");
            return body;
        });

        // IxnerenApi.getMyTodayLive -> MyTodayLiveBean {data{total_count, data}}: the user's lives of today (Beijing time).
        server.route("v1/personal/my_today_broadcast", req -> {
            Store.User user = store.userByToken(req.headers.get("token"));
            List<Map<String, Object>> today = user == null ? new ArrayList<>() : today(server, data, user.uid);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("total_count", today.size());
            body.put("data", today);
            return StartApi.status(user != null, user == null ? "请先登录" : "", body);
        });

        // IxnerenApi.getHomeStudyPrompt -> HomeStudyPromptBean: the last study (the section of a video course studied
        // last, how far it was watched) and lives of the user named by the "token" header; a visitor has none.
        server.route("v2/personal/home_course_study_prompt", req -> {
            Store.User user = store.userByToken(req.headers.get("token"));
            Map<String, Object> prompt = user == null ? null : data.study_prompt.get(String.valueOf(user.uid));
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("last_study", null);
            for (Progress p : user == null ? new ArrayList<Progress>() : studied(server, user.uid).values()) {
                if (!p.kctype.equals("1")) continue;
                Map<String, Object> last = new LinkedHashMap<>();
                last.put("cover", p.img);
                last.put("duration", p.last.get("duration"));
                last.put("id", p.id);
                last.put("title", p.last.get("title"));
                last.put("vid", p.last.get("id"));
                last.put("video_from", p.videoTo);
                body.put("last_study", last);
                break;
            }
            body.put("livings", prompt == null || prompt.get("livings") == null ? new ArrayList<>() : prompt.get("livings"));
            return StartApi.status(true, "", body);
        });

        // IxnerenApi.getMyLiveCalendar -> MyLiveCalendarBean: the signed-in user's lives grouped by day
        // ("yyyy年MM月dd日", Beijing time), in time order; the user is named by the "token" header.
        server.route("v1/personal/my_live_calendar", req -> {
            Store.User user = store.userByToken(req.headers.get("token"));
            if (user == null) {
                return StartApi.status(false, "请先登录", new ArrayList<>());
            }
            List<Map<String, Object>> lives = LiveApi.timed(server, lives(server, data, user.uid));
            lives.sort((a, b) -> Long.compare(number(a.get("broadcast_time")), number(b.get("broadcast_time"))));
            SimpleDateFormat day = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
            day.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            Map<String, List<Map<String, Object>>> byDay = new LinkedHashMap<>();
            for (Map<String, Object> live : lives) {
                Map<String, Object> item = new LinkedHashMap<>(live);
                item.put("broadcast_time", number(live.get("broadcast_time")));
                item.put("broadcast_endtime", number(live.get("broadcast_endtime")));
                byDay.computeIfAbsent(day.format(new Date(number(live.get("broadcast_time")) * 1000)), k -> new ArrayList<>()).add(item);
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : byDay.entrySet()) {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("broadcast_date", e.getKey());
                group.put("data", e.getValue());
                groups.add(group);
            }
            return StartApi.status(true, "", groups);
        });

        // Activities and their sign-ups.
        List<SignUp> signUps = new ArrayList<>();

        // The "为你定制" cards each user removed, as "custom_type:customized_id".
        Map<Integer, Set<String>> removedCards = new LinkedHashMap<>();

        // IxnerenApi.getHomePersonalData -> HomePersonalBean {data{custom_ids, exist_customized_content, custom_data[{
        // custom_type, items}]}}: the cards made for uid (none for a visitor or a user without any) less those the user
        // removed; an activity card is the activity with is_sign for the user.
        server.route("v2/template/custom_made", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            List<Map<String, Object>> customData = new ArrayList<>();
            List<String> customIds = new ArrayList<>();
            for (Map<String, Object> c : user == null ? new ArrayList<Map<String, Object>>()
                    : data.custom_made.getOrDefault(String.valueOf(user.uid), new ArrayList<>())) {
                String type = String.valueOf(number(c.get("custom_type")));
                List<Map<String, Object>> items = new ArrayList<>();
                for (Object o : (List<?>) c.get("items")) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> item = (Map<String, Object>) o;
                    synchronized (removedCards) {
                        if (removedCards.getOrDefault(user.uid, new HashSet<>()).contains(type + ":" + item.get("customized_id"))) continue;
                    }
                    if (type.equals("8")) {
                        Map<String, Object> card = activityCard(data, signUps, String.valueOf(number(item.get("id"))), user);
                        card.put("customized_id", item.get("customized_id"));
                        item = card;
                    }
                    items.add(item);
                }
                if (items.isEmpty()) continue;
                Map<String, Object> card = new LinkedHashMap<>();
                card.put("custom_type", number(c.get("custom_type")));
                card.put("items", items);
                customData.add(card);
                customIds.add(type);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("custom_ids", customIds);
            body.put("exist_customized_content", customData.isEmpty() ? "0" : "1");
            body.put("custom_data", customData);
            return StartApi.status(true, "", body);
        });

        // IxnerenApi.removePersonalItem -> RemovePersonalItemBean {data{success}}: the card customized_id (id) of type
        // (1 comment, 2 Q&A, 3 news, 4 note, 5 school) no longer comes to the user of the "token" header.
        server.route("v2/personal/del_push", req -> {
            Store.User user = store.userByToken(req.headers.get("token"));
            Map<String, Object> success = new LinkedHashMap<>();
            success.put("success", 0);
            if (user == null) {
                return StartApi.status(false, "请先登录", success);
            }
            boolean found = false;
            for (Map<String, Object> c : data.custom_made.getOrDefault(String.valueOf(user.uid), new ArrayList<>())) {
                if (!String.valueOf(number(c.get("custom_type"))).equals(req.param("type"))) continue;
                for (Object item : (List<?>) c.get("items")) {
                    found |= req.param("id").equals(String.valueOf(((Map<?, ?>) item).get("customized_id")));
                }
            }
            if (!found) {
                return StartApi.status(false, "内容不存在", success);
            }
            synchronized (removedCards) {
                removedCards.computeIfAbsent(user.uid, k -> new HashSet<>()).add(req.param("type") + ":" + req.param("id"));
            }
            success.put("success", 1);
            return StartApi.status(true, "将减少此类内容推荐", success);
        });

        // IxnerenApi.getHomeUserInfoData -> HomeUserInfoBean: the card of uid heading "为你定制" (no shopping cart is
        // kept here).
        server.route("v1/personal/user_info", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            if (user == null) {
                return StartApi.status(false, "用户不存在", null);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("uid", String.valueOf(user.uid));
            info.put("uname", user.uname);
            info.put("phone", user.phone);
            info.put("headimg", user.headimg);
            info.put("shopping_cart_count", 0);
            info.put("isVisitor", false);
            return StartApi.status(true, "", info);
        });

        // IxnerenApi.getActivityDetail -> ActivityDetailBean {status, data}: is_singup for the uid or phone sent.
        server.route("v1/activity/detail", req -> {
            Map<String, Object> activity = activity(data, req.param("activity_id"));
            if (activity == null) {
                return code(0, null);
            }
            Map<String, Object> detail = new LinkedHashMap<>(activity);
            detail.put("id", number(activity.get("id")));
            detail.put("is_singup", signedUp(signUps, req.param("activity_id"), req.param("uid"), req.param("phone")) ? 1 : 0);
            detail.put("is_follow", 0);
            return code(1, detail);
        });

        // IxnerenApi.activitySignUp -> JoinActivityBean {status, data: message}.
        server.route("v1/activity/sign_up", req -> {
            SignUp signUp = new SignUp(req);
            Map<String, Object> activity = activity(data, signUp.activityId);
            if (activity == null) {
                return code(0, "活动不存在");
            }
            if (String.valueOf(activity.get("end_time")).compareTo(now()) < 0) {
                return code(0, "活动已结束");
            }
            if (!signUp.phone.matches("1[3-9]\\d{9}")) {
                return code(0, "请输入正确的手机号");
            }
            if ("3".equals(String.valueOf(activity.get("cat_id")))
                    && (signUp.name.isEmpty() || signUp.english.isEmpty() || signUp.zonghe.isEmpty())) {
                return code(0, "请填写姓名和成绩");
            }
            if (!signUp.uid.isEmpty() && store.user(Integer.parseInt(signUp.uid)) == null) {
                return code(0, "用户不存在");
            }
            synchronized (signUps) {
                if (signedUp(signUps, signUp.activityId, signUp.uid, signUp.phone)) {
                    return code(0, "您已预约过该活动");
                }
                signUps.add(signUp);
            }
            return code(1, "预约成功");
        });

        // IxnerenApi.getSearchData -> SearchResultBean {data {videos}}: page (from 1) of pagesize courses
        // whose title holds the keywords; no keywords find nothing.
        server.route("port/video/search", req -> {
            String keywords = req.param("keywords").trim();
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Map<String, Object> v : data.search_videos) {
                if (!keywords.isEmpty() && String.valueOf(v.get("video_title")).contains(keywords)) {
                    hits.add(v);
                }
            }
            int size = Math.max(1, req.intParam("pagesize", 10));
            int from = Math.min(hits.size(), (Math.max(1, req.intParam("page", 1)) - 1) * size);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("videos", new ArrayList<>(hits.subList(from, Math.min(hits.size(), from + size))));
            return flag(1, "", result);
        });

        // The legacy home (HomeFragment). Its courses are those of course.json, read here.
        Courses courses = Store.readData("course.json", Courses.class);

        // IxnerenApi.getRollKnowledge -> RollKnowledge {data [{article_title, url}]}.
        server.route("port/knowledge/getRollKnowledge", req -> flag(1, "", data.roll_knowledge));

        // IxnerenApi.getCountDownData (raw JsonObject): {flag, data{days}}, the whole days left until the exam.
        server.route("port/count_down/get_count_down_days", req -> {
            long left = data.exam_time - System.currentTimeMillis() / 1000;
            if (left < 0) {
                return flag(0, "考试已结束", null);
            }
            Map<String, Object> days = new LinkedHashMap<>();
            days.put("days", left / 86400);
            return flag(1, "", days);
        });

        // IxnerenApi.getHomeQuestionRecord (raw JsonObject): {data{is_study, ...}}: the practice of uid, or
        // the question bank in figures when uid (or nobody) has practised.
        server.route("v1/courses/question_record", req -> {
            Map<String, Object> record = data.question_records.get(req.param("uid"));
            Map<String, Object> result = new LinkedHashMap<>(record == null ? data.question_bank : record);
            result.put("is_study", record == null ? 0 : 1);
            return StartApi.status(true, "", result);
        });

        // IxnerenApi.getFreeCourse -> FreeCourseBean {data}: the courses sold for nothing.
        server.route("v1/courses/free_video", req -> {
            List<Map<String, Object>> free = new ArrayList<>();
            for (Map<String, Object> c : courses.courses) {
                if (number(c.get("t_price")) == 0) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", c.get("id"));
                    item.put("kctype", c.get("kctype"));
                    item.put("video_title", c.get("title"));
                    item.put("image", c.get("middle_img"));
                    item.put("orders_count", number(c.get("sold_count")));
                    item.put("is_tlimit", String.valueOf(number(c.get("is_tlimit"))));
                    item.put("starttime", "0");
                    item.put("endtime", "0");
                    item.put("t_price", c.get("t_price"));
                    item.put("v_price", c.get("v_price"));
                    free.add(item);
                }
            }
            return StartApi.status(true, "", free);
        });

        // IxnerenApi.getHomeLiveRecent (uid) -> RecentLiveBean {data}: the big lives not begun yet, soonest first.
        server.route("port/video2/get_recent_live_list", req -> {
            long now = System.currentTimeMillis() / 1000;
            List<Map<String, Object>> coming = new ArrayList<>();
            for (Map<String, Object> live : data.recent_lives) {
                if (number(live.get("broadcast_time")) > now) {
                    coming.add(live);
                }
            }
            coming.sort((a, b) -> Long.compare(number(a.get("broadcast_time")), number(b.get("broadcast_time"))));
            return flag(1, "", coming);
        });

        // IxnerenApi.getAccountExamCourseList (pagesize, pageNum) -> AccountExamCourseBean {data}: a page of the
        // accounting courses (first category 4).
        server.route("v1/videos/kuaiji_course_list", req -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> c : courses.courses) {
                if (number(c.get("first_code")) == 4) {
                    found.add(courseCard(c, false));
                }
            }
            return StartApi.status(true, "", StartApi.page(found, req.intParam("pageNum", 1), req.intParam("pagesize", 10)));
        });

        // IxnerenApi.getCourseCenterData (access_token, source_type, category, page, pagesize) -> CourseCenterBean
        // {flag, data{items}}: a page of the courses of a legacy home category, is_buy for the token's user.
        server.route("v1/courses/index", req -> {
            List<String> ids = data.category_courses.get(req.param("category"));
            if (ids == null) {
                return flag(0, "分类不存在", null);
            }
            Store.User user = store.userByToken(req.param("access_token"));
            List<String> mine = user == null ? null : courses.bought.get(String.valueOf(user.uid));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> c : courses.courses) {
                if (ids.contains(String.valueOf(c.get("id")))) {
                    found.add(courseCard(c, mine != null && mine.contains(String.valueOf(c.get("id")))));
                }
            }
            Map<String, Object> items = new LinkedHashMap<>();
            items.put("items", StartApi.page(found, req.intParam("page", 1), req.intParam("pagesize", 10)));
            return flag(1, "", items);
        });

        // IxnerenApi.getProjectPageData -> ProjectInfoBean: the page of project id (seed.json's catalog) with its content
        // modules; for the user of the "token" header the course cards' is_buy (course.json's purchases) and a course
        // module's activity with is_sign.
        server.route("v1/project/project_info", req -> {
            Store.User user = store.userByToken(req.headers.get("token"));
            List<String> mine = user == null ? new ArrayList<>() : courses.bought.getOrDefault(String.valueOf(user.uid), new ArrayList<>());
            for (Map<String, Object> project : store.catalog().projects) {
                if (!String.valueOf(project.get("id")).equals(req.param("id"))) continue;
                List<Map<String, Object>> modules = new ArrayList<>();
                Object seeded = project.get("modules");
                for (Object m : seeded instanceof List ? (List<?>) seeded : new ArrayList<Object>()) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> module = new LinkedHashMap<>((Map<String, Object>) m);
                    if (module.get("activity") instanceof Map) {
                        String id = String.valueOf(number(((Map<?, ?>) module.get("activity")).get("id")));
                        module.put("activity", activityCard(data, signUps, id, user));
                    }
                    String style = String.valueOf(module.get("style"));
                    if (style.equals("5") || style.equals("6") || style.equals("24")) {
                        List<Map<String, Object>> cards = new ArrayList<>();
                        for (Object c : (List<?>) module.get("data")) {
                            @SuppressWarnings("unchecked")
                            Map<String, Object> card = new LinkedHashMap<>((Map<String, Object>) c);
                            card.put("is_buy", mine.contains(String.valueOf(card.get("id"))) ? "1" : "0");
                            cards.add(card);
                        }
                        module.put("data", cards);
                    }
                    modules.add(module);
                }
                Map<String, Object> page = new LinkedHashMap<>();
                page.put("id", project.get("id"));
                page.put("name", project.get("name"));
                page.put("logo", "");
                page.put("modules", modules);
                page.put("is_jingxuan", number(project.get("is_jingxuan")));
                page.put("is_liankao", 0);
                page.put("postgraduate_countdown_time", 0);
                page.put("qiao_url", project.get("qiao_url"));
                return StartApi.status(true, "", page);
            }
            return StartApi.status(false, "项目不存在", null);
        });

        // IxnerenApi.getActivityRecommend -> RecommendActivityListBean: the college's activities that have not ended.
        server.route("v1/activity/relative_activity_list", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : data.activities) {
                if (String.valueOf(a.get("college_id")).equals(req.param("college_id"))
                        && String.valueOf(a.get("end_time")).compareTo(now()) >= 0) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", String.valueOf(number(a.get("id"))));
                    for (String key : new String[]{"title", "start_time", "end_time", "address", "college_id", "thumb"}) {
                        item.put(key, a.get(key));
                    }
                    item.put("collegesName", "");
                    item.put("logo", "");
                    item.put("images", "");
                    list.add(item);
                }
            }
            return code(1, list);
        });
    }

    /** A course card of the legacy home lists (AccountExamCourseBean, CourseCenterBean items). */
    private static Map<String, Object> courseCard(Map<String, Object> c, boolean bought) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", c.get("id"));
        item.put("kctype", c.get("kctype"));
        item.put("title", c.get("title"));
        item.put("middle_img", c.get("middle_img"));
        item.put("is_buy", bought ? "1" : "0");
        item.put("is_tlimit", String.valueOf(number(c.get("is_tlimit"))));
        item.put("t_price", c.get("t_price"));
        item.put("v_price", c.get("v_price"));
        item.put("sold_count_with_virtual", number(c.get("sold_count")));
        return item;
    }

    /**
     * The video and live courses the user has bought (CourseApi.bought) that are not among the rows listed, in
     * course.json's order: the study tab and the legacy study centre list them after their seeded rows.
     */
    static List<CourseApi.Course> boughtCourses(Server server, CourseApi.Data courses, int uid, List<Map<String, Object>> listed) {
        List<CourseApi.Course> found = new ArrayList<>();
        for (CourseApi.Course c : courses.courses) {
            if ((c.kctype.equals("1") || c.kctype.equals("2")) && !listed(listed, c.id) && CourseApi.bought(server, courses, uid, c)) found.add(c);
        }
        return found;
    }

    /** The live courses of live.json the user has bought (LiveApi.bought) that are not among the rows listed. */
    static List<LiveApi.Course> boughtLives(Server server, int uid, List<Map<String, Object>> listed) {
        List<LiveApi.Course> found = new ArrayList<>();
        for (LiveApi.Course c : LIVES.courses) {
            if (!listed(listed, c.id) && LiveApi.bought(server, c, uid)) found.add(c);
        }
        return found;
    }

    /** The small classes of live.json the user has (LiveApi.bought, as their pages' isbuy) that are not among the rows listed. */
    private static List<LiveApi.O2OCourse> boughtO2Os(Server server, int uid, List<Map<String, Object>> listed) {
        List<LiveApi.O2OCourse> found = new ArrayList<>();
        for (LiveApi.O2OCourse c : LIVES.o2o_courses) {
            if (!listed(listed, c.id) && LiveApi.bought(server, c, uid)) found.add(c);
        }
        return found;
    }

    /** Whether a row of the list is the course's. */
    private static boolean listed(List<Map<String, Object>> rows, String id) {
        for (Map<String, Object> row : rows) {
            if (id.equals(String.valueOf(row.get("id")))) return true;
        }
        return false;
    }

    /**
     * The user's lives (items of v1/personal/my_live_calendar): home.json's live_calendar, then each other lesson of
     * the live courses the user has (boughtLives) as a row of its course (liveRow) with that lesson's teacher, and each
     * other session of the small classes the user has (boughtO2Os) as a row of its class (o2oRow).
     */
    private static List<Map<String, Object>> lives(Server server, Data data, int uid) {
        List<Map<String, Object>> lives = new ArrayList<>(data.live_calendar.getOrDefault(String.valueOf(uid), new ArrayList<>()));
        Set<String> listed = new HashSet<>();
        for (Map<String, Object> live : lives) {
            if (live.get("current_section") instanceof Map) listed.add(String.valueOf(((Map<?, ?>) live.get("current_section")).get("id")));
        }
        for (LiveApi.Course c : boughtLives(server, uid, new ArrayList<>())) {
            for (LiveApi.Chapter ch : c.chapters) {
                for (LiveApi.Lesson l : ch.lessons) {
                    if (listed.add(l.id)) lives.add(liveRow(c, l, Collections.singletonList(Collections.singletonMap("name", l.teacher_name))));
                }
            }
        }
        for (LiveApi.O2OCourse c : boughtO2Os(server, uid, new ArrayList<>())) {
            for (LiveApi.Coach coach : c.coaches) {
                if (listed.add(coach.id)) lives.add(o2oRow(c, coach));
            }
        }
        return lives;
    }

    /**
     * The user's lives (lives) of today (Beijing time), soonest first, each with its lesson's broadcast window
     * (LiveApi.timed) and its course id, broadcast_time and broadcast_endtime as numbers.
     */
    static List<Map<String, Object>> today(Server server, Data data, int uid) {
        List<Map<String, Object>> today = new ArrayList<>();
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        day.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String now = day.format(new Date());
        for (Map<String, Object> live : LiveApi.timed(server, lives(server, data, uid))) {
            if (day.format(new Date(number(live.get("broadcast_time")) * 1000)).equals(now)) {
                Map<String, Object> item = new LinkedHashMap<>(live);
                item.put("id", number(live.get("id")));
                item.put("broadcast_time", number(live.get("broadcast_time")));
                item.put("broadcast_endtime", number(live.get("broadcast_endtime")));
                today.add(item);
            }
        }
        today.sort((a, b) -> Long.compare(number(a.get("broadcast_time")), number(b.get("broadcast_time"))));
        return today;
    }

    /** The number of lessons of the live course. */
    static int lessons(LiveApi.Course c) {
        int n = 0;
        for (LiveApi.Chapter ch : c.chapters) n += ch.lessons.size();
        return n;
    }

    /**
     * A bought live course of live.json as a row like 701's: its first lesson not over (else its last) is the
     * current section, whose room and broadcast window (LiveApi.timed) the row takes; its lessons' teachers.
     */
    private static Map<String, Object> liveRow(Server server, LiveApi.Course c) {
        LiveApi.Lesson at = null;
        boolean over = true;   // whether the lesson taken is over
        List<Map<String, String>> teachers = new ArrayList<>();
        for (LiveApi.Chapter ch : c.chapters) {
            for (LiveApi.Lesson l : ch.lessons) {
                if (over) {
                    at = l;
                    long[] window = LiveApi.window(server, l.id);
                    over = window != null && window[1] <= System.currentTimeMillis() / 1000;
                }
                Map<String, String> teacher = new LinkedHashMap<>();
                teacher.put("name", l.teacher_name);
                if (!teachers.contains(teacher)) teachers.add(teacher);
            }
        }
        return liveRow(c, at, teachers);
    }

    /** The live course as a row whose current section is the lesson (when there is one), with these teachers. */
    private static Map<String, Object> liveRow(LiveApi.Course c, LiveApi.Lesson at, List<Map<String, String>> teachers) {
        Map<String, Object> row = studyRow(c.id, "2", c.title, c.img, lessons(c), teachers);
        row.put("live_type", 1);
        row.put("live_sdk_id", "");
        row.put("live_student_client_token", c.client_token);
        if (at != null) {
            row.put("live_platform", (int) number(at.live_platform));
            row.put("live_room_id", at.live_room_id);
            row.put("live_playback_url", at.live_playback_url);
            Map<String, Object> section = new LinkedHashMap<>();
            section.put("id", at.id);
            section.put("kctype", "2");
            section.put("title", at.video_title);
            row.put("current_section", section);
        }
        return row;
    }

    /**
     * A small class of live.json as a row like home.json's 707: a session (when given) is its current section, whose
     * room and replay the row takes, with that session's teacher; else the class's teachers.
     */
    private static Map<String, Object> o2oRow(LiveApi.O2OCourse c, LiveApi.Coach at) {
        List<Map<String, String>> teachers = new ArrayList<>();
        for (LiveApi.Coach coach : c.coaches) {
            if ((at == null || coach == at) && !teachers.contains(coach.teacher)) teachers.add(coach.teacher);
        }
        Map<String, Object> row = studyRow(c.id, "7", c.title, c.img, c.coaches.size(), teachers);
        if (at != null) {
            row.put("live_type", 1);
            row.put("live_platform", 3);
            row.put("live_room_id", at.room_id);
            row.put("live_playback_url", at.replay_id);
            Map<String, Object> section = new LinkedHashMap<>();
            section.put("id", at.id);
            section.put("kctype", "7");
            section.put("title", at.title);
            row.put("current_section", section);
        }
        return row;
    }

    /** The number of sections of the course. */
    static int sections(CourseApi.Course c) {
        int n = 0;
        for (CourseApi.Chapter ch : c.chapters) n += ch.sections.size();
        return n;
    }

    /** What a user studied of a course (studied()). */
    static final class Progress {
        /** The course: id, kind ("1" video, "2" live), title and cover. */
        String id, kctype, title, img;
        /** Its sections (live lessons) by id: id, pid (the chapter), title, video_id, duration, porder and order (from 1). */
        final Map<String, Map<String, Object>> sections = new LinkedHashMap<>();
        /** The ids of the sections studied, each with the second it was last watched to. */
        final Map<String, String> learned = new LinkedHashMap<>();
        /** The section studied last, the second it was watched to and when (epoch seconds). */
        Map<String, Object> last;
        String videoTo;
        long time;
    }

    /**
     * What uid studied, the course studied last first: the seeded records (home.json's study_records), then the
     * user's reports (LiveApi.studySessions), each of a section of a course of course.json or live.json. A section
     * recorded counts as learned; a course's last record (and its position) is its last study.
     */
    static Map<String, Progress> studied(Server server, int uid) {
        List<LiveApi.StudySession> records = new ArrayList<>(STUDY_RECORDS);
        records.addAll(LiveApi.studySessions(server));
        Map<String, Progress> found = new LinkedHashMap<>();
        for (LiveApi.StudySession r : records) {
            Progress p = r.uid == uid ? found.computeIfAbsent(r.kid, HomeApi::course) : null;
            if (p == null || !p.sections.containsKey(r.jid)) continue;
            p.learned.put(r.jid, r.videoTo);
            p.last = p.sections.get(r.jid);
            p.videoTo = r.videoTo;
            p.time = number(r.studytime);
        }
        List<Progress> list = new ArrayList<>();
        for (Progress p : found.values()) {
            if (p.last != null) list.add(p);
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        Map<String, Progress> lastFirst = new LinkedHashMap<>();
        for (Progress p : list) lastFirst.put(p.id, p);
        return lastFirst;
    }

    /** Course id of course.json or live.json with nothing studied yet; null when there is none. */
    private static Progress course(String id) {
        Progress p = new Progress();
        p.id = id;
        CourseApi.Course c = CourseApi.course(COURSES, id);
        if (c != null) {
            p.kctype = c.kctype;
            p.title = c.title;
            p.img = c.middle_img;
            for (int i = 0; i < c.chapters.size(); i++) {
                for (int j = 0; j < c.chapters.get(i).sections.size(); j++) {
                    CourseApi.Section s = c.chapters.get(i).sections.get(j);
                    p.sections.put(s.id, section(s.id, c.chapters.get(i).id, s.title, s.video_id, s.duration, i, j));
                }
            }
            return p;
        }
        LiveApi.Course live = LiveApi.course(LIVES, id);
        if (live == null) return null;
        p.kctype = "2";
        p.title = live.title;
        p.img = live.img;
        for (int i = 0; i < live.chapters.size(); i++) {
            for (int j = 0; j < live.chapters.get(i).lessons.size(); j++) {
                LiveApi.Lesson l = live.chapters.get(i).lessons.get(j);
                p.sections.put(l.id, section(l.id, live.chapters.get(i).id, l.video_title, "", l.duration, i, j));
            }
        }
        return p;
    }

    /** Section j of chapter i (from 0) of a course, as Progress keeps it. */
    private static Map<String, Object> section(String id, String pid, String title, String videoId, String duration, int i, int j) {
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("id", id);
        section.put("pid", pid);
        section.put("title", title);
        section.put("video_id", videoId);
        section.put("duration", duration);
        section.put("porder", String.valueOf(i + 1));
        section.put("order", String.valueOf(j + 1));
        return section;
    }

    /** A copy of a study row with what the user studied of its course (studied): the sections learned, the one studied last. */
    static Map<String, Object> progressed(Map<String, Object> row, Progress p) {
        Map<String, Object> copy = new LinkedHashMap<>(row);
        copy.put("learned_jie_count", p == null ? 0 : p.learned.size());
        copy.put("latest_study_section", p == null ? null : p.last);
        return copy;
    }

    /** A course studied (studied()) as a row of home.json's my_courses, with its progress and the chapter studied last (pid). */
    static Map<String, Object> studyRow(Progress p) {
        Map<String, Object> row = progressed(studyRow(p.id, p.kctype, p.title, p.img, p.sections.size(), new ArrayList<>()), p);
        row.put("pid", p.last.get("pid"));
        return row;
    }

    /** A bought course as a row of home.json's my_courses: its kind, sections and teachers, nothing learned, no live on. */
    private static Map<String, Object> studyRow(String id, String kctype, String title, String img, int sections, List<Map<String, String>> teachers) {
        String kind = kctype.equals("2") ? "直播课" : kctype.equals("7") ? "小班课" : "录播课";
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("kctype", kctype);
        row.put("type_name", kind);
        row.put("title", title);
        row.put("cover_big_id", "");
        row.put("big_img", img);
        for (String key : new String[]{"broadcast_time", "broadcast_endtime", "live_platform", "live_type", "learned_jie_count", "is_welfare"}) {
            row.put(key, 0);
        }
        for (String key : new String[]{"live_room_id", "live_playback_url", "live_sdk_id", "live_student_client_token", "latest_study_section", "current_section"}) {
            row.put(key, null);
        }
        row.put("total_jie_count", sections);
        row.put("show_tag_name", kind);
        List<Map<String, Object>> people = new ArrayList<>();
        for (Map<String, String> t : teachers) {
            Map<String, Object> teacher = new LinkedHashMap<>();
            teacher.put("name", t.get("name"));
            teacher.put("id", number(t.get("id")));
            teacher.put("head_img4", "");
            teacher.put("head_img5", t.get("head_img5"));
            people.add(teacher);
        }
        row.put("teachers", people);
        return row;
    }

    /** Pinned courses first (last pinned first), then the others in their own order. */
    private static int rank(List<String> pinned, Map<String, Object> course) {
        int i = pinned.indexOf(String.valueOf(course.get("id")));
        return i < 0 ? Integer.MAX_VALUE : i;
    }

    private static Map<String, Object> child(String name, List<Map<String, Object>> courses) {
        Map<String, Object> child = new LinkedHashMap<>();
        child.put("type_name", name);
        child.put("data", courses);
        return child;
    }

    /** Sign-ups are kept per server start; synchronised on the list. */
    private static boolean signedUp(List<SignUp> signUps, String activityId, String uid, String phone) {
        synchronized (signUps) {
            for (SignUp s : signUps) {
                if (s.activityId.equals(activityId)
                        && ((!uid.isEmpty() && uid.equals(s.uid)) || (!phone.isEmpty() && phone.equals(s.phone)))) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Activity id as the home page's cards show it (a course module's activity, a "为你定制" activity card), is_sign
     * for the user (none for a visitor); null when there is no such activity.
     */
    private static Map<String, Object> activityCard(Data data, List<SignUp> signUps, String id, Store.User user) {
        Map<String, Object> a = activity(data, id);
        if (a == null) return null;
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", number(a.get("id")));
        for (String key : new String[]{"title", "address", "contacts", "telephone", "start_time", "end_time"}) {
            card.put(key, a.get(key));
        }
        card.put("cat_id", number(a.get("cat_id")));
        card.put("is_sign", user != null && signedUp(signUps, id, String.valueOf(user.uid), user.phone) ? 1 : 0);
        return card;
    }

    private static Map<String, Object> activity(Data data, String id) {
        for (Map<String, Object> a : data.activities) {
            if (String.valueOf(number(a.get("id"))).equals(id)) return a;
        }
        return null;
    }

    /** Now as the activity times are written, "yyyy-MM-dd HH:mm:ss" (compares as text). */
    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** A JSON number or numeric string as a long (Gson reads numbers as doubles). */
    static long number(Object value) {
        if (value instanceof Number) return ((Number) value).longValue();
        try {
            return Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The {status (int), data} envelope of the activity host. */
    static Map<String, Object> code(int status, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", status);
        body.put("data", data);
        return body;
    }

    static Map<String, Object> flag(int flag, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("flag", flag);
        body.put("msg", msg);
        body.put("data", data);
        return body;
    }
}
