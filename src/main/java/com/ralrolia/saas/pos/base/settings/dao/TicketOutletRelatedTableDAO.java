package com.ralrolia.saas.pos.base.settings.dao;

import com.ralrolia.saas.pos.base.settings.dao.entity.TicketOutletRelatedTableDO;

import java.util.List;

/**
 * ticket_outlet_related_table.
 */
public interface TicketOutletRelatedTableDAO extends TicketOutletRelatedDAO<TicketOutletRelatedTableDO> {

    /**
     * The outlet's active rows.
     */
    List<TicketOutletRelatedTableDO> selectTicketOutletRelatedTables(String ticketOutletId);
}
