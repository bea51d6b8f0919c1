/* Stand-in for the Gensee (ZSHD) live-class SDK (com.gensee), not served by any registry:
 * the recording downloader, one per download folder. Its list of downloads is kept in a
 * small index file in that folder. A recording is fetched from the Gensee service, the backend
 * stand-in when "ixneren.baseUrl" is set ("gensee/vod/<vod id>.dat"), into "<vod id>.dat" in the
 * folder; without it, or when the fetch fails, a started download ends in onDLError. Callbacks come
 * on the main thread. */
package com.gensee.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One loader per folder name is shared through a static map, and its download list is written to a
 * JSON index file in that folder after each change. download adds an entry, and start posts to the
 * main thread, which reports prepare. If the ixneren.baseUrl system property is blank it fails at
 * once; otherwise it sets START and fetches on a new thread, and progress, finish and failure are
 * posted back to the main thread.
 */
public class VodDownLoader {
    public interface OnDownloadListener {
        void onDLPrepare(String downLoadId);

        void onDLStart(String downLoadId);

        void onDLPosition(String downLoadId, int position);

        void onDLStop(String downLoadId);

        void onDLFinish(String downLoadId, String localPath);

        void onDLError(String downLoadId, int errorCode);

        /** Details of the recording being fetched (id and three numbers from the service). */
        void onRecordInfo(String recordId, long arg1, long arg2, long arg3);
    }

    /** Error code reported when the service cannot be reached. */
    public static final int ERR_NETWORK = 3;
    private static final Map<String, VodDownLoader> INSTANCES = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final File index;
    private final List<VodDownLoadEntity> list = new ArrayList<>();
    private OnDownloadListener listener;

    private VodDownLoader(String dir) {
        File folder = new File(dir == null ? "." : dir);
        index = new File(folder, ".vod_downloads.json");
        load();
    }

    /**
     * A null folder uses the "" key and the current directory; a null listener keeps the one
     * already set, so all callers of one folder share a single listener.
     */
    public static synchronized VodDownLoader instance(Context context, OnDownloadListener listener, String dir) {
        String key = dir == null ? "" : dir;
        VodDownLoader loader = INSTANCES.get(key);
        if (loader == null) {
            loader = new VodDownLoader(dir);
            INSTANCES.put(key, loader);
        }
        if (listener != null) loader.listener = listener;
        return loader;
    }

    public synchronized List<VodDownLoadEntity> getDownloadList() {
        return new ArrayList<>(list);
    }

    /** Adds a recording to the list and tries to fetch it. */
    public synchronized int download(String vodId, String subject) {
        VodDownLoadEntity e = find(vodId);
        if (e == null) {
            e = new VodDownLoadEntity(vodId, subject);
            list.add(e);
            save();
        }
        start(vodId);
        // Always returns 0, whether or not the fetch later succeeds.
        return 0;
    }

    /** Adds a recording (its subject unknown yet) and tries to fetch it. */
    public int download(String vodId) {
        return download(vodId, null);
    }

    /** Stops listening; the list stays on disk. */
    public synchronized void release() {
        listener = null;
    }

    /** Resumes the downloads that are not finished. */
    public synchronized void download() {
        for (VodDownLoadEntity e : list) {
            if (e.getnStatus() != VodDownLoadStatus.FINISH.getStatus()) start(e.getDownLoadId());
        }
    }

    private void start(final String id) {
        final VodDownLoadEntity e = find(id);
        if (e == null) return;
        final String base = System.getProperty("ixneren.baseUrl");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onDLPrepare(id);
                if (base == null || base.trim().isEmpty()) {
                    failed(e);
                    return;
                }
                e.setnStatus(VodDownLoadStatus.START.getStatus());
                if (listener != null) listener.onDLStart(id);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        fetch(e, (base.trim().endsWith("/") ? base.trim() : base.trim() + "/") + "gensee/vod/");
                    }
                }).start();
            }
        });
    }

    /** Fetches the recording into the folder (on a worker thread), reporting on the main thread. */
    private void fetch(final VodDownLoadEntity e, String service) {
        final String id = e.getDownLoadId();
        final File file = new File(index.getParentFile(), id + ".dat");
        try {
            file.getParentFile().mkdirs();
            java.net.URLConnection c = new URL(service + URLEncoder.encode(id, "UTF-8") + ".dat").openConnection();
            long total = c.getContentLengthLong();
            InputStream in = c.getInputStream();
            FileOutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    // With a known length of 1000 bytes, 250 bytes read gives 25; an unknown
                    // length reports 0 until finish sets 100.
                    final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            e.setnPercent(percent);
                            if (listener != null) listener.onDLPosition(id, percent);
                        }
                    });
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (Exception ex) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    failed(e);
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Status changes and save run under the loader's lock, because the public methods
                // change the same list.
                synchronized (VodDownLoader.this) {
                    e.setnStatus(VodDownLoadStatus.FINISH.getStatus());
                    e.setnPercent(100);
                    e.setLocalPath(file.getPath());
                    save();
                }
                if (listener != null) listener.onDLFinish(id, file.getPath());
            }
        });
    }

    private void failed(VodDownLoadEntity e) {
        synchronized (this) {
            e.setnStatus(VodDownLoadStatus.FAILED.getStatus());
            save();
        }
        // The listener is called outside the lock, and every failure, whether a blank base URL or
        // a failed connection, reports ERR_NETWORK.
        if (listener != null) listener.onDLError(e.getDownLoadId(), ERR_NETWORK);
    }

    public synchronized void stop(final String id) {
        VodDownLoadEntity e = find(id);
        if (e == null) return;
        e.setnStatus(VodDownLoadStatus.STOP.getStatus());
        save();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onDLStop(id);
            }
        });
    }

    /** Removes the download and its file. */
    public synchronized boolean delete(String id) {
        VodDownLoadEntity e = find(id);
        if (e == null) return false;
        if (e.getLocalPath() != null) {
            File f = new File(e.getLocalPath());
            if (f.exists()) f.delete();
        }
        list.remove(e);
        save();
        return true;
    }

    private VodDownLoadEntity find(String id) {
        for (VodDownLoadEntity e : list) {
            if (e.getDownLoadId() != null && e.getDownLoadId().equals(id)) return e;
        }
        return null;
    }

    private void load() {
        if (!index.exists()) return;
        try {
            FileInputStream in = new FileInputStream(index);
            byte[] buf = new byte[(int) index.length()];
            int n = 0;
            while (n < buf.length) {
                int r = in.read(buf, n, buf.length - n);
                if (r < 0) break;
                n += r;
            }
            in.close();
            JSONArray arr = new JSONArray(new String(buf, 0, n, "UTF-8"));
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                VodDownLoadEntity e = new VodDownLoadEntity(o.optString("id"), o.optString("subject"));
                e.setnStatus(o.optInt("status"));
                e.setnPercent(o.optInt("percent"));
                e.setLocalPath(o.optString("path", null));
                list.add(e);
            }
        } catch (Exception ignored) {
            // a broken index starts an empty list
        }
    }

    private void save() {
        try {
            JSONArray arr = new JSONArray();
            for (VodDownLoadEntity e : list) {
                JSONObject o = new JSONObject();
                o.put("id", e.getDownLoadId());
                o.put("subject", e.getSubject());
                o.put("status", e.getnStatus());
                o.put("percent", e.getnPercent());
                o.put("path", e.getLocalPath());
                arr.put(o);
            }
            File dir = index.getParentFile();
            if (dir != null && !dir.exists()) dir.mkdirs();
            FileOutputStream out = new FileOutputStream(index);
            out.write(arr.toString().getBytes("UTF-8"));
            out.close();
        } catch (Exception ignored) {
            // the list stays in memory
        }
    }
}
