/*
 * Drives the PeripheralSDKManager singleton against a HardwareSDKService bound with the peripheral
 * action through its PeripheralBinder. Data listeners receive what the host pushes: device JSON
 * through send, codes through sendScan and frames through sendFrame. Each push returns whether a
 * listener is registered for it. startHost returns a fresh binder with no callbacks, which lets
 * the restart test check which registrations the SDK replays after reconnecting.
 */
package com.jalsatra.peripheralsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.jalsatra.hardwaresdk.HostApps;
import com.jalsatra.hardwaresdk.service.HardwareSDKService;
import com.jalsatra.hardwaresdk.service.PeripheralBinder;
import com.jalsatra.peripheralsdk.constant.Constant;
import com.jalsatra.service.peripheral.entity.CommandExtra;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Peripherals: PeripheralSDKManager.getInstance() as its callers use it; the host
 * stand-in plays the peripheral service.
 */
@RunWith(RobolectricTestRunner.class)
public class PeripheralSDKManagerTest {
    private static final String HOST = "com.jalsatra.hardwaresdk.service";

    private final PeripheralSDKManager sdk = PeripheralSDKManager.getInstance();
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private final Intent intent = new Intent(HardwareSDKService.ACTION_PERIPHERAL).setPackage(HOST);
    private Application app;
    private PeripheralBinder host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = startHost();
    }

    /** A host process that starts afresh, with no callbacks registered. */
    private PeripheralBinder startHost() {
        PeripheralBinder binder = (PeripheralBinder) Robolectric.setupService(HardwareSDKService.class).onBind(intent);
        HostApps.bind(app, intent, HardwareSDKService.class, binder);
        return binder;
    }

    /** The singleton outlives a test, as it outlives a caller in the app. */
    @After
    public void release() {
        sdk.releasePeripheralSDK();
    }

    private void init() {
        sdk.initPeripheralSDK(app, ok -> heard.add("isFinished " + ok));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dataReachesTheListenerUntilStopped() throws Exception {
        init();
        assertEquals(List.of("isFinished false"), heard);
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

        HostApps.install(app, HOST);
        init();
        assertEquals("isFinished true", heard.get(1));
        // null is passed as the second argument, for which the restart test passes an int array.
        sdk.startGetPeripheralData(Constant.ELECTRONIC_SCALE, null, heard::add);
        sdk.startGetScannerData((frame, width, height) -> heard.add("frame " + width + "x" + height), heard::add);
        host.send(Constant.ELECTRONIC_SCALE, "{\"weight\":1.25}");
        host.sendScan("6901234567892");
        // Six bytes are sent for a 2x2 frame; the listener reports width and height.
        host.sendFrame(new byte[6], 2, 2);
        assertEquals(List.of("{\"weight\":1.25}", "6901234567892", "frame 2x2"), heard.subList(2, heard.size()));

        CommandExtra peel = new CommandExtra(Constant.ELECTRONIC_SCALE, Constant.ELECTRONIC_SCALE_PEEL);
        assertTrue(sdk.sendCommandWithResult(peel));
        // getPeripheralInfo returns the command as JSON, echoing the CommandExtra's peripheral and
        // cmdType with extra 0.
        assertEquals("{\"peripheral\":13500,\"cmdType\":901,\"extra\":0}", sdk.getPeripheralInfo(peel));

        sdk.stopGetPeripheralData(Constant.ELECTRONIC_SCALE);
        sdk.stopGetScannerData();
        assertFalse(host.send(Constant.ELECTRONIC_SCALE, "{\"weight\":2}"));
        assertFalse(host.sendScan("6901234567892"));
        // After stopping, both pushes return false, and heard keeps five entries: two init lines
        // and three data lines.
        assertEquals(5, heard.size());
    }

    @Test
    public void aRestartedHostGetsTheFirstStartsBeforeAnyStop() throws Exception {
        HostApps.install(app, HOST);
        init();
        sdk.startGetPeripheralData(Constant.ELECTRONIC_SCALE, null, heard::add);
        // A second start for the same scale, with other arguments and another listener, comes
        // before any stop.
        sdk.startGetPeripheralData(Constant.ELECTRONIC_SCALE, new int[]{1}, value -> heard.add("second " + value));
        // Stopping MEMBERSHIP_CARD, which was never started, is the first stop; the SMART_PLATE
        // start comes after it.
        sdk.stopGetPeripheralData(Constant.MEMBERSHIP_CARD);
        sdk.startGetPeripheralData(Constant.SMART_PLATE, null, heard::add);

        PeripheralBinder restarted = startHost();
        shadowOf(app).getBoundServiceConnections().get(0).onServiceDisconnected(new ComponentName(HOST, "peripheral"));
        // At 1.9 seconds the restarted host has no scale listener yet; by 2.1 seconds the rebind
        // has replayed the registrations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(restarted.send(Constant.ELECTRONIC_SCALE, "early"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // The scale value arrives as plain "0.5", not "second 0.5", so the first scale start is
        // replayed; the smart plate, started after a stop, is not replayed, and no second
        // isFinished appears.
        assertTrue(restarted.send(Constant.ELECTRONIC_SCALE, "0.5"));
        assertFalse(restarted.send(Constant.SMART_PLATE, "plate"));
        assertEquals(List.of("isFinished true", "0.5"), heard);
    }
}
