package com.ralrolia.saas.pos.component.event;

/**
 * A named group of events.
 */
public interface EventGroup {

    String getCode();

    String getDesc();
}
