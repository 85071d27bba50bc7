/*
 * Groups one charge-to-account balance type with its payment items; equality ignores inherited
 * base fields.
 */
package com.ralrolia.saas.pos.base.settings.model.business;

import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 挂账类型
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class BalancePayment extends BaseModel {
    private Integer balanceType;
    /**
     * 挂账支付数据集合
     */
    private List<BalancePaymentItem> itemList;
}
