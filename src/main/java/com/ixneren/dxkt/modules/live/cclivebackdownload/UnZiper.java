/*
 * Extracts a zip archive entry by entry with java.util.zip on a worker thread, writing each file
 * under the target folder and creating folders as needed. unZipFile starts the worker, stop sets a
 * flag the worker checks before each entry, and each path through doUnZip ends in at most one call
 * to onError or onUnZipFinish.
 */
package com.ixneren.dxkt.modules.live.cclivebackdownload;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips a downloaded CC replay package into its folder on a background thread and reports the
 * result to the listener (on that background thread).
 */
public class UnZiper {

    /**
     * Passed to onError when the zip is null or missing; every other failure uses UNZIP_FAILED.
     */
    public static final int ZIP_FILE_NOT_FOUND = 1;
    public static final int UNZIP_FAILED = 2;

    public interface UnZipListener {
        void onError(int errorCode, String errorMsg);

        void onUnZipFinish();
    }

    private final UnZipListener listener;
    private final File zipFile;
    private final String targetDir;
    private Thread thread;
    /**
     * volatile because stop runs on the caller's thread while the worker reads the flag.
     */
    private volatile boolean stopped;

    public UnZiper(UnZipListener listener, File zipFile, String targetDir) {
        this.listener = listener;
        this.zipFile = zipFile;
        this.targetDir = targetDir;
    }

    public void unZipFile() {
        // A call while a run is still alive is ignored; once it has ended, a call starts a fresh
        // run.
        if (thread != null && thread.isAlive()) {
            return;
        }
        // Reset before starting so a run after an earlier stop isn't cancelled at once.
        stopped = false;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                doUnZip();
            }
        }, "cc-replay-unzip");
        thread.start();
    }

    public void stop() {
        stopped = true;
    }

    private void doUnZip() {
        if (zipFile == null || !zipFile.exists()) {
            if (listener != null) listener.onError(ZIP_FILE_NOT_FOUND, "zip file not found");
            return;
        }
        File target = new File(targetDir);
        // An existing folder is reused, and files inside it with the same names are overwritten.
        if (!target.exists() && !target.mkdirs()) {
            if (listener != null) listener.onError(UNZIP_FAILED, "cannot create " + targetDir);
            return;
        }
        String targetPath;
        ZipInputStream in = null;
        try {
            // The separator is added so a sibling folder sharing the prefix is not accepted:
            // "/d/abc2/x" does not start with "/d/abc/".
            targetPath = target.getCanonicalPath() + File.separator;
            in = new ZipInputStream(new FileInputStream(zipFile));
            ZipEntry entry;
            // One 8 KB buffer is reused for every entry.
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                // Checked only between entries, so an entry already being copied finishes first;
                // files written so far are left on disk.
                if (stopped) {
                    if (listener != null) listener.onError(UNZIP_FAILED, "unzip stopped");
                    return;
                }
                File out = new File(target, entry.getName());
                // an entry may not leave the target folder ("../x")
                if (!out.getCanonicalPath().startsWith(targetPath)) {
                    throw new IOException("bad entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // copy closes only the file stream; the ZipInputStream stays open because the loop
                // still reads later entries from it.
                copy(in, new BufferedOutputStream(new FileOutputStream(out)), buffer);
                in.closeEntry();
            }
        } catch (IOException e) {
            // Files written before the failure stay in the target folder.
            if (listener != null) listener.onError(UNZIP_FAILED, e.getMessage());
            return;
        } finally {
            // Runs on every return above too, including a stop, so the archive is always closed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Only reached when the loop ran out of entries without an error or stop.
        if (listener != null) listener.onUnZipFinish();
    }

    /**
     * ZipInputStream.read returns -1 at the end of the current entry, not of the archive, so this
     * copies one entry; out is closed in finally so the file handle is freed even if a write
     * fails.
     */
    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        try {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
        }
    }
}
