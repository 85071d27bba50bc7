/*
 * Plugs DnsUtils into OkHttp as its Dns implementation. lookup returns the result of getIpList,
 * and the singleton is created on the first getInstance call.
 */
package com.ralrolia.device.base.httpdns.biz.okhttp;

import com.ralrolia.device.base.httpdns.HttpDns;
import com.ralrolia.device.base.httpdns.HttpDnsService;
import com.ralrolia.device.base.httpdns.biz.utils.DnsUtils;
import com.ralrolia.device.base.httpdns.log.HttpDnsLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

public class OkHttpDns implements Dns {

    private static OkHttpDns instance;
    public static final int DEFAULT_VALUE = 0;
    private static final Dns SYSTEM = Dns.SYSTEM;
    public HttpDnsService httpdns;

    private OkHttpDns() {
        // Calling HttpDns.getInstance loads HttpDns, which creates and configures the shared
        // HttpDnsService if that has not happened yet.
        httpdns = HttpDns.getInstance();
    }

    public static OkHttpDns getInstance() {
        if (instance == null) {
            instance = new OkHttpDns();
        }
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {

        // Returns a fixed-size list view over the resolved array, or throws UnknownHostException.
        List<InetAddress> inetAddressList = DnsUtils.getIpList(host);

        HttpDnsLog.d("OkHttpDns httpdns inetAddressList:" + inetAddressList);
        return inetAddressList;
    }

}
