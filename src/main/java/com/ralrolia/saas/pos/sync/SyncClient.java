/*
 * Provides one process-wide ISyncClient that forwards each interface call to a delegate installed
 * through initClient. initClient must be called first: every forwarding method runs initCheck,
 * which throws NullPointerException while no delegate is set. Installing a delegate also binds the
 * server at once. While a delegate is set, later initClient calls are ignored. The single instance
 * lives in the nested holder class.
 */
package com.ralrolia.saas.pos.sync;

/**
 * Singleton client that forwards every call to the delegate set by initClient().
 */
public class SyncClient implements ISyncClient {
    /**
     * volatile, so a delegate installed on one thread is seen by calls on other threads.
     */
    private volatile ISyncClient mDelegate;


    /**
     * Private, so the holder's instance is the only one.
     */
    private SyncClient() {
    }

    public static SyncClient getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Throws rather than doing nothing, so a missing initClient call shows up at the first use.
     */
    private void initCheck() {
        if (mDelegate == null) {
            throw new NullPointerException("please  call initClient()  first!");
        }
    }

    @Override
    public void bindServer() {
        initCheck();
        if (mDelegate != null) mDelegate.bindServer();
    }

    /**
     * The first non-null client stays; later calls neither replace it nor bind again. Passing null
     * leaves the delegate null, and bindServer then throws from initCheck.
     */
    public void initClient(ISyncClient syncClient) {
        if (mDelegate == null) {
            mDelegate = syncClient;
            bindServer();
        }
    }

    @Override
    public Boolean isConnected() {
        initCheck();
        if (mDelegate != null) {
            return mDelegate.isConnected();
        }
        return null;
    }

    /**
     * Lets callers test setup without triggering initCheck's exception.
     */
    public boolean isInit() {
        return mDelegate != null;
    }

    @Override
    public void onHandlerMessage(String messageJson) {
        initCheck();
        if (mDelegate != null) mDelegate.onHandlerMessage(messageJson);
    }

    @Override
    public void registerConnectionListener(ConnectionListener connectionListener) {
        initCheck();
        if (mDelegate != null) mDelegate.registerConnectionListener(connectionListener);
    }

    @Override
    public void sendMessage(KMessage kMessage, SendMsgListener sendMsgListener) {
        initCheck();
        if (mDelegate != null) mDelegate.sendMessage(kMessage, sendMsgListener);
    }

    @Override
    public void subscribeMessage(String busi, String source, ReceiveMsgListener receiveMsgListener) {
        initCheck();
        if (mDelegate != null) mDelegate.subscribeMessage(busi, source, receiveMsgListener);
    }

    @Override
    public void subscribeMessage(String busi, String source, boolean isSync, ReceiveMsgListener receiveMsgListener) {
        initCheck();
        if (mDelegate != null) {
            mDelegate.subscribeMessage(busi, source, isSync, receiveMsgListener);
        }
    }

    @Override
    public void unBindServer() {
        initCheck();
        if (mDelegate != null) mDelegate.unBindServer();
    }

    @Override
    public void unRegisterConnectionListener(ConnectionListener connectionListener) {
        initCheck();
        if (mDelegate != null) mDelegate.unRegisterConnectionListener(connectionListener);
    }

    @Override
    public void unSubscribeMessage(String busi, String source, ReceiveMsgListener receiveMsgListener) {
        initCheck();
        if (mDelegate != null) mDelegate.unSubscribeMessage(busi, source, receiveMsgListener);
    }

    @Override
    public void unSubscribeMessage(String busi, String source, boolean isSync, ReceiveMsgListener receiveMsgListener) {
        initCheck();
        if (mDelegate != null) {
            mDelegate.unSubscribeMessage(busi, source, isSync, receiveMsgListener);
        }
    }

    @Override
    public void subscribeMessage(String busi, String source, String type, ReceiveMsgListener listener) {
        initCheck();
        if (mDelegate != null) {
            mDelegate.subscribeMessage(busi, source, type, listener);
        }
    }

    @Override
    public void unSubscribeMessage(String busi, String source, String type, ReceiveMsgListener listener) {
        initCheck();
        if (mDelegate != null) {
            mDelegate.unSubscribeMessage(busi, source, type, listener);
        }
    }

    @Override
    public void subscribeMessage(String busi, String source, String type, boolean isSync, ReceiveMsgListener receiveMsgListener) {
        initCheck();
        if (mDelegate != null) {
            mDelegate.subscribeMessage(busi, source, type, isSync, receiveMsgListener);
        }
    }

    @Override
    public void unSubscribeMessage(String busi, String source, String type, boolean isSync, ReceiveMsgListener receiveMsgListener) {
        initCheck();
        if (mDelegate != null) {
            mDelegate.unSubscribeMessage(busi, source, type, isSync, receiveMsgListener);
        }
    }

    /**
     * The instance is created when this holder class is first initialized, on the first
     * getInstance call; the JVM runs that initialization once, with thread-safe locking.
     */
    public static class InstanceHolder {
        public static final SyncClient instance = new SyncClient();

        public static SyncClient get() {
            return instance;
        }
    }
}
