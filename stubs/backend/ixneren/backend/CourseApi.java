/*
 * Stand-in for the app's own backend (see Server): the course centre, course details, notes, reviews and catalogues.
 * The courses, categories, seeded purchases, reviews and notes come from course.json beside this file; reviews,
 * notes, likes and collections written while the server runs are kept in this register()'s state, so each server
 * start is fresh. Answers with the envelopes the app's beans read: {flag, msg, data} on the port/ paths,
 * {status, message, data} on v1/course_detail, the bare {category, majors} of v1/course_list/category.
 */
package ixneren.backend;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CourseApi {

    private CourseApi() {
    }

    /** One level of the course-centre filter tree (first, second or third level). */
    /** Names of the course types (kctype) that head the groups of a course list. */
    private static final Map<Object, String> KCTYPE_NAMES = new LinkedHashMap<>();

    static {
        KCTYPE_NAMES.put("1", "录播课");
        KCTYPE_NAMES.put("2", "直播课");
        KCTYPE_NAMES.put("3", "大专栏");
        KCTYPE_NAMES.put("4", "小专栏");
    }

    static final class Category {
        int code;
        String name;
        int show_major;
        List<Category> children;
    }

    static final class Major {
        int code;
        String name;
    }

    static final class Section {
        String id;
        String video_id;
        String title;
        String duration;
        int isfree;
        /** The section's handout text (HTML). */
        String intro;
        /** Its handout files: URLs separated by commas, "" for none; a path under "files/" is served here. */
        String material;
        /** A section of a live course (kctype "2"): its teacher, live platform, start as seconds from the server's start, length in seconds, replay. */
        String teacher_name;
        String live_platform;
        long broadcast_offset;
        long broadcast_seconds;
        String live_playback_url;
    }

    static final class Chapter {
        String id;
        String title;
        List<Section> sections = new ArrayList<>();
    }

    /** A group buy of a course: times are offsets in seconds from the server's start. */
    static final class Group {
        String id;
        String price;
        String people_number;
        /** Seconds a started group has to fill up. */
        String expire_time;
        String admin_discount;
        String new_user_discount;
        long start_offset;
        long end_offset;
        List<JoinedGroup> groups = new ArrayList<>();
    }

    static final class JoinedGroup {
        String invitation_id;
        String uid;
        /** 0 filling, 1 complete, 2 failed. */
        int state;
        long expire_offset;
        List<Map<String, String>> users = new ArrayList<>();
    }

    static final class Course {
        String id;
        String kctype;
        String title;
        String middle_img;
        String t_price;
        String v_price;
        int is_tlimit;
        int sold_count;
        String starlevel;
        int first_code;
        int second_code;
        int third_code;
        /** 0: the course is for every major. */
        int major_code;
        String duration;
        String video_str_tag;
        List<String> class_course_tag = new ArrayList<>();
        String video_introduction;
        int can_buy_section;
        String p_price;
        List<Map<String, String>> services = new ArrayList<>();
        List<Map<String, String>> files = new ArrayList<>();
        List<Map<String, String>> teachers = new ArrayList<>();
        List<String> recommend = new ArrayList<>();
        List<Chapter> chapters = new ArrayList<>();
        /** The course's group buy, or null. */
        Group group;
        /** An interview course (kctype "4"): its live room, the live's start as seconds from the server's start, its length in seconds. */
        String live_url;
        long broadcast_offset;
        long broadcast_seconds;
    }

    static final class Comment {
        String kid;
        String uid;
        String uname;
        String headimg;
        String content;
        String score;
        long ctime;
        List<String> comment_tags = new ArrayList<>();
    }

    static final class Note {
        String id;
        String vid;
        String zid;
        String jid;
        String uid;
        String uname;
        String headimg;
        String content;
        String is_open;
        long ctime;
        String video_time_sec;
        int zan_count;
        int collect_count;
        List<String> attach_imgs;
        String attach_ids;
    }

    static final class Data {
        List<Category> categories = new ArrayList<>();
        List<Major> majors = new ArrayList<>();
        List<Course> courses = new ArrayList<>();
        /** Seeded purchases: uid -> course ids. */
        Map<String, List<String>> bought = new LinkedHashMap<>();
        List<Comment> comments = new ArrayList<>();
        List<Note> notes = new ArrayList<>();
        /** WeChat advisers by consult type (1 course, 2 package, 3 question bank): tag_id, tag_name, image, desc1, desc2. */
        Map<String, Map<String, Object>> consult = new LinkedHashMap<>();
        /** In-lesson exercises by section id: id, type, title, xuanxiang{value1..}, daan, jieda. */
        Map<String, List<Map<String, Object>>> exercises = new LinkedHashMap<>();
        /** The adviser QR shown after a free enrolment: image, desc2. */
        Map<String, String> free_success = new LinkedHashMap<>();
    }

    static void register(Server server) {
        Store store = server.store();
        Data data = Store.readData("course.json", Data.class);
        // category.json (owned by CategoryApi), read here for its books and its category tree.
        com.google.gson.JsonObject categoryData = Store.readData("category.json", com.google.gson.JsonObject.class);
        long startedAt = System.currentTimeMillis() / 1000;
        // Per-server state: purchases, reviews and notes start from the data and change with the requests.
        Map<Integer, Set<String>> bought = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : data.bought.entrySet()) {
            bought.put(Integer.parseInt(e.getKey()), new HashSet<>(e.getValue()));
        }
        Set<String> books = paidBooks(categoryData, bought);
        List<Comment> comments = Collections.synchronizedList(new ArrayList<>(data.comments));
        List<Note> notes = Collections.synchronizedList(new ArrayList<>(data.notes));
        // Likes and collections as "uid/note id"; the note requests name their user only by the "token" header.
        Set<String> zanned = Collections.synchronizedSet(new HashSet<>());
        Set<String> collected = Collections.synchronizedSet(new HashSet<>());
        int[] nextNoteId = {6000};
        registerConsult(server, data);
        // The handout files kept under "files/": a small PDF naming the section and the file.
        for (Course c : data.courses) {
            for (Chapter ch : c.chapters) {
                for (Section s : ch.sections) {
                    for (String file : s.material.split(",")) {
                        if (file.startsWith("files/")) {
                            server.route(file, req -> pdf(s.title + " " + file.substring(file.lastIndexOf('/') + 1)));
                        }
                    }
                }
            }
        }
        registerFavorites(server, store);
        registerDanmu(server, store);

        // IxnerenApi.recordStudyCount: minutes more of study by the signed-in user (named by the "token"
        // header), added to the study_time (seconds) the user info answers.
        server.route("v2/personal/record_study_count", req -> {
            Store.User user = signedIn(store, req);
            if (user == null) {
                return StartApi.status(false, "请先登录", null);
            }
            int minutes = req.intParam("minutes", 0);
            if (minutes <= 0) {
                return StartApi.status(false, "学习时长无效", null);
            }
            synchronized (store) {
                user.study_time += minutes * 60;
            }
            return StartApi.status(true, "", null);
        });

        // IxnerenApi.commitCourseFeedback: uid reports a fault of a video (kid, zid, jid): type 1 not playing,
        // 2 not smooth, 3 wrong content, 4 other; content, optional attach_ids, phone, email, device_info.
        List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<>());
        server.route("v1/course_detail/video_fault_feedback", req -> {
            if (store.user(req.intParam("uid", 0)) == null) {
                return StartApi.status(false, "请先登录", null);
            }
            int type = req.intParam("type", 0);
            if (type < 1 || type > 4) {
                return StartApi.status(false, "请选择问题类型", null);
            }
            if (req.param("content").trim().isEmpty()) {
                return StartApi.status(false, "请描述具体的问题", null);
            }
            Map<String, String> kept = new LinkedHashMap<>(req.params);
            kept.remove("hash");
            kept.remove("time");
            feedback.add(kept);
            return StartApi.status(true, "反馈成功", null);
        });

        // IxnerenApi.getCourseSelectTabNew -> CourseCenterSelectTabBeanNew {category, majors}, the filter tree.
        server.route("v1/course_list/category", req -> {
            List<Map<String, Object>> category = new ArrayList<>();
            for (Category first : data.categories) {
                Map<String, Object> c = level(first);
                c.put("show_major", first.show_major);
                List<Map<String, Object>> seconds = new ArrayList<>();
                for (Category second : first.children) {
                    Map<String, Object> s = level(second);
                    List<Map<String, Object>> thirds = new ArrayList<>();
                    for (Category third : second.children) {
                        thirds.add(level(third));
                    }
                    s.put("children", wrap(thirds));
                    seconds.add(s);
                }
                c.put("children", wrap(seconds));
                category.add(c);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("category", category);
            body.put("majors", data.majors);
            // is_new=1 (IxnerenApi.getCourseCategory -> CourseAllCategoryBean): the same tree in the
            // {status, message, data} envelope, every first level showing its third level, no banner.
            if ("1".equals(req.param("is_new"))) {
                for (Map<String, Object> c : category) {
                    c.put("show_third_category", 1);
                }
                return StartApi.status(true, "", body);
            }
            return body;
        });

        // IxnerenApi.getCourseCenterDataNew -> CourseCenterBeanNew {flag, data: [{items}]}: the courses of the
        // chosen first/second/third category (a code 0, or the code of a "全部" node of category.json's tree,
        // matches any) and major (0: all; a course of major 0 is for every major), grouped by course type;
        // is_buy for the user of access_token.
        Set<Integer> wholeLevels = wholeLevels(categoryData.getAsJsonArray("course_categories"), new HashSet<>());
        server.route("v1/course_list/index", req -> {
            Store.User user = store.userByToken(req.param("access_token"));
            int first = req.intParam("first_code", 0);
            int second = req.intParam("second_code", 0);
            int third = req.intParam("third_code", 0);
            int major = req.intParam("major_code", 0);
            Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
            for (Course c : data.courses) {
                if ((first != 0 && c.first_code != first) || (second != 0 && !wholeLevels.contains(second) && c.second_code != second)
                        || (third != 0 && !wholeLevels.contains(third) && c.third_code != third)
                        || (major != 0 && c.major_code != 0 && c.major_code != major)) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", c.id);
                item.put("kctype", c.kctype);
                item.put("title", c.title);
                item.put("middle_img", c.middle_img);
                item.put("t_price", c.t_price);
                item.put("v_price", c.v_price);
                item.put("is_tlimit", String.valueOf(c.is_tlimit));
                item.put("is_buy", user != null && bought(server, data, user.uid, c) ? 1 : 0);
                item.put("sold_count_with_virtual", c.sold_count);
                groups.computeIfAbsent(c.kctype, k -> new ArrayList<>()).add(item);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (List<Map<String, Object>> items : groups.values()) {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("name", KCTYPE_NAMES.getOrDefault(items.get(0).get("kctype"), "课程"));
                g.put("count", items.size());
                g.put("items", items);
                list.add(g);
            }
            return AccountApi.flag(1, "", list);
        });

        // IxnerenApi.getCourseDEtailData -> the detail JSON read into CourseDetailDataBean (uid, vid), with the
        // section the player starts at (last_info); a live course's video tells its first lesson's start, an
        // interview course's video its live (AsySearch reads it for the interview-course page); a textbook of
        // category.json answers as a book (kctype 3).
        server.route("port/video2/get_video_detail2", req -> {
            Course c = course(data, req.param("vid"));
            boolean book = c == null;
            if (book) c = book(categoryData, req.param("vid"));
            if (c == null) {
                return AccountApi.flag(0, "课程不存在", null);
            }
            int uid = req.intParam("uid", 0);
            Map<String, Object> d = detail(server, data, c, uid, book ? isBought(server, bought, uid, c.id) : bought(server, data, uid, c));
            d.put("group_data", groupData(c, startedAt, !hasBought(bought, uid)));
            d.put("last_info", lastInfo(server, c, uid));
            @SuppressWarnings("unchecked")
            Map<String, Object> video = (Map<String, Object>) d.get("video");
            if ("3".equals(c.kctype)) {
                // a book (BookOfflineCoursesBean) is mailed, and tells its sales in data
                video.put("is_address", 1);
                d.put("sold_count", c.sold_count);
            }
            if ("2".equals(c.kctype) && !c.chapters.isEmpty() && !c.chapters.get(0).sections.isEmpty()) {
                video.put("broadcast_time", String.valueOf(startedAt + c.chapters.get(0).sections.get(0).broadcast_offset));
            }
            if (c.live_url != null) {
                video.put("broadcast_time", String.valueOf(startedAt + c.broadcast_offset));
                video.put("broadcast_endtime", String.valueOf(startedAt + c.broadcast_offset + c.broadcast_seconds));
                video.put("live_url", c.live_url);
            }
            return AccountApi.flag(1, "", d);
        });

        // IxnerenApi.getVideoViewAll: the same detail, cached by the app for a quick start (vid, uid).
        server.route("port/video/get_video_view_all", req -> {
            Course c = course(data, req.param("vid"));
            if (c == null) {
                return AccountApi.flag(0, "课程不存在", null);
            }
            int uid = req.intParam("uid", 0);
            return AccountApi.flag(1, "", detail(server, data, c, uid, bought(server, data, uid, c)));
        });

        // IxnerenApi.getCoursePriceData -> CoursePriceBean {data{can_buy_section, t_price, p_price, remain_price}}.
        server.route("port/video2/get_video_price", req -> {
            Course c = course(data, req.param("vid"));
            if (c == null) {
                return AccountApi.flag(0, "课程不存在", null);
            }
            int uid = req.intParam("uid", 0);
            return AccountApi.flag(1, "", price(server, c, uid, bought(server, data, uid, c)));
        });

        // IxnerenApi.getCourseTeacherData -> TeacherBean {state, data[{id, head_img5, inro, name, title}]}.
        server.route("port/video2/get_teacher_detail", req -> {
            Course c = course(data, req.param("vid"));
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("state", c == null ? 0 : 1);
            body.put("data", c == null ? new ArrayList<>() : c.teachers);
            return body;
        });

        // IxnerenApi.getVideoChapterAndSections / getLiveSections -> SectionBean: chapters and sections of vid,
        // each section marked bought for uid (the course bought, or a paid order holding the section), with its
        // count of exercises (shiti) and the second uid last watched it to (study.video_to, HomeApi.studied; "0" if never).
        server.route("port/video2/get_video_zhanglist2", req -> {
            Course c = course(data, req.param("vid"));
            if (c == null) {
                return AccountApi.flag(0, "课程不存在", null);
            }
            int uid = req.intParam("uid", 0);
            boolean isBuy = bought(server, data, uid, c);
            HomeApi.Progress studied = HomeApi.studied(server, uid).get(c.id);
            List<Map<String, Object>> dir = new ArrayList<>();
            int count = 0;
            String firstJie = "";
            String lastJie = "";
            for (int i = 0; i < c.chapters.size(); i++) {
                Chapter ch = c.chapters.get(i);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("id", ch.id);
                d.put("video_title", ch.title);
                d.put("order", String.valueOf(i + 1));
                List<Map<String, Object>> jielist = new ArrayList<>();
                for (int j = 0; j < ch.sections.size(); j++) {
                    Section s = ch.sections.get(j);
                    Map<String, Object> jie = new LinkedHashMap<>();
                    boolean jieBuy = isBuy || OrderApi.paid(server, uid, s.id);
                    jie.put("order", String.valueOf(j + 1));
                    jie.put("id", s.id);
                    jie.put("video_id", s.video_id);
                    jie.put("video_title", s.title);
                    jie.put("duration", s.duration);
                    jie.put("allow_download", jieBuy ? "1" : "0");
                    jie.put("isBuy", jieBuy ? 1 : 0);
                    jie.put("expire", false);
                    // a course is had for good (its page: 一直有效, expire_type 0), so a bought section never ends
                    jie.put("expire_time", jieBuy ? String.valueOf(Long.MAX_VALUE) : "0");
                    String to = studied == null ? null : studied.learned.get(s.id);
                    jie.put("isStudy", to == null ? 0 : 1);
                    jie.put("study", Collections.singletonMap("video_to", to == null ? "0" : to));
                    jie.put("status", 1);
                    jie.put("isfree", s.isfree);
                    jie.put("shiti", data.exercises.getOrDefault(s.id, Collections.emptyList()).size());
                    jie.put("chapterTitle", ch.title);
                    jie.put("chapterId", ch.id);
                    jie.put("chapterOrder", String.valueOf(i + 1));
                    jie.put("video_introduction", s.intro);
                    jie.put("teach_material_file", served(server, s.material));
                    if ("2".equals(c.kctype)) {
                        jie.put("teacher_name", s.teacher_name);
                        jie.put("live_platform", s.live_platform);
                        jie.put("broadcast_time", String.valueOf(startedAt + s.broadcast_offset));
                        jie.put("broadcast_endtime", String.valueOf(startedAt + s.broadcast_offset + s.broadcast_seconds));
                        jie.put("live_playback_url", s.live_playback_url);
                    }
                    jielist.add(jie);
                    if (firstJie.isEmpty()) firstJie = s.id;
                    lastJie = s.id;
                    count++;
                }
                d.put("jielist", jielist);
                dir.add(d);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("kctype", c.kctype);
            body.put("firstJieId", firstJie);
            body.put("lastJieId", lastJie);
            body.put("jieCount", count);
            Map<String, Object> priceDetail = price(server, c, uid, isBuy);
            priceDetail.put("v_price", c.v_price);
            priceDetail.put("above_all_price", c.t_price);
            priceDetail.put("is_tlimit", String.valueOf(c.is_tlimit));
            body.put("priceDetail", priceDetail);
            body.put("is_public_course", 0);
            body.put("dir", dir);
            return AccountApi.flag(1, "", body);
        });

        // IxnerenApi.getSectionData -> VideoPlayBean: a section (its id sent as vid) with its handouts (text and
        // files), its place (order, zhang{id, order}), its course and the course type deciding how it plays
        // (a live section also its broadcast window, platform and replay), and the second the signed-in user last watched it
        // to (video_to, HomeApi.studied).
        server.route("v1/course_detail/play_basic_info", req -> {
            for (Course c : data.courses) {
                for (int i = 0; i < c.chapters.size(); i++) {
                    Chapter ch = c.chapters.get(i);
                    for (int j = 0; j < ch.sections.size(); j++) {
                        Section s = ch.sections.get(j);
                        if (s.id.equals(req.param("vid"))) {
                            Map<String, Object> body = new LinkedHashMap<>();
                            body.put("id", s.id);
                            body.put("kctype", c.kctype);
                            body.put("video_id", s.video_id);
                            body.put("video_title", s.title);
                            body.put("duration", s.duration);
                            body.put("isfree", String.valueOf(s.isfree));
                            body.put("order", String.valueOf(j + 1));
                            body.put("video_introduction", s.intro);
                            body.put("teach_material_file", served(server, s.material));
                            Store.User user = signedIn(store, req);
                            HomeApi.Progress studied = user == null ? null : HomeApi.studied(server, user.uid).get(c.id);
                            body.put("video_to", studied == null ? "0" : studied.learned.getOrDefault(s.id, "0"));
                            if ("2".equals(c.kctype)) {
                                body.put("broadcast_time", String.valueOf(startedAt + s.broadcast_offset));
                                body.put("broadcast_endtime", String.valueOf(startedAt + s.broadcast_offset + s.broadcast_seconds));
                                body.put("live_platform", s.live_platform);
                                body.put("live_playback_url", s.live_playback_url);
                            }
                            Map<String, Object> zhang = new LinkedHashMap<>();
                            zhang.put("id", ch.id);
                            zhang.put("order", String.valueOf(i + 1));
                            zhang.put("video_title", ch.title);
                            body.put("zhang", zhang);
                            Map<String, Object> course = new LinkedHashMap<>();
                            course.put("id", c.id);
                            course.put("video_title", c.title);
                            course.put("big_img", c.middle_img);
                            body.put("course", course);
                            return StartApi.status(true, "", body);
                        }
                    }
                }
            }
            return StartApi.status(false, "小节不存在", null);
        });

        // IxnerenApi.getExerciseData -> ExerciseData: the exercises of the section in the path; a section with
        // none answers one item of type 4, which the app reads as "no exercises".
        server.route("port/video/get_in_class_exercise/", req -> AccountApi.flag(0, "缺少小节", null));
        for (Course c : data.courses) {
            for (Chapter ch : c.chapters) {
                for (Section s : ch.sections) {
                    server.route("port/video/get_in_class_exercise/" + s.id, req -> {
                        List<Map<String, Object>> list = data.exercises.get(s.id);
                        if (list == null || list.isEmpty()) {
                            Map<String, Object> none = new LinkedHashMap<>();
                            none.put("type", 4);
                            list = Collections.singletonList(none);
                        }
                        return AccountApi.flag(1, "", list);
                    });
                }
            }
        }

        // IxnerenApi.getCourseEvaluate: with uid (and no page_index) the reviews that uid wrote on kid; else
        // page page_index (from 0) of page_size reviews of kid, newest first, with count of all of them.
        server.route("port/video/get_course_comments", req -> {
            String kid = req.param("kid");
            List<Comment> of = new ArrayList<>();
            synchronized (comments) {
                for (Comment c : comments) {
                    if (c.kid.equals(kid)) of.add(c);
                }
            }
            of.sort((a, b) -> Long.compare(b.ctime, a.ctime));
            List<Map<String, Object>> list = new ArrayList<>();
            if (req.params.containsKey("page_index")) {
                int size = Math.max(1, req.intParam("page_size", 10));
                int from = Math.max(0, req.intParam("page_index", 0)) * size;
                for (int i = from; i < of.size() && i < from + size; i++) {
                    list.add(comment(of.get(i)));
                }
            } else {
                for (Comment c : of) {
                    if (c.uid.equals(req.param("uid"))) list.add(comment(c));
                }
            }
            Map<String, Object> body = AccountApi.flag(1, "", list);
            body.put("count", of.size());
            return body;
        });

        // IxnerenApi.courseEvaluate / newCourseEvaluate: uid reviews kid, a course or a book (comment, score,
        // comment_tags); only a buyer may, and only once.
        server.route("port/video/add_new_comment", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            String kid = req.param("kid");
            String text = req.param("comment").trim();
            if (user == null) {
                return AccountApi.flag(0, "请先登录", null);
            }
            Course kc = course(data, kid);
            if (kc == null && !books.contains(kid)) {
                return AccountApi.flag(0, "课程不存在", null);
            }
            if (kc != null ? !bought(server, data, user.uid, kc) : !isBought(server, bought, user.uid, kid)) {
                return AccountApi.flag(0, "购买课程后才能评价", null);
            }
            if (text.isEmpty()) {
                return AccountApi.flag(0, "评价内容不能为空", null);
            }
            synchronized (comments) {
                for (Comment old : comments) {
                    if (old.kid.equals(kid) && old.uid.equals(String.valueOf(user.uid))) {
                        return AccountApi.flag(0, "您已评价过该课程", null);
                    }
                }
                Comment added = new Comment();
                added.kid = kid;
                added.uid = String.valueOf(user.uid);
                added.uname = user.uname;
                added.headimg = user.headimg;
                added.content = text;
                added.score = req.param("score").isEmpty() ? "0" : req.param("score");
                added.ctime = System.currentTimeMillis() / 1000;
                if (!req.param("comment_tags").isEmpty()) {
                    for (String tag : req.param("comment_tags").split(",")) {
                        if (!tag.trim().isEmpty()) added.comment_tags.add(tag.trim());
                    }
                }
                comments.add(added);
            }
            return AccountApi.flag(1, "评价成功", null);
        });

        // IxnerenApi.getCourseNoteDataNew -> CourseNoteBean {status, data{count, total_page, data[...]}}: the open
        // notes of section jid of course vid, newest first, page pageNum (from 1) of pagesize; without vid and
        // jid (the personal centre's "my notes"), every note of the signed-in user.
        server.route("v1/course_detail/note_list", req -> {
            List<Note> of = new ArrayList<>();
            Store.User self = signedIn(store, req);
            boolean mine = req.param("vid").isEmpty() && req.param("jid").isEmpty();
            synchronized (notes) {
                for (Note n : notes) {
                    if (mine ? self != null && n.uid.equals(String.valueOf(self.uid))
                            : n.vid.equals(req.param("vid")) && n.jid.equals(req.param("jid")) && "1".equals(n.is_open)) {
                        of.add(n);
                    }
                }
            }
            of.sort((a, b) -> Long.compare(b.ctime, a.ctime));
            int size = Math.max(1, req.intParam("pagesize", 10));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Note n : StartApi.page(of, req.intParam("pageNum", 1), size)) {
                list.add(note(n, signedIn(store, req), zanned, collected));
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("count", of.size());
            body.put("total_page", (of.size() + size - 1) / size);
            body.put("data", list);
            return StartApi.status(true, "", body);
        });

        // IxnerenApi.getCollectNoteDataNew -> CourseNoteBean {data{count, total_page, data[{note}]}}: the notes the
        // signed-in user collected, newest first, page pageNum of pagesize.
        server.route("v1/course_detail/note_collect_list", req -> {
            Store.User user = signedIn(store, req);
            if (user == null) {
                return StartApi.status(false, "请先登录", null);
            }
            List<Note> of = new ArrayList<>();
            synchronized (notes) {
                for (Note n : notes) {
                    if (collected.contains(user.uid + "/" + n.id)) of.add(n);
                }
            }
            of.sort((a, b) -> Long.compare(b.ctime, a.ctime));
            int size = Math.max(1, req.intParam("pagesize", 10));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Note n : StartApi.page(of, req.intParam("pageNum", 1), size)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("note", note(n, user, zanned, collected));
                list.add(item);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("count", of.size());
            body.put("total_page", (of.size() + size - 1) / size);
            body.put("data", list);
            return StartApi.status(true, "", body);
        });

        // IxnerenApi.supportNote: the signed-in user likes note id, or takes the like back.
        server.route("v1/course_detail/note_set_zan", req -> mark(store, notes, zanned, req, true));

        // IxnerenApi.collectNote: the signed-in user collects note id (of section_id), or takes it back.
        server.route("v1/course_detail/note_set_collect", req -> mark(store, notes, collected, req, false));

        // IxnerenApi.saveNote: the signed-in user writes a note on section jid (of course vid, chapter zid) at
        // video_time_sec, with text and/or attach_ids, open when is_open is 1; with an id, edits that note of theirs.
        server.route("v1/course_detail/make_note", req -> {
            Store.User user = signedIn(store, req);
            if (user == null) {
                return StartApi.status(false, "请先登录", null);
            }
            String content = req.param("content").trim();
            if (content.isEmpty() && req.param("attach_ids").isEmpty()) {
                return StartApi.status(false, "笔记内容不能为空", null);
            }
            if (req.param("jid").isEmpty()) {
                return StartApi.status(false, "缺少小节", null);
            }
            synchronized (notes) {
                Note n;
                if (!req.param("id").isEmpty()) {
                    n = note(notes, req.param("id"));
                    if (n == null || !n.uid.equals(String.valueOf(user.uid))) {
                        return StartApi.status(false, "笔记不存在", null);
                    }
                } else {
                    n = new Note();
                    n.id = String.valueOf(nextNoteId[0]++);
                    n.vid = req.param("vid");
                    n.zid = req.param("zid");
                    n.jid = req.param("jid");
                    n.uid = String.valueOf(user.uid);
                    n.uname = user.uname;
                    n.headimg = user.headimg;
                    n.ctime = System.currentTimeMillis() / 1000;
                    n.video_time_sec = String.valueOf(Math.max(0, req.intParam("video_time_sec", 0)));
                    notes.add(n);
                }
                n.content = content;
                n.is_open = "1".equals(req.param("is_open")) ? "1" : "0";
                if (!req.param("attach_ids").isEmpty()) {
                    n.attach_ids = req.param("attach_ids");
                    n.attach_imgs = new ArrayList<>();
                    for (String id : n.attach_ids.split(",")) n.attach_imgs.add(server.baseUrl() + "files/upload?id=" + id);
                }
            }
            return StartApi.status(true, "保存成功", null);
        });

        // IxnerenApi.removeNote: the signed-in user deletes a note of theirs.
        server.route("v1/course_detail/del_note", req -> {
            Store.User user = signedIn(store, req);
            Note n = note(notes, req.param("id"));
            if (user == null) {
                return StartApi.status(false, "请先登录", null);
            }
            if (n == null || !n.uid.equals(String.valueOf(user.uid))) {
                return StartApi.status(false, "笔记不存在", null);
            }
            notes.remove(n);
            return StartApi.status(true, "删除成功", null);
        });

        // IxnerenApi.commitCourseNote, the GET form (legacy NoteActivity): uid writes a note on section jid
        // (of course kid, chapter zid) at video_time_sec, open when is_open is 1; kept with the notes above.
        server.route("port/video/add_new_note", req -> {
            Store.User user = store.user(req.intParam("uid", 0));
            if (user == null) {
                return AccountApi.flag(0, "请先登录", null);
            }
            String content = req.param("note").trim();
            if (content.isEmpty()) {
                return AccountApi.flag(0, "笔记不能为空", null);
            }
            if (course(data, req.param("kid")) == null || req.param("jid").isEmpty()) {
                return AccountApi.flag(0, "课程不存在", null);
            }
            synchronized (notes) {
                Note n = new Note();
                n.id = String.valueOf(nextNoteId[0]++);
                n.vid = req.param("kid");
                n.zid = req.param("zid");
                n.jid = req.param("jid");
                n.uid = String.valueOf(user.uid);
                n.uname = user.uname;
                n.headimg = user.headimg;
                n.content = content;
                n.is_open = "1".equals(req.param("is_open")) ? "1" : "0";
                n.ctime = System.currentTimeMillis() / 1000;
                n.video_time_sec = String.valueOf(Math.max(0, req.intParam("video_time_sec", 0)));
                notes.add(n);
            }
            return AccountApi.flag(1, "提交成功", null);
        });
    }

    /**
     * The player's collect button: IxnerenApi.getCourseFavoriteData, favoriteCourseData and
     * removeFavoriteCourseData, on what uid collected (item_type, item id: kid or item_id). A
     * question of discovery's Q&A (item_type 3) is collected in discovery (see collectedQuestion).
     */
    private static void registerFavorites(Server server, Store store) {
        Set<String> favorites = Collections.synchronizedSet(new HashSet<>());
        server.route("port/video/is_favorite2", req -> {
            if (store.user(req.intParam("uid", 0)) == null) {
                return AccountApi.flag(0, "请先登录", null);
            }
            Boolean question = collectedQuestion(server, req, req.param("kid"));
            boolean on = question != null ? question : favorites.contains(req.param("uid") + "/" + req.param("item_type") + "/" + req.param("kid"));
            Map<String, Object> body = AccountApi.flag(1, "", null);
            body.put("data", on);
            return body;
        });
        server.route("port/video/set_favorite", req -> {
            if (store.user(req.intParam("uid", 0)) == null) {
                return AccountApi.flag(0, "请先登录", null);
            }
            Boolean question = collectedQuestion(server, req, req.param("item_id"));
            if (question == null) {
                favorites.add(req.param("uid") + "/" + req.param("item_type") + "/" + req.param("item_id"));
            } else if (!question) {
                PersonalApi.ask(server, "v1/qa/set_collect", questionFields(req, req.param("item_id")));
            }
            return AccountApi.flag(1, "收藏成功", null);
        });
        server.route("port/video/remove_favorite", req -> {
            Boolean question = collectedQuestion(server, req, req.param("item_id"));
            if (!(question == null ? favorites.remove(req.param("uid") + "/" + req.param("item_type") + "/" + req.param("item_id")) : question)) {
                return AccountApi.flag(0, "未收藏", null);
            }
            if (question != null) PersonalApi.ask(server, "v1/qa/set_collect", questionFields(req, req.param("item_id")));
            return AccountApi.flag(1, "取消收藏成功", null);
        });
    }

    /**
     * Whether uid collected the question id of discovery's Q&A (its v1/qa/detail), whose collected
     * lists read the collection; null when the item is not a question (item_type 3) there.
     */
    private static Boolean collectedQuestion(Server server, Server.Request req, String id) throws Exception {
        if (!"3".equals(req.param("item_type"))) return null;
        com.google.gson.JsonObject detail = PersonalApi.ask(server, "v1/qa/detail", questionFields(req, id));
        return detail != null && detail.get("data") instanceof com.google.gson.JsonObject
                ? detail.getAsJsonObject("data").get("tiwen_collect_state").getAsInt() == 1 : null;
    }

    /** The fields of discovery's question calls: uid and the question id. */
    private static Map<String, String> questionFields(Server.Request req, String id) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("uid", req.param("uid"));
        fields.put("id", id);
        return fields;
    }

    /**
     * Bullet comments of a section: IxnerenApi.getVideoBulletChatList (id course, item_id section, type) lists
     * them by their second in the video; addVideoBulletChat (plus color, content, sec) adds one from the
     * signed-in user (named by the "token" header).
     */
    private static void registerDanmu(Server server, Store store) {
        List<Map<String, Object>> danmu = Collections.synchronizedList(new ArrayList<>());
        int[] nextId = {1};
        server.route("v1/videos/get_video_bullet_chat_list", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (danmu) {
                for (Map<String, Object> d : danmu) {
                    if (d.get("kid").equals(req.param("id")) && d.get("item_id").equals(req.param("item_id"))
                            && d.get("type").equals(req.param("type"))) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("id", d.get("id"));
                        m.put("color", d.get("color"));
                        m.put("content", d.get("content"));
                        m.put("sec", d.get("sec"));
                        list.add(m);
                    }
                }
            }
            list.sort((a, b) -> Integer.compare((Integer) a.get("sec"), (Integer) b.get("sec")));
            return StartApi.status(true, "", list);
        });
        server.route("v1/videos/add_video_bullet_chat", req -> {
            Store.User user = signedIn(store, req);
            if (user == null) {
                return StartApi.status(false, "请先登录", null);
            }
            String content = req.param("content").trim();
            if (content.isEmpty()) {
                return StartApi.status(false, "弹幕内容不能为空", null);
            }
            Map<String, Object> d = new LinkedHashMap<>();
            synchronized (danmu) {
                d.put("id", nextId[0]++);
                d.put("kid", req.param("id"));
                d.put("item_id", req.param("item_id"));
                d.put("type", req.param("type"));
                d.put("uid", user.uid);
                d.put("color", req.param("color"));
                d.put("content", content);
                d.put("sec", Math.max(0, req.intParam("sec", 0)));
                danmu.add(d);
            }
            return StartApi.status(true, "发送成功", null);
        });
    }

    /** IxnerenApi.getConsultQr -> ConsultQrBean and getFreeCourseSuccessQr -> FreeCourseSuccessQrBean. */
    private static void registerConsult(Server server, Data data) {
        // The adviser of the type (id, type); for a course (type 1) the first line names it.
        server.route("v2/tool/weixin_consult_sale_qrcode", req -> {
            Map<String, Object> adviser = data.consult.get(req.param("type"));
            if (adviser == null) {
                return StartApi.status(false, "暂无顾问", null);
            }
            Map<String, Object> body = new LinkedHashMap<>(adviser);
            if ("1".equals(req.param("type"))) {
                Course c = course(data, req.param("id"));
                if (c == null) {
                    return StartApi.status(false, "课程不存在", null);
                }
                body.put("desc1", adviser.get("desc1") + "，咨询《" + c.title + "》");
            }
            return StartApi.status(true, "", body);
        });

        // The prompt after a free enrolment in course vid.
        server.route("v2/tool/course_receive_success_prompt", req -> {
            Course c = course(data, req.param("vid"));
            if (c == null) {
                return StartApi.status(false, "课程不存在", null);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("desc1", "恭喜你成功领取《" + c.title + "》");
            body.put("desc2", data.free_success.get("desc2"));
            body.put("image", data.free_success.get("image"));
            return StartApi.status(true, "", body);
        });
    }

    private static Map<String, Object> level(Category c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", c.code);
        m.put("name", c.name);
        return m;
    }

    /** The codes of the "全部" nodes of the category levels and their children, added to codes. */
    private static Set<Integer> wholeLevels(com.google.gson.JsonArray levels, Set<Integer> codes) {
        for (com.google.gson.JsonElement e : levels) {
            com.google.gson.JsonObject level = e.getAsJsonObject();
            if ("全部".equals(level.get("name").getAsString())) codes.add(level.get("code").getAsInt());
            if (level.has("children")) wholeLevels(level.getAsJsonArray("children"), codes);
        }
        return codes;
    }

    private static Map<String, Object> wrap(List<Map<String, Object>> list) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", list);
        return m;
    }

    private static boolean hasBought(Map<Integer, Set<String>> bought, int uid) {
        synchronized (bought) {
            Set<String> ids = bought.get(uid);
            return ids != null && !ids.isEmpty();
        }
    }

    /** The group_data of a course detail: its group buy and the groups started in it, or null. */
    private static Map<String, Object> groupData(Course c, long startedAt, boolean newUser) {
        Group g = c.group;
        if (g == null) {
            return null;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", g.id);
        m.put("is_new_user", newUser ? "1" : "0");
        m.put("price", g.price);
        m.put("admin_discount", g.admin_discount);
        m.put("new_user_discount", g.new_user_discount);
        m.put("start_time", String.valueOf(startedAt + g.start_offset));
        m.put("end_time", String.valueOf(startedAt + g.end_offset));
        m.put("people_number", g.people_number);
        m.put("expire_time", g.expire_time);
        m.put("state", "1");
        List<Map<String, Object>> joined = new ArrayList<>();
        for (JoinedGroup j : g.groups) {
            Map<String, Object> jg = new LinkedHashMap<>();
            jg.put("invitation_id", j.invitation_id);
            jg.put("uid", j.uid);
            jg.put("state", j.state);
            jg.put("expire_time", startedAt + j.expire_offset);
            jg.put("users", j.users);
            joined.add(jg);
        }
        m.put("join_group", joined);
        return m;
    }

    /**
     * The ids of category.json's books; those in a paid order of order.json (the only record of bought
     * books) are added to bought for the order's user, so the buyer may review them.
     */
    private static Set<String> paidBooks(com.google.gson.JsonObject category, Map<Integer, Set<String>> bought) {
        Set<String> books = new HashSet<>();
        for (com.google.gson.JsonElement b : category.getAsJsonArray("books")) {
            books.add(b.getAsJsonObject().get("id").getAsString());
        }
        com.google.gson.JsonObject orders = Store.readData("order.json", com.google.gson.JsonObject.class);
        for (com.google.gson.JsonElement o : orders.getAsJsonArray("orders")) {
            if (!o.getAsJsonObject().get("paid").getAsBoolean()) continue;
            for (com.google.gson.JsonElement g : o.getAsJsonObject().getAsJsonArray("goods")) {
                String id = g.getAsString();
                if (books.contains(id)) bought.computeIfAbsent(o.getAsJsonObject().get("uid").getAsInt(), k -> new HashSet<>()).add(id);
            }
        }
        return books;
    }

    /**
     * The book of category.json with the id as a course of kctype 3 (the detail page's BOOK), or null.
     */
    private static Course book(com.google.gson.JsonObject category, String id) {
        for (com.google.gson.JsonElement e : category.getAsJsonArray("books")) {
            com.google.gson.JsonObject b = e.getAsJsonObject();
            if (!b.get("id").getAsString().equals(id)) continue;
            Course c = new Course();
            c.id = id;
            c.kctype = "3";
            c.title = b.get("video_title").getAsString();
            c.middle_img = b.get("thumb").getAsString();
            c.t_price = b.get("t_price").getAsString();
            c.v_price = b.get("v_price").getAsString();
            c.is_tlimit = b.get("is_tlimit").getAsInt();
            c.sold_count = b.get("sold_count_with_virtual").getAsInt();
            return c;
        }
        return null;
    }

    /** In bought (course.json's purchases, order.json's paid books) or a paid order of the order store; the routes ask it of books. */
    private static boolean isBought(Server server, Map<Integer, Set<String>> bought, int uid, String courseId) {
        synchronized (bought) {
            Set<String> ids = bought.get(uid);
            return ids != null && ids.contains(courseId) || OrderApi.paid(server, uid, courseId);
        }
    }

    /**
     * Whether the user has the course: course.json's seeded purchase, a package of category.json listing it that
     * the user has, or paid orders holding it or every one of its sections.
     */
    static boolean bought(Server server, Data data, int uid, Course c) {
        if (data.bought.getOrDefault(String.valueOf(uid), Collections.emptyList()).contains(c.id) || OrderApi.paid(server, uid, c.id)
                || CategoryApi.inPackage(server, uid, c.id)) {
            return true;
        }
        int sections = HomeApi.sections(c);
        return sections > 0 && paidSections(server, c, uid) == sections;
    }

    /** The sections of c that uid has paid orders for, one by one. */
    private static int paidSections(Server server, Course c, int uid) {
        int paid = 0;
        for (Chapter ch : c.chapters) {
            for (Section s : ch.sections) {
                if (OrderApi.paid(server, uid, s.id)) paid++;
            }
        }
        return paid;
    }

    static Course course(Data data, String id) {
        for (Course c : data.courses) {
            if (c.id.equals(id)) return c;
        }
        return null;
    }

    /** The handout list with the files kept here as full URLs of this server. */
    private static String served(Server server, String material) {
        List<String> out = new ArrayList<>();
        for (String file : material.split(",")) {
            out.add(file.startsWith("files/") ? server.baseUrl() + file : file);
        }
        return String.join(",", out);
    }

    /** The signed-in user's like (or collection) of note id, set or taken back; the note's count follows. */
    private static Map<String, Object> mark(Store store, List<Note> notes, Set<String> marks, Server.Request req, boolean like) {
        Store.User user = signedIn(store, req);
        Note n = note(notes, req.param("id"));
        if (user == null) {
            return StartApi.status(false, "请先登录", null);
        }
        if (n == null) {
            return StartApi.status(false, "笔记不存在", null);
        }
        synchronized (notes) {
            boolean taken = marks.remove(user.uid + "/" + n.id);
            if (!taken) marks.add(user.uid + "/" + n.id);
            if (like) n.zan_count += taken ? -1 : 1;
            else n.collect_count += taken ? -1 : 1;
            return StartApi.status(true, taken ? (like ? "已取消点赞" : "已取消收藏") : (like ? "点赞成功" : "收藏成功"), null);
        }
    }

    /** A one-page PDF showing the text (characters beyond ASCII as "?"). */
    static byte[] pdf(String text) {
        StringBuilder shown = new StringBuilder();
        for (char ch : text.toCharArray()) {
            shown.append(ch < 128 && ch != '(' && ch != ')' && ch != '\\' ? ch : '?');
        }
        String stream = "BT /F1 12 Tf 20 100 Td (" + shown + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 200] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static Note note(List<Note> notes, String id) {
        synchronized (notes) {
            for (Note n : notes) {
                if (n.id.equals(id)) return n;
            }
        }
        return null;
    }

    /** remain_price: what uid pays for the sections not yet owned (0 with the course bought). */
    private static Map<String, Object> price(Server server, Course c, int uid, boolean isBuy) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("can_buy_section", c.can_buy_section);
        m.put("t_price", c.t_price);
        m.put("p_price", c.p_price);
        m.put("remain_price", isBuy ? "0" : remain(c, HomeApi.sections(c) - paidSections(server, c, uid)).toPlainString());
        return m;
    }

    /** What rest sections of c not yet owned cost together: p_price each, no more than t_price (a course not sold by section, t_price). */
    static BigDecimal remain(Course c, int rest) {
        BigDecimal whole = new BigDecimal(c.t_price);
        return c.can_buy_section == 0 ? whole : whole.min(new BigDecimal(c.p_price).multiply(BigDecimal.valueOf(rest)));
    }

    /** The data of a course detail, as CourseDetailDataBean and the detail screen read it; jie_buy_count as the catalogue marks uid's sections. */
    private static Map<String, Object> detail(Server server, Data data, Course c, int uid, boolean isBuy) {
        int jieBuyCount = isBuy ? HomeApi.sections(c) : paidSections(server, c, uid);
        Map<String, Object> video = new LinkedHashMap<>();
        video.put("id", c.id);
        video.put("kctype", Integer.parseInt(c.kctype));
        video.put("imgurl", c.middle_img);
        video.put("video_title", c.title);
        video.put("duration", c.duration);
        video.put("show_tag_name", c.video_str_tag);
        video.put("isbuy", isBuy ? 1 : 0);
        video.put("jie_buy_count", jieBuyCount);
        video.put("t_price", c.t_price);
        video.put("v_price", c.v_price);
        video.put("is_tlimit", c.is_tlimit);
        video.put("isfree", "0".equals(c.t_price) ? "1" : "0");
        List<Map<String, Object>> other = new ArrayList<>();
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("normal", "购买后永久有效");
        o.put("short", "永久有效");
        other.add(o);
        video.put("other_message", other);
        video.put("video_str_tag", c.video_str_tag);
        video.put("video_introduction", c.video_introduction);
        video.put("class_course_tag", c.class_course_tag);
        video.put("starlevel", c.starlevel);
        video.put("count_buy", c.sold_count);
        video.put("expire_type", "0");
        video.put("expire_time", "0");
        video.put("fixed_expire_time", "");
        video.put("starttime", "0");
        video.put("endtime", "0");
        video.put("is_address", 0);
        video.put("is_yinlian_discount", 0);
        video.put("yinlian_discount_title", "");
        Map<String, Object> pay = new LinkedHashMap<>();
        pay.put("alipay_is_active", 1);
        pay.put("weixin_is_active", 1);
        pay.put("unionpay_is_active", 0);
        pay.put("cmbc_is_active", 0);
        pay.put("yibao_is_active", 0);
        video.put("allow_pay_types_format", pay);
        List<Map<String, Object>> recommend = new ArrayList<>();
        for (String id : c.recommend) {
            Course r = course(data, id);
            if (r == null) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("vid", r.id);
            m.put("image", r.middle_img);
            m.put("desc", r.video_introduction);
            m.put("v_price", r.v_price);
            m.put("video_title", r.title);
            m.put("kctype", r.kctype);
            m.put("sold_count", String.valueOf(r.sold_count));
            m.put("t_price", r.t_price);
            m.put("is_tlimit", String.valueOf(r.is_tlimit));
            recommend.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("video", video);
        d.put("course_pdf", c.files);
        d.put("last_info", null);
        d.put("group_data", null);
        d.put("expire", false);
        d.put("video_service", c.services);
        d.put("expire_time", "0");
        d.put("recommend_videos", recommend);
        return d;
    }

    /**
     * The last_info of a course detail, where the player starts: the section of the course that uid
     * studied last (by the study records LiveApi keeps), else its first section; null without sections.
     */
    private static Map<String, Object> lastInfo(Server server, Course c, int uid) {
        String last = null;
        for (LiveApi.StudySession session : LiveApi.studySessions(server)) {
            if (session.uid == uid && session.kid.equals(c.id)) last = session.jid;
        }
        Map<String, Object> first = null;
        for (int i = 0; i < c.chapters.size(); i++) {
            Chapter ch = c.chapters.get(i);
            for (int j = 0; j < ch.sections.size(); j++) {
                Section s = ch.sections.get(j);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", s.id);
                m.put("pid", ch.id);
                m.put("video_title", s.title);
                m.put("video_id", s.video_id);
                m.put("porder", String.valueOf(i + 1));
                m.put("order", String.valueOf(j + 1));
                if (s.id.equals(last)) return m;
                if (first == null) first = m;
            }
        }
        return first;
    }

    private static Map<String, Object> comment(Comment c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", c.uid);
        m.put("uname", c.uname);
        m.put("headimg", c.headimg);
        m.put("content", c.content);
        m.put("score", c.score);
        m.put("ctime", String.valueOf(c.ctime));
        m.put("comment_tags", c.comment_tags);
        return m;
    }

    /** The user named by the request's "token" header (set by the app for the signed-in user), or null. */
    private static Store.User signedIn(Store store, Server.Request req) {
        String token = req.headers.get("token");
        return token == null ? null : store.userByToken(token);
    }

    private static Map<String, Object> note(Note n, Store.User viewer, Set<String> zanned, Set<String> collected) {
        String key = (viewer == null ? "-" : String.valueOf(viewer.uid)) + "/" + n.id;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", n.id);
        m.put("vid", n.vid);
        m.put("zid", n.zid);
        m.put("jid", n.jid);
        m.put("uid", n.uid);
        m.put("note_uid", n.uid);
        m.put("note_name", n.uname);
        m.put("note_headimg", n.headimg);
        m.put("content", n.content);
        m.put("is_open", n.is_open);
        m.put("ctime", String.valueOf(n.ctime));
        m.put("video_time_sec", n.video_time_sec);
        m.put("zan_count", n.zan_count);
        m.put("collect_count", n.collect_count);
        m.put("note_zan_state", zanned.contains(key) ? 1 : 0);
        m.put("note_collect_state", collected.contains(key) ? 1 : 0);
        m.put("attach_imgs", n.attach_imgs);
        m.put("attach_ids", n.attach_ids);
        m.put("screenshot", n.attach_imgs == null ? "" : n.attach_imgs.get(0));
        return m;
    }
}
