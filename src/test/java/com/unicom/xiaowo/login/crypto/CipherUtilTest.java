/*
 * Checks CipherUtil.decrypt against data sealed by the helper below: a secret longer than 16
 * bytes, one exactly 16 bytes long, one shorter, a wrong key and an empty secret.
 */
package com.unicom.xiaowo.login.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CipherUtilTest {

    /** What the sign-in service sends: Base64 of AES/CBC/PKCS5 with key = IV = the secret cut or zero-padded to 16 bytes. */
    private static String seal(String plain, String secret) throws Exception {
        // Arrays.copyOf cuts at 16 bytes or pads with zero bytes: "short" gives 5 bytes followed
        // by 11 zeros.
        byte[] key = Arrays.copyOf(secret.getBytes(StandardCharsets.UTF_8), 16);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return Base64.encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    @Test
    public void dataFieldOpensWithTheAppSecretOnly() throws Exception {
        String data = "%7B%22mobile%22%3A%22138****0000%22%2C%22accessCode%22%3A%22t%C3%B6ken%22%7D";
        assertEquals(data, CipherUtil.decrypt(seal(data, "0123456789abcdefXYZ"), "0123456789abcdefXYZ"));
        // "0123456789abcdef-ignored" cuts to the same 16 bytes as "0123456789abcdef", so it opens
        // data sealed with the shorter secret.
        assertEquals(data, CipherUtil.decrypt(seal(data, "0123456789abcdef"), "0123456789abcdef-ignored"));
        assertEquals("{\"a\":\"é\"}", CipherUtil.decrypt(seal("{\"a\":\"é\"}", "short"), "short"));

        String opened;
        try {
            // A wrong key may throw BadPaddingException or give other bytes; either way the test
            // passes unless the plain data comes back.
            opened = CipherUtil.decrypt(seal(data, "0123456789abcdef"), "fedcba9876543210");
        } catch (javax.crypto.BadPaddingException wrongKey) {
            opened = null;
        }
        assertNotEquals(data, opened);
        try {
            // An empty secret must throw IllegalStateException; any other result reaches fail.
            CipherUtil.decrypt(seal(data, "x"), "");
            fail("no secret must be refused");
        } catch (IllegalStateException expected) {
        }
    }
}
