/* Stand-in for the Aliyun ApsaraVideo player SDK (com.aliyun), served only from Aliyun's own
 * repository: makes downloaders and deletes downloaded
 * files. Resolving a VOD video needs Aliyun's cloud, which is not reachable here, so preparing
 * and starting report an error to the listener (on the main thread). */
package com.aliyun.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidSts;

import java.io.File;

public class AliDownloaderFactory {
    /** deleteFile results: 0 done, 11 nothing to delete, 12 could not delete. */
    private static final int DELETE_OK = 0;
    private static final int DELETE_NOT_FOUND = 11;
    private static final int DELETE_FAILED = 12;

    public static AliMediaDownloader create(Context context) {
        return new CloudDownloader();
    }

    /** Deletes the file a downloader would have saved for this video, format and definition. */
    public static int deleteFile(String saveDir, String vid, String format, int index) {
        if (saveDir == null || vid == null) return DELETE_NOT_FOUND;
        File file = new File(saveDir, vid + "_" + index + "." + (format == null ? "mp4" : format));
        if (!file.exists()) return DELETE_NOT_FOUND;
        return file.delete() ? DELETE_OK : DELETE_FAILED;
    }

    private static final class CloudDownloader implements AliMediaDownloader {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private String saveDir;
        private String vid;
        private int index;
        private OnErrorListener onError;

        @Override
        public void setSaveDir(String saveDir) {
            this.saveDir = saveDir;
        }

        @Override
        public void setDownloaderConfig(DownloaderConfig config) {
        }

        private void fail() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onError == null) return;
                    ErrorInfo info = new ErrorInfo();
                    info.setCode(ErrorCode.ERROR_NETWORK_UNKNOWN);
                    info.setMsg("the Aliyun VOD service is not available");
                    onError.onError(info);
                }
            });
        }

        @Override
        public void prepare(VidAuth vidAuth) {
            vid = vidAuth == null ? null : vidAuth.getVid();
            fail();
        }

        @Override
        public void prepare(VidSts vidSts) {
            vid = vidSts == null ? null : vidSts.getVid();
            fail();
        }

        @Override
        public void selectItem(int index) {
            this.index = index;
        }

        @Override
        public void updateSource(VidAuth vidAuth) {
            vid = vidAuth == null ? vid : vidAuth.getVid();
        }

        @Override
        public void start() {
            fail();
        }

        @Override
        public void stop() {
        }

        @Override
        public void release() {
            onError = null;
        }

        @Override
        public String getFilePath() {
            return saveDir == null || vid == null ? null : new File(saveDir, vid + "_" + index + ".mp4").getPath();
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener l) {
        }

        @Override
        public void setOnProgressListener(OnProgressListener l) {
        }

        @Override
        public void setOnCompletionListener(OnCompletionListener l) {
        }

        @Override
        public void setOnErrorListener(OnErrorListener l) {
            onError = l;
        }
    }
}
