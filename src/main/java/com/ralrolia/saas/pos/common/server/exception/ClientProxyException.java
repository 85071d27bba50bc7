/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.ralrolia.saas.pos.common.server.exception;

public class ClientProxyException extends RuntimeException {

    public ClientProxyException(String args) {
        super(args);
    }
}
