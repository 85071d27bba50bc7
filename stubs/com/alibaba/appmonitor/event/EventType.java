/*
 * Stand-in for the AppMonitor SDK (not served): the kinds of monitor events and their ids.
 */
package com.alibaba.appmonitor.event;

public enum EventType {
    STAT(1);

    private final int eventId;

    EventType(int eventId) {
        this.eventId = eventId;
    }

    public int getEventId() {
        return eventId;
    }
}
