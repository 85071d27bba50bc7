/*
 * Generates random UUID text with the dashes removed, always 32 hexadecimal characters.
 */
package com.ralrolia.saas.pos.common.util;

import java.util.UUID;

/**
 * UUID工具
 */
public class UUIDUtils {

    /**
     * 随机UUID，去掉横线
     */
    public static String generateRandomUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
