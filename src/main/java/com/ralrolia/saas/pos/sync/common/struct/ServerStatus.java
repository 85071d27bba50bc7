/*
 * Holds one int status code; the no-arg constructor leaves it 0, which matches neither documented
 * value.
 */
package com.ralrolia.saas.pos.sync.common.struct;

import java.io.Serializable;

/**
 * The hub's answer to sync.status: 1 connected, 2 not connected.
 */
public class ServerStatus implements Serializable {
    private int status;

    public ServerStatus() {
    }

    public ServerStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
