/*
 * Exercises AppStoreSDKManager's query and navigation calls against an AppStoreProvider registered
 * under the store's app-state authority. Tests fill that provider's apps, degradations and status
 * fields, and its received list records what the SDK asked. setUp initialises the SDK without a
 * gateway session before each test, so the answers come from the provider, the package manager and
 * the activities the SDK starts. The last test shows which screen goAppStoreAndUpdateApp opens for
 * each combination of response flags.
 */
package com.ralrolia.saas.pos.appstore.sdk.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ProviderInfo;

import com.jalsatra.hardwaresdk.HostApps;
import com.ralrolia.android.appstore.AppStoreProvider;
import com.ralrolia.saas.pos.appstore.sdk.bean.AppInfo;
import com.ralrolia.saas.pos.appstore.sdk.callback.AppCallback;
import com.ralrolia.saas.pos.appstore.sdk.degradation.DegradationEntity;
import com.ralrolia.saas.pos.appstore.sdk.error.ErrorCodeEnum;
import com.ralrolia.saas.pos.appstore.sdk.http.req.CheckAppNewVersionReq;
import com.ralrolia.saas.pos.appstore.sdk.http.resp.CheckAppNewVersionResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The app store's lists, degradations and status through AppStoreSDKManager, as a caller
 * asks them, with the app-store stand-in registered for its app-state provider; opening the store.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStoreQueriesTest {
    private static final String STORE = "com.ralrolia.android.appstore";

    /**
     * The manager is a singleton, so each test's setUp initialises it again with the current
     * application.
     */
    private final AppStoreSDKManager sdk = AppStoreSDKManager.getInstance();
    private Application app;
    private AppStoreProvider store;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        sdk.initWithoutSaasGw(app);
        ProviderInfo info = new ProviderInfo();
        info.authority = STORE + ".appstateprovider";
        store = Robolectric.buildContentProvider(AppStoreProvider.class).create(info).get();
    }

    /**
     * Only the fields the listing and the degradation checks read are set.
     */
    private static AppInfo app(String pkg, int version) {
        AppInfo info = new AppInfo();
        info.appId = "id-" + pkg;
        info.appPackage = pkg;
        info.appName = pkg;
        info.appVersionCode = version;
        return info;
    }

    private static DegradationEntity degradation(String appId, int version) {
        DegradationEntity entity = new DegradationEntity();
        entity.setAppId(appId);
        entity.setVersion(version);
        return entity;
    }

    private static List<String> packages(List<AppInfo> apps) {
        return apps.stream().map(info -> info.appPackage).collect(Collectors.toList());
    }

    @Test
    public void appListsDegradationsAndDataRestoreComeFromTheStore() throws Exception {
        store.apps.add(app("com.example.a", 3));
        store.apps.add(app("com.example.b", 5));
        // A degradation entry for com.example.a at version 2 makes checkDegrade true only for that
        // package and that version.
        store.degradations.add(degradation("com.example.a", 2));
        // An entry for this app at its installed versionCode is what makes needDataRestore true
        // below.
        String self = app.getPackageName();
        int installed = app.getPackageManager().getPackageInfo(self, 0).versionCode;
        store.degradations.add(degradation(self, installed));

        assertEquals("[com.example.a, com.example.b]", packages(sdk.getAppList()).toString());
        // The overload that takes a class loader returns the same list.
        assertEquals("[com.example.a, com.example.b]", packages(sdk.getAppList(AppInfo.class.getClassLoader())).toString());
        assertTrue(sdk.checkDegrade(app, "com.example.a", 2));
        // Same package, other version: no degradation.
        assertFalse(sdk.checkDegrade(app, "com.example.a", 3));
        assertFalse(sdk.checkDegrade(app, "com.example.b", 2));

        assertTrue(sdk.needDataRestore(app));
        // finishDegrade clears the restore need and sends Method_finishDegrade with this app's id
        // and installed version.
        sdk.finishDegrade(app);
        assertFalse(sdk.needDataRestore(app));
        AppStoreProvider.Received finish = store.received.stream()
                .filter(call -> call.method.equals("Method_finishDegrade")).findFirst().get();
        assertEquals(self, finish.extras.getString("appId"));
        assertEquals(installed, finish.extras.getInt("version"));
    }

    @Test
    public void withoutTheStoreItsStatusIsFalseAndAnUpgradeCheckFails() {
        // The store package is not installed here, so the status is false and the provider is
        // never called.
        assertFalse(sdk.qryAppStoreStatus());
        assertTrue(store.received.isEmpty());
        List<String> failures = new ArrayList<>();
        // The failure message is the APPSTORE_NOT_INSTALL code itself, not a readable text.
        sdk.checkAppUpgrade(CheckAppNewVersionReq.builder().packageName("com.example.a").build(),
                new AppCallback<CheckAppNewVersionResp>() {
                    @Override
                    public void onSuccess(CheckAppNewVersionResp data) {
                        failures.add("success");
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        failures.add(errorMsg);
                    }
                });
        assertEquals(Collections.singletonList(ErrorCodeEnum.APPSTORE_NOT_INSTALL.getCode()), failures);

        // The status becomes true only once the store package is installed and the provider
        // reports true.
        HostApps.install(app, STORE);
        store.status = true;
        assertTrue(sdk.qryAppStoreStatus());
    }

    @Test
    public void goAppStoreOpensTheAppDetailOrTheMarketAndToastsWithoutUpdate() {
        CheckAppNewVersionResp resp = new CheckAppNewVersionResp();
        resp.isHaveUpdate = true;
        resp.appId = "id-pos";
        resp.packageName = "com.example.pos";
        resp.appVersionCode = 7;
        CheckAppNewVersionResp.ReliedAppAndVersionDTO relied = new CheckAppNewVersionResp.ReliedAppAndVersionDTO();
        relied.packageName = "com.example.printer";
        resp.reliedAppAndVersionDTOList = new ArrayList<>(Collections.singletonList(relied));

        // With isHaveUpdate set and otherFlag clear, the store's AppDetailActivity opens with the
        // app as the "appInfo" parcelable and the relied apps in "relied_applist".
        sdk.goAppStoreAndUpdateApp(app, false, resp);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(STORE + "/com.ralrolia.saas.pos.appstore.ui.activity.AppDetailActivity",
                detail.getComponent().flattenToString());
        assertEquals("com.example.pos", detail.<AppInfo>getParcelableExtra("appInfo").appPackage);
        assertTrue(detail.getStringExtra("relied_applist").contains("com.example.printer"));

        // With otherFlag set, a market: URI with the package name and isUpdate=true is viewed
        // instead.
        resp.otherFlag = true;
        sdk.goAppStoreAndUpdateApp(app, false, resp);
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://woyou.market/appDetail?packageName=com.example.pos&isUpdate=true", market.getDataString());

        // Without an update, a toast is shown and no activity is started.
        resp.isHaveUpdate = false;
        sdk.goAppStoreAndUpdateApp(app, false, resp);
        assertEquals("没有更新", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // For a result the screen opens in the caller's task, else the caller gets no result.
        resp.isHaveUpdate = true;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.goAppStoreAndUpdateAppForResult(activity, resp);
        // getNextStartedActivityForResult returns what the activity started for a result, so its
        // flags can be checked.
        Intent forResult = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(0, forResult.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
