/*
 * Delivers sync messages inside the app process: writeMessage parses the JSON text into a
 * KMessage, and onHandlerMessage routes it to the listeners registered under the topic built from
 * its type, busi and source. Subscriptions live in mSubscriberMap; subscribeMessage adds them and
 * unSubscribeMessage removes them. For subscribers that enable idempotency, a message is skipped
 * when its id is already known. The id is checked first against a static LRU cache of recent ids,
 * shared by every LocalPipe, and then against the ids saved in StoreWrapper. Other subscribers
 * receive every copy.
 */
package com.ralrolia.saas.pos.sync.server.subscriber.local;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ralrolia.saas.pos.slslog.SunfireLoggerUtil;
import com.ralrolia.saas.pos.sync.KMessage;
import com.ralrolia.saas.pos.sync.ReceiveMsgListener;
import com.ralrolia.saas.pos.sync.common.struct.ListValueMap;
import com.ralrolia.saas.pos.sync.common.struct.LruCache;
import com.ralrolia.saas.pos.sync.common.struct.SubscriberVo;
import com.ralrolia.saas.pos.sync.common.struct.TopicItem;
import com.ralrolia.saas.pos.common.util.JsonUtil;
import com.ralrolia.saas.pos.sync.common.utils.SyncEmptyUtil;
import com.ralrolia.saas.pos.sync.server.IPipe;
import com.ralrolia.saas.pos.sync.server.store.StoreWrapper;
import com.ralrolia.saas.pos.sync.server.utils.SyncLog;

import java.util.List;

public class LocalPipe implements IPipe {

    /**
     * Logging period for the full subscriber map: onHandlerMessage dumps the map once every 51
     * handled messages.
     */
    public static final int MAX_HANDLE_LOG_COUNT = 50 + 1;
    private static final String TAG = "sync-" + LocalPipe.class.getSimpleName();
    private static final int MAX_MESSAGE_SIZE = 256;
    /**
     * Static, so every LocalPipe instance shares this recent-id cache. It maps a message id to its
     * message source and is created with capacity 256.
     */
    private static final LruCache<String, String> mMessageCache = new LruCache<>(MAX_MESSAGE_SIZE);
    private final Context mContext;
    private final ListValueMap<String, SubscriberVo> mSubscriberMap = new ListValueMap<>();
    private StoreWrapper mStore;
    /**
     * Starts one below the limit so the very first handled message dumps the map: 50 becomes 51,
     * reaches MAX_HANDLE_LOG_COUNT and resets to 0.
     */
    private int handleLogCount = MAX_HANDLE_LOG_COUNT - 1;

    public LocalPipe(Context context) {
        mContext = context;
        mStore = new StoreWrapper(mContext);
    }

    /**
     * An id counts as cached only when its stored source is non-empty. Any exception from the
     * lookup counts as not cached, which sends the check on to the store.
     */
    private boolean cacheContainsMsg(KMessage kMessage) {
        try {
            String source = mMessageCache.get(kMessage.getId());
            return !SyncEmptyUtil.isEmptyText(source);
        } catch (Throwable e) {
            return false;
        }
    }

    //true 重复
    private boolean duplicateMsgFilter(KMessage kMessage) {

        // The source is the value stored in the cache, and cacheContainsMsg ignores empty values.
        // An empty source is therefore replaced before caching, or a repeated id could never hit
        // the memory cache.
        if (SyncEmptyUtil.isEmptyText(kMessage.getMessageSource())) {
            kMessage.setMessageSource("ACCS");
        }
        if (cacheContainsMsg(kMessage)) {
            SyncLog.i(TAG, "duplicateMsgFilter memory filter duplicate message, msgId:" + kMessage.getId()
                + ", type:" + kMessage.getType()
                + ", busi:" + kMessage.getBusi());
            return true;
        } else {
            String msgId = kMessage.getId();

            // On a cache miss the store is the fallback, which still catches ids that were saved
            // but are no longer in the cache.
            if (mStore.isReceivedMessage(msgId)) {
                SyncLog.i(TAG, "duplicateMsgFilter db filter duplicate message id=" + msgId);
                return true;
            } else {
                // A first sighting records the id in both the store and the cache. This call
                // therefore has a side effect, and repeating it for the same message would report
                // a duplicate.
                mStore.saveMessageId(msgId);
                mMessageCache.put(kMessage.getId(), kMessage.getMessageSource());
                return false;
            }
        }
    }

    /**
     * The raw JSON is passed alongside the parsed object because listeners receive the original
     * text, not the KMessage. A null KMessage is ignored.
     */
    private void onHandlerMessage(KMessage kMessage, String message) {
        if (null != kMessage) {
            String type = kMessage.getType();
            String busi = kMessage.getBusi();
            String source = kMessage.getSource();
            TopicItem topicItem = new TopicItem(type, busi, source);
            String topic = topicItem.getTopic();
            // Delivery depends on this topic string equalling the SubscriberVo key used in
            // subscribeMessage. A null list means nobody subscribed to the topic.
            List<SubscriberVo> callbackList = mSubscriberMap.get(topic);

            handleLogCount++;
            if (handleLogCount >= MAX_HANDLE_LOG_COUNT) {
                SyncLog.i(TAG, "onHandlerMessage mSubscriberMap:" + mSubscriberMap);
                handleLogCount = 0;
            }
            SyncLog.i(TAG, "onHandlerMessage#topic: " + topic + ", callbackList: "
                + (callbackList != null ? callbackList.size() : null));

            if (callbackList != null && callbackList.size() > 0) {
                SunfireLoggerUtil.transferMessageAfterLog(mContext.getPackageName(), kMessage);
                // Null means not yet checked. The filter runs on the first idempotent subscriber,
                // and its result is reused for the rest, because a second call would find the id
                // it just saved and report a duplicate.
                Boolean duplicate = null;
                for (SubscriberVo callback : callbackList) {
                    if (callback.isEnableIdempotent()) {
                        if (duplicate == null) {
                            duplicate = duplicateMsgFilter(kMessage);
                        }
                        if (duplicate) {
                            continue;
                        }
                    }
                    // Subscribers without idempotency reach this call even for duplicate messages.
                    callback.getReceiveMsgListener().onReceivedMessage(type, busi, message);
                    SyncLog.i(TAG, "onHandlerMessage->成功"
                        + " busi:" + busi
                        +  " ReceiveMsgListener:" + callback.getReceiveMsgListener());
                }
            }
        }
    }

    /**
     * Local 客户端ID 为应用包名
     */
    @Override
    public String getClientId() {
        return mContext.getPackageName();
    }

    @Override
    public boolean isConnected() {
        // Always true, since delivery is an in-process method call.
        return true;
    }

    public void subscribeMessage(String type, String busi, String source, boolean enableIdempotent, ReceiveMsgListener biConsumer) {
        SubscriberVo subscriberVo = new SubscriberVo(type, busi, source, enableIdempotent, biConsumer);

        // Listeners under one key are kept together in a list, and onHandlerMessage iterates that
        // list for each message.
        mSubscriberMap.put(subscriberVo.getKey(), subscriberVo);
        SyncLog.i(TAG, "subscribeMessage->成功"
                + " busi:" + busi
                + " enableIdempotent:" + enableIdempotent
                + " ReceiveMsgListener:" + biConsumer
        );
    }

    @NonNull
    @Override
    public String toString() {
        return "LocalPipe{" +
                "mContext=" + mContext +
                ", mSubscriberMap=" + mSubscriberMap +
                '}';
    }

    public void unSubscribeMessage(String type, String busi, String source, boolean enableIdempotent, ReceiveMsgListener biConsumer) {
        // A fresh SubscriberVo is built only to find the stored one, so removal relies on
        // SubscriberVo equality with the instance added by subscribeMessage. If nothing matches,
        // nothing is removed and the success log still prints.
        SubscriberVo subscriberVo = new SubscriberVo(type, busi, source, enableIdempotent, biConsumer);
        String topic = subscriberVo.getKey();
        List<SubscriberVo> callbackList = mSubscriberMap.get(topic);

        if (callbackList != null && callbackList.size() > 0) {
            callbackList.remove(subscriberVo);
        }
        SyncLog.i(TAG, "unSubscribeMessage->成功"
                + " busi:" + busi
                + " enableIdempotent:" + enableIdempotent
                + " ReceiveMsgListener:" + biConsumer
        );
    }

    @Override
    public void writeMessage(String message) throws Exception {
        // The raw text, not the parsed object, is what the listeners are given.
        KMessage kMessage = (KMessage) JsonUtil.jsonToObject(message, KMessage.class);
        onHandlerMessage(kMessage, message);
    }
}
