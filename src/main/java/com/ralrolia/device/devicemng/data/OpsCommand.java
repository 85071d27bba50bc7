/*
 * Lombok data holder for an app id and a start/end time range held as nullable Longs.
 */
package com.ralrolia.device.devicemng.data;

import lombok.Data;

@Data
public class OpsCommand {

    /**
     * 应用id
     */
    private String appId;

    /**
     * 开始时间
     */
    private Long startTime;

    /**
     * 结束时间
     */
    private Long endTime;

    public boolean canEqual(Object other) {
        return other instanceof OpsCommand;
    }

}
