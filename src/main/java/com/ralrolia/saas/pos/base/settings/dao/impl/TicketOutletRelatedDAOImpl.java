/*
 * Gives the four related-table DAOs their shared writes and outlet lookup: each subclass passes
 * its entity class, which fixes tableName, and routes its typed lookup to selectByTicketOutletId.
 */
package com.ralrolia.saas.pos.base.settings.dao.impl;

import com.ralrolia.saas.pos.base.settings.dao.TicketOutletRelatedDAO;
import com.ralrolia.saas.pos.base.settings.manager.PosBaseDao;
import com.ralrolia.saas.pos.base.settings.manager.PosBaseDaoFactory;

import java.util.List;

/**
 * The shared part of the four ticket_outlet_related_* DAOs.
 */
public abstract class TicketOutletRelatedDAOImpl<T> extends PosBaseDao<T> implements TicketOutletRelatedDAO<T> {

    protected TicketOutletRelatedDAOImpl(PosBaseDaoFactory factory, Class<T> entityClass) {
        super(factory, entityClass);
    }

    @Override
    public int insertBatch(String sql) {
        return execute(sql);
    }

    @Override
    public int deleteByTicketOutletId(String ticketOutletId) {
        // Removes rows whatever their status_flag, unlike the lookup below, which sees only active
        // ones; returns the count deleted.
        return run("DELETE FROM " + tableName + " WHERE ticket_outlet_id = ?", ticketOutletId);
    }

    protected List<T> selectByTicketOutletId(String ticketOutletId) {
        return select("ticket_outlet_id = ? AND status_flag = 1", ticketOutletId);
    }
}
