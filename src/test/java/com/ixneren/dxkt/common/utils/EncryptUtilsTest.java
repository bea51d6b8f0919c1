package com.ixneren.dxkt.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EncryptUtilsTest {

    /** Upper-case hex MD5 of the UTF-8 text, computed here without EncryptUtils. */
    private static String md5Upper(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }

    /** Sign = MD5 of "k=v&..." (keys sorted, values URL-encoded) + "&time=..&salt=..", upper-case hex. */
    @Test
    public void signIsUpperMd5OfSortedParamsTimeAndSalt() throws Exception {
        assertEquals("900150983CD24FB0D6963F7D28E17F72", md5Upper("abc")); // RFC 1321 vector

        Map<String, String> params = new LinkedHashMap<>();
        params.put("source_type", "2");
        params.put("locktime", "");
        params.put("name", "张 三");
        String time = "1600000000000";
        String salt = Constants.VIP_SALT;

        String expected = md5Upper("locktime=&name=%E5%BC%A0+%E4%B8%89&source_type=2&time=1600000000000&salt=" + salt);
        String sign = EncryptUtils.generateSign(params, time, salt);
        assertEquals(expected, sign);
        assertEquals(sign.toUpperCase(), sign);
        assertEquals(3, params.size()); // hash and time are added by the caller, after signing

        // order of insertion does not matter
        Map<String, String> reversed = new HashMap<>();
        reversed.put("name", "张 三");
        reversed.put("source_type", "2");
        reversed.put("locktime", "");
        assertEquals(sign, EncryptUtils.generateSign(reversed, time, salt));

        // no params (NewPersonalCenterFragment.getUserInfo): only time and salt are signed
        assertEquals(md5Upper("time=" + time + "&salt=" + salt),
                EncryptUtils.generateSign(new HashMap<String, String>(), time, salt));

        // any change of a param, the time or the salt changes the sign
        reversed.put("source_type", "3");
        assertNotEquals(sign, EncryptUtils.generateSign(reversed, time, salt));
        assertNotEquals(sign, EncryptUtils.generateSign(params, "1600000000001", salt));
        assertNotEquals(sign, EncryptUtils.generateSign(params, time, salt + "x"));
    }
}
