/*
 * Holds one effective time period as start and end time strings.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting.mustdish;

import lombok.Data;

/**
 * 生效时间段
 */
@Data
public class EffectiveTimeSyncDto {
    private String startTime;
    private String endTime;
}
