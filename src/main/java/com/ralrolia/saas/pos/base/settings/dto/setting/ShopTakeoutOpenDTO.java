/*
 * Records whether one source, given by a numeric code and a name, is opened. All three fields are
 * nullable and have no defaults.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting;

public class ShopTakeoutOpenDTO {

    private Integer source;

    private String sourceName;

    private Boolean opened;

    public Boolean getOpened() {
        return opened;
    }

    public Integer getSource() {
        return source;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setOpened(Boolean opened) {
        this.opened = opened;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    /**
     * Unlike most DTOs in this package, this toString leaves out super.toString(), so instances
     * with equal fields print the same text.
     */
    @Override
    public String toString() {
        return "ShopTakeoutOpenDTO(source=" + this.getSource() + ", sourceName=" + this.getSourceName() + ", opened=" + this.getOpened() + ")";
    }
}
