/*
 * Wraps one SlsConfigDTO, created up front so a new instance starts with its defaults instead of
 * null.
 */
package com.ralrolia.saas.pos.base.common.dto;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
public class ServerConfigDTO {
    private SlsConfigDTO slsCfg = new SlsConfigDTO();
}
