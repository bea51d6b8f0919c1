/*
 * Stand-in for the app's own backend (see Server): free courses by category, teachers with their
 * courses, comments, likes and clicks, textbooks and book coupons, daily welfare gifts with their
 * materials (files served from here), study tools and study-plan courses. Data from category.json;
 * likes, clicks and received gifts are kept while the server runs, the gifts per user. The welfare
 * and coupon requests name the signed-in user by the login token the app sends in the "token"
 * header; a coupon received (on the book page or as a gift) is that user's, in the personal
 * centre's store of coupons (PersonalApi.receiveCoupon).
 * The course categories page asks v1/course_list/category with is_new=1: that tree (with the
 * first levels' banners) is answered from category.json, any other ask goes on to the course
 * centre's handler (CourseApi); the courses of a category (v1/course_list/index) come from that
 * handler, each completed with the fields the category lists show (course.json, read only).
 * Course packages (albums, category.json) list courses of course.json, shown as the course centre shows
 * them to the user, and take their title and price from their good in order.json (read only); their
 * reviews are kept per package.
 */
package ixneren.backend;

import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CategoryApi {

    private static final class Data {
        List<Map<String, Object>> free_categories;
        Map<String, Object> course_defaults;
        List<Map<String, Object>> free_courses;
        List<Map<String, Object>> teacher_directions;
        Map<String, Object> video_defaults;
        List<Map<String, Object>> teachers;
        List<Map<String, Object>> teacher_comments;
        List<Map<String, Object>> book_categories;
        List<Map<String, Object>> books;
        List<Map<String, Object>> coupons;
        List<Map<String, Object>> welfares;
        Map<String, String> welfare_files;
        List<Map<String, Object>> study_tools;
        Map<String, List<Map<String, Object>>> plan_courses;
        List<Map<String, Object>> course_categories;
        List<Map<String, Object>> course_majors;
        List<Album> albums;
        List<AlbumReview> album_reviews;
    }

    /** A course package: its courses (course.json ids), teachers (ids of teachers) and buyers (uids). */
    private static final class Album {
        String id;
        String imgurl;
        String show_tag_name;
        String album_description;
        String sold_count;
        Map<String, Integer> allow_pay_types_format;
        List<String> courses = new ArrayList<>();
        List<Integer> teachers = new ArrayList<>();
        List<String> buyers = new ArrayList<>();
    }

    /** A review of a package; score is out of 10. */
    private static final class AlbumReview {
        String album_id;
        String uid;
        String uname;
        String headimg;
        String content;
        String score;
        long ctime;
    }

    /** The goods of order.json (owned by OrderApi), read for the packages' titles and prices. */
    private static final class Goods {
        List<Map<String, Object>> goods;
    }

    /** The courses of course.json (owned by CourseApi), read for the fields their lists show. */
    private static final class Courses {
        List<Map<String, Object>> courses;
    }

    /** category.json's packages for CourseApi.bought, which has no server's data; the routes don't change them. */
    private static final List<Album> ALBUMS = Store.<Data>readData("category.json", Data.class).albums;

    private CategoryApi() {
    }

    static void register(Server server) {
        Data data = Store.readData("category.json", new TypeToken<Data>() { }.getType());
        Store store = server.store();
        Map<Integer, Set<String>> receivedWelfares = new java.util.HashMap<>();
        String files = server.baseUrl() + "files/";
        Goods goods = Store.readData("order.json", Goods.class);

        // IxnerenApi.getCourseCategory (is_new=1) -> CourseAllCategoryBean {data {category, majors}}: the
        // three levels (each children list wrapped in {data}), with show_major, show_third_category and
        // the first level's banner m_ad. Other asks of the path (getCourseSelectTabNew) go to the course centre.
        Server.Handler courseCentreTree = server.handler("v1/course_list/category");
        server.route("v1/course_list/category", req -> {
            if (!"1".equals(req.param("is_new")) && courseCentreTree != null) {
                return courseCentreTree.handle(req);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("category", wrapChildren(data.course_categories));
            body.put("majors", data.course_majors);
            return StartApi.status(true, "", body);
        });

        // IxnerenApi.getCourseListByCategoryCode -> CourseOneCategoryCourseListBean {flag, data [{name, count,
        // items}]}: the course centre's answer for the codes, each item completed with its duration, tag,
        // teachers and group buy (group_data, while it runs) for CourseOneCategoryItemBean.
        Server.Handler courseCentreList = server.handler("v1/course_list/index");
        Courses courses = Store.readData("course.json", Courses.class);
        long startedAt = System.currentTimeMillis() / 1000;
        if (courseCentreList != null) {
            server.route("v1/course_list/index", req -> {
                Object answer = courseCentreList.handle(req);
                if (answer instanceof Map && ((Map<?, ?>) answer).get("data") instanceof List) {
                    for (Object group : (List<?>) ((Map<?, ?>) answer).get("data")) {
                        @SuppressWarnings("unchecked")
                        List<Map<String, Object>> items = (List<Map<String, Object>>) ((Map<?, ?>) group).get("items");
                        for (int i = 0; i < items.size(); i++) {
                            items.set(i, courseItem(data, courses, startedAt, items.get(i)));
                        }
                    }
                }
                return answer;
            });
        }

        // IxnerenApi.getFreeCourseClassifyData -> FreeCourseClassifyBean: the categories of free courses.
        server.route("v1/videos/get_filterable_category", req -> StartApi.status(true, "", data.free_categories));

        // IxnerenApi.getFreeCourseListData -> FreeCourseListBean {data {data: one page, total_count}}.
        server.route("v1/videos/get_free_courses", req -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> c : data.free_courses) {
                if (num(c.get("cat_id")) == req.intParam("cat_id", 0)) {
                    found.add(withDefaults(data.course_defaults, c));
                }
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("data", StartApi.page(found, req.intParam("page", 1), req.intParam("pagesize", 10)));
            page.put("total_count", found.size());
            return StartApi.status(true, "", page);
        });

        // IxnerenApi.getTeacherLearnDirection -> TeacherLearnDirectionBean.
        server.route("v1/teachers/learning_direction", req -> StartApi.status(true, "", data.teacher_directions));

        // IxnerenApi.getTeacherList -> TeacherHomeBean: the teachers of direction tag_id.
        server.route("v1/teachers/list", req -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> t : data.teachers) {
                if (req.param("tag_id").equals(t.get("tag_id"))) {
                    found.add(teacherItem(t));
                }
            }
            return StartApi.status(true, "", found);
        });

        // IxnerenApi.getTeacherFreeVideos -> TeacherFreeCourseListBean: the teachers of tag_id with their free videos.
        server.route("v1/teachers/free_videos", req -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> t : data.teachers) {
                if (req.param("tag_id").equals(t.get("tag_id"))) {
                    Map<String, Object> item = teacherItem(t);
                    item.put("teach_videos_count", ((List<?>) t.get("teach_videos")).size());
                    item.put("baidu_qiao_url", t.get("baidu_qiao_url"));
                    item.put("inro", t.get("inro"));
                    item.put("free_videos", videos(data, t.get("free_videos")));
                    found.add(item);
                }
            }
            return StartApi.status(true, "", found);
        });

        // IxnerenApi.getTeacherDetail -> TeacherDeailBean: the teacher of id with courses, packages, books and recommendations.
        server.route("v1/teachers/detail", req -> {
            Map<String, Object> t = teacher(data, req.intParam("id", 0));
            if (t == null) {
                return StartApi.status(false, "老师不存在", null);
            }
            Map<String, Object> detail = teacherItem(t);
            List<Map<String, Object>> teachVideos = videos(data, t.get("teach_videos"));
            detail.put("teach_videos_count", teachVideos.size());
            detail.put("baidu_qiao_url", t.get("baidu_qiao_url"));
            detail.put("inro", t.get("inro"));
            detail.put("free_videos", videos(data, t.get("free_videos")));
            detail.put("teach_videos", teachVideos);
            List<Map<String, Object>> albums = new ArrayList<>();
            for (Object id : (List<?>) t.get("related_albums")) {
                Album a = album(data, String.valueOf(id));
                Map<String, Object> good = a == null ? null : find(goods.goods, "id", a.id);
                if (good != null) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", a.id);
                    item.put("title", good.get("title"));
                    item.put("price", String.valueOf(price(good)));
                    item.put("sold_count", a.sold_count);
                    item.put("middle_img", a.imgurl);
                    item.put("show_tag_name", a.show_tag_name);
                    albums.add(item);
                }
            }
            detail.put("related_albums", albums);
            detail.put("related_books", videos(data, t.get("related_books")));
            List<Map<String, Object>> recommended = new ArrayList<>();
            for (Object id : (List<?>) t.get("recommend")) {
                Map<String, Object> other = teacher(data, num(id));
                if (other != null) {
                    recommended.add(teacherItem(other));
                }
            }
            detail.put("recommend_teachers", recommended);
            return StartApi.status(true, "", detail);
        });

        // IxnerenApi.updateTeacherFavoriteCount -> TeacherLikeBean: one more like for teacher id.
        server.route("v1/teachers/update_favorite_count", req -> count(data, req.intParam("id", 0), "favorite_count"));

        // IxnerenApi.updateTeacherClickCount: one more view for teacher id.
        server.route("v1/teachers/update_click_count", req -> count(data, req.intParam("id", 0), "clicks"));

        // IxnerenApi.getTeacherRelatedComments -> TeacherDetailCommentListBean {data {count, teacher_id, data: one page}}.
        server.route("v1/teachers/related_comments", req -> {
            int id = req.intParam("id", 0);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> c : data.teacher_comments) {
                if (num(c.get("teacher_id")) == id) {
                    found.add(c);
                }
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("count", found.size());
            page.put("teacher_id", id);
            page.put("data", StartApi.page(found, req.intParam("pageNum", 1), req.intParam("pagesize", 10)));
            return StartApi.status(true, "", page);
        });

        // IxnerenApi.getBookClassifyData -> BookClassifyBean: the book categories.
        server.route("v2/tool/category", req -> StartApi.status(true, "", data.book_categories));

        // IxnerenApi.getBookData -> BookBean: top=1 the best sellers of all books, else the books of categoryid.
        server.route("v2/goods/lists", req -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> b : data.books) {
                if ("1".equals(req.param("top")) || String.valueOf(num(b.get("category"))).equals(req.param("categoryid"))) {
                    found.add(b);
                }
            }
            if ("1".equals(req.param("top"))) {
                found.sort((a, b) -> num(b.get("sold_count_with_virtual")) - num(a.get("sold_count_with_virtual")));
            }
            return StartApi.status(true, "", found);
        });

        // IxnerenApi.getCouponData -> BookCouponBean: up to limit coupons of application_type.
        server.route("v2/coupon/lists", req -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> c : data.coupons) {
                if (req.param("application_type").equals(c.get("application_type"))) {
                    found.add(c);
                }
            }
            return StartApi.status(true, "", StartApi.page(found, 1, req.intParam("limit", found.size())));
        });

        // IxnerenApi.getCoupon -> GetCouponBean {data {success}}: a coupon is received once by each user.
        server.route("v2/coupon/receive", req -> {
            Map<String, Object> result = new LinkedHashMap<>();
            Store.User user = PersonalApi.signedIn(store, req);
            Map<String, Object> coupon = find(data.coupons, "id", req.param("id"));
            result.put("success", 0);
            if (user == null) {
                return StartApi.status(false, "请先登录", result);
            }
            if (coupon == null) {
                return StartApi.status(false, "优惠券不存在", result);
            }
            boolean fresh = PersonalApi.receiveCoupon(server, user, coupon);
            result.put("success", fresh ? 1 : 0);
            return StartApi.status(fresh, fresh ? "领取成功" : "您已领取过该优惠券", result);
        });

        // IxnerenApi.getWelfareListData -> WelfareListBean: the gifts by login day, is_received from what the user received.
        server.route("v2/welfare/list", req -> {
            Store.User user = PersonalApi.signedIn(store, req);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> w : data.welfares) {
                Map<String, Object> item = new LinkedHashMap<>(w);
                synchronized (receivedWelfares) {
                    boolean received = user != null && receivedWelfares.getOrDefault(user.uid, new HashSet<>()).contains(String.valueOf(w.get("id")));
                    item.put("is_received", received ? 1 : 0);
                }
                list.add(item);
            }
            return StartApi.status(true, "", list);
        });

        // IxnerenApi.getWelfare -> GetWelfareBean: the signed-in user receives the gift of id; its
        // coupons (type 3, by their id among the coupons) become the user's.
        server.route("v2/welfare/receive", req -> {
            Store.User user = PersonalApi.signedIn(store, req);
            Map<String, Object> w = find(data.welfares, "id", req.param("id"));
            if (user == null) {
                return StartApi.status(false, "请先登录", false);
            }
            if (w == null) {
                return StartApi.status(false, "福利不存在", false);
            }
            boolean fresh;
            synchronized (receivedWelfares) {
                fresh = receivedWelfares.computeIfAbsent(user.uid, k -> new HashSet<>()).add(req.param("id"));
            }
            for (Map<String, Object> gift : (List<Map<String, Object>>) w.get("welfares")) {
                for (Map<String, Object> content : (List<Map<String, Object>>) gift.get("content")) {
                    if (fresh && "3".equals(gift.get("type"))) {
                        PersonalApi.receiveCoupon(server, user, find(data.coupons, "id", String.valueOf(content.get("id"))));
                    }
                }
            }
            return StartApi.status(fresh, fresh ? "领取成功" : "您已领取过该福利", fresh);
        });

        // IxnerenApi.getWelfareDetailData -> WelfareDetailBean: the gift of id, its materials' file_url on this server.
        server.route("v2/welfare/detail", req -> {
            Map<String, Object> w = find(data.welfares, "id", req.param("id"));
            if (w == null) {
                return StartApi.status(false, "福利不存在", null);
            }
            String json = new com.google.gson.Gson().toJson(w);
            for (String name : data.welfare_files.keySet()) {
                json = json.replace("\"save_name\":\"" + name + "\"",
                        "\"save_name\":\"" + name + "\",\"file_url\":\"" + files + "welfare/" + name + "\"");
            }
            return StartApi.status(true, "", new com.google.gson.Gson().fromJson(json, Object.class));
        });

        // IxnerenApi.downloadFile: the welfare materials themselves.
        for (Map.Entry<String, String> file : data.welfare_files.entrySet()) {
            server.route("files/welfare/" + file.getKey(), req -> file.getValue().getBytes(StandardCharsets.UTF_8));
        }

        // IxnerenApi.getStudyToolData -> StudyToolBean: the study tools.
        server.route("v1/project/study_tools", req -> StartApi.status(true, "", data.study_tools));

        // IxnerenApi.getCoursePackageDetailsData (aid, uid) -> CoursePackageDetailsBean {flag, data {album, videos,
        // teachers, sold_count, group_data}}: the package with its good's title and price (order.json), isbuy for
        // uid, its courses as the course centre's detail tells them to uid (isbuy among them) and its teachers.
        server.route("port/video2/get_album_info", req -> {
            Album a = album(data, req.param("aid"));
            Map<String, Object> good = a == null ? null : find(goods.goods, "id", a.id);
            if (good == null) {
                return AccountApi.flag(0, "套餐不存在", null);
            }
            Map<String, Object> album = new LinkedHashMap<>();
            album.put("id", a.id);
            album.put("album_title", good.get("title"));
            album.put("imgurl", a.imgurl);
            album.put("price", price(good));
            album.put("t_price", price(good));
            album.put("isbuy", has(server, a, req.intParam("uid", 0)) ? 1 : 0);
            album.put("show_tag_name", a.show_tag_name);
            album.put("album_description", a.album_description);
            album.put("album_comment_count", String.valueOf(reviews(data, a.id).size()));
            album.put("is_address", num(good.get("need_address")));
            album.put("is_yinlian_discount", 0);
            album.put("yinlian_discount_title", "");
            album.put("allow_pay_types_format", a.allow_pay_types_format);
            List<Map<String, Object>> videos = new ArrayList<>();
            for (String id : a.courses) {
                Map<String, String> ask = new LinkedHashMap<>();
                ask.put("vid", id);
                ask.put("uid", req.param("uid"));
                com.google.gson.JsonObject detail = PersonalApi.ask(server, "port/video2/get_video_detail2", ask);
                if (detail == null || !(detail.get("data") instanceof com.google.gson.JsonObject)) {
                    continue;
                }
                com.google.gson.JsonObject v = detail.getAsJsonObject("data").getAsJsonObject("video");
                Map<String, Object> video = new LinkedHashMap<>();
                video.put("id", id);
                video.put("video_title", v.get("video_title"));
                video.put("kctype", v.get("kctype").getAsString());
                video.put("imgurl", v.get("imgurl"));
                video.put("t_price", v.get("t_price"));
                video.put("v_price", v.get("v_price"));
                video.put("isbuy", v.get("isbuy").getAsInt());
                videos.add(video);
            }
            List<Map<String, Object>> teachers = new ArrayList<>();
            for (int id : a.teachers) {
                Map<String, Object> t = teacher(data, id);
                if (t != null) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", String.valueOf(id));
                    item.put("name", t.get("name"));
                    item.put("title", t.get("title"));
                    item.put("inro", t.get("inro"));
                    item.put("head_img5", t.get("head_img5"));
                    item.put("head_id4", "");
                    teachers.add(item);
                }
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("album", album);
            body.put("videos", videos);
            body.put("teachers", teachers);
            body.put("sold_count", a.sold_count);
            body.put("group_data", null);
            return AccountApi.flag(1, "", body);
        });

        // IxnerenApi.getPackageEvaluate (id, pageNum, pagesize) -> PackageCommentBean {data {count, items: one page
        // [{uid, user {uname, headimg}, content, score, ctime}]}}: the reviews of package id, newest first.
        server.route("v1/album/evaluate", req -> {
            List<AlbumReview> of = reviews(data, req.param("id"));
            List<Map<String, Object>> items = new ArrayList<>();
            for (AlbumReview r : StartApi.page(of, req.intParam("pageNum", 1), req.intParam("pagesize", 10))) {
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("uname", r.uname);
                user.put("headimg", r.headimg);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("uid", r.uid);
                item.put("user", user);
                item.put("content", r.content);
                item.put("score", r.score);
                item.put("ctime", String.valueOf(r.ctime));
                items.add(item);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("count", of.size());
            body.put("items", items);
            return StartApi.status(true, "", body);
        });

        // IxnerenApi.getPlanCourse -> PlanCourseBean {data}: the plan courses of uid.
        server.route("port/video2/get_index_album_list", req -> {
            List<Map<String, Object>> plans = data.plan_courses.get(req.param("uid"));
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("data", plans == null ? new ArrayList<>() : plans);
            return body;
        });
    }

    /** The categories with each level's children list wrapped in {data: [...]}, as the beans read them. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> wrapChildren(List<Map<String, Object>> levels) {
        List<Map<String, Object>> wrapped = new ArrayList<>();
        for (Map<String, Object> level : levels) {
            Map<String, Object> w = new LinkedHashMap<>(level);
            if (level.get("children") instanceof List) {
                Map<String, Object> children = new LinkedHashMap<>();
                children.put("data", wrapChildren((List<Map<String, Object>>) level.get("children")));
                w.put("children", children);
            }
            wrapped.add(w);
        }
        return wrapped;
    }

    /** A course-centre item completed from the defaults and the course's own fields; the item's values win. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> courseItem(Data data, Courses courses, long startedAt, Map<String, Object> item) {
        Map<String, Object> full = new LinkedHashMap<>(data.course_defaults);
        Map<String, Object> c = find(courses.courses, "id", String.valueOf(item.get("id")));
        if (c != null) {
            full.put("duration", c.get("duration"));
            full.put("show_tag_name", c.get("video_str_tag"));
            full.put("teachers", c.get("teachers"));
            Map<String, Object> g = (Map<String, Object>) c.get("group");
            if (g != null) {
                Map<String, Object> groupData = new LinkedHashMap<>();
                groupData.put("price", g.get("price"));
                groupData.put("start_time", String.valueOf(startedAt + num(g.get("start_offset"))));
                groupData.put("end_time", String.valueOf(startedAt + num(g.get("end_offset"))));
                groupData.put("state", "1");
                full.put("group_data", groupData);
            }
        }
        full.putAll(item);
        return full;
    }

    /** Whether uid has the package: one of its buyers, or a paid order of it. */
    private static boolean has(Server server, Album a, int uid) {
        return a.buyers.contains(String.valueOf(uid)) || OrderApi.paid(server, uid, a.id);
    }

    /** Whether uid has a package listing the course, which CourseApi.bought counts as the course bought. */
    static boolean inPackage(Server server, int uid, String courseId) {
        for (Album a : ALBUMS) {
            if (a.courses.contains(courseId) && has(server, a, uid)) return true;
        }
        return false;
    }

    private static Album album(Data data, String id) {
        for (Album a : data.albums) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** The reviews of the package, newest first. */
    private static List<AlbumReview> reviews(Data data, String albumId) {
        List<AlbumReview> of = new ArrayList<>();
        for (AlbumReview r : data.album_reviews) {
            if (r.album_id.equals(albumId)) {
                of.add(r);
            }
        }
        of.sort((x, y) -> Long.compare(y.ctime, x.ctime));
        return of;
    }

    /** The price of an order.json good in whole yuan, as the package beans read it (an int). */
    private static int price(Map<String, Object> good) {
        return new java.math.BigDecimal(String.valueOf(good.get("price"))).intValue();
    }

    private static Map<String, Object> teacher(Data data, int id) {
        return find(data.teachers, "id", String.valueOf(id));
    }

    private static Map<String, Object> teacherItem(Map<String, Object> t) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (String key : new String[]{"id", "title", "name", "favorite_count", "clicks", "head_img4", "head_img5"}) {
            item.put(key, t.get(key));
        }
        return item;
    }

    private static synchronized Map<String, Object> count(Data data, int id, String field) {
        Map<String, Object> t = teacher(data, id);
        if (t == null) {
            return StartApi.status(false, "老师不存在", false);
        }
        t.put(field, num(t.get(field)) + 1);
        return StartApi.status(true, "", true);
    }

    private static List<Map<String, Object>> videos(Data data, Object list) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object v : (List<?>) list) {
            @SuppressWarnings("unchecked")
            Map<String, Object> video = withDefaults(data.video_defaults, (Map<String, Object>) v);
            if (new java.math.BigDecimal(String.valueOf(video.get("v_price"))).signum() == 0) video.putIfAbsent("show_tag_name", "免费");
            found.add(video);
        }
        return found;
    }

    private static Map<String, Object> withDefaults(Map<String, Object> defaults, Map<String, Object> item) {
        Map<String, Object> full = new LinkedHashMap<>(defaults);
        full.putAll(item);
        return full;
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> item : list) {
            Object v = item.get(key);
            if (v != null && (String.valueOf(v).equals(value) || (v instanceof Double && String.valueOf(((Double) v).intValue()).equals(value)))) {
                return item;
            }
        }
        return null;
    }

    private static int num(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
