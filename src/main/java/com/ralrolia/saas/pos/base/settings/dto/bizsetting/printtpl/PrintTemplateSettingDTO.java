/*
 * Mutable holder for a print template's settings, which are its name, content, url, version and
 * flags; Lombok generates the getters, setters and toString.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting.printtpl;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
public class PrintTemplateSettingDTO {

    private String id;

    private String name;

    private Integer documentType;

    private String content;

    private String url;

    private Integer templateVersion;

    private String baseTemplate;

    private String brandId;

    /**
     * defaultTemplate, enableFlag and yn are Integer rather than int, so an unset flag reads as
     * null, not zero.
     */
    private Integer defaultTemplate;

    private Integer enableFlag;

    private Integer yn;

    private Long gmtCreate;

    private Long gmtModified;

    private Long bohDataVersion;

}
