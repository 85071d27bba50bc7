package com.jalsatra.hardwaresdk.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.jalsatra.service.device.IFileTransactAIDLCallback;
import com.jalsatra.service.device.IPosDeviceControlAIDLCallback;
import com.jalsatra.service.device.IPosDeviceServiceAIDL;
import com.jalsatra.service.device.IPosDeviceServiceAIDLCallback;
import com.jalsatra.service.device.IPosDeviceUploadCallback;
import com.jalsatra.service.device.PosDeviceServiceToken;
import com.jalsatra.service.device.monitor.entity.MonitorItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the host's device service (see HardwareSDKService). Replies are maps of
 * return_code and return_msg. Installs report "1", "2", then "3" with the package when the file
 * or URI can be read, else "4" with the reason; a batch ends with "200". Monitor events and the
 * answers of the collection, clean and test calls are what a test or a run hands it.
 */
public class PosDeviceBinder extends IPosDeviceServiceAIDL.Stub {
    private static final String RETURN_CODE = "return_code";
    private static final String RETURN_MSG = "return_msg";

    private final Context context;
    /** Clients by package name, as they registered their tokens. */
    public final Map<String, PosDeviceServiceToken> clients = new ConcurrentHashMap<>();
    /** Answers handed in, by the name of the call that gives them. */
    private final Map<String, Map<String, String>> answers = new ConcurrentHashMap<>();
    /** The receiver of each monitor type started and not stopped. */
    private final Map<String, IPosDeviceServiceAIDLCallback> monitors = new ConcurrentHashMap<>();
    private final Set<String> installed = ConcurrentHashMap.newKeySet();
    /** The calls received, by name. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    /** The device clock as last set (setSystemDateTime), 0 until then. */
    public volatile long systemDateTime;
    /** What an install does on the system, told the package before "3" (a test puts it in the PackageManager). */
    public volatile java.util.function.Consumer<String> onInstalled;

    public PosDeviceBinder(Context context) {
        this.context = context;
    }

    /** Sets what the named call answers from now on. */
    public void answer(String call, String returnCode, String returnMsg) {
        answers.put(call, reply(returnCode, returnMsg));
    }

    /** Sends a monitor event to the receiver of its type; false when no one monitors it. */
    public boolean sendMonitorEvent(String monitorType, String value) throws RemoteException {
        IPosDeviceServiceAIDLCallback callback = monitors.get(monitorType);
        if (callback != null) {
            callback.onResponse(reply(monitorType, value));
        }
        return callback != null;
    }

    private static Map<String, String> reply(String returnCode, String returnMsg) {
        Map<String, String> map = new HashMap<>();
        map.put(RETURN_CODE, returnCode);
        map.put(RETURN_MSG, returnMsg);
        return map;
    }

    private void answer(String call, IPosDeviceServiceAIDLCallback callback) throws RemoteException {
        received.add(call);
        Map<String, String> map = answers.get(call);
        if (callback != null) {
            callback.onResponse(map != null ? new HashMap<>(map) : reply("0", call + " has no answer"));
        }
    }

    private void answer(String call, IPosDeviceControlAIDLCallback callback) throws RemoteException {
        received.add(call);
        Map<String, String> map = answers.get(call);
        if (callback != null) {
            callback.onResult(map != null ? map.get(RETURN_MSG) : "");
        }
    }

    /**
     * Reports one install of a file or URI; the package is upgradeArgs' package_name, else the
     * file name. Answers the package when it was installed.
     */
    private String install(String path, Uri uri, Bundle upgradeArgs, IPosDeviceServiceAIDLCallback callback)
            throws RemoteException {
        String packageName = upgradeArgs != null ? upgradeArgs.getString("package_name") : null;
        if (TextUtils.isEmpty(packageName)) {
            packageName = path != null ? new File(path).getName() : uri != null ? uri.getLastPathSegment() : null;
        }
        String failure = null;
        try (InputStream in = path != null ? new FileInputStream(path) : context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                failure = "apk can't be read";
            }
        } catch (Exception e) {
            failure = "apk can't be read: " + e.getMessage();
        }
        if (callback == null) {
            callback = new IPosDeviceServiceAIDLCallback.Default();
        }
        callback.onResponse(reply("1", ""));
        if (failure != null || TextUtils.isEmpty(packageName)) {
            callback.onResponse(reply("4", failure != null ? failure : "no package name"));
            return null;
        }
        callback.onResponse(reply("2", ""));
        installed.add(packageName);
        if (onInstalled != null) {
            onInstalled.accept(packageName);
        }
        callback.onResponse(reply("3", packageName));
        return packageName;
    }

    @Override
    public void registerClientToken(PosDeviceServiceToken token, String packageName) {
        clients.put(packageName, token);
    }

    /** Device facts from Build, and memory in bytes from the ActivityManager, by key; "" for a key it doesn't know. */
    @Override
    public String getPosDeviceInfo(String eventType) {
        received.add("getPosDeviceInfo");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        context.getSystemService(ActivityManager.class).getMemoryInfo(memory);
        switch (eventType) {
            case "getMemoryTotalSize":
                return String.valueOf(memory.totalMem);
            case "getMemoryAvailableSize":
                return String.valueOf(memory.availMem);
            case "getMemoryUsedSize":
                return String.valueOf(memory.totalMem - memory.availMem);
            case "getBrand":
                return Build.BRAND;
            case "getModel":
                return Build.MODEL;
            case "getManufacturer":
                return Build.MANUFACTURER;
            case "getSerial":
                return Build.SERIAL;
            case "getAndroidVersion":
                return Build.VERSION.RELEASE;
            case "getSystemVersion":
                return Build.DISPLAY;
            case "getCPUModel":
                return Build.HARDWARE;
            default:
                return "";
        }
    }

    @Override
    public void changePosIp(String processName, String value, IPosDeviceControlAIDLCallback callback) throws RemoteException {
        answer("changePosIp", callback);
    }

    @Override
    public void changePrinterIp(String processName, String value, IPosDeviceControlAIDLCallback callback) throws RemoteException {
        answer("changePrinterIp", callback);
    }

    @Override
    public void isSameLan(String value, IPosDeviceControlAIDLCallback callback) throws RemoteException {
        answer("isSameLan", callback);
    }

    @Override
    public void getPosNetworkInfo(IPosDeviceControlAIDLCallback callback) throws RemoteException {
        answer("getPosNetworkInfo", callback);
    }

    @Override
    public void sendPosDeviceControlCommand(Map params, IPosDeviceControlAIDLCallback callback) throws RemoteException {
        answer("sendPosDeviceControlCommand", callback);
    }

    @Override
    public void setSystemDateTime(long timestamp, String timeZone, IPosDeviceControlAIDLCallback callback) throws RemoteException {
        systemDateTime = timestamp;
        answer("setSystemDateTime", callback);
    }

    @Override
    public void cleanApplicationsCache(List<String> packageNames, IPosDeviceServiceAIDLCallback callback) throws RemoteException {
        answer("cleanApplicationsCache", callback);
    }

    @Override
    public void cleanMemory(List<String> packageNames, IPosDeviceServiceAIDLCallback callback) throws RemoteException {
        answer("cleanMemory", callback);
    }

    @Override
    public void cleanRubbishFile(List<Integer> scanList, IPosDeviceServiceAIDLCallback callback) throws RemoteException {
        answer("cleanRubbishFile", callback);
    }

    @Override
    public void scanApplicationsCache(IPosDeviceServiceAIDLCallback callback) throws RemoteException {
        answer("scanApplicationsCache", callback);
    }

    @Override
    public void scanMemoryInfo(IPosDeviceServiceAIDLCallback callback) throws RemoteException {
        answer("scanMemoryInfo", callback);
    }

    @Override
    public void scanRubbishFile(boolean fullScan, IPosDeviceServiceAIDLCallback callback) throws RemoteException {
        answer("scanRubbishFile", callback);
    }

    @Override
    public void getApplicationSize(String packageName, IPosDeviceServiceAIDLCallback callback) throws RemoteException {
        answer("getApplicationSize", callback);
    }

    @Override
    public void startCollectionIOTInfo(IPosDeviceServiceAIDLCallback callback) throws RemoteException {
        answer("startCollectionIOTInfo", callback);
    }

    @Override
    public void startCollectionIOT2Info(long timeout, IPosDeviceServiceAIDLCallback callback) throws RemoteException {
        answer("startCollectionIOT2Info", callback);
    }

    @Override
    public void startCollectionSystemLog(IPosDeviceServiceAIDLCallback callback) throws RemoteException {
        answer("startCollectionSystemLog", callback);
    }

    @Override
    public void startUSBDriverDetection(IPosDeviceServiceAIDLCallback callback) throws RemoteException {
        answer("startUSBDriverDetection", callback);
    }

    @Override
    public void startPosDeviceTest(String deviceType, List<String> extraInfo, IPosDeviceServiceAIDLCallback callback) throws RemoteException {
        answer("startPosDeviceTest", callback);
    }

    @Override
    public void startInstallApk(String apkPath, IPosDeviceServiceAIDLCallback callback) throws RemoteException {
        received.add("startInstallApk");
        install(apkPath, null, null, callback);
    }

    @Override
    public void startInstallApkByAppStore(String apkPath, String packageName, IPosDeviceServiceAIDLCallback callback) throws RemoteException {
        received.add("startInstallApkByAppStore");
        install(apkPath, null, null, callback);
    }

    @Override
    public void startInstallApkByAppStoreUri(Uri uri, String packageName, IPosDeviceServiceAIDLCallback callback) throws RemoteException {
        received.add("startInstallApkByAppStoreUri");
        install(null, uri, null, callback);
    }

    @Override
    public void startInstallApkByONOS(String apkPath, Bundle upgradeArgs, IPosDeviceServiceAIDLCallback callback) throws RemoteException {
        received.add("startInstallApkByONOS");
        install(apkPath, null, upgradeArgs, callback);
    }

    @Override
    public void startInstallApkByONOSUri(Uri uri, Bundle upgradeArgs, IPosDeviceServiceAIDLCallback callback) throws RemoteException {
        received.add("startInstallApkByONOSUri");
        install(null, uri, upgradeArgs, callback);
    }

    /** Paths first, then URIs, each with the upgrade arguments at its place; "200" lists the packages installed. */
    @Override
    public void startInstallApksByONOS(List<String> apkPaths, List<Uri> apkUris, List<Bundle> upgradeArgs,
                                       IPosDeviceServiceAIDLCallback callback) throws RemoteException {
        received.add("startInstallApksByONOS");
        List<String> done = new ArrayList<>();
        int index = 0;
        for (String path : apkPaths != null ? apkPaths : new ArrayList<String>()) {
            done.add(install(path, null, argsAt(upgradeArgs, index++), callback));
        }
        for (Uri uri : apkUris != null ? apkUris : new ArrayList<Uri>()) {
            done.add(install(null, uri, argsAt(upgradeArgs, index++), callback));
        }
        done.removeIf(name -> name == null);
        if (callback != null) {
            callback.onResponse(reply("200", TextUtils.join(",", done)));
        }
    }

    private static Bundle argsAt(List<Bundle> upgradeArgs, int index) {
        return upgradeArgs != null && index < upgradeArgs.size() ? upgradeArgs.get(index) : null;
    }

    @Override
    public void startUninstallApk(String packageName, IPosDeviceServiceAIDLCallback callback) throws RemoteException {
        received.add("startUninstallApk");
        if (callback == null) {
            callback = new IPosDeviceServiceAIDLCallback.Default();
        }
        callback.onResponse(reply("1", ""));
        boolean known = installed.remove(packageName);
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            known = true;
        } catch (PackageManager.NameNotFoundException e) {
            // not installed on the system either
        }
        if (!known) {
            callback.onResponse(reply("4", "package not installed: " + packageName));
            return;
        }
        callback.onResponse(reply("2", ""));
        callback.onResponse(reply("3", packageName));
    }

    @Override
    public void startPosDeviceMonitorByMonitorItem(String packageName, List<MonitorItem> monitorItems,
                                                   IPosDeviceServiceAIDLCallback callback) {
        received.add("startPosDeviceMonitorByMonitorItem");
        for (MonitorItem item : monitorItems) {
            monitors.put(item.getMonitorType(), callback);
        }
    }

    @Override
    public void stopPosDeviceMonitor(String packageName, List<String> monitorTypes) {
        received.add("stopPosDeviceMonitor");
        for (String type : monitorTypes) {
            monitors.remove(type);
        }
    }

    /** Copies the file to desPath and answers its MD5 (hex). */
    @Override
    public void getPackageMD5AndCopyFile(String file, String desPath, IFileTransactAIDLCallback callback) throws RemoteException {
        received.add("getPackageMD5AndCopyFile");
        String md5 = "";
        boolean copied;
        try {
            byte[] bytes = Files.readAllBytes(new File(file).toPath());
            md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
            Files.copy(new File(file).toPath(), new File(desPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
            copied = true;
        } catch (Exception e) {
            copied = false;
        }
        if (callback != null) {
            callback.onResult(desPath, md5, copied);
        }
    }

    /** The host uploads to its log server, which no run here reaches. */
    @Override
    public void startUploadLog(String serverUrl, int[] logType, IPosDeviceUploadCallback callback) throws RemoteException {
        received.add("startUploadLog");
        if (callback != null) {
            callback.onFailure("log upload is not available");
        }
    }

    @Override
    public void openPadLed(int color) {
        received.add("openPadLed");
    }

    @Override
    public void closePadLed() {
        received.add("closePadLed");
    }

    @Override
    public void openPointerLocationOptions() {
        received.add("openPointerLocationOptions");
    }

    @Override
    public void closePointerLocationOptions() {
        received.add("closePointerLocationOptions");
    }

    @Override
    public void openSystemAlertWindowPermission(String sign) {
        received.add("openSystemAlertWindowPermission");
    }

    @Override
    public void startHardwareCheckByUI(String hardwareType) {
        received.add("startHardwareCheckByUI");
    }

    @Override
    public void startSplitInstaller(Bundle bundle) {
        received.add("startSplitInstaller");
    }
}
