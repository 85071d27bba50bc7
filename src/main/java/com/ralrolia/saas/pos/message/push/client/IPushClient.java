package com.ralrolia.saas.pos.message.push.client;

import com.ralrolia.saas.pos.message.push.config.PushConfig;
import com.ralrolia.saas.pos.message.push.listener.PacketReceiveListener;
import com.ralrolia.saas.pos.message.push.listener.PushConnectionListener;

/**
 * A long-lived connection to the push server.
 */
public interface IPushClient {

    void close();

    void connect();

    String getCurrentHost();

    void initClient(PushConfig pushConfig, PacketReceiveListener packetReceiveListener);

    boolean isConnected();

    void ping();

    void reconnect();

    void reconnectNow();

    void registerConnectionListener(PushConnectionListener pushConnectionListener);

    /**
     * Moves to the backup host when back is true, else to the primary host.
     */
    void switchHost(boolean back);
}
