/*
 * Address families; their constant names are the strings that getType() returns.
 */
package com.ralrolia.saas.pos.common.dto;

public enum NetAddrTypeEnum {
    IPv4,
    IPv6;
}
