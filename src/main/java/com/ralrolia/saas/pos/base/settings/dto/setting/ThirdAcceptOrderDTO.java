/*
 * Holds an auto-accept flag for third-party delivery orders, together with the TimeRangeDTO
 * windows in which it applies. Nothing here checks whether the windows overlap.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting;

import java.util.List;

/**
 * 第三方外卖订单自动接单
 */
public class ThirdAcceptOrderDTO {

    /** 自动接单 */
    private Boolean autoAccept = false;

    /** 自动接单生效时间段 */
    private List<TimeRangeDTO> timeRanges;

    public Boolean getAutoAccept() {
        return autoAccept;
    }

    public List<TimeRangeDTO> getTimeRanges() {
        return timeRanges;
    }

    /**
     * The false default holds only until this is called; passing null makes getAutoAccept return
     * null.
     */
    public void setAutoAccept(Boolean autoAccept) {
        this.autoAccept = autoAccept;
    }

    public void setTimeRanges(List<TimeRangeDTO> timeRanges) {
        this.timeRanges = timeRanges;
    }

    @Override
    public String toString() {
        return "ThirdAcceptOrderDTO(super=" + super.toString() + ", autoAccept=" + this.getAutoAccept() + ", timeRanges=" + this.getTimeRanges() + ")";
    }
}
