/*
 * Request body for one device exception report, tying a device and shop to a usage code with
 * value, message, info and extra key-value pairs.
 */
package com.ralrolia.device.http.deviceinfo.req;

import java.util.Map;

import lombok.Data;
import lombok.ToString;

@Data
@ToString(callSuper = true)
public class ExceptionInfoReportReq {

    public String deviceId;
    public Long shopId;
    public ExceptionMessageEnum code;
    public String value;
    public String message;
    public String info;
    public Map<String, String> extInfo;

    /**
     * Only three codes exist, each for high resource usage.
     */
    public enum ExceptionMessageEnum {
        HIGH_CPU_USAGE,
        HIGH_MEMORY_USAGE,
        HIGH_DISK_USAGE,
        ;
    }

}
