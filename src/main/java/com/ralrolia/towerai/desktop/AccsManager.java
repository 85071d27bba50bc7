/*
 * Sets up the device's network stack from a shop id, device id and environment string, and reports
 * whether it is connected, through one shared instance. init runs its steps in a fixed order: it
 * configures and starts the gateway client, then fills a SyncConfigs and starts the sync service,
 * then starts a TCP subscriber. The same environment string is mapped two ways, to a gateway Env
 * and to an integer mode that also picks the appkey, and the two maps disagree on empty and
 * unknown values. checkConnect asks the sync service directly and turns any error into false.
 */
package com.ralrolia.towerai.desktop;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.ralrolia.device.base.rpc.SaasGwClient;
import com.ralrolia.device.base.rpc.request.SaasApiEnv;
import com.ralrolia.saas.pos.sync.server.SyncServiceManager;
import com.ralrolia.saas.pos.sync.server.model.config.SyncConfigs;

/**
 * ACCS 网络管理类
 * 负责初始化 ACCS 网络连接、配置和连接状态检查
 */
public class AccsManager {
    
    private static final String TAG = "AccsManager";
    
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static AccsManager instance;
    private boolean isInitialized = false;
    private Context context;
    
    /**
     * 获取设备型号标识
     * 根据 Build.DEVICE 判断，ZC 系列返回 "ZC-356"，其他返回 "K2"
     */
    private String getDeviceModelCode() {
        try {
            // Build.MODEL is used only when DEVICE is null or empty.
            String device = android.os.Build.DEVICE;
            Log.i(TAG, "Build.DEVICE: " + device);
            
            if (device == null || device.isEmpty()) {
                device = android.os.Build.MODEL;
                Log.i(TAG, "使用 Build.MODEL: " + device);
            }
            
            // The prefix test is case-sensitive: "rk3568" gives "ZC-356", while "RK3568", any
            // other value or null gives "K2".
            if (device != null && device.startsWith("rk")) {
                Log.i(TAG, "设备型号为 ZC 系列");
                return "ZC-356";
            }
            
            Log.i(TAG, "设备型号默认为 K2");
            return "K2";
        } catch (Exception e) {
            // Any exception also yields "K2", so callers always get one of the two codes.
            Log.e(TAG, "获取设备型号失败：" + e.getMessage(), e);
            return "K2";
        }
    }
    
    /**
     * 获取单例实例
     */
    public static synchronized AccsManager getInstance() {
        // The method is synchronized, so threads racing on the first call still share one
        // instance.
        if (instance == null) {
            instance = new AccsManager();
        }
        return instance;
    }
    
    /**
     * 获取 SaasGW 环境
     */
    public static SaasGwClient.Env getSaasGWEnv(String env) {
        // Null or blank gives RELEASE. Matching is case-insensitive but untrimmed: "pre" gives
        // PRE, "dev" gives DEBUG, and " PRE" or "staging" fall to RELEASE.
        if (env == null || env.trim().isEmpty()) {
            return SaasGwClient.Env.RELEASE;
        }

        switch (env.toUpperCase()) {
            case "TEST":
            case "DEV":
            case "DEBUG":
                return SaasGwClient.Env.DEBUG;
            case "PRE":
                return SaasGwClient.Env.PRE;
            case "PROD":
            default:
                return SaasGwClient.Env.RELEASE;
        }
    }
    
    /**
     * 解析环境模式：PROD 为 0，PRE 为 1，其他为 2
     */
    private int parseEnvMode(String env) {
        // Unlike getSaasGWEnv, null, blank and unknown values map to 2, not to the production
        // value: "TEST" gives DEBUG there and 2 here, "staging" gives RELEASE there and 2 here.
        if (env == null || env.trim().isEmpty()) {
            return 2;
        }

        switch (env.toUpperCase()) {
            case "PROD":
                return 0;
            case "PRE":
                return 1;
            default:
                return 2;
        }
    }
    
    /**
     * 检查 ACCS 连接状态
     * @return true-已连接，false-未连接
     */
    public boolean checkConnect() {
        try {
            Log.i(TAG, "===== 检查 ACCS 连接状态 =====");
            // Throwable is caught, not just Exception, so even errors from the sync library come
            // back as false rather than propagating.
            boolean isConnected = SyncServiceManager.getInstance().isConnected();
            Log.i(TAG, "连接状态：" + (isConnected ? "已连接" : "未连接"));
            return isConnected;
        } catch (Throwable e) {
            Log.e(TAG, "检查连接状态失败：" + e.getMessage(), e);
            return false;
        }
    }
    
    /**
     * 初始化 ACCS 网络连接
     * 
     * @param context Android Context
     * @param shopId 门店号
     * @param deviceId 设备 ID
     * @param env 环境标识
     * @throws RuntimeException 初始化失败时抛出
     */
    public void init(Context context, String shopId, String deviceId, String env) {
        // Stored before the try, so it keeps the new context even if initialization fails.
        this.context = context;
        try {
            Log.i(TAG, "===== 初始化 ACCS 网络 =====");
            Log.i(TAG, "shopId: " + shopId + ", deviceId: " + deviceId + ", env: " + env);
            
            // 设置日志路径
            String logPath = "/storage/emulated/0/Android/data/com.ralrolia.towerai.desktop/files/logs";
            Log.i(TAG, "日志路径：" + logPath);
            
            // 获取应用包名
            String appId = context.getPackageName();
            
            // 构建 SaaS GW 配置
            com.ralrolia.device.base.rpc.request.SaasApiEnv globalApiEnv = com.ralrolia.device.base.rpc.request.SaasApiEnv.builder()
                    .context(com.ralrolia.device.base.rpc.request.Context.builder()
                            .visitedDevice("KPOS")
                            .build())
                    .build();
            
            // The gateway gets the enum from getSaasGWEnv and the package name as its app id; the
            // sync service reads the env string separately through parseEnvMode.
            SaasGwClient.SaasConfig saasConfig = SaasGwClient.SaasConfig.builder()
                    .env(getSaasGWEnv(env))
                    .deviceId(deviceId)
                    .shopId(shopId)
                    .appId(appId)
                    .globalApiEnv(globalApiEnv)
                    .build();
            
            // 初始化 SaaS GW
            SaasGwClient.getInstance().init(saasConfig);
            
            // 构建 ACCS 配置
            SyncConfigs syncConfigs = new SyncConfigs();
            syncConfigs.deviceId = deviceId;
            syncConfigs.channelMode = 0;
            // This mode decides the appkey below and is also what AccsPlugin reads back after
            // init.
            syncConfigs.environmentMode = parseEnvMode(env);
            
            Log.i(TAG, "环境模式：" + syncConfigs.environmentMode);
            
            // 设置 appkey - 环境模式 2 使用单独的 appkey
            if (syncConfigs.environmentMode == 2) {
                // Mode 2 covers everything except PROD and PRE, including a null env.
                syncConfigs.appkey = "YOUR_ACCS_DEBUG_APPKEY";
            } else {
                syncConfigs.appkey = "YOUR_ACCS_APPKEY";
            }
            Log.i(TAG, "设置 ACCS appkey: " + syncConfigs.appkey);
            
            syncConfigs.rSocketSOLogPath = logPath;
            syncConfigs.rSocketAppId = "kpos";
            syncConfigs.rSocketHeartInterval = 30;
            syncConfigs.rSocketReconnectInterval = 5;
            syncConfigs.deviceType = "32518";
            // Derived from the device name, e.g. "ZC-356" for a device whose name starts with
            // "rk".
            syncConfigs.deviceModel = getDeviceModelCode();
            syncConfigs.systemType = "android";
            syncConfigs.systemVersion = Build.VERSION.RELEASE;
            
            // 初始化 ACCS 服务
            Log.i(TAG, "开始初始化 SyncServiceManager");
            // Called only after every config field is set, since the configs are handed over here.
            SyncServiceManager.getInstance().init(context, syncConfigs);
            Log.i(TAG, "SyncServiceManager 初始化完成");
            
            // 启动 TCP 订阅者
            TcpSubscriberProxy tcpSubscriberProxy = new TcpSubscriberProxy(context);
            // Receives the raw env string, not either mapped value.
            tcpSubscriberProxy.startTcpSubscriber(appId, env, shopId);
            
            // Set only when every step above has completed without throwing.
            isInitialized = true;
            Log.i(TAG, "ACCS 网络初始化成功");
            
        } catch (Throwable e) {
            Log.e(TAG, "ACCS 网络初始化失败：" + e.getMessage(), e);
            // Any Throwable is rethrown wrapped, so callers see one RuntimeException type with the
            // original as its cause.
            throw new RuntimeException("ACCS 初始化失败", e);
        }
    }
}
