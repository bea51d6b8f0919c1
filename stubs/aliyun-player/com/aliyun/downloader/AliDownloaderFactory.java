/* Stand-in for the Aliyun ApsaraVideo player SDK (com.aliyun), served only from Aliyun's own
 * repository: makes downloaders and deletes downloaded
 * files. Resolving and fetching a VOD video needs Aliyun's cloud; the backend stand-in serves it
 * when "ixneren.baseUrl" is set, otherwise preparing and starting report an error to the
 * listener (on the main thread). */
package com.aliyun.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.VidSts;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class AliDownloaderFactory {
    /** deleteFile results: 0 done, 11 nothing to delete, 12 could not delete. */
    private static final int DELETE_OK = 0;
    private static final int DELETE_NOT_FOUND = 11;
    private static final int DELETE_FAILED = 12;

    public static AliMediaDownloader create(Context context) {
        // The context is ignored, and each call gives a new downloader that fetches over plain
        // HTTP from the ixneren.baseUrl service rather than from Aliyun's cloud.
        return new CloudDownloader();
    }

    /** Deletes the file a downloader would have saved for this video, format and definition. */
    public static int deleteFile(String saveDir, String vid, String format, int index) {
        if (saveDir == null || vid == null) return DELETE_NOT_FOUND;
        File file = new File(saveDir, vid + "_" + index + "." + (format == null ? "mp4" : format));
        if (!file.exists()) return DELETE_NOT_FOUND;
        return file.delete() ? DELETE_OK : DELETE_FAILED;
    }

    /**
     * The Aliyun VOD service of a run is the app's backend stand-in when the "ixneren.baseUrl"
     * property is set: "aliyun/vod/<vid>/info?play_auth=..." tells what the video is and
     * "aliyun/vod/<vid>.mp4" serves it (a Range header resumes). Without the property the cloud
     * is not reachable and preparing and starting report an error. Callbacks come on the main
     * thread.
     */
    private static final class CloudDownloader implements AliMediaDownloader {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private String saveDir;
        private String vid;
        private String playAuth;
        private int index;
        private String format = "mp4";
        private long size;
        private int connectTimeoutMs = 15000;
        private volatile boolean stopped;
        private volatile Thread worker;
        private OnPreparedListener onPrepared;
        private OnProgressListener onProgress;
        private OnCompletionListener onCompletion;
        private OnErrorListener onError;

        @Override
        public void setSaveDir(String saveDir) {
            this.saveDir = saveDir;
        }

        @Override
        public void setDownloaderConfig(DownloaderConfig config) {
            // Only the connect timeout is read from the config; in this stub its other settings,
            // such as user agent, referrer or proxy, have no effect.
            if (config != null && config.mConnectTimeoutS > 0) connectTimeoutMs = config.mConnectTimeoutS * 1000;
        }

        private static String service() {
            String base = System.getProperty("ixneren.baseUrl");
            if (base == null || base.trim().isEmpty()) return null;
            base = base.trim();
            return (base.endsWith("/") ? base : base + "/") + "aliyun/vod/";
        }

        private void fail(final String msg) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onError == null) return;
                    ErrorInfo info = new ErrorInfo();
                    info.setCode(ErrorCode.ERROR_NETWORK_UNKNOWN);
                    info.setMsg(msg);
                    onError.onError(info);
                }
            });
        }

        @Override
        public void prepare(VidAuth vidAuth) {
            vid = vidAuth == null ? null : vidAuth.getVid();
            playAuth = vidAuth == null ? null : vidAuth.getPlayAuth();
            final String service = service();
            if (service == null || vid == null) {
                fail("the Aliyun VOD service is not available");
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection c = (HttpURLConnection) new URL(service + URLEncoder.encode(vid, "UTF-8")
                                + "/info?play_auth=" + URLEncoder.encode(playAuth == null ? "" : playAuth, "UTF-8")).openConnection();
                        c.setConnectTimeout(connectTimeoutMs);
                        JSONObject body = new JSONObject(read(c));
                        if (body.optInt("flag") != 1) {
                            fail(body.optString("msg"));
                            return;
                        }
                        JSONObject d = body.getJSONObject("data");
                        final MediaInfo media = new MediaInfo();
                        media.setVideoId(vid);
                        media.setDuration(d.optLong("duration"));
                        TrackInfo track = new TrackInfo();
                        track.index = 0;
                        track.mType = TrackInfo.Type.TYPE_VOD;
                        track.vodDefinition = d.optString("definition");
                        track.vodFormat = d.optString("format", "mp4");
                        track.vodFileSize = d.optLong("size");
                        media.getTrackInfos().add(track);
                        format = track.vodFormat;
                        size = track.vodFileSize;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (onPrepared != null) onPrepared.onPrepared(media);
                            }
                        });
                    } catch (Exception e) {
                        fail(String.valueOf(e));
                    }
                }
            }, "aliyun-prepare").start();
        }

        @Override
        public void prepare(VidSts vidSts) {
            vid = vidSts == null ? null : vidSts.getVid();
            // In this stub a VidSts source always ends in an error, even when the service property
            // is set; the Aliyun SDK prepares videos from STS credentials.
            fail("the Aliyun VOD service is not available");
        }

        @Override
        public void selectItem(int index) {
            this.index = index;
        }

        @Override
        public void updateSource(VidAuth vidAuth) {
            vid = vidAuth == null ? vid : vidAuth.getVid();
            playAuth = vidAuth == null ? playAuth : vidAuth.getPlayAuth();
        }

        /** Fetches the file into the save folder, going on from what an earlier start left. */
        @Override
        public synchronized void start() {
            final String service = service();
            if (service == null || vid == null || saveDir == null) {
                fail("the Aliyun VOD service is not available");
                return;
            }
            if (worker != null && worker.isAlive()) return;
            stopped = false;
            final File file = new File(getFilePath());
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        file.getParentFile().mkdirs();
                        long from = file.exists() ? file.length() : 0;
                        HttpURLConnection c = (HttpURLConnection) new URL(service + URLEncoder.encode(vid, "UTF-8")
                                + "." + format).openConnection();
                        c.setConnectTimeout(connectTimeoutMs);
                        if (from > 0) c.setRequestProperty("Range", "bytes=" + from + "-");
                        if (c.getResponseCode() != 200) {
                            fail("HTTP " + c.getResponseCode());
                            return;
                        }
                        long total = size > 0 ? size : from + Math.max(0, c.getContentLength());
                        InputStream in = c.getInputStream();
                        RandomAccessFile out = new RandomAccessFile(file, "rw");
                        try {
                            out.seek(from);
                            byte[] buf = new byte[8192];
                            long done = from;
                            int lastPercent = -1;
                            int n;
                            while (!stopped && (n = in.read(buf)) != -1) {
                                out.write(buf, 0, n);
                                done += n;
                                final int percent = total <= 0 ? 0 : (int) (done * 100 / total);
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (onProgress != null) onProgress.onDownloadingProgress(percent);
                                        }
                                    });
                                }
                            }
                        } finally {
                            out.close();
                            in.close();
                        }
                        if (stopped) return;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (onCompletion != null) onCompletion.onCompletion();
                            }
                        });
                    } catch (Exception e) {
                        if (!stopped) fail(String.valueOf(e));
                    }
                }
            }, "aliyun-download");
            worker.start();
        }

        @Override
        public void stop() {
            stopped = true;
        }

        @Override
        public void release() {
            stopped = true;
            onPrepared = null;
            onProgress = null;
            onCompletion = null;
            onError = null;
        }

        @Override
        public String getFilePath() {
            return saveDir == null || vid == null ? null : new File(saveDir, vid + "_" + index + "." + format).getPath();
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener l) {
            onPrepared = l;
        }

        @Override
        public void setOnProgressListener(OnProgressListener l) {
            onProgress = l;
        }

        @Override
        public void setOnCompletionListener(OnCompletionListener l) {
            onCompletion = l;
        }

        @Override
        public void setOnErrorListener(OnErrorListener l) {
            onError = l;
        }

        private static String read(HttpURLConnection c) throws Exception {
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            in.close();
            return new String(out.toByteArray(), "UTF-8");
        }
    }
}
