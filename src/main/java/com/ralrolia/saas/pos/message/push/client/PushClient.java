/*
 * A process-wide singleton that forwards each IPushClient call to a CalmPushClient delegate
 * created in initClient. Until initClient runs, every call is a no-op, getCurrentHost returns an
 * empty string and isConnected returns false. Calling initClient again swaps in a new delegate.
 */
package com.ralrolia.saas.pos.message.push.client;

import com.ralrolia.saas.pos.message.push.config.PushConfig;
import com.ralrolia.saas.pos.message.push.listener.PacketReceiveListener;
import com.ralrolia.saas.pos.message.push.listener.PushConnectionListener;

import push.CalmPushClient;

public class PushClient implements IPushClient {

    public static PushClient getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Null until initClient; each forwarding method checks it, so calls made before initialization
     * do nothing.
     */
    private IPushClient mDelegate;

    @Override
    public void close() {
        if (null != mDelegate) {
            mDelegate.close();
        }
    }

    @Override
    public void connect() {
        if (null != mDelegate) {
            mDelegate.connect();
        }
    }

    @Override
    public String getCurrentHost() {
        if (null != mDelegate) {
            return mDelegate.getCurrentHost();
        } else {
            return "";
        }
    }

    @Override
    public void initClient(PushConfig pushConfig, PacketReceiveListener packetReceiveListener) {
        // Each call creates a fresh delegate and drops the reference to the previous one without
        // calling close on it.
        mDelegate = new CalmPushClient(pushConfig, packetReceiveListener);
    }

    @Override
    public boolean isConnected() {
        if (null != mDelegate) {
            return mDelegate.isConnected();
        } else {
            return false;
        }
    }

    @Override
    public void ping() {
        if (null != mDelegate) {
            mDelegate.ping();
        }
    }

    @Override
    public void reconnect() {
        if (null != mDelegate) {
            mDelegate.reconnect();
        }
    }

    @Override
    public void reconnectNow() {
        if (null != mDelegate) {
            mDelegate.reconnectNow();
        }
    }

    @Override
    public void registerConnectionListener(PushConnectionListener pushConnectionListener) {
        // With no delegate yet, the listener is discarded with no error, so registration must
        // follow initClient.
        if (null != mDelegate) {
            mDelegate.registerConnectionListener(pushConnectionListener);
        }
    }

    @Override
    public void switchHost(boolean back) {
        if (null != mDelegate) {
            mDelegate.switchHost(back);
        }
    }

    private PushClient() {}

    /**
     * The instance is created when this holder class is first initialized, normally on the first
     * getInstance call; JVM class initialization makes that happen once even across threads.
     */
    public static class InstanceHolder {
        public static final PushClient instance = new PushClient();

        public static PushClient get() {
            return instance;
        }
    }
}
