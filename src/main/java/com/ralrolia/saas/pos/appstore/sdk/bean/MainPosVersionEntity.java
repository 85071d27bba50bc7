/*
 * Serializable bean for a device record: identity and network fields, shop ids, model and group
 * objects, status numbers, timestamps, and the list of apps on the device as PosAppEntity. Every
 * field is private, with a plain getter and setter and no validation. toString prints all fields
 * in alphabetical field order, which is also their declaration order.
 */
package com.ralrolia.saas.pos.appstore.sdk.bean;

import com.ralrolia.pos.client.domain.DeviceGroupDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also needs DeviceGroupDTO, PosDeviceModelEntity and the
 * appList implementation to be serializable; otherwise writeObject throws
 * NotSerializableException.
 */
public class MainPosVersionEntity implements Serializable {

    private String aliasName;
    private List<PosAppEntity> appList;
    /**
     * Numeric fields use boxed Long, so each one is null rather than 0 until it is set.
     */
    private Long channelSupport;
    private String creatorId;
    /**
     * The type comes from an external client domain package; this bean only holds the reference.
     */
    private DeviceGroupDTO deviceGroup;
    private String deviceId;
    private PosDeviceModelEntity deviceModel;
    private String deviceTypeId;
    private Long gmtCreate;
    private Long gmtModified;
    private String ipv4;
    private Long isvId;
    private Long lastOnlineTime;
    private String localServerVersion;
    private String mac;
    private Long mode;
    private String modelId;
    private Long onlineStatus;
    private String osVersion;
    private String outDeviceId;
    private String outShopId;
    /**
     * shopId is a Long here, while AppData, AppInfo and InstallReportEntity keep shopId as a
     * String, so moving it between them needs an explicit conversion and a null check.
     */
    private Long shopId;
    private String shopName;
    /**
     * This version code is kept as a String, so any ordering must parse it first; compared as
     * text, '9' sorts after '10'.
     */
    private String shopPosVersionCode;
    private String sn;
    private String ssid;
    /**
     * status, mode and onlineStatus are plain Long numbers, and this class defines no constants
     * for their values.
     */
    private Long status;
    private Long subOrderVersion;
    private String utdid;

    public String getAliasName() {
        return aliasName;
    }

    /**
     * Returns the held list itself, not a copy, so edits made through it change this entity; it is
     * null when never set.
     */
    public List<PosAppEntity> getAppList() {
        return appList;
    }

    /**
     * Boxed getters like this one may return null; assigning the result to a long unboxes it and
     * then throws NullPointerException.
     */
    public Long getChannelSupport() {
        return channelSupport;
    }

    public String getCreatorId() {
        return creatorId;
    }

    /**
     * Returns the stored DeviceGroupDTO reference, so changes to that object are seen through this
     * entity.
     */
    public DeviceGroupDTO getDeviceGroup() {
        return deviceGroup;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public PosDeviceModelEntity getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public Long getGmtModified() {
        return gmtModified;
    }

    public String getIpv4() {
        return ipv4;
    }

    public Long getIsvId() {
        return isvId;
    }

    public Long getLastOnlineTime() {
        return lastOnlineTime;
    }

    public String getLocalServerVersion() {
        return localServerVersion;
    }

    public String getMac() {
        return mac;
    }

    public Long getMode() {
        return mode;
    }

    public String getModelId() {
        return modelId;
    }

    public Long getOnlineStatus() {
        return onlineStatus;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getOutDeviceId() {
        return outDeviceId;
    }

    public String getOutShopId() {
        return outShopId;
    }

    public Long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopPosVersionCode() {
        return shopPosVersionCode;
    }

    public String getSn() {
        return sn;
    }

    public String getSsid() {
        return ssid;
    }

    public Long getStatus() {
        return status;
    }

    public Long getSubOrderVersion() {
        return subOrderVersion;
    }

    public String getUtdid() {
        return utdid;
    }

    /**
     * The setters below assign without validation or copying and accept null for every field.
     */
    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show up here.
     */
    public void setAppList(List<PosAppEntity> appList) {
        this.appList = appList;
    }

    public void setChannelSupport(Long channelSupport) {
        this.channelSupport = channelSupport;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setDeviceGroup(DeviceGroupDTO deviceGroup) {
        this.deviceGroup = deviceGroup;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(PosDeviceModelEntity deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(Long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setIpv4(String ipv4) {
        this.ipv4 = ipv4;
    }

    public void setIsvId(Long isvId) {
        this.isvId = isvId;
    }

    public void setLastOnlineTime(Long lastOnlineTime) {
        this.lastOnlineTime = lastOnlineTime;
    }

    public void setLocalServerVersion(String localServerVersion) {
        this.localServerVersion = localServerVersion;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMode(Long mode) {
        this.mode = mode;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setOnlineStatus(Long onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setOutDeviceId(String outDeviceId) {
        this.outDeviceId = outDeviceId;
    }

    public void setOutShopId(String outShopId) {
        this.outShopId = outShopId;
    }

    /**
     * Takes a boxed Long, so an int literal does not compile here without the L suffix; for
     * example, write setShopId(5L).
     */
    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopPosVersionCode(String shopPosVersionCode) {
        this.shopPosVersionCode = shopPosVersionCode;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public void setSubOrderVersion(Long subOrderVersion) {
        this.subOrderVersion = subOrderVersion;
    }

    public void setUtdid(String utdid) {
        this.utdid = utdid;
    }

    /**
     * Nested objects print through their own toString: appList as bracketed PosAppEntity texts for
     * standard lists, deviceGroup and deviceModel as whatever their classes return, and null
     * references as null.
     */
    @Override
    public String toString() {
        return "MainPosVersionEntity{" +
                "aliasName='" + aliasName + '\'' +
                ", appList=" + appList +
                ", channelSupport=" + channelSupport +
                ", creatorId='" + creatorId + '\'' +
                ", deviceGroup=" + deviceGroup +
                ", deviceId='" + deviceId + '\'' +
                ", deviceModel=" + deviceModel +
                ", deviceTypeId='" + deviceTypeId + '\'' +
                ", gmtCreate=" + gmtCreate +
                ", gmtModified=" + gmtModified +
                ", ipv4='" + ipv4 + '\'' +
                ", isvId=" + isvId +
                ", lastOnlineTime=" + lastOnlineTime +
                ", localServerVersion='" + localServerVersion + '\'' +
                ", mac='" + mac + '\'' +
                ", mode=" + mode +
                ", modelId='" + modelId + '\'' +
                ", onlineStatus=" + onlineStatus +
                ", osVersion='" + osVersion + '\'' +
                ", outDeviceId='" + outDeviceId + '\'' +
                ", outShopId='" + outShopId + '\'' +
                ", shopId=" + shopId +
                ", shopName='" + shopName + '\'' +
                ", shopPosVersionCode='" + shopPosVersionCode + '\'' +
                ", sn='" + sn + '\'' +
                ", ssid='" + ssid + '\'' +
                ", status=" + status +
                ", subOrderVersion=" + subOrderVersion +
                ", utdid='" + utdid + '\'' +
                '}';
    }
}
