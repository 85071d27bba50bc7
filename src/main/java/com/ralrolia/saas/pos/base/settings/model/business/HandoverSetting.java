package com.ralrolia.saas.pos.base.settings.model.business;

import com.ralrolia.saas.pos.base.settings.common.enums.HandoverTypeEnum;
import lombok.Data;

/**
 * Description: 交班配置
 */
@Data
public class HandoverSetting extends BaseModel {
    /**
     * 开启自动清账
     * true 开启自动清账  false 关闭自动清账
     */
    private Boolean autoClean;

    /**
     * 交班类型
     */
    private HandoverTypeEnum handoverType;

    /**
     * 未完成的订单允许结班
     * true 允许结班  false 不允许结班
     */
    private Boolean unFinishedCanClose;

    /**
     * 0. invalid
     * 1. enable
     */
    private Integer statusFlag;
}
