/*
 * Exposes the device manager's state and actions to other processes through ContentProvider.call.
 * The method string selects one branch, which reads from or writes to the activation, device list,
 * printer, sync, environment and health components. Results come back in a Bundle under fixed
 * keys, mostly as Gson JSON strings, and an unknown method name returns null. The table-style
 * methods return null or 0, so call is the only working entry point. onCreate runs init so that
 * the context helpers and the LS status helper are ready before any call arrives.
 */
package com.ralrolia.device.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrolia.device.base.common.utils.ThreadUtil;
import com.ralrolia.device.biz.DeviceManageServer;
import com.ralrolia.device.biz.activation.ActivationBiz;
import com.ralrolia.device.biz.deviceinfo.HeathBiz;
import com.ralrolia.device.biz.devicelist.DeviceListBiz;
import com.ralrolia.device.biz.environment.EnvironmentUtil;
import com.ralrolia.device.biz.localnetwork.localserver.QueryMasterLsStatusHelper;
import com.ralrolia.device.biz.print.PrintBiz;
import com.ralrolia.device.devicemng.data.AccsInfo;
import com.ralrolia.device.devicemng.data.ActivationInfo;
import com.ralrolia.device.devicemng.data.PrinterInfo;
import com.ralrolia.device.devicemng.tcp.server.Messenger;
import com.ralrolia.device.devicemng.utils.GsonUtil;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.ralrolia.device.devicemng.utils.SunfireUtil;
import com.ralrolia.device.devicemng.utils.SystemUtil;
import com.ralrolia.device.receiver.BootCompletedReceiver;
import com.ralrolia.device.service.DeviceMonitorService;
import com.ralrolia.saas.pos.appstore.sdk.utils.AppContextUtils;
import com.ralrolia.device.utils.ContextHelper;
import com.ralrolia.pos.client.domain.BindDeviceSummaryDTO;
import com.ralrolia.saas.pos.lan.server.ConnectionMsg;
import com.ralrolia.saas.pos.sync.server.SyncServiceManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceManagerProvider extends ContentProvider {

    public final static String TAG = DeviceManagerProvider.class.getSimpleName();

    /**
     * Counts activate calls since the last liveness report. It lives only in this provider
     * instance and restarts at 0 with the process.
     */
    private int mLauncherAliveNum = 0;

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        // Branches are checked in order and each one returns, so the first matching name decides
        // the reply and later branches are not reached.
        if ("getEnvironmentInfo".equals(method)) {//获取环境信息
            String environment = EnvironmentUtil.getEnvironment(getContext());
            Bundle res = new Bundle();
            res.putString("environment", environment);
            return res;
        }
        if ("getLocalDeviceInfo".equals(method)) {
            BindDeviceSummaryDTO deviceSummaryDTO = DeviceListBiz.getInstance(getContext()).getLocalDeviceInfo();
            LogUtil.i(TAG, "DeviceManagerProvider#getLocalDeviceInfo:" + deviceSummaryDTO);
            Bundle res = new Bundle();
            Gson gson = new Gson();
            // Gson turns a null summary into the string "null", so callers get the key even when
            // no local device is known.
            String jsonDeviceInfo = gson.toJson(deviceSummaryDTO);
            res.putString("local_device", jsonDeviceInfo);
            return res;
        }
        if ("getActivationInfo".equals(method)) {
            ActivationInfo activationInfo = ActivationBiz.getActivationInfoFromLocal(getContext());
            Bundle res = new Bundle();
            Gson gson = new Gson();
            String jsonActivationInfo = gson.toJson(activationInfo);
            res.putString("activation_info", jsonActivationInfo);
            return res;
        }
        if ("getDeviceList".equals(method)) {
            List<BindDeviceSummaryDTO> deviceList = DeviceListBiz.getInstance(getContext()).getDeviceList();
            Bundle res = new Bundle();
            LogUtil.i(TAG, "DeviceManagerProvider#getDeviceList:" + deviceList);
            Gson gson = new Gson();
            String jsonDeviceList = gson.toJson(deviceList);
            res.putString("device_list", jsonDeviceList);
            return res;
        }
        // The utdid is wrapped in an AccsInfo object, so callers receive a JSON object rather than
        // a bare string.
        if ("getAccsUtdID".equals(method)) {
            AccsInfo accsInfo = new AccsInfo();
            accsInfo.setUttid(SyncServiceManager.getInstance().getUtdId(getContext()));
            Bundle res = new Bundle();
            Gson gson = new Gson();
            res.putString("accs_utd_id", gson.toJson(accsInfo));
            return res;
        }
        if ("getMasterDeviceInfo".equals(method)) {
            BindDeviceSummaryDTO deviceSummaryDTO = DeviceListBiz.getInstance(getContext()).getMasterDeviceInfo();
            LogUtil.i(TAG, "DeviceManagerProvider#getMasterDeviceInfo:" + deviceSummaryDTO);
            Bundle res = new Bundle();
            Gson gson = new Gson();
            String jsonDeviceInfo = gson.toJson(deviceSummaryDTO);
            res.putString("master_device", jsonDeviceInfo);
            return res;
        }
        if ("getMasterKDSDeviceInfo".equals(method)) {
            BindDeviceSummaryDTO deviceSummaryDTO = DeviceListBiz.getInstance(getContext()).getMasterKDSDeviceInfo();
            Bundle res = new Bundle();
            Gson gson = new Gson();
            String jsonDeviceInfo = gson.toJson(deviceSummaryDTO);
            res.putString("master_kds_device", jsonDeviceInfo);
            return res;
        }
        if ("getPrinterList".equals(method)) {
            List<PrinterInfo> printerInfoList = PrintBiz.getPrinterInfoList(getContext());
            Bundle res = new Bundle();
            Gson gson = new Gson();
            String jsonPrinterInfoList = gson.toJson(printerInfoList);
            res.putString("printer_list", jsonPrinterInfoList);
            return res;
        }
        // master_pos becomes true when any listed device has the locally activated device id and
        // mode 1. For example, with local id A, an entry A with mode 1 gives true, while A with
        // mode 2 or no match gives false. hasDeviceList separately reports whether the list is
        // non-empty.
        if ("isMasterPos".equals(method)) {
            List<BindDeviceSummaryDTO> deviceList = DeviceListBiz.getInstance(getContext()).getDeviceList();
            boolean isMasterPos = false;
            ActivationInfo activationInfo = ActivationBiz.getActivationInfoFromLocal(getContext());
            boolean hasDeviceList = deviceList != null && !deviceList.isEmpty();
            if (hasDeviceList) {
                for (BindDeviceSummaryDTO device : deviceList) {
                    if (device.getDeviceInfo() != null && TextUtils.equals(activationInfo.getDeviceId(), device.getDeviceInfo().getDeviceId())) {
                        if (device.getDeviceInfo().getMode() != null && device.getDeviceInfo().getMode().intValue() == 1) {
                            isMasterPos = true;
                        }
                    }
                }
            }
            Bundle res = new Bundle();
            res.putBoolean("master_pos", isMasterPos);
            res.putBoolean("hasDeviceList", hasDeviceList);
            return res;
        }
        // A null arg skips the lookup, and the empty list is sent as "[]".
        if ("getIpList".equals(method)) {
            List<String> ipList = new ArrayList<>();
            if (arg != null) {
                ipList = DeviceListBiz.getInstance(getContext()).getDeviceIpList(arg);
            }
            Bundle res = new Bundle();
            res.putString("ip_list", new Gson().toJson(ipList));
            LogUtil.i(TAG, "getIpList#done,value:" + ipList);
            return res;
        }
        if ("getDeviceId".equals(method)) {
            BindDeviceSummaryDTO deviceSummaryDTO = DeviceListBiz.getInstance(getContext()).getLocalDeviceInfo();
            String deviceId = deviceSummaryDTO.getDeviceInfo().getDeviceId();
            Bundle res = new Bundle();
            res.putString("device_id", deviceId);
            return res;
        }
        // The map keys are ConnectionMsg objects, so complex key serialisation is enabled. Gson
        // then writes each entry as a key/value array pair instead of using the key's toString as
        // a JSON name. A null map returns a bundle without the long_conn_state_map key.
        if ("getLongInConnState".equals(method)){
            Bundle res = new Bundle();
            HashMap<ConnectionMsg, Boolean> map = Messenger.getLongConnStateMap();
            if(map != null){
                for(Map.Entry<ConnectionMsg, Boolean> entry : map.entrySet()){
                    LogUtil.v(TAG, "getLongInConnState entry key=" + entry.getKey() + " value=" + entry.getValue());
                }
                GsonBuilder builder = new GsonBuilder();
                builder.enableComplexMapKeySerialization();
                Gson gson = builder.create();
                String mapJson = gson.toJson(map);
                res.putString("long_conn_state_map", mapJson);
            }
            return res;
        }
        // The connection flag, utdid and appkey are read from the sync singleton as three separate
        // calls, not as one snapshot.
        if ("getSyncServiceInfo".equals(method)) {
            Bundle res = new Bundle();
            res.putBoolean("isConnected", SyncServiceManager.getInstance().isConnected());
            res.putString("utdId", SyncServiceManager.getInstance().getUtdId(getContext()));
            res.putString("appkey", SyncServiceManager.getInstance().getSyncConfigs().appkey);
            return res;
        }
        // Only triggers the subscription; the empty bundle carries no outcome.
        if ("subscribeSyncConnMessage".equals(method)) {
            Bundle res = new Bundle();
            SyncServiceManager.getInstance().subscribeSyncConnMessage();
            return res;
        }
        // The order is: store the new environment, drop activation info and the device list,
        // broadcast the change, and only then end the process. The kill runs on a worker thread
        // after a one-second sleep, so result=true is returned to the caller before the process
        // goes away. If the sleep is interrupted, that is logged and the kill still runs. Missing
        // extras give result=false and change nothing. The context comes from ContextHelper, which
        // init sets up.
        if ("switchEnvironment".equals(method)) {
            Bundle res = new Bundle();
            if (extras != null) {
                String environmentInfo = extras.getString("environment");
                LogUtil.i(TAG, "switchEnvironment environment=" + environmentInfo);
                EnvironmentUtil.saveEnvironment(ContextHelper.getContext(), environmentInfo);
                //激活信息和设备列表要去掉
                ActivationBiz.clearActivationInfo(ContextHelper.getContext());
                LogUtil.i(TAG,"switchEnvironment#执行了清除数据库操作");
                DeviceListBiz.getInstance(ContextHelper.getContext()).clearDeviceList();
                //发送广播
                EnvironmentUtil.sendEnvironmentBroadcast(ContextHelper.getContext(), environmentInfo);
                ThreadUtil.runOnWorkThread(() -> {
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        LogUtil.e(TAG, "switchEnvironment error:" + e.getMessage());
                    }
                    SystemUtil.killSelf(ContextHelper.getContext());
                });
                res.putBoolean("result", true);
            } else {
                res.putBoolean("result", false);
            }
            return res;
        }
        // Both state queries report the static isWorking flags of the server and the monitor
        // service at the moment of the call.
        if ("getDeviceManageServerState".equals(method)) {
            Bundle res = new Bundle();
            res.putBoolean("isWorking", DeviceManageServer.isWorking());
            return res;
        }
        if ("getDeviceMonitorServiceState".equals(method)) {
            Bundle res = new Bundle();
            res.putBoolean("isWorking", DeviceMonitorService.isWorking());
            return res;
        }
        // The start requests return an empty bundle, so callers must poll the matching state
        // method to see whether the start took effect.
        if ("startMonitorService".equals(method)) {
            Bundle res = new Bundle();
            HeathBiz.getInstance().startMonitorService(getContext());
            return res;
        }
        if ("startDeviceManageServer".equals(method)) {
            Bundle res = new Bundle();
            DeviceManageServer.init(getContext());
            return res;
        }
        // The helper builds the reply bundle. ls_status is read from it only for logging, and the
        // bundle is returned unchanged.
        if ("queryLsLifecycleStatus".equals(method)) {
            Bundle res = QueryMasterLsStatusHelper.getInstance().handleQueryMasterLsStatus();
            String result = res.getString("ls_status");
            LogUtil.i(TAG, "ls_status####" + result);
            return res;
        }
        if ("queryLsLifecycleStatusAsync".equals(method)) {
            return QueryMasterLsStatusHelper.getInstance().handleQueryMasterLsStatusAsync();
        }
        // Parsing and saving run on a worker thread, so the empty bundle returns before the
        // activation is stored. If the parsed info has an empty shop id or device id, the device
        // list is cleared as well. Null extras or an empty activation string do nothing.
        if ("saveActivation".equals(method)) {
            Bundle res = new Bundle();
            if (extras != null) {
                String request = extras.getString("activation");
                LogUtil.i(TAG, "saveActivation,request:" + request);
                if (!TextUtils.isEmpty(request)) {
                    ThreadUtil.runOnWorkThread(() -> {
                        ActivationInfo activationInfo = GsonUtil.jsonToObject(request, ActivationInfo.class);
                        //保存激活信息
                        ActivationBiz.saveActivationInfo(getContext(), activationInfo);
                        LogUtil.i(TAG, "saveActivation#done,value:" + activationInfo);
                        // 这里判断是否删除运化设备列表
                        if (TextUtils.isEmpty(activationInfo.getShopId()) || TextUtils.isEmpty(activationInfo.getDeviceId())) {
                            LogUtil.i(TAG, "外部传入的激活信息为空，需要去除设备列表");
                            DeviceListBiz.getInstance(getContext()).clearDeviceList();
                        }
                    });
                }
            }
            return res;
        }
        // Unlike saveActivation, this runs synchronously. The TypeToken keeps the generic element
        // type, so Gson builds BindDeviceSummaryDTO objects rather than generic maps. Null extras
        // or an empty devicelist string leave the stored list untouched.
        if ("saveDeviceList".equals(method)) {
            Bundle res = new Bundle();
            if (extras != null) {
                String request = extras.getString("devicelist");
                if (!TextUtils.isEmpty(request)) {
                    Gson gson = new Gson();
                    List<BindDeviceSummaryDTO> deviceSummaryDTOList = gson.fromJson(request, new TypeToken<List<BindDeviceSummaryDTO>>() {
                    }.getType());
                    LogUtil.i(TAG, "DeviceManagerProvider#saveDeviceList#updateDeviceSummaryDTOList:" + deviceSummaryDTOList + ",");
                    DeviceListBiz.getInstance(getContext()).updateDeviceSummaryDTOList(deviceSummaryDTOList);
                }
            }
            return res;
        }

        if ("restartCatering".equals(method)) {
            Bundle res = new Bundle();
            BootCompletedReceiver.restartCatering(getContext());
            return res;
        }
        // Null or empty values are replaced with "", so both keys are always present in the reply.
        if ("getAccessKeyInfo".equals(method)) {
            Bundle res = new Bundle();
            String accessKey = DeviceManageServer.getAccessKey(getContext());
            String accessSecret = DeviceManageServer.getAccessSecret(getContext());
            res.putString("accessKey", TextUtils.isEmpty(accessKey) ? "" : accessKey);
            res.putString("accessSecret", TextUtils.isEmpty(accessSecret) ? "" : accessSecret);
            return res;
        }
        // Always answers activate=true. Each call increments the counter until it reaches 50, and
        // the call that finds it at 50 sends the report and resets it to 0. From a fresh start,
        // calls 1 to 50 raise the counter from 0 to 50, call 51 reports, and after that one report
        // is sent for every 51 calls.
        if ("activate".equals(method)) {
            Bundle res = new Bundle();
            LogUtil.i(TAG, "外部调用Launcher保活, mLauncherAliveNum=" + mLauncherAliveNum);
            res.putBoolean("activate", true);
            if(mLauncherAliveNum >= 50) {
                SunfireUtil.sunfireReport("Common", "ALive", "LauncherAlive",
                        "", "", "Y", "");
                mLauncherAliveNum = 0;
            } else {
                mLauncherAliveNum++;
            }
            return res;
        }
        // Clears activation info and then the device list, the same clearing switchEnvironment
        // does, but it keeps the environment and does not restart the process.
        if("unBind".equals(method)) {
            Bundle res = new Bundle();
            LogUtil.i(TAG,"外部调用解绑");
            ActivationBiz.clearActivationInfo(getContext());
            DeviceListBiz.getInstance(getContext()).clearDeviceList();
            return res;
        }
        // Reached only when no branch matched the method name.
        return null;
    }

    @Override
    public boolean onCreate() {
        // Returning true tells the platform the provider loaded; the setup in init happens before
        // this return.
        init();
        return true;
    }

    /**
     * Cursor and type lookups are not supported: query, getType and insert return null, while
     * delete and update report 0 affected rows.
     */
    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] strings, @Nullable String s, @Nullable String[] strings1, @Nullable String s1) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] strings) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String s, @Nullable String[] strings) {
        return 0;
    }

    private void init(){
        // Hands the provider context to both context holders, registers activity lifecycle
        // callbacks, and prepares the LS status helper. switchEnvironment depends on
        // ContextHelper, and the queryLsLifecycleStatus branches depend on the helper set up here.
        AppContextUtils.setAppContext(getContext());
        ContextHelper.init(getContext());
        AppContextUtils.registerActivityLifecycleCallbacks(getContext());
        QueryMasterLsStatusHelper.getInstance().init(getContext());
    }
}
