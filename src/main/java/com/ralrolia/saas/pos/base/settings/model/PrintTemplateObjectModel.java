/*
 * Describes one object within a print template. It is keyed by its own String id and the owning
 * template id, and carries its type, key and value, download status, file path, custom text,
 * placeholder, timestamps, shop, version and status flag. It is a mutable bean with no logic in
 * its accessors.
 */
package com.ralrolia.saas.pos.base.settings.model;

import java.util.Date;

public class PrintTemplateObjectModel {

    private String id;

    private String templateId;

    private Integer objectType;

    private String objectKey;

    private String objectValue;

    /**
     * A nullable Integer, so null-check it or compare with equals before unboxing.
     */
    private Integer downStatus;

    private String filePath;

    private String customText;

    private String placeholder;

    private Date gmtCreate;

    private Date gmtModified;

    private String shopId;

    /**
     * The only field with an initial value, so a new instance reports version 0 rather than null.
     */
    private Long version = 0L;

    /**
     * Handled the same way as downStatus, and nothing here ties it to version or downStatus.
     */
    private Integer statusFlag;

    public String getCustomText() {
        return customText;
    }

    public Integer getDownStatus() {
        return downStatus;
    }

    public String getFilePath() {
        return filePath;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public Date getGmtModified() {
        return gmtModified;
    }

    public String getId() {
        return id;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public Integer getObjectType() {
        return objectType;
    }

    public String getObjectValue() {
        return objectValue;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getShopId() {
        return shopId;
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

    public void setCustomText(String customText) {
        this.customText = customText;
    }

    public void setDownStatus(Integer downStatus) {
        this.downStatus = downStatus;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Stores the caller's Date reference, so changing that Date afterwards also changes this
     * model.
     */
    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(Date gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setObjectType(Integer objectType) {
        this.objectType = objectType;
    }

    public void setObjectValue(String objectValue) {
        this.objectValue = objectValue;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setStatusFlag(Integer statusFlag) {
        this.statusFlag = statusFlag;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /**
     * Accepts null, which replaces the 0L default, so getVersion can return null after this call.
     */
    public void setVersion(Long version) {
        this.version = version;
    }
}
