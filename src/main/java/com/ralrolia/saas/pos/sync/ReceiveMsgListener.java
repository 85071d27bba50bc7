package com.ralrolia.saas.pos.sync;

public interface ReceiveMsgListener {
    /**
     * Receives the message's type, its busi and the whole message as JSON.
     */
    void onReceivedMessage(String type, String busi, String message);
}
