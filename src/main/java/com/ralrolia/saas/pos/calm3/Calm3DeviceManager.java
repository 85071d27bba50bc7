/*
 * Brings a POS device under remote management. Inside the task passed to
 * ThreadUtil.runOnWorkThread, it saves the environment name and asks the gateway for the device's
 * activation info, falling back to a locally saved copy when the request throws. It then
 * initialises the sync component and, for a usable result, starts gateway auth, the app key
 * upload, remote commands, health reporting and optionally a TCP server on port 1374. Config
 * carries every switch and path, and InitCallback reports the activation outcome. Sync is
 * initialised from inside the activation callback, before getActivationInfo returns, so
 * SyncServiceManager is ready when later steps read its utdid and pass it as the remote-command
 * transport.
 */
package com.ralrolia.saas.pos.calm3;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralrolia.device.base.common.utils.ThreadUtil;
import com.ralrolia.device.base.rpc.AuthCallback;
import com.ralrolia.device.base.rpc.SaasGwClient;
import com.ralrolia.device.base.rpc.request.SaasApiEnv;
import com.ralrolia.device.base.rpc.utils.CheckEmptyUtil;
import com.ralrolia.device.biz.accs.AccsBiz;
import com.ralrolia.device.biz.deviceinfo.DeviceParam;
import com.ralrolia.device.biz.deviceinfo.HeathBiz;
import com.ralrolia.device.biz.environment.EnvironmentUtil;
import com.ralrolia.device.devicemng.android.AndroidBizExecutor;
import com.ralrolia.device.devicemng.android.AndroidOssUploader;
import com.ralrolia.device.devicemng.cmd.FileMatcher;
import com.ralrolia.device.devicemng.cmd.RemoteCommandBiz;
import com.ralrolia.device.devicemng.cmd.RmtOpsCallback;
import com.ralrolia.device.devicemng.data.OperateStatusEnum;
import com.ralrolia.device.devicemng.data.RmtCmdContent;
import com.ralrolia.device.devicemng.tcp.server.Messenger;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.ralrolia.saas.pos.calm3.activate.ActivateApi;
import com.ralrolia.saas.pos.calm3.activate.ActivateInfo;
import com.ralrolia.saas.pos.lan.server.Connection;
import com.ralrolia.saas.pos.lan.server.TCPServer;
import com.ralrolia.saas.pos.sync.server.SyncServiceManager;
import com.ralrolia.saas.pos.sync.server.model.config.SyncConfigs;
import com.ralrolia.saas.pos.sync.server.model.enums.ChannelMode;
import com.ralrolia.saas.pos.sync.server.model.enums.EnvMode;
import com.ralrolia.saas.pos.sync.tcp.TcpSubscriberProxy;

import java.io.File;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.List;

/**
 * 封装设备管控的初始化
 * .接入激活
 * .初始化来Syc组件 {@link SyncServiceManager} - 初始化设备信息，初始化推送组件
 * <p>
 * .启动设备管控相关业务
 * .openRemoteCommand
 * .openExceptionMonitor
 */
public class Calm3DeviceManager {
    private static final String TAG = Calm3DeviceManager.class.getSimpleName();
    /**
     * 是否已经启动Tcp Server服务{@link Messenger#start(String, String, int, Messenger.TcpServerListener)}，
     * 防止多次启动
     */
    private volatile boolean isTcpServerStart;

    /**
     * 记录TcpServer失败重试的次数，失败后会重试2次，若2次重试还是失败就不管了
     */
    private int retryCount = 0;

    /**
     * 获取激活信息，并回调成功或失败
     *
     * @param context
     * @param env          saas env
     * @param deviceType   specified device type
     * @param model        specified model
     * @param sn           specified sn
     * @param callback     callback
     */
    private ActivateInfo getActivationInfo(Context context, SaasGwClient.Env env, String deviceType, String model, String sn, InitCallback callback) {
        LogUtil.i(TAG, "getActivationInfo");
        ActivateInfo activationInfo = null;
        try {
            // The gateway must be set up before the activation query; hasInitedSaasGw keeps a
            // repeated init from setting it up again.
            if (!SaasGwClient.getInstance().hasInitedSaasGw()) {
                SaasGwClient.getInstance().initSaasGw(env);
            }
            activationInfo = ActivateApi.getActiveStatus(context, deviceType, model, sn);
            // A result is usable only when both deviceId and shopId are non-empty. Anything less
            // is reported as failure code 1 and returned as is, so init repeats the same test
            // before starting anything.
            if (activationInfo == null
                    || TextUtils.isEmpty(activationInfo.getDeviceId())
                    || TextUtils.isEmpty(activationInfo.getShopId())) {
                LogUtil.i(TAG, "getActivationInfo activationInfo is null");
                if (null != callback) {
                    callback.onFailure(1, "设备激活信息为空，可能已经解绑！", new NullPointerException("activationInfo is null"));
                }
                return activationInfo;
            }
            LogUtil.i(TAG, "getActivationInfo activationInfo = " + activationInfo);
            // Only a usable result reaches saveActivateInfo.
            ActivateApi.saveActivateInfo(context, activationInfo);

            //激活成功
            if (null != callback) {
                callback.onSuccess(activationInfo);
            }
        } catch (Exception e) { //激活失败,可从缓存中获取
            // When the query throws, the error is unwrapped from UndeclaredThrowableException so
            // that the logged and reported cause is the underlying exception.
            Throwable error = e;
            if (e instanceof UndeclaredThrowableException) {
                error = e.getCause();
            }
            if (null != error) {
                LogUtil.e(TAG, "getActivationInfo Exception:" + error.getMessage());
            }
            // Falls back to the locally saved activation info. It is reported as success when both
            // ids are present, otherwise as failure code 2 with an empty message and the unwrapped
            // error.
            activationInfo = ActivateApi.getActivateInfoFromLocal(context);
            LogUtil.i(TAG, "从本地sp中获取的激活信息为:" + activationInfo);
            if (!TextUtils.isEmpty(activationInfo.getDeviceId()) && !TextUtils.isEmpty(activationInfo.getShopId())) {
                if (null != callback) {
                    callback.onSuccess(activationInfo);
                }
            } else {
                if (null != callback) {
                    callback.onFailure(2, "", error);
                }
            }
        }

        // Returns whichever info was chosen, which may be null or incomplete; init checks it again
        // before starting any business.
        return activationInfo;
    }

    /**
     * Maps environmentMode to the name saved through EnvironmentUtil: 1 gives "pre", 2 gives
     * "gld", and any other value, including the default 0, gives "prod".
     */
    @NonNull
    private String getEnvString(@NonNull Config config) {
        String env;
        switch (config.environmentMode) {
            case 1:
                env = "pre";
                break;
            case 2:
                env = "gld";
                break;
            default:
                env = "prod";
                break;
        }
        return env;
    }

    /**
     * Same cases as getEnvString, but mapped to the gateway enum: 1 is PRE, 2 is DEBUG and
     * anything else is RELEASE. The two switches must change together so the saved name and the
     * gateway environment agree.
     */
    private SaasGwClient.Env getSaasEnv(@NonNull Config config) {
        SaasGwClient.Env env;
        switch (config.environmentMode) {
            case 1:
                env = SaasGwClient.Env.PRE;
                break;
            case 2:
                env = SaasGwClient.Env.DEBUG;
                break;
            default:
                env = SaasGwClient.Env.RELEASE;
                break;
        }
        LogUtil.i(TAG, "getSaasEnv, env =" + env);
        return env;
    }

    /**
     * Starts gateway authentication without waiting for it. It uses the activated device and shop
     * ids and this app's package name as appId, and each request carries a global context marking
     * the visited device as "POS". It is skipped when auth was already initialised, so a second
     * init does not authenticate again. The outcome is only logged, so the later steps run whether
     * or not auth succeeds.
     */
    private void initSaasGwAsync(Context context, SaasGwClient.Env env, ActivateInfo activateInfo) {
        LogUtil.i(TAG, "initSaasGwAsync");
        if (SaasGwClient.getInstance().hasInitedAuth()) {
            LogUtil.i(TAG, "hasInitedAuth");
            return;
        }
        String deviceId = activateInfo.getDeviceId();
        String shopId = activateInfo.getShopId();
        String appId = context.getPackageName();

        SaasApiEnv globalApiEnv = SaasApiEnv.builder()
                .context(com.ralrolia.device.base.rpc.request.Context.builder()
                        .visitedDevice("POS")
                        .build())
                .build();

        SaasGwClient.SaasConfig saasConfig = SaasGwClient.SaasConfig.builder()
                .env(env)
                .deviceId(deviceId)
                .shopId(shopId)
                .appId(appId)
                .globalApiEnv(globalApiEnv)
                .build();

        SaasGwClient.getInstance().initAsync(saasConfig, new AuthCallback() {
            @Override
            public void onAuthSuccess(String token) {
                LogUtil.i(TAG, "Saas-Auth:onAuthSuccess");
            }

            @Override
            public void onAuthFail(Throwable throwable) {
                throwable.printStackTrace();
                LogUtil.e(TAG, "Saas-Auth:onAuthFail, throwable =" + throwable);
            }
        });
    }

    /**
     * Copies the sync-related Config fields into SyncConfigs and initialises SyncServiceManager.
     * The device id comes from Config first, then from activateInfo, then from the locally saved
     * info. In both fallbacks kryShopId is replaced by the isv shop id, while an explicit
     * Config.deviceId keeps Config.kryShopId. Any exception, such as a non-numeric isv shop id in
     * Long.valueOf, is logged and swallowed, so init carries on.
     */
    private void initSync(Config config, Context context, ActivateInfo activateInfo) {
        try {
            SyncConfigs configs = new SyncConfigs();
            configs.environmentMode = config.environmentMode;
            configs.isSupportTcp = config.isSupportTCPServer;
            configs.channelMode = config.channelMode;
            configs.appkey = config.appKey;
            configs.appSecret = config.appSecret;
            configs.kryShopId = config.kryShopId;
            configs.pushHost = config.pushHost;
            configs.pushPort = config.pushPort;
            configs.deviceId = config.deviceId;
            configs.rSocketSOLogPath = config.rSocketSOLogPath;
            configs.rSocketAppId = config.rSocketAppId;
            configs.rSocketReconnectInterval = config.rSocketReconnectInterval;
            configs.rSocketHeartInterval = config.rSocketHeartInterval;
            configs.deviceModel = config.deviceModel;
            configs.systemType = config.systemType;
            configs.systemVersion = config.systemVersion;
            configs.deviceType = config.specifiedDeviceType;

            //如果没有设置deviceId，就从ActivateInfo拿
            if (TextUtils.isEmpty(configs.deviceId)) {
                if (activateInfo != null) {
                    configs.deviceId = activateInfo.getDeviceId();
                    configs.kryShopId = Long.valueOf(activateInfo.getIsvShopId());
                }
            }

            //如果仍然没有deviceId，从本地获取ActivateInfo来初始化
            if (TextUtils.isEmpty(configs.deviceId)) {
                // Reached when Config gave no id and activateInfo was null or had an empty id, as
                // on the failure path of init.
                activateInfo = ActivateApi.getActivateInfoFromLocal(context);
                configs.deviceId = activateInfo.getDeviceId();
                configs.kryShopId = Long.valueOf(activateInfo.getIsvShopId());
            }
            SyncServiceManager.getInstance().init(context, configs);
        } catch (Exception e) {
            LogUtil.e(TAG, "initSync Exception:" + e.getMessage());
        }
    }


    /**
     * Eagerly created singleton; the private constructor leaves getInstance as the only way in, so
     * isTcpServerStart and retryCount are shared by every caller.
     */
    private static Calm3DeviceManager instance = new Calm3DeviceManager();

    private Calm3DeviceManager() {
    }

    public static Calm3DeviceManager getInstance() {
        return instance;
    }

    /**
     * 初始化
     *
     * @param initCallback
     */
    public void init(Context context, Config config, InitCallback initCallback) {
        // These checks run on the calling thread, before any work is handed to the worker task.
        CheckEmptyUtil.checkNotNull(context, "context cant be null");
        CheckEmptyUtil.checkNotNull(config, "config cant be null");
        CheckEmptyUtil.checkNotNull(config.appKey, "appKey cant be null");
        CheckEmptyUtil.checkNotNull(config.zipRootPath, "zipRootPath cant be null");

        initLog(context, config);

        // Wraps the caller's callback so that sync is initialised before the caller hears the
        // outcome, on both paths. It passes the activated info on success and null on failure,
        // which leaves initSync to fall back to Config or to the local info. getActivationInfo
        // invokes this wrapper before it returns, which is why SyncServiceManager is ready for the
        // steps that follow.
        InitCallback insideInitCallback = new InitCallback() {
            @Override
            public void onFailure(int errCode, String errMsg, Throwable err) {
                initSync(config, context, null);
                if (null != initCallback) {
                    initCallback.onFailure(errCode, errMsg, err);
                }
            }

            @Override
            public void onSuccess(ActivateInfo activateInfo) {
                initSync(config, context, activateInfo);
                if (null != initCallback) {
                    initCallback.onSuccess(activateInfo);
                }
            }
        };

        // All network and disk work runs in this lambda; results reach the caller only through
        // initCallback, not through init's return.
        ThreadUtil.runOnWorkThread(() -> {
            EnvironmentUtil.saveEnvironment(context, getEnvString(config));

            SaasGwClient.Env saasEnv = getSaasEnv(config);

            //激活
            ActivateInfo activateInfo = getActivationInfo(context, saasEnv, config.specifiedDeviceType,
                    config.specifiedModel, config.specifiedSn, insideInitCallback);

            // Same usability test as in getActivationInfo. Without a deviceId and shopId no
            // business or TCP server starts, although sync was already initialised through the
            // failure callback.
            if (activateInfo == null
                    || TextUtils.isEmpty(activateInfo.getDeviceId())
                    || TextUtils.isEmpty(activateInfo.getShopId())) {
                return;
            }

            //启动DeviceMng业务
            startDeviceMngBusiness(context, config, saasEnv, activateInfo);

            //启动TcpServer
            if (config.isSupportTCPServer) {
                // Started last, after the device business steps, and only when Config enables it.
                startTcpServer(context, activateInfo);
            }
        });


    }

    /**
     * Runs the per-device services in a fixed order: gateway auth is started first without
     * waiting, then the app key upload, then remote commands when enabled, and health reporting
     * last.
     */
    private void startDeviceMngBusiness(Context context, Config config, SaasGwClient.Env env, ActivateInfo activateInfo) {
        //初始化saas
        initSaasGwAsync(context, env, activateInfo);

        uploadAppKey(context, activateInfo, config);

        //启动远程命令业务
        if (config.openRemoteCommand) {
            startRemoteCommand(config);
        }

        //启动设备信息业务
        startHeathBiz(context, config, activateInfo);
    }

    /**
     * Only makes sure logRootPath exists as a directory. A null path is skipped, and the result of
     * mkdirs is not checked. It is public, so it can also be called apart from init.
     */
    public void initLog(Context context, Config config) {
        if (config.logRootPath != null) {
            File logRootFile = new File(config.logRootPath);
            if (!logRootFile.exists()) {
                logRootFile.mkdirs();
            }
        }
    }

    /**
     * Registers the device with HeathBiz using the sync component's utdid, so initSync must have
     * run first. shopId goes through Long.parseLong and so must be numeric. Network ping is always
     * off.
     */
    private void startHeathBiz(Context context, Config config, ActivateInfo activateInfo) {
        DeviceParam deviceParam = new DeviceParam();
        deviceParam.utdid = SyncServiceManager.getInstance().getUtdId(context);
        deviceParam.deviceId = activateInfo.getDeviceId();
        deviceParam.shopId = Long.parseLong(activateInfo.getShopId());
        deviceParam.openPingNet = false;
        deviceParam.openExceptionMonitor = config.openExceptionMonitor;
        deviceParam.specifiedDeviceType = config.specifiedDeviceType;
        // IP address and connection status are always monitored. A non-empty specifiedDeviceType
        // adds CPU, memory and SD card usage, giving five monitor types instead of two.
        List<String> monitorTypes = new ArrayList<>();
        monitorTypes.add("MONITOR_INTRANET_IP_ADDRESS_STATUS");
        monitorTypes.add("MONITOR_NETWORK_CONN_STATUS");
        //指定了设备类型时才监控这些数据
        if (!TextUtils.isEmpty(config.specifiedDeviceType)) {
            monitorTypes.add("MONITOR_CPU_USAGE_STATUS");
            monitorTypes.add("MONITOR_MEMORY_USAGE_STATUS");
            monitorTypes.add("MONITOR_SDCARD_USAGE_STATUS");
        }
        deviceParam.monitorTypes = monitorTypes;
        LogUtil.i(TAG, "startHeathBiz, deviceParam:" + deviceParam);
        HeathBiz.getInstance().init(context, deviceParam);

        //订阅DeviceBasisInfo的更新
        HeathBiz.getInstance().subscribeUpdateDeviceBasisInfo();

        //上报设备基本信息, 立刻主动上报一次
        HeathBiz.getInstance().uploadDeviceBasisInfo(config.specifiedSn);

        HeathBiz.getInstance().uploadSystemReport(context, activateInfo.getDeviceId(), activateInfo.getShopId());

        // The monitor service starts only when exception monitoring is on, the same flag already
        // placed in deviceParam.
        if (config.openExceptionMonitor) {
            HeathBiz.getInstance().startMonitorService(context);
        }
    }

    /**
     * Builds the remote-command config from the Config paths and passes the SyncServiceManager
     * instance to RemoteCommandBiz, together with an OSS uploader and an Android executor. The
     * subscription uses remoteCommandAppId, and its callbacks only log operate id, type, status,
     * percent or result.
     */
    private void startRemoteCommand(Config config) {
        LogUtil.i(TAG, "startRemoteCommand");
        AndroidOssUploader androidOssUploader = AndroidOssUploader.newInstance();
        RemoteCommandBiz.Config remoteConfig = new RemoteCommandBiz.Config();
        remoteConfig.logRootPath = config.logRootPath;
        remoteConfig.dbRootPath = config.dbRootPath;
        // addAll throws on a null list, so logRootPaths, dbRootPaths and backupDbRootPaths are
        // copied only when they are set.
        if (config.logRootPaths != null) {
            remoteConfig.logRootPaths.addAll(config.logRootPaths);
        }
        if (config.dbRootPaths != null) {
            remoteConfig.dbRootPaths.addAll(config.dbRootPaths);
        }
        if (config.backupDbRootPaths != null) {
            remoteConfig.backupDbRootPaths.addAll(config.backupDbRootPaths);
        }
        remoteConfig.dumpRootPath = config.dumpRootPath;
        remoteConfig.zipRootPath = config.zipRootPath;
        remoteConfig.fileMatcher = config.fileMatcher;
        remoteConfig.bizExecutor = AndroidBizExecutor.newInstance();
        RemoteCommandBiz.getInstance().init(SyncServiceManager.getInstance(), androidOssUploader, null, remoteConfig);
        RemoteCommandBiz.getInstance().subscribeBizCommand(config.remoteCommandAppId, new RmtOpsCallback() {
            @Override
            public void onOperateCompleted(RmtCmdContent rmtCmdContent, String s) {
                LogUtil.i(TAG, "startRemoteCommand, onOperateCompleted operateId=" + rmtCmdContent.getOperateId() + " type=" + rmtCmdContent.getType() + " result=" + s);
            }

            @Override
            public void onOperateStatus(RmtCmdContent rmtCmdContent, OperateStatusEnum operateStatusEnum, Integer integer) {
                LogUtil.i(TAG, "startRemoteCommand, onOperateStatus operateId=" + rmtCmdContent.getOperateId() + " type=" + rmtCmdContent.getType() + " opsStatus=" + rmtCmdContent.getOpsStatus().getDesc() + " percent=" + integer);
            }

            @Override
            public void onReceivedMessage(RmtCmdContent rmtCmdContent) {
                LogUtil.i(TAG, "startRemoteCommand, onReceivedMessage rmtCmdContent=" + rmtCmdContent);
            }
        });
    }

    /**
     * Starts the LAN TCP server on fixed port 1374 for the activated shop and device. The flag is
     * set only on success, so a call made after a failed start tries again.
     */
    private void startTcpServer(Context context, ActivateInfo activateInfo) {
        LogUtil.i(TAG, "startTcpServer  port:1374 isTcpServerStart->" + isTcpServerStart);
        if (isTcpServerStart) {
            return;
        }
        Messenger.start(activateInfo.getShopId(), activateInfo.getDeviceId(), 1374, new Messenger.TcpServerListener() {
            @Override
            public void onStartFailure(Exception e) {
                LogUtil.i(TAG, "startTcpServer onStartFailure():" + e.getMessage());
                // Retries at most twice. With retryCount 0 a failure makes it 1 and retries; at 1
                // a failure makes it 2 and retries; at 2 the third failure ends it. The count
                // lives on the singleton.
                if (retryCount < 2) {
                    retryCount++;
                    startTcpServer(context, activateInfo);
                }


            }

            @Override
            public void onStartSuccess(TCPServer tcpServer) {
                LogUtil.i(TAG, "startTcpServer onStartSuccess()");
                // Marked as started before the subscriber starts, so later init calls return early
                // from startTcpServer.
                isTcpServerStart = true;
                //启动Tcp订阅
                TcpSubscriberProxy tcpSubscriberProxy = new TcpSubscriberProxy(context);
                tcpSubscriberProxy.startTcpSubscriber();
            }

            @Override
            public void onClientConnected(Connection connection) {

            }

            @Override
            public void onClientDisConnected(Connection connection, Exception e) {

            }

            @Override
            public void onReceiveMsg(Connection connection, String s) {

            }
        });
    }


    /**
     * 定制化处理
     *
     * @param context
     * @param activateInfo
     * @param config
     */
    private void uploadAppKey(Context context, ActivateInfo activateInfo, Config config) {
        // Without a specified device type the calm3 upload is used, passing isMaster and a fixed
        // true flag. With one, the plain upload sends only the shop and device ids.
        if (TextUtils.isEmpty(config.specifiedDeviceType)) {
            AccsBiz.getInstance(context).calm3UploadAppKey(activateInfo.getShopId(), activateInfo.getDeviceId(), config.isMaster, true);
        } else {
            AccsBiz.getInstance(context).uploadAppKey(activateInfo.getShopId(), activateInfo.getDeviceId());
        }
    }

    /**
     * Settings for init, read inside the worker task. The defaults turn on exception monitoring,
     * the TCP server and remote commands, and leave environmentMode at 0, which maps to "prod" and
     * RELEASE. initSync copies the sync fields into SyncConfigs, and startRemoteCommand copies the
     * path fields into RemoteCommandBiz.Config.
     */
    public static class Config {

        //====================================================================================
        //以下是start/stop主要业务的开关
        //====================================================================================
        //======================================标准的通用参数=================================================================

        /**
         * 指定激活设备的模块标识
         */
        public String specifiedDeviceType = "";

        /**
         * 指定设备的机型
         */
        public String specifiedModel = "";

        /**
         * 指定设备的Sn号
         */
        public String specifiedSn = "";

        /**
         * 异常监控
         */
        public boolean openExceptionMonitor = true;

        /**
         * 是否支持TcpServer
         */
        public boolean isSupportTCPServer = true;

        /**
         * 是否启远程命令业务
         */
        public boolean openRemoteCommand = true;

        /**
         * 远程命令的appId
         */
        public String remoteCommandAppId = "kryPosCatering";

        //=================================日志相关的配置======================================================================
        /**
         * 指定日志的目录
         */
        @Deprecated
        public String logRootPath;

        /**
         * 指定DB文件的目录
         */
        @Deprecated
        public String dbRootPath;

        /**
         * List form of logRootPath, copied in startRemoteCommand when it is set.
         */
        public List<String> logRootPaths;

        /**
         * 指定DB文件的目录
         */
        public List<String> dbRootPaths;

        /**
         * 指定备份DB文件的目录
         */
        public List<String> backupDbRootPaths;

        /**
         * 指定Dump文件的目录
         */
        public String dumpRootPath;
        /**
         * 指定压缩后的zip(或者其它)文件的目录
         */
        public String zipRootPath;

        /**
         * 指定文件匹配器
         */
        public FileMatcher fileMatcher;


        //===================================初始化的相关的参数==================================================================

        /**
         * 环境: 1 预发 2 日常 其它 线上
         */
        @EnvMode
        public int environmentMode;

        /**
         * 指定通道模式
         */
        @ChannelMode
        public int channelMode = 0;

        /**
         * tunnel appKey
         */
        public String appKey;

        /**
         * tunnel appSecret
         */
        public String appSecret;

        /**
         * Passed to the calm3 app key upload, which is used only when specifiedDeviceType is
         * empty.
         */
        public boolean isMaster;

        /**
         * Kry shopId
         */
        public Long kryShopId;

        /**
         * 指定deviceId
         */
        public String deviceId;

        /**
         * push地址
         */
        public String pushHost;

        /**
         * push端口号
         */
        public int pushPort;

        /**
         * push备用地址
         */
        public String pushBackUpHost;

        /**
         * rsocket 的appId
         */
        public String rSocketAppId;

        /**
         * rsocket的心跳间隔
         */
        public int rSocketHeartInterval;

        /**
         * rsocket的重连间隔
         */
        public int rSocketReconnectInterval;
        /**
         * rsocket的Log路径
         */
        public String rSocketSOLogPath;

        /**
         * 上传的设备型号
         */
        public String deviceModel;

        /**
         * 上传的系统类型
         */
        public String systemType;

        /**
         * 上传的系统版本
         */
        public String systemVersion;

        @Override
        public String toString() {
            return "Config{" +
                    "specifiedDeviceType='" + specifiedDeviceType + '\'' +
                    ", openExceptionMonitor=" + openExceptionMonitor +
                    ", isSupportTCPServer=" + isSupportTCPServer +
                    ", openRemoteCommand=" + openRemoteCommand +
                    ", remoteCommandAppId='" + remoteCommandAppId + '\'' +
                    ", logRootPath='" + logRootPath + '\'' +
                    ", dbRootPath='" + dbRootPath + '\'' +
                    ", logRootPaths=" + logRootPaths +
                    ", dbRootPaths=" + dbRootPaths +
                    ", dumpRootPath='" + dumpRootPath + '\'' +
                    ", zipRootPath='" + zipRootPath + '\'' +
                    ", fileMatcher=" + fileMatcher +
                    ", environmentMode=" + environmentMode +
                    ", channelMode=" + channelMode +
                    ", appKey='" + appKey + '\'' +
                    ", appSecret='" + appSecret + '\'' +
                    ", isMaster=" + isMaster +
                    ", kryShopId=" + kryShopId +
                    ", deviceId='" + deviceId + '\'' +
                    ", pushHost='" + pushHost + '\'' +
                    ", pushPort=" + pushPort +
                    ", pushBackUpHost='" + pushBackUpHost + '\'' +
                    ", rSocketAppId='" + rSocketAppId + '\'' +
                    ", rSocketHeartInterval=" + rSocketHeartInterval +
                    ", rSocketReconnectInterval=" + rSocketReconnectInterval +
                    ", rSocketSOLogPath='" + rSocketSOLogPath + '\'' +
                    ", deviceModel='" + deviceModel + '\'' +
                    ", systemType='" + systemType + '\'' +
                    ", systemVersion='" + systemVersion + '\'' +
                    '}';
        }
    }

    /**
     * Activation outcome of init, called from its worker task after sync has been initialised.
     * onFailure gets code 1 when the gateway returned no usable ids, and code 2 when the query
     * threw and no usable local copy existed.
     */
    public interface InitCallback {

        /**
         * activationInfo here always has a non-empty deviceId and shopId, since both success calls
         * follow that check.
         */
        void onSuccess(ActivateInfo activationInfo);

        /**
         * @param errCode
         * @param errMsg
         * @param error   throwable
         */
        void onFailure(int errCode, String errMsg, Throwable error);
    }

}
