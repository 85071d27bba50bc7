package com.ralrolia.saas.pos.sync.common.struct.params;

/**
 * Marks a side of the hub's command protocol (sync.login, sync.logout, sync.subscribe,
 * sync.unsubscribe, sync.status, sync.push).
 */
public interface SyncCmd {
}
