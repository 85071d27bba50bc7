/*
 * Receives ACCS service callbacks, logs them, and forwards data, send results and
 * connect/disconnect events to one static listener. The listener is shared by every instance and
 * set through setActionListener. Events arriving while it is null are dropped after logging. Bind
 * and unbind callbacks are only logged and never forwarded.
 */
package com.ralrolia.saas.pos.sync.server.channel.accs;

import com.ralrolia.saas.pos.sync.server.utils.SyncLog;
import com.taobao.accs.base.TaoBaseService;

public class AccsActionService extends TaoBaseService {
    private static final String TAG = "sync-" + AccsActionService.class.getSimpleName();
    /**
     * Static, so it can be set without holding a service instance. Each setActionListener call
     * replaces the previous listener.
     */
    private static IAccsActionListener sListener;

    public interface IAccsActionListener {
        void onReceivedData(String serviceId, String usrId, String aliBusi, byte[] data);

        void onSendRequestResponse(String serviceId, String usrId, int errorCode, byte[] data);

        void onSendDataResponse(String serviceId, String dataId, int errorCode);

        void onConnectionChanged(ConnectInfo connectInfo, boolean connected);
    }

    @Override
    public void onBind(String s, int i, ExtraInfo extraInfo) {
        SyncLog.i(TAG, "onBind() serviceId:" + s + "errorCode:" + i);
    }

    @Override
    public void onConnected(ConnectInfo connectInfo) {
        // Forwards with a hard-coded true rather than connectInfo.connected, which is only logged.
        SyncLog.i(TAG, "onConnected host: " + connectInfo.host + ", isConnected: " + connectInfo.connected);
        // 通知长连接建立
        onConnChanged(connectInfo, true);
    }

    @Override
    public void onData(String serviceId, String usrId, String aliBusi, byte[] data, ExtraInfo extraInfo) {
        if (sListener != null) {
            // The raw byte payload is passed on unparsed; decoding is left to the listener.
            sListener.onReceivedData(serviceId, usrId, aliBusi, data);
        }
    }

    @Override
    public void onDisconnected(ConnectInfo connectInfo) {
        SyncLog.i(TAG, "onDisconnected host:" + connectInfo.host + " errorCode:" + connectInfo.errorCode + " errorDetail:" + connectInfo.errordetail);
        // 通知长连接连接断开
        onConnChanged(connectInfo, false);
    }

    @Override
    public void onResponse(String serviceId, String usrId, int errorCode, byte[] data, ExtraInfo extraInfo) {
        // The second argument is logged as dataId but forwarded as the listener's usrId.
        SyncLog.i(TAG, "onResponse serviceId: " + serviceId + "dataId :" + usrId + " errorCode:" + errorCode);

        if (sListener != null) {
            sListener.onSendRequestResponse(serviceId, usrId, errorCode, data);
        }
    }

    @Override
    public void onSendData(String serviceId, String dataId, int reqType, ExtraInfo extraInfo) {
        // The reqType value is forwarded as the listener's errorCode argument.
        SyncLog.i(TAG, "onSendData: serviceId" + serviceId + " dataId:" + dataId + " errorCode" + reqType);

        if (sListener != null) {
            sListener.onSendDataResponse(serviceId, dataId, reqType);
        }
    }

    @Override
    public void onUnbind(String s, int i, ExtraInfo extraInfo) {
        SyncLog.i(TAG, "onUnbind() serviceId:" + s + "errorCode" + i);
    }

    /**
     * The connected flag comes from which callback fired: onConnected passes true and
     * onDisconnected passes false.
     */
    private static void onConnChanged(ConnectInfo connectInfo, boolean isConnected) {
        if (sListener != null) {
            sListener.onConnectionChanged(connectInfo, isConnected);
        }
    }

    public static void setActionListener(IAccsActionListener listener) {
        // Passing null stops all forwarding until a new listener is set.
        sListener = listener;
    }

}
