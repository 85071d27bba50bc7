package com.ralrolia.saas.pos.sync.server;

import androidx.annotation.NonNull;

/**
 * Implemented by ClientWrapper. Despite its name, the messageID parameter carries the subscription
 * topic.
 */
public interface ISubscribeControl {
    /**
     * 处理客户端订阅消息。
     *
     * @param clientID   客户端包名
     * @param messageID  订阅主题
     * @param type       消息类型
     * @param busi       消息业务
     * @param connection 返回客户端调用的管道
     */
    void subscribeMessage(@NonNull String clientID, @NonNull String messageID, @NonNull String type, @NonNull String busi, String source, IPipe connection);

    /**
     * 处理客户端取消订阅消息。
     *
     * @param clientID  客户端包名
     * @param messageID 订阅主题
     * @param type      消息类型
     * @param busi      消息业务
     */
    void unSubscribeMessage(@NonNull String clientID, @NonNull String messageID, @NonNull String type, String busi, String source);

    /**
     * 处理客户端退出。
     *
     * @param clientID  客户端包名
     * @param messageID 订阅主题
     */
    void logout(String clientID, String messageID);

    /**
     * ClientWrapper returns null when no channel exists yet. Otherwise it returns true if any
     * channel is connected.
     */
    Boolean isConnected();
}
