/*
 * Holds one row of ticket_outlet_related_ticket: a set of per-ticket print settings keyed by a
 * ticket outlet id. Each annotated private field maps to a column and has a plain getter and
 * setter. All settings except ticketOutletId are nullable Integers on TINYINT columns of length 4.
 * Nothing here checks values or ties one field to another.
 */
package com.ralrolia.saas.pos.base.settings.dao.entity;

import com.ralrolia.saas.sqlite.common.base.ann.Column;
import com.ralrolia.saas.sqlite.common.base.ann.Table;

@Table(name = "ticket_outlet_related_ticket")
public class TicketOutletRelatedTicketDO extends BasePrintDO{

    /**
     * combinePolicy and subitemCombinePolicy are separate columns, and setting one leaves the
     * other as it was.
     */
    @Column(columnName = "combine_policy", columnLength = 4, columnType = "TINYINT")
    private Integer combinePolicy;

    @Column(columnName = "is_only_repair_print", columnLength = 4, columnType = "TINYINT")
    private Integer isOnlyRepairPrint;

    /**
     * isPrintSubitem is kept apart from subitemCombinePolicy, so a sub-item combine policy can be
     * stored even when this flag is null or off.
     */
    @Column(columnName = "is_print_subitem", columnLength = 4, columnType = "TINYINT")
    private Integer isPrintSubitem;

    @Column(columnName = "is_single_dish", columnLength = 4, columnType = "TINYINT")
    private Integer isSingleDish;

    /**
     * printCount is a nullable Integer, so a row loaded without a value reads back as null, not as
     * a count of 0.
     */
    @Column(columnName = "print_count", columnLength = 4, columnType = "TINYINT")
    private Integer printCount;

    @Column(columnName = "print_exchange_table_ticket", columnLength = 4, columnType = "TINYINT")
    private Integer printExchangeTableTicket;

    @Column(columnName = "status_flag", columnLength = 4, columnType = "TINYINT")
    private Integer statusFlag;

    @Column(columnName = "subitem_combine_policy", columnLength = 4, columnType = "TINYINT")
    private Integer subitemCombinePolicy;

    /**
     * The only VARCHAR column in this class, 64 long, holding the ticket outlet id as a string.
     */
    @Column(columnName = "ticket_outlet_id", columnLength = 64, columnType = "VARCHAR")
    private String ticketOutletId;

    /**
     * type is a numeric code with no range check here.
     */
    @Column(columnName = "type", columnLength = 4, columnType = "TINYINT")
    private Integer type;

    /**
     * Getters return each stored field unchanged, or null if unset.
     */
    public Integer getCombinePolicy() {
        return combinePolicy;
    }

    public Integer getIsOnlyRepairPrint() {
        return isOnlyRepairPrint;
    }

    public Integer getIsPrintSubitem() {
        return isPrintSubitem;
    }

    public Integer getIsSingleDish() {
        return isSingleDish;
    }

    public Integer getPrintCount() {
        return printCount;
    }

    public Integer getPrintExchangeTableTicket() {
        return printExchangeTableTicket;
    }

    public Integer getStatusFlag() {
        return statusFlag;
    }

    public Integer getSubitemCombinePolicy() {
        return subitemCombinePolicy;
    }

    public String getTicketOutletId() {
        return ticketOutletId;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Setters assign their argument directly, with no validation.
     */
    public void setCombinePolicy(Integer combinePolicy) {
        this.combinePolicy = combinePolicy;
    }

    public void setIsOnlyRepairPrint(Integer isOnlyRepairPrint) {
        this.isOnlyRepairPrint = isOnlyRepairPrint;
    }

    public void setIsPrintSubitem(Integer isPrintSubitem) {
        this.isPrintSubitem = isPrintSubitem;
    }

    public void setIsSingleDish(Integer isSingleDish) {
        this.isSingleDish = isSingleDish;
    }

    public void setPrintCount(Integer printCount) {
        this.printCount = printCount;
    }

    public void setPrintExchangeTableTicket(Integer printExchangeTableTicket) {
        this.printExchangeTableTicket = printExchangeTableTicket;
    }

    public void setStatusFlag(Integer statusFlag) {
        this.statusFlag = statusFlag;
    }

    public void setSubitemCombinePolicy(Integer subitemCombinePolicy) {
        this.subitemCombinePolicy = subitemCombinePolicy;
    }

    public void setTicketOutletId(String ticketOutletId) {
        this.ticketOutletId = ticketOutletId;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
