/*
 * Resolves host names for every client adapter using a shared 30-minute cache. A fresh entry is
 * returned directly. Otherwise system DNS is tried on a pool thread with a three-second limit, and
 * HTTPDNS is asked only if that yields nothing. Successes are cached along with their source.
 * Failures are counted, reported at a throttled rate and then thrown as UnknownHostException.
 */
package com.ralrolia.device.base.httpdns.biz.utils;

import com.ralrolia.device.base.httpdns.HttpDns;
import com.ralrolia.device.base.httpdns.log.HttpDnsLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class DnsUtils {
    /**
     * Maps each host to its last successful result. Every read and write in this class holds the
     * map's own monitor.
     */
    private static HashMap<String, DnsInfo> sDnsInfoHashMap = new HashMap<>();
    private static ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    /**
     * failCount and firstTime are guarded by the DnsUtils class lock. firstTime 0 means no failure
     * has been reported yet.
     */
    private static int failCount = 0;
    private static long firstTime = 0;

    /**
     * Returns the live map itself, so callers must synchronize on it as this class does.
     */
    public static HashMap<String, DnsInfo> getDnsInfoHashMap(){
        return sDnsInfoHashMap;
    }

    public static InetAddress getIp(String host) throws UnknownHostException {
        try {
            //通过数组第一位返回ip
            return getIpArray(host)[0];
        } catch (NullPointerException | ArrayIndexOutOfBoundsException nullPointerException) {
            // Converts a null or empty array into UnknownHostException and keeps the original
            // exception as its cause.
            UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of " + host);
            unknownHostException.initCause(nullPointerException);
            throw unknownHostException;
        }
    }

    public static InetAddress[] getIpArray(final String host) throws UnknownHostException {
        if (host == null) {
            throw new UnknownHostException("hostname == null");
        }
        DnsInfo cachedInfo;
        synchronized (sDnsInfoHashMap) {
            cachedInfo = sDnsInfoHashMap.get(host);
        }
        // A hit requires a non-empty array younger than 1,800,000 ms. An entry made 29 minutes ago
        // is returned as is, while one made 31 minutes ago triggers a new lookup.
        if (cachedInfo != null && cachedInfo.inetAddresses != null &&
                cachedInfo.inetAddresses.length > 0 &&
                System.currentTimeMillis() - cachedInfo.timeStamp < 1000 * 60 * 30) {
            return cachedInfo.inetAddresses;
        }
        HttpDnsLog.i("start update getIpArray..." + host);
        InetAddress[] inetAddresses = null;
        Future<InetAddress[]> inetAddressesFuture = null;
        try {
            //系统dns获取ip
            inetAddressesFuture = cachedThreadPool.submit(new Callable<InetAddress[]>() {
                @Override
                public InetAddress[] call() throws Exception {
                    return InetAddress.getAllByName(host);
                }
            });
            // A timeout, interruption or lookup error lands in the catch and leaves inetAddresses
            // null.
            inetAddresses = inetAddressesFuture.get(3, TimeUnit.SECONDS);
            HttpDnsLog.i("system inetAddresses[]: " + Arrays.asList(inetAddresses));
        } catch (Exception e) {
            e.printStackTrace();
            if (inetAddressesFuture != null && !inetAddressesFuture.isCancelled()) {
                inetAddressesFuture.cancel(true);
            }
        }
        if (inetAddresses == null || inetAddresses.length == 0) {
            //httpdns获取ip
            String ip = HttpDns.getInstance().getIpByHostAsync(host);
            if (ip != null) {
                // The argument is a literal IP, so getAllByName parses it without another DNS
                // query.
                inetAddresses = InetAddress.getAllByName(ip);
                HttpDnsLog.i("httpdns inetAddresses[]:" + Arrays.asList(inetAddresses));
                synchronized (sDnsInfoHashMap) {
                    sDnsInfoHashMap.put(host, new DnsInfo(true, inetAddresses));
                }
            }

        } else {
            //系统dns获取ip
            synchronized (sDnsInfoHashMap) {
                sDnsInfoHashMap.put(host, new DnsInfo(false, inetAddresses));
            }
        }

        if (inetAddresses == null || inetAddresses.length == 0) {
            HttpDnsLog.e("dns获取失败");
            // 首次失败、距上次上报超过三分钟或累计失败10次时上报
            synchronized (DnsUtils.class) {
                failCount++;
                // A report goes out on the first failure ever, more than 180,000 ms after the last
                // report, or on the tenth failure since it. For example, failures one second apart
                // after a report trigger the next report at the tenth, logging a count of 10 and
                // resetting it.
                if (System.currentTimeMillis() - firstTime > 1000 * 60 * 3 || firstTime == 0 || failCount >= 10) {
                    DnsMonitorEnum.DNS_RESOLVE_ERROR.log(": " + failCount + "次", null);
                    firstTime = System.currentTimeMillis();
                    failCount = 0;
                }
            }
            throw new UnknownHostException("the host " + host + " cannot be reslolved");
        }
        return inetAddresses;
    }


    public static List<InetAddress> getIpList(final String host) throws UnknownHostException {
        try {
            InetAddress[] inetAddresses = getIpArray(host);
            return Arrays.asList(inetAddresses);
        } catch (NullPointerException nullPointerException) {
            UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of " + host);
            unknownHostException.initCause(nullPointerException);
            throw unknownHostException;
        }
    }

    /**
     * 系统dns无法解析的域名交给HttpDns预解析
     * @param hosts 参数为ArrayList<String> 类型
     */
    public static void setPreResolveHosts(final ArrayList<String> hosts) {
        // Each call starts a new thread, so the blocking system lookups do not hold up the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < hosts.size(); i++) {
                    try {
                        // A host is passed to HTTPDNS when system DNS throws or returns no
                        // addresses. Results here are not written to the cache.
                        InetAddress[] inetAddresses = InetAddress.getAllByName(hosts.get(i));
                        if (inetAddresses == null || inetAddresses.length == 0) {
                            list.add(hosts.get(i));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        list.add(hosts.get(i));
                    }

                }

                if (!list.isEmpty()) {
                    HttpDns.getInstance().setPreResolveHosts(list);
                }
            }
        }).start();
    }
}
