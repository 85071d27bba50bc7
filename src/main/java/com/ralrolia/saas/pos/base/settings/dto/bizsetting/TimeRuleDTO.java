/*
 * Groups the selection that decides when a rule applies: one date range, a list of time periods
 * and a list of integers for the chosen week cycle. It only stores and returns these values. No
 * equals or hashCode is declared, so two rules with the same content are unequal, and nothing here
 * checks the lists for null, emptiness or duplicates.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

import java.util.List;

public class TimeRuleDTO {
    /**
     * 所选的生效日期
     */
    private DatePeriodDTO effectiveDate;

    /**
     * 所选的时间段
     */
    private List<TimePeriodDTO> effectiveTimes;
    /**
     * 所选的日期周期
     */
    private List<Integer> effectiveWeeks;

    public DatePeriodDTO getEffectiveDate() {
        return effectiveDate;
    }

    public List<TimePeriodDTO> getEffectiveTimes() {
        return effectiveTimes;
    }

    public List<Integer> getEffectiveWeeks() {
        return effectiveWeeks;
    }

    public void setEffectiveDate(DatePeriodDTO effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    /**
     * Both lists are kept by reference, so later edits to the caller's list show through this DTO.
     */
    public void setEffectiveTimes(List<TimePeriodDTO> effectiveTimes) {
        this.effectiveTimes = effectiveTimes;
    }

    public void setEffectiveWeeks(List<Integer> effectiveWeeks) {
        this.effectiveWeeks = effectiveWeeks;
    }

    @Override
    public String toString() {
        return "TimeRuleDTO(super=" + super.toString() + ", effectiveDate=" + this.getEffectiveDate() + ", effectiveWeeks=" + this.getEffectiveWeeks() + ", effectiveTimes=" + this.getEffectiveTimes() + ")";
    }
}
