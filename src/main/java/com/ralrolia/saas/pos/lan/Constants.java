/*
 * Holds the log thresholds for channel reconnects (20) and heartbeat-caused reconnects (120).
 */
package com.ralrolia.saas.pos.lan;

public class Constants {
    /**
     * Channel 重连日志阈值
     */
    public static final int THRESHOLD_RECONNECT_LOG = 20;

    /**
     * Channel 因为Heartbeat导致重连的日志阈值
     */
    public static final int THRESHOLD_HEARTBEAT_LOG = 120;
}
