/*
 * Callback that receives the raw JSON text of each message on a subscribed topic.
 */
package com.ralrolia.towerai.desktop.lan;

public interface KposSubscribeListener {

    void onReceiveTopicMsg(String jsonMsgText);
}
