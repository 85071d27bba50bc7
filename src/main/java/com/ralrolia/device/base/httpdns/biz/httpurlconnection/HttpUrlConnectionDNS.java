/*
 * Gives HttpURLConnection callers a literal IP string for a host, taken from the first address
 * DnsUtils returns.
 */
package com.ralrolia.device.base.httpdns.biz.httpurlconnection;

import com.ralrolia.device.base.httpdns.biz.utils.DnsUtils;
import com.ralrolia.device.base.httpdns.log.HttpDnsLog;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class HttpUrlConnectionDNS {

    public static String getIp(String host) throws UnknownHostException {
        InetAddress inetAddress = DnsUtils.getIp(host);
        HttpDnsLog.d("HttpUrlConnectionDNS httpdns inetAddressList:" + inetAddress);
        return inetAddress.getHostAddress();
    }
}
