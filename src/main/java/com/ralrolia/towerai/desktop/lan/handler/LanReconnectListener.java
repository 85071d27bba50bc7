/*
 * Callback contract for LanReconnectHandler: onConnectionLost reports a lost or unstable link, and
 * onReconnect gets the attempt number, starting at 0.
 */
package com.ralrolia.towerai.desktop.lan.handler;

public interface LanReconnectListener {

    void onReconnect(int retries);

    void onConnectionLost();
}
