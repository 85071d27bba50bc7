/*
 * Receives each message on a subscribed topic, together with the topic name.
 */
package com.ralrolia.saas.pos.lan.listener;

public interface SubscribeListener {

    void onReceiveTopicMsg(String topic, String msg);
}
