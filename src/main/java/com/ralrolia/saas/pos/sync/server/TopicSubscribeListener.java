package com.ralrolia.saas.pos.sync.server;

import com.ralrolia.saas.pos.sync.KMessage;

import java.util.LinkedList;

/**
 * Receives what a channel gets on a topic: the parsed message and its original JSON.
 */
public interface TopicSubscribeListener {
    void onMessageReceived(String subTopic, KMessage kMessage, String message);

    LinkedList<String> getMessageIdList();
}
