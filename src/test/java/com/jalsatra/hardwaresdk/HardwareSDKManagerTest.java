/*
 * Drives the HardwareSDKManager singleton against a HardwareSDKService that the test creates and
 * binds, and checks what reaches the caller's callbacks. setUp takes the service's PosDeviceBinder
 * and registers it with HostApps.bind, so binding the intent reaches it only through parcels.
 * connect then installs the host package and calls initHardwareSDK, idling the main looper so the
 * bind completes. Each callback is a dynamic proxy that appends the method name and arguments to
 * heard and keeps the latest arguments per method in lastArgs, so assertions compare whole call
 * sequences as strings. The singleton is shared by every test, so release must run after each one.
 */
package com.jalsatra.hardwaresdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import com.jalsatra.hardwaresdk.callback.IPackageMD5AndCopyCallback;
import com.jalsatra.hardwaresdk.callback.IPosApkInstallCallback;
import com.jalsatra.hardwaresdk.callback.IPosApkUninstallCallback;
import com.jalsatra.hardwaresdk.callback.IPosCollectionIOT2Callback;
import com.jalsatra.hardwaresdk.callback.IPosCollectionIOTCallback;
import com.jalsatra.hardwaresdk.callback.IPosDeviceMonitorCallback;
import com.jalsatra.hardwaresdk.entity.IOT2Data;
import com.jalsatra.hardwaresdk.entity.IOTData;
import com.jalsatra.hardwaresdk.entity.NetworkType;
import com.jalsatra.hardwaresdk.service.HardwareSDKService;
import com.jalsatra.hardwaresdk.service.PosDeviceBinder;
import com.jalsatra.hardwaresdk.utils.Nodes;
import com.jalsatra.hardwaresdk.utils.Product;
import com.jalsatra.hardwaresdk.utils.Values;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * HardwareSDKManager.getInstance() as its callers use it; the host stand-in plays
 * the device service.
 */
@RunWith(RobolectricTestRunner.class)
public class HardwareSDKManagerTest {
    /**
     * The host package is used both in the bind intent and as the installed package; if they
     * differ, the bind has no installed package to reach.
     */
    private static final String HOST = "com.jalsatra.hardwaresdk.service";
    /**
     * Monitor keys passed to startPosDeviceMonitor on the SDK side and to sendMonitorEvent on the
     * host side.
     */
    private static final String CPU = "MONITOR_CPU_USAGE_STATUS";
    private static final String IP = "MONITOR_INTRANET_IPADDRESS_STATUS";

    private final HardwareSDKManager sdk = HardwareSDKManager.getInstance();
    /**
     * This is the ordered log of every callback; tests clear it before the step under test and
     * then compare it with a whole expected list.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * This keeps only the newest arguments per method name, so a later call with the same name
     * overwrites the earlier one; tests read it right after the call they check.
     */
    private final Map<String, Object[]> lastArgs = new HashMap<>();
    private Application app;
    private PosDeviceBinder host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(HardwareSDKService.ACTION_DEVICE).setPackage(HOST);
        // The onBind result is kept as the concrete PosDeviceBinder so the test can push events
        // (sendMonitorEvent), prime replies (answer) and inspect clients and received directly.
        host = (PosDeviceBinder) Robolectric.setupService(HardwareSDKService.class).onBind(intent);
        // The host runs in its own process: the SDK gets a binder that carries each call as parcels.
        HostApps.bind(app, intent, HardwareSDKService.class, host);
    }

    /** The singleton outlives a test, as it outlives a caller in the app. */
    @After
    public void release() {
        sdk.releaseHardwareSDK();
    }

    /**
     * Install comes before init because the first test shows that an uninstalled host gives
     * initFinished[false] and no binding; idling afterwards runs the posted bind so the connection
     * is up when connect returns.
     */
    private void connect() {
        HostApps.install(app, HOST);
        sdk.initHardwareSDK(app, ok -> heard.add("initFinished[" + ok + "]"));
        idle();
    }

    private static void idle() {
        // This runs every task already due on the main looper, such as service connections and
        // posted callbacks; tasks delayed into the future stay queued until idleFor advances the
        // clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A callback of the given type that writes each call into heard. */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // Every interface method goes through this handler, including ones a test does not expect,
        // so an unexpected callback shows up in heard and fails the list comparison.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // onSuccess("com.example.shop") is recorded as "onSuccess[com.example.shop]", while a
            // call with no arguments, where args is null, is recorded as just "onStart".
            heard.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            lastArgs.put(method.getName(), args);
            return null;
        });
    }

    @Test
    public void initBindsTheHostOnlyWhenItIsInstalled() {
        // With no package installed, init answers false, and no ServiceConnection is bound at all.
        sdk.initHardwareSDK(app, ok -> heard.add("initFinished[" + ok + "]"));
        idle();
        assertEquals(List.of("initFinished[false]"), heard);
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

        heard.clear();
        // After the package is installed, the same init answers true and the host has recorded the
        // app under its own package name.
        connect();
        assertEquals(List.of("initFinished[true]"), heard);
        assertTrue(sdk.isServiceConnected());
        assertTrue(host.clients.containsKey(app.getPackageName()));
    }

    @Test
    public void monitorsReachTheCallbackUntilStopped() throws Exception {
        connect();
        sdk.startPosDeviceMonitor(new ArrayList<>(List.of(CPU, IP)), recorder(IPosDeviceMonitorCallback.class));
        heard.clear();

        // The repeated IP value must not produce a second callback, and the memory key was never
        // started, so sendMonitorEvent returns false for it; that leaves exactly two entries.
        host.sendMonitorEvent(CPU, "37.5");
        host.sendMonitorEvent(IP, "192.168.1.20");
        host.sendMonitorEvent(IP, "192.168.1.20");
        assertFalse(host.sendMonitorEvent("MONITOR_MEMORY_USAGE_STATUS", "1#2#3"));
        assertEquals(List.of("onCPUUsageChanged[37.5]", "onIntranetIPChanged[192.168.1.20]"), heard);

        // Only CPU is stopped; a later CPU event must add nothing, so heard stays at its two
        // entries.
        sdk.stopPosDeviceMonitor(new ArrayList<>(List.of(CPU)));
        host.sendMonitorEvent(CPU, "50");
        assertEquals(2, heard.size());
    }

    @Test
    public void installsAndUninstallsThroughTheHost() throws Exception {
        connect();
        File apk = new File(app.getCacheDir(), "store.apk");
        // The file only has to exist; its three bytes also fix the MD5 expected at the end.
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        Bundle args = new Bundle();
        args.putString("package_name", "com.example.shop");
        heard.clear();

        // onStart arrives synchronously, before any looper work, so it is the only entry before
        // idle.
        sdk.startInstallApkByONOS(apk.getPath(), args, recorder(IPosApkInstallCallback.class));
        assertEquals(List.of("onStart"), heard);
        idle();
        // Once the looper runs, the host's progress arrives as a second onStart, then
        // onInstalling, then onSuccess carrying the package_name from the Bundle.
        assertEquals(List.of("onStart", "onStart", "onInstalling", "onSuccess[com.example.shop]"), heard);

        heard.clear();
        sdk.startUninstallApk("com.example.shop", recorder(IPosApkUninstallCallback.class));
        idle();
        assertEquals("onSuccess[com.example.shop]", heard.get(heard.size() - 1));

        heard.clear();
        host.received.clear();
        // For a path with no file the SDK fails after onStart, and host.received stays empty,
        // showing the request never crossed to the host.
        sdk.startInstallApkByONOS(new File(app.getCacheDir(), "none.apk").getPath(), args,
                recorder(IPosApkInstallCallback.class));
        idle();
        assertEquals(List.of("onStart", "onFailure[apk file does not exist]"), heard);
        assertTrue(host.received.isEmpty());

        File copy = new File(app.getCacheDir(), "copied.apk");
        // The result arrives synchronously with no idle: onResult carries the MD5, the destination
        // path and true, and the copy exists afterwards.
        sdk.getPackageMD5AndCopyFile(apk.getPath(), copy.getPath(), recorder(IPackageMD5AndCopyCallback.class));
        // md5 of {1, 2, 3}, then where the copy went
        assertEquals(Arrays.asList("5289df737df57326fcdd22597afb1fac", copy.getPath(), true),
                Arrays.asList(lastArgs.get("onResult")));
        assertTrue(copy.isFile());
    }

    @Test
    public void collectionsBecomeEntities() {
        connect();
        // The JSON uses single quotes throughout, so the test relies on the SDK's parser accepting
        // them.
        String location = "{'time':1,'locationType':2,'latitude':30.5,'longitude':120.25,'address':'a','country':'CN'}";
        String iot = "{'appDataList':[{'packageName':'p','appName':'n','version':'1'}],'bootTime':'t','btMac':'b',"
                + "'cpuType':'c','dmVerity':true,'ethMAC':'e','ip':'10.0.0.2','memSize':4,'model':'K2','netConnType':1,"
                + "'sdcardSize':8,'secureBoot':false,'selinux':true,'sn':'SN1','systemVersion':'v','wifiMac':'w',"
                + "'location':" + location + "}";
        // This primes the host's reply to startCollectionIOTInfo with code "1" and this body;
        // lastArgs is read right after the call, so the result is delivered synchronously.
        host.answer("startCollectionIOTInfo", "1", iot);
        sdk.startCollectionIotData(recorder(IPosCollectionIOTCallback.class));
        IOTData data = (IOTData) lastArgs.get("collectionSuccess")[0];
        assertEquals("SN1", data.getSn());
        assertEquals(120.25, data.getLocation().getLongitude(), 0);
        assertEquals("n", data.getAppDataList().get(0).getAppName());

        // Removing only sn turns an otherwise identical payload into collectionFailed, so sn is
        // treated as required.
        host.answer("startCollectionIOTInfo", "1", iot.replace("'sn':'SN1',", ""));
        sdk.startCollectionIotData(recorder(IPosCollectionIOTCallback.class));
        assertEquals("collectionFailed", heard.get(heard.size() - 1));

        // Enum fields arrive as their names (NETWORK_ETHERNET, MAIN_SCREEN), and errorCode arrays
        // become integer lists, so [7] maps to List.of(7).
        String iot2 = "{'networkData':{'ip':'10.0.0.2','gateway':'g','mask':'m','ssid':'s','dns1':'d','dns2':'d',"
                + "'ethernetMode':'STATIC','networkType':'NETWORK_ETHERNET'},"
                + "'tpData':{'tpManuactor':'x','tpInterfaceType':'USB','errorCode':[]},"
                + "'screenData':[{'RefreshRate':60,'brightness':5,'resolution':'r','size':'s','type':'MAIN_SCREEN','errorCode':[7]}],"
                + "'usbData':{'errorCode':[],'devices':[{'manufactor':'m','mode':'o','model':'l','pid':'1','port':'2',"
                + "'type':'t','vid':'3','devices':[]}]}}";
        host.answer("startCollectionIOT2Info", "1", iot2);
        sdk.startCollectionIot2Data(1000, recorder(IPosCollectionIOT2Callback.class));
        IOT2Data data2 = (IOT2Data) lastArgs.get("collectionSuccess")[0];
        assertEquals(NetworkType.NETWORK_ETHERNET, data2.getNetworkData().getNetworkType());
        assertEquals(List.of(7), data2.getScreenData().get(0).getErrorCode());
        assertEquals("3", data2.getUsbData().getDevices().get(0).getVid());

        // Dropping networkData's ip alone makes the whole IOT2 collection fail.
        host.answer("startCollectionIOT2Info", "1", iot2.replace("'ip':'10.0.0.2',", ""));
        sdk.startCollectionIot2Data(1000, recorder(IPosCollectionIOT2Callback.class));
        assertEquals("collectionFailed", heard.get(heard.size() - 1));

        // An empty key yields "", while "getModel" yields Build.MODEL of the Robolectric device.
        assertEquals("", sdk.getPosDeviceInfo(""));
        assertEquals(Build.MODEL, sdk.getPosDeviceInfo("getModel"));
    }

    @Test
    public void aLostHostIsBoundAgainUntilReleased() throws Exception {
        connect();
        sdk.startPosDeviceMonitor(new ArrayList<>(List.of(CPU)), recorder(IPosDeviceMonitorCallback.class));
        // The first bound connection is the SDK's; calling onServiceDisconnected on it acts as if
        // the host process died.
        ServiceConnection connection = shadowOf(app).getBoundServiceConnections().get(0);
        ComponentName component = new ComponentName(HOST, HardwareSDKService.class.getName());
        heard.clear();

        connection.onServiceDisconnected(component);
        // Loss is reported at once as initFinished[false], before any rebind.
        assertEquals(List.of("initFinished[false]"), heard);
        // Advancing two seconds lets the delayed rebind fire, and idle then delivers the new
        // connection, which reports true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idle();
        assertEquals(List.of("initFinished[false]", "initFinished[true]"), heard);
        host.sendMonitorEvent(CPU, "12.5");
        // The CPU monitor started before the loss still delivers, so the SDK registers started
        // monitors with the host again after rebinding.
        assertEquals("onCPUUsageChanged[12.5]", heard.get(2));

        sdk.releaseHardwareSDK();
        int bound = shadowOf(app).getBoundServiceConnections().size();
        // After release, another disconnect must not rebind: three seconds later the connection
        // count is unchanged, the SDK reports not connected, and no new entry joins the three in
        // heard.
        connection.onServiceDisconnected(component);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(bound, shadowOf(app).getBoundServiceConnections().size());
        assertFalse(sdk.isServiceConnected());
        assertEquals(3, heard.size());
    }

    @Test
    public void anUnknownProductAnswersNotSupported() {
        // Robolectric matches no known product, so the node and product helpers fall back to the
        // not-supported string, false and 0.
        assertEquals(Values.PRODUCT_INDEX_UNKNOWN, Nodes.selectProduct());
        assertEquals(Values.STRING_NOT_SUPPORT, Nodes.getSDCardPath());
        assertEquals(Values.STRING_NOT_SUPPORT, Nodes.getMCUTTYDevice());
        assertFalse(Product.setPadLed(1, 1));
        assertEquals(0, Product.getPadLedNumber());
        assertFalse(Product.isSupportScanner());
        assertFalse(Product.isOnPosMachine());
    }
}
