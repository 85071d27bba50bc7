/*
 * Answers Flutter calls on the device channel by reading package, build and network data from
 * Android and returning it, and forwards log calls from Dart into Android's Log. register()
 * attaches one handler, which routes each call name to a handler that replies once through the
 * given Result, with either success or an error code. The activity field is the only shared state,
 * supplying the package manager, content resolver and application context that the readers need.
 * getDeviceInfo and getDeviceSN both use the same serial-number reader, so they report the same
 * identifier.
 */
package com.ralrolia.towerai.desktop;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * 设备信息 MethodChannel 插件
 *
 * 提供以下功能：
 * 1. getDeviceInfo - 获取设备完整信息（SN、型号、版本等）
 * 2. getDeviceSN - 获取设备序列号 SN
 * 3. log / logInfo / logWarn / logDebug / logError - 打印日志
 *
 * Channel: com.ralrolia.towerai.desktop/device
 */
public class DevicePlugin {
    private static final String TAG = "DevicePlugin";
    public static final String CHANNEL_NAME = "com.ralrolia.towerai.desktop/device";

    private final BinaryMessenger messenger;
    /**
     * Source of the package manager, the content resolver for ANDROID_ID and the application
     * context used for the Wi-Fi service.
     */
    private final Activity activity;

    public DevicePlugin(BinaryMessenger messenger, Activity activity) {
        this.messenger = messenger;
        this.activity = activity;
    }

    /**
     * 注册 MethodChannel 方法调用处理器
     */
    public void register() {
        Log.i(TAG, "DevicePlugin loaded");

        // The channel object is a local and is not kept; its handler stays registered on the
        // messenger under CHANNEL_NAME, so calling register() again replaces it for that name.
        MethodChannel channel = new MethodChannel(messenger, CHANNEL_NAME);
        channel.setMethodCallHandler((call, result) -> {
            switch (call.method) {
                case "getDeviceInfo":
                    handleGetDeviceInfo(result);
                    break;
                case "getDeviceSN":
                    handleGetDeviceSN(result);
                    break;
                case "logInfo":
                case "logWarn":
                case "logDebug":
                case "logError":
                // All five log names share one handler, which receives the method name so that the
                // generic log call can take its level from the arguments instead.
                case "log":
                    handleLog(call.method, call.arguments(), result);
                    break;
                default:
                    // Any other method name is reported back to Dart as not implemented.
                    result.notImplemented();
                    break;
            }
        });
    }

    /**
     * 获取设备信息
     */
    private void handleGetDeviceInfo(MethodChannel.Result result) {
        try {
            PackageManager pm = activity.getPackageManager();
            String packageName = activity.getPackageName();
            // Flag 0 requests only the basic PackageInfo; a NameNotFoundException here falls into
            // the catch and becomes a GET_INFO_FAILED error.
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);

            long localVersion;
            // getLongVersionCode exists only from API 28 (P); older releases read the int
            // versionCode field, widened to long so the map always holds the same type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                localVersion = packageInfo.getLongVersionCode();
            } else {
                localVersion = packageInfo.versionCode;
            }
            String versionName = packageInfo.versionName;
            int systemVersion = Build.VERSION.SDK_INT;

            // 获取设备序列号（优先使用 Build.SERIAL，如果为空则使用 ANDROID_ID）
            String sn = getDeviceSerialNumber();

            // 获取设备型号编码
            String deviceModelCode = getDeviceModelCode();

            // 获取IP地址
            String ipAddress = getDeviceIpAddress();

            // 返回设备信息
            java.util.Map<String, Object> info = new java.util.HashMap<>();
            // These keys form the map Dart receives; deviceTypeCode and osType are fixed strings,
            // localVersion is a long and systemVersion an int.
            info.put("sn", sn);
            info.put("deviceModelCode", deviceModelCode);
            info.put("deviceTypeCode", "32518");
            info.put("localVersion", localVersion);
            info.put("osType", "Android");
            info.put("packageName", packageName);
            info.put("systemVersion", systemVersion);
            info.put("versionName", versionName);
            info.put("ipAddress", ipAddress);

            Log.i(TAG, "设备信息：" + info.toString());
            result.success(info);

        } catch (Exception e) {
            Log.e(TAG, "获取设备信息失败: " + e.getMessage(), e);
            result.error("GET_INFO_FAILED", "获取设备信息失败: " + e.getMessage(), null);
        }
    }

    /**
     * 获取设备 SN
     */
    private void handleGetDeviceSN(MethodChannel.Result result) {
        try {
            Log.i(TAG, "===== 获取设备 SN =====");
            // getDeviceSerialNumber catches its own exceptions and returns a fixed value, so the
            // catch here serves only failures outside that call.
            String sn = getDeviceSerialNumber();
            Log.i(TAG, "设备 SN: " + sn);
            result.success(sn);

        } catch (Exception e) {
            Log.e(TAG, "获取设备 SN 失败：" + e.getMessage());
            result.error("GET_SN_FAILED", "获取设备 SN 失败：" + e.getMessage(), null);
        }
    }

    /**
     * 获取设备序列号（SN）
     * 策略：
     * 1. Build.SERIAL 有效且不为 "unknown" 时优先使用
     * 2. 使用 ANDROID_ID 兜底
     * 3. 最后使用设备标识生成 SN
     */
    private String getDeviceSerialNumber() {
        // Tries three sources in order and returns the first usable one, so the result is never
        // null: the raw build serial, then "DP" plus the uppercased ANDROID_ID, then "DP" plus the
        // letters and digits of board, brand, device and manufacturer; any exception returns the
        // fixed value in the catch.
        try {

            // 方案1: 尝试使用 Build.SERIAL
            Log.i(TAG, "Android 版本：" + Build.VERSION.SDK_INT);

            String buildSerial = Build.SERIAL;
            // A null, an empty string or the literal "unknown" all count as no serial and move on
            // to ANDROID_ID.
            if (buildSerial != null && !buildSerial.isEmpty() && !"unknown".equals(buildSerial)) {
                return buildSerial;
            }

            // 方案2: 使用 ANDROID_ID
            String androidId = Settings.Secure.getString(
                    activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId != null && !androidId.isEmpty()) {
                // For example an ANDROID_ID of "9fa1b2" returns "DP9FA1B2".
                return "DP" + androidId.toUpperCase();
            }

            // 方案3: 使用设备信息生成固定标识
            String deviceInfo = Build.BOARD + "-" + Build.BRAND + "-" + Build.DEVICE + "-" + Build.MANUFACTURER;
            // Only A-Z and 0-9 survive after uppercasing, so board "ab-1", brand "Xy", device
            // "d_2" and manufacturer "M" give "AB-1-XY-D_2-M", then "AB1XYD2M", and the result is
            // "DPAB1XYD2M".
            String hash = deviceInfo.toUpperCase().replaceAll("[^A-Z0-9]", "");
            return "DP" + hash;

        } catch (Exception e) {
            Log.e(TAG, "获取设备序列号异常：" + e.getMessage());
            return "DP792CD1A2144001";
        }
    }

    /**
     * 获取设备IP地址
     * 优先从网络接口中获取 IPv4 地址，没有找到时再通过 WifiManager 获取
     */
    private String getDeviceIpAddress() {
        // Returns the first IPv4 address, in the order the system lists interfaces and addresses,
        // that is not loopback, link-local or the wildcard address; when several qualify, that
        // order decides which one wins.
        try {
            java.util.Enumeration<java.net.NetworkInterface> interfaces = java.net.NetworkInterface
                    .getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                java.net.NetworkInterface networkInterface = interfaces.nextElement();
                java.util.Enumeration<java.net.InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    java.net.InetAddress address = addresses.nextElement();
                    // 过滤掉回环地址和无效地址
                    if (!address.isLoopbackAddress() &&
                            !address.isLinkLocalAddress() &&
                            !address.isAnyLocalAddress() &&
                            address.getHostAddress().indexOf(':') == -1) { // 只返回 IPv4 地址
                        return address.getHostAddress();
                    }
                }
            }
        } catch (java.net.SocketException e) {
            Log.e(TAG, "获取 IP 地址异常：" + e.getMessage());
            // A SocketException from the interface scan returns at once, without trying the Wi-Fi
            // fallback below.
            return "0.0.0.0";
        }
        // 网络接口中没有找到地址时，尝试通过 WifiManager 获取
        try {
            android.net.wifi.WifiManager wm = (android.net.wifi.WifiManager) activity.getApplicationContext()
                    .getSystemService(android.content.Context.WIFI_SERVICE);
            if (wm != null) {
                // getIpAddress returns 0 when there is no address, which skips formatting and ends
                // at the default below.
                int ipInt = wm.getConnectionInfo().getIpAddress();
                if (ipInt != 0) {
                    // 字节序转换（注意大小端问题）
                    return String.format("%d.%d.%d.%d",
                            (ipInt & 0xff),
                            (ipInt >> 8 & 0xff),
                            (ipInt >> 16 & 0xff),
                            (ipInt >> 24 & 0xff));
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "通过 WifiManager 获取 IP 失败：" + e.getMessage());
        }

        // Reached when no interface qualifies and Wi-Fi gives nothing or fails, so callers always
        // get a string.
        return "0.0.0.0"; // 如果都获取不到，返回默认值
    }

    /**
     * 获取设备型号编码
     */
    private String getDeviceModelCode() {
        try {
            // Build.DEVICE is preferred; Build.MODEL is used only when DEVICE is null or empty.
            String deviceName = Build.DEVICE;
            if (deviceName == null || deviceName.isEmpty()) {
                deviceName = Build.MODEL;
            }
            // 如果是 rk 开头的设备，返回 rk 型号，否则默认 K2
            if (deviceName != null && deviceName.startsWith("rk")) {
                // The prefix test is case-sensitive, so a name starting with "RK" gets "K2"; any
                // failure also gives "K2".
                return "ZC-356";
            }
            return "K2";
        } catch (Exception e) {
            Log.e(TAG, "获取设备型号失败：" + e.getMessage(), e);
            return "K2";
        }
    }

    /**
     * 统一日志处理方法
     *
     * @param method    方法名（log, logInfo, logWarn, logDebug, logError）
     * @param arguments 参数（Map 格式，包含 tag、message、level）
     */
    private void handleLog(String method, Object arguments, MethodChannel.Result result) {
        // arguments must be a Map or null; any other type, or a non-String tag, message or level,
        // throws ClassCastException and is reported as LOG_FAILED.
        try {
            // A missing tag falls back to TAG, a missing message to an empty string and a missing
            // level to INFO; the level is uppercased, so "warn" matches "WARN".
            @SuppressWarnings("unchecked")
            Map<String, Object> params = (Map<String, Object>) arguments;

            // 从 arguments 中获取 tag，默认使用当前类的 TAG
            String tag = (params != null && params.get("tag") != null)
                    ? (String) params.get("tag")
                    : TAG;
            // 从 arguments 中获取 message
            String message = (params != null && params.get("message") != null)
                    ? (String) params.get("message")
                    : "";
            // 从 arguments 中获取 level（调用方传递的级别）
            String level = (params != null && params.get("level") != null)
                    ? ((String) params.get("level")).toUpperCase()
                    : "INFO";

            // 根据 level 确定实际的日志方法
            // 如果调用的是通用的 log，使用 level 参数；否则使用方法名
            String effectiveLevel = method.equals("log") ? level : method;

            // 根据日志级别调用相应的 Android Log 方法
            switch (effectiveLevel) {
                // effectiveLevel is an uppercased level only for the generic log call, otherwise
                // the method name: log with level "debug" reaches Log.d, logError reaches Log.e
                // whatever level says, and an unknown level such as "TRACE" falls to default and
                // Log.i.
                case "ERROR":
                case "logError":
                    Log.e(tag, message);
                    break;
                case "WARN":
                case "logWarn":
                    Log.w(tag, message);
                    break;
                case "DEBUG":
                case "logDebug":
                    Log.d(tag, message);
                    break;
                case "INFO":
                case "logInfo":
                case "log":
                default:
                    Log.i(tag, message);
                    break;
            }

            // Dart receives null only after the line has been written.
            result.success(null);
        } catch (Exception e) {
            result.error("LOG_FAILED", "打印日志失败：" + e.getMessage(), null);
        }
    }
}
