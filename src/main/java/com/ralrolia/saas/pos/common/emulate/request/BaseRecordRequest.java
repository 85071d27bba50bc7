/*
 * Adds the environment and the recording id to the common emulate identifiers, for requests about
 * recordings.
 */
package com.ralrolia.saas.pos.common.emulate.request;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
public class BaseRecordRequest extends BaseEmulateRequest {

    /**
     * 环境
     */
    private String env;

    /**
     * 录制ID
     */
    private String recordId;

}
