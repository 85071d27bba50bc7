package com.ralrolia.towerai.desktop.lan;

/**
 * Client for one LAN host that delivers topic messages to subscribed listeners.
 */
public interface KposLanClient {

    /**
     * 是否连接
     * @return true:连接
     */
    boolean checkConnect();

    /**
     * 连接
     */
    void connect();

    /**
     * 断开
     */
    void disconnect();

    /**
     * 发送消息
     * @param topic :topic编码
     * @param content ：消息内容
     */
    void sendMessage(String topic, String content);

    /**
     * Registers a listener for a topic; the manager calls this before connect().
     */
    void subscribe(String topic, KposSubscribeListener listener);


}
