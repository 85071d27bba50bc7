/*
 * Reports a data sync's status, progress, description and record counts; the counts and the
 * all-success flag are strings, so callers must parse them.
 */
package com.ralrolia.pos.client.response;

import com.ralrolia.pos.client.enums.SyncStatusEnum;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString.
 */
@Data
public class DataSyncResponse {
    /**
     * 同步状态  参见class SyncStatusEnum.
     */
    private SyncStatusEnum syncStatus;

    /**
     * 同步进度
     */
    private int syncRate;

    /**
     * 同步描述
     */
    private String syncInfo;

    /**
     * 是否全部同步成功
     */
    private String isAllSuccess;

    /**
     * 同步数据的总条数
     */
    private String syncTotalNumber;

    /**
     * 同步数据成功条数
     */
    private String successNumber;

    /**
     * 同步跳过的数据
     */
    private String skipNumber;
    /**
     * 同步失败条数
     */
    private String failedNumber;
}
