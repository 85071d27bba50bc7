package com.ralrolia.saas.pos.base.settings.dao;

import java.util.List;

/**
 * What the four ticket_outlet_related_* tables share: SQL handed in runs as it is given and
 * writes return the rows changed.
 */
public interface TicketOutletRelatedDAO<T> {

    int insertBatch(String sql);

    List<T> queryBySql(String sql);

    int batchExecute(String sql);

    /**
     * Deletes the outlet's rows for good, as the same ids are inserted again.
     */
    int deleteByTicketOutletId(String ticketOutletId);
}
