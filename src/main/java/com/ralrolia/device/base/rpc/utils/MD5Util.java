package com.ralrolia.device.base.rpc.utils;

import org.apache.commons.codec.digest.DigestUtils;

public class MD5Util {

    /**
     * Lower-case hex MD5 of the text's UTF-8 bytes.
     */
    public static String md5(String text) {
        return DigestUtils.md5Hex(text);
    }
}
