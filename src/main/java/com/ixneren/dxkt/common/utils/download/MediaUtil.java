/*
 * Builds and renames media files under fixed folders of external storage. Most files live in
 * "/CCDownload" on the storage root; changeNativeSuffix uses "/nativeDownload". Every path helper
 * returns null when the storage state is not "mounted". A download is meant to be written to the
 * ".tmp" file from createFileTmp and then renamed with changeSuffix or changeSuffixPcm, which both
 * expect that same ".tmp" name. getVideoFirstFrame uses the platform MediaMetadataRetriever
 * through reflection to grab a video frame.
 */
package com.ixneren.dxkt.common.utils.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;

/**
 * MediaContoller使用的工具类
 *
 */
public class MediaUtil {
    private static final String TAG = MediaUtil.class.getSimpleName();
    public static final String TMP_FILE_SUFFIX = ".tmp";
    public static final String MP4_FILE_SUFFIX = ".mp4";
    public static final String PCM_FILE_SUFFIX = ".pcm";

    /**
     * 获取视频文件截图
     *
     * @param uri 视频文件 Uri
     * @return Bitmap 返回获取的Bitmap
     */
    public static Bitmap getVideoFirstFrame(Context ctx, Uri uri) {
        // Kept outside the try so the finally block can release it.
        Object retriever = null;
        try {
            Class<?> retrieverClz =
                    Class.forName("android.media.MediaMetadataRetriever");
            retriever = retrieverClz.newInstance();

            Method setDataSourceM = retrieverClz.getMethod("setDataSource",
                    new Class[]{Context.class, Uri.class});
            // setDataSource(Context, Uri) must succeed before any frame can be read; a bad Uri
            // throws here, and the method then returns null.
            setDataSourceM.invoke(retriever, ctx, uri);

            // The no-argument getFrameAtTime lets the retriever pick the frame, which need not be
            // the very first one.
            Method getFrameAtTimeM = retrieverClz.getMethod("getFrameAtTime");

            Object ret = getFrameAtTimeM.invoke(retriever);
            // The finally block still releases the retriever after this return value has been
            // taken.
            return (Bitmap) ret;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (retriever != null) {
                try {
                    retriever.getClass().getMethod("release").invoke(retriever);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached after any exception, so callers must handle a null Bitmap.
        return null;
    }

    /**
     * Example: "abc" gives <storage root>/CCDownload/abc.pcm. Only a File object is made; nothing
     * is written to disk.
     */
    public static File createFile(String new_file_name) {
        File file = null;
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File ccDownloadFile = Environment.getExternalStorageDirectory();
            File dowmLoadFile = new File(ccDownloadFile + "/CCDownload");
            if (!dowmLoadFile.exists()) {
                // mkdir creates only this last folder, which is enough because the storage root
                // already exists.
                dowmLoadFile.mkdir();
            }
            String fileName = dowmLoadFile + "/"
                    + new_file_name + ".pcm";
            file = new File(fileName);
        }
        return file;
    }

    public static String getFileDir() {
        String file = null;
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File ccDownloadFile = Environment.getExternalStorageDirectory();
            File dowmLoadFile = new File(ccDownloadFile + "/CCDownload");
            if (!dowmLoadFile.exists()) {
                dowmLoadFile.mkdir();
            }
            // The returned directory path ends in "/", so callers can append a file name directly.
            String fileName = dowmLoadFile + "/";
            file = fileName;
        }
        return file;
    }

    /**
     * 创建视频文件
     *
     * @param new_file_name
     * @param suffix
     * @return 返回生成的文件
     */
    public static File createFile(String new_file_name, String suffix) {
        File file = null;
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File ccDownloadFile = Environment.getExternalStorageDirectory();
            File dowmLoadFile = new File(ccDownloadFile + "/CCDownload");
            if (!dowmLoadFile.exists()) {
                dowmLoadFile.mkdir();
            }
            String fileName = dowmLoadFile + "/"
                    + new_file_name.concat(suffix);
            file = new File(fileName);
        }
        return file;
    }

    /**
     * Builds the same path as createFile(name, suffix) but neither creates the folder nor makes a
     * File object.
     */
    public static String getFilePath(String new_file_name, String suffix) {
        String filePath = null;
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File ccDownloadFile = Environment.getExternalStorageDirectory();
            String welcome = "/CCDownload/";
            // Destination directory

            filePath = ccDownloadFile + welcome + new_file_name.concat(suffix);

        }
        return filePath;
    }

    /**
     * Example: "v1" renames <root>/CCDownload/v1.tmp to v1.mp4 and returns the .mp4 path.
     */
    public static String changeSuffix(String videoId) {
        String filePath = null;
        File fileName;
        if ("mounted".equals(Environment.getExternalStorageState())) {
            String welcome = "/CCDownload/";
            // Destination directory
            String filePath_src = Environment.getExternalStorageDirectory()
                    + welcome + videoId.concat(MediaUtil.TMP_FILE_SUFFIX);
            filePath = Environment.getExternalStorageDirectory() + welcome
                    + videoId.concat(MediaUtil.MP4_FILE_SUFFIX);
            fileName = new File(filePath_src);
            // The result of renameTo is not checked, so the target path is returned even when the
            // rename fails.
            fileName.renameTo(new File(filePath));
        }
        return filePath;
    }

    /**
     * Same as changeSuffix, but the target suffix is ".pcm".
     */
    public static String changeSuffixPcm(String videoId) {
        String filePath = null;
        File fileName;
        if ("mounted".equals(Environment.getExternalStorageState())) {
            String welcome = "/CCDownload/";
            // Destination directory
            String filePath_src = Environment.getExternalStorageDirectory()
                    + welcome + videoId.concat(MediaUtil.TMP_FILE_SUFFIX);
            filePath = Environment.getExternalStorageDirectory() + welcome
                    + videoId.concat(MediaUtil.PCM_FILE_SUFFIX);
            fileName = new File(filePath_src);
            fileName.renameTo(new File(filePath));
        }
        return filePath;
    }

    /**
     * Same rename as changeSuffix, done inside "/nativeDownload/" instead of "/CCDownload/".
     */
    public static String changeNativeSuffix(String videoId) {
        String filePath = null;
        File fileName;
        if ("mounted".equals(Environment.getExternalStorageState())) {
            String welcome = "/nativeDownload/";
            // Destination directory
            String filePath_src = Environment.getExternalStorageDirectory()
                    + welcome + videoId.concat(MediaUtil.TMP_FILE_SUFFIX);
            filePath = Environment.getExternalStorageDirectory() + welcome
                    + videoId.concat(MediaUtil.MP4_FILE_SUFFIX);
            fileName = new File(filePath_src);
            fileName.renameTo(new File(filePath));
        }
        return filePath;
    }

    /**
     * Deletes <root>/CCDownload/<videoId>.mp4 and returns whether the delete succeeded; it gives
     * false when storage is not mounted or the file does not exist.
     */
    public static boolean deleteExistFile(String videoId) {
        String filePath = null;
        File fileName;
        boolean flag = false;
        if ("mounted".equals(Environment.getExternalStorageState())) {
            String welcome = "/CCDownload/";
            filePath = Environment.getExternalStorageDirectory() + welcome
                    + videoId.concat(MediaUtil.MP4_FILE_SUFFIX);
            fileName = new File(filePath);
            if (fileName.exists()) {
                flag = fileName.delete();
                Log.i(TAG, "[deleteExistFile] 已经删除" + flag + filePath);
                return flag;
            }
            filePath = Environment.getExternalStorageDirectory() + welcome
                    + videoId.concat(MediaUtil.MP4_FILE_SUFFIX);
            fileName = new File(filePath);
            if (fileName.exists()) {
                flag = fileName.delete();
                Log.i(TAG, "[deleteExistFile] 已经删除" + filePath);
            }
        }
        return flag;
    }

    /**
     * Gives the ".tmp" path that changeSuffix and changeSuffixPcm later rename.
     */
    public static File createFileTmp(String new_file_name) {
        File file = null;
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File ccDownloadFile = Environment.getExternalStorageDirectory();
            File dowmLoadFile = new File(ccDownloadFile + "/CCDownload");
            if (!dowmLoadFile.exists()) {
                dowmLoadFile.mkdir();
            }
            String fileName = dowmLoadFile + "/"
                    + new_file_name + TMP_FILE_SUFFIX;
            file = new File(fileName);
        }
        return file;
    }

}
