/*
 * Holds the settings used to start the LAN server: identity strings for the server, shop and
 * device, a type code, the listening port, client and TCP timeouts, and whether ACKs are verified.
 * Instances are plain mutable beans; the nested builder collects values through chained
 * with-calls, and build copies them into a new ServerConfig through its setters. Strings start
 * empty rather than null and type starts at -1, while port starts at 0 in both the bean and the
 * builder.
 */
package com.ralrolia.saas.pos.lan.server;

/**
 * lan service配置
 */
public class ServerConfig {

    // Server Name
    private String name = "";
    // signed shopId
    private String shopId = "";
    // outShopId
    private String outShopId = "";
    // Shop Name
    private String shopName = "";
    // Device Id
    private String deviceId = "";
    // Device Model,机型
    private String deviceModel = "";
    // Server Type
    private int type = -1;
    // Server Port
    private int port;
    // 客户端超时断开连接的时间，单位：毫秒
    private int clientTimeoutDisconnectMillis = 15 * 1000;
    //默认30秒
    private int tcpTimeoutMillis = 30 * 1000;
    //是否验证Ack，默认true
    private boolean verifyACK = true;

    /**
     * Defaults to 15 * 1000 = 15000 ms, that is 15 seconds.
     */
    public int getClientTimeoutDisconnectMillis() {
        return clientTimeoutDisconnectMillis;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getName() {
        return name;
    }

    public String getOutShopId() {
        return this.outShopId;
    }

    /**
     * Zero unless set; TCPServer binds to this value, and binding port 0 lets the operating system
     * pick a free port.
     */
    public int getPort() {
        return port;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }


    /**
     * Defaults to 30000 ms; TCPServer passes it as the CONNECT_TIMEOUT_MILLIS option of its server
     * bootstrap.
     */
    public int getTcpTimeoutMillis() {
        return tcpTimeoutMillis;
    }

    public int getType() {
        return type;
    }

    /**
     * True by default in both the bean and the builder.
     */
    public boolean isVerifyACK() {
        return verifyACK;
    }

    public void setClientTimeoutDisconnectMillis(int clientTimeoutDisconnectMillis) {
        this.clientTimeoutDisconnectMillis = clientTimeoutDisconnectMillis;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutShopId(String outShopId) {
        this.outShopId = outShopId;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }


    public void setTcpTimeoutMillis(int tcpTimeoutMillis) {
        this.tcpTimeoutMillis = tcpTimeoutMillis;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVerifyACK(boolean verifyACK) {
        this.verifyACK = verifyACK;
    }

    /**
     * Prints every field, including port and both timeouts; TCPServer logs this text when a server
     * starts.
     */
    public String toString() {
        return "ServerConfig{name='" + this.name + '\'' + ", shopId='" + this.shopId + '\'' + ", outShopId='" + this.outShopId + '\'' + ", shopName='" + this.shopName + '\'' + ", deviceId='" + this.deviceId + '\'' + ", deviceModel='" + this.deviceModel + '\'' + ", type=" + this.type + ", port=" + this.port + ", clientTimeoutDisconnectMillis=" + this.clientTimeoutDisconnectMillis + ", tcpTimeoutMillis=" + this.tcpTimeoutMillis + ", verifyACK=" + this.verifyACK + '}';
    }


    /**
     * Chained builder: each with-method overwrites one field and returns the same builder, so a
     * repeated call keeps only the last value.
     */
    public static final class ServerConfigBuilder {
        private int clientTimeoutDisconnectMillis;
        private String deviceId;
        private String deviceModel;
        private String name;
        private String outShopId;
        private int port;
        private String shopId;
        private String shopName;
        private int tcpTimeoutMillis;
        private int type;
        private boolean verifyACK;

        /**
         * Sets the same defaults as the bean's field initializers, 15000 ms client timeout and
         * 30000 ms TCP timeout; port is not set here and stays at 0.
         */
        public ServerConfigBuilder() {
            this.name = "";
            this.shopId = "";
            this.outShopId = "";
            this.shopName = "";
            this.deviceId = "";
            this.deviceModel = "";
            this.type = -1;
            this.clientTimeoutDisconnectMillis = 15000;
            this.tcpTimeoutMillis = 30000;
            this.verifyACK = true;
        }

        /**
         * Creates a fresh ServerConfig on each call and copies all eleven builder fields, all
         * strings or primitives, so later builder changes do not alter configs already built.
         */
        public ServerConfig build() {
            ServerConfig serverConfig = new ServerConfig();
            serverConfig.setPort(this.port);
            serverConfig.setName(this.name);
            serverConfig.setShopId(this.shopId);
            serverConfig.setOutShopId(this.outShopId);
            serverConfig.setShopName(this.shopName);
            serverConfig.setDeviceId(this.deviceId);
            serverConfig.setDeviceModel(this.deviceModel);
            serverConfig.setType(this.type);
            serverConfig.setClientTimeoutDisconnectMillis(this.clientTimeoutDisconnectMillis);
            serverConfig.setTcpTimeoutMillis(this.tcpTimeoutMillis);
            serverConfig.setVerifyACK(this.verifyACK);
            return serverConfig;
        }

        /**
         * No range check is made; zero or negative values are stored as given.
         */
        public ServerConfigBuilder withClientTimeoutDisconnectMillis(int clientTimeoutDisconnectMillis) {
            this.clientTimeoutDisconnectMillis = clientTimeoutDisconnectMillis;
            return this;
        }

        public ServerConfigBuilder withDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public ServerConfigBuilder withDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        public ServerConfigBuilder withName(String name) {
            this.name = name;
            return this;
        }

        public ServerConfigBuilder withOutShopId(String outShopId) {
            this.outShopId = outShopId;
            return this;
        }

        /**
         * Not validated here; a value outside 0 to 65535 only fails when TCPServer binds.
         */
        public ServerConfigBuilder withPort(int port) {
            this.port = port;
            return this;
        }

        public ServerConfigBuilder withShopId(String shopId) {
            this.shopId = shopId;
            return this;
        }

        public ServerConfigBuilder withShopName(String shopName) {
            this.shopName = shopName;
            return this;
        }

        public ServerConfigBuilder withTcpTimeoutMillis(int tcpTimeoutMillis) {
            this.tcpTimeoutMillis = tcpTimeoutMillis;
            return this;
        }

        /**
         * Left at -1 when this is never called.
         */
        public ServerConfigBuilder withType(int type) {
            this.type = type;
            return this;
        }

        public ServerConfigBuilder withVerifyACK(boolean verifyACK) {
            this.verifyACK = verifyACK;
            return this;
        }


    }
}
