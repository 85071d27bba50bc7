/*
 * Serializable holder, with public fields, for what the ACCS channel starts with. toString prints
 * every field except appSecret, so a logged config does not carry it.
 */
package com.ralrolia.saas.pos.sync.server.model.config;

import java.io.Serializable;

/**
 * What the ACCS channel is started with.
 */
public class AccsConfigs implements Serializable {
    public String inAppHost;
    public String channelHost;
    public String appkey;
    public String appSecret;
    public int mode;
    public String ttid;
    public String userId;

    @Override
    public String toString() {
        return "AccsConfigs{inAppHost='" + inAppHost + "', channelHost='" + channelHost + "', appkey='" + appkey
                + "', mode=" + mode + ", ttid='" + ttid + "', userId='" + userId + "'}";
    }
}
