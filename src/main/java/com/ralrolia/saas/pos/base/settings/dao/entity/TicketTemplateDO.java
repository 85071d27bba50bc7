/*
 * Holds one row of the ticket_template table. Each annotated field maps to a column and has a
 * plain getter and setter. Two annotations carry extra attributes: templateId is marked with
 * bizPrimaryKey = true, and version declares a defaultValue of "0". The content column is declared
 * as LONGVARCHAR of length 65535, far wider than the 64-long name.
 */
package com.ralrolia.saas.pos.base.settings.dao.entity;

import com.ralrolia.saas.sqlite.common.base.ann.Column;
import com.ralrolia.saas.sqlite.common.base.ann.Table;

@Table(name = "ticket_template")
public class TicketTemplateDO extends BasePrintDO{

    /**
     * This is an INTEGER column of length 10, wider than the TINYINT flags, and is separate from
     * the BIGINT version column below.
     */
    @Column(columnName = "bill_template_version", columnLength = 10, columnType = "INTEGER")
    private Integer billTemplateVersion;

    @Column(columnName = "bill_type", columnLength = 4, columnType = "TINYINT")
    private Integer billType;

    /**
     * The largest column in these entities. The setter stores any string, so the declared 65535
     * length is not checked here.
     */
    @Column(columnName = "content", columnLength = 65535, columnType = "LONGVARCHAR")
    private String content;

    @Column(columnName = "default_flag", columnLength = 4, columnType = "TINYINT")
    private Integer defaultFlag;

    @Column(columnName = "enable_flag", columnLength = 4, columnType = "TINYINT")
    private Integer enableFlag;

    @Column(columnName = "name", columnLength = 64, columnType = "VARCHAR")
    private String name;

    @Column(columnName = "status_flag", columnLength = 4, columnType = "TINYINT")
    private Integer statusFlag;

    /**
     * The only field in this class whose Column annotation sets bizPrimaryKey = true. It is a
     * 64-long VARCHAR string.
     */
    @Column(bizPrimaryKey = true, columnName = "template_id", columnLength = 64, columnType = "VARCHAR")
    private String templateId;

    /**
     * defaultValue "0" is declared only in the annotation. The Java field itself starts as null
     * until it is set or loaded.
     */
    @Column(columnName = "version", columnLength = 20, columnType = "BIGINT", defaultValue = "0")
    private Long version;

    public Integer getBillTemplateVersion() {
        return billTemplateVersion;
    }

    public Integer getBillType() {
        return billType;
    }

    public String getContent() {
        return content;
    }

    public Integer getDefaultFlag() {
        return defaultFlag;
    }

    public Integer getEnableFlag() {
        return enableFlag;
    }

    public String getName() {
        return name;
    }

    public Integer getStatusFlag() {
        return statusFlag;
    }

    public String getTemplateId() {
        return templateId;
    }

    public Long getVersion() {
        return version;
    }

    public void setBillTemplateVersion(Integer billTemplateVersion) {
        this.billTemplateVersion = billTemplateVersion;
    }

    public void setBillType(Integer billType) {
        this.billType = billType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDefaultFlag(Integer defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public void setEnableFlag(Integer enableFlag) {
        this.enableFlag = enableFlag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatusFlag(Integer statusFlag) {
        this.statusFlag = statusFlag;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setVersion(Long version) {
        this.version = version;
    }
}
