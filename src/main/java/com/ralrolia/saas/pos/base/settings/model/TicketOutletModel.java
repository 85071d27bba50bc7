/*
 * Holds one ticket outlet's settings, with its linked goods, tables, devices and tickets as nested
 * lists; Lombok @Data generates the accessors, equals and hashCode, and @ToString the string form.
 */
package com.ralrolia.saas.pos.base.settings.model;

import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class TicketOutletModel {

  private String id;

  private String name;

  private String printerId;

  private Integer type;

  private Boolean isShowShortName;

  private Integer goodSortType;

  private Boolean isAllowNetworkGoods;

  private Boolean isRelatedGoods;

  private Boolean isRelatedTables;

  private Boolean isRelatedDevices;

  private List<Integer> deliveryType;

  private List<Integer> orderSource;

  private Integer sort;

  /**
   * Despite the name, each entry is a full related-dish object rather than a bare id.
   */
  private List<TicketOutletRelatedDishModel> relatedGoodIds;

  private List<TicketOutletRelatedTableModel> relatedTableIds;

  private List<TicketOutletRelatedDeviceModel> relatedDeviceIds;

  private List<TicketOutletRelatedTicketModel> relatedTickets;

  private String shopId;

  private Integer statusFlag;

  private Boolean defaultFlag;

  private Long version;

  private Date gmtCreate;

  private Date gmtModified;

  /**
   * Lombok's generated equals calls this on the other object, so any TicketOutletModel instance,
   * subclasses included, passes the type check.
   */
  public boolean canEqual(Object o) {
    return o instanceof TicketOutletModel;
  }
}
