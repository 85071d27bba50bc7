/*
 * Holds one discount's settings: a main and an alternate name, a type, a unit, a value that is a
 * rate or an amount, an on/off flag and a memo.
 */
package com.ralrolia.saas.pos.base.settings.model.business;

import com.ralrolia.saas.pos.base.settings.common.enums.DiscountTypeEnum;
import com.ralrolia.saas.pos.base.settings.common.enums.DiscountUnitEnum;

import lombok.Data;
import lombok.ToString;

import java.math.BigDecimal;

/**
 * 折扣配置
 *
 */
@Data
@ToString
public class DiscountSetting extends BaseModel {

    // 折扣名称
    private String name;

    // 备用名称
    private String secondName;

    // 折扣类型
    private DiscountTypeEnum discountType;

    // 优惠单位
    private DiscountUnitEnum discountUnit;

    /**
     * 优惠比例或者金额
     */
    private BigDecimal discountValue;

    // 启用禁用
    private Integer enabledFlag;

    // 描述
    private String memo;

    /**
     * Lombok's generated equals calls this on the other object, so equality needs both objects to
     * be DiscountSetting instances.
     */
    public boolean canEqual(Object o) {
        return o instanceof DiscountSetting;
    }
}
