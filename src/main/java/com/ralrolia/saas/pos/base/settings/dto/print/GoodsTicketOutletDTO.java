/*
 * Links one ticket outlet, by id and name, to a list of goods identifiers through plain getters
 * and setters.
 */
package com.ralrolia.saas.pos.base.settings.dto.print;

import java.util.List;

public class GoodsTicketOutletDTO {

    private String ticketOutletId;

    private String ticketOutletName;

    /**
     * Goods are held as strings, and the list is kept by reference, so the caller and this object
     * share one list.
     */
    private List<String> goodsList;

    public List<String> getGoodsList() {
        return goodsList;
    }

    public String getTicketOutletId() {
        return ticketOutletId;
    }

    public String getTicketOutletName() {
        return ticketOutletName;
    }

    public void setGoodsList(List<String> goodsList) {
        this.goodsList = goodsList;
    }

    public void setTicketOutletId(String ticketOutletId) {
        this.ticketOutletId = ticketOutletId;
    }

    public void setTicketOutletName(String ticketOutletName) {
        this.ticketOutletName = ticketOutletName;
    }
}
