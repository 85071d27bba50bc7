/*
 * Coordinates switching the master role between POS devices on a shop's local network, using a TCP
 * server, NSD service discovery, sync-service subscriptions, a backend report and Android
 * broadcasts. A MASTER_SLAVE notice leads the named new device to refresh the device list, confirm
 * its own shop and device id, probe the old master and check local-server upload status. It then
 * reports the result to the backend and sends success or failure to peer POS devices over TCP on
 * REMOTE_TCP_PORT, plus a local Intent and Messenger publish. Shared state includes a per-task
 * dedup map keyed "taskId#serial", cached TCP clients to the old master, per-address retry counts
 * reset each send round, and a cached master flag. setupTcpListen must have run on a device for
 * its peers to reach it with push, failure or query commands.
 */
package com.ralrolia.device.biz.localnetwork;

import android.content.Context;
import android.content.Intent;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralrolia.device.base.common.utils.ThreadUtil;
import com.ralrolia.device.base.rpc.SaasGwClient;
import com.ralrolia.device.base.rpc.response.ApiResponse;
import com.ralrolia.device.base.rpc.utils.HttpRespCheckUtil;
import com.ralrolia.device.biz.activation.ActivationBiz;
import com.ralrolia.device.biz.devicelist.DeviceListBiz;
import com.ralrolia.device.biz.localnetwork.bonjour.NSDClient;
import com.ralrolia.device.biz.localnetwork.bonjour.NSDServer;
import com.ralrolia.device.biz.localnetwork.bonjour.NSDServerManager;
import com.ralrolia.device.biz.localnetwork.localserver.LocalserverStatusProcessor;
import com.ralrolia.device.devicemng.android.DeviceErrorCodeEnum;
import com.ralrolia.device.devicemng.data.ActivationInfo;
import com.ralrolia.device.devicemng.data.MasterSlaveEntity;
import com.ralrolia.device.devicemng.model.LocalserverStatusEntity;
import com.ralrolia.device.devicemng.tcp.common.BaseResp;
import com.ralrolia.device.devicemng.tcp.server.Messenger;
import com.ralrolia.device.devicemng.utils.GsonUtil;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.ralrolia.device.devicemng.utils.SunfireUtil;
import com.ralrolia.device.devicemng.utils.SystemUtil;
import com.ralrolia.device.domain.entity.BindDevicesEntity;
import com.ralrolia.device.http.deviceinfo.DeviceInfoApiService;
import com.ralrolia.device.http.deviceinfo.req.MasterSlaveSwitchReq;
import com.ralrolia.saas.pos.appstore.sdk.utils.ActivityMgr;
import com.ralrolia.saas.pos.appstore.sdk.utils.AppContextUtils;
import com.ralrolia.saas.pos.lan.PublishException;
import com.ralrolia.saas.pos.lan.Util;
import com.ralrolia.saas.pos.lan.client.ConnectionState;
import com.ralrolia.saas.pos.lan.client.TCPClient;
import com.ralrolia.saas.pos.lan.listener.ActionListener;
import com.ralrolia.saas.pos.lan.listener.PublishActionListener;
import com.ralrolia.saas.pos.lan.message.Message;
import com.ralrolia.saas.pos.lan.message.MessageType;
import com.ralrolia.saas.pos.lan.server.Connection;
import com.ralrolia.saas.pos.lan.server.ServerConfig;
import com.ralrolia.saas.pos.lan.server.ServerHandler;
import com.ralrolia.saas.pos.lan.server.TCPServer;
import com.ralrolia.saas.pos.sync.KMessage;
import com.ralrolia.saas.pos.common.util.JsonUtil;
import com.ralrolia.saas.pos.sync.server.SyncServiceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton; every mutable field lives here and is touched from TCP server callbacks,
 * sync-service subscribers, NSD callbacks and worker threads.
 */
public class LocalNetworkBiz {


    private static final String TAG = "DeviceListBiz";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private volatile static LocalNetworkBiz sInstance;
    /*主从切换消息是否已处理，避免重复处理*/
    private final ConcurrentHashMap<String, Boolean> mMsgSwitchMap = new ConcurrentHashMap<>();

    /**
     * Time of the last MASTER_SLAVE notice that got past the 500 ms throttle. It starts at 0, so
     * the first notice always passes, because the current time minus 0 is far above 500.
     */
    private long mSubscribTime;
    /*本地的服务名称，发现服务时排除自身*/
    private final String mNsdServiceName = SystemUtil.getSerial();
    /**
     * Created lazily by discoverServices and set back to null by stopDiscoverServices, so the next
     * discovery builds a fresh client and callback.
     */
    private NSDClient mNsdClient;


    private LocalNetworkBiz() {

    }

    /**
     * Holds whatever entity either subscription handler parsed last. It is null before any notice
     * arrives, and also after a notice whose content parses to null, because the field is assigned
     * before the null check.
     */
    public MasterSlaveEntity getMasterSlaveEntity() {
        return mCurMasterSlaveEntity;
    }

    /**
     * Maps a peer's address string to how many resends it has had. Each broadcast round assigns a
     * new map, so counts start from zero per round.
     */
    private Map<String, Integer> mRetrySendCountMap;
    /**
     * Double-checked locking: the unsynchronized read skips the lock once the instance exists, and
     * the second check inside the lock stops two racing threads from each building one.
     */
    public static LocalNetworkBiz getInstance() {
        if (sInstance == null) {
            synchronized (LocalNetworkBiz.class) {
                if (sInstance == null) {
                    sInstance = new LocalNetworkBiz();
                }
            }
        }
        return sInstance;
    }


    /**
     * Starts the TCP server once. Later calls return at once unless force is true. The flag is set
     * before the asynchronous start and cleared only in the bind-failure callback, so a failed
     * bind lets the next call try again. synchronized stops two callers from passing the check
     * together and starting two servers on the same port.
     */
    public synchronized void setupTcpListen(boolean force) {
        if (mSetupTcpListen && !force) {
            return;
        }
        mSetupTcpListen = true;
        // The listen port is the same fixed port this class dials when it connects to peers, so
        // every device must use the same value.
        ServerConfig serverConfig = new ServerConfig.ServerConfigBuilder().withPort(REMOTE_TCP_PORT).build();
        new TCPServer().startServer(serverConfig, new ServerHandler() {
            @Override
            public void onClientConnected(Connection connection) {
                LogUtil.i(TAG, "[Server]onClientConnected,客户端=>" + connection + "连接上");
            }

            @Override
            public void onClientDisConnected(Connection connection, Exception e) {
                LogUtil.i(TAG, "[Server]onClientConnected,客户端=>" + connection + "断连了");
            }

            // Handles one-way RAW_MSG traffic: the body is a CommonTcpReq JSON whose cmd picks the
            // handler and whose params hold a second JSON string. Other commands are ignored.
            // Parse errors and null results, such as a null request, are caught by the Throwable
            // handler and only logged.
            @Override
            public void onReceiveMsg(Connection connection, String msg) {
                LogUtil.e(TAG, "[Server]收到客户端的消息 onReceiveMsg:" + connection + " ,msg cmd:" + msg);
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                try {
                    CommonTcpReq commonTcpReq = GsonUtil.jsonToObject(msg, CommonTcpReq.class);
                    if (TextUtils.equals(DEVICE_CMD_PUSH, commonTcpReq.cmd)) {
                        MasterSlaveEntity masterSlaveEntity = GsonUtil.jsonToObject(commonTcpReq.params, MasterSlaveEntity.class);
                        processDevicePushCmd(masterSlaveEntity);
                    } else if (TextUtils.equals(DEVICE_CMD_PUSH_FAILURE, commonTcpReq.cmd)) {
                        MasterSlaveErrorEntity masterSlaveErrorEntity = GsonUtil.jsonToObject(commonTcpReq.params, MasterSlaveErrorEntity.class);
                        // The failure message carries only a code and a text, so no switch entity
                        // is passed to the local broadcast.
                        notifySwitchFailureLocalBroadcast(null,masterSlaveErrorEntity.getErrorCode(),
                                masterSlaveErrorEntity.getErrorMsg());
                    }
                } catch (Throwable e) {
                    LogUtil.i(TAG, "[Server]onReceiveMsg failure:" + e.getMessage());
                }
            }

            // Handles request/response calls. The incoming Message object is reused, with its type
            // changed to RESPONSE_API and its body replaced, so the caller gets back the same
            // message id to match its reply.
            @Override
            public Message onCall(Connection connection, Message msg) {
                LogUtil.d(TAG, "[Server]收到客户端的消息=> onCall:" + msg);
                msg.setType(MessageType.RESPONSE_API);
                msg.setMessageBody(processRequest(connection, msg));
                return msg;
            }
        }, new ActionListener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "[Server]绑定端口成功！");
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                LogUtil.i(TAG, "[Server]绑定端口失败:" + e.getMessage() + ",type:" + e.toString());
                mSetupTcpListen = false;
            }
        });
    }

    /**
     * Returns "" when the body cannot be parsed, null when it parses to null, the local-server
     * status JSON for device.queryls, and otherwise a BaseResp error with code 2 that carries the
     * request's message id and cmd.
     */
    private String processRequest(Connection connection, Message msg) {
        String messageBody = msg.getMessageBody();
        CommonTcpReq commonTcpReq;
        try {
            commonTcpReq = GsonUtil.jsonToObject(messageBody, CommonTcpReq.class);
        } catch (Exception e) {
            return "";
        }
        if (commonTcpReq == null) {
            return null;
        }
        String result = "";
        if(TextUtils.equals(commonTcpReq.cmd, DEVICE_CMD_QUERY_LS)) {
            result = processLsStatusQryResultCmd(connection, commonTcpReq);
        }else {
            result = GsonUtil.toJSONString(BaseResp.error(msg.getMessageId(),commonTcpReq.cmd,2,"not find cmd msgHandler"));
        }
        return result;
    }

    /**
     * Builds the reply from the provider string, read as "STATUS#ERRORCODE". Example:
     * "STARTING#ERR_X" gives status STARTING and error code ERR_X; "READY#ERR_X" gives READY with
     * an empty code; a string with no '#', such as "READY", gives status READY and an empty code.
     */
    private String processLsStatusQryResultCmd(Connection connection, CommonTcpReq commonTcpReq) {
        //主设备收到查询ls生命周期的结果
        LogUtil.i(TAG, "[server] responseCallMessage#收到client->"+connection+"发来的消息:"+commonTcpReq);
        LocalserverStatusEntity localserverStatusEntity = new LocalserverStatusEntity();
        String lsLifecycleStatus = LocalserverStatusProcessor.getInstance().queryLsLifecycleStatusFromProvider();
        String[] ss = lsLifecycleStatus.split("#");
        // Starts the code as empty rather than null, so a one-part status string still serializes
        // with an empty errorCode.
        localserverStatusEntity.setErrorCode("");
        if (ss.length>1){
            localserverStatusEntity.setStatus(ss[0]);
            localserverStatusEntity.setErrorCode(ss[1]);
            //如果是ready，代表lifecyclestatus是没问题的，不需要再传错误码
            if(TextUtils.equals(ss[0], "READY")){
                localserverStatusEntity.setErrorCode("");
            }
        }else {
            localserverStatusEntity.setStatus(ss[0]);
        }
        // Reports the address last stored by setNetIp; it is null if none was ever set.
        localserverStatusEntity.setIp(mNetIp);
        LogUtil.i(TAG, "返回主pos的Ls的状态数据给client，结果为:" + localserverStatusEntity);
        return GsonUtil.toJSONString(localserverStatusEntity);
    }

    public String getNetIp() {
        return mNetIp;
    }

    /**
     * Keeps the last known address. A null or empty value, or one equal to the current value,
     * leaves mNetIp unchanged. The change log line appears only when a non-empty old address is
     * replaced by a different non-empty one, so the first assignment is not logged as a change.
     */
    public void setNetIp(String netIp) {
        LogUtil.i(TAG, "原来的ip:"+mNetIp+",新的ip:"+netIp);
        String oldIp = mNetIp;
        if (!TextUtils.equals(oldIp, netIp) && !TextUtils.isEmpty(netIp)) {
            mNetIp = netIp;
        }
        if (!TextUtils.isEmpty(oldIp) && !TextUtils.isEmpty(netIp) && !TextUtils.equals(netIp, oldIp)) {
            LogUtil.i(TAG, "ip地址已经变化，变为:" + mNetIp);
        }
    }


    /**
     * Builds the NSD client and its callback only on the first call; each call then restarts
     * discovery with this device's service name. Resolved services are merged by service name into
     * mNsdServiceInfos, which lists peers only.
     */
    public void discoverServices() {
        LogUtil.i(TAG, "开启发现服务");
        if(mNsdClient == null) {
            mNsdClient = new NSDClient();
            mNsdClient.setServerFound(new NSDClient.IServerFound() {
                @Override
                public void onServerResolved(@Nullable List<NsdServiceInfo> nsdServiceInfos) {
                    if (nsdServiceInfos != null && !nsdServiceInfos.isEmpty()) {
                        for (NsdServiceInfo nsdServiceInfo : nsdServiceInfos) {
                            //如果找到的就是本地的那一份，直接跳过就行
                            if(TextUtils.equals(nsdServiceInfo.getServiceName(), mNsdServiceName)){
                                continue;
                            }
                            boolean hasExists = false;
                            NsdServiceInfo serviceInfo = null;
                            // Looks for an entry with the same service name. When one exists, its
                            // host and port are updated in place instead of adding a second entry,
                            // so a peer whose address changes keeps a single entry with its new
                            // address.
                            for (NsdServiceInfo mNsdServiceInfo : mNsdServiceInfos) {
                                if (TextUtils.equals(mNsdServiceInfo.getServiceName(), nsdServiceInfo.getServiceName())) {
                                    hasExists = true;
                                    serviceInfo = mNsdServiceInfo;
                                    break;
                                }
                            }
                            if (!hasExists) {
                                mNsdServiceInfos.add(nsdServiceInfo);
                            } else {
                                serviceInfo.setHost(nsdServiceInfo.getHost());
                                serviceInfo.setPort(nsdServiceInfo.getPort());
                            }
                        }

                        LogUtil.i(TAG, "当前wifi=" + SystemUtil.getSSID(AppContextUtils.getAppContext()) + "#onServerResolved#" + "最终的发现列表,size=" + mNsdServiceInfos.size() + ",内容:" + mNsdServiceInfos);
                    }
                }

                @Override
                public void onResolveFailed(@Nullable NsdServiceInfo nsdServiceInfo, int i) {
                    //遇到错误3，不要删除，因为是重复解析导致的错误
                    if (i != NsdManager.FAILURE_ALREADY_ACTIVE) {
                        // Walks backwards so removing an element does not shift the next one under
                        // the index and skip it.
                        for (int i1 = mNsdServiceInfos.size() - 1; i1 >= 0; i1--) {
                            if (nsdServiceInfo != null && TextUtils.equals(nsdServiceInfo.getServiceName(), mNsdServiceInfos.get(i1).getServiceName())) {
                                mNsdServiceInfos.remove(i1);
                            }
                        }
                    }
                    LogUtil.i(TAG, "当前wifi=" + SystemUtil.getSSID(AppContextUtils.getAppContext()) + "#onResolveFailed!!#" + "最终的发现列表,size=" + mNsdServiceInfos.size() + ",内容:" + mNsdServiceInfos);
                }

                @Override
                public void onServiceLost(@NotNull NsdServiceInfo nsdServiceInfo) {
                    // Removes every entry whose service name matches the lost service, walking
                    // backwards for the same reason as in onResolveFailed.
                    for (int i = mNsdServiceInfos.size() - 1; i >= 0; i--) {
                        if (TextUtils.equals(nsdServiceInfo.getServiceName(), mNsdServiceInfos.get(i).getServiceName())) {
                            mNsdServiceInfos.remove(i);
                        }
                    }
                }

                @Override
                public void onStartDiscoveryFailed(@NotNull String s, int i) {
                    //不需要做处理
                }

                @Override
                public void onStopDiscoveryFailed(@NotNull String s, int i) {
                    //不需要做处理

                }

                @Override
                public void onDiscoveryStarted(@NotNull String s) {
                    //不需要做处理
                }

                @Override
                public void onDiscoveryStopped(@NotNull String s) {
                    //不需要做处理
                }

                @Override
                public void onServiceFound(@NotNull NsdServiceInfo nsdServiceInfo) {
                    //不需要做处理
                }
            });
        }
        // Runs on every call, even when the client already existed, so calling again restarts
        // discovery on the same client.
        mNsdClient.startNSDClient(AppContextUtils.getAppContext(),mNsdServiceName);
    }


    /**
     * Stops and drops the client but leaves mNsdServiceInfos as it is, so previously found peers
     * stay listed until a new discovery changes them.
     */
    public void stopDiscoverServices() {
        if (mNsdClient != null) {
            mNsdClient.stopNSDServer();
            mNsdClient = null;
        }
    }

    /**
     * Returns the cached flag, first read from DeviceListBiz at construction and read again by
     * publishMsg.
     */
    public boolean isMasterPos() {
        return mIsMasterPos;
    }

    public void setMasterPos(boolean masterPos) {
        mIsMasterPos = masterPos;
    }

    /**
     * Volatile because the synchronized setupTcpListen reads it while the server's bind-failure
     * callback clears it from another thread.
     */
    private volatile boolean mSetupTcpListen;

    /**
     * Advertises this device under its serial-based name, using a port chosen by getPort. The
     * callbacks only log.
     */
    public void registerNsdServer() {
        LogUtil.i(TAG, "注册nsd服务");
        NSDServerManager.getInstance().registerNsdServer(mNsdServiceName, getPort(), new NSDServer.IRegisterState() {
            @Override
            public void onServiceRegistered(@Nullable NsdServiceInfo nsdServiceInfo) {
                if (nsdServiceInfo != null) {
                    LogUtil.i(TAG, "onServiceRegistered#" + nsdServiceInfo.getServiceName());
                }
            }

            @Override
            public void onServiceUnregistered(@Nullable NsdServiceInfo nsdServiceInfo) {
                if (nsdServiceInfo != null) {
                    LogUtil.i(TAG, "onServiceUnregistered#" + nsdServiceInfo.getServiceName());
                }
            }

            @Override
            public void onRegistrationFailed(@Nullable NsdServiceInfo nsdServiceInfo, int i) {
                if (nsdServiceInfo != null) {
                    LogUtil.i(TAG, "onRegistrationFailed#" + nsdServiceInfo.getServiceName() + ",errorCode#" + i);
                }
            }

            @Override
            public void onUnRegistrationFailed(@Nullable NsdServiceInfo nsdServiceInfo, int i) {
                if (nsdServiceInfo != null) {
                    LogUtil.i(TAG, "onUnRegistrationFailed#" + nsdServiceInfo.getServiceName() + ",errorCode#" + i);
                }
            }
        });
    }

    public void unregisterNsdServer() {
        LogUtil.i(TAG, "反注册nsd服务");
        NSDServerManager.getInstance().unregisterNsdServer();

    }

    /**
     * Asks the OS for a free ephemeral port by binding a ServerSocket to port 0, reads the port
     * and closes the socket. If the OS returns the TCP server's port or 1374, or the bind throws
     * IOException, 9095 is returned instead. Example: a returned 1790 yields 9095, and a returned
     * 41234 is used as is.
     */
    private int getPort() {
        int port = 9095;
        try {
            ServerSocket socket = new ServerSocket(0);
            port = socket.getLocalPort();
            socket.close();
            //防止端口重复
            if (port == REMOTE_TCP_PORT || port == 1374) {
                return 9095;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return port;
    }

    /**
     * Subscribes to two sync-service topics. MASTER_SLAVE starts a switch through
     * readyToSwitchMasterSlave. MASTER_SLAVE_RESULT reports a finished switch through
     * processDevicePushCmd. Both store the parsed entity as the current one, and both catch and
     * log any exception, so a bad message does not reach the sync service.
     */
    public void subscribePosSwitch() {
        SyncServiceManager.getInstance().subscribeMessage("NOTIFY", "MASTER_SLAVE", "DEVICE", (topic, instanceId, message) -> {
            try {
                KMessage kMessage = JsonUtil.jsonToObject(message, KMessage.class);
                LogUtil.i(TAG, "新主pos设备收到订阅的accs消息:" + kMessage.getContent());
                // Drops a second notice that arrives within 500 ms of the last accepted one.
                // Example: a notice accepted at t=1000 sets the time to 1000, a repeat at 1300 is
                // dropped (300 < 500), and one at 1600 is accepted. Only accepted notices move the
                // timestamp, and this happens before the content is parsed, so a notice with null
                // content still restarts the window.
                if ((System.currentTimeMillis() - mSubscribTime) < 500) {
                    LogUtil.i(TAG, "500ms内收到相同的消息");
                    return;
                }
                mSubscribTime = System.currentTimeMillis();
                MasterSlaveEntity masterSlaveEntity = GsonUtil.jsonToObject(kMessage.getContent(), MasterSlaveEntity.class);
                mCurMasterSlaveEntity = masterSlaveEntity;
                if (masterSlaveEntity == null) {
                    return;
                }
                readyToSwitchMasterSlave(masterSlaveEntity);
            } catch (Exception e) {
                LogUtil.i(TAG, "收到订阅信息处理失败:" + e.getMessage());
            }
        });

        // The result topic has no time throttle; repeats are filtered per task by the map check in
        // processDevicePushCmd.
        SyncServiceManager.getInstance().subscribeMessage("NOTIFY", "MASTER_SLAVE_RESULT", "DEVICE", (topic, instanceId, message) -> {
            try {
                KMessage kMessage = JsonUtil.jsonToObject(message, KMessage.class);
                LogUtil.i(TAG, "所有pos设备收到切换成功的消息:"  + kMessage.getContent());
                MasterSlaveEntity masterSlaveEntity = GsonUtil.jsonToObject(kMessage.getContent(), MasterSlaveEntity.class);
                mCurMasterSlaveEntity = masterSlaveEntity;
                if (masterSlaveEntity == null) {
                    return;
                }
                processDevicePushCmd(masterSlaveEntity);
            } catch (Exception e) {
                LogUtil.i(TAG, "收到订阅信息处理失败:" + e.getMessage());
            }
        });

    }

    /**
     * Fetches the device list from the cloud first so the switch works on current data. If the
     * fetch fails, it falls back to the locally stored list. Both paths continue in
     * doSwitchMasterSlave with the same entity.
     */
    private void readyToSwitchMasterSlave(@NonNull MasterSlaveEntity masterSlaveEntity) {
        LogUtil.i(TAG, "MasterSlaveEntity:"+masterSlaveEntity);
        //从云端更新数据，然后在触发model变化的动作
        DeviceListBiz.getInstance(getContext()).fetchDeviceList(new DeviceListBiz.FetchResultListener() {
            @Override
            public void onSuccess(List<BindDevicesEntity> bindDevicesEntities) {
                LogUtil.i(TAG, "获取设备列表成功，去做切换动作!");
                doSwitchMasterSlave(bindDevicesEntities, masterSlaveEntity);
            }

            @Override
            public void onFailure(Exception e) {
                LogUtil.i(TAG, "获取设备列表失败:" + e.getMessage());
                //失败以后使用本地的数据去执行命令
                List<BindDevicesEntity> bindDevicesEntities = DeviceListBiz.getInstance(getContext()).getDeviceEntityList();
                doSwitchMasterSlave(bindDevicesEntities, masterSlaveEntity);
            }
        });
    }

    /**
     * This initializer runs inside the private constructor, so DeviceListBiz must be able to
     * answer isMasterPos the first time getInstance is called.
     */
    private boolean mIsMasterPos = DeviceListBiz.getInstance(AppContextUtils.getAppContext()).isMasterPos();

    /**
     * An empty errorCode means the local checks passed. In that case the switching broadcast goes
     * out and the local-server switch boot starts before the backend report. The report always
     * happens, with success set from errorCode being empty. Only when the backend accepts a
     * success report does the success fan-out run; every other outcome fans out a failure.
     */
    private void notifyMasterSlaveSwitch(@NonNull List<BindDevicesEntity> bindDevicesEntities, @NonNull MasterSlaveEntity masterSlaveEntity, @NonNull String errorCode,@NonNull String errorMsg) {
        //没有error code时，先通知切换中，再重启ls
        if (TextUtils.isEmpty(errorCode)) {
            notifySwitching(masterSlaveEntity);
            LocalserverStatusProcessor.getInstance().doMasterSlaveSwitchBoot(masterSlaveEntity);
        }
        //调用接口，从云端上报主从切换
        LogUtil.d(TAG, "调用后台确认主从切换");
        DeviceInfoApiService service = SaasGwClient.getInstance().create(DeviceInfoApiService.class);
        MasterSlaveSwitchReq req = new MasterSlaveSwitchReq();
        req.deviceId = masterSlaveEntity.newDeviceId;
        req.shopId = masterSlaveEntity.shopId;
        req.taskId = masterSlaveEntity.taskId;
        // success and failedCode both come from errorCode, so a non-empty errorMsg with an empty
        // errorCode is still sent as a success, with that message as failedReason.
        req.success = TextUtils.isEmpty(errorCode);
        req.failedReason = TextUtils.isEmpty(errorMsg)?"":errorMsg;
        req.failedCode = TextUtils.isEmpty(errorCode)?"":errorCode;
        service.uploadMasterSlaveSwtich(req).enqueue(new Callback<ApiResponse<Boolean>>() {
            @Override
            public void onResponse(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                LogUtil.i(TAG, "onResponse, response = " + response);
                // Both the HTTP/API check and a true data flag are needed; a response that passes
                // isRespOk but has data false goes to the failure branch below.
                if (HttpRespCheckUtil.isRespOk(response) && response.body().getData()) {
                    LogUtil.i(TAG, "errorCode=" + errorCode + ",通知后台的时候，主从切换上报成功");
                    if (TextUtils.isEmpty(errorCode)) {
                        //发送广播
                        sendMasterSlaveSwitchNetBroadcast(bindDevicesEntities, masterSlaveEntity);
                        SunfireUtil.sunfireReport("Device", "DeviceManager", "ChangeMasterPOS", "", "", "Y", "");
                    } else {
                        LogUtil.i(TAG, "errorCode=" + errorCode + ",通知后台的时候，主从切换上报失败,body:" + response.body().getData());
                        String realErrorCode = TextUtils.isEmpty(errorCode) ? MasterSlaveErrorEnum.DEV_REPORT_SWITCH_STATUS_FAILURE.getErrorCode() : errorCode;
                        String realErrorMsg = TextUtils.isEmpty(errorCode) ? MasterSlaveErrorEnum.DEV_REPORT_SWITCH_STATUS_FAILURE.getDesc() : errorMsg;
                        notifySwitchFailureNetBroadcast(bindDevicesEntities, masterSlaveEntity, realErrorCode, realErrorMsg);
                        SunfireUtil.sunfireReport("Device", "DeviceManager", "ChangeMasterPOS", realErrorCode, realErrorMsg, "N", "");
                    }
                } else {
                    LogUtil.i(TAG, "errorCode=" + errorCode + ",通知后台的时候，主从切换上报失败,body:" + response.body());
                    String realErrorCode = TextUtils.isEmpty(errorCode) ? MasterSlaveErrorEnum.DEV_REPORT_SWITCH_STATUS_FAILURE.getErrorCode() : errorCode;
                    String realErrorMsg = TextUtils.isEmpty(errorCode) ? MasterSlaveErrorEnum.DEV_REPORT_SWITCH_STATUS_FAILURE.getDesc() : errorMsg;
                    notifySwitchFailureNetBroadcast(bindDevicesEntities, masterSlaveEntity, realErrorCode, realErrorMsg);
                    SunfireUtil.sunfireReport("Device", "DeviceManager", "ChangeMasterPOS", realErrorCode, realErrorMsg, "N", "");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Boolean>> call, Throwable t) {
                // A transport failure is mapped the same way as a rejected report: empty errorCode
                // becomes DEV_REPORT_SWITCH_STATUS_FAILURE, and any other code passes through.
                LogUtil.w(TAG, "errorCode=" + errorCode + ",访问后台-主从切换 onFailure, throwable = " + t.getMessage()+",type:"+t.toString());
                String realErrorCode = TextUtils.isEmpty(errorCode) ? MasterSlaveErrorEnum.DEV_REPORT_SWITCH_STATUS_FAILURE.getErrorCode() : errorCode;
                String realErrorMsg = TextUtils.isEmpty(errorCode) ? MasterSlaveErrorEnum.DEV_REPORT_SWITCH_STATUS_FAILURE.getDesc() : errorMsg;
                notifySwitchFailureNetBroadcast(bindDevicesEntities, masterSlaveEntity, realErrorCode, realErrorMsg);
                SunfireUtil.sunfireReport("Device", "DeviceManager", "ChangeMasterPOS", realErrorCode, realErrorMsg, "N", "");
            }
        });
    }

    /**
     * Sends the success to every bound device on a worker thread. This device updates its own list
     * and broadcasts locally. Other devices reuse a cached connected client, or, for POS-type
     * devices only, get a new connection on a separate worker task. A new retry map is assigned
     * before the work starts, so this round's resend counts begin at zero.
     */
    private void sendMasterSlaveSwitchNetBroadcast(@NonNull List<BindDevicesEntity> bindDevicesEntities, MasterSlaveEntity masterSlaveEntity) {
        mRetrySendCountMap = new ConcurrentHashMap<>();
        ThreadUtil.runOnWorkThread(() -> {
            LogUtil.i(TAG, "开始设备之间的广播");
            for (BindDevicesEntity bindDevicesEntity : bindDevicesEntities) {
                if (TextUtils.equals(bindDevicesEntity.deviceId, masterSlaveEntity.newDeviceId)) {
                    LogUtil.i(TAG, "新主pos本地广播（不经过tcp）");
                    String msgKey = masterSlaveEntity.taskId +"#"+SystemUtil.getSerial();
                    LogUtil.i(TAG, "sendMasterSlaveSwitchNetBroadcast#"+msgKey+", mMsgSwitchMap="+mMsgSwitchMap);
                    // put returns the previous value, so TRUE means this task was already handled
                    // on this device, for example by processDevicePushCmd from the result topic.
                    // Because put is atomic on ConcurrentHashMap, only one of two racing handlers
                    // sees null and goes on.
                    if (Boolean.TRUE.equals(mMsgSwitchMap.put(msgKey, true))) {
                        LogUtil.i(TAG, "消息已经被处理，不做处理");
                        continue;
                    }
                    // Uses the locally stored list rather than the list passed in, then sets the
                    // new and old master modes on it and saves it before publishing.
                    List<BindDevicesEntity> newBindDevicesEntityList = DeviceListBiz.getInstance(getContext()).getDeviceEntityList();
                    //调用广播这个之前，需要更新数据
                    updateDeviceList(newBindDevicesEntityList, masterSlaveEntity);

                    publishMsg(masterSlaveEntity);
                    continue;
                }
                TCPClient tcpClient = null;
                // Takes the first cached entry for this device id that holds a non-null client; in
                // the shown code the cache is filled only with connections to the old master.
                for (TcpClientInfo tcpClientInfo : mTcpClientInfos) {
                    if (TextUtils.equals(tcpClientInfo.deviceId, bindDevicesEntity.deviceId)) {
                        if (tcpClientInfo.tcpClient != null) {
                            tcpClient = tcpClientInfo.tcpClient;
                            break;
                        }
                    }
                }
                if (tcpClient != null && tcpClient.getConnectionState() == ConnectionState.CONNECTED) {
                    final TCPClient tcpClient1 = tcpClient;
                    LogUtil.i(TAG, "发送数据，复用之前建立的连接==>" + bindDevicesEntity.ipv4 + "进行发送");
                    sendMsgByTcpclient(tcpClient1, masterSlaveEntity, bindDevicesEntity.ipv4);
                } else {
                    // Devices without a usable cached connection are contacted only when their
                    // type number is the POS type; other device types are skipped.
                    if (bindDevicesEntity.deviceTypeNumber != TYPE_DEVICE_POS) {
                        continue;
                    }
                    //重新建立连接，然后发送
                    ThreadUtil.runOnWorkThread(() -> {
                        LogUtil.i(TAG, "发送数据，重新建立连接==>" + bindDevicesEntity.ipv4 + "进行发送");
                        ConnectivityHelper.checkDeviceConnectivity(bindDevicesEntity.ipv4, REMOTE_TCP_PORT, new ConnectivityHelper.ConnectListener() {
                            @Override
                            public void onSuccess(TCPClient tcpClient) {
                                LogUtil.i(TAG, "发送数据，重新建立连接==>onSuccess()");
                                try {
                                    // Waits 500 ms after the connection succeeds before sending
                                    // the push.
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                sendMsgByTcpclient(tcpClient, masterSlaveEntity, bindDevicesEntity.ipv4);
                            }

                            @Override
                            public void onFailure(Exception e) {
                                LogUtil.i(TAG, "发送局域网广播的时候，建立连接失败，ip:" + bindDevicesEntity.ipv4 + ",exception:" + e.getMessage() + ",type:" + e.getMessage());
                            }

                            @Override
                            public void onConnectionLost(String ip) {
                                LogUtil.i(TAG, "发送数据，重新建立连接==>onConnectionLost() ip:"+ip);
                            }
                        });
                    });
                }
            }
        });
    }

    /**
     * Handles a finished switch reported by TCP push or by the result topic, at most once per task
     * on each device. It refetches the device list. On a successful fetch it publishes directly.
     * On a failed fetch it first marks the new and old masters in the locally stored list, then
     * publishes.
     */
    private void processDevicePushCmd(MasterSlaveEntity masterSlaveEntity) {
        final String msgKey = masterSlaveEntity.taskId +"#"+SystemUtil.getSerial();
        LogUtil.i(TAG, "processDevicePushCmd#"+msgKey+", mMsgSwitchMap="+mMsgSwitchMap +",getKey="+mMsgSwitchMap.get(msgKey));
        // Same atomic put-based dedup as in the success broadcast. The key includes this device's
        // serial, so each device handles a task once no matter how many paths deliver it.
        if (Boolean.TRUE.equals(mMsgSwitchMap.put(msgKey, true))) {
            LogUtil.i(TAG, "该pos已经处理了消息转发");
            return;
        }
        LogUtil.e(TAG,"[Server]收到客户端的消息[这个时候表明主从切换成功],开始从云端拉取最新的设备列表数据。entity:"+masterSlaveEntity);

        DeviceListBiz.getInstance(getContext()).fetchDeviceList(new DeviceListBiz.FetchResultListener() {
            @Override
            public void onSuccess(List<BindDevicesEntity> bindDevicesEntities) {
                LogUtil.w(TAG,"[Server]收到客户端的消息[这个时候表明主从切换成功],从云端拉取最新的设备列表数据,成功!数据为:"+bindDevicesEntities);
                publishMsg(masterSlaveEntity);
            }

            @Override
            public void onFailure(Exception e) {
                LogUtil.w(TAG,"[Server]收到客户端的消息[这个时候表明主从切换成功],从云端拉取最新的设备列表数据,失败!异常为:"+e.getMessage()+",type:"+e.toString());
                //失败以后使用本地的数据去执行命令
                List<BindDevicesEntity> bindDevicesEntities = DeviceListBiz.getInstance(getContext()).getDeviceEntityList();
                updateDeviceList(bindDevicesEntities, masterSlaveEntity);
                publishMsg(masterSlaveEntity);
            }
        });
    }

    /**
     * Cached TCP clients, added when the new master reaches the old master and removed by IP when
     * that connection is lost. Copy-on-write lets worker threads iterate while callbacks add or
     * remove entries, without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<TcpClientInfo> mTcpClientInfos = new CopyOnWriteArrayList<>();

    /**
     * Changes the given entities in place and then saves them. The new master gets mode 1 and the
     * old master mode 0; every other device keeps its mode. Example: with old A, new B and a third
     * device C, A becomes 0, B becomes 1 and C is unchanged.
     */
    private void updateDeviceList(@NonNull List<BindDevicesEntity> bindDevicesEntities, MasterSlaveEntity masterSlaveEntity) {
        LogUtil.i(TAG, "更新数据库之前的数据==>" + bindDevicesEntities);
        for (BindDevicesEntity bindDevicesEntity : bindDevicesEntities) {
            if (TextUtils.equals(bindDevicesEntity.deviceId, masterSlaveEntity.newDeviceId)) {
                bindDevicesEntity.mode = 1;
            } else if (TextUtils.equals(bindDevicesEntity.deviceId, masterSlaveEntity.oldDeviceId)) {
                bindDevicesEntity.mode = 0;
            }
        }
        DeviceListBiz.getInstance(getContext()).updateDeviceList(bindDevicesEntities);
        LogUtil.i(TAG, "更新数据库成功，数据==>" + bindDevicesEntities);
    }

    private static final int TYPE_DEVICE_POS = 7;
    /**
     * Wraps the entity JSON as params of a device.push CommonTcpReq with a fresh reqId. It is sent
     * as RAW_MSG so the receiver handles it in onReceiveMsg rather than onCall. The client is
     * disconnected after a successful send, when it is found not connected, or once resends run
     * out.
     */
    private void sendMsgByTcpclient(TCPClient tcpClient, MasterSlaveEntity masterSlaveEntity, String ip) {
        Message message = new Message();
        message.setType(MessageType.RAW_MSG);
        String content = GsonUtil.toJSONString(masterSlaveEntity);
        CommonTcpReq commonTcpReq = new CommonTcpReq();
        commonTcpReq.cmd = DEVICE_CMD_PUSH;
        commonTcpReq.reqId = Util.uuid();
        commonTcpReq.params = content;
        message.setMessageBody(GsonUtil.toJSONString(commonTcpReq));

        if (tcpClient.getConnectionState() != ConnectionState.CONNECTED) {
            LogUtil.e(TAG, "[client] tcpclient处于未连接状态，不能发送消息");
            clearTcpClient(tcpClient, ip);
            return;
        }
        tcpClient.sendMsg(message, new ActionListener() {
            @Override
            public void onSuccess() {
                LogUtil.e(TAG, "[client]新主pos向" + ip + "发送数据成功");
                clearTcpClient(tcpClient, ip);
            }

            @Override
            public void onFailure(Exception ex) {
                LogUtil.e(TAG, "[client]新主pos向" + ip + "发送消息失败:" + ex.getMessage() + ",type:" + ex.toString());
                Integer retrySendCount = mRetrySendCountMap.get(tcpClient.getTcpAddress().getAddressStr());
                // Resend counting is per address string for the current round. The first failure
                // stores 1 and resends, and the second stores 2 and resends. At the third failure
                // the count is 2, which is not below 2, so the client is disconnected: at most
                // three attempts. Each resend sleeps 500 ms on the callback's thread and then
                // calls this method again.
                if (retrySendCount == null || retrySendCount < 2) {
                    retrySendCount = retrySendCount == null ? 1 : retrySendCount + 1;
                    LogUtil.e(TAG, "[client]新主pos向" + ip + "发送消息失败,尝试重发");
                    mRetrySendCountMap.put(tcpClient.getTcpAddress().getAddressStr(), retrySendCount);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {

                    }
                    sendMsgByTcpclient(tcpClient, masterSlaveEntity, ip);
                } else {
                    clearTcpClient(tcpClient, ip);
                }
            }
        });
    }

    /**
     * Only the device whose activation matches the notice's shop id and new device id goes on;
     * every other device that gets the notice returns here. If the old master cannot be reached,
     * the switch goes ahead as a success. If it can be reached, the client is cached and the local
     * server's data upload status decides the result.
     */
    private void doSwitchMasterSlave(@NonNull List<BindDevicesEntity> bindDevicesEntities, @NonNull MasterSlaveEntity masterSlaveEntity) {
        ActivationInfo activationInfo = ActivationBiz.getActivationInfoFromLocal(getContext());
        // shopId is turned into a string with String.valueOf before it is compared with the
        // activation info's string shop id.
        if (!TextUtils.equals(activationInfo.getShopId(), String.valueOf(masterSlaveEntity.shopId))
                || !TextUtils.equals(activationInfo.getDeviceId(), masterSlaveEntity.newDeviceId)) {
            return;
        }
        //连接旧主pos，确认旧设备是否可用
        ConnectivityHelper.checkDeviceConnectivity(masterSlaveEntity.oldDeviceIp, REMOTE_TCP_PORT, new ConnectivityHelper.ConnectListener() {
            @Override
            public void onSuccess(TCPClient tcpClient) {
                LogUtil.i(TAG, "doSwitchMasterSlave#" + "新主pos连接老主pos可以进行连通");
                //先缓存，有异常后，做处理
                mTcpClientInfos.add(new TcpClientInfo(tcpClient, masterSlaveEntity.oldDeviceId, masterSlaveEntity.oldDeviceIp));
                // The status is read as "FLAG#CODE#MSG". Example: "1" or "1#anything" is a
                // success. "0#C#M" passes code C and message M, but a code or message equal to
                // DEVICE_API_UNKNOWN's code or description becomes empty, and an empty code takes
                // the success path in notifyMasterSlaveSwitch. "0" alone, an empty string or null
                // all give DEV_LS_UPLOAD_DATA_FAILURE.
                String lsDataUploadStatus = LocalserverStatusProcessor.getInstance().queryLsDataUploadStatus(masterSlaveEntity.timeout);
                if (!TextUtils.isEmpty(lsDataUploadStatus)) {
                    String[] ss = lsDataUploadStatus.split("#");
                    LogUtil.i(TAG, "doSwitchMasterSlave#" + "ss:" + Arrays.toString(ss));
                    if (ss.length > 0) {
                        if (TextUtils.equals(ss[0], "1")) {
                            notifyMasterSlaveSwitch(bindDevicesEntities, masterSlaveEntity, "", "");
                        } else if (ss.length > 1) {
                            //在获取ls的数据服务返回来的结果中，会传错误码和错误内容
                            String errorCode = TextUtils.equals(ss[1], DeviceErrorCodeEnum.DEVICE_API_UNKNOWN.getErrorCode()) ? "" : ss[1];
                            String errorMsg = ss.length > 2 && !TextUtils.equals(ss[2], DeviceErrorCodeEnum.DEVICE_API_UNKNOWN.getDesc()) ? ss[2] : "";
                            notifyMasterSlaveSwitch(bindDevicesEntities, masterSlaveEntity, errorCode, errorMsg);
                        } else {
                            notifyMasterSlaveSwitch(bindDevicesEntities, masterSlaveEntity, MasterSlaveErrorEnum.DEV_LS_UPLOAD_DATA_FAILURE.getErrorCode(), MasterSlaveErrorEnum.DEV_LS_UPLOAD_DATA_FAILURE.getDesc());
                        }
                    }
                } else {
                    notifyMasterSlaveSwitch(bindDevicesEntities, masterSlaveEntity, MasterSlaveErrorEnum.DEV_LS_UPLOAD_DATA_FAILURE.getErrorCode(), MasterSlaveErrorEnum.DEV_LS_UPLOAD_DATA_FAILURE.getDesc());
                }
            }

            @Override
            public void onFailure(Exception e) {
                // An old master that cannot be reached is treated as clear to switch, so the
                // switch continues with no error code.
                LogUtil.i(TAG, "doSwitchMasterSlave#" + "新主pos连接老主pos不可以进行连通，可以进行切换");
                notifyMasterSlaveSwitch(bindDevicesEntities, masterSlaveEntity, "", "");
            }

            @Override
            public void onConnectionLost(String ip) {
                LogUtil.i(TAG, "doSwitchMasterSlave#" + "新主pos连接老主pos断开连接ip:"+ip);
                try {
                    removeClientInfoByIP(ip);
                }catch (Exception e){
                    LogUtil.e(TAG, "doSwitchMasterSlave#" + "removeClientInfoByIP() error"+e.getMessage());
                }
            }
        });
    }

    /**
     * Removes only the first cached entry whose deviceIp equals ip. A null ip, or an empty cache,
     * leaves the cache unchanged.
     */
    private void removeClientInfoByIP(String ip) {
        LogUtil.i(TAG, "doSwitchMasterSlave#" + "removeClientByIP():" + ip);
        TcpClientInfo tempClientInfo = null;
        if (ip != null && mTcpClientInfos != null && !mTcpClientInfos.isEmpty()) {
            for (TcpClientInfo tcpClientInfo : mTcpClientInfos) {
                if (ip.equals(tcpClientInfo.deviceIp)) {
                    tempClientInfo = tcpClientInfo;
                    break;
                }
            }
            if (tempClientInfo != null) {
                mTcpClientInfos.remove(tempClientInfo);
            }
        }
    }

    /**
     * Sends a system-wide broadcast with the entity JSON under EXTRA_DATA, before the local-server
     * switch boot starts.
     */
    private void notifySwitching(@NonNull MasterSlaveEntity masterSlaveEntity) {
        Intent intent = new Intent(ACTION_BROADCAST_MASTER_SLAVE_SWITCHING);
        intent.putExtra(EXTRA_DATA, GsonUtil.toJSONString(masterSlaveEntity));
        getContext().sendBroadcast(intent);
    }

    /**
     * For the listed codes nothing at all is sent, neither to peers nor the local failure
     * broadcast; only a log line is written. For any other code, the same fan-out as a success
     * runs, with a device.switchmaster.fail message for peers and a failure broadcast on this
     * device.
     */
    private void notifySwitchFailureNetBroadcast(@NonNull List<BindDevicesEntity> bindDevicesEntities, @NonNull MasterSlaveEntity masterSlaveEntity, String errorCode, String errorMsg) {
        //以下错误码不用通过局域网给原主POS发消息
        if (!TextUtils.equals(errorCode, MasterSlaveErrorEnum.DEV_LS_UPLOAD_DATA_FAILURE.getErrorCode())
                && (!TextUtils.equals(errorCode, "LOGIN_NEEDED"))
                && (!TextUtils.equals(errorCode, "API_NOT_FOUND"))
                && (!TextUtils.equals(errorCode, "NOT_MASTER"))
                && (!TextUtils.equals(errorCode, "CONTAINER_NOT_READY"))) {
            mRetrySendCountMap = new ConcurrentHashMap<>();
            ThreadUtil.runOnWorkThread(() -> {
                LogUtil.i(TAG, "notifySwitchFailureNetBroadcast#开始设备之间的广播切换失败");
                for (BindDevicesEntity bindDevicesEntity : bindDevicesEntities) {
                    if (TextUtils.equals(bindDevicesEntity.deviceId, masterSlaveEntity.newDeviceId)) {
                        LogUtil.i(TAG, "notifySwitchFailureNetBroadcast#切换失败#新主pos本地广播（不经过tcp）");
                        // Unlike the success path, there is no per-task dedup map check here, so
                        // each call repeats the local failure broadcast.
                        notifySwitchFailureLocalBroadcast(masterSlaveEntity, errorCode, errorMsg);
                        continue;
                    }
                    TCPClient tcpClient = null;
                    for (TcpClientInfo tcpClientInfo : mTcpClientInfos) {
                        if (TextUtils.equals(tcpClientInfo.deviceId, bindDevicesEntity.deviceId)) {
                            if (tcpClientInfo.tcpClient != null) {
                                tcpClient = tcpClientInfo.tcpClient;
                                break;
                            }
                        }
                    }
                    if (tcpClient != null && tcpClient.getConnectionState() == ConnectionState.CONNECTED) {
                        final TCPClient tcpClient1 = tcpClient;
                        LogUtil.i(TAG, "notifySwitchFailureNetBroadcast#发送数据，复用之前建立的连接==>" + bindDevicesEntity.ipv4 + "进行发送");
                        sendFailMsgByTcpclient(tcpClient1, new MasterSlaveErrorEntity(errorCode, errorMsg), bindDevicesEntity.ipv4);
                    } else {
                        if (bindDevicesEntity.deviceTypeNumber != TYPE_DEVICE_POS) {
                            continue;
                        }
                        //重新建立连接，然后发送
                        ThreadUtil.runOnWorkThread(() -> {
                            LogUtil.i(TAG, "notifySwitchFailureNetBroadcast#发送数据，重新建立连接==>" + bindDevicesEntity.ipv4 + "进行发送");
                            ConnectivityHelper.checkDeviceConnectivity(bindDevicesEntity.ipv4, REMOTE_TCP_PORT, new ConnectivityHelper.ConnectListener() {
                                @Override
                                public void onSuccess(TCPClient tcpClient) {
                                    LogUtil.i(TAG, "notifySwitchFailureNetBroadcast#发送数据，重新建立连接==>onSuccess()");
                                    sendFailMsgByTcpclient(tcpClient, new MasterSlaveErrorEntity(errorCode, errorMsg), bindDevicesEntity.ipv4);
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    LogUtil.i(TAG, "notifySwitchFailureNetBroadcast#发送局域网广播的时候，建立连接失败，ip:" + bindDevicesEntity.ipv4 + ",exception:" + e.getMessage() + ",type:" + e.getMessage());
                                }

                                @Override
                                public void onConnectionLost(String ip) {
                                    LogUtil.i(TAG, "notifySwitchFailureNetBroadcast#发送数据，重新建立连接==>onConnectionLost() ip:"+ip);
                                }
                            });
                        });
                    }
                }
            });
        }else {
            LogUtil.i(TAG, "当前错误码:"+errorCode+",不用通过局域网发送消息给原主POS重启！");
        }
    }

    /**
     * Builds and sends a device.switchmaster.fail message the same way sendMsgByTcpclient builds a
     * push, with the same three-attempt resend counting. It disconnects the client only after a
     * successful send; when the client is not connected, or resends run out, the client is left as
     * it is.
     */
    private void sendFailMsgByTcpclient(TCPClient tcpClient, MasterSlaveErrorEntity masterSlaveErrorEntity, String ip) {
        Message message = new Message();
        message.setType(MessageType.RAW_MSG);
        String content = GsonUtil.toJSONString(masterSlaveErrorEntity);
        CommonTcpReq commonTcpReq = new CommonTcpReq();
        commonTcpReq.cmd = DEVICE_CMD_PUSH_FAILURE;
        commonTcpReq.reqId = Util.uuid();
        commonTcpReq.params = content;
        message.setMessageBody(GsonUtil.toJSONString(commonTcpReq));

        if (tcpClient.getConnectionState() != ConnectionState.CONNECTED) {
            LogUtil.e(TAG, "[client] sendFailMsgByTcpclient#tcpclient处于未连接状态，不能发送消息");
            return;
        }
        tcpClient.sendMsg(message, new ActionListener() {
            @Override
            public void onSuccess() {
                LogUtil.e(TAG, "[client]sendFailMsgByTcpclient#新主pos向" + ip + "发送数据成功");
                clearTcpClient(tcpClient, ip);
            }

            @Override
            public void onFailure(Exception e) {
                LogUtil.e(TAG, "[client]sendFailMsgByTcpclient#新主pos向" + ip + "发送消息失败:" + e.getMessage() + ",type:" + e.toString());
                Integer retrySendCount = mRetrySendCountMap.get(tcpClient.getTcpAddress().getAddressStr());
                if (retrySendCount == null || retrySendCount < 2) {
                    retrySendCount = retrySendCount == null ? 1 : retrySendCount + 1;
                    LogUtil.e(TAG, "[client]sendFailMsgByTcpclient#新主pos向" + ip + "发送消息失败,尝试重发");
                    mRetrySendCountMap.put(tcpClient.getTcpAddress().getAddressStr(), retrySendCount);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {

                    }
                    sendFailMsgByTcpclient(tcpClient, masterSlaveErrorEntity, ip);
                }
            }
        });
    }

    /**
     * Starts an asynchronous disconnect whose result is only logged. The client's entry in
     * mTcpClientInfos, if any, is not removed here.
     */
    public void clearTcpClient(TCPClient tcpClient, String ip) {
        tcpClient.disConnect(new ActionListener() {
            @Override
            public void onSuccess() {
                LogUtil.w(TAG, "[client] 客户端清除连接成功,对应的ip为:"+ip);
            }

            @Override
            public void onFailure(Exception e) {
                LogUtil.w(TAG, "[client] 客户端清除连接失败:"+e.getMessage()+",对应的ip为:"+ip);
            }
        });
    }

    /**
     * Sends the code and message twice: together as a JSON string under EXTRA_DATA, and separately
     * under the two failure extras. The entity argument is not read, so callers may pass null.
     */
    private void notifySwitchFailureLocalBroadcast(MasterSlaveEntity masterSlaveEntity, String errorCode, String errorMsg) {
        Intent intent = new Intent(ACTION_BROADCAST_MASTER_SLAVE_FAILURE);
        JSONObject object = new JSONObject();
        try {
            object.put("errorCode", errorCode);
            object.put("errorMsg", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.i(TAG, "notifySwitchFailureLocalBroadcast#EXTRA_DATA#:" + object);
        intent.putExtra(EXTRA_DATA, object.toString());
        intent.putExtra(EXTRA_DATA_FAILURE, errorCode);
        intent.putExtra(EXTRA_DATA_FAILURE_DESC, errorMsg);
        getContext().sendBroadcast(intent);
    }

    /**
     * Reads the master flag from DeviceListBiz again before broadcasting, so code that calls
     * isMasterPos after the broadcast sees the new role. It then sends a system Intent with the
     * entity JSON and publishes the entity on the "master.slave.switch" topic through Messenger,
     * logging each connection that failed.
     */
    private void publishMsg(MasterSlaveEntity masterSlaveEntity) {
        //先刷新mIsMasterPos，再发送广播
        mIsMasterPos = DeviceListBiz.getInstance(AppContextUtils.getAppContext()).isMasterPos();
        LogUtil.i(TAG, "设备内应用间开始广播, mIsMasterPos=" + mIsMasterPos);
        Intent intent = new Intent(ACTION_BROADCAST_MASTER_SLAVE_SUCCESS);
        intent.putExtra(EXTRA_DATA, GsonUtil.toJSONString(masterSlaveEntity));
        getContext().sendBroadcast(intent);
        Messenger.publishMsg("master.slave.switch", masterSlaveEntity, new PublishActionListener() {
            @Override
            public void onSuccess() {
                LogUtil.w(TAG, "设备内广播成功!！");
            }

            @Override
            public void onFailure(PublishException e) {
                LogUtil.w(TAG, "设备内广播失败,失败信息如下:");
                Map<Connection, Exception> failConnections = e.getFailConnections();
                Set<Map.Entry<Connection, Exception>> entrySet = failConnections.entrySet();
                for (Map.Entry<Connection, Exception> entry : entrySet) {
                    Connection connection = entry.getKey();
                    Exception exception = entry.getValue();
                    LogUtil.i(TAG, "addr:" + connection.getRemoteAddress().getAddressStr() + "===>发送失败，异常信息为:" + exception.getMessage());
                }
            }
        });
    }

    /**
     * Publishes a new entity whose only set field is newDeviceId, "###". It then sets the flag to
     * false after publishMsg, overriding the value publishMsg just read from DeviceListBiz.
     */
    public void publishMsgAgain() {
        MasterSlaveEntity masterSlaveEntity = new MasterSlaveEntity();
        masterSlaveEntity.newDeviceId = "###";
        publishMsg(masterSlaveEntity);
        mIsMasterPos = false;
    }

    /**
     * Prefers the application context and falls back to the top activity from ActivityMgr; the
     * result is null when neither is available.
     */
    private Context getContext() {
        if (AppContextUtils.getAppContext() != null) {
            return AppContextUtils.getAppContext();
        }
        return ActivityMgr.getInstance().peek();
    }

    /**
     * The command strings are matched exactly by the receiving device's onReceiveMsg and
     * processRequest, so sender and receiver must use the same values.
     */
    public static final String DEVICE_CMD_PUSH = "device.push";
    public static final String DEVICE_CMD_PUSH_FAILURE = "device.switchmaster.fail";
    public static final String DEVICE_CMD_QUERY_LS = "device.queryls";
    /**
     * Used both as this device's listen port and as the port dialled on peers and on the old
     * master.
     */
    public static final int REMOTE_TCP_PORT = 1790;
    //数据 旧pos切换主pos的时候，传递
    public static final String EXTRA_DATA = "MaserSlave";
    //主从切换中的广播action
    public static final String ACTION_BROADCAST_MASTER_SLAVE_SWITCHING = "com.ralrolia.android.device.MASTER_DEVICE_CHANGEING";
    //旧POS切换为子pos成功的广播action
    public static final String ACTION_BROADCAST_MASTER_SLAVE_SUCCESS = "com.ralrolia.android.device.MASTER_DEVICE_CHANGE";
    //旧POS切换为子pos失败的广播action
    public static final String ACTION_BROADCAST_MASTER_SLAVE_FAILURE = "com.ralrolia.android.device.MASTER_DEVICE_CHANGE_FAILURE";
    /**
     * The failure broadcast also puts the error code and description under these two keys, as
     * separate extras.
     */
    public static final String EXTRA_DATA_FAILURE = "SWITCH_FAILURE";
    public static final String EXTRA_DATA_FAILURE_DESC = "SWITCH_FAILURE_DESC";
    /*有POS主从切换时，切换的具体实体*/
    private volatile MasterSlaveEntity mCurMasterSlaveEntity;
    /*本地获取到的bonjour网络发现服务列表，这些列表全部是其他机器的服务列表，并不会包含自己*/
    private final List<NsdServiceInfo> mNsdServiceInfos = new ArrayList<>();
    /**
     * Last non-empty address passed to setNetIp; it is returned to peers in the local-server
     * status reply.
     */
    private String mNetIp;

}
