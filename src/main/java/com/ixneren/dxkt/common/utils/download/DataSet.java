package com.ixneren.dxkt.common.utils.download;

import com.ixneren.dxkt.modules.download.domain.DownloadInfo;
import com.ixneren.dxkt.modules.main.ui.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The course-video download records, by video id, in memory over the "downloadinfo" table.
 * <p>
 * Every caller gets the same DownloadInfo object for a video id, so a status set by one part (for
 * example a pause from the list screen) is seen at once by the part downloading it. Changes are
 * written through to the table when the status or the progress percentage changes, so a finished
 * or paused download is found again after a restart.
 */
public class DataSet {

    private static final Map<String, DownloadInfo> infos = new HashMap<>();
    /** Last status and progress written to the table, by video id. */
    private static final Map<String, int[]> persisted = new HashMap<>();
    private static DownloadDBHelper helper;

    private static synchronized DownloadDBHelper helper() {
        if (helper == null) {
            helper = new DownloadDBHelper(MyApplication.getContext());
        }
        return helper;
    }

    /** The record of the video, null when there is none. */
    public static DownloadInfo getDownloadInfo(String videoId) {
        if (videoId == null) {
            return null;
        }
        synchronized (infos) {
            DownloadInfo info = infos.get(videoId);
            if (info == null) {
                info = helper().getDownloadInfo(videoId);
                if (info != null) {
                    infos.put(videoId, info);
                    persisted.put(videoId, new int[]{info.getStatus(), info.getProgress()});
                }
            }
            return info;
        }
    }

    /** Whether the video has a stored record with a download status (100 and up). */
    public static boolean hasDownloadInfo(String videoId) {
        if (videoId == null) {
            return false;
        }
        synchronized (infos) {
            DownloadInfo info = infos.get(videoId);
            if (info != null) {
                return info.getStatus() >= 100;
            }
        }
        return helper().hasDownloadInfo(videoId);
    }

    /** All stored records with a download status (100 and up), oldest first. */
    public static List<DownloadInfo> getDownloadInfos() {
        List<DownloadInfo> stored = helper().getDownloadInfos();
        List<DownloadInfo> result = new ArrayList<>(stored.size());
        synchronized (infos) {
            for (DownloadInfo info : stored) {
                DownloadInfo known = infos.get(info.getVideoId());
                if (known == null) {
                    infos.put(info.getVideoId(), info);
                    persisted.put(info.getVideoId(), new int[]{info.getStatus(), info.getProgress()});
                    known = info;
                }
                result.add(known);
            }
        }
        return result;
    }

    /** Adds a new record (replacing any record of the same video). */
    public static void addDownloadInfo(DownloadInfo info) {
        if (info == null || info.getVideoId() == null) {
            return;
        }
        synchronized (infos) {
            infos.put(info.getVideoId(), info);
            persisted.put(info.getVideoId(), new int[]{info.getStatus(), info.getProgress()});
        }
        helper().removeDownloadInfo(info.getVideoId());
        helper().addDownloadInfo(info);
    }

    /** Keeps the record's new state; writes it when its status or progress changed. */
    public static void updateDownloadInfo(DownloadInfo info) {
        if (info == null || info.getVideoId() == null) {
            return;
        }
        boolean write;
        synchronized (infos) {
            infos.put(info.getVideoId(), info);
            int[] last = persisted.get(info.getVideoId());
            write = last == null || last[0] != info.getStatus() || last[1] != info.getProgress();
            if (write) {
                persisted.put(info.getVideoId(), new int[]{info.getStatus(), info.getProgress()});
            }
        }
        if (write) {
            helper().updateDownloadInfo(info);
        }
    }

    /** Removes the video's record. */
    public static void removeDownloadInfo(String videoId) {
        if (videoId == null) {
            return;
        }
        synchronized (infos) {
            infos.remove(videoId);
            persisted.remove(videoId);
        }
        helper().removeDownloadInfo(videoId);
    }

    /** Rewrites the table from the download lists of DownloadController. */
    public static void saveDownloadData() {
        helper().saveDownloadData();
        synchronized (infos) {
            for (Map.Entry<String, DownloadInfo> entry : infos.entrySet()) {
                persisted.put(entry.getKey(), new int[]{entry.getValue().getStatus(), entry.getValue().getProgress()});
            }
        }
    }

    /** Removes every record. */
    public static void deleteAll() {
        synchronized (infos) {
            infos.clear();
            persisted.clear();
        }
        helper().deleteAll();
    }
}
