/*
 * Gives a host app one entry point to the device's app market. It sets up the SaaS gateway from
 * store activation info and checks for upgrades over that gateway. It hands download, install and
 * install-report work to action objects, and asks the market's content provider for app lists,
 * degrade state and market status. The shared state is the application context, environment,
 * content resolver and POS flag, all set by init or initWithoutSaasGw; most other methods use
 * these fields, so one of those must be called first. Upgrade checks run activation info, then
 * gateway init, then realCheckAppUpgrade, then a disk-space check, then the callback, and the
 * result can go to goAppStoreAndUpdateApp to open the market's detail screen.
 */
package com.ralrolia.saas.pos.appstore.sdk.export;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.ralrolia.device.base.rpc.utils.CheckEmptyUtil;
import com.ralrolia.device.base.common.utils.ThreadUtil;
import com.ralrolia.device.base.common.utils.ToastUtil;
import com.ralrolia.device.base.rpc.AuthCallback;
import com.ralrolia.device.base.rpc.SaasGwClient;
import com.ralrolia.device.base.rpc.exception.ApiException;
import com.ralrolia.device.base.rpc.response.ApiResponse;
import com.ralrolia.device.base.rpc.utils.HttpRespCheckUtil;
import com.ralrolia.device.devicemng.android.AndroidDeviceManager;
import com.ralrolia.device.devicemng.android.EnvironmentUtil;
import com.ralrolia.device.devicemng.data.ActivationInfo;
import com.ralrolia.device.devicemng.utils.GsonUtil;
import com.ralrolia.saas.pos.appstore.sdk.able.IAppDownloadable;
import com.ralrolia.saas.pos.appstore.sdk.able.IAppInstallable;
import com.ralrolia.saas.pos.appstore.sdk.able.IAppUpdatable;
import com.ralrolia.saas.pos.appstore.sdk.activation.QueryActivationHelperKt;
import com.ralrolia.saas.pos.appstore.sdk.appstore.api.HardwareServiceCheckKt;
import com.ralrolia.saas.pos.appstore.sdk.bean.AppInfo;
import com.ralrolia.saas.pos.appstore.sdk.bean.ReliedEntity;
import com.ralrolia.saas.pos.appstore.sdk.callback.AppCallback;
import com.ralrolia.saas.pos.appstore.sdk.callback.AppDownloadCallback;
import com.ralrolia.saas.pos.appstore.sdk.callback.AppInstallCallback;
import com.ralrolia.saas.pos.appstore.sdk.error.ErrorCodeEnum;
import com.ralrolia.saas.pos.appstore.sdk.http.req.CheckAppNewVersionReq;
import com.ralrolia.saas.pos.appstore.sdk.http.req.QueryVersionForAppReq;
import com.ralrolia.saas.pos.appstore.sdk.http.resp.CheckAppNewVersionResp;
import com.ralrolia.saas.pos.appstore.sdk.http.service.AppStoreService;
import com.ralrolia.saas.pos.appstore.sdk.install.AppDownloadAction;
import com.ralrolia.saas.pos.appstore.sdk.install.AppInstallAction;
import com.ralrolia.saas.pos.appstore.sdk.install.AppInstallReportAction;
import com.ralrolia.saas.pos.appstore.sdk.install.AppUpdateCheckAction;
import com.ralrolia.saas.pos.appstore.sdk.log.LogUtil;
import com.ralrolia.saas.pos.appstore.sdk.utils.AppContextUtils;
import com.ralrolia.saas.pos.appstore.sdk.utils.AppInfoConvert;
import com.ralrolia.saas.pos.appstore.sdk.utils.DeviceUtil;
import com.ralrolia.saas.pos.appstore.sdk.utils.EnvironmentKt;
import com.ralrolia.saas.pos.appstore.sdk.utils.SunfirePointKt;
import com.ralrolia.saas.pos.appstore.sdk.utils.SystemUtil;
import com.ralrolia.saas.pos.appstore.sdk.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AppStoreSDKManager {

    /**
     * Package name of the main app market. It is used for installed checks, version-name logging,
     * the launcher fallback in jumpToAppStore, and the explicit component in createNormalIntent.
     */
    private static final String AppStorePkgName = "com.ralrolia.android.appstore";
    private static final String TAG = AppStoreSDKManager.class.getSimpleName();

    /**
     * Environment passed to init and used by the async gateway-init paths. It stays null if only
     * initWithoutSaasGw was called.
     */
    private SaasGwClient.Env mEnv;
    /**
     * Holds the application context rather than the caller's context, so the singleton does not
     * keep a passed Activity alive.
     */
    private Context mAppContext;
    /**
     * Resolver used by the provider queries. Several methods replace it with the resolver of the
     * Context they receive, so later calls that take no Context use whichever resolver was
     * assigned last.
     */
    private ContentResolver mContentResolver;
    /**
     * Decides which activation source AndroidDeviceManager reads. It is passed on to
     * getActivationInfo, checkSaasGwAsyncInit and the SaaS activation query.
     */
    private boolean isOnPos = false;
    /**
     * Authority for every "Method_*" provider call. Each call names a method string and reads its
     * answer from a fixed key in the returned Bundle.
     */
    public static final Uri AppStateProviderUri = android.net.Uri.parse("content://com.ralrolia.android.appstore.appstateprovider");
    /**
     * Separate provider, used only by pullAliveAppStore.
     */
    public static final Uri PullAliveProviderUri = android.net.Uri.parse("content://com.ralrolia.android.appstore.pullaliveprovider");


    /**
     * Returns the instance held by SingletonHolder. The JVM creates it once, when the holder class
     * is first initialised.
     */
    public static AppStoreSDKManager getInstance() {
        return SingletonHolder.get();
    }

    /**
     * Two-stage chain: first a usable activation, then the gateway. An activation failure is
     * reported as the APPSTORE_ACTIVATION_FAILURE code and the original message is dropped. A
     * gateway failure is reported as APPSTORE_SAAS_INIT_EXCEPTION. The result callback may be
     * null.
     */
    public void checkAndInitPreEnvironment(AppCallback<ActivationInfo> resultCallback) {
        checkOrQueryActivationStatus(new AppCallback<ActivationInfo>() {
            @Override
            public void onSuccess(ActivationInfo activationInfo) {
                // Reached either with local activation info that has both shop and device ids, or
                // with whatever the SaaS query returned.
                checkOrRetryInitSaasGateway(activationInfo, resultCallback);
            }

            @Override
            public void onFailure(String errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onFailure(ErrorCodeEnum.APPSTORE_ACTIVATION_FAILURE.getCode());
                }
            }
        });
    }


    /**
     * 门店激活信息可用后初始化网关
     *
     * @param activationInfo
     * @param resultCallback
     */
    private void checkOrRetryInitSaasGateway(@NonNull ActivationInfo activationInfo, AppCallback<ActivationInfo> resultCallback) {

        //判断是否初始化,没有初始化则触发初始化
        if (SaasGwClient.getInstance().getSaasConfig() == null) {
            // The synchronous init with the given activation runs only when no config exists.
            // checkSaasGwAsyncInit below still tests hasInitedSaasGw. If that test fails, it
            // retries async auth using activation info that AndroidDeviceManager reads again, not
            // the object passed in here.
            QueryActivationHelperKt.initSaasGw(activationInfo, EnvironmentKt.getEnvironment());
        }


        // Uses mEnv, which can differ from the EnvironmentKt.getEnvironment() value used just
        // above.
        checkSaasGwAsyncInit(mEnv, new AppCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // data is null when the gateway was already initialised, because
                // checkSaasGwAsyncInit passes null in that case.
                LogUtil.i(TAG, "checkOrRetryInitSaasGateway onSuccess：" + data, true);
                if (resultCallback != null) {
                    resultCallback.onSuccess(activationInfo);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                LogUtil.e(TAG, "checkOrRetryInitSaasGateway onFailure,errorMsg = " + errorMsg, true);
                if (resultCallback != null) {
                    resultCallback.onFailure(ErrorCodeEnum.APPSTORE_SAAS_INIT_EXCEPTION.getCode());
                }
            }
        });
    }

    /**
     * Lazy holder: INSTANCE is built when this class is first touched through getInstance.
     */
    public static class SingletonHolder {
        public static final AppStoreSDKManager INSTANCE = new AppStoreSDKManager();

        public static AppStoreSDKManager get() {
            return INSTANCE;
        }
    }

    /**
     * Private so getInstance is the only way to get a manager.
     */
    private AppStoreSDKManager() {
    }

    /**
     * Same as the three-argument init with onPos set to false.
     */
    public void init(Context context, SaasGwClient.Env env) {
        init(context, env, false);
    }

    /**
     * Sets the shared fields, then starts gateway auth on a worker thread with a null callback.
     * init therefore returns before auth finishes, and auth results are only logged. Callers that
     * need a ready gateway should go through checkAndInitPreEnvironment or checkAppUpgrade, which
     * wait on a callback.
     */
    public void init(Context context, SaasGwClient.Env env, boolean onPos) {
        mAppContext = context.getApplicationContext();
        mEnv = env;
        // Taken from the application context assigned just above, so it must follow that
        // assignment.
        mContentResolver = mAppContext.getContentResolver();
        this.isOnPos = onPos;
        //全局上下文未设置时使用当前应用上下文
        initAppContextIfNeed();
        // Moved off the calling thread because checkSaasGwAsyncInit reads activation info before
        // it starts async auth.
        ThreadUtil.runOnWorkThread(() -> {
            //没有初始化SaaS SDK就立即初始化
            checkSaasGwAsyncInit(env, null);
        });
    }

    /**
     * 不需要初始化SaasGw
     *
     * @param context
     */
    public void initWithoutSaasGw(Context context) {
        // Leaves mEnv untouched, so later gateway inits use whatever environment an earlier init
        // set, or null.
        initWithoutSaasGw(context, false);
    }

    /**
     * Same setup as init, but with no environment and no gateway auth.
     */
    public void initWithoutSaasGw(Context context, boolean onPos) {
        mAppContext = context.getApplicationContext();
        this.isOnPos = onPos;
        mContentResolver = mAppContext.getContentResolver();
        //全局上下文未设置时使用当前应用上下文
        initAppContextIfNeed();

    }

    /**
     * Sets the global context only when none is set yet, so a value set elsewhere earlier wins.
     * Many entry points call this so AppContextUtils works even if the host never set it, but they
     * still need mAppContext from init.
     */
    private void initAppContextIfNeed() {
        if (AppContextUtils.getAppContext() == null) {
            AppContextUtils.setAppContext(mAppContext);
        }
    }


    /**
     * Returns "" at once when the gateway is ready; otherwise it runs async init with mEnv. Unlike
     * the private overload, it never tries the synchronous initSaasGw first.
     */
    @Deprecated
    public void checkOrRetryInitSaasGateway(AppCallback<String> resultCallback) {

        if (SaasGwClient.getInstance().hasInitedSaasGw()) {
            if (resultCallback != null) {
                resultCallback.onSuccess("");
            }
        } else {
            checkSaasGwAsyncInit(mEnv, new AppCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    LogUtil.i(TAG, "checkOrRetryInitSaasGateway onSuccess：" + data, true);
                    if (resultCallback != null) {
                        resultCallback.onSuccess("");
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    LogUtil.e(TAG, "checkOrRetryInitSaasGateway onFailure,errorMsg = " + errorMsg, true);
                    if (resultCallback != null) {
                        resultCallback.onFailure(ErrorCodeEnum.APPSTORE_SAAS_INIT_EXCEPTION.getCode());
                    }
                }
            });
        }
    }


    /**
     * 上报安装包列表给应用市场
     */
    public void checkOrReportUpdatedApplication() {
        // Any Throwable from building or running the report action is logged and reported through
        // sunfireReport, never rethrown. There is no callback, so the caller cannot see a failure.
        try {
            LogUtil.i(TAG, "checkOrReportUpdatedApplication, 开始已安装应用信息的上报流程");
            initAppContextIfNeed();
            // The action gets this manager as a collaborator, next to the application context.
            new AppInstallReportAction(mAppContext, this).reportInstalledApplication();
        } catch (Throwable throwable) {
            LogUtil.e(TAG, "checkOrReportUpdatedApplication Throwable: " + throwable.getMessage(), true);
            SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_REPORT_APP_INSTALL_RECORD_FAILURE, "N", "checkOrReportUpdatedApplication, Exception: " + throwable);
            throwable.printStackTrace();
        }
    }

    /**
     * 检测初始化SaasGw,如果没有初始化就调用异步方法初始化
     *
     * @param callback
     */
    private void checkSaasGwAsyncInit(SaasGwClient.Env env, AppCallback<String> callback) {
        // Three outcomes. If the gateway is already initialised, onSuccess(null) runs at once on
        // the calling thread. If activation is missing or lacks a device or shop id, onFailure
        // runs at once. Otherwise initAsync starts, and the callback fires from the AuthCallback.
        LogUtil.i(TAG, "checkSaasGwInit");
        //判断是否初始化,没有初始化则触发初始化
        if (SaasGwClient.getInstance().hasInitedSaasGw()) {
            LogUtil.d(TAG, "SaasGw已初始化");
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else {
            LogUtil.i(TAG, "SaasGw准备初始化");
            // Reads the global context, which can differ from mAppContext when another component
            // set AppContextUtils first.
            Context context = AppContextUtils.getContext();
            ActivationInfo activationInfo = AndroidDeviceManager.getActivationInfo(context, isOnPos);
            if (activationInfo != null) {
                LogUtil.i(TAG, "checkSaasGwInit: activationInfo = " + activationInfo);
                // Both ids are required; the brand id is not part of the gateway config.
                if (!TextUtils.isEmpty(activationInfo.getDeviceId()) && !TextUtils.isEmpty(activationInfo.getShopId())) {
                    String deviceId = activationInfo.getDeviceId();
                    String shopId = activationInfo.getShopId();
                    // The host app's own package name becomes the gateway appId, so each app using
                    // this SDK authenticates under its own id.
                    String appId = mAppContext.getPackageName();
                    SaasGwClient.SaasConfig saasConfig = SaasGwClient.SaasConfig.builder().env(env).deviceId(deviceId).shopId(shopId).appId(appId).build();
                    SaasGwClient.getInstance().initAsync(saasConfig, new AuthCallback() {
                        @Override
                        public void onAuthFail(Throwable throwable) {
                            LogUtil.e(TAG, "onAuthFail: " + throwable);
                            if (callback != null) {
                                // Only the throwable's message reaches the caller.
                                callback.onFailure(throwable.getMessage());
                            }
                        }

                        @Override
                        public void onAuthSuccess(String s) {
                            LogUtil.i(TAG, "onAuthSuccess");
                            if (callback != null) {
                                callback.onSuccess(s);
                            }
                        }
                    });
                } else {
                    // Activation info exists but has an empty device or shop id; auth is not
                    // attempted.
                    LogUtil.e(TAG, "checkSaasGwInit: activationInfo必要参数为空,activationInfo = " + activationInfo, true);
                    if (callback != null) {
                        callback.onFailure("activationInfo必要参数为空,activationInfo = " + activationInfo);
                    }
                }
            } else {
                // No activation info at all; fails without starting auth.
                LogUtil.e(TAG, "checkSaasGwInit: 获取激活信息失败,result = ");
                if (callback != null) {
                    callback.onFailure("获取激活信息失败,result = ");
                }
            }
        }
    }

    /**
     * 分阶段执行安装包的安装
     *
     * @param content
     */
    public void installApp(@NonNull ReliedEntity content) {
        // Same as the two-argument installApp with a null callback, so failures are only logged
        // and reported.
        installApp(content, null);
    }

    /**
     * A new AppInstallAction is made for each call, so installs share no action state. The
     * callback is set before installApplication starts, so early events reach it. A synchronous
     * Throwable is reported as APPSTORE_INSTALL_FAILURE with its code, description and the
     * throwable.
     */
    public void installApp(@NonNull ReliedEntity content, AppInstallCallback callback) {
        try {
            initAppContextIfNeed();
            IAppInstallable installable = new AppInstallAction(mAppContext, this);
            installable.setAppInstallCallback(callback);
            installable.installApplication(content);
        } catch (Throwable throwable) {
            // The entity is logged as JSON so the failing request can be seen in logs.
            LogUtil.e(TAG, "installApp Throwable: " + throwable.getMessage() + ", ReliedEntity: " + JSON.toJSONString(content), true);
            SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_INSTALL_FAILURE, "N", "installApp, Exception: " + throwable);
            if (callback != null) {
                callback.onFailure(ErrorCodeEnum.APPSTORE_INSTALL_FAILURE.getCode(), ErrorCodeEnum.APPSTORE_INSTALL_FAILURE.getDesc(), throwable);
            }
        }
    }

    /**
     * 分阶段执行安装包的下载
     *
     * @param application
     * @param callback
     */
    public void downloadApplication(CheckAppNewVersionResp application, AppDownloadCallback callback) {
        // A null response is rejected before anything else, and a conversion failure is reported
        // with its own message. Both use the APPSTORE_DOWNLOAD_APP_ERROR code.
        if (application == null) {
            LogUtil.e(TAG, "downloadApplication onFailure-CheckAppNewVersionResp is null【应用信息为空】", true);
            SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_DOWNLOAD_APP_ERROR, "N", "downloadApplication, 应用信息为空");
            if (callback != null) {
                callback.onFailure(ErrorCodeEnum.APPSTORE_DOWNLOAD_APP_ERROR.getCode(), "应用信息为空", null);
            }
            return;
        }
        AppInfo appInfo = null;
        try {
            // Conversion is wrapped separately so a malformed response gives "应用参数转换异常" instead of
            // the generic download error.
            appInfo = AppInfoConvert.createAppInfo(application);
        } catch (Throwable throwable) {
            String string = JSON.toJSONString(application);
            LogUtil.e(TAG, "downloadApplication, 【应用参数转换异常】Throwable: " + throwable + ", CheckAppNewVersionResp: " + string, true);
            SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_DOWNLOAD_APP_ERROR, "N", "downloadApplication, 【应用参数转换异常】Exception: " + throwable + ", CheckAppNewVersionResp: " + string);
            throwable.printStackTrace();
            if (callback != null) {
                callback.onFailure(ErrorCodeEnum.APPSTORE_DOWNLOAD_APP_ERROR.getCode(), "应用参数转换异常", throwable);
            }
            return;
        }
        // Passes a null download directory, leaving the choice to AppDownloadAction. The relied
        // list is passed as-is and may be null or empty.
        downloadHostAndReliedApp(null, appInfo, application.reliedAppAndVersionDTOList, callback);
    }

    /**
     * 执行主包以及依赖包的下载(如果有依赖包的话)
     *
     * @param downloadDirPath
     * @param appInfo
     * @param reliedList
     * @param callback
     */
    public void downloadHostAndReliedApp(String downloadDirPath, @NonNull AppInfo appInfo, List<CheckAppNewVersionResp.ReliedAppAndVersionDTO> reliedList, AppDownloadCallback callback) {
        // A new action is made per call, and the directory and callback are set before
        // downloadApplication. A synchronous Throwable becomes APPSTORE_DOWNLOAD_APP_ERROR with
        // the enum's description.
        try {
            initAppContextIfNeed();
            IAppDownloadable downloadable = new AppDownloadAction(mAppContext, this);
            downloadable.setAppDownloadCallback(callback);
            downloadable.setDownloadDirPath(downloadDirPath);
            downloadable.downloadApplication(appInfo, reliedList);
        } catch (Throwable throwable) {
            // The relied list is logged through its toString, the main AppInfo as JSON.
            LogUtil.e(TAG, "downloadHostAndReliedApp Throwable: " + throwable.getMessage() + ", master: " + JSON.toJSONString(appInfo) + ", child: " + reliedList, true);
            SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_DOWNLOAD_APP_ERROR, "N", "downloadHostAndReliedApp, Exception: " + throwable);
            if (callback != null) {
                callback.onFailure(ErrorCodeEnum.APPSTORE_DOWNLOAD_APP_ERROR.getCode(), ErrorCodeEnum.APPSTORE_DOWNLOAD_APP_ERROR.getDesc(), throwable);
            }
        }
    }

    /**
     * 执行应用程序的更新操作
     *
     * @param callback
     */
    public void checkApplicationUpgrade(AppCallback<CheckAppNewVersionResp> callback) {
        // The cast picks the String overload, since a bare null would also match the
        // CheckAppNewVersionReq overload.
        checkApplicationUpgrade((String) null, callback);
    }

    /**
     * 执行应用程序的更新操作,指定查询的包名
     *
     * @param suitablePackage
     * @param callback
     */
    public void checkApplicationUpgrade(String suitablePackage, AppCallback<CheckAppNewVersionResp> callback) {
        // Passes the target package, which may be null, to AppUpdateCheckAction; the action
        // decides what null means. A Throwable during setup or the check is reported and passed on
        // as its message.
        try {
            initAppContextIfNeed();
            IAppUpdatable updatable = new AppUpdateCheckAction(this, mAppContext);
            updatable.setTargetPackage(suitablePackage);
            updatable.setAppCallback(callback);
            updatable.checkApplicationVersion();
        } catch (Throwable throwable) {
            LogUtil.e(TAG, "checkApplicationUpgrade Throwable: " + throwable.getMessage(), true);
            SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_GET_UPGRADE_FAILURE, "N", "checkApplicationUpgrade, Exception: " + throwable);
            if (callback != null) {
                callback.onFailure(throwable.getMessage());
            }
        }
    }

    /**
     * 执行应用程序的更新操作,通过传递指定的请求content进行查询对比
     *
     * @param content
     * @param callback
     */
    public void checkApplicationUpgrade(CheckAppNewVersionReq content, AppCallback<CheckAppNewVersionResp> callback) {
        // content must not be null: reading content.packageName throws inside the try, and the
        // callback then gets that exception's message. The request body and target package both
        // come from content.
        try {
            initAppContextIfNeed();
            IAppUpdatable updatable = new AppUpdateCheckAction(this, mAppContext);
            updatable.setTargetPackage(content.packageName);
            updatable.setUpdateRequestBody(content);
            updatable.setAppCallback(callback);
            updatable.checkApplicationVersion();
        } catch (Throwable throwable) {
            LogUtil.i(TAG, "checkApplicationUpgrade Throwable: " + throwable.getMessage(), true);
            SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_GET_UPGRADE_FAILURE, "N", "checkApplicationUpgrade, Exception: " + throwable);
            if (callback != null) {
                callback.onFailure(throwable.getMessage());
            }
        }
    }

    /**
     * 获取应用列表
     *
     * @return
     */
    public ArrayList<AppInfo> getAppList(ClassLoader classLoader) {
        // The class loader is set on the Bundle before the parcelables are read, so AppInfo
        // objects from the provider can be unmarshalled. Any exception, including a null Bundle,
        // gives an empty list.
        try {
            Bundle bundle = mContentResolver.call(AppStateProviderUri, "Method_getAppList", null, null);
            bundle.setClassLoader(classLoader);
            return bundle.getParcelableArrayList("Key_getAppList");
        } catch (Exception e) {
            LogUtil.i(TAG, "getAppList exception:" + e.getMessage());
        }
        return new ArrayList<>();
    }

    /**
     * 获取应用列表
     * Json
     *
     * @return
     */
    public ArrayList<AppInfo> getAppList() {
        // JSON form of the app list: reads the string under the key and parses it with Gson into a
        // List<AppInfo>. Any exception gives an empty list.
        try {
            Bundle bundle = mContentResolver.call(AppStateProviderUri, "Method_getAppList_New", null, null);
            Gson gson = new Gson();
            List<AppInfo> appList = gson.fromJson(bundle.getString("Key_getAppList_New"), new TypeToken<List<AppInfo>>() {
            }.getType());
            // The raw cast works because Gson builds an ArrayList for a List target type by
            // default.
            return (ArrayList) appList;
        } catch (Exception e) {
            LogUtil.i(TAG, "getAppList exception:" + e.getMessage());
        }
        return new ArrayList<>();
    }

    /**
     * 查询应用是否需要降级
     *
     * @param context
     * @return
     */

    public boolean checkDegrade(Context context, String appId, int version) {
        // Sends appId and version, and reads the boolean, defaulting to false. A null Bundle or
        // any exception also gives false.
        try {
            LogUtil.i("DegradationHelper", "-checkDegrade-=>" + context.getPackageName());
            // Replaces the shared resolver, so later calls that take no Context use this context's
            // resolver.
            mContentResolver = context.getContentResolver();
            Bundle ext = new Bundle();
            ext.putString("appId", appId);
            ext.putInt("version", version);
            LogUtil.i("DegradationHelper", "-DegradationHelper#checkDegrade#call-");
            Bundle bundle = mContentResolver.call(AppStateProviderUri, "Method_checkDegradeByBussiness", null, ext);
            boolean isDegrade = false;
            if (bundle != null) {
                isDegrade = bundle.getBoolean("Key_checkDegradeByBussiness", false);
                LogUtil.i(TAG, "checkDegrade#result:" + isDegrade);
            }
            return isDegrade;
        } catch (Exception e) {
            LogUtil.i("DegradationHelper", "checkDegrade exception:" + e.getMessage());
        }
        return false;
    }

    /**
     * 查询Saas门店降级应用列表
     *
     * @param context
     * @return
     */
    public String qryShopDegradationList(Context context) {
        // Returns the provider's raw "list" string; the caller parses it. An exception gives an
        // empty string.
        try {
            LogUtil.i("DegradationHelper", "-qryShopDegradationList-=>" + context.getPackageName());
            mContentResolver = context.getContentResolver();
            Bundle ext = new Bundle();
            LogUtil.i("DegradationHelper", "-DegradationHelper#qryShopDegradationList#call-");
            Bundle bundle = mContentResolver.call(AppStateProviderUri, "Method_qryShopDegradationAppList", null, ext);
            return bundle.getString("list");
        } catch (Exception e) {
            LogUtil.i("DegradationHelper", "qryShopDegradationList exception:" + e.getMessage());
        }
        return "";
    }

    /**
     * 查询应用市场状态
     *
     * @return
     */
    public boolean qryAppStoreStatus() {
        // Returns false without touching the provider when the market is not installed. Otherwise
        // it makes the same call as queryAppStoreStatus(true).
        if (!Utils.isAppInstalled(mAppContext, AppStorePkgName)) {
            return false;
        }
        try {
            LogUtil.i("DegradationHelper", "-qryAppStoreStatus-=>" + mAppContext.getPackageName());
            mContentResolver = mAppContext.getContentResolver();
            Bundle ext = new Bundle();
            LogUtil.i("DegradationHelper", "-DegradationHelper#qryAppStoreStatus#call-");
            Bundle bundle = mContentResolver.call(AppStateProviderUri, "Method_qryAppStoreStatus", null, ext);
            boolean status = false;
            if (bundle != null) {
                status = bundle.getBoolean("status");
            }
            return status;
        } catch (Exception e) {
            LogUtil.i("DegradationHelper", "qryShopDegradationList exception:" + e.getMessage());
        }
        return false;
    }

    /**
     * With checkInstalled false the package lookup is skipped; checkAppUpgradeForCalm uses this
     * after it has already checked. A null result or any exception gives false.
     */
    public boolean queryAppStoreStatus(boolean checkInstalled) {
        if (checkInstalled) {
            boolean appInstalled = Utils.isAppInstalled(mAppContext, AppStorePkgName);
            if (!appInstalled) {
                return false;
            }
        }
        try {
            LogUtil.i(TAG, "queryAppStoreStatus: " + mAppContext.getPackageName());
            mContentResolver = mAppContext.getContentResolver();
            Bundle params = new Bundle();
            Bundle result = mContentResolver.call(AppStateProviderUri, "Method_qryAppStoreStatus", null, params);
            if (result != null) {
                return result.getBoolean("status");
            }
        } catch (Exception e) {
            LogUtil.i(TAG, "queryAppStoreStatus exception: " + e.getMessage());
        }
        return false;
    }

    /**
     * 查询应用的降级状态
     *
     * @param context
     * @return bundle 通信block
     */
    public Bundle queryDegradationStatus(Context context, String appId, int version) {
        // Hands back the provider's Bundle unread, so the caller picks the keys it needs. An
        // exception gives null.
        try {
            LogUtil.i("DegradationHelper", "-queryDegradationStatus-=>" + context.getPackageName());
            mContentResolver = context.getContentResolver();
            Bundle ext = new Bundle();
            ext.putString("appId", appId);
            ext.putInt("version", version);
            LogUtil.i("DegradationHelper", "-queryDegradationStatus#call-");
            Bundle bundle = mContentResolver.call(AppStateProviderUri, "Method_qryDegradationStatus", null, ext);
            return bundle;
        } catch (Exception e) {
            LogUtil.i("DegradationHelper", "queryDegradationStatus exception:" + e.getMessage());
        }
        return null;
    }


    /**
     * 查询应用是否需要数据库恢复
     *
     * @param context 通信block
     */
    public boolean needDataRestore(Context context, String packageName) {
        // The version sent is the one installed locally for packageName. The provider method is
        // Method_checkAppDegrade and the answer is under Key_checkAppDegrade. A null Bundle or an
        // exception gives false.
        try {
            mContentResolver = context.getContentResolver();
            Bundle ext = new Bundle();
            ext.putString("appId", packageName);
            ext.putInt("version", Utils.getVersionCode(context, packageName));
            Bundle bundle = mContentResolver.call(AppStateProviderUri, "Method_checkAppDegrade", null, ext);
            if (bundle != null) {
                return bundle.getBoolean("Key_checkAppDegrade", false);
            }
        } catch (Exception e) {
            LogUtil.i("DegradationHelper", "needDataRestore exception:" + e.getMessage());
        }
        return false;
    }

    /**
     * 查询当前应用是否需要数据库恢复
     *
     * @param context
     * @return
     */
    public boolean needDataRestore(Context context) {
        // Same query as the two-argument version, for the calling context's own package.
        try {
            mContentResolver = context.getContentResolver();
            Bundle ext = new Bundle();
            ext.putString("appId", context.getPackageName());
            ext.putInt("version", Utils.getVersionCode(context, context.getPackageName()));
            Bundle bundle = mContentResolver.call(AppStateProviderUri, "Method_checkAppDegrade", null, ext);
            if (bundle != null) {
                return bundle.getBoolean("Key_checkAppDegrade", false);
            }
        } catch (Exception e) {
            LogUtil.i("DegradationHelper", "needDataRestore exception:" + e.getMessage());
        }
        return false;
    }

    /**
     * 数据库恢复完成
     *
     * @param context 通信block
     */
    public void finishDegrade(Context context) {
        // Tells the provider that the current app and version finished restoring. The result is
        // only logged and exceptions are swallowed, so the caller never learns the outcome.
        try {
            LogUtil.i("DegradationHelper", "-finishDegrade-");
            mContentResolver = context.getContentResolver();
            Bundle ext = new Bundle();
            ext.putString("appId", context.getPackageName());
            ext.putInt("version", Utils.getVersionCode(context, context.getPackageName()));
            LogUtil.i("DegradationHelper", "-finishDegrade#call-");
            Bundle bundle = mContentResolver.call(AppStateProviderUri, "Method_finishDegrade", null, ext);
            if (bundle != null) {
                boolean result = bundle.getBoolean("Key_finishDegrade", false);
                LogUtil.i(TAG, "result:" + result);
            }
        } catch (Exception e) {
            LogUtil.i("DegradationHelper", "finishDegrade exception:" + e.getMessage());
        }
    }


    /**
     * 触发应用列表更新
     */
    public void triggerAppList(Context context) {
        // Fire-and-forget: the provider's result Bundle is ignored and exceptions are only logged.
        try {
            LogUtil.i("DegradationHelper", "-triggerAppList-=>" + context.getPackageName());
            mContentResolver = context.getContentResolver();
            Bundle ext = new Bundle();
            LogUtil.i("DegradationHelper", "-DegradationHelper#triggerAppList#call-");
            mContentResolver.call(AppStateProviderUri, "Method_triggerAppList", null, ext);
        } catch (Exception e) {
            LogUtil.i("DegradationHelper", "triggerAppList exception:" + e.getMessage());
        }
    }


    /**
     * 应用市场是否正在更新
     *
     * @return
     */
    public boolean isAppStoreUpdating() {
        // No try block, so provider exceptions reach the caller. It uses whatever resolver was
        // last assigned to mContentResolver.
        Bundle bundle = mContentResolver.call(AppStateProviderUri, "Method_isAppStoreUpdating", null, null);
        return bundle.getBoolean("Key_isAppStoreUpdating");
    }

    /**
     * 获取需要更新的应用个数
     *
     * @return
     */
    public int getHaveUpdateAppNumber() {
        // getInt gives 0 when the key is absent from the returned Bundle. No exceptions are
        // caught.
        Bundle bundle = mContentResolver.call(AppStateProviderUri, "Method_getHaveUpdateAppNumber", null, null);
        return bundle.getInt("Key_getHaveUpdateAppNumber");
    }

    /**
     * 获取有更新应用列表
     *
     * @return
     */
    public ArrayList<AppInfo> getHaveUpdateAppList() {
        // Reads the parcelable list without setting a class loader, unlike
        // getAppList(ClassLoader). No exceptions are caught.
        Bundle bundle = mContentResolver.call(AppStateProviderUri, "Method_getHaveUpdateAppList", null, null);
        return bundle.getParcelableArrayList("Key_getHaveUpdateAppList");
    }

    /**
     * 获取激活信息,设备信息不完整时取本地缓存
     *
     * @return
     */
    public ActivationInfo getActivationInfo(boolean forPos) {
        // Tries the device manager first. The local stored copy is used when the first result is
        // null or lacks a shop or device id, and that fallback is returned without the same id
        // check.
        ActivationInfo activationInfo = AndroidDeviceManager.getActivationInfo(mAppContext, forPos);
        if (activationInfo != null && !TextUtils.isEmpty(activationInfo.getShopId()) && !TextUtils.isEmpty(activationInfo.getDeviceId())) {
            return activationInfo;
        }
        return QueryActivationHelperKt.getActivationInfoFromLocalSp(mAppContext);
    }

    /**
     * 从Saas查询门店的激活信息
     */
    private void queryActivationCallback(AppCallback<ActivationInfo> appCallback) {
        // The lambdas return null because the Kotlin callbacks expect a Unit result. isOnPos picks
        // the activation source.
        QueryActivationHelperKt.queryActivationInfoFromSaas(mAppContext, it -> {
            LogUtil.i(TAG, "queryActivationCallback, Saas 激活信息: " + it, true);
            if (appCallback != null) {
                appCallback.onSuccess(it);
            }
            return null;
        }, error -> {
            if (appCallback != null) {
                appCallback.onFailure(error);
            }
            return null;
        }, isOnPos);
    }


    /**
     * 检测门店对应的本地激活信息,可用则直接返回激活信息,
     * 否则从Saas查询激活信息.
     *
     * @param appCallback
     */
    public void checkOrQueryActivationStatus(AppCallback<ActivationInfo> appCallback) {
        // Uses local info, including the stored fallback, when it has both ids; onSuccess then
        // runs synchronously on the calling thread. Otherwise it falls through to the SaaS query.
        ActivationInfo activationInfo = getActivationInfo(isOnPos);
        LogUtil.i(TAG, "checkOrQueryActivationStatus, 本地激活信息: " + activationInfo + ", 应用市场版本: " + Utils.getVersionName(mAppContext, AppStorePkgName), true);
        // Checks the ids again because the fallback in getActivationInfo is not validated.
        if (activationInfo == null || TextUtils.isEmpty(activationInfo.getShopId()) || TextUtils.isEmpty(activationInfo.getDeviceId())) {
            queryActivationCallback(appCallback);
        } else {
            if (appCallback != null) {
                appCallback.onSuccess(activationInfo);
            }
        }
    }


    @SuppressWarnings("Duplicates")
    public boolean isInstallableOrDowngrade(CheckAppNewVersionResp downloadableResp) {
        // Decision table. Without a hardware service, or with a service version below 54, an
        // update is allowed only when the server code is at least the local code. From 54 up,
        // downgrades are allowed too. Example: local 120, server 110 gives false with no service,
        // true with version 60, false with 30, false with 10. Local 110, server 120 gives true in
        // every branch.
        initAppContextIfNeed();
        // A null response, no update, or an empty package gives false before any lookups.
        if (downloadableResp == null || !downloadableResp.isHaveUpdate || TextUtils.isEmpty(downloadableResp.packageName)) {
            return false;
        }
        Utils.Version localOldVersion = Utils.getAppVersion(mAppContext, downloadableResp.packageName);
        // Equal codes count as installable, so reinstalling the same version passes.
        boolean versionHighOrEquals = downloadableResp.appVersionCode >= localOldVersion.code;
        boolean hasHardwareService = HardwareServiceCheckKt.isInstallHardwareService();
        if (!hasHardwareService) {
            LogUtil.i(TAG, "isInstallableOrDowngrade, 硬件服务没有安装");
            //走高版本
            return versionHighOrEquals;
        } else {
            int hardwareVersion = HardwareServiceCheckKt.getHardwareServiceVersion();
            LogUtil.i(TAG, "isInstallableOrDowngrade, 硬件服务版本：" + hardwareVersion + ", CheckAppNewVersionResp: " + downloadableResp, true);
            //Hardware版本大于等于54，列表安装并且支持降级。
            if (hardwareVersion >= 54) {
                //列表安装
                LogUtil.i(TAG, "isInstallableOrDowngrade, 列表安装同时也支持降级：" + hardwareVersion, true);
                // Returns true whatever the version comparison says, so a lower server version is
                // accepted.
                return true;
            }
            //Hardware版本大于等于15，低版本，列表安装但是单个遍历安装！并且不允许降级。
            else if (hardwareVersion >= 15) {
                //列表安装
                LogUtil.i(TAG, "isInstallableOrDowngrade, 低版本 Hardware 遍历安装：" + hardwareVersion, true);
                // Versions 15 to 53: only the same or a higher server version passes.
                if (versionHighOrEquals) {
                    return true;
                } else {
                    LogUtil.i(TAG, "isInstallableOrDowngrade, 硬件服务不支持降级：" + hardwareVersion, true);
                    return false;
                }
            }
            //Hardware版本小于15需要进行版本校验，服务端版本大于等于本地版本。可以进行应用安装。
            else {
                //走高版本或者同等版本
                if (versionHighOrEquals) {
                    // Below 15 the rule is the same as for 15 to 53; only the log branch differs.
                    return true;
                }
                //不能走降级版本
                else {
                    LogUtil.i(TAG, "isInstallableOrDowngrade, 硬件服务不支持降级：" + hardwareVersion, true);
                    return false;
                }
            }
        }
    }


    /**
     * 向服务端查询目标APP的版本
     *
     * @param queryVersionForAppReq
     * @param appCallback
     */
    public void queryVersionForApp(QueryVersionForAppReq queryVersionForAppReq, AppCallback<CheckAppNewVersionResp> appCallback) {
        // The whole flow runs on a worker thread, and the callback is invoked there. Without
        // activation info or a shop id it fails with APPSTORE_ACTIVATION_FAILURE.
        ThreadUtil.runOnWorkThread(() -> {
            // This runs on a worker thread. Without activation info or a shop id it fails
            // through the callback.
            ActivationInfo activationInfo = AndroidDeviceManager.getActivationInfo(mAppContext, isOnPos);
            // The environment comes from EnvironmentUtil, not mEnv.
            SaasGwClient.Env env = EnvironmentUtil.getSaasGWEnv(AppContextUtils.getAppContext());
            if (activationInfo == null || TextUtils.isEmpty(activationInfo.getShopId())) {
                if (appCallback != null) {
                    appCallback.onFailure(ErrorCodeEnum.APPSTORE_ACTIVATION_FAILURE.getCode());
                }
                return;
            }
            // Writes into the caller's request object, so the caller sees the filled ids after the
            // call.
            queryVersionForAppReq.shopId = activationInfo.getShopId();
            queryVersionForAppReq.brandId = activationInfo.getBrandId();
            queryVersionForAppReq.deviceId = activationInfo.getDeviceId();

            String deviceId = activationInfo.getDeviceId();
            String shopId = activationInfo.getShopId();
            String appId = mAppContext.getPackageName();
            SaasGwClient.SaasConfig saasConfig = SaasGwClient.SaasConfig.builder().env(env).deviceId(deviceId).shopId(shopId).appId(appId).build();
            // Synchronous init with a fresh config on every call, unlike the async paths, which
            // first test hasInitedSaasGw.
            SaasGwClient.getInstance().init(saasConfig);

            LogUtil.i(TAG, "queryVersionForApp,req = " + queryVersionForAppReq, true);
            try {
                // A blocking call, which is fine here because it runs on the worker thread.
                ApiResponse<CheckAppNewVersionResp> apiResponse = SaasGwClient.getInstance().create(AppStoreService.class)
                        .queryVersionForApp(queryVersionForAppReq);
                // Anything checkResp throws lands in the catch below and reaches the callback as
                // its message.
                HttpRespCheckUtil.checkResp(apiResponse);
                LogUtil.i(TAG, "queryVersionForApp,resp = " + apiResponse.getData(), true);
                if (apiResponse.getData() != null) {
                    if (appCallback != null) {
                        appCallback.onSuccess(apiResponse.getData());
                    }
                } else {
                    if (appCallback != null) {
                        // The check passed but there is no data; the response code string is
                        // passed on as the failure.
                        appCallback.onFailure(apiResponse.getCode());
                    }
                }
            } catch (Throwable t) {
                LogUtil.e(TAG, "queryVersionForApp exception = " + t);
                if (appCallback != null) {
                    appCallback.onFailure(t.getMessage());
                }
            }

        });
    }


    /**
     * 执行应用程序的更新操作,通过传递指定的请求content进行查询对比
     *
     * @param req
     * @param appCallback
     */
    public void checkAppUpgrade(CheckAppNewVersionReq req, AppCallback<CheckAppNewVersionResp> appCallback) {
        // Needs the main market or one of the two other market packages named below. When the
        // gateway is ready, realCheckAppUpgrade runs on the caller's thread. Otherwise async init
        // runs first, and the check then runs from the auth callback. A gateway init failure
        // becomes APPSTORE_SAAS_INIT_EXCEPTION.
        initAppContextIfNeed();
        // Stored as 1 or 0 and then compared with 1.
        int has = Utils.isAppInstalled(mAppContext, AppStorePkgName) || Utils.isAppInstalled(mAppContext, "com.woyou.launcher") || Utils.isAppInstalled(mAppContext, "woyou.market") ? 1 : 0;
        if (has == 1) {
            if (SaasGwClient.getInstance().hasInitedSaasGw()) {
                realCheckAppUpgrade(req, appCallback);
            } else {
                checkSaasGwAsyncInit(mEnv, new AppCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtil.i(TAG, "checkAppUpgrade onSuccess", true);
                        realCheckAppUpgrade(req, appCallback);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        LogUtil.e(TAG, "checkAppUpgrade onFailure,errorMsg = " + errorMsg, true);
                        if (appCallback != null) {
                            appCallback.onFailure(ErrorCodeEnum.APPSTORE_SAAS_INIT_EXCEPTION.getCode());
                        }
                    }
                });
            }
        } else {
            //应用市场不存在
            if (appCallback != null) {
                appCallback.onFailure(ErrorCodeEnum.APPSTORE_NOT_INSTALL.getCode());
            }
        }

    }

    /**
     * Sends the request synchronously, then checks disk space. Total = sum of relied sizes + main
     * size, and it is rejected when total × 3 ≥ available and available > 0. Example: main 40,
     * relied 10 and 20 gives 70, and 3 × 70 = 210. With 200 available it is rejected and the
     * counter goes up; with 300 it passes and the counter resets.
     */
    private void realCheckAppUpgrade(CheckAppNewVersionReq req, AppCallback<CheckAppNewVersionResp> appCallback) {
        LogUtil.i(TAG, "realCheckAppUpgrade,req = " + req, true);
        try {
            ApiResponse<CheckAppNewVersionResp> apiResponse = SaasGwClient.getInstance().create(AppStoreService.class).checkAppUpgrade(req);
            HttpRespCheckUtil.checkResp(apiResponse);
            LogUtil.i(TAG, "realCheckAppUpgrade,resp = " + apiResponse.getData(), true);
            if (apiResponse.getData() != null) {
                //升级检测前的分区空间确认
                long diskSize = DeviceUtil.getDiskAvailableSize();
                //依赖应用的大小
                long dataSie = 0;
                if (apiResponse.getData().reliedAppAndVersionDTOList != null) {
                    for (CheckAppNewVersionResp.ReliedAppAndVersionDTO appAndVersionDTO : apiResponse.getData().reliedAppAndVersionDTOList) {
                        dataSie += appAndVersionDTO.size;
                    }
                }
                // The main package size is added after the relied packages, so a null relied list
                // counts only the main package.
                dataSie += apiResponse.getData().appVersionSize;
                LogUtil.i(TAG, "realCheckAppUpgrade#diskAvailableSize = " + diskSize + ",app size = " + dataSie, true);
                //认为磁盘空间大于下载包的三倍才能够下载
                if (dataSie * 3 >= diskSize && diskSize > 0) {
                    // The counter lives in shared preferences, so it counts across calls and
                    // restarts until a passing check resets it.
                    increaseDiskNotEnoughCount();
                    // The increment comes first, so the third shortfall in a row reads 3 and gets
                    // the retry code without opening the cleaner.
                    if (getDiskNotEnoughCount() >= 3) {
                        //磁盘空间已连续3次不足
                        if (appCallback != null) {
                            appCallback.onFailure(ErrorCodeEnum.APPSTORE_DISK_SPACE_NOT_ENOUGH_RETRY_THREE_TIMES.getCode());
                        }
                    } else {
                        if (appCallback != null) {
                            appCallback.onFailure(ErrorCodeEnum.APPSTORE_DISK_SPACE_NOT_ENOUGH.getCode());
                        }
                        // getInstance returns this same object. On the first and second shortfall
                        // the cleaner is opened after the failure callback.
                        AppStoreSDKManager.getInstance().openClearApp();
                    }
                } else {
                    // Any passing check resets the counter, so it only counts shortfalls in a row.
                    resetDiskNotEnoughCount();
                    if (appCallback != null) {
                        appCallback.onSuccess(apiResponse.getData());
                    }
                }
            } else {
                if (appCallback != null) {
                    appCallback.onFailure(ErrorCodeEnum.APPSTORE_NET_EXCEPTION.getCode());
                }
            }
        } catch (ApiException apiException) {
            // An ApiException passes its own code; any other Exception is mapped to
            // APPSTORE_NET_EXCEPTION.
            LogUtil.e(TAG, "realCheckAppUpgrade apiException = " + apiException);
            if (appCallback != null) {
                appCallback.onFailure(apiException.getCode());
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "realCheckAppUpgrade exception = " + e);
            if (appCallback != null) {
                appCallback.onFailure(ErrorCodeEnum.APPSTORE_NET_EXCEPTION.getCode());
            }
        }
    }

    /**
     * 检测应用程序是否有更新,本地没有可用激活信息时先从Saas查询激活信息.
     *
     * @param appCallback
     */
    @SuppressWarnings("Duplicates")
    public void checkAppUpgradeForCalm(AppCallback<CheckAppNewVersionResp> appCallback) {
        // A missing market is reported but does not stop the check. With usable local activation,
        // the check runs on a worker thread; otherwise it runs from the SaaS activation callback.
        // The callback then fires on that thread.
        initAppContextIfNeed();
        boolean appStoreInstall = Utils.isAppInstalled(mAppContext, AppStorePkgName);
        if (!appStoreInstall) {
            // 应用商店未安装
            SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_NOT_INSTALL, "N", "");
        }
        ActivationInfo activationInfo = getActivationInfo(isOnPos);
        LogUtil.i(TAG, "本地激活信息#" + activationInfo + ",应用市场版本:" + Utils.getVersionName(mAppContext, AppStorePkgName));
        if (appStoreInstall) {
            // The returned status is not used.
            queryAppStoreStatus(false);
        }
        if (activationInfo == null || TextUtils.isEmpty(activationInfo.getShopId()) || TextUtils.isEmpty(activationInfo.getDeviceId())) {
            QueryActivationHelperKt.queryActivationInfoFromSaas(mAppContext, data -> {
                LogUtil.i(TAG, "checkAppUpgradeForCalm#激活信息#" + data, true);
                // An empty package name makes processAppUpgradeByActivationInfo use the host's own
                // package.
                processAppUpgradeByActivationInfo(data, "", appCallback);
                return null;
            }, errorMsg -> {
                if (appCallback != null) {
                    appCallback.onFailure(errorMsg);
                }
                return null;
            }, true);
        } else {
            ThreadUtil.runOnWorkThread(() -> {
                processAppUpgradeByActivationInfo(activationInfo, "", appCallback);
            });
        }
    }


    /**
     * Runs the synchronous gateway init only when no config exists. Unlike checkAppUpgrade, it
     * does not wait for hasInitedSaasGw, then calls realCheckAppUpgrade on the current thread.
     */
    private void processAppUpgradeByActivationInfo(ActivationInfo activationInfo, String packageName, AppCallback<CheckAppNewVersionResp> appCallback) {
        if (SaasGwClient.getInstance().getSaasConfig() == null) {
            QueryActivationHelperKt.initSaasGw(activationInfo, EnvironmentKt.getEnvironment());
        }
        if (TextUtils.isEmpty(packageName)) {
            packageName = mAppContext.getPackageName();
        }
        // localVersion is read for the target package, so the server compares against the code
        // installed on this device; a blank target becomes the host's own package.
        String finalPackageName = packageName;
        CheckAppNewVersionReq request = CheckAppNewVersionReq.builder()
                .brandId(activationInfo.getBrandId())
                .shopId(activationInfo.getShopId())
                .packageName(finalPackageName)
                .systemVersion(Build.VERSION.SDK_INT)
                .deviceTypeCode(DeviceUtil.getDeviceType(mAppContext))
                .deviceModelCode(DeviceUtil.getModel())
                .localVersion(Utils.getVersionCode(mAppContext, finalPackageName))
                .deviceId(activationInfo.getDeviceId())
                .osType("Android").build();
        LogUtil.i(TAG, "CheckAppNewVersionReq#req:" + request, true);
        realCheckAppUpgrade(request, appCallback);
    }

    /**
     * 通过应用市场的内容提供者检测应用更新
     */
    private Bundle checkAppUpgrade(String packageName, boolean forPos) {
        // Sends the activation as JSON plus the package name to the provider. If the call throws,
        // the request Bundle built here is returned instead of a provider result.
        Bundle bundle = new Bundle();
        try {
            ActivationInfo activationInfo = getActivationInfo(forPos);
            mContentResolver = mAppContext.getContentResolver();
            bundle.putString("activation", GsonUtil.toJSONString(activationInfo));
            bundle.putString("packageName", packageName);
            // Replaces the request Bundle with the provider's reply.
            bundle = mContentResolver.call(AppStateProviderUri, "Method_checkAppUpdate", null, bundle);
        } catch (Throwable throwable) {
            LogUtil.i(TAG, "checkAppUpgrade Throwable:" + throwable.getMessage());
        }
        return bundle;
    }

    /**
     * Without an update it shows a "没有更新" toast and returns. Otherwise it builds the market intent
     * and starts it. If anything throws, it launches the market's launcher entry, and the failure
     * toast is shown only when that launch succeeds.
     */
    public void goAppStoreAndUpdateApp(Context context, boolean forResult, CheckAppNewVersionResp checkAppNewVersionResp) {
        LogUtil.i(TAG, "goAppStoreAndUpdateApp,resp = " + checkAppNewVersionResp);
        // CheckEmptyUtil.isEmpty is called before isHaveUpdate is read, so a null response takes
        // this branch.
        if (CheckEmptyUtil.isEmpty(checkAppNewVersionResp) || !checkAppNewVersionResp.isHaveUpdate) {
            LogUtil.e(TAG, "没有更新");
            ToastUtil.show(context, "没有更新");
        } else {
            LogUtil.i(TAG, String.format("goAppStoreAndUpdateApp,appName = %s,newVersionCode = %s,localVersionCode = %s",
                    checkAppNewVersionResp.appName + checkAppNewVersionResp.appVersionName, checkAppNewVersionResp.appVersionCode, checkAppNewVersionResp.localVersion));
            //跳转
            try {
                Intent intent = createIntent(checkAppNewVersionResp);
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (forResult) {
                        // NEW_TASK is cleared for startActivityForResult because an activity
                        // started in a new task returns a cancelled result at once.
                        intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Request code 100; the caller's onActivityResult should match on it.
                        activity.startActivityForResult(intent, 100);
                    } else {
                        activity.startActivity(intent);
                    }
                } else {
                    // A non-Activity context needs NEW_TASK to start an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "e = " + e.getMessage());
                // otherFlag picks which market package the fallback launches.
                if (jumpToAppStore(checkAppNewVersionResp.otherFlag)) {
                    ToastUtil.show(context, "跳转失败,e = " + e.getMessage());
                }
            }
        }
    }


    /**
     * 去应用商店并且升级应用程序
     */
    public void goAppStoreAndUpdateAppNew(Context context, boolean forResult, CheckAppNewVersionResp checkAppNewVersionResp) {
        // Same behaviour as goAppStoreAndUpdateApp with the same arguments.
        goAppStoreAndUpdateApp(context, forResult, checkAppNewVersionResp);
    }

    public void goAppStoreAndUpdateApp(CheckAppNewVersionResp checkAppNewVersionResp) {
        // The application context always takes the non-Activity branch, so the intent keeps
        // NEW_TASK.
        goAppStoreAndUpdateApp(mAppContext, false, checkAppNewVersionResp);
    }

    public void goAppStoreAndUpdateApp(Activity activity, CheckAppNewVersionResp checkAppNewVersionResp) {
        // Starts the market without asking for a result.
        goAppStoreAndUpdateApp(activity, false, checkAppNewVersionResp);
    }

    /**
     * 检测指定包名的应用更新,有结果后跳转应用商店升级
     *
     * @param packageName
     * @param appCallback
     */
    public void goAppStoreAndUpdateApp(String packageName, AppCallback<CheckAppNewVersionResp> appCallback) {
        // With the market missing it only reports and returns, and the callback is never called.
        // The rest runs on a worker thread.
        initAppContextIfNeed();
        if (!Utils.isAppInstalled(mAppContext, AppStorePkgName)) {
            SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_NOT_INSTALL, "N", "");
            return;
        }
        ThreadUtil.runOnWorkThread(() -> {
            // Reads activation without the POS flag and without the stored fallback used by
            // getActivationInfo.
            ActivationInfo activationInfo = AndroidDeviceManager.getActivationInfo(mAppContext);
            if (activationInfo == null) {
                if (appCallback != null) {
                    appCallback.onFailure(ErrorCodeEnum.APPSTORE_ACTIVATION_FAILURE.getCode());
                }
                return;
            }
            processAppUpgradeByActivationInfo(activationInfo, packageName, new AppCallback<CheckAppNewVersionResp>() {
                @Override
                public void onSuccess(CheckAppNewVersionResp data) {
                    // Opens the detail screen through the application context from the calling
                    // thread, then passes the data on.
                    goAppStoreAndUpdateApp(data);
                    appCallback.onSuccess(data);
                }

                @Override
                public void onFailure(String errorMsg) {
                    appCallback.onFailure(errorMsg);
                }
            });
        });
    }


    /**
     * 去应用商店并且升级应用程序
     *
     * @param checkAppNewVersionResp
     */
    public void goAppStoreAndUpdateAppForResult(Activity activity, CheckAppNewVersionResp checkAppNewVersionResp) {
        // Always asks for a result, using request code 100 in the three-argument method.
        goAppStoreAndUpdateApp(activity, true, checkAppNewVersionResp);
    }

    /**
     * 去应用商店并且升级应用程序
     *
     * @param fragment
     * @param checkAppNewVersionResp
     */
    public void goAppStoreAndUpdateAppForResult(Fragment fragment, CheckAppNewVersionResp checkAppNewVersionResp) {
        // Always starts for a result with NEW_TASK cleared, and shows toasts through the
        // application context.
        LogUtil.i(TAG, "goAppStoreAndUpdateAppForResult,resp = " + checkAppNewVersionResp, true);
        if (CheckEmptyUtil.isEmpty(checkAppNewVersionResp) || !checkAppNewVersionResp.isHaveUpdate) {
            LogUtil.e(TAG, "没有更新");
            ToastUtil.show(mAppContext, "没有更新");
            return;
        } else {
            LogUtil.i(TAG, String.format("goAppStoreAndUpdateAppForResult,appName = %s,newVersionCode = %s,localVersionCode = %s",
                    checkAppNewVersionResp.appName + checkAppNewVersionResp.appVersionName, checkAppNewVersionResp.appVersionCode, checkAppNewVersionResp.localVersion), true);
            //跳转
            try {
                // The fragment handles request code 100 in its own result callback.
                Intent intent = createIntent(checkAppNewVersionResp);
                intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivityForResult(intent, 100);
            } catch (Exception e) {
                LogUtil.e(TAG, "e = " + e.getMessage());
                if (jumpToAppStore(checkAppNewVersionResp.otherFlag)) {
                    ToastUtil.show(mAppContext, "跳转失败,e = " + e.getMessage());
                }
            }
        }
    }


    /**
     * 获取已经安装的版本
     *
     * @param packageName
     * @return
     */
    public int getInstalledVersionCode(String packageName) {
        // Returns 0 for an uninstalled package. It uses the global context, so it does not depend
        // on init having set mAppContext.
        boolean isInstalled = Utils.isAppInstalled(AppContextUtils.getAppContext(), packageName);
        if (isInstalled) {
            return Utils.getVersionCode(AppContextUtils.getAppContext(), packageName);
        }
        return 0;
    }

    //创建跳转的Intent
    private Intent createIntent(CheckAppNewVersionResp resp) {
        // otherFlag chooses between a market: URI for the other market and an explicit component
        // in the main market.
        if (resp.otherFlag) {
            return createShangmiIntent(resp);
        } else {
            return createNormalIntent(resp);
        }
    }

    private Intent createShangmiIntent(CheckAppNewVersionResp resp) {
        // Opens the other market's detail page for the package with isUpdate=true.
        String uriStr = "market://woyou.market/appDetail?packageName=" + resp.packageName + "&isUpdate=true";
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uriStr));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private Intent createNormalIntent(CheckAppNewVersionResp checkAppNewVersionResp) {
        Intent intent = new Intent();
        // createAppInfo is not wrapped here, so a conversion failure goes to the caller's catch,
        // which falls back to launching the market.
        intent.putExtra("appInfo", AppInfoConvert.createAppInfo(checkAppNewVersionResp));
        LogUtil.i(TAG, "reliedAppAndVersionDTOList:" + checkAppNewVersionResp.reliedAppAndVersionDTOList);
        // The relied list is added as JSON only when it has at least one entry.
        if (checkAppNewVersionResp.reliedAppAndVersionDTOList != null && checkAppNewVersionResp.reliedAppAndVersionDTOList.size() > 0) {

            String json = GsonUtil.toJSONString(checkAppNewVersionResp.reliedAppAndVersionDTOList);
            intent.putExtra("relied_applist", json);
            LogUtil.i(TAG, "存在依赖项app:" + json, true);
        }
        // Explicit component. If the market or its activity is missing, starting it throws into
        // the caller's catch.
        intent.setClassName(AppStorePkgName,
                "com.ralrolia.saas.pos.appstore.ui.activity.AppDetailActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


    //跳转至应用市场
    private boolean jumpToAppStore(boolean otherShop) {
        // getLaunchIntentForPackage returns null for an uninstalled package; the following
        // addFlags then throws, and the method returns false.
        boolean gotoAppStore = false;
        try {
            String appStorePkgName = otherShop ? "woyou.market" : AppStorePkgName;
            Intent intent = mAppContext.getPackageManager().getLaunchIntentForPackage(appStorePkgName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mAppContext.startActivity(intent);
            gotoAppStore = true;
        } catch (Throwable t) {
            LogUtil.i(TAG, "jumpToAppStore,exception:" + t.getMessage());
        }
        return gotoAppStore;
    }

    /**
     * The toast is posted to the UI thread because realCheckAppUpgrade can run on a worker thread.
     * It then starts the cleaner package below with its own action. A missing package ends in the
     * catch.
     */
    private void openClearApp() {
        try {
            LogUtil.i("DegradationHelper", "openClearApp", true);
            ThreadUtil.runOnUiThread(() -> ToastUtil.show(mAppContext, "磁盘空间不够,请清理!"));
            Intent mIntent = mAppContext.getPackageManager().getLaunchIntentForPackage("com.jalsatra.cleaner_mvvm");
            mIntent.setAction("com.jalsatra.cleaner.launchexport");
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mAppContext.startActivity(mIntent);
        } catch (Throwable throwable) {
            LogUtil.i("DegradationHelper", "openClearApp exception:" + throwable.getMessage(), true);
        }
    }

    public int getDiskNotEnoughCount() {
        // One key holds the shortfall streak for both realCheckAppUpgrade and
        // checkDeviceDiskCapacity, so both feed the same count.
        int count = SystemUtil.getSp(mAppContext).getInt("disk_not_enough_retry_count", 0);
        return count;
    }

    public void resetDiskNotEnoughCount() {
        // commit writes synchronously, so the next check reads the reset value.
        SystemUtil.getSp(mAppContext).edit().putInt("disk_not_enough_retry_count", 0).commit();
    }

    public void increaseDiskNotEnoughCount() {
        // Reads the current count and writes it back plus one, again synchronously.
        int oldCount = SystemUtil.getSp(mAppContext).getInt("disk_not_enough_retry_count", 0);
        SystemUtil.getSp(mAppContext).edit().putInt("disk_not_enough_retry_count", ++oldCount).commit();
    }


    public boolean pullAliveAppStore() {
        // No try block; provider exceptions reach the caller.
        Bundle resultBundle = mContentResolver.call(PullAliveProviderUri, "pullAliveAppStore", null, null);
        boolean aliveState = resultBundle.getBoolean("isAppStoreAlive");
        LogUtil.i(TAG, "pullAliveAppStore,isAppStoreAlive = " + aliveState, true);
        return aliveState;
    }

    public boolean isInstalledAppStore() {
        // Returns the market's reported status, so an installed market that reports false also
        // gives false.
        initAppContextIfNeed();
        return queryAppStoreStatus(true);
    }

    public boolean isOnPos() {
        return isOnPos;
    }

    /**
     * 检测设备的当前磁盘容量是否满足安装下载目标APP。
     *
     * @return
     */
    public ErrorCodeEnum checkDeviceDiskCapacity(int multiple, long appSize, boolean openClear) {
        //升级检测前的分区空间确认
        long deviceDiskSize = DeviceUtil.getDiskAvailableSize();
        // Same rule as realCheckAppUpgrade with a chosen multiple; returns null when space is
        // enough. Example: multiple 2, size 100, 150 available: 200 ≥ 150 is a shortfall. With 250
        // available it returns null, but the streak counter is not reset here.
        LogUtil.i(TAG, "checkDeviceDiskCapacity, 设备的可用存储容量：" + deviceDiskSize + ", 下载所需容量: " + appSize, true);
        //认为磁盘空间大于下载包的指定倍数才能够下载
        if (multiple * appSize >= deviceDiskSize && deviceDiskSize > 0) {
            increaseDiskNotEnoughCount();
            // Third shortfall in a row or later: reported with the retry code, and the cleaner is
            // not opened.
            if (getDiskNotEnoughCount() >= 3) {
                //磁盘空间已连续3次不足
                ErrorCodeEnum error = ErrorCodeEnum.APPSTORE_DISK_SPACE_NOT_ENOUGH_RETRY_THREE_TIMES;
                SunfirePointKt.sunfireReport(error, "N", "1checkDeviceDiskCapacity, 设备磁盘容量不足: " + appSize);

                return error;
            } else {

                // The cleaner opens only when the caller asks for it.
                if (openClear) {
                    openClearApp();
                }
                ErrorCodeEnum error = ErrorCodeEnum.APPSTORE_DISK_SPACE_NOT_ENOUGH;
                SunfirePointKt.sunfireReport(error, "N", "2checkDeviceDiskCapacity, 设备磁盘容量不足: " + appSize);

                return error;
            }
        } else {
            // null means there is enough space, or the available size was 0 or less.
            return null;
        }
    }


}
