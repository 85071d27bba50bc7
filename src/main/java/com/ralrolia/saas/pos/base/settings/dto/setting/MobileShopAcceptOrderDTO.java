/*
 * Holds two nullable Boolean switches for accepting orders automatically, one for orders in
 * general and one for dishes added to an order. The two are independent, so either can be on while
 * the other is off.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting;

public class MobileShopAcceptOrderDTO {

    /** 是否自动接单 */
    private Boolean autoAccept;

    /** 加项是否自动接单 */
    private Boolean addDishAutoAccept;

    public Boolean getAddDishAutoAccept() {
        return addDishAutoAccept;
    }

    public Boolean getAutoAccept() {
        return autoAccept;
    }

    public void setAddDishAutoAccept(Boolean addDishAutoAccept) {
        this.addDishAutoAccept = addDishAutoAccept;
    }

    public void setAutoAccept(Boolean autoAccept) {
        this.autoAccept = autoAccept;
    }

    /**
     * A caller that unboxes either getter into a boolean gets a NullPointerException when that
     * value was never set.
     */
    @Override
    public String toString() {
        return "MobileShopAcceptOrderDTO(super=" + super.toString() + ", autoAccept=" + this.getAutoAccept() + ", addDishAutoAccept=" + this.getAddDishAutoAccept() + ")";
    }
}
