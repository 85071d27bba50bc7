/*
 * Holds one record tying a ticket outlet to a table in a shop, with status and timestamps; Lombok
 * @Data generates accessors, equals, hashCode and toString.
 */
package com.ralrolia.saas.pos.base.settings.model;

import java.util.Date;

import lombok.Data;

@Data
public class TicketOutletRelatedTableModel {

    /**
     * id
     */
    private String id;

    /**
     * 出单口id
     */
    private String ticketOutletId;

    /**
     * 桌位id
     */
    private String tableId;

    /**
     * 店铺id
     */
    private String shopId;

    /**
     * 状态
     */
    private Integer statusFlag;

    /**
     * 创建时间
     */
    private Date gmtCreate;

    /**
     * 修改时间
     */
    private Date gmtModified;

    /**
     * Lombok's generated equals calls this on the other object, so equality also requires it to be
     * an instance of this class.
     */
    public boolean canEqual(Object o) {
        return o instanceof TicketOutletRelatedTableModel;
    }

}
