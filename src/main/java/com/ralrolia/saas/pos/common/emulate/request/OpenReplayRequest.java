package com.ralrolia.saas.pos.common.emulate.request;

import com.ralrolia.saas.pos.common.emulate.dto.RecordStatDTO;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 开启回放请求
 */
@Getter
@Setter
@ToString(callSuper = true)
public class OpenReplayRequest extends BaseEmulateRequest {

    /**
     * 录制信息
     */
    private RecordStatDTO recordInfo;

    /**
     * 录制文件路径
     */
    private String recordPath;

}
