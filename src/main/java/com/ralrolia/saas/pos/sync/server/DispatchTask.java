/*
 * Runnable that carries one received message, its topic and the id passed as payload to a pool
 * thread. run hands them to MessageDispatcher.dispatchMessage, so subscriber matching and pipe
 * writes happen off the caller's thread.
 */
package com.ralrolia.saas.pos.sync.server;

import com.ralrolia.saas.pos.sync.KMessage;

public class DispatchTask implements Runnable {
    private final MessageDispatcher dispatcher;
    private final String topic;
    private final KMessage message;
    private final String payload;

    public DispatchTask(MessageDispatcher dispatcher, String topic, KMessage message, String payload) {
        this.dispatcher = dispatcher;
        this.topic = topic;
        this.message = message;
        this.payload = payload;
    }

    @Override
    public void run() {
        MessageDispatcher.dispatchMessage(dispatcher, topic, message, payload);
    }
}
