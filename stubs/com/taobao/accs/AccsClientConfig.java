/* Stand-in for the ACCS SDK's client configuration (the ACCS SDK is not served). */
package com.taobao.accs;

public class AccsClientConfig {
    private final Builder builder;

    private AccsClientConfig(Builder builder) {
        this.builder = builder;
    }

    public String getTag() {
        return builder.tag;
    }

    public String getAppKey() {
        return builder.appKey;
    }

    public String getInappHost() {
        return builder.inappHost;
    }

    @Override
    public String toString() {
        return "AccsClientConfig{tag=" + builder.tag + ", appKey=" + builder.appKey + ", env=" + builder.configEnv
                + ", inappHost=" + builder.inappHost + ", channelHost=" + builder.channelHost + "}";
    }

    public static class Builder {
        private String appKey;
        private String appSecret;
        private int configEnv;
        private String tag;
        private String inappHost;
        private String channelHost;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder setConfigEnv(int configEnv) {
            this.configEnv = configEnv;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setKeepAlive(boolean keepAlive) {
            return this;
        }

        public Builder setAccsHeartbeatEnable(boolean enable) {
            return this;
        }

        public Builder setQuickReconnect(boolean quickReconnect) {
            return this;
        }

        public Builder setInappHost(String inappHost) {
            this.inappHost = inappHost;
            return this;
        }

        public Builder setInappPubKey(int pubKey) {
            return this;
        }

        public Builder setChannelHost(String channelHost) {
            this.channelHost = channelHost;
            return this;
        }

        public Builder setChannelPubKey(int pubKey) {
            return this;
        }

        public AccsClientConfig build() throws AccsException {
            if (appKey == null || appKey.isEmpty()) {
                throw new AccsException("appKey is empty");
            }
            return new AccsClientConfig(this);
        }
    }
}
