package com.ralrolia.saas.pos.appstore.sdk.http.resp;

import java.util.List;

import lombok.ToString;

/**
 * The gateway's answer to an update query: the app's newest version, where to get it, and the
 * apps it relies on.
 */
@ToString
public class CheckAppNewVersionResp {
    public boolean isHaveUpdate;
    public boolean otherFlag;
    public boolean isBypassActivationCheck;
    public boolean isMergeProgress;
    public int appVersionCode;
    public int localVersion;
    public int showLanuncher;
    public int getUrlState;
    public long appVersionSize;
    public String appId;
    public String appName;
    public String appVersionName;
    public String packageName;
    public String shopId;
    public String shelvesId;
    public String apkUrl;
    public String fileMd5;
    public String publishType;
    public String publishRecordeType;
    public String publishId;
    public String patchFilePath;
    public String patchFileMD5;
    public String historyFileMD5;
    public String notUpdateMsg;
    public List<ReliedAppAndVersionDTO> reliedAppAndVersionDTOList;

    /**
     * An app that the updated app relies on, in the version it needs.
     */
    @ToString
    public static class ReliedAppAndVersionDTO {
        public int appVersionCode;
        public int localVerCode;
        public int getUrlState;
        public long size;
        public String appId;
        public String appName;
        public String packageName;
        public String appVersionName;
        public String apkUrl;
        public String fileMd5;
        public String shelvesId;
        public String localVerName;
    }
}
