/*
 * Collects the machine's usable network addresses and compares IP addresses by prefix. An address
 * passes when it is non-null, not link-local and not loopback. getEffectiveIpAddress and
 * getEffectiveIpList apply that test to one interface's InterfaceAddress entries, and
 * getEffectiveNetInterface wraps an interface together with its passing addresses.
 * getEffectiveNetInterfaces and getLocalIp walk every interface from getNetworkInterfaces and
 * merge the results. A SocketException while listing interfaces becomes an empty result instead of
 * an error.
 */
package com.ralrolia.saas.pos.common.util;

import com.ralrolia.saas.pos.common.dto.AbstractNetAddrInfo;
import com.ralrolia.saas.pos.common.dto.NetAddrInfo;
import com.ralrolia.saas.pos.common.dto.NetInterfaceInfo;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

public final class NetUtil {

    private static final int IPV4_CHECK_BYTES_LEN = 2;

    /**
     * isSameV6NetSegment compares the first 4 bytes of the 16-byte address.
     */
    private static final int IPV6_CHECK_BYTES_LEN = 4;

    /**
     * Returns false if either array is null; otherwise returns true only when the first checkLen
     * bytes match.
     */
    private static boolean checkBytes(byte[] target, byte[] compare, int checkLen) {
        if (ObjectUtil.isNull(target) || ObjectUtil.isNull(compare)) {
            return false;
        }
        for (int i = 0; i < checkLen; i++) {
            if (target[i] != compare[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean effectiveInetAddress(InetAddress inetAddress) {
        return ObjectUtil.isNotNull(inetAddress)
            && !inetAddress.isLinkLocalAddress() && !inetAddress.isLoopbackAddress();
    }

    public static List<NetAddrInfo> getEffectiveIpAddress(NetworkInterface networkInterface) {
        if (ObjectUtil.isNull(networkInterface)) {
            return ListUtil.empty();
        }
        List<InterfaceAddress> interfaceAddressList = networkInterface.getInterfaceAddresses();
        if (CollectionUtil.isEmpty(interfaceAddressList)) {
            return ListUtil.empty();
        }
        List<NetAddrInfo> result = ListUtil.list(true);
        for (InterfaceAddress ca : interfaceAddressList) {
            // An address is kept only if it passes effectiveInetAddress and the NetAddrInfo built
            // from it is non-null and reports effective() as true.
            if (effectiveInetAddress(ca.getAddress())) {
                NetAddrInfo info = AbstractNetAddrInfo.of(ca);
                if (ObjectUtil.isNotNull(info) && BooleanUtil.isTrue(info.effective())) {
                    result.add(info);
                }
            }
        }
        return result;
    }

    public static List<String> getEffectiveIpList(NetworkInterface networkInterface) {
        if (ObjectUtil.isNull(networkInterface)) {
            return ListUtil.empty();
        }
        List<InterfaceAddress> interfaceAddressList = networkInterface.getInterfaceAddresses();
        if (CollectionUtil.isEmpty(interfaceAddressList)) {
            return ListUtil.empty();
        }
        List<String> result = ListUtil.list(true);
        for (InterfaceAddress ca : interfaceAddressList) {
            InetAddress inetAddress = ca.getAddress();
            // Unlike getEffectiveIpAddress, there is no NetAddrInfo check here; any non-blank host
            // address of an address that passes effectiveInetAddress is kept.
            if (effectiveInetAddress(inetAddress) && StringUtil.isNotBlank(inetAddress.getHostAddress())) {
                result.add(inetAddress.getHostAddress());
            }
        }
        return result;
    }

    public static NetInterfaceInfo getEffectiveNetInterface(NetworkInterface networkInterface) {
        if (ObjectUtil.isNull(networkInterface)) {
            return null;
        }
        List<NetAddrInfo> netAddrInfos = getEffectiveIpAddress(networkInterface);
        // An interface with no effective address gives null, which getEffectiveNetInterfaces uses
        // to skip it.
        if (CollectionUtil.isEmpty(netAddrInfos)) {
            return null;
        }
        return new NetInterfaceInfo(networkInterface, netAddrInfos);
    }

    public static List<NetInterfaceInfo> getEffectiveNetInterfaces() {
        Enumeration<NetworkInterface> networkInterfaceEnumeration = getNetworkInterfaces();
        if (ObjectUtil.isNull(networkInterfaceEnumeration)) {
            return ListUtil.empty();
        }
        List<NetInterfaceInfo> interfaceInfos = ListUtil.list(true);
        while (networkInterfaceEnumeration.hasMoreElements()) {
            NetworkInterface ni = networkInterfaceEnumeration.nextElement();
            NetInterfaceInfo netInterfaceInfo = getEffectiveNetInterface(ni);
            if (ObjectUtil.isNotNull(netInterfaceInfo)) {
                interfaceInfos.add(netInterfaceInfo);
            }
        }
        return interfaceInfos;
    }

    public static List<String> getLocalIp() {
        Enumeration<NetworkInterface> networkInterfaceEnumeration = getNetworkInterfaces();
        if (ObjectUtil.isNull(networkInterfaceEnumeration)) {
            return ListUtil.empty();
        }
        // Raw list collecting the host address strings of every interface, in enumeration order.
        List result = ListUtil.list(true);
        while (networkInterfaceEnumeration.hasMoreElements()) {
            NetworkInterface ni = networkInterfaceEnumeration.nextElement();
            List<String> ipStrings = getEffectiveIpList(ni);
            if (CollectionUtil.isNotEmpty(ipStrings)) {
                result.addAll(ipStrings);
            }
        }
        return result;
    }

    public static Enumeration<NetworkInterface> getNetworkInterfaces() {
        try {
            // Returns null on SocketException; both callers treat null as no interfaces and return
            // an empty list.
            return NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            return null;
        }
    }

    public static boolean isSameV4NetSegment(String from, String to) {
        if (StringUtil.isEmpty(from) || StringUtil.isEmpty(to)) {
            return false;
        }
        byte[] fromNum = IPAddressUtil.textToNumericFormatV4(from);
        byte[] toNum = IPAddressUtil.textToNumericFormatV4(to);
        return checkBytes(fromNum, toNum, IPV4_CHECK_BYTES_LEN);
    }

    public static boolean isSameV6NetSegment(String from, String to) {
        if (StringUtil.isEmpty(from) || StringUtil.isEmpty(to)) {
            return false;
        }
        byte[] fromNum = IPAddressUtil.textToNumericFormatV6(from);
        byte[] toNum = IPAddressUtil.textToNumericFormatV6(to);
        return checkBytes(fromNum, toNum, IPV6_CHECK_BYTES_LEN);
    }

}
