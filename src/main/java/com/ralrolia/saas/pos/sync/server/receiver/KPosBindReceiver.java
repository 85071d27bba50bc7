/*
 * Reacts to the launcher bind broadcast. It first publishes the shop and device identifiers from
 * the intent extras to DeviceInfoHolder. Then, when sync configs exist and the channel mode is one
 * of the accepted values, it copies the bound deviceId into those configs and starts RSocket
 * through SyncServiceManager. Any other action is ignored.
 */
package com.ralrolia.saas.pos.sync.server.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralrolia.saas.pos.log.api.model.DeviceInfo;
import com.ralrolia.saas.pos.slslog.depend.DeviceInfoHolder;
import com.ralrolia.saas.pos.sync.server.SyncServiceManager;
import com.ralrolia.saas.pos.sync.server.model.config.SyncConfigs;
import com.ralrolia.saas.pos.sync.server.utils.SyncLog;

public class KPosBindReceiver extends BroadcastReceiver {
  private static final String TAG          = KPosBindReceiver.class.getSimpleName();
  private static final String ACTION_LAUNCHER_BIND = "com.ralrolia.android.launcher.bind";

  @Override
  public void onReceive(Context context, Intent intent) {
    if (ACTION_LAUNCHER_BIND.equals(intent.getAction())) {
      try {
        // Filled before any config check, so the device info is updated even when the method
        // returns early below.
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setShopId(intent.getStringExtra("shopId"));
        deviceInfo.setDeviceId(intent.getStringExtra("deviceId"));
        deviceInfo.setBrandId(intent.getStringExtra("brandId"));
        deviceInfo.setKryShopId(intent.getStringExtra("isvShopId"));
        DeviceInfoHolder.setDeviceInfo(deviceInfo);

        SyncConfigs syncConfigs = SyncServiceManager.getInstance().getSyncConfigs();
        if (syncConfigs == null) {
          SyncLog.e(TAG, "onReceive config is null!");
          return;
        }
        int channelMode = syncConfigs.channelMode;
        // only RSocket channel modes proceed
        if (2 != channelMode
            && 4 != channelMode
            && 5 != channelMode
            && 6 != channelMode) {
          SyncLog.e(TAG, "onReceive 非 RSocket " + "channelMode：" + channelMode);
          return;
        }
        // Overwritten unconditionally, so a bind without a deviceId extra leaves the config's id
        // null and RSocket is not started.
        syncConfigs.deviceId = intent.getStringExtra("deviceId");
        SyncLog.i(TAG, "onReceive bind deviceId: " + syncConfigs.deviceId);
        if (!TextUtils.isEmpty(syncConfigs.deviceId)) {
          SyncServiceManager.getInstance().initRSocket(context, syncConfigs);
        }
      } catch (Throwable e) {
        SyncLog.e(TAG, "onReceive bind startServer throwable: " + e.getMessage());
        e.printStackTrace();
      }
    }
  }

}
