/*
 * Wraps a JDK InterfaceAddress as a NetAddrInfo, picking the IPv4 or IPv6 subclass from the
 * runtime type of its IP address. The static factory of() sets the wrapped address and the
 * effectiveness flag. The shared accessors then read straight through to the wrapped
 * InterfaceAddress, and the subclasses supply the family-specific netmask, broadcast and type.
 */
package com.ralrolia.saas.pos.common.dto;

import com.ralrolia.saas.pos.common.util.JsonUtil;
import com.ralrolia.saas.pos.common.util.NetUtil;
import com.ralrolia.saas.pos.common.util.ObjectUtil;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;

public abstract class AbstractNetAddrInfo implements NetAddrInfo {

    /**
     * Marked transient, so Java serialisation skips it; every accessor below dereferences it, so
     * it must be set before any of them is called.
     */
    public transient InterfaceAddress interfaceAddress;

    private boolean effective;

    public static NetAddrInfo of(InterfaceAddress interfaceAddress) {
        // Returns null when the interface address or its IP is absent.
        if (ObjectUtil.isNull(interfaceAddress) || ObjectUtil.isNull(interfaceAddress.getAddress())) {
            return null;
        }
        InetAddress address = interfaceAddress.getAddress();
        if (ObjectUtil.isNull(address)) {
            return null;
        }
        AbstractNetAddrInfo result = null;
        // If the address is neither Inet4Address nor Inet6Address, result stays null and null is
        // returned.
        if (address instanceof Inet4Address) {
            result = new IpV4AddrInfo();
        }
        if (address instanceof Inet6Address) {
            result = new IpV6AddrInfo();
        }
        if (ObjectUtil.isNotNull(result)) {
            // effective() later returns this flag as computed once here; it is not re-evaluated on
            // later calls.
            result.interfaceAddress = interfaceAddress;
            // 网络地址有效性
            result.effective = NetUtil.effectiveInetAddress(interfaceAddress.getAddress());
        }
        return result;
    }

    @Override
    public InetAddress broadcastAddress() {
        return this.interfaceAddress.getBroadcast();
    }

    @Override
    public boolean effective() {
        return this.effective;
    }

    @Override
    public String getIpAddr() {
        return this.interfaceAddress.getAddress().getHostAddress();
    }

    /**
     * The JDK's primitive short is autoboxed to Short.
     */
    @Override
    public Short getPrefixLen() {
        return this.interfaceAddress.getNetworkPrefixLength();
    }

    @Override
    public InetAddress inetAddress() {
        return this.interfaceAddress.getAddress();
    }

    /**
     * Raw address bytes in network order: 4 for IPv4, 16 for IPv6.
     */
    @Override
    public byte[] ipHex2Bytes() {
        return this.interfaceAddress.getAddress().getAddress();
    }

    @Override
    public String toString() {
        return JsonUtil.toJSONString(this);
    }
}
