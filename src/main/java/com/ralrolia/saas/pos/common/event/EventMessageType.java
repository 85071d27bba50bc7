/*
 * Lets each business enum supply an event's code, description and level.
 */
package com.ralrolia.saas.pos.common.event;

/**
 * 事件消息类型，由各业务的枚举实现
 */
public interface EventMessageType {

    String getCode();

    String getDesc();

    EventLevelEnum getLevel();
}
