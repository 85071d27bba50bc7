package com.ralrolia.saas.pos.base.settings.dao;

import com.ralrolia.saas.pos.base.settings.dao.entity.TicketOutletRelatedDishDO;

import java.util.List;

/**
 * ticket_outlet_related_dish.
 */
public interface TicketOutletRelatedDishDAO extends TicketOutletRelatedDAO<TicketOutletRelatedDishDO> {

    /**
     * The outlet's active rows.
     */
    List<TicketOutletRelatedDishDO> selectTicketOutletRelatedDishes(String ticketOutletId);
}
