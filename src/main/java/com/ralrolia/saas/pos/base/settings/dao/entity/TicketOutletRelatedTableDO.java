/*
 * Holds one row of ticket_outlet_related_table, which pairs a table id with a ticket outlet id and
 * a status flag. Its three annotated fields have plain getters and setters and may be null.
 */
package com.ralrolia.saas.pos.base.settings.dao.entity;

import com.ralrolia.saas.sqlite.common.base.ann.Column;
import com.ralrolia.saas.sqlite.common.base.ann.Table;

@Table(name = "ticket_outlet_related_table")
public class TicketOutletRelatedTableDO extends BasePrintDO {
    @Column(columnName = "status_flag", columnLength = 4, columnType = "TINYINT")
    private Integer statusFlag;

    /**
     * tableId and ticketOutletId are both 64-long VARCHAR strings, and this class does not check
     * that either refers to an existing row.
     */
    @Column(columnName = "table_id", columnLength = 64, columnType = "VARCHAR")
    private String tableId;

    @Column(columnName = "ticket_outlet_id", columnLength = 64, columnType = "VARCHAR")
    private String ticketOutletId;

    public Integer getStatusFlag() {
        return statusFlag;
    }

    public String getTableId() {
        return tableId;
    }

    public String getTicketOutletId() {
        return ticketOutletId;
    }

    public void setStatusFlag(Integer statusFlag) {
        this.statusFlag = statusFlag;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public void setTicketOutletId(String ticketOutletId) {
        this.ticketOutletId = ticketOutletId;
    }
}
