/*
 * Adapts the ACCS push SDK client tagged "SYNC_ACCS_TAG" to the sync server's IClientDelegate
 * interface. startServer checks the configs, copies them into AccsConfigs, registers a broadcast
 * receiver and calls init. init builds the client config, installs the action listener, opens the
 * in-app connection, schedules bindApp a second later and registers a connect-state listener; a
 * successful bind then binds the user. Connection changes can arrive through the broadcast
 * receiver, the action listener or the connect-state listener, and each path updates mIsConnected,
 * notifies the ConnectionListener and pushes a CONN_STATUS_CHANGE message to every subscribed
 * topic. Sends park their DeliveryListener in mDeliveryMap until the SDK's response callback
 * removes and resolves it.
 */
package com.ralrolia.saas.pos.sync.server.channel.accs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ralrolia.saas.pos.log.api.model.SunfireLog;
import com.ralrolia.saas.pos.slslog.SunfireLoggerUtil;
import com.ralrolia.saas.pos.slslog.enums.SunfireActionEnum;
import com.ralrolia.saas.pos.sync.ConnectionListener;
import com.ralrolia.saas.pos.sync.DeliveryListener;
import com.ralrolia.saas.pos.sync.KMessage;
import com.ralrolia.saas.pos.sync.common.struct.ConnectionStatusInfo;
import com.ralrolia.saas.pos.common.util.JsonUtil;
import com.ralrolia.saas.pos.sync.common.utils.SyncEmptyUtil;
import com.ralrolia.saas.pos.sync.server.IClientDelegate;
import com.ralrolia.saas.pos.sync.server.TopicSubscribeListener;
import com.ralrolia.saas.pos.sync.server.model.config.AccsConfigs;
import com.ralrolia.saas.pos.sync.server.model.config.SyncConfigs;
import com.ralrolia.saas.pos.sync.server.utils.SyncLog;
import com.ralrolia.saas.pos.sync.server.utils.UuidUtil;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.ACCSManager;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.AccsException;
import com.taobao.accs.IAppReceiver;
import com.taobao.accs.base.AccsConnectStateListener;
import com.taobao.accs.base.TaoBaseService;
import com.taobao.accs.common.ThreadPoolExecutorFactory;
import com.taobao.accs.utl.ALog;

import com.taobao.accs.utl.NetworkLog;

import com.ta.utdid2.device.UTUtdid;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class AccsClientDelegate implements IClientDelegate {

    /**
     * Action of the app-wide broadcast sent by sendAccsConnStateBroadcast after each connection
     * change seen by onConnectStateChange.
     */
    private static final String ACTION_BROADCAST_ACCS_CONNECTION_STATE = "com.ralrolia.saas.android.device.ACCS_CONNECTION_STATE";

    private static String TAG = "sync-" + AccsClientDelegate.class.getSimpleName();
    /**
     * Upper bound for retryInit; the counter is never reset, so a delegate makes at most this many
     * extra init attempts over its lifetime.
     */
    private static final int DEF_RETRY_COUNT = 5;

    private Context mContext;
    private AccsConfigs mAccsConfig;
    private AccsClientConfig mAccsClientConfig;
    private ConnectionListener mConnectionListener;
    private volatile boolean mIsConnected = false;
    private volatile boolean mIsReConnect = false;
    private volatile int mRetryCount = 0;

    /**
     * Topic name to AccsActionService class name; the SDK reads this live map through mAppReceiver
     * to learn which topics exist and where to route them.
     */
    private final Map<String, String> mServices = new ConcurrentHashMap<>(2);
    /**
     * Pending deliveries keyed by makeKey(dataId, topic); an entry lives from sendMessage until a
     * response callback or a send failure removes it.
     */
    private final Map<String, DeliveryListener> mDeliveryMap = new ConcurrentHashMap<>();
    /**
     * One listener per topic, and the first one stays, because subscribeMessage only inserts when
     * the topic is absent.
     */
    private final Map<String, TopicSubscribeListener> mSubscriptionMap = new ConcurrentHashMap<>();

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Intents without a connect_info extra, such as the date-changed action also in
                // the filter, end in an exception that the catch below logs.
                TaoBaseService.ConnectInfo info = (TaoBaseService.ConnectInfo) intent.getExtras().get("connect_info");
                SyncLog.i(TAG, "BroadcastReceiver onReceive, connInfo: " + info.toString());
                // Only connections whose host contains this client's in-app host count.
                // registerBroadcast runs before init sets mAccsClientConfig, so an early broadcast
                // throws here and is only logged.
                if (info.host.contains(mAccsClientConfig.getInappHost())) {
                    SyncLog.i(TAG, "BroadcastReceiver onReceive, accs connection changed device utdid=" + UTUtdid.instance(mContext).getValue() + " IsConnected =" + info.connected);
                    onConnectStateChange(info);
                }
            } catch (Throwable e) {
                SyncLog.e(TAG, "BroadcastReceiver onReceive, connect info error:" + e.getMessage());
                e.printStackTrace();
            }
        }
    };

    /**
     * Installed as AccsActionService's static listener in init; it receives connection changes,
     * topic data and send results for this client.
     */
    private AccsActionService.IAccsActionListener mActionListener = new AccsActionService.IAccsActionListener() {

        @Override
        public void onConnectionChanged(TaoBaseService.ConnectInfo connInfo, boolean isConnected) {
            SyncLog.d(TAG, "onConnectionChanged" + " isConnected: " + isConnected + ", ConnectInfo: " + connInfo);
            if (connInfo.host.contains(mAccsClientConfig.getInappHost())) {
                // mIsConnected follows the isConnected argument, while the status object below is
                // built from connInfo.connected.
                mIsConnected = isConnected;
                ConnectionStatusInfo connectionStatusInfo = new ConnectionStatusInfo();
                // Status 1 means connected, 2 disconnected, matching onConnectStateChange.
                connectionStatusInfo.setStatus(connInfo.connected ? 1 : 2);
                connectionStatusInfo.setErrorDetail(connInfo.errordetail);
                connectionStatusInfo.setErrorCode(connInfo.errorCode);
                // Copied to a local so that unRegisterConnectionListener clearing the field
                // between the null check and the call cannot cause a NullPointerException.
                ConnectionListener connectionListener = mConnectionListener;
                if (null != connectionListener) {
                    connectionListener.onConnectionChanged(isConnected, connectionStatusInfo);
                }
                pushStatusInfo(connectionStatusInfo);
            }
        }

        @Override
        public void onReceivedData(String serviceName, String userId, String dataId, byte[] data) {
            SyncLog.i(TAG, "onReceivedData" + " serviceName: " + serviceName + ", userId: " + userId + ", dataId: " + dataId);

            try {
                // Decoded with the platform default charset, then parsed as KMessage; the listener
                // receives both the parsed object and the raw text.
                String originMessage = new String(data);
                KMessage message = JsonUtil.jsonToObject(originMessage, KMessage.class);
                // serviceName is the topic registered in subscribeMessage; data for a topic with
                // no listener is dropped after logging.
                TopicSubscribeListener listener = mSubscriptionMap.get(serviceName);

                if (listener != null) {
                    listener.onMessageReceived(serviceName, message, originMessage);
                }
            } catch (Exception e) {
                SyncLog.e(TAG, "onReceivedData error:" + e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onSendDataResponse(String serviceId, String dataId, int code) {
            // Same argument order as sendMessage, so the dataId echoed by the SDK must equal the
            // message id used there.
            String key = makeKey(dataId, serviceId);
            final DeliveryListener deliveryListener = mDeliveryMap.get(key);
            if (deliveryListener != null) {
                // Removed before the callback so each listener fires at most once; a duplicate
                // response finds nothing and is ignored.
                mDeliveryMap.remove(key);
                try {
                    // Only 200 counts as success; for example code 300 becomes onFailure(300,
                    // "errorCode:300").
                    if (code == 200) {
                        deliveryListener.onSuccess(serviceId, dataId);
                    } else {
                        deliveryListener.onFailure(code, "errorCode:" + code);
                    }
                } catch (Exception e) {
                    SyncLog.e(TAG, "onSendDataResponse error:" + e);
                }
            }
        }

        @Override
        public void onSendRequestResponse(String serviceId, String dataId, int code, byte[] resMessage) {
            String key = makeKey(dataId, serviceId);
            final DeliveryListener deliveryListener = mDeliveryMap.get(key);
            if (deliveryListener != null) {
                mDeliveryMap.remove(key);
                try {
                    if (code == 200) {
                        deliveryListener.onSuccess(serviceId, dataId);
                    } else {
                        deliveryListener.onFailure(code, "errorCode:" + code);
                    }
                } catch (Exception e) {
                    SyncLog.e(TAG, "onSendRequestResponse Exception: " + e);
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Passed to both startInAppConnection and bindApp; most callbacks only log, and the work is
     * done in onBindApp.
     */
    private IAppReceiver mAppReceiver = new IAppReceiver() {
        @Override
        public Map<String, String> getAllServices() {
            // Returns the live concurrent map, so topics subscribed after startup are visible to
            // the SDK without re-registering.
            return mServices;
        }

        @Override
        public String getService(String serviceName) {
            SyncLog.i(TAG, "IAppReceiver getService" + ", serviceName: " + serviceName);
            return mServices.get(serviceName);
        }

        @Override
        public void onBindApp(int code) {
            SyncLog.i(TAG, "IAppReceiver onBindApp" + ", errorCode: " + code);
            // The user is bound only after a successful app bind (code 200), and only when
            // startServer supplied a non-empty deviceId as userId.
            if (code == 200) {
                try {
                    if (!TextUtils.isEmpty(mAccsConfig.userId)) {
                        SyncLog.i(TAG, "IAppReceiver onBindApp, bindUser userId: " + mAccsConfig.userId);
                        ACCSClient.getAccsClient("SYNC_ACCS_TAG").bindUser(mAccsConfig.userId);
                    }
                } catch (AccsException e) {
                    SyncLog.e(TAG, "IAppReceiver onBindApp, error: " + e);
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onBindUser(String userId, int code) {
            SyncLog.i(TAG, "IAppReceiver onBindUser" + ", userId: " + userId + ", errorCode: " + code);
        }

        @Override
        public void onData(String serviceId, String dataId, byte[] data) {
            SyncLog.i(TAG, "IAppReceiver onData" + ", userId: " + serviceId + ", dataId: " + dataId);
        }

        @Override
        public void onSendData(String dataId, int code) {
            SyncLog.i(TAG, "IAppReceiver onSendData" + ", dataId: " + dataId + ", errorCode:" + code);
        }

        @Override
        public void onUnbindApp(int code) {
            SyncLog.i(TAG, "IAppReceiver onUnbindApp" + ", errorCode: " + code);
        }

        @Override
        public void onUnbindUser(int code) {
            SyncLog.i(TAG, "IAppReceiver onUnbindUser" + ", errorCode: " + code);
        }
    };

    /**
     * Only the application context is kept; receiver registration, unregistration and broadcasts
     * all go through it.
     */
    public AccsClientDelegate(Context context){
        mContext = context.getApplicationContext();
    }

    @Override
    public void disConnect() {
        // The receiver is unregistered even if unbindUser throws. Unregistering a receiver that is
        // not registered throws IllegalArgumentException, which the finally block's catch absorbs.
        try {
            ACCSClient.getAccsClient("SYNC_ACCS_TAG").unbindUser();
        } catch (AccsException e) {
            SyncLog.e(TAG, "disConnect AccsException: " + e.getMessage());
            e.printStackTrace();
        } catch (Throwable throwable) {
            SyncLog.e(TAG, "disConnect Throwable:" + throwable.getMessage());
            throwable.printStackTrace();
        } finally {
            try {
                unRegisterBroadcast();
            } catch (Throwable throwable) {
                SyncLog.e(TAG, "disConnect unRegisterBroadcast Throwable:" + throwable.getMessage());
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public boolean isConnected() {
        // Reflects the last reported connection event; it stays false until one of the three
        // connection paths reports.
        return mIsConnected;
    }

    @Override
    public void registerConnectionListener(ConnectionListener listener) {
        mConnectionListener = listener;
    }

    @Override
    public void sendMessage(KMessage message, String topic, final DeliveryListener deliveryListener) {
        // The pending-delivery key is built here as message id, then topic, e.g. "m42:orders".
        // Responses look it up with makeKey(dataId, serviceId), so a listener is only reached when
        // those two strings join the same way.
        String key = makeKey(message.getId(), topic);
        try {
            // The listener is stored before sendData so that a response arriving quickly can still
            // find it.
            mDeliveryMap.put(key, deliveryListener);

            // The topic is sent as the service id and the message id as the data id; those two
            // values come back in the response callbacks.
            ACCSManager.AccsRequest request = new ACCSManager.AccsRequest(mAccsConfig.userId, topic, message.getDataBytes(), message.getId());
            ACCSClient.getAccsClient("SYNC_ACCS_TAG").sendData(request);
        } catch (Exception e) {
            SyncLog.e(TAG, "sendMessage Exception1:" + e.getMessage());
            e.printStackTrace();
            try {
                // A send error is reported with code 2. The entry is removed only after onFailure
                // returns, so if onFailure throws, the entry remains in the map.
                deliveryListener.onFailure(2, e.getMessage());
                mDeliveryMap.remove(key);
            } catch (Exception re) {
                SyncLog.e(TAG, "sendMessage Exception2:" + re.getMessage());
                re.printStackTrace();
            }
        }
    }

    @Override
    public void startServer(SyncConfigs configs) {
        SyncLog.i(TAG, "startServer" + " SyncConfigs: " + configs);
        // Both checks throw IllegalArgumentException before any receiver or SDK state is touched.
        if (configs == null) {
            throw new IllegalArgumentException("syncConfigs is null!");
        }

        if (SyncEmptyUtil.isEmptyText(configs.appkey)) {
            throw new IllegalArgumentException("syncConfigs appkey is empty!");
        }

        AccsConfigs accsConfigs = new AccsConfigs();
        accsConfigs.inAppHost = configs.appHost;
        accsConfigs.channelHost = configs.channelHost;
        accsConfigs.appkey = configs.appkey;
        accsConfigs.appSecret = configs.appSecret;
        accsConfigs.mode = configs.environmentMode;
        accsConfigs.ttid = String.format("%s@calm_pos_android_%s",
                "600000", "1.0.0");
        // The device id becomes the ACCS user id used by bindUser in onBindApp and by every send
        // request.
        accsConfigs.userId = configs.deviceId;
        // Registered before init, so the receiver stays registered even when every init attempt
        // fails; disConnect unregisters it.
        registerBroadcast();
        init(accsConfigs);
    }

    @Override
    public void subscribeMessage(@NonNull String topic, TopicSubscribeListener topicSubscribeListener)  {
        SyncLog.i(TAG, "subscribeMessage" + " serviceName=" + topic);
        if (!mServices.containsKey(topic)) {
            mServices.put(topic, AccsActionService.class.getName());
        }

        if (!mSubscriptionMap.containsKey(topic)) {
            mSubscriptionMap.put(topic, topicSubscribeListener);
        }
    }

    @Override
    public void unRegisterConnectionListener() {
        mConnectionListener = null;
    }

    @Override
    public void unSubscribeMessage(@NonNull String topic) {
        SyncLog.i(TAG, "unSubscribeMessage" + " serviceName=" + topic);
        // Pending deliveries for this topic in mDeliveryMap are left alone and can still be
        // resolved by later responses.
        mServices.remove(topic);
        mSubscriptionMap.remove(topic);
    }

    /**
     * Writes one MESSAGE_MONITOR record per state change: status Y when connected, otherwise N
     * with the error code and the full connInfo text.
     */
    private void connSunfireLog(TaoBaseService.ConnectInfo connInfo) {
        SunfireLog sunfireLog = new SunfireLog();
        sunfireLog.setBizAction(SunfireActionEnum.MESSAGE_MONITOR.getCode());
        sunfireLog.setBizCategory("ACCSMsg");
        if (connInfo.connected) {
            sunfireLog.setStatus("Y");
            sunfireLog.setBizProperty("ClientConnected");
        } else {
            sunfireLog.setStatus("N");
            sunfireLog.setErrorCode(connInfo.errorCode + "");
            sunfireLog.setErrorMessage(connInfo.toString());
            sunfireLog.setBizProperty("ClientDisconnected");
        }
        SunfireLoggerUtil.info(sunfireLog, "");
    }

    @NonNull
    private AccsClientConfig.Builder createAccsClientConfig() {
        AccsClientConfig.Builder builder = null;
        builder = new AccsClientConfig.Builder()
                .setAppKey(mAccsConfig.appkey)
                .setConfigEnv(mAccsConfig.mode)
                .setAppSecret(mAccsConfig.appSecret)
                .setTag("SYNC_ACCS_TAG")
                .setKeepAlive(true)
                .setAccsHeartbeatEnable(true)
                .setQuickReconnect(true)
        ;
        // mode 0: release hosts, mode 1: pre-release hosts, anything else: test hosts
        switch (mAccsConfig.mode) {
            case 0:
                // A configured host wins over the default. The key setting is 11 when appSecret is
                // non-empty, else 10; the channel line below reaches the same values with its
                // condition inverted.
                builder.setInappHost(!TextUtils.isEmpty(mAccsConfig.inAppHost) ? mAccsConfig.inAppHost : "push-inapp.prod.example")
                        .setInappPubKey(!TextUtils.isEmpty(mAccsConfig.appSecret) ? 11 : 10);
                builder.setChannelHost(!TextUtils.isEmpty(mAccsConfig.channelHost) ? mAccsConfig.channelHost : "push-channel.prod.example")
                        .setChannelPubKey(TextUtils.isEmpty(mAccsConfig.appSecret) ? 10 : 11);
                break;
            case 1:
                builder.setInappHost(!TextUtils.isEmpty(mAccsConfig.inAppHost) ? mAccsConfig.inAppHost : "push-inapp.pre.example")
                        .setInappPubKey(!TextUtils.isEmpty(mAccsConfig.appSecret) ? 11 : 10);
                builder.setChannelHost(!TextUtils.isEmpty(mAccsConfig.channelHost) ? mAccsConfig.channelHost : "push-channel.pre.example")
                        .setChannelPubKey(TextUtils.isEmpty(mAccsConfig.appSecret) ? 10 : 11);
                break;
            default:
                // Any mode other than 0 or 1, e.g. 2, gets the default test host for both channels
                // and key setting 0, whatever appSecret holds.
                builder.setInappHost(!TextUtils.isEmpty(mAccsConfig.inAppHost) ? mAccsConfig.inAppHost : "push.test.example")
                        .setInappPubKey(0);
                builder.setChannelHost(!TextUtils.isEmpty(mAccsConfig.channelHost) ? mAccsConfig.channelHost : "push.test.example")
                        .setChannelPubKey(0);
        }
        return builder;
    }


    /**
     * Order matters: set the environment, build the config, init the client, install the listener,
     * open the connection, schedule bindApp, then register the connect-state listener. An
     * exception in any of these steps restarts the whole sequence through retryInit.
     */
    private void init(AccsConfigs config) {
        SyncLog.i(TAG, "init" + " AccsConfigs: " + config);
        mAccsConfig = config;
        ACCSClient.setEnvironment(mContext, config.mode);

        AccsClientConfig.Builder builder = createAccsClientConfig();
        try {
            mAccsClientConfig = builder.build();
            SyncLog.i(TAG, "init" + " AccsClientConfig: " + mAccsClientConfig);
            ACCSClient.init(mContext, mAccsClientConfig);
            // 注册实例化listener
            AccsActionService.setActionListener(mActionListener);
            ACCSClient.getAccsClient("SYNC_ACCS_TAG").startInAppConnection(mAccsConfig.ttid, mAppReceiver);
            // bindApp runs one second after startInAppConnection on the SDK's scheduler; its
            // failures are only logged and do not trigger retryInit.
            ThreadPoolExecutorFactory.schedule(new Runnable() {
                @Override
                public void run() {
                    try {
                        ACCSClient.getAccsClient("SYNC_ACCS_TAG").bindApp(mAccsConfig.ttid, mAppReceiver);
                    } catch (AccsException e) {
                        SyncLog.e(TAG, "init bindApp error:" + e);
                        e.printStackTrace();
                    }
                }
            }, 1, TimeUnit.SECONDS);
            // registerConnectState catches its own exceptions, so a failure there never reaches
            // the retry path below.
            registerConnectState();
        } catch (Exception e) {
            SyncLog.e(TAG, "init error:" + Log.getStackTraceString(e));
            e.printStackTrace();
            // Recursive: retryInit calls init again, so a persistent failure nests up to
            // DEF_RETRY_COUNT more init calls.
            retryInit(config);
        } finally {
            // Runs after every attempt, successful or not, and turns on the SDK's and network
            // layer's logging.
            ALog.isUseTlog = true;
            ALog.setPrintLog(true);
            NetworkLog.setEnabled(true);
            NetworkLog.setDebugEnabled(true);
        }
    }

    /**
     * Joins the id and the topic with a colon; for example makeKey("m42", "orders") gives
     * "m42:orders".
     */
    private String makeKey(String id, String busi) {
        return id + ":" + busi;
    }

    /**
     * Shared by the broadcast receiver and the connect-state listener. Unlike the action-listener
     * path, it also writes a monitor log and sends the app-wide connection broadcast before
     * notifying listeners.
     */
    private void onConnectStateChange(TaoBaseService.ConnectInfo connInfo) {
        SyncLog.d(TAG, "onConnectStateChange，ConnectInfo：" + connInfo + ", mConnectionListener: " + mConnectionListener);
        mIsConnected = connInfo.connected;
        connSunfireLog(connInfo);
        sendAccsConnStateBroadcast(connInfo.connected);
        ConnectionStatusInfo connectionStatusInfo = new ConnectionStatusInfo();
        connectionStatusInfo.setStatus(connInfo.connected ? 1 : 2);
        connectionStatusInfo.setErrorDetail(connInfo.errordetail);
        connectionStatusInfo.setErrorCode(connInfo.errorCode);
        ConnectionListener connectionListener = mConnectionListener;
        if (null != connectionListener) {
            connectionListener.onConnectionChanged(connInfo.connected, connectionStatusInfo);
        }
        pushStatusInfo(connectionStatusInfo);
    }

    /**
     * Builds a MESSAGE_ACCS_RPUSH monitor record with status Y, using the given property and
     * passing value as the log text.
     */
    private void onReceiveSunfireLog(String propert, String value) {
        SunfireLog sunfireLog = new SunfireLog();
        sunfireLog.setBizAction(SunfireActionEnum.MESSAGE_MONITOR.getCode());
        sunfireLog.setBizCategory("MESSAGE_ACCS_RPUSH");
        sunfireLog.setBizProperty(propert);
        sunfireLog.setStatus("Y");
        SunfireLoggerUtil.info(sunfireLog, value);
    }

    /**
     * Wraps the status as JSON content in a KMessage with a fresh UUID and the current time, so
     * subscribers get connection changes through the same onMessageReceived call as data.
     */
    private void pushStatusInfo(ConnectionStatusInfo info) {
        KMessage kMessage = new KMessage();
        kMessage.setId(UuidUtil.uuid());
        kMessage.setBusi("SYNC_SERVER_MSG");
        kMessage.setType("CONN_STATUS_CHANGE");
        kMessage.setSource("ACCS_CHANNEL");
        kMessage.setTimestamp(System.currentTimeMillis());
        kMessage.setContent(JsonUtil.toJSONString(info));
        String originMessage = JsonUtil.toJSONString(kMessage);
        SyncLog.i(TAG, "pushStatusInfo originMessage:" + originMessage);
        // Iterating a ConcurrentHashMap tolerates concurrent subscribe or unsubscribe; a topic
        // removed in the meantime returns null, which the check below skips.
        for (String topic : mSubscriptionMap.keySet()) {
            TopicSubscribeListener topicSubscribeListener = mSubscriptionMap.get(topic);
            if (topicSubscribeListener != null) {
                topicSubscribeListener.onMessageReceived(topic, kMessage, originMessage);
            }
        }
    }

    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
        filter.addAction("com.taobao.accs.intent.action.CONNECTINFO");
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED; older versions use
        // the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mBroadcastReceiver, filter);
        }
    }

    /**
     * Declares Exception, but the body catches everything, so init's catch never sees a failure
     * from here.
     */
    private void registerConnectState() throws Exception {
        SyncLog.i(TAG, " registerConnectState");

        try {
            // Both callbacks route to onConnectStateChange and log any exception, so a failing
            // listener does not propagate back into the SDK.
            ACCSClient.getAccsClient("SYNC_ACCS_TAG").registerConnectStateListener(new AccsConnectStateListener() {
                @Override
                public void onConnected(TaoBaseService.ConnectInfo connectInfo) {
                    SyncLog.i(TAG, "registerConnectState" + " onConnected, ConnectInfo: " + connectInfo);
                    try {
                        onConnectStateChange(connectInfo);
                    } catch (Exception e) {
                        SyncLog.e(TAG, "registerConnectState onConnected, error: " + e.getMessage());
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDisconnected(TaoBaseService.ConnectInfo connectInfo) {
                    SyncLog.i(TAG, "registerConnectState" + " onDisconnected, ConnectInfo: " + connectInfo);
                    try {
                        onConnectStateChange(connectInfo);
                    } catch (Exception e) {
                        SyncLog.e(TAG, "registerConnectState onDisconnected, error:" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            SyncLog.e(TAG, "registerConnectState error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void retryInit(AccsConfigs config) {
        SyncLog.i(TAG, "retryInit, AccsConfigs: " + config);
        // With DEF_RETRY_COUNT 5, a first init plus five retries means six attempts; after that,
        // failures are only logged.
        if (mRetryCount < DEF_RETRY_COUNT) {
            mRetryCount++;
            init(config);
        }
    }

    private void sendAccsConnStateBroadcast(boolean isConnected) {
        Intent intent = new Intent(ACTION_BROADCAST_ACCS_CONNECTION_STATE);
        // FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in stopped packages also get the broadcast;
        // the state travels in the "isConnected" boolean extra.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("isConnected", isConnected);
        mContext.sendBroadcast(intent);
    }

    private void unRegisterBroadcast() {
        // Called only from disConnect, which catches the exception thrown when the receiver is not
        // registered.
        mContext.unregisterReceiver(mBroadcastReceiver);
    }
}
