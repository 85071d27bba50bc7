/*
 * Builds device reports, runs live monitoring and pings by delegating to the singleton
 * HardwareSDKManager instead of reading the system directly. Each of the three operations first
 * passes through HardwareServiceCheckUtil.checkInitHardware and only on its success calls the
 * matching private real* method, so no SDK query runs before that check reports success. Results
 * reach callers only through the IDeviceInfoManager callback interfaces. The context and
 * deviceParam stored by init are shared by all calls. release frees the SDK for every feature at
 * once.
 */
package com.ralrolia.device.biz.deviceinfo.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.ralrolia.device.biz.deviceinfo.DeviceParam;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.ralrolia.device.devicemng.utils.SystemUtil;
import com.ralrolia.device.http.deviceinfo.req.BasisInfoReportReq;
import com.ralrolia.saas.pos.appstore.sdk.utils.AppContextUtils;
import com.ralrolia.device.utils.ContextHelper;
import com.ralrolia.device.utils.DeviceInfoUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.ralrolia.device.utils.HardwareServiceCheckUtil;
import com.blankj.utilcode.util.NetworkUtils;
import com.ralrolia.saas.pos.sync.server.SyncServiceManager;
import com.jalsatra.hardwaresdk.HardwareSDKManager;
import com.jalsatra.hardwaresdk.callback.IPosCollectionIOTCallback;
import com.jalsatra.hardwaresdk.callback.IPosDeviceMonitorCallback;
import com.jalsatra.hardwaresdk.entity.IOTData;
import com.jalsatra.service.device.monitor.entity.MonitorItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of IDeviceInfoManager backed by the hardware SDK. init must run first, because
 * all three operations pass the base-class context to the service check and the report reads
 * deviceParam.
 */
public class HardwareAppInfoManager extends IDeviceInfoManager {

    private static final String TAG = HardwareAppInfoManager.class.getSimpleName();

    @Override
    public void init(Context context, DeviceParam deviceParam) {
        // Only stores the application context and deviceParam; no SDK call is made until one of
        // the public operations runs.
        super.init(context, deviceParam);
    }

    @Override
    public void release() {
        // Frees the SDK singleton that reporting, monitoring and ping all use, not just one of
        // them.
        HardwareSDKManager.getInstance().releaseHardwareSDK();
    }

    @Override
    public void createBasisInfoReportReq(final ICreateBasisInfoCallback callback) {
        LogUtil.d(TAG, "createBasisInfoReportReq");
        // The report is built only after the hardware service check succeeds; on failure nothing
        // is passed to callback.
        HardwareServiceCheckUtil.checkInitHardware(context, new HardwareServiceCheckUtil.IInitHardwareCallback() {
            @Override
            public void onSuccess(boolean isNeedInitService) {
                realCreateBasisInfoReportReq(callback);
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    @Override
    public void startDeviceMonitor(final List<String> types, final IDeviceMonitorCallback monitorCallback) {
        LogUtil.d(TAG, "startDeviceMonitor");
        // Same gate as the report path, but here a failed check is forwarded to the monitor
        // callback as an error message, which is null when the exception itself is null.
        HardwareServiceCheckUtil.checkInitHardware(context, new HardwareServiceCheckUtil.IInitHardwareCallback() {
            @Override
            public void onSuccess(boolean isNeedInitService) {
                realStartDeviceMonitor(types, monitorCallback);
            }

            @Override
            public void onFailure(Exception e) {
                if (monitorCallback != null) {
                    monitorCallback.onErrorMsg(e != null ? e.getMessage() : null);
                }
            }
        });
    }

    @Override
    public void startPing(final String pingIp, final IPingCallback callback) {
        // Gated the same way as the report; on a failed check onPingResult is not called.
        HardwareServiceCheckUtil.checkInitHardware(context, new HardwareServiceCheckUtil.IInitHardwareCallback() {
            @Override
            public void onSuccess(boolean isNeedInitService) {
                realStartPing(pingIp, callback);
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * Asks the SDK for one value by a method-name string. Any exception is logged and turned into
     * null, so a single failing query leaves one field of the report null instead of aborting it.
     */
    private String getInfoFromHardware(String methodName) {
        String result = null;
        try {
            result = HardwareSDKManager.getInstance().getPosDeviceInfo(methodName);
        } catch (Exception e) {
            LogUtil.i(TAG, "getInfoFromHardware#exception:" + e.getMessage());
        }
        return result;
    }

    private boolean isSupportIotCollect() {
        // IOT collection is used only when the installed "com.jalsatra.hardwaresdk.service" package
        // reports a version code of 18 or higher. Below that, the report goes out without address,
        // boot time and connection type.
        return SystemUtil.getVersionCode(ContextHelper.getContext(), "com.jalsatra.hardwaresdk.service") >= 18 ;
    }

    /**
     * 真实获取主机信息
     *
     * @param callback
     */
    private void realCreateBasisInfoReportReq(final ICreateBasisInfoCallback callback) {
        LogUtil.d(TAG, "realCreateBasisInfoReportReq");
        // Each value is a separate SDK query, made one after another on whatever thread
        // checkInitHardware calls back on; any of them may be null.
        final String manufacturer = getInfoFromHardware("getManufacturer");
        final String brand = getInfoFromHardware("getBrand");
        final String model = getInfoFromHardware("getModel");
        final String osVersion = getInfoFromHardware("getAndroidVersion");
        final String romVersion = getInfoFromHardware("getSystemVersion");
        final String kernelVersion = getInfoFromHardware("getKernelVersion");
        String sn = getInfoFromHardware("getSerial");
        String imei = getInfoFromHardware("getIMEI");
        String cpuFreq = getInfoFromHardware("getCPUClockSpeed");
        String cpuModel = getInfoFromHardware("getCPUModel");
        String cpuRate = getInfoFromHardware("getCPUUsage");
        String memoryTotal = getInfoFromHardware("getMemoryTotalSize");
        String memoryUsed = getInfoFromHardware("getMemoryUsedSize");
        String memoryAvailable = getInfoFromHardware("getMemoryAvailableSize");
        String diskTotal = getInfoFromHardware("getInternalTotalSize");
        String diskUsed = getInfoFromHardware("getInternalUsedSize");
        String diskAvailable = getInfoFromHardware("getInternalAvailableSize");
        String screenSize = getInfoFromHardware("getScreenSize");
        final String resolutionRatio = getInfoFromHardware("getScreenResolution");
        String screenDpi = getInfoFromHardware("getScreenDensity");
        String connectionStatus = getInfoFromHardware("getWifiConnectionStatus");
        String ethernetConnectionStatus = getInfoFromHardware("getEthernetConnectionStatus");
        String inIPAddress = getInfoFromHardware("getIntranetIPAddress");
        // Falls back to the locally read intranet address when the SDK returns null or empty text.
        if (TextUtils.isEmpty(inIPAddress)) {
            inIPAddress = DeviceInfoUtil.getInIpAddress();
        }
        // Drops an IPv6 zone suffix, so "fe80::1%wlan0" becomes "fe80::1". The test is > 0, so a
        // "%" at index 0 leaves the string unchanged.
        if (!TextUtils.isEmpty(inIPAddress) && inIPAddress.indexOf("%") > 0) {
            inIPAddress = inIPAddress.substring(0, inIPAddress.indexOf("%"));
        }
        // The external address, and below it the gateway and SSID, come from local utilities
        // rather than the SDK.
        final String outIPAddress = DeviceInfoUtil.getOutIPAddress();
        String wlanMac = getInfoFromHardware("getWIFIMac");
        String ethernetMac = getInfoFromHardware("getEthernetMac");
        String bluetoothName = getInfoFromHardware("getBluetoothName");
        String bluetoothAddress = getInfoFromHardware("getBluetoothMacAddress");
        String isEnable = getInfoFromHardware("getBluetoothIsEnable");

        final BasisInfoReportReq req = new BasisInfoReportReq();
        req.updateTime = System.currentTimeMillis();
        req.deviceId = deviceParam.deviceId;
        req.shopId = deviceParam.shopId;
        // Writes the utdid into the shared deviceParam on first use, so later reports reuse it
        // instead of asking SyncServiceManager again.
        if (TextUtils.isEmpty(deviceParam.utdid)) {
            deviceParam.utdid = SyncServiceManager.getInstance().getUtdId(AppContextUtils.getAppContext());
        }
        req.bizType = SystemUtil.getDeviceType(ContextHelper.getContext());
        req.utdid = deviceParam.utdid;
        req.umid = deviceParam.umid;
        req.manufacturer = manufacturer;
        req.brand = brand;
        req.model = model;
        req.osVersion = osVersion;
        req.romVersion = romVersion;
        req.kernelVersion = kernelVersion;
        req.sn = sn;
        req.imei = imei;
        req.osType = "Android";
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
        req.ipv4 = inIPAddress;
        req.externalIpv4 = outIPAddress;
        req.wlanMac = wlanMac;
        req.ethernetMac = ethernetMac;
        req.gateway= NetworkUtils.getGatewayByWifi();
        req.ssid = SystemUtil.getSSID(ContextHelper.getContext());
        req.btName = bluetoothName;
        req.btAddress = bluetoothAddress;
        req.isBtEnable = isEnable ;

        // Without a callback the request is built and dropped, and IOT collection is not started.
        if (callback != null) {
            // When IOT collection is unsupported the report is delivered at once, with address,
            // bootTime and netConnType left unset.
            if (!isSupportIotCollect()) {
                callback.onCreateBasisInfo(req);
            } else {
                // req is final so the IOT listener can finish filling it; both the success and
                // failure branches deliver that same req object.
                HardwareSDKManager.getInstance().startCollectionIotData(new IPosCollectionIOTCallback() {
                    @Override
                    public void collectionSuccess(IOTData iotData) {
                        // Null IOTData is handled like a failure: the report still goes out, only
                        // without the IOT fields. The location is stored as its JSON text.
                        if (iotData != null) {
                            req.address = GsonUtils.toJson(iotData.getLocation());
                            req.bootTime = iotData.getBootTime();
                            req.netConnType = iotData.getNetConnType();
                        }
                        callback.onCreateBasisInfo(req);
                    }

                    @Override
                    public void collectionFailed() {
                        callback.onCreateBasisInfo(req);
                    }
                });
            }
        }
    }

    /**
     * 真实执行设备运行数据监控
     *
     * @param types
     * @param monitorCallback
     */
    private void realStartDeviceMonitor(final List<String> types, final IDeviceMonitorCallback monitorCallback) {
        LogUtil.d(TAG, "realStartDeviceMonitor");
        // Only the recognised type strings below become MonitorItems; unknown strings are ignored,
        // and if none match, an empty list is still handed to the SDK. Item order follows these
        // checks, not the order of types.
        ArrayList<MonitorItem> itemList = new ArrayList<>();
        if (types.contains("MONITOR_CPU_USAGE_STATUS")) {
            itemList.add(new MonitorItem("MONITOR_CPU_USAGE_STATUS", 1));
        }
        if (types.contains("MONITOR_MEMORY_USAGE_STATUS")) {
            itemList.add(new MonitorItem("MONITOR_MEMORY_USAGE_STATUS", 1));
        }
        if (types.contains("MONITOR_SDCARD_USAGE_STATUS")) {
            // The SD card item is registered with 3600, while every other item here uses 1.
            itemList.add(new MonitorItem("MONITOR_SDCARD_USAGE_STATUS", 3600));
        }
        if (types.contains("MONITOR_NETWORK_SPEED_STATUS")) {
            itemList.add(new MonitorItem("MONITOR_NETWORK_SPEED_STATUS", 1));
        }
        if (types.contains("MONITOR_BLUETOOTH_STATUS")) {
            itemList.add(new MonitorItem("MONITOR_BLUETOOTH_STATUS", 1));
        }
        if (types.contains("MONITOR_NETWORK_CONN_STATUS")) {
            itemList.add(new MonitorItem("MONITOR_NETWORK_CONN_STATUS", 1));
        }
        // The check uses the caller's spelling "MONITOR_INTRANET_IP_ADDRESS_STATUS", while the
        // item passes "MONITOR_INTRANET_IPADDRESS_STATUS" on to the SDK; each string is matched on
        // its own side.
        if (types.contains("MONITOR_INTRANET_IP_ADDRESS_STATUS")) {
            itemList.add(new MonitorItem("MONITOR_INTRANET_IPADDRESS_STATUS", 1));
        }


        // Each SDK event is forwarded one-to-one to monitorCallback. A null check per event means
        // a null callback just discards events. This listener has no mobile-network event to
        // forward, so onMobileConnChanged is not called from this class.
        HardwareSDKManager.getInstance().startPosDeviceMonitorByMonitorItem(itemList, new IPosDeviceMonitorCallback() {
            @Override
            public void onBluetoothConnChanged(boolean isConnected, String name, String macAddress) {
                if (monitorCallback != null) {
                    monitorCallback.onBluetoothConnChanged(isConnected, name, macAddress);
                }
            }

            @Override
            public void onBluetoothPairChanged(boolean isPairing, String name, String macAddress) {
                if (monitorCallback != null) {
                    monitorCallback.onBluetoothPairChanged(isPairing, name, macAddress);
                }
            }

            @Override
            public void onCPUUsageChanged(float usage) {
                if (monitorCallback != null) {
                    monitorCallback.onCpuUsageChanged(usage);
                }
            }

            // SDK-side errors arrive through the same onErrorMsg as a failed service check, so the
            // caller cannot tell the two apart by method.
            @Override
            public void onErrorMsg(String msg) {
                if (monitorCallback != null) {
                    monitorCallback.onErrorMsg(msg);
                }
            }

            @Override
            public void onEthernetConnChanged(boolean isConnected) {
                if (monitorCallback != null) {
                    monitorCallback.onEthernetConnChanged(isConnected);
                }
            }

            @Override
            public void onIntranetIPChanged(String IPAddress) {
                if (monitorCallback != null) {
                    monitorCallback.onIntranetIPChanged(IPAddress);
                }
            }

            @Override
            public void onMemoryChanged(long memoryTotal, long memoryAvailable, long memoryUsed) {
                if (monitorCallback != null) {
                    monitorCallback.onMemoryChanged(memoryTotal, memoryAvailable, memoryUsed);
                }
            }

            @Override
            public void onNetworkSpeedChanged(String uploadSpeed, String downloadSpeed) {
                if (monitorCallback != null) {
                    monitorCallback.onNetworkSpeedChanged(uploadSpeed, downloadSpeed);
                }
            }

            // Arguments are forwarded by position, in the SDK's order of total, used, available.
            @Override
            public void onSDCardChanged(long SDCardTotal, long SDCardUsed, long SDCardAvailable) {
                if (monitorCallback != null) {
                    monitorCallback.onSDCardChanged(SDCardTotal, SDCardUsed, SDCardAvailable);
                }
            }

            @Override
            public void onWifiConnChanged(boolean isConnected) {
                if (monitorCallback != null) {
                    monitorCallback.onWifiConnChanged(isConnected);
                }
            }
        });
    }

    /**
     * 真实执行ping
     *
     * @param callback
     */
    private void realStartPing(final String pingIp, final IPingCallback callback) {
        // The SDK test takes a list of targets, so the single IP is wrapped in a one-element list.
        final ArrayList<String> tempList = new ArrayList<>();
        tempList.add(pingIp);

        // The result map is passed on from the SDK unchanged. It is logged together with the
        // target list, then given to onPingResult.
        HardwareSDKManager.getInstance().startPosDeviceTest("ping", tempList, map -> {
            LogUtil.i(TAG, "realStartPing:" + tempList + ",map:" + map);
            if (callback != null) {
                callback.onPingResult(map);
            }
        });
    }
}
