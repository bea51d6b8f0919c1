/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text. Both directions derive the same 16-byte IV from seq and the key
 * through Hasher.md5. A message therefore decrypts only when the caller passes the seq and key
 * that were used to encrypt it.
 */
package cn.jiguang.verifysdk.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密aes(cbc)方法
 */
public class AesUtils {

    /**
     * encrypt. aes加密方法
     *
     * @param seq     参与生成iv的seq
     * @param data    需要加密的报文数据
     * @param datakey 16位密钥，为null或长度不为16时返回null
     * @return 加密后的数据
     * @throws Exception 加密失败
     */
    public static String encrypt(String data, String seq, String datakey) throws Exception {
        // A null key, or one that is not 16 characters, makes the method return null instead of
        // throwing.
        if (null == datakey) {
            return null;
        }
        if (datakey.length() != 16) {
            return null;
        }
        SecretKeySpec key = new SecretKeySpec(datakey.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");// 创建密码器
        byte[] input = data.getBytes();
        // The IV is hex characters 8 through 23 of the lowercase MD5 of seq + ":" + key. That
        // gives 16 ASCII bytes, the AES block size. If md5 returns an empty string, substring
        // throws.
        String iv = Hasher.md5(seq + ":" + datakey).toLowerCase().substring(8, 24);
        byte[] ivs = iv.getBytes();
        IvParameterSpec ivcbc = new IvParameterSpec(ivs);
        // 初始化
        cipher.init(Cipher.ENCRYPT_MODE, key, ivcbc);
        byte[] result = cipher.doFinal(input);
        // Flag 2 is Base64.NO_WRAP, so the output has no line breaks; decrypt decodes with the
        // same flag.
        return Base64.encodeToString(result, 2); // 加密
    }

    /**
     * decrypt. aes解密
     *
     * @param seq     参与生成iv的seq
     * @param data    base64编码的密文
     * @param datakey 16位密钥
     * @return 解密后的报文数据，失败时返回null
     */
    public static String decrypt(String data, String seq, String datakey) throws Exception {
        try {
            if (null == datakey) {
                return null;
            }
            if (datakey.length() != 16) {
                return null;
            }
            // 转化成JAVA的密钥格式
            byte[] datakeybyte = datakey.getBytes("ASCII");
            SecretKeySpec key = new SecretKeySpec(datakeybyte, "AES"); // 转化成JAVA的密钥格式
            Cipher dcipher = Cipher.getInstance("AES/CBC/PKCS5Padding");// 创建密码器
            String iv = Hasher.md5(seq + ":" + datakey).toLowerCase().substring(8, 24);
            byte[] ivs = iv.getBytes();
            IvParameterSpec ivcbc = new IvParameterSpec(ivs);
            // 初始化
            dcipher.init(Cipher.DECRYPT_MODE, key, ivcbc);
            byte[] clearbyte = dcipher.doFinal(Base64.decode(data, 2));
            return new String(clearbyte);
        } catch (Exception e) {
        }
        // Any exception inside the try ends here as null, for example bad Base64 or a padding
        // error from a wrong key or seq.
        return null;
    }
}
