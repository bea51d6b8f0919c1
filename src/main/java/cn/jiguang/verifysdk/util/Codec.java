package cn.jiguang.verifysdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** Key exchange of the SMS requests: RSA encryption with the service's public key. */
public final class Codec {
    private Codec() {
    }

    /** Base64 text to the text it encodes. */
    public static String decode(String base64) {
        if (base64 == null) return "";
        return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /** RSA/ECB/PKCS1 of data with the Base64 (X.509) public key; the result is Base64 without line breaks. */
    public static String encrypt(String data, String publicKey) throws Exception {
        if (publicKey == null || publicKey.trim().isEmpty()) {
            throw new IllegalStateException("no public key");
        }
        byte[] der = Base64.decode(publicKey.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", ""), Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
