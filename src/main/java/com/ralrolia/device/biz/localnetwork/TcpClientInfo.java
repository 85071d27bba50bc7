/*
 * Groups a LAN TCP client with the id and IP of the device it connects to; all three fields are
 * public and can be replaced after construction.
 */
package com.ralrolia.device.biz.localnetwork;

import com.ralrolia.saas.pos.lan.client.TCPClient;

/**
 * A LAN connection kept for another POS device.
 */
public class TcpClientInfo {
    public TCPClient tcpClient;
    public String deviceId;
    public String deviceIp;

    public TcpClientInfo(TCPClient tcpClient, String deviceId, String deviceIp) {
        this.tcpClient = tcpClient;
        this.deviceId = deviceId;
        this.deviceIp = deviceIp;
    }
}
