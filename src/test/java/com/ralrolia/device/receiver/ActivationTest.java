/*
 * Runs the activation flow against a SaasGatewayServer on loopback port 443, started once for the
 * class and listing devices D1 and K1. The first test sends the launcher's bind broadcast and
 * checks the saved activation through the provider, the device manager and the logger's device
 * info. It then waits for sign-in, the list query and the cached list, replays the bind to show it
 * is ignored, and delivers an unbind. Last, it checks that a KDS activation with no shop changes
 * nothing. The second test sends a crash broadcast and waits for the wrap provider to receive
 * activeServer.
 */
package com.ralrolia.device.receiver;

import static com.ralrolia.device.DeviceCore.await;
import static com.ralrolia.device.DeviceCore.count;
import static com.ralrolia.device.DeviceCore.device;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.ralrolia.device.DeviceCore;
import com.ralrolia.device.biz.KDSInitializer;
import com.ralrolia.device.biz.activation.ActivationBiz;
import com.ralrolia.device.biz.devicelist.DeviceListBiz;
import com.ralrolia.device.devicemng.android.AndroidDeviceManager;
import com.ralrolia.device.devicemng.data.ActivationInfo;
import com.ralrolia.saas.pos.slslog.SunfireLoggerUtil;
import com.ralrolia.saas.pos.slslog.depend.DeviceInfoHolder;

import gateway.SaasGatewayServer;
import localserver.LocalServerProvider;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher's bind broadcast reaches ActivationReceiver, the device-info
 * provider answers it, SaasRpc signs in at the gateway stand-in and caches the shop's devices in
 * Room; the hub's unbind clears it all; the boot receiver keeps the local server alive.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
    /**
     * Action of the broadcast that announces a saved activation. updates counts how many have been
     * sent.
     */
    private static final String UPDATE = "com.ralrolia.android.device.activation.update";
    private static SaasGatewayServer gateway;

    @BeforeClass
    public static void startGateway() throws Exception {
        gateway = new SaasGatewayServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443));
        // D1 carries two addresses joined by a semicolon, which getIpList later returns split into
        // a two-element list.
        DeviceCore.listDevices(gateway, device("D1", 1, 7, "192.0.2.5;192.0.2.6"), device("K1", 1, 17, "192.0.2.9"));
    }

    @AfterClass
    public static void stopGateway() {
        gateway.close();
    }

    /**
     * Carries every field the bind saves. The same intent is sent twice, so the second send
     * matches what the first one stored.
     */
    private static Intent bind() {
        return new Intent("com.ralrolia.android.launcher.bind").putExtra("deviceId", "D1").putExtra("shopId", "2001")
                .putExtra("isvShopId", "3001").putExtra("brandId", "4001").putExtra("enterpriseId", "5001")
                .putExtra("deviceActiveTime", "2026-12-01").putExtra("alipayDeviceId", "A1").putExtra("isContractPos", true)
                .putExtra("contractActived", "1");
    }

    private static long updates(Application app) {
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> UPDATE.equals(i.getAction())).count();
    }

    @Test
    public void bindSavesSignsInCachesTheDevicesAndUnbindClearsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceCore.startProcess(app);
        DeviceCore.startHub(app);

        // Idling delivers the bind on the main looper before the saved record is read back.
        app.sendBroadcast(bind());
        shadowOf(Looper.getMainLooper()).idle();

        Bundle answer = app.getContentResolver().call(Uri.parse("content://" + app.getPackageName() + ".biz.devicemng"),
                "getActivationInfo", null, null);
        assertTrue(answer.getString("activation_info").contains("\"deviceId\":\"D1\""));
        ActivationInfo saved = AndroidDeviceManager.getActivationInfo(app);
        assertEquals("2001", saved.getShopId());
        assertEquals("3001", saved.getIsvShopId());
        assertTrue(saved.isContractPos());
        // Clearing the holder first means the D1 read back must come from getDeviceInfo, not from
        // an earlier value.
        DeviceInfoHolder.setDeviceInfo(null);
        SunfireLoggerUtil.getDeviceInfo(app);
        assertEquals("D1", DeviceInfoHolder.get().getDeviceId());
        Intent update = shadowOf(app).getBroadcastIntents().stream().filter(i -> UPDATE.equals(i.getAction())).findFirst().get();
        assertTrue(update.getStringExtra("activation").contains("\"isvShopId\":\"3001\""));

        // Polls the gateway's received requests until at least one sign-in and one list query have
        // arrived.
        await("sign-in and the list query", () -> count(gateway, SaasGatewayServer.AUTH_METHOD) >= 1
                && count(gateway, "queryBindDeviceListByCondition") >= 1);
        // The first calls race the sign-in, and one that loses it waits for the schedule's next run.
        DeviceListBiz.getInstance(app).fetchDeviceList();
        // Both listed devices must be cached. D1 then resolves as the master and K1 as the master
        // KDS device.
        await("the device list in Room", () -> AndroidDeviceManager.getDeviceList(app) != null
                && AndroidDeviceManager.getDeviceList(app).size() == 2);
        await("the app key upload", () -> count(gateway, "uploadDeviceInfo") >= 1);
        assertEquals("D1", AndroidDeviceManager.getMasterDeviceInfo(app).getDeviceInfo().getDeviceId());
        assertEquals("K1", AndroidDeviceManager.getMasterKDSDeviceInfo(app).getDeviceInfo().getDeviceId());
        assertEquals(Arrays.asList("192.0.2.5", "192.0.2.6"), AndroidDeviceManager.getIpList(app, "D1"));

        // The same bind again matches the saved record: nothing is saved or announced.
        app.sendBroadcast(bind());
        shadowOf(Looper.getMainLooper()).idle();
        // The count is still one, from the first bind.
        assertEquals(1, updates(app));

        // Delivers a NOTIFY message of type DEVICE_UNBIND whose body is an empty JSON object,
        // passed as a JSON string.
        DeviceCore.deliver("u1", "NOTIFY", "DEVICE_UNBIND", "\"{}\"");
        // Unbind leaves a record with an empty device id rather than no record, and the KDS check
        // below reads that same empty id.
        await("the unbind", () -> ActivationBiz.getActivationInfoFromLocal(app).getDeviceId().isEmpty());
        await("the cleared list", () -> AndroidDeviceManager.getDeviceList(app) == null);
        await("the unbind broadcast", () -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(intent -> "com.ralrolia.android.launcher.unbind".equals(intent.getAction())));

        // KDS activation without a shop is ignored.
        int before = gateway.received().size();
        KDSInitializer.initialized(app, "SN9", "{\"deviceId\":\"K9\"}");
        assertEquals("", ActivationBiz.getActivationInfoFromLocal(app).getDeviceId());
        assertEquals(before, gateway.received().size());
    }

    @Test
    public void localServerCrashWakesItThroughItsProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(LocalServerProvider.class, LocalServerProvider.WRAP_AUTHORITY);
        // Clearing CALLS first means the await can only match an activeServer call made after the
        // crash broadcast.
        LocalServerProvider.CALLS.clear();

        app.sendBroadcast(new Intent("com.ralrolia.saas.pos.catering.LS_CRASH"));
        shadowOf(Looper.getMainLooper()).idle();

        await("activeServer", () -> LocalServerProvider.CALLS.contains(LocalServerProvider.WRAP_AUTHORITY + " activeServer"));
    }
}
