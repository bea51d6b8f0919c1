/*
 * Decrypts Base64 AES/CBC text to UTF-8. Any failure, including a wrong key caught by the padding
 * check, is thrown to the caller.
 */
package com.unicom.xiaowo.login.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Decrypts the "data" field of the sign-in answers: Base64 of AES/CBC/PKCS5, key and IV from the app secret. */
public final class CipherUtil {
    private CipherUtil() {
    }

    public static String decrypt(String data, String secret) throws Exception {
        if (secret == null || secret.isEmpty()) {
            throw new IllegalStateException("no app secret configured");
        }
        // The secret's UTF-8 bytes are cut or zero-padded to 16, an AES-128 key, and the same
        // bytes serve as the IV. A 20-byte secret keeps its first 16 bytes; a 3-byte one gets 13
        // zero bytes.
        byte[] key = Arrays.copyOf(secret.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
