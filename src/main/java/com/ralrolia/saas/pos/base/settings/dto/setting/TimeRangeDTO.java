/*
 * Describes one time window with start and end times as Strings and an order cap held in two
 * fields: the deprecated maxNumber and maxOrderCount. The two caps are independent, so setting one
 * never updates the other and a reader must choose which one to use.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting;

public class TimeRangeDTO {

    /** 开始时间 */
    private String startTime;

    /** 结束时间 */
    private String endTime;

    /** 接单上限 */
    @Deprecated
    private Integer maxNumber;

    /** 接单上限 */
    private Integer maxOrderCount;

    public String getEndTime() {
        return endTime;
    }

    /**
     * Deprecated, yet it is still stored and printed by toString alongside maxOrderCount.
     */
    @Deprecated
    public Integer getMaxNumber() {
        return maxNumber;
    }

    public Integer getMaxOrderCount() {
        return maxOrderCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Deprecated
    public void setMaxNumber(Integer maxNumber) {
        this.maxNumber = maxNumber;
    }

    /**
     * Sets only the newer cap; maxNumber keeps whatever value it had before.
     */
    public void setMaxOrderCount(Integer maxOrderCount) {
        this.maxOrderCount = maxOrderCount;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "TimeRangeDTO(super=" + super.toString() + ", startTime=" + this.getStartTime() + ", endTime=" + this.getEndTime() + ", maxNumber=" + this.getMaxNumber() + ", maxOrderCount=" + this.getMaxOrderCount() + ")";
    }
}
