/*
 * Opens a LAN TCP client to the given ip and port and reports the result through ConnectListener.
 * On success the listener receives the connected client; a later drop of that connection is
 * reported with the ip alone.
 */
package com.ralrolia.device.biz.localnetwork;

import com.ralrolia.saas.pos.lan.TCPAddress;
import com.ralrolia.saas.pos.lan.client.ClientCallback;
import com.ralrolia.saas.pos.lan.client.ConnectConfig;
import com.ralrolia.saas.pos.lan.client.TCPClient;
import com.ralrolia.saas.pos.lan.listener.ActionListener;

/**
 * Connects a LAN client to another device and hands the connected client on.
 */
public class ConnectivityHelper {

    public interface ConnectListener {
        void onSuccess(TCPClient tcpClient);

        void onFailure(Exception e);

        void onConnectionLost(String ip);
    }

    public static void checkDeviceConnectivity(String ip, int port, ConnectListener listener) {
        TCPClient tcpClient = new TCPClient(new ClientCallback() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onConnectionLost(Exception cause) {
                // Only the ip is passed on; messages received on this client and the onConnected
                // event are ignored here.
                listener.onConnectionLost(ip);
            }

            @Override
            public void onReceivedMsg(String messageBody) {
            }
        }, new ConnectConfig.ConnectConfigBuilder().withAddress(new TCPAddress(ip, port)).build());
        tcpClient.connect(new ActionListener() {
            @Override
            public void onSuccess() {
                // The client built above is handed over already connected; nothing here closes it
                // afterwards, so that is left to the listener.
                listener.onSuccess(tcpClient);
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure(e);
            }
        });
    }
}
