/*
 * Callbacks from an RSocket channel: a token, connection changes with a message, and received data
 * strings.
 */
package com.ralrolia.saas.pos.sync.server.channel.rsocket;

public interface RSocketListener {
    void onCertificateSip(String token);

    void onConnectionChanged(boolean connected, String msg);

    void onReceivedData(String data);
}
