/*
 * Holds the print settings of one ticket type: copy count, how single items, combos and sub-items
 * are printed, and several Boolean switches. The no-arg constructor at the end seeds five
 * switches: sub-item printing, combo combining and printing by category are on, and reprint-only
 * and table-change tickets are off. The Integer fields start null, and the accessors store and
 * return values as given with no checks.
 */
package com.ralrolia.saas.pos.base.settings.dto.print;

import lombok.ToString;

@ToString(callSuper = true)
public class TicketDTO {
    /**
     * id
     */
    private String id;

    /**
     * 类型
     */
    private Integer type;

    /**
     * 打印张数
     */
    private Integer printCount;

    /**
     * 单品打印方式
     */
    private Integer singleDishFlag;

    /**
     * 套餐打印方式
     */
    private Integer combinePolicy;

    /**
     * 子商品打印方式
     */
    private Integer subitemCombinePolicy;

    /**
     * 是否打印子商品
     */
    private Boolean isPrintSubitem;

    /**
     * 套餐
     * 是否打印组合品
     */
    private Boolean isComboCombine;

    /**
     * 其它功能打印
     * 只补打退菜
     */
    private Boolean isOnlyRepairPrint;
    /**
     * 是否按品类打印
     */
    private Boolean isShowByCategory;

    /**
     * 是否打印换台小票
     */
    private Boolean printExchangeTableTicket;

    /**
     * combinePolicy, singleDishFlag and subitemCombinePolicy are numeric codes whose values are
     * not checked here, and each starts null.
     */
    public Integer getCombinePolicy() {
        return combinePolicy;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsComboCombine() {
        return isComboCombine;
    }

    public Boolean getIsOnlyRepairPrint() {
        return isOnlyRepairPrint;
    }

    public Boolean getIsPrintSubitem() {
        return isPrintSubitem;
    }

    public Boolean getIsShowByCategory() {
        return isShowByCategory;
    }

    /**
     * printCount is not checked, so zero, negative or null are all kept as given.
     */
    public Integer getPrintCount() {
        return printCount;
    }

    public Boolean getPrintExchangeTableTicket() {
        return printExchangeTableTicket;
    }

    public Integer getSingleDishFlag() {
        return singleDishFlag;
    }

    public Integer getSubitemCombinePolicy() {
        return subitemCombinePolicy;
    }

    public Integer getType() {
        return type;
    }

    public void setCombinePolicy(Integer combinePolicy) {
        this.combinePolicy = combinePolicy;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsComboCombine(Boolean isComboCombine) {
        this.isComboCombine = isComboCombine;
    }

    /**
     * Replaces the constructor default of false, and passing null leaves the switch unset.
     */
    public void setIsOnlyRepairPrint(Boolean isOnlyRepairPrint) {
        this.isOnlyRepairPrint = isOnlyRepairPrint;
    }

    public void setIsPrintSubitem(Boolean isPrintSubitem) {
        this.isPrintSubitem = isPrintSubitem;
    }

    public void setIsShowByCategory(Boolean isShowByCategory) {
        this.isShowByCategory = isShowByCategory;
    }

    public void setPrintCount(Integer printCount) {
        this.printCount = printCount;
    }

    public void setPrintExchangeTableTicket(Boolean printExchangeTableTicket) {
        this.printExchangeTableTicket = printExchangeTableTicket;
    }

    public void setSingleDishFlag(Integer singleDishFlag) {
        this.singleDishFlag = singleDishFlag;
    }

    public void setSubitemCombinePolicy(Integer subitemCombinePolicy) {
        this.subitemCombinePolicy = subitemCombinePolicy;
    }

    public void setType(Integer type) {
        this.type = type;
    }

	/**
	 * The defaults exist only in this constructor, and a setter given null clears them, so code
	 * that reads any Boolean switch must allow null.
	 */
	public TicketDTO() {
		this.isPrintSubitem = true;
		this.isComboCombine = true;
		this.isOnlyRepairPrint = false;
		this.isShowByCategory = true;
		this.printExchangeTableTicket = false;
	}
}
