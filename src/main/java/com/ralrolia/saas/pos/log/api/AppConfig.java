/*
 * Supplies the app's name, SLS credentials, version and environment; the project and endpoint have
 * defaults that subclasses may override.
 */
package com.ralrolia.saas.pos.log.api;

public abstract class AppConfig {

    public abstract String getApplicationName();

    public abstract String getAccessKeyId();

    public abstract String getAccessKeySecret();

    public abstract Env getEnvironment();

    public abstract String getVersion();

    public abstract int getVersionCode();

    public String getProjectName() {
        // 默认
        return "kry-pos";
    }

    public String getEndPoint() {
        // 服务接入点
        return "cn-wulanchabu.log.aliyuncs.com";
    }

    /**
     * A null environment falls back to ONLINE, so getEnv never returns null.
     */
    public Env getEnv() {
        Env env = getEnvironment();
        return env == null ? Env.ONLINE : env;
    }
}
