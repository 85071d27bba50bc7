/*
 * Connects the sync server to the push client library. startServer checks the configs, builds a
 * PushConfig, registers the two listener fields with the PushClient singleton and connects on a
 * worker thread. Incoming packets go through mPacketReceiveListener, which drops ping and
 * non-allowed api types, logs receipt to Sunfire and passes JSON bodies only to the
 * "alsc-pos-msgbox" subscriber. Connection changes go through mPushConnectionListener, which
 * updates mIsConnected, tells the registered ConnectionListener and sends a CONN_STATUS_CHANGE
 * KMessage to every subscribed topic. Subscriptions sit in a concurrent map, so the callbacks can
 * read it while topics are added or removed.
 */
package com.ralrolia.saas.pos.sync.server.channel.push;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralrolia.saas.pos.log.api.model.SunfireLog;
import com.ralrolia.saas.pos.message.push.client.PushClient;
import com.ralrolia.saas.pos.message.push.config.EnvironmentType;
import com.ralrolia.saas.pos.message.push.config.PushConfig;
import com.ralrolia.saas.pos.message.push.listener.PacketReceiveListener;
import com.ralrolia.saas.pos.message.push.listener.PushConnectionListener;
import com.ralrolia.saas.pos.message.push.packet.PushPacket;
import com.ralrolia.saas.pos.slslog.SunfireLoggerUtil;
import com.ralrolia.saas.pos.sync.ConnectionListener;
import com.ralrolia.saas.pos.sync.DeliveryListener;
import com.ralrolia.saas.pos.sync.KMessage;
import com.ralrolia.saas.pos.sync.common.struct.ConnectionStatusInfo;
import com.ralrolia.saas.pos.common.util.JsonUtil;
import com.ralrolia.saas.pos.sync.common.utils.SyncEmptyUtil;
import com.ralrolia.saas.pos.sync.server.IClientDelegate;
import com.ralrolia.saas.pos.sync.server.TopicSubscribeListener;
import com.ralrolia.saas.pos.sync.server.model.config.SyncConfigs;
import com.ralrolia.saas.pos.sync.server.utils.SyncLog;
import com.ralrolia.saas.pos.sync.server.utils.SyncThreadUtil;
import com.ralrolia.saas.pos.sync.server.utils.UuidUtil;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * push通道
 */
public class PushDelegate implements IClientDelegate {
    private static String TAG = "sync" + "-" + PushDelegate.class.getSimpleName();
    /**
     * 连接成功后的状态
     */
    private volatile boolean mIsConnected = false;
    /**
     * Only one listener is held, and registering again replaces it. The callbacks copy it into a
     * local first, so an unregister between the null check and the call cannot make that call
     * fail.
     */
    private ConnectionListener mConnectionListener;
    /**
     * Maps each topic to its listener, and subscribing a topic again replaces the earlier
     * listener. Every entry gets connection-status messages, but only the "alsc-pos-msgbox" entry
     * gets pushed packets.
     */
    private final Map<String, TopicSubscribeListener> mSubscriptionMap = new ConcurrentHashMap<>();
    private Context mContext;
    /**
     * Used as the bizAction in all three Sunfire log methods, so push records can be filtered
     * together.
     */
    private static String PUSH_TAG = "PUSH_DEVICE_MESSAGE_MONITOR";
    /**
     * Allow list for the packet "api" header. A packet with an empty or missing api is not checked
     * against it.
     */
    private static Set<String> sMessageTypeSet = new HashSet<>();



    static {
        // 允许处理的消息 api 类型
        sMessageTypeSet.add("SYNC");
        sMessageTypeSet.add("SYSTEM");
        sMessageTypeSet.add("NOTIFY");
        sMessageTypeSet.add("ACTION");
    }


    public PushDelegate(Context context) {
        // Keeps the application context, so an Activity passed in is not held by this long-lived
        // delegate.
        this.mContext = context.getApplicationContext();
    }


    @Override
    public void sendMessage(KMessage msg, String topic, DeliveryListener listener) {
    }

    @Override
    public void subscribeMessage(String topic, TopicSubscribeListener listener) {
        SyncLog.i(TAG, " subscribeMessage() subTopic:" + topic);
        mSubscriptionMap.put(topic, listener);
    }

    /**
     * 取消订阅 某个topic的数据
     */
    @Override
    public void unSubscribeMessage(@NonNull String topic) {
        mSubscriptionMap.remove(topic);
    }

    @Override
    public boolean isConnected() {
        return mIsConnected;
    }

    @Override
    public void disConnect() {
        // mIsConnected is not reset here; it changes only when the client calls onDisconnected.
        PushClient.getInstance().close();
    }

    @Override
    public void startServer(SyncConfigs syncConfigs) throws IllegalArgumentException {
        // All three checks run before any PushClient call, so invalid configs leave the client
        // untouched.
        if (syncConfigs == null) {
            throw new IllegalArgumentException("syncConfigs is null!");
        }
        if (syncConfigs.kryShopId == null) {
            throw new IllegalArgumentException("syncConfigs kryShopId is null!");
        }
        if (SyncEmptyUtil.isEmptyText(syncConfigs.deviceId)) {
            throw new IllegalArgumentException("syncConfigs deviceId is empty!");
        }
        // Mode 0 maps to RELEASE, 1 to PRE and 2 to GLD. Any other value, such as 5, keeps the
        // RELEASE default.
        EnvironmentType protoType = EnvironmentType.RELEASE;
        switch (syncConfigs.environmentMode) {
            case 0: //线上环境
                protoType = EnvironmentType.RELEASE;
                break;
            case 1:
                protoType = EnvironmentType.PRE;
                break;
            case 2:
                protoType = EnvironmentType.GLD;
                break;
        }
        PushConfig.PushConfigBuilder pushConfig = new PushConfig.PushConfigBuilder();
        pushConfig.setShopId(syncConfigs.kryShopId);
        pushConfig.setDeviceId(syncConfigs.deviceId);
        pushConfig.setEnvironmentType(protoType);

        // The overrides are applied after build and only when given. An empty host or a port of 0
        // or less keeps the value the builder chose; for example, pushPort 0 keeps the built port.
        PushConfig pushConfigs  = pushConfig.build();
        if (!TextUtils.isEmpty(syncConfigs.pushHost)) {
            pushConfigs.host = syncConfigs.pushHost;
        }
        if (syncConfigs.pushPort > 0) {
            pushConfigs.port = syncConfigs.pushPort;
        }
        if (!TextUtils.isEmpty(syncConfigs.pushBackUpHost)) {
            pushConfigs.backHost = syncConfigs.pushBackUpHost;
        }
        // Init and listener registration happen before connect, so the first connection event
        // already has its listeners in place.
        PushClient.getInstance().initClient(pushConfigs, mPacketReceiveListener);
        PushClient.getInstance().registerConnectionListener(mPushConnectionListener);

        //异步调用 connect()，防堵塞主线程
        SyncThreadUtil.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                // Connect runs off the caller's thread, so startServer returns before connecting
                // and isConnected() can still be false right after.
                PushClient.getInstance().connect();
            }
        });
    }

    @Override
    public void registerConnectionListener(ConnectionListener connectionListener) {
        this.mConnectionListener = connectionListener;
    }

    @Override
    public void unRegisterConnectionListener() {
        mConnectionListener = null;
    }


    public PacketReceiveListener mPacketReceiveListener = new PacketReceiveListener() {
        @Override
        public void onReceivedPacket(PushPacket packet) {
            SyncLog.i(TAG, " onReceivedPacket() packet header->" + packet.getHeaders());
            try {
                String msgId = packet.getHeader("msgId");
                String buss = packet.getHeader("buss");
                String api = packet.getHeader("api");
                //只过滤ping消息，不上报sunfire
                if ("ping".equals(buss)) {
                    // Ping packets return before the Sunfire log, so heartbeats are not reported.
                    return;
                }
                //非允许类型的消息直接丢弃，不上报sunfire
                if (!TextUtils.isEmpty(api) && !sMessageTypeSet.contains(api)) {
                    SyncLog.e(TAG, "onReceivedPacket() 过滤非域内消息 api：" + api);
                    return;
                }
                //上报sunfire 收到push消息
                receiveMessageSunfireLog(msgId, buss);
                TopicSubscribeListener listener = mSubscriptionMap.get("alsc-pos-msgbox");
                if (listener != null) {
                    // A null body stays "" and then fails the brace check below.
                    String messageBody = "";
                    if (packet.getBody() != null) {
                        messageBody = new String(packet.getBody());
                    }
                    // This is only a quick shape check: the text must contain both braces
                    // somewhere. Text such as "}{" passes and is left to the parser.
                    if (!messageBody.contains("}") || !messageBody.contains("{")) {
                        SyncLog.e(TAG, "onReceivedPacket() messageBody is not json ");
                        return;
                    }
                    KMessage syncMessage = JsonUtil.jsonToObject(messageBody, KMessage.class);
                    // Messages that parse without an id are dropped, so listeners only get
                    // messages they can identify.
                    if (!TextUtils.isEmpty(syncMessage.getId())) {
                        listener.onMessageReceived("alsc-pos-msgbox", syncMessage, messageBody);
                    } else {
                        SyncLog.e(TAG, "onReceivedPacket() 过滤解析后Message ID 为空");
                    }
                }
            } catch (Exception e) {
                // Parse errors and listener exceptions end here and are only logged, so one bad
                // packet does not stop the push client's delivery.
                SyncLog.e(TAG, "onReceivedPacket() Exception:" + e);
            }
        }
    };
    public PushConnectionListener mPushConnectionListener = new PushConnectionListener() {
        @Override
        public void onConnected() {
            SyncLog.i(TAG, " onConnected == true");
            // The flag is set before anyone is notified, so a listener that calls isConnected()
            // sees the new state.
            mIsConnected = true;
            ConnectionStatusInfo statusInfo = new ConnectionStatusInfo();
            // Status 1 is used on connect; disconnect uses status 2 with error code 300.
            statusInfo.setStatus(1);
            ConnectionListener connectionListener = mConnectionListener;
            if (connectionListener != null) {
                connectionListener.onConnectionChanged(mIsConnected, statusInfo);
            }
            // Order: the external listener first, then the topic broadcast, then the Sunfire
            // record.
            pushStatusInfo(statusInfo);
            connectSunfireLog(mIsConnected);
        }

        @Override
        public void onDisconnected() {
            SyncLog.i(TAG, " onConnected == false");
            mIsConnected = false;
            ConnectionStatusInfo statusInfo = new ConnectionStatusInfo();
            statusInfo.setStatus(2);
            statusInfo.setErrorCode(300);
            statusInfo.setErrorDetail("onConnected = false");
            ConnectionListener connectionListener = mConnectionListener;
            if (connectionListener != null) {
                connectionListener.onConnectionChanged(mIsConnected, statusInfo);
            }
            pushStatusInfo(statusInfo);
            // The disconnect record uses its own category and an "unknown" error code instead of
            // connectSunfireLog(false).
            disConnectSunfireLog();
        }
    };


    /**
     * Builds one KMessage per call with a new uuid and timestamp, with the status JSON as its
     * content. The same instance and body go to every subscriber.
     */
    private void pushStatusInfo(ConnectionStatusInfo statusInfo) {
        KMessage syncMessage = new KMessage();
        syncMessage.setId(UuidUtil.uuid());
        syncMessage.setBusi("SYNC_SERVER_MSG");
        syncMessage.setType("CONN_STATUS_CHANGE");
        syncMessage.setSource("PUSH_CHANNEL");
        syncMessage.setTimestamp(System.currentTimeMillis());
        syncMessage.setContent(JsonUtil.toJSONString(statusInfo));

        String messageBody = JsonUtil.toJSONString(syncMessage);
        // The key set of a ConcurrentHashMap can be walked while topics change. A topic removed
        // during the loop gives null from get, which the check skips.
        for (String subTopic : mSubscriptionMap.keySet()) {
            TopicSubscribeListener listener = mSubscriptionMap.get(subTopic);
            if (listener != null) {
                listener.onMessageReceived(subTopic, syncMessage, messageBody);
            }
        }
    }

    /**
     * 上报push连接状态
     */
    public static void connectSunfireLog(boolean isConnected) {
        SunfireLog log = new SunfireLog();
        log.setBizAction(PUSH_TAG);
        log.setBizCategory("MESSAGE_PUSH_CON");
        // The same category is used for both states, with status "Y" when connected and "N"
        // otherwise.
        log.setStatus(isConnected ? "Y" : "N");
        SunfireLoggerUtil.info(log, null);
    }

    /**
     * 上报push断开连接
     */
    public static void disConnectSunfireLog() {
        SunfireLog log = new SunfireLog();
        log.setBizAction(PUSH_TAG);
        log.setBizCategory("MESSAGE_PUSH_DISCON");
        log.setStatus("N");
        log.setErrorCode("unknown");//收到disconnect的时候，无法知道错误码
        SunfireLoggerUtil.info(log, null);
    }

    public static void receiveMessageSunfireLog(String msgId, String buss) {
        SunfireLog log = new SunfireLog();
        log.setBizAction(PUSH_TAG);
        // The category is the packet's buss header, so each business type is recorded separately,
        // with msgId passed alongside.
        log.setBizCategory(buss);
        log.setStatus("Y");
        SunfireLoggerUtil.info(log, msgId);
    }


}
