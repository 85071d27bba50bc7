/*
 * Mutable Serializable holder of one app's store record: identity, version, size, MD5, icon,
 * update type, package and download progress, plus patch-related paths and digests. Fields are
 * public and are read or written directly, with no checks. Gson maps the JSON key publishType onto
 * updateType, and toString prints every field.
 */
package com.ralrolia.saas.pos.appstore.sdk.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Only updateType carries a Gson name; under Gson's default naming, every other field is matched
 * to JSON by its own field name.
 */
public class AppData implements Serializable {

    //服务商租户id
    public String shopId;
    //应用Id
    public String appId;
    //应用名称
    public String appName;
    //版本名称
    public String appVersionName;
    //版本号
    public int appVersionCode;

    //摘要描述
    public String versionBrief;
    //大小单位字节
    public long size;

    //app图标
    public String versionPic;

    //shelvesId 回传用于激活
    public String shelvesId;
    //文件MD5
    public String fileMd5;

    //更新类型
    @SerializedName("publishType")
    public String updateType;
    //包名（手机上真实包名）
    public String appPackage;

    //桌面显示
    public int showLanuncher;

    public String publishRecordeType;

    public boolean isComeFromOtherApp;

    public String apkUrl;

    public boolean isHaveUpdate; // 是否可以升级标志

    public String category;
    /**
     * Plain int with no range check here; it is 0 on a new instance until set.
     */
    public int progress;

    /////////////////////////////////////////// PATCH 整包相关参数 //////////////////////////////////////////////

    public String patchFilePath;

    public String patchFileMD5;

    public String historyFileMD5;

    public String publishId;

    /**
     * Builds the text in one StringBuilder chain, with string fields wrapped in single quotes and
     * numbers and booleans left bare; a null field prints as the text null, so a null appName
     * gives appName='null'.
     */
    @NonNull
    @Override
    public String toString() {
        // Output order differs from declaration order: isComeFromOtherApp is printed after
        // historyFileMD5, and publishId comes last.
        return new StringBuilder().append("AppData{")
                .append("shopId='").append(shopId).append('\'')
                .append(", appId='").append(appId).append('\'')
                .append(", appName='").append(appName).append('\'')
                .append(", appVersionName='").append(appVersionName).append('\'')
                .append(", appVersionCode=").append(appVersionCode)
                .append(", versionBrief='").append(versionBrief).append('\'')
                .append(", size=").append(size)
                .append(", versionPic='").append(versionPic).append('\'')
                .append(", shelvesId='").append(shelvesId).append('\'')
                .append(", fileMd5='").append(fileMd5).append('\'')
                .append(", updateType='").append(updateType).append('\'')
                .append(", appPackage='").append(appPackage).append('\'')
                .append(", showLanuncher=").append(showLanuncher)
                .append(", publishRecordeType='").append(publishRecordeType).append('\'')
                .append(", apkUrl='").append(apkUrl).append('\'')
                .append(", isHaveUpdate=").append(isHaveUpdate)
                .append(", category='").append(category).append('\'')
                .append(", progress=").append(progress)
                .append(", patchFilePath='").append(patchFilePath).append('\'')
                .append(", patchFileMD5='").append(patchFileMD5).append('\'')
                .append(", historyFileMD5='").append(historyFileMD5).append('\'')
                .append(", isComeFromOtherApp=").append(isComeFromOtherApp)
                .append(", publishId='").append(publishId).append('\'')
                .append('}')
                .toString();
    }
}
