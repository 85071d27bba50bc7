/*
 * Describes one cooking method inside a must-order dish group: an id, a name, a price kept as
 * text, and a default flag. The class has no toString override.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting;

/**
 * 必点菜做法
 */
public class MustDishCookMethod {

    /** 做法Id */
    private String cmId;

    /** 名称 */
    private String name;

    /** 价格 */
    private String priceStr;

    /** 默认标签 */
    private boolean defaultSwitch;

    public String getCmId() {
        return cmId;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the same String that was set; no parsing or formatting happens here, so the number
     * format is up to whoever fills it.
     */
    public String getPriceStr() {
        return priceStr;
    }

    /**
     * A primitive boolean, so an unset flag reads as false rather than null.
     */
    public boolean isDefaultSwitch() {
        return defaultSwitch;
    }

    public void setCmId(String cmId) {
        this.cmId = cmId;
    }

    public void setDefaultSwitch(boolean defaultSwitch) {
        this.defaultSwitch = defaultSwitch;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }
}
