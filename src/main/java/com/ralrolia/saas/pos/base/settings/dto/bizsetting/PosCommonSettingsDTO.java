/*
 * Generic setting row located by type, sub type and third type, holding its value as a string.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

import com.ralrolia.saas.pos.base.settings.dto.BaseDTO;

import lombok.Data;

/**
 * Without callSuper, the generated equals and hashCode leave out BaseDTO's fields.
 */
@Data
public class PosCommonSettingsDTO extends BaseDTO {
    private String dataId;
    private String relateDataId;
    private String deviceId;
    private String type;
    private String subType;
    private String thirdType;
    private String value;
    private Integer sort;
    private Long version;
    private Integer statusFlag;
    private String env;
    private Integer success;

}
