/*
 * Describes a dish that is added to an order automatically. It holds the dish id, the chosen
 * specifications, a price strategy with its value, the order scopes it applies to, and whether
 * staff may customise it. Plain accessors store and return the values unchanged.
 */
package com.ralrolia.saas.pos.base.settings.model.business;

import lombok.ToString;

import java.math.BigDecimal;
import java.util.List;

/**
 * The generated toString prints the parent's fields and then both lists in full.
 */
@ToString(callSuper = true)
public class MustDishModel extends BaseModel {

    /**
     * 商品id
     */
    private String dishId;

    /**
     * 规格信息
     */
    private List<String> specifications;

    /**
     * 0. unknow
     * 1. 减免
     * 2. 加价
     * 3. 打折
     * 4.指定价格
     */
    private String strategyType;

    /**
     * 根据类型显示值
     */
    private BigDecimal strategyValue;

    /**
     * 附加范围
     * 1. 仅堂食
     * 2. 仅到店自取
     * 3. 仅第三方外卖
     * 4. 仅自有外卖
     * 多选一或几
     */
    private List<String> scopes;

    /**
     * 可以自定义
     */
    private Boolean customOptional;


    public Boolean getCustomOptional() {
        return customOptional;
    }

    public String getDishId() {
        return dishId;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes this model's
     * scopes.
     */
    public List<String> getScopes() {
        return scopes;
    }

    public List<String> getSpecifications() {
        return specifications;
    }

    /**
     * The strategy code is a string such as "2" for a surcharge, not a number or enum. Compare it
     * as text.
     */
    public String getStrategyType() {
        return strategyType;
    }

    /**
     * The meaning depends on strategyType. For example, with type "3" it is a discount rate, and
     * with type "4" it is the fixed price.
     */
    public BigDecimal getStrategyValue() {
        return strategyValue;
    }

    public void setCustomOptional(Boolean customOptional) {
        this.customOptional = customOptional;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    /**
     * Keeps a reference to the caller's list, so later changes to that list show through here. A
     * null value is stored as is.
     */
    public void setScopes(List<String> scopes) {
        this.scopes = scopes;
    }

    public void setSpecifications(List<String> specifications) {
        this.specifications = specifications;
    }

    public void setStrategyType(String strategyType) {
        this.strategyType = strategyType;
    }

    public void setStrategyValue(BigDecimal strategyValue) {
        this.strategyValue = strategyValue;
    }
}
