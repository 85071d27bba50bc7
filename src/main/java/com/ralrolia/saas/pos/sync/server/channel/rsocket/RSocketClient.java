/*
 * JNI layer for the native rsocket library. Its static block loads the library when the class is
 * initialised, before any native method can be called. startRSocket and stopRSocket are native.
 * OnEvent, OnMessage and onCertificateSip pass events and token lookups to the single registered
 * RSocketListener. The one instance comes from InstanceHolder.
 */
package com.ralrolia.saas.pos.sync.server.channel.rsocket;

import com.ralrolia.device.base.rpc.AuthCallback;
import com.ralrolia.device.base.rpc.SaasGwClient;
import com.ralrolia.device.base.rpc.auth.data.SaasCertificateData;
import com.ralrolia.saas.pos.sync.common.utils.SyncEmptyUtil;
import com.ralrolia.saas.pos.sync.server.utils.SyncLog;
import com.ralrolia.saas.pos.sync.server.utils.SyncThreadUtil;

/**
 * RSocket服务 jniLayer
 *
 */
public class RSocketClient {

    static {
        // If the library cannot be found, class initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("rsocket");
    }

    private static final String TAG = "sync" + "-" + RSocketClient.class.getSimpleName();
    /**
     * Only one listener is held; each callback checks for null, so events while unregistered are
     * dropped.
     */
    private RSocketListener rSocketListener;

    private RSocketClient() {
    }

    public static RSocketClient getInstance() {
        return InstanceHolder.getInstance();
    }

    public native int startRSocket(String host, String port, String dashenToken, int dashenShopId, int dashenAppName, String dashenWorkKey, String dashenPrivateKey, String dashenGatewayPublicKey, String dashenUrl, String socketPrefix);

    public native void stopRSocket();


    /**
     * Types 0 and 1 count as connected. Type 1 only starts a token refresh and never reaches the
     * listener. Other types notify it: type 0 gives onConnectionChanged(true, param) and type 2
     * gives false.
     */
    public void OnEvent(int type, String param, int code) {
        boolean isConnected = type == 0 || type == 1;
        if (type == 1) {
            SyncThreadUtil.runOnWorkThread(new Runnable() {
                @Override
                public void run() {
                    // The refresh runs on a worker thread, and its result is only logged.
                    SaasGwClient.getInstance().refreshToken(new AuthCallback() {
                        @Override
                        public void onAuthSuccess(String s) {
                            SyncLog.i(TAG, "OnEvent refreshToken success");
                        }

                        @Override
                        public void onAuthFail(Throwable throwable) {
                            throwable.printStackTrace();
                            SyncLog.e(TAG, "OnEvent refreshToken throwable: " + throwable);
                        }
                    });
                }
            });
        } else {
            if (rSocketListener != null) {
                rSocketListener.onConnectionChanged(isConnected, param);
            }
        }
    }

    public void OnMessage(String param, int code) {
        if (rSocketListener != null) {
            rSocketListener.onReceivedData(param);
        }
    }

    /**
     * Reads the stored credential's token, using "" when there is no credential or the token is
     * empty. The listener gets the same value that is returned; for example, with no credential
     * both get "".
     */
    public String onCertificateSip() {
        String token = "";
        SaasCertificateData credential = SaasCertificateData.read();
        if (credential != null && !SyncEmptyUtil.isEmptyText(credential.token)) {
            token = credential.token;
        }

        if (rSocketListener != null) {
            rSocketListener.onCertificateSip(token);
        }
        return token;
    }

    public void registerListener(RSocketListener listener) {
        this.rSocketListener = listener;
    }

    public void unregisterListener() {
        this.rSocketListener = null;
    }

    /**
     * The JVM initialises the holder class once, on first access, so INSTANCE is created lazily
     * and only once.
     */
    public static class InstanceHolder {

        /**
         * 静态初始化器，由JVM来保证线程安全
         */
        public static final RSocketClient INSTANCE = new RSocketClient();

        public static RSocketClient getInstance() {
            return INSTANCE;
        }

    }


}
