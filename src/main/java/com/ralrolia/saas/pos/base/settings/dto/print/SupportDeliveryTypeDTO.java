package com.ralrolia.saas.pos.base.settings.dto.print;

import lombok.Getter;
import lombok.Setter;

/**
 * A delivery type that ticket outlets can be set to.
 */
@Getter
@Setter
public class SupportDeliveryTypeDTO {
    private Integer code;

    private String name;
}
