/*
 * Rounding setting holding a rounding mode, a number of decimal places and the scope it applies
 * to.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
public class EraseZeroDTO extends BaseBizSettingDTO {
    private String roundingMode;

    private Integer decimalPlace;

    private String useScope;
}
