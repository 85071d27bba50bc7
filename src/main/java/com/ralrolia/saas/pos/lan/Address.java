package com.ralrolia.saas.pos.lan;

/**
 * The remote end of a LAN connection.
 */
public interface Address {

    boolean equals(Address other);

    String getAddressStr();
}
