/*
 * Stand-in for the app's own backend (see Server): live classes, replays and the small-class room.
 * Courses, their chapters and lessons come from live.json; a lesson's broadcast time is written
 * there relative to the server's start (broadcast_in seconds, length seconds), so a seeded lesson
 * is always upcoming, live or over (one marked "today" within that day). What users do (feedback,
 * uploaded pictures) is kept while the server runs. Class materials named in live.json
 * ("materials") are served as PDFs.
 * The catalog and lesson-info paths are shared with the recorded courses of CourseApi, which also
 * serves the favourites and notes the live rooms use.
 */
package ixneren.backend;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LiveApi {

    static final class Data {
        List<Course> courses = new ArrayList<>();
        /** RongCloud chat room id -> what was said in it, by second of the class. */
        Map<String, List<ChatLine>> chat_history = new LinkedHashMap<>();
        List<O2OCourse> o2o_courses = new ArrayList<>();
        List<StudyGroup> study_groups = new ArrayList<>();
        /** Class materials served here (a lesson's teach_material_file "files/...") -> the text of the PDF. */
        Map<String, String> materials = new LinkedHashMap<>();
    }

    /** The "learn together" study group of a vid: its prompt lines and the group's QR (text and image path). */
    static final class StudyGroup {
        String vid = "";
        String desc1 = "";
        String desc2 = "";
        String image = "";
        String qr_text = "";
    }

    /** A small-class ("小班课", kctype 7) course: its coaching sessions, each with its CC room and replay. */
    static final class O2OCourse {
        String id = "";
        String title = "";
        String cc_user_id = "";
        String img = "";
        String price = "0.00";
        List<Integer> buyers = new ArrayList<>();
        List<Coach> coaches = new ArrayList<>();
    }

    static final class Coach {
        String id = "";
        String title = "";
        String room_id = "";
        String replay_id = "";
        long start_in;
        long length;
        /** A session of the day the server starts: its start is kept within that day, as a lesson's. */
        boolean today;
        Map<String, String> teacher = new LinkedHashMap<>();
    }

    /** What a user watched of a coaching session's replay (o2o_course_coach_study). */
    public static final class CoachStudy {
        public final int id;
        public volatile int progress;
        public volatile boolean finished;

        CoachStudy(int id) {
            this.id = id;
        }
    }

    /** A user's rating of a coaching session (o2o_course_add_evaluate). */
    public static final class Evaluation {
        public final int uid;
        public final String coachId;
        public final int score;
        public final String comment;
        public final String tags;

        Evaluation(int uid, String coachId, int score, String comment, String tags) {
            this.uid = uid;
            this.coachId = coachId;
            this.score = score;
            this.comment = comment;
            this.tags = tags;
        }
    }

    static final class ChatLine {
        int sec;
        String from = "";
        String name = "";
        String text = "";
    }

    static final class Course {
        String id = "";
        String title = "";
        String img = "";
        String client_token = "";
        String cc_user_id = "";
        String show_tag_name = "";
        String price = "0.00";
        List<Integer> buyers = new ArrayList<>();
        long expire_in;
        List<Chapter> chapters = new ArrayList<>();
    }

    static final class Chapter {
        String id = "";
        String video_title = "";
        String order = "";
        List<Lesson> lessons = new ArrayList<>();
    }

    static final class Lesson {
        String id = "";
        String video_title = "";
        String teacher_name = "";
        String duration = "";
        long broadcast_in;
        long length;
        /** A lesson of the day the server starts: its start is kept within that day (see register). */
        boolean today;
        String live_platform = "";
        String live_room_id = "";
        String live_playback_url = "";
        String teach_material_file = "";
        String live_url = "";
        String chatroom_id = "";
    }

    /** A user's rating of a live course, given when a class of it ended. */
    public static final class CourseRating {
        public final int uid;
        public final String kid;
        public final int score;
        public final String comment;
        public final List<String> tags;
        final long ctime;

        CourseRating(int uid, String kid, int score, String comment, List<String> tags, long ctime) {
            this.uid = uid;
            this.kid = kid;
            this.score = score;
            this.comment = comment;
            this.tags = tags;
            this.ctime = ctime;
        }

        Map<String, Object> toMap(Store store) {
            Store.User user = store.user(uid);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("uid", String.valueOf(uid));
            m.put("uname", user == null ? "" : user.uname);
            m.put("headimg", user == null ? "" : user.headimg);
            m.put("content", comment);
            m.put("score", String.valueOf(score));
            m.put("ctime", String.valueOf(ctime));
            m.put("comment_tags", tags);
            return m;
        }
    }

    /** A span a user studied a lesson (epoch seconds), and the second the video was watched to. */
    public static final class StudySession {
        public final int uid;
        public final String kid;
        public final String zid;
        public final String jid;
        public final String studytime;
        public final String endtime;
        public final String videoFrom;
        public final String videoTo;
        public final String type;

        StudySession(int uid, String kid, String zid, String jid, String studytime, String endtime, String videoFrom, String videoTo, String type) {
            this.uid = uid;
            this.kid = kid;
            this.zid = zid;
            this.jid = jid;
            this.studytime = studytime;
            this.endtime = endtime;
            this.videoFrom = videoFrom;
            this.videoTo = videoTo;
            this.type = type;
        }
    }

    /** One reason a user gave for leaving a live class (or other feedback sent to the same path). */
    public static final class Feedback {
        public final int uid;
        public final String txt;
        public final String kid;
        public final String sectionId;
        public final String feedbackType;
        public final String deviceInfo;

        Feedback(int uid, String txt, String kid, String sectionId, String feedbackType, String deviceInfo) {
            this.uid = uid;
            this.txt = txt;
            this.kid = kid;
            this.sectionId = sectionId;
            this.feedbackType = feedbackType;
            this.deviceInfo = deviceInfo;
        }
    }

    /** Per server: "uid/coach id" -> what the user watched of that replay. */
    private static final Map<Server, Map<String, CoachStudy>> STUDY =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
    /** Per server: lesson id -> its broadcast window (epoch seconds: start, end). */
    private static final Map<Server, Map<String, long[]>> WINDOWS =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
    /** Per server: "uid/lesson id" -> the second the user watched the lesson to. */
    private static final Map<Server, Map<String, String>> WATCHED =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
    /** Per server: the study sessions users reported (upload_watch_records), oldest first. */
    private static final Map<Server, List<StudySession>> SESSIONS =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
    /** Per server: the ratings of live courses given while it runs, oldest first. */
    private static final Map<Server, List<CourseRating>> RATINGS =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
    /** Per server: the ratings given while it runs. */
    private static final Map<Server, List<Evaluation>> EVALUATIONS =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    /** Per server: the images uploaded (multiple_image_upload) while it runs; attach_id n is entry n-1. */
    private static final Map<Server, List<byte[]>> UPLOADS =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    /** Per server: the feedback received while it runs, oldest first. */
    private static final Map<Server, List<Feedback>> FEEDBACK =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    private LiveApi() {
    }

    /** What the user watched of the coaching session's replay, or null. */
    public static CoachStudy study(Server server, int uid, String coachId) {
        Map<String, CoachStudy> all = STUDY.get(server);
        return all == null ? null : all.get(uid + "/" + coachId);
    }

    /** The broadcast window of the live lesson (epoch seconds: start, end), or null when there is no such lesson. */
    public static long[] window(Server server, String lessonId) {
        Map<String, long[]> all = WINDOWS.get(server);
        return all == null ? null : all.get(lessonId);
    }

    /**
     * Copies of study-tab items of HomeApi (the user's courses and lives); one whose current_section
     * is a live lesson of this part takes that lesson's broadcast window.
     */
    static List<Map<String, Object>> timed(Server server, List<Map<String, Object>> items) {
        List<Map<String, Object>> timed = new ArrayList<>();
        for (Map<String, Object> item : items) {
            Object section = item.get("current_section");
            long[] at = section instanceof Map ? window(server, String.valueOf(((Map<?, ?>) section).get("id"))) : null;
            Map<String, Object> copy = new LinkedHashMap<>(item);
            if (at != null) {
                copy.put("broadcast_time", at[0]);
                copy.put("broadcast_endtime", at[1]);
            }
            timed.add(copy);
        }
        return timed;
    }

    /** The second the user watched the lesson to (as last reported, or as home.json seeds it), or null. */
    public static String watchedTo(Server server, int uid, String lessonId) {
        Map<String, String> all = WATCHED.get(server);
        return all == null ? null : all.get(uid + "/" + lessonId);
    }

    /** The ratings of live courses given since the server started. */
    public static List<CourseRating> courseRatings(Server server) {
        List<CourseRating> list = RATINGS.get(server);
        return list == null ? new ArrayList<>() : list;
    }

    /** The study sessions users reported since the server started. */
    public static List<StudySession> studySessions(Server server) {
        List<StudySession> list = SESSIONS.get(server);
        return list == null ? new ArrayList<>() : list;
    }

    /** The ratings of coaching sessions given since the server started. */
    public static List<Evaluation> evaluations(Server server) {
        List<Evaluation> list = EVALUATIONS.get(server);
        return list == null ? new ArrayList<>() : list;
    }

    /** The images uploaded since the server started, in order of their attach_id (1, 2, ...). */
    public static List<byte[]> uploads(Server server) {
        List<byte[]> list = UPLOADS.get(server);
        return list == null ? new ArrayList<>() : list;
    }

    /** What users sent to port/comment/do_feedback_add since the server started. */
    public static List<Feedback> feedback(Server server) {
        List<Feedback> list = FEEDBACK.get(server);
        return list == null ? new ArrayList<>() : list;
    }

    static void register(Server server) {
        Store store = server.store();
        Data data = Store.readData("live.json", new TypeToken<Data>() { }.getType());
        long started = System.currentTimeMillis() / 1000;
        // A lesson (or small-class session) of today stays within the day the server starts, in
        // Beijing and in this machine's zone alike: on air, it starts no earlier than that day; to
        // come, at the latest halfway to the day's end. Each one's window is kept for the other
        // parts (window()).
        long[] day = today(started);
        Map<String, long[]> windows = new java.util.concurrent.ConcurrentHashMap<>();
        WINDOWS.put(server, windows);
        for (Course course : data.courses) {
            for (Chapter chapter : course.chapters) {
                for (Lesson lesson : chapter.lessons) {
                    if (lesson.today) {
                        lesson.broadcast_in = Math.max(day[0], Math.min(started + lesson.broadcast_in, (started + day[1]) / 2)) - started;
                    }
                    windows.put(lesson.id, new long[]{started + lesson.broadcast_in, started + lesson.broadcast_in + lesson.length});
                }
            }
        }
        for (O2OCourse o2o : data.o2o_courses) {
            for (Coach coach : o2o.coaches) {
                if (coach.today) {
                    coach.start_in = Math.max(day[0], Math.min(started + coach.start_in, (started + day[1]) / 2)) - started;
                }
                windows.put(coach.id, new long[]{started + coach.start_in, started + coach.start_in + coach.length});
            }
        }
        List<Feedback> feedback = new java.util.concurrent.CopyOnWriteArrayList<>();
        FEEDBACK.put(server, feedback);
        Map<String, CoachStudy> study = new java.util.concurrent.ConcurrentHashMap<>();
        STUDY.put(server, study);
        List<Evaluation> evaluations = new java.util.concurrent.CopyOnWriteArrayList<>();
        EVALUATIONS.put(server, evaluations);
        java.util.concurrent.atomic.AtomicInteger studyIds = new java.util.concurrent.atomic.AtomicInteger(880000);

        // IxnerenApi.getLiveSections (vid, uid) -> LiveSectionBean {flag, msg, data{dir[{id, video_title,
        // jielist[...]}], ...}}: the chapters and lessons of the course, each lesson with its broadcast
        // window (epoch seconds), whether uid bought it and until when.
        Server.Handler otherCatalogs = earlier(server, "port/video2/get_video_zhanglist2");
        server.route("port/video2/get_video_zhanglist2", req -> {
            Course course = course(data, req.param("vid"));
            if (course == null) {
                return otherCatalogs != null ? otherCatalogs.handle(req) : AccountApi.flag(0, "课程不存在", null);
            }
            boolean bought = bought(server, course, req.intParam("uid", 0));
            List<Object> dir = new ArrayList<>();
            List<String> lessonIds = new ArrayList<>();
            for (Chapter chapter : course.chapters) {
                List<Object> jielist = new ArrayList<>();
                for (int j = 0; j < chapter.lessons.size(); j++) {
                    Lesson lesson = chapter.lessons.get(j);
                    Map<String, Object> jie = new LinkedHashMap<>();
                    jie.put("id", lesson.id);
                    jie.put("order", String.valueOf(j + 1));
                    jie.put("video_title", lesson.video_title);
                    jie.put("teacher_name", lesson.teacher_name);
                    jie.put("duration", lesson.duration);
                    jie.put("broadcast_time", String.valueOf(started + lesson.broadcast_in));
                    jie.put("broadcast_endtime", String.valueOf(started + lesson.broadcast_in + lesson.length));
                    jie.put("live_platform", lesson.live_platform);
                    jie.put("live_room_id", lesson.live_room_id);
                    jie.put("live_playback_url", lesson.live_playback_url);
                    jie.put("userId", course.cc_user_id);
                    jie.put("teach_material_file", served(server, lesson.teach_material_file));
                    jie.put("isBuy", bought ? 1 : 0);
                    jie.put("expire_time", bought ? String.valueOf(started + course.expire_in) : "0");
                    jie.put("expire", !bought);
                    String to = watchedTo(server, req.intParam("uid", 0), lesson.id);
                    Map<String, Object> studied = null;
                    if (to != null) {
                        studied = new LinkedHashMap<>();
                        studied.put("kid", course.id);
                        studied.put("zid", chapter.id);
                        studied.put("jid", lesson.id);
                        studied.put("uid", req.param("uid"));
                        studied.put("video_to", to);
                    }
                    jie.put("study", studied);
                    jie.put("isStudy", to == null ? 0 : 1);
                    jielist.add(jie);
                    lessonIds.add(lesson.id);
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("id", chapter.id);
                d.put("video_title", chapter.video_title);
                d.put("order", chapter.order);
                d.put("jielist", jielist);
                dir.add(d);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("is_public_course", 0);
            body.put("kctype", "2");
            body.put("firstJieId", lessonIds.isEmpty() ? "" : lessonIds.get(0));
            body.put("lastJieId", lessonIds.isEmpty() ? "" : lessonIds.get(lessonIds.size() - 1));
            body.put("jieCount", lessonIds.size());
            body.put("dir", dir);
            return AccountApi.flag(1, "", body);
        });

        // IxnerenApi.getSectionData (vid, signed) -> VideoPlayBean {status, data{...}}: what
        // GoToPlayPage needs to open a live lesson: kctype "2", the platform and room, the replay,
        // the broadcast window, chapter and course (with its picture), and where the user (by the token
        // header) last watched the lesson to.
        Server.Handler otherLessons = earlier(server, "v1/course_detail/play_basic_info");
        server.route("v1/course_detail/play_basic_info", req -> {
            String vid = req.param("vid");
            O2OCourse o2o = o2oCourse(data, vid);
            Coach coach = o2o == null ? null : coach(o2o, req.param("coach_id"));
            if (coach != null) {
                // a small-class session: vid is the course, coach_id the session
                Store.User user = store.userByToken(req.headers.get("token"));
                CoachStudy watched = user == null ? null : study.get(user.uid + "/" + coach.id);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("id", o2o.id);
                d.put("kctype", "7");
                d.put("video_title", coach.title);
                d.put("broadcast_time", String.valueOf(started + coach.start_in));
                d.put("broadcast_endtime", String.valueOf(started + coach.start_in + coach.length));
                d.put("live_platform", "3");
                d.put("live_room_id", coach.room_id);
                d.put("live_playback_url", coach.replay_id);
                d.put("cc_userid", o2o.cc_user_id);
                d.put("big_img", o2o.img);
                d.put("is_comment", user != null && rated(evaluations, user.uid, coach.id) ? 1 : 0);
                d.put("video_to", watched == null ? 0 : watched.progress);
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("id", o2o.id);
                c.put("video_title", o2o.title);
                c.put("big_img", o2o.img);
                d.put("course", c);
                Map<String, Object> current = new LinkedHashMap<>();
                current.put("id", coach.id);
                current.put("title", coach.title);
                d.put("current_section", current);
                return StartApi.status(true, "", d);
            }
            for (Course course : data.courses) {
                for (Chapter chapter : course.chapters) {
                    for (int j = 0; j < chapter.lessons.size(); j++) {
                        Lesson lesson = chapter.lessons.get(j);
                        if (!lesson.id.equals(vid)) continue;
                        Map<String, Object> d = new LinkedHashMap<>();
                        d.put("id", lesson.id);
                        d.put("pid", chapter.id);
                        d.put("order", String.valueOf(j + 1));
                        d.put("kctype", "2");
                        d.put("live_type", "1");
                        d.put("video_title", lesson.video_title);
                        d.put("broadcast_time", String.valueOf(started + lesson.broadcast_in));
                        d.put("broadcast_endtime", String.valueOf(started + lesson.broadcast_in + lesson.length));
                        d.put("live_platform", lesson.live_platform);
                        d.put("live_room_id", lesson.live_room_id);
                        d.put("live_playback_url", lesson.live_playback_url);
                        d.put("live_url", lesson.live_url);
                        d.put("teach_material_file", served(server, lesson.teach_material_file));
                        d.put("live_student_client_token", course.client_token);
                        d.put("cc_userid", course.cc_user_id);
                        d.put("show_tag_name", course.show_tag_name);
                        d.put("expire_time", String.valueOf(started + course.expire_in));
                        Map<String, Object> room = new LinkedHashMap<>();
                        room.put("chatroom_id", lesson.chatroom_id);
                        d.put("chatroom_info", lesson.chatroom_id.isEmpty() ? null : room);
                        Map<String, Object> c = new LinkedHashMap<>();
                        c.put("id", course.id);
                        c.put("video_title", course.title);
                        c.put("big_img", course.img);
                        d.put("course", c);
                        Store.User user = store.userByToken(req.headers.get("token"));
                        String to = user == null ? null : watchedTo(server, user.uid, lesson.id);
                        d.put("video_to", to == null ? "0" : to);
                        Map<String, Object> zhang = new LinkedHashMap<>();
                        zhang.put("id", chapter.id);
                        zhang.put("order", chapter.order);
                        d.put("zhang", zhang);
                        return StartApi.status(true, "", d);
                    }
                }
            }
            return otherLessons != null ? otherLessons.handle(req) : StartApi.status(false, "课节不存在", null);
        });

        // The CC live SDK stand-in (DWLive.start: roomid, userid: the CC account) -> {flag, data{roomid,
        // name, broadcast_time, broadcast_endtime}}: the lesson of that CC room, whose broadcast window
        // (epoch seconds) gives the room's live status and the stream's end.
        server.route("cc/live/room_info", req -> {
            for (Course course : data.courses) {
                if (!course.cc_user_id.equals(req.param("userid"))) continue;
                for (Chapter chapter : course.chapters) {
                    for (Lesson lesson : chapter.lessons) {
                        if (!"3".equals(lesson.live_platform) || !lesson.live_room_id.equals(req.param("roomid"))) continue;
                        Map<String, Object> d = new LinkedHashMap<>();
                        d.put("roomid", lesson.live_room_id);
                        d.put("name", lesson.video_title);
                        d.put("broadcast_time", started + lesson.broadcast_in);
                        d.put("broadcast_endtime", started + lesson.broadcast_in + lesson.length);
                        return AccountApi.flag(1, "", d);
                    }
                }
            }
            return AccountApi.flag(0, "直播间不存在", null);
        });
        // The CC live SDK's public chat of a room of a CC lesson (roomid, userid: the CC account),
        // kept per room while the server runs, oldest first: {chatid, userid, username, userrole,
        // useravatar, msg, time (epoch seconds), status "0" shown}. DWLive.sendPublicChatMsg posts
        // a viewer's message (viewerid, viewername, msg) to cc/live/chat_post; every viewer of the
        // room, the sender too, reads it back from cc/live/chat_list (since: the messages had).
        Map<String, List<Map<String, String>>> ccChats = new java.util.concurrent.ConcurrentHashMap<>();
        server.route("cc/live/chat_post", req -> {
            if (ccLesson(data, req.param("userid"), req.param("roomid")) == null) {
                return AccountApi.flag(0, "直播间不存在", null);
            }
            if (req.param("viewerid").isEmpty()) {
                return AccountApi.flag(0, "请先登录", null);
            }
            if (req.param("msg").trim().isEmpty()) {
                return AccountApi.flag(0, "发送内容不能为空", null);
            }
            List<Map<String, String>> chat = ccChats.computeIfAbsent(req.param("roomid"), k -> new ArrayList<>());
            Map<String, String> msg = new LinkedHashMap<>();
            msg.put("userid", req.param("viewerid"));
            msg.put("username", req.param("viewername"));
            msg.put("userrole", "student");
            msg.put("useravatar", "");
            msg.put("msg", req.param("msg"));
            msg.put("time", String.valueOf(System.currentTimeMillis() / 1000));
            msg.put("status", "0");
            synchronized (chat) {
                msg.put("chatid", String.valueOf(chat.size() + 1));
                chat.add(msg);
            }
            return AccountApi.flag(1, "", msg);
        });
        server.route("cc/live/chat_list", req -> {
            if (ccLesson(data, req.param("userid"), req.param("roomid")) == null) {
                return AccountApi.flag(0, "直播间不存在", null);
            }
            List<Map<String, String>> chat = ccChats.computeIfAbsent(req.param("roomid"), k -> new ArrayList<>());
            synchronized (chat) {
                return AccountApi.flag(1, "", new ArrayList<>(chat.subList(Math.min(Math.max(0, req.intParam("since", 0)), chat.size()), chat.size())));
            }
        });

        // IxnerenApi.getChatHisList (id: course, item_id: lesson, signed) -> RongYunHisMsgBean
        // {data[{sec, content{channelType, objectName, fromUserId, msgUID, msgTimestamp,
        // content{content, user{id, name}}}}]}: what was said in the lesson's chat room so far, in
        // order of the class time (all of it once the class is over).
        server.route("v2/rong_cloud/get_chatroom_message_list", req -> {
            Lesson lesson = lesson(data, req.param("id"), req.param("item_id"));
            List<Object> list = new ArrayList<>();
            List<ChatLine> lines = lesson == null ? null : data.chat_history.get(lesson.chatroom_id);
            if (lines != null) {
                long start = started + lesson.broadcast_in;
                long said = System.currentTimeMillis() / 1000 - start; // seconds of the class so far
                int n = 0;
                for (ChatLine line : lines) {
                    if (line.sec > said) continue;
                    Map<String, Object> user = new LinkedHashMap<>();
                    user.put("id", line.from);
                    user.put("name", line.name);
                    user.put("portrait", "");
                    Map<String, Object> inner = new LinkedHashMap<>();
                    inner.put("content", line.text);
                    inner.put("user", user);
                    Map<String, Object> content = new LinkedHashMap<>();
                    content.put("channelType", "TEMPGROUP");
                    content.put("objectName", "RC:TxtMsg");
                    content.put("fromUserId", line.from);
                    content.put("msgUID", lesson.chatroom_id + "-" + (++n));
                    content.put("msgTimestamp", String.valueOf((start + line.sec) * 1000));
                    content.put("content", inner);
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("sec", line.sec);
                    item.put("content", content);
                    list.add(item);
                }
            }
            return StartApi.status(true, "", list);
        });

        // IxnerenApi.getAliYunPlayAuth (free_video_id: a replay's Aliyun video id) -> AliPlayAuthBean
        // {flag, msg, data{video_id, play_auth, cover_url, duration}}: a fresh play credential for
        // a replay of the live courses.
        server.route("port/video2/get_one_free_video_from_aliyun", req -> {
            String vid = req.param("free_video_id");
            for (Course course : data.courses) {
                for (Chapter chapter : course.chapters) {
                    for (Lesson lesson : chapter.lessons) {
                        if (!vid.isEmpty() && vid.equals(lesson.live_playback_url)) {
                            Map<String, Object> d = new LinkedHashMap<>();
                            d.put("video_id", vid);
                            d.put("play_auth", java.util.UUID.randomUUID().toString());
                            d.put("cover_url", course.img);
                            d.put("duration", (double) lesson.length);
                            return AccountApi.flag(1, "", d);
                        }
                    }
                }
            }
            return AccountApi.flag(0, "视频不存在", null);
        });

        // IxnerenApi.getXbkCatalog (id: a small-class course, signed) -> XbkCatalogBean {status,
        // message, data{id, title, image, cc_userid, video_num, children[...]}}: its coaching
        // sessions in order, each with its room, replay, teacher and, for the signed-in user
        // (token), how far it was watched and whether it was rated.
        Server.Handler otherO2O = earlier(server, "v1/videos/get_o2o_course_detail");
        server.route("v1/videos/get_o2o_course_detail", req -> {
            O2OCourse o2o = o2oCourse(data, req.param("id"));
            if (o2o == null) {
                return otherO2O != null ? otherO2O.handle(req) : StartApi.status(false, "课程不存在", null);
            }
            Store.User user = store.userByToken(req.headers.get("token"));
            long now = System.currentTimeMillis() / 1000;
            List<Object> children = new ArrayList<>();
            for (Coach coach : o2o.coaches) {
                long start = started + coach.start_in;
                CoachStudy watched = user == null ? null : study.get(user.uid + "/" + coach.id);
                Map<String, Object> ch = new LinkedHashMap<>();
                ch.put("id", coach.id);
                ch.put("parent_id", o2o.id);
                ch.put("title", coach.title);
                ch.put("room_id", coach.room_id);
                ch.put("replay_id", coach.replay_id);
                ch.put("replay_time", coach.length / 60 + "分钟");
                ch.put("start_time", String.valueOf(start));
                ch.put("end_time", String.valueOf(start + coach.length));
                ch.put("hours", String.valueOf(coach.length / 3600));
                ch.put("state", now < start ? "0" : now < start + coach.length ? "1" : "2");
                ch.put("is_finish", watched != null && watched.finished ? 1 : 0);
                ch.put("is_comment", user != null && rated(evaluations, user.uid, coach.id));
                ch.put("video_to", watched == null ? 0 : watched.progress);
                ch.put("live_type", "1");
                ch.put("coach_type", "1");
                ch.put("type", "1");
                ch.put("order_id", "");
                ch.put("uid", user == null ? "" : String.valueOf(user.uid));
                ch.put("teacher_id", coach.teacher.getOrDefault("id", ""));
                ch.put("teacher", coach.teacher);
                ch.put("teacher_url", "");
                ch.put("assistant_url", "");
                ch.put("assistant_token", "");
                children.add(ch);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", o2o.id);
            d.put("title", o2o.title);
            d.put("image", o2o.img);
            d.put("cover_big_id", "");
            d.put("cc_userid", o2o.cc_user_id);
            d.put("video_num", o2o.coaches.size());
            d.put("children", children);
            return StartApi.status(true, "", d);
        });

        // IxnerenApi.getCourseDEtailData (uid, vid) for a small-class course -> BookOfflineCoursesBean
        // {flag, data{video{id, kctype 7, video_title, imgurl, isbuy, prices, pay types}, group_data
        // null, expire}}: the detail page then shows its catalogue (get_o2o_course_detail above).
        Server.Handler otherCourses = earlier(server, "port/video2/get_video_detail2");
        server.route("port/video2/get_video_detail2", req -> {
            O2OCourse o2o = o2oCourse(data, req.param("vid"));
            if (o2o == null) {
                return otherCourses != null ? otherCourses.handle(req) : AccountApi.flag(0, "课程不存在", null);
            }
            Map<String, Object> video = new LinkedHashMap<>();
            video.put("id", o2o.id);
            video.put("kctype", 7);
            video.put("video_title", o2o.title);
            video.put("imgurl", o2o.img);
            video.put("isbuy", bought(server, o2o, req.intParam("uid", 0)) ? 1 : 0);
            video.put("t_price", o2o.price);
            video.put("v_price", o2o.price);
            video.put("is_tlimit", 0);
            return DownloadApi.liveDetail(video);
        });

        // IxnerenApi.recordO2OReplayVideoTo (id: session, is_finish, progress seconds, type,
        // coach_study_id, signed) -> XbkStudyRecordResultBean {status, message, data{coach_id,
        // coach_study_id}}: keeps how far the signed-in user (token) watched the session's replay.
        server.route("v1/videos/o2o_course_coach_study", req -> {
            Store.User user = store.userByToken(req.headers.get("token"));
            if (user == null) {
                return StartApi.status(false, "请先登录", null);
            }
            String coachId = req.param("id");
            O2OCourse owner = null;
            for (O2OCourse c : data.o2o_courses) {
                if (coach(c, coachId) != null) owner = c;
            }
            if (owner == null) {
                return StartApi.status(false, "课节不存在", null);
            }
            if (!bought(server, owner, user.uid)) {
                return StartApi.status(false, "请先购买课程", null);
            }
            CoachStudy watched = study.computeIfAbsent(user.uid + "/" + coachId, k -> new CoachStudy(studyIds.incrementAndGet()));
            watched.progress = Math.max(0, req.intParam("progress", 0));
            watched.finished = watched.finished || "1".equals(req.param("is_finish"));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("coach_id", coachId);
            d.put("coach_study_id", watched.id);
            return StartApi.status(true, "", d);
        });

        // IxnerenApi.addXbkEvaluate (id: session, score 1-5, comment, comment_tags, signed) ->
        // {status, message, data{id}}: the signed-in user's rating, once per session.
        server.route("v1/videos/o2o_course_add_evaluate", req -> {
            Store.User user = store.userByToken(req.headers.get("token"));
            if (user == null) {
                return StartApi.status(false, "请先登录", null);
            }
            int score = req.intParam("score", 0);
            if (score < 1 || score > 5) {
                return StartApi.status(false, "请选择评分", null);
            }
            if (rated(evaluations, user.uid, req.param("id"))) {
                return StartApi.status(false, "已评价过", null);
            }
            evaluations.add(new Evaluation(user.uid, req.param("id"), score, req.param("comment"), req.param("comment_tags")));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", evaluations.size());
            return StartApi.status(true, "评价成功", d);
        });

        // Danmu of a replay and what the user watched. These paths also serve the recorded courses'
        // players; they are registered here only when no other part serves them.
        // IxnerenApi.getVideoBulletChatList (id: course, item_id: lesson, type) ->
        // VideoBulletChatListBean {status, message, data[{id, sec, color, content}]} in order of sec;
        // addVideoBulletChat (id, item_id, color, content, sec, type) adds one.
        Map<String, List<Map<String, Object>>> danmu = new java.util.concurrent.ConcurrentHashMap<>();
        java.util.concurrent.atomic.AtomicInteger danmuIds = new java.util.concurrent.atomic.AtomicInteger();
        routeIfFree(server, "v1/videos/get_video_bullet_chat_list", req -> {
            List<Map<String, Object>> list = new ArrayList<>(danmu.getOrDefault(req.param("id") + "/" + req.param("item_id"), new ArrayList<>()));
            list.sort((a, b) -> Integer.compare((Integer) a.get("sec"), (Integer) b.get("sec")));
            return StartApi.status(true, "", list);
        });
        routeIfFree(server, "v1/videos/add_video_bullet_chat", req -> {
            if (store.userByToken(req.headers.get("token")) == null) {
                return StartApi.status(false, "请先登录", null);
            }
            if (req.param("content").trim().isEmpty()) {
                return StartApi.status(false, "弹幕内容不能为空", null);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", danmuIds.incrementAndGet());
            d.put("sec", Math.max(0, req.intParam("sec", 0)));
            d.put("color", req.param("color"));
            d.put("content", req.param("content"));
            danmu.computeIfAbsent(req.param("id") + "/" + req.param("item_id"), k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(d);
            return StartApi.status(true, "发送成功", d);
        });

        // IxnerenApi.commitWatchRecords (uid, app_platform, records: Base64 of a JSON list of study
        // sessions [{kid, zid, jid, studytime, endtime, video_from, video_to, type}]) and recordUserStudyVideoTo
        // (vid: lesson, video_to: seconds; the user by token): the sessions each user studied, and the
        // position each lesson was watched to, per user (at first as home.json's study_records left it).
        Map<String, String> watchedTo = new java.util.concurrent.ConcurrentHashMap<>();
        for (StudySession seeded : HomeApi.STUDY_RECORDS) {
            watchedTo.put(seeded.uid + "/" + seeded.jid, seeded.videoTo);
        }
        WATCHED.put(server, watchedTo);
        List<StudySession> sessions = new java.util.concurrent.CopyOnWriteArrayList<>();
        SESSIONS.put(server, sessions);
        routeIfFree(server, "port/video/upload_watch_records", req -> {
            int uid = req.intParam("uid", 0);
            if (store.user(uid) == null) {
                return AccountApi.flag(0, "请先登录", null);
            }
            List<Map<String, Object>> records;
            try {
                String json = new String(java.util.Base64.getMimeDecoder().decode(req.param("records")), java.nio.charset.StandardCharsets.UTF_8);
                records = new com.google.gson.Gson().fromJson(json, new TypeToken<List<Map<String, Object>>>() { }.getType());
            } catch (IllegalArgumentException | com.google.gson.JsonParseException e) {
                return AccountApi.flag(0, "记录格式有误", null);
            }
            if (records == null || records.isEmpty()) {
                return AccountApi.flag(0, "记录格式有误", null);
            }
            for (Map<String, Object> r : records) {
                StudySession session = new StudySession(uid, text(r.get("kid")), text(r.get("zid")), text(r.get("jid")),
                        text(r.get("studytime")), text(r.get("endtime")), text(r.get("video_from")), text(r.get("video_to")), text(r.get("type")));
                sessions.add(session);
                if (!session.videoTo.isEmpty()) watchedTo.put(uid + "/" + session.jid, session.videoTo);
            }
            return AccountApi.flag(1, "", null);
        });
        routeIfFree(server, "v1/course_detail/record_user_study_video_to", req -> {
            Store.User user = store.userByToken(req.headers.get("token"));
            if (user == null) {
                return StartApi.status(false, "请先登录", null);
            }
            watchedTo.put(user.uid + "/" + req.param("vid"), req.param("video_to"));
            return StartApi.status(true, "", null);
        });

        // IxnerenApi.getCourseDetailData (id, signed) -> CourseDetailSimpleBean {data{id, video_title,
        // cover_big_img, kctype, v_price, t_price, is_tlimit, starttime, endtime}}: the card of a
        // live course linked in a chat (kctype "2"); other courses are handed on to the part that
        // serves the path, if any.
        Server.Handler otherDetails = earlier(server, "v1/course_detail/index");
        server.route("v1/course_detail/index", req -> {
            Course course = course(data, req.param("id"));
            if (course == null) {
                return otherDetails != null ? otherDetails.handle(req) : StartApi.status(false, "课程不存在", null);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", course.id);
            d.put("video_title", course.title);
            d.put("cover_big_img", course.img);
            d.put("kctype", "2");
            d.put("v_price", course.price);
            d.put("t_price", course.price);
            d.put("is_tlimit", "0");
            d.put("starttime", "0");
            d.put("endtime", "0");
            return StartApi.status(true, "", d);
        });

        // IxnerenApi.getAliYunIsLiveStart (vid: lesson, signed) -> AliPlayIsLiveStartBean
        // {status, data{online_state}}: 1 while the lesson's broadcast window is open.
        server.route("v2/tool/aliyun_live_stream_online_state", req -> {
            Lesson lesson = lessonById(data, req.param("vid"));
            if (lesson == null) {
                return StartApi.status(false, "课节不存在", null);
            }
            long now = System.currentTimeMillis() / 1000;
            long start = started + lesson.broadcast_in;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("online_state", now >= start && now < start + lesson.length ? 1 : 0);
            return StartApi.status(true, "", d);
        });

        // IxnerenApi.getCourseEvaluate / newCourseEvaluate on a live course (kid): the ratings given
        // when its classes end (EvaluateDialog), kept per server; one per user and course, by a
        // buyer, with a score of 1-5 and a comment or tags. Recorded courses are handed on to the
        // part that serves the paths.
        List<CourseRating> ratings = new java.util.concurrent.CopyOnWriteArrayList<>();
        RATINGS.put(server, ratings);
        Server.Handler otherComments = earlier(server, "port/video/get_course_comments");
        server.route("port/video/get_course_comments", req -> {
            Course course = course(data, req.param("kid"));
            if (course == null) {
                return otherComments != null ? otherComments.handle(req) : AccountApi.flag(0, "课程不存在", null);
            }
            List<CourseRating> of = new ArrayList<>();
            for (CourseRating r : ratings) {
                if (r.kid.equals(course.id)) of.add(0, r); // newest first
            }
            List<Map<String, Object>> list = new ArrayList<>();
            if (req.params.containsKey("page_index")) {
                int size = Math.max(1, req.intParam("page_size", 10));
                int from = Math.max(0, req.intParam("page_index", 0)) * size;
                for (int i = from; i < of.size() && i < from + size; i++) list.add(of.get(i).toMap(store));
            } else {
                for (CourseRating r : of) {
                    if (String.valueOf(r.uid).equals(req.param("uid"))) list.add(r.toMap(store));
                }
            }
            Map<String, Object> body = AccountApi.flag(1, "", list);
            body.put("count", of.size());
            return body;
        });
        Server.Handler otherRatings = earlier(server, "port/video/add_new_comment");
        server.route("port/video/add_new_comment", req -> {
            Course course = course(data, req.param("kid"));
            if (course == null) {
                return otherRatings != null ? otherRatings.handle(req) : AccountApi.flag(0, "课程不存在", null);
            }
            Store.User user = store.user(req.intParam("uid", 0));
            if (user == null) {
                return AccountApi.flag(0, "请先登录", null);
            }
            if (!bought(server, course, user.uid)) {
                return AccountApi.flag(0, "购买课程后才能评价", null);
            }
            int score = req.intParam("score", 0);
            if (score < 1 || score > 5) {
                return AccountApi.flag(0, "请先打分", null);
            }
            String comment = req.param("comment").trim();
            if (comment.isEmpty() && req.param("comment_tags").trim().isEmpty()) {
                return AccountApi.flag(0, "请输入评价内容或选择标签", null);
            }
            synchronized (ratings) {
                for (CourseRating r : ratings) {
                    if (r.uid == user.uid && r.kid.equals(course.id)) {
                        return AccountApi.flag(0, "您已评价过该课程", null);
                    }
                }
                List<String> tags = new ArrayList<>();
                for (String tag : req.param("comment_tags").split(",")) {
                    if (!tag.trim().isEmpty()) tags.add(tag.trim());
                }
                ratings.add(new CourseRating(user.uid, course.id, score, comment, tags, System.currentTimeMillis() / 1000));
            }
            return AccountApi.flag(1, "评价成功", null);
        });

        // IxnerenApi.getFreeCourseSuccessQr (vid, signed) -> FreeCourseSuccessQrBean {status, data{desc1,
        // desc2, image}}: for the vid of a study group ("learn together", LearnTogetherPop) its lines and
        // QR picture, served here as a PNG; other vids are handed on to the part that serves the path.
        Server.Handler otherPrompts = earlier(server, "v2/tool/course_receive_success_prompt");
        server.route("v2/tool/course_receive_success_prompt", req -> {
            for (StudyGroup group : data.study_groups) {
                if (group.vid.equals(req.param("vid"))) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("desc1", group.desc1);
                    d.put("desc2", group.desc2);
                    d.put("image", server.baseUrl() + group.image);
                    return StartApi.status(true, "", d);
                }
            }
            return otherPrompts != null ? otherPrompts.handle(req) : StartApi.status(false, "课程不存在", null);
        });
        for (StudyGroup group : data.study_groups) {
            server.route(group.image, req -> qrPng(group.qr_text));
        }

        // The class materials (LiveMaterialFileFragment downloads them with FileDownloader), as PDFs.
        for (Map.Entry<String, String> material : data.materials.entrySet()) {
            server.route(material.getKey(), req -> CourseApi.pdf(material.getValue()));
        }

        // IxnerenApi.submitFeedbackImage (multipart, a file part such as "imagefile") -> {flag, msg,
        // data[{attach_id}]}: keeps the picture (a note's screenshot, a feedback image); the id is
        // what the app then sends as attach_ids. Registered only when no other part serves the path.
        List<byte[]> uploads = new java.util.concurrent.CopyOnWriteArrayList<>();
        UPLOADS.put(server, uploads);
        routeIfFree(server, "port/video2/multiple_image_upload", req -> {
            if (req.files.isEmpty()) {
                return AccountApi.flag(0, "请选择图片", null);
            }
            List<Object> list = new ArrayList<>();
            synchronized (uploads) {
                for (byte[] image : req.files.values()) {
                    uploads.add(image);
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("attach_id", uploads.size());
                    list.add(d);
                }
            }
            return AccountApi.flag(1, "上传成功", list);
        });
        // The Gensee live rooms (the stubs/gensee Player): a lesson of live_platform "1" is the room
        // of its live_room_id. gensee/live/join (number, k: the course's client token, uid: the room
        // user id, name) lets a viewer in while the lesson is on air -> {flag, data{session}}; with
        // the session a viewer says something (gensee/live/chat: id, content, rich), reads what came
        // since the counts it saw (gensee/live/events: chat, votes -> data{chats, chat[the others'
        // lines], votes[the votes published]}) and answers a vote (gensee/live/vote/submit: vote,
        // answers [{question, answers[ids], text}]), kept per room, vote and user. The teacher's part:
        // the lesson's teacher publishes a vote (gensee/live/vote/publish: number, teacher, vote
        // {text, questions[{type single/multi/text, text, answers[texts]}]}; ids are given here) and
        // reads its answers (gensee/live/vote/answers: number, teacher, vote).
        Map<String, Lesson> gsLessons = new LinkedHashMap<>();
        Map<String, Course> gsCourses = new LinkedHashMap<>();
        for (Course course : data.courses) {
            for (Chapter chapter : course.chapters) {
                for (Lesson lesson : chapter.lessons) {
                    if ("1".equals(lesson.live_platform)) {
                        gsLessons.put(lesson.live_room_id, lesson);
                        gsCourses.put(lesson.live_room_id, course);
                    }
                }
            }
        }
        Map<String, Map<String, String>> gsViewers = new java.util.concurrent.ConcurrentHashMap<>();
        Map<String, List<Map<String, Object>>> gsChat = new java.util.concurrent.ConcurrentHashMap<>();
        Map<String, List<Map<String, Object>>> gsVotes = new java.util.concurrent.ConcurrentHashMap<>();
        Map<String, Map<String, Object>> gsAnswers = new java.util.concurrent.ConcurrentHashMap<>();
        java.util.concurrent.atomic.AtomicInteger gsVoteIds = new java.util.concurrent.atomic.AtomicInteger();
        server.route("gensee/live/join", req -> {
            Lesson lesson = gsLessons.get(req.param("number"));
            if (lesson == null || !gsCourses.get(req.param("number")).client_token.equals(req.param("k"))) {
                return AccountApi.flag(0, "直播间不存在", null);
            }
            long now = System.currentTimeMillis() / 1000;
            long start = started + lesson.broadcast_in;
            if (now < start || now >= start + lesson.length) {
                return AccountApi.flag(0, now < start ? "直播未开始" : "直播已结束", null);
            }
            Map<String, String> viewer = new LinkedHashMap<>();
            viewer.put("number", req.param("number"));
            viewer.put("uid", req.param("uid"));
            viewer.put("name", req.param("name"));
            String session = java.util.UUID.randomUUID().toString();
            gsViewers.put(session, viewer);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("session", session);
            return AccountApi.flag(1, "", d);
        });
        server.route("gensee/live/chat", req -> {
            Map<String, String> viewer = gsViewers.get(req.param("session"));
            if (viewer == null) {
                return AccountApi.flag(0, "未进入直播间", null);
            }
            if (req.param("content").trim().isEmpty()) {
                return AccountApi.flag(0, "聊天内容不能为空", null);
            }
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("id", req.param("id"));
            line.put("sender_id", viewer.get("uid"));
            line.put("sender", viewer.get("name"));
            line.put("role", 8); // an attendee
            line.put("content", req.param("content"));
            line.put("rich", req.param("rich"));
            line.put("time", System.currentTimeMillis());
            gsChat.computeIfAbsent(viewer.get("number"), k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(line);
            return AccountApi.flag(1, "", null);
        });
        server.route("gensee/live/events", req -> {
            Map<String, String> viewer = gsViewers.get(req.param("session"));
            if (viewer == null) {
                return AccountApi.flag(0, "未进入直播间", null);
            }
            List<Map<String, Object>> lines = new ArrayList<>(gsChat.getOrDefault(viewer.get("number"), new ArrayList<>()));
            List<Map<String, Object>> votes = new ArrayList<>(gsVotes.getOrDefault(viewer.get("number"), new ArrayList<>()));
            List<Object> chat = new ArrayList<>();
            for (int i = Math.max(0, req.intParam("chat", 0)); i < lines.size(); i++) {
                if (!viewer.get("uid").equals(lines.get(i).get("sender_id"))) chat.add(lines.get(i));
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("chats", lines.size());
            d.put("chat", chat);
            d.put("votes", votes.subList(Math.min(votes.size(), Math.max(0, req.intParam("votes", 0))), votes.size()));
            return AccountApi.flag(1, "", d);
        });
        server.route("gensee/live/vote/publish", req -> {
            Lesson lesson = gsLessons.get(req.param("number"));
            if (lesson == null || !lesson.teacher_name.equals(req.param("teacher"))) {
                return AccountApi.flag(0, "没有权限", null);
            }
            Map<String, Object> vote;
            try {
                vote = new com.google.gson.Gson().fromJson(req.param("vote"), new TypeToken<Map<String, Object>>() { }.getType());
            } catch (com.google.gson.JsonParseException e) {
                vote = null;
            }
            if (vote == null || !(vote.get("questions") instanceof List) || ((List<?>) vote.get("questions")).isEmpty()) {
                return AccountApi.flag(0, "投票内容有误", null);
            }
            String id = "GS-VOTE-" + gsVoteIds.incrementAndGet();
            vote.put("id", id);
            int q = 0;
            for (Object item : (List<?>) vote.get("questions")) {
                @SuppressWarnings("unchecked") Map<String, Object> question = (Map<String, Object>) item;
                question.put("id", id + "-" + (++q));
                List<Object> options = new ArrayList<>();
                for (Object text : (List<?>) question.getOrDefault("answers", new ArrayList<>())) {
                    Map<String, Object> option = new LinkedHashMap<>();
                    option.put("id", question.get("id") + "-" + (options.size() + 1));
                    option.put("text", String.valueOf(text));
                    options.add(option);
                }
                question.put("answers", options);
            }
            gsVotes.computeIfAbsent(req.param("number"), k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(vote);
            return AccountApi.flag(1, "", vote);
        });
        server.route("gensee/live/vote/submit", req -> {
            Map<String, String> viewer = gsViewers.get(req.param("session"));
            if (viewer == null) {
                return AccountApi.flag(0, "未进入直播间", null);
            }
            boolean published = false;
            for (Map<String, Object> vote : gsVotes.getOrDefault(viewer.get("number"), new ArrayList<>())) {
                published |= vote.get("id").equals(req.param("vote"));
            }
            List<?> answers;
            try {
                answers = new com.google.gson.Gson().fromJson(req.param("answers"), List.class);
            } catch (com.google.gson.JsonParseException e) {
                answers = null;
            }
            if (!published || answers == null) {
                return AccountApi.flag(0, published ? "答案格式有误" : "投票不存在", null);
            }
            Map<String, Object> given = new LinkedHashMap<>();
            given.put("uid", viewer.get("uid"));
            given.put("name", viewer.get("name"));
            given.put("answers", answers);
            gsAnswers.computeIfAbsent(viewer.get("number") + "/" + req.param("vote"), k -> new java.util.concurrent.ConcurrentHashMap<>())
                    .put(viewer.get("uid"), given);
            return AccountApi.flag(1, "提交成功", null);
        });
        server.route("gensee/live/vote/answers", req -> {
            Lesson lesson = gsLessons.get(req.param("number"));
            if (lesson == null || !lesson.teacher_name.equals(req.param("teacher"))) {
                return AccountApi.flag(0, "没有权限", null);
            }
            return AccountApi.flag(1, "", new ArrayList<>(gsAnswers.getOrDefault(req.param("number") + "/" + req.param("vote"), new LinkedHashMap<>()).values()));
        });
        // IxnerenApi.getUserHeadImg (uid) -> UserHeaderBean {data: headimg}: the head picture of a
        // live room's chat sender (the room user id less 1000000000). Registered only when no other
        // part serves the path.
        routeIfFree(server, "port/ucenter/get_user_headimg", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            return user == null ? AccountApi.flag(0, "用户不存在", null) : AccountApi.flag(1, "", user.headimg);
        });

        // An uploaded picture by its attach_id, as a saved note's attach_imgs and screenshot name it.
        server.route("files/upload", req -> {
            int id = req.intParam("id", 0);
            return id >= 1 && id <= uploads.size() ? uploads.get(id - 1) : AccountApi.flag(0, "图片不存在", null);
        });

        // IxnerenApi.sendLiveFeedbackData / sendFeedbackData: uid, email, phone, txt (the reason),
        // kid (course), section_id, device_info, feedback_type. Kept for later reading.
        server.route("port/comment/do_feedback_add", req -> {
            int uid = req.intParam("uid", 0);
            if (store.user(uid) == null) {
                return AccountApi.flag(0, "请先登录", null);
            }
            if (req.param("txt").trim().isEmpty()) {
                return AccountApi.flag(0, "反馈内容不能为空", null);
            }
            feedback.add(new Feedback(uid, req.param("txt"), req.param("kid"), req.param("section_id"),
                    req.param("feedback_type"), req.param("device_info")));
            return AccountApi.flag(1, "提交成功", null);
        });
    }

    /**
     * The handler another part registered for the path before this one, or null. The catalog and
     * lesson paths are shared with the recorded courses (CourseApi): the live ones are answered
     * here and every other id is handed on to that handler.
     */
    /** Registers the endpoint unless another part already serves the path. */
    private static void routeIfFree(Server server, String path, Server.Handler handler) {
        if (earlier(server, path) == null) {
            server.route(path, handler);
        }
    }

    private static Server.Handler earlier(Server server, String path) {
        return server.handler(path);
    }

    /** A file kept here ("files/...") as a full URL of this server; other values as they are. */
    private static String served(Server server, String file) {
        return file.startsWith("files/") ? server.baseUrl() + file : file;
    }

    /** The part [start, end) (epoch seconds) of the second's day that is the same day in Beijing and in this machine's zone. */
    private static long[] today(long second) {
        long start = 0;
        long end = Long.MAX_VALUE;
        for (java.util.TimeZone zone : new java.util.TimeZone[]{java.util.TimeZone.getTimeZone("Asia/Shanghai"), java.util.TimeZone.getDefault()}) {
            java.util.Calendar c = java.util.Calendar.getInstance(zone);
            c.setTimeInMillis(second * 1000);
            c.set(java.util.Calendar.HOUR_OF_DAY, 0);
            c.set(java.util.Calendar.MINUTE, 0);
            c.set(java.util.Calendar.SECOND, 0);
            c.set(java.util.Calendar.MILLISECOND, 0);
            start = Math.max(start, c.getTimeInMillis() / 1000);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
            end = Math.min(end, c.getTimeInMillis() / 1000);
        }
        return new long[]{start, end};
    }

    /** The QR code of the text as a PNG picture. */
    private static byte[] qrPng(String text) throws Exception {
        com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
                .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(matrix.getWidth(), matrix.getHeight(),
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A JSON value as the app wrote it: numbers without a fraction as whole numbers, null as "". */
    private static String text(Object value) {
        if (value == null) return "";
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) return String.valueOf(((Double) value).longValue());
        return String.valueOf(value);
    }

    private static boolean rated(List<Evaluation> evaluations, int uid, String coachId) {
        for (Evaluation e : evaluations) {
            if (e.uid == uid && e.coachId.equals(coachId)) return true;
        }
        return false;
    }

    static O2OCourse o2oCourse(Data data, String id) {
        for (O2OCourse c : data.o2o_courses) {
            if (c.id.equals(id)) return c;
        }
        return null;
    }

    private static Coach coach(O2OCourse course, String id) {
        for (Coach c : course.coaches) {
            if (c.id.equals(id)) return c;
        }
        return null;
    }

    /** The CC lesson (platform "3") of the CC account whose room is roomId, or null. */
    private static Lesson ccLesson(Data data, String ccUserId, String roomId) {
        for (Course course : data.courses) {
            if (!course.cc_user_id.equals(ccUserId)) continue;
            for (Chapter chapter : course.chapters) {
                for (Lesson lesson : chapter.lessons) {
                    if ("3".equals(lesson.live_platform) && lesson.live_room_id.equals(roomId)) return lesson;
                }
            }
        }
        return null;
    }

    private static Lesson lessonById(Data data, String lessonId) {
        for (Course course : data.courses) {
            for (Chapter chapter : course.chapters) {
                for (Lesson lesson : chapter.lessons) {
                    if (lesson.id.equals(lessonId)) return lesson;
                }
            }
        }
        return null;
    }

    private static Lesson lesson(Data data, String courseId, String lessonId) {
        Course course = course(data, courseId);
        if (course == null) return null;
        for (Chapter chapter : course.chapters) {
            for (Lesson lesson : chapter.lessons) {
                if (lesson.id.equals(lessonId)) return lesson;
            }
        }
        return null;
    }

    static Course course(Data data, String id) {
        for (Course c : data.courses) {
            if (c.id.equals(id)) return c;
        }
        return null;
    }

    /** Whether the user has the live course: live.json's buyers, or a paid order of it (OrderApi). */
    static boolean bought(Server server, Course course, int uid) {
        return course.buyers.contains(uid) || OrderApi.paid(server, uid, course.id);
    }

    /** Whether the user has the small class: live.json's buyers, or a paid order of it (OrderApi). */
    static boolean bought(Server server, O2OCourse course, int uid) {
        return course.buyers.contains(uid) || OrderApi.paid(server, uid, course.id);
    }
}
