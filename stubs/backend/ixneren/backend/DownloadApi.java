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
 */
package ixneren.backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

    static final class Data {
        List<VideoFile> videos = new ArrayList<>();
        List<AliyunVideo> aliyun = new ArrayList<>();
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

        // IxnerenApi.getCourseDEtailData (uid, vid) for a live course -> CourseDetailDataBean
        // {flag, data{video{id, video_title, imgurl, show_tag_name, isbuy, jie_buy_count}, expire}}.
        LiveApi.Data live = Store.readData("live.json", LiveApi.Data.class);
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
            video.put("isbuy", course.buyers.contains(req.intParam("uid", 0)) ? 1 : 0);
            video.put("jie_buy_count", 0);
            video.put("t_price", course.price);
            video.put("v_price", course.price);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("video", video);
            d.put("expire", false);
            return AccountApi.flag(1, "", d);
        });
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
