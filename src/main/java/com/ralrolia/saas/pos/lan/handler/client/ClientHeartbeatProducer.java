package com.ralrolia.saas.pos.lan.handler.client;

import io.netty.handler.timeout.IdleStateHandler;

import java.util.concurrent.TimeUnit;

/**
 * Idle detection for the client: writer idle after one heartbeat interval (a heartbeat is sent),
 * reader idle after two (the link is unstable).
 */
public class ClientHeartbeatProducer extends IdleStateHandler {

    public ClientHeartbeatProducer(int heartbeatIntervalMillis) {
        super(heartbeatIntervalMillis * 2L, heartbeatIntervalMillis, 0, TimeUnit.MILLISECONDS);
    }
}
