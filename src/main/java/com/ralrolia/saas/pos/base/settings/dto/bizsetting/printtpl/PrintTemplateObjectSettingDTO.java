/*
 * Mutable holder for one object entry of a print template. Lombok generates its getters, setters
 * and toString, and every field is a wrapper type or String, so each stays null until set.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting.printtpl;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
public class PrintTemplateObjectSettingDTO {

    private String id;

    private String templateId;

    private String objectKey;

    private String objectValue;

    private String objectType;

    private Integer placeholder;

    private String customText;

    private String brandId;

    private Integer yn;

    private Long gmtCreate;

    private Long gmtModified;

    private Long bohDataVersion;

}
