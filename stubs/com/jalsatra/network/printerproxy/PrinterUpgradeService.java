package com.jalsatra.network.printerproxy;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the printer proxy program (package com.jalsatra.network.printerproxy), a system
 * app that drives the shop's printers and upgrades their firmware. It is not rebuilt: this
 * Service hands out the upgrade binder for com.jalsatra.action.printer.upgrade.
 */
public class PrinterUpgradeService extends Service {
    public static final String ACTION_UPGRADE = "com.jalsatra.action.printer.upgrade";

    private final PrinterUpgradeBinder binder = new PrinterUpgradeBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return ACTION_UPGRADE.equals(intent.getAction()) ? binder : null;
    }
}
