/*
 * Asks the app-store gateway whether a target package has a newer release and, when it does, makes
 * sure the main app and each app it relies on has an apk download URL before reporting through the
 * AppCallback. checkApplicationVersion waits for the SDK manager's environment check, then
 * requestUpgradeApplication sends a synchronous upgrade query and processUpgradeResponse decides
 * whether an update is allowed. When one is, processUpgradeApplication may compare relied versions
 * against the main POS, and dispatchAppUrlRequestTask starts asynchronous URL requests. Every
 * callback marks getUrlState on the shared response or a relied DTO (0 pending, 1 success, 2
 * failure) and calls processAppUrlResponse, which reports only once nothing is pending. Setters
 * must be called before checkApplicationVersion.
 */
package com.ralrolia.saas.pos.appstore.sdk.install;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralrolia.device.base.rpc.SaasGwClient;
import com.ralrolia.device.base.rpc.exception.ApiException;
import com.ralrolia.device.base.rpc.response.ApiResponse;
import com.ralrolia.device.base.rpc.utils.HttpRespCheckUtil;
import com.ralrolia.device.devicemng.data.ActivationInfo;
import com.ralrolia.saas.pos.appstore.sdk.able.IAppUpdatable;
import com.ralrolia.saas.pos.appstore.sdk.appstore.api.HardwareServiceCheckKt;
import com.ralrolia.saas.pos.appstore.sdk.appstore.entity.DownloadUrlEntity;
import com.ralrolia.saas.pos.appstore.sdk.bean.MainPosVersionEntity;
import com.ralrolia.saas.pos.appstore.sdk.bean.PosAppEntity;
import com.ralrolia.saas.pos.appstore.sdk.callback.AppCallback;
import com.ralrolia.saas.pos.appstore.sdk.callback.BizCallback;
import com.ralrolia.saas.pos.appstore.sdk.error.ErrorCodeEnum;
import com.ralrolia.saas.pos.appstore.sdk.export.AppStoreSDKManager;
import com.ralrolia.saas.pos.appstore.sdk.http.req.CheckAppNewVersionReq;
import com.ralrolia.saas.pos.appstore.sdk.http.req.DownloadUrlReq;
import com.ralrolia.saas.pos.appstore.sdk.http.resp.CheckAppNewVersionResp;
import com.ralrolia.saas.pos.appstore.sdk.http.service.AppStoreService;
import com.ralrolia.saas.pos.appstore.sdk.log.LogUtil;
import com.ralrolia.saas.pos.appstore.sdk.utils.DeviceUtil;
import com.ralrolia.saas.pos.appstore.sdk.utils.NumHelper;
import com.ralrolia.saas.pos.appstore.sdk.utils.SunfirePointKt;
import com.ralrolia.saas.pos.appstore.sdk.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 检测上架的App是否有版本更新，并拉取apk下载地址
 */
public class AppUpdateCheckAction implements IAppUpdatable {
    /**
     * Tag passed to every LogUtil call in this class.
     */
    private static final String TAG = "AppUpdateCheckAction";
    /**
     * 发布类型-回滚发布
     */
    public static final String TYPE_REVERT_PUBLISH = "revert_publish";

    /**
     * Used for the host package name fallback, the installed version code and the device type.
     */
    private final Context mContext;
    /**
     * Supplies the environment check and installed version codes, and is handed to
     * MainPosVerCheckAction.
     */
    private final AppStoreSDKManager mSDKManager;

    /**
     * Device id taken from the activation info in requestUpgradeApplication; read later for every
     * download-url request, so it stays null until the first successful environment check.
     */
    private String mStageDeviceId;
    /**
     * Package whose update is checked; when null or empty, requestUpgradeApplication replaces it
     * with the host package name, and that value stays for later checks.
     */
    private String mTargetPackage;
    /**
     * Optional prebuilt request; when set it is sent as is and getAppNewVersionRequestBody is
     * skipped, so its package name need not match mTargetPackage.
     */
    private CheckAppNewVersionReq mReqBody;
    /**
     * Receiver of the outcome; when null, the callback helpers drop results silently.
     */
    private AppCallback<CheckAppNewVersionResp> mAppCallback;

    /**
     * Only stores references; the setters' fields are read when the check runs, not at
     * construction.
     */
    public AppUpdateCheckAction(AppStoreSDKManager manager, Context context) {
        mSDKManager = manager;
        mContext = context;
    }

    @Override
    public void setAppCallback(AppCallback<CheckAppNewVersionResp> callback) {
        mAppCallback = callback;
    }

    @Override
    public void setTargetPackage(String packageName) {
        mTargetPackage = packageName;
    }

    @Override
    public void setUpdateRequestBody(CheckAppNewVersionReq requestBody) {
        mReqBody = requestBody;
    }

    /**
     * Forwards a raw error code, as received from the environment check or ApiException.getCode.
     */
    private void callbackFailure(String errCode) {
        if (mAppCallback != null) {
            mAppCallback.onFailure(errCode);
        }
    }

    /**
     * Overload for SDK-defined errors, sending the enum's code string.
     */
    private void callbackFailure(@NonNull ErrorCodeEnum errCodeEnum) {
        if (mAppCallback != null) {
            mAppCallback.onFailure(errCodeEnum.getCode());
        }
    }

    /**
     * A success can still mean no update: callers set isHaveUpdate to false and fill notUpdateMsg
     * before calling it.
     */
    private void callbackSuccess(@NonNull CheckAppNewVersionResp result) {
        if (mAppCallback != null) {
            mAppCallback.onSuccess(result);
        }
    }

    /**
     * Holds nothing to release; requests already in flight and their callbacks are not cancelled
     * here.
     */
    @Override
    public void doRelease() {
    }

    /**
     * All work runs inside the manager's onSuccess, so the synchronous gateway call happens on
     * whichever thread the manager calls back on.
     */
    @Override
    public void checkApplicationVersion() {
        LogUtil.i(TAG, "checkApplicationVersion, Starting...");
        mSDKManager.checkAndInitPreEnvironment(new AppCallback<ActivationInfo>() {
            @Override
            public void onSuccess(ActivationInfo activationInfo) {
                LogUtil.i(TAG, "checkApplicationVersion-InitPreEnvironment-onSuccess: " + activationInfo);
                requestUpgradeApplication(activationInfo);
            }

            @Override
            public void onFailure(String errCode) {
                // Environment failure ends the check: the code goes to the caller unchanged and no
                // gateway request is made.
                LogUtil.i(TAG, "checkApplicationVersion-InitPreEnvironment-onFailure: " + errCode, true);
                SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_GET_UPGRADE_FAILURE, "N",
                        "checkApplicationVersion-InitPreEnvironment-onFailure: " + errCode);
                callbackFailure(errCode);
            }
        });
    }

    /**
     * 检测上架的App是否有版本更新
     * @param activation 初始化信息
     */
    private void requestUpgradeApplication(@NonNull ActivationInfo activation) {
        // Falling back here means an empty target always resolves to the host package at check
        // time.
        if (TextUtils.isEmpty(mTargetPackage)) {
            mTargetPackage = mContext.getPackageName();
        }
        LogUtil.i(TAG, "requestUpgradeApplication, targetPackage: " + mTargetPackage + ", stageDeviceId: " + mStageDeviceId);

        // Stored for the later asynchronous download-url requests in dispatchAppUrlRequestTask.
        mStageDeviceId = activation.getDeviceId();
        // A caller-supplied body wins; only when none was set is one built from the activation
        // data.
        CheckAppNewVersionReq checkReq = mReqBody;
        if (checkReq == null) {
            checkReq = getAppNewVersionRequestBody(activation);
        }
        LogUtil.i(TAG, "requestUpgradeApplication, requestBody: " + checkReq, true);
        ApiResponse<CheckAppNewVersionResp> appNewVersionResponse;
        // checkAppUpgrade returns its ApiResponse directly, so this waits for the server on the
        // current thread; checkResp throws when status or code is not a success, sending those
        // cases to the catch blocks.
        try {
            // 请求服务端，获取升级信息
            appNewVersionResponse = SaasGwClient.getInstance()
                    .create(AppStoreService.class)
                    .checkAppUpgrade(checkReq);
            // 这里判断返回的ApiResponse是否包含正确状态和响应码
            HttpRespCheckUtil.checkResp(appNewVersionResponse);
        } catch (ApiException e) {
            // Gateway-level errors keep the server's own error code for the caller.
            LogUtil.i(TAG, "requestUpgradeApplication ApiException: " + e.getMessage() + ", CheckAppNewVersionReq: "
                            + checkReq, true);
            e.printStackTrace();
            SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_GET_UPGRADE_FAILURE, "N",
                    "requestUpgradeApplication-ApiException: " + e + ", CheckAppNewVersionReq: " + checkReq);
            callbackFailure(e.getCode());
            return;
        } catch (Throwable t) {
            LogUtil.i(TAG, "requestUpgradeApplication Exception: " + t.getMessage() + ", CheckAppNewVersionReq: "
                            + checkReq, true);
            t.printStackTrace();
            ErrorCodeEnum errCode = ErrorCodeEnum.APPSTORE_GET_UPGRADE_FAILURE;
            SunfirePointKt.sunfireReport(errCode, "N",
                    "requestUpgradeApplication-Exception: " + t + ", CheckAppNewVersionReq: " + checkReq);
            callbackFailure(errCode);
            return;
        }
        // 请求正常成功，解析请求到的数据
        processUpgradeResponse(appNewVersionResponse);
    }

    /**
     * versionCode is the installed version of mTargetPackage, so this must run after the package
     * fallback in requestUpgradeApplication.
     */
    private CheckAppNewVersionReq getAppNewVersionRequestBody(@NonNull ActivationInfo activation) {
        int versionCode = Utils.getVersionCode(mContext, mTargetPackage);
        return CheckAppNewVersionReq.builder()
                .localVersion(versionCode)
                .packageName(mTargetPackage)
                .systemVersion(Build.VERSION.SDK_INT)
                .deviceTypeCode(DeviceUtil.getDeviceType(mContext))
                .deviceModelCode(DeviceUtil.getModel())
                .deviceId(activation.getDeviceId()) // 设备编码
                .brandId(activation.getBrandId()) // 品牌ID
                .shopId(activation.getShopId()) // 店铺ID
                .osType("Android")
                .build();
    }

    /**
     * Chooses among three outcomes: failure when data is missing, a plain success with no update,
     * or the URL-resolution path when an update exists and is allowed.
     */
    private void processUpgradeResponse(ApiResponse<CheckAppNewVersionResp> response) {
        CheckAppNewVersionResp newVersionInfo = response.getData();
        LogUtil.i(TAG, "processUpgradeResponse, CheckAppNewVersionResp: " + newVersionInfo, true);
        if (null == newVersionInfo) {
            // 1.数据为空
            ErrorCodeEnum errorEnum = ErrorCodeEnum.APPSTORE_GET_UPGRADE_FAILURE;
            callbackFailure(errorEnum.getCode());
            SunfirePointKt.sunfireReport(errorEnum, "N", "processUpgradeResponse-CheckAppNewVersionResp: " + newVersionInfo);
        } else {
            // 2.判断是否需要升级
            String publishType = newVersionInfo.publishRecordeType;
            // Defaults to allowed; only a revert publish can turn it off.
            boolean isSupportRevert = true;
            if (!TextUtils.isEmpty(publishType)) {
                if (TextUtils.equals(publishType, TYPE_REVERT_PUBLISH)) {
                    // A revert publish needs the hardware service installed with a version code of
                    // at least 15; for example version 14, or no install, turns support off.
                    boolean isInstalledHardwareService = HardwareServiceCheckKt.isInstallHardwareService();
                    int hsVersionCode = HardwareServiceCheckKt.getHardwareServiceVersion();
                    LogUtil.i(TAG, "processUpgradeResponse, isInstalledHS: " + isInstalledHardwareService
                            + ", hsVerCode: " + hsVersionCode);
                    if (!isInstalledHardwareService || hsVersionCode < 15) {
                        isSupportRevert = false;
                    }
                }
            }
            LogUtil.i(TAG, "processUpgradeResponse, publishType: " + publishType
                            + ", isSupportRevert: " + isSupportRevert + ", isHaveUpdate: " + newVersionInfo.isHaveUpdate);
            // Both conditions must hold; a server-reported update that cannot be reverted falls to
            // the else branch and still ends as success.
            if (newVersionInfo.isHaveUpdate && isSupportRevert) {
                processUpgradeApplication(newVersionInfo);
            } else {
                LogUtil.i(TAG, "processUpgradeResponse, isSupportRevert: " + isSupportRevert
                        + ", 没有更新: " + newVersionInfo, true);
                // The response object is edited in place and returned, so the caller sees
                // isHaveUpdate false and the message instead of the server's values.
                if (!isSupportRevert) {
                    // Hardware Service未安装或版本过低，不支持回滚
                    newVersionInfo.isHaveUpdate = false;
                    newVersionInfo.notUpdateMsg = "不支持回滚";
                    SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_GET_UPGRADE_SUCCESS, "Y", "不支持回滚: " + newVersionInfo);
                } else {
                    // 3.不需要更新
                    SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_GET_UPGRADE_SUCCESS, "Y", "不需要更新: " + newVersionInfo);
                }
                // Both no-update cases are reported through onSuccess, not onFailure.
                callbackSuccess(newVersionInfo);
            }
        }
    }

    /**
     * 需要升级App
     *
     * @param appNewVersionInfo 需要升级App提供的信息
     */
    private void processUpgradeApplication(@NonNull CheckAppNewVersionResp appNewVersionInfo) {
        // Maps each relied package name to the version code the release requires; a duplicate
        // package name keeps the last entry's code.
        Map<String, Integer> packageNameVersionCodeMap = new HashMap<>();
        // Relied apps still missing an apkUrl; an entry without a package name can be listed here
        // even though it is left out of the version map.
        List<CheckAppNewVersionResp.ReliedAppAndVersionDTO> needGetApkUrlRelyAppList = new ArrayList<>();
        List<CheckAppNewVersionResp.ReliedAppAndVersionDTO> reliedAppList = appNewVersionInfo.reliedAppAndVersionDTOList;
        if (reliedAppList != null && !reliedAppList.isEmpty()) {
            for (CheckAppNewVersionResp.ReliedAppAndVersionDTO reliedAppInfo : reliedAppList) {
                if (TextUtils.isEmpty(reliedAppInfo.apkUrl)) {
                    // apkUrl 为空时需要请求下载地址
                    needGetApkUrlRelyAppList.add(reliedAppInfo);
                }
                if (!TextUtils.isEmpty(reliedAppInfo.packageName)) {
                    packageNameVersionCodeMap.put(reliedAppInfo.packageName, reliedAppInfo.appVersionCode);
                }
            }
        }
        LogUtil.i(TAG, "processUpgradeApplication reliedAppVersions: "
                + packageNameVersionCodeMap + ", needRequestUrlDTOs: " + needGetApkUrlRelyAppList.size());
        // 没有依赖App版本信息时，无需比对主POS版本
        if (packageNameVersionCodeMap.isEmpty()) {
            // With no relied versions to compare, the main POS query is skipped entirely.
            requestAppUrlOrCallSuccess(appNewVersionInfo, needGetApkUrlRelyAppList);
        } else {
            // The flow continues asynchronously in the MainPosVerCheckAction callback.
            requestMainPosVersion(appNewVersionInfo, needGetApkUrlRelyAppList, packageNameVersionCodeMap);
        }
    }

    /**
     * Asks the main POS for its app versions, then continues with compareMainPosVersion; a failed
     * query does not block the update.
     */
    private void requestMainPosVersion(@NonNull final CheckAppNewVersionResp appNewVersionInfo,
                                       List<CheckAppNewVersionResp.ReliedAppAndVersionDTO> needRequestUrlDTOs,
                                       @NonNull final Map<String, Integer> reliedAppVersions) {
        // checkApplicationVersion has already run the environment check, which is why the new
        // action's own check is turned off below.
        MainPosVerCheckAction mvCheck = new MainPosVerCheckAction(mSDKManager);
        // 无需验证环境
        mvCheck.setNeedCheckEnv(false);
        // The shop id comes from the upgrade response, not from the activation info.
        mvCheck.setShopId(appNewVersionInfo.shopId);
        mvCheck.setCallback(new BizCallback<MainPosVersionEntity>() {
            @Override
            public void onSuccess(MainPosVersionEntity mainPosVersionEntity) {
                LogUtil.i(TAG, "requestMainPosVersion-onSuccess, "
                        + "MainPosVersionEntity: " + (mainPosVersionEntity != null));
                compareMainPosVersion(mainPosVersionEntity, reliedAppVersions, appNewVersionInfo, needRequestUrlDTOs);
            }

            @Override
            public void onFailure(String errCode, String errMsg, Throwable throwable) {
                // No shop id and no data fail without a throwable.
                LogUtil.e(TAG, "requestMainPosVersion-onFailure, code: " + errCode
                                + ", message: " + errMsg
                                + ", Throwable: " + throwable, true);
                // The failure is reported for monitoring, but the flow proceeds as if the versions
                // matched.
                SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_MAIN_POS_VERSION_FAILURE, "N",
                        "checkMainPosVersion-onFailure, code: " + errCode
                                + ", message: " + errMsg
                                + ", Throwable: " + throwable);
                requestAppUrlOrCallSuccess(appNewVersionInfo, needRequestUrlDTOs); // 请求异常时不比对版本，继续升级流程
            }
        });
        // 查询主POS的App版本信息
        mvCheck.checkMainPosVersion();
    }

    /**
     * Blocks the update only when a main POS app is older than the version the release relies on;
     * apps the release does not list are ignored.
     */
    private void compareMainPosVersion(MainPosVersionEntity mainPosVersionEntity,
                                       @NonNull Map<String, Integer> reliedAppVersions,
                                       @NonNull CheckAppNewVersionResp appNewVersionInfo,
                                       List<CheckAppNewVersionResp.ReliedAppAndVersionDTO> needRequestUrlDTOs) {
        // A null entity or an empty app list gives nothing to compare, so the update proceeds.
        if (mainPosVersionEntity == null
                || mainPosVersionEntity.getAppList() == null
                || mainPosVersionEntity.getAppList().isEmpty()) {
            requestAppUrlOrCallSuccess(appNewVersionInfo, needRequestUrlDTOs); // 获取不到主POS的App信息，不比对版本
            return;
        }
        boolean maybeNotUpgrade = false;
        for (PosAppEntity app : mainPosVersionEntity.getAppList()) {
            String appPkgName = app.getPackageName();
            String appVerCode = app.getVersionCode();
            // Entries lacking a package name or version string are skipped rather than counted as
            // too old.
            if (!TextUtils.isEmpty(appPkgName) && !TextUtils.isEmpty(appVerCode)) {
                // 服务端获取的应用版本号
                int appVersionCode = NumHelper.parseInt(appVerCode);
                // 升级配置的应用版本号
                Integer reliedAppVerCode = reliedAppVersions.get(appPkgName);
                LogUtil.i(TAG, "compareMainPosVersion-mpVersion, appPkgName: " + appPkgName
                                + ", appVersionCode: " + appVersionCode
                                + ", reliedAppVerCode: " + reliedAppVerCode);
                // Example: the main POS reports "120" for a package whose required version is 130;
                // 120 < 130 sets the flag and stops the loop, while equal or higher versions pass.
                if (reliedAppVerCode != null && appVersionCode < reliedAppVerCode) {
                    // 服务端版本号 < 后台配置升级的版本号
                    maybeNotUpgrade = true;
                    break;
                }
            }
        }
        LogUtil.i(TAG, "compareMainPosVersion, maybeNotUpgrade: " + maybeNotUpgrade);
        if (maybeNotUpgrade) {
            // 主POS版本低于依赖版本，不升级
            appNewVersionInfo.isHaveUpdate = false;
            appNewVersionInfo.notUpdateMsg = "-";
            // Reported as success with no update, and no download URLs are requested.
            callbackSuccess(appNewVersionInfo);
        } else {
            requestAppUrlOrCallSuccess(appNewVersionInfo, needRequestUrlDTOs);
        }
    }

    /**
     * Reports at once when every URL is already present; otherwise hands off to the asynchronous
     * URL requests.
     */
    private void requestAppUrlOrCallSuccess(@NonNull CheckAppNewVersionResp appNewVersionInfo,
                                            List<CheckAppNewVersionResp.ReliedAppAndVersionDTO> needRequestUrlDTOs) {
        // The early success needs both an empty pending list and a filled main apkUrl.
        if (needRequestUrlDTOs.isEmpty() && !TextUtils.isEmpty(appNewVersionInfo.apkUrl)) {
            // 依赖App 及 当前Master App 都获取到对应的apk下载地址了，直接返回
            callbackSuccess(appNewVersionInfo);
            SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_GET_UPGRADE_SUCCESS, "Y",
                    "requestAppUrlOrCallSuccess-SUCCESS: " + appNewVersionInfo);
        } else {
            dispatchAppUrlRequestTask(appNewVersionInfo, needRequestUrlDTOs);
        }
    }

    /**
     * 为缺少下载地址的依赖App及Master App请求apk下载地址
     * @param appNewVersionResp 当前上架App的信息
     * @param needGetApkUrlDTOs 需要请求apk下载地址的依赖App信息
     */
    private void dispatchAppUrlRequestTask(@NonNull CheckAppNewVersionResp appNewVersionResp,
                                           List<CheckAppNewVersionResp.ReliedAppAndVersionDTO> needGetApkUrlDTOs) {
        // All requests start before any result is checked; resetting each state to 0 marks it
        // pending, so processAppUrlResponse waits for it.
        for (CheckAppNewVersionResp.ReliedAppAndVersionDTO appInfo : needGetApkUrlDTOs) {
            LogUtil.i(TAG, "dispatchAppUrlRequestTask, ReliedApp: " + appInfo, true);
            appInfo.getUrlState = 0;
            requestReliedAppUrl(appNewVersionResp.shopId, mStageDeviceId, appNewVersionResp, appInfo);
        }
        // With a filled main URL no request is made, and processAppUrlResponse treats the main app
        // as finished.
        if (TextUtils.isEmpty(appNewVersionResp.apkUrl)) {
            LogUtil.i(TAG, "dispatchAppUrlRequestTask, MasterApp: " + appNewVersionResp, true);
            appNewVersionResp.getUrlState = 0;
            requestMasterAppUrl(mStageDeviceId, appNewVersionResp);
        }
    }

    /**
     * @param deviceId 终端编码
     * @param appNewVersionResp  上架的app说明
     */
    private void requestMasterAppUrl(String deviceId, @NonNull final CheckAppNewVersionResp appNewVersionResp) {
        // Request fields come from the server response, except the version code currently
        // installed on this device for that package.
        String platformOS = "Android";
        int installedVersionCode = mSDKManager.getInstalledVersionCode(appNewVersionResp.packageName);
        DownloadUrlReq params = new DownloadUrlReq(appNewVersionResp.appId, appNewVersionResp.shopId,
                appNewVersionResp.appVersionCode, appNewVersionResp.shelvesId, false,
                deviceId, installedVersionCode, platformOS);
        LogUtil.i(TAG, "requestMasterAppUrl, getAppDownloadUrl-reqBody: " + params);
        // Both callbacks set getUrlState to a final value before calling processAppUrlResponse, so
        // each finished request is counted.
        SaasGwClient.getInstance().create(AppStoreService.class)
                .getAppDownloadUrl(params)
                .enqueue(new Callback<ApiResponse<DownloadUrlEntity>>() {
                    @Override
                    public void onFailure(Call<ApiResponse<DownloadUrlEntity>> call, Throwable t) {
                        LogUtil.e(TAG, "requestMasterAppUrl, getAppDownloadUrl-onFailure: " + t, true);
                        t.printStackTrace();
                        appNewVersionResp.getUrlState = 2; // 请求失败
                        processAppUrlResponse(appNewVersionResp);
                    }

                    @Override
                    public void onResponse(Call<ApiResponse<DownloadUrlEntity>> call, Response<ApiResponse<DownloadUrlEntity>> response) {
                        LogUtil.i(TAG, "requestMasterAppUrl, getAppDownloadUrl-onResponse: " + response, true);
                        // Counts as success only when the response check passes, data is present
                        // and the file path is non-empty; anything else becomes state 2.
                        if (HttpRespCheckUtil.isRespOk(response)
                                && response.body().getData() != null
                                && !TextUtils.isEmpty(response.body().getData().getFilePath())) {
                            // The URL is written into the shared response object that the caller
                            // finally receives.
                            appNewVersionResp.apkUrl = response.body().getData().getFilePath();
                            appNewVersionResp.getUrlState = 1; // 成功
                            processAppUrlResponse(appNewVersionResp);
                        } else {
                            appNewVersionResp.getUrlState = 2; // 失败
                            processAppUrlResponse(appNewVersionResp);
                        }
                    }
                });
    }

    /**
     * @param lastShopId 店铺ID
     * @param deviceId 终端编码
     * @param appNewVersionResp 需要升级的主App说明
     * @param reliedAppInfo  依赖的app说明
     */
    private void requestReliedAppUrl(String lastShopId, String deviceId,
                                     @NonNull final CheckAppNewVersionResp appNewVersionResp,
                                     @NonNull final CheckAppNewVersionResp.ReliedAppAndVersionDTO reliedAppInfo) {
        // Mirrors requestMasterAppUrl for one relied app; the result goes into that relied DTO,
        // while processAppUrlResponse still gets the main response so it can scan every entry.
        String platformOS = "Android";
        LogUtil.i(TAG, "requestReliedAppUrl, MasterApp: " + appNewVersionResp, true);
        // 当前安装的App版本号
        int installedVersionCode = mSDKManager.getInstalledVersionCode(reliedAppInfo.packageName);
        // The shop id is the main response's shop id, passed in by dispatchAppUrlRequestTask.
        DownloadUrlReq params = new DownloadUrlReq(reliedAppInfo.appId, lastShopId,
                reliedAppInfo.appVersionCode, reliedAppInfo.shelvesId, false,
                deviceId, installedVersionCode, platformOS);
        LogUtil.i(TAG, "requestReliedAppUrl, getAppDownloadUrl-reqBody: " + params);
        SaasGwClient.getInstance().create(AppStoreService.class)
                .getAppDownloadUrl(params)
                .enqueue(new Callback<ApiResponse<DownloadUrlEntity>>() {
                    @Override
                    public void onFailure(Call<ApiResponse<DownloadUrlEntity>> call, Throwable t) {
                        LogUtil.e(TAG, "requestReliedAppUrl, getAppDownloadUrl-onFailure: " + t);
                        t.printStackTrace();
                        reliedAppInfo.getUrlState = 2; // 请求失败
                        processAppUrlResponse(appNewVersionResp);
                    }

                    @Override
                    public void onResponse(Call<ApiResponse<DownloadUrlEntity>> call,
                                           Response<ApiResponse<DownloadUrlEntity>> response) {
                        LogUtil.i(TAG, "requestReliedAppUrl, getAppDownloadUrl-onResponse: " + response);
                        if (HttpRespCheckUtil.isRespOk(response)
                                && response.body().getData() != null
                                && !TextUtils.isEmpty(response.body().getData().getFilePath())) {
                            reliedAppInfo.apkUrl = response.body().getData().getFilePath();
                            reliedAppInfo.getUrlState = 1; // 成功
                            processAppUrlResponse(appNewVersionResp);
                        } else {
                            reliedAppInfo.getUrlState = 2; // 请求失败
                            processAppUrlResponse(appNewVersionResp);
                        }
                    }
                });
    }

    /**
     * Runs after each URL request finishes and reports only when none is still pending, so the
     * last callback to arrive produces the result.
     */
    private void processAppUrlResponse(@NonNull CheckAppNewVersionResp appNewVersionResp) {
        LogUtil.i(TAG, "processAppUrlResponse, getAppDownloadUrl: " + appNewVersionResp, true);
        // 仍有请求未结束时直接返回，全部结束后再统计失败数
        int failRequestCount = 0;
        List<CheckAppNewVersionResp.ReliedAppAndVersionDTO> reliedAppList = appNewVersionResp.reliedAppAndVersionDTOList;
        if (reliedAppList != null && !reliedAppList.isEmpty()) {
            for (CheckAppNewVersionResp.ReliedAppAndVersionDTO appInfo : reliedAppList) {
                // Pending means no URL yet and a state of 0 or below; one such entry ends this
                // call without reporting.
                if (TextUtils.isEmpty(appInfo.apkUrl) && appInfo.getUrlState <= 0) {
                    LogUtil.i(TAG, "processAppUrlResponse, 正在进行的请求: " + appInfo);
                    return;
                }
                // Example: one relied app succeeded (state 1) and the main app failed (state 2);
                // the relied scan adds 0, the main app adds 1, so the caller gets a failure.
                failRequestCount += (appInfo.getUrlState == 2) ? 1 : 0;
            }
        }
        // The main app is checked after the relied apps, so a relied reply arriving while the main
        // request is open just returns.
        if (TextUtils.isEmpty(appNewVersionResp.apkUrl) && appNewVersionResp.getUrlState <= 0) {
            LogUtil.i(TAG, "processAppUrlResponse, 宿主正在请求: " + appNewVersionResp);
            // 确保主App接口请求数据接口调用已结束
            return;
        }
        failRequestCount += (appNewVersionResp.getUrlState == 2) ? 1 : 0;
        // One failed URL fails the whole check, even if the others succeeded.
        if (failRequestCount > 0) {
            callbackFailure(ErrorCodeEnum.APPSTORE_GET_APK_URL_FAILURE); // 请求失败，有的链接地址没有获取到
            // The monitoring event uses the success enum with flag N for this failure.
            SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_GET_UPGRADE_SUCCESS, "N",
                    "processAppUrlResponse-Failure: " + appNewVersionResp);
        } else {
            // Success carries the response with every download URL filled in.
            callbackSuccess(appNewVersionResp);
            SunfirePointKt.sunfireReport(ErrorCodeEnum.APPSTORE_GET_UPGRADE_SUCCESS, "Y",
                    "processAppUrlResponse-SUCCESS: " + appNewVersionResp);
        }
    }

}
