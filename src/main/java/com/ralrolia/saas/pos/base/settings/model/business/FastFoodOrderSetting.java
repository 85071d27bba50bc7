/*
 * Holds fast-food order intake settings: auto-accept with a list of FastFoodOrderTime windows,
 * auto-reject driven by a FastFoodRejectOrderCondition, alert and WeChat verification switches,
 * and a status flag.
 */
package com.ralrolia.saas.pos.base.settings.model.business;

import lombok.Data;
import lombok.ToString;

import java.util.List;

/**
 * 领取订单配置
 *
 */

@Data
@ToString
public class FastFoodOrderSetting extends BaseModel {

    /**
     * 自动接单
     **/
    private Boolean autoReceiveOrder;

    /**
     * 领取时间
     **/
    private List<FastFoodOrderTime> timeList;

    /**
     * 自动拒单
     **/
    private Boolean autoRejectOrder;

    /**
     * 拒单条件
     **/
    private FastFoodRejectOrderCondition rejectOrderCondition;

    /**
     * 发送提示信息
     **/
    private Boolean sendAlertMsg;

    /**
     * 开启微信验货码
     **/
    private Boolean wechatVerification;

    /**
     * 状态
     **/
    private Integer statusFlag;

    /**
     * Lombok's equals asks the other object this, so both sides must be FastFoodOrderSetting for
     * equality to hold.
     */
    public boolean canEqual(Object o) {
        return o instanceof FastFoodOrderSetting;
    }
}
