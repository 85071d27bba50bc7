/*
 * Listens for bind and queried-bind broadcasts, builds an ActivationInfo from the intent's extras
 * plus the device's real model, and compares it with the locally stored record. When the two
 * differ, it saves the new record, rebroadcasts it as JSON under the update action, and then, on a
 * worker thread, initializes the RPC layer before passing the record to
 * ActivationBiz.sendActivationBroadcast. Data identical to what is stored stops at the comparison,
 * so a repeated broadcast causes no write and no rebroadcast.
 */
package com.ralrolia.device.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrolia.device.base.common.utils.ThreadUtil;
import com.ralrolia.device.biz.SaasRpc;
import com.ralrolia.device.biz.activation.ActivationBiz;
import com.ralrolia.device.devicemng.data.ActivationInfo;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.ralrolia.device.devicemng.utils.SystemUtil;
import com.google.gson.Gson;

public class ActivationReceiver extends BroadcastReceiver {
    public final String bindAction = "com.ralrolia.android.launcher.bind";
    public final String queriedAction = "com.ralrolia.android.launcher.queried_bind";
    public final String updateAction = "com.ralrolia.android.device.activation.update";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both actions take the same path. Any other action, including this class's own
        // updateAction, falls through and does nothing.
        if (bindAction.equals(intent.getAction()) || queriedAction.equals(intent.getAction())) {
            // A missing string extra becomes null and isContractPos defaults to false. deviceModel
            // is read from the device, never from the intent.
            ActivationInfo activation = ActivationInfo.builder()
                    .deviceId(intent.getStringExtra("deviceId"))
                    .shopId(intent.getStringExtra("shopId"))
                    .isvShopId(intent.getStringExtra("isvShopId"))
                    .deviceModel(SystemUtil.getRealModel())
                    .brandId(intent.getStringExtra("brandId"))
                    .enterpriseId(intent.getStringExtra("enterpriseId"))
                    .deviceActiveTime(intent.getStringExtra("deviceActiveTime"))
                    .alipayDeviceId(intent.getStringExtra("alipayDeviceId"))
                    .isContractPos(intent.getBooleanExtra("isContractPos", false))
                    .contractActived(intent.getStringExtra("contractActived"))
                    .build();

            LogUtil.i("ActivationReceiver", "received: " + activation);

            ActivationInfo localActivationInfo = ActivationBiz.getActivationInfoFromLocal(context);
            // The comparison uses ActivationInfo.equals, so an incoming record equal field for
            // field to the saved one returns before anything is stored or sent.
            if (localActivationInfo.equals(activation)) {
                LogUtil.i("ActivationReceiver", "received data is same to local so return. ");
                return;
            }

            // The application context is used here and inside the lambda because the work
            // continues after onReceive returns.
            ActivationBiz.saveActivationInfo(context.getApplicationContext(), activation);
            sendActivationBroadcast(context.getApplicationContext(), activation);

            // Exceptions from RPC init or the remote send are only printed. The local save and
            // local broadcast above have already happened by then and are not undone.
            ThreadUtil.runOnWorkThread(() -> {
                try {
                    SaasRpc.init(context.getApplicationContext());
                    ActivationBiz.sendActivationBroadcast(activation);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    public void sendActivationBroadcast(Context context, ActivationInfo activationInfo) {
        LogUtil.i("ActivationReceiver", "sendActivationBroadcast");
        // FLAG_INCLUDE_STOPPED_PACKAGES lets packages in the stopped state receive this broadcast
        // too. The record travels as a Gson JSON string in the "activation" extra.
        Intent intent = new Intent(updateAction);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("activation", new Gson().toJson(activationInfo));
        context.getApplicationContext().sendBroadcast(intent);
    }
}
