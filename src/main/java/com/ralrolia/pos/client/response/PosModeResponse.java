/*
 * Result of MasterSlaveService.queryPosMode: device mode plus main host IP and id.
 */
package com.ralrolia.pos.client.response;

import com.ralrolia.pos.client.enums.DeviceModeEnum;
import lombok.Data;

@Data
public class PosModeResponse {
    public DeviceModeEnum mode;
    public String mainIp;
    /**
     * 主机id
     */
    public String mainId;
}
