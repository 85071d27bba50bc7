/*
 * Monitoring levels; getByLevelStr finds one by its name, ignoring case.
 */
package com.ralrolia.saas.pos.common.enums;

/**
 * 监控级别
 */
public enum MonitorLevelEnum {
    DEFAULT,
    WARN,
    ERROR,
    IGNORE;

    /**
     * 按名称取级别，不区分大小写；未知的名称抛出 IllegalArgumentException
     */
    public static MonitorLevelEnum getByLevelStr(String levelStr) {
        // For example "warn" gives WARN, while null matches no name and so reaches the throw.
        for (MonitorLevelEnum level : values()) {
            if (level.name().equalsIgnoreCase(levelStr)) {
                return level;
            }
        }
        throw new IllegalArgumentException("unknown monitor level: " + levelStr);
    }
}
