/*
 * Parcelable copy of an app's download and install details, so it can travel in an Android Parcel.
 * writeToParcel and the Parcel constructor move all 24 fields one at a time in the same fixed
 * order, and CREATOR is the entry Android uses to rebuild instances. toString prints every field.
 */
package com.ralrolia.saas.pos.appstore.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppInfo implements Parcelable {
    //服务商租户id
    public String shopId;

    public String appId;

    public String appName;
    //版本名称
    public String appVersionName;
    //压缩包版本号
    public int appVersionCode;

    public String shelvesId;

    // app 包名
    public String appPackage;

    //大小单位字节
    public long size;

    //文件MD5
    public String fileMd5;

    //更新类型
    public String updateType;

    public String apkUrl;

    public boolean isComeFromOtherApp;

    public int showLanuncher;

    public String publishRecordeType;

    public String category;

    /////////////////////////////////////////// PATCH 整包相关参数 //////////////////////////////////////////////

    public String patchFilePath;

    public String patchFileMD5;

    public String historyFileMD5;

    public String publishId;

    /**
     * 融合进度标识
     * */
    public boolean isMergeProgress;

    /**
     * 本地版本号
     * */
    public int localVerCode;

    /**
     * 本地版本名称
     * */
    public String localVerName;

    /**
     * The initializer false applies to new AppInfo(); the Parcel constructor overwrites it with
     * the byte it reads.
     */
    public boolean isBypassActivationCheck = false;

    public int getUrlState;

    /**
     * Concatenates all 24 fields with string values quoted, so a null appName prints as
     * appName='null'.
     */
    @Override
    public String toString() {
        return "AppInfo{" +
                "shopId='" + shopId + '\'' +
                ", appId='" + appId + '\'' +
                ", appName='" + appName + '\'' +
                ", appVersionName='" + appVersionName + '\'' +
                ", appVersionCode=" + appVersionCode +
                ", shelvesId='" + shelvesId + '\'' +
                ", appPackage='" + appPackage + '\'' +
                ", size=" + size +
                ", fileMd5='" + fileMd5 + '\'' +
                ", updateType='" + updateType + '\'' +
                ", apkUrl='" + apkUrl + '\'' +
                ", isComeFromOtherApp=" + isComeFromOtherApp +
                ", showLanuncher=" + showLanuncher +
                ", publishRecordeType='" + publishRecordeType + '\'' +
                ", category='" + category + '\'' +
                ", patchFilePath='" + patchFilePath + '\'' +
                ", patchFileMD5='" + patchFileMD5 + '\'' +
                ", historyFileMD5='" + historyFileMD5 + '\'' +
                ", publishId='" + publishId + '\'' +
                ", isMergeProgress=" + isMergeProgress +
                ", localVerCode=" + localVerCode +
                ", localVerName='" + localVerName + '\'' +
                ", isBypassActivationCheck=" + isBypassActivationCheck +
                ", getUrlState=" + getUrlState +
                '}';
    }

    /**
     * Empty constructor for building an instance field by field; every value starts at Java's
     * default (null, 0, false), with isBypassActivationCheck also set explicitly to false.
     */
    public AppInfo() {}

    /**
     * Returns 0 because no field holds a file descriptor, which is the only content flag
     * Parcelable defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order. A Parcel carries no field names, so any added field
     * must be written here and read in AppInfo(Parcel) at the same position; a shift would make
     * every later value read wrongly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shopId);
        dest.writeString(this.appId);
        dest.writeString(this.appName);
        dest.writeString(this.appVersionName);
        dest.writeInt(this.appVersionCode);
        dest.writeString(this.shelvesId);
        dest.writeString(this.appPackage);
        dest.writeLong(this.size);
        dest.writeString(this.fileMd5);
        dest.writeString(this.updateType);
        dest.writeString(this.apkUrl);
        // Booleans are written as one byte, 1 for true and 0 for false; for example,
        // isComeFromOtherApp true writes 1, which reads back as 1 != 0, that is true.
        dest.writeByte(this.isComeFromOtherApp ? (byte) 1 : (byte) 0);
        dest.writeInt(this.showLanuncher);
        dest.writeString(this.publishRecordeType);
        dest.writeString(this.category);
        dest.writeString(this.patchFilePath);
        dest.writeString(this.patchFileMD5);
        dest.writeString(this.historyFileMD5);
        dest.writeString(this.publishId);
        dest.writeByte(this.isMergeProgress ? (byte) 1 : (byte) 0);
        dest.writeInt(this.localVerCode);
        dest.writeString(this.localVerName);
        dest.writeByte(this.isBypassActivationCheck ? (byte) 1 : (byte) 0);
        dest.writeInt(this.getUrlState);
    }

    /**
     * Reads in exactly the write order; reading more or fewer values than writeToParcel wrote
     * leaves the remaining values misaligned.
     */
    public AppInfo(Parcel in) {
        this.shopId = in.readString();
        this.appId = in.readString();
        this.appName = in.readString();
        this.appVersionName = in.readString();
        this.appVersionCode = in.readInt();
        this.shelvesId = in.readString();
        this.appPackage = in.readString();
        this.size = in.readLong();
        this.fileMd5 = in.readString();
        this.updateType = in.readString();
        this.apkUrl = in.readString();
        // Any non-zero byte decodes as true, so only 0 gives false.
        this.isComeFromOtherApp = in.readByte() != 0;
        this.showLanuncher = in.readInt();
        this.publishRecordeType = in.readString();
        this.category = in.readString();
        this.patchFilePath = in.readString();
        this.patchFileMD5 = in.readString();
        this.historyFileMD5 = in.readString();
        this.publishId = in.readString();
        this.isMergeProgress = in.readByte() != 0;
        this.localVerCode = in.readInt();
        this.localVerName = in.readString();
        this.isBypassActivationCheck = in.readByte() != 0;
        this.getUrlState = in.readInt();
    }

    /**
     * Android looks up this public static field named CREATOR to unmarshal the class;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel source) {
            return new AppInfo(source);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
}
