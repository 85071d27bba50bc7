/*
 * Holds a date range as start/end strings and start/end timestamps.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting.mustdish;

import lombok.Data;

@Data
public class EffectiveDateSyncDto {

    private String startDate;

    private String endDate;

    private Long startTs;

    private Long endTs;

}
