/*
 * Mutable bean holding the values of an operation command, as nested in OpsMsgDTO: two Long
 * fields, a load mode, a record path, a replay id and an apk version. No field is checked or
 * defaulted, so any may be null.
 */
package com.ralrolia.saas.pos.component.common.dto;

import lombok.ToString;

@ToString(callSuper = true)
public class OpsValueDTO {
    /**
     * Long wrappers keep an absent value as null; unboxing to long without a null check throws
     * NullPointerException.
     */
    private Long serverStartMs;
    private Long holdMs;
    private String loadMode;
    private String recordOssPath;
    private String replayId;
    private String apkVersion;

    public String getApkVersion() {
        return apkVersion;
    }

    public Long getHoldMs() {
        return holdMs;
    }

    public String getLoadMode() {
        return loadMode;
    }

    public String getRecordOssPath() {
        return recordOssPath;
    }

    public String getReplayId() {
        return replayId;
    }

    public Long getServerStartMs() {
        return serverStartMs;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setHoldMs(Long holdMs) {
        this.holdMs = holdMs;
    }

    public void setLoadMode(String loadMode) {
        this.loadMode = loadMode;
    }

    public void setRecordOssPath(String recordOssPath) {
        this.recordOssPath = recordOssPath;
    }

    public void setReplayId(String replayId) {
        this.replayId = replayId;
    }

    public void setServerStartMs(Long serverStartMs) {
        this.serverStartMs = serverStartMs;
    }
}
