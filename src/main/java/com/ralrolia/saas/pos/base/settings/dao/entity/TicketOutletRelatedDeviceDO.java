/*
 * Holds one row of ticket_outlet_related_device, which pairs a device id with a ticket outlet id
 * and a status flag. Its three annotated fields have plain getters and setters and may be null.
 */
package com.ralrolia.saas.pos.base.settings.dao.entity;

import com.ralrolia.saas.sqlite.common.base.ann.Column;
import com.ralrolia.saas.sqlite.common.base.ann.Table;

@Table(name = "ticket_outlet_related_device")
public class TicketOutletRelatedDeviceDO extends BasePrintDO{

    /**
     * Both ids are 64-long VARCHAR strings. The class makes no check that either one matches an
     * existing row.
     */
    @Column(columnName = "device_id", columnLength = 64, columnType = "VARCHAR")
    private String deviceId;

    @Column(columnName = "status_flag", columnLength = 4, columnType = "TINYINT")
    private Integer statusFlag;

    @Column(columnName = "ticket_outlet_id", columnLength = 64, columnType = "VARCHAR")
    private String ticketOutletId;

    public String getDeviceId() {
        return deviceId;
    }

    public Integer getStatusFlag() {
        return statusFlag;
    }

    public String getTicketOutletId() {
        return ticketOutletId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setStatusFlag(Integer statusFlag) {
        this.statusFlag = statusFlag;
    }

    public void setTicketOutletId(String ticketOutletId) {
        this.ticketOutletId = ticketOutletId;
    }
}
