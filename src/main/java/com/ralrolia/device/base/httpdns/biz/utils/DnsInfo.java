/*
 * Holds one cached resolution result: the addresses, whether they came from HTTPDNS, and the
 * creation time in milliseconds that DnsUtils compares with its 30-minute window.
 */
package com.ralrolia.device.base.httpdns.biz.utils;

import java.net.InetAddress;

public class DnsInfo {
    public boolean fromHttpDns;
    public InetAddress[] inetAddresses;
    public long timeStamp;

    public DnsInfo(boolean fromHttpDns, InetAddress[] inetAddresses) {
        this.fromHttpDns = fromHttpDns;
        this.inetAddresses = inetAddresses;
        this.timeStamp = System.currentTimeMillis();
    }
}
