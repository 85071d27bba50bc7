/*
 * Turns activation JSON from the host into a configured SaaS gateway client and then runs the
 * post-activation steps. Those steps save the activation info, upload the Accs app key and start
 * health reporting and monitoring. The static fields persist across calls. hasInitSaasGW lets a
 * repeat call with the same device and shop skip re-initializing the gateway, but the later steps
 * still run on every call. The public entry catches any Throwable from the inner chain, so a
 * failing step is only logged.
 */
package com.ralrolia.device.biz;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralrolia.device.base.rpc.SaasGwClient;
import com.ralrolia.device.base.rpc.SaasGwClient.SaasConfig;
import com.ralrolia.device.base.rpc.request.SaasApiEnv;
import com.ralrolia.device.biz.accs.AccsBiz;
import com.ralrolia.device.biz.activation.ActivationBiz;
import com.ralrolia.device.biz.deviceinfo.HeathBiz;
import com.ralrolia.device.biz.environment.EnvironmentUtil;
import com.ralrolia.device.devicemng.android.AndroidDeviceManager;
import com.ralrolia.device.devicemng.data.ActivationInfo;
import com.ralrolia.device.devicemng.utils.GsonUtil;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.ralrolia.saas.pos.appstore.sdk.utils.AppContextUtils;

/**
 * KDS 初始化类，负责激活信息|认证|Accs|健康度相关的功能
 */
public class KDSInitializer {
    public static final String TAG = "KDSInitializer";
    /**
     * Overwritten on every call to the inner initializer and read back when uploading device basis
     * info.
     */
    public static String lastSN = "";
    /**
     * Becomes true only after SaasGwClient.init returns, so a failed init leaves it false and the
     * next call retries.
     */
    public static boolean hasInitSaasGW = false;

    /**
     * Sets the app context before parsing. It returns without touching the gateway when the JSON
     * does not parse or the shop id is empty; the device id is not checked here.
     */
    public static void initialized(@NonNull Context context, @NonNull String sn, @NonNull String activationJson) {
        AppContextUtils.setAppContext(context);
        ActivationInfo activationInfo = GsonUtil.jsonToObject(activationJson, ActivationInfo.class);
        if (activationInfo == null || TextUtils.isEmpty(activationInfo.getShopId())) {
            LogUtil.e(TAG, "initialized, 激活信息或门店 Id 为空, activationJson: " + activationJson);
            return;
        }
        LogUtil.i(TAG, "initialized, sn: " + sn + ", activationInfo: " + activationJson);
        try {
            // Exceptions from any later step are logged, not propagated. For example, a
            // non-numeric shop id makes Long.parseLong in AccsBiz.uploadAppKey throw.
            initialized(context, sn, activationInfo);
        } catch (Throwable e) {
            LogUtil.e(TAG, "initialized, Throwable: " + e.getMessage(), e);
        }
    }

    /**
     * Skips re-init only when all three hold. The device id is compared with TextUtils.equals, so
     * two nulls match; shopId.equals is reached only after the caller has rejected an empty shop
     * id.
     */
    private static void initializedSaasGW(Context context, String shopId, String deviceId) {
        SaasConfig oldSaasConfig = SaasGwClient.getInstance().getSaasConfig();
        if (hasInitSaasGW
                && oldSaasConfig != null
                && TextUtils.equals(deviceId, oldSaasConfig.getDeviceId())
                && shopId.equals(oldSaasConfig.getShopId())) {
            return;
        }
        SaasApiEnv saasApiEnv = SaasApiEnv.builder()
                .context(com.ralrolia.device.base.rpc.request.Context.builder().visitedDevice("KDS").build())
                .build();

        SaasConfig saasConfig = SaasConfig.builder()
                .env(EnvironmentUtil.getSaasGWEnv(context))
                .deviceId(deviceId)
                .shopId(shopId)
                .appId(context.getPackageName())
                .globalApiEnv(saasApiEnv)
                .build();
        SaasGwClient.getInstance().init(saasConfig);
        // Set after init so that an exception from init leaves the flag false.
        hasInitSaasGW = true;
    }

    private static void initialized(@NonNull Context context, String lastSN, @NonNull ActivationInfo activationInfo) {
        String deviceId = activationInfo.getDeviceId();
        String shopId = activationInfo.getShopId();
        // Stored before gateway setup, so lastSN reflects this call even when later steps throw.
        KDSInitializer.lastSN = lastSN;
        try {
            // Gateway failures are caught separately, so persistence and uploads still run with
            // whatever config the client already held.
            initializedSaasGW(context, shopId, deviceId);
        } catch (Throwable e) {
            LogUtil.e(TAG, "initializedSaasGW, Throwable: " + e.getMessage(), e);
        }

        // Activation info is written to two stores before any upload starts.
        AndroidDeviceManager.saveActivationInfo(context, activationInfo);
        ActivationBiz.saveActivationInfo(context, activationInfo);
        AccsBiz.getInstance(context).uploadAppKey(shopId, deviceId);
        // HeathBiz receives the activation info before the upload and monitor calls that follow;
        // the stored serial is passed to the basis-info upload.
        HeathBiz.getInstance().init(context, activationInfo);
        HeathBiz.getInstance().uploadDeviceBasisInfo(KDSInitializer.lastSN);
        HeathBiz.getInstance().uploadSystemReport(context, deviceId, shopId);
        HeathBiz.getInstance().startDeviceMonitor();
        HeathBiz.getInstance().subscribeUpdateDeviceBasisInfo();
    }

}
