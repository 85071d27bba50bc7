/* Stand-in for the debug switch of the ACCS SDK's network layer (the ACCS SDK is not served). */
package com.taobao.accs.utl;

public class NetworkLog {
    private static volatile boolean enabled;
    private static volatile boolean debugEnabled;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void setDebugEnabled(boolean enable) {
        debugEnabled = enable;
    }
}
