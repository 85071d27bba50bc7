/*
 * Stand-in for the HA (crash and performance monitoring) SDK's entry (not served). It reports
 * nothing anywhere: it keeps the plug-ins left to start, the configuration it was started with and
 * the remote-debug log settings of its TLog service.
 */
package com.alibaba.ha.adapter;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class AliHaAdapter {
    private static final AliHaAdapter INSTANCE = new AliHaAdapter();

    public final TLogService tLogService = new TLogService();
    private final Set<Plugin> plugins = Collections.synchronizedSet(EnumSet.allOf(Plugin.class));
    private volatile AliHaConfig startedConfig;

    public static AliHaAdapter getInstance() {
        return INSTANCE;
    }

    public void removePugin(Plugin plugin) {
        plugins.remove(plugin);
    }

    public void start(AliHaConfig config) {
        startedConfig = config;
    }

    public Set<Plugin> getPlugins() {
        return plugins;
    }

    public AliHaConfig getStartedConfig() {
        return startedConfig;
    }

    /** The settings of the remote-debug log upload. */
    public static class TLogService {
        public volatile String remoteDebugOssBucket;
        public volatile String accsServiceId;
        public volatile String rasPublishKey;
        public volatile boolean debug;

        public void changeRemoteDebugOssBucket(String bucket) {
            remoteDebugOssBucket = bucket;
        }

        public void changeAccsServiceId(String serviceId) {
            accsServiceId = serviceId;
        }

        public void changeRasPublishKey(String key) {
            rasPublishKey = key;
        }

        public void OpenDebug(boolean open) {
            debug = open;
        }
    }
}
