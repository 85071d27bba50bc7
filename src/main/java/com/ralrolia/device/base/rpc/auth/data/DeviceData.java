package com.ralrolia.device.base.rpc.auth.data;

/**
 * The device and shop this process talks to the gateway for.
 */
public class DeviceData {
    private static volatile DeviceData sCurrent;

    public String deviceId;
    public String shopId;

    public DeviceData(String deviceId, String shopId) {
        this.deviceId = deviceId;
        this.shopId = shopId;
    }

    public static DeviceData read() {
        return sCurrent;
    }

    public static void write(DeviceData data) {
        sCurrent = data;
    }
}
