/*
 * Value object describing one client connection, built from a ConnectConfig by create or filled
 * through setters. Equality and hashing use only name, deviceId and type, so two messages that
 * differ only in heartbeat interval, say 5000 and 10000 ms, are equal and land on the same HashMap
 * key, as in ConnMap.
 */
package com.ralrolia.saas.pos.lan.server;

import com.ralrolia.saas.pos.lan.client.ConnectConfig;

import java.util.Objects;

/**
 * 连接消息
 */
public class ConnectionMsg {
    //ConnectConfig.getName
    private String name = "";
    //ConnectConfig.getDeviceId
    private String deviceId = "";
    //ConnectConfig.getType，默认值-1
    private int type = -1;
    // 心跳间隔，单位：毫秒
    private int heartbeatInterval = -1;

    public ConnectionMsg() {
    }

    /**
     * Copies name, deviceId, type and the heartbeat interval in milliseconds from the config,
     * which must not be null.
     */
    public static ConnectionMsg create(ConnectConfig connectConfig) {
        return new ConnectionMsg(connectConfig.getName(), connectConfig.getDeviceId(),
                connectConfig.getType(), connectConfig.getHeartbeatIntervalMillis());
    }

    /**
     * Requires exactly the same class, so a subclass instance is never equal; type is compared
     * first, then name and deviceId with null-safe Objects.equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            ConnectionMsg connectionMsg = (ConnectionMsg) o;
            if (this.type != connectionMsg.type) {
                return false;
            } else if (!Objects.equals(this.name, connectionMsg.name)) {
                return false;
            } else {
                return Objects.equals(this.deviceId, connectionMsg.deviceId);
            }
        } else {
            return false;
        }
    }


    public String getDeviceId() {
        return this.deviceId;
    }

    public int getHeartbeatInterval() {
        return this.heartbeatInterval;
    }

    public String getName() {
        return this.name;
    }

    public int getType() {
        return this.type;
    }


    /**
     * Hashes the same three fields that equals compares; changing name, type or deviceId on an
     * instance already stored as a map key changes its hash.
     */
    public int hashCode() {
        return Objects.hash(this.name, this.type, this.deviceId);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }


    public void setHeartbeatInterval(int heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String toString() {
        return "ConnectionMsg{name='" + this.name + '\'' + ", deviceId='" + this.deviceId + '\'' + ", type=" + this.type + ", heartbeatInterval=" + this.heartbeatInterval + '}';
    }

    public ConnectionMsg(String name, String deviceId, int type, int heartbeatInterval) {
        this.name = name;
        this.deviceId = deviceId;
        this.type = type;
        this.heartbeatInterval = heartbeatInterval;
    }
}
