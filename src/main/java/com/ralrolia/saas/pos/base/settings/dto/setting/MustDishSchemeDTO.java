/*
 * Bundles a named scheme of must-order dishes with the areas it covers: a MustDishDTO list, a
 * refAllArea value and a list of area ids. refAllArea is a String, not a Boolean, and nothing here
 * ties it to mustOrderAreaIds, so both can be set at once.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting;

import java.util.List;

/**
 * 必点菜方案
 */
public class MustDishSchemeDTO {

    /** 方案名称 */
    private String schemeName;

    /** 必点菜列表 */
    private List<MustDishDTO> mustDishList;

    /** 是否引用全部区域 */
    private String refAllArea;

    /** 必点菜方案所属区域id */
    private List<String> mustOrderAreaIds;

    public List<MustDishDTO> getMustDishList() {
        return mustDishList;
    }

    public List<String> getMustOrderAreaIds() {
        return mustOrderAreaIds;
    }

    public String getRefAllArea() {
        return refAllArea;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public void setMustDishList(List<MustDishDTO> mustDishList) {
        this.mustDishList = mustDishList;
    }

    public void setMustOrderAreaIds(List<String> mustOrderAreaIds) {
        this.mustOrderAreaIds = mustOrderAreaIds;
    }

    public void setRefAllArea(String refAllArea) {
        this.refAllArea = refAllArea;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    /**
     * Prints the whole dish list, each entry through MustDishDTO.toString, so the output grows
     * with the number of dishes and their groups.
     */
    @Override
    public String toString() {
        return "MustDishSchemeDTO(super=" + super.toString() + ", schemeName=" + this.getSchemeName() + ", mustDishList=" + this.getMustDishList() + ", refAllArea=" + this.getRefAllArea() + ", mustOrderAreaIds=" + this.getMustOrderAreaIds() + ")";
    }
}
