/*
 * Holds the process-wide AppConfig that the appenders and SlsContext read; init replaces it.
 */
package com.ralrolia.saas.pos.log.api;

public class SuperSlsContext {

    /**
     * Until init runs, this default keeps getAppConfig non-null. It reports empty strings, version
     * code -1 and ONLINE, and the SlsContext builders rely on it because they read the config
     * without a null check.
     */
    private static AppConfig appConfig = new AppConfig() {
        @Override
        public String getApplicationName() {
            return "";
        }

        @Override
        public String getAccessKeyId() {
            return "";
        }

        @Override
        public String getAccessKeySecret() {
            return "";
        }

        @Override
        public Env getEnvironment() {
            return Env.ONLINE;
        }

        @Override
        public String getVersion() {
            return "";
        }

        @Override
        public int getVersionCode() {
            return -1;
        }
    };

    public static AppConfig getAppConfig() {
        return appConfig;
    }

    public static void init(AppConfig appConfig) {
        SuperSlsContext.appConfig = appConfig;
    }
}
