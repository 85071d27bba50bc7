/*
 * Holds one resource of a ticket template: a typed key and value, a file path and a processing
 * status.
 */
package com.ralrolia.saas.pos.base.settings.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * Only accessors are generated, so instances compare by identity.
 */
@Getter @Setter
public class TicketTemplateResourceModel {

    private String id;
    private String shopId;
    private String templateId;
    private Integer resourceType;
    private String resourceKey;
    private String resourceValue;
    private String filePath;
    private String processStatus;
    private Date gmtCreate;
    private Date gmtModified;

}
