/*
 * Keeps a single shared object that installs or upgrades apps on a POS device. It first makes sure
 * activation data is present, then sets up the SaaS gateway and fetches the app list from the
 * server. From that list it asks for a download URL, downloads the APK with DownloadManager, and
 * installs it, either silently through the hardware SDK or through the system installer. After a
 * silent install succeeds, it sends a version-update report. Progress is tracked in mErrorCode,
 * which asynchronous callbacks update and doInstallAppstoreIfNeed reads. Most flows also need
 * mAppList to have been filled by an earlier successful fetch.
 */
package com.ralrolia.saas.pos.appstore.sdk.appstore.biz

import downloader.DownloadTask
import downloader.RequestInfo
import downloader.RequestSettings
import downloader.DownloadListener
import downloader.DownloadListener.NetworkLimitCallback
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.TextUtils
import com.ralrolia.device.base.rpc.SaasGwClient
import com.ralrolia.device.base.rpc.response.ApiResponse
import com.ralrolia.device.base.rpc.utils.HttpRespCheckUtil
import com.ralrolia.device.devicemng.android.AndroidDeviceManager
import com.ralrolia.device.devicemng.data.ActivationInfo
import com.ralrolia.saas.pos.appstore.sdk.activation.getActivationInfoFromLocalSp
import com.ralrolia.saas.pos.appstore.sdk.activation.queryActivationInfoFromSaas
import com.ralrolia.saas.pos.appstore.sdk.appstore.api.checkSilentInstallAbility
import com.ralrolia.saas.pos.appstore.sdk.appstore.entity.AppListEntity
import com.ralrolia.saas.pos.appstore.sdk.appstore.entity.DownloadUrlEntity
import com.ralrolia.saas.pos.appstore.sdk.bean.AppInfo
import com.ralrolia.saas.pos.appstore.sdk.error.ErrorCodeEnum
import com.ralrolia.saas.pos.appstore.sdk.http.req.AppListReq
import com.ralrolia.saas.pos.appstore.sdk.http.req.DownloadUrlReq
import com.ralrolia.saas.pos.appstore.sdk.http.req.VersionUpdateReportReq
import com.ralrolia.saas.pos.appstore.sdk.http.service.AppStoreService
import com.ralrolia.saas.pos.appstore.sdk.log.LogUtil
import com.ralrolia.saas.pos.appstore.sdk.utils.AppContextUtils
import com.ralrolia.saas.pos.appstore.sdk.utils.AppInfoConvert
import com.ralrolia.saas.pos.appstore.sdk.utils.DeviceUtil
import com.ralrolia.saas.pos.appstore.sdk.utils.environment
import com.ralrolia.saas.pos.appstore.sdk.utils.isCalmEnv
import com.ralrolia.saas.pos.appstore.sdk.utils.sunfireReport
import com.ralrolia.saas.pos.appstore.sdk.utils.SystemUtil
import com.ralrolia.saas.pos.appstore.sdk.utils.Utils
import com.ralrolia.saas.pos.appstore.utils.startInstallApkByONOS
import com.jalsatra.hardwaresdk.HardwareSDKManager
import com.jalsatra.hardwaresdk.callback.IInitFinishCallback
import com.jalsatra.hardwaresdk.callback.IPosApkInstallCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import downloader.DownloadManager

/**
 * 在poi安装升级
 *
 */
class AppStoreServiceBiz private constructor() {
    /**
     * These are status codes written into mErrorCode. They track progress as well as errors, so a
     * value here does not always mean a failure.
     */
    companion object {
        /** 初始状态 */
        const val INIT = 0

        /** 获取下载url */
        const val GET_APP_URL = 1

        /** 下载应用 */
        const val DOWNLOAD_APP = 2

        /** 硬件初始化完成 */
        const val HARDWARE_INIT = 3

        /** 安装成功 */
        const val INSTALL = 4

        /** 下载url错误 */
        const val ERROR_GET_APP_URL = 5

        /** 下载app错误 */
        const val ERROR_DOWNLOAD_APP = 6

        /** 硬件服务初始化错误 */
        const val ERROR_HARDWARE_INIT = 7

        /** 安装错误 */
        const val ERROR_INSTALL = 8

        /** 正在进行下载 */
        const val DOWNLOADING = 9

        /** 安装中 */
        const val INSTALLING = 10

        const val TAG = "DegradationHelper"
        const val APPSTORE_PACKAGENAME = "com.ralrolia.android.appstore"
        const val DEVICE_ASSISTANT = "com.ralrolia.saas.pos.device.assistant"

        /**
         * The instance is created lazily, so the first access runs the init block. Because the
         * constructor is private and only this delegate calls it, the receiver registration and
         * DownloadManager setup happen once per process.
         */
        @JvmStatic
        val instance: AppStoreServiceBiz by lazy { AppStoreServiceBiz() }
    }

    /**
     * Network, download, install and broadcast callbacks all set this to one of the companion
     * codes. doInstallAppstoreIfNeed reads it to avoid starting a second app-store install while
     * one is DOWNLOADING or INSTALLING.
     */
    var mErrorCode = 0
    /**
     * Holds the last non-empty app list returned by the server. It starts empty, so
     * downloadApp(packageName) returns false until a fetch succeeds. A failed or empty response
     * never clears it.
     */
    private var mAppList: List<AppInfo>?

    init {
        LogUtil.i(TAG, "init#registerAppInstallReceiver")
        registerAppInstallReceiver(AppContextUtils.getAppContext())
        // DownloadManager must be initialized here because downloadApk later calls
        // DownloadManager.getInstance() without any further setup.
        DownloadManager.initialize(AppContextUtils.getAppContext())
        mAppList = mutableListOf()
    }

    public fun checkAppStoreService(): Boolean {
        return Utils.isAppInstalled(AppContextUtils.getAppContext(), APPSTORE_PACKAGENAME)
    }

    private fun checkDeviceAssistantService(): Boolean {
        return Utils.isAppInstalled(AppContextUtils.getAppContext(), DEVICE_ASSISTANT)
    }

    /**
     * Returns at once if the app store is already installed. Otherwise it starts a new fetch
     * unless a download or install is in progress. For example, after ERROR_DOWNLOAD_APP (6) a
     * second call starts again, while DOWNLOADING (9) blocks the retry.
     */
    fun doInstallAppstoreIfNeed() {
        if(checkAppStoreService()) {
            return
        }
        LogUtil.i(TAG, "开始doInstallApptore-", true)
        if (mErrorCode != DOWNLOADING && mErrorCode != INSTALLING) {
            doInstallApptore()
        }
    }

    fun doInstallDeviceAssistantIfNeed() {
        if(checkDeviceAssistantService()) {
            LogUtil.i(TAG, "设备助手服务已经存在pos中", true)
            return
        }
        LogUtil.i(TAG, "开始doInstallDeviceAssistant-", true)

        // When the cache is empty this only fetches the list, which refreshes mAppList. The result
        // is just logged.
        if(mAppList.isNullOrEmpty()) {
            getAppList { isSuccess, _ ->
                if (isSuccess) {
                    LogUtil.i(TAG, "isNullOrEmpty#downloadDeviceAssistance", true)
                } else {
                    LogUtil.i(TAG, "doInstallDeviceAssistantIfNeed#获取applist失败", true)
                }
            }
        } else {
            LogUtil.i(TAG, "#downloadDeviceAssistance", true)
        }
    }

    private fun doInstallApptore() {
        getAppListAndDownloadAppstore()
    }

    /**
     * downloadSuccess receives the requested URL, the package of the AppInfo being downloaded and
     * the local file path.
     */
    interface DownloadCallback {
        fun downloadFailure(msg: String)
        fun downloadSuccess(url: String, appPackage: String, filePath: String)
    }

    /**
     * Checks the URL and the free disk space, then queues a seven-thread download into the app's
     * external files "download" folder. canInstall decides whether the finished file goes on to
     * silentInstall.
     */
    fun downloadApk(
        url: String,
        appInfo: AppInfo,
        callback: DownloadCallback? = null,
        canInstall: Boolean = true
    ) {
        if(url.isEmpty()) {
            LogUtil.i(TAG, "downloadApk->url=$url")
            mErrorCode = ERROR_GET_APP_URL
            callback?.downloadFailure("url地址为空")
            return
        }
        // Free space must be more than three times the app size, in whatever unit both sides
        // share. For example, size 50 needs at least 151 available, and exactly 150 is rejected.
        if(appInfo.size * 3 >= DeviceUtil.getDiskAvailableSize()) {
            LogUtil.i(TAG, "下载应用市场的时候，磁盘空间不够,不能下载！", true)
            sunfireReport(
                ErrorCodeEnum.APPSTORE_DISK_SPACE_NOT_ENOUGH, "N",
                "availableSize=${DeviceUtil.getDiskAvailableSize()},appinfo.size * 2=${appInfo.size * 2}"
            )
            callback?.downloadFailure("空间不够")
            return
        }
        val fileName = "${appInfo.appName}${appInfo.appVersionName}.apk"
        val downloadTask = DownloadTask()
        downloadTask.info.threadNum = 7
        downloadTask.info.savePath =
            ("${AppContextUtils.getAppContext().getExternalFilesDir(null)?.absolutePath}/download/")
        val requestSetting = RequestSettings()
        requestSetting.url = url
        // The file name is appName followed by appVersionName with ".apk". Utils.replaceSpace is
        // applied before it is handed to the downloader.
        requestSetting.fileName = Utils.replaceSpace(fileName)

        downloadTask.files.add(requestSetting)
        val taskId = DownloadManager.getInstance()
            .startDownload(downloadTask, object : DownloadListener {
                override fun onDownloadProgress(progress: Int) {
                    // Every progress tick sets DOWNLOADING, and this is what keeps
                    // doInstallAppstoreIfNeed from starting a parallel attempt.
                    mErrorCode = DOWNLOADING
                    LogUtil.i(TAG, "onDownloadProgress --> $progress %", true)
                }

                @SuppressLint("DefaultLocale")
                override fun onNetworkLimit(
                    netType: Int,
                    downloadParam: RequestInfo,
                    networkLimitCallback: NetworkLimitCallback
                ) {
                    LogUtil.i(TAG, String.format("onNetworkLimit, netType = %d", netType))
                }

                override fun onDownloadStateChange(url: String, isDownloading: Boolean) {
                    LogUtil.i(
                        TAG,
                        String.format(
                            "onDownloadStateChange, url = %s, isDownloading = %s",
                            url,
                            isDownloading
                        ),
                        true
                    )
                }

                @SuppressLint("DefaultLocale")
                override fun onDownloadError(url: String, errorCode: Int, msg: String) {
                    LogUtil.e(
                        TAG,
                        String.format(
                            "onDownloadError, errorCode = %d, msg = %s, url= %s",
                            errorCode,
                            msg,
                            url
                        ),
                        true
                    )
                    // Setting ERROR_DOWNLOAD_APP unblocks doInstallAppstoreIfNeed, so a later call
                    // can retry the whole flow.
                    mErrorCode = ERROR_DOWNLOAD_APP
                    callback?.downloadFailure(msg)
                }

                override fun onFinish(allSuccess: Boolean) {
                    LogUtil.i(TAG, String.format("onFinish, allSuccess = %b", allSuccess))
                }

                override fun onDownloadFinish(url: String, filePath: String) {
                    LogUtil.i(
                        TAG,
                        String.format(
                            "onDownloadFinish, url = %s, filePath = %s",
                            url,
                            filePath
                        ), true
                    )
                    // The success callback fires before installation starts. Callers are told the
                    // file is ready, not that it is installed.
                    mErrorCode = DOWNLOAD_APP

                    callback?.downloadSuccess(url, appInfo.appPackage, filePath)

                    if (canInstall) {
                        silentInstall(filePath, appInfo)
                    }
                }
            })
        LogUtil.i(TAG, "downApp, taskId = $taskId")

    }

    /**
     * Picks the first entry with the given package whose version code is at least the requested
     * one. For example, a request for 12 against entries 10 and 15 picks 15. That entry is then
     * downloaded with install turned off.
     */
    fun downloadAppWithoutInstall(
        appList: List<AppInfo>,
        packageName: String,
        version: Int,
        callback: DownloadCallback?
    ) {
        val app = appList.firstOrNull {
            packageName == it.appPackage && version <= it.appVersionCode
        }
        if(app != null) {
            downloadApp(app, callback, false)
            return
        }
        callback?.downloadFailure("没有相关版本应用")
    }

    /**
     * If the gateway cannot be initialized, typically because activation lacks deviceId or shopId,
     * this reports failure without sending a request. Otherwise the request carries brand, shop,
     * device type, model and SDK level.
     */
    private fun getAppList(callback: (isSuccess: Boolean, appList: List<AppInfo>?) -> Unit) {
        initSaasGwIfNeed()
        if (!SaasGwClient.getInstance().hasInitedSaasGw()) {
            callback.invoke(false, null)
            return
        }
        val activation = getActivation()
        val req = AppListReq().apply {
            brandId = activation?.brandId
            shopId = activation?.shopId
            deviceTypeCode = DeviceUtil.getDeviceType(AppContextUtils.getAppContext())
            deviceModelCode = DeviceUtil.getModel()
            osType = "android"
            systemVersion = Build.VERSION.SDK_INT
        }
        LogUtil.i(TAG, "getAppListFromServer # req = $req")
        SaasGwClient.getInstance().create(AppStoreService::class.java).getAppList(req)
            .enqueue(object : Callback<ApiResponse<AppListEntity>> {
                override fun onResponse(
                    call: Call<ApiResponse<AppListEntity>>?, response: Response<ApiResponse<AppListEntity>>?
                ) {
                    LogUtil.i(TAG, "getAppListFromServer#response:${response}")
                    if (HttpRespCheckUtil.isRespOk(response)) {
                        val data = response?.body()?.data
                        LogUtil.i(TAG, "getAppListFromServer#response#data:${data}", true)
                        // A null or empty appList counts as failure and leaves the cache alone.
                        // The return exits onResponse through the inline let, and the elvis branch
                        // covers null data.
                        data?.let {
                            if (it.appList.isNullOrEmpty()) {
                                callback.invoke(false, null)
                                return
                            }
                            val appList = mutableListOf<AppInfo>().apply {
                                data.appList?.forEach { data ->
                                    val createAppInfo = AppInfoConvert.createAppInfo(data)
                                    add(createAppInfo)
                                }
                            }
                            // The cache is replaced before the callback runs, so callers that read
                            // mAppList inside the callback see the new list.
                            mAppList = appList
                            LogUtil.i(TAG, "getAppListFromServer # downloadByAppList = $appList", true)
                            callback.invoke(true, mAppList)
                        } ?: callback.invoke(false, null)
                    } else {
                        callback.invoke(false, null)
                    }
                }

                override fun onFailure(call: Call<ApiResponse<AppListEntity>>?, t: Throwable?) {
                    LogUtil.i(TAG, "getAppListFromServer # downloadByAppList error = ${t?.message}", true)
                    callback.invoke(false, null)
                }
            })

    }

    /**
     * Starts a download-and-install for each entry whose package equals the app store package.
     */
    private fun downloadAppstoreByAppList(appList: List<AppInfo>?) {
        appList?.forEach {
            if (APPSTORE_PACKAGENAME == it.appPackage) {
                downloadApp(it)
            }
        }
    }

    /**
     * Runs in order: activation, then the app list, then the app-store download. A failure at the
     * activation or list step is only logged, and nothing is retried.
     */
    private fun getAppListAndDownloadAppstore() {
        queryActivation(AppContextUtils.getContext(), {
            getAppList { isSuccess, _ ->
                if(!isSuccess) {
                    return@getAppList
                }
                LogUtil.i(TAG, "getAppListFromServer # downloadByAppList = $mAppList", true)
                downloadAppstoreByAppList(mAppList)
            }
        }) {
            LogUtil.i(TAG, "getAppListFromServer # downloadByAppList = $mAppList", true)
        }

    }

    // 本地激活信息有效时直接回调，否则从服务端查询激活信息
    private fun queryActivation(
        context: Context,
        success: ((ActivationInfo) -> Unit)? = null,
        fail: ((String) -> Unit)? = null
    ) {
        val activation = getActivation()
        if (isValiadActivation(activation)) {
            success?.invoke(activation!!)
        } else {
            queryActivationInfoFromSaas(context, success, fail)
        }
    }

    /**
     * Counts as valid when the info is non-null with a non-empty shopId. deviceId is not checked
     * here.
     */
    private fun isValiadActivation(activationInfo: ActivationInfo?): Boolean {
        return activationInfo != null && !activationInfo.shopId.isNullOrEmpty()
    }

    /**
     * Returns true as soon as the first matching entry's URL request has been sent. That means the
     * download started, not that it finished.
     */
    fun downloadApp(packageName: String): Boolean {
        if (mAppList.isNullOrEmpty()) {
            return false
        }

        mAppList?.forEach {
            if (packageName == it.appPackage) {
                LogUtil.i(TAG, "开始下载:${packageName}")
                downloadApp(it)
                return true
            }
        }
        return false
    }

    /**
     * Sends the installed version code, or 0 when the package is absent, together with the target
     * version. The returned filePath is then fed into downloadApk.
     */
    private fun downloadApp(appInfo: AppInfo, callback: DownloadCallback? = null, install: Boolean = true) {
        val version = if (Utils.isAppInstalled(AppContextUtils.getAppContext(), appInfo.appPackage)) {
            Utils.getVersionCode(AppContextUtils.getAppContext(), appInfo.appPackage)
        } else {
            0
        }
        val downloadReq = DownloadUrlReq(
            appInfo.appId,
            appInfo.shopId,
            appInfo.appVersionCode,
            appInfo.shelvesId,
            false,
            getActivation()?.deviceId ?: "",
            version,
            "Android"
        )
        SaasGwClient.getInstance().create(AppStoreService::class.java).getAppDownloadUrl(downloadReq)
            .enqueue(object : Callback<ApiResponse<DownloadUrlEntity>> {
                override fun onFailure(call: Call<ApiResponse<DownloadUrlEntity>>?, t: Throwable?) {
                    mErrorCode = ERROR_GET_APP_URL
                    callback?.downloadFailure(t?.message ?: "")
                    LogUtil.i(TAG, "getAppDownloadUrl onFailure = ${t?.message}", true)
                }

                override fun onResponse(
                    call: Call<ApiResponse<DownloadUrlEntity>>?, resp: Response<ApiResponse<DownloadUrlEntity>>?
                ) {
                    val response = resp?.body()?.data
                    // A non-successful HTTP status fails with the body code. A null response, or a
                    // success with no data, continues with an empty URL. downloadApk then sets
                    // ERROR_GET_APP_URL and reports the empty address.
                    if (resp != null && !resp.isSuccessful) {
                        callback?.downloadFailure(resp.body()?.code ?: "")
                        return
                    }
                    LogUtil.i(TAG, "getAppDownloadUrl response = ${response?.filePath}", true)
                    mErrorCode = GET_APP_URL
                    val url = response?.filePath ?: ""
                    downloadApk(url, appInfo, callback, install)
                }
            })
    }

    /**
     * Skips the install when the installed version code is already at or above the target. For
     * example, installed 20 against target 18 returns. The previous version is read before
     * installing so the success report can include it.
     */
    private fun doSilentInstall(fileUrl: String, appInfo: AppInfo) {
        if(AndroidDeviceManager.isInstalledPackage(AppContextUtils.getAppContext(), appInfo.appPackage)
            && Utils.getVersionCode(AppContextUtils.getAppContext(), appInfo.appPackage) >= appInfo.appVersionCode) {
            LogUtil.i(TAG, "silentInstallApp 包已经安装")
            return
        }
        val version = Utils.getAppVersion(AppContextUtils.getAppContext(), appInfo.appPackage)
        startInstallApkByONOS(fileUrl, null, object : IPosApkInstallCallback {
            override fun onInstalling() {
                LogUtil.i(TAG, "silentInstallApp onInstalling")
            }

            override fun onStart() {
                mErrorCode = INSTALLING
                LogUtil.i(TAG, "silentInstallApp onStart")
            }

            override fun onSuccess(packageName: String) {
                LogUtil.i(TAG, "silentInstallApp onSuccess,packageName = $packageName")
                mErrorCode = INSTALL
                sunfireReport(
                    ErrorCodeEnum.APPSTORE_INSTALL_SUCCESS,
                    "Y",
                    "${appInfo.appPackage}->${appInfo.appVersionName}"
                )
                // Reports the version captured before the install as the previous one, together
                // with the new appInfo version.
                reportAppVersionUpdated(version.name ?: "", version.code, appInfo, true)
                if(APPSTORE_PACKAGENAME == appInfo.appPackage) {
                }
            }

            override fun onFailure(errMsg: String) {
                LogUtil.i(TAG, "silentInstallApp onFailure,errMsg = $errMsg")
                mErrorCode = ERROR_INSTALL
                sunfireReport(
                    ErrorCodeEnum.APPSTORE_INSTALL_FAILURE,
                    "N",
                    "${appInfo.appPackage}->${appInfo.appVersionName}, errMsg:$errMsg"
                )
                reportAppVersionUpdated(appInfo.appVersionName, appInfo.appVersionCode, appInfo, false)
                try {
                    // After a silent-install failure this falls back to the system installer. Any
                    // exception from that attempt is only logged.
                    SystemUtil.installApk(AppContextUtils.getContext(), fileUrl, null)
                } catch (e: Exception) {
                    LogUtil.i(TAG, "原生安装失败：${e.message}")
                }

            }
        })

    }

    /**
     * If the gateway cannot be initialized, this returns and leaves it uninitialized. Callers
     * detect that through hasInitedSaasGw and stop.
     */
    private fun initSaasGwIfNeed() {
        val appContext = AppContextUtils.getAppContext()
        // 已经初始化且配置了deviceId，则不需要再初始化
        if (SaasGwClient.getInstance().hasInitedSaasGw() && SaasGwClient.getInstance().saasConfig != null
            && !SaasGwClient.getInstance().saasConfig.deviceId.isNullOrEmpty()) {
            return
        }

        val activation = getActivation()
        // Initialization needs both deviceId and shopId from activation. If either is empty, the
        // method returns.
        if (TextUtils.isEmpty(activation?.deviceId) || TextUtils.isEmpty(activation?.shopId)) {
            return
        }
        val deviceId  = activation?.deviceId
        val shopId = activation?.shopId
        val appId = appContext.packageName
        val config = SaasGwClient.SaasConfig.builder()
            .env(environment)
            .deviceId(deviceId)
            .shopId(shopId)
            .appId(appId)
            .build()
        SaasGwClient.getInstance().init(config)
    }

    /**
     * Only ACTION_PACKAGE_REMOVED is acted on; the other actions are just logged. Removal of the
     * app store resets mErrorCode to INIT so a later doInstallAppstoreIfNeed is not blocked by a
     * stale DOWNLOADING or INSTALLING.
     */
    private fun registerAppInstallReceiver(context: Context) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                LogUtil.i(TAG, "registerAppInstallReceiver#onReceive#action:${intent?.action}")
                if (Intent.ACTION_PACKAGE_REMOVED == intent?.action) {
                    val packageName  = intent?.data?.schemeSpecificPart

                    LogUtil.i(TAG, "registerAppInstallReceiver#onReceive#packageName:${packageName}")
                    if (APPSTORE_PACKAGENAME == packageName) {
                        mErrorCode = 0 //重新开始下载
                    }
                }
            }
        }
        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED)
            addAction(Intent.ACTION_PACKAGE_REPLACED)
            // Package broadcasts carry a "package:" URI, so the filter needs this scheme to match
            // them. The package name is then read from schemeSpecificPart.
            addDataScheme("package")
        }
        context.registerReceiver (receiver, intentFilter)
    }

    /**
     * 具备静默安装能力时走静默安装，否则走原生弹窗安装
     */
    private fun silentInstall(filePath: String, appInfo: AppInfo) {

        // There are three paths. With silent ability and a connected hardware service, it installs
        // at once. With silent ability but no connection, it initializes the SDK first and
        // installs only if that finishes. Without silent ability, it uses the system installer.
        if (checkSilentInstallAbility()) {
            if (HardwareSDKManager.getInstance().isServiceConnected) {
                //当硬件服务可用时
                LogUtil.i(TAG, "静默安装时，isServiceConnected=true")
                doSilentInstall(filePath, appInfo)
            } else {
                HardwareSDKManager.getInstance()
                    .initHardwareSDK(AppContextUtils.getAppContext(), object : IInitFinishCallback {
                        override fun initFinished(isFinished: Boolean) {
                            LogUtil.i(TAG, "硬件服务初始化状态:$isFinished")
                            if (isFinished) {
                                LogUtil.i(TAG, "硬件服务初始化成功，静默安装apk")
                                mErrorCode = HARDWARE_INIT
                                doSilentInstall(filePath, appInfo)
                            } else {
                                LogUtil.i(TAG, "硬件服务初始化错误")
                                mErrorCode = ERROR_HARDWARE_INIT
                            }
                        }
                    })
            }
        } else {
            LogUtil.i(TAG, "没有安装硬件app,走原生弹窗安装", true)

            SystemUtil.installApk(AppContextUtils.getAppContext(), filePath, null)
        }
    }

    /**
     * Uses the device manager's activation when its shopId is non-empty. Otherwise it returns
     * whatever getActivationInfoFromLocalSp gives, which callers still check for null and empty
     * fields.
     */
    fun getActivation(): ActivationInfo? {
        val result: ActivationInfo? = AndroidDeviceManager.getActivationInfo(
            AppContextUtils.getAppContext(),
            isCalmEnv
        )
        if (result?.shopId.isNullOrEmpty().not()) {
            return result
        }
        return getActivationInfoFromLocalSp(AppContextUtils.getAppContext()).also {
            LogUtil.i(TAG, "AppStoreServiceBiz 获取激活信息:${it}", true)
        }
    }

    /**
     * Only successful installs are sent, and only after the gateway has been initialized. The
     * outcome goes to sunfireReport and the log, not back to the caller.
     */
    fun reportAppVersionUpdated(preVersionName: String, preVersionCode: Int, appInfo: AppInfo, isSuccess: Boolean) {
        if(!isSuccess) {
            return
        }
        initSaasGwIfNeed()
        if (!SaasGwClient.getInstance().hasInitedSaasGw()) {
            return
        }
        // Missing shop, device, shelf and version-name values are sent as empty strings.
        val req = VersionUpdateReportReq(
            appInfo.appId,
            appInfo.shopId ?: "",
            getActivation()?.deviceId ?: "",
            appInfo.shelvesId ?: "",
            preVersionName,
            preVersionCode,
            appInfo.appVersionName ?: "",
            appInfo.appVersionCode,
            isSuccess
        )
        SaasGwClient.getInstance().create(AppStoreService::class.java).reportAppVersionUpdated(req).enqueue(object :
            Callback<ApiResponse<Unit>> {
            override fun onFailure(call: Call<ApiResponse<Unit>>?, t: Throwable?) {

                LogUtil.e(
                    TAG,
                    "reportAppVersionUpdated onFailure,throwable = ${t?.message}"
                )

                sunfireReport(
                    ErrorCodeEnum.APPSTORE_REPORT_APP_INSTALL_RECORD_FAILURE,
                    "N",
                    "${appInfo.appPackage}->${appInfo.appVersionName}, errMsg = ${t?.message}"
                )
            }

            override fun onResponse(
                call: Call<ApiResponse<Unit>>?,
                resp: Response<ApiResponse<Unit>>?
            ) {
                if (HttpRespCheckUtil.isRespOk(resp)) {

                    sunfireReport(
                        ErrorCodeEnum.APPSTORE_REPORT_APP_INSTALL_RECORD_SUCCESS,
                        "Y",
                        "${appInfo.appPackage}->${appInfo.appVersionName}"
                    )

                    val data = resp?.body()?.data
                    LogUtil.d(
                        TAG,
                        "reportAppVersionUpdated onResponse,resp = $data"
                    )


                } else {
                    LogUtil.e(
                        TAG,
                        "reportAppVersionUpdated 请求失败,response = ${resp}"
                    )
                }
            }
        })
    }

    /**
     * The callback gets null when activation fails or the fetch fails. It gets the new list when
     * the fetch succeeds.
     */
    fun getAppList(callback: ((appList: List<AppInfo>?) -> Unit)? = null) {
        queryActivation(AppContextUtils.getContext(), {
            // The two-parameter lambda selects the private getAppList overload, so this call is
            // not recursive.
            getAppList { isSuccess, appList ->
                LogUtil.i(TAG, "getAppListFromServer # downloadByAppList = $mAppList, success=$isSuccess", true)
                callback?.invoke(appList)
            }
        }) {
            LogUtil.i(TAG, "getAppListFromServer # downloadByAppList = $mAppList, 激活信息失败", true)
            callback?.invoke(null)
        }
    }

}
