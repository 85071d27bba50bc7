/*
 * Data-sync constants: a default batch size, the valid-device status value, and a date pattern
 * with milliseconds.
 */
package com.ralrolia.pos.client.consts;

/**
 * 数据同步相关的常量
 */
public class DataSyncConst {

    public static final int DEFAULT_BATCH_SIZE = 50;

    /**
     * 设备状态-可用
     */
    public static final int KRY_DEVICE_STATUS_VALID = 0;

    /**
     * 日期格式化
     */
    public static final String KRY_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
}
