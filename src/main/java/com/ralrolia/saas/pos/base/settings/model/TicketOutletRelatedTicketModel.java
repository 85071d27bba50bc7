/*
 * Holds one ticket outlet's printing settings for one ticket type: copy count, merge policies and
 * print flags, plus shop, status and timestamps. Lombok @Data generates accessors, equals,
 * hashCode and toString.
 */
package com.ralrolia.saas.pos.base.settings.model;

import java.util.Date;

import lombok.Data;

/**
 * The flags mix Integer and Boolean types, and every wrapper field can be null when unset; Boolean
 * fields get get-prefixed accessors such as getIsPrintSubitem.
 */
@Data
public class TicketOutletRelatedTicketModel {

    /**
     * id
     */
    private String id;

    /**
     * 出单口Id
     */
    private String ticketOutletId;

    /**
     * 类型
     */
    private Integer type;

    /**
     * 打印联数
     */
    private Integer printCount;

    /**
     * 同份菜品是否只出1张出品单
     */
    private Integer isSingleDish;

    /**
     * 做法合并策略
     */
    private Integer combinePolicy;

    /**
     * 子品合并策略
     */
    private Integer subitemCombinePolicy;

    /**
     * 套餐内品项分单打印
     */
    private Boolean isPrintSubitem;

    /**
     * 独立出仅打印加菜加退菜
     */
    private Boolean isOnlyRepairPrint;

    /**
     * 是否打印换桌单
     */
    private Boolean printExchangeTableTicket;

    /**
     * 店铺id
     */
    private String shopId;

    /**
     * 状态
     */
    private Integer statusFlag;

    /**
     * 创建时间
     */
    private Date gmtCreate;

    /**
     * 修改时间
     */
    private Date gmtModified;

    /**
     * Lombok's generated equals calls this on the other object, so equality also requires it to be
     * an instance of this class.
     */
    public boolean canEqual(Object o) {
        return o instanceof TicketOutletRelatedTicketModel;
    }

}
