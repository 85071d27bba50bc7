/*
 * Collects device identity data and installs APKs: the Wi-Fi SSID, Ethernet and Wi-Fi MAC
 * addresses, the serial number and the model name, read from system properties, sysfs nodes, Build
 * fields and platform services. MAC lookups try their sources in a fixed order and check each
 * result with isValidMac, moving on only when it fails. getMacAddress also caches the first valid
 * address in the "device" preferences from getSp, so later calls skip probing. installApk gets its
 * content URI from getInstallUri, which picks a file URI or a FileProvider authority by API level.
 * All methods are static; the only shared state is the invalidMac list and that preferences file.
 */
package com.ralrolia.saas.pos.appstore.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.ralrolia.device.devicemng.utils.SystemPropertiesUtils;
import com.ralrolia.saas.pos.appstore.sdk.log.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 系统相关工具获取类
 */

public class SystemUtil {

    /**
     * Preferences key under which getMacAddress stores and reads its cached address.
     */
    public static final String KEY_MAC = "MAC";
    private static final String TAG = "SystemUtil";
    /**
     * MIME type set on the install intent so the system routes it to a package installer.
     */
    private static final String INSTALL_DATA_TYPE = "application/vnd.android.package-archive";
    /**
     * Suffix added to the caller's package name to form the default FileProvider authority, e.g.
     * "com.example.pos" becomes "com.example.pos.fileprovider".
     */
    private static final String DEF_FILE_PROVIDER = ".fileprovider";

    /**
     * Addresses that isValidMac rejects even though they are non-empty; contains compares strings
     * exactly, including case.
     */
    private static final List invalidMac = new ArrayList();

    static {
        invalidMac.add("02:00:00:00:00:00");
    }

    /**
     * 获取当前连接的WiFi SSID
     *
     * @param context 上下文
     * @return ssid
     */
    public static String getConnectWifiSsid(Context context) {
        // The connection info is queried fresh on each call and is not cached, unlike
        // getMacAddress.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        LogUtil.i("当前wifi名称SSID", wifiInfo.getSSID());
        return wifiInfo.getSSID();
    }

    public static String getEthMac(Context context) {
        // The property is preferred; the eth0 node is read only when the property is empty or
        // listed in invalidMac, and the node value is not checked again.
        String mac = SystemPropertiesUtils.get("ro.kry.mac.eth", "");
        if (isValidMac(mac)) {
            LogUtil.e(TAG, "prop eth mac:" + mac, true);
        } else {
            mac = readDevNode("sys/class/net/eth0/address");
            LogUtil.e(TAG, "node eth mac:" + mac, true);
        }
        // readDevNode returns null for an empty file, because readLine returns null at end of
        // stream, so null is mapped to "" here.
        return mac != null ? mac : "";
    }

    public static String getSerial() {
        // Reflection is used only when the Build path gives an empty string, such as after a
        // SecurityException on API 26 and above.
        String serial = getSerialByHardware();
        if (!TextUtils.isEmpty(serial)) {
            return serial;
        }
        serial = getSerialByReflect();
        return serial;
    }

    /**
     * Reads the serial number from Build; on API 26 and above Build.getSerial() is used
     * (except on JALSATRA / HONGYUN devices).
     *
     * @return Serial number of the device, or an empty string if access is denied
     */
    public static String getSerialByHardware() {
        // Upper-casing makes the brand match case-insensitive, so "Hongyun" also takes the
        // Build.SERIAL path at any API level.
        String brand = Build.BRAND.toUpperCase();
        if ("JALSATRA".equals(brand) || "HONGYUN".equals(brand)) {
            return Build.SERIAL;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // Build.getSerial needs phone-state permission; when it is denied, the
                // SecurityException becomes "" so getSerial falls through to reflection.
                return Build.getSerial();
            } catch (SecurityException e) {
                return "";
            }
        } else {
            return Build.SERIAL;
        }
    }

    /**
     * Reads "ro.serialno" through the hidden android.os.SystemProperties class.
     *
     * @return Serial number of the device
     */
    private static String getSerialByReflect() {
        String serialNumber = "";
        try {
            // android.os.SystemProperties is not part of the public SDK, so its static get(String)
            // is found and called by reflection; the receiver passed to invoke is ignored for a
            // static method.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serialNumber = (String) get.invoke(c, "ro.serialno");
            if (!TextUtils.isEmpty(serialNumber) && !serialNumber.equals("unknown")) {
                return serialNumber;
            }
        } catch (Throwable ignored) {
        }
        return serialNumber;
    }

    /**
     * Returns the first line of the file; returns "" when the file is missing or reading throws,
     * and null when the file is empty.
     */
    private static String getInfoByPath(String devModelPath) {
        String version = "";
        try {
            final File file = new File(devModelPath);
            if (file.exists()) {
                final BufferedReader reader =
                        new BufferedReader(new FileReader(file));
                String info = reader.readLine();
                reader.close();
                version = info;
            }
        } catch (Exception e) {
        }
        return version;
    }

    /**
     * Null or empty input is invalid; anything else is valid unless it appears in invalidMac, e.g.
     * "00:11:22:33:44:55" passes and "02:00:00:00:00:00" fails.
     */
    private static boolean isValidMac(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return false;
        }
        return !invalidMac.contains(mac);
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        String mac;
        // The cache is checked first, so once an address is stored, no later call probes the
        // hardware again.
        SharedPreferences sp = getSp(context);
        mac = sp.getString(KEY_MAC, "");
        if (isValidMac(mac)) {
            return mac;
        }
        // Sources are tried in order: wifi property, wlan0 node, WifiManager, eth0 node, then the
        // wlan0 and eth0 network interfaces; each step runs only while the value so far is
        // invalid.
        mac = SystemPropertiesUtils.get("ro.kry.mac.wifi", "");
        if (!isValidMac(mac)) {
            mac = SystemUtil.readDevNode("/sys/class/net/wlan0/address");
            LogUtil.e(TAG, "wlan mac:" + mac, true);
        }
        if (!isValidMac(mac)) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            mac = wifiInfo != null ? wifiInfo.getMacAddress() : "";
            LogUtil.e(TAG, "wifi mac:" + mac, true);
        }
        if (!isValidMac(mac)) {
            mac = SystemUtil.readDevNode("sys/class/net/eth0/address");
            LogUtil.e(TAG, "以太网mac:" + mac, true);
        }
        if (!isValidMac(mac)) {
            // getMacFromHardware returns the invalidMac entry when wlan0 is not found, which keeps
            // the chain going to eth0.
            mac = getMacFromHardware(true);
        }
        if (!isValidMac(mac)) {
            mac = getMacFromHardware(false);
        }
        // Only a valid address is persisted, so a failed lookup is retried in full on the next
        // call.
        if (isValidMac(mac)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(KEY_MAC, mac);
            // commit writes synchronously and blocks the caller until the preferences file is
            // written.
            editor.commit();
        }
        return mac;
    }

    public static String getWifiMac(Context context) {
        // Same property-then-node-then-WifiManager order as getMacAddress, but without the eth0
        // and interface steps, and it neither reads nor updates the cache.
        String mac = SystemPropertiesUtils.get("ro.kry.mac.wifi", "");
        if (isValidMac(mac)) {
            LogUtil.e(TAG, "prop wlan mac:" + mac, true);
        } else {
            mac = SystemUtil.readDevNode("/sys/class/net/wlan0/address");
            LogUtil.e(TAG, "node wlan mac:" + mac, true);
        }
        if (!isValidMac(mac)) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            mac = wifiInfo == null ? "" : wifiInfo.getMacAddress();
            LogUtil.e(TAG, "manager wifi mac:" + mac, true);
        }

        return mac != null ? mac : "";
    }

    /**
     * Scans the network interfaces for the first one named wlan0 or eth0, ignoring case. An
     * interface with no hardware address gives "". When no interface matches, or the scan throws,
     * the result is the address listed in invalidMac.
     */
    private static String getMacFromHardware(boolean mlan0) {
        String nodeName = mlan0 ? "wlan0" : "eth0";
        try {
            List<NetworkInterface> all =
                    Collections.list(NetworkInterface.getNetworkInterfaces());
            for (final NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase(nodeName))
                    continue;
                final byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                } else {
                    final StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // %02X formats a negative byte unsigned, so (byte)0xFF gives "FF"; bytes
                        // {0x00,0x1A,0xFF} build "00:1A:FF:".
                        res1.append(String.format("%02X:", b));
                    }
                    if (res1.length() > 0) {
                        // Drops the trailing colon, so "00:1A:FF:" becomes "00:1A:FF" before it is
                        // lower-cased to "00:1a:ff".
                        res1.deleteCharAt(res1.length() - 1);
                    }

                    return res1.toString().toLowerCase();
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage(), ex);
        }
        return "02:00:00:00:00:00";
    }

    /**
     * Returns the first line of the node; returns "" when opening or reading throws (the error is
     * logged), and null when the file is empty.
     */
    public static String readDevNode(String devPath) {

        String strNumber = "";

        try {
            File fin = new File(devPath);
            FileReader fr = new FileReader(fin);
            BufferedReader bf = new BufferedReader(fr);
            strNumber = bf.readLine();
            fr.close();
            bf.close();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return strNumber;
    }

    private static String getHwConfigName() {
        return getInfoByPath("/sys/class/misc/rk_cmdline/device/model_name");
    }


    /**
     * Picks the model name in order: the model_name node, then persist.sys.rk.model.name when
     * ro.rk.user_model_support is "true" and that name is non-empty, then Build.MODEL;
     * TextUtils.isEmpty also treats a null node value as empty.
     */
    public static String getRealModel() {
        String result = Build.MODEL;
        String modelName = getHwConfigName();
        if (!TextUtils.isEmpty(modelName)) {
            result = modelName;
        } else if ("true".equals(SystemPropertiesUtils.get("ro.rk.user_model_support", "false"))
                && !"".equals(SystemPropertiesUtils.get("persist.sys.rk.model.name", ""))) {
            result = SystemPropertiesUtils.get("persist.sys.rk.model.name", "");
        }

        return result;
    }

    public static void installApk(@NonNull Context context, @NonNull String apkFilePath, String installProvider) {
        LogUtil.i(TAG, "installApk, apkPath: " + apkFilePath + ", installProvider: " + installProvider + ", context: " + context);
        PackageManager pm = context.getPackageManager();
        // On API 26 and above, an app without permission to install unknown sources first opens
        // that settings screen for its own package; the install intent is still sent right
        // afterwards without waiting for the user.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canRequestPackageInstalls = pm.canRequestPackageInstalls();
            LogUtil.i(TAG, "installApk, [26]canRequestPackageInstalls: " + canRequestPackageInstalls);
            if (!canRequestPackageInstalls) {
                Intent unknownAppIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
                unknownAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // resolveActivity checks that some activity handles the settings intent before
                // starting it, so startActivity is not called with no handler.
                if (unknownAppIntent.resolveActivity(pm) != null) {
                    context.startActivity(unknownAppIntent);
                }
            }
        }


        File file = new File(apkFilePath);

        Uri contentUri = getInstallUri(context, file, installProvider);
        LogUtil.i(TAG, "installApk, contentUri: " + contentUri);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //设置intent的data和Type属性。
        intent.setDataAndType(contentUri, INSTALL_DATA_TYPE);
        // From API 24 the data is a content URI, so the receiving installer needs a read grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        try {
            // Read and write access is also granted to each package that resolves the intent; any
            // failure is only logged, and the intent is still started.
            List<ResolveInfo> resInfoList =
                    pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (!resInfoList.isEmpty()) {
                for (ResolveInfo resolveInfo : resInfoList)
                    context.grantUriPermission(resolveInfo.activityInfo.packageName, contentUri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } catch (Throwable th) {
            LogUtil.e(TAG, "installApk-grantUriPermission, Throwable: " + th.getMessage());
        }

        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context; the install result
        // is not reported back to the caller.
        context.startActivity(intent);
        LogUtil.i(TAG, "installApk-安装意图已发出，等待系统执行");
    }

    /**
     * Below API 24 returns a plain file URI. Otherwise it uses the authority package name plus
     * installProvider, e.g. ".apkprovider" on "com.example.pos" gives
     * "com.example.pos.apkprovider", and falls back to the default suffix if that call throws. The
     * fallback call is not caught, so its exception reaches the caller.
     */
    public static Uri getInstallUri(Context ctx, File downloadApk, String installProvider) {
        Uri apkUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            apkUri = Uri.fromFile(downloadApk);
        } else {
            String packageName = ctx.getPackageName();
            //如果有自定义修改授权，则走此分支，否则走默认的构建方式
            if (!TextUtils.isEmpty(installProvider)) {
                try {
                    String fileProviderAuthorities = packageName + installProvider;
                    apkUri = FileProvider.getUriForFile(ctx, fileProviderAuthorities, downloadApk);
                    LogUtil.i(TAG, "getInstallUri, authority: " + fileProviderAuthorities);
                } catch (Throwable th) {//如果不存在以上授权配置，异常，则按以下方式构建
                    //默认授权配置字段（packageName + ".fileprovider"）
                    String fileProviderAuthorities = packageName + DEF_FILE_PROVIDER;
                    apkUri = FileProvider.getUriForFile(ctx, fileProviderAuthorities, downloadApk);
                    LogUtil.e(TAG, "getInstallUri, authority: " + fileProviderAuthorities + ", installProvider: " + installProvider +
                            ", Throwable: " + th.getMessage());
                }
            } else {
                //默认授权配置字段（packageName + ".fileprovider"）
                String fileProviderAuthorities = packageName + DEF_FILE_PROVIDER;
                apkUri = FileProvider.getUriForFile(ctx, fileProviderAuthorities, downloadApk);
                LogUtil.i(TAG, "getInstallUri, def-authority: " + fileProviderAuthorities);

            }
        }

        return apkUri;
    }

    /**
     * Private "device" preferences file that holds the cached MAC address under KEY_MAC.
     */
    public static SharedPreferences getSp(@NonNull Context context) {
        return context.getSharedPreferences("device", Context.MODE_PRIVATE);
    }
}
