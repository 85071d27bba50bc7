package com.ralrolia.saas.pos.base.settings.repository.query;

import com.ralrolia.saas.pos.base.settings.dto.print.SupportDeliveryTypeDTO;
import com.ralrolia.saas.pos.base.settings.dto.print.SupportOrderSourceDTO;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.springframework.stereotype.Component;

/**
 * The delivery types and order sources that ticket outlets support, as the caller sets them.
 */
@Component
@Getter
@Setter
public class TicketOutletConfig {
    private List<SupportDeliveryTypeDTO> supportDeliveryTypes;

    private List<SupportOrderSourceDTO> supportOrderSources;
}
