/*
 * Entry points that hand logging setup to the native layer through NativeApi: shop and device
 * details, the two log-service destinations and the local log file settings. The factory form of
 * init copies each SLSConfig into an SlsConfigInfo bean, then sends basic info first, the
 * destinations second and local settings last. The direct form sends ready-made beans. Most
 * methods catch every exception and only print its stack trace, so a failed setup does not reach
 * the caller.
 */
package alsc.saas.pos.android.pos.config;

import alsc.saas.pos.android.pos.NativeApi;
import alsc.saas.pos.android.pos.bean.BasicConfigInfo;
import alsc.saas.pos.android.pos.bean.LocalLogConfigInfo;
import alsc.saas.pos.android.pos.bean.SlsConfigInfo;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;

/**
 * type: sls配置
 */
public class SLogConfig {

    /**
     * 初始化SLog
     *
     * @param factory            SLS配置工厂
     * @param basicConfigInfo    初始化配置信息
     */
    public static synchronized void init(SLSConfigFactory factory, BasicConfigInfo basicConfigInfo) {
        // Passes null local settings, so only basic info and the two destinations are sent.
        init(factory, basicConfigInfo, null);
    }

    /**
     * @param factory             SLS配置工厂
     * @param basicConfigInfo     初始化配置信息
     * @param localLogConfigInfo  本地日志配置
     */
    public static synchronized void init(SLSConfigFactory factory, BasicConfigInfo basicConfigInfo
            , LocalLogConfigInfo localLogConfigInfo) {
        try {
            // Basic info is sent before the factory is checked, so it is applied even when factory
            // is null.
            initBasicConfigInfo(basicConfigInfo);
            // With a null factory nothing else is sent, and localLogConfigInfo is ignored as well.
            if (factory != null) {
                SlsConfigInfo slsConfigInfo = new SlsConfigInfo();
                SlsConfigInfo monitorSlsConfigInfo = new SlsConfigInfo();
                // The factory caches its config, so these repeated getXLogSLSConfig calls return
                // the same object and run the subclass hook at most once. An IOException thrown
                // here lands in the catch below.
                if (factory.getXLogSLSConfig() != null) {
                    slsConfigInfo.setAccessKey(factory.getXLogSLSConfig().getAccessKey());
                    slsConfigInfo.setEndPoint(factory.getXLogSLSConfig().getEndPoint());
                    slsConfigInfo.setLogStore(factory.getXLogSLSConfig().getLogStore());
                    slsConfigInfo.setName(factory.getXLogSLSConfig().getName());
                    slsConfigInfo.setProject(factory.getXLogSLSConfig().getProject());
                    slsConfigInfo.setSecretKey(factory.getXLogSLSConfig().getSecretKey());
                    slsConfigInfo.setWorkSpace(factory.getXLogSLSConfig().getWorkSpace());
                    slsConfigInfo.setSecurityToken(factory.getXLogSLSConfig().getSecurityToken());
                }
                // Copies the monitor destination field by field into the second bean, in the same
                // way as the xlog copy above.
                if (factory.getMonitorSLSConfig() != null) {
                    monitorSlsConfigInfo.setAccessKey(factory.getMonitorSLSConfig().getAccessKey());
                    monitorSlsConfigInfo.setEndPoint(factory.getMonitorSLSConfig().getEndPoint());
                    monitorSlsConfigInfo.setLogStore(factory.getMonitorSLSConfig().getLogStore());
                    monitorSlsConfigInfo.setName(factory.getMonitorSLSConfig().getName());
                    monitorSlsConfigInfo.setProject(factory.getMonitorSLSConfig().getProject());
                    monitorSlsConfigInfo.setSecretKey(factory.getMonitorSLSConfig().getSecretKey());
                    monitorSlsConfigInfo.setWorkSpace(factory.getMonitorSLSConfig().getWorkSpace());
                    monitorSlsConfigInfo.setSecurityToken(factory.getMonitorSLSConfig().getSecurityToken());
                }
                NativeApi.nativeInit(slsConfigInfo, monitorSlsConfigInfo);
                // Local settings go out only after nativeInit has received both destinations.
                initLocalLogConfig(localLogConfigInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 直接用sls配置初始化
     *
     * @param slsConfigInfo        sls配置
     * @param monitorSlsConfigInfo sls配置
     */
    public static synchronized void init(@NonNull SlsConfigInfo slsConfigInfo, @NonNull SlsConfigInfo monitorSlsConfigInfo) {
        try {
            // Unlike the factory form, this skips basic info and local settings. Call
            // initBasicConfigInfo and initLocalLogConfig separately when those are needed.
            NativeApi.nativeInit(slsConfigInfo, monitorSlsConfigInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化通用信息
     *
     * @param basicConfigInfo 通用信息
     */
    public static void initBasicConfigInfo(BasicConfigInfo basicConfigInfo) {
        try {
            if (basicConfigInfo != null) {
                // The ten fields are passed as positional arguments, so their order here must
                // match the native method's parameter order.
                NativeApi.nativeSetBasicInfo(basicConfigInfo.getShopId(), basicConfigInfo.getShopName(), basicConfigInfo.getBrandId()
                        , basicConfigInfo.getBrandName(), basicConfigInfo.getStoreId(), basicConfigInfo.getStoreShopId(), basicConfigInfo.getDeviceId()
                        , basicConfigInfo.getDeviceModel(), basicConfigInfo.getVersionCode(), basicConfigInfo.getVersionName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化日志配置
     *
     * @param logConfigInfo 日志配置
     */
    public static void initLocalLogConfig(LocalLogConfigInfo logConfigInfo) {
        try {
            if (logConfigInfo != null) {
                // A null config is skipped without any call. Otherwise the eleven getters are
                // passed positionally, in this order.
                NativeApi.nativeSetLocalLogConfig(
                        logConfigInfo.getLogFilePath(),
                        logConfigInfo.getPassword(),
                        logConfigInfo.getSeparateSize(),
                        logConfigInfo.getWriteIntervalTime(),
                        logConfigInfo.getRetentionTime(),
                        logConfigInfo.getRemainingSize(),
                        logConfigInfo.getLogCacheSize(),
                        logConfigInfo.isEncrptDb(),
                        logConfigInfo.isEncrptContent(),
                        logConfigInfo.isCompressEncrpt(),
                        logConfigInfo.getIsSlsLogWriteToLocal());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置是否打印sls日志
     * @param print 是否打印
     */
    public static void setPrintSlsLog(boolean print) {
        // This call is not wrapped in try/catch, so any exception from NativeApi reaches the
        // caller, unlike the other setters in this class.
        NativeApi.setPrintSlsLog(print);
    }


    /**
     * 设置上报上的降级策略
     *
     * @param appKey        appKey
     * @param degrationInfo 降级策略设置
     */
    public static void setSlsDegradationStrategy(String appKey, HashMap<String, List<String>> degrationInfo) {
        try {
            // The map is passed as given: each string key maps to a list of strings.
            NativeApi.nativeSlsDegradationStrategy(appKey, degrationInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
