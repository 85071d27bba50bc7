/*
 * Mutable holder for one application's package name, version name and memory usage, with a getter
 * and setter for each public field. The strings start empty and memory starts at 0, so a fresh
 * instance prints blank values in toString rather than null.
 */
package com.ralrolia.device.data;

import androidx.annotation.NonNull;

/**
 * 应用版本相关的信息
 */
public class AppInfo {
    public String versionName = "";//应用版本名称
    public String packageName = "";//包名
    public long memoryUsage = 0; //内存占用

    public long getMemoryUsage() {
        return memoryUsage;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setMemoryUsage(long memoryUsage) {
        this.memoryUsage = memoryUsage;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @NonNull
    @Override
    public String toString() {
        return "AppInfo{" +
                " packageName='" + packageName + '\'' +
                ", versionName='" + versionName + '\'' +
                ", memoryUsage=" + memoryUsage +
                '}';
    }
}
