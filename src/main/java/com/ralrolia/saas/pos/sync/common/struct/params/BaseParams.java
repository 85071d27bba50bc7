package com.ralrolia.saas.pos.sync.common.struct.params;

import java.io.Serializable;

/**
 * What every request of a client to the hub carries: the client's id.
 */
public class BaseParams implements Serializable {
    private String clientId;

    public BaseParams() {
    }

    public BaseParams(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
