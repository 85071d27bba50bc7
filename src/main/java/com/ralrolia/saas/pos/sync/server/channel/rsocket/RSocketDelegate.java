/*
 * Connects the sync server to an RSocket channel and relays what arrives on it to topic
 * subscribers. startServer validates the configs, builds an RSocketConfig, waits for the gateway
 * client to be initialised (retrying on a timer when it is not), then refreshes the gateway token.
 * Only after that does the single-thread executor register the listener and start RSocketClient.
 * Incoming data is parsed as a KMessage and handed only to the "alsc-pos-msgbox" subscriber.
 * Connection changes update mIsConnected, notify the connection listener, broadcast a
 * CONN_STATUS_CHANGE message to every subscribed topic and write a monitoring log. disConnect
 * queues stop and unregister on the same executor and sets mStopped, so an auth success still
 * pending does not start the socket.
 */
package com.ralrolia.saas.pos.sync.server.channel.rsocket;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ralrolia.device.base.rpc.AuthCallback;
import com.ralrolia.device.base.rpc.SaasGwClient;
import com.ralrolia.device.base.rpc.auth.data.SaasCertificateData;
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
import com.ralrolia.saas.pos.sync.server.model.config.RSocketConfig;
import com.ralrolia.saas.pos.sync.server.model.config.SyncConfigs;
import com.ralrolia.saas.pos.sync.server.model.enums.EnvMode;
import com.ralrolia.saas.pos.sync.server.utils.SyncLog;
import com.ralrolia.saas.pos.sync.server.utils.SyncThreadUtil;
import com.ralrolia.saas.pos.sync.server.utils.UuidUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 基于 RSocket 的实现
 */
public class RSocketDelegate implements IClientDelegate {
    private static final String TAG = "sync-RSocketDelegate";

    /* 开发环境域名 */
    private static final String HOST_DEV = "wss://test-rschannel.example";
    /* 预发环境域名 */
    private static final String HOST_PRE = "wss://pre-rschannel.example";
    /* 生产环境域名 */
    private static final String HOST_PROD = "wss://rschannel.example";
    // 重试时间间隔
    private static final long RETRY_TIME_INTERVAL = 10_000L;
    // 默认重试次数
    private static final int DEF_RETRY_COUNT = 5;
    // 最小心跳间隔
    private static final int MIN_HEART_INTERVAL = 5;
    // 最小重连间隔
    private static final int MIN_RECONNECT_INTERVAL = 2;

    /**
     * Set true only after startRSocket returns 0 or 2, and cleared by disConnect; hasInited
     * exposes it.
     */
    private boolean mInited = false;

    /**
     * Counts scheduled retries. It is reset to 0 only after a successful start, so failed gateway
     * checks, auth failures and failed starts all share the same budget of DEF_RETRY_COUNT.
     */
    private int mRetryCount = 0;

    /**
     * Volatile because RSocket callbacks write it while isConnected may read it from another
     * thread.
     */
    private volatile boolean mIsConnected = false;

    /**
     * Set by disConnect and cleared by startServer. handleAuthSuccess checks it, so a token
     * refresh that completes after disConnect does not start the socket.
     */
    private volatile boolean mStopped = false;

    /**
     * Maps topic to listener; a second subscribe to the same topic replaces the earlier listener.
     * A concurrent map lets subscriptions change while pushStatusInfo iterates it.
     */
    private final Map<String, TopicSubscribeListener> mSubscriptionMap = new ConcurrentHashMap<>();

    /**
     * One thread with an unbounded queue, so socket starts (handleAuthSuccess) and stops
     * (disConnect) run one at a time in submission order.
     */
    private final Executor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>());

    private ConnectionListener mConnectionListener;

    private Context mContext;

    /**
     * Reinstalled by every startServer and registered with RSocketClient just before each start.
     */
    private final RSocketListener mDefaultRSocketListener = new RSocketListener() {
        @Override
        public void onCertificateSip(String token) {
            SyncLog.i(TAG, "onCertificateSip token: " + (SyncEmptyUtil.isEmptyText(token) ? "empty" : "***"));

            // The refresh runs off the callback thread. Success is ignored; a failure or a thrown
            // error is only logged and is not retried.
            SyncThreadUtil.runOnWorkThread(this::refreshSaasToken);
        }

        private void refreshSaasToken() {
            try {
                SaasGwClient.getInstance().refreshToken(new AuthCallback() {
                    @Override
                    public void onAuthSuccess(String s) {

                    }

                    @Override
                    public void onAuthFail(Throwable throwable) {
                        SyncLog.e(TAG, "onCertificateSip onAuthFail, throwable: " + throwable.getMessage());
                    }
                });
            } catch (Throwable t) {
                t.printStackTrace();
                SyncLog.e(TAG, "onCertificateSip, refreshToken Throwable: " + t);
            }
        }

        /**
         * 当连接状态发生变更时
         *
         * @param connected 连接状态
         * @param msg       状态变更信息
         */
        @Override
        public void onConnectionChanged(boolean connected, String msg) {
            SyncLog.i(TAG, "onConnectionChanged isConnected: " + connected + ", data: " + msg + ", " +
                    "Listener: " + mConnectionListener);
            // Updated before anyone is notified, so a listener that calls isConnected sees the new
            // state.
            mIsConnected = connected;

            ConnectionStatusInfo info = new ConnectionStatusInfo();
            // Status is 1 when connected and 2 otherwise; only a disconnect carries the fixed
            // error code 300 and the message as detail.
            info.setStatus(connected ? 1 : 2);
            if (!connected) {
                info.setErrorCode(300);
                info.setErrorDetail(msg);
            }

            // Copied to a local so that an unRegisterConnectionListener between the null check and
            // the call cannot leave a null receiver.
            ConnectionListener connectionListener = mConnectionListener;
            if (connectionListener != null) {
                connectionListener.onConnectionChanged(connected, info);
            }

            // Unlike received data, status changes go to every subscribed topic.
            pushStatusInfo(info);

            connStatusLog(connected, msg);
        }

        @Override
        public void onReceivedData(String data) {
            SyncLog.i(TAG, "onReceivedData data: " + data);

            // Any throwable from parsing, logging or the subscriber is caught here and logged, so
            // it never propagates back into the RSocket client callback.
            try {
                KMessage kMessage = JsonUtil.jsonToObject(data, KMessage.class);
                onReceivedLog(kMessage.getId());

                // Only this fixed topic receives channel data; listeners under other topics get
                // status broadcasts only.
                TopicSubscribeListener subListener = mSubscriptionMap.get("alsc-pos-msgbox");
                if (subListener != null) {
                    subListener.onMessageReceived("alsc-pos-msgbox", kMessage, data);
                }
            } catch (Throwable t) {
                SyncLog.e(TAG, "onReceivedData Exception: " + t);
                t.printStackTrace();
            }
        }
    };

    /**
     * disConnect sets this to null and startServer restores the default; handleAuthSuccess
     * registers whatever value it holds at that moment.
     */
    private RSocketListener mRSocketListener = mDefaultRSocketListener;

    /**
     * 订阅某个主题
     */
    @Override
    public void subscribeMessage(String topic, TopicSubscribeListener listener) {
        SyncLog.i(TAG, "subscribeMessage() subTopic: " + topic);
        mSubscriptionMap.put(topic, listener);
    }

    @Override
    public void sendMessage(KMessage message, String originMsg, DeliveryListener deliveryListener) {

    }

    public RSocketDelegate(Context context) {
        // Keeping the application context rather than the one passed in avoids holding a
        // shorter-lived context.
        mContext = context.getApplicationContext();
    }

    /**
     * 注销某个主题
     */
    @Override
    public void unSubscribeMessage(@NonNull String subTopic) {
        SyncLog.i(TAG, "unSubscribeMessage() subTopic: " + subTopic);
        mSubscriptionMap.remove(subTopic);
    }

    public boolean hasInited() {
        return mInited;
    }

    /**
     * 初始化服务端
     */
    @Override
    public void startServer(SyncConfigs syncConfigs) throws IllegalArgumentException {
        SyncLog.i(TAG, "startServer SyncConfigs: " + syncConfigs);
        // All three checks throw before any field changes, so an invalid call leaves the previous
        // state intact.
        if (syncConfigs == null) {
            throw new IllegalArgumentException("syncConfigs is null");
        }

        if (SyncEmptyUtil.isEmptyText(syncConfigs.rSocketAppId)) {
            throw new IllegalArgumentException("syncConfigs rSocketAppId is empty!");
        }

        if (SyncEmptyUtil.isEmptyText(syncConfigs.deviceId)) {
            throw new IllegalArgumentException("syncConfigs deviceId is empty!");
        }

        // Restoring the listener and clearing mStopped is what lets a restart work after
        // disConnect.
        mRSocketListener = mDefaultRSocketListener;
        mStopped = false;
        RSocketConfig config = new RSocketConfig();
        config.rSocketHost = getHost(syncConfigs.environmentMode);
        config.rSocketAppId = syncConfigs.rSocketAppId;
        config.deviceId = syncConfigs.deviceId;
        config.rSocketSOLogPath = syncConfigs.rSocketSOLogPath;
        // Values are raised to a floor but not capped. For example, a heart interval of 3 becomes
        // 5 and 10 stays 10; a reconnect interval of 0 becomes 2.
        config.rSocketHeartInterval = Math.max(syncConfigs.rSocketHeartInterval, MIN_HEART_INTERVAL);
        config.rSocketReconnectInterval = Math.max(syncConfigs.rSocketReconnectInterval, MIN_RECONNECT_INTERVAL);
        config.deviceType = syncConfigs.deviceType;
        config.deviceModel = syncConfigs.deviceModel;
        config.systemType = syncConfigs.systemType;
        config.systemVersion = syncConfigs.systemVersion;
        SyncLog.i(TAG, "startServer RSocketConfig: " + config);

        // When the gateway client is not ready yet, readiness is polled through retryInit instead
        // of failing.
        if (!SaasGwClient.getInstance().hasInitedSaasGw()) {
            SyncLog.w(TAG, "startServer SaasGwClient is not init!");

            retryInit(config);
        } else {
            init(config);
        }
    }

    private void init(RSocketConfig config) {
        // The token refresh is started off the caller's thread. A throw from starting it is only
        // logged and does not consume a retry.
        SyncThreadUtil.runOnWorkThread(() -> {
            try {
                refreshSaasGwToken(config);
            } catch (Throwable t) {
                SyncLog.e(TAG, "init refreshSaasGwToken Throwable: " + t);
                t.printStackTrace();
            }
        });
    }

    private void retryInit(RSocketConfig config) {
        SyncLog.i(TAG, "retryInit RetryCount: " + mRetryCount + ", RSocketConfig: " + config);

        // Gives up silently once the budget is spent. From a count of 0, five calls each schedule
        // a check 10 s later, roughly 50 s in total, and the sixth call returns here.
        if (mRetryCount >= DEF_RETRY_COUNT) {
            return;
        }

        mRetryCount++;
        // After the delay the gateway is checked again, leading either to another retry or to
        // init.
        SyncThreadUtil.runOnUiThreadDelayed(() -> {
            if (!SaasGwClient.getInstance().hasInitedSaasGw()) {
                SyncLog.w(TAG, "retryInit SaasGwClient is not init!");

                retryInit(config);
            } else {
                init(config);
            }
        }, RETRY_TIME_INTERVAL);
    }

    private void refreshSaasGwToken(RSocketConfig config) {
        SaasGwClient.getInstance().refreshToken(new AuthCallback() {
            @Override
            public void onAuthFail(Throwable throwable) {
                SyncLog.e(TAG, "refreshSaasGwToken-onAuthFail Throwable: " + throwable);
                throwable.printStackTrace();

                // An auth failure restarts the wait-and-refresh cycle and uses up one retry.
                retryInit(config);
            }

            @Override
            public void onAuthSuccess(String newToken) {
                // Moves onto the single executor so the start is ordered against any stop queued
                // by disConnect.
                executor.execute(() -> handleAuthSuccess(newToken, config));

            }

            private void handleAuthSuccess(String newToken, RSocketConfig config) {
                if (mStopped) {
                    return;
                }
                // An empty token from the callback falls back to the stored certificate token.
                // newToken is used only for the log line below and is not passed to startRSocket.
                if (SyncEmptyUtil.isEmptyText(newToken)) {
                    SaasCertificateData cert = SaasCertificateData.read();
                    if (cert != null && !SyncEmptyUtil.isEmptyText(cert.token)) {
                        newToken = cert.token;
                    }
                }

                SyncLog.i(TAG, "refreshSaasGwToken-onAuthSuccess，thread: " + Thread.currentThread().getName()
                        + ", newToken: " + (SyncEmptyUtil.isEmptyText(newToken) ? "empty" : "***"));

                RSocketClient.getInstance().registerListener(mRSocketListener);
                int result = RSocketClient.getInstance().startRSocket(config.rSocketHost, config.rSocketAppId,
                        config.deviceId, config.rSocketHeartInterval, config.rSocketReconnectInterval,
                        config.rSocketSOLogPath, config.deviceType, config.deviceModel, config.systemType,
                        config.systemVersion);
                SyncLog.i(TAG, "refreshSaasGwToken-startRSocket, result: " + result + " : " + getResultMsg(result));
                // Both 0 and 2 count as success and reset the retry budget; 1 or any other code
                // schedules a retry.
                if (result == 0 || result == 2) { // start successful 或者 already start
                    mInited = true;
                    mRetryCount = 0;
                } else {
                    retryInit(config);
                }
            }
        });
    }

    /**
     * 取消服务端启动
     */
    @Override
    public void disConnect() {
        // Queued behind any pending start, so a start already submitted runs first and is then
        // stopped.
        executor.execute(() -> {
            SyncLog.i(TAG, "disConnect, Thread: " + Thread.currentThread().getName() + ", stopRSocket");
            RSocketClient.getInstance().stopRSocket();

            RSocketClient.getInstance().unregisterListener();
        });

        // 置空 RSocketListener 对象
        mRSocketListener = null;
        // These fields change immediately on the calling thread, before the queued stop actually
        // runs.
        mInited = false;
        mStopped = true;
    }

    @Override
    public boolean isConnected() {
        return mIsConnected;
    }

    private String getHost(@EnvMode int environmentMode) {
        // 2 selects the dev host and 1 the pre host; 0 or any other value falls through to
        // production.
        switch (environmentMode) {
            case 2:
                return HOST_DEV;

            case 1:
                return HOST_PRE;

            default:
                return HOST_PROD;

        }
    }

    @Override
    public void registerConnectionListener(ConnectionListener connectionListener) {
        mConnectionListener = connectionListener;
    }

    @Override
    public void unRegisterConnectionListener() {
        mConnectionListener = null;
    }

    /**
     * Used only to label startRSocket's result code in the log.
     */
    private String getResultMsg(int result) {
        switch (result) {
            case 0:
                return "successful";
            case 1:
                return "parameter error";
            case 2:
                return "already start";
            default:
                return "other error";
        }
    }

    private void pushStatusInfo(ConnectionStatusInfo statusInfo) {
        // Each broadcast gets a fresh id and the current time. The status info is serialized into
        // the content, and the whole message is serialized again as the origin text.
        KMessage kMessage = new KMessage();
        kMessage.setId(UuidUtil.uuid());
        kMessage.setBusi("SYNC_SERVER_MSG");
        kMessage.setType("CONN_STATUS_CHANGE");
        kMessage.setSource("RSOCKET_CHANNEL");
        kMessage.setTimestamp(System.currentTimeMillis());
        kMessage.setContent(JsonUtil.toJSONString(statusInfo));

        String originMessage = JsonUtil.toJSONString(kMessage);
        SyncLog.i(TAG, "pushStatusInfo, originMessage: " + originMessage);

        // get may return null if the topic was unsubscribed during iteration, hence the check.
        for (String topic : mSubscriptionMap.keySet()) {
            TopicSubscribeListener topicSubscribeListener = mSubscriptionMap.get(topic);
            if (topicSubscribeListener != null) {
                topicSubscribeListener.onMessageReceived(topic, kMessage, originMessage);
            }
        }
    }

    private void connStatusLog(boolean status, String errorDetail) {
        SunfireLog log = new SunfireLog();
        log.setBizAction(SunfireActionEnum.MESSAGE_MONITOR.getCode());
        log.setBizCategory("RSocketMsg");
        // On disconnect the error detail text is stored in the error code field.
        if (status) {
            log.setStatus("Y");
            log.setBizProperty("ClientConnected");
        } else {
            log.setStatus("N");
            log.setBizProperty("ClientDisconnected");
            log.setErrorCode(errorDetail);
        }
        SunfireLoggerUtil.info(log, "");
    }

    /**
     * 如果有消息收到，记录收到消息的日志
     */
    private void onReceivedLog(String messageId) {
        // The message id is passed as the second argument to the logger rather than being set on
        // the log object.
        SunfireLog log = new SunfireLog();
        log.setBizAction(SunfireActionEnum.MESSAGE_MONITOR.getCode());
        log.setBizCategory("RSocketMsg");
        log.setBizProperty("ReceivedMessage");
        log.setStatus("Y");
        SunfireLoggerUtil.info(log, messageId);
    }
}
