/* Stand-in for the TLog SDK's initializer (not served): it keeps the debug switch it is given. */
package com.taobao.tao.log;

public class TLogInitializer {
    private static final TLogInitializer INSTANCE = new TLogInitializer();
    private volatile boolean debugMode;

    public static TLogInitializer getInstance() {
        return INSTANCE;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isDebugMode() {
        return debugMode;
    }
}
