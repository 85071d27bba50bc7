package com.ralrolia.saas.pos.base.settings.dto.print;

import lombok.Getter;
import lombok.Setter;

/**
 * An order source that ticket outlets can be set to.
 */
@Getter
@Setter
public class SupportOrderSourceDTO {
    private Integer code;

    private String name;
}
