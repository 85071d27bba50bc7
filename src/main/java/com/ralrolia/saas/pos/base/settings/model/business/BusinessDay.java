/*
 * Data bean for a business day: its close time as text, a take-away flag and a next-day close
 * flag.
 */
package com.ralrolia.saas.pos.base.settings.model.business;

import lombok.Data;

@Data
public class BusinessDay extends BaseModel {
    /**
     * 营业结束时间
     */
    private String closeTime;
    /**
     * 接待外带
     */
    private Boolean acceptTakeAway;
    /**
     * 次日结束
     */
    private Boolean nextDay;
}
