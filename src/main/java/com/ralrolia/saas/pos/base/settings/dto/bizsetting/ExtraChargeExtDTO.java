/*
 * Extension data for an extra charge, holding its settlement configuration of Y/N flags for
 * discounts, add-on orders and group-buy deduction.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 附加费-扩展字段持久化模型
 * 用于持久化附加费中的除核心字段（如名称，计算方式之外）的值
 *
 */
@Getter
@Setter
@ToString(callSuper = true)
public class ExtraChargeExtDTO {

    private ExtraChargeSettleConfigDTO settleConfig;
}
