/*
 * Holds four integer device counts, each defaulting to zero, with Lombok generating accessors,
 * equals and hashCode.
 */
package com.ralrolia.pos.client.domain;

import lombok.Data;

/**
 * 设备概述统计
 */
@Data
public class DeviceCollectDTO {
    /**
     * 设备数
     */
    private int deviceAmount;
    /**
     * 在线设备
     */
    private int onlineAmount;
    /**
     * 异常设备
     */
    private int aberrantAmount;
    /**
     * 未知设备
     */
    private int unknownAmount;

    /**
     * Lombok's generated equals calls this on the other object, so any DeviceCollectDTO instance
     * qualifies.
     */
    public boolean canEqual(Object o) {
        return o instanceof DeviceCollectDTO;
    }
}
