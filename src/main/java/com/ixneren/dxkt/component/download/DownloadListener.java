package com.ixneren.dxkt.component.download;

/**
 * Callbacks of one {@link DownloadUtil} download. onStartDownload comes on the calling thread,
 * onProgress on the network thread (see {@link DownloadInterceptor}), onFinishDownload and most
 * onFail calls on the main thread; onFail from writing the file comes on a computation thread.
 */
public interface DownloadListener {

    void onStartDownload();

    /** Percentage of the body read so far, 0..100; only called when the length is known. */
    void onProgress(int progress);

    void onFinishDownload();

    void onFail(String errorInfo);
}
