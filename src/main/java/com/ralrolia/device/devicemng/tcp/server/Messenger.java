/*
 * Static front for the device-manager TCP server. start configures and launches the shared
 * TCPServer. Each incoming call is decoded into a BaseReq, routed by its cmd to a Handler
 * registered in msgHandlerCache, and answered in place with that handler's JSON. Connection and
 * start events are logged and forwarded to an optional TcpServerListener. Handlers are looked up
 * on every call, so they can be registered before or after start.
 */
package com.ralrolia.device.devicemng.tcp.server;

import com.ralrolia.device.devicemng.tcp.common.BaseReq;
import com.ralrolia.device.devicemng.tcp.common.BaseResp;
import com.ralrolia.device.devicemng.utils.GsonUtil;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.ralrolia.device.devicemng.utils.StringUtils;
import com.ralrolia.saas.pos.lan.AppNameEnum;
import com.ralrolia.saas.pos.lan.listener.ActionListener;
import com.ralrolia.saas.pos.lan.listener.PublishActionListener;
import com.ralrolia.saas.pos.lan.message.Message;
import com.ralrolia.saas.pos.lan.message.MessageType;
import com.ralrolia.saas.pos.lan.server.Connection;
import com.ralrolia.saas.pos.lan.server.ConnectionMsg;
import com.ralrolia.saas.pos.lan.server.ServerConfig;
import com.ralrolia.saas.pos.lan.server.ServerHandler;
import com.ralrolia.saas.pos.lan.server.TCPServer;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 对外的接口Messenger
 */

public final class Messenger {
    private static final String TAG = "TcpServerMessenger";
    private static final Gson sGson = new Gson();
    /**
     * Created at class load and shared by every static method here.
     */
    public static TCPServer tcpServer = new TCPServer();
    /**
     * ConcurrentHashMap: registering a cmd again replaces the earlier handler, and a null cmd or
     * handler throws NullPointerException.
     */
    private static final Map<String, Handler> msgHandlerCache = new ConcurrentHashMap<>();

    /**
     * 长连接管理，由LanSDK维护
     */
    public static HashMap<ConnectionMsg, Boolean> getLongConnStateMap() {
        // Returns null until the server has a message handler; otherwise it returns a copy, so
        // callers cannot change the server's own map.
        if (tcpServer.getServerMessageHandler() != null) {
            return new HashMap<>(tcpServer.getServerMessageHandler().getConnState());
        } else {
            return null;
        }
    }

    public static TCPServer getTcpServer() {
        return tcpServer;
    }

    public static <T> void publishMsg(String type, T info, PublishActionListener listener) {
        // Uses the plain Gson, without the complex-map-key setting that Handler's responses use.
        String body = sGson.toJson(info);
        tcpServer.publishMsg(type, body, listener);
    }

    public static <R> void registerMessageHandler(String cmd, Handler<R> handler) {
        msgHandlerCache.put(cmd, handler);
    }

    private static String responseCallMessage(Connection conn, Message messageInfo) {
        String responseJson = null;

        // The message body must be a BaseReq JSON object with cmd and params; a body without a cmd
        // yields a null reply body.
        BaseReq req = GsonUtil.jsonToObject(messageInfo.getMessageBody(), BaseReq.class);
        if (req != null && !StringUtils.isEmpty(req.getCmd())) {
            Handler handler = msgHandlerCache.get(req.getCmd());
            if (handler != null) {
                responseJson = handler.onResponseCallMessage(conn, req);
            } else {
                // An unknown cmd is answered with error code 2, echoing the message id rather than
                // the request's reqId.
                BaseResp error = BaseResp.error(messageInfo.getMessageId(), req.getCmd(), 2, "not find cmd msgHandler");
                responseJson = GsonUtil.toJSONString(error);
            }
        }

        return responseJson;
    }

    public static void start(final String shopId, final String deviceId, int tcpPort, TcpServerListener listener) {
        final ServerConfig serverConfig = new ServerConfig.ServerConfigBuilder()
                .withName(AppNameEnum.DEVICE_MANAGER.getName())
                .withPort(tcpPort)
                .withShopId(shopId)
                .withDeviceId(deviceId)
                .withType(0)
                .build();

        tcpServer.startServer(serverConfig, new ServerHandler() {

            @Override
            public Message onCall(Connection conn, Message message) {
                //打印接受到的数据
                LogUtil.d(TAG, "DeviceMng Server --onCall--received--" + message);
                //消息类型
                message.setType(MessageType.RESPONSE_API);
                // The incoming message is reused as the reply after its type was set to
                // RESPONSE_API. Only the body is replaced, so other fields such as the message id
                // go back unchanged, and the body may be null.
                message.setMessageBody(responseCallMessage(conn, message));
                return message;
            }

            @Override
            public void onClientConnected(Connection conn) {
                LogUtil.d(TAG, "DeviceMng Server --onClientConnected--" + conn.getRemoteAddress());
                if (listener != null) {
                    listener.onClientConnected(conn);
                }
            }

            @Override
            public void onClientDisConnected(Connection conn, Exception e) {
                // A failure while logging the remote address is swallowed, so the listener is
                // still told of the disconnect.
                try {
                    LogUtil.d(TAG, "DeviceMng Server --onClientDisConnected--" + conn.getRemoteAddress());
                } catch (Exception ignored) {
                }
                if (listener != null) {
                    listener.onClientDisConnected(conn, e);
                }
            }

            @Override
            public void onReceiveMsg(Connection conn, String data) {
                LogUtil.d(TAG, "DeviceMng Server --onReceiveMsg--received--" + data);
                if (listener != null) listener.onReceiveMsg(conn, data);
            }
        }, new ActionListener() {
            @Override
            public void onFailure(Exception e) {
                //服务启动失败，请检查原因重新开启服务
                e.printStackTrace();
                // Start failures reach the caller only through the listener, so without one they
                // are just logged.
                LogUtil.d(TAG, "DeviceMng Server --startServer onFailure--" + e.getMessage());
                if (listener != null) {
                    listener.onStartFailure(e);
                }
            }

            @Override
            public void onSuccess() {
                //服务启动成功
                LogUtil.d(TAG, "DeviceMng Server --startServer onSuccess--");
                if (listener != null) {
                    // Hands the listener the same static tcpServer that getTcpServer returns.
                    listener.onStartSuccess(tcpServer);
                }
            }
        });
    }

    /**
     * Callbacks forwarded from the server; every call site checks for a null listener, so passing
     * null to start is allowed.
     */
    public interface TcpServerListener {
        void onStartSuccess(TCPServer tcpServer);

        void onStartFailure(Exception e);

        void onClientConnected(Connection conn);

        void onClientDisConnected(Connection conn, Exception e);

        void onReceiveMsg(Connection conn, String data);
    }
}
