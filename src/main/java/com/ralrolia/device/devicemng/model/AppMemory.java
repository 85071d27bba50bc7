/*
 * Immutable record of one process-listing row: owner, PID, virtual size, resident size, status and
 * command. All values are fixed in the constructor and only read back through getters.
 */
package com.ralrolia.device.devicemng.model;

/**
 * <pre>
 * USER       PID %CPU %MEM    VSZ   RSS     TIME ARGS
 * </pre>
 */
public class AppMemory {
    /**
     * USER
     */
    private final String user;
    /**
     * PID
     */
    private final int pid;
    /**
     * VSZ
     */
    private final int vsize;
    /**
     * Resident set size, the RSS column of the listing.
     */
    private final int rss;
    private final String status;
    /**
     * ARGS
     */
    private final String name;


    /**
     * Arguments are stored in the order given with no checks, so null strings or negative sizes
     * pass through unchanged.
     */
    public AppMemory(String user, int pid, int vsize, int rss, String status, String name) {
        this.user = user;
        this.pid = pid;
        this.vsize = vsize;
        this.rss = rss;
        this.status = status;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getPid() {
        return pid;
    }

    public int getRss() {
        return rss;
    }

    public String getStatus() {
        return status;
    }

    public String getUser() {
        return user;
    }

    public int getVsize() {
        return vsize;
    }
}
