/*
 * Notified when the push connection is established or dropped.
 */
package com.ralrolia.saas.pos.message.push.listener;

public interface PushConnectionListener {
    void onConnected();

    void onDisconnected();
}
