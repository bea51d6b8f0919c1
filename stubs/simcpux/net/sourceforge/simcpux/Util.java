/* Stand-in for net.sourceforge.simcpux.Util, the helper class of the WeChat SDK demo app (no
 * library ships it): bitmap to PNG bytes, and a plain HTTP POST returning the response body.
 * WeChat Pay's server (api.mch.weixin.qq.com) cannot be reached from here: when the app's backend
 * setting "ixneren.baseUrl" is set, its requests go to that backend (the stand-in serves the
 * unified order), which reads form bodies only, so the entity is sent there as the form field "xml". */
package net.sourceforge.simcpux;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Util {
    private static final String TAG = "SDK_Sample.Util";

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    private static final String WECHAT_PAY_HOST = "api.mch.weixin.qq.com";

    /** POSTs entity (UTF-8) to url; the response body, or null on any failure. */
    public static byte[] httpPost(String url, String entity) {
        if (url == null || url.length() == 0) {
            Log.e(TAG, "httpPost, url is null");
            return null;
        }
        HttpURLConnection conn = null;
        try {
            URL target = new URL(url);
            String backend = System.getProperty("ixneren.baseUrl", "").trim();
            boolean toBackend = WECHAT_PAY_HOST.equals(target.getHost()) && backend.length() > 0;
            if (toBackend) {
                target = new URL(new URL(backend.endsWith("/") ? backend : backend + "/"), target.getFile().replaceFirst("^/+", ""));
                entity = "xml=" + URLEncoder.encode(entity == null ? "" : entity, "UTF-8");
            }
            conn = (HttpURLConnection) target.openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Content-type", toBackend ? "application/x-www-form-urlencoded" : "application/json");
            OutputStream out = conn.getOutputStream();
            out.write((entity == null ? "" : entity).getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "httpPost fail, status code = " + conn.getResponseCode());
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            in.close();
            return bos.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, "httpPost exception, e = " + e.getMessage());
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
