package com.ralrolia.saas.pos.base.settings.dao;

import com.ralrolia.saas.pos.base.settings.dao.entity.TicketOutletRelatedDeviceDO;

import java.util.List;

/**
 * ticket_outlet_related_device.
 */
public interface TicketOutletRelatedDeviceDAO extends TicketOutletRelatedDAO<TicketOutletRelatedDeviceDO> {

    /**
     * The outlet's active rows.
     */
    List<TicketOutletRelatedDeviceDO> selectTicketOutletRelatedDevices(String ticketOutletId);
}
