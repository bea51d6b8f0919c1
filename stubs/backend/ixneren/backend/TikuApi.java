/*
 * Stand-in for the app's own backend (see Server): the question bank. Questions, knowledge points
 * and papers come from tiku.json beside this file; per user it keeps answer records (saved and
 * submitted), the wrong-question book, favourites and paper orders. Papers are listed by the paper
 * set each belongs to. A submitted paper is scored
 * from the stored correct answers: each section's total score is shared equally by its questions.
 * Intelligent and special exercises are papers made on request from the questions of a category
 * or knowledge point (points form a tree per subject; a point counts the questions below it and
 * what the user did of them). A point's courses are read from the course centre's course.json.
 * A photo search finds the questions most like the text read from the photo. Paid papers are refused until bought; orders are created unpaid and no
 * payment ever succeeds here. Answers with the {state, msg, data} envelope of the quiz host and
 * {status, message, data} on the v1/ paths.
 */
package ixneren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

final class TikuApi {

    private TikuApi() {
    }

    /** tiku.json. */
    static final class Data {
        List<String> hot_search = new ArrayList<>();
        List<Subject> subjects = new ArrayList<>();
        List<Question> questions = new ArrayList<>();
        List<Point> points = new ArrayList<>();
        List<Paper> papers = new ArrayList<>();
        /** The English name of each paper set (the subject pages' tabs). */
        Map<String, String> sets = new LinkedHashMap<>();
    }

    static final class Question {
        String id, subject_id, category_id, point_id, question_type, question, analyze;
        List<String> options = new ArrayList<>();
        List<Integer> answers = new ArrayList<>();
    }

    static final class Point {
        String id, subject_id, title, parent_id = "";
        /** Ids of the course-centre courses (course.json) that teach the point. */
        List<String> courses = new ArrayList<>();
    }

    /** What course.json (the course centre's data) holds of a course, read for the point courses. */
    static final class CourseData {
        List<CourseRef> courses = new ArrayList<>();
    }

    static final class CourseRef {
        String id, kctype = "1", title, middle_img, t_price = "0";
        List<Map<String, String>> teachers = new ArrayList<>();
        List<ChapterRef> chapters = new ArrayList<>();
    }

    static final class ChapterRef {
        String id;
        List<SectionRef> sections = new ArrayList<>();
    }

    static final class SectionRef {
        String id, title, duration;
        int isfree;
    }

    /** A subject of the special practice (get_subject); kuaiji marks the accounting ones. */
    static final class Subject {
        String id, title, en_title;
        boolean kuaiji;
    }

    static final class Paper {
        /** The paper set the paper belongs to (getPaperList, get_paper), e.g. 真题试卷. */
        String id, set, subject_id, paper, duration = "60", price = "0";
        List<Section> sections = new ArrayList<>();
    }

    static final class Section {
        String title, question_type, description = "", total_score = "0";
        List<String> questions = new ArrayList<>();
    }

    /** One answer sheet of a user for a paper: saved (submit_state 0) or handed in (1). */
    static final class Record {
        String id, paperId, record = "[]", countdown = "0", index = "0";
        int uid, submitState, correct, total, answered;
        double score;
        long time;
    }

    /** A wrong question of a user, with the answer given last. */
    static final class Fault {
        String id, questionId;
        JsonElement answer;
    }

    static final class State {
        final Map<String, Question> questions = new LinkedHashMap<>();
        final Map<String, Paper> papers = new LinkedHashMap<>();
        final List<Point> points = new ArrayList<>();
        final List<Record> records = new ArrayList<>();
        final Map<Integer, List<Fault>> faults = new LinkedHashMap<>();
        /** Per user: favourite id -> question id, in the order collected. */
        final Map<Integer, Map<String, String>> favorites = new LinkedHashMap<>();
        final Map<Integer, Set<String>> bought = new LinkedHashMap<>();
        final Map<String, String> orders = new LinkedHashMap<>();
        /** Error reports on questions: question id -> "uid: content" lines, in the order sent. */
        final Map<String, List<String>> feedback = new LinkedHashMap<>();
        final AtomicInteger ids = new AtomicInteger(1);
        /**
         * Marks the ids of exercises made by this server start: the app keeps answers on the
         * device by paper id, so an exercise id must not come back after a restart.
         */
        final String start = Long.toString(System.currentTimeMillis(), 36);

        String newId(String prefix) {
            return String.format(Locale.ROOT, "%s%08d", prefix, ids.getAndIncrement());
        }

        List<Fault> faults(int uid) {
            return faults.computeIfAbsent(uid, k -> new ArrayList<>());
        }

        Map<String, String> favorites(int uid) {
            return favorites.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        }
    }

    static void register(Server server) {
        Store store = server.store();
        Data data = Store.readData("tiku.json", Data.class);
        State state = new State();
        for (Question q : data.questions) state.questions.put(q.id, q);
        for (Paper p : data.papers) state.papers.put(p.id, p);
        state.points.addAll(data.points);

        // IxnerenApi.getExamPaper(paperID, uid) -> ExamPaperBean: the paper with its questions and
        // the user's last saved (not handed in) answer sheet.
        server.route("port/paper/getPaper", req -> getPaper(state, store, req.param("paperID"), req.intParam("uid", 0)));
        // IxnerenApi.getExamPaper(paperID): the same for a visitor, with no saved sheet.
        server.route("port/paper/getPaper2", req -> getPaper(state, store, req.param("paperID"), 0));

        // IxnerenApi.getExamPaperList(kuaiji) -> ExamPaperListBean {state, data[{title, items[{paper,
        // _id}]}]}: the papers of tiku.json by paper set, in the order the sets first appear; the
        // papers of accounting subjects only when kuaiji is 1.
        server.route("port/paper/getPaperList", req -> {
            synchronized (state) {
                Set<String> accounting = new HashSet<>();
                for (Subject s : data.subjects) if (s.kuaiji) accounting.add(s.id);
                Map<String, List<Map<String, Object>>> sets = new LinkedHashMap<>();
                for (Paper p : state.papers.values()) {
                    if (p.set == null || (accounting.contains(p.subject_id) && req.intParam("kuaiji", 0) != 1)) continue;
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("paper", p.paper);
                    item.put("_id", id(p.id));
                    sets.computeIfAbsent(p.set, k -> new ArrayList<>()).add(item);
                }
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map.Entry<String, List<Map<String, Object>>> e : sets.entrySet()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("title", e.getKey());
                    row.put("items", e.getValue());
                    rows.add(row);
                }
                return envelope(1, "", rows);
            }
        });

        // IxnerenApi.getPaper(paper_type, page, pagesize) -> QuestionPaperListBean {state,
        // data[{paper_id, paper}]}: one page of the papers of the set paper_type.
        server.route("port/service/get_paper", req -> {
            synchronized (state) {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Paper p : state.papers.values()) {
                    if (!req.param("paper_type").equals(p.set)) continue;
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("paper_id", p.id);
                    row.put("paper", p.paper);
                    rows.add(row);
                }
                return envelope(1, "", StartApi.page(rows, req.intParam("page", 1), req.intParam("pagesize", 10)));
            }
        });

        // IxnerenApi.getSubjectDetail -> TikuSubjectDetailBean [{exercise, papers}]: the practices seeded for
        // subject_id (seed.json's catalog.paper_lists) and the subject's papers by paper set, each with is_buy (free or
        // bought) and the last sheet (record) of the user of the "token" header, and how many sheets were handed in.
        server.route("v1/paper/get_paper_list", req -> {
            synchronized (state) {
                Store.User user = store.userByToken(req.headers.get("token"));
                int uid = user == null ? 0 : user.uid;
                Map<String, List<Map<String, Object>>> sets = new LinkedHashMap<>();
                for (Paper p : state.papers.values()) {
                    if (p.set == null || !req.param("subject_id").equals(p.subject_id)) continue;
                    int count = 0, handedIn = 0;
                    for (Section s : p.sections) count += s.questions.size();
                    Map<String, Object> last = null;
                    for (Record r : state.records) {
                        if (!r.paperId.equals(p.id)) continue;
                        if (r.submitState == 1) handedIn++;
                        if (uid != 0 && r.uid == uid) {
                            last = new LinkedHashMap<>();
                            last.put("submit_state", r.submitState);
                        }
                    }
                    Map<String, Object> price = new LinkedHashMap<>();
                    price.put("tprice", p.price);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("_id", id(p.id));
                    row.put("paper", p.paper);
                    row.put("child_question_count", String.valueOf(count));
                    row.put("record_count", handedIn);
                    row.put("is_buy", !isPaid(p) || state.bought.getOrDefault(uid, new HashSet<>()).contains(p.id) ? 1 : 0);
                    row.put("record", last);
                    row.put("price", price);
                    sets.computeIfAbsent(p.set, k -> new ArrayList<>()).add(row);
                }
                List<Map<String, Object>> papers = new ArrayList<>();
                for (Map.Entry<String, List<Map<String, Object>>> e : sets.entrySet()) {
                    Map<String, Object> set = new LinkedHashMap<>();
                    set.put("paper_type", e.getKey());
                    set.put("en_paper_type", data.sets.get(e.getKey()));
                    set.put("key", papers.size() + 1);
                    set.put("show", "");
                    set.put("current", "");
                    set.put("papers", e.getValue());
                    papers.add(set);
                }
                Map<String, Object> seeded = store.catalog().paper_lists.get(req.param("subject_id"));
                Map<String, Object> list = new LinkedHashMap<>();
                list.put("papers", papers);
                list.put("exercise", seeded == null ? new ArrayList<>() : seeded.get("exercise"));
                List<Object> body = new ArrayList<>();
                body.add(list);
                return StartApi.status(true, "", body);
            }
        });

        // IxnerenApi.getMyPaperList / getMyPapers -> MyPapersSimpleBean / MyPapersInOneClassifyBean {data[{title,
        // papers[{submit_state, paper{paper, _id}, examine_result, use_time}]}]}: the papers of a set that the user of
        // the "token" header handed in, latest first, each once with its last result, under 全部 and under their set.
        server.route("v1/paper/get_my_paper_list", req -> {
            synchronized (state) {
                Store.User user = store.userByToken(req.headers.get("token"));
                if (user == null) return StartApi.status(false, "请先登录", null);
                Map<String, List<Map<String, Object>>> sets = new LinkedHashMap<>();
                sets.put("全部", new ArrayList<>());
                Set<String> seen = new HashSet<>();
                for (int i = state.records.size() - 1; i >= 0; i--) {
                    Record r = state.records.get(i);
                    Paper paper = state.papers.get(r.paperId);
                    if (r.uid != user.uid || r.submitState != 1 || paper.set == null || !seen.add(paper.id)) continue;
                    Map<String, Object> p = new LinkedHashMap<>();
                    p.put("paper", paper.paper);
                    p.put("_id", id(paper.id));
                    Map<String, Object> result = new LinkedHashMap<>();
                    result.put("total_miss_count", r.total - r.answered);
                    result.put("total_question_count", r.total);
                    result.put("total_score", r.score);
                    long used = usedSeconds(paper, r);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("submit_state", r.submitState);
                    row.put("paper", p);
                    row.put("examine_result", result);
                    row.put("use_time", String.format(Locale.ROOT, "%d:%02d", used / 60, used % 60));
                    sets.get("全部").add(row);
                    sets.computeIfAbsent(paper.set, k -> new ArrayList<>()).add(row);
                }
                List<Map<String, Object>> groups = new ArrayList<>();
                for (Map.Entry<String, List<Map<String, Object>>> e : sets.entrySet()) {
                    Map<String, Object> group = new LinkedHashMap<>();
                    group.put("title", e.getKey());
                    group.put("papers", e.getValue());
                    groups.add(group);
                }
                return StartApi.status(true, "", groups);
            }
        });

        // IxnerenApi.submitQuestionRecord: hands the sheet in and scores it.
        server.route("port/record/submitRecord", req -> {
            synchronized (state) {
                int uid = req.intParam("uid", 0);
                Paper paper = state.papers.get(req.param("paperID"));
                if (store.user(uid) == null) return envelope(0, "请先登录", null);
                if (paper == null) return envelope(0, "试卷不存在", null);
                JsonArray sheet;
                try {
                    sheet = new JsonParser().parse(req.param("record")).getAsJsonArray();
                } catch (RuntimeException e) {
                    return envelope(0, "答题记录有误", null);
                }
                Record record = sheetOf(state, uid, paper.id, req.param("recordID"));
                record.record = sheet.toString();
                record.countdown = req.param("countdown");
                record.submitState = 1;
                record.time = System.currentTimeMillis();
                score(state, uid, paper, sheet, record);
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("total_score", formatScore(record.score));
                result.put("total_correct_count", record.correct);
                result.put("total_question_count", record.total);
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("examine_result", result);
                return envelope(1, "交卷成功", body);
            }
        });

        // IxnerenApi.temporarySubmit: keeps the sheet, time left and page to resume later.
        server.route("port/record/saveRecordTemporary", req -> {
            synchronized (state) {
                int uid = req.intParam("uid", 0);
                Paper paper = state.papers.get(req.param("paperID"));
                if (store.user(uid) == null) return envelope(0, "请先登录", null);
                if (paper == null) return envelope(0, "试卷不存在", null);
                try {
                    new JsonParser().parse(req.param("record")).getAsJsonArray();
                } catch (RuntimeException e) {
                    return envelope(0, "答题记录有误", null);
                }
                Record record = sheetOf(state, uid, paper.id, req.param("recordID"));
                record.record = req.param("record");
                record.countdown = req.param("countdown");
                record.index = String.valueOf(req.intParam("index", 0));
                record.submitState = 0;
                record.time = System.currentTimeMillis();
                return envelope(1, "保存成功", null);
            }
        });

        // IxnerenApi.getIntelligentExercise -> {state, msg, data{paper_id}}: a paper of the questions
        // of the category (or subject) given as subject_id.
        server.route("port/service/get_intelligent_exercise", req -> {
            synchronized (state) {
                String subject = req.param("subject_id");
                List<Question> picked = new ArrayList<>();
                for (Question q : state.questions.values()) {
                    if (subject.equals(q.category_id) || subject.equals(q.subject_id)) picked.add(q);
                }
                return exercise(state, "智能练习", picked);
            }
        });

        // IxnerenApi.getSpecialExercise -> {state, msg, data{paper_id}}: a paper of the questions of
        // knowledge point point_id.
        server.route("port/service/get_special_exercise", req -> {
            synchronized (state) {
                String point = req.param("point_id");
                String title = "专项练习";
                for (Point p : state.points) if (p.id.equals(point)) title = p.title;
                List<Question> picked = new ArrayList<>();
                for (Question q : state.questions.values()) {
                    if (under(state, q.point_id, point)) picked.add(q);
                }
                return exercise(state, title, picked);
            }
        });

        // IxnerenApi.getSubject(kuaiji) -> SubjectBean {state, data[{id, title, en_title}]}: the
        // subjects of the special practice, the accounting ones only when kuaiji is 1.
        server.route("port/service/get_subject", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Subject s : data.subjects) {
                if (s.kuaiji && req.intParam("kuaiji", 0) != 1) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", s.id);
                row.put("title", s.title);
                row.put("en_title", s.en_title);
                rows.add(row);
            }
            return envelope(1, "", rows);
        });

        // IxnerenApi.getKnowledgePoint(uid, subject_id, point_id) -> SpecialListBean {state, msg,
        // data[{child, correct_rate, point, point_id, question_count, record_count, isDoing}]}: the
        // points of the subject under point_id (the top ones when it is absent), each counting the
        // questions below it, how many of them the user answered in handed-in sheets and the
        // share of those answered right last time.
        server.route("port/service/get_knowledge_point", req -> {
            synchronized (state) {
                String subject = req.param("subject_id");
                String parent = req.param("point_id");
                Map<String, Boolean> results = results(state, req.intParam("uid", 0));
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Point p : state.points) {
                    if (!subject.equals(p.subject_id) || !parent.equals(p.parent_id)) continue;
                    int questions = 0, answered = 0, right = 0;
                    for (Question q : state.questions.values()) {
                        if (!under(state, q.point_id, p.id)) continue;
                        questions++;
                        Boolean result = results.get(q.id);
                        if (result == null) continue;
                        answered++;
                        if (result) right++;
                    }
                    boolean child = false;
                    for (Point c : state.points) child |= p.id.equals(c.parent_id);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("child", child ? 1 : 0);
                    row.put("correct_rate", answered == 0 ? 0 : right * 100 / answered);
                    row.put("point", p.title);
                    row.put("point_id", p.id);
                    row.put("question_count", questions);
                    row.put("record_count", answered);
                    row.put("isDoing", 0);
                    rows.add(row);
                }
                return envelope(1, "", rows);
            }
        });

        // IxnerenApi.getKnowlegePointCourse(pid) -> KnowledgePointCourseBean {courses[{cover_img, id,
        // video_title, teacher_name, chapter_tree[sections], isfree, kctype}], point_title}: the
        // courses that teach the point or a point above it, with their sections.
        CourseData courseData = Store.readData("course.json", CourseData.class);
        server.route("v1/courses/with_knowledge_point_course", req -> {
            synchronized (state) {
                Point point = pointOf(state, req.param("pid"));
                Set<String> ids = new LinkedHashSet<>();
                for (Point p = point; p != null; p = pointOf(state, p.parent_id)) ids.addAll(p.courses);
                List<Map<String, Object>> courses = new ArrayList<>();
                for (String id : ids) {
                    for (CourseRef c : courseData.courses) {
                        if (!c.id.equals(id)) continue;
                        List<String> teachers = new ArrayList<>();
                        for (Map<String, String> t : c.teachers) teachers.add(t.get("name"));
                        List<Map<String, Object>> tree = new ArrayList<>();
                        for (int i = 0; i < c.chapters.size(); i++) {
                            ChapterRef ch = c.chapters.get(i);
                            for (int j = 0; j < ch.sections.size(); j++) {
                                SectionRef sec = ch.sections.get(j);
                                Map<String, Object> section = new LinkedHashMap<>();
                                section.put("duration", sec.duration);
                                section.put("id", sec.id);
                                section.put("index", (i + 1) + "." + (j + 1));
                                section.put("isfree", sec.isfree);
                                section.put("order", String.valueOf(j + 1));
                                section.put("type", c.kctype);
                                section.put("pid", ch.id);
                                section.put("video_title", sec.title);
                                tree.add(section);
                            }
                        }
                        Map<String, Object> course = new LinkedHashMap<>();
                        course.put("cover_img", c.middle_img);
                        course.put("id", c.id);
                        course.put("video_title", c.title);
                        course.put("teacher_name", String.join(",", teachers));
                        course.put("chapter_tree", tree);
                        course.put("isfree", isFree(c.t_price) ? 1 : 0);
                        course.put("kctype", Integer.parseInt(c.kctype));
                        courses.add(course);
                    }
                }
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("courses", courses);
                body.put("point_title", point == null ? "" : point.title);
                return body;
            }
        });

        // IxnerenApi.getPhotoSearch(keyword) -> QuestionSearchResultBean: the questions most like
        // the text read from a photo (at least half of its two-character pieces in the question),
        // closest first.
        server.route("port/service/photo_search", req -> {
            String text = req.param("keyword").replaceAll("\\s+", "");
            if (text.length() < 2) return envelope(0, "没有识别到文字", null);
            Set<String> pieces = new HashSet<>();
            for (int i = 0; i + 2 <= text.length(); i++) pieces.add(text.substring(i, i + 2));
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Double> scores = new ArrayList<>();
            for (Question q : state.questions.values()) {
                String body = q.question.replaceAll("\\s+", "");
                int found = 0;
                for (String piece : pieces) if (body.contains(piece)) found++;
                double score = (double) found / pieces.size();
                if (score < 0.5) continue;
                int at = 0;
                while (at < scores.size() && scores.get(at) >= score) at++;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("question_id", q.id);
                row.put("question_type", q.question_type);
                row.put("title", q.question);
                rows.add(at, row);
                scores.add(at, score);
            }
            return envelope(1, "", rows);
        });

        // IxnerenApi.addFavorite(uid, question_id) -> {state, msg, favorite_id{$id}}.
        server.route("port/service/add_favorite", req -> {
            synchronized (state) {
                int uid = req.intParam("uid", 0);
                String questionId = req.param("question_id");
                if (store.user(uid) == null) return envelope(0, "请先登录", null);
                if (!state.questions.containsKey(questionId)) return envelope(0, "题目不存在", null);
                Map<String, String> favorites = state.favorites(uid);
                String favoriteId = null;
                for (Map.Entry<String, String> f : favorites.entrySet()) {
                    if (f.getValue().equals(questionId)) favoriteId = f.getKey();
                }
                if (favoriteId == null) {
                    favoriteId = state.newId("fav");
                    favorites.put(favoriteId, questionId);
                }
                Map<String, Object> body = envelope(1, "收藏成功", null);
                body.put("favorite_id", id(favoriteId));
                return body;
            }
        });

        // IxnerenApi.removeFavorite(uid, favorite_id) -> {state, msg}.
        server.route("port/service/remove_favorite", req -> {
            synchronized (state) {
                Map<String, String> favorites = state.favorites(req.intParam("uid", 0));
                return favorites.remove(req.param("favorite_id")) != null
                        ? envelope(1, "取消收藏", null) : envelope(0, "收藏不存在", null);
            }
        });

        // IxnerenApi.getErrorCount / getCollectionCount -> ErrorQuestionClassifyBean: per subject the
        // number of the user's wrong / favourite questions.
        server.route("port/service/get_fault", req -> {
            synchronized (state) {
                List<String> ids = new ArrayList<>();
                for (Fault f : state.faults(req.intParam("uid", 0))) ids.add(f.questionId);
                return envelope(1, "", countBySubject(state, store, ids));
            }
        });
        server.route("port/service/get_favorite", req -> {
            synchronized (state) {
                List<String> ids = new ArrayList<>(state.favorites(req.intParam("uid", 0)).values());
                return envelope(1, "", countBySubject(state, store, ids));
            }
        });

        // IxnerenApi.getErrorList -> ErrorLiseBean {data{count, fault[{fault_id, question_id, question_type}]}}.
        server.route("port/service/get_fault_list", req -> {
            synchronized (state) {
                String subject = req.param("subject_id");
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Fault f : state.faults(req.intParam("uid", 0))) {
                    Question q = state.questions.get(f.questionId);
                    if (!subject.equals(q.subject_id)) continue;
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("fault_id", f.id);
                    row.put("question_id", q.id);
                    row.put("question_type", q.question_type);
                    rows.add(row);
                }
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("count", rows.size());
                body.put("fault", StartApi.page(rows, req.intParam("page", 1), req.intParam("pagesize", 10)));
                return envelope(1, "", body);
            }
        });

        // IxnerenApi.delErrorQuestion(uid, fault_id) -> {state, msg}.
        server.route("port/service/remove_fault", req -> {
            synchronized (state) {
                List<Fault> faults = state.faults(req.intParam("uid", 0));
                for (Fault f : faults) {
                    if (f.id.equals(req.param("fault_id"))) {
                        faults.remove(f);
                        return envelope(1, "移除成功", null);
                    }
                }
                return envelope(0, "错题不存在", null);
            }
        });

        // IxnerenApi.getFavoriteList -> CollectionLiseBean {data[{favorite_id, question_id, question_type}]}.
        server.route("port/service/get_favorite_list", req -> {
            synchronized (state) {
                String subject = req.param("subject_id");
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map.Entry<String, String> f : state.favorites(req.intParam("uid", 0)).entrySet()) {
                    Question q = state.questions.get(f.getValue());
                    if (!subject.equals(q.subject_id)) continue;
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("favorite_id", f.getKey());
                    row.put("question_id", q.id);
                    row.put("question_type", q.question_type);
                    rows.add(row);
                }
                return envelope(1, "", StartApi.page(rows, req.intParam("page", 1), req.intParam("pagesize", 10)));
            }
        });

        // IxnerenApi.getQuestionDetails (and the other get_question overloads) -> the question with
        // its correct answer, analysis, knowledge points, source papers and the user's wrong answer.
        server.route("port/service/get_question", req -> {
            synchronized (state) {
                Question q = state.questions.get(req.param("question_id"));
                if (q == null) return envelope(0, "题目不存在", null);
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("content", q.question);
                body.put("question_type", q.question_type);
                body.put("option", q.options);
                body.put("correct_answer", "多选题".equals(q.question_type) ? q.answers
                        : q.answers.isEmpty() ? "-1" : String.valueOf(q.answers.get(0)));
                body.put("analyse", q.analyze);
                List<Map<String, Object>> knowledges = new ArrayList<>();
                for (Point p : state.points) {
                    if (p.id.equals(q.point_id)) {
                        Map<String, Object> k = new LinkedHashMap<>();
                        k.put("title", p.title);
                        k.put("point_id", p.id);
                        knowledges.add(k);
                    }
                }
                body.put("knowledges", knowledges);
                List<Map<String, Object>> sources = new ArrayList<>();
                for (Paper p : data.papers) {
                    for (Section s : p.sections) {
                        if (s.questions.contains(q.id)) {
                            Map<String, Object> t = new LinkedHashMap<>();
                            t.put("title", p.paper);
                            sources.add(t);
                        }
                    }
                }
                Map<String, Object> statistics = new LinkedHashMap<>();
                statistics.put("paper", sources);
                body.put("statistics", statistics);
                Object fault = null;
                for (Fault f : state.faults(req.intParam("uid", 0))) {
                    if (f.questionId.equals(q.id)) {
                        Map<String, Object> record = new LinkedHashMap<>();
                        record.put("answer", f.answer);
                        Map<String, Object> wrapper = new LinkedHashMap<>();
                        wrapper.put("record", record);
                        fault = wrapper;
                    }
                }
                body.put("fault", fault);
                return envelope(1, "", body);
            }
        });

        // IxnerenApi.getMyExam -> MyExaminationBean {state, msg, data[{paper_id, title, time}]}: the
        // papers the user handed in, latest first, each once.
        server.route("port/record/get_my_record_paper", req -> {
            synchronized (state) {
                int uid = req.intParam("uid", 0);
                if (store.user(uid) == null) return envelope(0, "请先登录", null);
                List<Map<String, Object>> rows = new ArrayList<>();
                Set<String> seen = new HashSet<>();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                for (int i = state.records.size() - 1; i >= 0; i--) {
                    Record r = state.records.get(i);
                    if (r.uid != uid || r.submitState != 1 || !seen.add(r.paperId)) continue;
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("paper_id", r.paperId);
                    row.put("title", state.papers.get(r.paperId).paper);
                    row.put("time", format.format(new Date(r.time)));
                    rows.add(row);
                }
                return envelope(1, "", rows);
            }
        });

        // IxnerenApi.getSearch(keyword) -> QuestionSearchResultBean {state, msg, data[{question_id,
        // question_type, title}]}: the questions whose text holds every word of the keyword.
        server.route("port/service/search_questions", req -> {
            String[] words = req.param("keyword").trim().split("\\s+");
            if (words.length == 0 || words[0].isEmpty()) return envelope(0, "请输入搜索内容", null);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Question q : state.questions.values()) {
                boolean all = true;
                for (String w : words) all &= q.question.contains(w);
                if (!all) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("question_id", q.id);
                row.put("question_type", q.question_type);
                row.put("title", q.question);
                rows.add(row);
            }
            return envelope(1, "", rows.isEmpty() ? null : rows);
        });

        // IxnerenApi.getHotSearch -> HotSearchBean {data: [word]}.
        server.route("port/service/get_hot_search", req -> envelope(1, "", data.hot_search));

        // IxnerenApi.submitFeedbackQuestion(uid, question_id, content) -> {state, msg}: keeps the
        // report on the question.
        server.route("port/question/question_feedback", req -> {
            synchronized (state) {
                String questionId = req.param("question_id");
                if (!state.questions.containsKey(questionId)) return envelope(0, "题目不存在", null);
                if (req.param("content").trim().isEmpty()) return envelope(0, "请输入反馈内容", null);
                state.feedback.computeIfAbsent(questionId, k -> new ArrayList<>())
                        .add(req.intParam("uid", 0) + ": " + req.param("content"));
                return envelope(1, "感谢反馈，我们会尽快核实", null);
            }
        });

        // IxnerenApi.getDoQusetionsInfo(uid) -> {state, msg, data{is_study, total_study_question_count,
        // total_correct_count, total_study_time}} over the user's handed-in sheets. The time of a
        // paper is its duration less the time left; an exercise sends the time used itself.
        server.route("port/service/get_study_info", req -> {
            synchronized (state) {
                int uid = req.intParam("uid", 0);
                if (store.user(uid) == null) return envelope(0, "请先登录", null);
                return envelope(1, "", studyInfo(state, uid));
            }
        });

        // IxnerenApi.tikuCreateOrder -> TikuCreateOrderBean {status, message, data{$id}}: an unpaid
        // order of the paper at its own price.
        server.route("v1/paper/create_order", req -> {
            synchronized (state) {
                Paper paper = state.papers.get(req.param("paper_id"));
                if (paper == null) return StartApi.status(false, "试卷不存在", null);
                if (!isPaid(paper)) return StartApi.status(false, "该试卷免费", null);
                String orderId = state.newId("order");
                state.orders.put(orderId, paper.id);
                return StartApi.status(true, "", id(orderId));
            }
        });
    }

    private static Object getPaper(State state, Store store, String paperId, int uid) {
        synchronized (state) {
            Paper paper = state.papers.get(paperId);
            if (paper == null) return envelope(0, "试卷不存在", null);
            if (isPaid(paper) && !state.bought.getOrDefault(uid, new HashSet<>()).contains(paper.id)) {
                return envelope(0, "该试卷需购买后才能做题", null);
            }
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("_id", id(paper.id));
            p.put("paper", paper.paper);
            p.put("duration", paper.duration);
            List<Map<String, Object>> sections = new ArrayList<>();
            List<List<Map<String, Object>>> groups = new ArrayList<>();
            int count = 0;
            for (Section s : paper.sections) {
                Map<String, Object> section = new LinkedHashMap<>();
                section.put("title", s.title);
                section.put("description", s.description);
                section.put("total_score", s.total_score);
                section.put("question_type", type(s.question_type));
                sections.add(section);
                List<Map<String, Object>> group = new ArrayList<>();
                for (String qid : s.questions) {
                    Question q = state.questions.get(qid);
                    Map<String, Object> question = new LinkedHashMap<>();
                    question.put("_id", id(q.id));
                    question.put("question_type", type(q.question_type));
                    question.put("question", q.question);
                    question.put("options", q.options);
                    question.put("answers", q.answers);
                    question.put("analyze", q.analyze);
                    List<Map<String, Object>> points = new ArrayList<>();
                    for (Point pt : state.points) {
                        if (pt.id.equals(q.point_id)) {
                            Map<String, Object> point = new LinkedHashMap<>();
                            point.put("point", pt.title);
                            point.put("_id", id(pt.id));
                            points.add(point);
                        }
                    }
                    question.put("points", points);
                    group.add(question);
                    count++;
                }
                groups.add(group);
            }
            Map<String, Object> template = new LinkedHashMap<>();
            template.put("sections", sections);
            p.put("paper_template", template);
            p.put("questions", groups);
            p.put("question_count", count);
            p.put("child_question_count", String.valueOf(count));
            Object lastSubmit = null;
            if (store.user(uid) != null) {
                for (Record r : state.records) {
                    if (r.uid == uid && r.paperId.equals(paper.id) && r.submitState == 0) {
                        Map<String, Object> last = new LinkedHashMap<>();
                        last.put("_id", id(r.id));
                        last.put("record", new JsonParser().parse(r.record));
                        last.put("countdown", r.countdown);
                        last.put("index", r.index);
                        lastSubmit = last;
                    }
                }
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("paper", p);
            body.put("last_submit", lastSubmit);
            return envelope(1, "", body);
        }
    }

    /** The user's sheet recordID of the paper when it is still open, else a new one. */
    private static Record sheetOf(State state, int uid, String paperId, String recordId) {
        for (Record r : state.records) {
            if (r.id.equals(recordId) && r.uid == uid && r.paperId.equals(paperId) && r.submitState == 0) return r;
        }
        Record r = new Record();
        r.id = state.newId("rec");
        r.uid = uid;
        r.paperId = paperId;
        state.records.add(r);
        return r;
    }

    /**
     * Scores the sheet against the stored answers; wrong answers go into the user's wrong-question
     * book (replacing the answer kept for that question), right ones leave it untouched.
     */
    private static void score(State state, int uid, Paper paper, JsonArray sheet, Record record) {
        record.correct = 0;
        record.answered = 0;
        record.total = 0;
        record.score = 0;
        for (int i = 0; i < paper.sections.size(); i++) {
            Section s = paper.sections.get(i);
            double each = s.questions.isEmpty() ? 0 : Double.parseDouble(s.total_score) / s.questions.size();
            JsonArray answers = i < sheet.size() && sheet.get(i).isJsonArray() ? sheet.get(i).getAsJsonArray() : new JsonArray();
            for (int j = 0; j < s.questions.size(); j++) {
                Question q = state.questions.get(s.questions.get(j));
                record.total++;
                JsonElement given = null;
                if (j < answers.size() && answers.get(j).isJsonObject()) given = answers.get(j).getAsJsonObject().get("answer");
                if (given == null || given.isJsonNull() || (given.isJsonPrimitive() && "-1".equals(given.getAsString()))) {
                    continue;
                }
                record.answered++;
                if (isRight(q, given)) {
                    record.correct++;
                    record.score += each;
                } else {
                    Fault fault = null;
                    for (Fault f : state.faults(uid)) if (f.questionId.equals(q.id)) fault = f;
                    if (fault == null) {
                        fault = new Fault();
                        fault.id = state.newId("fault");
                        fault.questionId = q.id;
                        state.faults(uid).add(fault);
                    }
                    fault.answer = given;
                }
            }
        }
    }

    private static Point pointOf(State state, String id) {
        for (Point p : state.points) if (p.id.equals(id)) return p;
        return null;
    }

    private static boolean isFree(String price) {
        try {
            return Double.parseDouble(price) <= 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /** What the user did in handed-in sheets: questions answered, right, seconds spent. */
    private static Map<String, Object> studyInfo(State state, int uid) {
        int questions = 0, correct = 0;
        long seconds = 0;
        for (Record r : state.records) {
            if (r.uid != uid || r.submitState != 1) continue;
            questions += r.answered;
            correct += r.correct;
            seconds += usedSeconds(state.papers.get(r.paperId), r);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("is_study", questions > 0 ? 1 : 0);
        body.put("total_study_question_count", questions);
        body.put("total_correct_count", correct);
        body.put("total_study_time", seconds);
        return body;
    }

    /** The seconds spent on a sheet: a paper's duration less the time left; an exercise sends the time used itself. */
    private static long usedSeconds(Paper paper, Record r) {
        long clock;
        try {
            clock = (long) Double.parseDouble(r.countdown);
        } catch (NumberFormatException e) {
            clock = 0;
        }
        return r.paperId.startsWith("ex") ? clock : Math.max(0, Long.parseLong(paper.duration) * 60 - clock);
    }

    /** Whether point pointId is point ancestor or lies below it. */
    private static boolean under(State state, String pointId, String ancestor) {
        for (int depth = 0; pointId != null && !pointId.isEmpty() && depth < 10; depth++) {
            if (pointId.equals(ancestor)) return true;
            String parent = null;
            for (Point p : state.points) if (p.id.equals(pointId)) parent = p.parent_id;
            pointId = parent;
        }
        return false;
    }

    /** Per question the user answered in a handed-in sheet: whether the last answer was right. */
    private static Map<String, Boolean> results(State state, int uid) {
        Map<String, Boolean> results = new LinkedHashMap<>();
        for (Record r : state.records) {
            if (r.uid != uid || r.submitState != 1) continue;
            Paper paper = state.papers.get(r.paperId);
            JsonArray sheet = new JsonParser().parse(r.record).getAsJsonArray();
            for (int i = 0; i < paper.sections.size() && i < sheet.size(); i++) {
                if (!sheet.get(i).isJsonArray()) continue;
                JsonArray answers = sheet.get(i).getAsJsonArray();
                List<String> questions = paper.sections.get(i).questions;
                for (int j = 0; j < questions.size() && j < answers.size(); j++) {
                    if (!answers.get(j).isJsonObject()) continue;
                    JsonElement given = answers.get(j).getAsJsonObject().get("answer");
                    if (given == null || given.isJsonNull() || (given.isJsonPrimitive() && "-1".equals(given.getAsString()))) continue;
                    results.put(questions.get(j), isRight(state.questions.get(questions.get(j)), given));
                }
            }
        }
        return results;
    }

    /** A single answer is an option index ("2"); a multiple one a list of indexes (["0","2"]). */
    private static boolean isRight(Question q, JsonElement given) {
        Set<Integer> chosen = new HashSet<>();
        try {
            if (given.isJsonArray()) {
                for (JsonElement e : given.getAsJsonArray()) chosen.add(Integer.parseInt(e.getAsString().trim()));
            } else {
                chosen.add(Integer.parseInt(given.getAsString().trim()));
            }
        } catch (RuntimeException e) {
            return false;
        }
        return chosen.equals(new HashSet<>(q.answers));
    }

    private static Object exercise(State state, String title, List<Question> picked) {
        if (picked.isEmpty()) return envelope(0, "该分类下暂无题目", null);
        Paper paper = new Paper();
        paper.id = state.newId("ex" + state.start + "-");
        paper.paper = title;
        paper.duration = String.valueOf(Math.max(1, picked.size() * 2));
        Map<String, Section> byType = new LinkedHashMap<>();
        for (Question q : picked) {
            Section s = byType.get(q.question_type);
            if (s == null) {
                s = new Section();
                s.title = q.question_type;
                s.question_type = q.question_type;
                byType.put(q.question_type, s);
            }
            s.questions.add(q.id);
        }
        for (Section s : byType.values()) {
            s.total_score = String.valueOf(s.questions.size());
            s.description = "每题 1 分";
            paper.sections.add(s);
        }
        state.papers.put(paper.id, paper);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("paper_id", paper.id);
        // no answer sheet yet: the first save or hand-in makes one
        body.put("record_id", "");
        return envelope(1, "", body);
    }

    /** Counts the questions by subject, named as in the catalog's question-bank subjects. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> countBySubject(State state, Store store, List<String> questionIds) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String id : questionIds) counts.merge(state.questions.get(id).subject_id, 1, Integer::sum);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> group : store.catalog().tiku_subjects) {
            Object children = group.get("child");
            if (!(children instanceof List)) continue;
            for (Object child : (List<Object>) children) {
                Map<String, Object> subject = (Map<String, Object>) child;
                String id = String.valueOf(subject.get("subject_id"));
                Integer count = counts.get(id);
                if (count == null) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", id);
                row.put("title", group.get("title") + "-" + subject.get("title"));
                row.put("count", count);
                row.put("image", "");
                rows.add(row);
            }
        }
        return rows;
    }

    private static boolean isPaid(Paper paper) {
        try {
            return Double.parseDouble(paper.price) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String formatScore(double score) {
        return score == Math.rint(score) ? String.valueOf((long) score) : String.format(Locale.ROOT, "%.1f", score);
    }

    private static Map<String, Object> type(String questionType) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("question_type", questionType);
        return t;
    }

    private static Map<String, Object> id(String id) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("$id", id);
        return m;
    }

    static Map<String, Object> envelope(int state, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("state", state);
        body.put("msg", msg);
        body.put("data", data);
        return body;
    }
}
