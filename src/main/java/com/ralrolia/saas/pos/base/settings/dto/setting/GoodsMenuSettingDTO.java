/*
 * Carries one boolean flag, showSubMenu, which is public as well as exposed through its accessors.
 * Because it is a primitive, a new instance reads false until it is set.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting;

public class GoodsMenuSettingDTO {

    /**
     * 显示子菜
     */
    public boolean showSubMenu;

    public boolean isShowSubMenu() {
        return showSubMenu;
    }

    public void setShowSubMenu(boolean showSubMenu) {
        this.showSubMenu = showSubMenu;
    }

    /**
     * The printed text starts with Object's own toString, which gives the class name and an
     * identity hash.
     */
    @Override
    public String toString() {
        return "GoodsMenuSettingDTO(super=" + super.toString() + ", showSubMenu=" + this.isShowSubMenu() + ")";
    }
}
