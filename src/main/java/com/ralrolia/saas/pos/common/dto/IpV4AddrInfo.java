/*
 * The IPv4 form of the address wrapper. The broadcast address comes from the interface itself, and
 * the dotted netmask is rebuilt from the prefix length.
 */
package com.ralrolia.saas.pos.common.dto;

import com.ralrolia.saas.pos.common.util.ObjectUtil;

import java.net.InetAddress;
import java.util.Arrays;

public class IpV4AddrInfo extends AbstractNetAddrInfo {

    @Override
    public byte[] broadcastHex2Bytes() {
        InetAddress broadcast = this.interfaceAddress.getBroadcast();
        // Returns null when the interface reports no broadcast address.
        return ObjectUtil.isNull(broadcast) ? null : broadcast.getAddress();
    }

    @Override
    public String getBroadcast() {
        InetAddress broadcast = this.interfaceAddress.getBroadcast();
        return ObjectUtil.isNull(broadcast) ? null : broadcast.getHostAddress();
    }

    @Override
    public String getNetmask() {
        InetAddress address = this.interfaceAddress.getAddress();
        if (ObjectUtil.isNull(address)) {
            return null;
        }
        // Example: prefix 20 gives mask = 2, so bytes 0 and 1 become 0xff; the remainder is 4, so
        // byte 2 becomes 0xff << 4 = 0xf0, which yields 255.255.240.0.
        short prefixLen = getPrefixLen();
        byte[] netmaskBytes = new byte[address.getAddress().length];
        int mask = prefixLen / 8;
        Arrays.fill(netmaskBytes, 0, mask, (byte) 0xff);
        int remainder = prefixLen % 8;
        // Skipped when the prefix is a multiple of 8, so a /32 never writes past the 4-byte array.
        if (0 != remainder) {
            netmaskBytes[mask] = (byte) (0xff << (8 - remainder));
        }
        // Any failure while building the address text yields null.
        try {
            return InetAddress.getByAddress(netmaskBytes).getHostAddress();
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public String getType() {
        return NetAddrTypeEnum.IPv4.name();
    }
}
