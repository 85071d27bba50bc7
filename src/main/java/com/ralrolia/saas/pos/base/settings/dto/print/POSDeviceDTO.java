/*
 * Describes one POS device by id, MAC address and pad number plus three role flags, with Lombok
 * generating accessors and toString.
 */
package com.ralrolia.saas.pos.base.settings.dto.print;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
public class POSDeviceDTO {

    private String id;

    private String deviceMac;

    private Integer padNo;

    /**
     * The flags are Boolean wrappers, so each stays null until it is set.
     */
    private Boolean isMainPos;

    private Boolean isKdsDevice;

    private Boolean isDelicaciesMeal;
}
