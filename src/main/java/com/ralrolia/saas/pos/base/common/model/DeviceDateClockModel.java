/*
 * Groups four Date readings for one device: the cloud server time, the previous cloud server time,
 * the local clock and the system time. It only holds the values; nothing here compares them or
 * derives one from another. Each field is null until it is set. The setters keep the given Date
 * reference rather than a copy, so later changes to that Date show through.
 */
package com.ralrolia.saas.pos.base.common.model;

import java.util.Date;

public class DeviceDateClockModel {
    /**
     * 云端时间
     */
    private Date cloudServerDate;
    /**
     * 上一次云端时间
     */
    private Date lastExpCloudServerDate;
    /**
     * 本地时钟
     */
    private Date localClockDate;
    /**
     * 系统时间
     */
    private Date systemDate;

    public Date getCloudServerDate() {
        return cloudServerDate;
    }

    public void setCloudServerDate(Date cloudServerDate) {
        this.cloudServerDate = cloudServerDate;
    }

    public Date getLastExpCloudServerDate() {
        return lastExpCloudServerDate;
    }

    public void setLastExpCloudServerDate(Date lastExpCloudServerDate) {
        this.lastExpCloudServerDate = lastExpCloudServerDate;
    }

    public Date getLocalClockDate() {
        return localClockDate;
    }

    public void setLocalClockDate(Date localClockDate) {
        this.localClockDate = localClockDate;
    }

    public Date getSystemDate() {
        return systemDate;
    }

    public void setSystemDate(Date systemDate) {
        this.systemDate = systemDate;
    }
}
