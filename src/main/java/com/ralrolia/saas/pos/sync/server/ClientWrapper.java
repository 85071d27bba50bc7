/*
 * Central hub of the sync server: startServer brings up the configured transport channels (ACCS,
 * push, RSocket), and the class tracks which client package subscribed to which topic and routes
 * outgoing and retried messages. Every channel is subscribed to the same MessageDispatcher, which
 * reads mSubscriptionMap, mStore and mScheduledExecService from this class to hand incoming
 * messages to client pipes. mProcessTokenMap keeps one SubscriberToken per package, while
 * mSubscriptionMap lists tokens per topic; subscribeMessage, unSubscribeMessage and logout update
 * both. Two timers scheduled in startServer resend stored failed deliveries and purge expired
 * messages, sharing a two-thread pool with the dispatch tasks.
 */
package com.ralrolia.saas.pos.sync.server;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralrolia.saas.pos.sync.ConnectionListener;
import com.ralrolia.saas.pos.sync.DeliveryListener;
import com.ralrolia.saas.pos.sync.KMessage;
import com.ralrolia.saas.pos.sync.common.struct.ListValueMap;
import com.ralrolia.saas.pos.sync.common.utils.SyncThreadPoolUtil;
import com.ralrolia.saas.pos.sync.server.channel.accs.AccsClientDelegate;
import com.ralrolia.saas.pos.sync.server.channel.push.PushDelegate;
import com.ralrolia.saas.pos.sync.server.channel.rsocket.RSocketDelegate;
import com.ralrolia.saas.pos.sync.server.model.SubscriberToken;
import com.ralrolia.saas.pos.sync.server.model.config.SyncConfigs;
import com.ralrolia.saas.pos.sync.server.store.StoreWrapper;
import com.ralrolia.saas.pos.sync.server.store.entity.MsgExceptionEntity;
import com.ralrolia.saas.pos.sync.server.store.entity.MsgInfoEntity;
import com.ralrolia.saas.pos.sync.server.utils.AndroidOSUtil;
import com.ralrolia.saas.pos.sync.server.utils.SyncLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ClientWrapper implements ISubscribeControl {
    /**
     * Package-private so MessageDispatcher logs under the same tag.
     */
    static String TAG = "sync-" + ClientWrapper.class.getSimpleName();

    private Context mContext;
    /**
     * Each delegate stays null until its init method runs, and every method here treats null as
     * "channel not started".
     */
    private IClientDelegate mAccsClient;
    private IClientDelegate mPushClient;
    private IClientDelegate mRSocketClient;

    /**
     * Holds one token per package. subscribeMessage reuses it for every topic the package
     * subscribes.
     */
    private Map<String, SubscriberToken> mProcessTokenMap = new ConcurrentHashMap<>();

    /**
     * Maps topic to the tokens subscribed to it. It is package-private because MessageDispatcher
     * looks up the list for each incoming topic. Because one token is reused per package, the same
     * token can be listed under several topics.
     */
    ListValueMap<String, SubscriberToken> mSubscriptionMap = new ListValueMap<>();
    /**
     * The single listener handed to every channel delegate. It keeps a back-reference to this
     * wrapper to reach the subscription map, store and pool.
     */
    private TopicSubscribeListener mSubscribeListenerProxy = new MessageDispatcher(this);

    StoreWrapper mStore;
    /**
     * Two threads run the retry and cleanup timers and also every DispatchTask submitted by
     * MessageDispatcher.
     */
    ScheduledExecutorService mScheduledExecService;

    public ClientWrapper(Context mContext) {
        this.mContext = mContext;
        mStore = new StoreWrapper(mContext);
        // Only the store and the pool are created here; no task is scheduled until startServer.
        mScheduledExecService = Executors.newScheduledThreadPool(2, new SyncThreadPoolUtil.SyncThreadFactory("sync-server"));
    }

    @Override
    public Boolean isConnected() {
        // Returns null when no delegate has been created. Otherwise it returns true if any created
        // delegate reports connected. For example, with ACCS created but disconnected and push and
        // RSocket null, the result is false rather than null.
        boolean accsConnected = false, pushConnected = false, rsocketConnected = false;
        if (mAccsClient != null) {
            accsConnected = mAccsClient.isConnected();
        }

        if (mPushClient != null) {
            pushConnected = mPushClient.isConnected();
        }

        if (mRSocketClient != null) {
            rsocketConnected = mRSocketClient.isConnected();
        }

        Boolean totalConnected = null;
        if (mAccsClient != null || mPushClient != null || mRSocketClient != null) {
            totalConnected = accsConnected || pushConnected || rsocketConnected;
        }
        SyncLog.i(TAG, "isConnected accsConnected=" + accsConnected + " pushConnected=" + pushConnected + " rsocketConnected=" + rsocketConnected + " totalConnected=" + totalConnected);
        return totalConnected;
    }

    @Override
    public void unSubscribeMessage(@NonNull String packageName, @NonNull String subTopic, @NonNull String type, String busi, String source) {
        SyncLog.i(TAG, "unSubscribeMessage packageName=" + packageName + " subTopic=" + subTopic + " type=" + type + " busi=" + busi);
        // A package with no token is ignored: neither the token nor the stored relation is
        // touched.
        if (mProcessTokenMap.containsKey(packageName)) {
            SubscriberToken token = mProcessTokenMap.get(packageName);
            token.removeSubscriber(type, busi, source);

            // The stored relation is keyed by package, type and busi only, so source plays no part
            // in this delete.
            mStore.deleteSubscribeRelate(packageName, type, busi);

            // Once the last subscriber of the token is removed, logout drops the token from
            // mProcessTokenMap and from this topic's list.
            if (token.isNoSubscriber()) {
                logout(packageName, subTopic);
            }
        }
    }

    public List<SubscriberToken> getSubscriberList() {
        // Returns a snapshot copy, so later subscribes or logouts do not change a list already
        // handed out.
        return new ArrayList<>(mProcessTokenMap.values());
    }

    /*********************************Message*********************************/
    private void initTimerTask(SyncConfigs configs) {
        //启动30秒后，每60秒重发一次异常消息
        mScheduledExecService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // Fixed delay means the next retry starts 60 seconds after the previous one ends,
                // so a slow run never overlaps the next.
                retrySendExceptionMessages();
            }
        }, 30, 60, TimeUnit.SECONDS);

        //按消息保留时间（分钟）定期清理过期消息
        mScheduledExecService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // The same messageKeepTime is both the cleanup interval and the value passed to
                // the store's expiry check. For example, 30 gives a first cleanup after 1 minute
                // and then one every 30 minutes.
                mStore.deleteTimeoutMessageData(configs.messageKeepTime);
            }
        }, 1, configs.messageKeepTime, TimeUnit.MINUTES);

    }

    private void retrySendExceptionMessages() {
        SyncLog.i(TAG, "retrySendExceptionMessages");
        List<MsgExceptionEntity> msgExceptionList = mStore.queryMessageExceptions();
        // Records that carry a package name are resent only to that package. Records without one,
        // which MessageDispatcher saves with a null package when no subscriber matched, are
        // broadcast to every token. isEmpty treats null and "" alike.
        for (MsgExceptionEntity msgException : msgExceptionList) {
            if (!TextUtils.isEmpty(msgException.packageName)) {
                handleMessageByPackage(msgException);
            } else {
                // Each broadcast failure is caught per record, so the remaining records in this
                // round are still processed.
                try {
                    broadcastMessage(msgException);
                } catch (Exception e) {
                    SyncLog.e(TAG, "retrySendExceptionMessages error:" + e.getMessage());
                }
            }
        }
    }

    private void handleMessageByPackage(MsgExceptionEntity msgException) {
        SyncLog.i(TAG, "retrySendExceptionMessages packageName=" + msgException.packageName + "messageId=" + msgException.msgId + " busi=" + msgException.busi);

        SubscriberToken token = mProcessTokenMap.get(msgException.packageName);
        // Returning without deleting leaves the record in the store, so it is retried on the next
        // timer round once the package has a token and a pipe.
        if (token == null) {
            return;
        }

        if (token.getConnection() == null) {
            return;
        }

        // Any exception from the query or the write skips the delete, keeping the record for the
        // next round. Only a completed write removes it. What is resent is the stored extInfo of
        // the message.
        try {
            MsgInfoEntity msgInfoEntity = mStore.queryMsgInfo(msgException.msgId);
            token.getConnection().writeMessage(msgInfoEntity.extInfo);
            SyncLog.i(TAG, "retrySendExceptionMessages msgInfoEntity=" + msgInfoEntity);
            mStore.deleteMessageExceptionById(msgException.id);
        } catch (Exception e) {
            SyncLog.e(TAG, "retrySendExceptionMessages error:" + e.getMessage());
        }
    }

    private void broadcastMessage(MsgExceptionEntity msgException) throws Exception {
        // With no tokens at all, neither the message info nor the exception record is deleted, so
        // the record waits for a later round.
        if (mProcessTokenMap.size() > 0) {
            MsgInfoEntity msgInfo = mStore.queryMsgInfo(msgException.msgId);

            // If the message info is gone, nothing is sent, but the exception record is still
            // deleted below.
            if (msgInfo != null) {
                for (SubscriberToken token : mProcessTokenMap.values()) {
                    SyncLog.i(TAG, "broadcastMessage messageId=" + msgException.msgId + "clientID=" + token.getPackageName());

                    // A token without a pipe is skipped, and a failed write is logged so the
                    // remaining tokens are still served.
                    if (token.getConnection() == null) {
                        continue;
                    }
                    try {
                        token.getConnection().writeMessage(msgInfo.extInfo);
                    } catch (Exception e) {
                        SyncLog.e(TAG, "broadcastMessage error:" + e.getMessage());
                    }
                }

                // The message info is deleted after a single pass whatever the individual writes
                // did, so a token whose write failed does not get this message again.
                mStore.deleteMessageInfoById(msgInfo.msgId);
            }

            mStore.deleteMessageExceptionById(msgException.id);
        }
    }

    /*********************************To Client*********************************/
    public void deliverMessage(@NonNull String subTopic, @NonNull KMessage kMessage, @NonNull DeliveryListener deliveryResponse) {
        // Only the ACCS delegate is used, with subTopic passed as its dataId. Without ACCS nothing
        // is sent and deliveryResponse is not invoked here.
        SyncLog.i(TAG, "deliverMessage subTopic=" + subTopic + " messageId=" + kMessage.getId());
        //HACK 目前都发往accs通道，不区分本地，push和rsocket
        if (mAccsClient != null) {
            mAccsClient.sendMessage(kMessage, subTopic, deliveryResponse);
        }
    }

    public void disConnect() {
        SyncLog.i(TAG, "disConnect");
        // Delegates are disconnected but kept, so a later init call reuses the same instances.
        if (mAccsClient != null) {
            mAccsClient.disConnect();
        }
        if (mPushClient != null) {
            mPushClient.disConnect();
        }
        if (mRSocketClient != null) {
            mRSocketClient.disConnect();
        }
    }

    public void disConnectRSocket() {
        SyncLog.i(TAG, "disConnectRSocket");
        // ACCS and push connections are left as they are.
        if (mRSocketClient != null) {
            mRSocketClient.disConnect();
        }
    }

    public LinkedList<String> getMessageIdList() {
        LinkedList<String> list;
        // The proxy is assigned at field initialization, so the empty-list fallback applies only
        // if that field is cleared.
        if (mSubscribeListenerProxy != null) {
            list = mSubscribeListenerProxy.getMessageIdList();
        } else {
            list = new LinkedList<>();
        }
        return list;
    }

    /*********************************Subscribe*********************************/

    public void registerConnectionListener(String packageName, ConnectionListener listener) {
        SyncLog.i(TAG, "registerConnectionListener packageName=" + packageName);
        // Without an initialized ACCS channel the call is ignored. packageName is only
        // logged, and the delegate takes a single listener.
        if (mAccsClient != null) {
            mAccsClient.registerConnectionListener(listener);
        }
    }

    /**
     * The delegate call takes no argument, so the unregistration is not scoped to packageName.
     */
    public void unRegisterConnectionListener(String packageName) {
        SyncLog.i(TAG, "unRegisterConnectionListener packageName=" + packageName);
        if (mAccsClient != null) {
            mAccsClient.unRegisterConnectionListener();
        }
    }

    @Override
    public synchronized void subscribeMessage(@NonNull String packageName, @NonNull String subTopic, @NonNull String type, @NonNull String busi, String source, IPipe Pipe) {
        // synchronized makes the token lookup and the token creation one step, so two concurrent
        // subscriptions from one package cannot both find no token and create two.
        SyncLog.i(TAG, " subscribeMessage packageName=" + packageName + " subTopic=" + subTopic + " type=" + type + " busi:" + busi);
        // An empty type or a null pipe is dropped before any map is touched.
        if (TextUtils.isEmpty(type) || Pipe == null) {
            return;
        }

        // An existing token of the package is reused for any topic, so the package keeps one
        // token. Only a package without one gets a fresh token.
        SubscriberToken token = mProcessTokenMap.get(packageName);
        if (token != null) {
            // The existing token takes the new subscription and pipe, and is also registered under
            // subTopic.
            token.addSubscriber(type, busi, source, Pipe);
            mSubscriptionMap.put(subTopic, token);
        } else {
            addSubscribeToken(packageName, subTopic, type, busi, source, Pipe);
        }

    }

    private void addSubscribeToken(String packageName, String subTopic, String type, String busi, String source, IPipe Pipe) {
        SyncLog.i(TAG, "addSubscribeToken packageName=" + packageName + " subTopic=" + subTopic + " type=" + type + " busi:" + busi + " Pipe:" + Pipe);
        // A package's first subscription also needs a non-empty busi, otherwise no token is
        // created and nothing is stored. Later subscriptions that go through an existing token do
        // not check busi.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(busi)) {
            return;
        }

        SubscriberToken subscriberToken = new SubscriberToken(packageName, type, busi, source, Pipe);
        mProcessTokenMap.put(packageName, subscriberToken);
        mSubscriptionMap.put(subTopic, subscriberToken);

        // The subscribe relation is persisted only on this new-token path.
        mStore.saveSubscribeRelate(packageName, type, busi);
    }

    @Override
    public void logout(String packageName, String subTopic) {
        SyncLog.i(TAG, "logout packageName=" + packageName + " subTopic=" + subTopic);
        // The package's token is removed entirely, but only the list under this subTopic is
        // filtered.
        mProcessTokenMap.remove(packageName);

        List<SubscriberToken> tokens = mSubscriptionMap.get(subTopic);
        if (tokens != null) {
            // Removing through the iterator drops matching entries during the walk without a
            // ConcurrentModificationException from the list.
            Iterator<SubscriberToken> iterator = tokens.iterator();
            while (iterator.hasNext()) {
                SubscriberToken token = iterator.next();
                if (token.getPackageName().equals(packageName)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 初始化各类机制
     */
    public void startServer(SyncConfigs configs) {
        // Timers are scheduled before any channel starts. A messageKeepTime of zero or less
        // therefore makes scheduleWithFixedDelay throw IllegalArgumentException, and no channel is
        // initialized.
        SyncLog.i(TAG, "startServer SyncConfigs：" + configs);
        //初始化定时器
        initTimerTask(configs);

        // Modes 0, 1 and 2 start ACCS, push or RSocket alone. Mode 3 starts ACCS and push, 4
        // starts ACCS and RSocket, 5 starts push and RSocket, and 6 starts all three. Any other
        // value starts none.
        switch (configs.channelMode) {
            case 0:
                if (!TextUtils.isEmpty(configs.appkey)) {
                    initACCS(configs);
                }
                break;
            case 1:
                // Push starts only in the main process with a non-null shop id and a non-empty
                // device id; otherwise mode 1 leaves every channel unstarted.
                if (AndroidOSUtil.isMainProcess(mContext)
                        && configs.kryShopId != null && !TextUtils.isEmpty(configs.deviceId)) {
                    initPush(configs);
                }
                break;
            case 2:
                if (AndroidOSUtil.isMainProcess(mContext)
                        && !TextUtils.isEmpty(configs.rSocketAppId) && !TextUtils.isEmpty(configs.deviceId)) {
                    initRSocket(configs);
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(configs.appkey)) {
                    initACCS(configs);
                }
                if (AndroidOSUtil.isMainProcess(mContext)
                        && configs.kryShopId != null && !TextUtils.isEmpty(configs.deviceId)) {
                    initPush(configs);
                }
                break;
            case 4:
                if (!TextUtils.isEmpty(configs.appkey)) {
                    initACCS(configs);
                }
                if (AndroidOSUtil.isMainProcess(mContext)
                        && !TextUtils.isEmpty(configs.rSocketAppId) && !TextUtils.isEmpty(configs.deviceId)) {
                    initRSocket(configs);
                }
                break;
            case 5:
                if (AndroidOSUtil.isMainProcess(mContext)
                        && configs.kryShopId != null && !TextUtils.isEmpty(configs.deviceId)) {
                    initPush(configs);
                }
                if (AndroidOSUtil.isMainProcess(mContext)
                        && !TextUtils.isEmpty(configs.rSocketAppId) && !TextUtils.isEmpty(configs.deviceId)) {
                    initRSocket(configs);
                }
                break;
            case 6:
                if (!TextUtils.isEmpty(configs.appkey)) {
                    initACCS(configs);
                }
                if (AndroidOSUtil.isMainProcess(mContext)
                        && configs.kryShopId != null && !TextUtils.isEmpty(configs.deviceId)) {
                    initPush(configs);
                }
                if (AndroidOSUtil.isMainProcess(mContext)
                        && !TextUtils.isEmpty(configs.rSocketAppId) && !TextUtils.isEmpty(configs.deviceId)) {
                    initRSocket(configs);
                }
                break;
            default:
                break;
        }
    }

    public void initACCS(SyncConfigs configs) {
        SyncLog.i(TAG, "initACCS");
        // A delegate created earlier is reused, and startServer and the topic subscription are run
        // on it again.
        if (mAccsClient == null) {
            mAccsClient = new AccsClientDelegate(mContext);
        }
        mAccsClient.startServer(configs);

        // All three channels subscribe the same topic with the same dispatcher, so a message from
        // any channel takes one dispatch path.
        mAccsClient.subscribeMessage("alsc-pos-msgbox", mSubscribeListenerProxy);
    }

    public void initPush(SyncConfigs configs) {
        SyncLog.i(TAG, "initPush");
        if (mPushClient == null) {
            mPushClient = new PushDelegate(mContext);
        }
        mPushClient.startServer(configs);

        mPushClient.subscribeMessage("alsc-pos-msgbox", mSubscribeListenerProxy);
    }

    public void initRSocket(SyncConfigs configs) {
        SyncLog.i(TAG, "initRSocket");
        if (mRSocketClient == null) {
            mRSocketClient = new RSocketDelegate(mContext);
        }
        mRSocketClient.startServer(configs);

        mRSocketClient.subscribeMessage("alsc-pos-msgbox", mSubscribeListenerProxy);
    }
}
