/*
 * Wraps a string-to-string config map for caching; generated equals and hashCode ignore superclass
 * fields.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Data
public class PosCommonSettingCacheDataDTO extends BaseBizSettingDTO {
    private Map<String, String> config;
}
