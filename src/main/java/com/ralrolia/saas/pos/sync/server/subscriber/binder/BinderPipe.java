/*
 * Delivers sync messages to other apps on the device. writeMessage parses the JSON text into a
 * KMessage and derives a topic from its type, busi and source. It then broadcasts the unchanged
 * JSON to each package subscribed to that topic. Subscriptions live only in an in-memory map from
 * topic string to SubscriberPackage lists, filled by subscribeMessage and thinned by
 * unSubscribeMessage.
 */
package com.ralrolia.saas.pos.sync.server.subscriber.binder;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.ralrolia.saas.pos.sync.KMessage;
import com.ralrolia.saas.pos.sync.common.struct.ListValueMap;
import com.ralrolia.saas.pos.sync.common.struct.TopicItem;
import com.ralrolia.saas.pos.common.util.JsonUtil;
import com.ralrolia.saas.pos.sync.server.IPipe;
import com.ralrolia.saas.pos.sync.server.utils.SyncLog;

import java.util.List;

public class BinderPipe implements IPipe {
    public static final String TAG = "BinderPipe";

    /**
     * Every broadcast uses this action and carries the message JSON under
     * EXTRA_DATA_RECEIVE_MESSAGE, so receivers must match both names exactly.
     */
    public static final String ACTION_BROADCAST_RECEIVE_MESSAGE = "com.ralrolia.saas.pos.sync.RECEIVE_MESSAGE_ACTION";
    public static final String EXTRA_DATA_RECEIVE_MESSAGE = "received_msg";

    /**
     * Starts at 50 so that the first message also logs the whole subscriber map. The first
     * increment reaches 51, logs and resets the count to 0. After that, the map is logged once
     * every 51 messages.
     */
    private int handleLogCount = 50;

    private Context mContext;
    // binder对应的消息推送mSubscriberMap
    private ListValueMap<String, SubscriberPackage> mSubscriberMap = new ListValueMap<>();

    public BinderPipe(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public String getClientId() {
        return mContext.getPackageName();
    }

    private void onHandlerMessage(KMessage message, String kMessageStr) {
        if (message != null) {
            String msgType = message.getType();
            String msgBusi = message.getBusi();
            String msgSource = message.getSource();
            // This key must be built the same way as SubscriberPackage.getKey at subscribe time,
            // or the lookup finds no subscribers.
            String topic = new TopicItem(msgType, msgBusi, msgSource).getTopic();
            List<SubscriberPackage> callbackList = mSubscriberMap.get(topic);
            if (++handleLogCount >= 51) {
                SyncLog.i(TAG, "onHandlerMessage#mSubscriberMap: " + mSubscriberMap);
                handleLogCount = 0;
            }
            SyncLog.i(TAG, "onHandlerMessage#topic: " + topic + ", callbackList: " + (callbackList != null ? callbackList.size() : null));
            if (callbackList != null && callbackList.size() > 0) {
                for (SubscriberPackage subscriberPackage : callbackList) {
                    // The original JSON string is forwarded rather than re-serialized, so
                    // receivers get exactly the text given to writeMessage.
                    sendMsgBroadCast(kMessageStr, subscriberPackage.getPackageName());
                    SyncLog.i(TAG, "onHandlerMessage->成功 busi:" + msgBusi + " PackageName:" + subscriberPackage.getPackageName());
                }
            }
        }
    }

    private void sendMsgBroadCast(String kMessageStr, String packageName) {
        try {
            Intent intent = new Intent(ACTION_BROADCAST_RECEIVE_MESSAGE);
            // Naming the package makes the broadcast explicit, so only the subscribing app
            // receives it.
            intent.setPackage(packageName);
            intent.putExtra(EXTRA_DATA_RECEIVE_MESSAGE, kMessageStr);
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            // Failures are logged and swallowed, so one failing recipient does not stop delivery
            // to the rest of the list.
            SyncLog.e(TAG, "sendMsgBroadCast ->Exception:" + e.getMessage());
        }
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    public void subscribeMessage(String type, String business, String source, String packageName) {
        SubscriberPackage subscriberPackage = new SubscriberPackage(type, business, source, packageName);
        mSubscriberMap.put(subscriberPackage.getKey(), subscriberPackage);
        SyncLog.i(TAG, "subscribeMessage->成功 busi:" + business);
    }

    @NonNull
    @Override
    public String toString() {
        return "BinderPipe{" +
                "mContext=" + mContext +
                ", mSubscriberMap=" + mSubscriberMap +
                '}';
    }

    public void unSubscribeMessage(String type, String business, String source, String packageName) {
        SubscriberPackage subscriberPackage = new SubscriberPackage(type, business, source, packageName);
        List<SubscriberPackage> subscriberPackages = mSubscriberMap.get(subscriberPackage.getKey());
        if (subscriberPackages != null && subscriberPackages.size() > 0) {
            // List.remove drops the first entry that equals this one, meaning the same topic and
            // the same package name. Unsubscribing a pair that was never subscribed changes
            // nothing apart from the log line.
            subscriberPackages.remove(subscriberPackage);
        }
        SyncLog.i(TAG, "unSubscribeMessage->成功 busi:" + business + ",packageName:" + packageName);
    }

    @Override
    public void writeMessage(String msgJson) throws Exception {
        // If parsing yields null, onHandlerMessage does nothing. An exception thrown by the parse
        // reaches the caller.
        KMessage message = JsonUtil.jsonToObject(msgJson, KMessage.class);
        onHandlerMessage(message, msgJson);
    }
}
