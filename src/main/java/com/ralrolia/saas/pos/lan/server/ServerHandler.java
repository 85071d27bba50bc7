package com.ralrolia.saas.pos.lan.server;

import com.ralrolia.saas.pos.lan.message.Message;

/**
 * The server application's side: API calls, connection changes and raw messages.
 */
public interface ServerHandler {

    /**
     * Answers an API message; a null reply sends nothing.
     */
    Message onCall(Connection connection, Message message);

    void onClientConnected(Connection connection);

    void onClientDisConnected(Connection connection, Exception e);

    void onReceiveMsg(Connection connection, String msg);
}
