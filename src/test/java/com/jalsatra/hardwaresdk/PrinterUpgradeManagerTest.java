/*
 * Exercises the PrinterUpgradeManager singleton against a PrinterUpgradeService that the test
 * creates and binds through HostApps. The proxy's hold entries decide what detection reports for a
 * printer, keyed by pid or IP plus vid or port. The test then runs detection and upgrade and
 * compares what the callbacks receive. Upgrade results and init results go to heard as text; each
 * detection batch goes to detections as a copy. release after each test resets the shared
 * singleton.
 */
package com.jalsatra.hardwaresdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jalsatra.hardwaresdk.callback.IPrinterUpgradeCallback;
import com.jalsatra.hardwaresdk.entity.ConnType;
import com.jalsatra.hardwaresdk.entity.DetectionResultType;
import com.jalsatra.hardwaresdk.entity.PrinterDetectionBean;
import com.jalsatra.hardwaresdk.entity.PrinterDetectionResult;
import com.jalsatra.hardwaresdk.entity.PrinterType;
import com.jalsatra.hardwaresdk.entity.PrinterUpgradeBean;
import com.jalsatra.hardwaresdk.entity.UpgradeType;
import com.jalsatra.network.printerproxy.PrinterUpgradeBinder;
import com.jalsatra.network.printerproxy.PrinterUpgradeService;

import java.util.ArrayList;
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
 * Printer upgrade: PrinterUpgradeManager.getInstance() as its callers use it; the printer
 * proxy stand-in plays the upgrade service.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterUpgradeManagerTest {
    private static final String PROXY = "com.jalsatra.network.printerproxy";

    private final PrinterUpgradeManager sdk = PrinterUpgradeManager.getInstance();
    private final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * Each batch is copied on arrival, so later changes to the list the SDK passed cannot alter
     * the recorded results.
     */
    private final List<List<PrinterDetectionResult>> detections = new ArrayList<>();
    /**
     * A result is recorded as "success message", for example "true 0x0483 upgraded to 1.2".
     */
    private final IPrinterUpgradeCallback upgradeCallback = (success, message) -> heard.add(success + " " + message);
    private Application app;
    private PrinterUpgradeBinder proxy;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(PrinterUpgradeService.ACTION_UPGRADE).setPackage(PROXY);
        proxy = (PrinterUpgradeBinder) Robolectric.setupService(PrinterUpgradeService.class).onBind(intent);
        HostApps.bind(app, intent, PrinterUpgradeService.class, proxy);
    }

    @After
    public void release() {
        sdk.release();
    }

    private void init() {
        sdk.init(app, ok -> heard.add("initFinished " + ok));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void detect(PrinterDetectionBean... printers) {
        sdk.startPrinterDetection(new ArrayList<>(List.of(printers)), results -> detections.add(new ArrayList<>(results)));
    }

    @Test
    public void detectsAndUpgradesThroughTheProxy() throws Exception {
        // hold takes pid or IP, vid or port, vendor, model, current version, latest version, a
        // result type name and release notes.
        proxy.hold("0x0483", "0x5743", "Xprinter", "XP-80", "1.0", "1.2", "TYPE_DETECTION_MANUAL", List.of("faster cut"));
        proxy.hold("192.168.1.50", "9100", "Gprinter", "GP-L80", "2.0", "2.0", "TYPE_DETECTION_PENDING", List.of());
        HostApps.install(app, PROXY);
        init();
        assertEquals(List.of("initFinished true"), heard);

        // Both printers must come back together as one batch.
        detect(new PrinterDetectionBean(ConnType.USB, PrinterType.RECEIPT, "0x0483", "0x5743"),
                new PrinterDetectionBean(ConnType.NETWORK, PrinterType.RECEIPT, "192.168.1.50", "9100"));
        assertEquals(1, detections.size());
        // Results follow request order, and the network printer held as TYPE_DETECTION_PENDING is
        // expected as TYPE_DETECTION_NOT_SUPPORTED; the comparison relies on
        // PrinterDetectionResult equality.
        assertEquals(List.of(new PrinterDetectionResult("0x0483", "0x5743", DetectionResultType.TYPE_DETECTION_MANUAL,
                        "Xprinter", "XP-80", "1.0", "1.2", new ArrayList<>(List.of("faster cut"))),
                new PrinterDetectionResult("192.168.1.50", "9100", DetectionResultType.TYPE_DETECTION_NOT_SUPPORTED,
                        "Gprinter", "GP-L80", "2.0", "2.0", new ArrayList<>())), detections.get(0));

        sdk.startPrinterUpgrade(new PrinterUpgradeBean(UpgradeType.MANUAL, ConnType.USB, PrinterType.RECEIPT, "0x0483", "0x5743"),
                upgradeCallback);
        // Index 1 is read because index 0 holds the init line; the USB printer is expected to move
        // to its held latest version, 1.2.
        assertEquals("true 0x0483 upgraded to 1.2", heard.get(1));

        // A printer the proxy knows without a vendor name gives no result, yet the batch completes.
        proxy.hold("0x0416", "0x5011", null, "P-58", "1.0", "1.0", "TYPE_DETECTION_LATEST_VERSION", List.of());
        // The second batch's first result is the network printer, so the printer held with a null
        // vendor is dropped rather than reported.
        detect(new PrinterDetectionBean(ConnType.USB, PrinterType.RECEIPT, "0x0416", "0x5011"),
                new PrinterDetectionBean(ConnType.NETWORK, PrinterType.RECEIPT, "192.168.1.50", "9100"));
        assertEquals(2, detections.size());
        assertEquals("192.168.1.50", detections.get(1).get(0).getPidOrIp());
    }

    @Test
    public void withoutTheProxyNothingRuns() {
        // With no proxy installed and no init yet, the upgrade fails at once with the not-bound
        // message, ahead of the init result in heard.
        sdk.startPrinterUpgrade(new PrinterUpgradeBean(UpgradeType.AUTO, ConnType.NETWORK, PrinterType.LABEL, "192.168.1.51", "9100"),
                upgradeCallback);
        detect(new PrinterDetectionBean(ConnType.NETWORK, PrinterType.LABEL, "192.168.1.51", "9100"));
        init();
        assertEquals(List.of("false 服务没有绑定", "initFinished false"), heard);
        // Detection still completes, with one empty batch, and init answers false without binding
        // anything.
        assertEquals(List.of(List.of()), detections);
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
