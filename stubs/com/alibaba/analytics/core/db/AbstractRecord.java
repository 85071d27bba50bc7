/*
 * Stand-in for the AppMonitor SDK (not served): the base of a record that RecordDao reads from
 * its table.
 */
package com.alibaba.analytics.core.db;

public abstract class AbstractRecord {
}
