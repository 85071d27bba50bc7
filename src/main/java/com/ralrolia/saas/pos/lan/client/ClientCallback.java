package com.ralrolia.saas.pos.lan.client;

/**
 * The client application's side: connection changes and raw messages from the server.
 */
public interface ClientCallback {

    void onConnected();

    void onConnectionLost(Exception cause);

    void onReceivedMsg(String messageBody);
}
