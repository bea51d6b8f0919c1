package com.ixneren.dxkt.common.utils.download;

import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.component.download.NativeDownloadManager;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The two course-video download lists (unfinished and finished) and the actions on them.
 * <p>
 * init() fills the lists once from the stored records; downloads interrupted by the end of the
 * last run come back paused. DownloadService calls update() every second: finished downloads move
 * to downloadedList and the registered observers are told, so screens can redraw.
 */
public class DownloadController {

    /** Screens that redraw when the lists or a download's state change. */
    public interface Observer {
        void update();
    }

    public static ArrayList<DownloaderWrapper> downloadingList = new ArrayList<>();
    public static ArrayList<DownloaderWrapper> downloadedList = new ArrayList<>();
    /** Set while the user clears all downloads, so finishing the list is not announced. */
    public static boolean isClearAll = false;

    private static final List<Observer> observers = new ArrayList<>();
    private static boolean initialized;
    private static boolean backDownload;

    /** Loads the lists from the stored records, once per process. */
    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        downloadingList.clear();
        downloadedList.clear();
        for (DownloadInfo info : DataSet.getDownloadInfos()) {
            if (info.getStatus() == NativeDownloadManager.FINISH) {
                downloadedList.add(new DownloaderWrapper(info));
            } else {
                if (info.getStatus() == NativeDownloadManager.WAIT || info.getStatus() == NativeDownloadManager.DOWNLOAD) {
                    info.setStatus(NativeDownloadManager.PAUSE);
                    DataSet.updateDownloadInfo(info);
                }
                downloadingList.add(new DownloaderWrapper(info));
            }
        }
    }

    /** Adds a new download (unless the video is already listed) and starts it. */
    public static void insertDownloadInfo(DownloadInfo info) {
        if (info == null || info.getVideoId() == null) {
            return;
        }
        init();
        DownloaderWrapper wrapper;
        synchronized (DownloadController.class) {
            if (getDownloadWrapper(info.getVideoId()) != null) {
                return;
            }
            info.setStatus(NativeDownloadManager.WAIT);
            DataSet.addDownloadInfo(info);
            wrapper = new DownloaderWrapper(info);
            downloadingList.add(wrapper);
        }
        wrapper.start();
        notifyObservers();
    }

    /** The listed download of the video (unfinished or finished), null when there is none. */
    public static synchronized DownloaderWrapper getDownloadWrapper(String videoId) {
        if (videoId == null) {
            return null;
        }
        for (DownloaderWrapper wrapper : downloadingList) {
            if (videoId.equals(wrapper.getDownloadInfo().getVideoId())) {
                return wrapper;
            }
        }
        for (DownloaderWrapper wrapper : downloadedList) {
            if (videoId.equals(wrapper.getDownloadInfo().getVideoId())) {
                return wrapper;
            }
        }
        return null;
    }

    /** A tap on an unfinished download: pauses a running or waiting one, else (re)starts it. */
    public static void parseItemClick(int position) {
        DownloaderWrapper wrapper;
        synchronized (DownloadController.class) {
            if (position < 0 || position >= downloadingList.size()) {
                return;
            }
            wrapper = downloadingList.get(position);
        }
        int status = wrapper.getStatus();
        if (status == NativeDownloadManager.DOWNLOAD || status == NativeDownloadManager.WAIT) {
            wrapper.pause();
        } else {
            wrapper.start();
        }
    }

    /** Starts every paused unfinished download again (for example when Wi-Fi comes back). */
    public static void resumeDownLoad() {
        List<DownloaderWrapper> toStart = new ArrayList<>();
        synchronized (DownloadController.class) {
            for (DownloaderWrapper wrapper : downloadingList) {
                if (wrapper.getStatus() != NativeDownloadManager.DOWNLOAD && wrapper.getStatus() != NativeDownloadManager.WAIT) {
                    toStart.add(wrapper);
                }
            }
        }
        for (DownloaderWrapper wrapper : toStart) {
            wrapper.start();
        }
    }

    /**
     * Whether downloads go on after the main screen closes; when not, every running download is
     * paused now.
     */
    public static void setBackDownload(boolean isBackDownload) {
        backDownload = isBackDownload;
        if (!isBackDownload) {
            List<DownloaderWrapper> running;
            synchronized (DownloadController.class) {
                running = new ArrayList<>(downloadingList);
            }
            for (DownloaderWrapper wrapper : running) {
                wrapper.pause();
            }
            DataSet.saveDownloadData();
        }
    }

    public static boolean isBackDownload() {
        return backDownload;
    }

    /** Removes the unfinished download at the index, with its partial file. */
    public static void deleteDownloadingInfo(int index) {
        DownloaderWrapper wrapper;
        synchronized (DownloadController.class) {
            if (index < 0 || index >= downloadingList.size()) {
                return;
            }
            wrapper = downloadingList.remove(index);
        }
        discard(wrapper);
    }

    /** Removes the unfinished download of the video, with its partial file. */
    public static void deleteDownloadingInfo(String videoId) {
        DownloaderWrapper found = null;
        synchronized (DownloadController.class) {
            Iterator<DownloaderWrapper> it = downloadingList.iterator();
            while (it.hasNext()) {
                DownloaderWrapper wrapper = it.next();
                if (wrapper.getDownloadInfo().getVideoId().equals(videoId)) {
                    it.remove();
                    found = wrapper;
                    break;
                }
            }
        }
        if (found != null) {
            discard(found);
        }
    }

    /** Removes the finished download of the video from the list and the records. */
    public static void deleteDownloadedInfo(String videoId) {
        synchronized (DownloadController.class) {
            Iterator<DownloaderWrapper> it = downloadedList.iterator();
            while (it.hasNext()) {
                if (it.next().getDownloadInfo().getVideoId().equals(videoId)) {
                    it.remove();
                }
            }
        }
        DataSet.removeDownloadInfo(videoId);
        notifyObservers();
    }

    /** Moves finished downloads to downloadedList and tells the observers. */
    public static void update() {
        synchronized (DownloadController.class) {
            Iterator<DownloaderWrapper> it = downloadingList.iterator();
            while (it.hasNext()) {
                DownloaderWrapper wrapper = it.next();
                if (wrapper.getStatus() == NativeDownloadManager.FINISH) {
                    it.remove();
                    downloadedList.add(wrapper);
                }
            }
        }
        notifyObservers();
    }

    public static void attach(Observer observer) {
        synchronized (observers) {
            if (observer != null && !observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public static void detach(Observer observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    private static void notifyObservers() {
        List<Observer> copy;
        synchronized (observers) {
            copy = new ArrayList<>(observers);
        }
        for (Observer observer : copy) {
            observer.update();
        }
    }

    private static void discard(DownloaderWrapper wrapper) {
        wrapper.pause();
        String videoId = wrapper.getDownloadInfo().getVideoId();
        File partial = new File(Constants.VIDEO_DOWNLOAD, videoId + ".tmp");
        if (partial.exists()) {
            partial.delete();
        }
        DataSet.removeDownloadInfo(videoId);
        notifyObservers();
    }
}
