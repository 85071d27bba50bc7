package com.ralrolia.device;

import static org.junit.Assert.assertTrue;

import com.ralrolia.device.base.rpc.AuthCallback;
import com.ralrolia.device.base.rpc.SaasGwClient;
import com.ralrolia.device.base.rpc.auth.data.SaasCertificateData;
import com.ralrolia.device.base.rpc.saas.interceptor.HeaderInterceptor;
import com.ralrolia.device.biz.SaasRpc;
import com.ralrolia.device.biz.activation.ActivationBiz;
import com.ralrolia.device.biz.devicelist.DeviceListBiz;
import com.ralrolia.saas.pos.sync.server.SyncServiceManager;
import com.ralrolia.saas.pos.sync.server.model.config.SyncConfigs;
import com.taobao.accs.ACCSClient;

import android.app.Application;
import android.content.Context;
import android.content.pm.ProviderInfo;

import com.blankj.utilcode.util.UtilsFileProvider;
import com.ralrolia.device.provider.DeviceManagerProvider;

import gateway.SaasGatewayServer;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the device-management tests share: the bound devices that the gateway stand-in lists, the
 * message hub over the ACCS stand-in, waiting, and singletons that keep the context of the test
 * that made them (each Robolectric test has its own application).
 */
public final class DeviceCore {
    public static final String DEVICE_SERVICE = "com.ralrolia.pos.client.service.DeviceManageService";

    private DeviceCore() {
    }

    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            Thread.sleep(50);
        }
    }

    public static Map<String, Object> device(String deviceId, int mode, int type, String ipv4) {
        Map<String, Object> info = new HashMap<>();
        info.put("deviceId", deviceId);
        info.put("mode", mode);
        info.put("deviceTypeNumber", type);
        info.put("ipv4", ipv4);
        Map<String, Object> device = new HashMap<>();
        device.put("storeId", "2001");
        device.put("deviceInfo", info);
        return device;
    }

    /**
     * The gateway lists these devices for the shop from now on.
     */
    public static void listDevices(SaasGatewayServer gateway, Map<String, Object>... devices) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> device : devices) {
            list.add(device);
        }
        Map<String, Object> page = new HashMap<>();
        page.put("list", list);
        gateway.reply(DEVICE_SERVICE, "queryBindDeviceListByCondition", args -> page);
    }

    /**
     * Signs this device (D1 of shop 2001) in at the gateway, as the app does once activated.
     */
    public static void signIn(Context app) {
        SaasGwClient.getInstance().init(SaasGwClient.SaasConfig.builder().deviceId("D1").shopId("2001").appId(app.getPackageName()).build(),
                new AuthCallback() {
                    @Override
                    public void onAuthFail(Throwable throwable) {
                        throw new AssertionError(throwable);
                    }

                    @Override
                    public void onAuthSuccess(String token) {
                    }
                });
    }

    public static long count(SaasGatewayServer gateway, String method) {
        return gateway.received().stream().filter(r -> method.equals(r.json.get("method").getAsString())).count();
    }

    public static void startHub(Context app) {
        SyncConfigs configs = new SyncConfigs();
        configs.channelMode = 0;
        configs.appkey = "key";
        configs.deviceId = "D1";
        configs.environmentMode = 2;
        SyncServiceManager.getInstance().init(app, configs);
    }

    /**
     * A cloud message of the hub, as ACCS hands it over.
     */
    public static void deliver(String id, String type, String busi, String content) throws Exception {
        String json = "{\"id\":\"" + id + "\",\"type\":\"" + type + "\",\"busi\":\"" + busi + "\",\"content\":" + content + "}";
        ACCSClient.getAccsClient("SYNC_ACCS_TAG").deliver("alsc-pos-msgbox", id, json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * What the process start does before a job: Android creates the manifest's providers (Robolectric
     * only when first asked); the singletons made in an earlier test hold its application, and its
     * gateway session (another gateway stand-in's) is not this process's.
     */
    public static void startProcess(Application app) {
        ProviderInfo utilcode = new ProviderInfo();
        utilcode.authority = app.getPackageName() + ".utilcode.fileprovider";
        utilcode.grantUriPermissions = true;
        Robolectric.buildContentProvider(UtilsFileProvider.class).create(utilcode);
        Robolectric.setupContentProvider(DeviceManagerProvider.class, app.getPackageName() + ".biz.devicemng");
        forgetSingletons();
    }

    private static void forgetSingletons() {
        SaasCertificateData.write(null);
        ReflectionHelpers.setStaticField(HeaderInterceptor.class, "sRefreshed", false);
        SaasRpc.sInit = false;
        ReflectionHelpers.setStaticField(ActivationBiz.class, "sInstance", null);
        ReflectionHelpers.setStaticField(DeviceListBiz.class, "sInstance", null);
    }
}
