/*
 * Request body reporting whether a device's master-slave switch task succeeded, with reason and
 * code fields for failure.
 */
package com.ralrolia.device.http.deviceinfo.req;

import lombok.Data;
import lombok.ToString;

/**
 * <p>设备主从切换结果上报</p>
 *
 */
@Data
@ToString(callSuper = true)
public class MasterSlaveSwitchReq {

    public String deviceId;

    /**
     * Primitive long, so an unset value is 0 rather than null.
     */
    public long shopId;

    public String taskId;

    public boolean success;

    public String failedReason;

    public String failedCode;

}
