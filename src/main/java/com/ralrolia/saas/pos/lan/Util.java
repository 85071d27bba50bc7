package com.ralrolia.saas.pos.lan;

import java.util.UUID;

public class Util {

    /**
     * A random UUID without dashes: always 32 ASCII characters, the fixed message id length that
     * MessageUtil writes and reads.
     */
    public static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
