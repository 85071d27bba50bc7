/*
 * Maps requests from external TCP clients onto SyncServiceManager. startTcpSubscriber registers
 * five named handlers with Messenger. sync.login and sync.logout track client ids in mSessions,
 * and sync.subscribe and sync.unsubscribe add or drop a subscription for the requesting client.
 * sync.status reports whether the sync service is connected. Every handler rejects a null
 * parameter object with error code 2.
 */
package com.ralrolia.saas.pos.sync.tcp;

import android.content.Context;
import android.text.TextUtils;

import com.ralrolia.device.devicemng.tcp.common.Result;
import com.ralrolia.device.devicemng.tcp.server.Handler;
import com.ralrolia.device.devicemng.tcp.server.Messenger;
import com.ralrolia.saas.pos.lan.server.Connection;
import com.ralrolia.saas.pos.sync.server.SyncServiceManager;
import com.ralrolia.saas.pos.sync.common.struct.ServerStatus;
import com.ralrolia.saas.pos.sync.common.struct.params.LoginParams;
import com.ralrolia.saas.pos.sync.server.model.params.SubscribeParams;
import com.ralrolia.saas.pos.sync.server.utils.SyncLog;

import java.util.HashSet;
import java.util.Set;

/**
 * 外部客户端行为映射
 */
public class TcpSubscriberProxy {
    private static String TAG = "TcpSubscriberProxy";
    private Context mContext;
    /**
     * Holds the client ids added by sync.login and removed by sync.logout. Because it is a set,
     * repeated logins by one id keep a single entry.
     */
    private Set<String> mSessions = new HashSet<>(5);

    public TcpSubscriberProxy(Context context) {
        // Keeps the application context so the proxy does not hold on to a shorter-lived Context.
        mContext = context.getApplicationContext();
    }

    public void startTcpSubscriber() {
        SyncLog.i(TAG, "startTcpSupporter()");

        // 注册消息处理器
        Messenger.registerMessageHandler("sync.login", new Handler<LoginParams>() {
            @Override
            public Result onHandle(Connection connection, LoginParams loginParams) {
                SyncLog.i(TAG, "onHandle：sync.login");
                // Login is the only handler that also rejects an empty client id; the other
                // handlers pass on whatever id the parameters carry.
                if (loginParams == null || TextUtils.isEmpty(loginParams.getClientId())) {
                    return Result.error(2, "params is null");
                }
                mSessions.add(loginParams.getClientId());
                return Result.success("");
            }
        });

        Messenger.registerMessageHandler("sync.logout", new Handler<LoginParams>() {
            @Override
            public Result onHandle(Connection connection, LoginParams loginParams) {
                SyncLog.i(TAG, "onHandle：sync.logout");
                if (loginParams == null) {
                    return Result.error(2, "params is null");
                }
                // The id is passed to SyncServiceManager.logout even when sync.login never added
                // it.
                mSessions.remove(loginParams.getClientId());
                SyncServiceManager.getInstance().logout(loginParams.getClientId());
                return Result.success("");
            }
        });

        Messenger.registerMessageHandler("sync.subscribe", new Handler<SubscribeParams>() {
            @Override
            public Result onHandle(Connection connection, SubscribeParams subscribeParams) {
                SyncLog.i(TAG, "onHandle：sync.subscribe");
                if (subscribeParams == null) {
                    return Result.error(2, "params is null");
                }
                // Each subscribe request creates a new TcpPipe bound to the connection it arrived
                // on, so pushes for this topic go back over that connection. Pipes built for one
                // connection compare equal, since TcpPipe equality uses only the connection.
                SyncServiceManager.getInstance().subscribeMessage(subscribeParams.getClientId(),
                        subscribeParams.getType(),
                        subscribeParams.getBusi(),
                        subscribeParams.getSource(),
                        new TcpPipe(subscribeParams.getClientId(), connection));
                return Result.success("");
            }
        });

        Messenger.registerMessageHandler("sync.unsubscribe", new Handler<SubscribeParams>() {
            @Override
            public Result onHandle(Connection connection, SubscribeParams subscribeParams) {
                SyncLog.i(TAG, "onHandle：sync.unsubscribe");
                if (subscribeParams == null) {
                    return Result.error(2, "params is null");
                }
                // No pipe is passed here, so the subscription is identified by client id, type,
                // busi and source alone.
                SyncServiceManager.getInstance().unSubscribeMessage(subscribeParams.getClientId(),
                        subscribeParams.getType(),
                        subscribeParams.getBusi(),
                        subscribeParams.getSource());

                return Result.success("");
            }
        });

        Messenger.registerMessageHandler("sync.status", new Handler<LoginParams>() {
            @Override
            public Result onHandle(Connection connection, LoginParams loginParams) {
                SyncLog.i(TAG, "onHandle：sync.status");
                if (loginParams == null) {
                    return Result.error(2, "params is null");
                }
                // The status code is 1 when SyncServiceManager reports connected and 2 otherwise.
                // The login parameters are checked for null but not otherwise used.
                boolean isConnected = SyncServiceManager.getInstance().isConnected();
                if(isConnected){
                    return Result.success(new ServerStatus(1));
                }else{
                    return Result.success(new ServerStatus(2));
                }
            }
        });
    }
}
