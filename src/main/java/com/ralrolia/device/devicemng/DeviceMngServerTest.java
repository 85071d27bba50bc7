/*
 * Starts the TCP message server through Messenger on port 1374. Once startup succeeds, it
 * registers handlers for the "device.bindinfo" and "device.list" message keys. Each handler
 * answers every request with error code -1 and a parameter-error message. The other listener
 * callbacks do nothing.
 */
package com.ralrolia.device.devicemng;

import com.ralrolia.device.devicemng.tcp.common.Result;
import com.ralrolia.device.devicemng.tcp.server.Handler;
import com.ralrolia.device.devicemng.tcp.server.Messenger;
import com.ralrolia.saas.pos.lan.server.Connection;
import com.ralrolia.saas.pos.lan.server.TCPServer;

/**
 * @description: 测试Server
 */
public class DeviceMngServerTest {

    public static void init() {
        Messenger.start("0", "1", 1374,
                new Messenger.TcpServerListener() {
                    @Override
                    public void onStartSuccess(TCPServer server) {
                        // Handlers are registered only from onStartSuccess, so a failed start
                        // leaves both keys without a handler.
                        registerActivationSource();
                        registerDeviceListSource();
                    }

                    @Override
                    public void onStartFailure(Exception e) {

                    }

                    @Override
                    public void onClientConnected(Connection connection) {

                    }

                    @Override
                    public void onClientDisConnected(Connection connection, Exception e) {

                    }

                    @Override
                    public void onReceiveMsg(Connection connection, String msg) {

                    }
                });
    }

    public static void registerActivationSource() {
        Handler<Object> tempHandler = new Handler<Object>() {
            @Override
            public Result<?> onHandle(Connection connection, Object content) {
                // The connection and content are ignored, so every message with this key gets the
                // same error Result.
                return Result.error(-1,"参数错误");
            }
        };
        Messenger.registerMessageHandler("device.bindinfo", tempHandler);
    }

    public static void registerDeviceListSource() {
        Handler<Object> tempHandler = new Handler<Object>() {
            @Override
            public Result<?> onHandle(Connection connection, Object content) {
                return Result.error(-1,"参数错误");
            }
        };
        Messenger.registerMessageHandler("device.list", tempHandler);
    }

}
