/*
 * Pairs a ticket outlet id with a device id; Lombok supplies getters, setters and toString.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting.ticketout;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class TicketOutletRelatedDeviceDTO {
    private String id;

    private String ticketOutletId;

    private String deviceId;

}
