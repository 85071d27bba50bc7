/*
 * Describes one configured printer: identity and addresses, interface type and model, paper size
 * and gap, print density, ring settings, health and enable flags, its ticket outlets and an
 * optional backup printer. The constructor seeds four Boolean flags, so a new instance starts
 * healthy and enabled with ring and backup turned off, while every other field starts null. The
 * backup is held twice, as an id and as a nested PrinterDTO, and the two are set separately, so
 * nothing here keeps them in step.
 */
package com.ralrolia.saas.pos.base.settings.dto.print;

import java.util.List;

import lombok.ToString;

/**
 * 打印机
 *
 */
@ToString(callSuper = true)
public class PrinterDTO {

    /**
     * 唯一id
     */
    private String id;
    /**
     * 名称
     */
    private String name;
    /**
     * 打印机类型
     */
    private Integer printerKind;
    /**
     * 打印机地址
     */
    private String address;
    /**
     * 物理地址
     */
    private String macAddress;
    /**
     * 代理地址
     */
    private String proxyAddress;

    /**
     * 接口类型
     */
    private Integer deviceType;
    /**
     * 品牌型号编号
     */
    private Integer deviceModel;
    /**
     * 纸宽度
     */
    private Integer paperWidth;
    /**
     * 纸高度
     */
    private Integer paperHeight;
    /**
     * 纸间隙
     */
    private Integer paperSpace;
    /**
     * 浓度
     */
    private Integer concentration;

    /**
     * 是否健康
     */
    private Boolean isHealthy;

    /**
     * 是否开启响铃
     */
    private Boolean isOpenRing;

    /**
     * 响铃次数
     */
    private Integer ringCount;
    /**
     * 是否配置完成
     */
    private Boolean isConfigComplete;
    /**
     * 开启标识，默认启用
     */
    private Boolean enableFlag;
    /**
     * 小票出口
     */
    private List<TicketOutletDTO> ticketOutlets;
    
    /**
     * 品牌id
     */
    private Integer deviceBrandId;

    /**
     * 品牌名称
     */
    private String deviceBrandName;

    /**
     * 品牌型号名称
     */
    private String deviceModelName;

    /**
     * 备用打印机id
     */
    private String bakPrinterDeviceId;
    /**
     * 是否开启备用打印机
     */
    private Boolean isOpenBakPrinter;

    /**
     * 备用打印机
     */
    private PrinterDTO bakPrinter;

    /**
     * 初始化默认值
     */
    public PrinterDTO() {
        // Defaults are set only in this no-arg constructor, and any setter call, including one
        // that passes null, replaces them, so readers of these flags must still allow null.
        this.isHealthy = true;
        this.isOpenRing = false;
        this.enableFlag = true;
        this.isOpenBakPrinter = false;
    }

	public String getAddress() {
		return address;
	}

	/**
	 * Returns the nested backup object, which does not depend on bakPrinterDeviceId or
	 * isOpenBakPrinter, and nothing here fills it from the id.
	 */
	public PrinterDTO getBakPrinter() {
		return bakPrinter;
	}

	public String getBakPrinterDeviceId() {
		return bakPrinterDeviceId;
	}

	public Integer getConcentration() {
		return concentration;
	}

	public Integer getDeviceBrandId() {
		return deviceBrandId;
	}

	public String getDeviceBrandName() {
		return deviceBrandName;
	}

	public Integer getDeviceModel() {
		return deviceModel;
	}

	public String getDeviceModelName() {
		return deviceModelName;
	}

	public Integer getDeviceType() {
		return deviceType;
	}

	public Boolean getEnableFlag() {
		return enableFlag;
	}

	public String getId() {
		return id;
	}

	public Boolean getIsConfigComplete() {
		return isConfigComplete;
	}

	public Boolean getIsHealthy() {
		return isHealthy;
	}

	public Boolean getIsOpenBakPrinter() {
		return isOpenBakPrinter;
	}

	public Boolean getIsOpenRing() {
		return isOpenRing;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public String getName() {
		return name;
	}

	public Integer getPaperHeight() {
		return paperHeight;
	}

	public Integer getPaperSpace() {
		return paperSpace;
	}

	public Integer getPaperWidth() {
		return paperWidth;
	}

	public Integer getPrinterKind() {
		return printerKind;
	}

	public String getProxyAddress() {
		return proxyAddress;
	}

	public Integer getRingCount() {
		return ringCount;
	}

	/**
	 * Returns the stored list itself, not a copy, or null if it was never set.
	 */
	public List<TicketOutletDTO> getTicketOutlets() {
		return ticketOutlets;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Stores the reference as given. The generated toString prints this nested printer with the
	 * same method, so a backup chain A to B prints both. A chain that leads back to an earlier
	 * printer, or this printer set as its own backup, would recurse until the stack overflows.
	 */
	public void setBakPrinter(PrinterDTO bakPrinter) {
		this.bakPrinter = bakPrinter;
	}

	public void setBakPrinterDeviceId(String bakPrinterDeviceId) {
		this.bakPrinterDeviceId = bakPrinterDeviceId;
	}

	public void setConcentration(Integer concentration) {
		this.concentration = concentration;
	}

	public void setDeviceBrandId(Integer deviceBrandId) {
		this.deviceBrandId = deviceBrandId;
	}

	public void setDeviceBrandName(String deviceBrandName) {
		this.deviceBrandName = deviceBrandName;
	}

	public void setDeviceModel(Integer deviceModel) {
		this.deviceModel = deviceModel;
	}

	public void setDeviceModelName(String deviceModelName) {
		this.deviceModelName = deviceModelName;
	}

	public void setDeviceType(Integer deviceType) {
		this.deviceType = deviceType;
	}

	/**
	 * Overwrites the constructor default of true, and passing null leaves the flag unset rather
	 * than false.
	 */
	public void setEnableFlag(Boolean enableFlag) {
		this.enableFlag = enableFlag;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsConfigComplete(Boolean isConfigComplete) {
		this.isConfigComplete = isConfigComplete;
	}

	/**
	 * Overwrites the constructor default of true, and null is stored as given.
	 */
	public void setIsHealthy(Boolean isHealthy) {
		this.isHealthy = isHealthy;
	}

	public void setIsOpenBakPrinter(Boolean isOpenBakPrinter) {
		this.isOpenBakPrinter = isOpenBakPrinter;
	}

	public void setIsOpenRing(Boolean isOpenRing) {
		this.isOpenRing = isOpenRing;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPaperHeight(Integer paperHeight) {
		this.paperHeight = paperHeight;
	}

	public void setPaperSpace(Integer paperSpace) {
		this.paperSpace = paperSpace;
	}

	public void setPaperWidth(Integer paperWidth) {
		this.paperWidth = paperWidth;
	}

	public void setPrinterKind(Integer printerKind) {
		this.printerKind = printerKind;
	}

	public void setProxyAddress(String proxyAddress) {
		this.proxyAddress = proxyAddress;
	}

	/**
	 * No range check is made, and the count is kept even while isOpenRing is false.
	 */
	public void setRingCount(Integer ringCount) {
		this.ringCount = ringCount;
	}

	/**
	 * Keeps the caller's list by reference, so later changes the caller makes to that list show up
	 * here.
	 */
	public void setTicketOutlets(List<TicketOutletDTO> ticketOutlets) {
		this.ticketOutlets = ticketOutlets;
	}

}
