/*
 * Runs Calm3DeviceManager's init against a local gateway that activates a single serial number,
 * and checks what init leaves running. The gateway is shared by the class, while the TCP server
 * and its started flag are reset after each test so the next init starts from scratch. Each init
 * reports through a callback into a queue, so the test waits on the queue for success or failure.
 * After a successful activation the test waits for the app key upload and the LAN server, then
 * sends a request over that server.
 */
package com.ralrolia.saas.pos.calm3;

import static com.ralrolia.device.DeviceCore.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralrolia.device.DeviceCore;
import com.ralrolia.device.biz.environment.EnvironmentUtil;
import com.ralrolia.device.devicemng.DeviceManager;
import com.ralrolia.device.devicemng.tcp.client.Messenger;
import com.ralrolia.device.devicemng.tcp.common.Result;
import com.ralrolia.saas.pos.calm3.activate.ActivateInfo;
import com.ralrolia.saas.pos.sync.server.SyncServiceManager;
import com.ralrolia.towerai.desktop.AccsPluginTest;

import gateway.SaasGatewayServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The bootstrap behind activation, against the gateway stand-in, which knows one device.
 */
@RunWith(RobolectricTestRunner.class)
public class Calm3DeviceManagerTest {
    private static SaasGatewayServer gateway;

    @BeforeClass
    public static void startGateway() throws Exception {
        // Listens on the loopback address at port 443, where the client's gateway calls are
        // expected to arrive.
        gateway = new SaasGatewayServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443));
        gateway.reply(SaasGatewayServer.ACTIVATION_SERVICE, SaasGatewayServer.ACTIVATION_METHOD, args -> {
            // Only a first argument whose outDeviceId is "SN-M6" is activated; any other serial
            // gets a null reply.
            if (!"SN-M6".equals(args.get(0).getAsJsonObject().get("outDeviceId").getAsString())) {
                return null;
            }
            Map<String, String> activation = new HashMap<>();
            activation.put("deviceId", "M6");
            activation.put("shopId", "2006");
            activation.put("isvShopId", "3006");
            return activation;
        });
    }

    @AfterClass
    public static void stopGateway() {
        gateway.close();
    }

    @After
    public void stopServer() {
        com.ralrolia.device.devicemng.tcp.server.Messenger.getTcpServer().stopServer(null);
        // Without clearing this flag, the next init would treat the server just stopped as still
        // running.
        ReflectionHelpers.setField(Calm3DeviceManager.getInstance(), "isTcpServerStart", false);
        AccsPluginTest.forgetHub();
    }

    private static Calm3DeviceManager.Config config(String sn) {
        Calm3DeviceManager.Config config = new Calm3DeviceManager.Config();
        Application app = RuntimeEnvironment.getApplication();
        config.environmentMode = 2;
        config.appKey = "key";
        config.appSecret = "secret";
        config.specifiedSn = sn;
        config.specifiedModel = "T2";
        config.openExceptionMonitor = false;
        config.zipRootPath = app.getCacheDir().getPath();
        config.dumpRootPath = app.getCacheDir().getPath();
        return config;
    }

    /**
     * The queue receives an ActivateInfo on success, or the Integer error code on failure, so
     * callers tell the two apart by type.
     */
    private static BlockingQueue<Object> init(Calm3DeviceManager.Config config) {
        BlockingQueue<Object> outcome = new LinkedBlockingQueue<>();
        Calm3DeviceManager.getInstance().init(RuntimeEnvironment.getApplication(), config, new Calm3DeviceManager.InitCallback() {
            @Override
            public void onSuccess(ActivateInfo activationInfo) {
                outcome.add(activationInfo);
            }

            @Override
            public void onFailure(int errCode, String errMsg, Throwable error) {
                outcome.add(errCode);
            }
        });
        return outcome;
    }

    private static boolean serving() {
        // Only checks that something accepts connections on loopback port 1374; the socket is
        // closed at once.
        try (Socket ignored = new Socket(InetAddress.getLoopbackAddress(), 1374)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Test
    public void activatedDeviceGetsHubUploadAndLanServerUnboundNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceCore.startProcess(app);
        Calm3DeviceManager.Config noKey = config("SN-M6");
        noKey.appKey = null;
        // A missing app key makes init throw before any callback is reached.
        assertThrows(NullPointerException.class, () -> init(noKey));

        // The gateway refuses "SN-OTHER", so init fails with code 1, and no LAN server is started.
        assertEquals(1, init(config("SN-OTHER")).poll(15, TimeUnit.SECONDS));
        assertEquals(false, serving());

        ActivateInfo activated = (ActivateInfo) init(config("SN-M6")).poll(15, TimeUnit.SECONDS);
        assertEquals("M6", activated.getDeviceId());
        // Environment mode 2 in the config is expected to read back as "gld".
        assertEquals("gld", EnvironmentUtil.getEnvironment(app));
        assertTrue(SyncServiceManager.getInstance().isConnected());
        // The upload runs asynchronously after activation, so the test polls the gateway's
        // received requests for the app key in a body.
        await("the app key upload", () -> gateway.received().stream().anyMatch(r -> r.body.contains("\"appKey\":\"key\"")));
        await("the LAN server", Calm3DeviceManagerTest::serving);
        DeviceManager.init("m6");
        Map<String, String> login = Collections.singletonMap("clientId", "c1");
        // The anonymous subclass keeps the Map type argument in its generic superclass, where it
        // can be read at run time.
        Result<Map<String, Object>> status = new Messenger<Map<String, Object>>() {
        }.sendRequest("sync.status", login);
        assertTrue(status.toString(), status.isSuccessful());
        // The status number comes back as the double 1.0, not an integer.
        assertEquals(1.0, status.getData().get("status"));
    }
}
