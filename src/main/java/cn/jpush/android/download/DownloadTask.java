package cn.jpush.android.download;

import java.io.File;

/**
 * One APK download of an in-app message: source URL, target folder and name, size, progress
 * and state (2 getting length, 3 running, 4 paused, 6 canceled, 7 completed, 8 error).
 */
public class DownloadTask {
    public String url;
    public String actionId;
    public String fileDir;
    public String fileName;
    public int fileSize;
    public int downloadedSize;
    public int progress;
    public int status;
    public boolean acceptRanges;
    public boolean rangeEnabled = true;

    public String getFileName() {
        if (fileName == null || fileName.isEmpty()) {
            String name = url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
            int q = name.indexOf('?');
            if (q >= 0) name = name.substring(0, q);
            fileName = name.isEmpty() ? "download.apk" : name;
        }
        return fileName;
    }

    public String getFilePath() {
        return new File(fileDir == null ? "" : fileDir, getFileName()).getAbsolutePath();
    }

    /** Removes the partial or finished file and starts the count over. */
    public void deleteFile() {
        File f = new File(getFilePath());
        if (f.exists()) {
            f.delete();
        }
        downloadedSize = 0;
        progress = 0;
    }
}
