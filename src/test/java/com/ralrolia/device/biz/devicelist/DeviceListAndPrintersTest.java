/*
 * Tests DeviceListBiz and the printer paths against the gateway server, each test signing in with
 * a fixed activation. It checks that an empty device-list reply keeps the cached rows and that a
 * SHOP_INFO_CHANGE message refetches the list and broadcasts the change. It checks that async
 * lookups report an error when the list has no match, and that the printer list is read from
 * PrinterListProvider. Of the inner-printer uploads, only a recognised model reaches the gateway,
 * with shop and port fields taken from the activation and the provider.
 */
package com.ralrolia.device.biz.devicelist;

import static com.ralrolia.device.DeviceCore.await;
import static com.ralrolia.device.DeviceCore.device;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.jalsatra.network.printerproxy.PrinterListProvider;
import com.ralrolia.device.DeviceCore;
import com.ralrolia.device.biz.activation.ActivationBiz;
import com.ralrolia.device.biz.print.PrintBiz;
import com.ralrolia.device.devicemng.android.AndroidDeviceManager;
import com.ralrolia.device.devicemng.android.DeviceErrorCodeEnum;
import com.ralrolia.device.devicemng.android.IDeviceCallback;
import com.ralrolia.device.devicemng.data.ActivationInfo;
import com.ralrolia.device.devicemng.data.PrinterInfo;
import com.ralrolia.pos.client.domain.BindDeviceSummaryDTO;
import com.ralrolia.saas.pos.base.settings.enums.print.PrinterBrandEnums;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import gateway.SaasGatewayServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.slf4j.LoggerFactory;

/**
 * Devices and printers against the gateway stand-in: the bound-device cache in Room, and the printer
 * list of the printer proxy (its provider stand-in) with the inner printer's upload.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListAndPrintersTest {
    private static SaasGatewayServer gateway;

    @BeforeClass
    public static void startGateway() throws Exception {
        gateway = new SaasGatewayServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443));
    }

    @AfterClass
    public static void stopGateway() {
        gateway.close();
    }

    /**
     * isvShopId 3001 is what later shows up as outShopId in the inner-printer upload.
     */
    private static void signIn(Application app) {
        ActivationBiz.saveActivationInfo(app, ActivationInfo.builder().deviceId("D1").shopId("2001").isvShopId("3001").brandId("4001").build());
        DeviceCore.signIn(app);
    }

    @Test
    public void emptyListKeepsTheRowsAndShopChangeRefetches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceCore.startProcess(app);
        signIn(app);
        DeviceListBiz devices = DeviceListBiz.getInstance(app);
        // Sets the gateway's device-list reply to D1 and D2 before fetching.
        DeviceCore.listDevices(gateway, device("D1", 1, 7, "192.0.2.5"), device("D2", 0, 7, "192.0.2.6"));
        devices.fetchDeviceList();
        assertEquals(2, devices.getDeviceEntityList().size());

        // An empty reply still leaves the two cached rows.
        DeviceCore.listDevices(gateway);
        devices.fetchDeviceList();
        assertEquals(2, devices.getDeviceEntityList().size());

        DeviceCore.startHub(app);
        devices.subscribeShopInfoChange();
        DeviceCore.listDevices(gateway, device("D1", 1, 7, "192.0.2.5"), device("D2", 0, 7, "192.0.2.6"), device("K1", 1, 17, "192.0.2.9"));
        // With the hub started and the subscription in place, this message triggers a refetch that
        // picks up K1.
        DeviceCore.deliver("s1", "NOTIFY", "SHOP_INFO_CHANGE", "\"{}\"");
        await("the refetched list", () -> devices.getDeviceEntityList().size() == 3);
        // Idling the main looper lets the shop-change broadcast be recorded before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getBroadcastIntents().stream().map(Intent::getAction)
                .anyMatch("com.ralrolia.android.device.shopinfo.change"::equals));
    }

    @Test
    public void asyncLookupsAnswerWhenNoDeviceMatches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceCore.startProcess(app);
        signIn(app);
        // Only D2 is listed, so both lookups below find no match.
        DeviceCore.listDevices(gateway, device("D2", 0, 7, "192.0.2.6"));
        DeviceListBiz.getInstance(app).fetchDeviceList();
        BlockingQueue<String> errors = new LinkedBlockingQueue<>();
        // Only errors are queued; poll gives null after 10 seconds if onError never runs, failing
        // the equality check.
        IDeviceCallback<BindDeviceSummaryDTO> callback = new IDeviceCallback<BindDeviceSummaryDTO>() {
            @Override
            public void onSuccess(BindDeviceSummaryDTO data) {
            }

            @Override
            public void onError(String error) {
                errors.add(error);
            }
        };

        AndroidDeviceManager.getLocalDeviceInfoAsync(app, callback);
        assertEquals(DeviceErrorCodeEnum.DEVICE_API_FETCH_DEVICELIST_ERROR.getDesc(), errors.poll(10, TimeUnit.SECONDS));
        AndroidDeviceManager.getMasterDeviceInfoAsync(app, callback);
        assertEquals(DeviceErrorCodeEnum.DEVICE_API_FETCH_DEVICELIST_ERROR.getDesc(), errors.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void printerListIsTheProxysAndTheInnerPrinterIsUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceCore.startProcess(app);
        signIn(app);
        // Registers PrinterListProvider under its authority so the printer paths read from it.
        Robolectric.setupContentProvider(PrinterListProvider.class, PrinterListProvider.AUTHORITY);

        // A reply of "0" yields an empty printer list.
        PrinterListProvider.printers = "0";
        assertTrue(AndroidDeviceManager.getPrinterList(app).isEmpty());

        // Captures SUNFIRE_LOG lines only while the failing upload runs, then detaches.
        ListAppender<ILoggingEvent> lines = new ListAppender<>();
        lines.start();
        ((Logger) LoggerFactory.getLogger("SUNFIRE_LOG")).addAppender(lines);
        // An A5 entry with vid and pid -1 logs UPLOAD_INNER_PRINTER_FAIL, and within a second no
        // uploadInnerPrinter request reaches the gateway.
        PrinterListProvider.printers = "[{\"model\":\"A5\",\"port\":9100,\"vid\":-1,\"pid\":-1}]";
        PrintBiz.getAndUploadInnerPrinterInfo("1");
        ((Logger) LoggerFactory.getLogger("SUNFIRE_LOG")).detachAppender(lines);
        assertTrue(lines.list.stream().anyMatch(l -> l.getFormattedMessage().contains("UPLOAD_INNER_PRINTER_FAIL")));
        Thread.sleep(1000);
        assertFalse(gateway.received().stream().anyMatch(r -> r.body.contains("uploadInnerPrinter")));

        // A network K2 and an inner model 101; the list keeps the provider's order, so K2 is
        // first.
        PrinterListProvider.printers = "[{\"model\":\"K2\",\"ip\":\"192.0.2.20\",\"port\":9100,\"vid\":1155,\"pid\":22304},"
                + "{\"model\":\"101\",\"port\":9100,\"vid\":-1,\"pid\":-1}]";
        List<PrinterInfo> printers = AndroidDeviceManager.getPrinterList(app);
        assertEquals(2, printers.size());
        assertEquals("K2", printers.get(0).getModel());
        PrintBiz.getAndUploadInnerPrinterInfo("1");
        // Waits for the upload naming model 101, the inner entry in the list.
        await("the inner printer upload", () -> gateway.received().stream().anyMatch(r -> r.body.contains("\"modelId\":101")));
        Optional<SaasGatewayServer.Received> upload = gateway.received().stream().filter(r -> r.body.contains("\"modelId\":101")).findFirst();
        JsonObject sent = upload.get().json.getAsJsonArray("argValues").get(0).getAsJsonObject();
        // outBrandId is 1, the argument passed, not the saved brandId 4001, and port goes out as
        // the string "9100".
        assertEquals(1, sent.get("outBrandId").getAsInt());
        assertEquals(3001, sent.get("outShopId").getAsInt());
        assertEquals("9100", sent.get("port").getAsString());
        assertEquals((int) PrinterBrandEnums.ONPOS.getValue(), sent.get("deviceBrandId").getAsInt());
        assertEquals(80, sent.get("paperWidth").getAsInt());
    }
}
