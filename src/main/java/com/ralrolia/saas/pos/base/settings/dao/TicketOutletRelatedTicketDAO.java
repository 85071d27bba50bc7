package com.ralrolia.saas.pos.base.settings.dao;

import com.ralrolia.saas.pos.base.settings.dao.entity.TicketOutletRelatedTicketDO;

import java.util.List;

/**
 * ticket_outlet_related_ticket.
 */
public interface TicketOutletRelatedTicketDAO extends TicketOutletRelatedDAO<TicketOutletRelatedTicketDO> {

    /**
     * The outlet's active rows.
     */
    List<TicketOutletRelatedTicketDO> selectTicketOutletRelatedTickets(String ticketOutletId);

    /**
     * The rows that the query gives.
     */
    List<TicketOutletRelatedTicketDO> selectTicketOutletRelatedTicketsBatch(String sql);
}
