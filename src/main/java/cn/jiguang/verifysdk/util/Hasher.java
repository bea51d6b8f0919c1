/*
 * Computes MD5 and SHA-256 digests of a string's UTF-8 bytes as lowercase hex, and offers a
 * blank-string test and an eleven-digit check. The digest methods catch their failures and return
 * an empty string instead of throwing, so callers must treat "" as a failed hash.
 */
package cn.jiguang.verifysdk.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * hash计算
 */
public class Hasher {
    /**
     * Each byte is masked to 0–255 and left-padded to two hex digits, e.g. 0x0A becomes "0a" not
     * "a". A 32-byte SHA-256 digest therefore yields exactly 64 characters.
     */
    private static String toHex(byte[] hash) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < hash.length; i++) {
            int in = hash[i] & 0xff;
            String hex = Integer.toHexString(in);
            if (hex.length() == 1) {
                buf.append("0");
            }
            buf.append(hex);
        }
        return (buf.toString());
    }


    /** get sha 256.
     * @param originalData 原字符串
     * @return sha256 后的字符串
     */
    public static String sha256(String originalData) {
        try {
            MessageDigest mDigest = MessageDigest.getInstance("SHA-256");
            byte[] result = mDigest.digest(originalData.getBytes("UTF-8"));
            return toHex(result);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Throwable e3) {
        }
        // Reached only after a caught failure; an empty string is never a valid digest, so it
        // marks the error.
        return "";
    }

    /**
     * 判断字符串是否为null或只含空白字符.
     * 
     * @param inputString String
     * @return 是否为空
     */
    public static boolean isEmpty(String inputString) {
        if (inputString == null) {
            return true;
        }
        // trim() strips every character up to U+0020, so a string of only spaces or tabs counts as
        // empty.
        if (inputString.trim().length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * get MD5.
     * 
     * @param str 需要MD5的字符串
     * @return md5后的字符串
     */
    public static String md5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte byteArray[] = str.getBytes("UTF-8");
            byte[] md5Bytes = md.digest(byteArray);
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < md5Bytes.length; i++) {
                int val = md5Bytes[i] & 0xff;
                // Same padding rule as toHex: 16 digest bytes give exactly 32 lowercase hex
                // characters, which AesUtils slices by index.
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            str = hexValue.toString();
        } catch (Exception e) {
            return "";
        }
        return str;
    }

    /** 判断是否是手机号.
     * @param phoneNumber 电话号码
     * @return 是否满足规则
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        // matches() requires the whole string to be exactly eleven ASCII digits; a leading + or
        // any separator fails.
        String regex = "[0-9]{11}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }
}
