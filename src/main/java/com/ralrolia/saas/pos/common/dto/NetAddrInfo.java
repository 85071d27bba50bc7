/*
 * A read-only view of one address bound to a network interface, giving its IP, prefix, netmask,
 * broadcast and family as text, raw bytes or InetAddress.
 */
package com.ralrolia.saas.pos.common.dto;

import java.net.InetAddress;

public interface NetAddrInfo {

    /**
     * 广播地址
     */
    InetAddress broadcastAddress();

    /**
     * 广播地址十六进制表示字节数组
     */
    byte[] broadcastHex2Bytes();

    /**
     * 网络地址是否有效
     */
    boolean effective();

    /**
     * 广播地址
     */
    String getBroadcast();

    /**
     * IP地址
     */
    String getIpAddr();

    /**
     * 子网掩码地址
     */
    String getNetmask();

    /**
     * 网络前缀长度
     */
    Short getPrefixLen();

    /**
     * IP类型
     */
    String getType();

    /**
     * 网络地址
     */
    InetAddress inetAddress();

    /**
     * 网络地址的十六进制字节数组
     */
    byte[] ipHex2Bytes();

}
