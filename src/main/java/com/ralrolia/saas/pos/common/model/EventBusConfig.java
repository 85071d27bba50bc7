/*
 * Holds the settings for an event bus thread pool and its queue. Lombok's @Data generates the
 * getters, setters, equals, hashCode and toString. Boxed types leave unset values null.
 */
package com.ralrolia.saas.pos.common.model;

import lombok.Data;

@Data
public class EventBusConfig {

    /**
     * 备注
     */
    private String note;

    /**
     * 队列长度
     */
    private Integer queueSize;

    /**
     * 表示有这么多个线程池工人一直在上班，不休息，就算干完了活，也要坐在那等（阻塞住）。
     */
    private Integer corePoolSize;

    /**
     * 表示你干活的人有多少，不够的时候可以加班，但最多只能加到这么多。
     */
    private Integer maximumPoolSize;

    /**
     * 非核心工人的最大存活时间
     */
    private Long keepAliveTime;

    /**
     * 策略组名称
     */
    private String group;

    /**
     * 策略
     */
    private String policy;

}
