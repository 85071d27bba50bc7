/* Stand-in for the log level switch of the HA SDK's performance monitor (not served). */
package com.ali.telescope.util;

public class TelescopeLog {
    public static int sLogLevel;
}
