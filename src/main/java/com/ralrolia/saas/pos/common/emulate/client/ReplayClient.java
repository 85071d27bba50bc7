/*
 * Controls replay. open, close and isReplayOpen manage a replay session, and isReplayMode reports
 * the mode. execSql runs a recorded statement again. queryReplayData returns the recorded
 * RecordDTOs, queryMockData returns one RecordDTO, and queryMockGenObject returns a stored
 * generated value typed by the caller.
 */
package com.ralrolia.saas.pos.common.emulate.client;

import com.ralrolia.saas.pos.common.base.CommonBizResult;
import com.ralrolia.saas.pos.common.emulate.dto.RecordDTO;
import com.ralrolia.saas.pos.common.emulate.request.ExecuteSqlRequest;
import com.ralrolia.saas.pos.common.emulate.request.OpenReplayRequest;
import com.ralrolia.saas.pos.common.emulate.request.QueryMockDataRequest;
import com.ralrolia.saas.pos.common.emulate.request.QueryMockGenObjectRequest;
import com.ralrolia.saas.pos.common.emulate.request.QueryReplayDataRequest;

import java.util.List;

/**
 * The replayer that ClientManager finds through ServiceLoader.
 */
public interface ReplayClient {
    CommonBizResult<Boolean> close();

    CommonBizResult<Boolean> execSql(ExecuteSqlRequest request);

    CommonBizResult<Boolean> isReplayMode();

    CommonBizResult<Boolean> isReplayOpen();

    CommonBizResult<Boolean> open(OpenReplayRequest request);

    /**
     * The caller chooses R of the next method, so a wrong choice shows up as a ClassCastException
     * where the data is used, not inside this call.
     */
    CommonBizResult<RecordDTO> queryMockData(QueryMockDataRequest request);

    <R> CommonBizResult<R> queryMockGenObject(QueryMockGenObjectRequest request);

    CommonBizResult<List<RecordDTO>> queryReplayData(QueryReplayDataRequest request);
}
