/*
 * Adapts DnsUtils to Apache HttpClient's DnsResolver interface, so hosts are resolved through the
 * shared cache, system DNS and the HTTPDNS fallback.
 */
package com.ralrolia.device.base.httpdns.biz.httpclient;

import com.ralrolia.device.base.httpdns.biz.utils.DnsUtils;
import com.ralrolia.device.base.httpdns.log.HttpDnsLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

import org.apache.http.conn.DnsResolver;

public class HttpClientDns implements DnsResolver {

    public final static HttpClientDns INSTANCE = new HttpClientDns();

    @Override
    public InetAddress[] resolve(String host) throws UnknownHostException {
        // Either throws UnknownHostException or returns a non-empty array.
        InetAddress[] inetAddresses = DnsUtils.getIpArray(host);
        HttpDnsLog.d("HttpClientDns httpdns inetAddresses[]:" + Arrays.asList(inetAddresses));
        return inetAddresses;
    }
}
