package alsc.saas.pos.android.pos;

import alsc.saas.pos.android.pos.bean.SlsConfigInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the native SLS logger (a JNI library that no registry serves) behind SLog and
 * SLogConfig. It keeps what it is given in memory instead of writing and uploading it: the
 * configs, and each point or local line as a map of its fields, oldest first, in {@link #LOGS}
 * (the last {@link #KEPT} of them).
 */
public final class NativeApi {

    public static final int KEPT = 1000;
    public static final List<Map<String, Object>> LOGS = new CopyOnWriteArrayList<>();
    public static volatile SlsConfigInfo xlogConfig;
    public static volatile SlsConfigInfo monitorConfig;
    public static volatile Map<String, Object> basicInfo;
    public static volatile Map<String, Object> localLogConfig;
    public static volatile boolean printSlsLog;
    public static final Map<String, HashMap<String, List<String>>> DEGRADATION = new HashMap<>();

    private NativeApi() {
    }

    private static synchronized void keep(Map<String, Object> log) {
        LOGS.add(log);
        while (LOGS.size() > KEPT) {
            LOGS.remove(0);
        }
    }

    /** Builds a map from alternating names and values. */
    private static Map<String, Object> fields(Object... namesAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }

    public static void nativeInit(SlsConfigInfo xlog, SlsConfigInfo monitor) {
        xlogConfig = xlog;
        monitorConfig = monitor;
    }

    public static void nativeSetBasicInfo(String shopId, String shopName, String brandId, String brandName,
                                          String storeId, String storeShopId, String deviceId, String deviceModel,
                                          String versionCode, String versionName) {
        basicInfo = fields("shop_id", shopId, "shop_name", shopName, "brand_id", brandId, "brand_name", brandName,
                "store_id", storeId, "store_shop_id", storeShopId, "device_id", deviceId,
                "device_model", deviceModel, "version_code", versionCode, "version_name", versionName);
    }

    public static void nativeSetLocalLogConfig(String logFilePath, String password, int separateSize,
                                               int writeIntervalTime, int retentionTime, int remainingSize,
                                               int logCacheSize, boolean encryptDb, boolean encryptContent,
                                               boolean compressEncrypt, boolean slsLogWriteToLocal) {
        localLogConfig = fields("logFilePath", logFilePath, "password", password, "separateSize", separateSize,
                "writeIntervalTime", writeIntervalTime, "retentionTime", retentionTime,
                "remainingSize", remainingSize, "logCacheSize", logCacheSize, "encryptDb", encryptDb,
                "encryptContent", encryptContent, "compressEncrypt", compressEncrypt,
                "slsLogWriteToLocal", slsLogWriteToLocal);
    }

    public static void setPrintSlsLog(boolean print) {
        printSlsLog = print;
    }

    public static void nativeSlsDegradationStrategy(String appKey, HashMap<String, List<String>> degradation) {
        DEGRADATION.put(appKey, degradation);
    }

    public static void nativeCustomWriteLog(int usage, String shopId, String shopName, String brandId,
                                            String brandName, String storeId, String storeShopId, String deviceId,
                                            String deviceModel, String versionCode, String versionName,
                                            String bizAction, String bizCategory, String bizProperty,
                                            String bizExtra1, String bizExtra2, String rt, String traceId,
                                            String content, String logLevel, String status, String errCode,
                                            String errMessage, boolean over, boolean useMonitorContent,
                                            boolean customRt, boolean commonBaseInfo, String[] lineKeys) {
        Map<String, Object> log = fields("usage", usage, "shop_id", shopId, "shop_name", shopName,
                "brand_id", brandId, "brand_name", brandName, "store_id", storeId, "store_shop_id", storeShopId,
                "device_id", deviceId, "device_model", deviceModel, "version_code", versionCode,
                "version_name", versionName);
        log.putAll(point(bizAction, bizCategory, bizProperty, bizExtra1, bizExtra2, rt, traceId, content,
                logLevel, status, errCode, errMessage, over, useMonitorContent, customRt, commonBaseInfo, lineKeys));
        keep(log);
    }

    public static void nativeWriteLog(int usage, String bizAction, String bizCategory, String bizProperty,
                                      String bizExtra1, String bizExtra2, String rt, String traceId, String content,
                                      String logLevel, String status, String errCode, String errMessage,
                                      boolean over, boolean useMonitorContent, boolean customRt,
                                      boolean commonBaseInfo, String[] lineKeys) {
        Map<String, Object> log = fields("usage", usage);
        log.putAll(point(bizAction, bizCategory, bizProperty, bizExtra1, bizExtra2, rt, traceId, content,
                logLevel, status, errCode, errMessage, over, useMonitorContent, customRt, commonBaseInfo, lineKeys));
        keep(log);
    }

    private static Map<String, Object> point(String bizAction, String bizCategory, String bizProperty,
                                             String bizExtra1, String bizExtra2, String rt, String traceId,
                                             String content, String logLevel, String status, String errCode,
                                             String errMessage, boolean over, boolean useMonitorContent,
                                             boolean customRt, boolean commonBaseInfo, String[] lineKeys) {
        return fields("biz_action", bizAction, "biz_category", bizCategory, "biz_property", bizProperty,
                "biz_extra1", bizExtra1, "biz_extra2", bizExtra2, "rt", rt, "trace_id", traceId,
                "content", content, "log_level", logLevel, "status", status, "err_code", errCode,
                "err_message", errMessage, "over", over, "use_monitor_content", useMonitorContent,
                "custom_rt", customRt, "common_base_info", commonBaseInfo,
                "line_keys", lineKeys == null ? null : Arrays.asList(lineKeys));
    }

    public static void nativeWriteLocalLog(String javaCodeLocation, String message, String nativeCodeLocation,
                                           boolean uploadSignal) {
        keep(fields("java_location", javaCodeLocation, "content", message,
                "native_location", nativeCodeLocation, "upload", uploadSignal));
    }

    /** Drops the kept points of that trace. */
    public static void removePoint(String traceId) {
        LOGS.removeIf(log -> traceId != null && traceId.equals(log.get("trace_id")));
    }
}
