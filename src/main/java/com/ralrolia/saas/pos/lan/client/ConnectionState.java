/*
 * The states a LAN client connection moves through, including a lost connection.
 */
package com.ralrolia.saas.pos.lan.client;

public enum ConnectionState {
    UN_CONNECTED,
    CONNECTING,
    CONNECTED,
    CONNECT_LOST
}
