/*
 * Maps one row of the init_device table, which holds a device's identity, type, binding flags, POS
 * numbering and status. Each private field has a Column annotation that gives its column name, SQL
 * type and length, and some also give a default value. The plain getters and setters are the only
 * way in, and they do no checks or conversions. Flags and codes are stored as Integer rather than
 * boolean or enum, so null, 0, 1 or 2 pass through unchanged and their meaning is left to callers
 * and the field notes.
 */
package com.ralrolia.saas.pos.base.settings.dao.entity;

import com.ralrolia.saas.sqlite.common.base.ann.Column;
import com.ralrolia.saas.sqlite.common.base.ann.Table;

/**
 * The table name ties this class to init_device, so changing it points the mapping at a different
 * table and away from rows already stored.
 */
@Table(name = "init_device")
public class InitDeviceDO extends BaseDO {
    /**
     * 应用类型ID
     */
    @Column(columnName = "application_type_id", columnLength = 20, columnType = "VARCHAR")
    private String applicationTypeId;
    /**
     * 是否自动绑定已有设备
     */
    @Column(columnName = "auto_bind", columnLength = 4, columnType = "TINYINT", defaultValue = "1")
    private Integer autoBind;
    /**
     * 同步云端操作绑定的设备类型
     */
    @Column(columnName = "bind_device_type", columnLength = 4, columnType = "TINYINT")
    private Integer bindDeviceType;
    /**
     * 加密狗ID
     */
    @Column(columnName = "client_id", columnLength = 80, columnType = "VARCHAR")
    private String clientId;
    /**
     * 设备mac地址，
     */
    @Column(columnName = "device_mac", columnLength = 50, columnType = "VARCHAR")
    private String deviceMac;
    /**
     * 设备基本类型，0：收银台，1：kds顾客屏，2：kds
     */
    @Column(columnName = "device_type", columnLength = 4, columnType = "TINYINT")
    private Integer deviceType;
    /**
     * 商品编号
     */
    @Column(columnName = "goods_no", columnLength = 64, columnType = "VARCHAR")
    private String goodsNo;
    /**
     * 是否是绑定的同步pos
     */
    @Column(columnName = "is_bind_pos", columnLength = 4, columnType = "TINYINT")
    private Integer isBindPos;
    /**
     * 收银机设备
     */
    @Column(columnName = "is_cashier_equip", columnLength = 4, columnType = "TINYINT")
    private Integer isCashierEquip;
    /**
     * 是否是快餐机
     */
    @Column(columnName = "is_delicacies_meal", columnLength = 4, columnType = "TINYINT", defaultValue = "2")
    private Integer isDelicaciesMeal;
    /**
     * Kds设置
     */
    @Column(columnName = "is_kds_device", columnLength = 4, columnType = "TINYINT", defaultValue = "2")
    private Integer isKdsDevice;
    /**
     * 是否是主pos
     */
    @Column(columnName = "is_main_pos", columnLength = 4, columnType = "TINYINT")
    private Integer isMainPos;
    /**
     * 位置
     */
    @Column(columnName = "location", columnLength = 200, columnType = "VARCHAR")
    private String location;
    /**
     * 模式，0直营，1加盟，2虚拟，3表示经销，4自动贩卖
     */
    @Column(columnName = "module", columnLength = 4, columnType = "TINYINT")
    private Integer module;
    /**
     * 柜组号
     */
    @Column(columnName = "pad_no", columnLength = 10, columnType = "INTEGER")
    private Integer padNo;
    /**
     * Pos号
     */
    @Column(columnName = "pos_no", columnLength = 20, columnType = "VARCHAR")
    private String posNo;
    /**
     * 密钥
     */
    @Column(columnName = "secret_key", columnLength = 20, columnType = "VARCHAR")
    private String secretKey;
    /**
     * 实体设备状态：0启用，1禁用
     */
    @Column(columnName = "status", columnLength = 4, columnType = "TINYINT", defaultValue = "0")
    private Integer status;
    /**
     * 云端配置的使用设备类型
     */
    @Column(columnName = "using_device_type", columnLength = 4, columnType = "TINYINT")
    private Integer usingDeviceType;
    public String getApplicationTypeId() {
        return applicationTypeId;
    }
    /**
     * The value 1 appears only as the column's declared default. The field has no initialiser, so
     * a newly constructed object returns null here.
     */
    public Integer getAutoBind() {
        return autoBind;
    }
    public Integer getBindDeviceType() {
        return bindDeviceType;
    }
    public String getClientId() {
        return clientId;
    }
    public String getDeviceMac() {
        return deviceMac;
    }
    /**
     * Other values are not rejected: any Integer, or null, passed to setDeviceType comes back
     * unchanged.
     */
    public Integer getDeviceType() {
        return deviceType;
    }
    public String getGoodsNo() {
        return goodsNo;
    }
    public Integer getIsBindPos() {
        return isBindPos;
    }
    public Integer getIsCashierEquip() {
        return isCashierEquip;
    }
    /**
     * Like autoBind, the declared column default here is 2, but an object that has only been
     * constructed returns null.
     */
    public Integer getIsDelicaciesMeal() {
        return isDelicaciesMeal;
    }
    /**
     * The declared column default is 2; the field itself starts null.
     */
    public Integer getIsKdsDevice() {
        return isKdsDevice;
    }
    public Integer getIsMainPos() {
        return isMainPos;
    }
    public String getLocation() {
        return location;
    }
    /**
     * Returns the raw mode code; nothing here limits it to the 0 to 4 range listed for the field.
     */
    public Integer getModule() {
        return module;
    }
    /**
     * Stored in an INTEGER column of declared length 10, unlike posNo, which is text.
     */
    public Integer getPadNo() {
        return padNo;
    }
    public String getPosNo() {
        return posNo;
    }
    public String getSecretKey() {
        return secretKey;
    }
    /**
     * The declared column default is 0, but a new object still returns null until the status is
     * set.
     */
    public Integer getStatus() {
        return status;
    }
    public Integer getUsingDeviceType() {
        return usingDeviceType;
    }
    public void setApplicationTypeId(String applicationTypeId) {
        this.applicationTypeId = applicationTypeId;
    }
    public void setAutoBind(Integer autoBind) {
        this.autoBind = autoBind;
    }
    public void setBindDeviceType(Integer bindDeviceType) {
        this.bindDeviceType = bindDeviceType;
    }
    /**
     * No length check is done here; the mapped VARCHAR is declared at 80 characters.
     */
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }
    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }
    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }
    public void setIsBindPos(Integer isBindPos) {
        this.isBindPos = isBindPos;
    }
    public void setIsCashierEquip(Integer isCashierEquip) {
        this.isCashierEquip = isCashierEquip;
    }
    public void setIsDelicaciesMeal(Integer isDelicaciesMeal) {
        this.isDelicaciesMeal = isDelicaciesMeal;
    }
    public void setIsKdsDevice(Integer isKdsDevice) {
        this.isKdsDevice = isKdsDevice;
    }
    public void setIsMainPos(Integer isMainPos) {
        this.isMainPos = isMainPos;
    }
    /**
     * The declared column length is 200 characters; this setter passes longer text through
     * unchanged.
     */
    public void setLocation(String location) {
        this.location = location;
    }
    public void setModule(Integer module) {
        this.module = module;
    }
    public void setPadNo(Integer padNo) {
        this.padNo = padNo;
    }
    /**
     * The POS number is kept as text of declared length 20, so leading zeros in a value such as
     * "007" survive.
     */
    public void setPosNo(String posNo) {
        this.posNo = posNo;
    }
    /**
     * Stored exactly as given, in a VARCHAR of declared length 20; this class applies no encoding
     * to it.
     */
    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
    public void setStatus(Integer status) {
        this.status = status;
    }
    public void setUsingDeviceType(Integer usingDeviceType) {
        this.usingDeviceType = usingDeviceType;
    }
}
