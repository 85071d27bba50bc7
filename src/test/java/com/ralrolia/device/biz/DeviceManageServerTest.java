/*
 * Starts the device-management TCP server through the device-info provider and queries it through
 * DeviceManager. Each answer is compared with the provider's own answer to the same question. The
 * test first checks the unactivated error codes, then saves activation info and a device list
 * through the client. It finally subscribes to activation changes and checks that a bind broadcast
 * is pushed to the subscriber.
 */
package com.ralrolia.device.biz;

import static com.ralrolia.device.DeviceCore.await;
import static com.ralrolia.device.DeviceCore.device;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrolia.device.DeviceCore;
import com.ralrolia.device.biz.activation.ActivationBiz;
import com.ralrolia.device.devicemng.DeviceManager;
import com.ralrolia.device.devicemng.data.ActivationInfo;
import com.ralrolia.device.devicemng.data.PolymerizationEntity;
import com.ralrolia.device.devicemng.tcp.client.SubscribeListener;
import com.ralrolia.device.devicemng.tcp.common.Result;
import com.ralrolia.device.devicemng.tcp.server.Messenger;
import com.ralrolia.pos.client.domain.BindDeviceSummaryDTO;

import gateway.SaasGatewayServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device server on 1374, started through the device-info provider, answers
 * DeviceManager's commands as the provider answers the same questions.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManageServerTest {

    /**
     * Stops the server and clears sIsWorking after each test so the next start is not taken as
     * already running.
     */
    @After
    public void stopServer() {
        Messenger.getTcpServer().stopServer(null);
        ReflectionHelpers.setStaticField(DeviceManageServer.class, "sIsWorking", false);
    }

    private static Bundle provider(Application app, String method, String arg) {
        // The method name selects the provider action; the reply Bundle holds the answer under a
        // key that depends on the action.
        return app.getContentResolver().call(Uri.parse("content://" + app.getPackageName() + ".biz.devicemng"), method, arg, null);
    }

    @Test
    public void clientCommandsAnswerAsTheProviderDoes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceCore.startProcess(app);
        provider(app, "startDeviceManageServer", null);
        // The client is only initialised once the server reports working, so its first command has
        // a listener to reach.
        await("the device server", DeviceManageServer::isWorking);
        DeviceManager.init("d8");

        Result<PolymerizationEntity> unactivated = DeviceManager.getPolymerization();
        // Before activation, polymerization fails with -5 and message D0105, and the access-key
        // query fails with -2.
        assertEquals(-5, unactivated.getError());
        assertEquals("D0105", unactivated.getErrorMsg());
        assertEquals(-2, DeviceManager.getAccessKeyInfo().getError());

        ActivationInfo activation = ActivationInfo.builder().deviceId("D1").shopId("2001").isvShopId("3001").build();
        assertTrue(DeviceManager.saveActivationInfo(activation).isSuccessful());
        // Saving through the client stores the info locally, where ActivationBiz reads D1 back.
        assertEquals("D1", ActivationBiz.getActivationInfoFromLocal(app).getDeviceId());
        Gson gson = new Gson();
        // Round-trips the DeviceCore.device values through Gson into BindDeviceSummaryDTO; D1
        // carries two addresses separated by ';'.
        List<BindDeviceSummaryDTO> devices = gson.fromJson(gson.toJson(Arrays.asList(device("D1", 1, 7, "192.0.2.5;192.0.2.6"),
                device("K1", 1, 17, "192.0.2.9"))), new TypeToken<List<BindDeviceSummaryDTO>>() {
        }.getType());
        assertTrue(DeviceManager.saveDeviceList(devices).isSuccessful());

        // Each check serialises the client's data with the same Gson and compares it with the
        // provider's string, so both sides must agree field for field.
        assertEquals(provider(app, "getDeviceList", null).getString("device_list"), gson.toJson(DeviceManager.getDeviceList().getData()));
        assertEquals(provider(app, "getMasterDeviceInfo", null).getString("master_device"), gson.toJson(DeviceManager.getMasterDeviceInfo().getData()));
        assertEquals(provider(app, "getMasterKDSDeviceInfo", null).getString("master_kds_device"), gson.toJson(DeviceManager.getMasterKDSDeviceInfo().getData()));
        assertEquals(Arrays.asList("192.0.2.5", "192.0.2.6"), DeviceManager.getIpList("D1").getData().get("iplist"));
        assertEquals(provider(app, "isMasterPos", null).getBoolean("master_pos"), DeviceManager.isMasterPos().getData());
        assertEquals(provider(app, "getEnvironmentInfo", null).getString("environment"), DeviceManager.getEnvironment().getData().env);
        assertEquals(provider(app, "getActivationInfo", null).getString("activation_info"), gson.toJson(DeviceManager.getActivationInfo().getData()));
        assertTrue(DeviceManager.getLanStateMap().isSuccessful());
        assertTrue(DeviceManager.getPolymerization().isSuccessful());

        // One queue takes the subscription outcome, the other takes each pushed activation, so the
        // test thread can wait on both.
        BlockingQueue<ActivationInfo> heard = new LinkedBlockingQueue<>();
        BlockingQueue<Boolean> subscribed = new LinkedBlockingQueue<>();
        DeviceManager.subscribeActivation(new SubscribeListener<ActivationInfo>() {
            @Override
            public void onFailure(Exception e) {
                subscribed.add(false);
            }

            @Override
            public void onSubscribe(ActivationInfo response) {
                heard.add(response);
            }

            @Override
            public void onSuccess() {
                subscribed.add(true);
            }
        });
        // poll gives null after 10 seconds, and unboxing null then fails the test.
        assertTrue(subscribed.poll(10, TimeUnit.SECONDS));
        app.sendBroadcast(new Intent("com.ralrolia.android.launcher.bind").putExtra("deviceId", "D2").putExtra("shopId", "2002"));
        // Idling the main looper delivers the bind broadcast to its receivers.
        shadowOf(Looper.getMainLooper()).idle();
        ActivationInfo next = heard.poll(15, TimeUnit.SECONDS);
        assertEquals("D2", next.getDeviceId());
        // The pushed info carries the new device D2 and is not a contract POS.
        assertFalse(next.isContractPos());
    }
}
