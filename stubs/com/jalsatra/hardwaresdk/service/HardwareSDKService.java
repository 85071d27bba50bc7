package com.jalsatra.hardwaresdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the device host program (package com.jalsatra.hardwaresdk.service), a system app
 * that the hardware SDK binds. It is not rebuilt: this Service hands out one binder per bind
 * action, each answering plainly from its input so that the SDK's code runs.
 */
public class HardwareSDKService extends Service {
    public static final String ACTION_DEVICE = "com.jalsatra.action.hardwaresdk.service.device";
    public static final String ACTION_PERIPHERAL = "com.jalsatra.action.peripheralsdk.service.peripheral";
    public static final String ACTION_EXTERNAL_SCANNER = "com.jalsatra.action.service.external.scanner";

    /**
     * Binders by bind action: the device, peripheral and external scanner services.
     */
    private final Map<String, IBinder> binders = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        binders.put(ACTION_DEVICE, new PosDeviceBinder(this));
        binders.put(ACTION_PERIPHERAL, new PeripheralBinder());
        binders.put(ACTION_EXTERNAL_SCANNER, new ExternalScannerBinder());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binders.get(intent.getAction());
    }
}
