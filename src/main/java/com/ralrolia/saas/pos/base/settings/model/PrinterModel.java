/*
 * A plain data holder that describes one printer model: brand and model ids with display names,
 * the paper sizes it supports, its printer kind, the device types it serves, and flags for ring
 * and concentration support. Four constructors fill it either from raw ids and names or from brand
 * and model enums, and from either one device type or a list of them. The constructors keep the
 * scalar deviceType and the list deviceTypes paired, so that deviceType is the first entry of
 * deviceTypes, but the setters change only one side each.
 */
package com.ralrolia.saas.pos.base.settings.model;

import com.ralrolia.saas.pos.base.settings.enums.print.PrinterBrandEnums;
import com.ralrolia.saas.pos.base.settings.enums.print.PrinterModelEnums;
import com.ralrolia.saas.pos.common.util.CollectionUtil;

import java.util.Arrays;
import java.util.List;

public class PrinterModel {

    private int brandId;

    private String brandName;

    private int modelId;

    private String modelName;

    /**
     * Public as well as exposed through its getter and setter, so callers can replace the list
     * directly without going through setSupportPapers.
     */
    public List<PrinterPaperModel> supportPapers;

    private int printerKind;

    /**
     * Deprecated single device type kept beside deviceTypes; the constructors set it to the first
     * entry of the list, or leave it 0 when the list is empty.
     */
    @Deprecated
    private int deviceType;

    /**
     * Read by both getIsSupportRing and isSupportRing, and written by both setIsSupportRing and
     * setSupportRing; the two pairs always act on this one field.
     */
    private boolean isSupportRing;

    /**
     * Like isSupportRing, this field is served by two getter and two setter names; the enum-based
     * constructors never set it, so it stays false for models built from enums.
     */
    private boolean isSupportConcentration;

    /**
     * 包装deviceType。
     */
    private List<Integer> deviceTypes;

    private boolean adapterFlag;

    public int getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    /**
     * Returns 0 for objects built through a list constructor whose list CollectionUtil.isNotEmpty
     * rejects, since the field then keeps its default.
     */
    public int getDeviceType() {
        return deviceType;
    }

    public List<Integer> getDeviceTypes() {
        return deviceTypes;
    }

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

    public List<PrinterPaperModel> getSupportPapers() {
        return supportPapers;
    }

    public boolean isAdapterFlag() {
        return adapterFlag;
    }

    public boolean isSupportConcentration() {
        return isSupportConcentration;
    }

    public boolean isSupportRing() {
        return isSupportRing;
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

    /**
     * Changes only the scalar; deviceTypes keeps its old contents, so a caller that switches the
     * device type has to set both to keep them in step.
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Changes only the list; deviceType is not recomputed from the new first entry here, unlike in
     * the constructors.
     */
    public void setDeviceTypes(List<Integer> deviceTypes) {
        this.deviceTypes = deviceTypes;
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

    public void setSupportConcentration(boolean isSupportConcentration) {
        this.isSupportConcentration = isSupportConcentration;
    }

    public void setSupportPapers(List<PrinterPaperModel> supportPapers) {
        this.supportPapers = supportPapers;
    }

    public void setSupportRing(boolean isSupportRing) {
        this.isSupportRing = isSupportRing;
    }

    /**
     * Wraps the single device type in a one-element list from Arrays.asList, which is fixed-size,
     * so later add or remove calls on getDeviceTypes() throw UnsupportedOperationException.
     */
    public PrinterModel(int brandId, String brandName, int modelId, String modelName, List<PrinterPaperModel> supportPapers, int printerKind, int deviceType, boolean isSupportRing, boolean isSupportConcentration, boolean adapterFlag) {
        this.brandId = brandId;
        this.brandName = brandName;
        this.modelId = modelId;
        this.modelName = modelName;
        this.supportPapers = supportPapers;
        this.printerKind = printerKind;
        this.deviceType = deviceType;
        this.isSupportRing = isSupportRing;
        this.isSupportConcentration = isSupportConcentration;
        this.deviceTypes = Arrays.asList(deviceType);
        this.adapterFlag = adapterFlag;
    }

    /**
     * Keeps the caller's list by reference and derives deviceType from its first entry: for [3, 5]
     * deviceType becomes 3, and when CollectionUtil.isNotEmpty rejects the list deviceType stays
     * 0.
     */
    public PrinterModel(int brandId, String brandName, int modelId, String modelName, List<PrinterPaperModel> supportPapers, int printerKind, List<Integer> deviceTypes, boolean isSupportRing, boolean isSupportConcentration, boolean adapterFlag) {
        this.brandId = brandId;
        this.brandName = brandName;
        this.modelId = modelId;
        this.modelName = modelName;
        this.supportPapers = supportPapers;
        this.printerKind = printerKind;
        this.isSupportRing = isSupportRing;
        this.isSupportConcentration = isSupportConcentration;
        this.deviceTypes = deviceTypes;
        if (CollectionUtil.isNotEmpty(deviceTypes)) {
            this.deviceType = deviceTypes.get(0);
        }
        this.adapterFlag = adapterFlag;
    }

    /**
     * Takes ids and names from the enums' getValue and getDesc; the Integer deviceType is unboxed
     * into the int field, so a null argument throws NullPointerException before deviceTypes is
     * set.
     */
    public PrinterModel(PrinterBrandEnums brandEnums, PrinterModelEnums modelEnums, List<PrinterPaperModel> supportPapers, int printerKind, Integer deviceType, boolean isSupportRing, boolean adapterFlag) {
        brandId = brandEnums.getValue();
        brandName = brandEnums.getDesc();
        modelId = modelEnums.getValue();
        modelName = modelEnums.getDesc();
        this.supportPapers = supportPapers;
        this.printerKind = printerKind;
        this.isSupportRing = isSupportRing;
        this.deviceType = deviceType;
        this.deviceTypes = Arrays.asList(deviceType);
        this.adapterFlag = adapterFlag;
    }

    /**
     * Same derivation of deviceType as the list constructor above, with ids and names from the
     * enums; concentration support is left false.
     */
    public PrinterModel(PrinterBrandEnums brandEnums, PrinterModelEnums modelEnums, List<PrinterPaperModel> supportPapers, int printerKind, List<Integer> deviceTypes, boolean isSupportRing, boolean adapterFlag) {
        brandId = brandEnums.getValue();
        brandName = brandEnums.getDesc();
        modelId = modelEnums.getValue();
        modelName = modelEnums.getDesc();
        this.supportPapers = supportPapers;
        this.printerKind = printerKind;
        this.isSupportRing = isSupportRing;
        this.deviceTypes = deviceTypes;
        if (CollectionUtil.isNotEmpty(deviceTypes)) {
            this.deviceType = deviceTypes.get(0);
        }
        this.adapterFlag = adapterFlag;
    }

    /**
     * Leaves every field at its default (ids 0, flags false, names and lists null) for filling
     * through the setters.
     */
    public PrinterModel() {

    }


}
