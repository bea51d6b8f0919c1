/*
 * Keeps day-by-day text logs on external storage and packs them into zip files. writeTxtToFile
 * appends lines to CCInfo/<yyyyMMdd>/<prefix>, and setZipFile zips the whole CCInfo tree into
 * CCInfoZip and returns the archive's full path. The singleton's constructor and setZipFile both
 * call getFileName to prune a folder: it deletes the folder's loose files and any subfolder last
 * modified 36 or more hours ago. The recursive helpers deleteDirectory and zipFileOrDirectory walk
 * folders depth first.
 */
package com.bokecc.sskt.base.common.util;

import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * des 将日志输入到文件当中
 */

public class CollectCrashToFile {

    private String filePath;

    /**单例模式*/
    private static class HdCollectCrashToFile{
        /**
         * Holder idiom: the JVM creates the instance, and so runs the CCInfo pruning in the
         * constructor, on the first getInstance call only.
         */
        private static CollectCrashToFile instance=new CollectCrashToFile();
    }
    public static CollectCrashToFile getInstance(){
        return HdCollectCrashToFile.instance;
    }

    private CollectCrashToFile(){
        //整理目录下的文件---超过36小时的目录删除
        getFileName( Environment.getExternalStorageDirectory().getPath()+"/CCInfo");
    }

    /**
     * Returns null when zipping throws an IOException.
     */
    public String setZipFile(){
        try {
            //01.存储文件夹（用来各个接口传递使用）
            makeRootDirectory( Environment.getExternalStorageDirectory().getPath() + "/CCInfoZip/");
            //02.删除过期的zip文件
            getFileName( Environment.getExternalStorageDirectory().getPath()+"/CCInfoZip/");
            //03.zip文件
            String zipName=zip(Environment.getExternalStorageDirectory().getPath()+"/CCInfo", Environment.getExternalStorageDirectory().getPath() + "/CCInfoZip/" + "android_" + Build.MODEL+"_" +System.currentTimeMillis() +".zip");
            // zip returns only the file name, so the folder is prepended again here.
            return  Environment.getExternalStorageDirectory().getPath()+"/CCInfoZip/"+zipName;
        }catch (IOException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将文字转换成文件格式
     * @param prefix 文件名
     * @param msg 需要转文件的信息
     */
    public void writeTxtToFile(String prefix, String msg) {
        // One folder per calendar day, so a prefix reused on another day starts a new file.
        String path=Environment.getExternalStorageDirectory().getPath()+"/CCInfo/"+getDayTime()+"/";
        File filename = makeFilePath(path, prefix);
        if (filename!=null){
            path = path + prefix;
            String now=msg+"\r\n";
            try {
                // Mode rwd writes content synchronously to the storage device, and seeking to the
                // current length first makes every call append.
                RandomAccessFile raf = new RandomAccessFile(filename, "rwd");
                try {
                    raf.seek(filename.length());
                    // The bytes use the platform default charset.
                    raf.write(now.getBytes());
                } finally {
                    raf.close();
                }
            } catch (Exception e) {
                // Failures are only logged; the caller gets no signal.
                Log.e("TestFile", "Error on write File:" + e);
            }
        }
    }

    /** 生成文件 */
    private File makeFilePath(String filePath, String fileName) {
        // Creates missing folders and an empty file. A failed createNewFile is only printed, and
        // the File is still returned.
        File file = null;
        makeRootDirectory(filePath);
        try {
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }

    /** 生成文件夹 */
    private boolean makeRootDirectory(String filePath) {
        // True only if this call created the folder. An existing folder or a failure gives false,
        // and the callers ignore the result.
        boolean b = false;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                b = file.mkdirs();
            }
        } catch (Exception e) {
        }
        return b;
    }

    /**
     * 清理指定文件夹：删除其中的文件及超过36小时的目录
     */
    private void getFileName(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        File[] files = file.listFiles();
        // A folder younger than 36 hours leaves b unchanged, so the loop goes on. The first failed
        // delete ends the method and leaves the later entries in place.
        boolean b=true;
        if (files != null) { // 先遍历文件
            for (File value : files) {
                if (value.isFile()) {
                    b= deleteFile(value.getAbsolutePath());
                    if (!b){
                        return;
                    }
                }else if(value.isDirectory()){
                    // Age in whole hours from lastModified. For example, 40 hours is 144,000,000
                    // ms, which gives 40, so the folder is deleted; 35 hours 59 minutes rounds
                    // down to 35 and the folder is kept.
                    long time=System.currentTimeMillis()-value.lastModified();
                    long hour=time/1000/60/60;
                    long minute=(time-hour/3600000)/60/1000;
                    if (hour>=36){
                        b=deleteDirectory(value.getAbsolutePath());
                    }
                    if (!b){
                        return;
                    }
                }
            }
        }
    }

    /**
     * 删除文件夹
     *
     * @param dir 文件夹绝对路径
     * @return 是否删除成功
     */
    private static boolean deleteDirectory(String dir) {
        // 如果没有文件夹分隔符则加上
        dir = dir.endsWith(File.separator) ? dir : dir + File.separator;
        File dirFile = new File(dir);
        // 如果dir 对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        // 1.1 遍历目录下所有的文件，目录
        File[] files = dirFile.listFiles();
        // listFiles gives null on an I/O error, which counts as a failure.
        if (files == null) {
            return false;
        }
        for (File file : files) {
            // 2.采用递归删除里层目录和文件，层次越深压栈越多
            // 1.2 删除子目录
            if (file.isDirectory()) {
                flag = deleteDirectory(file.getAbsolutePath());
                // 任意一层目录下的某个文件或文件夹删除失败，则循环终止，并返回失败。
                if (!flag) {
                    break;
                }
                // 1.2 删除文件
            } else if (file.isFile()) {
                flag = deleteFile(file.getAbsolutePath());
                // 任意一层目录下的某个文件删除失败，则循环终止，并返回失败。
                if (!flag) {
                    break;
                }
            }
        }
        // 如果整个文件夹里层下没有删除失败的文件或文件夹就删除自己。
        if (flag) {
            if (dirFile.delete()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 删除文件
     *
     * @param fileName 要删除的文件的绝对路径
     * @return 是否删除成功
     */
    private static boolean deleteFile(String fileName) {
        File file = new File(fileName);
        // Returns false for a missing path or a directory as well as for a failed delete.
        return file.exists() && file.isFile() && file.delete();
    }

    /**
     * 文件压缩
     *
     * @param sourceFilePath 待压缩的文件路径
     * @param zipFilePath 压缩后存放路径
     * @return 压缩包名
     * @throws IOException
     */
    public static String zip(String sourceFilePath, String zipFilePath) throws IOException {
        File file = null;
        ZipOutputStream zos = null;
        try {
            file = new File(zipFilePath);
            File sourceFile = new File(sourceFilePath);
            zos = new ZipOutputStream(new FileOutputStream(file));
            // A single file becomes a root entry. For a folder, each child is added with an empty
            // parent path, so the folder's own name is left out: CCInfo/<day>/<prefix> is stored
            // as <day>/<prefix>.
            if (sourceFile.isFile()) {
                // 压缩单个文件
                zipFileOrDirectory(zos, sourceFile, "");
            } else {
                // 压缩目录
                File[] fileList = sourceFile.listFiles();
                // A missing source gives a null list, and the archive is written with no entries.
                for (int i = 0; fileList != null && i < fileList.length; i++) {
                    zipFileOrDirectory(zos, fileList[i], "");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown after printing. The finally block still closes the stream, and errors from
            // close are only printed.
            throw e;
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return  file.getName();
    }

    /**
     * 递归压缩方法
     *
     * @param zos 压缩文件存位置
     * @param sourceFile 源文件或文件夹
     * @param parentPath 压缩文件保留的层级关系
     * @throws IOException
     */
    private static void zipFileOrDirectory(ZipOutputStream zos, File sourceFile, String parentPath) throws IOException {
        FileInputStream in = null;
        try {
            if (sourceFile.isDirectory()) {
                // 目录
                File[] fileList = sourceFile.listFiles();
                for (int i = 0; fileList != null && i < fileList.length; i++) {
                    // Each level adds its folder name and a slash to the entry path; a folder with
                    // no files yields no entry.
                    zipFileOrDirectory(zos, fileList[i], parentPath + sourceFile.getName() + "/");
                }
            } else {
                // 文件
                byte[] buf = new byte[4096];
                in = new FileInputStream(sourceFile);
                // The entry must be opened before its bytes are written and is closed before the
                // next one starts.
                zos.putNextEntry(new ZipEntry(parentPath + sourceFile.getName()));
                int len;
                // Copies in 4096-byte chunks until read returns -1.
                while ((len = in.read(buf)) != -1) {
                    zos.write(buf, 0, len);
                }
                zos.closeEntry();
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // The input is closed even when copying fails, before the exception propagates.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public String getTime(long millis){
        // Formats only the time of day on a 24-hour clock, in the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        return dateFormat.format(new Date(millis));
    }

    /**获取当前的自然日（日志记录使用）*/
    private String getDayTime(){
        // Gives the day folder name used by writeTxtToFile. Pruning ages these folders by
        // lastModified, not by this name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**格式化指定时间*/
    private String getCurrentTimeMillis(long millis){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(new Date(millis));
    }
}
