/*
 * Binds ticket_outlet_related_dish to TicketOutletRelatedDishDO; the outlet lookup goes to the
 * shared selectByTicketOutletId, and inserts, raw queries and the outlet delete come from the
 * parent classes.
 */
package com.ralrolia.saas.pos.base.settings.dao.impl;

import com.ralrolia.saas.pos.base.settings.dao.TicketOutletRelatedDishDAO;
import com.ralrolia.saas.pos.base.settings.dao.entity.TicketOutletRelatedDishDO;
import com.ralrolia.saas.pos.base.settings.manager.PosBaseDaoFactory;

import java.util.List;

public class TicketOutletRelatedDishDAOImpl extends TicketOutletRelatedDAOImpl<TicketOutletRelatedDishDO>
        implements TicketOutletRelatedDishDAO {

    public TicketOutletRelatedDishDAOImpl(PosBaseDaoFactory factory) {
        super(factory, TicketOutletRelatedDishDO.class);
    }

    @Override
    public List<TicketOutletRelatedDishDO> selectTicketOutletRelatedDishes(String ticketOutletId) {
        // Empty list when the outlet has no active rows.
        return selectByTicketOutletId(ticketOutletId);
    }
}
