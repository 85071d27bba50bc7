/* Stand-in for the HttpDNS SDK's resolver service (the SDK is not served): resolves through the system resolver. */
package com.ralrolia.device.base.httpdns;

import com.ralrolia.device.base.httpdns.log.HttpDnsLog;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Resolves hosts in the background and answers from its cache without waiting, as the SDK does.
 * An address is fresh for a minute; an older one is still answered while expired addresses are
 * enabled and within their allowed age.
 */
public class HttpDnsService {
    private static final long TTL_MILLIS = 60 * 1000L;

    private final Map<String, Resolved> cache = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private volatile boolean cachedIPEnabled;
    private volatile boolean expiredIPEnabled;
    private volatile long expiredIPMillis;
    private volatile boolean preResolveAfterNetworkChanged;

    private static final class Resolved {
        final String ip;
        final long time = System.currentTimeMillis();

        Resolved(String ip) {
            this.ip = ip;
        }
    }

    /**
     * The SDK keeps its cache across app starts when enabled; this one lives in memory only.
     */
    public void setCachedIPEnabled(boolean enabled) {
        cachedIPEnabled = enabled;
    }

    public void setExpiredIPEnabled(boolean enabled, int expiredSeconds) {
        expiredIPEnabled = enabled;
        expiredIPMillis = expiredSeconds * 1000L;
    }

    /**
     * No network change reaches this stand-in, so the setting is only kept.
     */
    public void setPreResolveAfterNetworkChanged(boolean enabled) {
        preResolveAfterNetworkChanged = enabled;
    }

    public void setPreResolveHosts(ArrayList<String> hosts) {
        for (String host : hosts) {
            resolveLater(host);
        }
    }

    /**
     * The cached address, or null; a missing or stale one is resolved for the next call.
     */
    public String getIpByHostAsync(String host) {
        Resolved resolved = cache.get(host);
        long age = resolved == null ? Long.MAX_VALUE : System.currentTimeMillis() - resolved.time;
        if (age < TTL_MILLIS) {
            return resolved.ip;
        }
        resolveLater(host);
        return resolved != null && expiredIPEnabled && age < TTL_MILLIS + expiredIPMillis ? resolved.ip : null;
    }

    private void resolveLater(String host) {
        executor.execute(() -> {
            try {
                cache.put(host, new Resolved(InetAddress.getByName(host).getHostAddress()));
            } catch (Exception e) {
                HttpDnsLog.e("resolve " + host + " failed: " + e);
            }
        });
    }
}
