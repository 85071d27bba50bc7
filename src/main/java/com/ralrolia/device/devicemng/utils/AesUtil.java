package com.ralrolia.device.devicemng.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) keyed by a 16-byte sign, as the device server encrypts the SLS keys.
 */
public class AesUtil {

    public static byte[] encrypt(String content, String sign) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE, sign).doFinal(content.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] decrypt(byte[] encrypted, String sign) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, sign).doFinal(encrypted);
    }

    private static Cipher cipher(int mode, String sign) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(sign.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
