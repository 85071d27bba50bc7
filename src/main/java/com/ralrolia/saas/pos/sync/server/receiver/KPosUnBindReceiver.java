/*
 * Stops the RSocket server through SyncServiceManager when the launcher unbind broadcast arrives.
 * Other actions are ignored, and any Throwable from stopping is printed and logged at info level
 * instead of propagating.
 */
package com.ralrolia.saas.pos.sync.server.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrolia.saas.pos.sync.server.SyncServiceManager;
import com.ralrolia.saas.pos.sync.server.utils.SyncLog;

public class KPosUnBindReceiver extends BroadcastReceiver {
  private static final String TAG    = KPosUnBindReceiver.class.getSimpleName();
  private static final String action = "com.ralrolia.android.launcher.unbind";

  @Override
  public void onReceive(Context context, Intent intent) {
    // Comparing from the constant side keeps a null action from throwing.
    if(action.equals(intent.getAction())){
      SyncLog.i(TAG, "onReceive unBind");
      try {
        SyncServiceManager.getInstance().stopRSocketServer();
      } catch (Throwable e) {
        e.printStackTrace();
        SyncLog.i(TAG, "onReceive unBind stopServer throwable: " + e.getMessage());
      }
    }
  }

}
