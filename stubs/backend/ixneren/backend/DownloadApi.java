/*
 * Stand-in for the app's own backend (see Server): downloads. Serves the course-video files the
 * app's NativeDownloadManager fetches, at "videos/<course id>/<video id>.tmp" (the video host's
 * path, sent here when ixneren.baseUrl is set). The files are listed in download.json beside this
 * file, each with its length; their bytes are made from the video id, so a download can be checked
 * against them. A "Range: bytes=from-" header (resumed downloads) is answered with the rest of the
 * file from that offset.
 * <p>
 * Live replays: the Aliyun VOD service the Aliyun downloader stand-in reaches here (when
 * ixneren.baseUrl is set) at "aliyun/vod/<video id>/info" (what the video is: size, format,
 * definition, duration) and "aliyun/vod/<video id>.mp4" (its bytes, Range honoured as above),
 * for the replays listed under "aliyun" in download.json. The download picker of a live course
 * reads the course detail at the detail path the recorded courses use (CourseApi); live course
 * ids (live.json) are answered here, every other id is handed on.
 * <p>
 * CC replays: CC's record service (its host sent here by the ixneren.ccApiUrl setting) at
 * "api/v2/record/search" tells where a record's offline package is, and "cc/offline/<record id>.ccr"
 * serves it: a zip holding the replay video. Its records are the replays live.json names: each CC
 * lesson's (live_platform "3") live_playback_url, of its course's CC account (cc_user_id, which the
 * live catalogue names as the lesson's "userId" and the picker signs its query with), its video 8
 * bytes a second of the lesson's length.
 * Gensee replays: the Gensee site of the Gensee SDK stand-in (reached when ixneren.baseUrl is set)
 * at "gensee/vod/object?number=" finds the recording a lesson names, and "gensee/vod/<vod id>.dat"
 * serves it: its "recording" in download.json (duration, chat and pages, as the VODPlayer stand-in
 * plays them), listed under "gensee" in download.json.
 */
package ixneren.backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class DownloadApi {

    private DownloadApi() {
    }

    /** One downloadable video file. */
    static final class VideoFile {
        String course_id;
        String video_id;
        int size;
    }

    /** One Aliyun VOD replay: its video id (a live lesson's live_playback_url) and file. */
    static final class AliyunVideo {
        String video_id;
        int size;
        String definition = "LD";
        String format = "mp4";
        long duration;
    }

    /** One Gensee recording: the number a live lesson names (its live_playback_url), its vod id and file. */
    static final class GenseeRecording {
        String number;
        String vod_id;
        com.google.gson.JsonObject recording;
    }

    static final class Data {
        List<VideoFile> videos = new ArrayList<>();
        List<AliyunVideo> aliyun = new ArrayList<>();
        List<GenseeRecording> gensee = new ArrayList<>();
    }

    static void register(Server server) {
        Data data = Store.readData("download.json", Data.class);
        for (VideoFile v : data.videos) {
            byte[] content = content(v.video_id, v.size);
            server.route("videos/" + v.course_id + "/" + v.video_id + ".tmp", req -> from(content, req));
        }

        // Aliyun VOD (AliMediaDownloader stand-in): info needs the play auth the app got from
        // port/video2/get_one_free_video_from_aliyun; the file is then fetched from its start or
        // resumed with a Range header.
        for (AliyunVideo v : data.aliyun) {
            byte[] content = content(v.video_id, v.size);
            server.route("aliyun/vod/" + v.video_id + "/info", req -> {
                if (req.param("play_auth").isEmpty()) {
                    return AccountApi.flag(0, "play auth missing", null);
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("video_id", v.video_id);
                d.put("definition", v.definition);
                d.put("format", v.format);
                d.put("size", v.size);
                d.put("duration", v.duration);
                return AccountApi.flag(1, "", d);
            });
            server.route("aliyun/vod/" + v.video_id + ".mp4", req -> from(content, req));
        }

        // CC record service: getCCRecordInfo (recordid, userid, time, hash) -> CCLiveRecordBean
        // {result "OK", record{offlinePackageUrl, offlinePackageSize}} or {result, reason}.
        LiveApi.Data live = Store.readData("live.json", LiveApi.Data.class);
        Map<String, String> accounts = new LinkedHashMap<>();
        Map<String, byte[]> packages = new LinkedHashMap<>();
        for (LiveApi.Course c : live.courses) {
            for (LiveApi.Chapter chapter : c.chapters) {
                for (LiveApi.Lesson lesson : chapter.lessons) {
                    String record = lesson.live_playback_url;
                    if (!"3".equals(lesson.live_platform) || record.isEmpty()) continue;
                    byte[] zip = zip("replay.mp4", content(record, (int) lesson.length * 8));
                    accounts.put(record, c.cc_user_id);
                    packages.put(record, zip);
                    server.route("cc/offline/" + record + ".ccr", req -> from(zip, req));
                }
            }
        }
        server.route("api/v2/record/search", req -> {
            Map<String, Object> body = new LinkedHashMap<>();
            String record = req.param("recordid");
            if (req.param("hash").isEmpty() || req.param("time").isEmpty()) {
                body.put("result", "FAIL");
                body.put("reason", "签名有误");
            } else if (!req.param("userid").equals(accounts.get(record))) {
                body.put("result", "FAIL");
                body.put("reason", "回放不存在");
            } else {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", record);
                r.put("offlinePackageUrl", server.baseUrl() + "cc/offline/" + record + ".ccr");
                r.put("offlinePackageSize", packages.get(record).length);
                body.put("result", "OK");
                body.put("record", r);
            }
            return body;
        });

        // Gensee site: the recording a lesson's number names -> {flag, data{vod_id}}; its file.
        for (GenseeRecording g : data.gensee) {
            byte[] content = g.recording.toString().getBytes(StandardCharsets.UTF_8);
            server.route("gensee/vod/" + g.vod_id + ".dat", req -> from(content, req));
        }
        server.route("gensee/vod/object", req -> {
            for (GenseeRecording g : data.gensee) {
                if (g.number.equals(req.param("number"))) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("vod_id", g.vod_id);
                    return AccountApi.flag(1, "", d);
                }
            }
            return AccountApi.flag(0, "录制件不存在", null);
        });

        // IxnerenApi.getCourseDEtailData (uid, vid) for a live course -> the download picker's
        // CourseDetailDataBean and the detail page's LiveCourseBean {flag, data{video{id, kctype 2,
        // video_title, imgurl, isbuy, prices, the first lesson's broadcast_time, the CC account and
        // client token, pay types}, group_data null, expire}}.
        Server.Handler otherDetails = server.handler("port/video2/get_video_detail2");
        server.route("port/video2/get_video_detail2", req -> {
            LiveApi.Course course = null;
            for (LiveApi.Course c : live.courses) {
                if (c.id.equals(req.param("vid"))) course = c;
            }
            if (course == null) {
                return otherDetails != null ? otherDetails.handle(req) : AccountApi.flag(0, "课程不存在", null);
            }
            Map<String, Object> video = new LinkedHashMap<>();
            video.put("id", course.id);
            video.put("kctype", 2);
            video.put("video_title", course.title);
            video.put("imgurl", course.img);
            video.put("show_tag_name", course.show_tag_name);
            video.put("isbuy", LiveApi.bought(server, course, req.intParam("uid", 0)) ? 1 : 0);
            video.put("jie_buy_count", 0);
            video.put("t_price", course.price);
            video.put("v_price", course.price);
            video.put("is_tlimit", 0);
            video.put("count_buy", course.buyers.size());
            video.put("expire_type", "0");
            long[] first = course.chapters.isEmpty() || course.chapters.get(0).lessons.isEmpty() ? null
                    : LiveApi.window(server, course.chapters.get(0).lessons.get(0).id);
            video.put("broadcast_time", first == null ? "0" : String.valueOf(first[0]));
            video.put("userId", course.cc_user_id);
            video.put("live_student_client_token", course.client_token);
            return liveDetail(video);
        });
    }

    /** The detail answer of a live or small-class course: sold with no address, paid by Alipay or WeChat. */
    static Map<String, Object> liveDetail(Map<String, Object> video) {
        video.put("is_address", 0);
        video.put("is_yinlian_discount", 0);
        video.put("yinlian_discount_title", "");
        Map<String, Object> pay = new LinkedHashMap<>();
        pay.put("alipay_is_active", 1);
        pay.put("weixin_is_active", 1);
        video.put("allow_pay_types_format", pay);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("video", video);
        d.put("group_data", null);
        d.put("expire", false);
        return AccountApi.flag(1, "", d);
    }

    /** A zip holding one file. */
    private static byte[] zip(String name, byte[] content) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content);
            zip.closeEntry();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The file, or its rest from the offset of a "Range: bytes=from-" header. */
    private static byte[] from(byte[] content, Server.Request req) {
        int from = rangeStart(req.headers.get("range"));
        if (from <= 0) {
            return content;
        }
        if (from >= content.length) {
            return new byte[0];
        }
        byte[] rest = new byte[content.length - from];
        System.arraycopy(content, from, rest, 0, rest.length);
        return rest;
    }

    /** The file's bytes: its video id repeated with a running counter, so every file differs. */
    static byte[] content(String videoId, int size) {
        byte[] id = videoId.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[size];
        for (int i = 0; i < size; i++) {
            out[i] = (byte) (id[i % id.length] ^ (i / id.length));
        }
        return out;
    }

    /** The offset of "bytes=from-to", 0 when there is no such header. */
    private static int rangeStart(String range) {
        if (range == null || !range.startsWith("bytes=")) {
            return 0;
        }
        String spec = range.substring("bytes=".length());
        int dash = spec.indexOf('-');
        try {
            return Integer.parseInt((dash < 0 ? spec : spec.substring(0, dash)).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
