/*
 * Checks that AesUtils output decrypts to the original JSON only with the same seq and a
 * 16-character key. A wrong key or a short key is expected to give null. It also checks that
 * Hasher produces lower-case hex digests and validates phone numbers.
 */
package cn.jiguang.verifysdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesUtilsTest {

    @Test
    public void encryptedReportDecryptsWithTheSameSeqAndKeyOnly() throws Exception {
        String key = "0123456789abcdef";
        String sealed = AesUtils.encrypt("{\"phone\":\"13800000000\"}", "42", key);
        assertNotEquals("{\"phone\":\"13800000000\"}", sealed);
        assertEquals("{\"phone\":\"13800000000\"}", AesUtils.decrypt(sealed, "42", key));
        // A different seq is expected to yield some other text rather than null, whereas a wrong
        // key below yields null.
        assertNotEquals("{\"phone\":\"13800000000\"}", AesUtils.decrypt(sealed, "43", key));
        assertNull(AesUtils.decrypt(sealed, "42", "fedcba9876543210"));
        // Five characters instead of the sixteen of a 128-bit AES key, so encryption is expected
        // to return null.
        assertNull(AesUtils.encrypt("x", "42", "short"));
    }

    @Test
    public void hasherGivesHexDigestsAndChecksPhoneNumbers() {
        // These are the well-known MD5 and SHA-256 digests of "abc", written as lower-case hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Hasher.md5("abc"));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", Hasher.sha256("abc"));
        assertEquals(true, Hasher.isPhoneNumber("13800000000"));
        assertEquals(false, Hasher.isPhoneNumber("1380000000a"));
    }
}
