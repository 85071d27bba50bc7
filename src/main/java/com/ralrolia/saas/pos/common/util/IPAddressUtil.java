/*
 * Parses IP address literals into raw bytes and returns null when the text isn't a literal of the
 * requested family.
 */
package com.ralrolia.saas.pos.common.util;

import com.google.common.net.InetAddresses;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;

/**
 * IP 文本转字节，只解析字面地址，不做域名解析
 */
public class IPAddressUtil {

    /**
     * IPv4 文本转 4 个字节，不是 IPv4 地址时返回 null
     */
    public static byte[] textToNumericFormatV4(String src) {
        InetAddress address = parse(src);
        return address instanceof Inet4Address ? address.getAddress() : null;
    }

    /**
     * IPv6 文本转 16 个字节，不是 IPv6 地址时返回 null
     */
    public static byte[] textToNumericFormatV6(String src) {
        InetAddress address = parse(src);
        return address instanceof Inet6Address ? address.getAddress() : null;
    }

    private static InetAddress parse(String src) {
        try {
            return InetAddresses.forString(src);
        } catch (IllegalArgumentException e) {
            // Invalid text becomes null here, which fails both instanceof checks.
            return null;
        }
    }
}
