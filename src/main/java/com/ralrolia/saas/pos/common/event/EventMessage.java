/*
 * Generic envelope carrying one event of type eventType with a payload of type T, plus delivery
 * metadata: trace and message ids, post time in milliseconds, restart and dead-letter flags, and
 * an optional set of designated consumers.
 */
package com.ralrolia.saas.pos.common.event;

import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Equality covers every field including data; the Boolean flags are boxed and stay null until set.
 */
@Getter
@Setter
@ToString(callSuper = true)
@EqualsAndHashCode
public class EventMessage<T> {
    /**
     * 消息类型
     */
    private EventMessageType eventType;

    /**
     * 消息数据
     */
    private T data;

    /**
     * 消息链路ID,用来消息跟踪
     */
    public String traceId;

    /**
     * 这里是毫秒
     */
    private Long postMs;

    /**
     * 消息id
     */
    private String msgId;

    /**
     * 是否是重启后的消息
     */
    private Boolean isRestartMessage;

    /**
     * 是否是死信消息
     */
    private Boolean isDeadMessage;

    /**
     * 是否是指定消费者节点消费
     */
    private Set<String> specialConsumers;

}
