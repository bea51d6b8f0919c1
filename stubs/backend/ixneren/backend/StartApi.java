/*
 * Stand-in for the app's own backend (see Server): what the main screen asks for when the app
 * starts, before anyone signs in: the exam projects of the home tabs, the
 * question-bank subjects, the ads of a slot, hot search words, the
 * signed-out prompt, the first-use screen's promo and
 * the login-day record (the home study prompt, the message count and the projects' pages are answered by HomeApi, the
 * subjects' paper lists by TikuApi). Answers with the {status, message, data} envelope of the v1/ and v2/ paths.
 * The login-day record names no user (no uid), so nothing is recorded.
 */
package ixneren.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StartApi {

    private StartApi() {
    }

    static void register(Server server) {
        Store store = server.store();

        // IxnerenApi.getProjectInfo -> ProjecClassifyBean: the projects, in their order.
        server.route("v1/project/project_list", req -> status(true, "", store.catalog().projects));

        // IxnerenApi.getProjectPageData: see HomeApi (a page's cards for the signed-in user).
        // IxnerenApi.getSubjectDetail: see TikuApi (a subject's papers for the signed-in user).

        // IxnerenApi.getTikuSubjects -> TikuHomeBean: subject groups, each with child subjects and their categories.
        server.route("v1/paper/get_subjects", req -> status(true, "", store.catalog().tiku_subjects));

        // IxnerenApi.getAdData -> BookAdBean: the ads of slot ad_id (73 is the start-up ad, 179 the study notes' ad row), none when not seeded.
        server.route("v1/ad/get_ad", req -> {
            List<Map<String, Object>> ads = store.catalog().ads.get(req.param("ad_id"));
            return status(true, "", ads == null ? new ArrayList<>() : ads);
        });

        // IxnerenApi.getHotSearchData -> HotSearchBean {data: [{title}]}.
        server.route("v2/tool/hot_tag", req -> {
            List<Map<String, Object>> tags = new ArrayList<>();
            for (String tag : store.catalog().hot_tags) {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("title", tag);
                tags.add(t);
            }
            return status(true, "", tags);
        });

        // IxnerenApi.getNoLoginText: data.text, the prompt shown to a signed-out visitor.
        server.route("v2/tool/app_home_no_login_text", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("text", store.catalog().no_login_text);
            return status(true, "", data);
        });

        // IxnerenApi.getPhoneLoginData: data {text, receive_count}, the promo of the first-use screen.
        server.route("v2/tool/app_phone_login_data", req -> status(true, "", store.catalog().phone_login_promo));

        // IxnerenApi.getMessageCount: see HomeApi (the signed-in user's unread messages).

        // IxnerenApi.getHomeStudyPrompt: see HomeApi (the signed-in user's last study).

        // IxnerenApi.recordLoginDays -> LoginRecordBean: the request names no user, so nothing is recorded.
        server.route("v2/account/add_login_record", req -> status(false, "未登录", null));
    }

    /** Page page (from 1) of size items of the list; none past its end. */
    static <T> List<T> page(List<T> all, int page, int size) {
        size = Math.max(1, size);
        int from = (int) Math.min(all.size(), (long) (Math.max(1, page) - 1) * size);
        return new ArrayList<>(all.subList(from, (int) Math.min(all.size(), (long) from + size)));
    }

    static Map<String, Object> status(boolean status, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", status);
        body.put("message", message);
        body.put("data", data);
        return body;
    }
}
