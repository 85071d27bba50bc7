/*
 * Holds three category-level id strings, for the first, second and third level, on top of the
 * fields inherited from CommonSettingDTO; every field starts null and changes only through the
 * setters.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

public class IncludeTypeSettingDTO extends CommonSettingDTO {

    /**
     * 宝贝一级id
     */
    private String type;

    /**
     * 宝贝二级id
     */
    private String subType;

    /**
     * 宝贝三级id
     */
    private String thirdType;

    public IncludeTypeSettingDTO() {
    }

    public String getSubType() {
        return subType;
    }

    public String getThirdType() {
        return thirdType;
    }

    public String getType() {
        return type;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prepends the base-class toString, so the output shows inherited and local fields
        // together; a null id prints as the text null.
        return "IncludeTypeSettingDTO(super=" + super.toString() + ", type=" + this.getType() + ", subType=" + this.getSubType() + ", thirdType=" + this.getThirdType() + ")";
    }
}
