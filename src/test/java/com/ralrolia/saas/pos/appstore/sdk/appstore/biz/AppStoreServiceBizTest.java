/*
 * Runs one end-to-end pass of AppStoreServiceBiz against a gateway server on loopback port 443 and
 * a loopback HTTP server whose answer to any path is the bytes "apk " plus that path. Sign-in must
 * start as in a new process, so the test first clears the gateway client singleton, the stored
 * certificate, the header interceptor's refreshed flag and FileProvider's root cache. It then
 * lists apps, downloads and installs two of them by two routes, asks for a version the listing
 * lacks, sends package-removed broadcasts and lists an empty store. Every step works on the same
 * singleton, so the order counts: later steps keep the gateway replies, the bound host service and
 * the error code left by earlier ones.
 */
package com.ralrolia.saas.pos.appstore.sdk.appstore.biz;

import static com.ralrolia.saas.pos.appstore.sdk.export.AppStoreSDKManagerTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.jalsatra.hardwaresdk.HardwareSDKManager;
import com.jalsatra.hardwaresdk.HostApps;
import com.jalsatra.hardwaresdk.service.HardwareSDKService;
import com.jalsatra.hardwaresdk.service.PosDeviceBinder;
import com.ralrolia.android.appstore.AppStoreProvider;
import com.ralrolia.device.base.rpc.SaasGwClient;
import com.ralrolia.device.base.rpc.auth.data.SaasCertificateData;
import com.ralrolia.device.base.rpc.saas.interceptor.HeaderInterceptor;
import com.ralrolia.saas.pos.appstore.sdk.bean.AppData;
import com.ralrolia.saas.pos.appstore.sdk.bean.AppInfo;
import com.ralrolia.saas.pos.appstore.sdk.utils.AppContextUtils;
import com.sun.net.httpserver.HttpServer;

import gateway.SaasGatewayServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import kotlin.Unit;

/**
 * AppStoreServiceBiz lists the store's apps from the gateway stand-in (activation queried
 * there first), downloads one from a loopback server and installs it through the hardware host
 * stand-in, else through the system installer. One test: the instance is a process singleton whose
 * package receiver lives in the application that created it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStoreServiceBizTest {
    /**
     * Gateway service that answers both the app listing and the download URL requests registered
     * below.
     */
    private static final String MARKET = "com.ralrolia.saas.pos.appstore.client.MobileMarketService";
    private static final String SERVICE = "com.jalsatra.hardwaresdk.service";
    /**
     * Set as the device serial through ShadowBuild; the queryActive reply returns a device and
     * shop only for this id.
     */
    private static final String SERIAL = "SN-STORE";

    private SaasGatewayServer gateway;
    private HttpServer files;

    /**
     * Unbinds the hardware SDK that the test bound, then shuts both servers; stop(0) closes the
     * file server without waiting for open exchanges.
     */
    @After
    public void stop() {
        HardwareSDKManager.getInstance().releaseHardwareSDK();
        gateway.close();
        files.stop(0);
    }

    /**
     * The appId "id-" plus package is what the getAppDownloadUrl reply turns into the URL path, so
     * com.example.a is served as "apk /id-com.example.a"; version 3 gives versionName "v3", which
     * ends up in the saved file name.
     */
    private static AppData app(String pkg, int version) {
        AppData data = new AppData();
        data.appId = "id-" + pkg;
        data.appName = pkg;
        data.appVersionName = "v" + version;
        data.appVersionCode = version;
        data.appPackage = pkg;
        data.shopId = "2001";
        data.shelvesId = "7";
        data.size = 100;
        return data;
    }

    /**
     * Counts gateway requests for newVersionUpdated, the report the SDK sends after an install, so
     * the test can wait for exactly one.
     */
    private long reports() {
        return gateway.received().stream().filter(r -> r.json.get("method").getAsString().equals("newVersionUpdated")).count();
    }

    @Test
    public void storeAppsAreListedDownloadedAndInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The SDK's utilities read this context, so it is set before any SDK call.
        AppContextUtils.setAppContext(app);
        // The gateway client, its session and its once-in-10-minutes token refresh are process-wide:
        // this test signs in as a fresh process does.
        Field client = SaasGwClient.class.getDeclaredField("sInstance");
        client.setAccessible(true);
        client.set(null, null);
        SaasCertificateData.write(null);
        Field refreshed = HeaderInterceptor.class.getDeclaredField("sRefreshed");
        refreshed.setAccessible(true);
        refreshed.set(null, false);
        // FileProvider keeps each authority's folders, and each test has other folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The serial drives activation; the mounted state and the 1000 free blocks registered for
        // the external storage directory give the download into getExternalFilesDir a usable
        // volume.
        ShadowBuild.setSerial(SERIAL);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        // Registering the provider under the app-state authority routes the SDK's calls there; its
        // activationInfo is checked after the listing.
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.ralrolia.android.appstore.appstateprovider";
        AppStoreProvider store = Robolectric.buildContentProvider(AppStoreProvider.class).create(info).get();

        // Port 0 lets the system pick a free port, which the download URL reply reads back from
        // files.getAddress().
        files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.createContext("/", exchange -> {
            byte[] body = ("apk " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        files.start();
        gateway = new SaasGatewayServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443));
        // Only outDeviceId "SN-STORE" gets deviceId "D-SN-STORE" and shop "2001"; any other id is
        // answered with just posType "KPOS".
        gateway.reply(SaasGatewayServer.ACTIVATION_SERVICE, "queryActive", args -> {
            Map<String, String> answer = new HashMap<>();
            if (SERIAL.equals(args.get(0).getAsJsonObject().get("outDeviceId").getAsString())) {
                answer.put("deviceId", "D-" + SERIAL);
                answer.put("shopId", "2001");
            } else {
                answer.put("posType", "KPOS");
            }
            return answer;
        });
        gateway.reply(MARKET, "listSupportApp", args ->
                Collections.singletonMap("appList", Arrays.asList(app("com.example.a", 3), app("com.example.b", 5))));
        gateway.reply(MARKET, "getAppDownloadUrl", args -> Collections.singletonMap("filePath",
                "http://localhost:" + files.getAddress().getPort() + "/" + args.get(0).getAsJsonObject().get("appId").getAsString()));

        // The hardware host at version 15, bound as another process.
        HostApps.install(app, SERVICE);
        // The host package gets versionCode 15 and versionName "1.5" before the service is bound,
        // so the SDK sees that version when it picks an install call.
        PackageInfo host = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(SERVICE);
        host.versionCode = 15;
        host.versionName = "1.5";
        Intent bind = new Intent(HardwareSDKService.ACTION_DEVICE).setPackage(SERVICE);
        PosDeviceBinder service = (PosDeviceBinder) Robolectric.setupService(HardwareSDKService.class).onBind(bind);
        HostApps.bind(app, bind, HardwareSDKService.class, service);

        // The singleton keeps its state across all the steps below.
        AppStoreServiceBiz biz = AppStoreServiceBiz.getInstance();
        CompletableFuture<List<? extends AppInfo>> listed = new CompletableFuture<>();
        // getAppList takes a Kotlin function, hence the Unit return; the future only records the
        // list handed back.
        biz.getAppList(list -> {
            listed.complete(list);
            return Unit.INSTANCE;
        });
        // until() idles the main looper between checks, so callbacks the SDK posts there can run.
        until(listed::isDone);
        assertEquals("[com.example.a, com.example.b]",
                listed.join().stream().map(a -> a.appPackage).collect(Collectors.toList()).toString());
        // Listing queries activation first, and the device id it resolved has been handed to the
        // store's provider.
        assertTrue(store.activationInfo.contains("D-" + SERIAL));

        // An older com.example.a is on the device: the download upgrades it.
        HostApps.install(app, "com.example.a");
        // downloadApp returns true once the download has started; the install and its report come
        // later, so the test waits for the first report.
        assertTrue(biz.downloadApp("com.example.a"));
        until(() -> reports() == 1);
        assertTrue(service.received.contains("startInstallApkByONOSUri"));
        // The saved name is package plus versionName plus ".apk" (com.example.a, v3 →
        // com.example.av3.apk), and its content is what the file server sent for
        // /id-com.example.a.
        assertEquals("apk /id-com.example.a", new String(Files.readAllBytes(
                new File(app.getExternalFilesDir(null), "download/com.example.av3.apk").toPath()), StandardCharsets.UTF_8));
        // Waiting a further 200 ms and counting again shows that the install produced no second
        // report.
        Thread.sleep(200);
        assertEquals(1, reports());

        // Without the hardware host the system installer is asked.
        shadowOf(app.getPackageManager()).deletePackage(SERVICE);
        assertTrue(biz.downloadApp("com.example.b"));
        Intent[] installer = new Intent[1];
        until(() -> (installer[0] = shadowOf(app).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(installer[0].getAction()));
        // Same naming for the second app: com.example.b with v5 gives com.example.bv5.apk.
        assertTrue(installer[0].getData().getPath().endsWith("com.example.bv5.apk"));

        List<String> failures = new ArrayList<>();
        // The listing holds com.example.a only at version 3, so version 4 finds nothing; the
        // failure is asserted right after the call without waiting, so it arrives on the calling
        // thread.
        biz.downloadAppWithoutInstall(listed.join(), "com.example.a", 4, new AppStoreServiceBiz.DownloadCallback() {
            @Override
            public void downloadFailure(String msg) {
                failures.add(msg);
            }

            @Override
            public void downloadSuccess(String url, String appPackage, String filePath) {
                failures.add("success");
            }
        });
        assertEquals("[没有相关版本应用]", failures.toString());

        // The store removed: its next install starts over.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.b")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppStoreServiceBiz.DOWNLOAD_APP, biz.getMErrorCode());
        // Removing the store's own package resets the error code to 0.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.ralrolia.android.appstore")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, biz.getMErrorCode());

        // A store without apps answers with no list.
        gateway.reply(MARKET, "listSupportApp", args -> Collections.singletonMap("appList", Collections.emptyList()));
        CompletableFuture<List<? extends AppInfo>> none = new CompletableFuture<>();
        biz.getAppList(list -> {
            none.complete(list);
            return Unit.INSTANCE;
        });
        until(none::isDone);
        assertNull(none.join());
    }
}
