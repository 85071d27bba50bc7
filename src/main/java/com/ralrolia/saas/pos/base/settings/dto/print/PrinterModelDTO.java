/*
 * Describes one printer model from a catalogue: brand and model ids and names, interface type,
 * printer kind, whether an adapter is used, whether density and ring can be set, and the paper
 * sizes it supports. All scalar fields are primitives, so an unset id or flag reads as 0 or false
 * instead of null. Its capability flags match the density and ring fields of PrinterDTO by name
 * only, and nothing here links the two types.
 */
package com.ralrolia.saas.pos.base.settings.dto.print;

import java.util.List;

public class PrinterModelDTO {
    /**
     * 品牌id
     */
    private int brandId;
    /**
     * 品牌名称
     */
    private String brandName;

    /**
     * 型号id
     */
    private int modelId;
    /**
     * 型号 名称
     */
    private String modelName;

    /**
     * 接口类型
     */
    private int deviceType;

    /**
     * 是否是适配器打印机
     */
    private boolean adapterFlag;

    /**
     * 是否支持浓度设置
     */
    private boolean isSupportConcentration;

    /**
     * 是否支持响铃设置
     */
    private boolean isSupportRing;

    /**
     * 打印机类型
     */
    private int printerKind;

    /**
     * 支持的纸张类型
     */
    private List<PrinterPaperDTO> supportPapers;

    public int getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    /**
     * deviceType and printerKind are int codes stored without range checks, while PrinterDTO holds
     * fields of the same names as nullable Integer.
     */
    public int getDeviceType() {
        return deviceType;
    }

    /**
     * Because of the get prefix, bean tools see this property as isSupportConcentration, while
     * isAdapterFlag below yields adapterFlag, so the two kinds of flag are named differently.
     */
    public boolean getIsSupportConcentration() {
        return isSupportConcentration;
    }

    public boolean getIsSupportRing() {
        return isSupportRing;
    }

    public int getModelId() {
        return modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public int getPrinterKind() {
        return printerKind;
    }

    /**
     * Returns the stored list or null if it was never set, and an empty list is not treated
     * differently from null here.
     */
    public List<PrinterPaperDTO> getSupportPapers() {
        return supportPapers;
    }

    public boolean isAdapterFlag() {
        return adapterFlag;
    }

    public void setAdapterFlag(boolean adapterFlag) {
        this.adapterFlag = adapterFlag;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setIsSupportConcentration(boolean isSupportConcentration) {
        this.isSupportConcentration = isSupportConcentration;
    }

    public void setIsSupportRing(boolean isSupportRing) {
        this.isSupportRing = isSupportRing;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setPrinterKind(int printerKind) {
        this.printerKind = printerKind;
    }

    public void setSupportPapers(List<PrinterPaperDTO> supportPapers) {
        this.supportPapers = supportPapers;
    }
}
