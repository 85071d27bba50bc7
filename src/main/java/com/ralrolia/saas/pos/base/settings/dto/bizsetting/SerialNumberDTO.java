/*
 * Start and end of a queue number range with hand-written accessors.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

/**
 * 排队叫号
 */
public class SerialNumberDTO {
    /** 开始 **/
    private Long startNumber;

    /** 结束 **/
    private Long endNumber;

    /**
     * Both bounds are boxed Longs and are null until their setters run.
     */
    public Long getEndNumber() {
        return endNumber;
    }

    public Long getStartNumber() {
        return startNumber;
    }

    public void setEndNumber(Long endNumber) {
        this.endNumber = endNumber;
    }

    public void setStartNumber(Long startNumber) {
        this.startNumber = startNumber;
    }
}
