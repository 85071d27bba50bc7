/*
 * Keeps the process-wide device info in a volatile static field, so a value set on one thread is
 * seen by readers on others; null means not loaded yet.
 */
package com.ralrolia.saas.pos.slslog.depend;

import com.ralrolia.saas.pos.log.api.model.DeviceInfo;

public class DeviceInfoHolder {
    private volatile static DeviceInfo sDeviceInfo = null;

    public static DeviceInfo get() {
        return sDeviceInfo;
    }

    public static void setDeviceInfo(DeviceInfo deviceInfo) {
        sDeviceInfo = deviceInfo;
    }
}
