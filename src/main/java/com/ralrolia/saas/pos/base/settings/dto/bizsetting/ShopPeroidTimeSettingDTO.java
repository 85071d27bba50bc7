/*
 * Holds one named time period of a shop, with start and end times as strings and creation and
 * modification timestamps as Date, on top of BaseBizSettingDTO. The accessors only store and
 * return values. Nothing here checks that the start comes before the end, that both times share a
 * format, or that periods of one shop do not overlap, so callers must keep those rules.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

import java.util.Date;

public class ShopPeroidTimeSettingDTO extends BaseBizSettingDTO {
    private String id;
    /**
     * 所属门店ID
     */
    private String shopId;

    /**
     * 时间段名称
     */
    private String periodName;
    /**
     * 开始时间
     */
    private String startTime;
    /**
     * 结束时间
     */
    private String endTime;

    /**
     * Both Date objects are stored and returned by reference, so changing a Date returned from a
     * getter also changes this DTO.
     */
    private Date gmtCreate;
    private Date gmtModified;

    public String getEndTime() {
        return endTime;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public Date getGmtModified() {
        return gmtModified;
    }

    public String getId() {
        return id;
    }

    public String getPeriodName() {
        return periodName;
    }

    public String getShopId() {
        return shopId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(Date gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        // Dates print through Date.toString, which renders them in the JVM's default time zone.
        return "ShopPeroidTimeSettingDTO(super=" + super.toString() + ", id=" + this.getId() + ", shopId=" + this.getShopId() + ", periodName=" + this.getPeriodName() + ", startTime=" + this.getStartTime() + ", endTime=" + this.getEndTime() + ", gmtCreate=" + this.getGmtCreate() + ", gmtModified=" + this.getGmtModified() + ")";
    }
}
