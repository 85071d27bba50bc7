/*
 * Plain holder for device parameters with public fields; ping and exception monitoring default to
 * on, and toString prints every field for logging.
 */
package com.ralrolia.device.biz.deviceinfo;

import androidx.annotation.NonNull;

import java.util.List;

public class DeviceParam {

    public String deviceId;

    /**
     * Boxed Long, so it may be null, which toString prints as "null".
     */
    public Long shopId;

    public String utdid;

    public String umid;

    public boolean openPingNet = true;
    public boolean openExceptionMonitor = true;

    public List<String> monitorTypes;

    public String specifiedDeviceType;

    @NonNull
    @Override
    public String toString() {
        return "DeviceParam{" +
                "deviceId='" + deviceId + '\'' +
                ", shopId=" + shopId +
                ", utdid='" + utdid + '\'' +
                ", umid='" + umid + '\'' +
                ", openPingNet=" + openPingNet +
                ", openExceptionMonitor=" + openExceptionMonitor +
                ", monitorTypes=" + monitorTypes +
                ", specifiedDeviceType='" + specifiedDeviceType + '\'' +
                '}';
    }
}
