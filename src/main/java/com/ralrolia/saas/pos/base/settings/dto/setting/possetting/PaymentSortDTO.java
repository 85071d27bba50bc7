/*
 * Carries one payment method id with its Integer sort position; a list of these can express an
 * ordering, and both fields start null.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting.possetting;

/**
 * 支付方式排序
 *
 */
public class PaymentSortDTO {

    private Long id;

    private Integer sort;

    public Long getId() {
        return id;
    }

    public Integer getSort() {
        return sort;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
