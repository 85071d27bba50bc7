/*
 * Date range kept both as date strings and as timestamps.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
public class DatePeriodDTO {
    private String startDate;
    private String endDate;
    /**
     * Both timestamp bounds start at the extreme long values, so an unset range spans all time.
     */
    private Long startTs = Long.MIN_VALUE;
    private Long endTs = Long.MAX_VALUE;
}
