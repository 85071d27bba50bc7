package com.ralrolia.saas.pos.sync.server;

/**
 * Carries messages from the hub to one subscribing client.
 */
public interface IPipe {
    String getClientId();

    boolean isConnected();

    void writeMessage(String message) throws Exception;
}
