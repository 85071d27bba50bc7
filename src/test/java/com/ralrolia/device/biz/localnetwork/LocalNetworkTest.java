/*
 * Drives one scenario on this device as master of its shop. It seeds activation and a two-device
 * list, then reads the local server's lifecycle status through the content provider, first from
 * the main thread and then from a worker. It opens the LAN TCP listener and queries it over
 * loopback. Next it starts the device manage server, subscribes to master/slave switches and
 * pushes one switch through the same TCP client. Last, it registers NSD and discovers services.
 * The steps share one TCPClient and the LocalNetworkBiz singleton, so their order matters: the
 * listener must accept before the client connects, and the subscription must succeed before the
 * push.
 */
package com.ralrolia.device.biz.localnetwork;

import static com.ralrolia.device.DeviceCore.await;
import static com.ralrolia.device.DeviceCore.device;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrolia.device.DeviceCore;
import com.ralrolia.device.biz.DeviceManageServer;
import com.ralrolia.device.biz.activation.ActivationBiz;
import com.ralrolia.device.biz.devicelist.DeviceListBiz;
import com.ralrolia.device.devicemng.DeviceManager;
import com.ralrolia.device.devicemng.data.ActivationInfo;
import com.ralrolia.device.devicemng.data.MasterSlaveEntity;
import com.ralrolia.device.devicemng.tcp.client.SubscribeListener;
import com.ralrolia.device.devicemng.tcp.server.Messenger;
import com.ralrolia.device.devicemng.utils.SystemUtil;
import com.ralrolia.device.domain.entity.BindDevicesEntity;
import com.ralrolia.pos.client.domain.BindDeviceSummaryDTO;
import com.ralrolia.saas.pos.lan.TCPAddress;
import com.ralrolia.saas.pos.lan.client.ClientCallback;
import com.ralrolia.saas.pos.lan.client.ConnectConfig;
import com.ralrolia.saas.pos.lan.client.TCPClient;
import com.ralrolia.saas.pos.lan.message.Message;
import com.ralrolia.saas.pos.lan.message.MessageType;

import localserver.LocalServerProvider;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * On this device (D1, master of shop 2001): the local server's status on the provider and
 * on LAN port 1790, a master/slave switch pushed by the new master, and NSD.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalNetworkTest {

    /**
     * Runs after each test. It stops the Messenger TCP server and clears DeviceManageServer's
     * private static working flag by reflection, so a later test that awaits isWorking does not
     * see this test's server as still running.
     */
    @After
    public void stopServer() {
        Messenger.getTcpServer().stopServer(null);
        ReflectionHelpers.setStaticField(DeviceManageServer.class, "sIsWorking", false);
    }

    /**
     * Calls the named provider method under the authority built from the app's package name, with
     * no argument or extras, and returns the provider's Bundle unchanged.
     */
    private static Bundle provider(Application app, String method) {
        return app.getContentResolver().call(Uri.parse("content://" + app.getPackageName() + ".biz.devicemng"), method, null, null);
    }

    /**
     * Connects a TCPClient to the loopback address on LocalNetworkBiz.REMOTE_TCP_PORT and blocks
     * until the connect listener reports. A failure or a 10-second timeout is thrown to the
     * caller, and the test's retry loop catches it.
     */
    private static TCPClient connect() throws Exception {
        // Every callback is empty: replies are read synchronously through call, and pushes sent
        // with sendMsg are checked through the subscription queue instead.
        TCPClient client = new TCPClient(new ClientCallback() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onConnectionLost(Exception cause) {
            }

            @Override
            public void onReceivedMsg(String messageBody) {
            }
        }, new ConnectConfig.ConnectConfigBuilder()
                .withAddress(new TCPAddress(InetAddress.getLoopbackAddress().getHostAddress(), LocalNetworkBiz.REMOTE_TCP_PORT)).build());
        CompletableFuture<Boolean> connected = new CompletableFuture<>();
        client.connect(new com.ralrolia.saas.pos.lan.listener.ActionListener() {
            @Override
            public void onSuccess() {
                connected.complete(true);
            }

            @Override
            public void onFailure(Exception e) {
                connected.completeExceptionally(e);
            }
        });
        // get rethrows the exception passed to onFailure, wrapped in an ExecutionException, or
        // throws TimeoutException once 10 seconds pass with no answer.
        connected.get(10, TimeUnit.SECONDS);
        return client;
    }

    @Test
    public void lsStatusMasterSwitchAndNsd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceCore.startProcess(app);
        // Registering the provider under both authorities lets the code under test reach it by
        // either name.
        Robolectric.setupContentProvider(LocalServerProvider.class, LocalServerProvider.AUTHORITY);
        Robolectric.setupContentProvider(LocalServerProvider.class, LocalServerProvider.WRAP_AUTHORITY);
        LocalServerProvider.lifecycleStatus = "READY#D0000";
        // Device D1 of shop 2001 is the oldDeviceId and shopId that the switch pushed later names.
        ActivationBiz.saveActivationInfo(app, ActivationInfo.builder().deviceId("D1").shopId("2001").build());
        Gson gson = new Gson();
        List<BindDeviceSummaryDTO> devices = gson.fromJson(gson.toJson(Arrays.asList(device("D1", 1, 7, "127.0.0.1"),
                device("D2", 0, 7, "192.0.2.7"))), new TypeToken<List<BindDeviceSummaryDTO>>() {
        }.getType());
        DeviceListBiz.getInstance(app).updateDeviceSummaryDTOList(devices);

        // The provider's query blocks until the status broadcast arrives: not on the main thread.
        assertTrue(provider(app, "queryLsLifecycleStatus").getString("ls_status").contains("D0117"));
        // Off the main thread the query may wait for the status broadcast. The loop keeps idling
        // the main looper so that broadcast gets delivered, and the worker's answer then carries
        // the READY status.
        CompletableFuture<Bundle> fromWorker = CompletableFuture.supplyAsync(() -> provider(app, "queryLsLifecycleStatus"));
        while (!fromWorker.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(fromWorker.get().getString("ls_status").contains("\"status\":\"READY\""));

        // The intranet address, as the health monitor reports it.
        LocalNetworkBiz.getInstance().setNetIp("127.0.0.1");
        // The listener may not accept at once, so connect is retried up to 50 times, 100 ms apart,
        // for about five seconds in all.
        LocalNetworkBiz.getInstance().setupTcpListen(false);
        TCPClient client = null;
        for (int i = 0; i < 50 && client == null; i++) {
            try {
                client = connect();
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        // call sends a device.queryls command whose params is an empty string and waits for the
        // reply. The reply must carry the same READY status the provider gave.
        Message answer = client.call("{\"cmd\":\"device.queryls\",\"reqId\":\"q1\",\"params\":\"\"}");
        assertTrue(answer.getMessageBody(), answer.getMessageBody().contains("\"status\":\"READY\""));

        // The device manage server is started through the provider, and await polls isWorking
        // until it turns true.
        provider(app, "startDeviceManageServer");
        await("the device server", DeviceManageServer::isWorking);
        DeviceManager.init("d9");
        // These queues hand results from listener threads to the test thread, one for pushed
        // switches and one for the subscribe outcome. They are polled with timeouts, so a missing
        // callback fails the test instead of hanging it.
        BlockingQueue<MasterSlaveEntity> switches = new LinkedBlockingQueue<>();
        BlockingQueue<Boolean> subscribed = new LinkedBlockingQueue<>();
        DeviceManager.subscribeMasterSlaveSwitch(new SubscribeListener<MasterSlaveEntity>() {
            @Override
            public void onFailure(Exception e) {
                subscribed.add(false);
            }

            @Override
            public void onSubscribe(MasterSlaveEntity response) {
                switches.add(response);
            }

            @Override
            public void onSuccess() {
                subscribed.add(true);
            }
        });
        // true means onSuccess ran and false means onFailure ran. No outcome within 10 seconds
        // gives a null, and the test fails.
        assertTrue(subscribed.poll(10, TimeUnit.SECONDS));
        MasterSlaveEntity entity = new MasterSlaveEntity();
        // A taskId built from nanoTime sets this push apart from any earlier switch, so matching
        // it below proves this push was the one delivered.
        entity.taskId = "t-" + System.nanoTime();
        entity.newDeviceId = "D2";
        entity.oldDeviceId = "D1";
        entity.shopId = 2001L;
        Message push = new Message();
        push.setType(MessageType.RAW_MSG);
        // The entity's JSON is encoded a second time as a JSON string, so params holds a quoted
        // string, just as queryls passed an empty string.
        push.setMessageBody("{\"cmd\":\"device.push\",\"reqId\":\"p1\",\"params\":" + gson.toJson(gson.toJson(entity)) + "}");
        // Sent without a listener. The effect is observed through the subscription queue and the
        // stored device modes.
        client.sendMsg(push, null);

        assertEquals(entity.taskId, switches.poll(15, TimeUnit.SECONDS).taskId);
        // After the switch, the new master D2 must be stored with mode 1 and every other device
        // with mode 0. The device id serves as the assertion message.
        for (BindDevicesEntity stored : DeviceListBiz.getInstance(app).getDeviceEntityList()) {
            assertEquals(stored.deviceId, "D2".equals(stored.deviceId) ? 1 : 0, (int) stored.mode);
        }
        // Idling delivers the queued success broadcast before the shadow's list of sent broadcasts
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getBroadcastIntents().stream().map(Intent::getAction)
                .anyMatch(LocalNetworkBiz.ACTION_BROADCAST_MASTER_SLAVE_SUCCESS::equals));

        LocalNetworkBiz.getInstance().registerNsdServer();
        // Registration is confirmed by the shadow NsdManager holding a listener for a service
        // named after this device's serial, with type _kpos._tcp.
        NsdServiceInfo self = new NsdServiceInfo();
        self.setServiceName(SystemUtil.getSerial());
        self.setServiceType("_kpos._tcp");
        await("the NSD registration", () -> shadowOf(app.getSystemService(NsdManager.class)).getRegistrationListener(self) != null);

        // Discovery finds this device's own service and another POS: only the other is kept.
        LocalNetworkBiz.getInstance().discoverServices();
        await("the discovery", () -> shadowOf(app.getSystemService(NsdManager.class)).getDiscoveryListeners("_kpos._tcp") != null);
        NsdServiceInfo other = new NsdServiceInfo();
        other.setServiceName("SN-OTHER");
        other.setServiceType("_kpos._tcp");
        // Each service goes through the first discovery listener as found and then through its
        // resolve listener as resolved. self carries this device's own serial, so only SN-OTHER
        // may be kept.
        for (NsdServiceInfo found : Arrays.asList(self, other)) {
            shadowOf(app.getSystemService(NsdManager.class)).getDiscoveryListeners("_kpos._tcp").get(0).onServiceFound(found);
            shadowOf(app.getSystemService(NsdManager.class)).getResolveListeners(found).get(0).onServiceResolved(found);
        }
        // Reads the private list of kept services directly, since the test has no other way to see
        // it.
        List<NsdServiceInfo> kept = ReflectionHelpers.getField(LocalNetworkBiz.getInstance(), "mNsdServiceInfos");
        assertEquals(1, kept.size());
        assertEquals("SN-OTHER", kept.get(0).getServiceName());
        LocalNetworkBiz.getInstance().stopDiscoverServices();
    }
}
