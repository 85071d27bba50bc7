package com.ralrolia.saas.pos.common.emulate.request;

import lombok.ToString;

/**
 * Request of ReplayClient.execSql: a recorded SQL statement to run again.
 */
@ToString(callSuper = true)
public class ExecuteSqlRequest extends BaseRecordRequest {
}
