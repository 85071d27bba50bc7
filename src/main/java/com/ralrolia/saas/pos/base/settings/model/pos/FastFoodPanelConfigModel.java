/*
 * Holds the on/off flags of a fast-food ordering panel. Each flag is a Boolean wrapper, so it has
 * three states: true, false, and null when never set. Callers that unbox a flag to boolean get a
 * NullPointerException on null. Beyond the accessors, the only added behaviour is a toString that
 * prints BaseModel's text ahead of the flags.
 */
package com.ralrolia.saas.pos.base.settings.model.pos;

import com.ralrolia.saas.pos.base.settings.model.business.BaseModel;

public class FastFoodPanelConfigModel extends BaseModel {
    /**
     *         餐饮模式：点单后是否清除上一个点的菜，保留餐牌号，人数，空单生效
     */
    private Boolean clearDishLast;

    /**
     *              餐饮模式：点单后是否自动展开购物车，展开后支持备注，折扣，人数等功能
     */
    private Boolean showNote;

    /**
     *             快餐模式-购物车底部按钮: 销售
     */
    private Boolean showSales;

    /**
     *         快餐模式-购物车底部按钮: CRM
     */
    private Boolean showCrm;

    /**
     *          快餐模式-购物车底部按钮: 优惠
     */
    private Boolean showDiscount;

    /**
     *   在购物车时是否开启挂单
     */
    private Boolean guaDanInCart;

    /**
     *   购物车是否开启人数按钮
     */
    private Boolean customerCntInCart;

    /**
     * Returns the wrapper as stored; null means the flag was never set, and callers must handle it
     * apart from false.
     */
    public Boolean getClearDishLast() {
        return clearDishLast;
    }

    public Boolean getCustomerCntInCart() {
        return customerCntInCart;
    }

    public Boolean getGuaDanInCart() {
        return guaDanInCart;
    }

    public Boolean getShowCrm() {
        return showCrm;
    }

    public Boolean getShowDiscount() {
        return showDiscount;
    }

    public Boolean getShowNote() {
        return showNote;
    }

    public Boolean getShowSales() {
        return showSales;
    }

    public void setClearDishLast(Boolean clearDishLast) {
        this.clearDishLast = clearDishLast;
    }

    public void setCustomerCntInCart(Boolean customerCntInCart) {
        this.customerCntInCart = customerCntInCart;
    }

    public void setGuaDanInCart(Boolean guaDanInCart) {
        this.guaDanInCart = guaDanInCart;
    }

    public void setShowCrm(Boolean showCrm) {
        this.showCrm = showCrm;
    }

    public void setShowDiscount(Boolean showDiscount) {
        this.showDiscount = showDiscount;
    }

    public void setShowNote(Boolean showNote) {
        this.showNote = showNote;
    }

    public void setShowSales(Boolean showSales) {
        this.showSales = showSales;
    }

    /**
     * Each field is read through its getter, so a subclass that overrides a getter also changes
     * this text. super.toString() puts BaseModel's own description first, and unset flags print as
     * the word null.
     */
    @Override
    public String toString() {
        return "FastFoodPanelConfigModel(super=" + super.toString() + ", clearDishLast=" + this.getClearDishLast() + ", showNote=" + this.getShowNote() + ", showSales=" + this.getShowSales() + ", showCrm=" + this.getShowCrm() + ", showDiscount=" + this.getShowDiscount() + ", guaDanInCart=" + this.getGuaDanInCart() + ", customerCntInCart=" + this.getCustomerCntInCart() + ")";
    }
}
