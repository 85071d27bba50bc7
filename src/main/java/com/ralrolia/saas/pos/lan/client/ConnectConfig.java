/*
 * Holds the settings for one LAN client connection: target addresses, shop and device identity, a
 * type code, heartbeat interval, TCP timeout and reconnect strategy. Values arrive either through
 * the plain setters or through the nested builder. Only the builder's build() clamps the timeout
 * to 1000–10000 ms and the heartbeat to 15000–60000 ms; the setters store whatever they are given.
 * The no-arg constructor and the builder start from the same defaults, except that the constructor
 * leaves the address list null while the builder starts with an empty list.
 */
package com.ralrolia.saas.pos.lan.client;

import com.ralrolia.saas.pos.lan.TCPAddress;
import com.ralrolia.saas.pos.lan.strategy.NeverRetryStrategy;
import com.ralrolia.saas.pos.lan.strategy.RetryStrategy;

import java.util.ArrayList;
import java.util.List;

public class ConnectConfig {
    /**
     * These bounds are applied only in ConnectConfigBuilder.build(), through Math.max followed by
     * Math.min; the setters below ignore them.
     */
    private static final int MAX_HEART_BEAT_INTERVAL_MILLIS = 60000;
    private static final int MAX_TCP_TIMEOUT_MILLIS = 10000;
    private static final int MIN_HEART_BEAT_INTERVAL_MILLIS = 15000;
    private static final int MIN_TCP_TIMEOUT_MILLIS = 1000;
    /**
     * Stays null after the no-arg constructor until setAddressList is called, while configs made
     * by the builder receive the builder's own list.
     */
    private List<TCPAddress> addressList;
    private int heartbeatIntervalMillis;
    private String name;
    private String outShopId;
    private RetryStrategy reconnectStrategy;
    private String shopId;
    private String shopName;
    private int tcpTimeoutMillis;
    private String deviceId;
    private String deviceModel;
    private int type;

    public ConnectConfig() {
        name = "";
        shopId = "";
        outShopId = "";
        shopName = "";
        deviceId = "";
        deviceModel = "";
        type = -1;
        // The default heartbeat equals the lower bound and the 3000 ms timeout lies inside
        // 1000–10000, so these defaults pass the clamping in build() unchanged.
        heartbeatIntervalMillis = MIN_HEART_BEAT_INTERVAL_MILLIS;
        tcpTimeoutMillis = 3000;
        // Gives a strategy object even when none is supplied, so getReconnectStrategy returns null
        // only if a caller explicitly sets null.
        reconnectStrategy = new NeverRetryStrategy();
    }

    /**
     * Returns the stored reference rather than a copy made here, so changes a caller makes to the
     * list show up in this config.
     */
    public List<TCPAddress> getAddressList() {
        return addressList;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public int getHeartbeatIntervalMillis() {
        return heartbeatIntervalMillis;
    }

    public String getName() {
        return name;
    }

    public String getOutShopId() {
        return outShopId;
    }

    public RetryStrategy getReconnectStrategy() {
        return reconnectStrategy;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public int getTcpTimeoutMillis() {
        return tcpTimeoutMillis;
    }

    public int getType() {
        return type;
    }

    public void setAddressList(List<TCPAddress> addressList) {
        this.addressList = addressList;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    /**
     * No range check here, unlike build(): a value such as 5000 is kept as is, even though it is
     * below the 15000 minimum.
     */
    public void setHeartbeatIntervalMillis(int heartbeatIntervalMillis) {
        this.heartbeatIntervalMillis = heartbeatIntervalMillis;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutShopId(String outShopId) {
        this.outShopId = outShopId;
    }

    public void setReconnectStrategy(RetryStrategy reconnectStrategy) {
        this.reconnectStrategy = reconnectStrategy;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * A value such as 20000 is stored unchanged here, whereas build() would cut it to 10000.
     */
    public void setTcpTimeoutMillis(int tcpTimeoutMillis) {
        this.tcpTimeoutMillis = tcpTimeoutMillis;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // addressList is rendered with List.toString, or as "null" when it was never set.
        return "ConnectConfig{" +
                "name='" + name + '\'' +
                ", addressList=" + addressList +
                ", shopId='" + shopId + '\'' +
                ", outShopId='" + outShopId + '\'' +
                ", shopName='" + shopName + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", type=" + type +
                ", heartbeatIntervalMillis=" + heartbeatIntervalMillis +
                ", tcpTimeoutMillis=" + tcpTimeoutMillis +
                ", reconnectStrategy=" + reconnectStrategy +
                '}';
    }

    /**
     * Collects values through chained with* calls and produces a ConnectConfig in build().
     * Addresses accumulate one per withAddress call instead of being set as a whole list.
     */
    public static final class ConnectConfigBuilder {
        private List<TCPAddress> addressList;
        private int heartbeatInterval;
        private String name;
        private String outShopId;
        private RetryStrategy reconnectStrategy;
        private String shopId;
        private String shopName;
        private int timeoutMillis;
        private String deviceId;
        private String deviceModel;
        private int type;

        public ConnectConfigBuilder() {
            name = "";
            shopId = "";
            outShopId = "";
            shopName = "";
            deviceId = "";
            deviceModel = "";
            type = -1;
            heartbeatInterval = MIN_HEART_BEAT_INTERVAL_MILLIS;
            timeoutMillis = 3000;
            reconnectStrategy = new NeverRetryStrategy();
            // Starting with an empty list lets withAddress append without a null check.
            addressList = new ArrayList<>();
        }

        /**
         * Starts from a default-constructed config and then overwrites every field with the
         * builder's values, including its own defaults where nothing was set.
         */
        public ConnectConfig build() {
            ConnectConfig connectConfig = new ConnectConfig();
            // The list is handed over, not copied, so further withAddress calls on this builder
            // also appear in configs it has already built.
            connectConfig.addressList = addressList;
            connectConfig.name = name;
            connectConfig.shopId = shopId;
            connectConfig.outShopId = outShopId;
            connectConfig.shopName = shopName;
            connectConfig.deviceId = deviceId;
            connectConfig.deviceModel = deviceModel;
            connectConfig.type = type;
            // Clamps into [1000, 10000]: 500 becomes max(500, 1000) = 1000, 25000 becomes
            // min(25000, 10000) = 10000, and 3000 stays 3000.
            connectConfig.tcpTimeoutMillis = Math.min(Math.max(timeoutMillis, MIN_TCP_TIMEOUT_MILLIS), MAX_TCP_TIMEOUT_MILLIS);
            // Clamps into [15000, 60000]: 5000 becomes 15000, 90000 becomes 60000, and 30000 is
            // kept.
            connectConfig.heartbeatIntervalMillis = Math.min(Math.max(heartbeatInterval, MIN_HEART_BEAT_INTERVAL_MILLIS), MAX_HEART_BEAT_INTERVAL_MILLIS);
            connectConfig.reconnectStrategy = reconnectStrategy;
            return connectConfig;
        }

        /**
         * Appends the address, so adding the same address twice stores it twice; the list keeps
         * both duplicates and insertion order.
         */
        public ConnectConfigBuilder withAddress(TCPAddress tcpAddress) {
            addressList.add(tcpAddress);
            return this;
        }

        public ConnectConfigBuilder withDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public ConnectConfigBuilder withDeviceModel(String deviceModel){
            this.deviceModel = deviceModel;
            return this;
        }

        /**
         * A raw value in milliseconds; out-of-range values are corrected only in build().
         */
        public ConnectConfigBuilder withHeartbeatInterval(int heartbeatInterval) {
            this.heartbeatInterval = heartbeatInterval;
            return this;
        }

        public ConnectConfigBuilder withName(String name) {
            this.name = name;
            return this;
        }

        public ConnectConfigBuilder withOutShopId(String outShopId) {
            this.outShopId = outShopId;
            return this;
        }

        public ConnectConfigBuilder withReconnectStrategy(RetryStrategy retryStrategy) {
            this.reconnectStrategy = retryStrategy;
            return this;
        }

        public ConnectConfigBuilder withShopId(String shopId) {
            this.shopId = shopId;
            return this;
        }

        public ConnectConfigBuilder withShopName(String shopName) {
            this.shopName = shopName;
            return this;
        }

        /**
         * Stored raw, and later becomes tcpTimeoutMillis after clamping in build().
         */
        public ConnectConfigBuilder withTimeoutMillis(int timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public ConnectConfigBuilder withType(int type) {
            this.type = type;
            return this;
        }
    }
}
