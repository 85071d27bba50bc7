/*
 * Holds the connection settings for the push client. Only PushConfigBuilder can create one,
 * because the constructor is private. build() picks the host, backup host and port from the chosen
 * environment. It then copies over the builder's shop, device, timeout, heartbeat and switch-back
 * values. Host, backHost and port are public fields, while the rest can only be read through
 * getters.
 */
package com.ralrolia.saas.pos.message.push.config;

public class PushConfig {
    private Long shopId;
    private String deviceId;
    public String host;
    public String backHost;
    public int port;
    /**
     * This default is always overwritten by build(), which copies the builder's value.
     */
    private int switchBackCount = 6;
    private int connectTimeout;
    private int heartbeatTime;
    private int readTimeout;


    public static class PushConfigBuilder{

        private EnvironmentType environmentType = EnvironmentType.RELEASE;
        private Long shopId;
        private String deviceId;
        private int connectTimeout = 10_000;
        /**
         * 60_000 / 2 evaluates to 30000.
         */
        private int readTimeout = 60_000 / 2;
        /**
         * 30_000 * 2 / 3 evaluates to 20000, so by default the heartbeat is two thirds of the read
         * timeout.
         */
        private int heartbeatTime = 30_000 * 2 / 3;
        private int switchBackCount = 6;

        public PushConfigBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public PushConfigBuilder setShopId(Long shopId) {
            this.shopId = shopId;
            return this;
        }

        public PushConfigBuilder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public PushConfigBuilder setEnvironmentType(EnvironmentType type) {
            this.environmentType = type;
            return this;
        }

        public PushConfigBuilder setHeartbeatTime(int heartbeatTime) {
            this.heartbeatTime = heartbeatTime;
            return this;
        }

        public PushConfigBuilder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public PushConfigBuilder setSwitchBackCount(int switchBackCount) {
            // Values of 3 or below are ignored without error and keep the earlier value:
            // setSwitchBackCount(2) leaves 6, while setSwitchBackCount(4) stores 4.
            if (switchBackCount > 3) {
                this.switchBackCount = switchBackCount;
            }
            return this;
        }

        public PushConfig build(){
            PushConfig pushConfig = new PushConfig();
            // RELEASE falls through to PRE, so both get the same hosts. The default branch covers
            // DEV with port 9001 and leaves backHost null. If setEnvironmentType(null) was called,
            // this switch throws NullPointerException.
            switch (environmentType){
                case RELEASE:
                case PRE:
                    pushConfig.host = "push.vendor.example";
                    pushConfig.port = 9000;
                    pushConfig.backHost = "pushback.vendor.example";
                    break;
                case GLD:
                    pushConfig.host = "gld.push.vendor.example";
                    pushConfig.port = 9000;
                    pushConfig.backHost = "gld.push.vendor.example";
                    break;
                default:
                    pushConfig.host = "dev.push.vendor-test.example";
                    pushConfig.port = 9001;
                    break;
            }
            // Shop and device id are copied as they are and stay null if they were never set.
            pushConfig.shopId = shopId;
            pushConfig.deviceId = deviceId;
            pushConfig.connectTimeout = connectTimeout;
            pushConfig.heartbeatTime = heartbeatTime;
            pushConfig.readTimeout = readTimeout;
            pushConfig.switchBackCount = switchBackCount;
            return pushConfig;
        }

    }

    public String getBackHost() {
        return backHost;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getHeartbeatTime() {
        return heartbeatTime;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public Long getShopId() {
        return shopId;
    }

    public int getSwitchBackCount() {
        return switchBackCount;
    }

    @Override
    public String toString() {
        // Only the hosts, shop and device id are shown; port and timeouts are left out.
        return "PushConfig[" +
                "host->" + host +
                " backHost->" + backHost +
                "shopId->" + shopId +
                "deviceId->" + deviceId;
    }

    /**
     * Private, so PushConfigBuilder.build() is the only way to get an instance.
     */
    private PushConfig() {
    }
}
