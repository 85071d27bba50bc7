/*
 * Gathers device identity and configuration from Android system properties, sysfs nodes, the Wi-Fi
 * and activity services and the package manager, and answers questions such as machine type,
 * model, MAC address, serial and KDS status. Several answers are built as fallback chains in which
 * the first usable source wins. isKDS combines the flashed machine-type properties with
 * installed-package checks. getMacAddress stores its first valid result in the "device"
 * preferences returned by getSp, which UTDidHelper also uses for its identifier. getSerial tries
 * the platform serial APIs first and then reads ro.serialno through reflection.
 */
package com.ralrolia.device.devicemng.utils;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ralrolia.device.devicemng.data.AppInfoEnum;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 系统相关类
 */

public class SystemUtil {
    private static final String TAG = "SystemUtil";
    /**
     * The config_type property takes priority unless it is empty or "0". For example, config_type
     * "2" gives "KDS". If config_type is "0", ro.sys.machine.type is returned as is, or "POS" when
     * that property is unset.
     */
    public static String getOSConfigTypeBySystemProperties() {
        String configmachineType = SystemPropertiesUtils.get("ro.sys.machine.config_type");
        String machineType = SystemPropertiesUtils.get("ro.sys.machine.type", "POS");
        LogUtil.i(TAG, "getOSConfigTypeBySystemProperties configmachineType:" + getSysMachineTypeStr(configmachineType) + " machineType:" + machineType);
        if (!TextUtils.isEmpty(configmachineType) && !"0".equals(configmachineType)) {
            return getSysMachineTypeStr(configmachineType);
        } else {
            return machineType;
        }
    }

    /**
     * Any code other than "0" to "3" maps to "POS". The caller never returns the "0" to "NULL"
     * result, because it excludes "0" first, so that mapping only shows up in its log line.
     */
    public static String getSysMachineTypeStr(String machineType) {
        switch (machineType) {
            case "1":
                return "POS";
            case "2":
                return "KDS";
            case "3":
                return "TOWER";
            case "0":
                return "NULL";
            default:
                return "POS";
        }
    }

    /**
     * The order of precedence is: the first line of the rk_cmdline model_name node, then the
     * persisted model name (only when user model support is "true" and the name is non-empty),
     * then Build.MODEL.
     */
    public static String getRealModel(){

        String model = Build.MODEL;
        String HWConfigName = getHwConfigName();
        if(!TextUtils.isEmpty(HWConfigName)){
            return HWConfigName;
        }else if("true".equals(SystemPropertiesUtils.get("ro.rk.user_model_support","false"))
                &&!"".equals(SystemPropertiesUtils.get("persist.sys.rk.model.name",""))){
            return SystemPropertiesUtils.get("persist.sys.rk.model.name","");
        }
        return model;
    }

    private static String getHwConfigName(){
        String filePath = "/sys/class/misc/rk_cmdline/device/model_name";
        return getInfoByPath(filePath);
    }

    /**
     * Returns "" when the file is missing or reading throws. It returns the first line otherwise,
     * which is null for an empty file, so callers test the result with TextUtils.isEmpty.
     */
    private static String getInfoByPath(String path){
        String info = "";
        try {
            File file = new File(path);
            if(!file.exists()){
                return "";
            }
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            String line = bufferedReader.readLine();
            bufferedReader.close();
            info = line;
        } catch (Exception e) {
        }
        return info;
    }

    /**
     * Returns the SSID exactly as WifiInfo reports it, surrounding quotes included. getSSID is the
     * variant that strips the quotes and maps the unknown placeholder to "".
     */
    public static String getConnectWifiSsid(Context context) {
        WifiInfo wifiInfo = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        LogUtil.i("当前wifi名称SSID", wifiInfo.getSSID());
        return wifiInfo.getSSID();
    }

    public static String getSSID(Context context) {
        if (context == null) {
            return "";
        }
        String ssid = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return "";
            }
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null) {
                return "";
            }
            ssid = wifiInfo.getSSID();
            if (TextUtils.isEmpty(ssid)) {
                return "";
            }
            // 去掉 SSID 首尾的引号
            if (ssid.length() > 2 && ssid.charAt(0) == '"' && ssid.charAt(ssid.length() - 1) == '"') {
                return ssid.substring(1, ssid.length() - 1);
            }
            // Android reports "<unknown ssid>" when the SSID is unavailable, and this maps that
            // case to "".
            if (!TextUtils.isEmpty(ssid) && ssid.contains("unknown ssid")) {
                return "";
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "getSSID#e:" + e.getMessage());
        }
        return ssid;
    }

    /**
     * The result is cached under KEY_MAC in the "device" preferences, so once a valid address has
     * been stored, later calls return it without probing hardware. Otherwise the sources are tried
     * in order: the factory property, the wlan0 sysfs node, WifiInfo, the eth0 node, then the
     * wlan0 and eth0 network interfaces. The last fallback always returns a string, so the result
     * is never null, but it may be the placeholder address when every source fails.
     */
    public static String getMacAddress(Context context) {
        SharedPreferences sp = getSp(context);
        String mac = sp.getString(KEY_MAC, "");
        if(isValidMac(mac)){
            return mac;
        }
        // 厂商自定义的工厂属性
        mac = SystemPropertiesUtils.get("ro.kry.mac.wifi", "");
        if (!isValidMac(mac)) {
            mac = SystemUtil.readDevNode("/sys/class/net/wlan0/address");
            LogUtil.e(TAG, "wlan mac:" + mac);
        }
        if (!isValidMac(mac)) {
            WifiInfo wifiInfo = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            mac = wifiInfo != null ? wifiInfo.getMacAddress() : "";
            LogUtil.e(TAG, "wifi mac:" + mac);
        }
        if (!isValidMac(mac)) {
            mac = SystemUtil.readDevNode("sys/class/net/eth0/address");
            LogUtil.e(TAG, "以太网mac:" + mac);
        }
        if (!isValidMac(mac)) {
            mac = getMacFromHardware(true);
        }
        if (!isValidMac(mac)) {
            mac = getMacFromHardware(false);
        }
        if(isValidMac(mac)){
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(KEY_MAC, mac);
            // commit writes synchronously, so the cached MAC is on disk before this method
            // returns.
            editor.commit();
        }
        return mac;
    }

    /**
     * Rejects null, empty and the exact placeholder string "02:00:00:00:00:00", which Android
     * returns when the real address is hidden. getMacFromHardware also uses it as its "not found"
     * value.
     */
    private static boolean isValidMac(String mac){
        if(TextUtils.isEmpty(mac)){
            return false;
        }
        return !invalidMac.contains(mac);
    }

    private static final List invalidMac = Collections.singletonList("02:00:00:00:00:00");

    private static final String KEY_MAC = "MAC";

    /**
     * The first attempt requests signing info with the flag that matches the API level. If the
     * version is still 0 or below, the method retries with no flags. A package that is not
     * installed yields 0.
     */
    public static int getVersionCode(Context context, String pkg) {
        int version = 0;
        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES;
        try {
            version = context.getPackageManager().getPackageInfo(pkg, flag).versionCode;
        } catch (Throwable ignored) {
        }
        if(version <= 0){
            PackageManager pm = context.getPackageManager();
            // 获取包的所有相关信息
            PackageInfo packinfo = null;
            try {
                packinfo = pm.getPackageInfo(pkg, 0);
                version = packinfo.versionCode;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return version;
    }

    /**
     * Returns the first line of the node, or null when the file cannot be opened or read, or when
     * it is empty. IOExceptions are logged, not thrown.
     */
    public static String readDevNode(String path){
        String result = null;
        File file = new File(path);
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            result = bufferedReader.readLine();
            bufferedReader.close();
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return result;
    }


    /**
     * 通过接口获取mac地址
     */
    private static String getMacFromHardware(boolean isWlan) {
        // Finds the interface by case-insensitive name and renders each byte as two hex digits.
        // For example, bytes 00 1A AB become "00:1A:AB:", which is trimmed and lower-cased to
        // "00:1a:ab". It returns "" if the interface has no hardware address, and the placeholder
        // when no interface matches or enumeration throws; isValidMac rejects both.
        String interfaceName = isWlan ? "wlan0" : "eth0";
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase(interfaceName)) {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // A byte formatted with %X is printed unsigned, so -85 becomes "AB" rather
                    // than a negative value.
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString().toLowerCase();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return "02:00:00:00:00:00";
    }

    /**
     * Unlike getMacAddress, this neither caches nor reads network interfaces. A null from
     * readDevNode or WifiInfo ends up as "", but the placeholder address can still be returned if
     * WifiInfo reports it.
     */
    public static String getWifiMac(Context context) {
        String mac = SystemPropertiesUtils.get("ro.kry.mac.wifi", "");
        if (!isValidMac(mac)) {
            mac = SystemUtil.readDevNode("/sys/class/net/wlan0/address");
            LogUtil.e(TAG, "node wlan mac:" + mac);
        } else {
            LogUtil.e(TAG, "prop wlan mac:" + mac);
        }

        if (!isValidMac(mac)) {
            WifiInfo wifiInfo = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            if (wifiInfo == null) {
                mac = "";
            } else {
                mac = wifiInfo.getMacAddress();
            }
            LogUtil.e(TAG, "manager wifi mac:" + mac);
        }

        if (mac == null) {
            mac = "";
        }
        return mac;
    }

    /**
     * Only the eth property and the eth0 node are consulted; the context argument is not used.
     */
    public static String getEthMac(Context context) {
        String mac = SystemPropertiesUtils.get("ro.kry.mac.eth", "");
        if (!isValidMac(mac)) {
            mac = SystemUtil.readDevNode("sys/class/net/eth0/address");
            LogUtil.e(TAG, "node eth mac:" + mac);
        } else {
            LogUtil.e(TAG, "prop eth mac:" + mac);
        }

        if (mac == null) {
            mac = "";
        }
        return mac;
    }


    /**
     * Kills every other process that getRunningAppProcesses lists, then the current one.
     * System.exit runs only if the process is still alive after killProcess returns.
     */
    public static void killSelf(Context context) {
        List<ActivityManager.RunningAppProcessInfo> appProcessList =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
            // 保留当前进程
            if (appProcess.pid != Process.myPid()) {
                Process.killProcess(appProcess.pid);
            }
        }
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /**
     * Calls the hidden static SystemProperties.get(String) through reflection; the receiver passed
     * to invoke is ignored for a static method. An empty value or "unknown" becomes "", and a
     * failed lookup leaves serial as "".
     */
    private static String getSerialByReflect() {
        String serial = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serial = (String) get.invoke(c, "ro.serialno");
            if (TextUtils.isEmpty(serial) || serial.equals("unknown")) {
                return "";
            }
        } catch (Throwable throwable) {
            LogUtil.e(TAG, "getSerialByReflect, Throwable: " + throwable.getMessage());
        }
        return serial;
    }


    public static boolean isInstalledCalm(Context context) {
        return isInstalledPackage(context, AppInfoEnum.CALM.getPkgName());
    }

    public static boolean isInstalledCateringFlutter(Context context) {
        return isInstalledPackage(context, AppInfoEnum.CATERING_FLUTTER.getPkgName());
    }

    /**
     * 暂时仅通过应用安装情况识别 KDS 设备
     */
    public static boolean isInstalledKDS(Context context) {
        // Any one of the three KDS package names counts.
        return isInstalledPackage(context, AppInfoEnum.KMS.getPkgName()) ||
                isInstalledPackage(context, "com.shishike.kds") ||
                isInstalledPackage(context, AppInfoEnum.KDS.getPkgName());
    }

    public static boolean isInstalledKPos(Context context) {
        return isInstalledPackage(context, "alsc.saas.pos.android.app.catering") ||
                isInstalledPackage(context, AppInfoEnum.CATERING_FLUTTER.getPkgName());
    }

    /**
     * getPackageInfo throws when the package is not installed, and every exception is treated as
     * "not installed".
     */
    public static boolean isInstalledPackage(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isThisApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        return TextUtils.equals(packageName, context.getPackageName());
    }

    /**
     * 是否是系统应用（含已更新的系统应用）
     */
    public static boolean isSystemApp(PackageInfo packageInfo) {
        int flags = packageInfo.applicationInfo.flags;
        return (flags & ApplicationInfo.FLAG_SYSTEM) != 0
                || (flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    /**
     * The "device" preferences file holds both the MAC cache here and the UTDid entry written by
     * UTDidHelper.
     */
    public static SharedPreferences getSp(@NonNull Context context) {
        return context.getSharedPreferences("device", Context.MODE_PRIVATE);
    }


    public static String getAppType() {
        // Both branches return "5", so the brand checks do not change the result.
        if (isJalsaTraPos() || isSunMiDevice()) {
            // 云 POS 或者 商米设备
            return "5";
        } else {
            // 统一默认返回云 POS
            return "5";
        }
    }

    public static String getDeviceType(Context context) {
        // Returns "17" when isKDS holds, and "7" otherwise.
        if (isKDS(context)) {
            return "17";
        } else {
            return "7";
        }
    }

    /**
     * 是否是指定品牌的 POS 设备
     */
    public static boolean isJalsaTraPos() {
        // The brand match is exact and case-sensitive.
        String brand = Build.BRAND;
        return "JalsaTra".equals(brand) || "HongYun".equals(brand);
    }

    /**
     * 是否是商米系统
     */
    public static boolean isSunMiDevice() {
        String brand = android.os.Build.BRAND;
        return brand != null && brand.contains("SUNMI");
    }

    /**
     * 是否是POS设备
     */
    public static boolean isPosDevice() {
        return isJalsaTraPos() || isSunMiDevice();
    }

    /**
     * 判断当前设备是否是 KDS
     * @param context
     * @return true KDS
     */
    public static boolean isKDS(Context context) {
        // On devices accepted by isJalsaTraPos, the flashed machine type decides. Elsewhere a
        // device counts as KDS only when a KDS app is installed and neither the CALM app nor a
        // KPos app is.
        String machineType = SystemUtil.getOSConfigTypeBySystemProperties();
        if(isJalsaTraPos() && !TextUtils.isEmpty(machineType)){
            //刷机配置系统属性
            return "KDS".equals(machineType);
        }else{
            //系统没有设置系统属性，通过安装的apk做判断
            return isInstalledKDS(context) && !isInstalledCalm(context) && !isInstalledKPos(context);
        }
    }

    /**
     * Compares the current process name with the package name, ignoring case, so a secondary
     * process such as "pkg:remote" gives false. If the reflective lookup throws, the method
     * assumes the main process and returns true.
     */
    public static boolean isMainProcessViaReflect(Context context) {
        // 兜底采用反射
        try {
            Method activityThreadMethod = ActivityThread.class.getDeclaredMethod("currentActivityThread");
            activityThreadMethod.setAccessible(true);
            Object activityThread = activityThreadMethod.invoke(null);

            Method processNameMethod = ActivityThread.class.getDeclaredMethod("getProcessName");
            processNameMethod.setAccessible(true);
            String processName = (String) processNameMethod.invoke(activityThread);
            return context.getPackageName().equalsIgnoreCase(processName);
        } catch (Throwable ignored) {
        }

        return true;
    }

    /**
     * 如果是 POS 设备,直接返回sn ，否则返回 UTDid
     *
     * @param context
     * @return
     */
    public static String getKPosSN(@NonNull Context context) {
        // Brands accepted by isPosDevice use the hardware serial. Every other device uses the
        // UTDid, which is null if UTDidHelper.getUTDid caught an error.
        boolean isPos = isPosDevice();
        String sn = isPos ? SystemUtil.getSerial() : UTDidHelper.getUTDid(context);
        LogUtil.i(TAG, "getKPosSN, isPosDevice: " + isPos + ", SN: " + sn +", Context: "+context);
        return sn;
    }

    /**
     * The reflective ro.serialno lookup runs only when the hardware serial is null or empty; ""
     * means both sources failed.
     */
    public static String getSerial() {
        String serial = getSerialByHardware();
        if (!TextUtils.isEmpty(serial)) {
            return serial;
        }

        return getSerialByReflect();
    }

    public static String getSerialByHardware() {
        String serial = null;

        // The brand is upper-cased here, so any casing of the two brands takes Build.SERIAL,
        // unlike the exact match in isJalsaTraPos.
        String brand = Build.BRAND.toUpperCase();
        LogUtil.i(TAG, "getSerialByHardware, brand: " + brand);
        if ("JALSATRA".equals(brand) || "HONGYUN".equals(brand)) {
            serial = Build.SERIAL;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    // On API 26 and later, Build.getSerial throws SecurityException unless the app
                    // holds the phone-state permission. That case is caught and turned into "", so
                    // getSerial falls back to reflection.
                    serial = Build.getSerial();
                } catch (Throwable e) {
                    LogUtil.e(TAG, "getSerialByHardware, Throwable: " + e.getMessage());
                    serial = "";
                }
            } else {
                serial = Build.SERIAL;
            }
        }

        return serial;
    }
}
