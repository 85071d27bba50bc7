/*
 * Provides one shared NetworkStateManager through a holder class, plus a callback interface for
 * network state changes.
 */
package com.ralrolia.device.base.httpdns.net;

public class NetworkStateManager {

    public interface OnNetworkChange {
        public void onNetworkChange(String state);
    }

    public static class InstanceHolder {
        /**
         * The JVM initializes the holder class once, so getInstance always returns the same
         * object.
         */
        public static final NetworkStateManager instance = new NetworkStateManager();

        public static NetworkStateManager get() {
            return instance;
        }
    }

    public static NetworkStateManager getInstance() {
        return InstanceHolder.get();
    }

    private NetworkStateManager() {
    }

    public String getSp(){
        return "network";
    }

}
