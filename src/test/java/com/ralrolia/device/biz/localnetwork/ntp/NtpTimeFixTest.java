package com.ralrolia.device.biz.localnetwork.ntp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jalsatra.hardwaresdk.HardwareSDKManager;
import com.jalsatra.hardwaresdk.HostApps;
import com.jalsatra.hardwaresdk.service.HardwareSDKService;
import com.jalsatra.hardwaresdk.service.PosDeviceBinder;

import ntp.SntpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The NTP servers (the SNTP stand-in under their names) against this device's clock; the
 * hardware host stand-in sets the clock.
 */
@RunWith(RobolectricTestRunner.class)
public class NtpTimeFixTest {
    private static final String HOST = "com.jalsatra.hardwaresdk.service";
    private SntpServer ntpServer;
    private PosDeviceBinder host;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ntpServer = new SntpServer(new InetSocketAddress(InetAddress.getByName("127.0.0.2"), 123));
        Intent intent = new Intent(HardwareSDKService.ACTION_DEVICE).setPackage(HOST);
        host = (PosDeviceBinder) Robolectric.setupService(HardwareSDKService.class).onBind(intent);
        HostApps.bind(app, intent, HardwareSDKService.class, host);
        HostApps.install(app, HOST);
    }

    @After
    public void tearDown() {
        ntpServer.close();
        HardwareSDKManager.getInstance().releaseHardwareSDK();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clockIsSetOnlyPastTheGapAndOnTimeChange() throws Exception {
        // A 2000 ms offset is under the 5000 ms gap passed in, so the clock must stay unset.
        ntpServer.offsetMillis = 2000;
        NtpSyncExecutorKt.fixPosTimeIfNeed(5000);
        idle();
        assertEquals(0, host.systemDateTime);

        // A 60000 ms offset exceeds the 5000 ms gap, so the clock is set to about now plus 60 s.
        // The 3 s slack covers the query and the time between the set and computing expected.
        ntpServer.offsetMillis = 60000;
        NtpSyncExecutorKt.fixPosTimeIfNeed(5000);
        idle();
        long expected = System.currentTimeMillis() + 60000;
        assertTrue(String.valueOf(host.systemDateTime - expected), Math.abs(host.systemDateTime - expected) < 3000);

        // Reset to 0 so the loop can tell a new set from the earlier one. The offset is still
        // 60000, so the receiver's check should set the clock again.
        host.systemDateTime = 0;
        TimeChangedReceiver.registerTimeChangeReceiver(RuntimeEnvironment.getApplication());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        // the receiver asks the NTP servers off the main thread
        for (long end = System.currentTimeMillis() + 10000; host.systemDateTime == 0 && System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(host.systemDateTime > 0);
    }
}
