/*
 * Retry task that TopicSubscribeListener2 schedules after a failed subscription. It calls
 * subscribeTopic again for the same topic on the same handler, which creates a new message and
 * promise. Any error is logged rather than rethrown.
 */
package com.ralrolia.towerai.desktop.lan.handler;

public class ResubscribeTask implements Runnable {

    public final TopicSubscribeListener2 listener;

    public ResubscribeTask(final TopicSubscribeListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            LanClientMessageHandler.LOGGER.info("LanClientMessageHandler Reconnecting topic:{}...", listener.topic);
            this.listener.handler.subscribeTopic(listener.topic);
        } catch (Throwable e) {
            LanClientMessageHandler.LOGGER.error("LanClientMessageHandler Reconnecting topic:{} error", listener.topic, e);
        }
    }
}
