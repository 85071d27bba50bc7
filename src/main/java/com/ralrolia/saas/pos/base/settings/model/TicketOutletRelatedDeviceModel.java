/*
 * Holds one device linked to a ticket outlet through ticketOutletId, with Lombok generating
 * accessors and equality.
 */
package com.ralrolia.saas.pos.base.settings.model;

import java.util.Date;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class TicketOutletRelatedDeviceModel {

  private String id;

  private String ticketOutletId;

  private String deviceId;

  private String shopId;

  private Integer statusFlag;

  private Date gmtCreate;

  private Date gmtModified;

  /**
   * Lombok's generated equals relies on this type check.
   */
  public boolean canEqual(Object o) {
    return o instanceof TicketOutletRelatedDeviceModel;
  }
}
