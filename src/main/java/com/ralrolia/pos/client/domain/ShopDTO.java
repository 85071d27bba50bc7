/*
 * Shop record with two numeric ids, an external id, a name, a count and a status string.
 */
package com.ralrolia.pos.client.domain;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class ShopDTO {
    private Long id;
    private Long shopId;
    private String outShopId;
    private String name;
    private Integer winPosNumber;
    private String masterSlaveStatus;
}
