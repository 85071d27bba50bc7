/*
 * Keeps the shop's list of bound devices in two places, a database table reached through
 * BindDevicesDao and a synchronized in-memory list, and answers queries about them.
 * fetchDeviceList pulls the list from the gateway service and converts it to entities. When the
 * result is non-empty, updateDeviceList replaces both copies with it. Both the periodic schedule
 * and the shop-info-change subscription drive this fetch. Several lookups read the database first
 * and fall back to the memory list when the table has no matching row. The master device is the
 * row with mode 1 and device type number 7; its IPv4 is kept in shared preferences so that a
 * change can be broadcast.
 */
package com.ralrolia.device.biz.devicelist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralrolia.device.base.rpc.SaasGwClient;
import com.ralrolia.device.base.rpc.auth.data.DeviceData;
import com.ralrolia.device.biz.activation.ActivationBiz;
import com.ralrolia.device.biz.deviceinfo.HeathBiz;
import com.ralrolia.device.biz.localnetwork.LocalNetworkBiz;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.ralrolia.device.devicemng.utils.SystemUtil;
import com.ralrolia.device.domain.AppDatabase;
import com.ralrolia.device.domain.dao.BindDevicesDao;
import com.ralrolia.device.domain.entity.BindDevicesEntity;
import com.ralrolia.saas.pos.appstore.sdk.utils.AppContextUtils;
import com.ralrolia.saas.pos.appstore.sdk.utils.Utils;
import com.ralrolia.pos.client.domain.BindDeviceSummaryDTO;
import com.ralrolia.pos.client.request.BindDeviceQueryRequest;
import com.ralrolia.pos.client.service.DeviceManageService;
import com.ralrolia.pos.common.base.CommonBizResult;
import com.ralrolia.pos.common.base.Pagination;
import com.ralrolia.saas.pos.sync.KMessage;
import com.ralrolia.saas.pos.common.util.JsonUtil;
import com.ralrolia.saas.pos.sync.server.SyncServiceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;

public class DeviceListBiz {

    private static final String             TAG = "DeviceListBiz";

    public static final  String             CMD_DEVICE_DETAIL = "DEVICE_DETAIL";
    private static final String             ACTION_SHOP_INFO_CHANGE = "com.ralrolia.android.device.shopinfo.change";
    /**
     * Memory copy of the table. The list's own lock guards single calls, but iteration and
     * clear-then-add sequences must synchronize on the list itself, as the methods here do.
     */
    private        List<BindDevicesEntity> mBindDeviceList   = Collections.synchronizedList(new ArrayList<>());
    private BindDevicesDao                mBindDevicesDao;
    /**
     * volatile, so a thread that sees a non-null value in the double-checked locking of
     * getInstance also sees a fully built instance.
     */
    private static volatile DeviceListBiz   sInstance;
    private        Context            mContext;
    /**
     * Refresh period in ms: 5 * 60 * 1000 = 300000, which is five minutes.
     */
    private static final long             PERIOD = 5 * 60 * 1000;
    /**
     * Handle of the periodic fetch. scheduleFetchDeviceList replaces it, and clearDeviceList
     * cancels it and sets it to null.
     */
    private ScheduledFuture<?>         mTimer;
    /**
     * Converts the memory list while holding its lock. Any error is swallowed, and the result then
     * holds the entries converted so far, or nothing.
     */
    private List<BindDeviceSummaryDTO> getDeviceListByMem() {
        List<BindDeviceSummaryDTO> list = new ArrayList<>();
        try {
            if (mBindDeviceList != null) {
                synchronized (mBindDeviceList) {
                    for (BindDevicesEntity entity : mBindDeviceList) {
                        list.add(DataMapper.bindDevicesMapper2DTO(entity));
                    }
                }
            }
        } catch (Throwable e) {

        }
        return list;
    }

    /**
     * Only the call that creates the instance uses its context; later calls return the existing
     * instance and ignore their argument.
     */
    public static DeviceListBiz getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DeviceListBiz.class) {
                if (sInstance == null) {
                    sInstance = new DeviceListBiz(context);
                }
            }
        }

        return sInstance;
    }

    /**
     * Returns the first entry whose deviceId matches, or null. TextUtils.equals treats two nulls
     * as equal, but getLocalDeviceInfo rejects an empty id before calling this.
     */
    private BindDeviceSummaryDTO getLocalDeviceInfoByMem(String deviceId) {
        try {
            synchronized (mBindDeviceList) {
                for (BindDevicesEntity entity : mBindDeviceList) {
                    if (TextUtils.equals(entity.deviceId, deviceId)) {
                        LogUtil.i(TAG, "getLocalDeviceInfoByMem#deviceId:" + deviceId + ",entity:" + entity);
                        return DataMapper.bindDevicesMapper2DTO(entity);
                    }
                }
            }
        } catch (Throwable e) {

        }
        return null;
    }

    /**
     * Applies the same match as the database query in getMasterDeviceInfo (mode 1, type number 7)
     * to the memory list. The null checks are needed because unboxing a null Integer in the
     * comparison would throw.
     */
    private BindDeviceSummaryDTO getMasterDeviceInfoByMem() {
        try {
            synchronized (mBindDeviceList) {
                for (BindDevicesEntity entity : mBindDeviceList) {
                    if (entity.mode != null && entity.mode == 1 && entity.deviceTypeNumber != null && entity.deviceTypeNumber==7) {
                        LogUtil.i(TAG, "getMasterDeviceInfoByMem:entity:" + entity);
                        return DataMapper.bindDevicesMapper2DTO(entity);
                    }
                }
            }
        } catch (Throwable e) {

        }
        return null;
    }

    private void makeUpIp(List<String> list, String ip) {
        if(!TextUtils.isEmpty(ip)) {
            if(ip.contains(";")){
                String[] ipArr = ip.split(";");
                for(String ipItem:ipArr){
                    list.add(ipItem);
                }
            } else {
                list.add(ip);
            }
        }
    }

    /**
     * 当本机为主pos且主pos机IP地址为空的时候重新上传收银机基础信息
     */
    private void processMasterPosIPException() {
        try {
            // With no master row, getMasterDeviceInfo returns null and the next lines throw. The
            // catch turns that into a log entry, so this step does not end the scheduled task's
            // run early.
            BindDeviceSummaryDTO masterPosInfo = getMasterDeviceInfo();
            String deviceId = ActivationBiz.getActivationInfoFromLocal(mContext).getDeviceId();
            // Re-uploads only when this device, matched by its activation device id, is the master
            // and the master's stored IPv4 is empty.
            if (TextUtils.isEmpty(masterPosInfo.getDeviceInfo().getIpv4()) && TextUtils.equals(deviceId,masterPosInfo.getDeviceInfo().getDeviceId())) {
                HeathBiz.getInstance().uploadDeviceBasisInfo();
                LogUtil.i(TAG,"processMasterPosIPException#uploadDeviceBasisInfo");
            }
        } catch (Throwable e) {
            LogUtil.e(TAG,"processMasterPosIPException#e:" + e.getMessage());
        }
    }

    /**
     * 本地网络判定为主pos而网络获取的主从信息不是主pos时，重新发送广播
     */
    private void processPublishMsgAgain() {
        // isMasterPos decides by serial number against the fetched list. When only the local
        // network view says this device is master, the local message is published again.
        if (LocalNetworkBiz.getInstance().isMasterPos() && !isMasterPos()) {
            LogUtil.i(TAG,"网络获取的主从标为从pos,需要发送广播出去");
            LocalNetworkBiz.getInstance().publishMsgAgain();
        }
    }

    /**
     * The DAO comes from the shared database singleton.
     */
    private DeviceListBiz(Context context) {
        mContext = context;
        mBindDevicesDao = AppDatabase.getInstance().bindDevicesDao();
    }

    /**
     * Stops the periodic fetch, then clears the database and the memory mirror. Refreshing resumes
     * only after scheduleFetchDeviceList is called again.
     */
    public void clearDeviceList() {
        // cancel(true) may interrupt a fetch that is already running.
        if (mTimer != null) {
            mTimer.cancel(true);
            mTimer = null;
        }
        mBindDevicesDao.clearAll();
        mBindDeviceList.clear();
    }

    /**
     * Null or empty input gives an empty list, never null, so fetchDeviceList treats a missing
     * network result like an empty one. Null elements are dropped.
     */
    public ArrayList<BindDevicesEntity> convert(List<BindDeviceSummaryDTO> list) {
        ArrayList<BindDevicesEntity> devicesEntityList = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return devicesEntityList;
        }

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                devicesEntityList.add(DataMapper.bindDevicesMapper2Entity(list.get(i)));
            }
        }
        return devicesEntityList;
    }

    public void fetchDeviceList() {
        fetchDeviceList(null);
    }

    /**
     * Reads the table only, with no fallback to the memory list.
     */
    public List<BindDevicesEntity> getDeviceEntityList() {
        return mBindDevicesDao.getAll();
    }

    public List<String> getDeviceIpList(String deviceId) {
        BindDevicesEntity bindDevicesEntity = mBindDevicesDao.getBindDevicesByDeviceId(deviceId);
        List<String> ipList = new ArrayList<>();
        if(bindDevicesEntity != null) {
            makeUpIp(ipList,bindDevicesEntity.ipv4);
            makeUpIp(ipList,bindDevicesEntity.ipv6);
        }
        return ipList;
    }

    /**
     * A null or empty table falls back to the memory list, which holds whatever the last update or
     * database read put there.
     */
    public List<BindDeviceSummaryDTO> getDeviceList() {
        List<BindDevicesEntity> list = mBindDevicesDao.getAll();
        LogUtil.i(TAG, "数据库存储的设备数据:" + list);
        if(list != null && list.size() > 0) {
            return DataMapper.bindDevicesMapper2DTO(list);
        }
        return getDeviceListByMem();
    }

    /**
     * An empty table leaves the memory list as it was. The return value is the live synchronized
     * list itself, so callers see later updates and must lock on it while iterating.
     */
    public List<BindDevicesEntity> getDeviceListFromDb() {
        List<BindDevicesEntity> list  = mBindDevicesDao.getAll();
        if (list != null && !list.isEmpty()) {
            synchronized (mBindDeviceList) {
                mBindDeviceList.clear();
                mBindDeviceList.addAll(list);
            }
        }
        return mBindDeviceList;
    }

    /**
     * Requests only page 1 with a page size of 1000, so devices past the first 1000 are not
     * fetched. Returns null when no shop id is stored or the response has no data. Network errors
     * propagate to the caller.
     */
    public List<BindDeviceSummaryDTO> getDeviceListFromNet() throws Exception {
        SaasGwClient client = SaasGwClient.getInstance();
        DeviceManageService deviceManageService =  client.create(DeviceManageService.class);
        BindDeviceQueryRequest bindDeviceQueryRequest = new BindDeviceQueryRequest();

        if (DeviceData.read() == null || DeviceData.read().shopId == null) {
            return null;
        }

        bindDeviceQueryRequest.setStoreId(Long.valueOf(DeviceData.read().shopId));
        int start = 1;
        bindDeviceQueryRequest.setPageNo(start);
        int pageSize = 1000;
        bindDeviceQueryRequest.setPageSize(pageSize);
        CommonBizResult<Pagination<BindDeviceSummaryDTO>> results = deviceManageService.queryBindDeviceListByCondition(bindDeviceQueryRequest);
        List<BindDeviceSummaryDTO> list = null;
        if (results != null && results.getData() != null) {
            list = results.getData().getList();
        }
        return list;
    }

    /**
     * Returns an empty string when nothing has been stored. Uses the same preferences file and key
     * as setLastMasterIp.
     */
    public String getLastMasterIp() {
        SharedPreferences sp = AppContextUtils.getAppContext().getSharedPreferences("devicemng", Context.MODE_PRIVATE);
        return sp.getString("last_master_ip", "");
    }

    /**
     * Finds this device's row by its activation device id, in the database first and then in
     * memory. Returns null when the id is empty or no row matches.
     */
    public BindDeviceSummaryDTO getLocalDeviceInfo() {
        String deviceId = ActivationBiz.getActivationInfoFromLocal(mContext).getDeviceId();
        LogUtil.i(TAG,"getLocalDeviceInfo#deviceId:"+deviceId);
        if(TextUtils.isEmpty(deviceId)){
            return null;
        }

        BindDevicesEntity entity = mBindDevicesDao.getBindDevicesByDeviceId(deviceId);
        LogUtil.i(TAG,"getLocalDeviceInfo#getBindDevicesByDeviceId:"+entity);
        if(entity != null){
            return DataMapper.bindDevicesMapper2DTO(entity);
        } else {
            return getLocalDeviceInfoByMem(deviceId);
        }
    }

    /**
     * Master row means mode 1 and device type number 7, the DAO's arguments. Falls back to the
     * same match on the memory list and returns null if neither has such a row.
     */
    public BindDeviceSummaryDTO getMasterDeviceInfo() {
        BindDevicesEntity entity = mBindDevicesDao.getBindDevicesByModeAndTypeNumber(1,7);
        if(entity != null) {
            return DataMapper.bindDevicesMapper2DTO(entity);
        }

        return getMasterDeviceInfoByMem();
    }

    /**
     * Same query with type number 17, but with no memory fallback, so it returns null whenever the
     * table lacks the row.
     */
    public BindDeviceSummaryDTO getMasterKDSDeviceInfo() {
        BindDevicesEntity entity = mBindDevicesDao.getBindDevicesByModeAndTypeNumber(1,17);
        LogUtil.i(TAG,"getMasterKDSDeviceInfo#getBindDevicesByModeAndTypeNumber:"+entity);
        if(entity != null) {
            return DataMapper.bindDevicesMapper2DTO(entity);
        }

        return null;
    }

    public void handleMasterIpChange(List<BindDevicesEntity> list) {
        if(list != null && !list.isEmpty()) {
            for(BindDevicesEntity entity:list){
                if(entity.mode != null && entity.mode == 1) {
                    String lastMasterIp = getLastMasterIp();
                    if(!TextUtils.isEmpty(lastMasterIp) && !TextUtils.isEmpty(entity.ipv4)
                            && !lastMasterIp.equals(entity.ipv4)){
                        setLastMasterIp(entity.ipv4);
                        sendIpChangedBroadcast();
                        return;
                    }
                    setLastMasterIp(entity.ipv4);
                }
            }
        }
    }

    /**
     * Compares the master row's sn with this device's serial. If there is no master row the result
     * is false; TextUtils.equals counts two nulls as equal.
     */
    public boolean isMasterPos() {
        BindDeviceSummaryDTO deviceSummaryDTO = getMasterDeviceInfo();
        String sn = SystemUtil.getSerial();
        if(deviceSummaryDTO != null && deviceSummaryDTO.getDeviceInfo() != null
                && TextUtils.equals(deviceSummaryDTO.getDeviceInfo().getSn(), sn)) {
            return true;
        }
        return false;
    }

    /**
     * Cancels any earlier schedule, interrupting a running fetch, so this method never leaves two
     * timers running. It then schedules the task with 0 and PERIOD as its timing arguments.
     */
    public void scheduleFetchDeviceList(FetchResultListener listener) {
        if (mTimer != null) {
            mTimer.cancel(true);
        }

        mTimer = Utils.schedule(new TimerTask() {
            @Override
            public void run() {
                // The fetch runs first so the two checks below read the freshly stored list.
                fetchDeviceList(listener);
                processPublishMsgAgain();
                processMasterPosIPException();
            }
        }, 0, PERIOD);
    }

    public void scheduleFetchDeviceList() {
        scheduleFetchDeviceList(null);
    }

    public void sendIpChangedBroadcast() {
        Intent intent = new Intent(ACTION_SHOP_INFO_CHANGE);
        // FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in apps that are in the stopped state get
        // the broadcast.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        mContext.getApplicationContext().sendBroadcast(intent);
    }

    public void setLastMasterIp(String masterIp) {
        SharedPreferences sp = AppContextUtils.getAppContext().getSharedPreferences("devicemng", Context.MODE_PRIVATE);
        // commit writes synchronously before it returns.
        sp.edit().putString("last_master_ip", masterIp).commit();
    }

    public void subscribeShopInfoChange() {
        // Each SHOP_INFO_CHANGE notification triggers a full fetch on the callback's thread.
        // Receivers are told only when the fetch yields a non-empty list, because onSuccess is the
        // only path that broadcasts.
        SyncServiceManager.getInstance().subscribeMessage("NOTIFY", "SHOP_INFO_CHANGE", "", (first, second, message) -> {
            KMessage kMessage = JsonUtil.jsonToObject(message, KMessage.class);
            LogUtil.i(TAG, "subscribeShopInfoChange#content:" + kMessage.getContent());
            // 收到门店信息变更的消息后, 执行一次 fetchDeviceList, 把变更更新到 db 中
            fetchDeviceList(new FetchResultListener() {
                @Override
                public void onSuccess(List<BindDevicesEntity> list) {
                    // 更新完后广播给外面的接收方
                    sendIpChangedBroadcast();
                }

                @Override
                public void onFailure(Exception e) {
                    LogUtil.e(TAG, "subscribeShopInfoChange#fetchDeviceList#onFailure:" + e.getMessage());
                }
            });
        });
    }

    /**
     * Null or empty input is ignored, so a failed or empty fetch keeps the last stored list.
     * Otherwise the table is cleared and refilled, and then the memory list is replaced under its
     * lock so readers never see it half-filled.
     */
    public void updateDeviceList(List<BindDevicesEntity> list) {
        LogUtil.i(TAG, "updateDeviceList:" + list);
        if (list == null || list.isEmpty()) {
            return;
        }
        mBindDevicesDao.clearAll();
        mBindDevicesDao.insert(list);
        synchronized (mBindDeviceList) {
            mBindDeviceList.clear();
            mBindDeviceList.addAll(list);
        }
    }

    public void updateDeviceSummaryDTOList(List<BindDeviceSummaryDTO> list) {
        updateDeviceList(convert(list));
    }

    /**
     * Runs the network call on the calling thread. A null result becomes an empty list through
     * convert, so the listener gets onFailure with an IllegalStateException. A thrown exception is
     * logged and passed to onFailure. With no listener, failures are only logged.
     */
    public void fetchDeviceList(FetchResultListener listener) {
        try {
            long start = System.currentTimeMillis();
            List list = getDeviceListFromNet();
            List<BindDevicesEntity> devicesEntityList = convert(list);
            LogUtil.i(TAG, "耗时:" + (System.currentTimeMillis() - start) + "ms");

            updateDeviceList(devicesEntityList);
            if (listener != null) {
                if (!devicesEntityList.isEmpty()) {
                    listener.onSuccess(devicesEntityList);
                } else {
                    listener.onFailure(new IllegalStateException("list is empty"));
                }
            }
        } catch (Exception e) {
            LogUtil.i(TAG, "fetchDeviceList # e = " + e.getMessage());
            if (listener != null) {
                listener.onFailure(e);
            }
        }
    }

    /**
     * onSuccess receives the non-empty list that was just stored. onFailure receives the thrown
     * exception, or an IllegalStateException when the result is empty.
     */
    public interface FetchResultListener {
        void onSuccess(List<BindDevicesEntity> list);
        void onFailure(Exception e);
    }
}
