/*
 * Groups one date/time rule: a date type, one date range, a list of weekdays and a list of time
 * slots. Plain getters and setters pass each field through with no checks or copying, so any field
 * may be null and the caller shares the same list objects.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting.mustdish;

import java.io.Serializable;
import java.util.List;

/**
 * 生效日期+时间规则
 *
 */
public class EffectiveTimeRuleSyncDto implements Serializable {

    private String effectiveDateType; // 日期类型
    /**
     * Same type that DishMustOrderPlanSyncDto keeps under the name effectiveDateRange.
     */
    private EffectiveDateSyncDto effectiveDateDto; // 生效日期段
    private List<String> effectiveWeeks; // 生效周
    private List<EffectiveTimeSyncDto> effectiveTimes;  // 生效时间段

    public EffectiveDateSyncDto getEffectiveDateDto() {
        return effectiveDateDto;
    }

    public String getEffectiveDateType() {
        return effectiveDateType;
    }

    public List<EffectiveTimeSyncDto> getEffectiveTimes() {
        return effectiveTimes;
    }

    public List<String> getEffectiveWeeks() {
        return effectiveWeeks;
    }

    public void setEffectiveDateDto(EffectiveDateSyncDto effectiveDateDto) {
        this.effectiveDateDto = effectiveDateDto;
    }

    public void setEffectiveDateType(String effectiveDateType) {
        this.effectiveDateType = effectiveDateType;
    }

    public void setEffectiveTimes(List<EffectiveTimeSyncDto> effectiveTimes) {
        this.effectiveTimes = effectiveTimes;
    }

    public void setEffectiveWeeks(List<String> effectiveWeeks) {
        this.effectiveWeeks = effectiveWeeks;
    }

    @Override
    public String toString() {
        // Only effectiveDateType is wrapped in quotes; the other fields print through their own
        // toString, and null ones print as "null".
        return "EffectiveTimeRuleSyncModel{" +
                "effectiveDateType='" + effectiveDateType + '\'' +
                ", effectiveDateDto=" + effectiveDateDto +
                ", effectiveWeeks=" + effectiveWeeks +
                ", effectiveTimes=" + effectiveTimes +
                '}';
    }
}
