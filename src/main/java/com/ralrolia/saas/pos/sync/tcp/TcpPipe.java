/*
 * Sends sync messages to one remote client over a LAN Connection. writeMessage wraps the payload
 * in a successful BaseResp tagged sync.push, serializes it to JSON and writes it as a RAW_MSG
 * Message. Pipes are compared and hashed by their connection alone.
 */
package com.ralrolia.saas.pos.sync.tcp;

import com.ralrolia.device.devicemng.tcp.common.BaseResp;
import com.ralrolia.saas.pos.lan.message.Message;
import com.ralrolia.saas.pos.lan.message.MessageType;
import com.ralrolia.saas.pos.lan.server.Connection;
import com.ralrolia.saas.pos.common.util.JsonUtil;
import com.ralrolia.saas.pos.sync.server.IPipe;

/**
 * tcp 消息管道
 */
public class TcpPipe implements IPipe {
    private String clientId;
    private Connection connection;

    public TcpPipe(String clientId, Connection connection) {
        this.clientId = clientId;
        this.connection = connection;
    }

    @Override public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        TcpPipe other = (TcpPipe)obj;
        // clientId is ignored here, so two pipes on the same connection are equal even when their
        // client ids differ.
        if (connection == null) {
            if (other.connection != null) return false;
        } else if (!connection.equals(other.connection)) return false;
        return true;
    }

    @Override
    public String getClientId() {
        return clientId;
    }

    @Override public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((connection == null) ? 0 : connection.hashCode());
        return result;
    }

    @Override
    public boolean isConnected() {
        // True just when a connection object was supplied; no network check is made.
        return connection != null;
    }

    @Override
    public void writeMessage(String message) throws Exception {
        Message push = new Message();
        push.setType(MessageType.RAW_MSG);
        BaseResp baseResp = BaseResp.success("", "sync.push", message);
        String body = JsonUtil.toJSONString(baseResp);
        push.setMessageBody(body);
        // A null connection makes this throw a NullPointerException, which callers can avoid by
        // checking isConnected first.
        connection.write(push);
    }

}
