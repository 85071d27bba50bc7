package com.ralrolia.saas.pos.sync.common.utils;

/**
 * Builds the keys that subscriptions are filed under.
 */
public class MessageUtil {
    public static String createMessageKey(String type, String busi) {
        return type + "_" + busi;
    }

    /**
     * An empty source gives the same key as type and busi alone.
     */
    public static String createMessageKey(String type, String busi, String source) {
        return SyncEmptyUtil.isEmptyText(source) ? createMessageKey(type, busi) : createMessageKey(type, busi) + "_" + source;
    }
}
