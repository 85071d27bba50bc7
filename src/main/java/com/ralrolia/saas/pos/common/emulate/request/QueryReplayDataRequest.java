package com.ralrolia.saas.pos.common.emulate.request;

import lombok.ToString;

/**
 * Request of ReplayClient.queryReplayData: the recorded data to replay.
 */
@ToString(callSuper = true)
public class QueryReplayDataRequest extends BaseRecordRequest {
}
