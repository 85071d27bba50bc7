/*
 * Lazily discovers at most one RecordClient and one ReplayClient through Java's ServiceLoader and
 * hands them out from a process-wide singleton. A missing implementation is replaced by a built-in
 * default that reports the feature as off, succeeds on close, finish and stop, and returns an
 * error for start and open. Two providers of one kind, or a record and a replay provider together,
 * make construction throw. In that case the first getRecordClient or getReplayClient call fails.
 */
package com.ralrolia.saas.pos.common.emulate.client;

import com.ralrolia.saas.pos.common.base.CommonBizResult;
import com.ralrolia.saas.pos.common.emulate.dto.CollectDTO;
import com.ralrolia.saas.pos.common.emulate.dto.RecordDTO;
import com.ralrolia.saas.pos.common.emulate.enums.EmulateErrorCodes;
import com.ralrolia.saas.pos.common.emulate.request.BaseRecordRequest;
import com.ralrolia.saas.pos.common.emulate.request.ExecuteSqlRequest;
import com.ralrolia.saas.pos.common.emulate.request.OpenReplayRequest;
import com.ralrolia.saas.pos.common.emulate.request.QueryMockDataRequest;
import com.ralrolia.saas.pos.common.emulate.request.QueryMockGenObjectRequest;
import com.ralrolia.saas.pos.common.emulate.request.QueryReplayDataRequest;
import com.ralrolia.saas.pos.common.emulate.request.StartRecordRequest;

import java.util.List;
import java.util.ServiceLoader;

public final class ClientManager {

    /**
     * volatile, so the double-checked lock in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile ClientManager instance;

    /**
     * The fallback used when no ReplayClient provider is found. The mode and switch queries report
     * false, execSql reports false, close succeeds, open fails with SYSTEM_ERROR, and the data
     * queries succeed with null data.
     */
    private static final ReplayClient DEF_REPLAY_CLIENT = new ReplayClient() {
        @Override
        public CommonBizResult<Boolean> close() {
            return CommonBizResult.success(Boolean.TRUE);
        }

        @Override
        public CommonBizResult<Boolean> execSql(ExecuteSqlRequest request) {
            return CommonBizResult.success(Boolean.FALSE);
        }

        @Override
        public CommonBizResult<Boolean> isReplayMode() {
            return CommonBizResult.success(Boolean.FALSE);
        }

        @Override
        public CommonBizResult<Boolean> isReplayOpen() {
            return CommonBizResult.success(Boolean.FALSE);
        }

        @Override
        public CommonBizResult<Boolean> open(OpenReplayRequest request) {
            return CommonBizResult.error(EmulateErrorCodes.SYSTEM_ERROR.getCode(), "暂未集成回放功能");
        }

        @Override
        public CommonBizResult<RecordDTO> queryMockData(QueryMockDataRequest request) {
            return CommonBizResult.success(null);
        }

        @Override
        public <R> CommonBizResult<R> queryMockGenObject(QueryMockGenObjectRequest request) {
            return CommonBizResult.success(null);
        }

        @Override
        public CommonBizResult<List<RecordDTO>> queryReplayData(QueryReplayDataRequest request) {
            return CommonBizResult.success(null);
        }
    };

    /**
     * The fallback used when no RecordClient provider is found. The switch reads as off, finish
     * and stop succeed, start fails with SYSTEM_ERROR, and collect discards its input.
     */
    private static final RecordClient DEF_RECORD_CLIENT = new RecordClient() {
        @Override
        public CommonBizResult<Boolean> finishRecord(BaseRecordRequest request) {
            return CommonBizResult.success(Boolean.TRUE);
        }

        @Override
        public CommonBizResult<Boolean> isRecordOpen() {
            return CommonBizResult.success(Boolean.FALSE);
        }

        @Override
        public CommonBizResult<Boolean> startRecord(StartRecordRequest request) {
            return CommonBizResult.error(EmulateErrorCodes.SYSTEM_ERROR.getCode(), "未集成录制");
        }

        @Override
        public CommonBizResult<Boolean> stopRecord(BaseRecordRequest request) {
            return CommonBizResult.success(Boolean.TRUE);
        }

        @Override
        public void collect(CollectDTO request) {
        }
    };

    private RecordClient recordClient;

    private ReplayClient replayClient;

    private ClientManager() {
        // ServiceLoader.load(Class) uses the calling thread's context class loader, so discovery
        // depends on the thread that first triggers getInstance.
        ServiceLoader<RecordClient> recordClients = ServiceLoader.load(RecordClient.class);
        for (RecordClient c : recordClients) {
            // A second provider found during iteration makes construction throw.
            if (this.recordClient != null) {
                throw new RuntimeException("EmulateClient实例只能有一个");
            }
            this.recordClient = c;
        }

        ServiceLoader<ReplayClient> replayClients = ServiceLoader.load(ReplayClient.class);
        for (ReplayClient rc : replayClients) {
            if (this.replayClient != null) {
                throw new RuntimeException("EmulateReplayClient实例只能有一个");
            }
            this.replayClient = rc;
        }

        // Checked before the defaults are filled in, so it fires only when both kinds were
        // actually discovered.
        if (this.recordClient != null && this.replayClient != null) {
            throw new IllegalStateException("录制和回放不能同时集成");
        }

        if (this.replayClient == null) {
            this.replayClient = DEF_REPLAY_CLIENT;
        }

        if (this.recordClient == null) {
            this.recordClient = DEF_RECORD_CLIENT;
        }
    }

    /**
     * If the constructor throws, instance stays null and the next call repeats the discovery.
     */
    private static ClientManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two racing threads from both running
            // discovery.
            synchronized (ClientManager.class) {
                if (instance == null) {
                    instance = new ClientManager();
                }
            }
        }
        return instance;
    }

    public static RecordClient getRecordClient() {
        return getInstance().recordClient;
    }

    public static ReplayClient getReplayClient() {
        return getInstance().replayClient;
    }
}
