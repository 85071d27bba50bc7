/*
 * Shift name, id and code holder; toString also embeds Object's default toString.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 班次数据传输
 */
@Getter
@Setter
@ToString(callSuper = true)
public class ShiftDTO {
    private String shiftName;
    private String shiftId;
    private String shiftCode;
}
