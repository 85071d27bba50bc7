/*
 * Binds ticket_outlet_related_ticket to TicketOutletRelatedTicketDO; the outlet lookup uses the
 * shared selectByTicketOutletId, and the batch lookup runs the caller's query.
 */
package com.ralrolia.saas.pos.base.settings.dao.impl;

import com.ralrolia.saas.pos.base.settings.dao.TicketOutletRelatedTicketDAO;
import com.ralrolia.saas.pos.base.settings.dao.entity.TicketOutletRelatedTicketDO;
import com.ralrolia.saas.pos.base.settings.manager.PosBaseDaoFactory;

import java.util.List;

public class TicketOutletRelatedTicketDAOImpl extends TicketOutletRelatedDAOImpl<TicketOutletRelatedTicketDO>
        implements TicketOutletRelatedTicketDAO {

    public TicketOutletRelatedTicketDAOImpl(PosBaseDaoFactory factory) {
        super(factory, TicketOutletRelatedTicketDO.class);
    }

    @Override
    public List<TicketOutletRelatedTicketDO> selectTicketOutletRelatedTickets(String ticketOutletId) {
        return selectByTicketOutletId(ticketOutletId);
    }

    @Override
    public List<TicketOutletRelatedTicketDO> selectTicketOutletRelatedTicketsBatch(String sql) {
        // No status_flag filter is added here; the caller's query alone decides which rows come
        // back.
        return queryList(sql);
    }
}
