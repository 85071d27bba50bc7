/*
 * Connects a point-of-sale device to a sync server over a TCP client, logs in, registers topic
 * subscriptions and delivers pushed messages to local listeners. Constructing the object only
 * builds the connection. bindServer starts it, the onConnected callback triggers doLogin, and a
 * successful login replays every subscription kept in msgSubscriberInfoMap to the server. Pushed
 * frames arrive in onReceivedMsg, are unwrapped by onHandlerMessage and fanned out on a pool
 * thread by transparentMessage, which filters repeats through a static id cache shared by all
 * instances. The isLogin flag, set by login and cleared by connection loss or logout, decides
 * whether subscribe calls reach the server, and outside Android they never do.
 */
package com.ralrolia.saas.pos.sync.client;

import com.ralrolia.saas.pos.lan.TCPAddress;
import com.ralrolia.saas.pos.lan.client.ClientCallback;
import com.ralrolia.saas.pos.lan.client.ConnectConfig;
import com.ralrolia.saas.pos.lan.client.TCPClient;
import com.ralrolia.saas.pos.lan.listener.ActionListener;
import com.ralrolia.saas.pos.lan.message.Message;
import com.ralrolia.saas.pos.lan.message.MessageType;
import com.ralrolia.saas.pos.lan.strategy.RetryStrategy;
import com.ralrolia.saas.pos.log.api.logger.SunfireLogger;
import com.ralrolia.saas.pos.log.api.model.SunfireLog;
import com.ralrolia.saas.pos.sync.ConnectionListener;
import com.ralrolia.saas.pos.sync.ISyncClient;
import com.ralrolia.saas.pos.sync.KMessage;
import com.ralrolia.saas.pos.sync.ReceiveMsgListener;
import com.ralrolia.saas.pos.sync.SendMsgListener;
import com.ralrolia.saas.pos.sync.client.request.base.BaseReq;
import com.ralrolia.saas.pos.sync.client.request.base.BaseResp;
import com.ralrolia.saas.pos.sync.common.struct.ListValueMap;
import com.ralrolia.saas.pos.sync.common.struct.LruCache;
import com.ralrolia.saas.pos.sync.common.struct.ServerStatus;
import com.ralrolia.saas.pos.sync.common.struct.SubscriberVo;
import com.ralrolia.saas.pos.sync.common.struct.TopicItem;
import com.ralrolia.saas.pos.sync.common.struct.params.BaseParams;
import com.ralrolia.saas.pos.sync.common.struct.params.LoginParams;
import com.ralrolia.saas.pos.sync.common.struct.params.SubscribeMsgParams;
import com.ralrolia.saas.pos.sync.common.struct.params.SyncCmd;
import com.ralrolia.saas.pos.common.util.JsonUtil;
import com.ralrolia.device.base.rpc.utils.LogUtil;
import com.ralrolia.saas.pos.sync.common.utils.SyncEmptyUtil;
import com.ralrolia.saas.pos.sync.common.utils.SyncThreadPoolUtil;

import java.util.List;

public class JavaSyncClient implements ISyncClient, SyncCmd {

    /**
     * Port used when a constructor gets none or gets a value of zero or less.
     */
    private static final int DEF_SERVER_PORT = 1374;
    private static String TAG = "JavaSyncClient";
    private static String clientTag = "sync_";
    /**
     * Set once by the static block below; subscribe and unsubscribe only send requests to the
     * server when it is true.
     */
    private static boolean isAndroidRuntime = false;

    /**
     * Capacity passed to mMessageCache, which is static and so shared by every JavaSyncClient in
     * the process.
     */
    private static final int MAX_MESSAGE_SIZE = 256;

    //订阅消息缓存去重
    private final static LruCache<String, String> mMessageCache = new
            LruCache<String, String>(MAX_MESSAGE_SIZE);
    //注册消息接收监听
    private ListValueMap<TopicItem, SubscriberVo> msgSubscriberInfoMap;
    /**
     * Created once in the constructor; every request to the server goes through its call method,
     * which returns the reply Message.
     */
    private TCPClient tcpClient;
    private String hostIP = "127.0.0.1";
    private int hostPort = DEF_SERVER_PORT;
    private String clientId;
    /**
     * True only between a login reply with error code 0 and either a lost connection or a
     * successful logout.
     */
    private boolean isLogin;
    /**
     * The same instance is the TCP reconnect strategy and the login retry delay, so both advance
     * one shared retryCount.
     */
    private RetryBackoffStrategy retryStrategy;
    /**
     * Starts at 100 so that the very first handled message already logs the subscriber map (see
     * transparentMessage).
     */
    private int handleLogCount = 100;
    static {
        //判断当前是否为android环境
        try {
            // Only the presence of this class is tested; any Throwable, including a missing class,
            // leaves the flag false.
            Class.forName("android.content.Context");
            isAndroidRuntime = true;
        } catch (Throwable t) {
            isAndroidRuntime = false;
        }
    }

    public JavaSyncClient(String clientId) {
        this(null, clientId, DEF_SERVER_PORT);
    }

    public JavaSyncClient(String clientId, int serverPort) {
        this(null, clientId, serverPort);
    }

    public JavaSyncClient(String serverIP, String clientId) {
        this(serverIP, clientId, DEF_SERVER_PORT);
    }

    public JavaSyncClient(String serverIP, String clientId, int serverPort) {
        //init
        msgSubscriberInfoMap = new ListValueMap<>();
        LogUtil.i(TAG, "JavaSyncClient serverIP: " + serverIP + ", clientId: " + clientId + ", port: " + serverPort);
        //check
        if (SyncEmptyUtil.isEmptyText(clientId)) {
            throw new NullPointerException("clientId can not be null!");
        }
        this.hostPort = serverPort <= 0 ? DEF_SERVER_PORT : serverPort;
        this.hostIP = SyncEmptyUtil.isEmptyText(serverIP) ? hostIP : serverIP;
        this.clientId = clientTag + clientId;
        // Must be created before initTcpClient, which hands it to the connection config as the
        // reconnect strategy; the connection is then named with the raw clientId parameter, not
        // the prefixed field.
        this.retryStrategy = new RetryBackoffStrategy();
        //create tcpclient instance
        initTcpClient(clientId);
    }

    /**
     * Adapts the transport's ActionListener to a SendMsgListener; with a null listener both
     * callbacks do nothing.
     */
    public static class SendMsgActionListener implements ActionListener {
        public String messageId;
        public SendMsgListener sendListener;

        public SendMsgActionListener(String messageId, SendMsgListener listener) {
            this.messageId = messageId;
            this.sendListener = listener;
        }

        @Override
        public void onSuccess() {
            if (sendListener != null) {
                sendListener.onSendSuccess(messageId);
            }
        }

        @Override
        public void onFailure(Exception e) {
            if (sendListener != null) {
                // Failure is always reported with code 0 and the exception's message.
                sendListener.onSendFailure(0, e.getMessage());
            }
        }
    }

    /**
     * Linear backoff used between reconnects and failed logins: the wait is retryCount+1 seconds
     * capped at 10, so counts 0, 3 and 12 give 1, 4 and 10 seconds. canRetry is always true and
     * reset leaves the count as it is, so once ten retries have run every later wait is 10
     * seconds.
     */
    public static class RetryBackoffStrategy implements RetryStrategy {
        public int retryCount = 0;
        public final int maxDelaySeconds = 10;
        public final int logInterval = 3 * 60;

        @Override
        public void beforeRetry() {
            // Logs on the first call and then once every 180 calls (counts 0, 180, 360 and so on).
            if (retryCount % logInterval == 0) {
                LogUtil.i(TAG, "MyRetryStrategy beforeRetry retryCount: " + retryCount);
            }
            int delaySeconds = Math.min(++retryCount, 10);
            long delayMillis = delaySeconds * 1000;

            try {
                // Sleeps on whichever thread calls it; an interrupt is logged and the retry goes
                // ahead early.
                Thread.sleep(delayMillis);
            } catch (Exception e) {
                LogUtil.e(TAG, "MyRetryStrategy beforeRetry, Exception: " + e.getMessage());
            }
        }

        @Override
        public void reset() {
        }

        @Override
        public boolean canRetry() {
            return true;// 永不放弃
        }
    }

    /**
     * Transport callbacks: connection events drive the login state, and raw frames are filtered
     * here before dispatch.
     */
    private ClientCallback clientCallback = new ClientCallback() {

        @Override
        public void onConnected() {
            LogUtil.i(TAG, "onConnected JavaSyncClient: " + JavaSyncClient.this);
            // Login runs on each connect or reconnect, and its success in turn resends all stored
            // subscriptions.
            doLogin();
        }

        @Override
        public void onConnectionLost(Exception e) {
            LogUtil.i(TAG, "onConnectionLost Exception: " + e.getMessage());
            // With the flag cleared, later subscribe calls only store locally until the next login
            // replays them.
            isLogin = false;
        }

        @Override
        public void onReceivedMsg(String messageBody) {
            LogUtil.i(TAG, "onReceivedMsg jsonStr: " + messageBody);
            if (SyncEmptyUtil.isEmptyText(messageBody)) {
                LogUtil.i(TAG, "onReceivedMsg content is null");
                return;
            }
            try {
                // Only frames whose cmd is sync.push and whose data is non-empty are passed on;
                // other commands are dropped silently and parse errors are only logged.
                BaseResp respContent = JsonUtil.jsonToObject(messageBody, BaseResp.class);
                //二次校验json返回值，是否为期望的推送结果
                if (respContent != null && "sync.push".equals(respContent.getCmd())) {
                    if (SyncEmptyUtil.isEmptyText(respContent.getData())) {
                        LogUtil.i(TAG, "onReceivedMsg data is empty!");
                        return;
                    }

                    LogUtil.i(TAG, "onReceivedMsg data:" + respContent.getData());
                    onHandlerMessage(respContent.getData());
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "onReceivedMsg Exception: " + e.getMessage());
            }
        }

    };

    /**
     * A fresh Message is built only to take its generated id; the JSON body wraps that id, the
     * command and the params in a BaseReq.
     */
    private String createMessageBody(String cmd, BaseParams messageParams) {
        String messageId = new Message().getMessageId();
        BaseReq<BaseParams> baseReq = new BaseReq<>(messageId, cmd, messageParams);
        return JsonUtil.toJSONString(baseReq);
    }

    /**
     * Runs on a pool thread and waits for the server's reply. Error code 0 sets isLogin before
     * replaying subscriptions, and that order matters because subscribeMessage returns early while
     * isLogin is false. Any other code sleeps per the backoff and schedules a new login task. An
     * empty body or an exception, including a null reply, ends the attempt with no retry.
     */
    private void doLogin() {
        SyncThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                String reqMsg = createMessageBody("sync.login", new LoginParams(clientId));
                try {
                    LogUtil.i(TAG, "doLogin call msg：" + reqMsg);
                    Message respMsg = tcpClient.call(reqMsg);
                    LogUtil.i(TAG, "doLogin return msg：" + respMsg.getMessageBody());

                    if (SyncEmptyUtil.isEmptyText(respMsg.getMessageBody())) {
                        LogUtil.i(TAG, "doLogin messageBody is null or empty!");
                        return;
                    }

                    BaseResp messageResp = JsonUtil.jsonToObject(respMsg.getMessageBody(), BaseResp.class);
                    if (messageResp.getErrorCode() == 0) {
                        LogUtil.i(TAG, "doLogin success");
                        isLogin = true;
                        initSubscriber();
                    } else {
                        LogUtil.i(TAG, "doLogin failed");
                        retryStrategy.beforeRetry();
                        // Queues a fresh task rather than looping, so each retry runs as a new
                        // pool task after this one's sleep.
                        doLogin();
                        LogUtil.i(TAG, "doLogin failed, retry doLogin!");
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "doLogin Exception:" + e);
                }
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread and does nothing when not logged in. isLogin is
     * cleared only on error code 0, so a rejected or unparseable logout leaves it true.
     */
    private void doLogout() {
        if (!isLogin) {
            return;
        }
        String reqMsg = createMessageBody("sync.logout", new LoginParams(clientId));
        try {
            LogUtil.i(TAG, "doLogout call msg：" + reqMsg);
            Message respMsg = tcpClient.call(reqMsg);
            LogUtil.i(TAG, "doLogout return msg：" + respMsg.getMessageBody());
            if (SyncEmptyUtil.isEmptyText(respMsg.getMessageBody())) {
                LogUtil.i(TAG, "doLogout messageBody is null or empty!");
                return;
            }
            BaseResp messageResp = JsonUtil.jsonToObject(respMsg.getMessageBody(), BaseResp.class);
            if (messageResp.getErrorCode() == 0) {
                LogUtil.i(TAG, "doLogout success");
                isLogin = false;
            } else {
                LogUtil.i(TAG, "doLogout failed!");
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "doLogout, Exception:" + e);
        }
    }

    /**
     * Returns true when the message id is already cached; otherwise it records the id and returns
     * false, so the first sighting passes and later ones are dropped. An empty source is replaced
     * by "ACCS" before caching because cacheContainsMsg treats an empty cached value as absent,
     * and without it the id would never count as a repeat.
     */
    private boolean duplicateMsgFilter(final KMessage message) {
        if (SyncEmptyUtil.isEmptyText(message.getMessageSource())) {
            message.setMessageSource("ACCS");
        }

        if (cacheContainsMsg(message)) {
            LogUtil.i(TAG, "duplicateMsgFilter exist duplicate message, msgId:" + message.getId() +
                    ", type:" + message.getType() + ", busi:" + message.getBusi());
            return true;
        }

        mMessageCache.put(message.getId(), message.getMessageSource());
        return false;
    }

    /**
     * Resends every locally stored subscription through subscribeMessage; it is called only after
     * a successful login.
     */
    private void initSubscriber() {
        LogUtil.i(TAG, "initSubscriber msgSubscriberInfoMap isEmpty:" + msgSubscriberInfoMap.isEmpty());
        List<SubscriberVo> subscriberList = msgSubscriberInfoMap.getAllValues();

        if (subscriberList != null && subscriberList.size() > 0) {
            for (SubscriberVo sub : subscriberList) {
                subscribeMessage(sub.getType(), sub.getBusi(), sub.getSource(), sub.isEnableIdempotent(),
                        sub.getReceiveMsgListener());
            }
        }
    }

    /**
     * Timeout is 10 seconds and heartbeat 20 seconds; the reconnect strategy is the shared
     * retryStrategy field.
     */
    private void initTcpClient(String clientId) {
        ConnectConfig connectConfig = new ConnectConfig.ConnectConfigBuilder()
                .withAddress(new TCPAddress(hostIP, hostPort))
                .withTimeoutMillis(10 * 1000)
                .withHeartbeatInterval(20 * 1000)
                .withReconnectStrategy(retryStrategy)
                .withName(clientId)
                .withType(1)
                .build();
        tcpClient = new TCPClient(clientCallback, connectConfig);
        LogUtil.i(TAG, "initTcpClient hostIP: " + hostIP + ", connectConfig: " + connectConfig);
    }

    @Override
    public void bindServer() {
        // Connect runs on a pool thread and its outcome is only logged; login starts from the
        // onConnected callback, not here.
        SyncThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    tcpClient.connect(new ActionListener() {
                        @Override
                        public void onSuccess() {
                            LogUtil.i(TAG, "bindServer connect success");
                        }

                        @Override
                        public void onFailure(Exception e) {
                            LogUtil.e(TAG, "bindServer connect failure, exception:" + e.getMessage());
                        }
                    });
                } catch (Exception e) {
                    LogUtil.e(TAG, "bindServer connect exception:" + e.getMessage());
                }
            }
        });
    }

    /**
     * @return true->长连接可用，false->连接不可用，null->未登录或异常
     */
    @Override
    public Boolean isConnected() {
        LogUtil.i(TAG, "isConnected");
        if (!isLogin) {
            return null;
        }
        // Waits on the caller's thread for the sync.status reply. Returns true for status 1 and
        // false for any other status. Returns null when the body is empty, the error code is
        // non-zero, data is null or doesn't parse, or any exception occurs.
        String reqMsg = createMessageBody("sync.status", new LoginParams(clientId));
        try {
            LogUtil.i(TAG, "isConnected call msg：" + reqMsg);
            Message respMsg = tcpClient.call(reqMsg);
            LogUtil.i(TAG, "isConnected return msg：" + respMsg.getMessageBody());
            if (SyncEmptyUtil.isEmptyText(respMsg.getMessageBody())) {
                LogUtil.i(TAG, "isConnected get status messageBody is null or empty!");
                return null;
            }
            BaseResp resp = JsonUtil.jsonToObject(respMsg.getMessageBody(), BaseResp.class);

            if (resp.getErrorCode() == 0 &&
                    resp.getData() != null) {
                LogUtil.i(TAG, "isConnected get status success");
                ServerStatus respStatus = JsonUtil.jsonToObject(resp.getData(), ServerStatus.class);
                if (respStatus != null) {
                    return respStatus.getStatus() == 1;
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "isConnected Exception:" + e);
        }
        return null;
    }

    /**
     * Any failure reading the cache counts as not seen, so the message is delivered rather than
     * dropped.
     */
    private boolean cacheContainsMsg(final KMessage message) {
        try {
            return !SyncEmptyUtil.isEmptyText(mMessageCache.get(message.getId()));
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Writes one log entry per dispatched message, keyed by the message id and carrying its busi
     * and source.
     */
    private void onReceiveSunfireLog(KMessage kMessage) {
        SunfireLog sunfireLog = new SunfireLog();
        sunfireLog.setBizAction("Device");
        sunfireLog.setBizCategory("MESSAGE_ACCS_PUSH_TRANSFER_CONFIRM");
        sunfireLog.setBizProperty(kMessage.getBusi());
        sunfireLog.setBizExtra1(kMessage.getMessageSource());
        sunfireLog.setStatus("Y");
        SunfireLogger.info(sunfireLog, kMessage.getId());
    }

    /**
     * Runs on a pool thread. Subscribers are found by an exact TopicItem match on type, busi and
     * source; with none, the message is neither logged nor recorded in the dedupe cache.
     */
    private void transparentMessage(final KMessage kMessage, final String originMessage) {
        String messageType = kMessage.getType();
        String messageBusi = kMessage.getBusi();

        TopicItem topicItem = new TopicItem(messageType, messageBusi, kMessage.getSource());
        // Since the counter starts at 100, the first call reaches 101, logs the map and resets to
        // 0; after that the map is logged once every 101 messages.
        handleLogCount++;
        if (handleLogCount >= 101) {
            LogUtil.i(TAG, "onHandlerMessage, msgSubscriberInfoMap: " + msgSubscriberInfoMap);
            handleLogCount = 0;
        }

        List<SubscriberVo> subscribers = msgSubscriberInfoMap.get(topicItem);
        if (subscribers == null || subscribers.isEmpty()) {
            LogUtil.i(TAG, "onHandlerMessage subscriber is null");
            return;
        }

        onReceiveSunfireLog(kMessage);
        // The duplicate check runs lazily and at most once per message, and only when some
        // subscriber has idempotence enabled. A repeat skips those subscribers but still reaches
        // subscribers with idempotence off.
        Boolean isDuplicate = null;
        for (SubscriberVo subscriber : subscribers) {
            try {
                if (subscriber.isEnableIdempotent()) {
                    if (isDuplicate == null) {
                        isDuplicate = duplicateMsgFilter(kMessage);
                    }
                    if (isDuplicate) {
                        continue;
                    }
                }
                // Listeners get the original JSON string, not the parsed KMessage; a Throwable
                // from one listener is logged and the loop continues with the next.
                subscriber.getReceiveMsgListener().onReceivedMessage(messageType, messageBusi, originMessage);
                LogUtil.i(TAG, "onHandlerMessage, subscriber: " + subscriber.getReceiveMsgListener() +
                        ", messageId:" + kMessage.getId() + ", TraceId:" + kMessage.getTraceId());
            } catch (Throwable e) {
                LogUtil.i(TAG, "onHandlerMessage messageId: " + kMessage.getId() + ", Throwable: " + e.getMessage());
            }
        }
    }

    @Override
    public void onHandlerMessage(final String messageBody) {
        // Parses the push data into a KMessage on the calling thread and dispatches it on a pool
        // thread, so the receive callback doesn't wait for listeners; null, empty or unparseable
        // input is logged and dropped.
        LogUtil.i(TAG, "onHandlerMessage, originMessage: " + messageBody);
        if (messageBody == null || messageBody.isEmpty()) {
            LogUtil.i(TAG, "onHandlerMessage originMessage is null or empty");
            return;
        }

        KMessage message = null;
        try {
            message = JsonUtil.jsonToObject(messageBody, KMessage.class);
        } catch (Exception e) {
            LogUtil.e(TAG, "onHandlerMessage jsonToObject error: " + e.getMessage());
        }
        if (message == null) {
            LogUtil.i(TAG, "onHandlerMessage kMessage is null!");
            return;
        }

        final KMessage kMessage = message;
        SyncThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                transparentMessage(kMessage, messageBody);
            }
        });
    }

    @Override
    public void registerConnectionListener(ConnectionListener listener) {
    }

    @Override
    public void unRegisterConnectionListener(ConnectionListener listener) {
    }

    @Override
    public void sendMessage(KMessage message, SendMsgListener listener) {
        // Sends the serialized KMessage as a RAW_MSG frame without waiting for a reply; the
        // adapter gets an empty message id, so onSendSuccess always receives "".
        String messageContent = JsonUtil.toJSONString(message);
        Message msg = new Message(MessageType.RAW_MSG, messageContent);
        tcpClient.sendMsg(msg, new SendMsgActionListener("", listener));
    }

    @Override
    public void subscribeMessage(String type, String busi, ReceiveMsgListener listener) {
        // Defaults source to "" and enableIdempotent to true; the other overloads fill in
        // whichever of these two they omit.
        subscribeMessage(type, busi, "", true, listener);
    }

    @Override
    public void subscribeMessage(String type, String busi, boolean enableIdempotent, ReceiveMsgListener listener) {
        subscribeMessage(type, busi, "", enableIdempotent, listener);
    }

    @Override
    public void subscribeMessage(String type, String busi, String source, ReceiveMsgListener listener) {
        subscribeMessage(type, busi, source, true, listener);
    }

    @Override
    public void subscribeMessage(String type, String busi, String source, boolean enableIdempotent, ReceiveMsgListener listener) {
        // The subscription is stored locally first so that initSubscriber can replay it after any
        // later login. The server request is made only on Android while logged in, runs on a pool
        // thread, and its result is only logged, so a rejected subscription stays stored.
        LogUtil.i(TAG, "subscribeMessage type:" + type + ", busi:" + busi +
                ", source:" + source + ", enableIdempotent:" + enableIdempotent +
                ", isLogin:" + isLogin);
        TopicItem topicItem = new TopicItem(type, busi, source);
        SubscriberVo subscriberInfo = new SubscriberVo(type, busi, source, enableIdempotent, listener);
        msgSubscriberInfoMap.put(topicItem, subscriberInfo);

        //非android环境只在本地登记订阅，不进行远程调用
        if (!isAndroidRuntime) {
            return;
        }

        if (!isLogin) {
            LogUtil.i(TAG, "subscribeMessage not Login!");
            return;
        }

        SyncThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String reqMsg = createMessageBody("sync.subscribe",
                            new SubscribeMsgParams(clientId, type, busi, source));
                    LogUtil.i(TAG, "subscribeMessage call msg：" + reqMsg);
                    Message respMsg = tcpClient.call(reqMsg);
                    LogUtil.i(TAG, "subscribeMessage return msg：" + respMsg.getMessageBody());
                    if (SyncEmptyUtil.isEmptyText(respMsg.getMessageBody())) {
                        LogUtil.i(TAG, "subscribeMessage messageBody is null or empty!");
                        return;
                    }
                    BaseResp resp = JsonUtil.jsonToObject(respMsg.getMessageBody(), BaseResp.class);
                    if (resp.getErrorCode() == 0) {
                        LogUtil.i(TAG, "subscribeMessage success");
                    } else {
                        LogUtil.i(TAG, "subscribeMessage failed!");
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "subscribeMessage Exception:" + e);
                }
            }
        });
    }

    @Override
    public void unBindServer() {
        SyncThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Logout and disconnect run in that order on one pool thread, so the logout
                // request goes out while the connection is still open.
                doLogout();
                tcpClient.disConnect(new ActionListener() {
                    @Override
                    public void onSuccess() {
                        LogUtil.i(TAG, "unBindServer disConnect success");
                    }

                    @Override
                    public void onFailure(Exception e) {
                        LogUtil.e(TAG, "unBindServer connect disConnect, exception:" + e.getMessage());
                    }
                });
            }
        });
    }

    @Override
    public void unSubscribeMessage(String type, String busi, ReceiveMsgListener listener) {
        // Same defaults as subscribeMessage: source "" and enableIdempotent true unless given.
        unSubscribeMessage(type, busi, "", true, listener);
    }

    @Override
    public void unSubscribeMessage(String type, String busi, boolean enableIdempotent, ReceiveMsgListener listener) {
        unSubscribeMessage(type, busi, "", enableIdempotent, listener);
    }

    @Override
    public void unSubscribeMessage(String type, String busi, String source, ReceiveMsgListener listener) {
        unSubscribeMessage(type, busi, source, true, listener);
    }

    @Override
    public void unSubscribeMessage(String type, String busi, String source, boolean enableIdempotent, ReceiveMsgListener listener) {
        // Removal uses List.remove with a SubscriberVo built from all five arguments, so an entry
        // leaves only if it equals that object. Unlike subscribing, the server request here does
        // not check isLogin.
        LogUtil.i(TAG, "unSubscribeMessage type:" + type + ", busi:" + busi +
                ", source:" + source + ", enableIdempotent:" + enableIdempotent +
                ", isLogin:" + isLogin);
        TopicItem subscriberInfo = new TopicItem(type, busi, source);
        List<SubscriberVo> subscribers = msgSubscriberInfoMap.get(subscriberInfo);

        if (subscribers != null && subscribers.size() > 0) {
            SubscriberVo subscriber = new SubscriberVo(type, busi, source, enableIdempotent, listener);
            subscribers.remove(subscriber);
        }

        //非android环境只在本地取消订阅，不进行远程调用
        if (!isAndroidRuntime) {
            return;
        }

        SyncThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                String reqMsg = createMessageBody("sync.unsubscribe",
                        new SubscribeMsgParams(clientId, type, busi, source));
                try {
                    LogUtil.i(TAG, "unSubscribeMessage call msg：" + reqMsg);
                    Message respMsg = tcpClient.call(reqMsg);
                    if (respMsg == null || SyncEmptyUtil.isEmptyText(respMsg.getMessageBody())) {
                        LogUtil.i(TAG, "unSubscribeMessage messageBody is null or empty!");
                        return;
                    }
                    BaseResp resp = JsonUtil.jsonToObject(respMsg.getMessageBody(), BaseResp.class);
                    if (resp.getErrorCode() == 0) {
                        LogUtil.i(TAG, "unSubscribeMessage success");
                    } else {
                        LogUtil.i(TAG, "unSubscribeMessage failed!");
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "unSubscribeMessage Exception:" + e);
                }
            }
        });
    }

}
