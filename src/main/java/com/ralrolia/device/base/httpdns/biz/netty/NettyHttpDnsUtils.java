/*
 * Runs DnsUtils lookups for the Netty resolver inside AccessController.doPrivileged, so they use
 * this code's own permissions when a security manager is active, and logs each result.
 */
package com.ralrolia.device.base.httpdns.biz.netty;

import com.ralrolia.device.base.httpdns.biz.utils.DnsUtils;
import com.ralrolia.device.base.httpdns.log.HttpDnsLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Arrays;

public class NettyHttpDnsUtils {

    public static InetAddress addressByName(final String hostname) throws UnknownHostException {
        try {
            return AccessController.doPrivileged(new PrivilegedExceptionAction<InetAddress>() {
                @Override
                public InetAddress run() throws UnknownHostException {
                    InetAddress inetAddresses = DnsUtils.getIp(hostname);
                    HttpDnsLog.d("NettyDns httpdns inetAddresses:" + inetAddresses);
                    return inetAddresses;
                }
            });
        } catch (PrivilegedActionException e) {
            // doPrivileged wraps checked exceptions in PrivilegedActionException. run can only
            // throw UnknownHostException, so the cast is valid and callers see the original type.
            // Runtime exceptions are not wrapped and pass straight through.
            throw (UnknownHostException) e.getCause();
        }
    }

    /**
     * Follows the same privileged pattern as addressByName but returns the whole array from
     * DnsUtils, which comes from the cache when a fresh entry exists.
     */
    public static InetAddress[] allAddressesByName(final String hostname) throws UnknownHostException {
        try {
            return AccessController.doPrivileged(new PrivilegedExceptionAction<InetAddress[]>() {
                @Override
                public InetAddress[] run() throws UnknownHostException {
                    InetAddress[] inetAddresses = DnsUtils.getIpArray(hostname);
                    HttpDnsLog.d("NettyDns httpdns inetAddresses[]:" + Arrays.asList(inetAddresses));
                    return inetAddresses;
                }
            });
        } catch (PrivilegedActionException e) {
            throw (UnknownHostException) e.getCause();
        }
    }

}
