/*
 * Configures the shared gateway client for a KPOS device from locally stored activation info. When
 * that produces a new config, it starts the post-auth tasks: Accs upload, device list fetch,
 * health reporting, subscriptions and a TCP listener. A repeat call with the same device and shop
 * after a successful init returns before any of these run. KDSInitializer differs here, because it
 * reruns its follow-up steps every time.
 */
package com.ralrolia.device.biz;

import android.content.Context;
import android.text.TextUtils;

import com.ralrolia.device.base.common.utils.ThreadUtil;
import com.ralrolia.device.base.rpc.SaasGwClient;
import com.ralrolia.device.base.rpc.SaasGwClient.SaasConfig;
import com.ralrolia.device.base.rpc.request.SaasApiEnv;
import com.ralrolia.device.biz.accs.AccsBiz;
import com.ralrolia.device.biz.activation.ActivationBiz;
import com.ralrolia.device.biz.deviceinfo.HeathBiz;
import com.ralrolia.device.biz.devicelist.DeviceListBiz;
import com.ralrolia.device.biz.environment.EnvironmentUtil;
import com.ralrolia.device.biz.localnetwork.LocalNetworkBiz;
import com.ralrolia.device.devicemng.data.ActivationInfo;
import com.ralrolia.device.devicemng.utils.LogUtil;

public class SaasRpc {

    /**
     * Set after the first successful gateway init and never reset in this class.
     */
    public static boolean sInit = false;

    /**
     * synchronized on the class, so the sInit check and the gateway init cannot interleave between
     * threads.
     */
    public synchronized static void init(Context context) {
        final ActivationInfo activationInfo = ActivationBiz.getActivationInfoFromLocal(context);
        // Both device id and shop id are required; otherwise it only logs and leaves sInit
        // unchanged.
        if (activationInfo == null
                || TextUtils.isEmpty(activationInfo.getDeviceId())
                || TextUtils.isEmpty(activationInfo.getShopId())) {
            LogUtil.e("Saas-Auth", "激活信息出现空,activationInfo = " + activationInfo);
            return;
        }

        String deviceId = activationInfo.getDeviceId();
        String shopId = activationInfo.getShopId();
        String appId = context.getPackageName();

        final SaasConfig oldSaasConfig = SaasGwClient.getInstance().getSaasConfig();
        // Both ids are non-empty at this point, so calling equals on them cannot hit a null
        // receiver.
        if (sInit && oldSaasConfig != null && deviceId.equals(oldSaasConfig.getDeviceId()) && shopId.equals(oldSaasConfig.getShopId())) {
            return;
        }

        SaasApiEnv saasApiEnv = SaasApiEnv.builder()
                .context(com.ralrolia.device.base.rpc.request.Context.builder().visitedDevice("KPOS").build())
                .build();

        SaasConfig saasConfig = SaasConfig.builder()
                .env(EnvironmentUtil.getSaasGWEnv(context))
                .deviceId(deviceId)
                .shopId(shopId)
                .appId(appId)
                .globalApiEnv(saasApiEnv)
                .build();
        SaasGwClient.getInstance().init(saasConfig);

        // Set only after init returns. There is no try here, so an exception from init propagates
        // to the caller with sInit still false.
        sInit = true;
        LogUtil.i("Saas-Auth", "init finished");

        /**
         * 鉴权后操作
         */
        //Accs 上报
        AccsBiz.getInstance(context).uploadAppKey(activationInfo.getShopId(), activationInfo.getDeviceId());
        //设备列表查询
        DeviceListBiz.getInstance(context).scheduleFetchDeviceList();
        //健康度上传
        HeathBiz.getInstance().init(context, activationInfo);

        // Called without a serial, unlike the KDS path, which passes lastSN.
        HeathBiz.getInstance().uploadDeviceBasisInfo();
        HeathBiz.getInstance().uploadSystemReport(context, activationInfo.getDeviceId(), activationInfo.getShopId());
        // The monitor service start is posted to the UI thread 5000 ms later; the calls after it
        // run immediately.
        ThreadUtil.runOnUiThreadDelayed(() -> HeathBiz.getInstance().startMonitorService(context), 5000);
        HeathBiz.getInstance().startDeviceMonitor();
        HeathBiz.getInstance().subscribeUpdateDeviceBasisInfo();
        // 检测是否有去激活指令
        ActivationBiz.getInstance(context).subscribeUnActivation();
        // Subscriptions are registered only on this first-init path, so an unchanged repeat call
        // does not register them again.
        LocalNetworkBiz.getInstance().subscribePosSwitch();
        DeviceListBiz.getInstance(context).subscribeShopInfoChange();
        // Tcp监听
        ThreadUtil.runOnWorkThread(() -> LocalNetworkBiz.getInstance().setupTcpListen(EnvironmentUtil.isDebug(context)));
    }

}
