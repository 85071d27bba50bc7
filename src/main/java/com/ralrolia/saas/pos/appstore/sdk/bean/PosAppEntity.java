/*
 * Serializable record of one app entry as held in MainPosVersionEntity's app list: name, path,
 * permission and setting text, size, version, package and dates. Most fields are Strings,
 * installDate alone is a Long, and each field has a plain getter and setter with no checks.
 */
package com.ralrolia.saas.pos.appstore.sdk.bean;

import java.io.Serializable;

public class PosAppEntity implements Serializable {
    private String appName;
    private String appPath;
    private String appPermission;
    private String appSetting;
    /**
     * appSize is text, so any arithmetic must parse it first and handle null or non-numeric
     * values.
     */
    private String appSize;
    private String appVersion;
    /**
     * installDate is a boxed Long while updateDate is a String, so the two dates need different
     * handling when compared.
     */
    private Long installDate;
    private String packageName;
    private String updateDate;
    /**
     * versionCode is a String, so parse it before comparing; as text, '9' sorts after '10'.
     */
    private String versionCode;

    public String getAppName() {
        return appName;
    }

    public String getAppPath() {
        return appPath;
    }

    public String getAppPermission() {
        return appPermission;
    }

    public String getAppSetting() {
        return appSetting;
    }

    public String getAppSize() {
        return appSize;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public Long getInstallDate() {
        return installDate;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public void setAppPermission(String appPermission) {
        this.appPermission = appPermission;
    }

    public void setAppSetting(String appSetting) {
        this.appSetting = appSetting;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setInstallDate(Long installDate) {
        this.installDate = installDate;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Quotes every String field and leaves installDate bare; null values print as null, for
     * example appSize='null'.
     */
    @Override
    public String toString() {
        return "PosAppEntity{" +
                "appName='" + appName + '\'' +
                ", appPath='" + appPath + '\'' +
                ", appPermission='" + appPermission + '\'' +
                ", appSetting='" + appSetting + '\'' +
                ", appSize='" + appSize + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", installDate=" + installDate +
                ", packageName='" + packageName + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", versionCode='" + versionCode + '\'' +
                '}';
    }
}
