/*
 * Holds the default port 8624, which ServerClientConfig uses when no port is set.
 */
package com.ralrolia.saas.pos.common.server;

public interface Constant {

    /**
     * 缺省端口
     */
    int DEFAULT_PORT = 8624;
}
