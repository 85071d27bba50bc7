/*
 * Links a ticket outlet to one ticket type and that type's printing options. Lombok supplies
 * getters, setters and toString, and every field stays null until set.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting.ticketout;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class TicketOutletRelatedTicketDTO {
    private String id;

    /**
     * Carries the owning outlet's id as a plain String; nothing in this class checks it against
     * any outlet.
     */
    private String ticketOutletId;

    /**
     * 出单类型
     */
    private Integer type;


    /**
     * 打印数量
     */
    private Integer printCount;

    /**
     * 是否单品打印
     */
    private Integer isSingleDish;

    /**
     * 出单明细组合策略。
     */
    private Integer combinePolicy;

    /**
     * 子项合并出单策略。
     */
    private Integer subitemCombinePolicy;

    /**
     * 打印子项。
     */
    private Integer isPrintSubitem;

    /**
     * 仅重打打印。
     */
    private Integer isOnlyRepairPrint;

    /**
     * 换单后自动打印厨房单。
     */
    private Integer printExchangeTableTicket;


}
