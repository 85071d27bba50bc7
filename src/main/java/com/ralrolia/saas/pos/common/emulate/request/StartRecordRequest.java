/*
 * Asks for a recording to start, for holdMs milliseconds, with the server start time, OSS upload
 * details and the cashier apk version.
 */
package com.ralrolia.saas.pos.common.emulate.request;

import com.ralrolia.saas.pos.common.emulate.dto.OssUploadInfoDTO;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
public class StartRecordRequest extends BaseRecordRequest {

    /**
     * 服务器启动时间
     */
    private Long serverStartMs;

    /**
     * 录制持续时长，豪秒
     */
    private Long holdMs;

    /**
     * OSS信息
     */
    private OssUploadInfoDTO ossInfo;

    /**
     * 收银端版本
     */
    private String apkVersion;

}
