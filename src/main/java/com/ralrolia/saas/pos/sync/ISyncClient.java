package com.ralrolia.saas.pos.sync;

/**
 * A client of the message hub, in this process or in another one.
 */
public interface ISyncClient extends IMsgSubscriber {
    void bindServer();

    void unBindServer();

    /**
     * True or false once the hub answers; null while that can't be told.
     */
    Boolean isConnected();

    void onHandlerMessage(String messageJson);

    void registerConnectionListener(ConnectionListener listener);

    void unRegisterConnectionListener(ConnectionListener listener);

    void sendMessage(KMessage message, SendMsgListener listener);
}
