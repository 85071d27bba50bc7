/*
 * Immutable host and port pair implementing Address, compared by value and printed as host:port.
 */
package com.ralrolia.saas.pos.lan;

import java.util.Objects;

public class TCPAddress implements Address{

    private final String host;
    private final int port;

    public TCPAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * Equal only to an object of exactly this class with the same host and port, so a subclass
     * instance never matches.
     */
    @Override
    public boolean equals(Address other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        TCPAddress tcpAddress = (TCPAddress) other;
        return Objects.equals(host, tcpAddress.host) && Objects.equals(port, tcpAddress.port);
    }

    @Override
    public boolean equals(Object other) {
        // Routes Object equality through the Address overload so it agrees with hashCode, which
        // hashes the same two fields.
        return other instanceof Address && equals((Address) other);
    }

    @Override
    public String getAddressStr() {
        return host + ":" + port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    @Override
    public int hashCode() {
        return Objects.hash(host, port);
    }

    @Override
    public String toString() {
        // Gives the same host:port text as getAddressStr.
        return host + ":" + port;
    }
}
