/*
 * Binds ticket_outlet_related_table to TicketOutletRelatedTableDO; the outlet lookup goes to the
 * shared selectByTicketOutletId, and inserts, raw queries and the outlet delete come from the
 * parent classes.
 */
package com.ralrolia.saas.pos.base.settings.dao.impl;

import com.ralrolia.saas.pos.base.settings.dao.TicketOutletRelatedTableDAO;
import com.ralrolia.saas.pos.base.settings.dao.entity.TicketOutletRelatedTableDO;
import com.ralrolia.saas.pos.base.settings.manager.PosBaseDaoFactory;

import java.util.List;

public class TicketOutletRelatedTableDAOImpl extends TicketOutletRelatedDAOImpl<TicketOutletRelatedTableDO>
        implements TicketOutletRelatedTableDAO {

    public TicketOutletRelatedTableDAOImpl(PosBaseDaoFactory factory) {
        super(factory, TicketOutletRelatedTableDO.class);
    }

    @Override
    public List<TicketOutletRelatedTableDO> selectTicketOutletRelatedTables(String ticketOutletId) {
        // Empty list when the outlet has no active rows.
        return selectByTicketOutletId(ticketOutletId);
    }
}
