/*
 * Holds process-wide mutable settings for a client connection: host, port, timeouts, receive
 * buffer size, header entries and two format options. One instance lives in a nested holder class
 * and is returned by getInstance. The chained setters modify and return that same instance, so
 * every caller sees each change. The header map is a plain HashMap, and getHeader returns the map
 * itself rather than a copy.
 */
package com.ralrolia.saas.pos.common.server.client;

import com.ralrolia.saas.pos.common.server.Constant;
import com.ralrolia.saas.pos.common.server.enums.ExtendTypeEnum;
import com.ralrolia.saas.pos.common.server.enums.FormatTypeEnum;

import java.util.HashMap;
import java.util.Map;

public class ServerClientConfig {

    /**
     * Defaults are the loopback host, Constant.DEFAULT_PORT, 10000 for each timeout and 2048 for
     * the receive buffer.
     */
    private String host = "127.0.0.1";
    private int port = Constant.DEFAULT_PORT;
    private int connectTimeout = 10 * 1000;
    private int readTimeout = 10 * 1000;
    private int writeTimeout = 10 * 1000;
    private int soRcvbuf = 2048;
    private Map<String, String> header = new HashMap<>();
    private FormatTypeEnum format = FormatTypeEnum.RESTAURANT;
    private ExtendTypeEnum extend = ExtendTypeEnum.NORMAL;

    /**
     * The JVM initializes InstanceHolder on first use, so the instance is built on the first call
     * and reused after that, without any locking here.
     */
    public static ServerClientConfig getInstance() {
        return ServerClientConfig.InstanceHolder.getInstance5();
    }

    public static class InstanceHolder {
        /**
         * This field is public, so the same instance can also be reached as
         * InstanceHolder.instance.
         */
        public static final ServerClientConfig instance = new ServerClientConfig();

        public static ServerClientConfig getInstance5() {
            return InstanceHolder.instance;
        }
    }

    /**
     * Private, so outside code obtains the object only through the holder.
     */
    private ServerClientConfig() {
        super();
    }

    public ServerClientConfig connectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public ServerClientConfig extend(ExtendTypeEnum extend) {
        this.extend = extend;
        return this;
    }

    public ServerClientConfig format(FormatTypeEnum format) {
        this.format = format;
        return this;
    }

    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    public ExtendTypeEnum getExtend() {
        return extend;
    }

    public FormatTypeEnum getFormat() {
        return format;
    }

    /**
     * Returns the live map, so a caller's changes alter this shared config.
     */
    public Map<String, String> getHeader() {
        return this.header;
    }

    public String getHost() {
        return this.host;
    }

    public int getPort() {
        return this.port;
    }

    public int getReadTimeout() {
        return this.readTimeout;
    }

    public int getSoRcvbuf() {
        return soRcvbuf;
    }

    public int getWriteTimeout() {
        return this.writeTimeout;
    }

    public ServerClientConfig host(String host) {
        this.host = host;
        return this;
    }

    public ServerClientConfig port(int port) {
        this.port = port;
        return this;
    }

    /**
     * A repeated key replaces the earlier value.
     */
    public ServerClientConfig putHeader(String key, String value) {
        this.header.put(key, value);
        return this;
    }

    public ServerClientConfig putHeader(Map<String, String> map) {
        // Null or empty input changes nothing. Otherwise the entries are merged, and an incoming
        // key overwrites any existing value for it.
        if (map == null || map.size() <= 0) {
            return this;
        }
        this.header.putAll(map);
        return this;
    }

    public ServerClientConfig readTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public ServerClientConfig removeHeader(String key) {
        if (this.header != null) {
            // Removing a key that is absent leaves the map unchanged.
            this.header.remove(key);
        }
        return this;
    }

    /**
     * Unlike the other setters this returns void, so it cannot be chained.
     */
    public void setSoRcvbuf(int soRcvbuf) {
        this.soRcvbuf = soRcvbuf;
    }

    public ServerClientConfig writeTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
        return this;
    }
}
