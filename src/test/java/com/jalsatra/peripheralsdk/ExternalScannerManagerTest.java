/*
 * Drives ExternalScannerManager.INSTANCE against a HardwareSDKService bound with the
 * external-scanner action. startHost creates a fresh service binder holding two scanners and
 * rebinds the shared intent to it, so a second call changes which binder the next bind reaches.
 * Scanner queries return JSON strings built from the held models, and scans and command replies
 * are appended to heard in order. releaseSDK after each test clears state left on the shared
 * instance.
 */
package com.jalsatra.peripheralsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.jalsatra.hardwaresdk.HostApps;
import com.jalsatra.hardwaresdk.service.ExternalScannerBinder;
import com.jalsatra.hardwaresdk.service.HardwareSDKService;
import com.jalsatra.peripheralsdk.constant.Constant;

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
 * External scanner: ExternalScannerManager as its callers use it; the host stand-in plays
 * the external scanner service.
 */
@RunWith(RobolectricTestRunner.class)
public class ExternalScannerManagerTest {
    private static final String HOST = "com.jalsatra.hardwaresdk.service";

    private final ExternalScannerManager sdk = ExternalScannerManager.INSTANCE;
    private final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * One intent serves both onBind and HostApps.bind, so a fresh binder is the one the SDK
     * reaches on its next bind.
     */
    private final Intent intent = new Intent(HardwareSDKService.ACTION_EXTERNAL_SCANNER).setPackage(HOST);
    private Application app;
    private ExternalScannerBinder host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = startHost();
    }

    /** A host process that starts afresh, holding one online and one offline scanner. */
    private ExternalScannerBinder startHost() {
        ExternalScannerBinder binder = (ExternalScannerBinder) Robolectric.setupService(HardwareSDKService.class).onBind(intent);
        binder.hold("NLS-FR40", true);
        binder.hold("HR22", false);
        HostApps.bind(app, intent, HardwareSDKService.class, binder);
        return binder;
    }

    @After
    public void release() {
        sdk.releaseSDK();
    }

    private void init() {
        sdk.initExternalScannerSDK(app, ok -> heard.add("isFinished " + ok));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scansAndCommandsGoThroughTheHost() throws Exception {
        init();
        // Before a successful init (the host is not installed yet), all three queries return null
        // rather than empty JSON.
        assertNull(sdk.getScannerInfoList());
        assertNull(sdk.getScannerOnLineList());
        assertNull(sdk.getScannerSupportList());

        HostApps.install(app, HOST);
        init();
        assertEquals(List.of("isFinished false", "isFinished true"), heard);
        // The info list keeps hold order, the online list keeps only scanners held online, and the
        // support list gives model names only.
        assertEquals("[{\"model\":\"NLS-FR40\",\"online\":true},{\"model\":\"HR22\",\"online\":false}]", sdk.getScannerInfoList());
        assertEquals("[{\"model\":\"NLS-FR40\",\"online\":true}]", sdk.getScannerOnLineList());
        assertEquals("[\"NLS-FR40\",\"HR22\"]", sdk.getScannerSupportList());

        sdk.startExternalScanner(heard::add);
        // The scan reaches the listener directly, and the command returns the reply primed by
        // answer.
        host.scan("6901234567892");
        host.answer(Constant.CMD_QUERY_MODEL_INFO, "NLS-FR40");
        sdk.sendCommandGetResult(1000, Constant.CMD_QUERY_MODEL_INFO, reply -> heard.add("reply " + reply));
        sdk.stopExternalScanner();
        // After stopExternalScanner the host has no listener, so scan returns false; subList(2,
        // ...) skips the two init lines.
        assertFalse(host.scan("6901234567893"));
        assertEquals(List.of("6901234567892", "reply NLS-FR40"), heard.subList(2, heard.size()));
    }

    @Test
    public void aLostHostIsBoundAgainWithTheListener() throws Exception {
        HostApps.install(app, HOST);
        init();
        sdk.startExternalScanner(heard::add);

        // The replacement host is registered before the disconnect, so the rebind reaches it and
        // not the old binder.
        ExternalScannerBinder restarted = startHost();
        shadowOf(app).getBoundServiceConnections().get(0).onServiceDisconnected(new ComponentName(HOST, "scanner"));
        // While the host is disconnected, queries return null.
        assertNull(sdk.getScannerInfoList());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Two seconds later the SDK has rebound and registered the scan listener on the new host;
        // heard gains no second isFinished entry.
        assertTrue(restarted.scan("6901234567892"));
        assertEquals(List.of("isFinished true", "6901234567892"), heard);
    }
}
