/*
 * Mutable settings holder for the sync service, read and written through public fields with no
 * validation. KPosBindReceiver reads channelMode from it and overwrites deviceId on it before
 * starting RSocket.
 */
package com.ralrolia.saas.pos.sync.server.model.config;

import com.ralrolia.saas.pos.sync.server.model.enums.ChannelMode;
import com.ralrolia.saas.pos.sync.server.model.enums.EnvMode;

import java.io.Serializable;

public class SyncConfigs implements Serializable {
    
    //是否是主pos机
    public boolean isMainPos;
    
    //消息延迟接收时间
    public int messageKeepTime = 10;
    
    //环境标记
    @EnvMode
    public int environmentMode;
    
    //true支持tcp，false不支持tcp
    public boolean isSupportTcp = true;
    
    //KPOS通道模式
    @ChannelMode
    public int channelMode = 0;
    
    public String appHost;
    public String channelHost;
    public String appkey;
    public String appSecret;
    /**
     * Boxed Long, so unlike the primitive fields it is null until assigned.
     */
    public Long kryShopId;
    public String deviceId;    //RSocket接入参数
    
    public String pushHost;
    /**
     * Primitive with no initializer, so it reads 0 when never set.
     */
    public int pushPort;
    public String pushBackUpHost;
    
    //RSocket参数
    public String rSocketAppId;
    /**
     * Both interval fields have no initializer either, so they read 0 unless assigned.
     */
    public int rSocketHeartInterval;
    public int rSocketReconnectInterval;
    public String rSocketSOLogPath;

    public String deviceType;
    public String deviceModel;
    public String systemType;
    public String systemVersion;

  /**
   * Lists every field in declaration order; string values are wrapped in single quotes and print
   * as 'null' when unset, while numbers, booleans and kryShopId are printed without quotes.
   */
  @Override
  public String toString() {
    return "SyncConfigs{" +
        "isMainPos=" + isMainPos +
        ", messageKeepTime=" + messageKeepTime +
        ", environmentMode=" + environmentMode +
        ", isSupportTcp=" + isSupportTcp +
        ", channelMode=" + channelMode +
        ", appHost='" + appHost + '\'' +
        ", channelHost='" + channelHost + '\'' +
        ", appkey='" + appkey + '\'' +
        ", appSecret='" + appSecret + '\'' +
        ", kryShopId=" + kryShopId +
        ", deviceId='" + deviceId + '\'' +
        ", pushHost='" + pushHost + '\'' +
        ", pushPort=" + pushPort +
        ", pushBackUpHost='" + pushBackUpHost + '\'' +
        ", rSocketAppId='" + rSocketAppId + '\'' +
        ", rSocketHeartInterval=" + rSocketHeartInterval +
        ", rSocketReconnectInterval=" + rSocketReconnectInterval +
        ", rSocketSOLogPath='" + rSocketSOLogPath + '\'' +
        ", deviceType='" + deviceType + '\'' +
        ", deviceModel='" + deviceModel + '\'' +
        ", systemType='" + systemType + '\'' +
        ", systemVersion='" + systemVersion + '\'' +
        '}';
  }
}
