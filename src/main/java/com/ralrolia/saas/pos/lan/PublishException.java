/*
 * Checked exception for a publish that failed on some connections. It carries a map from each
 * failed Connection to its exception, plus an optional total count. getMessage is overridden to
 * report only totalCount and the map, so any message passed to a constructor is not returned by
 * it. toString wraps the same two values in PublishException{...}.
 */
package com.ralrolia.saas.pos.lan;

import com.ralrolia.saas.pos.lan.server.Connection;

import java.util.Map;

public class PublishException extends Exception {
    /**
     * Stays 0 unless it is set by the map-and-count constructor or by setTotalCount.
     */
    private int totalCount = 0;
    /**
     * The map is stored as given, with no copy and no null check.
     */
    private Map<Connection, Exception> failConnections;

    public PublishException(Map<Connection, Exception> failConnections) {
        this.failConnections = failConnections;
    }

    public Map<Connection, Exception> getFailConnections() {
        return failConnections;
    }

    public void setFailConnections(Map<Connection, Exception> failConnections) {
        this.failConnections = failConnections;
    }

    /**
     * For example, totalCount 3 with an empty HashMap gives "totalCount=3, failConnections={}}".
     */
    @Override
    public String getMessage() {
        return "totalCount=" + totalCount + ", failConnections=" + failConnections + "}";
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        return "PublishException{" +
                "totalCount=" + totalCount +
                ", failConnections=" + failConnections +
                '}';
    }

    public PublishException(Map<Connection, Exception> failConnections, int totalCount) {
        this.failConnections = failConnections;
        this.totalCount = totalCount;
    }

    /**
     * The message reaches Throwable but, given the getMessage override, is not returned by it.
     */
    public PublishException(String message, Map<Connection, Exception> failConnections) {
        super(message);
        this.failConnections = failConnections;
    }

    public PublishException(String message, Throwable cause, Map<Connection, Exception> failConnections) {
        super(message, cause);
        this.failConnections = failConnections;
    }
}
