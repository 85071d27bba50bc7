/*
 * Notified of connection changes, with the new state and status details.
 */
package com.ralrolia.saas.pos.sync;

import com.ralrolia.saas.pos.sync.common.struct.ConnectionStatusInfo;

public interface ConnectionListener {
    void onConnectionChanged(boolean connected, ConnectionStatusInfo statusInfo);
}
