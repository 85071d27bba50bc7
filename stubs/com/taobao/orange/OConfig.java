/* Stand-in for the Orange (remote configuration) SDK's start configuration and its builder (not served). */
package com.taobao.orange;

public class OConfig {
    public String appKey;
    public String appVersion;
    public int env;
    public int indexUpdateMode;
    public long reportAckDelay;

    public static class Builder {
        private final OConfig config = new OConfig();

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            config.appVersion = appVersion;
            return this;
        }

        public Builder setEnv(int env) {
            config.env = env;
            return this;
        }

        public Builder setIndexUpdateMode(int mode) {
            config.indexUpdateMode = mode;
            return this;
        }

        public Builder setReportAckDelay(long delay) {
            config.reportAckDelay = delay;
            return this;
        }

        public OConfig build() {
            return config;
        }
    }
}
