/*
 * Holds one print template: its name, document type, content, enable flag and version, with Lombok
 * generating getters, setters and toString.
 */
package com.ralrolia.saas.pos.base.settings.dto.print;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
public class PrintTemplateDTO {

    private String id;

    private String name;

    private Integer documentType;

    private String content;

    /** @deprecated 已废弃 */
    @Deprecated
    private String url;

    /**
     * enable is a primitive boolean, so it reads false until set, and Lombok names its getter
     * isEnable.
     */
    private boolean enable;

    private Integer templateVersion;
}
