package com.ralrolia.saas.pos.lan.event;

/**
 * Fired down the client pipeline when no data came back within the reader-idle time.
 */
public class HeartbeatUnstableEvent {
}
