/*
 * Builds the same device report, monitoring and ping services as the hardware path, but from local
 * system utilities and MonitorManager instead of an SDK. Each of the three operations hands its
 * work to ThreadUtil.runOnWorkThread and returns at once, so callbacks arrive from that worker
 * thread. Monitoring is fully delegated to the MonitorManager singleton, which init prepares and
 * release tears down. Ping outcomes are encoded into a string map holding return_code and, on
 * success, a JSON return_msg.
 */
package com.ralrolia.device.biz.deviceinfo.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.ralrolia.device.devicemng.utils.GsonUtil;
import com.ralrolia.device.base.common.utils.NetworkUtil;
import com.ralrolia.device.base.common.utils.ThreadUtil;
import com.ralrolia.device.biz.deviceinfo.DeviceParam;
import com.ralrolia.device.biz.deviceinfo.PingResult;
import com.ralrolia.device.biz.deviceinfo.compat.MonitorManager;
import com.ralrolia.device.data.DiskDetail;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.ralrolia.device.devicemng.utils.SystemUtil;
import com.ralrolia.device.http.deviceinfo.req.BasisInfoReportReq;
import com.ralrolia.saas.pos.appstore.sdk.utils.AppContextUtils;
import com.ralrolia.device.utils.ContextHelper;
import com.ralrolia.device.utils.DeviceInfoUtil;
import com.blankj.utilcode.util.NetworkUtils;
import com.ralrolia.device.utils.PingNetUtil;
import com.ralrolia.saas.pos.sync.server.SyncServiceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * init must run first: the ping path reads context and every report reads deviceParam.
 */
public class StandardApiInfoManager extends IDeviceInfoManager {

    private static final String TAG = StandardApiInfoManager.class.getSimpleName();

    @Override
    public void init(Context context, DeviceParam deviceParam) {
        super.init(context, deviceParam);
        // MonitorManager gets the context exactly as passed in, while the base class keeps that
        // context's application context.
        MonitorManager.getInstance().init(context);
    }

    @Override
    public void release() {
        MonitorManager.getInstance().release();
    }

    @Override
    public void createBasisInfoReportReq(final ICreateBasisInfoCallback callback) {
        LogUtil.d(TAG, "createBasisInfoReportReq");
        // Any exception during collection is logged and swallowed, and no callback is then made
        // for that request.
        ThreadUtil.runOnWorkThread(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void run() {
                try {
                    realCreateBasisInfoReportReq(callback);
                } catch (Exception e) {
                    LogUtil.d(TAG, "realCreateBasisInfoReportReq() Exception:" + e);
                }
            }
        });
    }

    @Override
    public void startDeviceMonitor(final List<String> types, final IDeviceMonitorCallback monitorCallback) {
        LogUtil.i(TAG, "startDeviceMonitor");
        // On the worker thread, types and monitorCallback go to MonitorManager unchanged.
        ThreadUtil.runOnWorkThread(() -> MonitorManager.getInstance().startDeviceMonitor(types, monitorCallback));
    }

    @Override
    public void startPing(final String pingIp, final IPingCallback callback) {
        ThreadUtil.runOnWorkThread(() -> realStartPing(pingIp, callback));
    }

    /**
     * 真实采集记录主机信息
     *
     * @param callback
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void realCreateBasisInfoReportReq(final ICreateBasisInfoCallback callback) {
        final String manufacturer = DeviceInfoUtil.getManufacturer();
        final String brand = DeviceInfoUtil.getBrand();
        final String model = SystemUtil.getRealModel();
        final String osVersion = DeviceInfoUtil.getAndroidVersion();
        final String romVersion = DeviceInfoUtil.getRomVersion();
        final String kernelVersion = DeviceInfoUtil.getKernelVersion();
        final String sn = DeviceInfoUtil.getSerial();
        final String imei = DeviceInfoUtil.getIMEI();
        final String cpuFreq = DeviceInfoUtil.getCpuClockSpeed();
        final String cpuModel = DeviceInfoUtil.getCpuModel();
        // Concatenation turns whatever getCpuRate returns into its text form; a value of 12.5
        // becomes "12.5".
        final String cpuRate = "" + DeviceInfoUtil.getCpuRate();
        final String memoryTotal = DeviceInfoUtil.getMemoryTotalSize();
        final String memoryUsed = DeviceInfoUtil.getMemoryUsedSize();
        final String memoryAvailable = DeviceInfoUtil.getMemoryAvailableSize();
        // 获取磁盘容量
        DiskDetail diskDetail = DeviceInfoUtil.getDiskInfo();
        // All three disk sizes come from one DiskDetail snapshot and are sent as decimal text.
        // diskDetail is used without a null check, so a null result ends in the catch block of
        // createBasisInfoReportReq.
        final String diskTotal = String.valueOf(diskDetail.total);
        final String diskUsed = String.valueOf(diskDetail.used);
        final String diskAvailable = String.valueOf(diskDetail.available);
        final String screenSize = DeviceInfoUtil.getScreenSize();
        final String resolutionRatio = DeviceInfoUtil.getScreenResolution();
        final String screenDpi = DeviceInfoUtil.getScreenDensity();
        final String connectionStatus = DeviceInfoUtil.getWifiConnectionStatus();
        final String ethernetConnectionStatus = DeviceInfoUtil.getEthernetConnectionStatus();
        final String inIPAddress = DeviceInfoUtil.getInIpAddress();
        String ip = inIPAddress;
        // Trims a zone suffix the same way as the hardware path, but on a copy: inIPAddress keeps
        // the raw value, and only the trimmed ip is reported.
        if (!TextUtils.isEmpty(ip) && ip.indexOf("%") > 0) {
            ip = ip.substring(0, ip.indexOf("%"));
        }
        final String outIPAddress = DeviceInfoUtil.getOutIPAddress();
        final String wlanMac = DeviceInfoUtil.getWifiMac();
        final String ethernetMac = DeviceInfoUtil.getEthernetMac();

        final String bluetoothName = DeviceInfoUtil.getBluetoothName();
        final String bluetoothAddress = DeviceInfoUtil.getBluetoothMacAddress();
        final String isEnable = DeviceInfoUtil.getBluetoothIsEnable();


        BasisInfoReportReq req = new BasisInfoReportReq();
        req.updateTime = System.currentTimeMillis();
        req.deviceId = deviceParam.deviceId;
        req.shopId = deviceParam.shopId;
        // Writes utdid into the shared deviceParam on first use, so later reports reuse it.
        if (TextUtils.isEmpty(deviceParam.utdid)) {
            deviceParam.utdid = SyncServiceManager.getInstance().getUtdId(AppContextUtils.getAppContext());
        }
        req.bizType = SystemUtil.getDeviceType(ContextHelper.getContext());
        req.utdid = deviceParam.utdid;
        req.umid = deviceParam.umid;
        req.manufacturer = manufacturer;
        req.brand = brand;
        req.model = model;
        req.osType = "Android";
        req.osVersion = osVersion;
        req.romVersion = romVersion;
        req.kernelVersion = kernelVersion;
        req.sn = sn;
        req.imei = imei;
        req.mainFreq = cpuFreq;
        req.cpuModel = cpuModel;
        req.cpuUsage = cpuRate;
        req.totalMemory = memoryTotal;
        req.usedMemory = memoryUsed;
        req.availableMemory = memoryAvailable;
        req.totalDisk = diskTotal;
        req.usedDisk = diskUsed;
        req.availableDisk = diskAvailable;
        req.screenSize = screenSize;
        req.screenResolutionRatio = resolutionRatio;
        req.screenDensity = screenDpi;
        req.wifiConnectionStatus = connectionStatus;
        req.ethernetConnectionStatus = ethernetConnectionStatus;
        req.ipv4 = ip;
        req.externalIpv4 = outIPAddress;
        req.wlanMac = wlanMac;
        req.ethernetMac = ethernetMac;
        req.gateway= NetworkUtils.getGatewayByWifi();
        req.ssid = SystemUtil.getSSID(ContextHelper.getContext());
        req.btName = bluetoothName;
        req.btAddress = bluetoothAddress;
        req.isBtEnable = isEnable ;
        // Boot time is read from the local system here; address and netConnType are not set on
        // this path.
        req.bootTime = DeviceInfoUtil.getSystemStartupTime();

        // Delivered synchronously on the worker thread that built the report.
        if (callback != null) {
            callback.onCreateBasisInfo(req);
        }
    }

    /**
     * 真实执行ping
     *
     * @param pingIp
     * @param callback
     */
    private void realStartPing(final String pingIp, final IPingCallback callback) {
        // Blocks the worker thread for the whole ping; the target and the two numeric arguments go
        // straight to PingNetUtil.
        PingNetUtil.PingNetEntity pingNetEntity = PingNetUtil.ping(3, 5, pingIp);
        HashMap<String, String> map = new HashMap<>();
        // On success the map holds return_code "1" and return_msg, a JSON array with one
        // PingResult carrying the target, network type, delay, packet loss and local IP. Otherwise
        // only return_code "0" is set, and return_msg is absent.
        if (pingNetEntity.isResult()) {
            map.put("return_code", "1");
            PingResult pingResult = new PingResult();
            pingResult.pingIp = pingIp;
            pingResult.type = NetworkUtil.getNetworkType(context);
            pingResult.delayTime = pingNetEntity.delayTime;
            pingResult.packetLossRate = pingNetEntity.packetLoss;
            pingResult.localIp = DeviceInfoUtil.getInIpAddress();
            List<Object> list = new ArrayList<>();
            list.add(pingResult);
            String msg = GsonUtil.toJSONString(list);
            map.put("return_msg", msg);
        } else {
            // 其他的情况，未记录
            map.put("return_code", "0");
        }
        // A null callback drops the result after the ping has already run.
        if (callback != null) {
            callback.onPingResult(map);
        }
    }


}
