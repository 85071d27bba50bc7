/* Stand-in for the HA (crash and performance monitoring) SDK's plug-in names (not served). */
package com.alibaba.ha.adapter;

public enum Plugin {
    ut, onlineMonitor
}
