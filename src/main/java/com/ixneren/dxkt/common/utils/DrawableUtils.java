package com.ixneren.dxkt.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Bitmap download and saving. */
public class DrawableUtils {

    /** Folder on external storage the saved images go to; uploads read them back from here. */
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory() + "/douxue/";

    /**
     * Saves the bitmap as PNG under {@link #IMAGE_DIR} with the given file name, replacing a file
     * of that name. Returns the file, or null when the bitmap is null or saving failed.
     */
    public static File saveImageToPhotos(Context context, Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(IMAGE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // nothing left to do
                }
            }
        }
    }

    /**
     * Downloads an image and decodes it; null when the address is empty or the download fails.
     * Blocks, so call it off the main thread.
     */
    public static Bitmap returnBitMap(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                    // nothing left to do
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
