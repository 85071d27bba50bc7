/*
 * Returns a random UUID with its hyphens stripped: 32 lowercase hex characters.
 */
package com.ralrolia.saas.pos.sync.server.utils;

import java.util.UUID;

public class UuidUtil {
    public static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
