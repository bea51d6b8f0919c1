/*
 * Builds random strings from a 62-character alphabet of letters and digits, using one shared
 * SecureRandom.
 */
package cn.jiguang.verifysdk.util;

import java.security.SecureRandom;

/** Random keys. */
public final class RandomUtil {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomUtil() {
    }

    /** length letters and digits from a secure random source. */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        // Each character is an independent uniform pick. A length of 0 gives "", and a negative
        // length throws from the StringBuilder constructor.
        for (int i = 0; i < length; i++) sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        return sb.toString();
    }
}
