package com.ixneren.dxkt.modules.live.cclivebackdownload;

import java.io.File;

/**
 * File helpers for downloaded CC replay packages: where a package is unzipped, and deleting it.
 */
public class FileUtil {

    /**
     * The unzip folder of a replay package: beside the zip, named like the zip up to the first '.'
     * ("/dir/abc.ccr" unzips into "/dir/abc").
     */
    public static String getUnzipDir(File zipFile) {
        String name = zipFile.getName();
        StringBuilder builder = new StringBuilder();
        builder.append(zipFile.getParent());
        builder.append("/");
        int position = name.indexOf(".");
        if (position == -1) {
            builder.append(name);
        } else {
            builder.append(name.substring(0, position));
        }
        return builder.toString();
    }

    /**
     * Deletes a file, or a folder with everything in it. A missing file is left alone.
     */
    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        file.delete();
    }
}
