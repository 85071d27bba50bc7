/*
 * Pairs a JDK NetworkInterface with a caller-supplied list of its address views and exposes the
 * MAC address, MTU and name. Queries that can throw SocketException return null instead. The
 * address list is stored and returned exactly as passed in.
 */
package com.ralrolia.saas.pos.common.dto;

import com.ralrolia.saas.pos.common.util.ArrayUtil;
import com.ralrolia.saas.pos.common.util.JsonUtil;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.List;

public class NetInterfaceInfo {

    private final NetworkInterface netInterface;

    private final List<NetAddrInfo> netAddrList;

    public NetInterfaceInfo(NetworkInterface netInterface, List<NetAddrInfo> netAddrList) {
        this.netInterface = netInterface;
        this.netAddrList = netAddrList;
    }

    /**
     * MAC地址
     */
    public String getMacAddr() {
        String result = null;
        byte[] hardwareAddress;
        try {
            hardwareAddress = this.netInterface.getHardwareAddress();
        } catch (SocketException e) {
            return result;
        }
        // Both a null and an empty hardware address give null rather than an empty string.
        if (ArrayUtil.isEmpty(hardwareAddress)) {
            return null;
        }
        // Each byte is written as two uppercase hex digits plus a colon, and the trailing colon is
        // removed after the loop. Example: bytes 0x00 0x1A 0x2B give 00:1A:2B.
        StringBuilder sb = new StringBuilder();
        for (byte b : hardwareAddress) {
            sb.append(String.format("%02X:", b));
        }
        sb.deleteCharAt(sb.length() - 1);
        result = sb.toString();
        return result;
    }

    /**
     * MTU
     */
    public Integer getMtu() {
        try {
            return this.netInterface.getMTU();
        } catch (SocketException e) {
            return null;
        }
    }

    /**
     * 网络接口名称
     */
    public String getName() {
        return this.netInterface.getName();
    }

    public List<NetAddrInfo> getNetAddrList() {
        return netAddrList;
    }

    /**
     * MAC地址十六进制字节数组
     */
    public byte[] macHex2Bytes() {
        // Unlike getMacAddr, this returns the JDK's array as is, so an empty array is passed
        // through and not turned into null.
        try {
            return this.netInterface.getHardwareAddress();
        } catch (SocketException e) {
            return null;
        }
    }

    /**
     * 网络接口
     */
    public NetworkInterface networkInterface() {
        return this.netInterface;
    }

    @Override
    public String toString() {
        return JsonUtil.toJSONString(this);
    }
}
