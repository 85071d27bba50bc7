/*
 * Holds the settings for a sync client as a serializable bean with getters and setters: server
 * port, server IP, client id and a reconnect RetryStrategy. Each constructor sets only the values
 * it takes and leaves the rest at 0 or null. Nothing is checked or defaulted here.
 */
package com.ralrolia.saas.pos.sync.client;

import com.ralrolia.saas.pos.lan.strategy.RetryStrategy;

import java.io.Serializable;

public class SyncClientConfig implements Serializable {
    private static final long serialVersionUID = 5458096812807666622L;
    /**
     * sync server port
     */
    private int port;
    /**
     * sync server address
     */
    private String serverIP;
    /**
     * device clientId
     */
    private String clientId;
    /**
     * connect strategy
     */
    private RetryStrategy retryStrategy;

    public SyncClientConfig() {
    }

    public SyncClientConfig(String clientId){
        this.clientId = clientId;
    }

    public SyncClientConfig(String serverIP,String clientId){
        this.serverIP = serverIP;
        this.clientId = clientId;
    }

    public SyncClientConfig(String clientId,int port){
        this.port = port;
        this.clientId = clientId;
    }

    public SyncClientConfig(String serverIP,String clientId, int port) {
        this.serverIP = serverIP;
        this.clientId = clientId;
        this.port = port;
    }


    /**
     * Only constructor that sets the retry strategy; setRetryStrategy is the other way to supply
     * one.
     */
    public SyncClientConfig(int port, String serverIP, String clientId, RetryStrategy strategy) {
        this.port = port;
        this.serverIP = serverIP;
        this.clientId = clientId;
        this.retryStrategy = strategy;
    }


    public String getClientId() {
        return clientId;
    }

    public int getPort() {
        return port;
    }

    public RetryStrategy getRetryStrategy() {
        return retryStrategy;
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setRetryStrategy(RetryStrategy strategy) {
        this.retryStrategy = strategy;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    @Override
    public String toString() {
        // Includes the strategy's own toString output, or "null" when none was set.
        return "SyncClientConfig{" +
                "port=" + port +
                ", serverIP='" + serverIP + '\'' +
                ", clientId='" + clientId + '\'' +
                ", retryStrategy=" + retryStrategy +
                '}';
    }

}
