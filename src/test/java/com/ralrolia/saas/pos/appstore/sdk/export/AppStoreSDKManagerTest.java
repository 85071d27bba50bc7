/*
 * Drives AppStoreSDKManager end to end as a caller would. One gateway server on loopback port 443
 * and one HTTP file server serve the whole class; the file server answers "apk " plus the file
 * name and records every path, so resp() can compute matching MD5s and tests can count fetches.
 * Before each test, setUp restarts device management's providers, clears the gateway client
 * singleton and FileProvider's cache, reinitialises the SDK and installs fresh queryActive,
 * getAppDownloadUrl and main-POS replies. Downloads go through downloadApplication and installs
 * through installApp, both reporting into an Events object whose end future holds either a
 * ReliedEntity or "code:message". until() polls while idling the main looper and is also used by
 * AppStoreServiceBizTest.
 */
package com.ralrolia.saas.pos.appstore.sdk.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalsatra.hardwaresdk.HardwareSDKManager;
import com.jalsatra.hardwaresdk.HostApps;
import com.jalsatra.hardwaresdk.service.HardwareSDKService;
import com.jalsatra.hardwaresdk.service.PosDeviceBinder;
import com.ralrolia.device.DeviceCore;
import com.ralrolia.device.base.rpc.SaasGwClient;
import com.ralrolia.device.devicemng.data.ActivationInfo;
import com.ralrolia.saas.pos.appstore.sdk.able.IAppDownloadProcess;
import com.ralrolia.saas.pos.appstore.sdk.appstore.uninstall.Uninstallability;
import com.ralrolia.saas.pos.appstore.sdk.bean.ReliedEntity;
import com.ralrolia.saas.pos.appstore.sdk.callback.AppCallback;
import com.ralrolia.saas.pos.appstore.sdk.callback.AppDownloadCallback;
import com.ralrolia.saas.pos.appstore.sdk.callback.AppInstallCallback;
import com.ralrolia.saas.pos.appstore.sdk.error.ErrorCodeEnum;
import com.ralrolia.saas.pos.appstore.sdk.http.req.QueryVersionForAppReq;
import com.ralrolia.saas.pos.appstore.sdk.http.resp.CheckAppNewVersionResp;
import com.ralrolia.saas.pos.appstore.sdk.install.AppDownloadAction;
import com.ralrolia.saas.pos.appstore.sdk.install.AppDownloadManager;
import com.ralrolia.saas.pos.appstore.sdk.utils.AppContextUtils;
import com.ralrolia.saas.pos.appstore.sdk.utils.FileHelper;
import com.ralrolia.saas.pos.appstore.sdk.utils.SystemUtil;
import com.sun.net.httpserver.HttpServer;

import downloader.DownloadManager;
import downloader.DownloadTask;
import gateway.SaasGatewayServer;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Installs through AppStoreSDKManager as a caller uses it: the gateway stand-in answers the
 * store's calls, a loopback server serves the APKs, the hardware host stand-in installs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStoreSDKManagerTest {
    private static final String MARKET = "com.ralrolia.saas.pos.appstore.client.MobileMarketService";
    /**
     * The app being updated; RELIED is the app each update declares as relied on.
     */
    private static final String HOST = "com.example.pos";
    private static final String RELIED = "com.example.printer";
    private static final String SERVICE = "com.jalsatra.hardwaresdk.service";

    /**
     * Both servers live for the whole class; per-test replies are overwritten in setUp.
     */
    private static SaasGatewayServer gateway;
    private static HttpServer files;
    /**
     * The server thread writes the paths and the test thread reads them, hence the concurrent
     * list.
     */
    private static final List<String> fetched = new CopyOnWriteArrayList<>();
    /** What the gateway answers to queryUpdateForApp, made afresh for each call. */
    private static volatile Supplier<CheckAppNewVersionResp> update;

    private final AppStoreSDKManager sdk = AppStoreSDKManager.getInstance();
    /**
     * Package-plus-version names the hardware service reports as installed, in the order it
     * installed them.
     */
    private final List<String> installed = new CopyOnWriteArrayList<>();
    private Application app;
    private PosDeviceBinder service;

    @BeforeClass
    public static void startServers() throws Exception {
        gateway = new SaasGatewayServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443));
        // The reply reads the supplier at request time, so a test can swap it between checks.
        gateway.reply(MARKET, "queryUpdateForApp", args -> update.get());
        files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.createContext("/", exchange -> {
            fetched.add(exchange.getRequestURI().getPath());
            // The leading slash is cut, so "/pos-5.apk" returns "apk pos-5.apk", the same bytes
            // resp() hashes for that file.
            byte[] body = apk(exchange.getRequestURI().getPath().substring(1));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        files.start();
    }

    @AfterClass
    public static void stopServers() {
        gateway.close();
        files.stop(0);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // As a process starts: device management's providers, no gateway session, and the gateway
        // client made afresh (singletons of an earlier test hold its application).
        DeviceCore.startProcess(app);
        // Clearing the singleton makes the next use build a client for this test's application.
        ReflectionHelpers.setStaticField(SaasGwClient.class, "sInstance", null);
        AppContextUtils.setAppContext(app);
        // FileProvider keeps each authority's folders, and each test has other folders.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        sdk.initWithoutSaasGw(app);
        // "HARDWARE_SYSTEM" gets only posType "KPOS"; the device serial gets device "D-" plus the
        // serial, shop 2001 and brand B1; any other id gets an empty map.
        gateway.reply(SaasGatewayServer.ACTIVATION_SERVICE, "queryActive", args -> {
            String id = args.get(0).getAsJsonObject().get("outDeviceId").getAsString();
            Map<String, String> answer = new HashMap<>();
            if ("HARDWARE_SYSTEM".equals(id)) {
                answer.put("posType", "KPOS");
            } else if (SystemUtil.getSerial().equals(id)) {
                answer.put("deviceId", "D-" + id);
                answer.put("shopId", "2001");
                answer.put("brandId", "B1");
            }
            return answer;
        });
        // The appId plus ".apk" becomes the file name, e.g. pos-5 → url("pos-5.apk").
        gateway.reply(MARKET, "getAppDownloadUrl", args -> {
            Map<String, String> url = new HashMap<>();
            url.put("filePath", url(args.get(0).getAsJsonObject().get("appId").getAsString() + ".apk"));
            return url;
        });
        // By default the shop's main POS reports the printer app at version 9.
        mainPos(RELIED, "9");
    }

    @After
    public void release() {
        // Unbinds any hardware service a test bound, so the next test starts without one.
        HardwareSDKManager.getInstance().releaseHardwareSDK();
    }

    private static byte[] apk(String name) {
        return ("apk " + name).getBytes(StandardCharsets.UTF_8);
    }

    private static String url(String name) {
        return "http://localhost:" + files.getAddress().getPort() + "/" + name;
    }

    /**
     * Replaces the queryShopMainPosVersionCode reply with one app entry; the version code is sent
     * as a string.
     */
    private static void mainPos(String pkg, String versionCode) {
        Map<String, Object> app = new HashMap<>();
        app.put("packageName", pkg);
        app.put("versionCode", versionCode);
        gateway.reply("com.ralrolia.pos.client.service.MasterSlaveService", "queryShopMainPosVersionCode",
                args -> Collections.singletonMap("appList", Collections.singletonList(app)));
    }

    /** An update of the host at version, relying on the printer app at the same version. */
    private static CheckAppNewVersionResp resp(int version, boolean withUrls) {
        CheckAppNewVersionResp.ReliedAppAndVersionDTO relied = new CheckAppNewVersionResp.ReliedAppAndVersionDTO();
        relied.appId = "printer-" + version;
        relied.appName = "Printer";
        relied.packageName = RELIED;
        relied.appVersionCode = version;
        relied.shelvesId = "8";
        CheckAppNewVersionResp resp = new CheckAppNewVersionResp();
        resp.isHaveUpdate = true;
        resp.appId = "pos-" + version;
        resp.appName = "POS";
        resp.packageName = HOST;
        resp.appVersionCode = version;
        resp.shopId = "2001";
        resp.shelvesId = "7";
        resp.reliedAppAndVersionDTOList = new ArrayList<>(Collections.singletonList(relied));
        // With URLs, the MD5s are taken from the exact bytes the file server will return, so
        // downloads pass the check; without them the SDK has to ask getAppDownloadUrl.
        if (withUrls) {
            resp.apkUrl = url(resp.appId + ".apk");
            resp.fileMd5 = DigestUtils.md5Hex(apk(resp.appId + ".apk"));
            relied.apkUrl = url(relied.appId + ".apk");
            relied.fileMd5 = DigestUtils.md5Hex(apk(relied.appId + ".apk"));
        }
        return resp;
    }

    /** Waits until done, letting the main thread run what the SDK posts to it. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // The loop fails after 20 s; each pass runs what is due on the main looper, then sleeps 5
        // ms so background threads can progress.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
            if (System.currentTimeMillis() > end) {
                fail("not done in 20 s");
            }
        }
    }

    private static <T> T await(CompletableFuture<T> result) throws InterruptedException {
        until(result::isDone);
        return result.join();
    }

    /** Success gives the value, failure "failure:" and the message. */
    private static <T> AppCallback<T> into(CompletableFuture<Object> result) {
        return new AppCallback<T>() {
            @Override
            public void onSuccess(T t) {
                result.complete(t);
            }

            @Override
            public void onFailure(String errorMsg) {
                result.complete("failure:" + errorMsg);
            }
        };
    }

    private Object checkUpgrade() throws InterruptedException {
        CompletableFuture<Object> result = new CompletableFuture<>();
        sdk.checkApplicationUpgrade(HOST, into(result));
        return await(result);
    }

    /**
     * The application info is marked enabled so the package reads as a usable installed app.
     */
    private void installPackage(String pkg, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.versionName = "v" + versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The hardware host at a version, bound as another process; its installs reach the PackageManager. */
    private void hardwareService(int versionCode) {
        installPackage(SERVICE, versionCode);
        Intent intent = new Intent(HardwareSDKService.ACTION_DEVICE).setPackage(SERVICE);
        service = (PosDeviceBinder) Robolectric.setupService(HardwareSDKService.class).onBind(intent);
        // The version is the name's digits: "com.example.printer7" → 7, which is installed so the
        // SDK later sees the new version.
        service.onInstalled = name -> {
            installed.add(name);
            for (String pkg : new String[]{HOST, RELIED}) {
                if (name.startsWith(pkg)) {
                    installPackage(pkg, Integer.parseInt(name.replaceAll("\\D", "")));
                }
            }
        };
        HostApps.bind(app, intent, HardwareSDKService.class, service);
    }

    /** Events of a download or an install: started, progress, completed (the entity) or failure (its code and message). */
    private static final class Events implements AppDownloadCallback, AppInstallCallback {
        final List<String> seen = new CopyOnWriteArrayList<>();
        /**
         * Only the first completion counts; a later onCompleted or onFailure does not change the
         * result.
         */
        final CompletableFuture<Object> end = new CompletableFuture<>();

        @Override
        public void onStarted() {
            seen.add("started");
        }

        @Override
        public void onProgress(String target, int percentage) {
            seen.add("progress");
        }

        @Override
        public void onCompleted(ReliedEntity entity) {
            end.complete(entity);
        }

        @Override
        public void onFailure(String code, String message, Throwable throwable) {
            end.complete(code + ":" + message);
        }
    }

    /**
     * Blocks, while idling the main looper, until the download ends either way.
     */
    private Events download(CheckAppNewVersionResp resp) throws InterruptedException {
        Events events = new Events();
        sdk.downloadApplication(resp, events);
        await(events.end);
        return events;
    }

    private Events install(ReliedEntity entity) throws InterruptedException {
        Events events = new Events();
        sdk.installApp(entity, events);
        await(events.end);
        return events;
    }

    /**
     * Casting a failure string throws ClassCastException, so a failed download fails the test
     * here.
     */
    private ReliedEntity downloaded(CheckAppNewVersionResp resp) throws InterruptedException {
        return (ReliedEntity) download(resp).end.join();
    }

    @Test
    public void activationQueriedFromTheGatewayIsKeptAndTheGatewayInitialised() throws Exception {
        CompletableFuture<Object> result = new CompletableFuture<>();

        sdk.checkAndInitPreEnvironment(into(result));

        ActivationInfo activation = (ActivationInfo) await(result);
        // The device id comes from the serial's queryActive answer, and the same id is stored in
        // preferences and given to the gateway client.
        assertEquals("D-" + SystemUtil.getSerial(), activation.getDeviceId());
        assertEquals("2001", activation.getShopId());
        assertTrue(SystemUtil.getSp(app).getString("query_activation_from_saas", "").contains("D-" + SystemUtil.getSerial()));
        assertEquals("D-" + SystemUtil.getSerial(), SaasGwClient.getInstance().getSaasConfig().getDeviceId());
    }

    @Test
    public void activationThatTheLauncherBindSavedIsUsed() throws Exception {
        // The launcher bind broadcast stores a device and shop, so the check uses them without
        // asking the gateway.
        app.sendBroadcast(new Intent("com.ralrolia.android.launcher.bind").putExtra("deviceId", "D5").putExtra("shopId", "2005"));
        shadowOf(Looper.getMainLooper()).idle();
        int before = gateway.received().size();
        CompletableFuture<Object> result = new CompletableFuture<>();

        sdk.checkAndInitPreEnvironment(into(result));

        assertEquals("2005", ((ActivationInfo) await(result)).getShopId());
        assertEquals("D5", SaasGwClient.getInstance().getSaasConfig().getDeviceId());
        // Only requests made after the broadcast are searched for queryActive.
        assertTrue(gateway.received().subList(before, gateway.received().size()).stream()
                .noneMatch(r -> r.json.get("method").getAsString().equals("queryActive")));
    }

    @Test
    public void noDeviceForAnyOfItsIdsFailsTheActivation() throws Exception {
        // An empty answer for every id leaves no device, so activation fails and nothing is saved.
        gateway.reply(SaasGatewayServer.ACTIVATION_SERVICE, "queryActive", args -> new JsonObject());
        CompletableFuture<Object> result = new CompletableFuture<>();

        sdk.checkAndInitPreEnvironment(into(result));

        assertEquals("failure:" + ErrorCodeEnum.APPSTORE_ACTIVATION_FAILURE.getCode(), await(result));
        assertEquals("", SystemUtil.getSp(app).getString("query_activation_from_saas", ""));

        // Nor can the app's version be asked.
        CompletableFuture<Object> version = new CompletableFuture<>();
        // The version query needs activation too and fails with the same code.
        sdk.queryVersionForApp(new QueryVersionForAppReq(), into(version));
        assertEquals("failure:" + ErrorCodeEnum.APPSTORE_ACTIVATION_FAILURE.getCode(), await(version));
    }

    @Test
    public void upgradeGetsTheMissingUrlsOfTheAppAndItsReliedApp() throws Exception {
        // The update arrives without URLs, so the SDK fetches them for the host and for the relied
        // app.
        update = () -> resp(5, false);

        CheckAppNewVersionResp resp = (CheckAppNewVersionResp) checkUpgrade();

        assertTrue(resp.isHaveUpdate);
        assertEquals(url("pos-5.apk"), resp.apkUrl);
        assertEquals(url("printer-5.apk"), resp.reliedAppAndVersionDTOList.get(0).apkUrl);
        // reduce keeps the last queryUpdateForApp request, which carries the host package and the
        // activated device id.
        JsonObject asked = gateway.received().stream().map(r -> r.json)
                .filter(json -> json.get("method").getAsString().equals("queryUpdateForApp"))
                .reduce((first, second) -> second).get().getAsJsonArray("argValues").get(0).getAsJsonObject();
        assertEquals(HOST, asked.get("packageName").getAsString());
        assertEquals("D-" + SystemUtil.getSerial(), asked.get("deviceId").getAsString());
    }

    @Test
    public void mainPosOlderNoShopIdAndFailedUrlRequest() throws Exception {
        // The main POS reports the printer at 4 while the update relies on 5, and the check
        // returns no update and no URL.
        mainPos(RELIED, "4");
        update = () -> resp(5, false);
        CheckAppNewVersionResp older = (CheckAppNewVersionResp) checkUpgrade();
        assertFalse(older.isHaveUpdate);
        assertNull(older.apkUrl);

        // Without a shop id the main POS is not asked and the check goes on.
        update = () -> {
            CheckAppNewVersionResp resp = resp(5, true);
            resp.shopId = null;
            return resp;
        };
        assertTrue(((CheckAppNewVersionResp) checkUpgrade()).isHaveUpdate);

        update = () -> resp(5, false);
        mainPos(RELIED, "9");
        // A null URL answer fails the whole check with APPSTORE_GET_APK_URL_FAILURE.
        gateway.reply(MARKET, "getAppDownloadUrl", args -> null);
        assertEquals("failure:" + ErrorCodeEnum.APPSTORE_GET_APK_URL_FAILURE.getCode(), checkUpgrade());
    }

    @Test
    public void downloadsEachApkOnceThenFindsThemByMd5() throws Exception {
        // Files are named package-version.apk, and the relied file is keyed by package plus
        // version, e.g. "com.example.printer2".
        Events single = download(resp(2, true));
        ReliedEntity entity = (ReliedEntity) single.end.join();
        assertEquals("started", single.seen.get(0));
        assertTrue(single.seen.contains("progress"));
        assertTrue(entity.getHostFilePath().endsWith("/" + HOST + "-2.apk"));
        assertTrue(entity.getChildFilePathMap().get(RELIED + "2").endsWith("/" + RELIED + "-2.apk"));
        assertEquals("apk pos-2.apk", new String(Files.readAllBytes(new File(entity.getHostFilePath()).toPath())));

        // A merged-progress download stores files under the same names.
        CheckAppNewVersionResp merged = resp(3, true);
        merged.isMergeProgress = true;
        ReliedEntity mergedEntity = downloaded(merged);
        assertTrue(mergedEntity.getHostFilePath().endsWith("/" + HOST + "-3.apk"));
        assertTrue(mergedEntity.getChildFilePathMap().get(RELIED + "3").endsWith("/" + RELIED + "-3.apk"));
        int fetches = fetched.size();

        // A repeat download reports no started or progress events, returns the same path and
        // fetches nothing, because the existing files match by MD5.
        Events again = download(merged);
        assertEquals(mergedEntity.getHostFilePath(), ((ReliedEntity) again.end.join()).getHostFilePath());
        assertEquals("[]", again.seen.toString());
        assertEquals(fetches, fetched.size());
    }

    /** A task fetching one file from the loopback port into the cache folder. */
    private DownloadTask fetchFrom(int port) {
        DownloadTask task = new DownloadTask();
        task.info.savePath = app.getCacheDir().getPath();
        task.files.add(AppDownloadAction.createDownloadItem("http://localhost:" + port + "/a.apk", "A", null, 0, HOST, port));
        return task;
    }

    @Test
    public void mergedDownloadThatEndsLeavesAnotherRunningDownloadRegistered() throws Exception {
        AppDownloadManager downloads = AppDownloadManager.getInstance();
        // Every callback on this proxy returns null, so progress of both downloads is ignored.
        IAppDownloadProcess quiet = (IAppDownloadProcess) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IAppDownloadProcess.class}, (proxy, method, args) -> null);
        DownloadManager.initialize(app);
        // Nothing answers the running download; the merged one is answered once it is registered.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            HttpServer later = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            later.createContext("/", exchange -> {
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            });
            // startDownload returns an id for the key; the same key later must return the same id.
            int running = downloads.startDownload("running1", quiet, () -> fetchFrom(silent.getLocalPort()));
            downloads.startDownload("merge:7pos1", quiet, () -> fetchFrom(later.getAddress().getPort()));
            // The merged download's server starts only after both downloads are registered.
            later.start();
            // Waits for the merged download to end and leave the task map.
            until(() -> !downloads.tasks.containsKey("merge:7pos1"));
            later.stop(0);

            // The supplier throws if called, so the test passes only if the running download is
            // found by its key and not started again.
            assertEquals(running, downloads.startDownload("running1", quiet, () -> {
                throw new AssertionError("the running download was started again");
            }));
        }
    }

    @Test
    public void wrongMd5AndNoAppFail() throws Exception {
        CheckAppNewVersionResp resp = resp(4, true);
        // The MD5 no longer matches the served bytes, so the download fails with the MD5 error
        // code.
        resp.fileMd5 = DigestUtils.md5Hex("another file");

        assertTrue(download(resp).end.join().toString().startsWith(ErrorCodeEnum.APPSTORE_DOWNLOAD_FILE_MD5_ERROR.getCode() + ":"));
        // A null response fails with APPSTORE_DOWNLOAD_APP_ERROR and the message shown.
        assertEquals(ErrorCodeEnum.APPSTORE_DOWNLOAD_APP_ERROR.getCode() + ":应用信息为空", download(null).end.join());
    }

    @Test
    public void batchInstallThenReportOfTheInstalledApp() throws Exception {
        ReliedEntity entity = downloaded(resp(6, true));
        // With the host service at version 54, one startInstallApksByONOS call installs both APKs.
        hardwareService(54);

        Events events = install(entity);

        assertTrue(String.valueOf(events.end.join()), events.end.join() instanceof ReliedEntity);
        assertEquals(Collections.singletonList("startInstallApksByONOS"),
                service.received.stream().filter(call -> call.startsWith("startInstall")).collect(Collectors.toList()));
        assertEquals(2, installed.size());

        // The relied app did not stay: its entry waits, unreported.
        shadowOf(app.getPackageManager()).deletePackage(RELIED);
        // Waits until the relied app appears in the saved installing list before asking for
        // reports.
        until(() -> savedReport().contains(RELIED));
        sdk.checkOrReportUpdatedApplication();
        // The report file is rewritten in place, empty for a moment: one read sees the host gone and the relied app kept.
        until(() -> {
            String saved = savedReport();
            return !saved.contains("\"" + HOST + "\"") && saved.contains("\"" + RELIED + "\"");
        });
        // One report, the host's (a call that meets an expired session is sent again after sign-in).
        assertEquals(Collections.singleton("pos-6"), gateway.received().stream()
                .filter(r -> r.json.get("method").getAsString().equals("newVersionUpdated"))
                .map(r -> r.json.getAsJsonArray("argValues").get(0).getAsJsonObject().get("appId").getAsString())
                .collect(Collectors.toSet()));
        // After the host's report, its APK is deleted while the relied app's APK is kept.
        assertFalse(new File(entity.getHostFilePath()).exists());
        assertTrue(new File(entity.getChildFilePathMap().get(RELIED + "6")).exists());
    }

    /** The installing apps as the SDK keeps them: a file under the store root, else preferences. */
    private String savedReport() {
        // The name ends in the app's package and "_install_report.0"; when the file is absent, the
        // list is read from the "shared_util" preferences.
        File file = new File(FileHelper.getStoreRootDirectory(app), "jalsatra/" + app.getPackageName() + "_install_report.0");
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                    : app.getSharedPreferences("shared_util", 0).getString("sdk_app_installing_report", "");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void olderHardwareServiceInstallsTheReliedAppThenTheHost() throws Exception {
        ReliedEntity entity = downloaded(resp(7, true));
        // At version 15 the service installs one APK at a time, relied app first, then host.
        hardwareService(15);

        Object end = install(entity).end.join();
        assertTrue(String.valueOf(end), end instanceof ReliedEntity);

        assertEquals("[" + RELIED + "7, " + HOST + "7]", installed.toString());

        // The next host's APK is found by its MD5 and only the relied app is fetched again.
        entity = downloaded(resp(16, true));
        assertTrue(new File(entity.getChildFilePathMap().get(RELIED + "16")).delete());
        fetched.clear();
        entity = downloaded(resp(16, true));
        // The fetch list was cleared before this download, so it shows only the printer's path.
        assertEquals("[/printer-16.apk]", fetched.toString());
        installed.clear();
        end = install(entity).end.join();
        assertTrue(String.valueOf(end), end instanceof ReliedEntity);
        assertEquals("[" + RELIED + "16, " + HOST + "16]", installed.toString());
    }

    @Test
    public void withoutServiceTheSystemInstallerUpgradesAndRefusesDowngrades() throws Exception {
        CheckAppNewVersionResp resp = resp(8, true);
        // No relied apps, and no hardware service is bound in this test, so the system installer
        // is used.
        resp.reliedAppAndVersionDTOList = null;
        ReliedEntity entity = downloaded(resp);
        Events events = new Events();

        sdk.installApp(entity, events);
        Intent[] installer = new Intent[1];
        until(() -> (installer[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
        // The installer gets a content URI from the SDK's FileProvider, whose authority is the
        // package plus ".appstoreSdkProvider".
        assertEquals(app.getPackageName() + ".appstoreSdkProvider", installer[0].getData().getAuthority());
        installPackage(HOST, 8);
        // The install completes only when the package reads as version 8 and the added broadcast
        // arrives.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + HOST)));
        assertTrue(await(events.end) instanceof ReliedEntity);

        // Version 9 is now installed, so installing version 8 again would be a downgrade; without
        // a hardware service that fails with the code shown.
        installPackage(HOST, 9);
        assertEquals(ErrorCodeEnum.APPSTORE_HARDWARE_SERVICE_NOT_INSTALL.getCode() + ":硬件sdk服务没有安装",
                install(entity).end.join());
        // An entity without a host file fails with APPSTORE_INSTALL_FAILURE.
        assertEquals(ErrorCodeEnum.APPSTORE_INSTALL_FAILURE.getCode() + ":宿主应用安装包不存在",
                install(new ReliedEntity()).end.join());
    }

    @Test
    public void uninstallThroughTheHardwareService() throws Exception {
        hardwareService(54);
        installPackage(RELIED, 1);
        List<String> results = new CopyOnWriteArrayList<>();
        Uninstallability.InstallCallback callback = new Uninstallability.InstallCallback() {
            @Override
            public void onSuccess(String packageName) {
                results.add("success " + packageName);
            }

            @Override
            public void onFailure(String packageName, String reason) {
                results.add(reason + " " + packageName);
            }
        };

        // Both requests go to the same singleton; the callback only records results.
        Uninstallability.getInstance().uninstall(RELIED, callback);
        Uninstallability.getInstance().uninstall("com.example.absent", callback);
        until(() -> results.size() == 2);

        // The expected order puts the absent package's failure before the installed package's
        // success.
        assertEquals("[" + Uninstallability.APP_NOT_INSTALL + " com.example.absent, success " + RELIED + "]",
                results.toString());
        // The installed package was removed through the hardware service's startUninstallApk call.
        assertTrue(service.received.contains("startUninstallApk"));
    }
}
