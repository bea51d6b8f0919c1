/*
 * Stand-in for the app's own backend (see Server): downloads. Serves the course-video files the
 * app's NativeDownloadManager fetches, at "videos/<course id>/<video id>.tmp" (the video host's
 * path, sent here when ixneren.baseUrl is set). The files are listed in download.json beside this
 * file, each with its length; their bytes are made from the video id, so a download can be checked
 * against them. A "Range: bytes=from-" header (resumed downloads) is answered with the rest of the
 * file from that offset.
 */
package ixneren.backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class DownloadApi {

    private DownloadApi() {
    }

    /** One downloadable video file. */
    static final class VideoFile {
        String course_id;
        String video_id;
        int size;
    }

    static final class Data {
        List<VideoFile> videos = new ArrayList<>();
    }

    static void register(Server server) {
        Data data = Store.readData("download.json", Data.class);
        for (VideoFile v : data.videos) {
            byte[] content = content(v.video_id, v.size);
            server.route("videos/" + v.course_id + "/" + v.video_id + ".tmp", req -> {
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
            });
        }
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
