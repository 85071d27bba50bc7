/*
 * LAN server contract: start with a ServerConfig and ServerHandler through startServer or
 * startServerSync, stop, send a message to one connection, or publish text to a topic, reporting
 * outcomes to listeners.
 */
package com.ralrolia.saas.pos.lan.server;

import com.ralrolia.saas.pos.lan.listener.ActionListener;
import com.ralrolia.saas.pos.lan.listener.PublishActionListener;
import com.ralrolia.saas.pos.lan.message.Message;

public interface ILanServer {

    void publishMsg(String topic, String msg, PublishActionListener listener);

    void sendMsg(Connection connection, Message msg, ActionListener listener);

    void startServer(ServerConfig serverConfig, ServerHandler serverHandler, ActionListener listener);

    void startServerSync(ServerConfig serverConfig, ServerHandler serverHandler, ActionListener listener);

    void stopServer(ActionListener listener);
}
