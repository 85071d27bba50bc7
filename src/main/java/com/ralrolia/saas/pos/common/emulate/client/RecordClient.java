/*
 * Controls recording. The start, stop and finish calls and the isRecordOpen query each answer with
 * a CommonBizResult that wraps a Boolean, while collect hands one CollectDTO to the recorder and
 * returns nothing to its caller.
 */
package com.ralrolia.saas.pos.common.emulate.client;

import com.ralrolia.saas.pos.common.base.CommonBizResult;
import com.ralrolia.saas.pos.common.emulate.dto.CollectDTO;
import com.ralrolia.saas.pos.common.emulate.request.BaseRecordRequest;
import com.ralrolia.saas.pos.common.emulate.request.StartRecordRequest;

/**
 * The recorder that ClientManager finds through ServiceLoader.
 */
public interface RecordClient {
    CommonBizResult<Boolean> finishRecord(BaseRecordRequest request);

    CommonBizResult<Boolean> isRecordOpen();

    CommonBizResult<Boolean> startRecord(StartRecordRequest request);

    CommonBizResult<Boolean> stopRecord(BaseRecordRequest request);

    void collect(CollectDTO request);
}
