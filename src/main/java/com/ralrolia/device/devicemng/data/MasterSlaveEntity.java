/*
 * Carries the data for syncing a new device from an old one within a shop: task and shop ids, both
 * devices' ids, IPs and MACs, the sync timeout, the old device's OS and catering version, and a
 * list of app descriptions. Fields are public and assigned directly, with no validation or
 * accessors. The two lookups scan appList linearly and return the first AppInfo whose name or
 * package name matches, or null. toString concatenates every field and, through the list, each
 * AppInfo's own toString.
 */
package com.ralrolia.device.devicemng.data;

import com.ralrolia.device.devicemng.utils.StringUtils;

import java.util.List;

/**
 * 新旧设备主从数据同步信息
 */
public class MasterSlaveEntity {

    /**
     * 任务id
     */
    public String taskId;

    /**
     * 门店id
     */
    public long shopId;
    /**
     * 新设备ID
     */
    public String newDeviceId;
    /**
     * 旧设备ID
     */
    public String oldDeviceId;

    /**
     * 新设备IP
     */
    public String newDeviceIp;
    /**
     * 旧设备IP
     */
    public String oldDeviceIp;

    /**
     * 新设备mac地址
     */
    public String newDeviceMac;
    /**
     * 旧设备mac地址
     */
    public String oldDeviceMac;

    /**
     * 应用信息
     */
    public List<AppInfo> appList;


    /**
     * 数据同步的超时时间
     */
    public int timeout;

    /**
     * 旧设备的操作系统
     */
    public String oldOsType;
    /**
     * 旧设备的餐饮版本号
     */
    public int oldDeviceCateringVersion;

    /**
     * 旧设备的餐饮版本名称
     */
    public String oldDeviceCateringVersionName;

    /**
     * Returns the first app in list order whose appName equals the argument; later entries with
     * the same name are never reached.
     */
    public AppInfo getAppInfoByAppName(String appName) {
        // A name that StringUtils.isEmpty rejects returns null before the scan starts.
        if (StringUtils.isEmpty(appName)) {
            return null;
        }
        // A null or empty appList yields null, the same result as a miss.
        if (appList != null && !appList.isEmpty()) {
            for (AppInfo app : appList) {
                // The match is exact and case-sensitive, and calling equals on the argument means
                // entries whose appName is null simply don't match.
                if (appName.equals(app.appName)) {
                    return app;
                }
            }
        }
        return null;
    }

    /**
     * Same scan as getAppInfoByAppName but matched on packageName, so an app can be found even
     * when its display name differs.
     */
    public AppInfo getAppInfoByPackageName(String packName) {
        if (StringUtils.isEmpty(packName)) {
            return null;
        }
        if (appList != null && !appList.isEmpty()) {
            for (AppInfo app : appList) {
                if (packName.equals(app.packageName)) {
                    return app;
                }
            }
        }
        return null;
    }

    /**
     * Describes one installed app; installDate is a nullable Long, while size, update date and
     * versionCode are kept as strings.
     */
    public static class AppInfo {

        /**
         * 应用名称
         */
        public String appName;
        /**
         * 应用版本
         */
        public String appVersion;
        /**
         * 安装包大小
         */
        public String appSize;
        /**
         * 安装日期
         */
        public Long installDate;
        /**
         * 最近一次更新日期
         */
        public String updateDate;
        /**
         * 应用安装路径
         */
        public String appPath;
        /**
         * 应用配置参数
         */
        public String appSetting;
        /**
         * 应用需要的权限
         */
        public String appPermission;
        /**
         * 应用包名
         */
        public String packageName;
        /**
         * app的版本号
         */
        public String versionCode;

        @Override
        public String toString() {
            // String fields are wrapped in single quotes and installDate is not, so a null string
            // prints as 'null' and a null date as bare null.
            return "AppInfo{" +
                    "appName='" + appName + '\'' +
                    ", appVersion='" + appVersion + '\'' +
                    ", appSize='" + appSize + '\'' +
                    ", installDate=" + installDate +
                    ", updateDate='" + updateDate + '\'' +
                    ", appPath='" + appPath + '\'' +
                    ", appSetting='" + appSetting + '\'' +
                    ", appPermission='" + appPermission + '\'' +
                    ", packageName='" + packageName + '\'' +
                    ", versionCode='" + versionCode + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // appList is appended through List.toString, which renders each AppInfo with its own
        // toString, so the output grows with the number of apps.
        return "MasterSlaveEntity{" +
                "taskId='" + taskId + '\'' +
                ", shopId=" + shopId +
                ", newDeviceId='" + newDeviceId + '\'' +
                ", oldDeviceId='" + oldDeviceId + '\'' +
                ", newDeviceIp='" + newDeviceIp + '\'' +
                ", oldDeviceIp='" + oldDeviceIp + '\'' +
                ", newDeviceMac='" + newDeviceMac + '\'' +
                ", oldDeviceMac='" + oldDeviceMac + '\'' +
                ", appList=" + appList +
                ", timeout=" + timeout +
                ", oldOsType='" + oldOsType + '\'' +
                ", oldDeviceCateringVersion=" + oldDeviceCateringVersion +
                ", oldDeviceCateringVersionName='" + oldDeviceCateringVersionName + '\'' +
                '}';
    }
}
