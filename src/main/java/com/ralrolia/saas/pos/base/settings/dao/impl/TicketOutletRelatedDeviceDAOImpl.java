/*
 * Binds ticket_outlet_related_device to TicketOutletRelatedDeviceDO; the outlet lookup goes to the
 * shared selectByTicketOutletId, and inserts, raw queries and the outlet delete come from the
 * parent classes.
 */
package com.ralrolia.saas.pos.base.settings.dao.impl;

import com.ralrolia.saas.pos.base.settings.dao.TicketOutletRelatedDeviceDAO;
import com.ralrolia.saas.pos.base.settings.dao.entity.TicketOutletRelatedDeviceDO;
import com.ralrolia.saas.pos.base.settings.manager.PosBaseDaoFactory;

import java.util.List;

public class TicketOutletRelatedDeviceDAOImpl extends TicketOutletRelatedDAOImpl<TicketOutletRelatedDeviceDO>
        implements TicketOutletRelatedDeviceDAO {

    public TicketOutletRelatedDeviceDAOImpl(PosBaseDaoFactory factory) {
        super(factory, TicketOutletRelatedDeviceDO.class);
    }

    @Override
    public List<TicketOutletRelatedDeviceDO> selectTicketOutletRelatedDevices(String ticketOutletId) {
        // Empty list when the outlet has no active rows.
        return selectByTicketOutletId(ticketOutletId);
    }
}
