/*
 * Owns one lazily built ClientWrapper and LocalPipe, built from the application context, and
 * forwards long-connection lifecycle and subscription calls to them. One of init, initACCS or
 * initRSocket must run first. Each runs initCheck, which builds the wrapper and pipe on the first
 * call and replaces the stored configs on every call. Only init also starts the server once and
 * broadcasts the start. Listener subscriptions are registered with the local pipe, then the pipe's
 * client id is subscribed through the wrapper under "alsc-pos-msgbox". Calls made before
 * initialisation are logged or dropped.
 */
package com.ralrolia.saas.pos.sync.server;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.ralrolia.saas.pos.sync.ConnectionListener;
import com.ralrolia.saas.pos.sync.IMsgSubscriber;
import com.ralrolia.saas.pos.sync.KMessage;
import com.ralrolia.saas.pos.sync.ReceiveMsgListener;
import com.ralrolia.saas.pos.common.util.JsonUtil;
import com.ralrolia.saas.pos.sync.server.model.SubscriberToken;
import com.ralrolia.saas.pos.sync.server.model.config.SyncConfigs;
import com.ralrolia.saas.pos.sync.server.subscriber.local.LocalPipe;
import com.ralrolia.saas.pos.sync.server.utils.SyncLog;

import com.ta.utdid2.device.UTUtdid;

import java.util.LinkedList;
import java.util.List;

/**
 * Sync 管理器 管理长连接初始化，订阅消息，取消订阅
 */
public class SyncServiceManager implements IMsgSubscriber {
    private static final String TAG = "sync-" + SyncServiceManager.class.getSimpleName();
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private volatile static SyncServiceManager sInstance = null;
    private Context mContext;
    private ClientWrapper mClientWrapper;
    private LocalPipe mLocalPipe;
    private SyncConfigs mSyncConfigs;
    /**
     * Set by startService and cleared only by stopServer; it gates getSubscriberList,
     * reStartServer and both stop methods.
     */
    private volatile boolean isStart = false;
    /**
     * Set once in initCheck and never cleared, so the wrapper and pipe are built only once per
     * process.
     */
    private volatile boolean isInit = false;
    private static final String ACTION_BROADCAST_ACCS_CONN_MSG = "com.ralrolia.saas.android.device.ACCS_CONN_MSG";
    private static final String ACTION_BROADCAST_SYNC_SERVER_START = "com.ralrolia.saas.pos.sync.SYNC_SERVER_START";

    private SyncServiceManager() {
    }

    public static SyncServiceManager getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two racing threads from each creating one.
        if (sInstance == null) {
            synchronized (SyncServiceManager.class) {
                if (sInstance == null) {
                    sInstance = new SyncServiceManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The context must be non-null on the first call, because its application context is read
     * unconditionally there. Later contexts are ignored for the wrapper and pipe. The configs are
     * overwritten each time, so the last init-style call decides what reStartServer and the
     * subscribe checks use.
     */
    private void initCheck(Context context, @NonNull SyncConfigs syncConfigs) {
        if (!isInit) {
            Context ac = context.getApplicationContext();
            mClientWrapper = new ClientWrapper(ac);
            mLocalPipe = new LocalPipe(ac);
            isInit = true;
        }
        if (mContext == null && context != null) {
            mContext = context.getApplicationContext();
        }
        mSyncConfigs = syncConfigs;
    }

    /**
     * Static, so it is shared and can be set independently of any init call.
     */
    private static boolean forceAppointSelfUri;

    public static boolean isForceAppointSelfUri() {
        return forceAppointSelfUri;
    }

    public static void setForceAppointSelfUri(boolean forceAppointSelfUri) {
        SyncServiceManager.forceAppointSelfUri = forceAppointSelfUri;
    }

    private void startService(SyncConfigs syncConfigs) {
        // Runs only once until stopServer clears isStart. Repeated init calls after that only
        // refresh the configs.
        if (!isStart) {
            // 通道初始化
            isStart = true;
            mClientWrapper.startServer(syncConfigs);
            sendSyncServerStartBroadcast();
            SyncLog.i(TAG, "startService env: " + syncConfigs.environmentMode);
        }
    }

    public LinkedList<String> getMessageIdList() {
        // Before any init call this returns a new empty list; afterwards it returns whatever the
        // wrapper gives.
        LinkedList<String> messageIdList = new LinkedList<>();
        if (mClientWrapper != null) {
            messageIdList = mClientWrapper.getMessageIdList();
        }
        return messageIdList;
    }

    public List<SubscriberToken> getSubscriberList() {
        List<SubscriberToken> subscriberTokenList = null;
        // Returns null, not an empty list, until init has started the server, so callers must
        // null-check.
        if (isStart && mClientWrapper != null) {
            subscriberTokenList = mClientWrapper.getSubscriberList();
        }
        return subscriberTokenList;
    }

    public SyncConfigs getSyncConfigs() {
        return mSyncConfigs;
    }

    public String getUtdId(Context context) {
        // Reads the device id directly and does not depend on the manager having been initialised.
        return UTUtdid.instance(context.getApplicationContext()).getValue();
    }

    /**
     * 启动长连接
     *
     * @param context 建议使用 Application 作为 context
     */
    public synchronized void init(Context context, @NonNull SyncConfigs syncConfigs) {
        // initCheck must precede startService, which dereferences mClientWrapper. Synchronisation
        // keeps two concurrent init calls from both seeing isStart false and starting twice.
        SyncLog.i(TAG, "init isInit:" + isInit + " isStart:" + isStart + " syncConfigs:" + syncConfigs);
        initCheck(context, syncConfigs);
        startService(syncConfigs);
    }

    /**
     * 初始化 ACCS 通道
     *
     * @param context
     * @param syncConfigs
     */
    public synchronized void initACCS(Context context, @NonNull SyncConfigs syncConfigs) {
        SyncLog.i(TAG, "initACCS isInit:" + isInit + " syncConfigs:" + syncConfigs);
        initCheck(context, syncConfigs);
        // Initialises the ACCS channel without setting isStart. getSubscriberList, reStartServer
        // and the stop methods stay inert until init runs.
        mClientWrapper.initACCS(syncConfigs);
    }

    /**
     * 初始化 RSocket 通道
     *
     * @param context
     * @param syncConfigs
     */
    public synchronized void initRSocket(Context context, @NonNull SyncConfigs syncConfigs) {
        SyncLog.i(TAG, "initRSocket isInit:" + isInit + " syncConfigs:" + syncConfigs);
        initCheck(context, syncConfigs);
        mClientWrapper.initRSocket(syncConfigs);
    }

    /**
     * 检测连接是否断开
     * @return true-连接中, false-未连接，null-没有初始化
     */
    public Boolean isConnected() {
        // Tri-state: null means initCheck has never run, which is distinct from a false "not
        // connected".
        Boolean connected = null;
        if (mClientWrapper != null) {
            connected = mClientWrapper.isConnected();
        }
        return connected;
    }

    /**
     * 退出登陆清除订阅
     */
    public void logout(String nick) {
        if (mClientWrapper != null) {
            // Uses the same fixed "alsc-pos-msgbox" name that every subscription in this class
            // passes to the wrapper.
            mClientWrapper.logout(nick, "alsc-pos-msgbox");
        }
    }

    /**
     * 使用当前配置重启服务
     */
    public void reStartServer() {
        // Requires a prior init and reuses the last stored configs, which a later initACCS or
        // initRSocket call may have replaced. Unlike startService, it sends no start broadcast.
        if (isStart && mSyncConfigs != null && mClientWrapper != null) {
            mClientWrapper.startServer(mSyncConfigs);
            SyncLog.i(TAG, "reStartServer" + " env: " + mSyncConfigs.environmentMode);
        }
    }

    /**
     * 注册连接改变监听器
     *
     * @param key                     区分唯一key
     * @param connectionChangeAdapter 监听器
     */
    public void registerConnectionListener(String key, ConnectionListener connectionChangeAdapter) {
        // Before initialisation the listener is not stored anywhere, so registration must happen
        // after an init-style call.
        if (mClientWrapper != null) {
            mClientWrapper.registerConnectionListener(key, connectionChangeAdapter);
        }
    }

    /**
     * 发送长连接状态的广播消息
     *
     * @param connMessage 连接状态
     */
    public void sendSyncConnMessageBroadcast(String connMessage) {
        // Needs a prior init-style call, because mContext is only assigned in initCheck. Unlike
        // the start broadcast, exceptions are not caught here. FLAG_INCLUDE_STOPPED_PACKAGES lets
        // receivers in apps that are in the stopped state still get the intent.
        Intent intent = new Intent(ACTION_BROADCAST_ACCS_CONN_MSG);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("conn_message", connMessage);
        mContext.sendBroadcast(intent);
    }

    public void sendSyncServerStartBroadcast() {
        // Exceptions are logged and swallowed, so a failed broadcast does not abort startService.
        try {
            Intent intent = new Intent(ACTION_BROADCAST_SYNC_SERVER_START);
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            mContext.sendBroadcast(intent);
            SyncLog.i(TAG, "sendSyncServerStartBroadcast");
        } catch (Exception e) {
            SyncLog.i(TAG, "sendSyncServerStartBroadcast Exception: " + e.getMessage());
        }
    }

    /**
     * 关闭 RSocket 长连接
     */
    public void stopRSocketServer() {
        // Only the RSocket side is closed and isStart stays true, so reStartServer can still bring
        // the connection back.
        if (isStart && mClientWrapper != null) {
            mClientWrapper.disConnectRSocket();
        }
    }

    /**
     * 关闭长连接
     */
    public void stopServer() {
        if (isStart && mClientWrapper != null) {
            // Clearing isStart first means the next init call starts the server and sends the
            // start broadcast again.
            isStart = false;
            mClientWrapper.disConnect();
        }
    }

    public void subscribeSyncConnMessage() {
        // Source "DEVICE" goes through the four-argument overload with enabled true. Each message
        // is parsed as a KMessage and its content is re-sent as the connection broadcast. Calling
        // this before initialisation only logs.
        subscribeMessage("NOTIFY", "CONNECT_MESSAGE", "DEVICE", new ReceiveMsgListener() {
            @Override
            public void onReceivedMessage(String subScribeId, String messageId, String connMessage) {
                KMessage kMessage = JsonUtil.jsonToObject(connMessage, KMessage.class);
                SyncLog.d(TAG, "subscribeSyncConnMessage content: " + kMessage.getContent());
                sendSyncConnMessageBroadcast(kMessage.getContent());
            }
        });
    }

    /**
     * 取消注册监听器
     */
    public void unRegisterConnectionListener(String key) {
        if (mClientWrapper != null) {
            mClientWrapper.unRegisterConnectionListener(key);
        }
    }

    /**
     * 订阅消息
     *
     * @param type              消息类型
     * @param busi              业务
     * @param receiveMsgListener 订阅接收监听器
     */
    @Override
    public void subscribeMessage(String type, String busi, ReceiveMsgListener receiveMsgListener) {
        // The short overloads default source to "" and enabled to true, and all of them funnel
        // into the five-argument versions.
        subscribeMessage(type, busi, "", true, receiveMsgListener);
    }

    /**
     * 取消订阅消息
     *
     * @param type              消息类型
     * @param busi              业务
     * @param receiveMsgListener 订阅接收监听器
     */
    @Override
    public void unSubscribeMessage(String type, String busi, ReceiveMsgListener receiveMsgListener) {
        unSubscribeMessage(type, busi, "", true, receiveMsgListener);
    }

    /**
     * 订阅消息
     *
     * @param type              消息类型
     * @param busi              业务
     * @param enabled          是否启用
     * @param receiveMsgListener 订阅接收监听器
     */
    @Override
    public void subscribeMessage(String type, String busi, boolean enabled, ReceiveMsgListener receiveMsgListener) {
        subscribeMessage(type, busi, "", enabled, receiveMsgListener);
    }

    /**
     * 取消订阅消息
     *
     * @param type              消息类型
     * @param busi              业务
     * @param enabled          是否启用
     * @param receiveMsgListener 订阅接收监听器
     */
    @Override
    public void unSubscribeMessage(String type, String busi, boolean enabled, ReceiveMsgListener receiveMsgListener) {
        unSubscribeMessage(type, busi, "", enabled, receiveMsgListener);
    }

    /**
     * 订阅消息
     *
     * @param type              消息类型
     * @param busi              业务
     * @param source            消息源
     * @param receiveMsgListener 订阅接收监听器
     */
    @Override
    public void subscribeMessage(String type, String busi, String source, ReceiveMsgListener receiveMsgListener) {
        subscribeMessage(type, busi, source, true, receiveMsgListener);
    }

    /**
     * 取消订阅消息
     *
     * @param type              消息类型
     * @param busi              业务
     * @param source            消息源
     * @param receiveMsgListener 订阅接收监听器
     */
    @Override
    public void unSubscribeMessage(String type, String busi, String source, ReceiveMsgListener receiveMsgListener) {
        unSubscribeMessage(type, busi, source, true, receiveMsgListener);
    }

    /**
     * 订阅消息
     *
     * @param type             消息类型
     * @param busi             业务
     * @param source           消息源
     * @param enabled          是否启用
     * @param receiveMsgListener 订阅接收监听器
     */
    @Override
    public void subscribeMessage(String type, String busi, String source, final boolean enabled, final ReceiveMsgListener receiveMsgListener) {
        // mLocalPipe is built together with mClientWrapper in initCheck, so checking the wrapper
        // covers it. The listener is handed to the pipe first; the pipe is then subscribed as the
        // receiving IPipe under its own client id.
        if (mSyncConfigs != null && mClientWrapper != null) {
            mLocalPipe.subscribeMessage(type, busi, source, enabled, receiveMsgListener);
            mClientWrapper.subscribeMessage(mLocalPipe.getClientId(), "alsc-pos-msgbox", type, busi, source, mLocalPipe);
        }
        SyncLog.i(TAG, "subscribeMessage, type:" + type + ",busi:" + busi + ", source:" + source + ",receiveMsgListener:" + receiveMsgListener);
    }

    /**
     * 取消订阅消息
     *
     * @param type             消息类型
     * @param busi             业务
     * @param source           消息源
     * @param enabled          是否启用
     * @param receiveMsgListener 订阅接收监听器
     */
    @Override
    public void unSubscribeMessage(String type, String busi, String source, boolean enabled, final ReceiveMsgListener receiveMsgListener) {
        if (mSyncConfigs != null && mClientWrapper != null) {
            // Mirrors subscribeMessage. The listener is removed from the pipe, and the server-side
            // subscription is removed by the pipe's client id, type, busi and source.
            mLocalPipe.unSubscribeMessage(type, busi, source, enabled, receiveMsgListener);
            mClientWrapper.unSubscribeMessage(mLocalPipe.getClientId(), "alsc-pos-msgbox", type, busi, source);
        }
        SyncLog.i(TAG, "unSubscribeMessage, type: " + type + ",busi: " + busi + ", source: " + source + ", receiveMsgListener:" + receiveMsgListener);
    }

    /**
     * 订阅消息
     *
     * @param subScribeId      订阅 id
     * @param type             消息类型
     * @param busi             业务
     * @param source           消息源
     * @param pipe             订阅管道
     */
    public void subscribeMessage(String subScribeId, String type, String busi, String source, IPipe pipe) {
        // A lower-level path: the caller supplies its own subscription id and pipe. It bypasses
        // LocalPipe and does not require stored configs, only the wrapper.
        if (mClientWrapper != null) {
            mClientWrapper.subscribeMessage(subScribeId, "alsc-pos-msgbox", type, busi, source, pipe);
            SyncLog.i(TAG, "subscribeMessage, type: " + type + ", busi: " + busi + ", source:" + source + ", connection: " + (pipe != null ? pipe.getClientId() : null));
        }
    }

    /**
     * 取消订阅消息
     *
     * @param subScribeId      订阅 id
     * @param type             消息类型
     * @param busi             业务
     * @param source           消息源
     */
    public void unSubscribeMessage(String subScribeId, String type, String busi, String source) {
        if (mClientWrapper != null) {
            // Takes no listener, so it removes only the server-side subscription for this id and
            // key.
            mClientWrapper.unSubscribeMessage(subScribeId, "alsc-pos-msgbox", type, busi, source);
            SyncLog.i(TAG, "unSubscribeMessage, type:" + type + ",busi:" + busi + ", source:" + source);
        }
    }
}
