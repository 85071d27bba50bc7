/*
 * AES in CBC mode with PKCS5 padding. encrypt(String) uses the default key and IV and returns
 * Base64 text. The three-argument methods take the key and IV as strings and convert between text
 * and raw cipher bytes.
 */
package com.ralrolia.device.devicemng.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密工具类。
 */
public class AESEncryptHelper {

    private static final String AES_ALGORITHM = "AES";
    private static final String AES_TRANSFORMATION = "AES/CBC/PKCS5Padding";
    // 默认密钥，用于加密解密的字符串。
    public static final String DEF_SECRET_KEY = "AES_KEY_PLACEHLD";
    // 默认iv，用于加密解密的字符串。
    public static final String DEF_IV = "AES_IV_PLACEHOLD";

    public static String encrypt(String orig) {
        try {
            // Base64.DEFAULT inserts line breaks into long output; any failure, including a bad
            // key, returns null instead of throwing.
            byte[] sourceBytes = encrypt(orig, AESEncryptHelper.DEF_SECRET_KEY, AESEncryptHelper.DEF_IV);
            return Base64.encodeToString(sourceBytes, Base64.DEFAULT);
        } catch (Throwable t) { // 任何加密异常都不允许抛到App
            t.printStackTrace();
        }
        return null;
    }

    public static byte[] encrypt(String orig, String secretKey, String iv) throws Exception {
        // Key and IV bytes come from the platform default charset; AES needs a 16, 24 or 32 byte
        // key and CBC a 16 byte IV, or init throws.
        byte[] raw = secretKey.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, AES_ALGORITHM);

        // "算法/模式/补码方式"
        Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
        return cipher.doFinal(orig.getBytes());
    }

    public static String decrypt(byte[] encrypted, String secretKey, String iv) throws Exception {
        byte[] raw = secretKey.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, AES_ALGORITHM);

        // "算法/模式/补码方式"
        Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
        byte[] original = cipher.doFinal(encrypted);
        // Needs the same key and IV used to encrypt, otherwise doFinal typically throws a padding
        // error.
        return new String(original);
    }

}
