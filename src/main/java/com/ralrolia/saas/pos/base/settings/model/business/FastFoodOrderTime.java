/*
 * Describes one auto-accept window, with order type, source platform, start and end times kept as
 * strings, and an order cap.
 */
package com.ralrolia.saas.pos.base.settings.model.business;

import lombok.Data;
import lombok.ToString;

/**
 * 快餐自动接单
 *
 */

@Data
@ToString
public class FastFoodOrderTime extends BaseModel {

    /**
     * 自动接单
     **/
    private Boolean autoReceiveOrder;

    /**
     * 订单类型
     **/
    private Integer orderType;

    /**
     * 开始时间
     **/
    private String startTime;

    /**
     * 结束时间
     **/
    private String endTime;

    /**
     * 订单上限
     **/
    private Integer orderUpperLimit;

    /**
     * 订单平台
     **/
    private Integer orderSource;

    private Integer statusFlag;

    /**
     * Lombok's equals calls this on the other operand, so equality needs both to be
     * FastFoodOrderTime.
     */
    public boolean canEqual(Object o) {
        return o instanceof FastFoodOrderTime;
    }
}
