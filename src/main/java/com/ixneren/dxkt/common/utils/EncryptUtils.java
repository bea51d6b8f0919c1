package com.ixneren.dxkt.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing shared with the backend.
 * <p>
 * {@link #generateSign} builds the query string of the parameters sorted by name
 * ({@code a=1&b=2}, values URL-encoded as UTF-8, a null value as empty), appends
 * {@code &time=<time>&salt=<secret>} and returns the upper-case hex MD5 of that text. Callers send
 * the result as "hash" together with "time"; neither of the two is part of the signed parameters.
 */
public class EncryptUtils {

    public static String generateSign(Map<String, ?> params, String time, String secret) {
        StringBuilder text = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(params).entrySet()) {
                if (text.length() > 0) {
                    text.append('&');
                }
                Object value = entry.getValue();
                text.append(entry.getKey()).append('=').append(encode(value == null ? "" : String.valueOf(value)));
            }
        }
        if (text.length() > 0) {
            text.append('&');
        }
        text.append("time=").append(time == null ? "" : time);
        text.append("&salt=").append(secret == null ? "" : secret);
        return md5(text.toString()).toUpperCase();
    }

    /** Lower-case hex MD5 of the UTF-8 bytes of the text. */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
