/*
 * Holds two nullable settings for rejecting orders automatically: an on/off flag and a wait time,
 * both boxed. Nothing here checks the wait time's unit or range, so zero, a negative value or null
 * are all kept as given.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting;

public class FastFoodRejectOrderConditionDTO {

    private Boolean autoRejectOrder;

    private Integer rejectWaitTime;

    public Boolean getAutoRejectOrder() {
        return autoRejectOrder;
    }

    public Integer getRejectWaitTime() {
        return rejectWaitTime;
    }

    public void setAutoRejectOrder(Boolean autoRejectOrder) {
        this.autoRejectOrder = autoRejectOrder;
    }

    public void setRejectWaitTime(Integer rejectWaitTime) {
        this.rejectWaitTime = rejectWaitTime;
    }
}
