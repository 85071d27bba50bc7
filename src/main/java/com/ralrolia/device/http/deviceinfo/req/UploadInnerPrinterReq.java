/*
 * Mutable request bean describing one internal printer: its name and number, network address and
 * port, model and brand, paper geometry, ring settings, and the shop, brand and device it belongs
 * to. Each getter and setter reads or writes one field with no checks. toString renders every
 * field for logging. Before any setter runs, strings are empty, printerKid is 0, paperWidth is 80,
 * paperHeight and paperSpace are 0, ringCount is 1 and isOpenRing is 2, while modelId,
 * deviceBrandId and the four Long ids are null.
 */
package com.ralrolia.device.http.deviceinfo.req;

import org.jetbrains.annotations.NotNull;

public class UploadInnerPrinterReq {

    private String printerName = "";
    private int printerKid = 0;
    private String ip = "";
    private String macAddress = "";
    /**
     * Unlike the text fields, this boxed id has no default, so it stays null until setModelId is
     * called; unboxing it before then throws.
     */
    private Integer modelId ;
    private String modelName = "";
    private Integer deviceBrandId ;
    private String deviceBrandName = "";
    private String port = "";
    /**
     * The 80 default holds only until setPaperWidth is called; passing null replaces it with null
     * rather than restoring 80.
     */
    private Integer paperWidth = 80;//default 80
    private Integer paperHeight  = 0;
    private Integer paperSpace = 0;
    private Integer ringCount  = 1;
    /**
     * Starts at 2, not 0 or 1, and is stored as given with no range check.
     */
    private Integer isOpenRing  = 2;
    /**
     * These four Long ids start null and keep null through toString, which prints the word null
     * for them.
     */
    private Long shopId;
    private Long brandId;
    private Long outShopId;
    private Long outBrandId;
    private String deviceId = "";//设备id

    public Long getBrandId() {
        return brandId;
    }

    public Integer getDeviceBrandId() {
        return deviceBrandId;
    }

    public String getDeviceBrandName() {
        return deviceBrandName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIp() {
        return ip;
    }

    public Integer getIsOpenRing() {
        return isOpenRing;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public Integer getModelId() {
        return modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public Long getOutBrandId() {
        return outBrandId;
    }

    public Long getOutShopId() {
        return outShopId;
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

    public String getPort() {
        return port;
    }

    /**
     * The only primitive-typed number here, so it reads 0 rather than null when never set.
     */
    public int getPrinterKid() {
        return printerKid;
    }

    public String getPrinterName() {
        return printerName;
    }

    public Integer getRingCount() {
        return ringCount;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public void setDeviceBrandId(Integer deviceBrandId) {
        this.deviceBrandId = deviceBrandId;
    }

    public void setDeviceBrandName(String deviceBrandName) {
        this.deviceBrandName = deviceBrandName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIsOpenRing(Integer isOpenRing) {
        this.isOpenRing = isOpenRing;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setModelId(Integer modelId) {
        this.modelId = modelId;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setOutBrandId(Long outBrandId) {
        this.outBrandId = outBrandId;
    }

    public void setOutShopId(Long outShopId) {
        this.outShopId = outShopId;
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

    public void setPort(String port) {
        this.port = port;
    }

    public void setPrinterKid(int printerKid) {
        this.printerKid = printerKid;
    }

    /**
     * Passing null replaces the empty-string default; getPrinterName then returns null and
     * toString prints 'null' in quotes.
     */
    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    public void setRingCount(Integer ringCount) {
        this.ringCount = ringCount;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    @NotNull
    @Override
    public String toString() {
        // Text fields are wrapped in single quotes and numbers are not, so an unset modelId shows
        // as modelId=null while an empty name shows as printerName=''.
        return "UploadInnerPrinterReq{" +
                "printerName='" + printerName + '\'' +
                ", printerKid=" + printerKid +
                ", ip='" + ip + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", modelId=" + modelId +
                ", modelName='" + modelName + '\'' +
                ", deviceBrandId=" + deviceBrandId +
                ", deviceBrandName='" + deviceBrandName + '\'' +
                ", port='" + port + '\'' +
                ", paperWidth=" + paperWidth +
                ", paperHeight=" + paperHeight +
                ", paperSpace=" + paperSpace +
                ", ringCount=" + ringCount +
                ", isOpenRing=" + isOpenRing +
                ", shopId=" + shopId +
                ", brandId=" + brandId +
                ", outShopId=" + outShopId +
                ", outBrandId=" + outBrandId +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }
}
