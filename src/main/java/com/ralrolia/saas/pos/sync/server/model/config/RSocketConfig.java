/*
 * Serializable holder, with public fields, for what the RSocket channel starts with. Nothing is
 * checked here, so nulls and zero intervals reach the channel as they were set.
 */
package com.ralrolia.saas.pos.sync.server.model.config;

import java.io.Serializable;

/**
 * What the RSocket channel is started with.
 */
public class RSocketConfig implements Serializable {
    public String rSocketHost;
    public String rSocketAppId;
    public String deviceId;
    public String rSocketSOLogPath;
    /**
     * Both interval fields are plain ints and default to 0 when unset.
     */
    public int rSocketHeartInterval;
    public int rSocketReconnectInterval;
    public String deviceType;
    public String deviceModel;
    public String systemType;
    public String systemVersion;

    @Override
    public String toString() {
        // toString covers every field except rSocketSOLogPath.
        return "RSocketConfig{rSocketHost='" + rSocketHost + "', rSocketAppId='" + rSocketAppId + "', deviceId='" + deviceId
                + "', rSocketHeartInterval=" + rSocketHeartInterval + ", rSocketReconnectInterval=" + rSocketReconnectInterval
                + ", deviceType='" + deviceType + "', deviceModel='" + deviceModel + "', systemType='" + systemType
                + "', systemVersion='" + systemVersion + "'}";
    }
}
