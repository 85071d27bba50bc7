package com.ralrolia.saas.pos.base.settings.dto.setting;

import lombok.Getter;
import lombok.Setter;

/**
 * These orderSource codes differ from TicketOutletDTO.orderSource: here 1 means own mini program,
 * not offline POS. No field has a default.
 */
@Getter
@Setter
public class FastFoodOrderTimeDTO {


    /**
     * 开始时间
     */
    private String startTime;

    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 是否自动接单:0否,1是
     */
    private Boolean autoReceiveOrder;

    /**
     * 接单上限
     */
    private Integer orderUpperLimit;

    /**
     * 点餐单类型：1 扫码点餐2 扫码结账3 快点
     */
    private Integer orderType;

    /**
     * 订单来源 1 自有小程序、 2 微信小程序、3 支付宝小程序
     */
    private Integer orderSource;
}
