/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, using a fixed IV from VIPARA
 * and a key made from the raw bytes of the given string. encrypt turns UTF-8 text into Base64
 * ciphertext, and decrypt reverses it when given the same key. Any failure is rethrown as an
 * unchecked IllegalStateException.
 */
package com.ralrolia.saas.pos.common.agreement.utils;

import com.ralrolia.saas.pos.common.agreement.base64.BASE64Decoder;
import com.ralrolia.saas.pos.common.agreement.base64.BASE64Encoder;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

  private static final String DEFAULT_CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";
  private static final String ENCODING                 = "UTF-8";
  private static final String KEY_ALGORITHM            = "AES";
  public static final String  SIGN_ALGORITHMS          = "SHA1PRNG";
  public final static String  VIPARA                   = "9983678969321990";

  public static String decrypt(String content, String key) {
    try {
      // Every call uses the same IV; its 16 characters give the 16 bytes CBC needs for AES.
      IvParameterSpec zeroIv = new IvParameterSpec(VIPARA.getBytes());
      // 两个参数，第一个为密钥字节数组， 第二个为加密方式
      SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), KEY_ALGORITHM);
      // 实例化加密类，参数分别代表 算法名称/加密模式/数据填充方式
      Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);

      // init throws unless key.getBytes() yields 16, 24 or 32 bytes, so for example a 10-character
      // ASCII key fails here.
      cipher.init(Cipher.DECRYPT_MODE, keySpec, zeroIv);
      byte[] byteContent = new BASE64Decoder().decodeBuffer(content);
      // 解密
      byte[] result = cipher.doFinal(byteContent);
      // Decoded as UTF-8, matching the UTF-8 bytes that encrypt feeds to the cipher.
      return new String(result, ENCODING);
    } catch (Exception e) {
      // Bad Base64, a wrong key or bad padding all end here as one unchecked exception that keeps
      // the cause.
      throw new IllegalStateException(e.getMessage(), e);
    }
  }

  public static String encrypt(String content, String key) {
    try {
      IvParameterSpec zeroIv = new IvParameterSpec(VIPARA.getBytes());
      // 两个参数，第一个为密钥字节数组， 第二个为加密方式
      SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), KEY_ALGORITHM);
      // 实例化加密类，参数分别代表 算法名称/加密模式/数据填充方式
      Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
      cipher.init(Cipher.ENCRYPT_MODE, keySpec, zeroIv);
      byte[] byteContent = content.getBytes(ENCODING);
      // 加密
      byte[] result = cipher.doFinal(byteContent);
      return new BASE64Encoder().encode(result);
    } catch (Exception e) {
      throw new IllegalStateException(e.getMessage(), e);
    }

  }
}
