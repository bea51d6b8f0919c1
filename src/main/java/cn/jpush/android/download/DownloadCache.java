/*
 * Persists finished downloads as one JSON object string in a private preferences file, keyed by
 * the map keys the caller supplies. getCache rebuilds DownloadTask objects from that string, and
 * saveCache writes the whole map back, replacing what was stored. Both methods synchronize on the
 * class, so within one process a read never interleaves with a write.
 */
package cn.jpush.android.download;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/** Finished downloads by MD5 of their URL, kept in preferences so a file is not fetched twice. */
final class DownloadCache {
    private static final String FILE = "jpush_download_cache";
    private static final String KEY = "tasks";

    private DownloadCache() {
    }

    static synchronized LinkedHashMap<String, DownloadTask> getCache(Context context) {
        LinkedHashMap<String, DownloadTask> map = new LinkedHashMap<>();
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        try {
            // A missing entry reads as an empty object, so a fresh install gives an empty map.
            JSONObject all = new JSONObject(sp.getString(KEY, "{}"));
            Iterator<String> keys = all.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                // An entry that is not a JSON object throws and ends the loop; the entries read
                // before it are still returned.
                JSONObject o = all.getJSONObject(k);
                DownloadTask t = new DownloadTask();
                t.url = o.optString("url");
                t.actionId = o.optString("actionId");
                t.fileDir = o.optString("fileDir");
                t.fileName = o.optString("fileName");
                t.fileSize = o.optInt("fileSize");
                // Only the fields written by saveCache are stored; the rest are restored as a
                // completed download, with the full size downloaded, progress 100 and status 7.
                t.downloadedSize = t.fileSize;
                t.progress = 100;
                t.status = 7;
                map.put(k, t);
            }
        } catch (Exception ignored) {
        }
        return map;
    }

    /**
     * The map passed in replaces the whole stored set, so an entry left out of it is dropped from
     * the cache.
     */
    static synchronized void saveCache(Context context, LinkedHashMap<String, DownloadTask> map) {
        JSONObject all = new JSONObject();
        try {
            for (Map.Entry<String, DownloadTask> e : map.entrySet()) {
                DownloadTask t = e.getValue();
                JSONObject o = new JSONObject();
                o.put("url", t.url);
                o.put("actionId", t.actionId);
                o.put("fileDir", t.fileDir);
                // getFileName derives a name from the URL, or falls back to "download.apk", when
                // none is set, so the stored name is never empty.
                o.put("fileName", t.getFileName());
                o.put("fileSize", t.fileSize);
                all.put(e.getKey(), o);
            }
        } catch (Exception ignored) {
        }
        // apply writes asynchronously. If building an entry fails, the entries added before it are
        // still saved.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(KEY, all.toString()).apply();
    }
}
