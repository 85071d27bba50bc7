/*
 * Holds a spec's id, name and alias name as plain Strings with accessors and a toString. Nothing
 * requires the alias to differ from the name, or to be set at all.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting;

public class SpecSimpleDTO {
    private String specId;

    private String name;

    private String aliasName;

    public String getAliasName() {
        return aliasName;
    }

    public String getName() {
        return name;
    }

    public String getSpecId() {
        return specId;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    /**
     * Prepends Object's class name and hash through super.toString().
     */
    @Override
    public String toString() {
        return "SpecSimpleDTO(super=" + super.toString() + ", specId=" + this.getSpecId() + ", name=" + this.getName() + ", aliasName=" + this.getAliasName() + ")";
    }
}
