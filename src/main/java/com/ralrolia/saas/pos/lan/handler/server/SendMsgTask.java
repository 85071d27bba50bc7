/*
 * Runnable that performs one blocking send through ServerMessageHandler.realSendMsg on the
 * executor pool. It reports the outcome to an optional listener, so callers of sendMsg get results
 * without blocking.
 */
package com.ralrolia.saas.pos.lan.handler.server;

import com.ralrolia.saas.pos.lan.listener.ActionListener;
import com.ralrolia.saas.pos.lan.log.LanLogUtil;
import com.ralrolia.saas.pos.lan.message.Message;
import com.ralrolia.saas.pos.lan.server.TCPConnection;

public class SendMsgTask implements Runnable {

    public final ServerMessageHandler messageHandler;
    public final TCPConnection connection;
    public final Message message;
    public final ActionListener listener;

    public SendMsgTask(ServerMessageHandler messageHandler, TCPConnection connection, Message message, ActionListener listener) {
        this.messageHandler = messageHandler;
        this.connection = connection;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // For request types this blocks until AckHandler completes the promise or the
            // configured timeout passes.
            messageHandler.realSendMsg(connection, message);
            if (listener != null) {
                listener.onSuccess();
            }
        } catch (Exception e) {
            LanLogUtil.error("SmHandler", "sendMsg Exception: " + e);
            if (listener != null) {
                // Any failure reaches the listener here, including TimeoutException and
                // NotReceivedAckException from realSendMsg.
                listener.onFailure(e);
            }
        }
    }
}
