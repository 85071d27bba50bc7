/*
 * The IPv6 form of the wrapper. The JDK provides no IPv6 broadcast, so this class derives an
 * all-ones host address and the netmask from the address bytes and the prefix length. getBroadcast
 * formats the bytes produced by broadcastHex2Bytes.
 */
package com.ralrolia.saas.pos.common.dto;

import com.ralrolia.saas.pos.common.util.ObjectUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class IpV6AddrInfo extends AbstractNetAddrInfo {

    @Override
    public byte[] broadcastHex2Bytes() {
        InetAddress address = this.interfaceAddress.getAddress();
        if (ObjectUtil.isNull(address)) {
            return null;
        }
        short prefixLen = getPrefixLen();
        byte[] ipBytes = address.getAddress();
        byte[] broadcastBytes = new byte[ipBytes.length];
        for (int i = 0; i < ipBytes.length; i++) {
            // The network bits in byte i are the prefix minus 8i, clamped to 0..8, and the
            // remaining low bits are set to one. Example: prefix 64 gives 0 host bits for bytes
            // 0-7 and 0xff for bytes 8-15, so 2001:db8::1/64 becomes
            // 2001:db8::ffff:ffff:ffff:ffff.
            int hostBits = (1 << (8 - Math.max(0, Math.min(8, prefixLen - 8 * i)))) - 1;
            broadcastBytes[i] = (byte) (ipBytes[i] | hostBits);
        }
        return broadcastBytes;
    }

    @Override
    public String getBroadcast() {
        // Formats the bytes computed above as IPv6 text, returning null if there are none.
        byte[] bs = broadcastHex2Bytes();
        if (ObjectUtil.isNull(bs)) {
            return null;
        }
        try {
            return InetAddress.getByAddress(bs).getHostAddress();
        } catch (UnknownHostException e) {
            return null;
        }
    }

    @Override
    public String getNetmask() {
        InetAddress address = this.interfaceAddress.getAddress();
        if (ObjectUtil.isNull(address)) {
            return null;
        }
        // Sets prefixLen leading bits one at a time, starting from the most significant bit of
        // byte 0. Example: /48 fills bytes 0-5 with 0xff, giving ffff:ffff:ffff::.
        int prefixLen = getPrefixLen();
        byte[] netmaskBytes = new byte[16];
        int i = 0;
        while (prefixLen > 0) {
            netmaskBytes[i / 8] |= (byte) (1 << (7 - (i % 8)));
            i++;
            prefixLen--;
        }
        try {
            return InetAddress.getByAddress(netmaskBytes).getHostAddress();
        } catch (UnknownHostException e) {
            return null;
        }
    }

    @Override
    public String getType() {
        return NetAddrTypeEnum.IPv6.name();
    }
}
