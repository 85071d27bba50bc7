/*
 * Serializable report of apps on a device: a device id, an optional shop id, a list of AppEntry
 * records and a save timestamp. Each AppEntry pairs store version data with the local version and
 * an APK path. The timestamp is taken when the object is created, getters and setters expose every
 * field, and toString nests each entry's text.
 */
package com.ralrolia.saas.pos.appstore.sdk.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class InstallReportEntity implements Serializable {

    /**
     * A fixed UID keeps serialized reports readable after compatible edits to this class; change
     * it only when old copies should be rejected.
     */
    private static final long serialVersionUID = 6148856255722310097L;
    private String shopId;
    private String deviceId;
    private List<AppEntry> apps;

    /**
     * Milliseconds since the epoch at construction; Java deserialization restores the stored value
     * instead of running this initializer again.
     */
    private long saveTime = System.currentTimeMillis();

    public InstallReportEntity() {
    }

    /**
     * Calls this() first, though field initializers such as saveTime run either way. shopId stays
     * null until setShopId is called, and apps holds the given list itself, not a copy.
     */
    public InstallReportEntity(String deviceId, List<AppEntry> apps) {
        this();
        this.deviceId = deviceId;
        this.apps = apps;
    }

    /**
     * Static nested and separately Serializable with its own UID, so entries can serialize along
     * with the report when the list holding them is serializable.
     */
    public static class AppEntry implements Serializable {
        private static final long serialVersionUID = 1106829553038042384L;
        private String appId;
        private String shelvesId;
        private String appPackage;
        private String appVerName;
        private String localVerName;
        private int appVerCode;
        private int localVerCode;
        private String apkPath;


        public AppEntry() {
        }

        /**
         * Takes store and local version data in one call; the parameter order puts both names
         * before both codes, so swapping appVerName and localVerName still compiles.
         */
        public AppEntry(String appId, String shelvesId, String appPackage, String appVerName, String localVerName, int appVerCode, int localVerCode, String apkPath) {
            this.appId = appId;
            this.shelvesId = shelvesId;
            this.appPackage = appPackage;
            this.appVerName = appVerName;
            this.localVerName = localVerName;
            this.appVerCode = appVerCode;
            this.localVerCode = localVerCode;
            this.apkPath = apkPath;
        }

        public String getApkPath() {
            return apkPath;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppPackage() {
            return appPackage;
        }

        public int getAppVerCode() {
            return appVerCode;
        }

        public String getAppVerName() {
            return appVerName;
        }

        public int getLocalVerCode() {
            return localVerCode;
        }

        public String getLocalVerName() {
            return localVerName;
        }

        public String getShelvesId() {
            return shelvesId;
        }

        public void setApkPath(String apkPath) {
            this.apkPath = apkPath;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppPackage(String appPackage) {
            this.appPackage = appPackage;
        }

        public void setAppVerCode(int appVerCode) {
            this.appVerCode = appVerCode;
        }

        public void setAppVerName(String appVerName) {
            this.appVerName = appVerName;
        }

        public void setLocalVerCode(int localVerCode) {
            this.localVerCode = localVerCode;
        }

        public void setLocalVerName(String localVerName) {
            this.localVerName = localVerName;
        }

        public void setShelvesId(String shelvesId) {
            this.shelvesId = shelvesId;
        }

        @Override
        public String toString() {
            return "AppEntry{" +
                    "appId='" + appId + '\'' +
                    ", shelvesId='" + shelvesId + '\'' +
                    ", appPackage='" + appPackage + '\'' +
                    ", appVerName='" + appVerName + '\'' +
                    ", localVerName='" + localVerName + '\'' +
                    ", appVerCode=" + appVerCode +
                    ", localVerCode=" + localVerCode +
                    ", apkPath='" + apkPath + '\'' +
                    '}';
        }
    }

    /**
     * Returns the stored list itself, so any change made through it alters this report.
     */
    public List<AppEntry> getApps() {
        return apps;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public String getShopId() {
        return shopId;
    }

    public void setApps(List<AppEntry> apps) {
        this.apps = apps;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * apps prints through the list's own toString, which for standard lists shows each AppEntry's
     * toString inside brackets; a null list prints as null.
     */
    @Override
    public String toString() {
        return "InstallReportEntity{" +
                "shopId='" + shopId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", apps=" + apps +
                ", saveTime=" + saveTime +
                '}';
    }
}
