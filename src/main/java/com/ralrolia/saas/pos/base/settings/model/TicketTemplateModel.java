/*
 * Holds a shop's ticket template: its content, name, bill type, template version, default and
 * enable flags, and timestamps.
 */
package com.ralrolia.saas.pos.base.settings.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * Only getters and setters are generated, so instances compare by identity.
 */
@Getter
@Setter
public class TicketTemplateModel {

    private String   templateId;
    private String   shopId;
    private String   content;
    private String   name;
    /**
     * Starts at 0, not null, so a new template has a version before any setter runs.
     */
    private Long     version              = 0L;
    private Integer  defaultFlag;
    private Boolean  enable;
    private Integer  billType;
    private Integer  billTemplateVersion;
    private Integer  statusFlag;
    private Date     gmtCreate;
    private Date     gmtModified;

}
