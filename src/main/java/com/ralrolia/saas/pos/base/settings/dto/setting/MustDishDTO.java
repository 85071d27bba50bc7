/*
 * Describes one dish in a must-order scheme: its id and names, a price as text, weighing and
 * quantity settings, a strategy type and value, and its cooking method groups. It nests
 * MustDishCookMethodGroupDTO, and through that MustDishCookMethod. Every field is a boxed or
 * object type, so each may be null. The accessors only store and return references, so the nested
 * group list is shared with whoever set it. No field is checked against another here; for example
 * strategyValue is kept whether or not strategyType is set.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting;

import java.math.BigDecimal;
import java.util.List;

/**
 * 必点菜
 */
public class MustDishDTO {

    /** 菜品Id */
    private String dishId;

    /** 菜名称 */
    private String name;

    /** 别名 */
    private String aliasName;

    /** 价格 */
    private String priceStr;

    /**
     * A nullable flag with no default; unboxing it while unset throws a NullPointerException.
     */
    private Boolean clearStatus;

    /** 称重 */
    private Boolean weight;

    /** 增加单位 */
    private BigDecimal increaseUnit;

    /** 进步数量 */
    private BigDecimal stepNum;

    /** 策略类型 */
    private String strategyType;

    /** 策略值 */
    private BigDecimal strategyValue;

    /** 是否允许修改数量 */
    private Boolean allowEditNum;

    /** 做法组列表 */
    private List<MustDishCookMethodGroupDTO> cookMethodGroupList;

    public String getAliasName() {
        return aliasName;
    }

    public Boolean getAllowEditNum() {
        return allowEditNum;
    }

    public Boolean getClearStatus() {
        return clearStatus;
    }

    public List<MustDishCookMethodGroupDTO> getCookMethodGroupList() {
        return cookMethodGroupList;
    }

    public String getDishId() {
        return dishId;
    }

    /**
     * The quantity fields are BigDecimal, so a fractional step such as 0.1 stays exact, which a
     * double could not guarantee. Nothing here checks that either value is positive.
     */
    public BigDecimal getIncreaseUnit() {
        return increaseUnit;
    }

    public String getName() {
        return name;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public BigDecimal getStepNum() {
        return stepNum;
    }

    public String getStrategyType() {
        return strategyType;
    }

    public BigDecimal getStrategyValue() {
        return strategyValue;
    }

    public Boolean getWeight() {
        return weight;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    /**
     * A nullable Boolean; null here is distinct from false and is stored as given.
     */
    public void setAllowEditNum(Boolean allowEditNum) {
        this.allowEditNum = allowEditNum;
    }

    public void setClearStatus(Boolean clearStatus) {
        this.clearStatus = clearStatus;
    }

    public void setCookMethodGroupList(List<MustDishCookMethodGroupDTO> cookMethodGroupList) {
        this.cookMethodGroupList = cookMethodGroupList;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public void setIncreaseUnit(BigDecimal increaseUnit) {
        this.increaseUnit = increaseUnit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public void setStepNum(BigDecimal stepNum) {
        this.stepNum = stepNum;
    }

    public void setStrategyType(String strategyType) {
        this.strategyType = strategyType;
    }

    public void setStrategyValue(BigDecimal strategyValue) {
        this.strategyValue = strategyValue;
    }

    public void setWeight(Boolean weight) {
        this.weight = weight;
    }

    /**
     * The nested groups print through the list's toString. Since MustDishCookMethodGroupDTO has no
     * toString override, each group shows only its class name and hash, not its fields.
     */
    @Override
    public String toString() {
        return "MustDishDTO(super=" + super.toString() + ", dishId=" + this.getDishId() + ", name=" + this.getName() + ", aliasName=" + this.getAliasName() + ", priceStr=" + this.getPriceStr() + ", clearStatus=" + this.getClearStatus() + ", weight=" + this.getWeight() + ", increaseUnit=" + this.getIncreaseUnit() + ", stepNum=" + this.getStepNum() + ", strategyType=" + this.getStrategyType() + ", strategyValue=" + this.getStrategyValue() + ", allowEditNum=" + this.getAllowEditNum() + ", cookMethodGroupList=" + this.getCookMethodGroupList() + ")";
    }
}
