/*
 * Contract for one transport channel. ClientWrapper creates one delegate per enabled channel,
 * calls startServer before subscribeMessage, sends through sendMessage with the topic as dataId,
 * and polls isConnected. The connection-listener methods take a single listener and no package
 * key.
 */
package com.ralrolia.saas.pos.sync.server;

import androidx.annotation.NonNull;

import com.ralrolia.saas.pos.sync.ConnectionListener;
import com.ralrolia.saas.pos.sync.DeliveryListener;
import com.ralrolia.saas.pos.sync.KMessage;
import com.ralrolia.saas.pos.sync.server.model.config.SyncConfigs;

public interface IClientDelegate {
    void startServer(SyncConfigs configs) throws IllegalArgumentException;

    void subscribeMessage(String subTopic, TopicSubscribeListener listener);

    void unSubscribeMessage(@NonNull String subTopic);

    void sendMessage(KMessage kMessage, String dataId, DeliveryListener deliveryResponse);

    void disConnect();

    boolean isConnected();

    void registerConnectionListener(ConnectionListener listener);

    void unRegisterConnectionListener();
}
