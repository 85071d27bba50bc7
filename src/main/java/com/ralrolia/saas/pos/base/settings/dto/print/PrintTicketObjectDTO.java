/*
 * Describes one object placed on a ticket template: a numeric type, a key and value pair, a file
 * path, and the id of the template it belongs to. Every field is a plain mutable property with a
 * matching getter and setter, and the two deprecated fields are still read and written like the
 * rest.
 */
package com.ralrolia.saas.pos.base.settings.dto.print;

public class PrintTicketObjectDTO {

    private String id;

    /**
     * objectType is a nullable Integer, and nothing here limits its range or ties it to objectKey.
     */
    private Integer objectType;

    private String objectKey;

    private String objectValue;

    private String filePath;

    private Long templateId;

    /** @deprecated 已废弃 */
    @Deprecated
    private String customText;

    /** @deprecated 已废弃 */
    @Deprecated
    private String placeholder;

    /**
     * The deprecation mark sits on the field only, so calling this getter or its setter raises no
     * compiler warning.
     */
    public String getCustomText() {
        return customText;
    }

    public String getFilePath() {
        return filePath;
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

    /**
     * templateId is a Long while id is a String, so the two ids are stored as different types.
     */
    public Long getTemplateId() {
        return templateId;
    }

    public void setCustomText(String customText) {
        this.customText = customText;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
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

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }
}
