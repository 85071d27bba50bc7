/*
 * A process-wide singleton that binds to a separate hardware service app over AIDL and exposes
 * that service's device control, cleaning, collection, install and monitoring calls as plain Java
 * methods with callback interfaces. initHardwareSDK stores a context, records init callbacks and
 * binds. The ServiceConnection then fills in the remote proxy and the connected flag, tells every
 * recorded init callback, and replays recorded monitor subscriptions; after an unexpected
 * disconnect it schedules a rebind. Most public methods check the flag and the proxy and then
 * forward to the proxy with a Stub that turns the reply map of return_code and return_msg into
 * calls on the caller's callback. releaseHardwareSDK stops monitoring, unbinds and resets the
 * shared state.
 */
package com.jalsatra.hardwaresdk;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalsatra.hardwaresdk.callback.ICleanerInfoCallback;
import com.jalsatra.hardwaresdk.callback.IControlResultCallback;
import com.jalsatra.hardwaresdk.callback.IInitFinishCallback;
import com.jalsatra.hardwaresdk.callback.IPackageMD5AndCopyCallback;
import com.jalsatra.hardwaresdk.callback.IPosApkInstallCallback;
import com.jalsatra.hardwaresdk.callback.IPosApkUninstallCallback;
import com.jalsatra.hardwaresdk.callback.IPosApksInstallCallback;
import com.jalsatra.hardwaresdk.callback.IPosCollectionIOT2Callback;
import com.jalsatra.hardwaresdk.callback.IPosCollectionIOTCallback;
import com.jalsatra.hardwaresdk.callback.IPosCollectionSystemLogCallback;
import com.jalsatra.hardwaresdk.callback.IPosDeviceMonitorCallback;
import com.jalsatra.hardwaresdk.callback.IPosDeviceTestCallback;
import com.jalsatra.hardwaresdk.callback.IUSBDriverDetectionCallback;
import com.jalsatra.hardwaresdk.callback.IUploadLogCallback;
import com.jalsatra.hardwaresdk.entity.AppData;
import com.jalsatra.hardwaresdk.entity.EthernetMode;
import com.jalsatra.hardwaresdk.entity.IOT2Data;
import com.jalsatra.hardwaresdk.entity.IOTData;
import com.jalsatra.hardwaresdk.entity.LocationData;
import com.jalsatra.hardwaresdk.entity.NetworkData;
import com.jalsatra.hardwaresdk.entity.NetworkType;
import com.jalsatra.hardwaresdk.entity.PadLedColor;
import com.jalsatra.hardwaresdk.entity.ScreenData;
import com.jalsatra.hardwaresdk.entity.ScreenType;
import com.jalsatra.hardwaresdk.entity.TPData;
import com.jalsatra.hardwaresdk.entity.TPInterfaceType;
import com.jalsatra.hardwaresdk.entity.USBData;
import com.jalsatra.hardwaresdk.entity.USBTopographicMap;
import com.jalsatra.hardwaresdk.utils.UtilsKt;
import com.jalsatra.peripheralsdk.utils.ProcessUtils;
import com.jalsatra.service.device.IFileTransactAIDLCallback;
import com.jalsatra.service.device.IPosDeviceControlAIDLCallback;
import com.jalsatra.service.device.IPosDeviceServiceAIDL;
import com.jalsatra.service.device.IPosDeviceServiceAIDLCallback;
import com.jalsatra.service.device.IPosDeviceUploadCallback;
import com.jalsatra.service.device.PosDeviceServiceToken;
import com.jalsatra.service.device.monitor.entity.MonitorItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HardwareSDKManager {
    private static final String HWDA_TAG = "HWDA.HardwareSDKManager";
    /**
     * Package of the service app. It is checked for installation before binding, set as the bind
     * intent's target, and named as the grantee whenever a content Uri is handed to the service.
     */
    private static final String HARDWARE_SDK_SERVICE_PKG = "com.jalsatra.hardwaresdk.service";
    /**
     * Intent action the service app is expected to handle; the bind intent carries both this
     * action and the package above, so it resolves to that app only.
     */
    private static final String BIND_HARDWARE_SDK_SERVICE_ACTION = "com.jalsatra.action.hardwaresdk.service.device";
    /**
     * Keys of the Map the service passes to each IPosDeviceServiceAIDLCallback.onResponse. The
     * value under RETURN_CODE is a status such as RETURN_CODE_SUCCESS, an install stage or a
     * monitor type, and RETURN_MSG carries the payload text.
     */
    private static final String RETURN_CODE = "return_code";
    private static final String RETURN_MSG = "return_msg";
    private static final String RETURN_CODE_SUCCESS = "1";
    private static final String RETURN_CODE_FAILED = "0";
    /**
     * Message handed to cleaner and scan callbacks when the reply map is null or the remote call
     * throws; the not-bound case uses a separate literal string.
     */
    private static final String EXCEPTION = "接口异常";
    /**
     * Field separator inside monitor messages; String.split takes a regex, and '#' has no special
     * meaning there, so the split is literal.
     */
    private static final String SEPARATOR1 = "#";
    /**
     * First field of a bluetooth monitor message, choosing between the connection callback and the
     * pairing callback; any other value produces no callback.
     */
    private static final String BLUETOOTH_STATUS_TYPE_CONN = "conn";
    private static final String BLUETOOTH_STATUS_TYPE_PAIR = "pair";
    /**
     * Each monitor type is both the type requested from the service and the return_code under
     * which its events come back, which is how parserMonitorData routes them.
     */
    private static final String MONITOR_BLUETOOTH_STATUS = "MONITOR_BLUETOOTH_STATUS";
    private static final String MONITOR_CPU_USAGE_STATUS = "MONITOR_CPU_USAGE_STATUS";
    private static final String MONITOR_NETWORK_CONN_STATUS = "MONITOR_NETWORK_CONN_STATUS";
    private static final String MONITOR_NETWORK_SPEED_STATUS = "MONITOR_NETWORK_SPEED_STATUS";
    private static final String MONITOR_SDCARD_USAGE_STATUS = "MONITOR_SDCARD_USAGE_STATUS";
    private static final String MONITOR_MEMORY_USAGE_STATUS = "MONITOR_MEMORY_USAGE_STATUS";
    private static final String MONITOR_INTRANET_IPADDRESS_STATUS = "MONITOR_INTRANET_IPADDRESS_STATUS";
    /**
     * Values of a MONITOR_NETWORK_CONN_STATUS message after Integer.parseInt; each one maps to a
     * pair of wifi and ethernet flags.
     */
    private static final int NETWORK_UNKNOWN = 0;
    private static final int NETWORK_ETHERNET = 1;
    private static final int NETWORK_WIFI = 2;
    /**
     * Stage codes that install and uninstall replies send as return_code. dispatchInstallStatus
     * maps 1 to 4 onto onStart, onInstalling (onUninstalling), onSuccess and onFailure; only the
     * batch install also handles 200, as onFinish.
     */
    private static final String APP_INSTALL_START = "1";
    private static final String APP_INSTALL_ING = "2";
    private static final String APP_INSTALL_SUCCESS = "3";
    private static final String APP_INSTALL_FAILED = "4";
    private static final String APP_INSTALL_FINISH = "200";
    /**
     * Interval given to every MonitorItem that startPosDeviceMonitor builds from a bare type
     * string; startPosDeviceMonitorByMonitorItem lets callers supply their own items.
     */
    private static final int DEFAULT_INTERVAL_TIME = 1;
    /**
     * Milliseconds between an unexpected disconnect and the rebind check, as passed to
     * Handler.postDelayed.
     */
    private static final long DEFAULT_DELAY_TIME = 2000L;

    /**
     * Remote proxy. It is non-null only between onServiceConnected and a disconnect or release,
     * which is why the forwarding methods check it beside the connected flag.
     */
    private IPosDeviceServiceAIDL mHardwareSdkServiceAidl = null;
    /**
     * Init callbacks kept for the life of the binding. Each one is told true on every connect and
     * false on every disconnect, and a non-empty list is what allows reconnectIfNeeded to rebind.
     * The list is copy-on-write, so the connection callbacks can iterate while initHardwareSDK
     * adds. Adding the same callback twice makes it receive each event twice.
     */
    private final CopyOnWriteArrayList<IInitFinishCallback> mInitFinishCallbackList = new CopyOnWriteArrayList<>();
    /**
     * Set by the connection callbacks and reset by releaseHardwareSDK; most methods test it first
     * and return without calling the service while it is false.
     */
    private boolean mIsServiceConnected = false;
    /**
     * Last intranet IP passed to onIntranetIPChanged; a new event fires the callback only when its
     * message differs. It starts empty and is reset on release, so the first non-empty report
     * after either point always fires.
     */
    private String mIntranetIp = "";
    /**
     * Context from the latest initHardwareSDK call. It supplies the package name sent to the
     * service, the binding and unbinding, URI grants, and the main looper that install results are
     * posted to. The singleton keeps it until a later call replaces it.
     */
    private Context mContext = null;
    /**
     * Monitor subscriptions recorded while connected. parserMonitorData drops events whose type is
     * not in it, onServiceConnected replays it after a rebind, and stopAllPosDeviceMonitor turns
     * it into the list of types to cancel. It is written only inside synchronized methods.
     */
    private final ArrayList<MonitorItem> mMonitorItemList = new ArrayList<>();
    /**
     * Single receiver for all monitor events. Each startPosDeviceMonitorByMonitorItem call
     * replaces it, so the latest caller gets events for every subscribed type, including types
     * that earlier calls added.
     */
    private IPosDeviceMonitorCallback mIPosDeviceMonitorCallback = null;

    /**
     * Returns the one shared instance, created when InstanceHolder is first initialised; the JVM's
     * class-initialisation rules make that creation happen once even when the first calls are
     * concurrent.
     */
    public static HardwareSDKManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Java以内部类的方式实现单例
     */
    public static class InstanceHolder {
    /**
     * The instance lives as long as the class stays loaded and holds mContext, which is what the
     * suppressed lint warning is about; whatever context initHardwareSDK receives is kept that
     * long.
     */
    @SuppressLint("StaticFieldLeak")
    public static final HardwareSDKManager instance = new HardwareSDKManager();

        public static HardwareSDKManager getInstance() {
            return instance;
        }
    }

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private HardwareSDKManager() {
    }

    /**
     * The single ServiceConnection used for every bind and unbind. Android delivers its callbacks
     * on the main thread, and unbindService must get this same object to match the binding.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(HWDA_TAG, "onServiceConnected: ");
            // The flag and the proxy are set together here and cleared together on disconnect; the
            // public methods check both.
            mIsServiceConnected = true;
            mHardwareSdkServiceAidl = IPosDeviceServiceAIDL.Stub.asInterface(service);
            if (mHardwareSdkServiceAidl != null && mContext != null) {
                try {
                    // Hands the service a fresh PosDeviceServiceToken binder together with this
                    // app's package name. This is skipped when no context is stored, and a
                    // RemoteException is only logged: the connection is still reported as
                    // successful below.
                    mHardwareSdkServiceAidl.registerClientToken(new PosDeviceServiceToken.Stub() {
                        @Override
                        public IBinder asBinder() {
                            return super.asBinder();
                        }
                    }, mContext.getPackageName());
                } catch (RemoteException e) {
                    Log.i(HWDA_TAG, "onServiceConnected: RemoteException");
                }
            }

            // Every recorded init callback hears true on each connect or reconnect, not only the
            // first time.
            for (IInitFinishCallback callback : mInitFinishCallbackList) {
                if (callback != null) {
                    callback.initFinished(true);
                }
            }

            // Re-sends the recorded subscriptions after a rebind and reinstalls the same monitor
            // callback. Passing the list itself works because every item is already in it, so the
            // merge loop in startPosDeviceMonitorByMonitorItem adds nothing while it iterates.
            if (mMonitorItemList.size() > 0 && mIPosDeviceMonitorCallback != null) {
                startPosDeviceMonitorByMonitorItem(mMonitorItemList, mIPosDeviceMonitorCallback);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i(HWDA_TAG, "onServiceDisconnected: ");
            // Clears the proxy so later calls stop early instead of using a dead binder, then
            // tells every init callback false.
            mIsServiceConnected = false;
            mHardwareSdkServiceAidl = null;

            for (IInitFinishCallback callback : mInitFinishCallbackList) {
                if (callback != null) {
                    callback.initFinished(false);
                }
            }

            // Retries after DEFAULT_DELAY_TIME on the main looper. The conditions are checked at
            // that point, not now, so a release or a reconnection during the delay prevents the
            // rebind.
            new Handler(Looper.getMainLooper()).postDelayed(this::reconnectIfNeeded,
                    DEFAULT_DELAY_TIME);
        }

        // Rebinds only if the service is still disconnected, at least one init callback is
        // recorded and a context exists. releaseHardwareSDK empties the callback list, and that is
        // what stops rebinding after an intentional release.
        private void reconnectIfNeeded() {
            if (mIsServiceConnected) {
                return;
            }

            if (!(mInitFinishCallbackList.size() > 0 && mContext != null)) {
                return;
            }
            // Passes a null callback so nothing new is added to the list. The recorded callbacks
            // learn the outcome through onServiceConnected; if bindService fails here, no callback
            // is told.
            initHardwareSDK(mContext, null);
        }
    };

    /**
     * Decodes one monitor event from the service and passes it to mIPosDeviceMonitorCallback. It
     * is synchronized with the subscribe and stop methods, so the subscription list cannot change
     * mid-check. Events are dropped when no monitor callback is set, when the map is null, when
     * either field is null or empty, or when the type is no longer subscribed. A subscribed type
     * that matches no case passes through the switch without a callback.
     */
    private synchronized void parserMonitorData(Map map) {
        if (mIPosDeviceMonitorCallback == null) {
            Log.i(HWDA_TAG, "parserMonitorData onResponse: mIPosDeviceMonitorCallback is " +
                    "null");
            return;
        }
        if (map == null) {
            Log.i(HWDA_TAG, "parserMonitorData onResponse: map is null");
            return;
        }

        String returnCode = (String) map.get(RETURN_CODE);
        // Probe item built from the type alone, used only for the contains lookup below, which
        // compares items with MonitorItem.equals.
        MonitorItem item = new MonitorItem(returnCode);

        String returnMsg = (String) map.get(RETURN_MSG);
        // Both fields must be non-empty. An event with an empty message is dropped before its type
        // is examined, which also means the intranet case below never reports an empty address.
        if (returnCode == null || returnMsg == null || TextUtils.isEmpty(returnCode) || TextUtils.isEmpty(returnMsg)) {
            Log.i(HWDA_TAG, "parserMonitorData onResponse: result is null");
            return;
        }

        // Events for a type that stopPosDeviceMonitor already removed can still arrive; this check
        // discards them.
        if (!mMonitorItemList.contains(item)) {
            // 说明当前接收的结果不是监听中的事件
            return;
        }

        switch (returnCode) {
            case MONITOR_BLUETOOTH_STATUS:
                // Expects four '#' fields: a type, a boolean and two strings. For example
                // "conn#true#A#B" calls onBluetoothConnChanged(true, "A", "B"). split drops
                // trailing empty fields, so "conn#true#A#" yields three fields and is ignored.
                // Boolean.parseBoolean gives false for anything except a case-insensitive "true".
                String[] bluetoothResultArray = returnMsg.split(SEPARATOR1);
                if (bluetoothResultArray.length != 4) {
                    break;
                }

                String bluetoothStatusType = bluetoothResultArray[0];
                if (TextUtils.equals(BLUETOOTH_STATUS_TYPE_CONN, bluetoothStatusType)) {
                    mIPosDeviceMonitorCallback.onBluetoothConnChanged(Boolean.parseBoolean(bluetoothResultArray[1]),
                            bluetoothResultArray[2], bluetoothResultArray[3]);
                } else if (TextUtils.equals(BLUETOOTH_STATUS_TYPE_PAIR, bluetoothStatusType)) {
                    mIPosDeviceMonitorCallback.onBluetoothPairChanged(Boolean.parseBoolean(bluetoothResultArray[1]),
                            bluetoothResultArray[2], bluetoothResultArray[3]);
                }
                break;

            case MONITOR_CPU_USAGE_STATUS:
                // The whole message is one float; for example "37.5" gives
                // onCPUUsageChanged(37.5f).
                mIPosDeviceMonitorCallback.onCPUUsageChanged(Float.parseFloat(returnMsg));
                break;

            case MONITOR_NETWORK_CONN_STATUS:
                // The message is an int. 0 reports both links down, 1 reports ethernet up and wifi
                // down, and 2 reports wifi up and ethernet down; any other number sends nothing.
                // Both callbacks fire each time, so the receiver always sees the full pair.
                int networkType = Integer.parseInt(returnMsg);
                switch (networkType) {
                    case NETWORK_UNKNOWN:
                        mIPosDeviceMonitorCallback.onWifiConnChanged(false);
                        mIPosDeviceMonitorCallback.onEthernetConnChanged(false);
                        break;

                    case NETWORK_ETHERNET:
                        mIPosDeviceMonitorCallback.onWifiConnChanged(false);
                        mIPosDeviceMonitorCallback.onEthernetConnChanged(true);
                        break;

                    case NETWORK_WIFI:
                        mIPosDeviceMonitorCallback.onWifiConnChanged(true);
                        mIPosDeviceMonitorCallback.onEthernetConnChanged(false);
                        break;
                }
                break;

            case MONITOR_NETWORK_SPEED_STATUS:
                // Two '#' fields are passed on as strings; for example "12#34" gives
                // onNetworkSpeedChanged("12", "34"). Any other field count is ignored.
                String[] networkSpeedArray = returnMsg.split(SEPARATOR1);
                if (networkSpeedArray.length != 2) {
                    break;
                }

                mIPosDeviceMonitorCallback.onNetworkSpeedChanged(networkSpeedArray[0], networkSpeedArray[1]);
                break;

            case MONITOR_SDCARD_USAGE_STATUS:
                // Three '#' fields are parsed as longs; for example "100#40#60" gives
                // onSDCardChanged(100, 40, 60). Any other field count is ignored.
                String[] sdCardArray = returnMsg.split(SEPARATOR1);
                if (sdCardArray.length != 3) {
                    break;
                }

                mIPosDeviceMonitorCallback.onSDCardChanged(Long.parseLong(sdCardArray[0]),
                        Long.parseLong(sdCardArray[1]), Long.parseLong(sdCardArray[2]));
                break;

            case MONITOR_MEMORY_USAGE_STATUS:
                // Same three-long layout as the SD card event, routed to onMemoryChanged.
                String[] memoryArray = returnMsg.split(SEPARATOR1);
                if (memoryArray.length != 3) {
                    break;
                }

                mIPosDeviceMonitorCallback.onMemoryChanged(Long.parseLong(memoryArray[0]),
                        Long.parseLong(memoryArray[1]), Long.parseLong(memoryArray[2]));
                break;

            case MONITOR_INTRANET_IPADDRESS_STATUS:
                if (!TextUtils.equals(returnMsg, mIntranetIp)) {
                    mIntranetIp = returnMsg;
                    mIPosDeviceMonitorCallback.onIntranetIPChanged(returnMsg);
                }
                break;
        }
    }

    /**
     * Turns a JSON array of USB nodes into USBTopographicMap objects, recursing into each node's
     * "devices" array to build a tree. All seven string keys and "devices" must be present. A
     * missing key throws, the catch logs it, and the list built so far is returned without the
     * node that failed. A failure in a child level is caught by that level's own call, so the
     * parent keeps the partial children and continues. An empty array gives an empty list.
     */
    private ArrayList<USBTopographicMap> parserUsbData(JSONArray array) {
        ArrayList<USBTopographicMap> list = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                USBTopographicMap map = new USBTopographicMap();
                JSONObject jsonObject = array.getJSONObject(i);
                map.setManufactor(jsonObject.getString("manufactor"));
                map.setMode(jsonObject.getString("mode"));
                map.setModel(jsonObject.getString("model"));
                map.setPid(jsonObject.getString("pid"));
                map.setPort(jsonObject.getString("port"));
                map.setType(jsonObject.getString("type"));
                map.setVid(jsonObject.getString("vid"));
                // Recursion ends at nodes whose "devices" array is empty. The add comes after this
                // call, so a node is listed only after its whole subtree has been parsed.
                map.setDevices(parserUsbData(jsonObject.getJSONArray("devices")));
                list.add(map);
            }
        } catch (Exception e) {
            Log.i(HWDA_TAG, "parserUsbData: Exception message = " + e.getMessage());
        }
        return list;
    }

    /**
     * ************************************** 对外提供的相关方法 ***************************************
     */

    /**
     * 收银机改Ip接口
     *
     * @param data             传入新的Ip地址
     * @param controlCallback 执行结果回调
     */
    public void changePosIp(String data, IControlResultCallback controlCallback) {
        Log.i(HWDA_TAG, "changePosIp: ");
        // Returns without calling controlCallback when unbound, so callers get no result in that
        // case; the same two checks guard almost every forwarding method below.
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "changePosIp: 服务没有绑定");
            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "changePosIp: 服务没有绑定");
            return;
        }

        try {
            // Sends the current process name, obtained through ProcessUtils from mContext, along
            // with the new address. The result string is passed unchanged to controlCallback on
            // the Binder thread that delivers it.
            mHardwareSdkServiceAidl.changePosIp(ProcessUtils.getCurrentProcessName(mContext),
                    data, new IPosDeviceControlAIDLCallback.Stub() {
                        @Override
                        public void onResult(String result) throws RemoteException {
                            controlCallback.onResult(result);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印机改Ip接口
     *
     * @param data             传入新的Ip地址
     * @param controlCallback 执行结果回调
     */
    public void changePrinterIp(String data, IControlResultCallback controlCallback) {
        Log.i(HWDA_TAG, "changePrinterIp: ");
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "changePrinterIp: 服务没有绑定");
            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "changePrinterIp: 服务没有绑定");
            return;
        }

        try {
            // Same flow as changePosIp: the process name and the new address go to the service,
            // and the result string is passed through to controlCallback.
            mHardwareSdkServiceAidl.changePrinterIp(ProcessUtils.getCurrentProcessName(mContext),
                    data, new IPosDeviceControlAIDLCallback.Stub() {
                        @Override
                        public void onResult(String result) throws RemoteException {
                            controlCallback.onResult(result);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 清理指定应用程序的缓存
     *
     * @param packageNameList 指定程序列表
     * @param cleanerCallback 清理结果
     */
    public void cleanApplicationsCache(List<String> packageNameList, ICleanerInfoCallback cleanerCallback) {
        // Unlike the control methods, the cleaner methods report an unbound service to their
        // callback with a fixed message instead of staying silent.
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "cleanApplicationsCache: 服务没有绑定");

            if (cleanerCallback != null) {
                cleanerCallback.onResponse("服务没有绑定");
            }
            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "cleanApplicationsCache: 服务没有绑定");
            if (cleanerCallback != null) {
                cleanerCallback.onResponse("服务没有绑定");
            }
            return;
        }

        try {
            // Reply handling shared by the cleaning and scanning methods. A null map becomes the
            // exception message, a non-empty return_msg is forwarded as is, and an empty or
            // missing return_msg sends nothing. return_code is not read.
            mHardwareSdkServiceAidl.cleanApplicationsCache(packageNameList,
                    new IPosDeviceServiceAIDLCallback.Stub() {
                        @Override
                        public void onResponse(Map map) throws RemoteException {
                            if (map == null) {
                                Log.i(HWDA_TAG, "cleanApplicationsCache onResponse: map is null");
                                if (cleanerCallback != null) {
                                    cleanerCallback.onResponse("接口异常");
                                }
                                return;
                            }

                            String result = (String) map.get(RETURN_MSG);
                            if (!TextUtils.isEmpty(result) && cleanerCallback != null) {
                                cleanerCallback.onResponse(result);
                            }
                        }
                    });
        } catch (RemoteException e) {
            e.printStackTrace();

            if (cleanerCallback != null) {
                cleanerCallback.onResponse("接口异常");
            }
        }
    }


    /**
     * 清理内存
     *
     * @param packageNameList 指定程序列表
     */
    public void cleanMemory(List<String> packageNameList, ICleanerInfoCallback cleanerCallback) {
        // Same contract as cleanApplicationsCache: the not-bound message when unbound, the
        // exception message on a null map or a RemoteException, and return_msg otherwise.
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "cleanMemory: 服务没有绑定");
            if (cleanerCallback != null) {
                cleanerCallback.onResponse("服务没有绑定");
            }
            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "cleanMemory: 服务没有绑定");
            if (cleanerCallback != null) {
                cleanerCallback.onResponse("服务没有绑定");
            }
            return;
        }

        try {
            mHardwareSdkServiceAidl.cleanMemory(packageNameList,
                    new IPosDeviceServiceAIDLCallback.Stub() {
                        @Override
                        public void onResponse(Map map) throws RemoteException {
                            if (map == null) {
                                Log.i(HWDA_TAG, "cleanMemory onResponse: map is null");
                                if (cleanerCallback != null) {
                                    cleanerCallback.onResponse("接口异常");
                                }
                                return;
                            }

                            String result = (String) map.get(RETURN_MSG);
                            if (!TextUtils.isEmpty(result) && cleanerCallback != null) {
                                cleanerCallback.onResponse(result);
                            }
                        }
                    });
        } catch (RemoteException e) {
            e.printStackTrace();

            if (cleanerCallback != null) {
                cleanerCallback.onResponse("接口异常");
            }
        }
    }


    /**
     * 清理垃圾文件
     *
     * @param scanList        清理配置表
     * @param cleanerCallback 清理结果
     */
    public void cleanRubbishFile(List<Integer> scanList, ICleanerInfoCallback cleanerCallback) {
        // Same reporting contract as the other cleaners; scanList is passed straight through to
        // the service.
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "cleanRubbishFile: 服务没有绑定");
            if (cleanerCallback != null) {
                cleanerCallback.onResponse("服务没有绑定");
            }
            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "cleanRubbishFile: 服务没有绑定");
            if (cleanerCallback != null) {
                cleanerCallback.onResponse("服务没有绑定");
            }
            return;
        }

        try {
            mHardwareSdkServiceAidl.cleanRubbishFile(scanList, new IPosDeviceServiceAIDLCallback.Stub() {
                @Override
                public void onResponse(Map map) throws RemoteException {
                    if (map == null) {
                        Log.i(HWDA_TAG, "cleanRubbishFile onResponse: map is null");
                        if (cleanerCallback != null) {
                            cleanerCallback.onResponse("接口异常");
                        }
                        return;
                    }

                    String result = (String) map.get(RETURN_MSG);
                    if (!TextUtils.isEmpty(result) && cleanerCallback != null) {
                        cleanerCallback.onResponse(result);
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();

            if (cleanerCallback != null) {
                cleanerCallback.onResponse("接口异常");
            }
        }
    }


    /**
     * 关闭平板LED灯
     */
    public void closePadLed() {
        // Fire-and-forget: no result comes back, and an unbound service or a failed call is only
        // logged.
        Log.i(HWDA_TAG, "closePadLed: ");
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "closePadLed: 服务没有绑定");
            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "closePadLed: 服务没有绑定");
            return;
        }

        try {
            mHardwareSdkServiceAidl.closePadLed();
        } catch (Exception e) {
            Log.i(HWDA_TAG, "closePadLed: Exception " + e.getMessage());
        }
    }


    /**
     * 关闭平板触点信息显示
     */
    public void closePointerLocationOptions() {
        // Fire-and-forget like closePadLed; it pairs with openPointerLocationOptions.
        Log.i(HWDA_TAG, "closePointerLocationOptions: ");
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "closePointerLocationOptions: 服务没有绑定");
            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "closePointerLocationOptions: 服务没有绑定");
            return;
        }

        try {
            mHardwareSdkServiceAidl.closePointerLocationOptions();
        } catch (Exception e) {
            Log.i(HWDA_TAG, "closePointerLocationOptions: Exception " + e.getMessage());
        }
    }


    /**
     * 获取指定应用程序的大小
     *
     * @param packageName     指定程序
     * @param cleanerCallback 扫描结果
     */
    public void getAppSize(String packageName, ICleanerInfoCallback cleanerCallback) {
        // Sizes one package through the same reply contract as the cleaners. This method catches
        // any Exception, so a runtime error from the call also yields the exception message.
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "getAppSize: 服务没有绑定");

            if (cleanerCallback != null) {
                cleanerCallback.onResponse("服务没有绑定");
            }

            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "getAppSize: 服务没有绑定");

            if (cleanerCallback != null) {
                cleanerCallback.onResponse("服务没有绑定");
            }

            return;
        }

        try {
            mHardwareSdkServiceAidl.getApplicationSize(
                    packageName,
                    new IPosDeviceServiceAIDLCallback.Stub() {
                        @Override
                        public void onResponse(Map map) throws RemoteException {
                            if (map == null) {
                                Log.i(HWDA_TAG, "getAppSize onResponse: map is null");

                                if (cleanerCallback != null) {
                                    cleanerCallback.onResponse(EXCEPTION);
                                }
                                return;
                            }

                            String result = (String) map.get(RETURN_MSG);
                            if (!TextUtils.isEmpty(result) && cleanerCallback != null) {
                                cleanerCallback.onResponse(result);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            if (cleanerCallback != null) {
                cleanerCallback.onResponse(EXCEPTION);
            }
        }
    }


    /**
     * 获取硬件信息
     *
     * @param eventType 信息类型
     */
    public String getPosDeviceInfo(String eventType) {
        // Synchronous query that returns the service's string for eventType. It returns an empty
        // string when unbound, when eventType is null or empty, or when the call throws, so an
        // empty result does not tell these cases apart.
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "getPosDeviceInfo: 服务没有绑定");
            return "";
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "getPosDeviceInfo: 服务没有绑定");
            return "";
        }

        if (TextUtils.isEmpty(eventType)) {
            Log.i(HWDA_TAG, "getPosDeviceInfo: methodName is Empty ...");
            return "";
        }

        try {
            return mHardwareSdkServiceAidl.getPosDeviceInfo(eventType);
        } catch (Exception e) {
            Log.i(HWDA_TAG, "getPosDeviceInfo: Exception message = " + e.getMessage());
        }

        return "";
    }

    /**
     * 获取收银机网络相关信息
     *
     * @param controlCallback 执行结果回调
     */
    public void getPosNetworkInfo(IControlResultCallback controlCallback) {
        // Asks for network details and forwards the service's result string to controlCallback;
        // nothing is reported when unbound.
        Log.i(HWDA_TAG, "getPosNetworkInfo: ");
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "getPosNetworkInfo: 服务没有绑定");
            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "getPosNetworkInfo: 服务没有绑定");
            return;
        }

        try {
            mHardwareSdkServiceAidl.getPosNetworkInfo(new IPosDeviceControlAIDLCallback.Stub() {
                @Override
                public void onResult(String result) throws RemoteException {
                    controlCallback.onResult(result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取文件MD5并复制文件
     *
     * @param file     指定需要计算MD5的文件路径
     * @param desPath  文件copy的目标地址
     * @param callback 执行结果回调
     */
    public void getPackageMD5AndCopyFile(String file, String desPath, IPackageMD5AndCopyCallback callback) {
        // The service computes the MD5 of file and copies it to desPath, then replies with the
        // path, the digest and a success flag.
        Log.i(HWDA_TAG, "getPackageMD5AndCopyFile: ");
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "getPackageMD5AndCopyFile: 服务没有绑定");
            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "getPackageMD5AndCopyFile: 服务没有绑定");
            return;
        }

        try {
            mHardwareSdkServiceAidl.getPackageMD5AndCopyFile(file, desPath,
                    new IFileTransactAIDLCallback.Stub() {
                        @Override
                        public void onResult(String path, String md5, boolean isSuccess) throws RemoteException {
                            if (callback != null) {
                                // The service reports the path first; IPackageMD5AndCopyCallback
                                // takes the digest first, then the path.
                                callback.onResult(md5, path, isSuccess);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 通过网络用户信息判断是否为同一局域网
     *
     * @param data             需要判断的Ip地址
     * @param controlCallback 执行结果回调
     */
    public void isSameLan(String data, IControlResultCallback controlCallback) {
        // Passes the address to the service for the same-LAN check and forwards the result string;
        // unbound calls produce no result.
        Log.i(HWDA_TAG, "isSameLan: ");
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "isSameLan: 服务没有绑定");
            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "isSameLan: 服务没有绑定");
            return;
        }

        try {
            mHardwareSdkServiceAidl.isSameLan(data, new IPosDeviceControlAIDLCallback.Stub() {
                @Override
                public void onResult(String result) throws RemoteException {
                    controlCallback.onResult(result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化硬件SDK
     *
     * @param context  上下文
     * @param callback 硬件检测初始化完成回调
     */
    public synchronized void initHardwareSDK(Context context, IInitFinishCallback callback) {
        // Synchronized entry point that stores the context, records the callback and binds if
        // needed. A callback passed here stays in mInitFinishCallbackList and receives every later
        // connect and disconnect, not just this call's result. The result is reported at once when
        // the context is null, the service is already connected, the service app is missing or
        // binding fails; otherwise it comes later from onServiceConnected.
        Log.i(HWDA_TAG, "initHardwareSDK sdkVersion:V1.3.0.10");
        if (context == null) {
            Log.i(HWDA_TAG, "initHardwareSDK: context is null");
            if (callback != null) {
                callback.initFinished(false);
            }

            return;
        }

        // Each call replaces the stored context, even when the service is already bound through an
        // earlier one.
        mContext = context;

        if (callback != null) {
            mInitFinishCallbackList.add(callback);
        }

        // Already bound: the callback is answered immediately and still kept for future connection
        // events.
        if (mIsServiceConnected) {
            if (callback != null) {
                callback.initFinished(true);
            }
            return;
        }

        // Without the service app there is nothing to bind. The callback is taken back out of the
        // list so a later disconnect does not reach it and it does not enable rebinding. For the
        // reconnect path the callback is null, and removing null does nothing.
        if (!UtilsKt.isServiceApkInstalled(mContext, HARDWARE_SDK_SERVICE_PKG)) {
            Log.i(HWDA_TAG, "initHardwareSDK: HardwareSDKService.APK没有安装 ...");
            mInitFinishCallbackList.remove(callback);

            if (callback != null) {
                callback.initFinished(false);
            }

            return;
        }

        try {
            Intent intent = new Intent();
            intent.setAction(BIND_HARDWARE_SDK_SERVICE_ACTION);
            intent.setPackage(HARDWARE_SDK_SERVICE_PKG);
            // A false return means no connection callback will follow. The callback stays
            // recorded, so only a later successful connect would tell it true.
            if (!mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE) && callback != null) {
                callback.initFinished(false);
            }
        } catch (Exception e) {
            // Exceptions from bindService, such as a SecurityException, are reported like a failed
            // bind.
            Log.i(HWDA_TAG, "initHardwareSDK: bindService Exception e " + e.getMessage());
            if (callback != null) {
                callback.initFinished(false);
            }
        }
    }

    /**
     * 获取初始化的状态
     */
    public synchronized boolean isServiceConnected() {
        // Synchronized read of the flag; the forwarding methods read it without taking the lock.
        Log.i(HWDA_TAG, "isServiceConnected: ");
        return mIsServiceConnected;
    }

    /**
     * 打开平板LED灯
     *
     * @param color 灯光颜色
     */
    public void openPadLed(@NotNull PadLedColor color) {
        Log.i(HWDA_TAG, "openPadLed: ");
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "openPadLed: 服务没有绑定");
            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "openPadLed: 服务没有绑定");
            return;
        }

        try {
            // getColor is evaluated inside the try, so an exception from it is logged like a
            // failed call.
            mHardwareSdkServiceAidl.openPadLed(color.getColor());
        } catch (Exception e) {
            Log.i(HWDA_TAG, "openPadLed: Exception " + e.getMessage());
        }
    }


    /**
     * 开启平板触点信息显示
     */
    public void openPointerLocationOptions() {
        // Fire-and-forget counterpart of closePointerLocationOptions.
        Log.i(HWDA_TAG, "openPointerLocationOptions: ");
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "openPointerLocationOptions: 服务没有绑定");
            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "openPointerLocationOptions: 服务没有绑定");
            return;
        }

        try {
            mHardwareSdkServiceAidl.openPointerLocationOptions();
        } catch (Exception e) {
            Log.i(HWDA_TAG, "openPointerLocationOptions: Exception " + e.getMessage());
        }
    }

    /**
     * 开启系统悬浮窗权限
     */
    public void openSystemAlertWindowPermission(@NotNull String sign) {
        Log.i(HWDA_TAG, "openSystemAlertWindowPermission: ");
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "openSystemAlertWindowPermission: 服务没有绑定");
            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "openSystemAlertWindowPermission: 服务没有绑定");
            return;
        }

        try {
            // sign is forwarded untouched; no result is returned and errors are only logged.
            mHardwareSdkServiceAidl.openSystemAlertWindowPermission(sign);
        } catch (Exception e) {
            Log.i(HWDA_TAG, "openSystemAlertWindowPermission: Exception " + e.getMessage());
        }
    }

    /**
     * 释放硬件SDK
     */
    public synchronized void releaseHardwareSDK() {
        // The callbacks are cleared first, even when unbound, so a reconnect already scheduled by
        // onServiceDisconnected finds the list empty and does not rebind. When not connected, the
        // method drops any pending binding, stops there and leaves the monitor list and monitor
        // callback as they are.
        Log.i(HWDA_TAG, "releaseHardwareSDK: ");
        mInitFinishCallbackList.clear();
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "releaseHardwareSDK: 服务没有绑定");
            if (mContext != null) {
                try {
                    mContext.unbindService(serviceConnection);
                } catch (IllegalArgumentException e) {
                    Log.i(HWDA_TAG, "releaseHardwareSDK: unbindService " + e.getMessage());
                }
            }
            return;
        }

        // Must run before the unbind and before the flag is cleared, because
        // stopAllPosDeviceMonitor returns early when disconnected. It asks the service to stop
        // every recorded monitor type.
        stopAllPosDeviceMonitor();

        if (mContext != null) {
            // Unbinds with the same ServiceConnection that initHardwareSDK bound. Android does not
            // call onServiceDisconnected for an explicit unbind, so the fields are reset here
            // directly.
            mContext.unbindService(serviceConnection);
        }

        // Resets everything the connection set up, including the monitor subscriptions and the
        // last intranet IP, so a later initHardwareSDK starts from a clean state.
        mHardwareSdkServiceAidl = null;
        mIPosDeviceMonitorCallback = null;
        mIsServiceConnected = false;
        mIntranetIp = "";
        mMonitorItemList.clear();
    }


    /**
     * 扫描应用程序缓存
     *
     * @param cleanerCallback 扫描结果
     */
    public void scanApplicationsCache(ICleanerInfoCallback cleanerCallback) {
        // Scan counterpart of the cleaners, with the same reply contract and no arguments besides
        // the callback.
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "scanApplicationsCache: 服务没有绑定");

            if (cleanerCallback != null) {
                cleanerCallback.onResponse("服务没有绑定");
            }

            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "scanApplicationsCache: 服务没有绑定");

            if (cleanerCallback != null) {
                cleanerCallback.onResponse("服务没有绑定");
            }

            return;
        }

        try {
            mHardwareSdkServiceAidl.scanApplicationsCache(new IPosDeviceServiceAIDLCallback.Stub() {
                @Override
                public void onResponse(Map map) throws RemoteException {
                    if (map == null) {
                        Log.i(HWDA_TAG, "scanApplicationsCache onResponse: map is null");
                        if (cleanerCallback != null) {
                            cleanerCallback.onResponse(EXCEPTION);
                        }
                        return;
                    }

                    String result = (String) map.get(RETURN_MSG);
                    if (!TextUtils.isEmpty(result) && cleanerCallback != null) {
                        cleanerCallback.onResponse(result);
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();

            if (cleanerCallback != null) {
                cleanerCallback.onResponse(EXCEPTION);
            }
        }
    }


    /**
     * 扫描可用内存
     *
     * @param cleanerCallback 扫描结果
     */
    public void scanMemoryInfo(ICleanerInfoCallback cleanerCallback) {
        // Same contract as scanApplicationsCache, applied to available memory.
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "scanMemoryInfo: 服务没有绑定");
            if (cleanerCallback != null) {
                cleanerCallback.onResponse("服务没有绑定");
            }
            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "scanMemoryInfo: 服务没有绑定");
            if (cleanerCallback != null) {
                cleanerCallback.onResponse("服务没有绑定");
            }
            return;
        }

        try {
            mHardwareSdkServiceAidl.scanMemoryInfo(new IPosDeviceServiceAIDLCallback.Stub() {
                @Override
                public void onResponse(Map map) throws RemoteException {
                    if (map == null) {
                        Log.i(HWDA_TAG, "scanMemoryInfo onResponse: map is null");
                        if (cleanerCallback != null) {
                            cleanerCallback.onResponse(EXCEPTION);
                        }
                        return;
                    }

                    String result = (String) map.get(RETURN_MSG);
                    if (!TextUtils.isEmpty(result) && cleanerCallback != null) {
                        cleanerCallback.onResponse(result);
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();

            if (cleanerCallback != null) {
                cleanerCallback.onResponse(EXCEPTION);
            }
        }
    }


    /**
     * 扫描垃圾文件
     *
     * @param bFullScan       是否是全分区扫描
     * @param cleanerCallback 扫描结果
     */
    public void scanRubbishFile(boolean bFullScan, ICleanerInfoCallback cleanerCallback) {
        // bFullScan is passed through. Replies follow the cleaner contract, so the scan result
        // arrives as the return_msg string.
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "scanRubbishFile: 服务没有绑定");
            if (cleanerCallback != null) {
                cleanerCallback.onResponse("服务没有绑定");
            }
            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "scanRubbishFile: 服务没有绑定");
            if (cleanerCallback != null) {
                cleanerCallback.onResponse("服务没有绑定");
            }
            return;
        }

        try {
            mHardwareSdkServiceAidl.scanRubbishFile(bFullScan, new IPosDeviceServiceAIDLCallback.Stub() {
                @Override
                public void onResponse(Map map) throws RemoteException {
                    if (map == null) {
                        Log.i(HWDA_TAG, "scanRubbishFile onResponse: map is null");
                        if (cleanerCallback != null) {
                            cleanerCallback.onResponse(EXCEPTION);
                        }
                        return;
                    }

                    String result = (String) map.get(RETURN_MSG);
                    if (!TextUtils.isEmpty(result) && cleanerCallback != null) {
                        cleanerCallback.onResponse(result);
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();

            if (cleanerCallback != null) {
                cleanerCallback.onResponse(EXCEPTION);
            }
        }
    }


    /**
     * pos端发送控制命令,无返回值
     *
     * @param mapParams       控制命令参数
     * @param controlCallback 执行结果回调
     */
    public void sendPosDeviceControlCommand(Map mapParams, IControlResultCallback controlCallback) {
        // Forwards an arbitrary command map; the result string reaches controlCallback when one is
        // given. Unbound calls and remote errors are only logged and never reported to the
        // callback.
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "sendPosDeviceControlCommand: ... mIsServiceConnected is false ");
            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "sendPosDeviceControlCommand: ... HardwareSDKService is not " +
                    "initialized ");
            return;
        }

        try {
            mHardwareSdkServiceAidl.sendPosDeviceControlCommand(mapParams, new IPosDeviceControlAIDLCallback.Stub() {
                @Override
                public void onResult(String result) {
                    // Runs on the Binder thread that delivers the reply, not on the main thread.
                    Log.i(HWDA_TAG, "sendPosDeviceControlCommand onResult: ");
                    if (controlCallback != null) {
                        controlCallback.onResult(result);
                    }
                }
            });
        } catch (Exception e) {
            Log.i(HWDA_TAG, "sendPosDeviceControlCommand: Exception message = "
                    + e.getMessage());
        }
    }

    /**
     * 设置系统时间
     *
     * @param timestamp 传入时间戳
     * @param timeZone  空时为当前时区，非空时为新设置的时区
     */
    public void setSystemDateTime(long timestamp, @Nullable String timeZone) {
        Log.i(HWDA_TAG, "setSystemDateTime: ");
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "setSystemDateTime: 服务没有绑定");
            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "setSystemDateTime: 服务没有绑定");
            return;
        }

        try {
            // The Stub's result is ignored, so the caller learns nothing about whether the time
            // was set. A null timeZone is passed to the service as is.
            mHardwareSdkServiceAidl.setSystemDateTime(timestamp, timeZone, new IPosDeviceControlAIDLCallback.Stub() {
                @Override
                public void onResult(String result) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始SDK检测IOT2的所有信息状态
     */
    public void startCollectionIot2Data(long timeout, IPosCollectionIOT2Callback iot2Callback) {
        // collectionFailed is sent for every failure this method detects before the call; a
        // RemoteException during the call is only logged and reports nothing.
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "startCollectionIot2Data: 服务没有绑定");
            if (iot2Callback != null) {
                iot2Callback.collectionFailed();
            }
            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "startCollectionIot2Data: 服务没有绑定");
            if (iot2Callback != null) {
                iot2Callback.collectionFailed();
            }
            return;
        }

        try {
            // timeout goes to the service unchanged; the JSON reply is parsed here into IOT2Data.
            mHardwareSdkServiceAidl.startCollectionIOT2Info(timeout, new IPosDeviceServiceAIDLCallback.Stub() {
                @Override
                public void onResponse(Map map) {
                    if (map == null) {
                        Log.i(HWDA_TAG, "startCollectionIot2Data onResponse: map is null");
                        if (iot2Callback != null) {
                            iot2Callback.collectionFailed();
                        }
                        return;
                    }

                    String returnCode = (String) map.get(RETURN_CODE);
                    String returnMsg = (String) map.get(RETURN_MSG);

                    // A missing code fails the collection. Only return_code "1" with a non-empty
                    // return_msg goes on to parsing; every other code fails.
                    if (returnCode == null || TextUtils.isEmpty(returnCode)) {
                        Log.i(HWDA_TAG, "startCollectionIot2Data onResponse: result is null");
                        if (iot2Callback != null) {
                            iot2Callback.collectionFailed();
                        }
                        return;
                    }

                    if (TextUtils.equals(RETURN_CODE_SUCCESS, returnCode)) {
                        if (TextUtils.isEmpty(returnMsg)) {
                            if (iot2Callback != null) {
                                iot2Callback.collectionFailed();
                            }
                        } else {
                            // return_msg时将Json解析为entity返回给接入层
                            try {
                                IOT2Data data = new IOT2Data();
                                // return_msg must be a JSON object with networkData, tpData,
                                // screenData and usbData. Any missing or mistyped required key
                                // throws JSONException, and the whole collection becomes
                                // collectionFailed.
                                JSONObject jsonObject = new JSONObject(returnMsg);

                                JSONObject netObject = jsonObject.getJSONObject("networkData");
                                NetworkData netData = new NetworkData();
                                netData.setIp(netObject.getString("ip"));
                                netData.setGateway(netObject.getString("gateway"));
                                netData.setMask(netObject.getString("mask"));
                                netData.setSsid(netObject.getString("ssid"));
                                netData.setDns1(netObject.getString("dns1"));
                                netData.setDns2(netObject.getString("dns2"));

                                // Only the exact strings "DHCP" and "STATIC" set a mode; any other
                                // value leaves NetworkData's default untouched instead of failing.
                                String ethernetMode = netObject.getString("ethernetMode");
                                if (TextUtils.equals("DHCP", ethernetMode)) {
                                    netData.setEthernetMode(EthernetMode.DHCP);
                                } else if (TextUtils.equals("STATIC", ethernetMode)) {
                                    netData.setEthernetMode(EthernetMode.STATIC);
                                }

                                // The network type works the same way: only the two exact names
                                // are mapped, and others leave it unset.
                                String networkType = netObject.getString("networkType");
                                if (TextUtils.equals("NETWORK_ETHERNET", networkType)) {
                                    netData.setNetworkType(NetworkType.NETWORK_ETHERNET);
                                } else if (TextUtils.equals("NETWORK_WIFI", networkType)) {
                                    netData.setNetworkType(NetworkType.NETWORK_WIFI);
                                }

                                data.setNetworkData(netData);

                                JSONObject tpObject = jsonObject.getJSONObject("tpData");
                                TPData tpData = new TPData();
                                tpData.setTpManuactor(tpObject.getString("tpManuactor"));

                                // Unlike the network fields, an unrecognised interface type is
                                // stored explicitly as UNKNOWN.
                                String tpInterfaceType = tpObject.getString("tpInterfaceType");
                                if (TextUtils.equals("I2C", tpInterfaceType)) {
                                    tpData.setTpInterfaceType(TPInterfaceType.I2C);
                                } else if (TextUtils.equals("USB", tpInterfaceType)) {
                                    tpData.setTpInterfaceType(TPInterfaceType.USB);
                                } else {
                                    tpData.setTpInterfaceType(TPInterfaceType.UNKNOWN);
                                }

                                // Error codes are read with getInt, so each entry must be a number
                                // or a numeric string; for example [3, 7] becomes the list [3, 7].
                                JSONArray tpErrorCodeArray = tpObject.getJSONArray("errorCode");
                                ArrayList<Integer> tpErrorCodeList = new ArrayList<>();
                                for (int i = 0; i < tpErrorCodeArray.length(); i++) {
                                    tpErrorCodeList.add(tpErrorCodeArray.getInt(i));
                                }
                                tpData.setErrorCode(tpErrorCodeList);

                                data.setTpData(tpData);

                                JSONArray screenArray = jsonObject.getJSONArray("screenData");
                                ArrayList<ScreenData> screenDataList = new ArrayList<>();
                                for (int i = 0; i < screenArray.length(); i++) {
                                    ScreenData screenData = new ScreenData();
                                    JSONObject screenObject = screenArray.getJSONObject(i);
                                    // JSON keys are case-sensitive, and this one is read as
                                    // "RefreshRate" with a capital R while the other keys start
                                    // lowercase.
                                    screenData.setRefreshRate(screenObject.getInt("RefreshRate"));
                                    screenData.setBrightness(screenObject.getInt("brightness"));
                                    screenData.setResolution(screenObject.getString("resolution"));
                                    screenData.setSize(screenObject.getString("size"));

                                    // A screen type other than the two names leaves the type
                                    // unset.
                                    String screenType = screenObject.getString("type");
                                    if (TextUtils.equals("MAIN_SCREEN", screenType)) {
                                        screenData.setType(ScreenType.MAIN_SCREEN);
                                    } else if (TextUtils.equals("SECONDARY_SCREEN", screenType)) {
                                        screenData.setType(ScreenType.SECONDARY_SCREEN);
                                    }

                                    JSONArray screenErrorCodeArray = screenObject.getJSONArray("errorCode");
                                    ArrayList<Integer> screenErrorCodeList = new ArrayList<>();
                                    for (int j = 0; j < screenErrorCodeArray.length(); j++) {
                                        screenErrorCodeList.add(screenErrorCodeArray.getInt(j));
                                    }
                                    screenData.setErrorCode(screenErrorCodeList);

                                    screenDataList.add(screenData);
                                }
                                data.setScreenData(screenDataList);

                                JSONObject usbObject = jsonObject.getJSONObject("usbData");
                                USBData usbData = new USBData();
                                JSONArray usbErrorCodeArray = usbObject.getJSONArray("errorCode");
                                ArrayList<Integer> usbErrorCodeList = new ArrayList<>();
                                for (int j = 0; j < usbErrorCodeArray.length(); j++) {
                                    usbErrorCodeList.add(usbErrorCodeArray.getInt(j));
                                }
                                usbData.setErrorCode(usbErrorCodeList);
                                // parserUsbData catches its own errors, so a malformed device tree
                                // gives a partial or empty device list here instead of failing the
                                // collection. A missing "devices" key on usbData itself still
                                // throws and fails it.
                                usbData.setDevices(parserUsbData(usbObject.getJSONArray("devices")));

                                data.setUsbData(usbData);

                                if (iot2Callback != null) {
                                    iot2Callback.collectionSuccess(data);
                                }
                            } catch (JSONException e) {
                                // Parse failures are printed and reported as collectionFailed; a
                                // partly filled IOT2Data is never delivered.
                                e.printStackTrace();
                                if (iot2Callback != null) {
                                    iot2Callback.collectionFailed();
                                }
                            }
                        }
                    } else {
                        // Any code other than "1" fails the collection, and return_msg is not
                        // examined.
                        if (iot2Callback != null) {
                            iot2Callback.collectionFailed();
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.i(HWDA_TAG, "startCollectionIot2Data: Exception message = " + e.getMessage());
        }
    }

    /**
     * 开始SDK检测所有信息的状态
     */
    public void startCollectionIotData(IPosCollectionIOTCallback iotCallback) {
        // Same failure reporting as startCollectionIot2Data, but with no timeout argument and a
        // flatter JSON payload.
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "startCollectionIotData: 服务没有绑定");
            if (iotCallback != null) {
                iotCallback.collectionFailed();
            }
            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "startCollectionIotData: 服务没有绑定");
            if (iotCallback != null) {
                iotCallback.collectionFailed();
            }
            return;
        }

        try {
            mHardwareSdkServiceAidl.startCollectionIOTInfo(new IPosDeviceServiceAIDLCallback.Stub() {
                @Override
                public void onResponse(Map map) {
                    if (map == null) {
                        Log.i(HWDA_TAG, "startCollectionIotData onResponse: map is null");
                        if (iotCallback != null) {
                            iotCallback.collectionFailed();
                        }
                        return;
                    }

                    String returnCode = (String) map.get(RETURN_CODE);
                    String returnMsg = (String) map.get(RETURN_MSG);

                    if (returnCode == null || TextUtils.isEmpty(returnCode)) {
                        Log.i(HWDA_TAG, "startCollectionIotData onResponse: result is null");
                        if (iotCallback != null) {
                            iotCallback.collectionFailed();
                        }
                        return;
                    }

                    if (TextUtils.equals(RETURN_CODE_SUCCESS, returnCode)) {
                        if (TextUtils.isEmpty(returnMsg)) {
                            if (iotCallback != null) {
                                iotCallback.collectionFailed();
                            }
                        } else {
                            // 将Json解析为entity返回给接入层
                            try {
                                IOTData data = new IOTData();
                                // Every listed key is required. The first missing one throws
                                // JSONException and the collection fails, so a payload lacking
                                // only "location" delivers nothing.
                                JSONObject jsonObject = new JSONObject(returnMsg);

                                JSONArray appArray = jsonObject.getJSONArray("appDataList");
                                ArrayList<AppData> appDataArrayList = new ArrayList<>();
                                for (int i = 0; i < appArray.length(); i++) {
                                    AppData appData = new AppData();
                                    JSONObject appObject = appArray.getJSONObject(i);
                                    appData.setPackageName(appObject.getString("packageName"));
                                    appData.setAppName(appObject.getString("appName"));
                                    appData.setVersion(appObject.getString("version"));
                                    appDataArrayList.add(appData);
                                }
                                data.setAppDataList(appDataArrayList);
                                data.setBootTime(jsonObject.getString("bootTime"));
                                data.setBtMac(jsonObject.getString("btMac"));
                                data.setCpuType(jsonObject.getString("cpuType"));
                                // getBoolean accepts JSON booleans or the strings "true" and
                                // "false"; getLong and getInt likewise accept numeric strings.
                                data.setDmVerity(jsonObject.getBoolean("dmVerity"));
                                data.setEthMAC(jsonObject.getString("ethMAC"));
                                data.setIp(jsonObject.getString("ip"));
                                data.setMemSize(jsonObject.getLong("memSize"));
                                data.setModel(jsonObject.getString("model"));
                                data.setNetConnType(jsonObject.getInt("netConnType"));
                                data.setSdcardSize(jsonObject.getLong("sdcardSize"));
                                data.setSecureBoot(jsonObject.getBoolean("secureBoot"));
                                data.setSelinux(jsonObject.getBoolean("selinux"));
                                data.setSn(jsonObject.getString("sn"));
                                data.setSystemVersion(jsonObject.getString("systemVersion"));
                                data.setWifiMac(jsonObject.getString("wifiMac"));
                                // location must be a nested object with all six fields present.
                                JSONObject locationObject =
                                        jsonObject.getJSONObject("location");
                                LocationData locationData = new LocationData();
                                locationData.setAddress(locationObject.getString("address"));
                                locationData.setCountry(locationObject.getString("country"));
                                locationData.setLatitude(locationObject.getDouble(
                                        "latitude"));
                                locationData.setLongitude(locationObject.getDouble(
                                        "longitude"));
                                locationData.setTime(locationObject.getLong("time"));
                                locationData.setLocationType(locationObject.getInt(
                                        "locationType"));
                                data.setLocation(locationData);

                                if (iotCallback != null) {
                                    iotCallback.collectionSuccess(data);
                                }
                            } catch (JSONException e) {
                                // Unlike the IOT2 variant, the parse exception is not printed,
                                // only reported as collectionFailed.
                                if (iotCallback != null) {
                                    iotCallback.collectionFailed();
                                }
                            }
                        }
                    } else {
                        if (iotCallback != null) {
                            iotCallback.collectionFailed();
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.i(HWDA_TAG, "startCollectionIotData: Exception message = " + e.getMessage());
        }
    }

    /**
     * 开始采集系统日志
     */
    public void startCollectionSystemLog(IPosCollectionSystemLogCallback systemLogCallback) {
        // Succeeds on return_code "1" and hands return_msg to collectionSuccess without checking
        // it, so a success can carry a null or empty log string.
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "startCollectionSystemLog: 服务没有绑定");
            if (systemLogCallback != null) {
                systemLogCallback.collectionFailed();
            }
            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "startCollectionSystemLog: 服务没有绑定");
            if (systemLogCallback != null) {
                systemLogCallback.collectionFailed();
            }
            return;
        }

        try {
            mHardwareSdkServiceAidl.startCollectionSystemLog(new IPosDeviceServiceAIDLCallback.Stub() {
                @Override
                public void onResponse(Map map) {
                    Log.i(HWDA_TAG, "startCollectionSystemLog onResponse: ");
                    if (map == null) {
                        Log.i(HWDA_TAG, "startCollectionSystemLog onResponse: map is null");
                        if (systemLogCallback != null) {
                            systemLogCallback.collectionFailed();
                        }
                        return;
                    }

                    String returnCode = (String) map.get(RETURN_CODE);
                    String returnMsg = (String) map.get(RETURN_MSG);

                    if (returnCode == null || TextUtils.isEmpty(returnCode)) {
                        Log.i(HWDA_TAG, "startCollectionSystemLog onResponse: result is null");
                        if (systemLogCallback != null) {
                            systemLogCallback.collectionFailed();
                        }
                        return;
                    }

                    if (TextUtils.equals(RETURN_CODE_SUCCESS, returnCode)) {
                        if (systemLogCallback != null) {
                            systemLogCallback.collectionSuccess(returnMsg);
                        }
                    } else {
                        if (systemLogCallback != null) {
                            systemLogCallback.collectionFailed();
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.i(HWDA_TAG, "startCollectionSystemLog: Exception message = " + e.getMessage());
        }
    }

    /**
     * 启动硬件个数检测
     *
     * @param hardwareType 检测硬件的类型
     */
    public void startHardwareCheckByUI(String hardwareType) {
        // Starts a UI-driven hardware check on the service side. No result comes back, and an
        // empty hardwareType stops the call locally.
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "startHardwareCheckByUI: 服务没有绑定");
            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "startHardwareCheckByUI: 服务没有绑定");
            return;
        }

        if (TextUtils.isEmpty(hardwareType)) {
            Log.i(HWDA_TAG, "startHardwareCheckByUI: 硬件类型为空");
            return;
        }

        try {
            mHardwareSdkServiceAidl.startHardwareCheckByUI(hardwareType);
        } catch (Exception e) {
            Log.i(HWDA_TAG, "startHardwareCheckByUI: Exception message = " + e.getMessage());
        }
    }


    /**
     * 安装应用程序
     *
     * @param apkPath          安装文件Path
     * @param installCallback 安装结果
     */
    public void startInstallApk(String apkPath, IPosApkInstallCallback installCallback) {
        // onStart is sent before any check, so every early failure below follows an onStart. The
        // service may later send its own stage 1, which calls onStart again.
        if (installCallback != null) {
            installCallback.onStart();
        }
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "startInstallApk: 服务没有绑定");

            if (installCallback != null) {
                installCallback.onFailure("Service not connected");
            }

            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "startInstallApk: 服务没有绑定");

            if (installCallback != null) {
                installCallback.onFailure("Service is not bound");
            }

            return;
        }

        // These early failures call onFailure on the caller's own thread, unlike the service
        // stages below.
        if (TextUtils.isEmpty(apkPath)) {
            Log.i(HWDA_TAG, "startInstallApk: apkPath is null");

            if (installCallback != null) {
                installCallback.onFailure("apkPath is empty");
            }

            return;
        }

        // The path is checked in this process; the service receives only the string.
        File file = new File(apkPath);
        if (!file.exists()) {
            Log.i(HWDA_TAG, "startInstallApk: file does not exist");
            if (installCallback != null) {
                installCallback.onFailure("apk file does not exist");
            }

            return;
        }
        try {
            // Install replies can arrive several times, once per stage, each as its own onResponse
            // call.
            mHardwareSdkServiceAidl.startInstallApk(apkPath,
                    new IPosDeviceServiceAIDLCallback.Stub() {
                        @Override
                        public void onResponse(Map map) {
                            Log.i(HWDA_TAG, "startInstallApk onResponse: ");
                            if (map == null) {
                                Log.i(HWDA_TAG, "startInstallApk onResponse: map is null");
                                return;
                            }

                            String returnCode = (String) map.get(RETURN_CODE);
                            String returnMsg = (String) map.get(RETURN_MSG);

                            // Replies without a code are dropped, so the caller gets no terminal
                            // callback for them.
                            if (returnCode == null || TextUtils.isEmpty(returnCode)) {
                                Log.i(HWDA_TAG, "startInstallApk onResponse: result is null");
                                return;
                            }

                            if (mContext == null) {
                                Log.i(HWDA_TAG, "startInstallApk onResponse: mContext is null");
                                return;
                            }

                            // Stage callbacks from the service are posted to the main looper and
                            // run on the main thread. onStart and the early onFailure calls above
                            // run on the caller's thread instead.
                            new Handler(mContext.getMainLooper()).post(() ->
                                    dispatchInstallStatus(returnCode, installCallback, returnMsg));
                        }


                        // Maps stage codes 1 to 4 onto the four callback methods; other codes,
                        // including 200, are ignored here.
                        private void dispatchInstallStatus(@NonNull String code,
                                                           IPosApkInstallCallback installCallback,
                                                           String msg) {
                            switch (code) {
                                case APP_INSTALL_START:
                                    if (installCallback != null) {
                                        installCallback.onStart();
                                    }
                                    break;
                                case APP_INSTALL_ING:
                                    if (installCallback != null) {
                                        installCallback.onInstalling();
                                    }
                                    break;
                                case APP_INSTALL_SUCCESS:
                                    if (installCallback != null) {
                                        installCallback.onSuccess(msg);
                                    }
                                    break;
                                case APP_INSTALL_FAILED:
                                    if (installCallback != null) {
                                        installCallback.onFailure(msg);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        } catch (Exception e) {
            Log.i(HWDA_TAG, "startInstallApk: Exception message = " + e.getMessage());
        }
    }

    /**
     * 通过应用市场安装应用
     *
     * @param apkPath          apk保存的路径
     * @param installCallback 安装结果回调
     */
    public void startInstallApkByAppStore(String apkPath, IPosApkInstallCallback installCallback) {
        // Same checks and stage handling as startInstallApk; the service also receives this app's
        // package name, read from mContext.
        if (installCallback != null) {
            installCallback.onStart();
        }
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "startInstallApkByAppStore: 服务没有绑定");

            if (installCallback != null) {
                installCallback.onFailure("Service not connected");
            }

            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "startInstallApkByAppStore: 服务没有绑定");

            if (installCallback != null) {
                installCallback.onFailure("Service is not bound");
            }

            return;
        }

        if (TextUtils.isEmpty(apkPath)) {
            Log.i(HWDA_TAG, "startInstallApkByAppStore: apkPath is null");

            if (installCallback != null) {
                installCallback.onFailure("apkPath is empty");
            }

            return;
        }

        File file = new File(apkPath);
        if (!file.exists()) {
            Log.i(HWDA_TAG, "startInstallApkByAppStore: file does not exist");
            if (installCallback != null) {
                installCallback.onFailure("apk file does not exist");
            }

            return;
        }

        try {
            mHardwareSdkServiceAidl.startInstallApkByAppStore(apkPath, mContext.getPackageName(),
                    new IPosDeviceServiceAIDLCallback.Stub() {
                        @Override
                        public void onResponse(Map map) {
                            Log.i(HWDA_TAG, "startInstallApkByAppStore onResponse: ");
                            if (map == null) {
                                Log.i(HWDA_TAG, "startInstallApkByAppStore onResponse: map is null");
                                return;
                            }

                            String returnCode = (String) map.get(RETURN_CODE);
                            String returnMsg = (String) map.get(RETURN_MSG);

                            if (returnCode == null || TextUtils.isEmpty(returnCode)) {
                                Log.i(HWDA_TAG, "startInstallApkByAppStore onResponse: result is null");
                                return;
                            }

                            if (mContext == null) {
                                Log.i(HWDA_TAG, "startInstallApkByAppStore onResponse: mContext is null");
                                return;
                            }

                            new Handler(mContext.getMainLooper()).post(() ->
                                    dispatchInstallStatus(returnCode, installCallback, returnMsg));
                        }


                        private void dispatchInstallStatus(@NonNull String code,
                                                           IPosApkInstallCallback installCallback,
                                                           String msg) {
                            switch (code) {
                                case APP_INSTALL_START:
                                    if (installCallback != null) {
                                        installCallback.onStart();
                                    }
                                    break;
                                case APP_INSTALL_ING:
                                    if (installCallback != null) {
                                        installCallback.onInstalling();
                                    }
                                    break;
                                case APP_INSTALL_SUCCESS:
                                    if (installCallback != null) {
                                        installCallback.onSuccess(msg);
                                    }
                                    break;
                                case APP_INSTALL_FAILED:
                                    if (installCallback != null) {
                                        installCallback.onFailure(msg);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        } catch (Exception e) {
            Log.i(HWDA_TAG, "startInstallApkByAppStore: Exception message = " + e.getMessage());
        }

    }

    /**
     * 通过应用市场安装应用
     *
     * @param uri             apk文件的Uri
     * @param installCallback 安装结果回调
     */
    public void startInstallApkByAppStore(Uri uri, IPosApkInstallCallback installCallback) {
        // Uri variant: instead of a file check it requires a non-null uri and a stored context,
        // because the context is needed to grant access.
        if (installCallback != null) {
            installCallback.onStart();
        }
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "startInstallApkByAppStore: 服务没有绑定");

            if (installCallback != null) {
                installCallback.onFailure("Service not connected");
            }

            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "startInstallApkByAppStore: 服务没有绑定");

            if (installCallback != null) {
                installCallback.onFailure("Service is not bound");
            }

            return;
        }

        if (uri == null) {
            Log.i(HWDA_TAG, "startInstallApkByAppStore: uri is null");

            if (installCallback != null) {
                installCallback.onFailure("uri is null");
            }

            return;
        }

        if (mContext == null) {
            Log.i(HWDA_TAG, "startInstallApkByAppStore: mContext is null");

            if (installCallback != null) {
                installCallback.onFailure("mContext is null");
            }

            return;
        }

        //授权可读可写
        mContext.grantUriPermission(HARDWARE_SDK_SERVICE_PKG, uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        try {
            // The grant made just before this call lets the service app read and write the content
            // behind uri; this method does not revoke it afterwards.
            mHardwareSdkServiceAidl.startInstallApkByAppStoreUri(uri, mContext.getPackageName(),
                    new IPosDeviceServiceAIDLCallback.Stub() {
                        @Override
                        public void onResponse(Map map) {
                            Log.i(HWDA_TAG, "startInstallApkByAppStore onResponse: ");
                            if (map == null) {
                                Log.i(HWDA_TAG, "startInstallApkByAppStore onResponse: map is null");
                                return;
                            }

                            String returnCode = (String) map.get(RETURN_CODE);
                            String returnMsg = (String) map.get(RETURN_MSG);

                            if (returnCode == null || TextUtils.isEmpty(returnCode)) {
                                Log.i(HWDA_TAG, "startInstallApkByAppStore onResponse: result is null");
                                return;
                            }

                            if (mContext == null) {
                                Log.i(HWDA_TAG, "startInstallApkByAppStore onResponse: mContext is null");
                                return;
                            }

                            new Handler(mContext.getMainLooper()).post(() ->
                                    dispatchInstallStatus(returnCode, installCallback, returnMsg));
                        }


                        private void dispatchInstallStatus(@NonNull String code,
                                                           IPosApkInstallCallback installCallback,
                                                           String msg) {
                            switch (code) {
                                case APP_INSTALL_START:
                                    if (installCallback != null) {
                                        installCallback.onStart();
                                    }
                                    break;
                                case APP_INSTALL_ING:
                                    if (installCallback != null) {
                                        installCallback.onInstalling();
                                    }
                                    break;
                                case APP_INSTALL_SUCCESS:
                                    if (installCallback != null) {
                                        installCallback.onSuccess(msg);
                                    }
                                    break;
                                case APP_INSTALL_FAILED:
                                    if (installCallback != null) {
                                        installCallback.onFailure(msg);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        } catch (Exception e) {
            Log.i(HWDA_TAG, "startInstallApkByAppStore: Exception message = " + e.getMessage());
        }
    }

    /**
     * apk升级
     *
     * @param apkPath          apk路径
     * @param upgradeArgs      升级参数
     * @param installCallback 安装结果回调
     */
    public void startInstallApkByONOS(String apkPath, Bundle upgradeArgs, IPosApkInstallCallback installCallback) {
        // ONOS install from a path; upgradeArgs is forwarded untouched and may be null.
        if (installCallback != null) {
            installCallback.onStart();
        }
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "startInstallApkByONOS: 服务没有绑定");

            if (installCallback != null) {
                installCallback.onFailure("Service not connected");
            }

            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "startInstallApkByONOS: 服务没有绑定");

            if (installCallback != null) {
                installCallback.onFailure("Service is not bound");
            }

            return;
        }

        if (TextUtils.isEmpty(apkPath)) {
            Log.i(HWDA_TAG, "startInstallApkByONOS: apkPath is null");

            if (installCallback != null) {
                installCallback.onFailure("apkPath is empty");
            }

            return;
        }

        File file = new File(apkPath);
        if (!file.exists()) {
            Log.i(HWDA_TAG, "startInstallApkByONOS: file does not exist");
            if (installCallback != null) {
                installCallback.onFailure("apk file does not exist");
            }

            return;
        }

        // With no callback, the service is given null and no reply Stub is created; only
        // RemoteException is caught on this branch.
        if (installCallback == null) {
            try {
                mHardwareSdkServiceAidl.startInstallApkByONOS(apkPath, upgradeArgs, null);
            } catch (RemoteException e) {
                Log.i(HWDA_TAG, "startInstallApkByONOS: RemoteException");
            }
        } else {

            try {
                mHardwareSdkServiceAidl.startInstallApkByONOS(apkPath, upgradeArgs,
                        new IPosDeviceServiceAIDLCallback.Stub() {
                            @Override
                            public void onResponse(Map map) {
                                Log.i(HWDA_TAG, "startInstallApkByONOS onResponse: ");
                                if (map == null) {
                                    Log.i(HWDA_TAG, "startInstallApkByONOS onResponse: map is null");
                                    return;
                                }

                                String returnCode = (String) map.get(RETURN_CODE);
                                String returnMsg = (String) map.get(RETURN_MSG);

                                if (returnCode == null || TextUtils.isEmpty(returnCode)) {
                                    Log.i(HWDA_TAG, "startInstallApkByONOS onResponse: result is null");
                                    return;
                                }

                                if (mContext == null) {
                                    Log.i(HWDA_TAG, "startInstallApkByONOS onResponse: mContext is null");
                                    return;
                                }

                                new Handler(mContext.getMainLooper()).post(() ->
                                        dispatchInstallStatus(returnCode, installCallback, returnMsg));
                            }


                            // No null checks are needed here, because this Stub is only built on
                            // the branch where installCallback is non-null.
                            private void dispatchInstallStatus(@NonNull String code,
                                                               IPosApkInstallCallback installCallback,
                                                               String msg) {
                                switch (code) {
                                    case APP_INSTALL_START:
                                        installCallback.onStart();
                                        break;
                                    case APP_INSTALL_ING:
                                        installCallback.onInstalling();
                                        break;
                                    case APP_INSTALL_SUCCESS:
                                        installCallback.onSuccess(msg);
                                        break;
                                    case APP_INSTALL_FAILED:
                                        installCallback.onFailure(msg);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
            } catch (Exception e) {
                Log.i(HWDA_TAG, "startInstallApkByONOS: Exception message = "
                        + e.getMessage());
            }
        }
    }

    /**
     * apk升级
     *
     * @param uri              apk文件的Uri
     * @param upgradeArgs      升级参数
     * @param installCallback 安装结果回调
     */
    public void startInstallApkByONOS(Uri uri, Bundle upgradeArgs, IPosApkInstallCallback installCallback) {
        // Uri variant of the ONOS install. Unlike the app-store Uri variant, it does not require a
        // context and skips the grant when none is stored.
        if (installCallback != null) {
            installCallback.onStart();
        }
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "startInstallApkByONOS: 服务没有绑定");

            if (installCallback != null) {
                installCallback.onFailure("Service not connected");
            }

            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "startInstallApkByONOS: 服务没有绑定");

            if (installCallback != null) {
                installCallback.onFailure("Service is not bound");
            }

            return;
        }

        if (uri == null) {
            Log.i(HWDA_TAG, "startInstallApkByONOS: uri is null");

            if (installCallback != null) {
                installCallback.onFailure("uri is null");
            }

            return;
        }

        //授权可读可写
        if (mContext != null) {
            mContext.grantUriPermission(HARDWARE_SDK_SERVICE_PKG, uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        if (installCallback == null) {
            try {
                mHardwareSdkServiceAidl.startInstallApkByONOSUri(uri, upgradeArgs, null);
            } catch (RemoteException e) {
                Log.i(HWDA_TAG, "startInstallApkByONOS: RemoteException");
            }
        } else {

            try {
                mHardwareSdkServiceAidl.startInstallApkByONOSUri(uri, upgradeArgs,
                        new IPosDeviceServiceAIDLCallback.Stub() {
                            @Override
                            public void onResponse(Map map) {
                                Log.i(HWDA_TAG, "startInstallApkByONOS onResponse: ");
                                if (map == null) {
                                    Log.i(HWDA_TAG, "startInstallApkByONOS onResponse: map is null");
                                    return;
                                }

                                String returnCode = (String) map.get(RETURN_CODE);
                                String returnMsg = (String) map.get(RETURN_MSG);

                                if (returnCode == null || TextUtils.isEmpty(returnCode)) {
                                    Log.i(HWDA_TAG, "startInstallApkByONOS onResponse: result is null");
                                    return;
                                }

                                if (mContext == null) {
                                    Log.i(HWDA_TAG, "startInstallApkByONOS onResponse: mContext is null");
                                    return;
                                }

                                new Handler(mContext.getMainLooper()).post(() ->
                                        dispatchInstallStatus(returnCode, installCallback, returnMsg));
                            }


                            private void dispatchInstallStatus(@NonNull String code,
                                                               IPosApkInstallCallback installCallback,
                                                               String msg) {
                                switch (code) {
                                    case APP_INSTALL_START:
                                        installCallback.onStart();
                                        break;
                                    case APP_INSTALL_ING:
                                        installCallback.onInstalling();
                                        break;
                                    case APP_INSTALL_SUCCESS:
                                        installCallback.onSuccess(msg);
                                        break;
                                    case APP_INSTALL_FAILED:
                                        installCallback.onFailure(msg);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
            } catch (Exception e) {
                Log.i(HWDA_TAG, "startInstallApkByONOS: Exception message = "
                        + e.getMessage());
            }
        }
    }

    /**
     * 批量安装
     *
     * @param apkPath          apk路径列表
     * @param apkUri           apk文件的Uri列表
     * @param upgradeArgs      升级参数列表
     * @param installsCallback 安装结果回调
     */
    public void startInstallApksByONOS(List<String> apkPath, List<Uri> apkUri,
                                       List<Bundle> upgradeArgs, IPosApksInstallCallback installsCallback) {
        // Batch install. Either list may be null but not both, and the lists are passed to the
        // service as given, without checks on their sizes or pairing.
        if (installsCallback != null) {
            installsCallback.onStart();
        }
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "startInstallApksByONOS: 服务没有绑定");

            if (installsCallback != null) {
                installsCallback.onFailure("Service not connected");
            }

            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "startInstallApksByONOS: 服务没有绑定");

            if (installsCallback != null) {
                installsCallback.onFailure("Service is not bound");
            }

            return;
        }

        if (apkPath == null && apkUri == null) {
            Log.i(HWDA_TAG, "startInstallApksByONOS: apkPaths and uriPaths is null");

            if (installsCallback != null) {
                installsCallback.onFailure("apkPaths and uriPaths is null");
            }
            return;
        }

        //授权可读可写
        if (mContext != null && apkUri != null && !apkUri.isEmpty()) {
            // Grants read and write access to every Uri for the service app before the call; null
            // entries are not filtered out.
            for (int i = 0; i < apkUri.size(); i++) {
                mContext.grantUriPermission(HARDWARE_SDK_SERVICE_PKG, apkUri.get(i),
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        // As with the single ONOS installs, a null callback sends null to the service and creates
        // no reply Stub.
        if (installsCallback == null) {
            try {
                mHardwareSdkServiceAidl.startInstallApksByONOS(apkPath, apkUri, upgradeArgs, null);
            } catch (RemoteException e) {
                Log.i(HWDA_TAG, "startInstallApksByONOS: RemoteException");
            }
        } else {
            try {
                mHardwareSdkServiceAidl.startInstallApksByONOS(apkPath, apkUri, upgradeArgs,
                        new IPosDeviceServiceAIDLCallback.Stub() {
                            @Override
                            public void onResponse(Map map) {
                                Log.i(HWDA_TAG, "startInstallApksByONOS onResponse: ");
                                if (map == null) {
                                    Log.i(HWDA_TAG, "startInstallApksByONOS onResponse: map is null");
                                    return;
                                }

                                String returnCode = (String) map.get(RETURN_CODE);
                                String returnMsg = (String) map.get(RETURN_MSG);

                                if (returnCode == null || TextUtils.isEmpty(returnCode)) {
                                    Log.i(HWDA_TAG, "startInstallApksByONOS onResponse: result is null");
                                    return;
                                }

                                if (mContext == null) {
                                    Log.i(HWDA_TAG, "startInstallApksByONOS onResponse: mContext is null");
                                    return;
                                }

                                new Handler(mContext.getMainLooper()).post(() ->
                                        dispatchInstallStatus(returnCode, installsCallback, returnMsg));
                            }

                            // Adds stage 200, which calls onFinish with return_msg; stages 1 to 4
                            // behave as in the single-APK installs.
                            private void dispatchInstallStatus(@NonNull String code,
                                                               IPosApksInstallCallback installCallback,
                                                               String msg) {
                                switch (code) {
                                    case APP_INSTALL_START:
                                        installCallback.onStart();
                                        break;
                                    case APP_INSTALL_ING:
                                        installCallback.onInstalling();
                                        break;
                                    case APP_INSTALL_SUCCESS:
                                        installCallback.onSuccess(msg);
                                        break;
                                    case APP_INSTALL_FAILED:
                                        installCallback.onFailure(msg);
                                        break;
                                    case APP_INSTALL_FINISH:
                                        installCallback.onFinish(msg);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
            } catch (Exception e) {
                Log.i(HWDA_TAG, "startInstallApksByONOS: Exception message = " +
                        e.getMessage());
            }
        }
    }

    /**
     * 开始硬件监听
     *
     * @param monitorTypeList       监听事件列表
     * @param iPosDeviceMonitorCallback 监听事件回调
     *                              <p>
     *                              MONITOR_BLUETOOTH_STATUS 蓝牙状态
     *                              MONITOR_CPU_USAGE_STATUS CPU使用率
     *                              MONITOR_NETWORK_CONN_STATUS 网络连接状态
     *                              MONITOR_NETWORK_SPEED_STATUS 网络上传下载速度
     *                              MONITOR_SDCARD_USAGE_STATUS SD卡内存容量
     *                              MONITOR_MEMORY_USAGE_STATUS 内存使用率
     *                              MONITOR_INTRANET_IPADDRESS_STATUS 内网IP
     */
    public synchronized void startPosDeviceMonitor(ArrayList<String> monitorTypeList,
                                      IPosDeviceMonitorCallback iPosDeviceMonitorCallback) {
        // A null or empty list returns without contacting the service or the callback.
        if (monitorTypeList == null || monitorTypeList.isEmpty()) {
            return;
        }

        ArrayList<MonitorItem> monitorItemArrayList = new ArrayList<>();
        for (String monitorType : monitorTypeList) {
            // Each type gets DEFAULT_INTERVAL_TIME; for example, the CPU and memory types become
            // two items, each with interval 1.
            MonitorItem tmp = new MonitorItem(monitorType, DEFAULT_INTERVAL_TIME);
            monitorItemArrayList.add(tmp);
        }

        startPosDeviceMonitorByMonitorItem(monitorItemArrayList, iPosDeviceMonitorCallback);
    }


    /**
     * 开始硬件监听
     *
     * @param monitorItemArrayList      MonitorItem列表
     * @param iPosDeviceMonitorCallback 监听事件回调
     */
    public synchronized void startPosDeviceMonitorByMonitorItem(ArrayList<MonitorItem> monitorItemArrayList,
                                               IPosDeviceMonitorCallback iPosDeviceMonitorCallback) {
        // When unbound nothing is recorded, so these items are not replayed when the service later
        // connects; callers must subscribe after initFinished(true) for the subscription to take
        // effect.
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "startPosDeviceMonitorByMonitorItem : 服务没有绑定");
            return;
        }

        // A set flag with a null proxy is reported through onErrorMsg.
        if (mHardwareSdkServiceAidl == null) {
            if (iPosDeviceMonitorCallback != null) {
                iPosDeviceMonitorCallback.onErrorMsg("服务没有绑定");
            }
            return;
        }

        // Replaces the single monitor callback for all subscribed types.
        mIPosDeviceMonitorCallback = iPosDeviceMonitorCallback;

        // 将需要监听的事件添加入监听的事件列表中
        for (MonitorItem tmpMonitorItem : monitorItemArrayList) {
            // Merges into the recorded list without duplicates, using MonitorItem.equals, so
            // repeating a type adds no second entry. This merged set is what gets replayed after a
            // rebind.
            if (!mMonitorItemList.contains(tmpMonitorItem)) {
                mMonitorItemList.add(tmpMonitorItem);
            }
        }

        // The items stay recorded even when this check fails, so they are replayed on the next
        // connect.
        if (mContext == null) {
            if (iPosDeviceMonitorCallback != null) {
                iPosDeviceMonitorCallback.onErrorMsg("mContext is null");
            }
            return;
        }

        try {
            // Only the items passed in this call are sent, not the merged list; every event the
            // service sends back goes through parserMonitorData.
            mHardwareSdkServiceAidl.startPosDeviceMonitorByMonitorItem(mContext.getPackageName(),
                    monitorItemArrayList, new IPosDeviceServiceAIDLCallback.Stub() {
                        @Override
                        public void onResponse(Map map) {
                            parserMonitorData(map);
                        }
                    });
        } catch (Exception e) {
            Log.i(HWDA_TAG, "startPosDeviceMonitorByMonitorItem: Exception message = " + e.getMessage());
        }
    }


    /**
     * 检测指定硬件的状态
     *
     * @param deviceType 检测硬件的类型
     * @param extraInfo  传递接口的参数
     * @param testCallback   检测结果
     */
    public void startPosDeviceTest(String deviceType, ArrayList<String> extraInfo,
                                   IPosDeviceTestCallback testCallback) {
        // Unbound calls return silently. Only a null proxy is reported, as a map built by
        // UtilsKt.createMsgMap with code "0".
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "startPosDeviceTest: 服务没有绑定");
            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            if (testCallback != null) {
                testCallback.onPosDeviceTestResult(UtilsKt.createMsgMap(RETURN_CODE_FAILED,
                        "服务没有绑定"));
            }
            return;
        }

        try {
            mHardwareSdkServiceAidl.startPosDeviceTest(deviceType, extraInfo,
                    new IPosDeviceServiceAIDLCallback.Stub() {
                        @Override
                        public void onResponse(Map map) {
                            // Replies are dropped when there is no callback, no map, or a null
                            // code or message. Empty strings are still forwarded, unlike in most
                            // methods here.
                            if (testCallback == null) {
                                Log.i(HWDA_TAG, "startPosDeviceTest onResponse: callback is " +
                                        "null");
                                return;
                            }

                            if (map == null) {
                                Log.i(HWDA_TAG, "startPosDeviceTest onResponse: map is null");
                                return;
                            }

                            String returnCode = (String) map.get(RETURN_CODE);
                            String returnMsg = (String) map.get(RETURN_MSG);

                            if (returnCode == null || returnMsg == null) {
                                return;
                            }

                            // The reply is rebuilt with createMsgMap from the two fields instead
                            // of passing on the received map.
                            testCallback.onPosDeviceTestResult(UtilsKt.createMsgMap(returnCode,
                                    returnMsg));
                        }
                    });
        } catch (Exception e) {
            Log.i(HWDA_TAG, "startPosDeviceTest: Exception message = " + e.getMessage());
        }
    }


    /**
     * 设备检测
     *
     * @param deviceType 检测设备的类型
     * @param testCallback   检测结果
     */
    public void startPosDeviceTest(String deviceType, IPosDeviceTestCallback testCallback) {
        // Convenience overload that sends an empty extra-info list.
        startPosDeviceTest(deviceType, new ArrayList<>(), testCallback);
    }


    /**
     * 拆分安装
     *
     * @param bundle 安装参数
     */
    public void startSplitInstaller(Bundle bundle) {
        // Fire-and-forget: a null bundle stops the call locally, and errors are only logged.
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "startSplitInstaller: ... mIsServiceConnected is false ");
            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "startSplitInstaller: ... mHardwareSdkServiceAidl is null ");
            return;
        }

        if (bundle == null) {
            Log.i(HWDA_TAG, "startSplitInstaller: ... bundle is null ");
            return;
        }

        try {
            mHardwareSdkServiceAidl.startSplitInstaller(bundle);
        } catch (Exception e) {
            Log.i(HWDA_TAG, "startSplitInstaller: Exception message = " +
                    e.getMessage());
        }
    }


    /**
     * USB驱动检测
     *
     * @param usbDCallback 检测结果回调
     */
    public void startUSBDriverDetection(IUSBDriverDetectionCallback usbDCallback) {
        // Each reply produces one onDetectionResult call. It is false with an empty list when
        // unbound, for a null map, for a missing code or for any code other than "1"; a
        // RemoteException during the call is only logged.
        Log.i(HWDA_TAG, "startUSBDriverDetection: ");
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "startUSBDriverDetection: 服务没有绑定");

            if (usbDCallback != null) {
                usbDCallback.onDetectionResult(false, new ArrayList<>());
            }
            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "startUSBDriverDetection: 服务没有绑定");

            if (usbDCallback != null) {
                usbDCallback.onDetectionResult(false, new ArrayList<>());
            }

            return;
        }

        try {
            mHardwareSdkServiceAidl.startUSBDriverDetection(new IPosDeviceServiceAIDLCallback.Stub() {
                @Override
                public void onResponse(Map map) {
                    ArrayList<String> resultList = new ArrayList<>();

                    if (map == null) {
                        Log.i(HWDA_TAG, "startUSBDriverDetection onResponse: map is null");

                        if (usbDCallback != null) {
                            usbDCallback.onDetectionResult(false, resultList);
                        }

                        return;
                    }

                    String returnCode = (String) map.get(RETURN_CODE);
                    String returnMsg = (String) map.get(RETURN_MSG);

                    if (returnCode == null || TextUtils.isEmpty(returnCode)) {
                        Log.i(HWDA_TAG, "startUSBDriverDetection onResponse: " +
                                "result is null");
                        if (usbDCallback != null) {
                            usbDCallback.onDetectionResult(false, resultList);
                        }
                        return;
                    }

                    if (!TextUtils.equals(RETURN_CODE_SUCCESS, returnCode)) {
                        Log.i(HWDA_TAG, "startUSBDriverDetection onResponse: returnCode!= 1");
                        if (usbDCallback != null) {
                            usbDCallback.onDetectionResult(false, resultList);
                        }

                        return;
                    }

                    // With code "1", return_msg is read as a JSON array of strings; for example
                    // ["a","b"] gives true with ["a","b"]. A parse error is only printed: the
                    // result is still true, with the entries read before the error. An empty
                    // message gives true with an empty list.
                    if (!TextUtils.isEmpty(returnMsg)) {
                        try {
                            JSONArray jsonArray = new JSONArray(returnMsg);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                resultList.add(jsonArray.getString(i));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if (usbDCallback != null) {
                        usbDCallback.onDetectionResult(true, resultList);
                    }
                }
            });
        } catch (Exception e) {
            Log.i(HWDA_TAG, "startUSBDriverDetection: Exception " + e.getMessage());
        }
    }


    /**
     * APP卸载
     *
     * @param packName          卸载包名
     * @param uninstallCallback 卸载结果
     */
    public void startUninstallApk(String packName, IPosApkUninstallCallback uninstallCallback) {
        // Same pattern as the installs: onStart first, early failures through onFailure, and
        // service stages posted to the main thread. Stage 2 maps to onUninstalling.
        Log.i(HWDA_TAG, "startUninstallApk: ");
        if (uninstallCallback != null) {
            uninstallCallback.onStart();
        }
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "startUninstallApk: 服务没有绑定");

            if (uninstallCallback != null) {
                uninstallCallback.onFailure("Service not connected");
            }

            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "startUninstallApk: 服务没有绑定");

            if (uninstallCallback != null) {
                uninstallCallback.onFailure("Service is not bound");
            }

            return;
        }

        if (TextUtils.isEmpty(packName)) {
            Log.i(HWDA_TAG, "startUninstallApk: packageName is null");
            if (uninstallCallback != null) {
                uninstallCallback.onFailure("packageName is empty");
            }

            return;
        }

        try {
            mHardwareSdkServiceAidl.startUninstallApk(packName, new IPosDeviceServiceAIDLCallback.Stub() {
                @Override
                public void onResponse(Map map) {
                    Log.i(HWDA_TAG, "startUninstallApk onResponse: ");
                    if (map == null) {
                        Log.i(HWDA_TAG, "startUninstallApk onResponse: map is null");
                        return;
                    }

                    String returnCode = (String) map.get(RETURN_CODE);
                    String returnMsg = (String) map.get(RETURN_MSG);

                    if (returnCode == null || TextUtils.isEmpty(returnCode)) {
                        Log.i(HWDA_TAG, "startUninstallApk onResponse: result is null");
                        return;
                    }

                    if (mContext == null) {
                        Log.i(HWDA_TAG, "startUninstallApk onResponse: mContext is null");
                        return;
                    }

                    new Handler(mContext.getMainLooper()).post(() ->
                            dispatchInstallStatus(returnCode, uninstallCallback, returnMsg));
                }

                // Reuses the install stage codes; a code outside 1 to 4 is ignored.
                private void dispatchInstallStatus(@NonNull String code,
                                                   IPosApkUninstallCallback uninstallCallback,
                                                   String msg) {
                    switch (code) {
                        case APP_INSTALL_START:
                            if (uninstallCallback != null) {
                                uninstallCallback.onStart();
                            }
                            break;
                        case APP_INSTALL_ING:
                            if (uninstallCallback != null) {
                                uninstallCallback.onUninstalling();
                            }
                            break;
                        case APP_INSTALL_SUCCESS:
                            if (uninstallCallback != null) {
                                uninstallCallback.onSuccess(msg);
                            }
                            break;
                        case APP_INSTALL_FAILED:
                            if (uninstallCallback != null) {
                                uninstallCallback.onFailure(msg);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        } catch (Exception e) {
            Log.i(HWDA_TAG, "startUninstallApk: Exception message = " + e.getMessage());
        }
    }


    /**
     * 上传设备日志
     *
     * @param serverUrl      日志服务器的url
     * @param logType        日志的类型
     * @param uploadCallback 上传结果回调
     */
    public void startUploadLog(String serverUrl, int[] logType,
                               IUploadLogCallback uploadCallback) {
        // Uploads the requested log types to serverUrl, and the four progress and result methods
        // are forwarded one-to-one on the Binder thread. An unbound service is only logged and
        // produces no onFailure.
        Log.i(HWDA_TAG, "startUploadLog: ");
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "startUploadLog: 服务没有绑定");

            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "startUploadLog: 服务没有绑定");

            return;
        }

        try {
            mHardwareSdkServiceAidl.startUploadLog(serverUrl, logType, new IPosDeviceUploadCallback.Stub() {
                @Override
                public void onOssSuccess(String url) throws RemoteException {
                    if (uploadCallback != null) {
                        uploadCallback.onOssSuccess(url);
                    }

                }

                @Override
                public void onSystemSuccess(String url) throws RemoteException {
                    if (uploadCallback != null) {
                        uploadCallback.onSystemSuccess(url);
                    }
                }

                @Override
                public void onFailure(String failure) throws RemoteException {
                    if (uploadCallback != null) {
                        uploadCallback.onFailure(failure);
                    }
                }

                @Override
                public void onProgress(long progressSize, long totalSize) throws RemoteException {
                    if (uploadCallback != null) {
                        uploadCallback.onProgress(progressSize, totalSize);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消所有硬件事件的监听
     */
    public synchronized void stopAllPosDeviceMonitor() {
        // Asks the service to stop every recorded type, but leaves mMonitorItemList and the
        // monitor callback as they are. Events already in flight still pass parserMonitorData, and
        // a rebind would replay the list. releaseHardwareSDK clears both afterwards.
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "stopAllPosDeviceMonitor: ... mIsServiceConnected is false ");
            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "stopAllPosDeviceMonitor: ... HardwareSDKService is not " +
                    "initialized ");
            return;
        }

        if (mContext == null) {
            Log.i(HWDA_TAG, "stopAllPosDeviceMonitor: ... mContext is null ");
            return;
        }


        try {
            ArrayList<String> monitorTypeArrayList = new ArrayList<>();

            for (MonitorItem monitorItem : mMonitorItemList) {
                monitorTypeArrayList.add(monitorItem.getMonitorType());
            }

            // Nothing is subscribed, so no remote call is made.
            if (monitorTypeArrayList.isEmpty()) {
                return;
            }

            mHardwareSdkServiceAidl.stopPosDeviceMonitor(mContext.getPackageName(), monitorTypeArrayList);
        } catch (Exception e) {
            Log.i(HWDA_TAG, "stopPosDeviceMonitor: Exception message = "
                    + e.getMessage());
        }
    }


    /**
     * 取消指定硬件事件的监听
     *
     * @param monitorTypeArrayList monitorTypeArrayList 监听事件
     */
    public synchronized void stopPosDeviceMonitor(ArrayList<String> monitorTypeArrayList) {
        // Removes the types locally before contacting the service, so parserMonitorData drops
        // their events at once, even if the context is missing or the remote call fails. Types
        // that were never subscribed are simply not found.
        if (!mIsServiceConnected) {
            Log.i(HWDA_TAG, "stopPosDeviceMonitor: 服务没有绑定");
            return;
        }

        if (mHardwareSdkServiceAidl == null) {
            Log.i(HWDA_TAG, "stopPosDeviceMonitor: 服务没有绑定");
            return;
        }

        for (String monitorType : monitorTypeArrayList) {
            MonitorItem tmp = new MonitorItem(monitorType);
            mMonitorItemList.remove(tmp);
        }

        if (mContext == null) {
            Log.i(HWDA_TAG, "stopPosDeviceMonitor: mContext is null");
            return;
        }

        try {
            // The whole given list is sent, including types that were not recorded.
            mHardwareSdkServiceAidl.stopPosDeviceMonitor(mContext.getPackageName(), monitorTypeArrayList);
        } catch (RemoteException e) {
            Log.i(HWDA_TAG, "stopPosDeviceMonitor: Exception message = " + e.getMessage());
        }
    }
}
