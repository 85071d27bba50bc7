/*
 * Stand-in for the AppMonitor SDK (not served): an object that ObjectManager pools; fill sets it
 * up for use, clean empties it on its way back to the pool.
 */
package com.alibaba.appmonitor.pool;

public interface Recyclable {
    void clean();

    void fill(Object... attachments);
}
