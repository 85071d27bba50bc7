/*
 * Connection-request message of type CONN whose body is the fastjson serialization of the given
 * ConnectionMsg; its getters read the name and device id from that object and return an error text
 * instead when it is null.
 */
package com.ralrolia.saas.pos.lan.message;

import com.alibaba.fastjson.JSON;
import com.ralrolia.saas.pos.lan.server.ConnectionMsg;

public class ConnInfoMessage extends Message {

    private final ConnectionMsg connMsg;

    public ConnInfoMessage(ConnectionMsg msg) {
        this.connMsg = msg;
        setType(MessageType.CONN);
        setMessageBody(JSON.toJSONString(connMsg));
    }

    public String getAppName() {
        return connMsg != null ? connMsg.getName() : "Error: connMsg is null!";
    }

    public String getDeviceId() {
        return connMsg != null ? connMsg.getDeviceId() : "Error: connMsg is null!";
    }
}
