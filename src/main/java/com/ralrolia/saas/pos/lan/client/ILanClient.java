/*
 * LAN client contract: connect and disconnect, send messages, make calls that return a reply
 * Message, and subscribe or unsubscribe to topics, with outcomes reported to ActionListener
 * callbacks.
 */
package com.ralrolia.saas.pos.lan.client;

import com.ralrolia.saas.pos.lan.listener.ActionListener;
import com.ralrolia.saas.pos.lan.listener.SubscribeListener;
import com.ralrolia.saas.pos.lan.message.Message;

public interface ILanClient {

    Message call(String msgStr) throws Exception;

    void connect(ActionListener connectListener);

    void disConnect(ActionListener listener);

    void preHandler(Message msg);

    void sendMsg(Message msg, ActionListener listener);

    void subscribe(ActionListener listener, SubscribeListener messageListener, String... topics);

    void unsubscribe(ActionListener listener, String... topics);
}
