/*
 * Sends remote commands straight to ScenedFixedReceiver by explicit component under a broadcast
 * permission, and collects the OperateResultReq status receipts the app broadcasts back. setUp
 * initialises RemoteCommandBiz with log, dump and zip roots under the app's files directory and
 * registers the receipt collector. receipt then polls that collection for one operation id and
 * status. The tests cover a forced log clean, cancelling a log pull while its upload is open, and
 * broadcasts that carry no command or probe another package.
 */
package com.ralrolia.device.devicemng.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.ralrolia.device.devicemng.android.AndroidBizExecutor;
import com.ralrolia.device.devicemng.android.AndroidOssUploader;
import com.ralrolia.device.devicemng.cmd.RemoteCommandBiz;
import com.ralrolia.device.devicemng.data.RmtCmdContent;
import com.ralrolia.device.devicemng.http.req.OperateResultReq;
import com.ralrolia.saas.pos.sync.server.SyncServiceManager;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Commands and probes sent straight to this app's scene-fixed receivers, with remote
 * operations set up as Calm3DeviceManager sets them up.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenedFixedReceiverTest {
    /**
     * Used both to send commands and as the permission required of whoever sends receipts, so only
     * receipts sent with it are collected.
     */
    private static final String PERMISSION = "com.ralrolia.device.devicemng.broadcast.permission";
    /**
     * A copy-on-write list lets the polling loop iterate over a snapshot while the receiver adds a
     * receipt.
     */
    private final List<OperateResultReq> receipts = new CopyOnWriteArrayList<>();
    private Application app;
    private File logRoot;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        logRoot = new File(app.getFilesDir(), "logs");
        logRoot.mkdirs();
        RemoteCommandBiz.Config config = new RemoteCommandBiz.Config();
        // logRoot is the only log root, so the clean and the pull act on exactly the files these
        // tests write there.
        config.logRootPaths.add(logRoot.getPath());
        config.dumpRootPath = new File(app.getFilesDir(), "dump").getPath();
        config.zipRootPath = new File(app.getFilesDir(), "zip").getPath();
        config.bizExecutor = AndroidBizExecutor.newInstance();
        RemoteCommandBiz.getInstance().init(SyncServiceManager.getInstance(), AndroidOssUploader.newInstance(), null, config);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                receipts.add((OperateResultReq) intent.getSerializableExtra("opsStatus"));
            }
        }, new IntentFilter("android.intent.action.RECEIPT_OPS_STATUS"), PERMISSION, null);
    }

    /**
     * Builds a command for shop 1001 and device d1 with an empty Command for each test to fill in.
     * The operateId ties each receipt back to its command.
     */
    private static RmtCmdContent command(String operateId, String type) {
        RmtCmdContent content = new RmtCmdContent();
        content.setShopId(1001L);
        content.setDeviceId("d1");
        content.setAppId("com.ralrolia.towerai.desktop");
        content.setOperateId(operateId);
        content.setType(type);
        content.setCommand(new RmtCmdContent.Command());
        return content;
    }

    /**
     * A null content sends the bare intent with no extras, which is the no-command case. Idling
     * the main looper runs onReceive before send returns.
     */
    private void send(RmtCmdContent content, boolean isCancel) {
        Intent intent = new Intent().setComponent(new ComponentName(app, ScenedFixedReceiver.class));
        if (content != null) {
            intent.putExtra("rmtCmdContent", content).putExtra("isCancel", isCancel);
        }
        app.sendBroadcast(intent, PERMISSION);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the status receipt of the operation, running the main looper that delivers it. */
    private OperateResultReq receipt(String operateId, String status) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about ten seconds. A receipt matches only on both operation
        // id and status, so a receipt with another status for the same operation is passed over.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (OperateResultReq req : receipts) {
                if (operateId.equals(req.getOperateId()) && status.equals(req.getOperateStatus())) {
                    return req;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + status + " receipt for " + operateId + " in " + receipts);
    }

    @Test
    public void diskCleanRunsAndItsStatusLeavesUnderThePermission() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // The log file is named with the date 30 days back, for example app_ followed by that
        // yyyy-MM-dd day and .log. The forced clean must delete it.
        File old = new File(logRoot, "app_" + day.format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30))) + ".log");
        Files.write(old.toPath(), "old".getBytes());
        RmtCmdContent clean = command("op-clean", "DISK_CLEAN");
        // KRY_LOG_CLEAN_FORCE is the only clean type requested.
        clean.getCommand().setCleanTypes(Collections.singletonList("KRY_LOG_CLEAN_FORCE"));

        send(clean, false);

        // The test passes only with an OPERATE_SUCCESS receipt whose success flag is true and the
        // old file gone.
        assertTrue(receipt("op-clean", "OPERATE_SUCCESS").getSuccess());
        assertFalse(old.exists());
    }

    @Test
    public void isCancelCancelsTheRunningCommand() throws Exception {
        Files.write(new File(logRoot, "pos_" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log").toPath(), "line".getBytes());
        // An OSS endpoint that takes the upload and never answers, so the log pull keeps running.
        try (ServerSocket silentStore = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The backlog is 1 and accept waits up to 20 s. If no upload connects, accept throws
            // SocketTimeoutException and the test fails.
            silentStore.setSoTimeout(20000);
            RmtCmdContent pull = command("op-pull", "LOG_PULL");
            // The pull window runs from one day back to now, so today's pos log written above
            // falls inside it and an upload starts.
            pull.getCommand().setBeginTime(String.valueOf(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)));
            pull.getCommand().setEndTime(String.valueOf(System.currentTimeMillis()));
            RmtCmdContent.OssInfo oss = new RmtCmdContent.OssInfo();
            oss.setEndPoint("http://localhost:" + silentStore.getLocalPort());
            oss.setBucketName("device-logs");
            oss.setAccessId("id");
            oss.setAccessSecret("secret");
            oss.setPath("d1");
            pull.setOssInfo(oss);
            send(pull, false);
            // Once the upload has connected, the pull is known to be running. The socket stays
            // open and unanswered while a second command with the same operateId and isCancel true
            // is sent.
            try (Socket upload = silentStore.accept()) {
                send(command("op-pull", "LOG_PULL"), true);

                assertTrue(receipt("op-pull", "OPERATE_CANCEL").getSuccess());
            }
        }
    }

    @Test
    public void broadcastsWithoutACommandAndProbesGetNoAnswer() throws Exception {
        // One broadcast carries no rmtCmdContent, and one probe names another package. The 500 ms
        // sleep gives background work time to answer before the looper is idled and both silences
        // are checked.
        send(null, false);
        Intent probe = new Intent().setComponent(new ComponentName(app, ProbeScenedFixedReceiver.class)).putExtra("pkgName", "com.other");
        app.sendBroadcast(probe, PERMISSION);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, receipts.size());
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .noneMatch(intent -> "android.intent.action.PROBE_RECEIPT_SCENE_FIXED".equals(intent.getAction())));
    }
}
