/*
 * Holds one row of ticket_outlet_related_dish, which pairs a dish id with a ticket outlet id and a
 * status flag. Its three annotated fields have plain getters and setters and may be null.
 */
package com.ralrolia.saas.pos.base.settings.dao.entity;

import com.ralrolia.saas.sqlite.common.base.ann.Column;
import com.ralrolia.saas.sqlite.common.base.ann.Table;

@Table(name = "ticket_outlet_related_dish")
public class TicketOutletRelatedDishDO extends BasePrintDO{
    /**
     * dishId and ticketOutletId are both 64-long VARCHAR strings, and nothing here checks that
     * they refer to existing rows.
     */
    @Column(columnName = "dish_id", columnLength = 64, columnType = "VARCHAR")
    private String dishId;

    @Column(columnName = "status_flag", columnLength = 4, columnType = "TINYINT")
    private Integer statusFlag;

    @Column(columnName = "ticket_outlet_id", columnLength = 64, columnType = "VARCHAR")
    private String ticketOutletId;

    public String getDishId() {
        return dishId;
    }

    public Integer getStatusFlag() {
        return statusFlag;
    }

    public String getTicketOutletId() {
        return ticketOutletId;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public void setStatusFlag(Integer statusFlag) {
        this.statusFlag = statusFlag;
    }

    public void setTicketOutletId(String ticketOutletId) {
        this.ticketOutletId = ticketOutletId;
    }
}
