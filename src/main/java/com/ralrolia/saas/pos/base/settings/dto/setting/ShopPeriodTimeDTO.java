/*
 * Describes one named period of a shop's day by an id, a name, a start time and an end time, all
 * kept as Strings. No time format is enforced or parsed here, and nothing checks that start comes
 * before end, so a range crossing midnight is stored like any other.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting;

public class ShopPeriodTimeDTO {

    /** 时间段id */
    private String peroidId;

    /** 时间段名称 */
    private String peroidName;

    /** 开始时间 */
    private String startTime;

    /** 结束时间 */
    private String endTime;

    public String getEndTime() {
        return endTime;
    }

    public String getPeroidId() {
        return peroidId;
    }

    public String getPeroidName() {
        return peroidName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPeroidId(String peroidId) {
        this.peroidId = peroidId;
    }

    public void setPeroidName(String peroidName) {
        this.peroidName = peroidName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Uses super.toString(), Object's class name and hash, so the text differs between instances
     * with equal fields.
     */
    @Override
    public String toString() {
        return "ShopPeriodTimeDTO(super=" + super.toString() + ", peroidId=" + this.getPeroidId() + ", peroidName=" + this.getPeroidName() + ", startTime=" + this.getStartTime() + ", endTime=" + this.getEndTime() + ")";
    }
}
