/*
 * Runs remote operations end to end under Robolectric. Each test writes dated log files under the
 * log root and delivers an ACCS message whose content is a command map serialised with fastjson.
 * It then polls the gateway's received calls for an operateResult report with the expected
 * operateId and status. The gateway and OSS servers start once for the class and are shared by
 * every test. A distinct operateId per test is what lets report() pick out that test's report.
 * setUp registers AccsPlugin and then calls initAccsNetwork, in that order, before any message is
 * sent.
 */
package com.ralrolia.towerai.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.ralrolia.towerai.desktop.opt.RemoteCommand;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import gateway.SaasGatewayServer;
import io.flutter.embedding.engine.dart.DartExecutor;
import oss.OssServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * As AccsPlugin starts them: remote commands come through the ACCS stand-in, files go to the OSS
 * stand-in, and status reports reach the gateway stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteOperationsTest {
    /**
     * Sent as appId in every command; it equals the test package name.
     */
    private static final String APP_ID = "com.ralrolia.towerai.desktop";
    /**
     * One day in milliseconds, used to shift log dates, for example 30 * DAY for a log dated a
     * month back and 10 * DAY for one outside the 24-hour pull range.
     */
    private static final long DAY = TimeUnit.DAYS.toMillis(1);
    /**
     * Static so that one gateway and one OSS server serve all tests of the class.
     */
    private static SaasGatewayServer gateway;
    private static OssServer oss;
    private static int ossPort;
    /**
     * Recomputed for each test in setUp from RemoteCommand, so log() writes exactly where the
     * plugin looks.
     */
    private File logRoot;

    @BeforeClass
    public static void startServers() throws Exception {
        // Binds on the loopback address at the fixed port 443 rather than an ephemeral one, so
        // that port must be free for the class to start.
        gateway = new SaasGatewayServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443));
        oss = new OssServer();
        // Port 0 lets the server take any free port; the returned number is kept for endpoint
        // URLs.
        ossPort = oss.start(0);
    }

    @AfterClass
    public static void stopServers() {
        gateway.close();
        oss.stop();
        AccsPluginTest.forgetHub();
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DartExecutor dart = new DartExecutor();
        new AccsPlugin(dart, activity).register();
        // Shop id "1001" here matches the shopId 1001 that command() puts into each message.
        dart.call(AccsPlugin.METHOD_CHANNEL_NAME, "initAccsNetwork", AccsPluginTest.initArgs("1001"));
        logRoot = new File(RemoteCommand.getLogPathRoot(activity));
    }

    /**
     * Gives the yyyy-MM-dd stamp, in the default time zone, that log names carry, so each file
     * name encodes which day it belongs to.
     */
    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /**
     * Files.write replaces any existing content and needs the parent directory to exist already,
     * which is why a subdirectory is made before a log is written into it.
     */
    private File log(String name, String text) throws Exception {
        File file = new File(logRoot, name);
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    /**
     * Holds the fields shared by all commands; type picks the operation and operateId is what the
     * status report is matched on.
     */
    private static Map<String, Object> command(String operateId, String type) {
        Map<String, Object> content = new HashMap<>();
        content.put("shopId", 1001);
        content.put("deviceId", "d1");
        content.put("appId", APP_ID);
        content.put("operateId", operateId);
        content.put("type", type);
        return content;
    }

    /**
     * The range spans the last 24 hours as millisecond strings, and ossInfo.path "d1" becomes the
     * prefix of the uploaded object name.
     */
    private static Map<String, Object> logPull(String operateId, String endPoint) {
        Map<String, Object> content = command(operateId, "LOG_PULL");
        Map<String, Object> range = new HashMap<>();
        range.put("beginTime", String.valueOf(System.currentTimeMillis() - DAY));
        range.put("endTime", String.valueOf(System.currentTimeMillis()));
        content.put("command", range);
        Map<String, Object> ossInfo = new HashMap<>();
        ossInfo.put("endPoint", endPoint);
        ossInfo.put("bucketName", "device-logs");
        ossInfo.put("accessId", "id");
        ossInfo.put("accessSecret", "secret");
        ossInfo.put("path", "d1");
        content.put("ossInfo", ossInfo);
        return content;
    }

    private static void send(String busi, Map<String, Object> content) throws Exception {
        // The first argument joins busi and operateId, for example "OPS_OPERATE-op-clean"; the
        // content travels as JSON text.
        AccsPluginTest.deliver(busi + "-" + content.get("operateId"), "ACTION", busi, "", JSON.toJSONString(content));
    }

    /** The status report that the gateway got for the operation, waiting for it. */
    private static JsonObject report(String operateId, String status) throws InterruptedException {
        // Up to 200 rounds of 50 ms, so about 10 seconds before giving up.
        for (int i = 0; i < 200; i++) {
            for (SaasGatewayServer.Received received : gateway.received()) {
                if ("operateResult".equals(received.json.get("method").getAsString())) {
                    JsonObject req = received.json.getAsJsonArray("argValues").get(0).getAsJsonObject();
                    // Both the id and the status must match; a report for the same operation with
                    // another status is passed over and polling continues.
                    if (operateId.equals(req.get("operateId").getAsString())
                            && status.equals(req.get("operateStatus").getAsString())) {
                        return req;
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + status + " report for " + operateId);
    }

    @Test
    public void forcedLogCleanDeletesOldLogsAndReportsSuccess() throws Exception {
        // The month-old log is expected to be deleted, while today's must end with length 0.
        File lastMonth = log("app_" + day(System.currentTimeMillis() - 30 * DAY) + ".log", "old");
        File today = log("app_" + day(System.currentTimeMillis()) + ".log", "today");
        Map<String, Object> content = command("op-clean", "DISK_CLEAN");
        Map<String, Object> clean = new HashMap<>();
        List<String> types = new ArrayList<>();
        // The forced clean type is the only entry in cleanTypes.
        types.add("KRY_LOG_CLEAN_FORCE");
        clean.put("cleanTypes", types);
        content.put("command", clean);

        send("OPS_OPERATE", content);

        JsonObject req = report("op-clean", "OPERATE_SUCCESS");
        assertTrue(req.get("success").getAsBoolean());
        assertFalse(lastMonth.exists());
        // File.length() also returns 0 for a missing file, so this holds whether today's log was
        // emptied or removed.
        assertEquals(0, today.length());
    }

    @Test
    public void logPullUploadsTheZipOfTheChosenLogs() throws Exception {
        log("pos_" + day(System.currentTimeMillis()) + ".log", "line of today");
        // Ten days old, this log falls outside the 24-hour range; a log with the same name also
        // goes under old/.
        log("pos_" + day(System.currentTimeMillis() - 10 * DAY) + ".log", "out of range");
        new File(logRoot, "old").mkdir();
        log("old/pos_" + day(System.currentTimeMillis() - 10 * DAY) + ".log", "out of range too");

        send("OPS_OPERATE", logPull("op-pull", "http://localhost:" + ossPort));

        // resultData carries the OSS object name, whose "d1/" prefix comes from ossInfo.path.
        String objectName = report("op-pull", "OPERATE_SUCCESS").get("resultData").getAsString();
        assertTrue(objectName, objectName.startsWith("d1/log_"));
        byte[] zip = oss.getObject("device-logs", objectName);
        assertNotNull(zip);
        List<String> entries = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                // Only base names are kept, so directory parts inside the zip do not affect the
                // checks below.
                entries.add(new File(entry.getName()).getName());
            }
        }
        assertTrue(entries.toString(), entries.contains("pos_" + day(System.currentTimeMillis()) + ".log"));
        // Since the base names match, this single check excludes both the top-level and the old/
        // ten-day-old log.
        assertFalse(entries.toString(), entries.contains("pos_" + day(System.currentTimeMillis() - 10 * DAY) + ".log"));
    }

    @Test
    public void logPullWithoutOssInfoReportsTheFailure() throws Exception {
        log("pos_" + day(System.currentTimeMillis()) + ".log", "line");
        Map<String, Object> content = logPull("op-no-oss", "http://localhost:" + ossPort);
        // Removing ossInfo makes the pull fail with OSS_INFO_EMPTY instead of attempting an
        // upload.
        content.remove("ossInfo");

        send("OPS_OPERATE", content);

        JsonObject req = report("op-no-oss", "OPERATE_FAILED");
        assertFalse(req.get("success").getAsBoolean());
        assertEquals("OSS_INFO_EMPTY", req.get("errorCode").getAsString());
    }

    @Test
    public void cancelOfARunningUploadIsReported() throws Exception {
        log("pos_" + day(System.currentTimeMillis()) + ".log", "line");
        // An OSS endpoint that takes the upload and never answers, so the upload is still running.
        try (ServerSocket silentStore = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // accept() gives up after 20 s with a SocketTimeoutException, which fails the test.
            silentStore.setSoTimeout(20000);
            send("OPS_OPERATE", logPull("op-cancel", "http://localhost:" + silentStore.getLocalPort()));
            // The cancel is sent only after the upload has connected; the socket is held open and
            // unanswered so the upload is still running when the cancel arrives.
            try (Socket upload = silentStore.accept()) {
                // The cancel reuses the operateId of the running pull, under the
                // OPS_CANCEL_OPERATE busi.
                send("OPS_CANCEL_OPERATE", command("op-cancel", "LOG_PULL"));

                assertTrue(report("op-cancel", "OPERATE_CANCEL").get("success").getAsBoolean());
            }
        }
    }
}
