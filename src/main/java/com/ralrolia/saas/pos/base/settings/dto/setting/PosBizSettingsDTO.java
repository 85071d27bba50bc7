/*
 * A generic envelope for one settings record: a value of type T tagged by level, two data ids, a
 * device id, three tiers of type, a sort order, a version and a status flag. T is chosen by the
 * caller, so the same class can carry any value type, for example PosBizSettingsDTO<ToneDTO>. Only
 * level has a default; every other field is null until set.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting;

/**
 * 设置公共响应类
 */
public class PosBizSettingsDTO<T> {

    /** 层级 */
    private String level = "2";

    /**
     * Has no default, so it is null until set.
     */
    private String dataId;

    private String relateDataId;

    /** 设备Id */
    private String deviceId;

    /** 一级类型 */
    private String type;

    /** 二级类型 */
    private String subType;

    /** 三级类型 */
    private String thirdType;

    /** 设置值 */
    private T value;

    /** 排序 */
    private Integer sort;

    /** 数据版本 */
    private Long version;

    /** 状态 */
    private Integer statusFlag;

    public String getDataId() {
        return dataId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Returns "2" on a new instance unless setLevel was called; setLevel(null) makes it return
     * null.
     */
    public String getLevel() {
        return level;
    }

    public String getRelateDataId() {
        return relateDataId;
    }

    public Integer getSort() {
        return sort;
    }

    public Integer getStatusFlag() {
        return statusFlag;
    }

    public String getSubType() {
        return subType;
    }

    public String getThirdType() {
        return thirdType;
    }

    public String getType() {
        return type;
    }

    /**
     * Typed as T with no runtime check, because generics are erased. A raw or wrongly cast
     * instance can hold another type, which only fails where the caller casts the result.
     */
    public T getValue() {
        return value;
    }

    public Long getVersion() {
        return version;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setRelateDataId(String relateDataId) {
        this.relateDataId = relateDataId;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setStatusFlag(Integer statusFlag) {
        this.statusFlag = statusFlag;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    /**
     * The value prints through its own toString, so the output depends on the carried type; a
     * ToneDTO value, for example, prints its whole list of ToneInfoDTO entries.
     */
    @Override
    public String toString() {
        return "PosBizSettingsDTO(super=" + super.toString() + ", level=" + this.getLevel() + ", dataId=" + this.getDataId() + ", relateDataId=" + this.getRelateDataId() + ", deviceId=" + this.getDeviceId() + ", type=" + this.getType() + ", subType=" + this.getSubType() + ", thirdType=" + this.getThirdType() + ", value=" + this.getValue() + ", sort=" + this.getSort() + ", version=" + this.getVersion() + ", statusFlag=" + this.getStatusFlag() + ")";
    }
}
