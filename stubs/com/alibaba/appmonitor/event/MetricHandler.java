/*
 * Stand-in for the AppMonitor SDK (not served): a pooled handler of one monitor point's metrics,
 * filled with its event type, module, point and argument.
 */
package com.alibaba.appmonitor.event;

import com.alibaba.appmonitor.pool.Recyclable;

public interface MetricHandler extends Recyclable {
}
