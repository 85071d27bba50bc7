/*
 * Finds the JVM process id once and caches it in a static field shared by all instances; from a
 * runtime name like "12345@host", the part before '@' parses to 12345.
 */
package com.ralrolia.saas.pos.component.common.runtime;

import java.lang.management.ManagementFactory;

public class RuntimeFacadeImpl implements RuntimeFacade {
    private static volatile Integer PID;

    private static Integer getPidInner() {
        try {
            String name = ManagementFactory.getRuntimeMXBean().getName();
            String strPid = name.split("@")[0];
            if (strPid != null) {
                return Integer.parseInt(strPid);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Any lookup or parse failure lands here, and getPid caches this -1 like a real id, so it
        // is not retried.
        return -1;
    }

    @Override
    public Integer getPid() {
        if (PID == null) {
            synchronized (this) {
                if (PID == null) {
                    PID = getPidInner();
                }
            }
        }

        return PID;
    }
}
