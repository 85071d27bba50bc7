/*
 * Holds buffet settings as a Lombok data bean: the deposit switch, deposit strategy and value,
 * dining-time limit, and the deposit refund strategy.
 */
package com.ralrolia.saas.pos.base.settings.model.business;

import com.ralrolia.saas.pos.base.settings.common.enums.BuffetDepositStrategyEnum;
import com.ralrolia.saas.pos.base.settings.common.enums.BuffetRefundDepositStrategyEnum;
import lombok.Data;

/**
 * Every field is a wrapper or reference type, so an unset option stays null rather than false or
 * zero.
 */
@Data
public class BuffetSetting extends BaseModel {

    /**
     * 是否收取订金
     */
    private Boolean receiveDepositSwitch;

    /**
     * 订金策略
     */
    private BuffetDepositStrategyEnum depositStrategy;

    /**
     * 订金金额/订金比例
     */
    private String depositValue;

    /**
     * 是否限制用餐时间
     */
    private Boolean limitDinnerTime;

    /**
     * 用餐时间限制值
     */
    private String limitDinnerTimeValue;

    /**
     * 桌台自助订金的退订策略
     */
    private BuffetRefundDepositStrategyEnum buffetRefundDepositStrategy;
}
