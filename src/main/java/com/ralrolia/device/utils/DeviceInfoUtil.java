/*
 * Collects device facts, mostly as strings: boot time, OS and ROM build fields, public and local
 * IP addresses, screen metrics, CPU data delegated to CpuUtil, RAM and storage sizes, Bluetooth
 * state, MAC addresses, IMEI, serial and network-type flags. Every method is static and
 * independent of the others. Methods that need a Context take it from ContextHelper, which must
 * already hold one. Others read Build fields, /proc files, NetworkInterface or a remote service.
 * Many failures are logged and turned into an empty string, null or zero, which callers should
 * read as unknown.
 */
package com.ralrolia.device.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.ralrolia.device.base.common.utils.NetworkUtil;
import com.ralrolia.device.data.DiskDetail;
import com.ralrolia.device.devicemng.data.AppInfoEnum;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.ralrolia.device.devicemng.utils.SystemUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DeviceInfoUtil {
    public static final String TAG = "DeviceInfoUtil";

    /**
     * Boot time is wall-clock now minus elapsedRealtime, which counts from boot including deep
     * sleep. Now 10:00:00 with 3,600,000 ms elapsed gives 09:00:00, formatted in the default time
     * zone. Changing the wall clock shifts the result.
     */
    public static String getSystemStartupTime() {
        long ut = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String res = formatter.format(new Date(ut));
        return res;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Makes a blocking GET to the ipify service and returns the body, the public IP as text. It
     * must run off the main thread, because Android rejects network I/O there. A failed response
     * or any exception gives "". Each call builds a new client.
     */
    public static String getOutIPAddress() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url("https://api.ipify.org").get().build();
        Call call = client.newCall(request);
        try {
            Response response = call.execute();
            if (response.isSuccessful() && response.body() != null) {
                return response.body().string();
            }else {
                response.close();
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the first address that is on an interface other than tun0 or ppp0, is neither
     * loopback nor link-local, and whose text RegexUtils accepts as an IP. Interfaces are taken in
     * the order the system lists them. Returns "" if nothing matches or enumeration throws.
     */
    public static String getInIpAddress() {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (TextUtils.equals("tun0", intf.getName()) || TextUtils.equals("ppp0", intf.getName())) {
                    continue;
                }
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (!addr.isLoopbackAddress()
                            && !addr.isLinkLocalAddress()
                            && !isVPN(intf)
                            && RegexUtils.isIP(addr.getHostAddress())) {
                        if (addr.getHostAddress() == null) return "";
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Throwable ex) {
            LogUtil.e(TAG, "Exception e = " + ex.getMessage());
            return "";
        }
        return "";
    }

    // helper method to check if the interface is VPN
    public static boolean isVPN(NetworkInterface networkInterface) {
        // Decides by interface name alone; VPNs on any other interface name are not detected.
        return "tun0".equals(networkInterface.getName()) || "ppp0".equals(networkInterface.getName());
    }

    public static String getScreenDensity() {
        Resources resources = Resources.getSystem();
        DisplayMetrics d = resources.getDisplayMetrics();
        int densityDpi = d.densityDpi;
        // Taken from the system Resources, so no app Context is needed; e.g. "440".
        return "" + densityDpi;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static String getScreenResolution() {
        // getRealSize includes the system bars, and width and height follow the current rotation.
        Display display = ((WindowManager) ContextHelper.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        return point.x + "x" + point.y;
    }

    //p = √((w的平方+h的平方)) ÷ DPI
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static String getScreenSize() {
        Display display = ((WindowManager) ContextHelper.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        DisplayMetrics dm = ContextHelper.getContext().getResources().getDisplayMetrics();
        // Pixels divided by physical dpi on each axis give inches, and int divided by float is
        // float division. For 1080x1920 at 400 dpi on both axes: 2.7² + 4.8² = 30.33, whose root
        // is about 5.51, returned unrounded.
        double x = Math.pow(point.x/ dm.xdpi,2);
        double y = Math.pow(point.y/ dm.ydpi,2);
        double screenInches = Math.sqrt(x + y);// 屏幕尺寸
        return String.valueOf(screenInches);
    }

    public static String getCpuClockSpeed() {
        return CpuUtil.getCpuClockSpeed();
    }

    public static String getCpuModel() {
        return CpuUtil.getCpuModel();
    }

    /**
     * Uses the top-command measurement, not the /proc/stat one, so the caller isn't held for a
     * second.
     */
    public final static float getCpuRate() {
        return CpuUtil.getCpuRateByTopCmd();
    }

    public static String getMemoryAvailableSize() { //获取手机运行内存相关信息
        ActivityManager activityManager = (ActivityManager) ContextHelper.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(outInfo);
        return String.valueOf(outInfo.availMem);
    }

    public static String getMemoryTotalSize() { //获取手机运行内存相关信息
        ActivityManager activityManager = (ActivityManager) ContextHelper.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(outInfo);
        return String.valueOf(outInfo.totalMem);
    }

    public static String getMemoryUsedSize() { //获取手机运行内存相关信息
        // Each operand comes from its own getMemoryInfo call, so the two readings may be from
        // slightly different moments. The strings are parsed back to long for the subtraction.
        return String.valueOf(Long.valueOf(getMemoryTotalSize()) - Long.valueOf(getMemoryAvailableSize()));
    }

    //获取手机内部存储相关信息
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static String getDiskAvailableSize() {
        // Sizes here describe the filesystem of the primary shared storage directory, in bytes:
        // block size times block count.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return blockSize * availableBlocks + "";
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static String getDiskTotalSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableCount = stat.getBlockCountLong();
        return blockSize * availableCount + "";
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static String getDiskUsedSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long availableCount = stat.getBlockCountLong();
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        // Used means block count minus available blocks. 4096-byte blocks with 1,000,000 in all
        // and 250,000 available give 3,072,000,000 bytes.
        return blockSize * (availableCount - availableBlocks) + "";
    }

    /**
     * Adds the total bytes of each of /system, /data, / and /cache that exists, then maps the sum
     * to an 8, 16 or 32 GiB tier. Free space comes only from /data, and used is the tier minus
     * that free space. If an exception stops the sums partway, the amounts already added are kept.
     */
    public static DiskDetail getDiskInfo(){
        long res = 0;
        long availableSize = 0;
        try{
            File root = new File("/");
            File cacheDir = new File("/cache");
            File dataDir = new File("/data");
            File sysDir = new File("/system");

            //获取系统存储路径
            if (sysDir.exists()) {
                StatFs sysSf = new StatFs(sysDir.getPath());
                res = res + sysSf.getTotalBytes();
            }

            //获取可用内部存储空间
            if (dataDir.exists()) {
                StatFs sf = new StatFs(dataDir.getPath());
                availableSize = availableSize + sf.getAvailableBytes();
                res = res + sf.getTotalBytes();
            }

            //获取根目录存储空间
            if (root.exists()) {
                StatFs rootSf = new StatFs(root.getPath());
                res = res + rootSf.getTotalBytes();
            }

            //获取缓存路径
            if (cacheDir.exists()) {
                StatFs cacheSf = new StatFs(cacheDir.getPath());
                res = res + cacheSf.getTotalBytes();
            }

        }catch (Throwable e){
            LogUtil.e("MockDataKit", "getDiskInfo#e:" + e.getMessage());
        }
        long diskTotalSize = 0;
        // Thresholds are exclusive: 12 GiB becomes 16, exactly 16 GiB stays 16, and anything above
        // 16 becomes 32. A sum of 8 GiB or less, including 0 after a failure, becomes 8. The
        // trailing L makes only the last multiply long, and 16*1024*1024 still fits in int before
        // it.
        if(res > 16*1024*1024*1024L){
            diskTotalSize = 32*1024*1024*1024L;
        }else if(res > 8*1024*1024*1024L){
            diskTotalSize = 16*1024*1024*1024L;
        }else{
            diskTotalSize = 8*1024*1024*1024L;
        }

        return new DiskDetail(diskTotalSize, availableSize, diskTotalSize - availableSize);
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    /**
     * Joins every line of /proc/version with no separator; returns "" if the file can't be read.
     */
    public static String getKernelVersion() {
        String kernelVersion = "";
        FileInputStream inputStream = null;
        BufferedReader br = null;
        try {
            inputStream = new FileInputStream("/proc/version");
            br = new BufferedReader(new InputStreamReader(inputStream), 8 * 1024);
            String line;
            while ((line = br.readLine()) != null) {
                kernelVersion += line;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "Exception e = " + e.getMessage());
            return "";
        } finally {
            try {
                CloseUtils.closeIO(br, inputStream);
            } catch (Exception e) {
                // closing failures are ignored
            }
        }

        return "" != kernelVersion ? kernelVersion : "";
    }

    /**
     * Returns the first IPv4 address, in interface order, that starts with "30.". If there is none
     * it falls back to getInIpAddress. If enumeration throws it returns null.
     */
    public static String getIp() {
        String ip = null;
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress instanceof Inet4Address) {
                        ip = inetAddress.getHostAddress();
                        if (ip.startsWith("30.")) {
                            LogUtil.d(TAG,"getIp ip=" + ip);
                            return ip;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return getInIpAddress();
    }

    public static String getEthernetMac() {
        return SystemUtil.getEthMac(ContextHelper.getContext());
    }

    public static String getWifiMac() {
        String macAddress = SystemUtil.getWifiMac(ContextHelper.getContext());
        return macAddress;
    }

    /**
     * Reads the adapter's private mService field by reflection and calls getAddress on it. Returns
     * null if that field is null. Returns "" if reflection or the call throws, including when
     * there is no default adapter, since adapter.getClass() then throws inside the try.
     */
    public static String getBluetoothMacAddress(){
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String mac = "";
        try {
            Field field = adapter.getClass().getDeclaredField("mService");
            // 允许访问私有字段mService
            field.setAccessible(true);
            // 获取当前bluetoothAdapter实例的mService成员字段的值
            Object BluetoothManagerService = field.get(adapter);
            if (BluetoothManagerService == null) {
                return null;
            }
            Method method = BluetoothManagerService.getClass().getMethod("getAddress");
            // setAccessible是启用和禁用安全检查的开关，参数值为 true 则指示反射的对象应该可访问。
            method.setAccessible(true);
            mac = (String) method.invoke(BluetoothManagerService);
        } catch (Exception e) {
            LogUtil.e(TAG, "getBluetoothMacAddress Exception, e = " + e.getMessage());
        }
        return mac;
    }

    /**
     * True if A2DP, HEADSET or HEALTH reports STATE_CONNECTED; no other profile is checked, and a
     * missing adapter means false.
     */
    public static boolean isBtConnected(){
        BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBtAdapter == null) {
            return false;
        }
        // Query the connection state of each profile
        int a2dp = mBtAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
        int headset = mBtAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        int health = mBtAdapter.getProfileConnectionState(BluetoothProfile.HEALTH);
        return (a2dp == BluetoothProfile.STATE_CONNECTED
                || headset == BluetoothProfile.STATE_CONNECTED
                || health == BluetoothProfile.STATE_CONNECTED);
    }

    /**
     * Returns the strings "true" or "false"; a missing adapter counts as disabled.
     */
    public static String getBluetoothIsEnable(){
        BluetoothAdapter blueAdapter = BluetoothAdapter.getDefaultAdapter();
        if(blueAdapter != null && blueAdapter.isEnabled()){
            return "true";
        }else{
            return "false";
        }
    }

    /**
     * Gives "" rather than null when the adapter is missing or disabled.
     */
    public static String getBluetoothName(){
        BluetoothAdapter blueAdapter = BluetoothAdapter.getDefaultAdapter();
        if(blueAdapter != null && blueAdapter.isEnabled()){
            return blueAdapter.getName();
        }else{
            return "";
        }
    }

    public static String getAllInIp() {
        ArrayList<String> stringsList = new ArrayList<>();
        try {
            List<NetworkInterface> networkInterfaceList =
                    Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface networkInterface : networkInterfaceList) {
                List<InetAddress> inetAddressList =
                        Collections.list(networkInterface.getInetAddresses());

                for (InetAddress inetAddress : inetAddressList) {
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        stringsList.add(inetAddress.getHostAddress());
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return StringUtils.join(stringsList, ";");
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Uses getImei from API 26 and getDeviceId below it. Without phone-state permission these
     * calls throw SecurityException, which is caught and turned into "", and a missing
     * TelephonyManager also gives "".
     */
    @SuppressLint("MissingPermission")
    public static String getIMEI() {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) ContextHelper.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if(tm == null) return imei;
            imei = Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId();
        } catch (Exception e) {
            LogUtil.e(TAG, "getSerial Exception e = " + e.getMessage());
            return "";
        }
        return imei;
    }

    @SuppressLint("MissingPermission")
    public static String getSerial() {
        String serial = "";
        try {
            // From API 29 the value comes from Build.getSerial(), below that from the Build.SERIAL
            // field. Any exception, such as a permission failure, gives "".
            if (Build.VERSION.SDK_INT >= 29) {
                serial = Build.getSerial();
            } else {
                serial = Build.SERIAL;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getSerial Exception e = " + e.getMessage());
            return "";
        }
        return serial;
    }

    public static String getEthernetConnectionStatus(){
        // "true" only when NetworkUtil reports the type string "ETHERNET", otherwise "false".
        if("ETHERNET".equals(NetworkUtil.getNetworkType(ContextHelper.getContext()))){
            return "true";
        }else{
            return "false";
        }
    }

    public static String getWifiConnectionStatus(){
        // "true" only for the type string "WLAN", so mobile data or no connection gives "false".
        if("WLAN".equals(NetworkUtil.getNetworkType(ContextHelper.getContext()))){
            return "true";
        }else{
            return "false";
        }
    }

    public static boolean isHardwareServiceAppInstalled(Context context){
        // The package name checked is the one held by AppInfoEnum.HARDWARE_SERVICE.
        return SystemUtil.isInstalledPackage(context,
                AppInfoEnum.HARDWARE_SERVICE.getPkgName());
    }

}
