package com.ralrolia.towerai.desktop.printer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.IUsbSerialReader;


import com.blankj.utilcode.util.ThreadUtils;
import com.ralrolia.towerai.desktop.printer.proxy.PrinterProxyManager;
import com.ralrolia.towerai.desktop.printer.proxy.UsbPrinterDataQueue;
import com.sunmi.printerx.PrinterSdk;
import com.sunmi.printerx.enums.Status;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Predicate;

/** The printer proxy on port 9100, started as MainActivity starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleepSystemClock.class)
public class PrinterProxyTest {
    private static final byte[] HELLO_CUT = bytes("hello\n", 0x1D, 0x56, 0x00);

    private final Context context = RuntimeEnvironment.getApplication();
    private final PrinterProxyManager manager = PrinterProxyManager.getInstance();

    @After
    public void tearDown() throws Exception {
        manager.destroyPrinterProxy();
        // The accept loop ends on its own thread, and a session that printed stays open for the
        // handler's 5 s timeout: let them finish before the next test starts a proxy.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadUtils.getFixedPool(5, 10);
        waitFor(() -> pool.getActiveCount() == 0);
    }

    @Test
    public void k2AnswersStatusQueriesFromThePrinter() throws Exception {
        PrinterSdk.Printer printer = start("K2 TEST");

        assertArrayEquals(new byte[]{0x00}, exchange(bytes("", 0x10, 0x04, 0x01), 1));
        assertArrayEquals(new byte[]{0x12}, exchange(bytes("", 0x10, 0x04, 0x02), 1));
        printer.setStatus(Status.ERR_PAPER_OUT);
        assertArrayEquals(new byte[]{0x32}, exchange(bytes("", 0x10, 0x04, 0x02), 1));
        printer.setStatus(Status.ERR_COVER);
        assertArrayEquals(new byte[]{0x16}, exchange(bytes("", 0x10, 0x04, 0x02), 1));
        assertArrayEquals("K2 TEST".getBytes(StandardCharsets.UTF_8), exchange(bytes("", 0x1D, 0x49, 0x42), 7));
    }

    @Test
    public void k2HangsUpAClientThatGoesIdleAfterAStatusQuery() throws Exception {
        start("K2 TEST");

        try (Socket socket = connect()) {
            socket.setSoTimeout(15000);
            socket.getOutputStream().write(bytes("", 0x10, 0x04, 0x01));
            assertEquals(0x00, socket.getInputStream().read());
            assertEquals(-1, socket.getInputStream().read());
        }
    }

    @Test
    public void k2PrintsWhatEndsWithACut() throws Exception {
        PrinterSdk.Printer printer = start("K2 TEST");

        exchange(HELLO_CUT, 0);

        waitFor(() -> Arrays.equals(HELLO_CUT, printer.getReceived()));
    }

    @Test
    public void k2AnswersQueriesInsidePrintDataAndPrintsTheRest() throws Exception {
        PrinterSdk.Printer printer = start("K2 TEST");

        byte[] job = bytes("ab", 0x10, 0x04, 0x02, 'c', 'd', 0x1D, 0x49, 0x46, 0x1D, 0x56, 0x00);
        assertArrayEquals(new byte[]{0x12, 0x12}, exchange(job, 2));

        waitFor(() -> Arrays.equals(bytes("abcd", 0x1D, 0x56, 0x00), printer.getReceived()));
    }

    @Test
    public void k2OpensTheCashDrawer() throws Exception {
        PrinterSdk.Printer printer = start("K2 TEST");

        exchange(bytes("", 0x1B, 0x70, 0x00, 0x19, 0xFA), 0);

        waitFor(() -> printer.getDrawerOpenings() == 1);
    }

    @Test
    public void destroyClosesThePort() throws Exception {
        start("K2 TEST");
        exchange(bytes("", 0x10, 0x04, 0x01), 1);

        manager.destroyPrinterProxy();

        // A connection that races the close may still be taken; the port is shut right after.
        waitFor(() -> !listens());
    }

    @Test
    public void otherModelsStartNoProxy() throws Exception {
        ShadowBuild.setModel("P2 OTHER");
        manager.initPrinterProxy(context);

        Thread.sleep(300);
        assertFalse(listens());
    }

    @Test
    public void usbPrinterAnswersQueriesAndGetsThePrintData() throws Exception {
        ShadowBuild.setModel("ZC-TEST");
        shadowOf(context.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(usbPrinter(), true);
        manager.initPrinterProxy(context);

        // Robolectric's bulk IN transfer leaves the buffer as it is: every status byte reads 0, no fault.
        assertArrayEquals(new byte[]{0x12}, exchange(bytes("", 0x10, 0x04, 0x02), 1));
        exchange(HELLO_CUT, 0);

        byte[] sent = waitForUsbData(b -> b.length >= HELLO_CUT.length
                && Arrays.equals(HELLO_CUT, Arrays.copyOfRange(b, b.length - HELLO_CUT.length, b.length)));
        // Each status check sends DLE EOT 1 to 4 before the data.
        assertTrue(new String(sent, StandardCharsets.ISO_8859_1).contains("\u0010\u0004\u0004"));
    }

    @Test
    public void usbPrinterGetsPrintDataWithoutACutWhenTheClientHangsUp() throws Exception {
        ShadowBuild.setModel("ZC-TEST");
        shadowOf(context.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(usbPrinter(), true);
        manager.initPrinterProxy(context);

        exchange(bytes("hello\n"), 0);

        waitForUsbData(b -> new String(b, StandardCharsets.ISO_8859_1).endsWith("hello\n"));
    }

    @Test
    public void usbProxyHangsUpWithoutAPrinter() throws Exception {
        ShadowBuild.setModel("SRK-TEST");
        manager.initPrinterProxy(context);

        assertEquals(0, exchange(bytes("", 0x10, 0x04, 0x02), 1).length);
    }

    /** Starts the proxy for a model and gives the printer that the PrinterX stand-in connected. */
    private PrinterSdk.Printer start(String model) {
        ShadowBuild.setModel(model);
        manager.initPrinterProxy(context);
        return PrinterSdk.getInstance().getDefPrinter();
    }

    /** Sends data on a new connection (once the port listens) and reads up to replyLength bytes back. */
    private static byte[] exchange(byte[] data, int replyLength) throws Exception {
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try (Socket socket = connect()) {
            socket.setSoTimeout(5000);
            socket.getOutputStream().write(data);
            InputStream in = socket.getInputStream();
            for (int b; reply.size() < replyLength && (b = in.read()) != -1; ) {
                reply.write(b);
            }
        } catch (SocketException e) {
            if (e instanceof ConnectException) {
                throw e;
            }
            // A reset: the proxy hung up without reading.
        }
        return reply.toByteArray();
    }

    private static Socket connect() throws Exception {
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            try {
                return new Socket("localhost", 9100);
            } catch (ConnectException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                Thread.sleep(20);
            }
        }
    }

    private static boolean listens() throws IOException {
        try (Socket socket = new Socket("localhost", 9100)) {
            return true;
        } catch (ConnectException refused) {
            return false;
        }
    }

    /** Waits until what the proxy has sent to the USB printer so far passes done, and gives it. */
    private static byte[] waitForUsbData(Predicate<byte[]> done) throws Exception {
        // The USB device is opened once the connection is taken.
        waitFor(() -> {
            Object d = ReflectionHelpers.getField(UsbPrinterDataQueue.getInstance(), "usbDriver");
            return d != null && ReflectionHelpers.getField(d, "connection") != null;
        });
        Object driver = ReflectionHelpers.getField(UsbPrinterDataQueue.getInstance(), "usbDriver");
        UsbDeviceConnection connection = ReflectionHelpers.getField(driver, "connection");
        InputStream sent = shadowOf(connection).getOutgoingDataStream();
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        waitFor(() -> {
            while (sent.available() > 0) {
                all.write(sent.read());
            }
            return done.test(all.toByteArray());
        });
        return all.toByteArray();
    }

    private static void waitFor(Check condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    private interface Check {
        boolean holds() throws Exception;
    }

    private static byte[] bytes(String text, int... tail) {
        byte[] head = text.getBytes(StandardCharsets.ISO_8859_1);
        byte[] all = Arrays.copyOf(head, head.length + tail.length);
        for (int i = 0; i < tail.length; i++) {
            all[head.length + i] = (byte) tail[i];
        }
        return all;
    }

    private static UsbDevice usbPrinter() {
        UsbInterface printerInterface = new UsbInterface(0, 0, "printer", 7, 1, 2);
        printerInterface.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x81, 2, 64, 0), new UsbEndpoint(0x01, 2, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "default", 0, 50);
        configuration.setInterfaces(new UsbInterface[]{printerInterface});
        return new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0519, 0x2013, 0, 0, 0, "maker", "printer", "1.0",
                new UsbConfiguration[]{configuration}, "SN1", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "SN1";
                    }
                });
    }
}
