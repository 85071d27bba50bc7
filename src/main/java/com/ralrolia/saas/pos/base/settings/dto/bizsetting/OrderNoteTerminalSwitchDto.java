/*
 * Order-note setting that ties a note group and note type to a terminal and a string value, with
 * audit and version fields.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Generated equals and hashCode also call the superclass versions, so inherited fields count.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class OrderNoteTerminalSwitchDto extends BaseBizSettingDTO {
    private Long id;
    private Integer yn;
    private Long concurrentVersion;
    private String creatorId;
    private String creatorName;
    private String updateId;
    private String updateName;
    private String chainType;
    private String noteGroup;
    private String noteType;
    private String terminal;
    private String value;
}
