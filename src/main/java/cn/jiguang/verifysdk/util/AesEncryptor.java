/*
 * Has one static encrypt call: it validates the key, uses the key's UTF-8 bytes as both AES key
 * and IV, and Base64-encodes the ciphertext as a single line.
 */
package cn.jiguang.verifysdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES/CBC/PKCS5 with a 16-character key (also the IV); the result is Base64 without line breaks. */
public final class AesEncryptor {
    private AesEncryptor() {
    }

    public static String encrypt(String data, String key) throws Exception {
        // Only the character count is checked; a key with non-ASCII characters gives more than 16
        // UTF-8 bytes, and cipher.init then throws.
        if (key == null || key.length() != 16) {
            throw new IllegalArgumentException("key must have 16 characters");
        }
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
        // A null data string throws here. PKCS5 padding always adds 1 to 16 bytes, so for example
        // 16 bytes of input give 32 bytes of ciphertext.
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
