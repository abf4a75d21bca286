/*
 * Encrypts strings with AES in CBC mode with PKCS7 padding and Base64-encodes the result without
 * line breaks, and decrypt reverses those steps. Both directions build the same 16-byte key from
 * the native key string and use one shared static IV, so decrypt reads only text made with that
 * key and IV. Errors are caught and printed: encrypt then returns the Base64 of an empty array,
 * and decrypt returns a string built from no bytes.
 */
package com.gm88.v2.util;

import android.util.Base64;

import com.gm88.nativelib.NativeLib;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    /**
     * Read once when the class loads, and used by every call.
     */
    private static final String secretKey = NativeLib.getKey();
    private static final byte[] iv = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public static String encrypt(String content) {
        byte[] encryptBytes = new byte[0];
        try {
            SecretKeySpec keySpec = buildKey(secretKey);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");// 创建密码器
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));// 初始化
            encryptBytes = cipher.doFinal(content.getBytes()); // 加密
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.debug("EncrypteUtil", "加密报错:" + e.getMessage());
        }
        return Base64.encodeToString(encryptBytes, Base64.NO_WRAP);
    }

    /**
     * Copies the key string's default-charset bytes into 16 bytes, giving AES-128. A longer string
     * is cut at 16 bytes; a shorter one leaves the rest zero. For example, a 10-byte string fills
     * key[0..9] and leaves key[10..15] as 0.
     */
    private static SecretKeySpec buildKey(String secretKey) throws Exception {
        byte[] raw = secretKey.getBytes();
        byte[] key = new byte[16];
        for (int i = 0; i < raw.length && i < key.length; i++) {
            key[i] = raw[i];
        }
        return new SecretKeySpec(key, "AES");
    }

    public static String decrypt(String content) {
        byte[] originBytes = new byte[0];
        try {
            SecretKeySpec key = buildKey(secretKey);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            // NO_WRAP matches the flag encrypt uses. Invalid Base64, or a length that is not a
            // whole number of blocks, throws and lands in the catch.
            byte[] base64Bytes = Base64.decode(content, Base64.NO_WRAP);
            originBytes = cipher.doFinal(base64Bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the default charset, as content.getBytes() does in encrypt, so the round trip gives
        // back the same text.
        return new String(originBytes);
    }
}
