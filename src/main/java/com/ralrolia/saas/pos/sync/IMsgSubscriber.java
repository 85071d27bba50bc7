package com.ralrolia.saas.pos.sync;

/**
 * Subscribes listeners to messages by type and busi, optionally by source. enabled turns on the
 * duplicate filter for the listener; the overloads without it take true, those without a source
 * take "".
 */
public interface IMsgSubscriber {
    void subscribeMessage(String type, String busi, ReceiveMsgListener listener);

    void subscribeMessage(String type, String busi, boolean enabled, ReceiveMsgListener listener);

    void subscribeMessage(String type, String busi, String source, ReceiveMsgListener listener);

    void subscribeMessage(String type, String busi, String source, boolean enabled, ReceiveMsgListener listener);

    void unSubscribeMessage(String type, String busi, ReceiveMsgListener listener);

    void unSubscribeMessage(String type, String busi, boolean enabled, ReceiveMsgListener listener);

    void unSubscribeMessage(String type, String busi, String source, ReceiveMsgListener listener);

    void unSubscribeMessage(String type, String busi, String source, boolean enabled, ReceiveMsgListener listener);
}
