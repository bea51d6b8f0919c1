/*
 * Every method that reaches the downloader first checks that initDownLoader has run, so before it
 * download returns -1, delete returns false, stop does nothing and the list is empty. currentId
 * holds the replay this manager treats as running. A finish always starts the next waiting replay,
 * but a stop or error does so only for the current one. downloadNext picks that replay and goes
 * through download, which sets currentId again, so the chain keeps going one replay at a time.
 */
package com.ixneren.dxkt.common.utils.download;

import android.content.Context;

import com.gensee.download.VodDownLoadEntity;
import com.gensee.download.VodDownLoadStatus;
import com.gensee.download.VodDownLoader;
import com.ixneren.dxkt.common.utils.Constants;

import java.util.List;

/**
 * The one Gensee (ZSHD) replay downloader of the app, over Constants.ZSHD_LIVE_DOWNLOAD_PATH. It
 * forwards the downloader's callbacks to the screen set with setUICallback and, when
 * autoDownloadNext is on, starts the next waiting replay once one finishes, stops or fails.
 */
public class ZSHDDownloadManager implements VodDownLoader.OnDownloadListener {

    private static ZSHDDownloadManager ins;

    private VodDownLoader downLoader;
    private VodDownLoader.OnDownloadListener uiCallback;
    private boolean autoDownloadNext;
    /**
     * Set by download and onDLStart, and cleared by a finish or by a stop or error for the same
     * id; null means nothing is being chained.
     */
    private String currentId;

    /**
     * Synchronized so that two threads calling it at once cannot make two instances.
     */
    public static synchronized ZSHDDownloadManager getIns() {
        if (ins == null) {
            ins = new ZSHDDownloadManager();
        }
        return ins;
    }

    private ZSHDDownloadManager() {
    }

    /** Opens the downloader (once); later calls keep the same one. */
    public synchronized void initDownLoader(Context context) {
        if (downLoader == null) {
            downLoader = VodDownLoader.instance(context.getApplicationContext(), this, Constants.ZSHD_LIVE_DOWNLOAD_PATH);
        } else {
            VodDownLoader.instance(context.getApplicationContext(), this, Constants.ZSHD_LIVE_DOWNLOAD_PATH);
        }
    }

    public void setUICallback(VodDownLoader.OnDownloadListener callback) {
        this.uiCallback = callback;
    }

    public void setAutoDownloadNext(boolean autoDownloadNext) {
        this.autoDownloadNext = autoDownloadNext;
    }

    /** All replays in the downloader's list (empty before initDownLoader). */
    public List<VodDownLoadEntity> getDownloadList() {
        // A new empty list stands in before initialisation, so callers can loop over the result
        // without a null check.
        return downLoader == null ? new java.util.ArrayList<VodDownLoadEntity>() : downLoader.getDownloadList();
    }

    /** The listed replay of the recording, null when there is none. */
    public VodDownLoadEntity getVodEntityByVodId(String vodId) {
        if (vodId == null) {
            return null;
        }
        for (VodDownLoadEntity entity : getDownloadList()) {
            // Either id matches, so callers can look up by download id or by record id; the first
            // match in list order wins.
            if (vodId.equals(entity.getDownLoadId()) || vodId.equals(entity.getRecordId())) {
                return entity;
            }
        }
        return null;
    }

    /** Adds the recording to the list if needed and downloads it. */
    public int download(String vodId) {
        // Returns -1 without calling the downloader; otherwise the result is whatever code the
        // downloader returns.
        if (downLoader == null || vodId == null) {
            return -1;
        }
        // Set before the call so that a stop or error reported for this id counts as the current
        // one and chains to the next.
        currentId = vodId;
        return downLoader.download(vodId);
    }

    public void stop(String id) {
        if (downLoader != null && id != null) {
            downLoader.stop(id);
        }
    }

    public boolean delete(String id) {
        // The checks short-circuit, so the downloader is never called with a null id or before
        // initialisation.
        return downLoader != null && id != null && downLoader.delete(id);
    }

    private void downloadNext(String doneId) {
        if (!autoDownloadNext || downLoader == null) {
            return;
        }
        for (VodDownLoadEntity entity : downLoader.getDownloadList()) {
            // The replay just done is skipped even if it still reads as WAIT, and the first
            // waiting entry in list order is chosen: with [A finished, B WAIT, C WAIT],
            // download(B) runs.
            if (!entity.getDownLoadId().equals(doneId)
                    && entity.getnStatus() == VodDownLoadStatus.WAIT.getStatus()) {
                download(entity.getDownLoadId());
                // Only one download is started per call; the next one follows when this one ends.
                return;
            }
        }
    }

    @Override
    public void onDLPrepare(String downLoadId) {
        // Each callback is passed on only when a screen is set; with none set the event is
        // dropped, but the chaining below still runs.
        if (uiCallback != null) uiCallback.onDLPrepare(downLoadId);
    }

    @Override
    public void onDLStart(String downLoadId) {
        currentId = downLoadId;
        if (uiCallback != null) uiCallback.onDLStart(downLoadId);
    }

    @Override
    public void onDLPosition(String downLoadId, int position) {
        if (uiCallback != null) uiCallback.onDLPosition(downLoadId, position);
    }

    @Override
    public void onDLStop(String downLoadId) {
        if (uiCallback != null) uiCallback.onDLStop(downLoadId);
        // Stopping a listed replay that is not current starts nothing, so a user stopping one item
        // does not set off another.
        if (downLoadId != null && downLoadId.equals(currentId)) {
            currentId = null;
            downloadNext(downLoadId);
        }
    }

    @Override
    public void onDLFinish(String downLoadId, String localPath) {
        if (uiCallback != null) uiCallback.onDLFinish(downLoadId, localPath);
        // Cleared and chained whatever currentId was, so any finished replay moves the queue on.
        currentId = null;
        downloadNext(downLoadId);
    }

    @Override
    public void onDLError(String downLoadId, int errorCode) {
        if (uiCallback != null) uiCallback.onDLError(downLoadId, errorCode);
        if (downLoadId != null && downLoadId.equals(currentId)) {
            currentId = null;
            downloadNext(downLoadId);
        }
    }

    @Override
    public void onRecordInfo(String recordId, long arg1, long arg2, long arg3) {
        if (uiCallback != null) uiCallback.onRecordInfo(recordId, arg1, arg2, arg3);
    }
}
