/*
 * Stand-in for the app's own backend (see Server): discovery news, search, notes, sharing and Q&A.
 * The news categories, articles, albums, comments, exam countdowns and featured notes come from
 * discovery.json beside this file; the search finds the courses, books, teachers and packages as
 * their owners answer them (see searchable()).
 * Click counts, comments, article collections and the Q&A questions, answers, likes and
 * collections live in objects made here, so each server start is fresh. The asking user is the
 * uid field when the request has one, else the signed-in token (see user()). Answers with the
 * {status, message, data} envelope of the v1/ and v2/ paths; lists are paged by page/pagesize
 * (or pageNum/pagesize) and come as {data: [...], total_count} where the beans read that.
 */
package ixneren.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class DiscoveryApi {

    private DiscoveryApi() {
    }

    /** The contents of discovery.json. */
    static final class Data {
        List<Map<String, Object>> hot_keys = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        List<Article> articles = new ArrayList<>();
        List<Album> albums = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        List<Map<String, Object>> countdowns = new ArrayList<>();
        List<Map<String, Object>> notes = new ArrayList<>();
        List<Question> questions = new ArrayList<>();
    }

    /** The course packages of category.json (owned by CategoryApi), read for their ids. */
    private static final class Catalog {
        List<Map<String, Object>> albums = new ArrayList<>();
    }

    static final class Category {
        String tag_id = "";
        String name = "";
        String abbreviation = "";
        String sortby = "";
        String qiao_url = "";
        List<Map<String, Object>> childs = new ArrayList<>();
    }

    static final class Article {
        String article_id = "";
        String catid = "";
        String tag_name = "";
        String article_title = "";
        String article_subtitle = "";
        String article_content = "";
        String big_ids = "";
        String big_img;
        List<String> content_imgs = new ArrayList<>();
        String ctime = "0";
        String utime = "0";
        String hits = "0";
        String album_id;
        int collect_count;
    }

    static final class Album {
        String album_id = "";
        String album_title = "";
        String album_subtitle = "";
        String cover_large_id = "";
        String cover_large_img = "";
        String ctime = "0";
        String utime = "0";
        String hits = "0";
    }

    static final class Comment {
        String comment_id = "";
        String article_id = "";
        String uid = "";
        String uname = "";
        String headimg = "";
        String phone = "";
        String comment_content = "";
        String attach = "";
        List<String> attach_imgs = new ArrayList<>();
        String place = "";
        String ctime = "0";
        String utime = "0";
        String is_hide = "0";
        String to_uid = "0";
    }

    /** A Q&A question of a course section (or a question to the teachers when section_id is "0"). */
    static final class Question {
        String id = "";
        String uid = "";
        String uname = "";
        String headimg = "";
        String title = "";
        String content = "";
        String section_id = "0";
        String kid = "0";
        String tag_name = "";
        String ctime = "0";
        List<Answer> answers = new ArrayList<>();
        /** Uids that collected the question; whether its asker urged an answer. */
        Set<Integer> collects = new HashSet<>();
        boolean urged;
    }

    /** An answer, with the comments on it and the asker's follow-up questions. */
    static final class Answer {
        String id = "";
        String uid = "";
        String uname = "";
        String headimg = "";
        String content = "";
        String ctime = "0";
        boolean teacher;
        Set<Integer> zans = new HashSet<>();
        List<Answer> comments = new ArrayList<>();
        List<Answer> followUps = new ArrayList<>();
    }

    static void register(Server server) {
        Store store = server.store();
        Data data = Store.readData("discovery.json", Data.class);
        Catalog catalog = Store.readData("category.json", Catalog.class);
        // Per-server state: which articles each user collected, the next comment/question id.
        Map<Integer, Set<String>> articleCollects = new LinkedHashMap<>();
        int[] nextId = {1000};

        // IxnerenApi.getDiscoveryHotKeyData -> DiscoveryHotKeyBean: the quick entries of the discovery page.
        server.route("v2/tool/icon_navs_in_app_find_page", req -> status(true, "", data.hot_keys));

        // IxnerenApi.getDiscoveryNewsListData -> DiscoveryNewsListBean: every category with its
        // sub-tags and its newest articles (those of the category and of its sub-tags, at most 10).
        server.route("v1/knowledge/article_types_and_content", req -> {
            List<Object> list = new ArrayList<>();
            synchronized (data) {
                for (Category c : data.categories) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("tag_id", c.tag_id);
                    m.put("name", c.name);
                    m.put("abbreviation", c.abbreviation);
                    m.put("sortby", c.sortby);
                    m.put("childs", c.childs);
                    m.put("calendar", new ArrayList<>());
                    List<Object> articles = new ArrayList<>();
                    for (Article a : newestFirst(articlesOfTag(data, c.tag_id))) {
                        if (articles.size() == 10) break;
                        articles.add(listItem(a));
                    }
                    m.put("articles", articles);
                    list.add(m);
                }
            }
            return status(true, "", list);
        });

        // IxnerenApi.getDiscoveryHotAlbumListData -> DiscoveryHotAlbumListBean: albums by clicks, paged.
        server.route("v1/knowledge/hot_albums", req -> {
            synchronized (data) {
                List<Album> albums = new ArrayList<>(data.albums);
                albums.sort(Comparator.comparingLong((Album a) -> num(a.hits)).reversed());
                return status(true, "", page(albumItems(data, albums), req, "page"));
            }
        });

        // IxnerenApi.getDiscoveryAlbumListData -> DiscoveryAlbumListBean: all albums, newest first, paged.
        server.route("v1/knowledge/get_article_albums", req -> {
            synchronized (data) {
                List<Album> albums = new ArrayList<>(data.albums);
                albums.sort(Comparator.comparingLong((Album a) -> num(a.ctime)).reversed());
                return status(true, "", page(albumItems(data, albums), req, "page"));
            }
        });

        // IxnerenApi.getDiscoveryAlbumInfoData -> DiscoveryAlbumInfoBean: the album and the others as recommendations.
        server.route("v1/knowledge/get_article_album_info", req -> {
            synchronized (data) {
                Album album = album(data, req.param("album_id"));
                if (album == null) return status(false, "专辑不存在", null);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("album_id", album.album_id);
                m.put("album_title", album.album_title);
                m.put("album_subtitle", album.album_subtitle);
                m.put("article_count", articlesOfAlbum(data, album.album_id).size());
                List<Album> others = new ArrayList<>(data.albums);
                others.remove(album);
                m.put("recommend_albums", albumItems(data, others));
                m.put("seo_title", album.album_title);
                m.put("seo_keywords", album.album_title);
                m.put("seo_desc", album.album_subtitle);
                return status(true, "", m);
            }
        });

        // IxnerenApi.getDiscoveryAlbumArticleListData -> DiscoveryAlbumArticleListBean: the album's articles, paged.
        server.route("v1/knowledge/get_articles_by_album_id", req -> {
            synchronized (data) {
                if (album(data, req.param("album_id")) == null) return status(false, "专辑不存在", null);
                List<Object> items = new ArrayList<>();
                for (Article a : newestFirst(articlesOfAlbum(data, req.param("album_id")))) items.add(listItem(a));
                return status(true, "", page(items, req, "page"));
            }
        });

        // IxnerenApi.getNewsTagInfoData -> DiscoveryNewsTagInfoBean: a category or sub-tag with its article count.
        server.route("v1/knowledge/get_article_second_type_info", req -> {
            synchronized (data) {
                String tagId = req.param("tag_id");
                String name = null;
                List<Map<String, Object>> childs = new ArrayList<>();
                String qiao = "";
                for (Category c : data.categories) {
                    if (c.tag_id.equals(tagId)) {
                        name = c.name;
                        childs = c.childs;
                        qiao = c.qiao_url;
                    }
                    for (Map<String, Object> child : c.childs) {
                        if (tagId.equals(String.valueOf(child.get("tag_id")))) {
                            name = String.valueOf(child.get("name"));
                            qiao = c.qiao_url;
                        }
                    }
                }
                if (name == null) return status(false, "标签不存在", null);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("tag_id", (int) num(tagId));
                m.put("name", name);
                m.put("childs", childs);
                m.put("article_count", articlesOfTag(data, tagId).size());
                m.put("qiao_url", qiao);
                m.put("seo_title", name);
                m.put("seo_keywords", name);
                m.put("seo_desc", name);
                m.put("xxfx_tag_id", tagId);
                return status(true, "", m);
            }
        });

        // IxnerenApi.getNewsTagArticleListData -> DiscoveryNewsTagArticleListBean: the tag's articles, paged.
        server.route("v1/knowledge/get_articles_by_second_type", req -> {
            synchronized (data) {
                List<Object> items = new ArrayList<>();
                for (Article a : newestFirst(articlesOfTag(data, req.param("tag_id")))) items.add(listItem(a));
                return status(true, "", page(items, req, "page"));
            }
        });

        // IxnerenApi.updateArticleClickCount / updateAlbumClickCount: one more click.
        server.route("v1/knowledge/update_article_click_count", req -> {
            synchronized (data) {
                Article a = article(data, req.param("article_id"));
                if (a == null) return status(false, "资讯不存在", false);
                a.hits = String.valueOf(num(a.hits) + 1);
                return status(true, "", true);
            }
        });
        server.route("v1/knowledge/update_album_click_count", req -> {
            synchronized (data) {
                Album a = album(data, req.param("album_id"));
                if (a == null) return status(false, "专辑不存在", false);
                a.hits = String.valueOf(num(a.hits) + 1);
                return status(true, "", true);
            }
        });

        // IxnerenApi.getDiscoveryNewsDetailData -> DiscoveryMewsDetailBean: the article, with the
        // collect/comment state of the asking user (uid) if any.
        server.route("v1/knowledge/get_article_basic_info", req -> {
            synchronized (data) {
                Article a = article(data, req.param("article_id"));
                if (a == null) return status(false, "资讯不存在", null);
                Store.User user = user(store, req);
                Set<String> mine = user == null ? null : articleCollects.get(user.uid);
                int comments = 0;
                boolean commented = false;
                for (Comment c : data.comments) {
                    if (c.article_id.equals(a.article_id)) {
                        comments++;
                        if (user != null && c.uid.equals(String.valueOf(user.uid))) commented = true;
                    }
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("article_id", a.article_id);
                m.put("article_title", a.article_title);
                m.put("article_subtitle", a.article_subtitle);
                m.put("article_content", a.article_content);
                m.put("article_tag_ids", a.catid);
                m.put("article_tag_names", a.tag_name);
                m.put("big_ids", a.big_ids);
                m.put("catid", a.catid);
                m.put("tag_name", a.tag_name);
                m.put("collect_count", a.collect_count);
                m.put("comment_count", comments);
                m.put("is_collect", mine != null && mine.contains(a.article_id) ? 1 : 0);
                m.put("is_comment", commented ? 1 : 0);
                m.put("ctime", a.ctime);
                m.put("utime", a.utime);
                m.put("hits", a.hits);
                m.put("qiao_url", "");
                m.put("seo_title", a.article_title);
                m.put("seo_keywords", a.tag_name);
                m.put("seo_desc", a.article_subtitle);
                m.put("seo_type", "");
                m.put("xxfx_tag_id", a.catid);
                return status(true, "", m);
            }
        });

        // IxnerenApi.getAboutNewsData -> DiscoveryAboutNewsBean: other articles of the same tag, at most 5.
        server.route("v1/knowledge/get_related_articles", req -> {
            synchronized (data) {
                Article a = article(data, req.param("article_id"));
                if (a == null) return status(false, "资讯不存在", null);
                List<Object> items = new ArrayList<>();
                for (Article o : newestFirst(articlesOfTag(data, a.catid))) {
                    if (o != a && items.size() < 5) items.add(listItem(o));
                }
                return status(true, "", items);
            }
        });

        // IxnerenApi.getNewsCommentData -> DiscoveryNewsDetailCommentBean: the article's comments, newest first, paged.
        server.route("v1/knowledge/get_article_comments", req -> {
            synchronized (data) {
                List<Comment> list = new ArrayList<>();
                for (Comment c : data.comments) {
                    if (c.article_id.equals(req.param("article_id"))) list.add(c);
                }
                list.sort(Comparator.comparingLong((Comment c) -> num(c.ctime)).reversed());
                return status(true, "", page(new ArrayList<>(list), req, "page"));
            }
        });

        // IxnerenApi.addNewsDetailComment -> NewsDetailCommentResponseBean: data is the new comment's id.
        server.route("v1/knowledge/add_comment", req -> {
            Store.User user = user(store, req);
            if (user == null) return status(false, "请先登录", null);
            String content = req.param("content").trim();
            if (content.isEmpty()) return status(false, "评论内容不能为空", null);
            synchronized (data) {
                if (article(data, req.param("article_id")) == null) return status(false, "资讯不存在", null);
                Comment c = new Comment();
                c.comment_id = "c" + (++nextId[0]);
                c.article_id = req.param("article_id");
                c.uid = String.valueOf(user.uid);
                c.uname = user.uname;
                c.headimg = user.headimg;
                c.comment_content = content;
                c.attach = req.param("attach_ids");
                if (!c.attach.isEmpty()) c.attach_imgs.add(server.baseUrl() + "files/upload?id=" + c.attach);
                c.place = req.param("place");
                c.ctime = c.utime = String.valueOf(System.currentTimeMillis() / 1000);
                data.comments.add(c);
                return status(true, "评论成功", c.comment_id);
            }
        });

        // IxnerenApi.setNewsDetailCollect -> NewsDetailCollectResponseBean: toggles the user's
        // collection of the article; data 1 when it changed.
        server.route("v1/knowledge/set_collect", req -> {
            Store.User user = user(store, req);
            if (user == null) return status(false, "请先登录", 0);
            synchronized (data) {
                Article a = article(data, req.param("article_id"));
                if (a == null) return status(false, "资讯不存在", 0);
                Set<String> mine = articleCollects.computeIfAbsent(user.uid, k -> new HashSet<>());
                if (mine.remove(a.article_id)) {
                    a.collect_count--;
                    return status(true, "取消收藏成功", 1);
                }
                mine.add(a.article_id);
                a.collect_count++;
                return status(true, "收藏成功", 1);
            }
        });

        // IxnerenApi.getSearchResultData -> SearchResultBean: items of the type whose text holds
        // the keyword, paged. Type 2 searches the articles, the others what searchable() finds.
        server.route("v2/tool/search", req -> {
            String keyword = req.param("keyword").trim();
            String type = req.param("type");
            List<Object> hits = new ArrayList<>();
            synchronized (data) {
                if ("2".equals(type)) {
                    for (Article a : newestFirst(data.articles)) {
                        if (!keyword.isEmpty() && (a.article_title.contains(keyword) || a.article_subtitle.contains(keyword)
                                || a.tag_name.contains(keyword))) {
                            hits.add(listItem(a));
                        }
                    }
                } else {
                    List<JsonObject> items = searchable(server, catalog, type);
                    if (items == null) return status(false, "不支持的搜索类型", null);
                    for (JsonObject item : items) {
                        String text = item.get("title") + " " + item.get("name") + " " + item.get("description");
                        if (!keyword.isEmpty() && text.contains(keyword)) hits.add(item);
                    }
                }
            }
            return status(true, "", page(hits, req, "page"));
        });

        // IxnerenApi.getStudyNoteData -> StudyNoteBean: the featured notes, paged (data is the page's list).
        server.route("v2/note/push_note", req ->
                status(true, "", page(new ArrayList<>(data.notes), req, "page").get("data")));

        // IxnerenApi.getExamCountDownData -> ExamCountDownBean: the exam countdowns.
        server.route("v2/tool/countdown", req -> status(true, "", data.countdowns));

        // IxnerenApi.getExamTime (legacy discovery page): data is the number of days left until
        // the first exam of the countdowns, as text.
        server.route("port/count_down/get_count_down_day", req -> {
            if (data.countdowns.isEmpty()) return AccountApi.flag(0, "暂无考试", null);
            long at = num(String.valueOf(data.countdowns.get(0).get("countdown_time")));
            long days = Math.max(0, (at * 1000L - System.currentTimeMillis()) / 86400000L);
            return AccountApi.flag(1, "", String.valueOf(days));
        });

        registerQa(server, data, nextId);
    }

    /**
     * What search type 1, 3, 4 or 5 looks through, as the owners answer it, in the fields the result
     * rows read: 1 the course centre's courses (course.json), 3 the textbooks and 4 the teachers of
     * every direction (category.json; ids and counts as whole numbers), 5 the packages (category.json
     * albums) as their detail tells them, with their good's title and price (order.json). Null for
     * another type.
     */
    private static List<JsonObject> searchable(Server server, Catalog catalog, String type) throws Exception {
        List<JsonObject> items = new ArrayList<>();
        Map<String, String> ask = new LinkedHashMap<>();
        if ("1".equals(type)) {
            for (JsonElement group : PersonalApi.ask(server, "v1/course_list/index", ask).getAsJsonArray("data")) {
                for (JsonElement c : group.getAsJsonObject().getAsJsonArray("items")) items.add(c.getAsJsonObject());
            }
        } else if ("3".equals(type)) {
            ask.put("top", "1");
            for (JsonElement b : PersonalApi.ask(server, "v2/goods/lists", ask).getAsJsonArray("data")) {
                JsonObject book = b.getAsJsonObject();
                book.add("title", book.get("video_title"));
                book.add("big_img", book.get("thumb"));
                items.add(book);
            }
        } else if ("4".equals(type)) {
            for (JsonElement direction : PersonalApi.ask(server, "v1/teachers/learning_direction", ask).getAsJsonArray("data")) {
                ask.put("tag_id", direction.getAsJsonObject().get("tag_id").getAsString());
                for (JsonElement t : PersonalApi.ask(server, "v1/teachers/list", ask).getAsJsonArray("data")) {
                    JsonObject teacher = t.getAsJsonObject();
                    for (String key : new String[]{"id", "favorite_count", "clicks"}) {
                        teacher.addProperty(key, String.valueOf(teacher.get(key).getAsInt()));
                    }
                    items.add(teacher);
                }
            }
        } else if ("5".equals(type)) {
            for (Map<String, Object> a : catalog.albums) {
                ask.put("aid", String.valueOf(a.get("id")));
                JsonObject info = PersonalApi.ask(server, "port/video2/get_album_info", ask).getAsJsonObject("data");
                JsonObject album = info.getAsJsonObject("album");
                JsonObject item = new JsonObject();
                item.add("id", album.get("id"));
                item.add("title", album.get("album_title"));
                item.add("description", album.get("album_description"));
                item.add("show_tag_name", album.get("show_tag_name"));
                item.add("t_price", album.get("t_price"));
                item.add("v_price", album.get("price"));
                item.add("sold_count_with_virtual", info.get("sold_count"));
                item.add("teachers", info.get("teachers"));
                items.add(item);
            }
        } else {
            return null;
        }
        return items;
    }

    /** Course and teacher Q&A: lists, detail, asking, answering, comments, likes, collections, urging. */
    private static void registerQa(Server server, Data data, int[] nextId) {
        Store store = server.store();

        // IxnerenApi.getCourseQAData(map) -> CourseQAListNewBean: a section's questions, newest
        // first, paged by pageNum/pagesize; without section_id, the asking user's own questions.
        server.route("v1/qa/list", req -> {
            List<Object> items = new ArrayList<>();
            Store.User asker = user(store, req);
            String askerId = asker == null ? "" : String.valueOf(asker.uid);
            synchronized (data) {
                List<Question> list = new ArrayList<>(data.questions);
                list.sort(Comparator.comparingLong((Question q) -> num(q.ctime)).reversed());
                for (Question q : list) {
                    boolean match = req.param("section_id").isEmpty()
                            ? q.uid.equals(askerId) && !askerId.isEmpty()
                            : q.section_id.equals(req.param("section_id"));
                    if (!match) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", q.id);
                    m.put("title", q.title);
                    m.put("answer_count", q.answers.size());
                    m.put("collect_count", String.valueOf(q.collects.size()));
                    Map<String, Object> answer = null;
                    if (!q.answers.isEmpty()) {
                        answer = new LinkedHashMap<>();
                        answer.put("answer_name", q.answers.get(0).uname);
                        answer.put("content", q.answers.get(0).content);
                    }
                    m.put("answer_info", answer);
                    m.put("ctime", q.ctime);
                    m.put("section_id", q.section_id);
                    items.add(m);
                }
            }
            return status(true, "", page(items, req, "pageNum"));
        });

        // IxnerenApi.getCourseQADetailData -> CourseQADetailsBean: the question with its answers,
        // their comments, and the like/collect state of uid.
        server.route("v1/qa/detail", req -> {
            Store.User user = user(store, req);
            synchronized (data) {
                Question q = question(data, req.param("id"));
                if (q == null) return status(false, "问题不存在", null);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", q.id);
                m.put("ctime", q.ctime);
                m.put("section_id", q.section_id);
                m.put("title", q.title);
                m.put("content", q.content);
                m.put("tiwen_uid", q.uid);
                m.put("tiwen_name", q.uname);
                m.put("tiwen_headimg", q.headimg);
                m.put("tag_name", q.tag_name);
                m.put("video_id", q.kid);
                m.put("answer_count", q.answers.size());
                m.put("zan_count", 0);
                m.put("collect_count", q.collects.size());
                m.put("tiwen_zan_state", 0);
                m.put("tiwen_collect_state", user != null && q.collects.contains(user.uid) ? 1 : 0);
                m.put("attach_imgs", new ArrayList<>());
                List<Object> answers = new ArrayList<>();
                for (Answer a : q.answers) {
                    Map<String, Object> am = new LinkedHashMap<>();
                    am.put("id", a.id);
                    am.put("content", a.content);
                    am.put("ctime", a.ctime);
                    am.put("answer_uid", a.uid);
                    am.put("answer_name", a.uname);
                    am.put("answer_headimg", a.headimg);
                    am.put("zan_count", a.zans.size());
                    am.put("answer_zan_state", user != null && a.zans.contains(user.uid) ? 1 : 0);
                    am.put("comment_count", a.comments.size());
                    am.put("attach_imgs", new ArrayList<>());
                    List<Object> comments = new ArrayList<>();
                    for (Answer c : a.comments) {
                        Map<String, Object> cm = new LinkedHashMap<>();
                        cm.put("id", c.id);
                        cm.put("content", c.content);
                        cm.put("status", "1");
                        cm.put("ctime", c.ctime);
                        cm.put("comment_uid", c.uid);
                        cm.put("comment_name", c.uname);
                        cm.put("comment_headimg", c.headimg);
                        cm.put("comment_answer_count", "0");
                        cm.put("comment_answer", new ArrayList<>());
                        comments.add(cm);
                    }
                    am.put("comments", comments);
                    answers.add(am);
                }
                m.put("answer_infos", answers);
                return status(true, "", m);
            }
        });

        // IxnerenApi.submitCourseQuestion: type 1 without parent_id asks a question on section_id;
        // type 2 answers the question parent_id; type 1 with parent_id comments on the answer parent_id.
        server.route("v1/qa/add_wenda", req -> {
            Store.User user = user(store, req);
            if (user == null) return status(false, "请先登录", null);
            String content = req.param("content").trim();
            String parent = req.param("parent_id");
            String type = req.param("type");
            if (content.isEmpty()) return status(false, "内容不能为空", null);
            synchronized (data) {
                Answer post = newPost(user, content, nextId);
                if ("1".equals(type) && parent.isEmpty()) {
                    if (req.param("title").trim().isEmpty()) return status(false, "请输入问题标题", null);
                    if (req.param("section_id").isEmpty()) return status(false, "缺少课程章节", null);
                    Question q = new Question();
                    q.id = post.id;
                    q.uid = post.uid;
                    q.uname = post.uname;
                    q.headimg = post.headimg;
                    q.title = req.param("title").trim();
                    q.content = content;
                    q.section_id = req.param("section_id");
                    q.ctime = post.ctime;
                    data.questions.add(q);
                    routeOne(server, data, q.id);
                    return status(true, "提问成功", idOf(q.id));
                }
                if ("2".equals(type)) {
                    Question q = question(data, parent);
                    if (q == null) return status(false, "问题不存在", null);
                    q.answers.add(post);
                    return status(true, "回答成功", idOf(post.id));
                }
                if ("1".equals(type)) {
                    Answer a = answer(data, parent);
                    if (a == null) return status(false, "回答不存在", null);
                    a.comments.add(post);
                    return status(true, "评论成功", idOf(post.id));
                }
                return status(false, "不支持的类型", null);
            }
        });

        // IxnerenApi.collectCourseQA: toggles uid's collection of the question id.
        server.route("v1/qa/set_collect", req -> {
            Store.User user = user(store, req);
            if (user == null) return status(false, "请先登录", null);
            synchronized (data) {
                Question q = question(data, req.param("id"));
                if (q == null) return status(false, "问题不存在", null);
                if (q.collects.remove(user.uid)) return status(true, "取消收藏成功", 0);
                q.collects.add(user.uid);
                return status(true, "收藏成功", 1);
            }
        });

        // IxnerenApi.getCollectQAList -> MyCollectQAListBean {data{data: [{id, ctime, wenda}]}}: the
        // questions the asking user collected, newest first, paged by pageNum/pagesize.
        server.route("v1/qa/collects_list", req -> {
            Store.User user = user(store, req);
            if (user == null) return status(false, "请先登录", null);
            List<Object> items = new ArrayList<>();
            synchronized (data) {
                List<Question> list = new ArrayList<>(data.questions);
                list.sort(Comparator.comparingLong((Question q) -> num(q.ctime)).reversed());
                for (Question q : list) {
                    if (!q.collects.contains(user.uid)) continue;
                    Map<String, Object> wenda = new LinkedHashMap<>();
                    wenda.put("id", q.id);
                    wenda.put("section_id", q.section_id);
                    wenda.put("title", q.title);
                    wenda.put("content", q.content);
                    wenda.put("ctime", num(q.ctime));
                    wenda.put("answer_count", q.answers.size());
                    wenda.put("collect_count", String.valueOf(q.collects.size()));
                    wenda.put("tiwen_collect_state", 1);
                    Map<String, Object> answer = null;
                    if (!q.answers.isEmpty()) {
                        answer = new LinkedHashMap<>();
                        answer.put("id", q.answers.get(0).id);
                        answer.put("answer_name", q.answers.get(0).uname);
                        answer.put("content", q.answers.get(0).content);
                    }
                    wenda.put("answer_info", answer);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", q.id);
                    m.put("ctime", num(q.ctime));
                    m.put("wenda", wenda);
                    items.add(m);
                }
            }
            return status(true, "", page(items, req, "pageNum"));
        });

        // IxnerenApi.supportCourseQA: toggles uid's like of the answer id.
        server.route("v1/qa/set_zan", req -> {
            Store.User user = user(store, req);
            if (user == null) return status(false, "请先登录", null);
            synchronized (data) {
                Answer a = answer(data, req.param("id"));
                if (a == null) return status(false, "回答不存在", null);
                if (a.zans.remove(user.uid)) return status(true, "取消点赞成功", 0);
                a.zans.add(user.uid);
                return status(true, "点赞成功", 1);
            }
        });

        // IxnerenApi.getQaList(uid, pagesize, pageNum) -> QaListBean: my questions, newest first.
        server.route("v1/qa", req -> {
            if ("POST".equals(req.method)) return followUp(store, data, req, nextId);
            Store.User user = user(store, req);
            if (user == null) return status(false, "请先登录", null);
            List<Object> items = new ArrayList<>();
            synchronized (data) {
                List<Question> list = new ArrayList<>(data.questions);
                list.sort(Comparator.comparingLong((Question q) -> num(q.ctime)).reversed());
                for (Question q : list) {
                    if (!q.uid.equals(String.valueOf(user.uid))) continue;
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", q.id);
                    m.put("ctime", q.ctime);
                    m.put("title", q.title);
                    m.put("tag_type_name", q.tag_name);
                    m.put("answer_count", String.valueOf(q.answers.size()));
                    m.put("video_id", q.kid);
                    m.put("section_id", q.section_id);
                    m.put("content", q.content);
                    m.put("status", q.answers.isEmpty() ? "1" : "3");
                    m.put("is_asked", q.urged ? 1 : 0);
                    Map<String, Object> answer = null;
                    if (!q.answers.isEmpty()) {
                        answer = new LinkedHashMap<>();
                        answer.put("answer_ctime", q.answers.get(0).ctime);
                    }
                    m.put("answer_info", answer);
                    items.add(m);
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("question_list", page(items, req, "pageNum").get("data"));
            return status(true, "", d);
        });

        // IxnerenApi.putUrge: the asker urges the teachers to answer tiwen_id (once).
        server.route("v1/qa/wenda_to_ask", req -> {
            Store.User user = user(store, req);
            if (user == null) return status(false, "请先登录", null);
            synchronized (data) {
                Question q = question(data, req.param("tiwen_id"));
                if (q == null || !q.uid.equals(String.valueOf(user.uid))) return status(false, "问题不存在", null);
                if (q.urged) return status(false, "已催促过", null);
                q.urged = true;
                return status(true, "已催促老师尽快回答", null);
            }
        });

        // IxnerenApi.getQaList(id, uid, pagesize, pageNum) -> QaListBean: one question of mine with
        // its answers and follow-ups (path v1/qa/{id}; a route per question).
        synchronized (data) {
            for (Question q : data.questions) routeOne(server, data, q.id);
        }
    }

    /** IxnerenApi.putQa with type 3: a follow-up question of uid on the answer parent_id. */
    private static Object followUp(Store store, Data data, Server.Request req, int[] nextId) {
        Store.User user = user(store, req);
        if (user == null) return status(false, "请先登录", null);
        String content = req.param("content").trim();
        if (content.isEmpty()) return status(false, "内容不能为空", null);
        synchronized (data) {
            Answer a = answer(data, req.param("parent_id"));
            if (a == null) return status(false, "回答不存在", null);
            Answer post = newPost(user, content, nextId);
            a.followUps.add(post);
            return status(true, "追问成功", idOf(post.id));
        }
    }

    private static void routeOne(Server server, Data data, String id) {
        server.route("v1/qa/" + id, req -> {
            synchronized (data) {
                Question q = question(data, id);
                Map<String, Object> one = new LinkedHashMap<>();
                one.put("owd_question_id", q.id);
                one.put("owd_question_title", q.title);
                one.put("owd_question_desc", q.content);
                one.put("owd_question_ctime", q.ctime);
                one.put("owd_question_name", q.uname);
                one.put("owd_question_image", q.headimg);
                one.put("owd_tag_type_name", q.tag_name);
                one.put("owd_status", q.answers.isEmpty() ? "1" : "3");
                one.put("owd_video_id", q.kid);
                one.put("owd_section_id", q.section_id);
                one.put("owd_answer_count", q.answers.size());
                List<Object> answers = new ArrayList<>();
                for (Answer a : q.answers) {
                    Map<String, Object> am = new LinkedHashMap<>();
                    am.put("owd_answer_id", a.id);
                    am.put("owd_answer_name", a.uname);
                    am.put("owd_answer_ctime", a.ctime);
                    am.put("owd_answer_desc", a.content);
                    am.put("owd_answer_image", a.headimg);
                    am.put("owd_answer_zan_count", a.zans.size());
                    am.put("owd_answer_zan_state", 0);
                    am.put("owd_zhuiwen_count", String.valueOf(a.followUps.size()));
                    List<Object> follows = new ArrayList<>();
                    for (Answer f : a.followUps) {
                        Map<String, Object> fm = new LinkedHashMap<>();
                        fm.put("owd_z_id", f.id);
                        fm.put("owd_z_ctime", f.ctime);
                        fm.put("owd_z_question_desc", f.content);
                        fm.put("owd_z_answer", new ArrayList<>());
                        follows.add(fm);
                    }
                    am.put("owd_zhuiwens", follows);
                    answers.add(am);
                }
                Map<String, Object> paged = page(answers, req, "pageNum");
                one.put("owd_answer_infos", paged.get("data"));
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("question_list", new ArrayList<>());
                d.put("qst_one_detail", one);
                return status(true, "", d);
            }
        });
    }

    private static Answer newPost(Store.User user, String content, int[] nextId) {
        Answer post = new Answer();
        post.id = String.valueOf(++nextId[0]);
        post.uid = String.valueOf(user.uid);
        post.uname = user.uname;
        post.headimg = user.headimg;
        post.content = content;
        post.ctime = String.valueOf(System.currentTimeMillis() / 1000);
        return post;
    }

    private static Map<String, Object> idOf(String id) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        return m;
    }

    private static Question question(Data data, String id) {
        for (Question q : data.questions) {
            if (q.id.equals(id)) return q;
        }
        return null;
    }

    private static Answer answer(Data data, String id) {
        for (Question q : data.questions) {
            for (Answer a : q.answers) {
                if (a.id.equals(id)) return a;
            }
        }
        return null;
    }

    /**
     * The user named by the request's uid field, else by its token field or "token" header (the
     * app's interceptor sends the signed-in user's token there), or null for a visitor.
     */
    static Store.User user(Store store, Server.Request req) {
        Store.User user = store.user(req.intParam("uid", 0));
        if (user == null && !req.param("token").isEmpty()) user = store.userByToken(req.param("token"));
        if (user == null && req.headers.get("token") != null) user = store.userByToken(req.headers.get("token"));
        return user;
    }

    /** The page asked for by pageParam and pagesize (10 when absent): {data: [...], total_count}. */
    static Map<String, Object> page(List<Object> all, Server.Request req, String pageParam) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", StartApi.page(all, req.intParam(pageParam, 1), req.intParam("pagesize", 10)));
        m.put("total_count", all.size());
        return m;
    }

    private static Article article(Data data, String id) {
        for (Article a : data.articles) {
            if (a.article_id.equals(id)) return a;
        }
        return null;
    }

    private static Album album(Data data, String id) {
        for (Album a : data.albums) {
            if (a.album_id.equals(id)) return a;
        }
        return null;
    }

    /** Articles whose tag is tagId or, for a category, one of its sub-tags. */
    private static List<Article> articlesOfTag(Data data, String tagId) {
        Set<String> tags = new HashSet<>();
        tags.add(tagId);
        for (Category c : data.categories) {
            if (c.tag_id.equals(tagId)) {
                for (Map<String, Object> child : c.childs) tags.add(String.valueOf(child.get("tag_id")));
            }
        }
        List<Article> list = new ArrayList<>();
        for (Article a : data.articles) {
            if (tags.contains(a.catid)) list.add(a);
        }
        return list;
    }

    private static List<Article> articlesOfAlbum(Data data, String albumId) {
        List<Article> list = new ArrayList<>();
        for (Article a : data.articles) {
            if (albumId.equals(a.album_id)) list.add(a);
        }
        return list;
    }

    private static List<Article> newestFirst(List<Article> list) {
        List<Article> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparingLong((Article a) -> num(a.ctime)).reversed());
        return sorted;
    }

    /** An article as the list beans read it. */
    private static Map<String, Object> listItem(Article a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("article_id", a.article_id);
        m.put("article_title", a.article_title);
        m.put("article_subtitle", a.article_subtitle);
        m.put("big_ids", a.big_ids);
        m.put("big_img", a.big_img);
        m.put("catid", a.catid);
        m.put("content_imgs", a.content_imgs);
        m.put("ctime", a.ctime);
        m.put("utime", a.utime);
        m.put("hits", a.hits);
        m.put("tag_name", a.tag_name);
        return m;
    }

    private static List<Object> albumItems(Data data, List<Album> albums) {
        List<Object> list = new ArrayList<>();
        for (Album a : albums) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("album_id", a.album_id);
            m.put("album_title", a.album_title);
            m.put("article_count", articlesOfAlbum(data, a.album_id).size());
            m.put("cover_large_id", a.cover_large_id);
            m.put("cover_large_img", a.cover_large_img);
            m.put("ctime", a.ctime);
            m.put("utime", a.utime);
            m.put("hits", a.hits);
            list.add(m);
        }
        return list;
    }

    static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static Map<String, Object> status(boolean status, String message, Object data) {
        return StartApi.status(status, message, data);
    }
}
