package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

import lombok.Data;

/**
 * One time period of a TimeRuleDTO, as DatePeriodDTO is its date period.
 */
@Data
public class TimePeriodDTO {
    private String startTime;
    private String endTime;
}
