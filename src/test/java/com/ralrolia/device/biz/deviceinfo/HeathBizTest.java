/*
 * Exercises HeathBiz against the gateway server and an address-echo server. One test runs the
 * chain in order: activation and sign-in, a CPU alert from repeated monitor readings, and a
 * basic-info upload sent only when the info changed. It then checks the monitor service and its
 * alarm, a system report after a package install, and basic info taken from a bound hardware host.
 * It ends with no upload once the activation is cleared.
 */
package com.ralrolia.device.biz.deviceinfo;

import static com.ralrolia.device.DeviceCore.await;
import static com.ralrolia.device.DeviceCore.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.ralrolia.device.DeviceCore;
import com.ralrolia.device.biz.activation.ActivationBiz;
import com.ralrolia.device.biz.deviceinfo.compat.MonitorManager;
import com.ralrolia.device.devicemng.data.ActivationInfo;
import com.ralrolia.device.service.DeviceMonitorService;
import com.jalsatra.hardwaresdk.HardwareSDKManager;
import com.jalsatra.hardwaresdk.HostApps;
import com.jalsatra.hardwaresdk.service.HardwareSDKService;

import gateway.SaasGatewayServer;
import ipecho.IpEchoServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Health alerts, basic info, the monitor service and the system report, against the
 * gateway stand-in (and the public-address echo that the basic info asks).
 */
@RunWith(RobolectricTestRunner.class)
public class HeathBizTest {
    private static SaasGatewayServer gateway;
    private static IpEchoServer ipEcho;

    @BeforeClass
    public static void startServers() throws Exception {
        gateway = new SaasGatewayServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443));
        ipEcho = new IpEchoServer(new InetSocketAddress(InetAddress.getByName("127.0.0.3"), 443));
        // Both services answer true so uploads and exception reports succeed.
        gateway.reply("com.ralrolia.pos.client.service.IotDeviceUploadService", "uploadDeviceInfo", args -> true);
        gateway.reply("com.ralrolia.pos.devicemng.iot.client.exception.service.DeviceExceptionService", "reportDeviceException", args -> true);
    }

    @AfterClass
    public static void stopServers() {
        gateway.close();
        ipEcho.close();
    }

    @Test
    public void alertsOncePerWindowUploadsChangedInfoAndRunsTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceCore.startProcess(app);
        // Gives the Wi-Fi manager a blank DhcpInfo so the network readings have one to use.
        shadowOf(app.getSystemService(WifiManager.class)).setDhcpInfo(new DhcpInfo());
        ActivationInfo activation = ActivationInfo.builder().deviceId("D1").shopId("2001").build();
        ActivationBiz.saveActivationInfo(app, activation);
        DeviceCore.signIn(app);
        HeathBiz heath = HeathBiz.getInstance();
        heath.init(app, activation);
        // A zero last-upload time makes the first CPU alert fall inside an open window.
        ReflectionHelpers.setField(heath, "lastUploadTimeCpu", 0L);
        heath.startDeviceMonitor();
        // Readings are fed only after the monitor's callback is registered, or they would be lost.
        await("the monitor", () -> ReflectionHelpers.getField(MonitorManager.getInstance(), "callback") != null);

        // MonitorTask's report line, twenty times at 85 %: the ten-reading average alerts once in its window.
        for (int i = 0; i < 20; i++) {
            MonitorManager.getInstance().callbackData(MonitorManager.MONITOR_STATUS, "cpuRate=85.0,");
        }
        // Twenty readings produce exactly one exception report, and only one body names
        // HIGH_CPU_USAGE.
        await("the CPU alert", () -> count(gateway, "reportDeviceException") == 1);
        assertEquals(1, gateway.received().stream().filter(r -> r.body.contains("HIGH_CPU_USAGE")).count());

        heath.uploadDeviceBasisInfo();
        // Also waits for lastUploadIPv4 to be set, since the next upload compares against it.
        await("the basic info", () -> gateway.received().stream().filter(r -> r.body.contains("\"basicInfo\"")).count() == 1
                && ReflectionHelpers.getStaticField(HeathBiz.class, "lastUploadIPv4") != null);
        // The same info a second time must send nothing; the one-second sleep gives any upload
        // time to arrive.
        heath.uploadDeviceBasisInfo();
        Thread.sleep(1000);
        assertEquals(1, gateway.received().stream().filter(r -> r.body.contains("\"basicInfo\"")).count());

        heath.startMonitorService(app);
        // startMonitorService starts DeviceMonitorService and schedules an alarm; the built
        // service must post a foreground notification.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DeviceMonitorService.class.getName(), started.getComponent().getClassName());
        assertNotNull(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
        DeviceMonitorService service = Robolectric.buildService(DeviceMonitorService.class, started).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        // Counts systemInfo reports before the package broadcast so the wait can require one more.
        long reports = gateway.received().stream().filter(r -> r.body.contains("\"systemInfo\"")).count();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.added")));
        shadowOf(Looper.getMainLooper()).idle();
        await("the system report", () -> gateway.received().stream().filter(r -> r.body.contains("\"systemInfo\"")).count() > reports);

        // With the hardware host installed, the basic info comes from the host's device service.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Total 8000 and available 3000 must be reported as used memory 5000 and available 3000.
        memory.totalMem = 8000;
        memory.availMem = 3000;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        Intent host = new Intent(HardwareSDKService.ACTION_DEVICE).setPackage("com.jalsatra.hardwaresdk.service");
        HostApps.install(app, host.getPackage());
        // Installs the host package and binds its service so HardwareSDK can connect to it.
        HostApps.bind(app, host, HardwareSDKService.class, Robolectric.setupService(HardwareSDKService.class).onBind(host));
        // Re-init so the basic info is gathered through the now-bound host.
        heath.init(app, activation);
        heath.uploadDeviceBasisInfo();
        await("the host's basic info", () -> {
            // Idles the main looper on each check so the binding callbacks run while waiting.
            shadowOf(Looper.getMainLooper()).idle();
            return gateway.received().stream().filter(r -> r.body.contains("\"basicInfo\"")).count() == 2;
        });
        // reduce keeps the last match, the upload just made through the host.
        String basicInfo = gateway.received().stream().filter(r -> r.body.contains("\"basicInfo\"")).reduce((a, b) -> b).get().body;
        assertTrue(basicInfo, basicInfo.contains("\"usedMemory\":\"5000\"") && basicInfo.contains("\"availableMemory\":\"3000\""));
        // Releases the SDK so the next init does not use the host.
        HardwareSDKManager.getInstance().releaseHardwareSDK();

        heath.init(app, activation);
        ActivationBiz.clearActivationInfo(app);
        int before = gateway.received().size();
        // With activation cleared, an upload sends no request at all.
        heath.uploadDeviceBasisInfo();
        Thread.sleep(1000);
        assertEquals(before, gateway.received().size());
    }
}
