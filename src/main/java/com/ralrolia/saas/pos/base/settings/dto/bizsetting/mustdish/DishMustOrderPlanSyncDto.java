/*
 * Carries one must-order plan for syncing: its order rule and fixed-quantity settings, the client
 * channels, on/off switch, date type with date range, weekdays and time slots, and its scope as
 * dish SKU ids plus either all areas or listed area ids. Lombok supplies only getters and setters
 * here, so equals and hashCode stay those of Object and toString is written by hand below.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting.mustdish;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

/**
 * 必点计划应用Dto
 */
@Getter
@Setter
public class DishMustOrderPlanSyncDto {

    /** 计划id */
    private String planId;

    /** 计划名称 */
    private String planName;

    /** 下单规则 */
    private String mustOrderRule;

    /** 固定数量必点规则 */
    private DishMustOrderFixedRuleExtSyncDto fixedMustOrderRule;

    /** 生效渠道 */
    private List<String> useClientChannel;

    /** 是否启用 */
    private String enableSwitch;

    /** 日期和时间规则 **/
    /** 生效日期类型 */
    private String effectiveDateType;

    /** 日期段规则 **/
    private EffectiveDateSyncDto effectiveDateRange;

    /** 时间段规则 **/
    /** 生效时间段 */
    private List<EffectiveTimeSyncDto> effectiveTimes;

    /** 生效的星期规则 */
    private List<String> effectiveWeeks;

    /** 生效范围*/
    /** 必点规则下商品skuIds */
    private List<String> mustOrderDishSkuIds;

    /** 必点规则是否作用于全部区域 */
    private String refAllArea;

    /** 必点规则作用区域 */
    private List<String> mustOrderAreaIds;

    /** 连锁业务标记 */
    private String chainType;

    @Override
    public String toString() {
        // The super part is Object's toString, the class name plus a hex hash code. Nested DTOs
        // and lists print through their own toString, and null fields print as "null".
        return "DishMustOrderPlanSyncDto(" + "super=" + super.toString() + ", planId=" + this.getPlanId() +
                ", planName=" + this.getPlanName() + ", mustOrderRule=" + this.getMustOrderRule() +
                ", fixedMustOrderRule=" + this.getFixedMustOrderRule() + ", useClientChannel=" +
                this.getUseClientChannel() + ", enableSwitch=" + this.getEnableSwitch() + ", effectiveDateType=" +
                this.getEffectiveDateType() + ", effectiveDateRange=" + this.getEffectiveDateRange() +
                ", effectiveTimes=" + this.getEffectiveTimes() + ", effectiveWeeks=" + this.getEffectiveWeeks() +
                ", mustOrderDishSkuIds=" + this.getMustOrderDishSkuIds() + ", refAllArea=" + this.getRefAllArea() +
                ", mustOrderAreaIds=" + this.getMustOrderAreaIds() + ", chainType=" + this.getChainType() + ")";
    }
}
