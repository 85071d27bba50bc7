/*
 * Keeps the device's activation record in the "devicemng" shared preferences and spreads
 * activation changes to other parts of the device. getActivationFromLauncher asks the launcher's
 * content provider for the record and stores it with saveActivationInfo.
 * getActivationInfoFromLocal reads the record back, and clearActivationInfo wipes it; all three
 * must use the same key names. sendActivationBroadcast publishes a record on the "activation"
 * topic from a background thread. subscribeUnActivation reacts to a server DEVICE_UNBIND notice:
 * it clears the stored record and the device list, then broadcasts an unbind intent to the
 * launcher.
 */
package com.ralrolia.device.biz.activation;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.ralrolia.device.biz.DeviceManageServer;
import com.ralrolia.device.biz.devicelist.DeviceListBiz;
import com.ralrolia.device.devicemng.data.ActivationInfo;
import com.ralrolia.device.devicemng.tcp.server.Messenger;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.ralrolia.device.devicemng.utils.SystemUtil;
import com.ralrolia.saas.pos.lan.PublishException;
import com.ralrolia.saas.pos.lan.listener.PublishActionListener;
import com.ralrolia.saas.pos.sync.ReceiveMsgListener;
import com.ralrolia.saas.pos.sync.server.SyncServiceManager;

public class ActivationBiz {
    private static final String TAG = ActivationBiz.class.getSimpleName();

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile ActivationBiz sInstance = null;
    /**
     * Set to false when an unbind notice arrives; this class never sets it back to true.
     */
    public static boolean isFirst;

    private Context mContext = null;

    /**
     * Model string cached here on first use by getActivationInfoFromLocal, so
     * SystemUtil.getRealModel runs once per process.
     */
    private static String sRealModel;

    /**
     * Double-checked lock: only the first caller's context builds the singleton, and the contexts
     * of later callers are ignored.
     */
    public static ActivationBiz getInstance(Context context) {
        if (sInstance == null) {
            synchronized(ActivationBiz.class) {

                if (sInstance == null) {
                    sInstance = new ActivationBiz(context);
                }
            }
        }
        return sInstance;
    }

    public ActivationBiz(Context context) {
        // Keeps the application context, so a long-lived singleton does not hold on to an Activity
        // passed in by a caller.
        mContext = context.getApplicationContext();
    }

    /************  激活   ***************/
    public static void clearActivationInfo(Context context) {
        // Removes the same nine keys that saveActivationInfo writes, and commit writes
        // synchronously. A getActivationInfoFromLocal call right after this returns empty strings
        // and false for every stored field.
        SharedPreferences sharedPreferences = context.getSharedPreferences("devicemng", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("deviceId");
        editor.remove("shopId");
        editor.remove("brandId");
        editor.remove("enterpriseId");
        editor.remove("isvShopId");
        editor.remove("deviceActiveTime");
        editor.remove("alipayDeviceId");
        editor.remove("isContractPos");
        editor.remove("contractActived");
        editor.commit();
    }

    //从桌面获取激活信息，并保存到本地
    public static ActivationInfo getActivationFromLauncher(Context context) {
        // Calls the launcher provider's getActivationInfo method. If the provider returns null,
        // the first getString throws, and the catch makes the method return null without saving
        // anything.
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + "com.ralrolia.android.launcher.activation");
        try {
            BaseBundle result = contentResolver.call(uri, "getActivationInfo", null, null);
            ActivationInfo activationInfo = ActivationInfo.builder()
                    .deviceId(result.getString("deviceId"))
                    .shopId(result.getString("shopId"))
                    .brandId(result.getString("brandId"))
                    .enterpriseId(result.getString("enterpriseId"))
                    .isvShopId(result.getString("isvShopId"))
                    .deviceModel(SystemUtil.getRealModel())
                    .deviceActiveTime(result.getString("deviceActiveTime"))
                    .alipayDeviceId(result.getString("alipayDeviceId"))
                    .isContractPos(result.getBoolean("isContractPos"))
                    .contractActived(result.getString("contractActived"))
                    .build();
            // Stored before returning so that later getActivationInfoFromLocal calls return the
            // same values without asking the launcher again.
            saveActivationInfo(context, activationInfo);
            return activationInfo;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the record from preferences. A missing key reads as an empty string, and
     * isContractPos reads as false, so an unactivated device gives an empty record rather than
     * null.
     */
    public static ActivationInfo getActivationInfoFromLocal(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("devicemng",
                Context.MODE_PRIVATE);
        if (TextUtils.isEmpty(sRealModel)) {
            sRealModel = SystemUtil.getRealModel();
        }
        ActivationInfo activationInfo = ActivationInfo.builder()
                .deviceId(sharedPreferences.getString("deviceId", ""))
                .shopId(sharedPreferences.getString("shopId", ""))
                .brandId(sharedPreferences.getString("brandId", ""))
                .enterpriseId(sharedPreferences.getString("enterpriseId", ""))
                .isvShopId(sharedPreferences.getString("isvShopId", ""))
                .deviceModel(sRealModel)
                .deviceActiveTime(sharedPreferences.getString("deviceActiveTime", ""))
                .alipayDeviceId(sharedPreferences.getString("alipayDeviceId", ""))
                .isContractPos(sharedPreferences.getBoolean("isContractPos", false))
                .contractActived(sharedPreferences.getString("contractActived", ""))
                .build();
        return activationInfo;
    }

    /**
     * Writes every field except the device model, which readers work out again from the system.
     * commit blocks until the write is done.
     */
    public static void saveActivationInfo(Context context, ActivationInfo activationInfo){
        SharedPreferences sharedPreferences = context.getSharedPreferences("devicemng", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("deviceId", activationInfo.getDeviceId());
        editor.putString("shopId", activationInfo.getShopId());
        editor.putString("brandId", activationInfo.getBrandId());
        editor.putString("enterpriseId", activationInfo.getEnterpriseId());
        editor.putString("isvShopId", activationInfo.getIsvShopId());
        editor.putString("deviceActiveTime", activationInfo.getDeviceActiveTime());
        editor.putString("alipayDeviceId", activationInfo.getAlipayDeviceId());
        editor.putBoolean("isContractPos", activationInfo.isContractPos());
        editor.putString("contractActived", activationInfo.getContractActived());
        editor.commit();
    }

    /**
     * Starts a new thread on each call, so the caller returns at once. Publishing waits until
     * DeviceManageServer.sInited is released, and any exception in the wait or the publish is
     * printed and the message is dropped.
     */
    public static void sendActivationBroadcast(final ActivationInfo info) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DeviceManageServer.sInited.await();
                    LogUtil.i(TAG, "start to sendActivationBroadcast");
                    // The result is only logged; a failed publish is not retried.
                    Messenger.publishMsg("activation", info, new PublishActionListener() {
                        @Override
                        public void onFailure(PublishException e) {
                            LogUtil.d(TAG, "fail to publish activation topic");
                        }

                        @Override
                        public void onSuccess() {
                            LogUtil.d(TAG, "success to publish activation topic");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /************  解除激活   ***************/
    //监听服务器发送的解除激活
    public void subscribeUnActivation() {
        // The callback runs on whatever thread the sync service uses. It relies on mContext being
        // the application context captured by the constructor.
        SyncServiceManager.getInstance().subscribeMessage("NOTIFY", "DEVICE_UNBIND", "", new ReceiveMsgListener() {
            @Override
            public void onReceivedMessage(String s, String s1, String s2) {

                LogUtil.i(TAG, "DEVICE_UNBIND onReceivedMessage = " + s2);

                // Order matters: local activation data and the device list are cleared before the
                // launcher is told about the unbind.
                isFirst = false;
                //清除激活信息
                clearActivationInfo(mContext);
                LogUtil.i(TAG,"subscribeUnActivation#执行了清除数据库操作");
                //清除设备信息表
                DeviceListBiz.getInstance(mContext).clearDeviceList();
                sendUnActivationBroadcastToLauncher(mContext);
            }
        });
    }

    public static void sendUnActivationBroadcastToLauncher(Context context) {
        LogUtil.i(TAG, "sendUnActivationBroadcastToLauncher");
        Intent intent = new Intent("com.ralrolia.android.launcher.unbind");
        // 0x00000020 is Intent.FLAG_INCLUDE_STOPPED_PACKAGES, so the broadcast also reaches
        // receivers in apps that are in the stopped state.
        intent.addFlags(0x00000020);
        context.sendBroadcast(intent);
    }


}
