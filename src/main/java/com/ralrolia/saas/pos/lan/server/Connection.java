package com.ralrolia.saas.pos.lan.server;

import com.ralrolia.saas.pos.lan.Address;
import com.ralrolia.saas.pos.lan.message.Message;

/**
 * One client connection as the server sees it.
 */
public interface Connection {

    Address getRemoteAddress();

    void write(Message message);
}
