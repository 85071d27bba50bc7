/*
 * Receives messages from every channel delegate and routes each one to the client packages
 * subscribed to its topic. onMessageReceived only queues a DispatchTask on ClientWrapper's pool.
 * That task calls dispatchToSubscribers, which reads the topic's token list from
 * ClientWrapper.mSubscriptionMap and writes the message id to each matching token's pipe. Missing
 * subscribers, missing pipes and failed writes are saved as exception records in
 * ClientWrapper.mStore for its retry timer. A CONN_STATUS_CHANGE message with no receiver is not
 * recorded.
 */
package com.ralrolia.saas.pos.sync.server;

import com.ralrolia.saas.pos.slslog.SunfireLoggerUtil;
import com.ralrolia.saas.pos.sync.KMessage;
import com.ralrolia.saas.pos.sync.server.model.SubscriberToken;
import com.ralrolia.saas.pos.sync.server.utils.SyncLog;

import java.util.LinkedList;
import java.util.List;

public class MessageDispatcher implements TopicSubscribeListener {
    private final ClientWrapper clientWrapper;
    /**
     * Created empty and returned live, not copied, by getMessageIdList, which
     * ClientWrapper.getMessageIdList forwards.
     */
    public LinkedList<String> messageIdList;

    public MessageDispatcher(ClientWrapper clientWrapper) {
        this.clientWrapper = clientWrapper;
        messageIdList = new LinkedList<>();
    }

    /**
     * Returns at once; dispatch runs later on one of the two pool threads that also run
     * ClientWrapper's timers.
     */
    @Override
    public void onMessageReceived(String subTopic, KMessage kMessage, String messageId) {
        //异步执行任务
        clientWrapper.mScheduledExecService.submit(new DispatchTask(this, subTopic, kMessage, messageId));
    }

    /**
     * 根据规则把消息分配给订阅者
     */
    public final synchronized void dispatchToSubscribers(String subTopic, KMessage kMessage, String messageId) {
        // synchronized on this dispatcher, so even with two pool threads at most one dispatch runs
        // at a time.
        SyncLog.i(ClientWrapper.TAG, "onReceivedProcess subTopic: " + subTopic + ", kMessage: " + (kMessage != null ? kMessage.sampleString() : null));
        List<SubscriberToken> subsList = clientWrapper.mSubscriptionMap.get(subTopic);
        // A topic with no list, or an empty one, is saved with a null package, so the retry timer
        // later broadcasts it to every token.
        if (subsList == null || subsList.isEmpty()) {
            // 连接状态变化消息不记录为异常消息
            if (!"CONN_STATUS_CHANGE".equals(kMessage.getType())) {
                SyncLog.i(ClientWrapper.TAG, "onReceivedProcess no subscriber, type=" + kMessage.getType() + " busi=" + kMessage.getBusi() + " source=" + kMessage.getSource() + " messageId=" + kMessage.getId());
                // 这里没有client
                clientWrapper.mStore.saveExceptions(subTopic, null, kMessage, messageId);
                SunfireLoggerUtil.noSubscriberMessageLog(kMessage, true);
            }
            return;
        }

        boolean hasReceiver = false;
        for (SubscriberToken token : subsList) {
            // A token matches only when type, busi and source all match its subscription.
            if (token.isSubscribed(kMessage.getType(), kMessage.getBusi(), kMessage.getSource())) {
                deliverToToken(subTopic, kMessage, messageId, token);
                // hasReceiver is set on a match, not on a successful write. For example, if a
                // matching token has no pipe, deliverToToken saves a record for that package, and
                // no package-less record is added below.
                hasReceiver = true;
            }
        }

        // 连接状态变化消息不记录为异常消息
        if (!"CONN_STATUS_CHANGE".equals(kMessage.getType())) {
            if (!hasReceiver) {
                SyncLog.i(ClientWrapper.TAG, "onReceivedProcess no message subscriber, type=" + kMessage.getType() + " busi=" + kMessage.getBusi() + " source=" + kMessage.getSource() + " messageId=" + kMessage.getId());
                // 这里没有client
                clientWrapper.mStore.saveExceptions(subTopic, null, kMessage, messageId);
                SunfireLoggerUtil.noSubscriberMessageLog(kMessage, true);
            } else {
                SunfireLoggerUtil.noSubscriberMessageLog(kMessage, false);
            }
        }
    }

    public final void deliverToToken(String subTopic, KMessage kMessage, String messageId, SubscriberToken token) {
        // Only the message id is written here. A missing pipe or a failed write is saved with the
        // package name, so ClientWrapper.handleMessageByPackage retries it to that package alone,
        // writing the stored extInfo.
        if (token.getConnection() != null) {
            try {
                token.getConnection().writeMessage(messageId);

                SyncLog.i(ClientWrapper.TAG, "sendMessage sync successful, client=" + token.getPackageName() + " type=" + kMessage.getType() + " busi=" + kMessage.getBusi() + " messageId=" + kMessage.getId());
                // 记录消息日志
                SunfireLoggerUtil.transferMessageBeforeLog(token.getPackageName(), kMessage);
            } catch (Exception e) {
                SyncLog.e(ClientWrapper.TAG, "sendMessage sync failed, messageId=" + kMessage.getId() + " error:" + e.getMessage());
                clientWrapper.mStore.saveExceptions(subTopic, token.getPackageName(), kMessage, messageId);
            }
        } else {
            clientWrapper.mStore.saveExceptions(subTopic, token.getPackageName(), kMessage, messageId);
        }
    }

    @Override
    public LinkedList<String> getMessageIdList() {
        return messageIdList;
    }

    /**
     * Static entry point used by DispatchTask.run.
     */
    public static void dispatchMessage(MessageDispatcher dispatcher, String subTopic, KMessage kMessage, String messageId) {
        dispatcher.dispatchToSubscribers(subTopic, kMessage, messageId);
    }
}
