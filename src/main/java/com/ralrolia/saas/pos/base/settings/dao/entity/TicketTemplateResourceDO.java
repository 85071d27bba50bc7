/*
 * Holds one row of ticket_template_resource, a keyed resource entry attached to a template id.
 * Each annotated field maps to a column and has a plain getter and setter with no checks. The
 * column widths differ: file_path is the widest at 255, resource_value is 200, and process_status
 * is a 16-long string rather than a numeric flag.
 */
package com.ralrolia.saas.pos.base.settings.dao.entity;

import com.ralrolia.saas.sqlite.common.base.ann.Column;
import com.ralrolia.saas.sqlite.common.base.ann.Table;

@Table(name = "ticket_template_resource")
public class TicketTemplateResourceDO extends BasePrintDO{
    @Column(columnName = "file_path", columnLength = 255, columnType = "VARCHAR")
    private String filePath;

    /**
     * Stored as a VARCHAR of length 16, unlike the numeric status flags in the other entities.
     */
    @Column(columnName = "process_status", columnLength = 16, columnType = "VARCHAR")
    private String processStatus;

    @Column(columnName = "resource_key", columnLength = 64, columnType = "VARCHAR")
    private String resourceKey;

    @Column(columnName = "resource_type", columnLength = 4, columnType = "TINYINT")
    private Integer resourceType;

    @Column(columnName = "resource_value", columnLength = 200, columnType = "VARCHAR")
    private String resourceValue;

    /**
     * Uses the same column name and width as TicketTemplateDO's business key template_id. No link
     * between the two tables is declared in this class.
     */
    @Column(columnName = "template_id", columnLength = 64, columnType = "VARCHAR")
    private String templateId;

    public String getFilePath() {
        return filePath;
    }

    public String getProcessStatus() {
        return processStatus;
    }

    public String getResourceKey() {
        return resourceKey;
    }

    public Integer getResourceType() {
        return resourceType;
    }

    public String getResourceValue() {
        return resourceValue;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setProcessStatus(String processStatus) {
        this.processStatus = processStatus;
    }

    public void setResourceKey(String resourceKey) {
        this.resourceKey = resourceKey;
    }

    public void setResourceType(Integer resourceType) {
        this.resourceType = resourceType;
    }

    public void setResourceValue(String resourceValue) {
        this.resourceValue = resourceValue;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
